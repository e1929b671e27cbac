package com.lanvanex.br;

/**
 * Holds a passed in item and related data
 */
final class AxoAppRowsItem {

    private final AxoAppItem item;

    /**
     * Index stored alongside the item; set once at construction and never changed.
     */
    private final int index;


    AxoAppRowsItem(int index, AxoAppItem item) {
        this.item = item;
        this.index=index;
    }

    AxoAppItem getItem() {
        return item;
    }


    int getIndex() {
        return index;
    }
}
