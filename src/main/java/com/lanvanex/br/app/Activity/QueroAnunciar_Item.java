/*
 * Lists advertising cards of one kind, chosen by the "tipoPesquisa" extra, in a single column with
 * a side drawer. It reuses the activity_anunciar layout and the database-driven title and colour
 * of the general advertising screen, but fills AdapterAnunciar_item from lerCardsAnunciarFull. The
 * system back key and the toolbar back item both return to QueroAnunciar instead of MainActivity.
 * Drawer items open other screens and finish this one. The exit entry asks for confirmation in a
 * database-driven dialog before it clears the Cidades preferences and returns to Cidades.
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

import com.lanvanex.br.app.Adapters.AdapterAnunciar_item;
import com.lanvanex.br.app.Class.CardsAnunciar;
import com.lanvanex.br.app.Class.CardsAnunciarDb;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;

import java.util.ArrayList;
import java.util.List;

public class QueroAnunciar_Item extends AppCompatActivity {
    /**
     * Assigned in onCreate and read again by getAllItemList and ConfirmarSaida, so both depend on
     * onCreate having run first.
     */
    CrudDatabase bd;
    private GridLayoutManager lLayout;
    public NavigationView navigationView;
    private DrawerLayout drawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as QueroAnunciar, so the ids looked up below (toolbar,
        // drawer_layout, nav_viewDrawer, anunciar_view) must exist in that layout.
        setContentView(R.layout.activity_anunciar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);


        // The top padding is the status bar height from getStatusBarHeight, which keeps the
        // toolbar contents clear of the status bar.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);

        bd = new CrudDatabase(getApplicationContext());
        // Set here too: a screen restored in a new process runs no Cidades.onCreate first.
        Cidades.sharedpreferences = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);
        // This reads the same screen texts as QueroAnunciar, so both screens share one title and
        // colour. Index 0 must exist as the title, and index 1 must be a colour string that
        // parseColor accepts; otherwise onCreate throws.
        List<String> tela = bd.lerTelaAnunciar();

        getSupportActionBar().setTitle(tela.get(0));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor(tela.get(1))));

        // getAllItemList reads the intent extra, so the list is built here after the database
        // helper exists.
        final List<CardsAnunciar> rowListItem = getAllItemList();
        lLayout = new GridLayoutManager(QueroAnunciar_Item.this, 1);


        ActionBar actionBar = getSupportActionBar();
        // The icon set here is the home button whose click opens the drawer in
        // onOptionsItemSelected.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.nav_viewDrawer);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        RecyclerView rView = (RecyclerView) findViewById(R.id.anunciar_view);
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);
        AdapterAnunciar_item rcAdapter = new AdapterAnunciar_item(QueroAnunciar_Item.this, rowListItem);
        rView.setAdapter(rcAdapter);

        // Raises the drawer above the RecyclerView in z-order so it receives touches, then relays
        // out the DrawerLayout so the change takes effect.
        navigationView.bringToFront();
        drawerLayout.requestLayout();
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Returns 0 when the "status_bar_height" system dimension cannot be found, which leaves
        // the toolbar unpadded.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    @Override
    public void onBackPressed() {
        // Back leads up to the general card list in QueroAnunciar, not to MainActivity. With
        // CLEAR_TOP, an existing QueroAnunciar in the task is reused and the activities above it
        // are removed.
        this.startActivity(new Intent(QueroAnunciar_Item.this,QueroAnunciar.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);

        // The back listener returns true, which consumes the click, so the drawer logic in
        // onOptionsItemSelected does not run for this item.
        menu.findItem(R.id.back).setVisible(true);
        menu.findItem(R.id.back).setOnMenuItemClickListener(new MenuBackClickListener());



        return true;
    }

    class MenuBackClickListener implements MenuItem.OnMenuItemClickListener{
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            QueroAnunciar_Item.this.startActivity(new Intent(QueroAnunciar_Item.this,QueroAnunciar.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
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
            // Checking the item and closing the drawer happen before the switch, for every item.
            // Unlike QueroAnunciar, nav_recyclerview has a case here, and it returns to
            // QueroAnunciar.
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    QueroAnunciar_Item.this.startActivity(new Intent(QueroAnunciar_Item.this,Cidades.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    QueroAnunciar_Item.this.finish();
                    break;
                case R.id.nav_gridview:
                    QueroAnunciar_Item.this.startActivity(new Intent(QueroAnunciar_Item.this,MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    QueroAnunciar_Item.this.finish();
                    break;
                case R.id.nav_recyclerview:
                    QueroAnunciar_Item.this.startActivity(new Intent(QueroAnunciar_Item.this,QueroAnunciar.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    QueroAnunciar_Item.this.finish();
                    break;

                case R.id.nav_faleconosco:
                    QueroAnunciar_Item.this.startActivity(new Intent(QueroAnunciar_Item.this,FaleConosco.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    QueroAnunciar_Item.this.finish();
                    break;
                // The exit entry only opens the confirmation dialog, and the actual exit is left
                // to LogoutConfirmListener.
                case R.id.nav_sair:
                    ConfirmarSaida(QueroAnunciar_Item.this);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item that reaches this method, in practice the home menu icon, opens the
        // drawer.
        drawerLayout.openDrawer(Gravity.START);
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }

    private List<CardsAnunciar> getAllItemList(){

        // The card set depends on the "tipoPesquisa" string extra, and getStringExtra returns null
        // when the starting intent did not include it. Each drawable name is turned into a
        // resource id, which is 0 when no drawable has that name.
        List<CardsAnunciarDb> cards = bd.lerCardsAnunciarFull(getIntent().getStringExtra("tipoPesquisa"));
        List<CardsAnunciar> allItems = new ArrayList<>();

        if(cards.size() != 0)
        {
            for(int i = 0;i < cards.size();i++){
                allItems.add(new CardsAnunciar(
                        getResources().getIdentifier(cards.get(i).getNomeDrawer(), "drawable", getPackageName()),
                        cards.get(i).getNomeDrawer(),
                        getResources().getIdentifier(cards.get(i).getCddrawerFull(), "drawable", getPackageName()),
                        cards.get(i).getColorButton())
                );
            }
        }

        return allItems;
    }

    public void ConfirmarSaida(Context cnt) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(cnt);
        // Expects four strings, in order: dialog title, message, confirm button label and cancel
        // button label.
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
            // Clears every saved preference synchronously. Cidades.sharedpreferences was assigned
            // in onCreate, so it is set by the time this runs.
            Cidades.sharedpreferences.edit().clear().commit();
            dialog.dismiss();

            Intent intent = new Intent(QueroAnunciar_Item.this, Cidades.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // This call overwrites the flags set on the line above, so the intent keeps only
            // FLAG_ACTIVITY_CLEAR_TOP. SAIR=true is passed for Cidades to read.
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
