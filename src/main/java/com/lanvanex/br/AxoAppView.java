package com.lanvanex.br;

import android.view.View;

/**
 * Interface signature for a grid view for use internally by classes.
 */
interface AxoAppView {


    boolean isDebugging();
    boolean isAllowReordering();

    /**
     * Click reports return nothing.
     */
    void fireOnItemClick(final int position, final View view);
     /**
      * Long clicks return a boolean, so callers can tell whether the event was handled.
      */
     boolean fireOnItemLongClick(final int position, final View view);

    int getNumColumns();

    int getRequestedHorizontalSpacing();

    int getColumnWidth();

    int getDividerHeight();
}
