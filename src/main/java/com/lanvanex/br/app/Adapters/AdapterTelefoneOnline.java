/*
 * Binds each client entry to a row showing its phone numbers and address, with icons that dial a
 * number or open map directions. The phone field holds numbers joined by "&": the first fills the
 * layout's own phone text, and each later one gets an inflated text view and call icon appended to
 * the row's RelativeLayout. onCreateViewHolder records the parent, and onBindViewHolder uses that
 * parent's context to inflate the extra rows; each bind first removes the rows added by the
 * holder's previous bind. On API 23 and later, dialing requests CALL_PHONE through
 * ResumoClientes.activ when it is not granted, and dials only once it is.
 */
package com.lanvanex.br.app.Adapters;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvanex.br.app.Activity.ResumoClientes;
import com.lanvanex.br.app.Class.ItemTelefoneClienteOnline;
import com.lanvanex.br.app.R;

import java.util.List;

/**
 * Lists a client's phone numbers and address in one row each. Each holder keeps its own views,
 * and binding writes into the views of the holder it is given.
 */
public class AdapterTelefoneOnline extends RecyclerView.Adapter<AdapterTelefoneOnline.RecyclerViewHoldersTelefoneCliente> {

    /**
     * Entries shown, one row per entry; read by position both in bind and in the click listeners.
     */
    private List<ItemTelefoneClienteOnline> itemList;
    private Context context;
    /**
     * Parent passed to the latest onCreateViewHolder; onBindViewHolder inflates the extra phone
     * rows from its context, so a holder must have been created before any bind, which
     * RecyclerView does.
     */
    public ViewGroup viewGroupPublic;

