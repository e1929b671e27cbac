/*
 * Tests the splash screen's start-up paths against a local HTTP server started from
 * stubs/dados.json before each test and stopped after it. Most tests launch the splash through
 * Apoio, answer or skip the storage permission request, and wait until the splash finishes or
 * shows a dialog. They then check the screen it opened, the tables read back through CrudDatabase,
 * and the sync flags kept in the getBaseDadosWebJson preferences. To reach the update, offline and
 * error paths, tests swap the served data for an edited copy, stop the server, or remove the
 * active network.
 */
package com.lanvanex.br.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanvanex.br.app.Activity.Cidades;
import com.lanvanex.br.app.Activity.SplashScreen;
import com.lanvanex.br.app.Class.CidadesDb;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.stubs.ServidorGetDados;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** SplashScreen: first start, update, offline start, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    /**
     * Reassigned before every test, so a test that stops it or swaps its data never affects the
     * next one.
     */
    private ServidorGetDados servidor;
    /**
     * The same application context the app under test uses, so preferences and the database read
     * here are the ones the splash wrote.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void iniciarServidor() throws Exception {
        servidor = Apoio.servidor(new File("stubs/dados.json"));
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    /**
     * Holds the sync state the assertions read: idBasePopulada, dtBasePopulada and
     * permissaocancelada.
     */
    private SharedPreferences base() {
        return app.getSharedPreferences("getBaseDadosWebJson", Context.MODE_PRIVATE);
    }

    /**
     * City names in the order lerCidades returns them; the assertions compare whole lists, so both
     * order and count matter.
     */
    private List<String> cidades() {
        List<String> nomes = new ArrayList<>();
        for (CidadesDb c : new CrudDatabase(app).lerCidades()) {
            nomes.add(c.getCidNome());
        }
        return nomes;
    }

    @Test
    public void primeiraAberturaPedePermissaoSincronizaEAbreCidades() throws Exception {
        SplashScreen splash = Apoio.iniciar();
        // A first start has no permission yet, so the splash's first action is asking for storage
        // access.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE",
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        Apoio.responderPermissao(splash, true);
        Apoio.esperar(() -> splash.isFinishing() || Apoio.dialogoAberto() != null);

        Cidades cidades = Apoio.abrirProxima(splash);
        assertEquals("ESCOLHA A CIDADE", cidades.getSupportActionBar().getTitle());
        // The served data yields two cities, three categories for id 1 and two clients for the
        // arguments 1, 1, 10.
        assertEquals(List.of("Centro", "Vila Nova"), cidades());
        assertEquals(3, new CrudDatabase(app).lerCategorias(1).size());
        assertEquals(2, new CrudDatabase(app).lerClientes(1, 1, 10).size());
        assertTrue(base().getBoolean("idBasePopulada", false));
        // The stored stamp must have the shape year-month-day hour:minute:second, which is the
        // format the update path sends back to compare changes.
        assertTrue(base().getString("dtBasePopulada", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The first sync queues twelve image downloads; request 0 targets the first city's image,
        // so downloads follow the city order.
        assertEquals(12, downloads.getRequestCount());
        assertEquals("file:///sdcard/GuiaLocal/Cidades/cidade_centro.png",
                shadowOf(downloads.getRequest(0)).getDestination().toString());
    }

    @Test
    public void aberturaSeguinteAplicaAsMudancasDoServidor() throws Exception {
        Apoio.sincronizar();
        // Moves the last-sync stamp back before the change stamp used below, so every edit stamped
        // with it counts as newer than the base.
        base().edit().putString("dtBasePopulada", "2026-01-01 00:00:00").commit();
        JSONObject dados = new JSONObject(new String(Files.readAllBytes(new File("stubs/dados.json").toPath()), StandardCharsets.UTF_8));
        String depois = "2026-06-01 10:00:00";
        // Marks the second city (Vila Nova) as deleted and adds city 5, so the expected list turns
        // into Centro followed by Lago Verde.
        dados.getJSONArray("cidades").getJSONObject(1).put("apagado", depois);
        dados.getJSONArray("cidades").put(new JSONObject().put("id_Cidade", 5).put("CidadeName", "Lago Verde").put("Ativo", 1)
                .put("cor_cidade", "#16a085").put("nome_imagem", "cidade_lago_verde").put("Foto", "").put("criado", depois));
        dados.getJSONArray("categorias").getJSONObject(1).put("nome_categoria", "Saúde e Bem-estar").put("alterado", depois);
        JSONArray clientes = dados.getJSONArray("clientes");
        // Deleting client index 1 drops the 10 list from two rows to one, and the copy of client
        // index 2 with id 104 appears second in the 11 list.
        clientes.getJSONObject(1).put("apagado", depois);
        clientes.put(new JSONObject(clientes.getJSONObject(2).toString()).put("id_cliente", 104)
                .put("nome_clienteApp", "Cantina Nova").put("criado", depois));
        File mudado = File.createTempFile("dados", ".json");
        Files.write(mudado.toPath(), dados.toString().getBytes(StandardCharsets.UTF_8));
        servidor.setDados(mudado);

        SplashScreen splash = Apoio.iniciar();
        Apoio.esperar(() -> splash.isFinishing() || Apoio.dialogoAberto() != null);

        assertEquals(Cidades.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(List.of("Centro", "Lago Verde"), cidades());
        assertEquals("Saúde e Bem-estar", new CrudDatabase(app).lerCategorias(1).get(1).getCatgNome());
        assertEquals(1, new CrudDatabase(app).lerClientes(1, 1, 10).size());
        assertEquals("Cantina Nova", new CrudDatabase(app).lerClientes(1, 1, 11).get(1).getNameEstabelecimento());
        // The update rewrites the stamp, so it no longer starts with the value written above.
        assertFalse(base().getString("dtBasePopulada", "").startsWith("2026-01-01"));
    }

    @Test
    public void atualizacaoQueFalhaAvisaEGuardaADataAnterior() throws Exception {
        Apoio.sincronizar();
        base().edit().putString("dtBasePopulada", "2026-01-01 00:00:00").commit();
        servidor.setDados(dadosCom("clientes", "quebrado")); // the client updates answer 500
        // The first pass fails on the 500 answers for clients. The second pass runs with the
        // server stopped, so the city request fails too. Both passes must keep the old stamp, show
        // the dialog and open nothing.
        for (int vez = 0; vez < 2; vez++) {
            SplashScreen splash = Apoio.iniciar();
            Apoio.esperar(() -> Apoio.dialogoAberto() != null);
            assertEquals("Não foi possivel atualizar os dados... Tente novamente!", Apoio.mensagem());
            assertEquals("2026-01-01 00:00:00", base().getString("dtBasePopulada", ""));
            assertNull(shadowOf(splash).getNextStartedActivity());
            servidor.parar(); // then no server at all: the city updates fail
        }
    }

    @Test
    public void aberturaOfflineMostraOQueAsTabelasGuardam() throws Exception {
        Apoio.sincronizar();
        // Clearing this static makes the splash act like a fresh process that has not synced,
        // forcing it to read the tables instead.
        SplashScreen.clientes = null; // a new process: no sync has run in it
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SplashScreen splash = Apoio.iniciar();
        // Nothing happens during the first 2900 ms; the splash finishes once the clock reaches
        // 2900 + 100 = 3000 ms, the fixed offline delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Cidades cidades = Apoio.abrirProxima(splash);
        assertEquals(2, ((android.support.v7.widget.RecyclerView) cidades.findViewById(R.id.cidades_view)).getAdapter().getItemCount());
    }

    @Test
    public void aberturaOfflineSemDadosAbreCidadesVazia() throws Exception {
        SplashScreen.clientes = null;
        // No sync ran in this test, so the permissions are granted up front and the splash goes
        // straight to the offline timer with empty tables.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Apoio.PERMISSOES);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SplashScreen splash = Apoio.iniciar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Cidades cidades = Apoio.abrirProxima(splash);
        assertEquals(0, ((android.support.v7.widget.RecyclerView) cidades.findViewById(R.id.cidades_view)).getAdapter().getItemCount());
    }

    @Test
    public void permissaoNegadaMostraOAvisoEFecha() throws Exception {
        SplashScreen splash = Apoio.iniciar();
        Apoio.responderPermissao(splash, false);
        assertEquals("Permissões negadas. Não será possível continuar!", Apoio.mensagem());
        Apoio.clicar(((android.app.AlertDialog) Apoio.dialogoAberto()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(splash.isFinishing());
        // Denying the permission also stores permaissaocancelada as true.
        assertTrue(base().getBoolean("permissaocancelada", false));
    }

    @Test
    public void permissaoJaNegadaExplicaEPedeDeNovo() throws Exception {
        // With a rationale due, the splash shows the denial dialog before any request; its OK
        // button is what asks again, and the screen stays open.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        SplashScreen splash = Apoio.iniciar();
        assertEquals("Permissões negadas. Não será possível continuar!", Apoio.mensagem());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        Apoio.clicar(((android.app.AlertDialog) Apoio.dialogoAberto()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(splash.isFinishing());
    }

    /** The stand-in's data file with one table replaced. */
    private static File dadosCom(String tabela, Object valor) throws Exception {
        // Each call starts from the untouched base file and writes a new temporary file, so a
        // replaced table never carries over between calls.
        JSONObject dados = new JSONObject(new String(Files.readAllBytes(new File("stubs/dados.json").toPath()), StandardCharsets.UTF_8));
        dados.put(tabela, valor);
        File mudado = File.createTempFile("dados", ".json");
        Files.write(mudado.toPath(), dados.toString().getBytes(StandardCharsets.UTF_8));
        return mudado;
    }

    @Test
    public void clientesQueNaoChegamMostramAtencaoSemMarcarABase() throws Exception {
        servidor.setDados(dadosCom("clientes", "quebrado")); // the client list answers 500
        SplashScreen splash = Apoio.iniciar();
        Apoio.responderPermissao(splash, true);
        Apoio.esperar(() -> Apoio.dialogoAberto() != null);
        assertEquals("Não foi possivel acessar essas informações... Tente novamente!", Apoio.mensagem());
        // The default true means this only passes if the splash wrote the flag as false.
        assertFalse(base().getBoolean("idBasePopulada", true));
    }

    @Test
    public void respostaVaziaMostraAtencao() throws Exception {
        HttpServer vazio = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        vazio.createContext("/", troca -> {
            // A length of -1 sends a 200 answer with no body, which the splash must treat as a
            // failed fetch.
            troca.sendResponseHeaders(200, -1);
            troca.close();
        });
        vazio.start();
        // The test relies on the app's HTTP requests following the http.proxyPort property;
        // pointing it at this server makes every request receive the empty answer.
        System.setProperty("http.proxyPort", String.valueOf(vazio.getAddress().getPort()));
        try {
            SplashScreen splash = Apoio.iniciar();
            Apoio.responderPermissao(splash, true);
            Apoio.esperar(() -> Apoio.dialogoAberto() != null);
            assertEquals("Não foi possivel acessar essas informações... Tente novamente!", Apoio.mensagem());
        } finally {
            vazio.stop(0);
        }
    }

    @Test
    public void servidorSemCidadesOuForaDoArMostraAtencaoELimpaAsTabelas() throws Exception {
        // An empty city list counts as a failed sync: the categories table is left empty and the
        // base is not marked as populated.
        servidor.setDados(dadosCom("cidades", new JSONArray()));
        SplashScreen splash = Apoio.iniciar();
        Apoio.responderPermissao(splash, true);
        Apoio.esperar(() -> Apoio.dialogoAberto() != null);
        assertEquals("Não foi possivel acessar essas informações... Tente novamente!", Apoio.mensagem());
        assertEquals(0, new CrudDatabase(app).lerCategorias(1).size());
        assertFalse(base().getBoolean("idBasePopulada", true));

        Apoio.clicar(((android.app.AlertDialog) Apoio.dialogoAberto()).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertTrue(splash.isFinishing());

        // Starting again with no server keeps the city table empty and shows the same warning.
        servidor.parar();
        Apoio.iniciar();
        Apoio.esperar(() -> Apoio.dialogoAberto() != null);
        assertEquals("Não foi possivel acessar essas informações... Tente novamente!", Apoio.mensagem());
        assertEquals(0, cidades().size());
    }
}
