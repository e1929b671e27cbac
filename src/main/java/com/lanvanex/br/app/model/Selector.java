/*
 * Contract for choosing which grid positions are selected and which directions apply at each one.
 */
package com.lanvanex.br.app.model;

import java.util.EnumSet;

public interface Selector {

    boolean isPositionSelected(Position position);

    EnumSet<Direction> getDirectionsByPosition(Position position);

}
