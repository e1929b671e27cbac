package com.lanvanex.br.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvanex.br.app.Activity.SplashScreen;
import com.lanvanex.br.stubs.ServidorGetDados;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/**
 * The start (README, mvn test -Piniciar): the app in its host, Robolectric, against the server
 * stand-in. Launches the launcher activity, answers the permission request with Allow, lets the
 * sync run and prints each screen reached; then starts the app again, which takes the update path.
 */
@RunWith(RobolectricTestRunner.class)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        // The app leaves cursors open; the host's reports of them would bury the screens printed here.
        CloseGuard.setEnabled(false);
        ServidorGetDados servidor = Apoio.servidor(new File("stubs/dados.json"));
        try {
            System.out.println("== Primeira abertura ==");
            SplashScreen splash = Apoio.iniciar();
            System.out.println("SplashScreen: pede as permissões "
                    + Arrays.toString(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
            System.out.println("Usuário: Permitir");
            int vistos = ShadowDialog.getShownDialogs().size();
            Apoio.responderPermissao(splash, true);
            seguir(splash, vistos);
            System.out.println("== Segunda abertura (atualização) ==");
            vistos = ShadowDialog.getShownDialogs().size();
            seguir(Apoio.iniciar(), vistos);
        } finally {
            servidor.parar();
        }
    }

    /** Waits for the splash to end, then prints the dialog it shows or the screen it opens. */
    private static void seguir(SplashScreen splash, int vistos) throws Exception {
        Apoio.esperar(() -> splash.isFinishing() || Apoio.dialogoAberto() != null);
        for (Dialog d : ShadowDialog.getShownDialogs().subList(vistos, ShadowDialog.getShownDialogs().size())) {
            if (d instanceof ProgressDialog) {
                System.out.println("SplashScreen: " + shadowOf((ProgressDialog) d).getMessage());
            }
        }
        if (!splash.isFinishing()) {
            Dialog dialogo = Apoio.dialogoAberto();
            System.out.println("SplashScreen mostra: " + shadowOf((AlertDialog) dialogo).getTitle()
                    + " - " + shadowOf((AlertDialog) dialogo).getMessage());
            return;
        }
        mostrar(Apoio.abrirProxima(splash));
    }

    private static void mostrar(Activity tela) {
        StringBuilder texto = new StringBuilder(tela.getClass().getSimpleName() + ": \""
                + ((AppCompatActivity) tela).getSupportActionBar().getTitle() + "\"");
        descrever(tela.findViewById(android.R.id.content), texto);
        System.out.println(texto);
    }

    private static void descrever(View v, StringBuilder texto) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof RecyclerView) {
            texto.append(", lista com ").append(((RecyclerView) v).getAdapter().getItemCount()).append(" itens");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texto.append(", \"").append(((TextView) v).getText()).append('"');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                descrever(((ViewGroup) v).getChildAt(i), texto);
            }
        }
    }
}
