/*
 * Selects every position like its parent, but for each position returns only the directions that
 * face the outer edges of the grid.
 */
package com.lanvanex.br.app.model;

import java.util.Arrays;
import java.util.EnumSet;

public class AllGroupSelector extends AllItemsSelector {

    @Override
    public EnumSet<Direction> getDirectionsByPosition(Position position) {
        // Each edge test adds its three outward directions and EnumSet drops repeats: a first-row,
        // first-column cell gets NORTH_WEST, NORTH, NORTH_EAST, SOUTH_WEST and WEST, and an inner
        // cell gets an empty set.
        EnumSet<Direction> directions = EnumSet.noneOf(Direction.class);
        if (position.isFirstRow()) {
            directions.addAll(Arrays.asList(
                    Direction.NORTH_WEST,
                    Direction.NORTH,
                    Direction.NORTH_EAST)
            );
        }
        if (position.isLastRow()) {
            directions.addAll(Arrays.asList(
                    Direction.SOUTH_WEST,
                    Direction.SOUTH,
                    Direction.SOUTH_EAST)
            );
        }

        if (position.isFirstColumn()) {
            directions.addAll(Arrays.asList(
                    Direction.SOUTH_WEST,
                    Direction.WEST,
                    Direction.NORTH_WEST
            ));
        }

        if (position.isLastColumn()) {
            directions.addAll(Arrays.asList(
                    Direction.NORTH_EAST,
                    Direction.EAST,
                    Direction.SOUTH_EAST
            ));
        }
        return directions;
    }

}
