package com.lanvanex.br.app.model;

import android.graphics.drawable.Drawable;

/**
 * The drawable of a divider on one direction.
 */
public class Sublayer {
    private final Drawable drawable;

    public Sublayer(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
