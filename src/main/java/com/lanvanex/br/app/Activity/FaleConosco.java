/*
 * Shows a contact form screen whose title, toolbar color, description and button text come from
 * CrudDatabase, with a navigation drawer that leads to the app's other screens. onCreate reads
 * those texts from the database and wires the toolbar, drawer and input layouts. EnviarEmail(View)
 * checks name, message and e-mail in that order and passes valid input to EnviarEmail(String...),
 * which clears the form and opens an e-mail app chooser. The logout item goes through
 * ConfirmarSaida, whose dialog clears the static Cidades.sharedpreferences and returns to Cidades.
 * Back and the toolbar back item both lead to MainActivity.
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
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.R;

import java.util.List;

public class FaleConosco extends AppCompatActivity {

    public NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private Button btnEnviar;
    /**
     * Created in onCreate. ConfirmarSaida reads the exit dialog texts through it, so it must exist
     * before the drawer's logout item is used.
     */
    CrudDatabase bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fale_conosco);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);
        // Pads the toolbar top by the status bar height so its content starts below the status
        // bar. With a 24dp status bar at density 3.0, this adds 72 px.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        btnEnviar = (Button) findViewById(R.id.btnEnviar);
        btnEnviar.setBackgroundColor(Color.RED);
        bd = new CrudDatabase(getApplicationContext());
        // Set here too: a screen restored in a new process runs no Cidades.onCreate first.
        Cidades.sharedpreferences = getSharedPreferences("PreferenciasUsuario", Context.MODE_PRIVATE);
        // Must hold at least four entries: title, toolbar color, description text and button
        // label, read at indexes 0 to 3 below. With fewer entries, get throws
        // IndexOutOfBoundsException.
        List<String> tela = bd.lerTelaFaleConosco();
        getSupportActionBar().setTitle(tela.get(0));
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything else, so the stored value must use one of those
        // forms.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(tela.get(1))));
        ActionBar actionBar = getSupportActionBar();
        // The menu icon replaces the up arrow. Tapping it reaches onOptionsItemSelected, which
        // opens the drawer.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        actionBar.setDisplayHomeAsUpEnabled(true);
        navigationView = (NavigationView) findViewById(R.id.nav_viewDrawer);
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }
        TextView descFaleConosco = (TextView) findViewById(R.id.descFaleConosco);
        descFaleConosco.setText(tela.get(2));
        btnEnviar.setText(tela.get(3));
        TextInputLayout age_layout = (TextInputLayout) findViewById(R.id.ageLayout);
        // Validation in EnviarEmail calls setError on the EditTexts themselves. These layouts keep
        // their own error line disabled.
        age_layout.setErrorEnabled(false);
        TextInputLayout lname_layout = (TextInputLayout) findViewById(R.id.lNameLayout);
        lname_layout.setErrorEnabled(false);
        TextInputLayout fname_layout = (TextInputLayout) findViewById(R.id.fNameLayout);
        fname_layout.setErrorEnabled(false);
        // Moves the drawer view to the end of the DrawerLayout's child order, so it draws and
        // takes touches above the content. requestLayout then lays out the reordered children
        // again.
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        ButterKnife.bind(this);
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new DrawerItemSelectedListener());
    }

    /**
     * Each navigation target starts with CLEAR_TOP | NEW_TASK, and this screen finishes so it is
     * not kept behind the new one. nav_sair only shows the confirmation dialog and leaves this
     * screen open. Any other id just closes the drawer.
     */
    class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();
            switch (menuItem.getItemId()) {
                case R.id.nav_home:
                    startActivity(new Intent(FaleConosco.this, Cidades.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_gridview:
                    startActivity(new Intent(FaleConosco.this, MainActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_recyclerview:
                    startActivity(new Intent(FaleConosco.this, QueroAnunciar.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    finish();
                    break;
                case R.id.nav_sair:
                    ConfirmarSaida(FaleConosco.this);
                default:
                    break;
            }
            // Returning true shows the tapped item as selected.
            return true;
        }
    }


    /**
     * Does not call super, so the default back behavior never runs. Back always opens MainActivity
     * and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(FaleConosco.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item that reaches here opens the drawer, including the home indicator. The
        // back item never reaches here, because its own click listener returns true first.
        drawerLayout.openDrawer(GravityCompat.START);
        navigationView.bringToFront();
        drawerLayout.requestLayout();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);
        // The menu resource is shared between screens. Here the back item is made visible and
        // given its own listener.
        MenuItem back = menu.findItem(R.id.back);
        back.setVisible(true);
        menu.findItem(R.id.back).setOnMenuItemClickListener(new BackMenuItemListener());
        return true;
    }

    class BackMenuItemListener implements MenuItem.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            startActivity(new Intent(FaleConosco.this, MainActivity.class));
            finish();
            return true;
        }
    }

    /**
     * popuDb must hold at least four strings: title, message, positive label and negative label,
     * at indexes 0 to 3.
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
     * Runs on the positive button. commit() writes the cleared preferences synchronously, before
     * the dialog closes and Cidades starts.
     */
    class SairConfirmListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            //removendo dados do shared preferencies
            Cidades.sharedpreferences.edit().clear().commit();
            dialog.dismiss();
            Intent intent = new Intent(FaleConosco.this, Cidades.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // setFlags replaces the earlier value, so the intent is sent with
            // FLAG_ACTIVITY_CLEAR_TOP alone.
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

    /**
     * Looks up the platform dimension resource by name. getIdentifier returns 0 when it is absent;
     * the method then returns 0 and no padding is added.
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
     * Checks the fields in a fixed order and stops at the first problem, so only one error shows
     * at a time. For example, with a name typed and the message empty, only the message field gets
     * an error and focus. Input reaches the sending overload only when all three fields are filled
     * and the e-mail matches Patterns.EMAIL_ADDRESS.
     */
    public void EnviarEmail(View v) {
        EditText Nome = (EditText) findViewById(R.id.Nome);
        EditText msg = (EditText) findViewById(R.id.mensagem);
        EditText emailContato = (EditText) findViewById(R.id.Email);

        if (TextUtils.isEmpty(Nome.getText().toString())) {
            Nome.setError("Informe seu nome");
            // The view is made focusable first because requestFocus does nothing on a view that
            // cannot take focus.
            Nome.setFocusable(true);
            Nome.requestFocus();
        } else if (TextUtils.isEmpty(msg.getText().toString())) {
            msg.setError("Deixe sua mensagem");
            msg.setFocusable(true);
            msg.requestFocus();
        } else if (TextUtils.isEmpty(emailContato.getText().toString())) {
            emailContato.setError("Informe seu e-mail");
            emailContato.setFocusable(true);
            emailContato.requestFocus();
        } else if (Patterns.EMAIL_ADDRESS.matcher(emailContato.getText()).matches()) {
            EnviarEmail("Fale Conosco - GuiaApp", Nome.getText().toString(), emailContato.getText().toString(), msg.getText().toString());

        } else {
            emailContato.setError("Informe um e-mail válido");
            emailContato.setFocusable(true);
            emailContato.requestFocus();
        }
    }

    /**
     * Builds an ACTION_SEND intent with a fixed recipient, the given subject and an HTML-formatted
     * body listing name, e-mail and message. It then clears the form and opens a chooser.
     */
    public void EnviarEmail(String Subject, String nome, String emailContato,
                            String Message) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@guiaapp.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, Subject);
        // Html.fromHtml turns the markup into styled text, so the bold labels and line breaks
        // reach apps that read EXTRA_TEXT as a CharSequence. The three values are placed into the
        // markup exactly as given.
        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<font size='1' align='justify'>" + "<b>" + "Contato via GuiaApp!" + "</b>" + "</font>" + "<br>" + "<br>" + "<b>" + "Nome: " + "</b>" + nome + "<br>" + "<b>" + "E-mail: " + "</b>" + emailContato + "<br>" + "<b>" + "Mensagem: " + "</b>" + Message));

        // The message/rfc822 type limits the matching apps to those that handle e-mail.
        email.setType("message/rfc822");

        EditText Nome = (EditText) findViewById(R.id.Nome);
        EditText msg = (EditText) findViewById(R.id.mensagem);
        EditText Email = (EditText) findViewById(R.id.Email);

        // The fields are emptied before the chooser opens, so the form is blank when the user
        // returns, even if no app is chosen.
        Nome.setText("");
        msg.setText("");
        Email.setText("");

        // createChooser shows the app list every time instead of using a saved default app.
        startActivity(Intent.createChooser(email, "Escolha o seu aplicativo de email"));
    }
}
