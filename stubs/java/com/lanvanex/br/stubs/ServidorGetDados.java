/*
 * STAND-IN for the app's server (getDados.php and the ConfigCode images), which can't be had here.
 * It answers on 127.0.0.1 from the data file stubs/dados.json (read again on each request) and the
 * images in stubs/imagens; a run or a test points the JVM's http.proxyHost/http.proxyPort at it, so
 * the app's own URLs stay as they are.
 */
package com.lanvanex.br.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ServidorGetDados {

    /** Query flag of each table, and its name in the data file. */
    private static final String[][] TABELAS = {
            {"isCidade", "cidades"}, {"isCategoria", "categorias"},
            {"issubcategorias", "subcategorias"}, {"isclientes", "clientes"}};

    private final HttpServer server;
    private volatile File dados;
    private final File imagens;

    public ServidorGetDados(File dados, File imagens) throws IOException {
        this.dados = dados;
        this.imagens = imagens;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::responder);
        server.start();
    }

    public int porta() {
        return server.getAddress().getPort();
    }

    /** Answers from another data file from now on, as a server whose data changed. */
    public void setDados(File dados) {
        this.dados = dados;
    }

    public void parar() {
        server.stop(0);
    }

    private void responder(HttpExchange troca) throws IOException {
        String caminho = troca.getRequestURI().getPath();
        Map<String, String> q = parametros(troca.getRequestURI().getRawQuery());
        try {
            if (caminho.endsWith("/ConfigCode/getDados/getDados.php")) {
                enviar(troca, 200, getDados(q).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                return;
            }
            String nome = caminho.substring(caminho.lastIndexOf('/') + 1);
            File imagem = new File(imagens, nome);
            if (caminho.contains("/ConfigCode/") && !nome.isEmpty() && imagem.isFile()) {
                enviar(troca, 200, Files.readAllBytes(imagem.toPath()), "image/png");
            } else {
                enviar(troca, 404, new byte[0], "text/plain");
            }
        } catch (Exception e) {
            enviar(troca, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    /** One JSON array on one line, or "null" for a client with no slideshow. */
    String getDados(Map<String, String> q) throws Exception {
        JSONObject base = new JSONObject(new String(Files.readAllBytes(dados.toPath()), StandardCharsets.UTF_8));
        JSONArray saida = new JSONArray();
        if (q.containsKey("istelaperfilcliente") || q.containsKey("isslideshow")) {
            JSONObject cliente = porId(base.getJSONArray("clientes"), q.get("idcliente"));
            if (cliente == null) {
                return q.containsKey("isslideshow") ? "null" : "[]";
            }
            if (q.containsKey("isslideshow")) {
                JSONArray slides = cliente.optJSONArray("slideshow");
                return slides == null || slides.length() == 0 ? "null" : slides.toString();
            }
            JSONObject perfil = new JSONObject(cliente.getJSONObject("perfil").toString());
            for (String campo : new String[]{"nome_clienteApp", "nome_imagem", "Foto"}) {
                perfil.put(campo, cliente.get(campo));
            }
            return saida.put(perfil).toString();
        }
        String desde = q.containsKey("dtBasePopulada") ? q.get("dtBasePopulada").replace('_', ' ') : "";
        for (String[] tabela : TABELAS) {
            if (!q.containsKey(tabela[0])) {
                continue;
            }
            JSONArray registros = base.getJSONArray(tabela[1]);
            for (int i = 0; i < registros.length(); i++) {
                JSONObject r = registros.getJSONObject(i);
                if (escolhido(r, q, desde)) {
                    saida.put(semHistorico(r));
                }
            }
        }
        return saida.toString();
    }

    /** Standing records, or those deleted, created or changed after dtBasePopulada. */
    private static boolean escolhido(JSONObject r, Map<String, String> q, String desde) {
        String criado = r.optString("criado"), alterado = r.optString("alterado"), apagado = r.optString("apagado");
        boolean vale = apagado.isEmpty();
        if (q.containsKey("isDelete")) {
            return !vale && apagado.compareTo(desde) > 0;
        }
        if (q.containsKey("isInsert")) {
            return vale && criado.compareTo(desde) > 0;
        }
        if (q.containsKey("isUpdate")) {
            return vale && criado.compareTo(desde) <= 0 && alterado.compareTo(desde) > 0;
        }
        return vale;
    }

    private static JSONObject semHistorico(JSONObject r) throws Exception {
        JSONObject copia = new JSONObject();
        for (Iterator<String> k = r.keys(); k.hasNext(); ) {
            String campo = k.next();
            if (!campo.matches("criado|alterado|apagado|perfil|slideshow")) {
                copia.put(campo, r.get(campo));
            }
        }
        return copia;
    }

    private static JSONObject porId(JSONArray clientes, String id) throws Exception {
        for (int i = 0; i < clientes.length(); i++) {
            JSONObject c = clientes.getJSONObject(i);
            if (String.valueOf(c.getInt("id_cliente")).equals(id) && c.optString("apagado").isEmpty()) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, String> parametros(String query) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (query != null) {
            for (String par : query.split("&")) {
                int igual = par.indexOf('=');
                q.put(igual < 0 ? par : par.substring(0, igual),
                        igual < 0 ? "" : URLDecoder.decode(par.substring(igual + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void enviar(HttpExchange troca, int status, byte[] corpo, String tipo) throws IOException {
        troca.getResponseHeaders().set("Content-Type", tipo);
        troca.sendResponseHeaders(status, corpo.length == 0 ? -1 : corpo.length);
        try (OutputStream out = troca.getResponseBody()) {
            out.write(corpo);
        }
    }
}
