/*
 * Shows the category screen: a ViewPager filled by SampleFragmentPagerAdapter under a toolbar
 * colored from CrudDatabase, with a navigation drawer to the other screens. onCreate sets up the
 * toolbar and drawer and assigns the shared static Cidades.sharedpreferences, which the logout
 * confirmation later clears. It then attaches the pager adapter. Back, the toolbar back item and
 * the drawer home item all lead to Cidades.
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

import com.lanvanex.br.app.Adapters.SampleFragmentPagerAdapter;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    private DrawerLayout drawerLayout;
    CrudDatabase bd;
    /**
     * onCreate assigns this directly from R.id.pager, and initializeViewPager depends on that
     * assignment.
     */
    @Bind(R.id.main_toolbar)
    ViewPager viewPager;

    public NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        setSupportActionBar(toolbar);
        // Pads the toolbar by the status bar height. At density 2.0 with a 24dp status bar, this
        // adds 48 px.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        bd = new CrudDatabase(getApplicationContext());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Only index 1, the toolbar color, is used here. It must be a string that Color.parseColor
        // accepts, or the call throws.
        List<String> tela = bd.lerTelaCategorias();
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(tela.get(1))));
        // Assigns the static field shared with Cidades and the other screens. The logout dialog
        // clears it, so it must be set before ConfirmarSaida can run.
        Cidades.sharedpreferences = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);

        navigationView = (NavigationView) findViewById(R.id.nav_viewDrawer);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        // Reorders the drawer to draw and take touches above the pager, then lays the children out
        // again.
        navigationView.bringToFront();
        drawerLayout.requestLayout();

        // Runs last, after viewPager was found earlier in onCreate.
        initializeViewPager();
    }


    /**
     * Returns 0 when the platform has no status_bar_height resource, which leaves the toolbar
     * unpadded.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        // The shared menu hides or shows this item per screen. Here it is shown and given the
        // listener that returns to Cidades.
        MenuItem back = menu.findItem(R.id.back);
        back.setVisible(true);
        menu.findItem(R.id.back).setOnMenuItemClickListener(new BackMenuItemListener());
        return true;
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener());
    }

    /**
     * There is no case for nav_gridview, so that item only closes the drawer. nav_sair opens the
     * confirmation dialog and keeps this screen. The other cases start their target with CLEAR_TOP
     * | NEW_TASK and finish.
     */
    class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    startActivity(new Intent(MainActivity.this, Cidades.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_recyclerview:
                    startActivity(new Intent(MainActivity.this, QueroAnunciar.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_faleconosco:
                    startActivity(new Intent(MainActivity.this, FaleConosco.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_sair:
                    ConfirmarSaida(MainActivity.this);
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Skips super, so back always opens Cidades and closes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MainActivity.this, Cidades.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    /**
     * Any options item that reaches here opens the drawer. The back item is consumed earlier by
     * its own listener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        drawerLayout.openDrawer(GravityCompat.START);
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }


    class BackMenuItemListener implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            startActivity(new Intent(MainActivity.this, Cidades.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
            return true;
        }
    }

    private void initializeViewPager() {
        // The adapter receives the fragment manager and this activity. FragmentPagerAdapter keeps
        // the fragments it creates in that manager as pages change.
        FragmentPagerAdapter adapter = new SampleFragmentPagerAdapter(getSupportFragmentManager(), MainActivity.this);
        viewPager.setAdapter(adapter);
    }

    /**
     * Dialog texts come from CrudDatabase at indexes 0 to 3: title, message, positive label and
     * negative label.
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
     * Clears every entry in the shared preferences with a synchronous commit, then returns to
     * Cidades with SAIR set to true.
     */
    class SairConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Cidades.sharedpreferences.edit().clear().commit();
            dialog.dismiss();
            Intent intent = new Intent(MainActivity.this, Cidades.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // This setFlags replaces the flags set on the line above, so only
            // FLAG_ACTIVITY_CLEAR_TOP is sent.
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

    private void Popup() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Guia");
        builder.setMessage("Item ainda não implementado.");
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
