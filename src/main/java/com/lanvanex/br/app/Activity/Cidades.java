/*
 * Start screen listing cities from CrudDatabase in a single-column RecyclerView, after seeding the
 * database; the toolbar title and color come from the same database. Static fields expose the
 * database helper bd and the "PreferenciasUsuario" preferences, which CarViewItens also assigns
 * and clears. The back key and the "back" menu item both open ConfirmarSaida, whose texts are read
 * from the database; confirming clears the preferences and finishes. An intent extra "SAIR" set to
 * true makes the screen finish as soon as it resumes.
 */
package com.lanvanex.br.app.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.lanvanex.br.app.Adapters.CidadesAdapter;
import com.lanvanex.br.app.Class.CidadesDb;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.ItemObjectCidades;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation") public class Cidades extends AppCompatActivity {

    private GridLayoutManager lLayout;
    private DrawerLayout drawerLayout;
    /**
     * Static and shared: CarViewItens assigns and clears the same preferences through this field.
     */
    public static SharedPreferences sharedpreferences;
    /**
     * Created in onCreate; getAllItemList and ConfirmarSaida read it, so they depend on onCreate
     * having run first.
     */
    public static CrudDatabase bd;
    public static int controlaIdPostion = -1;

    /**
     * Both sides of the SDK check run the same steps. The order matters: bd must exist before
     * lerTelaCidades and getAllItemList read it, and the database title replaces the intent
     * "title" set just before.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setContentView(R.layout.activity_cidades);
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            setSupportActionBar(toolbar);
            // Pushes the toolbar content below the status bar; when getStatusBarHeight finds no
            // such dimension it returns 0, leaving no padding.
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

            bd = new CrudDatabase(getApplicationContext());
            // Populates the database before any of the reads below, which return whatever it then
            // holds.
            bd.popularBaseDadosTestes();

            // Element 0 is the toolbar title and element 1 a color string for Color.parseColor,
            // such as "#009688". A list shorter than two throws IndexOutOfBoundsException, and an
            // unparsable color throws IllegalArgumentException.
            final List<String> tela = bd.lerTelaCidades();
            getSupportActionBar().setTitle(tela.get(0));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(tela.get(1))));

            final List<ItemObjectCidades> rowListItem = getAllItemList();
            lLayout = new GridLayoutManager(Cidades.this, 1);

            final RecyclerView rView = (RecyclerView) findViewById(R.id.cidades_view);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(lLayout);

            final CidadesAdapter rcAdapterCidades = new CidadesAdapter(Cidades.this, rowListItem);
            rView.setAdapter(rcAdapterCidades);

            // Assigned before any dialog can appear, so ExitConfirmListener finds it set.
            sharedpreferences = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);


            drawerLayout.requestLayout();
        } else {
            setContentView(R.layout.activity_cidades);
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
            setSupportActionBar(toolbar);
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

            bd = new CrudDatabase(getApplicationContext());
            bd.popularBaseDadosTestes();

            final List<String> tela = bd.lerTelaCidades();
            getSupportActionBar().setTitle(tela.get(0));
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(tela.get(1))));

            final List<ItemObjectCidades> rowListItem = getAllItemList();
            lLayout = new GridLayoutManager(Cidades.this, 1);

            final RecyclerView rView = (RecyclerView) findViewById(R.id.cidades_view);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(lLayout);

            final CidadesAdapter rcAdapterCidades = new CidadesAdapter(Cidades.this, rowListItem);
            rView.setAdapter(rcAdapterCidades);

            sharedpreferences = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);


            drawerLayout.requestLayout();
        }
    }


    /**
     * Looks up the platform "status_bar_height" dimension by name. getIdentifier returns 0 when it
     * is absent, so the result stays 0; otherwise it is the pixel size, e.g. 24dp on a 3x density
     * screen gives 72.
     */
    public int getStatusBarHeight() {
        int result = 0;
        final int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Back never leaves directly; it asks through the exit dialog first.
     */
    @Override
    public void onBackPressed() {
        ConfirmarSaida(Cidades.this);
    }

    @Override
    protected void onResume() {
        // Set by the exit confirmation in CarViewItens, which starts this activity with
        // FLAG_ACTIVITY_CLEAR_TOP; finishing here closes the screen right after it comes up.
        if (getIntent().getBooleanExtra("SAIR", false)) {
            finish();
        }
        super.onResume();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        // Uses the same menu resource as CarViewItens, but here the "back" item opens the exit
        // dialog. Its listener returns true, which keeps onOptionsItemSelected from receiving it.
        menu.findItem(R.id.back).setVisible(true);
        menu.findItem(R.id.back).setOnMenuItemClickListener(new BackMenuItemListener());
        return true;
    }

    /**
     * Every other options item, the home button included, opens the start-side drawer.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        drawerLayout.openDrawer(GravityCompat.START);
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }


    /**
     * Copies each CidadesDb row into an ItemObjectCidades with id, name, drawable and color, in
     * database order. No rows give an empty list and an empty RecyclerView.
     */
    private List<ItemObjectCidades> getAllItemList() {
        final List<CidadesDb> cidades = bd.lerCidades();
        final List<ItemObjectCidades> allItems = new ArrayList<>();

        if (cidades.size() != 0) {
            for (int i = 0; i < cidades.size(); i++) {
                allItems.add(new ItemObjectCidades(
                        cidades.get(i).getCIDid(), cidades.get(i).getCidNome(), cidades.get(i).getCidDrawer(), cidades.get(i).getCidCor()));
            }
        }

        return allItems;
    }

    /**
     * Element 0 is the dialog title, 1 the message, 2 the positive label and 3 the negative label.
     * Fewer than four elements throw IndexOutOfBoundsException before the dialog is shown.
     */
    public void ConfirmarSaida(final Context cnt) {
    	final AlertDialog.Builder builder= new AlertDialog.Builder(cnt);
        final List<String> popuDb = bd.lerPopUppSair();
        builder.setTitle(popuDb.get(0))
                .setMessage(popuDb.get(1))
                .setPositiveButton(popuDb.get(2), new ExitConfirmListener())
                .setNegativeButton(popuDb.get(3), new ExitCancelListener())
                .show();
    }

    class ExitConfirmListener implements DialogInterface.OnClickListener {

        @SuppressLint("CommitPrefEdits")
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // commit writes synchronously, so the cleared preferences are saved before the
            // activity finishes.
            sharedpreferences.edit().clear().commit();
            dialog.dismiss();
            // Finishes only this activity; unlike CarViewItens, it starts nothing afterwards.
            Cidades.this.finish();
        }
    }

    class ExitCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {

            dialog.dismiss();
        }
    }

    /**
     * Gives the toolbar "back" item the same behavior as the back key.
     */
    class BackMenuItemListener implements MenuItem.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(final MenuItem item) {
            ConfirmarSaida(Cidades.this);
            return true;
        }
    }
}
