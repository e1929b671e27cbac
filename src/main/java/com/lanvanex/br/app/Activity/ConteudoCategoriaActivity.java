/*
 * Category-content screen built around a ViewPager filled by ConteudoCategoriaAdapter, with a
 * toolbar, a navigation drawer and an exit confirmation dialog. onCreate builds the toolbar,
 * copies the intent's "colorBar" and "title" extras into the static colorBar and titleBar fields,
 * wires the drawer and only then attaches the pager adapter. The pager's fragments, such as
 * ConteudoCategorias, read those statics to colour and title the bar. Drawer destinations start
 * another screen and finish this one. Confirming the exit dialog clears Cidades.sharedpreferences
 * and returns to Cidades.
 */
package com.lanvanex.br.app.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;

import com.lanvanex.br.app.Adapters.ConteudoCategoriaAdapter;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;

import java.util.List;

public class ConteudoCategoriaActivity extends AppCompatActivity {
    @Bind(R.id.main_toolbar)
    ViewPager viewPager;
    private DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Static, so the value survives across instances until another intent replaces it.
     * ConteudoCategorias passes it to Color.parseColor, so it must be a colour string in that
     * format.
     */
    public static String colorBar = "#2d363c";
    /**
     * Whenever the intent has any extras, onCreate overwrites this with the "title" extra.
     * ConteudoCategorias upper-cases it for the toolbar title.
     */
    public static String titleBar = "#";
    CrudDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The field is assigned here from R.id.pager; this class never calls ButterKnife.bind.
        viewPager = (ViewPager) findViewById(R.id.pager);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        setSupportActionBar(toolbar);
        // Pushes the toolbar's contents down by the status bar height, or by 0 if the platform
        // dimension is not found.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        database = new CrudDatabase(getApplicationContext());
        // Set here too: a screen restored in a new process runs no Cidades.onCreate first.
        Cidades.sharedpreferences = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);
        // Uses the first entry of lerTelaCategorias, so that list needs at least one element. The
        // fragment later replaces this title with titleBar.
        getSupportActionBar().setTitle(database.lerTelaCategorias().get(0));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // When extras are present, a "colorBar" string is expected among them; an empty one keeps
        // the previous colour.
        if(getIntent().getExtras() != null) {
            if(!getIntent().getStringExtra("colorBar").isEmpty()) {
                colorBar = getIntent().getStringExtra("colorBar");
            }

            titleBar = getIntent().getStringExtra("title");
        }
        navigationView = (NavigationView) findViewById(R.id.nav_viewDrawer);

        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        // Moves the drawer to the top of the DrawerLayout's child order so it draws above the
        // pager and gets touches; requestLayout re-lays out the parent after that change.
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        // Runs last, so fragments created by the adapter see the statics already set from this
        // intent.
        initializeViewPager();
    }


    /**
     * Looks up the platform dimension "status_bar_height". An identifier of 0 means it was not
     * found, and the method then returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * Shows the menu's back item and gives it a listener that opens MainActivity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu, menu);


        //Home
        MenuItem item = menu.findItem(R.id.back).setVisible(true);
        item.setOnMenuItemClickListener(new BackMenuItemClickListener());

        return true;
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener());
    }
    /**
     * Checks the tapped item and closes the drawer. Home, grid, "anunciar" and contact start their
     * screen with NEW_TASK and CLEAR_TOP and finish this one. nav_sair only opens the confirmation
     * dialog and keeps this screen. Other ids just close the drawer. Returning true keeps the item
     * shown as selected.
     */
    class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    startActivity(new Intent(ConteudoCategoriaActivity.this, Cidades.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    break;
                case R.id.nav_gridview:
                    startActivity(new Intent(ConteudoCategoriaActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    break;
                case R.id.nav_recyclerview:
                    startActivity(new Intent(ConteudoCategoriaActivity.this, QueroAnunciar.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    break;
                case R.id.nav_faleconosco:
                    startActivity(new Intent(ConteudoCategoriaActivity.this, FaleConosco.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                    break;
                case R.id.nav_sair:
                    ConfirmarSaida(ConteudoCategoriaActivity.this);
                    break;
            }

            return true;
        }
    }
    /**
     * Back always opens MainActivity and finishes this screen, instead of returning to the
     * previous entry in the task.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    /**
     * Any options item that reaches here opens the drawer, including the home-as-up menu icon. The
     * back item's own listener returns true, which consumes its click before this method runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        drawerLayout.openDrawer(GravityCompat.START);
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }

    class BackMenuItemClickListener implements MenuItem.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            startActivity(new Intent(ConteudoCategoriaActivity.this, MainActivity.class));
            finish();
            return true;
        }
    }

    private void initializeViewPager() {

        FragmentPagerAdapter adapter = new ConteudoCategoriaAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);

    }

    /**
     * Dialog texts come from lerPopUppSair in this order: title, message, positive label, negative
     * label. The list needs at least four entries.
     */
    public void ConfirmarSaida(Context cnt) {
        AlertDialog.Builder dialogExcluir = new AlertDialog.Builder(cnt);
        List<String> popuDb = database.lerPopUppSair();
        dialogExcluir.setTitle(popuDb.get(0))
                .setMessage(popuDb.get(1))
                .setPositiveButton(popuDb.get(2), new SairConfirmListener())
                .setNegativeButton(popuDb.get(3), new CancelDialogListener())
                .show();
    }
    class SairConfirmListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // commit writes the cleared preferences synchronously, before Cidades starts and reads
            // them.
            Cidades.sharedpreferences.edit().clear().commit();
            dialog.dismiss();
            Intent myIntent = new Intent(ConteudoCategoriaActivity.this, Cidades.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags replaces the flags set on the line above, so only CLEAR_TOP is in effect
            // when the intent is sent.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The "SAIR" extra tells the Cidades screen that it was reached by the exit action.
            myIntent.putExtra("SAIR", true);
            startActivity(myIntent);
            finish();
        }
    }

    class CancelDialogListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
    /**
     * Shows a one-button dialog with fixed text. The null listener means OK just closes it.
     */
    private void Popup(){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Axô");
        builder.setMessage("Item ainda não implementado.");
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
