package com.lanvanex.br;

/**
 * Defined to abstract object creation
 */
public interface AxoAppObjectFactory<T> {

    /**
     * Create a new instance of a {@code T} object.
     */
    public T createObject();

}
