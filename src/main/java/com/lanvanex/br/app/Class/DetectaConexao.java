/*
 * Reports whether the device has a usable network right now by asking the system
 * ConnectivityManager, reached through the Context given to the constructor, for the active
 * network.
 */
package com.lanvanex.br.app.Class;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DetectaConexao {

    private Context _context;

    public DetectaConexao(Context context){
        this._context = context;
    }

    /**
     * Returns false when the service or active network is missing, or when its type is neither
     * Wi-Fi nor mobile; otherwise returns whether that network is connected.
     */
    public boolean existeConexao() {
        boolean conectado = false;
        ConnectivityManager conectivtyManager = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conectivtyManager != null) {
            NetworkInfo netInfo = conectivtyManager.getActiveNetworkInfo();
            if (netInfo != null) {
                int netType = netInfo.getType();
                // caso seja rede móvel(2G,3G) ou WiFi então a conexão é válida
                if (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_MOBILE) {
                    conectado = netInfo.isConnected();
                }
            }
        }
        return conectado;
    }
}
