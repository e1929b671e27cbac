/*
 * Tests navigation from the city list through categories, options and the client summary, plus the
 * drawer, the toolbar back item and the exit dialog. Each test starts from Apoio.sincronizar or
 * Apoio.abrirResumoClientes, which leave the tables filled from the server started from
 * stubs/dados.json. Screens pass what the user picked along two routes. One is the static
 * Cidades.sharedpreferences (colorBar and the idCidadeEscolha, idCategoriaEscolha, idOpcaoEscolha
 * ids). The other is intent extras (title and colorBar). Taps go through Apoio.clicar and
 * Apoio.tocar. Each started screen is checked with getNextStartedActivity or opened for real with
 * Apoio.abrirProxima.
 */
package com.lanvanex.br.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanex.br.app.Activity.Cidades;
import com.lanvanex.br.app.Activity.ConteudoCategoriaActivity;
import com.lanvanex.br.app.Activity.FaleConosco;
import com.lanvanex.br.app.Activity.MainActivity;
import com.lanvanex.br.app.Activity.QueroAnunciar;
import com.lanvanex.br.app.Activity.ResumoClienteOnline;
import com.lanvanex.br.app.Activity.ResumoClientes;
import com.lanvanex.br.app.Adapters.ResumoClientesAdapter;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.model.ItemObjectResumoClientes;
import com.lanvanex.br.stubs.ServidorGetDados;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** Cities, categories, options and clients, reached from the launcher; the drawer and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class NavegacaoTest {

    private ServidorGetDados servidor;

    @Before
    public void iniciarServidor() throws Exception {
        servidor = Apoio.servidor(new File("stubs/dados.json"));
    }

    @After
    public void pararServidor() {
        servidor.parar();
    }

    /**
     * Assumes the bar's background is a plain ColorDrawable; any other background makes the cast
     * fail and the test error out.
     */
    private static int corDaBarra(View toolbar) {
        return ((ColorDrawable) toolbar.getBackground()).getColor();
    }

    /**
     * Reads one labelled field inside a list row, by view id.
     */
    private static String texto(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void cidadeTocadaGuardaAEscolhaEAbreAsCategorias() throws Exception {
        Cidades cidades = Apoio.sincronizar();
        assertEquals("ESCOLHA A CIDADE", cidades.getSupportActionBar().getTitle());
        // Before a city is picked, the bar uses #75b3f1.
        assertEquals(Color.parseColor("#75b3f1"), corDaBarra(cidades.findViewById(R.id.toolbar)));
        assertEquals(2, ((RecyclerView) cidades.findViewById(R.id.cidades_view)).getAdapter().getItemCount());

        // Tapping the second city stores its color and id 2 in the shared preferences before
        // MainActivity starts.
        Apoio.clicar(Apoio.item(cidades, R.id.cidades_view, 1));
        assertEquals(MainActivity.class.getName(), shadowOf(cidades).getNextStartedActivity().getComponent().getClassName());
        assertEquals("#e06718", Cidades.sharedpreferences.getString("colorBar", ""));
        assertEquals(2, Cidades.sharedpreferences.getInt("idCidadeEscolha", 0));
    }

    @Test
    public void cidadeSemCategoriasMostraOAviso() throws Exception {
        Cidades cidades = Apoio.sincronizar();
        // With the Categorias table emptied, the first city has nothing to show, so the tap warns
        // and starts no screen.
        new CrudDatabase(cidades).apagarRegistro("Categorias", null);
        Apoio.clicar(Apoio.item(cidades, R.id.cidades_view, 0));
        assertEquals("Ops! Esta cidade ainda não possui categorias.", Apoio.mensagem());
        assertNull(shadowOf(cidades).getNextStartedActivity());
    }

    @Test
    public void categoriaTocadaAbreSuasOpcoesOuAvisaQueNaoHa() throws Exception {
        Cidades cidades = Apoio.sincronizar();
        Apoio.clicar(Apoio.item(cidades, R.id.cidades_view, 0));
        MainActivity main = Apoio.abrirProxima(cidades);
        RecyclerView grade = (RecyclerView) main.findViewById(R.id.categoriasRecycleView);
        assertEquals(3, grade.getAdapter().getItemCount());
        // The toolbar is the grid's first sibling, reached through the grid's parent.
        assertEquals(Color.parseColor("#75b3f1"), corDaBarra(((ViewGroup) grade.getParent()).getChildAt(0)));

        // The third category has no options, so tapping it only shows the warning.
        Apoio.tocar(grade, 2);
        assertEquals("Ops! Esta categoria ainda não possui opções.", Apoio.mensagem());
        assertNull(shadowOf(main).getNextStartedActivity());

        // The first category opens its options with the title and bar color as extras, and stores
        // category id 1.
        Apoio.tocar(grade, 0);
        Intent opcoes = shadowOf(main).getNextStartedActivity();
        assertEquals(ConteudoCategoriaActivity.class.getName(), opcoes.getComponent().getClassName());
        assertEquals("Alimentação", opcoes.getStringExtra("title"));
        assertEquals("#c0392b", opcoes.getStringExtra("colorBar"));
        assertEquals(1, Cidades.sharedpreferences.getInt("idCategoriaEscolha", 0));

        // Only the first holder is bound, so a drawable on the second would mean both holders
        // share one cover view.
        RecyclerView.Adapter capas = grade.getAdapter(); // each holder gets its own cover
        RecyclerView.ViewHolder primeira = capas.createViewHolder(grade, 0), segunda = capas.createViewHolder(grade, 1);
        capas.bindViewHolder(primeira, 0);
        assertNotNull(((ImageView) primeira.itemView.findViewById(R.id.cover_iv)).getDrawable());
        assertNull(((ImageView) segunda.itemView.findViewById(R.id.cover_iv)).getDrawable());
    }

    @Test
    public void opcaoTocadaAbreSeusClientesOuAvisaQueNaoHa() throws Exception {
        Cidades cidades = Apoio.sincronizar();
        Apoio.clicar(Apoio.item(cidades, R.id.cidades_view, 0));
        MainActivity main = Apoio.abrirProxima(cidades);
        Apoio.tocar((RecyclerView) main.findViewById(R.id.categoriasRecycleView), 0);
        ConteudoCategoriaActivity opcoes = Apoio.abrirProxima(main);
        RecyclerView grade = (RecyclerView) opcoes.findViewById(R.id.categoriasRecycleView);
        assertEquals(3, grade.getAdapter().getItemCount());
        // The options screen shows the passed title in upper case: "Alimentação" becomes
        // "ALIMENTAÇÃO".
        assertEquals("ALIMENTAÇÃO", opcoes.getSupportActionBar().getTitle());

        Apoio.tocar(grade, 2);
        assertEquals("Ops! Este item ainda não possui clientes.", Apoio.mensagem());

        Apoio.tocar(grade, 0);
        Intent clientes = shadowOf(opcoes).getNextStartedActivity();
        assertEquals(ResumoClientes.class.getName(), clientes.getComponent().getClassName());
        assertEquals("Pizzarias", clientes.getStringExtra("title"));
        // Pizzarias is the first option and is stored as id 10; the third option has no clients.
        assertEquals(10, Cidades.sharedpreferences.getInt("idOpcaoEscolha", 0));
    }

    @Test
    public void clientesMostramNomeTelefonesEnderecoELigam() throws Exception {
        ResumoClientes resumo = Apoio.abrirResumoClientes();
        assertEquals("PIZZARIAS", resumo.getSupportActionBar().getTitle());
        View bella = Apoio.item(resumo, R.id.cidades_view, 0), forno = Apoio.item(resumo, R.id.cidades_view, 1);
        assertEquals("Pizzaria Bella", texto(bella, R.id.nomeEstabelecimento));
        assertEquals("(11) 3333-1000", texto(bella, R.id.telefoneEstabelecimento));
        assertEquals("(11) 99999-1000", texto(bella, R.id.telefoneEstabelecimentomore));
        assertEquals("Rua das Flores, 10", texto(bella, R.id.enderecoEstabelecimento));
        assertEquals("(11) 3333-2001", texto(forno, R.id.telefoneEstabelecimentomore));
        assertEquals("Av. Central, 200", texto(forno, R.id.enderecoEstabelecimento));

        Apoio.clicar(bella.findViewById(R.id.telefoneEstabelecimentomore));
        Intent chamada = shadowOf(resumo).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, chamada.getAction());
        // The dialled number keeps only digits: "(11) 99999-1000" becomes tel:11999991000.
        assertEquals("tel:11999991000", chamada.getDataString());

        Apoio.clicar(forno.findViewById(R.id.telefoneEstabelecimento));
        // On the second row, the first phone field dials the first phone, (11) 3333-2000.
        assertEquals("tel:1133332000", shadowOf(resumo).getNextStartedActivity().getDataString());

        // Row A carries two phones joined by '/', and row B carries one.
        ResumoClientesAdapter linhas = new ResumoClientesAdapter(resumo, Arrays.asList(
                new ItemObjectResumoClientes("A", "", "", "(11) 1111-1111/(11) 2222-2222", "Rua A", 1),
                new ItemObjectResumoClientes("B", "", "", "(11) 3333-3333", "Rua B", 2)));
        ResumoClientesAdapter.RecyclerViewHoldersResumoClientes linha = linhas.createViewHolder((ViewGroup) bella.getParent(), 0);
        linhas.bindViewHolder(linha, 0);
        linhas.bindViewHolder(linha, 1); // the recycled row shows one phone only
        assertEquals(View.GONE, linha.telefoneEstabelecimentomore.getVisibility());

        // With CALL_PHONE denied, tapping a phone asks for the permission instead of starting a
        // call.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        Apoio.clicar(bella.findViewById(R.id.telefoneEstabelecimento));
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(resumo).getNextStartedActivity().getAction()));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(resumo).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void lerMaisBuscaOPerfilOuAvisaDaFalhaOuDaFaltaDeConexao() throws Exception {
        ResumoClientes resumo = Apoio.abrirResumoClientes();
        // With the server up, "read more" on row 0 fetches the profile and opens
        // ResumoClienteOnline.
        Apoio.lerMais(resumo, 0);
        assertEquals(ResumoClienteOnline.class.getName(), shadowOf(resumo).getNextStartedActivity().getComponent().getClassName());

        servidor.parar();
        Apoio.clicar(Apoio.item(resumo, R.id.cidades_view, 1));
        // The profile fetch runs asynchronously, so the test waits until the error AlertDialog
        // appears.
        Apoio.esperar(() -> Apoio.dialogoAberto() instanceof AlertDialog);
        assertEquals("Não foi possivel acessar as informações do cliente! :(", Apoio.mensagem());

        shadowOf((ConnectivityManager) resumo.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Without an active network, the button only shows a toast and starts nothing.
        Apoio.clicar(Apoio.item(resumo, R.id.cidades_view, 0).findViewById(R.id.btnLerMais));
        assertEquals("Ops, não identificamos conexãoo com a internet!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(resumo).getNextStartedActivity());
    }

    @Test
    public void itensDoDrawerVoltarEBackLevamAsTelasDoSwitch() throws Exception {
        ResumoClientes resumo = Apoio.abrirResumoClientes();
        Intent aberta = resumo.getIntent();
        // Two arrays run in parallel: drawer item i must open screen i.
        int[] itens = {R.id.nav_home, R.id.nav_gridview, R.id.nav_recyclerview, R.id.nav_faleconosco};
        Class<?>[] telas = {Cidades.class, MainActivity.class, QueroAnunciar.class, FaleConosco.class};
        for (int i = 0; i < itens.length; i++) {
            // A fresh screen is built from the same intent for every item, because each item
            // finishes the screen it runs on.
            ResumoClientes tela = Robolectric.buildActivity(ResumoClientes.class, aberta).setup().get();
            ((NavigationView) tela.findViewById(R.id.nav_viewDrawer)).getMenu().performIdentifierAction(itens[i], 0);
            assertEquals(telas[i].getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
            assertTrue(tela.isFinishing());
        }

        // Both the toolbar back item and the system back key return to the options screen.
        ResumoClientes tela = Robolectric.buildActivity(ResumoClientes.class, aberta).setup().get();
        ((Toolbar) tela.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.back, 0);
        assertEquals(ConteudoCategoriaActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
        tela = Robolectric.buildActivity(ResumoClientes.class, aberta).setup().get();
        tela.onBackPressed();
        assertEquals(ConteudoCategoriaActivity.class.getName(), shadowOf(tela).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sairPedeConfirmacaoLimpaAsEscolhasEFechaCidades() throws Exception {
        Cidades cidades = Apoio.sincronizar();
        Apoio.clicar(Apoio.item(cidades, R.id.cidades_view, 0));
        MainActivity main = Apoio.abrirProxima(cidades);
        ((NavigationView) main.findViewById(R.id.nav_viewDrawer)).getMenu().performIdentifierAction(R.id.nav_sair, 0);
        // The exit item only shows a confirmation dialog; the screen stays open until the user
        // answers.
        AlertDialog dialogo = (AlertDialog) Apoio.dialogoAberto();
        assertEquals("Axô", shadowOf(dialogo).getTitle());
        assertEquals("Deseja realmente sair?", Apoio.mensagem());
        assertEquals("Não", dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertFalse(main.isFinishing());

        // Confirming clears the chosen city, starts Cidades with SAIR set to true, and finishes
        // this screen. The peek leaves that intent queued for abrirProxima.
        Apoio.clicar(dialogo.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(Cidades.sharedpreferences.contains("idCidadeEscolha"));
        Intent volta = shadowOf(main).peekNextStartedActivity();
        assertTrue(volta.getBooleanExtra("SAIR", false));
        assertTrue(main.isFinishing());
        Cidades fim = Apoio.abrirProxima(main);
        // Cidades opened with SAIR set to true finishes itself at once.
        assertTrue(fim.isFinishing());

        Cidades.sharedpreferences = null; // a new process restores the options screen directly
        // Built with no intent and no static preferences, the screen must still handle the exit
        // confirmation and finish.
        ConteudoCategoriaActivity restaurada = Robolectric.buildActivity(ConteudoCategoriaActivity.class).setup().get();
        ((NavigationView) restaurada.findViewById(R.id.nav_viewDrawer)).getMenu().performIdentifierAction(R.id.nav_sair, 0);
        Apoio.clicar(((AlertDialog) Apoio.dialogoAberto()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(restaurada.isFinishing());
    }
}
