package com.lanvanex.br.app.model;

/**
 * A divider and the selector of the cells and directions it is drawn on.
 */
public class Layer {
    private final Selector selector;
    private final Divider divider;

    public Layer(Selector selector, Divider divider) {
        this.selector = selector;
        this.divider = divider;
    }
}
