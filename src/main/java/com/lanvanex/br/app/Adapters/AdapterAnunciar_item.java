/*
 * Shows full-size advertising cards, each with a start button colored from its item, and opens a
 * contact form dialog from that button. The form is a single view, popupEnviarEmail, inflated in
 * onCreateViewHolder and shared by every button. It is attached to each new dialog and detached
 * again when a dialog button is pressed. Pressing the send button checks the fields in order and
 * either shows an alert for the first problem or passes the values to EnviarEmail. EnviarEmail
 * builds an email intent, clears some fields and opens an app chooser.
 */
package com.lanvanex.br.app.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvanex.br.app.Class.CardsAnunciar;
import com.lanvanex.br.app.R;

import java.util.List;

public class AdapterAnunciar_item extends RecyclerView.Adapter<AdapterAnunciar_item.RecyclerViewHoldersResumoAnunciar>  {
    private List<CardsAnunciar> itemList;
    private Context context;
    /**
     * Replaced on every onCreateViewHolder call, so all buttons use the form inflated last; it is
     * set before any holder exists, so it is ready by the time a button can be tapped.
     */
    View popupEnviarEmail;

    public AdapterAnunciar_item(Context context,List<CardsAnunciar> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHoldersResumoAnunciar onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.anunciar_item_full, null);
        // The form is inflated without a parent; the dialog's setView attaches it later.
        popupEnviarEmail = LayoutInflater.from(parent.getContext()).inflate(R.layout.spinner_enviar_email, null);
        return new RecyclerViewHoldersResumoAnunciar(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersResumoAnunciar holder, int position) {
        holder.imgAnunciar.setImageResource(itemList.get(position).getidDrawerFull());
        // This first ColorDrawable background is replaced at the end of onBindViewHolder.
        // Color.parseColor throws IllegalArgumentException if getColorButton is not a valid color
        // string such as "#FF5722".
        holder.btnComecarAgora.setBackgroundDrawable(new ColorDrawable(Color.parseColor(itemList.get(position).getColorButton())));
        holder.btnComecarAgora.setOnClickListener(new StartButtonClickListener());

        // Rounded background: the fill and a 1 px stroke share the item's color and the corners
        // use a 5 px radius, so the outline shows no separate color.
        GradientDrawable bnShape = new GradientDrawable();
        bnShape.setColor(Color.parseColor(itemList.get(position).getColorButton()));
        bnShape.setCornerRadius(5);
        bnShape.setStroke(1, Color.parseColor(itemList.get(position).getColorButton()));
        holder.btnComecarAgora.setBackgroundDrawable(bnShape);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


    public class RecyclerViewHoldersResumoAnunciar extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView imgAnunciar;
        public Button btnComecarAgora;

        public RecyclerViewHoldersResumoAnunciar(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imgAnunciar = (ImageView)itemView.findViewById(R.id.imganunciar);
            btnComecarAgora = (Button) itemView.findViewById(R.id.btnComecarAgora);
        }

        @Override
        public void onClick(View view) {

        }
    }
    /**
     * Builds an ACTION_SEND intent to a fixed recipient. The body is HTML turned into styled text
     * by Html.fromHtml, listing name, email, phone and message with bold labels.
     */
    public void EnviarEmail(String Subject,String nome,String email_, String Message,String Telefone) {
        // Cria a chamada de e-mail; o usuário escolhe o aplicativo.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contato@cidadeapp.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, Subject);
        email.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<font size='1' align='justify'>"+ "<b>Contato via CidadeApp!</b></font>"+"<br>"+"<br>"+"<b>Nome: </b>" + nome + "<br>"+"<b>E-mail: </b>" + email_+ "<br>"+"<b>Telefone: </b>" + Telefone+ "<br>"+"<b>Mensagem: </b>"+Message));
        // The message/rfc822 type makes the chooser offer apps that handle email.
        email.setType("message/rfc822");
        EditText Nome = (EditText)popupEnviarEmail.findViewById(R.id.Nome);
        EditText mensagem = (EditText)popupEnviarEmail.findViewById(R.id.mensagem);
        EditText Email = (EditText)popupEnviarEmail.findViewById(R.id.Email);
        // Clears name, message and email in the shared form so the next dialog starts without
        // them; the phone field keeps its text.
        Nome.setText("");mensagem.setText("");Email.setText("");
        // The chooser is started from the context given to the adapter's constructor.
        context.startActivity(Intent.createChooser(email,
                "Escolhe o seu aplicativo de email"));
    }
    class StartButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A new dialog is built on every tap; only the form view is reused.
            AlertDialog.Builder builderQueroAnunciar = new AlertDialog.Builder(v.getContext());
            // setView attaches popupEnviarEmail to this dialog. A view can have only one parent, so
            // both buttons detach it, and a dialog closed by back or an outside tap leaves it to be
            // detached here, otherwise the next dialog could not add it again.
            if (popupEnviarEmail.getParent() != null) {
                ((ViewGroup) popupEnviarEmail.getParent()).removeView(popupEnviarEmail);
            }
            builderQueroAnunciar.setTitle("Quero Anunciar")
                    .setView(popupEnviarEmail)
                    .setPositiveButton("Enviar", new SendEmailDialogListener(v))
                    .setNegativeButton("Cancelar", new CancelDialogListener())
                    .setIcon(R.drawable.ic_launcher)
                    .show();

        }

        /**
         * Send button handler; view is the tapped start button and only serves as the context for
         * the alerts. Whatever the outcome, the form is detached from the dialog at the end so the
         * next dialog can attach it again.
         */
        class SendEmailDialogListener implements DialogInterface.OnClickListener{
            final View view;
            SendEmailDialogListener(View view){
                this.view = view;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText Nome = (EditText)popupEnviarEmail.findViewById(R.id.Nome);
                EditText mensagem = (EditText)popupEnviarEmail.findViewById(R.id.mensagem);
                EditText Email = (EditText)popupEnviarEmail.findViewById(R.id.Email);
                EditText Telefone = (EditText)popupEnviarEmail.findViewById(R.id.Telefone);

                // Fields are checked in the order name, message, email, phone, and only the first
                // empty one gets an alert. For example, an empty name and an empty phone show just
                // the name alert, and no email is sent.
                if (TextUtils.isEmpty(Nome.getText().toString())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Axô");
                    builder.setMessage("Informe seu nome");
                    // A null listener means OK simply closes this alert.
                    builder.setPositiveButton("OK", null);
                    builder.show();
                } else if (TextUtils.isEmpty(mensagem.getText().toString())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Axô");
                    builder.setMessage("Deixe sua mensagem");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                } else if (TextUtils.isEmpty(Email.getText().toString())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Axô");
                    builder.setMessage("Informe seu e-mail");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                } else if (TextUtils.isEmpty(Telefone.getText().toString())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Axô");
                    builder.setMessage("Informe seu telefone");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                } else if (Patterns.EMAIL_ADDRESS.matcher(Email.getText()).matches()) {
                    EnviarEmail("Quero Anunciar - CidadeApp",Nome.getText().toString(),Email.getText().toString(),mensagem.getText().toString(),Telefone.getText().toString());
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setTitle("Axô");
                    builder.setMessage("Informe um e-mail válido");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                }
                ((ViewGroup) popupEnviarEmail.getParent()).removeView(popupEnviarEmail);
            }
        }


        /**
         * Detaches the shared form before dismissing so the next dialog can add it.
         */
        class CancelDialogListener implements DialogInterface.OnClickListener{

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((ViewGroup) popupEnviarEmail.getParent()).removeView(popupEnviarEmail);
                dialog.dismiss();
            }
        }

    }


}
