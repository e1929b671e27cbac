/*
 * Keeps one writable SQLite handle, opened through the Database helper in the constructor, and
 * pairs read methods that turn active rows into lists with populate methods that insert rows. The
 * populate methods for cities, categories, subcategories and clients copy the static lists held on
 * SplashScreen into tables, inserting only records whose key columns are not stored yet, so they
 * must run after those lists are filled. The screen-text readers seed their table with one fixed
 * row when they find it empty, then read it back and return the column values flattened into a
 * list of strings.
 */
package com.lanvanex.br.app.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lanvanex.br.app.Activity.SplashScreen;
import com.lanvanex.br.app.Class.CardsAnunciarDb;
import com.lanvanex.br.app.Class.CategoriasDb;
import com.lanvanex.br.app.Class.CidadesDb;
import com.lanvanex.br.app.Class.OpcoesCatgDb;
import com.lanvanex.br.app.Class.ResumoClientesDb;

import java.util.ArrayList;
import java.util.List;

public class CrudDatabase {

    /**
     * Opened once per instance and shared by every method below; no method here closes it.
     */
    private SQLiteDatabase bd;

    public CrudDatabase(Context ctx) {
        // getWritableDatabase makes the helper run Database.onCreate when the database has no
        // tables yet, so the schema exists before any query in this class runs.
        bd = new Database(ctx).getWritableDatabase();
    }

    /*
        Popula clientes e cards de anuncio caso nao exista nenhum registro ativo
     */
    public void popularBaseDadosTestes() {

        // Only rows with Ativo = 1 count. A table holding only inactive clients still triggers
        // popularClientes, which then skips ids already stored; with no sync run in this process
        // there is no client list to read, and nothing is added.
        Cursor cursor = bd.rawQuery("SELECT _IDEst,IDOpc,CIDid,END_IMG,hexadeCimalColor,NOME_ESTAB,END_ESTABELECIMENTO,TELEFONE_ESTABELECIMENTO, Ativo FROM EstabelecimntosCatg WHERE Ativo = 1", null);
        // The null check matters because popularClientes iterates SplashScreen.clientes without
        // checking it.
        if (cursor.getCount() == 0 && SplashScreen.clientes != null) {
            popularClientes();
        }
        cursor.close();
        cursor = bd.rawQuery("SELECT _idDrawer,CdDrawer, ColorButton, cdDrawerFull, Ativo FROM CardsAnunciar WHERE Ativo = 1", null);
        // Cards have no server list; popularCardsAnunciar inserts fixed rows, so this only runs
        // while no active card is stored.
        if (cursor.getCount() == 0) {
            popularCardsAnunciar();
        }
        cursor.close();
    }


    public List<CidadesDb> lerCidades() {
        List<CidadesDb> cidade = new ArrayList<CidadesDb>();
        // Only rows with CidAtivo = 1 are returned, and the select order matches the CidadesDb
        // constructor argument order position by position.
        Cursor cursor = bd.rawQuery("SELECT _CIDid,CidNome,CidCor,CidDrawer,CidAtivo FROM Cidades WHERE CidAtivo = 1", null);

        // Guarding on getCount keeps the do-while from reading an empty cursor, where moveToFirst
        // fails and getInt would throw; an empty table gives an empty list.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                cidade.add(new CidadesDb(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return cidade;
    }

    public void popularCardsAnunciar() {
        // One ContentValues is reused for all four rows: each put replaces the same four keys, so
        // every insert carries just the values set right before it. _idDrawer is left out so
        // AUTOINCREMENT assigns it, and a second call would add four more rows.
        ContentValues cidades = new ContentValues();

        cidades.put("CdDrawer", "oculos");
        cidades.put("Ativo", "1");
        cidades.put("ColorButton", "#95a5a5");
        cidades.put("cdDrawerFull", "oculos_site");
        bd.insert("CardsAnunciar", null, cidades);

        cidades.put("CdDrawer", "lupa");
        cidades.put("Ativo", "1");
        cidades.put("ColorButton", "#e06718");
        cidades.put("cdDrawerFull", "lupa_site");
        bd.insert("CardsAnunciar", null, cidades);

        cidades.put("CdDrawer", "binoulo");
        cidades.put("Ativo", "1");
        cidades.put("ColorButton", "#94c64d");
        cidades.put("cdDrawerFull", "binoculos_site");
        bd.insert("CardsAnunciar", null, cidades);

        cidades.put("CdDrawer", "telescopio");
        cidades.put("Ativo", "1");
        cidades.put("ColorButton", "#74b0c8");
        cidades.put("cdDrawerFull", "telescopio_site");
        bd.insert("CardsAnunciar", null, cidades);
    }

