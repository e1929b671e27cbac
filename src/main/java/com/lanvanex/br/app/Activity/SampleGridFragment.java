/*
 * Shows the categories of the chosen city as a two-column grid and opens a category's contents
 * when one is tapped. onCreateView inflates the layout and sets up the toolbar and action bar from
 * screen texts read through CrudDatabase. It also keeps the root view and the database in fields.
 * onViewCreated then builds the grid, so it relies on both fields being set first. Category rows
 * come from the database for the city id stored in shared preferences, and the same list backs
 * both the adapter and the click handler. Taps are detected by RecyclerTouchListener and passed to
 * CategoryClickListener, which saves the choice and either starts ConteudoCategoriaActivity or
 * shows an alert.
 */
package com.lanvanex.br.app.Activity;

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

import com.lanvanex.br.app.Adapters.CategoriasAdapter;
import com.lanvanex.br.app.Class.CategoriasDb;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.Categoria;

import java.util.ArrayList;
import java.util.List;

public class SampleGridFragment extends Fragment  {

    /**
     * Created in onCreateView and used by getItems and the click handler, so neither may run
     * before onCreateView.
     */
    CrudDatabase bd;
    private static final int NUMBER_OF_COLUMNS = 2;
    RecyclerView gridView;
    static Context cnt = null;
    public SampleGridFragment() {

    }

	/**
	 * Root view kept by onCreateView; initializeGridView takes the touch listener's context from
	 * it, so it must be set before onViewCreated runs.
	 */
	View view;
    /**
     * The list handed to the adapter; the click handler indexes it with the tapped adapter
     * position, so it must stay the same list, in the same order, that the adapter shows.
     */
    List<Categoria> categoria;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.sample_grid_fragment,container, false);
		

        gridView=(RecyclerView)view.findViewById(R.id.categoriasRecycleView);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        MainActivity activity = (MainActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        // Moves the toolbar content down by the status bar height so it is not drawn under the
        // status bar; when the height is 0 no padding is added.
        toolbar.setPadding(0,getStatusBarHeight(),0,0);
        bd = new CrudDatabase(getContext());
        // Screen texts for this page: entry 0 becomes the action bar title and entry 1 the
        // fallback bar color used when no "colorBar" preference is saved, so the list needs at
        // least two entries. Color.parseColor throws if the chosen color string is not a valid
        // color.
        List<String> tela = bd.lerTelaCategorias();


        //Mudar o titulo da barra
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(tela.get(0));
        ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(Cidades.sharedpreferences.getString("colorBar", tela.get(1)))));

        // Puts the menu icon in the home/up slot of the action bar.
        final ActionBar abar = ((MainActivity) getActivity()).getSupportActionBar();
        abar.setHomeAsUpIndicator(R.drawable.ic_menu);
        abar.setDisplayHomeAsUpEnabled(true);


        return view;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is built here rather than in onCreateView; by this point view, gridView and bd
        // have all been set.
        initializeGridView();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; if no such resource is found
     * the id is 0 and the method returns 0 pixels.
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
		GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),NUMBER_OF_COLUMNS);
		gridView.setHasFixedSize(false);
		gridView.setLayoutManager(gridLayoutManager);
        //Inicializa a lista das categorias.
        categoria = getItems();
		CategoriasAdapter gridViewAdapter=new CategoriasAdapter(categoria, getContext(), "Categorias");
		gridView.setAdapter(gridViewAdapter);
        // Taps on grid children are turned into CategoryClickListener calls with the child's
        // position.
        gridView.addOnItemTouchListener(new RecyclerTouchListener(view.getContext(),gridView, new CategoryClickListener()));
	}
	
	/**
	 * Reads the categories for the city id saved under "idCidadeEscolha" (1 if none is saved) and
	 * copies each one's id, name, color and drawable into a Categoria, keeping the database order.
	 * An empty result gives an empty list and an empty grid.
	 */
	private List<Categoria> getItems() {
        List<CategoriasDb> categorias =  bd.lerCategorias(Cidades.sharedpreferences.getInt("idCidadeEscolha", 1));
        List<Categoria> itemList = new ArrayList<>();
        if (categorias.size() != 0){
            for(int i = 0; i < categorias.size() ; i++) {
                itemList.add(new Categoria(categorias.get(i).getCatID(), categorias.get(i).getCatgNome(),
                        categorias.get(i).getCatgCor(), categorias.get(i).getCatgDrawer()));
            }
        }
		return itemList;
	}

    /**
     * Callback used by RecyclerTouchListener; position is the position of the touched child in the
     * RecyclerView.
     */
    public static interface ClickListener {
        public void onClick(View view,int position);

        public void onLongClick(View view,int position);
    }

    /**
     * Watches touches on the RecyclerView without taking them over: each intercepted event is fed
     * to a GestureDetector, and taps and long presses on a child become ClickListener calls.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;

        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new TapGestureListener(recycleView, clickListener));
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector returns true for a completed single tap because onSingleTapUp returns
            // true, so onClick fires on finger-up over a child. Touches over empty space, where no
            // child is found, are ignored.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never claims the gesture, so children and scrolling still get every
            // event, and this listener's onTouchEvent below is not used.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Bridges GestureDetector callbacks to the ClickListener. Single taps are only
         * acknowledged here and reported by onInterceptTouchEvent, while long presses are reported
         * directly from onLongPress.
         */
        class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

            final RecyclerView recyclerView;
            final ClickListener clickListener;

            TapGestureListener(RecyclerView recyclerView, ClickListener clickListener) {
                this.recyclerView = recyclerView;
                this.clickListener = clickListener;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press is located from the event coordinates; presses over empty space
                // produce no call.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                }
            }

        }

    }

    /**
     * Handles a tap on a category. It saves the category's id and bar color to shared preferences,
     * then checks whether the category has content and decides what happens next.
     */
    class CategoryClickListener implements ClickListener {

        @Override
        public void onClick(View view, int position) {

            SharedPreferences.Editor editor = Cidades.sharedpreferences.edit();
            editor.putInt("idCategoriaEscolha", categoria.get(position).getIdOpcao());
            editor.putString("corCategoriaEscolha", categoria.get(position).getCorBarraHexadecimal());
            // commit writes synchronously. The read below takes the category id back from
            // preferences, so it must come after this write.
            editor.commit();

            List<?> conteudo = bd.lerConteudoCategorias(Cidades.sharedpreferences.getInt("idCategoriaEscolha", 1)); // Lê o interior da categoria escolhida!

            // Only a category with content opens the next screen. Otherwise an alert is shown and
            // this screen stays.
            if(conteudo.size() != 0){
                Intent call = new Intent(getActivity(), ConteudoCategoriaActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                call.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                //Envia nome da Categoria.
                String varTitle = categoria.get(position).getTitle();
                // The title and bar color travel as extras so the next screen can label and color
                // its bar for the chosen category.
                call.putExtra("title", varTitle);

                //Envia cor da barra dependente do subitem.
                call.putExtra("colorBar", categoria.get(position).getCorBarraHexadecimal());
                startActivity(call);
                // Closes the hosting activity after starting the content screen.
                getActivity().finish();
            }else{
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext());
                // The alert title is the first entry returned by lerPopUppSair through Cidades.bd.
                builder.setTitle((CharSequence) Cidades.bd.lerPopUppSair().get(0));
                builder.setMessage("Ops! Esta categoria ainda não possui opções.");
                builder.setPositiveButton("OK", new DialogDismissListener());
                builder.show();
            }

        }

        @Override
        public void onLongClick(View view, int position) {

        }

        /**
         * The OK button only closes the alert.
         */
        class DialogDismissListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }

    }

}
