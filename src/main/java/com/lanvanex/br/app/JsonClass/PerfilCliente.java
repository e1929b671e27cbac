/*
 * Holder for one client's profile: name, description, several social links, website, e-mail,
 * phone, address, image name, photo and a slide image name, all strings. Each field has a public
 * getter and setter that store and return the value as given, with no checks or defaults.
 */
package com.lanvanex.br.app.JsonClass;

public class PerfilCliente {

    /**
     * Every field starts as null until its setter is called, so any getter may return null for a
     * value that was not supplied.
     */
    private String nome_clienteApp;
    private String sobre_cliente;
    private String facebook_cliente;
    private String twitter_cliente;
    private String website_cliente;
    private String instagram_cliente;
    private String email_cliente;
    private String telefone_cliente;
    private String endereco_cliente;
    private String nome_imagem;
    private String Foto;
    /**
     * This is a single string; the separate slide holder class pairs a photo with an int type
     * instead.
     */
    private String nomefotoSlide;

    /**
     * Getters start with a capital after get, but setnome_clienteApp and setsobre_cliente start
     * lowercase; code that finds accessors by name must use these exact spellings.
     */
    public String getNome_clienteApp(){return  nome_clienteApp;}

    public String getSobre_cliente(){return  sobre_cliente;}

    public String getFacebook_cliente(){return  facebook_cliente;}

    public String getTwitter_cliente(){return  twitter_cliente;}

    public String getWebsite_cliente(){return  website_cliente;}

    public String getInstagram_cliente(){return  instagram_cliente;}

    public String getEmail_cliente(){return  email_cliente;}

    public String getTelefone_cliente(){return  telefone_cliente;}

    public String getEndereco_cliente(){return  endereco_cliente;}

    public String getNome_imagem(){return  nome_imagem;}

    public String getFoto(){return  Foto;}

    public String getNomefotoSlide(){return  nomefotoSlide;}


    public void setnome_clienteApp(String _nome_clienteApp){
        this.nome_clienteApp = _nome_clienteApp;
    }

    public void setsobre_cliente(String _sobre_cliente){
        this.sobre_cliente = _sobre_cliente;
    }

    public void setFacebook_cliente(String _facebook_cliente){
        this.facebook_cliente = _facebook_cliente;
    }

    public void setTwitter_cliente(String _twitter_cliente){
        this.twitter_cliente = _twitter_cliente;
    }

    public void setWebsite_cliente(String _website_cliente){
        this.website_cliente = _website_cliente;
    }

    public void setInstagram_cliente(String _instagram_cliente){
        this.instagram_cliente = _instagram_cliente;
    }

    public void setEmail_cliente(String _email_cliente){
        this.email_cliente = _email_cliente;
    }

    public void setTelefone_cliente(String _telefone_cliente){
        this.telefone_cliente = _telefone_cliente;
    }

    public void setEndereco_cliente(String _endereco_cliente){
        this.endereco_cliente = _endereco_cliente;
    }

    public void setNome_imagem(String _nome_imagem){
        this.nome_imagem = _nome_imagem;
    }

    public void setFoto(String _Foto){
        this.Foto = _Foto;
    }

    public void setNomefotoSlide(String _nomefotoSlide){
        this.nomefotoSlide = _nomefotoSlide;
    }


}
