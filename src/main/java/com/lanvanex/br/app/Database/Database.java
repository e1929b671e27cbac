/*
 * Defines the app's SQLite schema through SQLiteOpenHelper: the constructor names the database and
 * sets version 1, and onCreate creates ten tables the first time a handle is requested, which
 * CrudDatabase does in its constructor. Table and column names here must match the strings
 * CrudDatabase uses in its queries and inserts.
 */
package com.lanvanex.br.app.Database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvanex.br.app.R;

public class Database extends SQLiteOpenHelper {

    private static final String Database_Name = "AxoDatabase";
    SQLiteDatabase db;
    AlertDialog.Builder Popup;

    public Database(Context ctx) {
        // onCreate only runs when the database does not exist yet; with onUpgrade empty, raising
        // this version would leave existing tables as they are.
        super(ctx, Database_Name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase bd) {

        try {

            // IF NOT EXISTS lets the statement run against a database that already has the table;
            // collate nocase makes comparisons on those text columns ignore letter case.
            bd.execSQL("CREATE TABLE IF NOT EXISTS Cidades(" +
                    "_CIDid INTEGER NOT NULL Primary key," +
                    "CidNome VARCHAR(50) NOT NULL collate nocase," +
                    "CidCor VARCHAR(50) NOT NULL collate nocase," +
                    "CidDrawer VARCHAR(100) NOT NULL collate nocase," +
                    "CidAtivo INTEGER NOT NULL DEFAULT 1);");

            bd.execSQL("CREATE TABLE IF NOT EXISTS Categorias(" +
                    "_IDCatg INTEGER Primary key," +
                    "CAT_NOME VARCHAR2(100) NOT NULL," +
                    "COLOR_CATG VARCHAR2(100) NOT NULL," +
                    "CidDrawer VARCHAR(100) NOT NULL collate nocase," +
                    "CAT_Ativo INTEGER NOT NULL DEFAULT 1);");

            bd.execSQL("CREATE TABLE IF NOT EXISTS OpcoesCatg (" +
                    "_IDOpc INTEGER Primary key," +
                    "ID_Catg INTEGER NOT NULL," +
                    "NmOpcao VARCHAR2(100)," +
                    "Drawer VARCHAR2(100)," +
                    "Ativo INTEGER NOT NULL DEFAULT 1);");

            // IDOpc, IDOpcaoEscolha and CIDid are the three columns lerClientes filters on, and
            // _IDEst takes the client id supplied by popularClientes.
            bd.execSQL("CREATE TABLE IF NOT EXISTS EstabelecimntosCatg (" +
                    "_IDEst INTEGER Primary key," +
                    "IDOpc INTEGER NOT NULL," +
                    "IDOpcaoEscolha INTEGER NOT NULL," + // ID de Escolha da Opção Principal da Categoria
                    "CIDid INTEGER NOT NULL," +
                    "END_IMG VARCHAR2(90) NOT NULL collate nocase," +
                    "hexadeCimalColor VARCHAR2(100)," +
                    "NOME_ESTAB VARCHAR2(30) NOT NULL collate nocase," +
                    "END_ESTABELECIMENTO VARCHAR2(70) NOT NULL," +
                    "TELEFONE_ESTABELECIMENTO VARCHAR2(20)," +
                    "Ativo INTEGER NOT NULL DEFAULT 1);");

            // The screen-text tables use AUTOINCREMENT ids because their seed rows never supply
            // _ID.
            bd.execSQL("CREATE TABLE IF NOT EXISTS TELA_FALECONOSCO(" +
                    "_ID INTEGER Primary key AUTOINCREMENT," +
                    "MSG VARCHAR2(70) NOT NULL," +
                    "TITULO_BAR VARCHAR2(30) NOT NULL," +
                    "COLOR_BAR VARCHAR2(30) NOT NULL," +
                    "BTN_ENVIAR VARCHAR2(30) NOT NULL);");

            bd.execSQL("CREATE TABLE IF NOT EXISTS TELA_CIDADES(" +
                    "_ID INTEGER Primary key AUTOINCREMENT," +
                    "TITULO_BAR VARCHAR2(30) NOT NULL," +
                    "COLOR_BAR VARCHAR2(30) NOT NULL);");

            bd.execSQL("CREATE TABLE IF NOT EXISTS TELA_ANUNCIAR(" +
                    "_ID INTEGER Primary key AUTOINCREMENT," +
                    "TITULO_BAR VARCHAR2(30) NOT NULL," +
                    "COLOR_BAR VARCHAR2(30) NOT NULL);");

            // Ativo is declared as text here while CrudDatabase queries Ativo = 1; SQLite applies
            // the column's text affinity to the literal, so the stored "1" still matches.
            bd.execSQL("CREATE TABLE IF NOT EXISTS CardsAnunciar(" +
                    "_idDrawer INTEGER Primary key AUTOINCREMENT," +
                    "CdDrawer VARCHAR2(255) NOT NULL," +
                    "ColorButton VARCHAR2(255) NOT NULL," +
                    "cdDrawerFull VARCHAR2(255) NOT NULL," +
                    "Ativo VARCHAR2(2) NOT NULL);");

            bd.execSQL("CREATE TABLE IF NOT EXISTS TELA_CATEGORIAS(" +
                    "_ID INTEGER Primary key AUTOINCREMENT," +
                    "TITULO_BAR VARCHAR2(30) NOT NULL," +
                    "COLOR_BAR VARCHAR2(30) NOT NULL);");

            bd.execSQL("CREATE TABLE IF NOT EXISTS POPUPSAIR(" +
                    "_ID INTEGER Primary key AUTOINCREMENT," +
                    "TITULO_BAR VARCHAR2(20) NOT NULL," +
                    "CONTEUDO_MSG VARCHAR2(30) NOT NULL," +
                    "OPCAO_SIM VARCHAR2(10) NOT NULL," +
                    "OPCAO_NAO VARCHAR2(10) NOT NULL);");

        } catch (Exception e) {
            Popup.setTitle("Axô - Error")
                    .setCancelable(true)
                    .setMessage("Erro na criacao do BD")
                    .setNegativeButton("Ok", new DialogCancelListener())
                    .setIcon(R.drawable.ic_launcher)
                    .show();
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase bd, int arg1, int arg2) {

    }


    /**
     * Closes the error dialog when its Ok button is pressed.
     */
    class DialogCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
    }

}
