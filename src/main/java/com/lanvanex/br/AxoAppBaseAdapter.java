package com.lanvanex.br;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Interface signature containing the adapter methods that concern us.
 */
interface AxoAppBaseAdapter<T extends RecyclerView.ViewHolder> {
    int getItemViewType(int position);

    /**
     * Binds through the wrapping holder the item at the given adapter position.
     */
    void onBindAsymmetricViewHolder(AxoAppViewHolder<T> holder, ViewGroup parent, int position);

    /**
     * Receives two view type arguments in addition to the parent.
     */
    AxoAppViewHolder<T> onCreateAsymmetricViewHolder(int viewType, ViewGroup parent, int viewType2);

    void notifyDataSetChanged();

    int getActualItemCount();

    AxoAppItem getItem(int position);
}
