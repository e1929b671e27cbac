/*
 * Shows one column of images in a RecyclerView filled by ImageViewAdapter. The toolbar's color and
 * title come from static fields set by other screens: ResumoClientes.colorButtonLerMais,
 * ImageAdapterCardapioPromocoes.tipoClicado and ResumoClienteOnline.titulocliente. Those fields
 * must be set before this screen is created. Back and the toolbar back item both return to
 * ResumoClienteOnline, and the drawer leads to the other main screens. The drawer's logout item
 * confirms through a dialog whose texts come from CrudDatabase, then clears
 * Cidades.sharedpreferences.
 */
package com.lanvanex.br.app.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.lanvanex.br.app.Adapters.ImageAdapterCardapioPromocoes;
import com.lanvanex.br.app.Adapters.ImageViewAdapter;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;

import java.util.List;

public class ImageViewExample extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    public NavigationView navigationView;
    CrudDatabase bd;
    /**
     * A grid with one column, which lays the images out as a vertical list.
     */
    private GridLayoutManager lLayout;
    int image_index = 0;

    private static final int MAX_IMAGE_COUNT = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimage);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The same color is applied again to the action bar below. parseColor throws
        // IllegalArgumentException if the string is not a valid color.
        toolbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ResumoClientes.colorButtonLerMais)));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        ActionBar actionBar = getSupportActionBar();
        bd = new CrudDatabase(getApplicationContext());
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(ResumoClientes.colorButtonLerMais)));
        // With tipoClicado "Cardápio" and titulocliente "Loja", the title reads "Cardápio - Loja".
        // A null field appears as the text "null".
        getSupportActionBar().setTitle(ImageAdapterCardapioPromocoes.tipoClicado + " - " + ResumoClienteOnline.titulocliente);
        navigationView = (NavigationView) findViewById(R.id.nav_viewDrawer);
        lLayout = new GridLayoutManager(this, 1);
        if (navigationView != null)
            setupDrawerContent(navigationView);
        RecyclerView rView = (RecyclerView) findViewById(R.id.anunciar_view);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again when items change.
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);
        // The adapter gets this activity as its context.
        rView.setAdapter(new ImageViewAdapter(this));
        // Puts the drawer view last among the DrawerLayout's children, so it draws and receives
        // touches over the list. requestLayout lays the children out again after the reorder.
        navigationView.bringToFront();
        drawerLayout.requestLayout();
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reads four strings from CrudDatabase: title, message, positive label and negative label, at
     * indexes 0 to 3. Fewer entries throw IndexOutOfBoundsException.
     */
    public void ConfirmarSaida(Context cnt) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cnt);
        List<String> popuDb = bd.lerPopUppSair();
        builder.setTitle(popuDb.get(0))
                .setMessage(popuDb.get(1))
                .setPositiveButton(popuDb.get(2), new SairConfirmListener())
                .setNegativeButton(popuDb.get(3), new CancelDialogListener())
                .show();
    }


    /**
     * Clears all of Cidades.sharedpreferences with commit, which writes synchronously, then starts
     * Cidades with the SAIR extra and finishes. This class never assigns that static field, so
     * another screen must have set it first.
     */
    class SairConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //removendo dados do shared preferencies
            Cidades.sharedpreferences.edit().clear().commit();
            dialog.dismiss();
            Intent intent = new Intent(ImageViewExample.this, Cidades.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Replaces the flags set just above, leaving only FLAG_ACTIVITY_CLEAR_TOP.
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


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem back = menu.findItem(R.id.back);
        // Makes the shared menu's back item visible on this screen and attaches the listener that
        // returns to ResumoClienteOnline.
        back.setVisible(true);
        menu.findItem(R.id.back).setOnMenuItemClickListener(new BackMenuItemListener());
        return true;
    }

    class BackMenuItemListener implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            startActivity(new Intent(ImageViewExample.this, ResumoClienteOnline.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
            return true;
        }
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener());
    }

    /**
     * There is no case for nav_gridview here, so that item only closes the drawer. nav_sair shows
     * the dialog without leaving the screen. Every other target finishes this screen after
     * starting the new one.
     */
    class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    startActivity(new Intent(ImageViewExample.this, Cidades.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_recyclerview:
                    startActivity(new Intent(ImageViewExample.this, QueroAnunciar.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_faleconosco:
                    startActivity(new Intent(ImageViewExample.this, FaleConosco.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_sair:
                    ConfirmarSaida(ImageViewExample.this);
                default:
                    break;
            }
            return true;
        }
    }


    /**
     * Skips super, so back always starts ResumoClienteOnline with CLEAR_TOP | NEW_TASK and
     * finishes this screen.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(ImageViewExample.this, ResumoClienteOnline.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * Every options item that reaches here opens the drawer. The back item never does, because its
     * listener returns true first.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        drawerLayout.openDrawer(GravityCompat.START);
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }
}
