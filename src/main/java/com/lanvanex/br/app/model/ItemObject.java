package com.lanvanex.br.app.model;

/**
 * One entry of the sample list: a name and a drawable id.
 */
public class ItemObject {
    private String name;
    private int photo;

    public ItemObject(String name, int photo) {
        this.name = name;
        this.photo = photo;
    }

    public String getName() {
        return this.name;
    }

    public int getPhoto() {
        return this.photo;
    }
}
