/*
 * Lists the clients (establishments) for the city, category and option ids saved in the Cidades
 * preferences, in a single column with a side drawer. The intent's "title" and "colorBar" extras
 * set the toolbar and are copied into static fields, so they stay readable from outside this class
 * after onCreate. getAllItemList passes the bar colour into each ItemObjectResumoClientes for
 * ResumoClientesAdapter. The system back key and the toolbar back item return to
 * ConteudoCategoriaActivity. Drawer items open other screens, and the exit entry confirms before
 * it clears the preferences.
 */
package com.lanvanex.br.app.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lanvanex.br.app.Adapters.ResumoClientesAdapter;
import com.lanvanex.br.app.Class.ResumoClientesDb;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.ItemObjectResumoClientes;

import java.util.ArrayList;
import java.util.List;

public class ResumoClientes extends AppCompatActivity {
    /**
     * Holds the most recently created instance, set in onCreate, so that code outside this class
     * can reach it.
     */
    public static ResumoClientes activ;
    CrudDatabase bd;
    /**
     * Static, so the value survives from one launch to the next in the same process. It is changed
     * only when a non-empty "colorBar" extra arrives, so a launch without one keeps the previous
     * colour.
     */
    public static String colorHexadecimal = "";
    /**
     * Starts as "#2d363c". Any launch with extras overwrites it with "colorBar", even when that
     * string is empty.
     */
    public static String colorButtonLerMais = "#2d363c";
    /**
     * The upper-cased "title" extra from the latest launch that had extras. A launch without
     * extras leaves it unchanged.
     */
    public static String titleResumoClientes = "";
    private GridLayoutManager lLayout;
    public NavigationView navigationView;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumo_clientes);
        // activ is assigned before anything else in onCreate, so it points to this instance even
        // if a later step throws.
        activ = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);

        bd = new CrudDatabase(getApplicationContext());
        // Set here too: a screen restored in a new process runs no Cidades.onCreate first.
        Cidades.sharedpreferences = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);

        // When the intent has extras, both "title" and "colorBar" must be present. getStringExtra
        // returns null for a missing key, and toUpperCase or isEmpty would then throw.
        if(getIntent().getExtras() != null){
            getSupportActionBar().setTitle(getIntent().getStringExtra("title").toUpperCase());
            titleResumoClientes = getIntent().getStringExtra("title").toUpperCase();
            // An empty "colorBar" leaves the toolbar's default background and the previous
            // colorHexadecimal. A value such as "#1e88e5" is stored and applied.
            if(!getIntent().getStringExtra("colorBar").isEmpty()){
                colorHexadecimal = getIntent().getStringExtra("colorBar");
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor(getIntent().getStringExtra("colorBar"))));
            }
            colorButtonLerMais = getIntent().getStringExtra("colorBar");
        }else{
            // With no extras, a fixed title and the default dark colour are shown, and the static
            // fields keep their earlier values.
            getSupportActionBar().setTitle("SEM TÍTULO");
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#2d363c")));
        }

        // This must run after the extras block, because every item copies colorHexadecimal at the
        // moment it is built.
        final List<ItemObjectResumoClientes> rowListItem = getAllItemList();
        lLayout = new GridLayoutManager(ResumoClientes.this,1);


        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.nav_viewDrawer);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        // The list here uses the cidades_view id from activity_resumo_clientes.
        RecyclerView rView = (RecyclerView) findViewById(R.id.cidades_view);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);
        ResumoClientesAdapter rcAdapter = new ResumoClientesAdapter(ResumoClientes.this,rowListItem);
        rView.setAdapter(rcAdapter);

        // Moves the drawer above the list in drawing and touch order; requestLayout applies the
        // new order.
        navigationView.bringToFront();
        drawerLayout.requestLayout();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // A missing "status_bar_height" resource gives id 0, and the method then returns 0 pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back returns to ConteudoCategoriaActivity. CLEAR_TOP reuses an existing instance in the
        // task and removes the activities above it.
        this.startActivity(new Intent(ResumoClientes.this,ConteudoCategoriaActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        // The back item's listener returns true, which consumes the click, so
        // onOptionsItemSelected does not open the drawer for it.
        menu.findItem(R.id.back).setVisible(true);
        menu.findItem(R.id.back).setOnMenuItemClickListener(new MenuBackClickListener());



        return true;
    }

    class MenuBackClickListener implements MenuItem.OnMenuItemClickListener{
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            ResumoClientes.this.startActivity(new Intent(ResumoClientes.this,ConteudoCategoriaActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();

            return true;
        }
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
                new NavigationItemListener());
    }

    class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener{
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            // The item is checked and the drawer closed before the switch. nav_recyclerview leads
            // to QueroAnunciar, and an id with no case only closes the drawer.
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    ResumoClientes.this.startActivity(new Intent(ResumoClientes.this,Cidades.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    ResumoClientes.this.finish();
                    break;
                case R.id.nav_gridview:
                    ResumoClientes.this.startActivity(new Intent(ResumoClientes.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    ResumoClientes.this.finish();
                    break;

                case R.id.nav_recyclerview:
                    ResumoClientes.this.startActivity(new Intent(ResumoClientes.this,QueroAnunciar.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    ResumoClientes.this.finish();
                    break;

                case R.id.nav_faleconosco:
                    ResumoClientes.this.startActivity(new Intent(ResumoClientes.this,FaleConosco.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    ResumoClientes.this.finish();
                    break;
                // Only shows the confirmation dialog; the exit itself happens in
                // LogoutConfirmListener.
                case R.id.nav_sair:
                    ConfirmarSaida(ResumoClientes.this);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home menu icon reaches this method and always opens the drawer from the start edge.
        drawerLayout.openDrawer(Gravity.START);
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }

    private List<ItemObjectResumoClientes> getAllItemList(){

        // Each id falls back to 1 when its key is missing, for example right after logout clears
        // the preferences. In that case the query asks for city 1, category 1, option 1.
        List<ResumoClientesDb> clientes = bd.lerClientes(
                Cidades.sharedpreferences.getInt("idCidadeEscolha",1),
                Cidades.sharedpreferences.getInt("idCategoriaEscolha",1),
                Cidades.sharedpreferences.getInt("idOpcaoEscolha",1));
        List<ItemObjectResumoClientes> allItems = new ArrayList<>();

        if(clientes.size() != 0)
        {
            // Every item receives the same colorHexadecimal, so all rows share the colour of the
            // bar.
            for(int i = 0;i < clientes.size();i++){
                allItems.add(new ItemObjectResumoClientes(
                        clientes.get(i).getNameEstabelecimento(),
                        clientes.get(i).getDrawer(),
                        colorHexadecimal,
                        clientes.get(i).getTelefone(),
                        clientes.get(i).getEndereco(),
                        clientes.get(i).getIdCliente())
                );
            }
        }

        return allItems;
    }

    public void ConfirmarSaida(Context cnt) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(cnt);
        // The dialog uses four strings, in order: title, message, confirm label and cancel label.
        // Fewer entries make get throw.
        List<String> popuDb = bd.lerPopUppSair();

        dialog.setTitle(popuDb.get(0))

                .setMessage(popuDb.get(1))
                .setPositiveButton(popuDb.get(2), new LogoutConfirmListener())
                .setNegativeButton(popuDb.get(3), new CancelDialogListener())
                .show();
    }

    class LogoutConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // commit clears all preference keys synchronously, including the three ids used by
            // getAllItemList, before Cidades is started.
            Cidades.sharedpreferences.edit().clear().commit();
            dialog.dismiss();

            Intent intent = new Intent(ResumoClientes.this, Cidades.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Replaces the flags set one line earlier, so only FLAG_ACTIVITY_CLEAR_TOP is sent,
            // along with SAIR=true for Cidades to read.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SAIR", true);
            startActivity(intent);

            finish();
        }
    }

    class CancelDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    private void Popup(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Axô");
        dialog.setMessage("Item ainda não implementado.");
        dialog.setPositiveButton("OK", null);
        dialog.show();
    }
}
