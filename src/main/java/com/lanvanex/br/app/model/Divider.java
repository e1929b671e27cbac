package com.lanvanex.br.app.model;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import java.util.EnumMap;

/**
 * The sublayer drawn on each direction of a cell. ERASER is the drawable that clears a direction.
 */
public class Divider {

    public static final Drawable ERASER = new ColorDrawable(Color.TRANSPARENT);

    private final EnumMap<Direction, Sublayer> sublayers;

    public Divider(EnumMap<Direction, Sublayer> sublayers) {
        this.sublayers = new EnumMap<>(sublayers);
    }

    public Sublayer getSublayer(Direction direction) {
        return sublayers.get(direction);
    }
}