    /*
         Método exclusivo para popular a tabela de cidades
     */
    public void popularCidadesPrincipais() {
        int i;

        // Requires SplashScreen.cidadesJsonWeb to be filled; the loop reads it without a null
        // check.
        for (i = 0; i < SplashScreen.cidadesJsonWeb.size(); i++) {

            // A city whose _CIDid is already stored is skipped, not updated, so new names or
            // colors from the list only land after apagarTabelasBancoDeDados has cleared the
            // table.
            Cursor cursor = bd.rawQuery("SELECT _CIDid FROM Cidades where _CIDid = " + SplashScreen.cidadesJsonWeb.get(i).getid_Cidade(), null);

            if (cursor.getCount() == 0) {
                ContentValues cidades = new ContentValues();

                cidades.put("_CIDid", SplashScreen.cidadesJsonWeb.get(i).getid_Cidade());
                cidades.put("CidNome", SplashScreen.cidadesJsonWeb.get(i).getCidadeName());
                cidades.put("CidCor", SplashScreen.cidadesJsonWeb.get(i).getcor_cidade());
                cidades.put("CidAtivo", SplashScreen.cidadesJsonWeb.get(i).getAtivo());
                cidades.put("CidDrawer", SplashScreen.cidadesJsonWeb.get(i).getnome_imagem());

                bd.insert("Cidades", null, cidades);
            }

            cursor.close();
        }
    }


    public List<CategoriasDb> lerCategorias(int idCidade) {
        String consulta = "SELECT _IDCatg,CAT_NOME,COLOR_CATG,CidDrawer,CAT_Ativo FROM Categorias WHERE CAT_Ativo = 1";

        List<CategoriasDb> categorias = new ArrayList<>();

        Cursor cursor = bd.rawQuery(consulta, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Column 0 is the category id and columns 1 to 4 follow it in select order; the
                // second constructor argument is passed as 0 for every row.
                categorias.add(new CategoriasDb(cursor.getInt(0), 0, cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));

            } while (cursor.moveToNext());
        }

        cursor.close();

