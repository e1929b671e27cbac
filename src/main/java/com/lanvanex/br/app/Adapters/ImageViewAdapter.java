/*
 * Shows one picture at a time from a list of image URLs and lets the user step through it with
 * previous and next buttons, wrapping at both ends. When the single view holder is built, it picks
 * either the promotions list or the menu list from ImageAdapterCardapioPromocoes.tipoClicado and
 * stores that list's size in MAX_IMAGE_COUNT. onBindViewHolder keeps the holder so that showImage
 * and clickbutton can reload its image view through Picasso with the entry at image_index. Tapping
 * the picture hands the current URL to an app that can view images, and shows a toast when none
 * exists.
 */
package com.lanvanex.br.app.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvanex.br.app.Activity.ResumoClientes;
import com.lanvanex.br.app.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImageViewAdapter extends RecyclerView.Adapter<ImageViewAdapter.RecyclerViewHoldersImageView> {
    private int [] mImageIds = {R.drawable.agencia_de_turismo, R.drawable.anunciar, R.drawable.agencia_de_turismo};
    private List<String> listimage;
    /**
     * Static, so every instance of this adapter shares it. It is set by whichever holder was
     * constructed last, and clickbutton uses it as the wrap bound.
     */
    private static int MAX_IMAGE_COUNT;
    /**
     * Position in listimage of the picture on screen. It starts at 0, and clickbutton's
     * wrap-around keeps it within 0..MAX_IMAGE_COUNT-1.
     */
    int image_index=0;
    private Context context;
    /**
     * Kept from the latest bind so that showImage, which takes no arguments, knows which image
     * view to fill.
     */
    private RecyclerViewHoldersImageView holderpublic;

    public ImageViewAdapter(Context context){
        this.context = context;
    }

    @Override
    public RecyclerViewHoldersImageView onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView;
        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_imageview, null);
        RecyclerViewHoldersImageView rcv = new RecyclerViewHoldersImageView(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(ImageViewAdapter.RecyclerViewHoldersImageView holder, int position) {
        // Must be stored before showImage runs, because showImage reads holderpublic rather than
        // the parameter.
        holderpublic = holder;
        showImage();

    }

    /**
     * Loads the URL at image_index into the stored holder's image view. It needs a prior bind, or
     * holderpublic is null, and an empty listimage makes get throw IndexOutOfBoundsException.
     */
    private void showImage(){
        //Setando a imagem
        Picasso.with(context).load(listimage.get(image_index)).into(holderpublic.myimage);

    }
    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type; with getItemCount fixed at 1, only type 0 ever
        // occurs.
        return position;
    }

    @Override
    public int getItemCount() {
        // Exactly one item: the whole gallery lives in one holder, and paging changes image_index
        // rather than the adapter position.
        return 1;
    }

    /**
     * Moves image_index one step and redraws. With 3 images, previous from 0 gives -1, which wraps
     * to 2, and next from 2 gives 3, which wraps to 0. Views with any other id are ignored.
     */
    public void clickbutton(View v){
        switch (v.getId()){
            case R.id.previous_btn:
                image_index --;
                if(image_index==-1){
                    image_index = MAX_IMAGE_COUNT - 1;
                }
                showImage();
                break;

            case R.id.next_btn:
                image_index ++;
                if(image_index == MAX_IMAGE_COUNT){
                    image_index=0;
                }
                showImage();
                break;
        }
    }

    public class RecyclerViewHoldersImageView extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView myimage;
        public Button btnproximo,btnanterior;
        public RecyclerViewHoldersImageView(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            myimage = itemView.findViewById(R.id.myimage);
            btnproximo = itemView.findViewById(R.id.next_btn);
            btnanterior = itemView.findViewById(R.id.previous_btn);
            GradientDrawable bnShape = new GradientDrawable();
            // Both buttons share this rounded shape, filled and outlined with
            // ResumoClientes.colorButtonLerMais. parseColor throws if that string is not a valid
            // color.
            bnShape.setColor(Color.parseColor(ResumoClientes.colorButtonLerMais));
            bnShape.setCornerRadius(5);
            bnShape.setStroke(1, Color.parseColor(ResumoClientes.colorButtonLerMais));

            btnproximo.setBackgroundDrawable(bnShape);
            btnanterior.setTextColor(Color.WHITE);
            btnproximo.setTextColor(Color.WHITE);

            btnproximo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickbutton(v);
                }
            });

            myimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read at tap time, so it follows any paging done after the holder
                    // was built.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    String image = listimage.get(image_index);
                    intent.setDataAndType(Uri.parse(image), "image/*");
                    try {
                        v.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(v.getContext(), "Ops! Nâo foi possível completar a operação", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            btnanterior.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickbutton(v);
                }
            });
            btnanterior.setBackgroundDrawable(bnShape);

            // Chooses the source list once per holder, and MAX_IMAGE_COUNT is refreshed from it so
            // the wrap bounds match the list being shown.
            if(ImageAdapterCardapioPromocoes.tipoClicado == "PROMOÇÕES"){
                listimage = ImageAdapterCardapioPromocoes.listPromocoes;
            }else{
                listimage = ImageAdapterCardapioPromocoes.listCardapios;
            }
            MAX_IMAGE_COUNT = listimage.size();
        }

        @Override
        public void onClick(View view) {

        }

    }
}
