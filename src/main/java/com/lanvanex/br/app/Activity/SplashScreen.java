/*
 * Shows a full-screen splash while it brings the local database and image folders in line with a
 * web service, then opens the Cidades activity. onCreate checks the storage permission and the
 * connection, then takes one of three paths. If the preferences do not mark the base as populated,
 * it runs a full load (GetBaseWebTask). If they do, it runs an incremental chain. If there is no
 * connection, it waits and jumps to Cidades. The incremental chain runs four tasks in turn, each
 * started from the previous onPostExecute, for cities, categories, subcategories and clients; each
 * fetches delete, insert and update lists relative to the stored dtBasePopulada time. All tasks
 * share the static preferences, the static lists, the db helper and the conn field, and only the
 * string "1" counts as success.
 */
package com.lanvanex.br.app.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lanvanex.br.app.Class.DetectaConexao;
import com.lanvanex.br.app.Database.CrudDatabase;
import com.lanvanex.br.app.JsonClass.Categoria;
import com.lanvanex.br.app.JsonClass.Clientes;
import com.lanvanex.br.app.JsonClass.subcategorias;
import com.lanvanex.br.app.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that decides how to sync and then hands over to Cidades. Every path that completes,
 * successfully or through an error dialog, ends in finish(), so the splash does not remain on the
 * back stack.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Static so the tasks, and any class that reads SplashScreen.sharedpreferences, share one
     * store; it is assigned in onCreate, so reading it before then gives null. Keys written here
     * are idBasePopulada (a full load succeeded), dtBasePopulada (time of the last successful
     * sync, sent to the server) and permissaocancelada.
     */
    public static SharedPreferences sharedpreferences;
    /**
     * Delay in milliseconds before the offline paths open Cidades, so the splash layout stays
     * visible for three seconds.
     */
    private final int splashTime = 3000;
    /**
     * Scratch lists filled from the server JSON. Every doInBackground replaces all four with new
     * empty lists before fetching, so they only hold data from the task that ran last. Each list
     * is filled before the matching db.popular... call is made.
     */
    public static List<Categoria> categoriasJsonWeb;
    public static List<com.lanvanex.br.app.JsonClass.Cidades> cidadesJsonWeb;
    public static List<subcategorias> subcategoriasJsonWeb;
    public static List<Clientes> clientes;

    /**
     * Built in onCreate from the application context. Used both to wipe every table before a full
     * load and to delete single records during the incremental updates.
     */
    CrudDatabase db;
    /**
     * Shared by every task and reassigned for each request, so the finally block in each
     * doInBackground disconnects only the last connection opened. Tasks in one chain never
     * overlap, because each next task is started from the previous task's onPostExecute.
     */
    HttpURLConnection conn;

    public boolean autorizado;

    /**
     * Sets up the full-screen splash, the preferences and the db, then chooses the start path. On
     * API 23 and later, a missing write-storage grant stops here: either a rationale dialog or a
     * direct request is shown, and the sync continues from onRequestPermissionsResult instead.
     * With the grant in place, or on older versions where permissions are granted at install, the
     * three-way choice between full load, update chain and offline delay is made directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);

        // Name of the private preference file; any other screen that reads the sync flags has to
        // open the same name.
        sharedpreferences = getSharedPreferences("getBaseDadosWebJson", Context.MODE_PRIVATE);
        db = new CrudDatabase(getApplicationContext());

        // Runtime permissions exist only from API 23; below it the last else branch goes straight
        // to the sync choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the write permission decides this branch, although the requests below ask for
            // three permissions at once.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)  {
                // True when the user refused an earlier request without choosing never to be asked
                // again; the flag is stored and a dialog says the app cannot continue.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putBoolean("permissaocancelada", true);
                    editor.commit();
                    if (sharedpreferences.getBoolean("permissaocancelada", true)) {
                        AlertDialog.Builder builder;
                        // The dialog has only a positive button. Its handler asks again with
                        // request code 0, and onRequestPermissionsResult handles that code.
                        builder = new AlertDialog.Builder(SplashScreen.this)
                                .setTitle("Guia Local")
                                .setMessage("Permissões negadas. Não será possível continuar!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The rationale shown, the permissions are asked for again.
                                        ActivityCompat.requestPermissions(SplashScreen.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}, 0);
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                    else {
                        if (new DetectaConexao(getApplicationContext()).existeConexao() && (!sharedpreferences.getBoolean("idBasePopulada", false))) {
                            db.apagarTabelasBancoDeDados();
                            new GetBaseWebTask().execute();
                        } else if (new DetectaConexao(getApplicationContext()).existeConexao() && (sharedpreferences.getBoolean("idBasePopulada", false))) {
                            new GetBaseWebUpdateCidadesTask().execute();
                        } else {
                            new Handler().postDelayed(new StartCidadesRunnable(), splashTime);
                        }
                    }
                }
                else {
                    // Reached on the first request, and also after "never ask again", where the
                    // system answers at once with a denial. Request code 0 routes the answer to
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE}, 0);
                }
            }
            else {
                // Connected and never populated (a missing flag reads as false): every table is
                // wiped so the full load starts from nothing, then everything is downloaded.
                if (new DetectaConexao(getApplicationContext()).existeConexao() && (!sharedpreferences.getBoolean("idBasePopulada", false))) {
                    db.apagarTabelasBancoDeDados();
                    new GetBaseWebTask().execute();
                } else if (new DetectaConexao(getApplicationContext()).existeConexao() && (sharedpreferences.getBoolean("idBasePopulada", false))) {
                    new GetBaseWebUpdateCidadesTask().execute();
                } else {

                    // Offline: whatever local data exists is used as is, and Cidades opens after
                    // splashTime.
                    new Handler().postDelayed(new StartCidadesRunnable(), splashTime);
                }

            }
        } else {
            // Pre-API-23 path, with the same three-way choice as the granted branch above.
            if (new DetectaConexao(getApplicationContext()).existeConexao() && (!sharedpreferences.getBoolean("idBasePopulada", false))) {
                db.apagarTabelasBancoDeDados();
                new GetBaseWebTask().execute();
            } else if (new DetectaConexao(getApplicationContext()).existeConexao() && (sharedpreferences.getBoolean("idBasePopulada", false))) {
                new GetBaseWebUpdateCidadesTask().execute();
            } else {

                new Handler().postDelayed(new StartCidadesRunnable(), splashTime);
            }

        }
    }

    // Enqueues the image download; returns "0" when it could not be enqueued.
    private String downloadImage(String mensagem, String UrlFoto,String nomeImagem,String Folder) {

        // Any exception in this block sets the result to "0", including the IOException from
        // arquivoImagem for a name that escapes the folder; callers treat "0" as a reason to abort
        // their sync.
        try {

            // One subfolder per kind (Cidades, Categorias, SubCategorias, Clientes) under a fixed
            // external storage path; the update tasks delete old images from the same paths.
            File direct = new File("/sdcard/GuiaLocal/"+Folder+"/");

            // Creates the folder and any missing parents the first time an image of this kind is
            // fetched.
            if (!direct.exists()){
                direct.mkdirs();
            }
            // An older copy with the target name is removed before the request is queued, so the
            // file at this name is replaced by the newer image.
            File delImagem = arquivoImagem("/sdcard/GuiaLocal/"+Folder, nomeImagem);

            if (delImagem.exists()) {
                delImagem.delete();
            }

            // DownloadManager runs the transfer in a system service and enqueue returns at once,
            // so a "1" from this method means the request was queued, not that the file has
            // arrived.
            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

            // UrlFoto is the Foto value from the JSON, appended as is to a fixed base address.
            Uri downloadUri = Uri.parse("http://www.guialocal.example/ConfigCode/"+UrlFoto);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            // Allows Wi-Fi or mobile data, but not roaming. The title and file name get ".png"
            // appended unless the name already contains ".png" anywhere: "logo" becomes
            // "logo.png", while "logo.png" stays as it is. This is the same name arquivoImagem
            // resolves and the update tasks delete.
            request.setAllowedNetworkTypes(
                            DownloadManager.Request.NETWORK_WIFI
                               | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle((nomeImagem.contains(".png")?nomeImagem:nomeImagem.concat(".png")))
                    .setDescription("")
                    .setDestinationUri(Uri.fromFile(new File(
                            direct,((nomeImagem.contains(".png")?nomeImagem:nomeImagem.concat(".png"))))));
            
            mgr.enqueue(request);

        }

        catch (Exception e) {
            mensagem = "0";
            Log.e("Image Error: ", e.toString());
        }
        // On success the caller's own value comes back. Every caller passes the literal "1", so
        // the result is either that literal or the literal "0"; that is what makes the callers' ==
        // comparisons match.
        return mensagem;
    }

    // Resolves the image file inside the given folder, rejecting names that point outside it.
    private static File arquivoImagem(String pasta, String nomeImagem) throws IOException {
        // pasta is a folder path. The name gets the same ".png" rule as in downloadImage, so both
        // resolve to one file.
        File base = new File(pasta);
        File arquivo = new File(base, nomeImagem.contains(".png") ? nomeImagem : nomeImagem.concat(".png"));
        // Canonical paths resolve ".." and symbolic links, and the folder path plus a separator
        // must be a prefix of the result. "a.png" inside the folder passes. "../x" becomes x.png
        // one level up, so it throws. The trailing separator also stops a sibling such as
        // "Cidades2" from matching the prefix "Cidades".
        if (!arquivo.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
            throw new IOException("Invalid image name: " + nomeImagem);
        }
        return arquivo;
    }


    /**
     * Receives the answer to request code 0 from either request in onCreate, and looks only at the
     * first result, the write permission. On a grant with a connection, the full load runs even if
     * the base was populated before, since the tables are wiped first. Without a connection,
     * Cidades opens after splashTime.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // An empty results array, which Android delivers when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (new DetectaConexao(getApplicationContext()).existeConexao()) {
                        db.apagarTabelasBancoDeDados();
                        new GetBaseWebTask().execute();
                    } else {
                        new Handler().postDelayed(new StartCidadesRunnable(), splashTime);
                    }
                } else {
                    // Denied: the flag is stored and the only button closes the splash, so the app
                    // cannot be used without the grant.
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(SplashScreen.this)
                            .setTitle("Guia Local")
                            .setMessage("Permissões negadas. Não será possível continuar!")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putBoolean("permissaocancelada", true);
                                    editor.commit();
                                    finish();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        }

    }

    /**
     * Full download of cities, categories and subcategories, followed by clients when those three
     * all came back non-empty. A blocking progress dialog is shown while it runs. On "1",
     * onPostExecute marks the base populated and stores the sync time. On any other result it
     * clears the flag, wipes the tables again and offers only a button that closes the screen.
     */
    private class GetBaseWebTask extends AsyncTask<Void, Void, String> {

        ProgressDialog dialog;
        /**
         * Set once cities, categories and subcategories were all written; it gates the clients
         * request and is cleared if a client image cannot be queued.
         */
        private boolean popularCliente = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // ProgressDialog.show creates and shows the dialog in one call; onPostExecute
            // dismisses it on both outcomes.
            dialog = ProgressDialog.show(SplashScreen.this, "Guia Local",
                    "Por favor, aguarde! Carregando dados...");
        }

        @Override
        protected String doInBackground(Void... params) {
            // Starts empty rather than "1", so a run that stores nothing cannot look like success.
            String mensagem = "";
            // Fresh lists each run, so rows from an earlier task do not mix into this load.
            cidadesJsonWeb = new ArrayList<>();
            categoriasJsonWeb = new ArrayList<>();
            subcategoriasJsonWeb = new ArrayList<>();
            clientes = new ArrayList<>();
            try {
                // One GET per kind of data. Every request in this class repeats the same sequence:
                // open, connect, read the status so the request is sent, then read the body.
                URL url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isCidade=1");
                conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                // The status is not compared with anything. For error statuses getInputStream
                // throws an IOException, which the catch below turns into "0".
                conn.getResponseCode();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                // Only the first line of the body is parsed, so the whole JSON array has to arrive
                // on one line.
                String linha = in.readLine();

                // A null body, or one of four characters or fewer such as "[]" or "null", is taken
                // as no rows and the loop is skipped. Anything longer must be a valid JSON array,
                // or a JSONException ends the run with "0".
                if (linha != null && linha.length() > 4) {
                    JSONArray js = new JSONArray(linha);

                    for (int i = 0; i < js.length(); i++) {
                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type, so each field read here is required in every row.
                        JSONObject trend = js.getJSONObject(i);
                        com.lanvanex.br.app.JsonClass.Cidades objetoTrend = new com.lanvanex.br.app.JsonClass.Cidades();
                        objetoTrend.setid_Cidade(trend.getInt("id_Cidade"));
                        objetoTrend.setCidadeName(trend.getString("CidadeName"));
                        objetoTrend.setAtivo(trend.getInt("Ativo"));
                        objetoTrend.setcor_cidade(trend.getString("cor_cidade"));
                        objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                        // An empty Foto skips the download and leaves mensagem unchanged, so the
                        // row is still kept; the check below rejects only a failed enqueue.
                        if (trend.getString("Foto").length() > 0) {
                            mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"Cidades");
                        }
                        // A failed enqueue ends the whole load at once with "0". Rows already
                        // added stay in the lists, but nothing has been written to the db yet,
                        // since the populate calls come only after all three kinds are read.
                        if (mensagem=="0") {
                            return mensagem;
                        }
                        else {
                            cidadesJsonWeb.add(objetoTrend);
                        }
                    }
                }

                // Categories are fetched even when the city array was empty; the size check
                // further down decides whether anything is written.
                url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isCategoria=1");
                conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                conn.getResponseCode();
                in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                linha = in.readLine();

                if (linha != null && linha.length() > 4) {
                    JSONArray js = new JSONArray(linha);

                    for (int i = 0; i < js.length(); i++) {
                        JSONObject trend = js.getJSONObject(i);
                        Categoria objetoTrend = new Categoria();
                        objetoTrend.setid_categoria(trend.getInt("id_categoria"));
                        objetoTrend.setnome_categoria(trend.getString("nome_categoria"));
                        objetoTrend.setAtivo(trend.getInt("Ativo"));
                        objetoTrend.setcor_categoria(trend.getString("cor_categoria"));
                        objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                        // Same rule as for cities: an empty Foto keeps the row without a download.
                        if (trend.getString("Foto").length() > 0) {
                            mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"Categorias");
                        }
                        if (mensagem=="0") {
                            return mensagem;
                        }
                        else {
                            categoriasJsonWeb.add(objetoTrend);
                        }
                    }
                }

                // Subcategories carry the id of their parent category in id_categoriaPAI.
                url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?issubcategorias=1");
                conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                conn.getResponseCode();
                in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                linha = in.readLine();

                if (linha != null && linha.length() > 4) {
                    JSONArray js = new JSONArray(linha);

                    for (int i = 0; i < js.length(); i++) {
                        JSONObject trend = js.getJSONObject(i);
                        subcategorias objetoTrend = new subcategorias();
                        objetoTrend.setid_subcategoria(trend.getInt("id_subcategoria"));
                        objetoTrend.setnome_subcategoria(trend.getString("nome_subcategoria"));
                        objetoTrend.setAtivo(trend.getInt("Ativo"));
                        objetoTrend.setid_categoriaPAI(trend.getInt("id_categoriaPAI"));
                        objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                        // Unlike cities and categories there is no empty-Foto check here, so every
                        // subcategory row triggers a download request.
                        mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"SubCategorias");
                        if (mensagem=="0") {
                            return mensagem;
                        }
                        else {
                            subcategoriasJsonWeb.add(objetoTrend);
                        }
                    }
                }

                // Only filled lists make a sync: the image downloads above leave "1" behind too.
                mensagem = "";
                // Worked case: 5 cities, 3 categories and 0 subcategories give no "1", no db
                // writes and no clients request, so the run ends with "" and onPostExecute treats
                // it as a failure. When all three lists have rows, the three populate calls run in
                // this order.
                if ((cidadesJsonWeb.size() > 0) && (categoriasJsonWeb.size() > 0) && (subcategoriasJsonWeb.size() > 0)) {
                    mensagem="1";
                    db.popularCidadesPrincipais();
                    db.popularCategorias();
                    db.popularConteudoCategorias();
                    popularCliente = true;
                }

                // Clients are requested only after the other three kinds were written.
                if (popularCliente) {

                    url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isclientes=1");
                    conn = (HttpURLConnection)
                            url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    conn.getResponseCode();
                    in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));

                    linha = in.readLine();

                    // An empty or missing client array still ends with the "1" set above, so a
                    // server without clients yields a successful load.
                    if (linha != null && linha.length() > 4) {
                        JSONArray js = new JSONArray(linha);

                        for (int i = 0; i < js.length(); i++) {
                            JSONObject trend = js.getJSONObject(i);
                            Clientes objetoTrend = new Clientes();
                            objetoTrend.setIdCliente(trend.getInt("id_cliente"));
                            objetoTrend.setnome_clienteApp(trend.getString("nome_clienteApp"));
                            objetoTrend.setAtivo(trend.getInt("ativo_cliente"));
                            objetoTrend.settelefone_cliente(trend.getString("telefone_cliente"));
                            objetoTrend.setendereco_cliente(trend.getString("endereco_cliente"));
                            objetoTrend.setFoto(trend.getString("Foto"));
                            objetoTrend.setidCidade_cliente(trend.getInt("idCidade_cliente"));
                            objetoTrend.setidCategoria(trend.getInt("idCategoria"));
                            objetoTrend.setidSubCategoria(trend.getInt("idSubCategoria"));
                            objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                            // Every client row triggers a download, whether or not it has a Foto
                            // value.
                            mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"Clientes");
                            if (mensagem=="0") {
                                popularCliente = false;
                                return mensagem;
                            }
                            else {
                                clientes.add(objetoTrend);
                            }
                        }

                        // Reached only when every client image was queued, because a failure
                        // returned above; clients are written in one call after the loop.
                        if (popularCliente) {
                            db.popularClientes();
                        }
                    }

                    // Returns from inside the try; the finally block still disconnects before the
                    // value reaches onPostExecute.
                    return mensagem;

                }

            } catch (MalformedURLException e) {
                // A malformed URL is only logged and leaves mensagem as it was, while the
                // IOException and JSONException branches force "0".
                Log.e("Error 001: ", e.toString());
            } catch (IOException e) {
                mensagem = "0";
                Log.e("Error  002: ", e.toString());
            } catch (JSONException e) {
                mensagem = "0";
                Log.e("Error  003: ", e.toString());
            } finally {
                // Disconnects the connection stored last in the shared conn field.
                conn.disconnect();
            }

            // Reached when the three lists were not all filled (mensagem "") or when an exception
            // was caught.
            return mensagem;
        }

        /**
         * Runs on the UI thread with the value returned by doInBackground.
         */
        @Override
        protected void onPostExecute(String mensagem) {
            super.onPostExecute(mensagem);
            dialog.dismiss();
            // Success: the populated flag and the current time are stored together with commit,
            // which writes before returning, and only then is Cidades opened. The incremental
            // tasks later send this time to the server to ask for changes made since.
            if (mensagem=="1") {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("idBasePopulada",true);
                Calendar c = Calendar.getInstance();
                Date data = new Date();
                c.setTime(data);
                // Uses an English locale; the update path stores the same pattern with a
                // Portuguese locale, and both produce the same digits and separators.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en", "us"));
                String currentDateTimeString = sdf.format(c.getTime());
                editor.putString("dtBasePopulada",currentDateTimeString);
                editor.commit();
                startActivity(new Intent(SplashScreen.this,Cidades.class));
                finish();
            } else {
                // Failure: the flag is cleared and every table wiped, so the next launch with a
                // connection runs a full load again instead of updating partial data.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putBoolean("idBasePopulada", false);
                editor.commit();
                db.apagarTabelasBancoDeDados();
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(SplashScreen.this)
                        .setTitle("Atenção")
                        .setMessage("Não foi possivel acessar essas informações... Tente novamente!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }
    }

    /**
     * First task of the incremental chain, with three requests against the stored sync time:
     * deleted cities, inserted cities and changed cities. Each phase runs only while mensagem is
     * still "1". On success it starts the categories task. On failure it shows an alert whose
     * button closes the screen; the flag and the stored time are left as they were, so the next
     * launch asks for the same changes again.
     */
    private class GetBaseWebUpdateCidadesTask extends AsyncTask<Void, Void, String> {

        ProgressDialog dialog;
        private boolean popularCliente = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(SplashScreen.this, "Guia Local",
                    "Por favor, aguarde! Verificando atualização de Cidades...");
        }

        @Override
        protected String doInBackground(Void... params) {
            // Starts at "1" because an empty change set is a success; only a caught exception or a
            // failed enqueue turns it into "0".
            String mensagem = "1";
            Calendar c = Calendar.getInstance();
            Date data = new Date();
            c.setTime(data);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pt", "br"));
            String currentDateTimeString = sdf.format(c.getTime());
            // With no stored time, the current time is used, which asks the server for changes
            // made since this moment.
            String dtBasePopulada = sharedpreferences.getString("dtBasePopulada", currentDateTimeString);
            cidadesJsonWeb = new ArrayList<>();
            categoriasJsonWeb = new ArrayList<>();
            subcategoriasJsonWeb = new ArrayList<>();
            clientes = new ArrayList<>();

        try {
            // The space between date and time becomes "_" so the value fits in the query string;
            // no other encoding is applied. The isDelete request lists cities removed since that
            // time.
            URL url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isCidade=1&isDelete=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
            conn = (HttpURLConnection)
                    url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            conn.getResponseCode();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));

            String linha = in.readLine();

            if (linha != null && linha.length() > 4) {
                JSONArray js = new JSONArray(linha);

                for (int i = 0; i < js.length(); i++) {
                    // Per-row try: a malformed row, or an image name that escapes the folder, sets
                    // "0", and the check after the catch stops the task at that row.
                    try {
                        JSONObject trend = js.getJSONObject(i);
                        // The row is parsed in full, so a deletion entry must carry every city
                        // field, not just the id.
                        com.lanvanex.br.app.JsonClass.Cidades objetoTrend = new com.lanvanex.br.app.JsonClass.Cidades();
                        objetoTrend.setid_Cidade(trend.getInt("id_Cidade"));
                        objetoTrend.setCidadeName(trend.getString("CidadeName"));
                        objetoTrend.setAtivo(trend.getInt("Ativo"));
                        objetoTrend.setcor_cidade(trend.getString("cor_cidade"));
                        objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                        // Only the local image and the db record are removed in this phase;
                        // nothing is added to the list.
                        if (trend.getString("nome_imagem").length() > 0) {
                            File delImagem = arquivoImagem("/sdcard/GuiaLocal/Cidades", trend.getString("nome_imagem"));
                            if (delImagem.exists()) {
                                delImagem.delete();
                            }
                        }
                        // The record is matched on the server id; the where clause is built from
                        // an int, so it contains only a number.
                        db.apagarRegistro("Cidades", "_CIDid = " + trend.getInt("id_Cidade"));
                    } catch (Exception e) {
                        mensagem = "0";
                        Log.e("Error  022: ", e.toString());
                    }
                    if (mensagem == "0") {
                        return mensagem;
                    }
                }
            }
            // The insert phase runs only if every deletion went through.
            if (mensagem=="1") {
                try {

                    // Same stored time as the delete request; isInsert asks for cities added since
                    // then.
                    url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isCidade=1&isInsert=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
                    conn = (HttpURLConnection)
                            url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    conn.getResponseCode();
                    in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));

                    linha = in.readLine();

                    if (linha != null && linha.length() > 4) {
                        JSONArray js = new JSONArray(linha);

                        for (int i = 0; i < js.length(); i++) {
                            JSONObject trend = js.getJSONObject(i);
                            com.lanvanex.br.app.JsonClass.Cidades objetoTrend = new com.lanvanex.br.app.JsonClass.Cidades();
                            objetoTrend.setid_Cidade(trend.getInt("id_Cidade"));
                            objetoTrend.setCidadeName(trend.getString("CidadeName"));
                            objetoTrend.setAtivo(trend.getInt("Ativo"));
                            objetoTrend.setcor_cidade(trend.getString("cor_cidade"));
                            objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                            // Removes an old file of that name when a new image is about to be
                            // queued for it.
                            if (trend.getString("Foto").length() > 0 && trend.getString("nome_imagem").length() > 0) {
                                File delImagem = arquivoImagem("/sdcard/GuiaLocal/Cidades", trend.getString("nome_imagem"));
                                if (delImagem.exists()) {
                                    delImagem.delete();
                                }
                            }

                            if (trend.getString("Foto").length() > 0) {
                                mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"Cidades");
                            }
                            if (mensagem=="0") {
                                return mensagem;
                            }
                            else {
                                cidadesJsonWeb.add(objetoTrend);
                            }
                        }
                        // New cities are written in one call, after all their images were queued.
                        if (cidadesJsonWeb.size() > 0) {
                            db.popularCidadesPrincipais();
                        }
                    }
                } catch (Exception e) {
                    mensagem = "0";
                    Log.e("Error  023: ", e.toString());
                }
            }

            // Update phase: each changed city is removed locally and then written again.
            if (mensagem=="1") {

                url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isCidade=1&isUpdate=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
                conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                conn.getResponseCode();
                in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                linha = in.readLine();

                if (linha != null && linha.length() > 4) {
                    JSONArray js = new JSONArray(linha);

                    for (int i = 0; i < js.length(); i++) {
                        try {
                            JSONObject trend = js.getJSONObject(i);
                            // The list is recreated for every row, so it holds only this city when
                            // populate is called, and populate runs once per updated row.
                            cidadesJsonWeb = new ArrayList<>();
                            com.lanvanex.br.app.JsonClass.Cidades objetoTrend = new com.lanvanex.br.app.JsonClass.Cidades();
                            objetoTrend.setid_Cidade(trend.getInt("id_Cidade"));
                            objetoTrend.setCidadeName(trend.getString("CidadeName"));
                            objetoTrend.setAtivo(trend.getInt("Ativo"));
                            objetoTrend.setcor_cidade(trend.getString("cor_cidade"));
                            objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                            // The old image and record are removed first so the row can be written
                            // again with its new values.
                            if (trend.getString("nome_imagem").length() > 0) {
                                File delImagem = arquivoImagem("/sdcard/GuiaLocal/Cidades", trend.getString("nome_imagem"));
                                if (delImagem.exists()) {
                                    delImagem.delete();
                                }
                            }

                            db.apagarRegistro("Cidades", "_CIDid = " + trend.getInt("id_Cidade"));

                            if (trend.getString("Foto").length() > 0) {
                                mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"Cidades");
                            }

                            cidadesJsonWeb.add(objetoTrend);
                            // An empty Foto keeps mensagem at "1", so the row is still written. A
                            // failed enqueue sets "0", which skips the write, and the check below
                            // ends the task.
                            if (cidadesJsonWeb.size() > 0 && mensagem=="1") {
                                db.popularCidadesPrincipais();
                            }
                        } catch (Exception e) {
                            mensagem = "0";
                            Log.e("Error  024: ", e.toString());
                        }
                        if (mensagem == "0") {
                            return mensagem;
                        }
                    }
                }
            }

        } catch (MalformedURLException e) {
            Log.e("Error  025: ", e.toString());
        } catch (IOException e) {
            mensagem = "0";
            Log.e("Error  026: ", e.toString());
        } catch (JSONException e) {
            mensagem = "0";
            Log.e("Error  027: ", e.toString());
        } finally {
            // Disconnects the connection stored last in the shared conn field.
            conn.disconnect();
        }

            // "1" only if all three phases finished without a failure, or if the only error was a
            // malformed URL, which leaves the value unchanged.
            return mensagem;
        }

        @Override
        protected void onPostExecute(String mensagem) {
            super.onPostExecute(mensagem);
            dialog.dismiss();
            // Success hands on to the categories task. Each task shows its own progress dialog,
            // and this one was dismissed first.
            if (mensagem=="1") {
                new GetBaseWebUpdateCategoriasTask().execute();
            } else {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(SplashScreen.this)
                        .setTitle("Atenção")
                        .setMessage("Não foi possivel atualizar os dados... Tente novamente!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }
    }

    /**
     * Second task of the chain: the same delete, insert and update phases for categories, keyed by
     * id_categoria, with images in the Categorias folder. Success starts the subcategories task;
     * failure shows the alert that closes the screen.
     */
    private class GetBaseWebUpdateCategoriasTask extends AsyncTask<Void, Void, String> {

        ProgressDialog dialog;
        private boolean popularCliente = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(SplashScreen.this, "Guia Local",
                    "Por favor, aguarde! Verificando atualização de Categorias...");
        }

        @Override
        protected String doInBackground(Void... params) {
            // An empty change set counts as success, so the value starts at "1".
            String mensagem = "1";
            Calendar c = Calendar.getInstance();
            Date data = new Date();
            c.setTime(data);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pt", "br"));
            String currentDateTimeString = sdf.format(c.getTime());
            // Reads the time written by the last full load or by the last completed chain.
            String dtBasePopulada = sharedpreferences.getString("dtBasePopulada", currentDateTimeString);
            cidadesJsonWeb = new ArrayList<>();
            categoriasJsonWeb = new ArrayList<>();
            subcategoriasJsonWeb = new ArrayList<>();
            clientes = new ArrayList<>();

            try {
                // Removed categories since the stored time; the space becomes "_" as in the cities
                // task.
                URL url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isCategoria=1&isDelete=1&dtBasePopulada=" +dtBasePopulada.replace(" ","_"));
                conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                conn.getResponseCode();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                String linha = in.readLine();

                if (linha != null && linha.length() > 4) {
                    JSONArray js = new JSONArray(linha);

                    for (int i = 0; i < js.length(); i++) {
                        // A failure on any row sets "0" and the check after the catch returns at
                        // once.
                        try {
                            JSONObject trend = js.getJSONObject(i);
                            Categoria objetoTrend = new Categoria();
                            objetoTrend.setid_categoria(trend.getInt("id_categoria"));
                            objetoTrend.setnome_categoria(trend.getString("nome_categoria"));
                            objetoTrend.setAtivo(trend.getInt("Ativo"));
                            objetoTrend.setcor_categoria(trend.getString("cor_categoria"));
                            objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                            if (trend.getString("nome_imagem").length() > 0) {
                                File delImagem = arquivoImagem("/sdcard/GuiaLocal/Categorias", trend.getString("nome_imagem"));
                                if (delImagem.exists()) {
                                    delImagem.delete();
                                }
                            }
                            // Matches the local category by the server's id_categoria.
                            db.apagarRegistro("Categorias","_IDCatg = "+trend.getInt("id_categoria"));
                        } catch (Exception e) {
                            mensagem = "0";
                            Log.e("Error  016: ", e.toString());
                        }
                        if (mensagem == "0") {
                            return mensagem;
                        }
                    }
                }
                // New categories are fetched only if every deletion succeeded.
                if (mensagem=="1") {
                    try {

                        url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isCategoria=1&isInsert=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
                        conn = (HttpURLConnection)
                                url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.connect();
                        conn.getResponseCode();
                        in = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));

                        linha = in.readLine();

                        if (linha != null && linha.length() > 4) {
                            JSONArray js = new JSONArray(linha);

                            for (int i = 0; i < js.length(); i++) {
                                JSONObject trend = js.getJSONObject(i);
                                Categoria objetoTrend = new Categoria();
                                objetoTrend.setid_categoria(trend.getInt("id_categoria"));
                                objetoTrend.setnome_categoria(trend.getString("nome_categoria"));
                                objetoTrend.setAtivo(trend.getInt("Ativo"));
                                objetoTrend.setcor_categoria(trend.getString("cor_categoria"));
                                objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                                // Removes an old file of that name when a new image is about to be
                                // queued for it.
                                if (trend.getString("Foto").length() > 0 && trend.getString("nome_imagem").length() > 0) {
                                    File delImagem = arquivoImagem("/sdcard/GuiaLocal/Categorias", trend.getString("nome_imagem"));
                                    if (delImagem.exists()) {
                                        delImagem.delete();
                                    }
                                }


                                if (trend.getString("Foto").length() > 0) {
                                    mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"Categorias");
                                }
                                if (mensagem=="0") {
                                    return mensagem;
                                }
                                else {
                                    categoriasJsonWeb.add(objetoTrend);
                                }
                            }
                            // New categories are written in one call, after all their images were
                            // queued.
                            if (categoriasJsonWeb.size() > 0) {
                                db.popularCategorias();
                            }
                        }
                    } catch (Exception e) {
                        mensagem = "0";
                        Log.e("Error  017: ", e.toString());
                    }

                }

                // Update phase: each changed category is removed and written again on its own.
                if (mensagem=="1") {
                    url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isCategoria=1&isUpdate=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
                    conn = (HttpURLConnection)
                            url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    conn.getResponseCode();
                    in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));

                    linha = in.readLine();

                    if (linha != null && linha.length() > 4) {
                        JSONArray js = new JSONArray(linha);

                        for (int i = 0; i < js.length(); i++) {
                            try {
                                JSONObject trend = js.getJSONObject(i);
                                // Recreated for each row, so when populate is called the list
                                // holds only this category.
                                categoriasJsonWeb = new ArrayList<Categoria>();
                                Categoria objetoTrend = new Categoria();
                                objetoTrend.setid_categoria(trend.getInt("id_categoria"));
                                objetoTrend.setnome_categoria(trend.getString("nome_categoria"));
                                objetoTrend.setAtivo(trend.getInt("Ativo"));
                                objetoTrend.setcor_categoria(trend.getString("cor_categoria"));
                                objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                                if (trend.getString("nome_imagem").length() > 0) {
                                    File delImagem = arquivoImagem("/sdcard/GuiaLocal/Categorias", trend.getString("nome_imagem"));
                                    if (delImagem.exists()) {
                                        delImagem.delete();
                                    }
                                }

                                db.apagarRegistro("Categorias","_IDCatg = "+trend.getInt("id_categoria"));

                                // The row is added before its download is queued, but populate
                                // below runs only if the enqueue kept mensagem at "1".
                                categoriasJsonWeb.add(objetoTrend);

                                if (trend.getString("Foto").length() > 0) {
                                    mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"), "Categorias");
                                }

                                // One populate call per changed category; a Foto left empty keeps
                                // "1", so the row is still written.
                                if (categoriasJsonWeb.size() > 0 && mensagem=="1") {
                                    db.popularCategorias();
                                }

                            } catch (Exception e) {
                                mensagem = "0";
                                Log.e("Error  018: ", e.toString());
                            }
                            if (mensagem == "0") {
                                return mensagem;
                            }
                        }
                    }

                }

            } catch (MalformedURLException e) {
                Log.e("Error  019: ", e.toString());
            } catch (IOException e) {
                mensagem = "0";
                Log.e("Error  020: ", e.toString());
            } catch (JSONException e) {
                mensagem = "0";
                Log.e("Error  021: ", e.toString());
            } finally {
                // Disconnects the connection stored last in the shared conn field.
                conn.disconnect();
            }

            return mensagem;
        }

        @Override
        protected void onPostExecute(String mensagem) {
            super.onPostExecute(mensagem);
            dialog.dismiss();
            // Success hands on to the subcategories task.
            if (mensagem=="1") {
                new GetBaseWebUpdateSubCategoriasTask().execute();
            } else {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(SplashScreen.this)
                        .setTitle("Atenção")
                        .setMessage("Não foi possivel atualizar os dados... Tente novamente!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }
    }

    /**
     * Third task of the chain: delete, insert and update phases for subcategories, with images in
     * the SubCategorias folder. A record is matched by its own id together with its parent
     * category id. Success starts the clients task; failure shows the alert that closes the
     * screen.
     */
    private class GetBaseWebUpdateSubCategoriasTask extends AsyncTask<Void, Void, String> {

        ProgressDialog dialog;
        private boolean popularCliente = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(SplashScreen.this, "Guia Local",
                    "Por favor, aguarde! Verificando atualização de Categorias...");
        }

        @Override
        protected String doInBackground(Void... params) {
            // An empty change set counts as success, so the value starts at "1".
            String mensagem = "1";
            Calendar c = Calendar.getInstance();
            Date data = new Date();
            c.setTime(data);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pt", "br"));
            String currentDateTimeString = sdf.format(c.getTime());
            String dtBasePopulada = sharedpreferences.getString("dtBasePopulada", currentDateTimeString);
            cidadesJsonWeb = new ArrayList<>();
            categoriasJsonWeb = new ArrayList<>();
            subcategoriasJsonWeb = new ArrayList<>();
            clientes = new ArrayList<>();

            try {
                // Removed subcategories since the stored time.
                URL url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?issubcategorias=1&isDelete=1&dtBasePopulada=" +dtBasePopulada.replace(" ","_"));
                conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                conn.getResponseCode();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                String linha = in.readLine();

                if (linha != null && linha.length() > 4) {
                    JSONArray js = new JSONArray(linha);

                    for (int i = 0; i < js.length(); i++) {
                        // A failure on any row sets "0" and the check after the catch returns at
                        // once.
                        try {
                            JSONObject trend = js.getJSONObject(i);
                            subcategorias objetoTrend = new subcategorias();
                            objetoTrend.setid_subcategoria(trend.getInt("id_subcategoria"));
                            objetoTrend.setnome_subcategoria(trend.getString("nome_subcategoria"));
                            objetoTrend.setAtivo(trend.getInt("Ativo"));
                            objetoTrend.setid_categoriaPAI(trend.getInt("id_categoriaPAI"));
                            objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                            if (trend.getString("nome_imagem").length() > 0) {
                                File delImagem = arquivoImagem("/sdcard/GuiaLocal/SubCategorias", trend.getString("nome_imagem"));
                                if (delImagem.exists()) {
                                    delImagem.delete();
                                }
                            }
                            // The delete matches a record by subcategory id and parent category id
                            // together.
                            db.apagarRegistro("OpcoesCatg","_IDOpc = "+trend.getInt("id_subcategoria")+" AND ID_Catg = "+trend.getInt("id_categoriaPAI"));
                        } catch (Exception e) {
                            mensagem = "0";
                            Log.e("Error  010: ", e.toString());
                        }
                        if (mensagem == "0") {
                            return mensagem;
                        }
                    }
                }
                // New subcategories are fetched only if every deletion succeeded.
                if (mensagem=="1") {
                    try {

                        url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?issubcategorias=1&isInsert=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
                        conn = (HttpURLConnection)
                                url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.connect();
                        conn.getResponseCode();
                        in = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));

                        linha = in.readLine();

                        if (linha != null && linha.length() > 4) {
                            JSONArray js = new JSONArray(linha);

                            for (int i = 0; i < js.length(); i++) {
                                JSONObject trend = js.getJSONObject(i);
                                subcategorias objetoTrend = new subcategorias();
                                objetoTrend.setid_subcategoria(trend.getInt("id_subcategoria"));
                                objetoTrend.setnome_subcategoria(trend.getString("nome_subcategoria"));
                                objetoTrend.setAtivo(trend.getInt("Ativo"));
                                objetoTrend.setid_categoriaPAI(trend.getInt("id_categoriaPAI"));
                                objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                                // Here the old file is removed whenever a name is present, whether
                                // or not Foto is set.
                                if (trend.getString("nome_imagem").length() > 0) {
                                    File delImagem = arquivoImagem("/sdcard/GuiaLocal/SubCategorias", trend.getString("nome_imagem"));
                                    if (delImagem.exists()) {
                                        delImagem.delete();
                                    }
                                }

                                // No Foto check in this task: every inserted subcategory triggers
                                // a download request.
                                mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"SubCategorias");
                                if (mensagem=="0") {
                                    return mensagem;
                                }
                                else {
                                    subcategoriasJsonWeb.add(objetoTrend);
                                }

                            }
                            // New subcategories are written in one call, after all their images
                            // were queued.
                            if (subcategoriasJsonWeb.size() > 0) {
                                db.popularConteudoCategorias();
                            }
                        }
                    } catch (Exception e) {
                        mensagem = "0";
                        Log.e("Error  011: ", e.toString());
                    }

                }

                // Update phase: each changed subcategory is removed and written again on its own.
                if (mensagem=="1") {
                    url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?issubcategorias=1&isUpdate=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
                    conn = (HttpURLConnection)
                            url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    conn.getResponseCode();
                    in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));

                    linha = in.readLine();

                    if (linha != null && linha.length() > 4) {
                        JSONArray js = new JSONArray(linha);

                        for (int i = 0; i < js.length(); i++) {
                            try {
                                JSONObject trend = js.getJSONObject(i);
                                // Recreated for each row, so when populate is called the list
                                // holds only this subcategory.
                                subcategoriasJsonWeb = new ArrayList<subcategorias>();
                                subcategorias objetoTrend = new subcategorias();
                                objetoTrend.setid_subcategoria(trend.getInt("id_subcategoria"));
                                objetoTrend.setnome_subcategoria(trend.getString("nome_subcategoria"));
                                objetoTrend.setAtivo(trend.getInt("Ativo"));
                                objetoTrend.setid_categoriaPAI(trend.getInt("id_categoriaPAI"));
                                objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                                if (trend.getString("nome_imagem").length() > 0) {
                                    File delImagem = arquivoImagem("/sdcard/GuiaLocal/SubCategorias", trend.getString("nome_imagem"));
                                    if (delImagem.exists()) {
                                        delImagem.delete();
                                    }
                                }

                                db.apagarRegistro("OpcoesCatg","_IDOpc = "+trend.getInt("id_subcategoria")+" AND ID_Catg = "+trend.getInt("id_categoriaPAI"));

                                subcategoriasJsonWeb.add(objetoTrend);

                                // Queued for every changed row; a failed enqueue sets "0", which
                                // skips the write below and ends the task.
                                mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"), "SubCategorias");

                                if (subcategoriasJsonWeb.size() > 0 && mensagem=="1") {
                                    db.popularConteudoCategorias();
                                }

                            } catch (Exception e) {
                                mensagem = "0";
                                Log.e("Error  012: ", e.toString());
                            }
                            if (mensagem == "0") {
                                return mensagem;
                            }
                        }
                    }

                }

            } catch (MalformedURLException e) {
                Log.e("Error  013: ", e.toString());
            } catch (IOException e) {
                mensagem = "0";
                Log.e("Error  014: ", e.toString());
            } catch (JSONException e) {
                mensagem = "0";
                Log.e("Error  015: ", e.toString());
            } finally {
                // Disconnects the connection stored last in the shared conn field.
                conn.disconnect();
            }

            return mensagem;
        }

        @Override
        protected void onPostExecute(String mensagem) {
            super.onPostExecute(mensagem);
            dialog.dismiss();
            // Success hands on to the clients task, the last in the chain.
            if (mensagem=="1") {
                new GetBaseWebUpdateClientesTask().execute();
            } else {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(SplashScreen.this)
                        .setTitle("Atenção")
                        .setMessage("Não foi possivel atualizar os dados... Tente novamente!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }
    }

    /**
     * Last task of the chain: delete, insert and update phases for clients, with images in the
     * Clientes folder and records in the EstabelecimntosCatg table keyed by id_cliente. On success
     * it renews the stored sync time and opens Cidades; on failure it shows the alert that closes
     * the screen.
     */
    private class GetBaseWebUpdateClientesTask extends AsyncTask<Void, Void, String> {

        ProgressDialog dialog;
        private boolean popularCliente = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(SplashScreen.this, "Guia Local",
                    "Por favor, aguarde! Verificando atualização de Clientes...");
        }

        @Override
        protected String doInBackground(Void... params) {
            // An empty change set counts as success, so the value starts at "1".
            String mensagem = "1";
            Calendar c = Calendar.getInstance();
            Date data = new Date();
            c.setTime(data);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pt", "br"));
            String currentDateTimeString = sdf.format(c.getTime());
            String dtBasePopulada = sharedpreferences.getString("dtBasePopulada", currentDateTimeString);
            cidadesJsonWeb = new ArrayList<>();
            categoriasJsonWeb = new ArrayList<>();
            subcategoriasJsonWeb = new ArrayList<>();
            clientes = new ArrayList<>();

            try {
                // Removed clients since the stored time.
                URL url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isclientes=1&isDelete=1&dtBasePopulada=" +dtBasePopulada.replace(" ","_"));
                conn = (HttpURLConnection)
                        url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                conn.getResponseCode();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));

                String linha = in.readLine();

                if (linha != null && linha.length() > 4) {
                    JSONArray js = new JSONArray(linha);

                    for (int i = 0; i < js.length(); i++) {
                        try {
                            JSONObject trend = js.getJSONObject(i);
                            // Client rows carry phone, address and three linked ids (city,
                            // category, subcategory). Each row is parsed in full before its record
                            // is removed, so a deletion entry missing any of these fields sets
                            // "0".
                            Clientes objetoTrend = new Clientes();
                            objetoTrend.setIdCliente(trend.getInt("id_cliente"));
                            objetoTrend.setnome_clienteApp(trend.getString("nome_clienteApp"));
                            objetoTrend.setAtivo(trend.getInt("ativo_cliente"));
                            objetoTrend.settelefone_cliente(trend.getString("telefone_cliente"));
                            objetoTrend.setendereco_cliente(trend.getString("endereco_cliente"));
                            objetoTrend.setFoto(trend.getString("Foto"));
                            objetoTrend.setidCidade_cliente(trend.getInt("idCidade_cliente"));
                            objetoTrend.setidCategoria(trend.getInt("idCategoria"));
                            objetoTrend.setidSubCategoria(trend.getInt("idSubCategoria"));
                            objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                            if (trend.getString("nome_imagem").length() > 0) {
                                File delImagem = arquivoImagem("/sdcard/GuiaLocal/Clientes", trend.getString("nome_imagem"));
                                if (delImagem.exists()) {
                                    delImagem.delete();
                                }
                            }
                            // Matches the local record by the server's id_cliente.
                            db.apagarRegistro("EstabelecimntosCatg","_IDEst = "+trend.getInt("id_cliente"));
                        } catch (Exception e) {
                            mensagem = "0";
                            Log.e("Error  004: ", e.toString());
                        }
                        if (mensagem == "0") {
                            return mensagem;
                        }

                    }
                }
                // New clients are fetched only if every deletion succeeded.
                if (mensagem=="1") {
                    try {

                        url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isclientes=1&isInsert=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
                        conn = (HttpURLConnection)
                                url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.connect();
                        conn.getResponseCode();
                        in = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));

                        linha = in.readLine();

                        if (linha != null && linha.length() > 4) {
                            JSONArray js = new JSONArray(linha);

                            for (int i = 0; i < js.length(); i++) {
                                JSONObject trend = js.getJSONObject(i);
                                Clientes objetoTrend = new Clientes();
                                objetoTrend.setIdCliente(trend.getInt("id_cliente"));
                                objetoTrend.setnome_clienteApp(trend.getString("nome_clienteApp"));
                                objetoTrend.setAtivo(trend.getInt("ativo_cliente"));
                                objetoTrend.settelefone_cliente(trend.getString("telefone_cliente"));
                                objetoTrend.setendereco_cliente(trend.getString("endereco_cliente"));
                                objetoTrend.setFoto(trend.getString("Foto"));
                                objetoTrend.setidCidade_cliente(trend.getInt("idCidade_cliente"));
                                objetoTrend.setidCategoria(trend.getInt("idCategoria"));
                                objetoTrend.setidSubCategoria(trend.getInt("idSubCategoria"));
                                objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                                if (trend.getString("nome_imagem").length() > 0) {
                                    File delImagem = arquivoImagem("/sdcard/GuiaLocal/Clientes", trend.getString("nome_imagem"));
                                    if (delImagem.exists()) {
                                        delImagem.delete();
                                    }
                                }

                                // Queued for every inserted client, with or without a Foto value;
                                // a failed enqueue returns "0" at once.
                                mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"),"Clientes");
                                if (mensagem=="0") {
                                    return mensagem;
                                }
                                else {
                                    clientes.add(objetoTrend);
                                }
                            }
                            // New clients are written in one call, after all their images were
                            // queued.
                            if (clientes.size() > 0) {
                                db.popularClientes();
                            }
                        }
                    } catch (Exception e) {
                        mensagem = "0";
                        Log.e("Error  005: ", e.toString());
                    }

                }

                // Update phase: each changed client is removed and written again on its own.
                if (mensagem=="1") {
                    url = new URL("http://www.guialocal.example/ConfigCode/getDados/getDados.php?isclientes=1&isUpdate=1&dtBasePopulada=" + dtBasePopulada.replace(" ","_"));
                    conn = (HttpURLConnection)
                            url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    conn.getResponseCode();
                    in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));

                    linha = in.readLine();

                    if (linha != null && linha.length() > 4) {
                        JSONArray js = new JSONArray(linha);

                        for (int i = 0; i < js.length(); i++) {
                            try {
                                JSONObject trend = js.getJSONObject(i);
                                // Recreated for each row, so when populate is called the list
                                // holds only this client.
                                clientes = new ArrayList<>();
                                Clientes objetoTrend = new Clientes();
                                objetoTrend.setIdCliente(trend.getInt("id_cliente"));
                                objetoTrend.setnome_clienteApp(trend.getString("nome_clienteApp"));
                                objetoTrend.setAtivo(trend.getInt("ativo_cliente"));
                                objetoTrend.settelefone_cliente(trend.getString("telefone_cliente"));
                                objetoTrend.setendereco_cliente(trend.getString("endereco_cliente"));
                                objetoTrend.setFoto(trend.getString("Foto"));
                                objetoTrend.setidCidade_cliente(trend.getInt("idCidade_cliente"));
                                objetoTrend.setidCategoria(trend.getInt("idCategoria"));
                                objetoTrend.setidSubCategoria(trend.getInt("idSubCategoria"));
                                objetoTrend.setnome_imagem(trend.getString("nome_imagem"));

                                if (trend.getString("nome_imagem").length() > 0) {
                                    File delImagem = arquivoImagem("/sdcard/GuiaLocal/Clientes", trend.getString("nome_imagem"));
                                    if (delImagem.exists()) {
                                        delImagem.delete();
                                    }
                                }

                                db.apagarRegistro("EstabelecimntosCatg","_IDEst = "+trend.getInt("id_cliente"));

                                clientes.add(objetoTrend);

                                mensagem = downloadImage("1", trend.getString("Foto"), trend.getString("nome_imagem"), "Clientes");

                                // Writes this one client only if its image was queued; otherwise
                                // "0" ends the task below.
                                if (clientes.size() > 0 && mensagem=="1") {
                                    db.popularClientes();
                                }

                            } catch (Exception e) {
                                mensagem = "0";
                                Log.e("Error  006: ", e.toString());
                            }
                            if (mensagem == "0") {
                                return mensagem;
                            }
                        }
                    }

                }

            } catch (MalformedURLException e) {
                Log.e("Error  007: ", e.toString());
            } catch (IOException e) {
                mensagem = "0";
                Log.e("Error  008: ", e.toString());
            } catch (JSONException e) {
                mensagem = "0";
                Log.e("Error  009: ", e.toString());
            } finally {
                // Disconnects the connection stored last in the shared conn field.
                conn.disconnect();
            }

            return mensagem;
        }

        @Override
        protected void onPostExecute(String mensagem) {
            super.onPostExecute(mensagem);
            dialog.dismiss();
            // The sync time is renewed only here, after all four kinds went through. A chain that
            // stops earlier keeps the old time, so the next launch asks for the same changes again
            // and repeats the delete and update phases.
            if (mensagem=="1") {
                SharedPreferences.Editor editor = sharedpreferences.edit();
                Calendar c = Calendar.getInstance();
                Date data = new Date();
                c.setTime(data);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("pt", "br"));
                String currentDateTimeString = sdf.format(c.getTime());
                editor.putString("dtBasePopulada",currentDateTimeString);
                editor.commit();
                startActivity(new Intent(SplashScreen.this,Cidades.class));
                finish();
            } else {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(SplashScreen.this)
                        .setTitle("Atenção")
                        .setMessage("Não foi possivel atualizar os dados... Tente novamente!")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        }
    }

    /**
     * Posted with a delay from the offline paths. It opens Cidades and closes the splash, so Back
     * does not return to it.
     */
    class StartCidadesRunnable implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(SplashScreen.this,Cidades.class));
            finish();
        }
    }
}
