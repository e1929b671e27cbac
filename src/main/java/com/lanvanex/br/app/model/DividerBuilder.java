/*
 * Builds a Divider from a map holding one Sublayer per direction, filled through chained with and
 * erase calls and handed over by build.
 */
package com.lanvanex.br.app.model;

import android.graphics.drawable.Drawable;

import java.util.EnumMap;
import java.util.EnumSet;

public class DividerBuilder {

    /**
     * Later calls overwrite earlier entries for the same direction, so call order decides the
     * result: from(d) then erase(NORTH) leaves d everywhere except NORTH.
     */
    private final EnumMap<Direction, Sublayer> sublayers = new EnumMap<>(Direction.class);

    /**
     * Starts with an empty map, so directions never set have no entry, unlike from and fromEmpty,
     * which fill every direction.
     */
    public static DividerBuilder get() {
        return new DividerBuilder();
    }

    public static DividerBuilder fromEmpty(){
        return from(Divider.ERASER);
    }

    public static DividerBuilder from(Drawable drawable) {
        DividerBuilder builder = new DividerBuilder();
        builder.with(drawable);
        return builder;
    }

    public DividerBuilder with(Drawable drawable) {
        for (Direction direction : Direction.values()) {
            sublayers.put(direction, new Sublayer(drawable));
        }
        return this;
    }

    public DividerBuilder with(Drawable drawable, Direction direction) {
        sublayers.put(direction, new Sublayer(drawable));
        return this;
    }

    public DividerBuilder with(Drawable drawable, EnumSet<Direction> directions) {
        for (Direction direction : directions) {
            sublayers.put(direction, new Sublayer(drawable));
        }
        return this;
    }

    /**
     * Each erase form is the matching with form using Divider.ERASER as the drawable.
     */
    public DividerBuilder erase() {
        return with(Divider.ERASER);
    }

    public DividerBuilder erase(Direction direction) {
        return with(Divider.ERASER, direction);
    }

    public DividerBuilder erase(EnumSet<Direction> directions) {
        return with(Divider.ERASER, directions);
    }

    public Divider build() {
        return new Divider(sublayers);
    }

}
