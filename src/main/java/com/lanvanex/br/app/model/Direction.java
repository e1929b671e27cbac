package com.lanvanex.br.app.model;

/**
 * The eight sides and corners of a grid cell that a divider can be drawn on.
 */
public enum Direction {
    NORTH_WEST, NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST
}
