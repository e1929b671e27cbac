/*
 * Collects Layer objects into one list, started by with or from and extended by add.
 */
package com.lanvanex.br.app.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class LayersBuilder {

    private Collection<Layer> layers = new ArrayList<>();

    private LayersBuilder() {
    }

    private LayersBuilder(Collection<Layer> layers) {
        this();
        this.layers.addAll(layers);
    }

    /**
     * The varargs items are copied into the builder's own list, so changing the caller's array
     * later has no effect.
     */
    public static LayersBuilder with(Layer... layers) {
        return new LayersBuilder(Arrays.asList(layers));
    }

    public static LayersBuilder from(Collection<Layer> layers) {
        return new LayersBuilder(layers);
    }

    public LayersBuilder add(Layer... layers) {
        this.layers.addAll(Arrays.asList(layers));
        return this;
    }

    /**
     * Returns the builder's own list, so a later add also shows in a collection already returned.
     */
    public Collection<Layer> build() {
        return layers;
    }

}
