package com.lanvanex.br.app.model;

/**
 * A cell of a grid: its row and column, counted from 0, in a grid of the given size.
 */
public class Position {
    private final int row;
    private final int column;
    private final int rows;
    private final int columns;

    public Position(int row, int column, int rows, int columns) {
        this.row = row;
        this.column = column;
        this.rows = rows;
        this.columns = columns;
    }

    public boolean isFirstRow() {
        return row == 0;
    }

    public boolean isLastRow() {
        return row == rows - 1;
    }

    public boolean isFirstColumn() {
        return column == 0;
    }

    public boolean isLastColumn() {
        return column == columns - 1;
    }
}
