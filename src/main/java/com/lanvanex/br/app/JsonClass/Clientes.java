/*
 * Holder for one client record: name, phone, address, image name, photo, color string, active
 * flag, and the ids of the city, category and subcategory it belongs to. Values go in and out
 * through public setters and getters with no checks.
 */
package com.lanvanex.br.app.JsonClass;

public class Clientes {

    /**
     * The int ids default to 0 when never set, while the boxed Ativo defaults to null, so callers
     * test each kind differently.
     */
    private int id_cliente;
    private String nome_imagem;
    private String telefone_cliente;
    private String endereco_cliente;
    /**
     * This field is reached only through getHexaDecimal and setHexaDecimal, not through accessors
     * named after the field.
     */
    private String colorHexaDecimal;
    /**
     * Foto and nome_imagem are stored separately; setting one leaves the other unchanged.
     */
    private String Foto;
    private Integer Ativo;

    private int idCidade_cliente;
    private int idSubCategoria;
    private int idCategoria;
    private String nome_clienteApp;


    public  String getnome_clienteApp(){return nome_clienteApp;}
    public  String gettelefone_cliente(){return telefone_cliente;}
    public  String getendereco_cliente(){return endereco_cliente;}
    public  int getidCidade_cliente(){return idCidade_cliente;}
    public  int getidSubCategoria(){return idSubCategoria;}
    public  int getidCategoria(){return idCategoria;}

    /**
     * getIdCliente and setIdCliente read and write the id_cliente field despite the different
     * spelling.
     */
    public  int getIdCliente(){return id_cliente;}


    public  void setnome_clienteApp(String nome_clienteApp){this.nome_clienteApp = nome_clienteApp;}
    public  void setidCidade_cliente(int idCidade_cliente){this.idCidade_cliente = idCidade_cliente;}


    public void setAtivo(Integer _Ativo){this.Ativo = _Ativo;}
    public Integer getAtivo() {return Ativo;}


    public  void setidSubCategoria(int idSubCategoria){this.idSubCategoria = idSubCategoria;}
    public  void setidCategoria(int idCategoria){this.idCategoria = idCategoria;}


    public String getFoto() {
        return this.Foto;
    }
    public void setFoto(String Foto) {
        this.Foto = Foto;
    }


    public String getHexaDecimal() {
        return this.colorHexaDecimal;
    }
    public void setHexaDecimal(String _colorHexaDecimal) {
        this.colorHexaDecimal = _colorHexaDecimal;
    }


    public void settelefone_cliente(String _telefone_cliente) {  this.telefone_cliente = _telefone_cliente;  }

    public void setendereco_cliente(String _endereco_cliente) {  this.endereco_cliente = _endereco_cliente;  }



    public void setIdCliente(int _idCliente) {  this.id_cliente = _idCliente;  }

    public void setnome_imagem(String _nome_imagem) {  this.nome_imagem = _nome_imagem;  }
    public String getnome_imagem() {  return nome_imagem;  }

}