        return categorias;
    }

    public void popularCategorias() {
        int i;

        for (i = 0; i < SplashScreen.categoriasJsonWeb.size(); i++) {

            // Same skip-if-present rule as the cities: an existing _IDCatg row keeps its stored
            // values.
            Cursor cursor = bd.rawQuery("SELECT _IDCatg FROM Categorias WHERE _IDCatg = " + SplashScreen.categoriasJsonWeb.get(i).getCatID(), null);

            if (cursor.getCount() == 0) {

                ContentValues categorias = new ContentValues();
                categorias.put("_IDCatg", SplashScreen.categoriasJsonWeb.get(i).getCatID());
                categorias.put("CAT_NOME", SplashScreen.categoriasJsonWeb.get(i).getnome_categoria());
                categorias.put("COLOR_CATG", SplashScreen.categoriasJsonWeb.get(i).getcor_categoria());
                categorias.put("CAT_Ativo", SplashScreen.categoriasJsonWeb.get(i).getAtivo());
                categorias.put("CidDrawer", SplashScreen.categoriasJsonWeb.get(i).getnome_imagem());

                bd.insert("Categorias", null, categorias);
            }

            cursor.close();
        }
    }

    public List<OpcoesCatgDb> lerConteudoCategorias(int idCategoria) {
        // idCategoria is an int, so concatenating it gives a plain numeric literal; only active
        // options of that one category come back.
        String consulta = "SELECT _IDOpc,ID_Catg,NmOpcao,Drawer,Ativo FROM OpcoesCatg WHERE Ativo = 1 AND ID_Catg =" + idCategoria;

        List<OpcoesCatgDb> opcoes = new ArrayList<>();

        Cursor cursor = bd.rawQuery(consulta, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                opcoes.add(new OpcoesCatgDb(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));

            } while (cursor.moveToNext());

        }
        cursor.close();

        return opcoes;
    }

    public void popularConteudoCategorias() {
        int i;

        for (i = 0; i < SplashScreen.subcategoriasJsonWeb.size(); i++) {

            // The lookup matches both _IDOpc and ID_Catg. If an id is already stored under a
            // different ID_Catg, nothing is found and the insert then collides with the _IDOpc
            // primary key; SQLiteDatabase.insert reports that by returning -1, so the stored row
            // stays as it was.
            Cursor cursor = bd.rawQuery("SELECT _IDOpc,ID_Catg FROM OpcoesCatg WHERE _IDOpc = " + SplashScreen.subcategoriasJsonWeb.get(i).getid_subcategoria() + " AND ID_Catg =" + SplashScreen.subcategoriasJsonWeb.get(i).getid_categoriaPAI(), null);

            if (cursor.getCount() == 0) {
                ContentValues subcategorias = new ContentValues();
                subcategorias.put("NmOpcao", SplashScreen.subcategoriasJsonWeb.get(i).getnome_subcategoria());
                subcategorias.put("_IDOpc", SplashScreen.subcategoriasJsonWeb.get(i).getid_subcategoria());
                subcategorias.put("ID_Catg", SplashScreen.subcategoriasJsonWeb.get(i).getid_categoriaPAI());
                subcategorias.put("Drawer", SplashScreen.subcategoriasJsonWeb.get(i).getnome_imagem());
                subcategorias.put("Ativo", SplashScreen.subcategoriasJsonWeb.get(i).getAtivo());

                bd.insert("OpcoesCatg", null, subcategorias);
            }
            cursor.close();
        }
    }

    public void popularClientes() {
        int i;

        for (i = 0; i < SplashScreen.clientes.size(); i++) {

            // The lookup matches four columns, while only _IDEst is the primary key; a client id
            // stored with other category, city or subcategory values makes the insert below return
            // -1 and leaves the old row.
            Cursor cursor = bd.rawQuery("SELECT _IDEst FROM EstabelecimntosCatg WHERE _IDEst = " + SplashScreen.clientes.get(i).getIdCliente() + " AND IDOpcaoEscolha =" + SplashScreen.clientes.get(i).getidCategoria() + " AND CIDid = " + SplashScreen.clientes.get(i).getidCidade_cliente() + " AND IDOpc =" + SplashScreen.clientes.get(i).getidSubCategoria(), null);

            if (cursor.getCount() == 0) {
                ContentValues categorias = new ContentValues();

                categorias.put("_IDEst", SplashScreen.clientes.get(i).getIdCliente());
                categorias.put("IDOpc", SplashScreen.clientes.get(i).getidSubCategoria());
                categorias.put("CIDid", SplashScreen.clientes.get(i).getidCidade_cliente());
                categorias.put("IDOpcaoEscolha", SplashScreen.clientes.get(i).getidCategoria());
                categorias.put("END_IMG", SplashScreen.clientes.get(i).getnome_imagem());
                categorias.put("NOME_ESTAB", SplashScreen.clientes.get(i).getnome_clienteApp());
                // Every client row gets the same fixed color here rather than one from the list.
                categorias.put("hexadeCimalColor", "#75b3f1");
                categorias.put("END_ESTABELECIMENTO", SplashScreen.clientes.get(i).getendereco_cliente());
                categorias.put("TELEFONE_ESTABELECIMENTO", SplashScreen.clientes.get(i).gettelefone_cliente());
                categorias.put("Ativo", SplashScreen.clientes.get(i).getAtivo());

                bd.insert("EstabelecimntosCatg", null, categorias);
            }

            cursor.close();
        }
    }

    public List<ResumoClientesDb> lerClientes(int idCidade, int idCategoria, int IdSubCategoria) {
        // All three ids must match together, e.g. city 3, category 5, subcategory 12 returns only
        // active clients filed under that exact triple.
        String consulta = "SELECT _IDEst,IDOpc,CIDid,END_IMG,hexadeCimalColor,NOME_ESTAB,END_ESTABELECIMENTO,TELEFONE_ESTABELECIMENTO, Ativo, IDOpcaoEscolha FROM EstabelecimntosCatg WHERE Ativo = 1 AND IDOpcaoEscolha = " + idCategoria + " AND CIDid = " + idCidade + " AND IDOpc =" + IdSubCategoria;

        List<ResumoClientesDb> clientes = new ArrayList<>();

        Cursor cursor = bd.rawQuery(consulta, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Constructor order differs from select order: name (5), image (3), color (4),
                // phone (7), address (6), subcategory (1), city (2), category (9), id (0); column
                // 8, Ativo, is read but not passed.
                clientes.add(new ResumoClientesDb(cursor.getString(5), cursor.getString(3), cursor.getString(4), cursor.getString(7), cursor.getString(6), cursor.getInt(1),
                        cursor.getInt(2), cursor.getInt(9), cursor.getInt(0)));

            } while (cursor.moveToNext());
        }

        cursor.close();

        return clientes;
    }

    public List<CardsAnunciarDb> lerCardsAnunciar() {
        List<CardsAnunciarDb> cards = new ArrayList<>();
        Cursor cursor = bd.rawQuery("SELECT _idDrawer,CdDrawer, ColorButton, cdDrawerFull, Ativo FROM CardsAnunciar WHERE Ativo = 1", null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // _idDrawer is an INTEGER column read with getString, which SQLite returns as its
                // decimal text; the Ativo column is not passed on.
                cards.add(new CardsAnunciarDb(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return cards;
    }

    public List<CardsAnunciarDb> lerCardsAnunciarFull(String cdDrawer) {
        String consulta = "SELECT _idDrawer,CdDrawer, ColorButton, cdDrawerFull, Ativo FROM CardsAnunciar WHERE Ativo = 1 AND CdDrawer = ?";

        List<CardsAnunciarDb> cards = new ArrayList<>();

        // cdDrawer is bound as a selection argument and matched exactly, e.g. "lupa" returns only
        // the lupa card row.
        Cursor cursor = bd.rawQuery(consulta, new String[]{String.valueOf(cdDrawer)});

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                cards.add(new CardsAnunciarDb(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return cards;
    }

    /*
         Responsavel para capturar os dados sobre a Tela de Cidades
     */
    public List<String> lerTelaCidades() {
        String consulta = "SELECT _ID,TITULO_BAR,COLOR_BAR FROM TELA_CIDADES";

        List<String> telaCidade = new ArrayList<>();

        Cursor cursor = bd.rawQuery(consulta, null);

        // Read, seed, then read again: on a fresh install the first query is empty,
        // popularTelaCidades inserts one row, and the second query returns it, giving ["ESCOLHA A
        // CIDADE", "#75b3f1"].
        if (cursor.getCount() == 0) {
            popularTelaCidades();
            cursor.close();

            cursor = bd.rawQuery(consulta, null);
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Two entries per row, title then color, so callers read positions 0 and 1; extra
                // rows would append further pairs.
                telaCidade.add(cursor.getString(1));
                telaCidade.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return telaCidade;
    }

    public void popularTelaCidades() {
        ContentValues telaCidades = new ContentValues();

        telaCidades.put("TITULO_BAR", "ESCOLHA A CIDADE");
        telaCidades.put("COLOR_BAR", "#75b3f1");

        bd.insert("TELA_CIDADES", null, telaCidades);
    }

    /*
         Responsavel para capturar os dados sobre a Tela QUERO ANUNCIAR
     */
    public List<String> lerTelaAnunciar() {
        String consulta = "SELECT _ID,TITULO_BAR,COLOR_BAR FROM TELA_ANUNCIAR";

        List<String> telaAnunciar = new ArrayList<>();

        Cursor cursor = bd.rawQuery(consulta, null);

        // Same seed-then-reread pattern, giving ["QUERO ANUNCIAR", "#74b0c8"] on first use.
        if (cursor.getCount() == 0) {
            popularTelaQueroAnunciar();
            cursor.close();

            cursor = bd.rawQuery(consulta, null);
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                telaAnunciar.add(cursor.getString(1));
                telaAnunciar.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return telaAnunciar;
    }

    public void popularTelaQueroAnunciar() {
        ContentValues telaQueroAnunciar = new ContentValues();

        telaQueroAnunciar.put("TITULO_BAR", "QUERO ANUNCIAR");
        telaQueroAnunciar.put("COLOR_BAR", "#74b0c8");

        bd.insert("TELA_ANUNCIAR", null, telaQueroAnunciar);
    }

    /*
           Retorna titulos da tabela categorias criando uma nova caso nao exista
        */
    public List<String> lerTelaCategorias() {
        String consulta = "SELECT _ID,TITULO_BAR,COLOR_BAR FROM TELA_CATEGORIAS";

        List<String> telaCategorias = new ArrayList<>();

        Cursor cursor = bd.rawQuery(consulta, null);

        // Same seed-then-reread pattern, giving ["CATEGORIAS", "#2d363c"] on first use.
        if (cursor.getCount() == 0) {
            popularTelaCategorias();
            cursor.close();

            cursor = bd.rawQuery(consulta, null);
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                telaCategorias.add(cursor.getString(1));
                telaCategorias.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return telaCategorias;

    }

    public void popularTelaCategorias() {
        ContentValues telaCidades = new ContentValues();

        telaCidades.put("TITULO_BAR", "CATEGORIAS");
        telaCidades.put("COLOR_BAR", "#2d363c");

        bd.insert("TELA_CATEGORIAS", null, telaCidades);
    }

    /*
           Retorna FALE CONOSCO da tabela FALE CONOSCO  criando uma nova caso nao exista
        */
    public List<String> lerTelaFaleConosco() {
        String consulta = "SELECT _ID,TITULO_BAR,COLOR_BAR, MSG, BTN_ENVIAR FROM TELA_FALECONOSCO";

        List<String> telaFaleConosco = new ArrayList<>();

        Cursor cursor = bd.rawQuery(consulta, null);

        if (cursor.getCount() == 0) {
            popularTelaFaleConosco();
            cursor.close();

            cursor = bd.rawQuery(consulta, null);
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // Four entries per row in select order: title, color, message, button text, which
                // is not the table's column order.
                telaFaleConosco.add(cursor.getString(1));
                telaFaleConosco.add(cursor.getString(2));
                telaFaleConosco.add(cursor.getString(3));
                telaFaleConosco.add(cursor.getString(4));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return telaFaleConosco;

    }

    public void popularTelaFaleConosco() {
        ContentValues telaCidades = new ContentValues();

        telaCidades.put("TITULO_BAR", "FALE CONOSCO");
        telaCidades.put("COLOR_BAR", "#2d363c");
        telaCidades.put("MSG", "Informe seus dados que responderemos o mais breve possível!");
        telaCidades.put("BTN_ENVIAR", "Enviar");

        bd.insert("TELA_FALECONOSCO", null, telaCidades);
    }

    /*
        Retorna todos os dados para mostrar ao sair de uma determinada tela
     */
    public List<String> lerPopUppSair() {
        String consulta = "SELECT _ID,TITULO_BAR,CONTEUDO_MSG, OPCAO_SIM, OPCAO_NAO FROM POPUPSAIR";

        List<String> telaFaleConosco = new ArrayList<>();

        Cursor cursor = bd.rawQuery(consulta, null);

        // Same pattern; the returned list holds title, message, yes label and no label in that
        // order.
        if (cursor.getCount() == 0) {
            popularPopUppSair();
            cursor.close();

            cursor = bd.rawQuery(consulta, null);
        }

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                telaFaleConosco.add(cursor.getString(1));
                telaFaleConosco.add(cursor.getString(2));
                telaFaleConosco.add(cursor.getString(3));
                telaFaleConosco.add(cursor.getString(4));
            } while (cursor.moveToNext());
        }
        cursor.close();

        return telaFaleConosco;

    }

    public void popularPopUppSair() {
        ContentValues telaCidades = new ContentValues();

        telaCidades.put("TITULO_BAR", "Ax" + "ô");

        telaCidades.put("CONTEUDO_MSG", "Deseja realmente sair?");
        telaCidades.put("OPCAO_SIM", "Sim");
        telaCidades.put("OPCAO_NAO", "Não");

        bd.insert("POPUPSAIR", null, telaCidades);
    }

    /**
     * Empties only the three tables filled from the server lists, so the next populate calls
     * insert every current entry; clients, cards and screen-text tables keep their rows.
     */
    public void apagarTabelasBancoDeDados() {
        bd.delete("Cidades", null, null);
        bd.delete("Categorias", null, null);
        bd.delete("OpcoesCatg", null, null);

    }

    public void apagarRegistro(String table, String where) {
        // where is passed as raw SQL with no arguments; a null where deletes every row of the
        // table.
        bd.delete(table, where, null);
    }
}
