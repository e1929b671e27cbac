/*
 * Shows a single-column RecyclerView of five fixed country items inside a drawer layout. The
 * launching intent's "title" and "colorBar" extras style the toolbar. The home button and any
 * other options item open the drawer. The back key, the "back" menu item and most drawer entries
 * start another activity and finish this one. The exit dialog clears the preferences shared
 * through Cidades.sharedpreferences and sends Cidades an intent carrying "SAIR" so that screen
 * closes too.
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

import com.lanvanex.br.app.Adapters.RecyclerViewAdapter;
import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.ItemObject;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation") public class CarViewItens extends AppCompatActivity {

    private GridLayoutManager lLayout;
    private DrawerLayout drawerLayout;
    /**
     * This instance's drawer; it goes with the activity.
     */
    public NavigationView navigationView;

    /**
     * Builds the screen in order: the toolbar becomes the action bar, the intent extras style it,
     * then the drawer and the list are wired.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cardviewsitens);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The toolbar must be the action bar before the title, color and home indicator below are
        // applied through getSupportActionBar.
        setSupportActionBar(toolbar);
        // Set here too: a screen restored in a new process runs no Cidades.onCreate first.
        Cidades.sharedpreferences = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);

        // Extras are read only when the intent carries some; with none, the toolbar keeps its
        // default title and color.
        if (getIntent().getExtras() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("title").toUpperCase());
            // An empty "colorBar" leaves the default color. Otherwise Color.parseColor takes a
            // form such as "#3F51B5" and throws IllegalArgumentException on text it cannot parse.
            if (!getIntent().getStringExtra("colorBar").isEmpty()) {
                getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getIntent().getStringExtra("colorBar"))));
            }
        }

        final ActionBar actionBar = getSupportActionBar();
        // The home button shows the menu icon, and pressing it reaches onOptionsItemSelected,
        // which opens the drawer.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);

        navigationView = (NavigationView) findViewById(R.id.nav_viewDrawer);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        final List<ItemObject> rowListItem = getAllItemList();
        // A span count of 1 makes the grid a single column, one item per row.
        lLayout = new GridLayoutManager(CarViewItens.this, 1);

        final RecyclerView rView = (RecyclerView) findViewById(R.id.categoriasRecycleView);
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip a
        // full relayout on item updates.
        rView.setHasFixedSize(true);
        rView.setLayoutManager(lLayout);

        final RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(CarViewItens.this, rowListItem);
        rView.setAdapter(rcAdapter);
        // Raises the drawer above its siblings so it draws and takes touches over the list;
        // requestLayout lets the DrawerLayout lay out again with the new child order.
        navigationView.bringToFront();
        drawerLayout.requestLayout();
    }

    /**
     * Back does not pop the back stack; it always opens MainActivity and closes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        // Only the shared menu's "back" item is made visible here. Its listener returns true,
        // which consumes the click, so onOptionsItemSelected is not also called for it.
        menu.findItem(R.id.back).setVisible(true);
        menu.findItem(R.id.back).setOnMenuItemClickListener(new BackMenuItemListener());
        return true;
    }

    private void setupDrawerContent(final NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener());
    }

    /**
     * Any options item that reaches here, the home button included, opens the start-side drawer
     * and is then passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        drawerLayout.openDrawer(GravityCompat.START);
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Five fixed entries, all using the same wallpaper drawable; their order here is their display
     * order in the list.
     */
    private List<ItemObject> getAllItemList(){

        final List<ItemObject> allItems = new ArrayList<>();
        allItems.add(new ItemObject("United States", R.drawable.wallpaper));
        allItems.add(new ItemObject("Canada", R.drawable.wallpaper));
        allItems.add(new ItemObject("United Kingdom", R.drawable.wallpaper));
        allItems.add(new ItemObject("Germany", R.drawable.wallpaper));
        allItems.add(new ItemObject("Sweden", R.drawable.wallpaper));

        return allItems;
    }

    /**
     * Shows a two-button dialog on the given context: the positive button runs ExitConfirmListener
     * and the negative one ExitCancelListener.
     */
    public void ConfirmarSaida(final Context cnt) {
        new AlertDialog.Builder(cnt)
                .setTitle("Axô")
                .setMessage("Deseja realmente sair?")
                .setPositiveButton("Sim", new ExitConfirmListener())
                .setNegativeButton("Não", new ExitCancelListener())
                .show();
    }

    /**
     * Informational dialog; the null listener on OK still closes it, because AlertDialog dismisses
     * on a button click.
     */
    private void Popup(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(CarViewItens.this);
        builder.setTitle("Axô");
        builder.setMessage("Item ainda não implementado.");
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Each selection is marked checked and closes the drawer before the switch runs. Ids not in
     * the switch do nothing more but are still reported as handled.
     */
    class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(final MenuItem menuItem) {
            // Marcar item selecionado como pressionado
            menuItem.setChecked(true);

            // Fechar drawer quando o item é clicado
            drawerLayout.closeDrawers();

            // Entries that navigate finish this activity after starting the next one, while the
            // two dialog entries leave it open.
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    startActivity(new Intent(CarViewItens.this, Cidades.class));
                    finish();
                    break;
                case R.id.nav_gridview:
                    startActivity(new Intent(CarViewItens.this, MainActivity.class));
                    finish();
                    break;
                case R.id.nav_recyclerview:
                    Popup();
                    break;
                case R.id.nav_faleconosco:
                    startActivity(new Intent(CarViewItens.this, FaleConosco.class));
                    finish();
                    break;
                case R.id.nav_sair:
                    ConfirmarSaida(CarViewItens.this);
                    break;
            }
            return true;
        }
    }

    @SuppressWarnings("deprecation")
    class ExitConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {

            // Uses the static preferences set in onCreate; commit writes synchronously
            // before navigation.
            Cidades.sharedpreferences.edit().clear().commit();
            dialog.dismiss();
            // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing Cidades are cleared.
            // Cidades reads "SAIR" in onResume and finishes, so the user is not left on that
            // screen.
            final Intent intent = new Intent(CarViewItens.this, Cidades.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("SAIR", true);
            startActivity(intent);
            CarViewItens.this.finish();
        }
    }

    @SuppressWarnings("deprecation")
    class ExitCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    /**
     * Same destination as onBackPressed: MainActivity is opened and this activity closes.
     */
    class BackMenuItemListener implements MenuItem.OnMenuItemClickListener {

        @Override
        public boolean onMenuItemClick(final MenuItem item) {

            startActivity(new Intent(CarViewItens.this, MainActivity.class));
            finish();
            return true;
        }
    }
}
