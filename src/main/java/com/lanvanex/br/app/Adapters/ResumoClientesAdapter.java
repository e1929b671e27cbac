/*
 * Lists client businesses with their name, the first part of the address, one or two phone numbers
 * and a locally stored photo, and opens a client's full profile when a row or its button is
 * tapped. A tap checks connectivity, records the client id in idclientebusca and runs
 * GetBaseWebTask. That task fetches the profile and, if any profile object came back, the
 * slideshow entries, filling the public static lists perfilCliente and perfilClienteSlideShow
 * rather than passing data with the intent. On success it starts ResumoClienteOnline; otherwise it
 * shows an alert. Tapping a phone number places a call, asking for the call permission first from
 * Android 6.0 on.
 */
package com.lanvanex.br.app.Adapters;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanex.br.app.Activity.ResumoClienteOnline;
import com.lanvanex.br.app.Activity.ResumoClientes;
import com.lanvanex.br.app.Class.DetectaConexao;
import com.lanvanex.br.app.JsonClass.PerfilCliente;
import com.lanvanex.br.app.JsonClass.PerfilClienteSlideShow;
import com.lanvanex.br.app.R;
import com.lanvanex.br.app.model.ItemObjectResumoClientes;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumoClientesAdapter extends RecyclerView.Adapter<ResumoClientesAdapter.RecyclerViewHoldersResumoClientes> {

    private List<ItemObjectResumoClientes> itemList;
    private Context context;
    /**
     * Client id for the next GetBaseWebTask. It is set just before the task starts and read when
     * the request URL is built in the background.
     */
    private int idclientebusca = 0;
    /**
     * Shared by both requests in doInBackground. The second request replaces it, and the finally
     * block disconnects whichever connection is current.
     */
    HttpURLConnection conn;
    /**
     * Both static lists are rebuilt empty at the start of each GetBaseWebTask run, so they hold
     * only the last fetched client's data.
     */
    public static List<PerfilCliente> perfilCliente;
    public static List<PerfilClienteSlideShow> perfilClienteSlideShow;

    public ResumoClientesAdapter(Context context, List<ItemObjectResumoClientes> itemList) {
        this.itemList = itemList;
        this.context = context;

    }

    @Override
    public RecyclerViewHoldersResumoClientes onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView;
        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.resumo_clientes_item, null);
        RecyclerViewHoldersResumoClientes rcv = new RecyclerViewHoldersResumoClientes(layoutView);

        return rcv;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersResumoClientes holder, int position) {
        // Numbers may be separated by '|' or '/', and turning both into '/' lets one split handle
        // either. For "A|B" the split gives ["A","B"]: A goes into telefone and B into the extra
        // view.
        String[] telefone = itemList.get(position).getTelefone().replace("|", "/").split("/");
        if (telefone.length >= 2) {
            holder.telefone.setText(telefone[0].replace("/", ""));
            holder.telefoneEstabelecimentomore.setVisibility(View.VISIBLE);
            holder.telefoneEstabelecimentomore.setText(telefone[1].replace("/", ""));
        } else {
            holder.telefone.setText(itemList.get(position).getTelefone());
            holder.telefoneEstabelecimentomore.setVisibility(View.GONE);
        }
        holder.nomeEstabelecimento.setText(itemList.get(position).getName());
        // Only the text before the first '/' is shown.
        String[] endereco = itemList.get(position).getEndereco().split("/");
        holder.endereco.setText(endereco[0]);
        String PARENT_DIR = "/sdcard/GuiaLocal/Clientes/";
        String extensaodafoto = "";
        // If the photo name already contains .png it is used as is; otherwise .png is appended, so
        // "logo" becomes "logo.png".
        if (itemList.get(position).getPhoto().contains(".png")) {
            extensaodafoto = itemList.get(position).getPhoto();
        } else {
            extensaodafoto = itemList.get(position).getPhoto().concat(".png");
        }
        String pathname = PARENT_DIR + extensaodafoto;
        File f = new File(pathname);
        // The length check sends empty or one-character names to the default drawable. That
        // drawable also replaces a bitmap left over in a reused holder.
        if (f.exists() && itemList.get(position).getPhoto().length() > 1) {
            Bitmap bmp = BitmapFactory.decodeFile(f.getAbsolutePath());
            holder.fotoEstabelecimento.setImageBitmap(bmp);
        } else {
            holder.fotoEstabelecimento.setImageResource(R.drawable.imagempadrao);
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    public class RecyclerViewHoldersResumoClientes extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nomeEstabelecimento, telefone, telefoneEstabelecimentomore, endereco;
        public ImageView fotoEstabelecimento;
        public Button btnLerMais;

        public RecyclerViewHoldersResumoClientes(View itemView) {
            super(itemView);
            // A tap on the whole row goes to onClick below, which runs the same fetch as
            // btnLerMais.
            itemView.setOnClickListener(this);

            nomeEstabelecimento = itemView.findViewById(R.id.nomeEstabelecimento);
            telefone = itemView.findViewById(R.id.telefoneEstabelecimento);
            telefoneEstabelecimentomore = itemView.findViewById(R.id.telefoneEstabelecimentomore);
            endereco = itemView.findViewById(R.id.enderecoEstabelecimento);
            btnLerMais = itemView.findViewById(R.id.btnLerMais);
            // Each phone view gets its own listener; the secondary one reads the second part of
            // the split phone string.
            telefone.setOnClickListener(new PrimaryPhoneCallListener());
            telefoneEstabelecimentomore.setOnClickListener(new SecondaryPhoneCallListener());
            fotoEstabelecimento = itemView.findViewById(R.id.imgCidades);

            GradientDrawable bnShape = new GradientDrawable();
            bnShape.setColor(Color.parseColor(ResumoClientes.colorButtonLerMais));
            bnShape.setCornerRadius(5);
            bnShape.setStroke(1, Color.parseColor(ResumoClientes.colorButtonLerMais));
            btnLerMais.setBackgroundDrawable(bnShape);
            btnLerMais.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (new DetectaConexao(view.getContext()).existeConexao()) {
                        // The adapter's context is replaced with the clicked view's context, which
                        // GetBaseWebTask uses for its progress dialog, its alert and
                        // startActivity.
                        context = view.getContext();
                        // getPosition gives this holder's current adapter position, so the id
                        // belongs to the row that was tapped.
                        idclientebusca = itemList.get(getPosition()).getIdCliente();
                        new GetBaseWebTask().execute();
                    } else {
                        Toast.makeText(view.getContext(), "Ops, não identificamos conexãoo com a internet!",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });

            nomeEstabelecimento.setTextColor(Color.parseColor(ResumoClientes.colorButtonLerMais));
        }

        @Override
        public void onClick(View view) {
            // Same connectivity check, id capture and task start as the btnLerMais listener.
            if (new DetectaConexao(view.getContext()).existeConexao()) {
                context = view.getContext();
                idclientebusca = itemList.get(getPosition()).getIdCliente();
                new GetBaseWebTask().execute();
            } else {
                Toast.makeText(view.getContext(), "Ops, não identificamos conexãoo com a internet!",
                        Toast.LENGTH_SHORT).show();
            }
        }


        // Listener para opção de ligar com rapides
        class PrimaryPhoneCallListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                try {
                    // Before Android 6.0 the permission is granted at install, so the call starts
                    // directly. From 6.0 on, a missing grant triggers a request through
                    // ResumoClientes.activ and this tap places no call, so the user must tap
                    // again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ResumoClientes.activ, new String[]{Manifest.permission.CALL_PHONE}, 0);
                        } else {
                            // Dials the first number from the same split used in onBindViewHolder,
                            // with parentheses, hyphens and spaces removed, so "(12) 3456-7890"
                            // becomes "1234567890".
                            v.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemList.get(getPosition()).getTelefone().replace("|", "/").split("/")[0].replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "").replaceAll(" ", ""))));
                        }
                    } else {
                        v.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemList.get(getPosition()).getTelefone().replace("|", "/").split("/")[0].replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "").replaceAll(" ", ""))));
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), "Ops! Nâo foi possível completar a operação", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Listener para opção de ligar com rapides
        class SecondaryPhoneCallListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(v.getContext(), Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(ResumoClientes.activ, new String[]{Manifest.permission.CALL_PHONE}, 0);
                        } else {
                            // Uses index 1 of the split. A view set to GONE receives no clicks,
                            // and onBindViewHolder makes this view visible only when there are two
                            // or more parts.
                            v.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemList.get(getPosition()).getTelefone().replace("|", "/").split("/")[1].replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "").replaceAll(" ", ""))));
                        }
                    } else {
                        v.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemList.get(getPosition()).getTelefone().replace("|", "/").split("/")[1].replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "").replaceAll(" ", ""))));
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(v.getContext(), "Ops! Nâo foi possível completar a operação", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    // Get Dados selecionados
    public class GetBaseWebTask extends AsyncTask<Void, Void, String> {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the main
         * thread.
         */
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(context, "Axô", "Por favor, aguarde! Carregando dados...");
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Stays "" unless at least one profile object is parsed, and "" makes onPostExecute
            // show the failure alert.
            String mensagem = "";
            perfilCliente = new ArrayList<PerfilCliente>();
            perfilClienteSlideShow = new ArrayList<PerfilClienteSlideShow>();
            try {
                URL url = new URL("http://www.guide-server.example/ConfigCode/getDados/getDados.php?istelaperfilcliente=1&idcliente=" + idclientebusca);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.connect();
                // The returned status is not checked. An error status makes getInputStream throw
                // IOException, which ends as failure unless mensagem is already "1".
                conn.getResponseCode();
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // Only the first line of the body is read, so the whole JSON array must sit on
                // that line.
                String linha = in.readLine();
                // An empty body (no line) holds no profile.
                JSONArray js = new JSONArray(linha == null ? "[]" : linha);
                for (int i = 0; i < js.length(); i++) {
                    JSONObject trend = js.getJSONObject(i);
                    PerfilCliente objetoTrend = new PerfilCliente();
                    // getString throws JSONException when a key is missing. If an earlier object
                    // already parsed, mensagem is "1" and the partial list still counts as
                    // success.
                    objetoTrend.setnome_clienteApp(trend.getString("nome_clienteApp"));
                    objetoTrend.setsobre_cliente(trend.getString("sobre_cliente"));
                    objetoTrend.setFacebook_cliente(trend.getString("facebook_cliente"));
                    objetoTrend.setTwitter_cliente(trend.getString("twitter_cliente"));
                    objetoTrend.setWebsite_cliente(trend.getString("website_cliente"));
                    objetoTrend.setInstagram_cliente(trend.getString("instagram_cliente"));
                    objetoTrend.setWebsite_cliente(trend.getString("website_cliente"));
                    objetoTrend.setEmail_cliente(trend.getString("email_cliente"));
                    objetoTrend.setTelefone_cliente(trend.getString("telefone_cliente"));
                    objetoTrend.setEndereco_cliente(trend.getString("endereco_cliente"));
                    objetoTrend.setNome_imagem(trend.getString("nome_imagem"));
                    objetoTrend.setFoto(trend.getString("Foto"));
                    perfilCliente.add(objetoTrend);
                    if (perfilCliente.size() > 0) {
                        mensagem = "1";
                    }
                }
                in.close();
                // The slideshow is fetched only when a profile was found, and the first connection
                // is closed first because conn is reused.
                if (mensagem == "1") {
                    conn.disconnect();
                    URL url1 = new URL("http://www.guide-server.example/ConfigCode/getDados/getDados.php?isslideshow=1&idcliente=" + idclientebusca);
                    conn = (HttpURLConnection) url1.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    conn.getResponseCode();
                    BufferedReader in1 = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    linha = in1.readLine();
                    in1.close();
                    // A missing line or the literal text null means no slideshow; the list stays
                    // empty and the result is still "1".
                    if (linha != null && !linha.equals("null")) {
                        JSONArray js1 = new JSONArray(linha);
                        for (int i = 0; i < js1.length(); i++) {
                            JSONObject trend = js1.getJSONObject(i);
                            PerfilClienteSlideShow objetoTrend = new PerfilClienteSlideShow();
                            objetoTrend.setFotoSlideShow(trend.getString("fotoSlideShow"));
                            // A non-numeric tipoSlideShow throws JSONException, and the catch then
                            // returns "1" because mensagem was already set.
                            objetoTrend.settipoSlideShow(trend.getInt("tipoSlideShow"));
                            perfilClienteSlideShow.add(objetoTrend);
                        }
                    }
                }
            } catch (MalformedURLException e) {
                // Each catch returns whatever mensagem holds at the point of failure.
                return mensagem;
            } catch (IOException e) {
                return mensagem;
            } catch (JSONException w) {
                return mensagem;
            } finally {
                // Runs on every exit, including the returns in the catch blocks.
                conn.disconnect();
            }
            return mensagem;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // Dismissed before either outcome, so the progress dialog does not stay over the next
            // screen or the alert.
            dialog.dismiss();
            // "1" => sucesso
            // qualquer outro valor => sem sucesso
            if (status == "1") {
                // NEW_TASK allows the start from a non-activity context, and CLEAR_TOP removes any
                // activities above an existing ResumoClienteOnline.
                context.startActivity(new Intent(context, ResumoClienteOnline.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // The OK button only closes the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("Atenção").setMessage("Não foi possivel acessar as informações do cliente! :(").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog alerta = builder.create();
                alerta.show();
            }
        }
    }


}
