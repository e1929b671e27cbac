package com.lanvanex.br;

import android.os.Parcelable;

/**
 * Item object exposed by an adapter that can be displayed in a grid.
 */
public interface AxoAppItem extends Parcelable {

    /**
     * The number of columns an item requires in the grid layout.
     */
    int getColumnSpan();

    /**
     * The number of rows an item requires in the grid layout.
     */
    int getRowSpan();

}
