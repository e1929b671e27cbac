/*
 * Robolectric tests that move through the app as a user does. A local stub server, reached through
 * the JVM HTTP proxy, serves stubs/dados.json. Apoio.sincronizar performs the first start, the
 * first city opens MainActivity, and a drawer item opens QueroAnunciar or FaleConosco. The tests
 * check titles and cards, the connection check before a card opens, the e-mail chooser each form
 * starts, cleared fields after a send, and the message for the first missing or invalid field.
 */
package com.lanvanex.br.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvanex.br.app.Activity.Cidades;
import com.lanvanex.br.app.Activity.FaleConosco;
import com.lanvanex.br.app.Activity.MainActivity;
import com.lanvanex.br.app.Activity.QueroAnunciar;
import com.lanvanex.br.app.Activity.QueroAnunciar_Item;
import com.lanvanex.br.stubs.ServidorGetDados;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Quero anunciar, its card form, and Fale conosco, each opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AnunciarTest {

    private ServidorGetDados servidor;

    @Before
    public void iniciarServidor() throws Exception {
        // A new server is started before each test on the same data file.
        servidor = Apoio.servidor(new File("stubs/dados.json"));
    }

    @After
    public void pararServidor() {
        // Stopping the server after each test releases its port for the next one.
        servidor.parar();
    }

    /** The screen that an item of MainActivity's drawer opens. */
    private static <T extends android.app.Activity> T peloDrawer(int item) throws Exception {
        // Syncs, taps the first city, builds the MainActivity it started, and fires the drawer
        // item as a tap would. The result is cast unchecked inside Apoio.abrirProxima, so the
        // caller's variable type must match the activity really started, or a ClassCastException
        // follows.
        Cidades cidades = Apoio.sincronizar();
        Apoio.clicar(Apoio.item(cidades, R.id.cidades_view, 0));
        MainActivity main = Apoio.abrirProxima(cidades);
        ((NavigationView) main.findViewById(R.id.nav_viewDrawer)).getMenu().performIdentifierAction(item, 0);
        return Apoio.abrirProxima(main);
    }

    private static QueroAnunciar_Item cartao() throws Exception {
        // Taps the picture on card 1. The first test shows this starts QueroAnunciar_Item with
        // tipoPesquisa set to "lupa".
        QueroAnunciar anunciar = peloDrawer(R.id.nav_recyclerview);
        Apoio.clicar(Apoio.item(anunciar, R.id.anunciar_view, 1).findViewById(R.id.imganunciar));
        return Apoio.abrirProxima(anunciar);
    }

    /** Opens the card's form, types the fields (name, message, e-mail, phone) and taps Enviar. */
    private static void enviarCartao(QueroAnunciar_Item item, String... campos) {
        // The form is a dialog opened by the card's btnComecarAgora button, not part of the
        // screen.
        Apoio.clicar(Apoio.item(item, R.id.anunciar_view, 0).findViewById(R.id.btnComecarAgora));
        AlertDialog form = (AlertDialog) Apoio.dialogoAberto();
        assertEquals("Quero Anunciar", shadowOf(form).getTitle());
        // campos must hold at least four values, in the order of these ids; any value after the
        // fourth, such as a case's expected message, is ignored here.
        int[] ids = {R.id.Nome, R.id.mensagem, R.id.Email, R.id.Telefone};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(campos[i]);
        }
        // Apoio.clicar idles the main looper, so the handlers posted by the positive button run
        // before the caller checks anything.
        Apoio.clicar(form.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static String texto(android.app.Activity tela, int id) {
        // Reads a TextView's current text as a String.
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void queroAnunciarMostraOsCartoesEAbreOEscolhidoQuandoConectado() throws Exception {
        QueroAnunciar anunciar = peloDrawer(R.id.nav_recyclerview);
        assertEquals("QUERO ANUNCIAR", anunciar.getSupportActionBar().getTitle());
        // The list has four cards, and the one at position 1 shows the lupa drawable.
        assertEquals(4, ((RecyclerView) anunciar.findViewById(R.id.anunciar_view)).getAdapter().getItemCount());
        ImageView foto = (ImageView) Apoio.item(anunciar, R.id.anunciar_view, 1).findViewById(R.id.imganunciar);
        assertEquals(R.drawable.lupa, shadowOf(foto.getDrawable()).getCreatedFromResId());

        Apoio.clicar(foto);
        // getNextStartedActivity removes the intent it returns. That is why the later assertNull
        // sees only what the offline tap started.
        Intent item = shadowOf(anunciar).getNextStartedActivity();
        assertEquals(QueroAnunciar_Item.class.getName(), item.getComponent().getClassName());
        assertEquals("lupa", item.getStringExtra("tipoPesquisa"));

        // With no active network, the same tap shows the no-connection toast and starts nothing.
        shadowOf((ConnectivityManager) anunciar.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Apoio.clicar(foto);
        assertEquals("Ops, não identificamos conexão com a internet!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(anunciar).getNextStartedActivity());
    }

    @Test
    public void cartaoEnviaOFormularioPorEmailELimpaOs() throws Exception {
        QueroAnunciar_Item item = cartao();
        // The card screen lists a single card.
        assertEquals(1, ((RecyclerView) item.findViewById(R.id.anunciar_view)).getAdapter().getItemCount());
        ImageView foto = (ImageView) Apoio.item(item, R.id.anunciar_view, 0).findViewById(R.id.imganunciar);
        assertEquals(R.drawable.lupa_site, shadowOf(foto.getDrawable()).getCreatedFromResId());

        enviarCartao(item, "Ana", "Quero anunciar", "ana@exemplo.example", "11 99999-0000");
        // The send starts ACTION_CHOOSER with the e-mail intent in EXTRA_INTENT. The checks read
        // its first recipient and look for the phone line in its body.
        Intent escolha = shadowOf(item).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contato@cidadeapp.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Telefone: 11 99999-0000"));

        // Reopening the form shows empty name and e-mail fields, which proves the send cleared
        // them.
        Apoio.clicar(Apoio.item(item, R.id.anunciar_view, 0).findViewById(R.id.btnComecarAgora));
        AlertDialog deNovo = (AlertDialog) Apoio.dialogoAberto();
        assertEquals("", ((EditText) deNovo.findViewById(R.id.Nome)).getText().toString());
        assertEquals("", ((EditText) deNovo.findViewById(R.id.Email)).getText().toString());

        deNovo.cancel(); // closed by Back: the form opens again all the same
        Apoio.clicar(Apoio.item(item, R.id.anunciar_view, 0).findViewById(R.id.btnComecarAgora));
        assertTrue(((AlertDialog) Apoio.dialogoAberto()).findViewById(R.id.Nome).isShown());
    }

    @Test
    public void formularioDoCartaoAvisaOPrimeiroCampoQueFalta() throws Exception {
        QueroAnunciar_Item item = cartao();
        // Each row holds four field values and the expected message. The first four rows fill one
        // more field each time, so the message names the first empty field: name, then message,
        // then e-mail, then phone. The last row fills all four but gives an e-mail with no domain,
        // which yields the format message.
        String[][] casos = {
                {"", "", "", "", "Informe seu nome"},
                {"Ana", "", "", "", "Deixe sua mensagem"},
                {"Ana", "Oi", "", "", "Informe seu e-mail"},
                {"Ana", "Oi", "ana@exemplo.example", "", "Informe seu telefone"},
                {"Ana", "Oi", "ana@", "1199", "Informe um e-mail válido"}};
        for (String[] caso : casos) {
            enviarCartao(item, caso);
            assertEquals(caso[4], Apoio.mensagem());
            // The message dialog's positive button closes it before the next case is sent.
            Apoio.clicar(((AlertDialog) Apoio.dialogoAberto()).getButton(AlertDialog.BUTTON_POSITIVE));
        }
        // None of the failing cases starts the e-mail chooser.
        assertNull(shadowOf(item).getNextStartedActivity());
    }

    @Test
    public void faleConoscoEnviaOFormularioPorEmailELimpaOs() throws Exception {
        FaleConosco fale = peloDrawer(R.id.nav_faleconosco);
        assertEquals("FALE CONOSCO", fale.getSupportActionBar().getTitle());
        assertEquals("Informe seus dados que responderemos o mais breve possível!", texto(fale, R.id.descFaleConosco));
        assertEquals("Enviar", texto(fale, R.id.btnEnviar));

        ((EditText) fale.findViewById(R.id.Nome)).setText("Ana");
        ((EditText) fale.findViewById(R.id.mensagem)).setText("Boa tarde");
        ((EditText) fale.findViewById(R.id.Email)).setText("ana@exemplo.example");
        // This form lives on the screen itself and has three fields, with no phone field.
        Apoio.clicar(fale.findViewById(R.id.btnEnviar));
        Intent escolha = shadowOf(fale).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("contato@guiaapp.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Mensagem: Boa tarde"));
        // The three texts are joined, so one empty result shows that every field was cleared.
        assertEquals("", texto(fale, R.id.Nome) + texto(fale, R.id.mensagem) + texto(fale, R.id.Email));
    }

    @Test
    public void faleConoscoApontaOPrimeiroCampoQueFalta() throws Exception {
        FaleConosco fale = peloDrawer(R.id.nav_faleconosco);
        // Here the error is set on the field itself. The fifth value is the index in ids of the
        // field that should carry it. For example, {"Ana","Oi","ana@"} expects "Informe um e-mail
        // válido" on index 2, which is Email, and no error on Nome or mensagem.
        String[][] casos = {
                {"", "", "", "Informe seu nome", "0"},
                {"Ana", "", "", "Deixe sua mensagem", "1"},
                {"Ana", "Oi", "", "Informe seu e-mail", "2"},
                {"Ana", "Oi", "ana@", "Informe um e-mail válido", "2"}};
        int[] ids = {R.id.Nome, R.id.mensagem, R.id.Email};
        for (String[] caso : casos) {
            for (int i = 0; i < ids.length; i++) {
                ((EditText) fale.findViewById(ids[i])).setText(caso[i]);
                ((EditText) fale.findViewById(ids[i])).setError(null);
            }
            Apoio.clicar(fale.findViewById(R.id.btnEnviar));
            for (int i = 0; i < ids.length; i++) {
                CharSequence erro = ((EditText) fale.findViewById(ids[i])).getError();
                // Only the expected field may carry the message; every other field's error must be
                // null.
                assertEquals(i == Integer.parseInt(caso[4]) ? caso[3] : null, erro == null ? null : erro.toString());
            }
        }
        // No failing case starts the e-mail chooser.
        assertNull(shadowOf(fale).getNextStartedActivity());
    }
}
