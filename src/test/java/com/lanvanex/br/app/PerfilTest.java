/*
 * Robolectric tests that start a local ServidorGetDados on stubs/dados.json before each test, open
 * the client profile screen (ResumoClienteOnline) through the Apoio helpers, and check its text
 * fields, phone rows, call and map intents, image tiles and back navigation. One test builds
 * AdapterTelefoneOnline directly to check that a recycled row shows only the item it was last
 * bound to. Another test steps the image viewer through its next and previous buttons. Each test
 * gets its own server, which is stopped afterwards.
 */
package com.lanvanex.br.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvanex.br.app.Activity.ImageViewExample;
import com.lanvanex.br.app.Activity.ResumoClienteOnline;
import com.lanvanex.br.app.Activity.ResumoClientes;
import com.lanvanex.br.app.Adapters.AdapterTelefoneOnline;
import com.lanvanex.br.app.Class.ItemTelefoneClienteOnline;
import com.lanvanex.br.stubs.ServidorGetDados;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** The client profile fetched from the server, its phone rows and tiles, and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class PerfilTest {

    /**
     * Every image URL the app opens starts with this prefix, so the viewer test cuts it off by its
     * length to keep only the file name.
     */
    private static final String IMAGENS = "http://www.images-host.example/ConfigCode/";
    private ServidorGetDados servidor;

    @Before
    public void iniciarServidor() throws Exception {
        // All expected names, numbers and counts in these tests come from this data file.
        servidor = Apoio.servidor(new File("stubs/dados.json"));
    }

    @After
    public void pararServidor() {
        // stop(0) shuts the HttpServer down at once, so no server outlives its test.
        servidor.parar();
    }

    /** The profile of the client at that row of Centro, Alimentação, Pizzarias or Restaurantes. */
    private static ResumoClienteOnline perfil(int opcao, int cliente) throws Exception {
        ResumoClientes resumo = Apoio.abrirResumoClientes();
        // Option 0 stays on the first client list. Any other value backs out to the category list,
        // taps that row of categoriasRecycleView and opens the client list that tap starts.
        if (opcao != 0) {
            resumo.onBackPressed();
            com.lanvanex.br.app.Activity.ConteudoCategoriaActivity opcoes = Apoio.abrirProxima(resumo);
            Apoio.tocar((RecyclerView) opcoes.findViewById(R.id.categoriasRecycleView), opcao);
            resumo = Apoio.abrirProxima(opcoes);
        }
        // Acts on row cliente of the client list and returns the activity started next, which is
        // the profile.
        Apoio.lerMais(resumo, cliente);
        return Apoio.abrirProxima(resumo);
    }

    private static View campo(ResumoClienteOnline tela, int id) {
        return tela.findViewById(id);
    }

    private static View tile(ResumoClienteOnline tela, int posicao) {
        // getChildAt counts only the children the GridView currently holds, so posicao must be a
        // tile that is laid out.
        return ((GridView) tela.findViewById(R.id.gridCardapioPromocoes)).getChildAt(posicao).findViewById(R.id.picture);
    }

    @Test
    public void perfilMostraContatosTelefonesEAsImagens() throws Exception {
        ResumoClienteOnline perfil = perfil(0, 0);
        assertEquals("Pizzaria Bella", perfil.getSupportActionBar().getTitle());
        assertEquals("Pizzas no forno a lenha desde 1998.", ((TextView) campo(perfil, R.id.sobreCliente)).getText().toString());
        // One URL span means the e-mail text was turned into a link.
        assertEquals(1, ((TextView) campo(perfil, R.id.emailCliente)).getUrls().length);
        assertEquals("http://www.pizzariabella.example", ((TextView) campo(perfil, R.id.websiteCliente)).getUrls()[0].getURL());
        assertEquals(View.GONE, campo(perfil, R.id.instagramCliente).getVisibility());
        assertEquals(View.GONE, campo(perfil, R.id.twitterCliente).getVisibility());

        ViewGroup relative = (ViewGroup) campo(perfil, R.id.relative);
        // The second phone number is added to relative: child 8 carries its number and child 9 its
        // call button, while the first number stays in the layout's own telefoneEstabelecimento.
        assertEquals(10, relative.getChildCount());
        assertEquals("(11) 3333-1000", ((TextView) campo(perfil, R.id.telefoneEstabelecimento)).getText().toString());
        assertEquals("(11) 3333-1001", ((TextView) relative.getChildAt(8).findViewById(R.id.telefoneEstabelecimento)).getText().toString());
        Apoio.clicar(relative.getChildAt(9).findViewById(R.id.imgChamada));
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // intent of the latest click.
        Intent chamada = shadowOf(perfil).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, chamada.getAction());
        // The dial string keeps only the digits: "(11) 3333-1001" becomes "tel:1133331001".
        assertEquals("tel:1133331001", chamada.getDataString());
        Apoio.clicar(campo(perfil, R.id.imgChamada));
        assertEquals("tel:1133331000", shadowOf(perfil).getNextStartedActivity().getDataString());
        Apoio.clicar(campo(perfil, R.id.imgGps));
        // The address is URL-encoded into daddr: "Rua das Flores, 10" turns its spaces into %20
        // and its comma into %2C.
        assertEquals("http://maps.google.com/maps?&daddr=Rua%20das%20Flores%2C%2010", shadowOf(perfil).getNextStartedActivity().getDataString());
        // Once CALL_PHONE is denied, the same call button must not place a call. The permission
        // request is made through the static ResumoClientes.activ, not through the profile.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        Apoio.clicar(relative.getChildAt(9).findViewById(R.id.imgChamada));
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(perfil).getNextStartedActivity().getAction()));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(ResumoClientes.activ).getLastRequestedPermission().requestedPermissions[0]);

        assertEquals(2, ((GridView) campo(perfil, R.id.gridCardapioPromocoes)).getAdapter().getCount());
        // Tile 1 hands its image URL to an outside viewer with ACTION_VIEW, while tile 0 opens
        // ImageViewExample inside the app.
        Apoio.clicar(tile(perfil, 1));
        Intent imagem = shadowOf(perfil).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, imagem.getAction());
        assertEquals(IMAGENS + "cardapio_bella.png", imagem.getDataString());
        Apoio.clicar(tile(perfil, 0));
        assertEquals(ImageViewExample.class.getName(), shadowOf(perfil).getNextStartedActivity().getComponent().getClassName());

        // Back starts ResumoClientes again with a "title" extra instead of just closing the
        // profile.
        perfil.onBackPressed();
        Intent volta = shadowOf(perfil).getNextStartedActivity();
        assertEquals(ResumoClientes.class.getName(), volta.getComponent().getClassName());
        assertEquals("PIZZARIAS", volta.getStringExtra("title"));
    }

    @Test
    public void perfilSemEnderecoNemImagensEscondeOsCampos() throws Exception {
        // Client 1 has no e-mail, address or images, so those fields hide. With no second number,
        // relative keeps its 6 base children, against 10 for client 0.
        ResumoClienteOnline perfil = perfil(0, 1);
        assertEquals("Pizzaria Forno", perfil.getSupportActionBar().getTitle());
        assertEquals(View.GONE, campo(perfil, R.id.emailCliente).getVisibility());
        assertEquals(View.VISIBLE, campo(perfil, R.id.instagramCliente).getVisibility());
        assertEquals(View.GONE, campo(perfil, R.id.imgGps).getVisibility());
        assertEquals(View.GONE, campo(perfil, R.id.enderecoEstabelecimento).getVisibility());
        assertEquals(6, ((ViewGroup) campo(perfil, R.id.relative)).getChildCount());
        assertEquals(0, ((GridView) campo(perfil, R.id.gridCardapioPromocoes)).getAdapter().getCount());
    }

    @Test
    public void cadaLinhaDeTelefonesMostraOProprioItemAoSerReligada() {
        Activity tela = Robolectric.setupActivity(Activity.class);
        // The phone string joins numbers with '&'. The second item has an empty first argument,
        // and the loop below expects its GPS icon hidden.
        AdapterTelefoneOnline telefones = new AdapterTelefoneOnline(tela, Arrays.asList(
                new ItemTelefoneClienteOnline("Rua A, 1", "(11) 1111-1111&(11) 2222-2222"),
                new ItemTelefoneClienteOnline("", "(11) 3333-3333")));
        FrameLayout pai = new FrameLayout(tela);
        AdapterTelefoneOnline.RecyclerViewHoldersTelefoneCliente linha = telefones.createViewHolder(pai, 0);
        // A second holder is created but never bound; all checks read linha alone.
        telefones.createViewHolder(pai, 0);
        ViewGroup relative = (ViewGroup) linha.itemView.findViewById(R.id.relative);
        View gps = linha.itemView.findViewById(R.id.imgGps);
        int[] filhos = new int[3];
        String[] numeros = new String[3];
        // i % 2 binds the one holder to items 0, 1, 0 in turn. The counts [8, 6, 8] show that the
        // rows added for item 0's second number are removed when the holder is rebound to item 1,
        // and are not doubled when it is bound to item 0 again.
        for (int i = 0; i < 3; i++) {
            telefones.bindViewHolder(linha, i % 2);
            filhos[i] = relative.getChildCount();
            numeros[i] = ((TextView) linha.itemView.findViewById(R.id.telefoneEstabelecimento)).getText().toString();
            assertEquals(i % 2 == 0 ? View.VISIBLE : View.GONE, gps.getVisibility());
        }
        assertEquals("[8, 6, 8]", Arrays.toString(filhos));
        assertEquals("[(11) 1111-1111, (11) 3333-3333, (11) 1111-1111]", Arrays.toString(numeros));
    }

    @Test
    public void visualizadorPercorreAsImagensEmCirculo() throws Exception {
        // Option 1, client 0 is Restaurante Sabor, whose menu has three images.
        ResumoClienteOnline perfil = perfil(1, 0);
        Apoio.clicar(tile(perfil, 0));
        ImageViewExample visor = Apoio.abrirProxima(perfil);
        assertEquals("CARDÁPIO - Restaurante Sabor", visor.getSupportActionBar().getTitle());
        // Item 0 of anunciar_view holds the image and the next and previous buttons.
        View item = Apoio.item(visor, R.id.anunciar_view, 0);
        String[] vistas = new String[5];
        // 0 means no button press. The views trace as 1, then next to 2, then next to 3, then next
        // wraps to 1, then previous wraps back to 3.
        int[] botoes = {0, R.id.next_btn, R.id.next_btn, R.id.next_btn, R.id.previous_btn};
        for (int i = 0; i < botoes.length; i++) {
            if (botoes[i] != 0) {
                Apoio.clicar(item.findViewById(botoes[i]));
            }
            Apoio.clicar(item.findViewById(R.id.myimage));
            Intent ver = shadowOf(visor).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, ver.getAction());
            vistas[i] = ver.getDataString().substring(IMAGENS.length());
        }
        assertEquals("[cardapio_sabor_1.png, cardapio_sabor_2.png, cardapio_sabor_3.png, cardapio_sabor_1.png, cardapio_sabor_3.png]",
                java.util.Arrays.toString(vistas));

        visor.onBackPressed();
        // Back from the viewer starts ResumoClienteOnline anew.
        assertEquals(ResumoClienteOnline.class.getName(), shadowOf(visor).getNextStartedActivity().getComponent().getClassName());
    }
}
