/*
 * Shows a grid of city pictures loaded from /sdcard/GuiaLocal/Cidades/, with a default image when
 * the file is missing. Tapping a city checks the shared Cidades.bd for that city's categories.
 * With none, it shows a dialog; otherwise it opens MainActivity and saves the city's colour and id
 * to Cidades.sharedpreferences. Those statics must be set before any row is tapped.
 */
package com.lanvanex.br.app.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanex.br.app.Activity.Cidades;
import com.lanvanex.br.app.Activity.MainActivity;
import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.ItemObjectCidades;

import java.io.File;
import java.util.List;

public class CidadesAdapter extends RecyclerView.Adapter<CidadesAdapter.RecyclerViewHoldersCidades> {

    /**
     * Read by position both when binding and when a row is tapped.
     */
    private List<ItemObjectCidades> itemList;
    private Context context;
    private String[] FilePathStrings;
    private String[] FileNameStrings;
    private File[] listFile;

    public CidadesAdapter(Context context, List<ItemObjectCidades> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHoldersCidades onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerViewHoldersCidades viewHolder;

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cidades_item, null);
        viewHolder = new RecyclerViewHoldersCidades(layoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersCidades holder, int position) {

        // Same naming rule as the categories: ".png" is appended unless the name already contains
        // it, and files are read from /sdcard/GuiaLocal/Cidades/.
        File f = new File("/sdcard/GuiaLocal/Cidades/" + (itemList.get(position).getPhoto().contains(".png") ? itemList.get(position).getPhoto() : itemList.get(position).getPhoto().concat(".png")));

        if (f.exists()) {
            Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
            holder.fotoCidade.setImageBitmap(bmp);
        } else {
            holder.fotoCidade.setImageResource(R.drawable.imagempadrao);
        }
    }


    /**
     * One view type per position, so a holder is recycled only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHoldersCidades extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView fotoCidade;
        public TextView nomeCidade;

        public RecyclerViewHoldersCidades(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Only the picture view is looked up; the whole item view is the tap target.
            fotoCidade = (ImageView)itemView.findViewById(R.id.imgCidades);
        }

        @Override
        public void onClick(View view) {

            // getPosition() gives the entry this holder shows at tap time; an empty category list
            // for that city's id blocks navigation.
            if(Cidades.bd.lerCategorias(itemList.get(getPosition()).getIdCidadeEscolha()).size() == 0){

                // The title is the first string of lerPopUppSair(), so that list must not be
                // empty.
                new AlertDialog.Builder(view.getContext()).setTitle(Cidades.bd.lerPopUppSair().get(0))
                        .setMessage("Ops! Esta cidade ainda não possui categorias.")
                        .setPositiveButton("OK", new DialogDismissListener()).show();


            }else {
                Intent intent = new Intent(view.getContext(), MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in
                // the task instead of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                view.getContext().startActivity(intent);

                // startActivity returns before MainActivity is created, and commit writes
                // synchronously, so both values are saved before this handler returns.
                SharedPreferences.Editor editor = Cidades.sharedpreferences.edit();
                // The keys "colorBar" (the city's hex colour string) and "idCidadeEscolha" (its
                // id) hold the chosen city.
                editor.putString("colorBar", itemList.get(getPosition()).getHexaDecimal());
                editor.putInt("idCidadeEscolha", itemList.get(getPosition()).getIdCidadeEscolha());
                editor.commit();
            }
        }

        class DialogDismissListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }
}
