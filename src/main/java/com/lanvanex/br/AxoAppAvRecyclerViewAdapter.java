package com.lanvanex.br;

import android.support.v7.widget.RecyclerView;

/**
 * Adapter whose items are {@link AxoAppItem}s with column and row spans.
 */
public abstract class AxoAppAvRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Returns the item at an adapter position, which supplies its column and row spans.
     */
    public abstract AxoAppItem getItem(int position);

}
