/*
 * Binds a list of ItemObject to card rows in a RecyclerView. onCreateViewHolder inflates
 * card_view_item, and its holder finds the name and photo views once. onBindViewHolder fills those
 * views from the item at the given position. The list is held by reference, so getItemCount
 * follows its current size, but changes show only after a notify call.
 */
package com.lanvanex.br.app.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.ItemObject;

import java.util.List;

/**
 * Sample list: each row shows the item's name and picture.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolders> {

    private List<ItemObject> itemList;
    private Context context;

    public RecyclerViewAdapter(Context context, List<ItemObject> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root applies none of the card's own layout_width or layout_height.
        // The RecyclerView's layout manager then gives the row its default layout params.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_item, null);
        return new RecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolders holder, int position) {
        holder.countryName.setText(itemList.get(position).getName());
        // getPhoto holds a drawable resource id, and setImageResource loads it on the UI thread.
        holder.countryPhoto.setImageResource(itemList.get(position).getPhoto());
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHolders extends RecyclerView.ViewHolder {
        public TextView countryName;
        public ImageView countryPhoto;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            countryName = (TextView) itemView.findViewById(R.id.country_name);
            countryPhoto = (ImageView) itemView.findViewById(R.id.country_photo);
        }
    }
}
