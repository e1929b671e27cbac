/*
 * Fragment that shows the options of the chosen category as a two-column grid. The category id and
 * colour come from Cidades.sharedpreferences. onCreateView inflates the layout and styles the host
 * ConteudoCategoriaActivity's action bar from that activity's static colorBar and titleBar.
 * onViewCreated then fills the grid. RecyclerTouchListener turns taps into ClickListener calls. A
 * tap on an option either reports that it has no clients or stores "idOpcaoEscolha" and opens
 * ResumoClientes.
 */
package com.lanvanex.br.app.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.lanvanex.br.app.Adapters.CategoriasAdapter;
import com.lanvanex.br.app.Class.OpcoesCatgDb;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.Categoria;

import java.util.ArrayList;
import java.util.List;

public class ConteudoCategorias extends Fragment {

    /**
     * Column count for the GridLayoutManager; the items wrap into rows two at a time.
     */
    private static final int NUMBER_OF_COLUMNS = 2;
    @Bind(R.id.next_btn)
    RecyclerView gridView;
    List<Categoria> categoria;
    CrudDatabase database;
    /**
     * Kept so initializeGridView, which runs after onCreateView, can take its context for the
     * touch listener.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.sample_grid_fragment, container, false);
        // The field is set here from R.id.categoriasRecycleView; this class never calls
        // ButterKnife.bind.
        gridView = (RecyclerView) view.findViewById(R.id.categoriasRecycleView);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        database = new CrudDatabase(getContext());
        ((ConteudoCategoriaActivity) getActivity()).setSupportActionBar(toolbar);
        // After the padding, the bar background is parsed from colorBar, so an invalid colour
        // string makes Color.parseColor throw. The title is titleBar upper-cased, for example
        // "lazer" becomes "LAZER".
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
            ((ConteudoCategoriaActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(ConteudoCategoriaActivity.colorBar)));
            ((ConteudoCategoriaActivity) getActivity()).getSupportActionBar().setTitle(ConteudoCategoriaActivity.titleBar.toUpperCase());

        ActionBar actionBar = ((ConteudoCategoriaActivity) getActivity()).getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is built here, once the view returned by onCreateView exists.
        initializeGridView();
    }

    /**
     * Same lookup as in ConteudoCategoriaActivity: the platform "status_bar_height" dimension, or
     * 0 if it is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void initializeGridView() {

        GridLayoutManager lLayout = new GridLayoutManager(getContext(), NUMBER_OF_COLUMNS);
        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip
        // re-measuring itself.
        gridView.setHasFixedSize(true);
        gridView.setLayoutManager(lLayout);

        // Stored in the field so CategoryClickListener can map a tapped position back to its
        // Categoria.
        categoria = getItems();
        CategoriasAdapter mAdapter = new CategoriasAdapter(categoria, getContext(), "SubCategorias");
        gridView.setAdapter(mAdapter);
        gridView.addOnItemTouchListener(new RecyclerTouchListener(view.getContext(), gridView, new CategoryClickListener()));
    }

    /**
     * Reads the options for "idCategoriaEscolha", which defaults to 1, and turns each into a
     * Categoria with its id, name and drawable. Every item gets the category colour
     * "corCategoriaEscolha", which defaults to "#2d363c". No options gives an empty list and an
     * empty grid.
     */
    private List<Categoria> getItems() {
        List<OpcoesCatgDb> opt = database.lerConteudoCategorias(Cidades.sharedpreferences.getInt("idCategoriaEscolha", 1));
        List<Categoria> categorias = new ArrayList<>();

        if(opt.size() != 0) {
            for (int i = 0; i < opt.size(); i++) {
                categorias.add(new Categoria(
                        opt.get(i).getIdOpcao(),
                        opt.get(i).getNome(),
                        Cidades.sharedpreferences.getString("corCategoriaEscolha", "#2d363c"),
                        opt.get(i).getDrawer()));
            }
        }
        return categorias;
    }
    /**
     * Looks up clients for the saved city and category (each defaulting to 1) and the tapped
     * option id. With zero clients it shows an OK dialog titled with the first lerPopUppSair
     * entry. Otherwise it saves the option id, opens ResumoClientes with the option's title and
     * colour as extras, and finishes the host activity.
     */
    class CategoryClickListener implements ClickListener {

        @Override
            public void onClick(View view, int position) {


            if(database.lerClientes(Cidades.sharedpreferences.getInt("idCidadeEscolha", 1),
                    Cidades.sharedpreferences.getInt("idCategoriaEscolha", 1),
                    categoria.get(position).getIdOpcao()).size() == 0){
                new android.app.AlertDialog.Builder(view.getContext())
                        .setTitle(database.lerPopUppSair().get(0))
                        .setMessage("Ops! Este item ainda não possui clientes.")
                        .setPositiveButton("OK", new NoClientesDismissListener())
                        .show();
            }
            else{
                Intent i = new Intent(getActivity(), ResumoClientes.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("title", categoria.get(position).getTitle());
                i.putExtra("colorBar", categoria.get(position).getCorBarraHexadecimal());
                SharedPreferences.Editor editor = Cidades.sharedpreferences.edit();
                editor.putInt("idOpcaoEscolha", categoria.get(position).getIdOpcao());
                // commit is synchronous, so "idOpcaoEscolha" is stored before ResumoClientes
                // starts and reads it.
                editor.commit();

                startActivity(i);
                getActivity().finish();
            }
        }

            /**
             * Long presses are reported here but do nothing.
             */
            @Override
            public void onLongClick(View view, int position) {
            }
        class NoClientesDismissListener implements DialogInterface.OnClickListener{

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Every touch event the RecyclerView sees passes through onInterceptTouchEvent into the
     * GestureDetector. A completed tap makes the detector return true, and the child under the
     * touch point then gets onClick. Long presses reach the listener through the gesture callback
     * instead.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private ClickListener clickListener;
        private GestureDetector gestureDetector;


        public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new RecyclerGestureListener(recyclerView, clickListener));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                // getChildPosition gives the adapter position of the touched child, which indexes
                // the same list as the adapter.
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never takes over the gesture, so scrolling and the children's own
            // handling continue as normal.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * onSingleTapUp returns true only to make the detector report a finished tap to
         * onInterceptTouchEvent. onLongPress finds the child under the press itself and forwards
         * its position to onLongClick.
         */
        class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {

        private final RecyclerView recyclerView;
            private final ClickListener clickListener;
            RecyclerGestureListener(RecyclerView recyclerView, ClickListener clickListener) {
                this.recyclerView = recyclerView;
                this.clickListener = clickListener;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                }
            }
        }

    }

    /**
     * Callback pair fed by RecyclerTouchListener; position is the adapter position of the touched
     * child.
     */
    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
}
