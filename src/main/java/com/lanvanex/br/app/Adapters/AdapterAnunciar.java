/*
 * Lists advertising options as images in a RecyclerView. Tapping an image starts
 * QueroAnunciar_Item with the tapped item's drawer name as the "tipoPesquisa" extra. When
 * DetectaConexao reports no connection, a short toast is shown instead. Each bind attaches a new
 * click listener that holds that row's position.
 */
package com.lanvanex.br.app.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvanex.br.app.Activity.QueroAnunciar_Item;
import com.lanvanex.br.app.Class.CardsAnunciar;
import com.lanvanex.br.app.Class.DetectaConexao;
import com.lanvanex.br.app.R;

import java.util.List;

public class AdapterAnunciar  extends RecyclerView.Adapter<AdapterAnunciar.RecyclerViewHoldersResumoAnunciar>  {
    private List<CardsAnunciar> itemList;
    private Context context;

    public AdapterAnunciar(Context context,List<CardsAnunciar> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHoldersResumoAnunciar onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters from the item layout's root are not
        // applied.
        return new RecyclerViewHoldersResumoAnunciar(LayoutInflater.from(parent.getContext()).inflate(R.layout.anunciar_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersResumoAnunciar holder, int position) {
        holder.imgAnunciar.setImageResource(itemList.get(position).getIdDrawer());
        // A fresh listener per bind captures the current position, so a recycled holder reports
        // the row it now shows.
        holder.imgAnunciar.setOnClickListener(new ConnectionCheckClickListener(position));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


    public class RecyclerViewHoldersResumoAnunciar extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView imgAnunciar;

        public RecyclerViewHoldersResumoAnunciar(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imgAnunciar = (ImageView)itemView.findViewById(R.id.imganunciar);
        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * The connection is checked when the image is tapped, not when it is bound, so the result
     * reflects the state at tap time.
     */
    class ConnectionCheckClickListener implements View.OnClickListener {
        final int position;

        ConnectionCheckClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if(new DetectaConexao(view.getContext()).existeConexao()) {
                Intent lista_anunciar = new Intent(view.getContext(), QueroAnunciar_Item.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The receiving screen gets the item's drawer name under the "tipoPesquisa" key.
                lista_anunciar.putExtra("tipoPesquisa", itemList.get(position).getNomeDrawer());
                view.getContext().startActivity(lista_anunciar);
            }else Toast.makeText(view.getContext(), "Ops, não identificamos conexão com a internet!", Toast.LENGTH_SHORT).show();
        }
    }

}
