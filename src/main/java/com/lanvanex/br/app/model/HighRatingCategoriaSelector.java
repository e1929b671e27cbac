/*
 * Selector holding a category list and a threshold; for any position, isPositionSelected returns
 * true and getDirectionsByPosition returns every direction.
 */
package com.lanvanex.br.app.model;

import java.util.EnumSet;
import java.util.List;

public class HighRatingCategoriaSelector implements Selector {

    private final List<Categoria> categoria;
    private final int highRatingThreshold;

    public HighRatingCategoriaSelector(List<Categoria> categoria, int highRatingThreshold) {
        // The list reference is stored as given, so later changes by the caller show through this
        // field.
        this.categoria = categoria;
        this.highRatingThreshold = highRatingThreshold;
    }

    @Override
    public boolean isPositionSelected(Position position) {
        return true;

    }

    @Override
    public EnumSet<Direction> getDirectionsByPosition(Position position) {
        return EnumSet.allOf(Direction.class);

    }

}
