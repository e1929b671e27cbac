/*
 * Shows one client's profile, taken from the first entry of ResumoClientesAdapter's static
 * perfilCliente list. The client's name becomes the toolbar title, and the screen also shows the
 * about text, the contact fields, one address-and-phone row and the promotions grid. Each way out
 * starts another activity and finishes this one. Back and the menu's back item return to
 * ResumoClientes, passing its static title and colour as extras. The drawer's exit item reads its
 * dialog texts from CrudDatabase. Confirming the exit clears Cidades' shared preferences and
 * reopens Cidades. The listeners depend on bd and drawerLayout, which onCreate sets.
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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvanex.br.app.Adapters.AdapterTelefoneOnline;
import com.lanvanex.br.app.Adapters.ImageAdapterCardapioPromocoes;
import com.lanvanex.br.app.Adapters.ResumoClientesAdapter;
import com.lanvanex.br.app.Class.ItemTelefoneClienteOnline;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.JsonClass.PerfilCliente;
import com.lanvanex.br.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Profile of the client fetched by ResumoClientesAdapter: about text, contacts, phones and address,
 * and the promotions and menu tiles of its slideshow.
 */
public class ResumoClienteOnline extends AppCompatActivity {
    /**
     * The client's name; ImageViewExample reads it for its title.
     */
    public static String titulocliente = "";
    public NavigationView navigationView;
    private DrawerLayout drawerLayout;
    CrudDatabase bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumo_cliente_online);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        // Pads the toolbar's top by the status bar height so its content starts below the status
        // bar area; the padding is 0 when the platform dimension is not found.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);

        bd = new CrudDatabase(getApplicationContext());

        // Only the first profile is read, so the static list must hold at least one entry when
        // this screen opens, or get(0) throws IndexOutOfBoundsException.
        PerfilCliente perfil = ResumoClientesAdapter.perfilCliente.get(0);
        titulocliente = perfil.getNome_clienteApp();
        getSupportActionBar().setTitle(titulocliente);
        // Color.parseColor needs a colour string such as "#RRGGBB"; an unparsable value throws
        // IllegalArgumentException and onCreate does not finish.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(ResumoClientes.colorButtonLerMais)));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.nav_viewDrawer);
        // The drawer listener is attached only when the layout holds the navigation view.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        ((TextView) findViewById(R.id.sobreCliente)).setText(perfil.getSobre_cliente());
        // Each contact goes through mostrarContato, so a null or empty value removes its row from
        // the layout instead of showing blank text.
        mostrarContato(R.id.emailCliente, perfil.getEmail_cliente());
        mostrarContato(R.id.websiteCliente, perfil.getWebsite_cliente());
        mostrarContato(R.id.facebookCliente, perfil.getFacebook_cliente());
        mostrarContato(R.id.instagramCliente, perfil.getInstagram_cliente());
        mostrarContato(R.id.twitterCliente, perfil.getTwitter_cliente());

        // The list holds exactly one item, built from the profile's address and phone; a
        // one-column GridLayoutManager lays it out as a plain vertical list.
        List<ItemTelefoneClienteOnline> telefones = new ArrayList<>();
        telefones.add(new ItemTelefoneClienteOnline(perfil.getEndereco_cliente(), perfil.getTelefone_cliente()));
        RecyclerView rView = (RecyclerView) findViewById(R.id.telefonesCliente);
        rView.setLayoutManager(new GridLayoutManager(ResumoClienteOnline.this, 1));
        rView.setAdapter(new AdapterTelefoneOnline(ResumoClienteOnline.this, telefones));

        GridView gridView = (GridView) findViewById(R.id.gridCardapioPromocoes);
        gridView.setAdapter(new ImageAdapterCardapioPromocoes(ResumoClienteOnline.this));

        // bringToFront changes the drawer view's order among the DrawerLayout's children so it is
        // drawn and touched above the content; requestLayout makes that order take effect.
        navigationView.bringToFront();
        drawerLayout.requestLayout();
    }

    /**
     * Shows a contact as linked text (the layout's autoLink opens it on a tap), or hides it when
     * empty.
     */
    private void mostrarContato(int id, String valor) {
        TextView campo = (TextView) findViewById(id);
        if (valor == null || valor.isEmpty()) {
            campo.setVisibility(View.GONE);
        } else {
            campo.setText(valor);
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the name is not found; in that case the method returns 0
        // and no padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Returns to the client list with the title and colour it was opened with.
     */
    private void voltarResumoClientes() {
        // CLEAR_TOP removes whatever sits above an existing ResumoClientes in the task, and
        // finish() removes this screen. The extras carry the same static title and colour, so the
        // list is shown as it was opened.
        startActivity(new Intent(ResumoClienteOnline.this, ResumoClientes.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("title", ResumoClientes.titleResumoClientes)
                .putExtra("colorBar", ResumoClientes.colorButtonLerMais));
        finish();
    }

    @Override
    public void onBackPressed() {
        voltarResumoClientes();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        // The shared menu's back item is hidden by default and is shown here. Its listener returns
        // true, which consumes the tap before onOptionsItemSelected sees it.
        menu.findItem(R.id.back).setVisible(true);
        menu.findItem(R.id.back).setOnMenuItemClickListener(new MenuBackClickListener());
        return true;
    }

    class MenuBackClickListener implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            voltarResumoClientes();
            return true;
        }
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener());
    }

    class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            // The item is marked checked and the drawer is closed before any screen starts. Ids
            // not listed below only do this and still return true.
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    abrir(Cidades.class);
                    break;
                case R.id.nav_gridview:
                    abrir(MainActivity.class);
                    break;
                case R.id.nav_recyclerview:
                    abrir(QueroAnunciar.class);
                    break;
                case R.id.nav_faleconosco:
                    abrir(FaleConosco.class);
                    break;
                case R.id.nav_sair:
                    ConfirmarSaida(ResumoClienteOnline.this);
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Starts the chosen screen with NEW_TASK and CLEAR_TOP, then finishes this one so the profile
     * does not stay on the back stack.
     */
    private void abrir(Class<?> tela) {
        startActivity(new Intent(ResumoClienteOnline.this, tela).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item that reaches this method opens the drawer from the start side, and the
        // toolbar's menu icon is one of them. The back item does not reach it, because its
        // listener consumes the tap.
        drawerLayout.openDrawer(Gravity.START);
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }

    public void ConfirmarSaida(Context cnt) {
        // The list is read by position: 0 is the title, 1 the message, 2 the confirm label and 3
        // the cancel label, so it needs at least four entries.
        List<String> popuDb = bd.lerPopUppSair();
        new AlertDialog.Builder(cnt)
                .setTitle(popuDb.get(0))
                .setMessage(popuDb.get(1))
                .setPositiveButton(popuDb.get(2), new LogoutConfirmListener())
                .setNegativeButton(popuDb.get(3), new CancelDialogListener())
                .show();
    }

    class LogoutConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // commit() writes synchronously, so the preferences are empty before Cidades starts
            // with the SAIR extra set to true.
            Cidades.sharedpreferences.edit().clear().commit();
            dialog.dismiss();
            Intent intent = new Intent(ResumoClienteOnline.this, Cidades.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SAIR", true);
            startActivity(intent);
            finish();
        }
    }

    class CancelDialogListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancel only closes the dialog; nothing else changes.
            dialog.dismiss();
        }
    }
}
