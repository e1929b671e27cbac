/*
 * Shows one picture per category, read from a PNG under /sdcard/GuiaLocal/<folder>/, and falls
 * back to a bundled default image when the file is missing or the name is too short. Each position
 * reports its own view type, and the bound Categoria is stored as the row's tag.
 */
package com.lanvanex.br.app.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.Categoria;

import java.io.File;
import java.util.List;

public class CategoriasAdapter extends RecyclerView.Adapter<CategoriasAdapter.ViewHolder> {
    private final List<Categoria> items;
    private final Context context;
    private final String folderPath;

    public CategoriasAdapter(List<Categoria> items, Context context, String folderName) {
        this.items = items;
        this.context = context;
        folderPath = folderName;
    }

    @Override
    public CategoriasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.movie_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoriasAdapter.ViewHolder holder, int position) {

        // LOAD IMAGE FROM FOLDER ACORDING TO PATH AND NAME
        Categoria item = items.get(position);

        // ".png" is appended unless the name already contains ".png". For example "pizza" becomes
        // "/sdcard/GuiaLocal/<folderPath>/pizza.png".
        File f = new File("/sdcard/GuiaLocal/" + folderPath + "/" + (items.get(position).getNomeFoto().contains(".png") ? items.get(position).getNomeFoto() : items.get(position).getNomeFoto().concat(".png")));

        // A name of zero or one character shows the default even when a matching file exists.
        if (f.exists() && items.get(position).getNomeFoto().length() > 1) {
            Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
            holder.coverView.setImageBitmap(bmp);
        } else {
            holder.coverView.setImageResource(R.drawable.imagempadrao);
        }

        holder.itemView.setTag(item);
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView recycles a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;

        public ViewHolder(View itemView) {
            super(itemView);

            coverView = (ImageView) itemView.findViewById(R.id.cover_iv);
            // Runs after the manual lookup; coverView is assigned by findViewById, not by an
            // annotation.
            ButterKnife.bind(this, itemView);
        }
    }
}