    public AdapterTelefoneOnline(Context context, List<ItemTelefoneClienteOnline> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public RecyclerViewHoldersTelefoneCliente onCreateViewHolder(ViewGroup parent, int viewType) {

        viewGroupPublic = parent;
        RecyclerViewHoldersTelefoneCliente viewHolder;

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_telefone_online, null, false);

        viewHolder = new RecyclerViewHoldersTelefoneCliente(layoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHoldersTelefoneCliente holder, int position) {

        // A recycled holder drops the extra phone rows of its last item.
        holder.relative.removeViews(holder.fixas, holder.relative.getChildCount() - holder.fixas);
        // An empty phone string hides the phone text, its call icon and its caption.
        if(itemList.get(position).getTelefone().length() == 0 ){
            holder.telefone.setVisibility(View.GONE);
            holder.imgChamada.setVisibility(View.GONE);
            holder.telefontetxt.setVisibility(View.GONE);
        }else {
            holder.telefone.setVisibility(View.VISIBLE);
            holder.imgChamada.setVisibility(View.VISIBLE);
            holder.telefontetxt.setVisibility(View.VISIBLE);

            // split drops trailing empty strings, so "1111&" gives one element and takes the
            // single-number branch below.
            String[] tel = itemList.get(position).getTelefone().split("&");
            View viewChamada = null;
            View viewTel = null;

            if(tel.length > 1) {
                int value = 112;
                int valuechamada = 107;

                // Runs over every number, that is i < tel.length. For "1111&2222&3333", "1111"
                // goes into the fixed phone text, "2222" gets the adapter_telefone_chamada row and
                // "3333" the adapter_telefone_chamada2 row, each followed by its own call icon.
                for (int i = 0; (i + 1) <= tel.length; i++) {

                    if (i == 0) {
                        holder.telefone.setText(tel[i]);
                    } else {

                        // Final so that the click listener of this row's icon reads this row's
                        // number and not the one bound last.
                        final TextView txtTel;

                        if (i > 2) {
                            value = value + 53;
                            valuechamada = valuechamada * i;
                        } else {
                            value = 225;
                        }

                        // Text layouts exist for indices 1 through 10: index 1 uses the unnumbered
                        // layout, and each index n from 2 uses the layout ending in n.
                        if (i < 2) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada, null);
                        } else if (i == 2) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada2, null);
                        } else if (i == 3) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada3, null);
                        } else if (i == 4) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada4, null);
                        } else if (i == 5) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada5, null);
                        } else if (i == 6) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada6, null);
                        } else if (i == 7) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada7, null);
                        } else if (i == 8) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada8, null);
                        } else if (i == 9) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada9, null);
                        } else if (i == 10) {
                            viewTel = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_telefone_chamada10, null);
                        }

                        // Looked up inside viewTel; the fixed phone text uses the same id, so the
                        // lookup must not go through the whole row.
                        txtTel = (TextView) viewTel.findViewById(R.id.telefoneEstabelecimento);
                        txtTel.setText(tel[i]);

                        // Appended after the fixed children, which lets the removeViews at the
                        // start of the next bind clear it.
                        holder.relative.addView(viewTel);

                        // Call icon layouts follow the same index scheme as the text layouts
                        // above.
                        if (i < 2) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct, null);
                        } else if (i == 2) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_2, null);
                        } else if (i == 3) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_3, null);
                        } else if (i == 4) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_4, null);
                        } else if (i == 5) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_5, null);
                        } else if (i == 6) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_6, null);
                        } else if (i == 7) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_7, null);
                        } else if (i == 8) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_8, null);
                        } else if (i == 9) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_9, null);
                        } else if (i == 10) {
                            viewChamada = LayoutInflater.from(viewGroupPublic.getContext()).inflate(R.layout.adapter_chamada_struct_10, null);
                        }

                        // Each extra icon gets its own listener, so tapping it dials the number
                        // beside it rather than the first one.
                        ImageView chamada = (ImageView) viewChamada.findViewById(R.id.imgChamada);
                        chamada.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Like the fixed icon, asks for CALL_PHONE when it is not granted;
                                // else dials this row's number after removing parentheses, hyphens
                                // and spaces. For example "(11) 1234-5678" becomes "tel:1112345678".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    // Requests through the static ResumoClientes.activ, so this
                                    // path needs that activity set; the number is not dialed on
                                    // this tap.
                                    ActivityCompat.requestPermissions(ResumoClientes.activ, new String[]{Manifest.permission.CALL_PHONE}, 0);
                                } else {
                                    view.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + txtTel.getText().toString().replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "").replaceAll(" ", ""))));
                                }
                            }
                        });

                        holder.relative.addView(viewChamada);
                    }
                }
            }else{
                // Single number: element 0 of the split, which is the whole string when it has no
                // "&".
                holder.telefone.setText(itemList.get(position).getTelefone().split("&")[0]);
            }
        }
        // An empty address hides the address text, its caption and the GPS icon.
        if(itemList.get(position).getEndereco().length() == 0){
            holder.endereco.setVisibility(View.GONE);
            holder.enderecotxt.setVisibility(View.GONE);
            holder.imgGps.setVisibility(View.GONE);
        }else {
            holder.endereco.setVisibility(View.VISIBLE);
            holder.enderecotxt.setVisibility(View.VISIBLE);
            holder.imgGps.setVisibility(View.VISIBLE);
            holder.endereco.setText(itemList.get(position).getEndereco());
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Looks up the row's views into its own fields and wires the fixed call and map icons.
     */
    public class RecyclerViewHoldersTelefoneCliente extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView telefone, endereco, telefontetxt, enderecotxt;
        public ImageView imgChamada, imgGps;
        public RelativeLayout relative;
        /** The layout's own children; extra phone rows are added after them. */
        final int fixas;

        public RecyclerViewHoldersTelefoneCliente(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            telefone = (TextView)itemView.findViewById(R.id.telefoneEstabelecimento);
            endereco = (TextView)itemView.findViewById(R.id.enderecoEstabelecimento);
            enderecotxt = (TextView)itemView.findViewById(R.id.endereco);
            telefontetxt = (TextView)itemView.findViewById(R.id.telefone);
            imgChamada = (ImageView)itemView.findViewById(R.id.imgChamada);
            imgGps = (ImageView)itemView.findViewById(R.id.imgGps);
            relative = (RelativeLayout)itemView.findViewById(R.id.relative);
            // Counted before any extra rows are appended, so it stays the number of views that
            // removeViews must keep.
            fixas = relative.getChildCount();
            // Both icon listeners resolve the entry through getPosition() at click time, so they
            // follow whichever entry the recycled holder currently shows.
            imgChamada.setOnClickListener(new CallButtonListener());
            imgGps.setOnClickListener(new MapsButtonListener());
        }

        @Override
        public void onClick(View view) {

        }

        /**
         * Dials the entry's first number after removing parentheses, hyphens and spaces; for "(11)
         * 1234-5678&2222" the URI is "tel:1112345678".
         */
        class CallButtonListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                try {
                    // Runtime permissions apply only from API 23 (M); below it CALL_PHONE is
                    // granted at install time, so the call starts directly.
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(view.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Same request as on the extra icons, with request code 0; the user
                            // must tap again after granting for the call to start.
                            ActivityCompat.requestPermissions(ResumoClientes.activ, new String[]{Manifest.permission.CALL_PHONE}, 0);
                        }else {
                            view.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemList.get(getPosition()).getTelefone().split("&")[0].replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "").replaceAll(" ", ""))));
                        }
                    }else{
                        view.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemList.get(getPosition()).getTelefone().split("&")[0].replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "").replaceAll(" ", ""))));
                    }

                }catch (ActivityNotFoundException e){
                    // Shown when no installed app can handle the call intent.
                    Toast.makeText(view.getContext(),"Ops! Não foi possível completar a operação",Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * Builds a maps URL with the entry's address as daddr; Uri.encode percent-encodes it, so
         * "Rua A, 10" becomes "Rua%20A%2C%2010".
         */
        class MapsButtonListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                try {
                    // Opens driving directions to the stored address, encoded into the maps URL.
                    view.getContext().startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?&daddr=" + Uri.encode(itemList.get(getPosition()).getEndereco()))));
                }catch (ActivityNotFoundException e) {
                    // Shown when no installed app can open the maps URL.
                    Toast.makeText(view.getContext(),"Ops! Não foi possível completar a operação",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
