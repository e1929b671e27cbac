/*
 * Selector that selects every position and gives each one all directions.
 */
package com.lanvanex.br.app.model;

import java.util.EnumSet;

public class AllItemsSelector implements Selector {

    @Override
    public boolean isPositionSelected(Position position) {
        return true;
    }

    @Override
    public EnumSet<Direction> getDirectionsByPosition(Position position) {
        return EnumSet.allOf(Direction.class);
    }

}
