package com.lanvanex.br.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lanvanex.br.app.Activity.Cidades;
import com.lanvanex.br.app.Activity.ConteudoCategoriaActivity;
import com.lanvanex.br.app.Activity.MainActivity;
import com.lanvanex.br.app.Activity.ResumoClientes;
import com.lanvanex.br.app.Activity.SplashScreen;
import com.lanvanex.br.stubs.ServidorGetDados;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests and the start: the server stand-in, the user's answers, waiting. */
public final class Apoio {

    public static final String[] PERMISSOES = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE};

    private Apoio() {
    }

    /** Starts the stand-in on the given data and points the JVM's HTTP proxy at it. */
    public static ServidorGetDados servidor(File dados) throws Exception {
        ServidorGetDados servidor = new ServidorGetDados(dados, new File("stubs/imagens"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.porta()));
        return servidor;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void esperar(BooleanSupplier condicao) throws InterruptedException {
        long fim = System.currentTimeMillis() + 30000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > fim) {
                throw new AssertionError("timed out; last dialog: " + ShadowDialog.getLatestDialog());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Launches the manifest's launcher activity. */
    public static SplashScreen iniciar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (SplashScreen) Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
    }

    /** The user's answer to the permission request: Allow, or Deny. */
    public static void responderPermissao(SplashScreen splash, boolean permitir) {
        if (permitir) {
            shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSOES);
        }
        shadowOf(splash).clearNextStartedActivities(); // the system's permission screen, answered here
        int resultado = permitir ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(0, PERMISSOES, new int[]{resultado, resultado, resultado});
    }

    /** The dialog on screen, if any, leaving out the progress dialogs. */
    public static Dialog dialogoAberto() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return dialogo != null && dialogo.isShowing() && !(dialogo instanceof ProgressDialog) ? dialogo : null;
    }

    /** Starts, as the system would, the activity that the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T abrirProxima(Activity origem) throws Exception {
        Intent intent = shadowOf(origem).getNextStartedActivity();
        Class<T> classe = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T tela = Robolectric.buildActivity(classe, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tela;
    }

    /** First start online: the launcher, Allow, the sync; returns the Cidades screen it opens. */
    public static Cidades sincronizar() throws Exception {
        SplashScreen splash = iniciar();
        responderPermissao(splash, true);
        esperar(() -> splash.isFinishing() || dialogoAberto() != null);
        return abrirProxima(splash);
    }

    /** From the first start to the clients of Centro, Alimentação, Pizzarias, as a user goes. */
    public static ResumoClientes abrirResumoClientes() throws Exception {
        Cidades cidades = sincronizar();
        clicar(item(cidades, R.id.cidades_view, 0));
        MainActivity categorias = abrirProxima(cidades);
        tocar((RecyclerView) categorias.findViewById(R.id.categoriasRecycleView), 0);
        ConteudoCategoriaActivity opcoes = abrirProxima(categorias);
        tocar((RecyclerView) opcoes.findViewById(R.id.categoriasRecycleView), 0);
        return abrirProxima(opcoes);
    }

    /** "Ler mais" on a client row, then the screen or dialog that the fetch ends in. */
    public static void lerMais(ResumoClientes resumo, int posicao) throws InterruptedException {
        clicar(item(resumo, R.id.cidades_view, posicao).findViewById(R.id.btnLerMais));
        esperar(() -> shadowOf(resumo).peekNextStartedActivity() != null || dialogoAberto() != null);
    }

    /** A finger's tap (down, then up) on the cell at the given adapter position. */
    public static void tocar(RecyclerView lista, int posicao) {
        View celula = lista.getLayoutManager().findViewByPosition(posicao);
        float x = celula.getLeft() + celula.getWidth() / 2f, y = celula.getTop() + celula.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        lista.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view at the given position of a laid-out list. */
    public static View item(Activity tela, int lista, int posicao) {
        return ((RecyclerView) tela.findViewById(lista)).getLayoutManager().findViewByPosition(posicao);
    }

    /** Clicks and lets the click's messages run (dialog buttons post theirs). */
    public static void clicar(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Message of the alert dialog on screen. */
    public static String mensagem() {
        return String.valueOf(shadowOf((AlertDialog) dialogoAberto()).getMessage());
    }
}
