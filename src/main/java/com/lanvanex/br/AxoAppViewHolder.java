package com.lanvanex.br;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A ViewHolder representing an "item" in the list, optionally wrapping an inner ViewHolder.
 *  @param <VH> the inner ViewHolder.
 * @see AxoAppAvRecyclerViewAdapter
 */

public class AxoAppViewHolder<VH extends RecyclerView.ViewHolder> extends RecyclerView.ViewHolder {
    /**
     * The inner ViewHolder to wrap around.
     */
     final VH wrappedViewHolder;


    /**
     * Construct a ViewHolder that wraps around the inner wrappedViewHolder.
     *
     * @param wrappedViewHolder the inner wrappedViewHolder
     */
    public AxoAppViewHolder(VH wrappedViewHolder) {
        // The outer holder adopts the inner holder's itemView, so both refer to the same view.
        super(wrappedViewHolder.itemView);
        this.wrappedViewHolder = wrappedViewHolder;
    }

    /**
     * DefaultViewHolder
     * */
    public AxoAppViewHolder(View itemView) {
        super(itemView);
        // Plain holder with no inner one; wrappedViewHolder is null here, and readers must check
        // for that.
        this.wrappedViewHolder=null;
    }
}
