/*
 * Builds a grid of up to two tiles, promotions then menu, from the slideshow entries in the static
 * ResumoClientesAdapter.perfilClienteSlideShow, where type 2 entries are promotions and type 3
 * entries are menu pictures. The constructor adds a tile for each type present and gathers the
 * image URLs of every entry of that type into a static list. A tap on a tile with several URLs
 * sets tipoClicado and opens ImageViewExample; a tap on a tile with one URL hands that URL to an
 * image viewer through ACTION_VIEW. Each construction replaces the static lists, so they hold the
 * latest adapter's data.
 */
package com.lanvanex.br.app.Adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvanex.br.app.Activity.ImageViewExample;
import com.lanvanex.br.app.R;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapterCardapioPromocoes extends BaseAdapter {

    private final List<Item> mItems = new ArrayList<Item>();
    private final LayoutInflater mInflater;
    public static List<String> listPromocoes;
    public static List<String> listCardapios;
    public int drawableIdCardapio;
    public int drawableIdPromocoes;
    Context context_;
    /**
     * Set to "CARDÁPIO" or "PROMOÇÕES" just before ImageViewExample is opened; it stays empty
     * until the first tap on a tile with several pictures.
     */
    public static String tipoClicado = "";

    public ImageAdapterCardapioPromocoes(Context context) {

        mInflater = LayoutInflater.from(context);

        context_ = context;

        listPromocoes = new ArrayList<String>();

        listCardapios = new ArrayList<String>();

        Resources resources = context.getResources();

        // Resolved by name to tell the tiles apart on tap; each resolves to the same id as its
        // R.drawable constant, and getIdentifier returns 0 when no such drawable exists.
        drawableIdCardapio = resources.getIdentifier("cardapio", "drawable", context.getPackageName());

        drawableIdPromocoes = resources.getIdentifier("promocoes", "drawable", context.getPackageName());

        // Example: entry types 2, 3, 3 give the tiles [promoções, cardápio], one promotion URL and
        // two menu URLs. With a null list the grid is empty.
        if(ResumoClientesAdapter.perfilClienteSlideShow != null) {
            // Stops at the first match, so at most one promotions tile is added however many type
            // 2 entries exist.
            for (int i = 0; i < ResumoClientesAdapter.perfilClienteSlideShow.size(); i++) {
                if (ResumoClientesAdapter.perfilClienteSlideShow.get(i).gettipoSlideShow() == 2) {
                    mItems.add(new Item(R.drawable.promocoes));
                    break;
                }
            }

            for (int i = 0; i < ResumoClientesAdapter.perfilClienteSlideShow.size(); i++) {
                if (ResumoClientesAdapter.perfilClienteSlideShow.get(i).gettipoSlideShow() == 2) {
                    listPromocoes.add("http://www.images-host.example/ConfigCode/" + ResumoClientesAdapter.perfilClienteSlideShow.get(i).getFotoSlideShow());
                }
            }

            for (int i = 0; i < ResumoClientesAdapter.perfilClienteSlideShow.size(); i++) {
                if (ResumoClientesAdapter.perfilClienteSlideShow.get(i).gettipoSlideShow() == 3) {
                    mItems.add(new Item(R.drawable.cardapio));
                    break;
                }
            }

            for (int i = 0; i < ResumoClientesAdapter.perfilClienteSlideShow.size(); i++) {
                if (ResumoClientesAdapter.perfilClienteSlideShow.get(i).gettipoSlideShow() == 3) {
                    listCardapios.add("http://www.images-host.example/ConfigCode/" + ResumoClientesAdapter.perfilClienteSlideShow.get(i).getFotoSlideShow());
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Item getItem(int i) {
        return mItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The drawable id doubles as the item id, so each tile kind keeps the same id.
        return mItems.get(i).drawableId;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final View result;

        if (view == null) {
            result = mInflater.inflate(R.layout.cardapio_gridview, viewGroup, false);
            // Caches the ImageView in the view's tag under R.id.picture so that a reused view
            // skips findViewById.
            result.setTag(R.id.picture, result.findViewById(R.id.picture));
        } else {
            result = view;
        }

        ImageView picture = (ImageView) result.getTag(R.id.picture);

        picture.setImageResource(getItem(i).drawableId);
        // A new listener with this position replaces the old one, so a reused view opens the tile
        // it now shows.
        picture.setOnClickListener(new PictureClickListener(i));

        return result;
    }

    private static class Item {
        public int drawableId;

        Item(int drawableId) {
            this.drawableId = drawableId;
        }
    }

    class PictureClickListener implements View.OnClickListener {
        final int position;

        PictureClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Chooses the action by comparing the tile's drawable with the ids resolved in the
            // constructor.
            if (mItems.get(position).drawableId == drawableIdCardapio) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Index 0 is in range here: within the constructor, a menu tile is added only when
                // its loop also adds at least one URL.
                intent.setDataAndType(Uri.parse(listCardapios.get(0)), "image/*");

                try {
                    if(listCardapios.size() > 1) {
                        tipoClicado = "CARDÁPIO";
                        v.getContext().startActivity(new Intent(v.getContext(),ImageViewExample.class));
                    }else {
                        v.getContext().startActivity(intent);
                    }
                }catch (ActivityNotFoundException e){
                    // Reached when no installed app can show the image.
                    Toast.makeText(v.getContext(),"Ops! Nâo foi possível completar a operação",Toast.LENGTH_SHORT).show();
                }
            } else if (mItems.get(position).drawableId == drawableIdPromocoes) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(listPromocoes.get(0)), "image/*");

                try {
                    if(listPromocoes.size() > 1) {
                        tipoClicado = "PROMOÇÕES";
                        v.getContext().startActivity(new Intent(v.getContext(),ImageViewExample.class));
                    }else {
                        v.getContext().startActivity(intent);
                    }
                }catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(),"Ops! Nâo foi possível completar a operação",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
