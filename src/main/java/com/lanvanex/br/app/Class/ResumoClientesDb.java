/*
 * Mutable summary of one client entry: an establishment name, drawer and colour strings, phone and
 * address, plus int ids for city, category, chosen option and the client. All four ids are
 * primitive ints, so they start at whatever the constructor receives and can never be null.
 */
package com.lanvanex.br.app.Class;

public class ResumoClientesDb {

    private String nameEstabelecimento;
    private String drawer;
    private String colorHexaDecimal;
    private String endereco;
    private String telefone;
    private int idCidade;
    private int idCategoria;
    private int IDOpcaoEscolha;
    private int IdCliente;


    /**
     * Argument order differs from field order: telefone precedes endereco, and idCategoria
     * precedes idCidade. Each pair shares a type, so a swapped call compiles and mixes the values.
     * The colour arrives as colorHexa and is stored in colorHexaDecimal.
     */
    public ResumoClientesDb(String nameEstabelecimento, String drawer , String colorHexa,String telefone, String endereco, int idCategoria, int idCidade, int IDOpcaoEscolha , int _idCliente){
        this.nameEstabelecimento = nameEstabelecimento;
        this.drawer = drawer;
        this.colorHexaDecimal = colorHexa;
        this.endereco = endereco;
        this.telefone = telefone;
        this.idCidade = idCidade;
        this.idCategoria = idCategoria;
        this.IDOpcaoEscolha = IDOpcaoEscolha;
        // Only this parameter is prefixed, so it is the one assignment where the field name
        // differs from the argument.
        this.IdCliente = _idCliente;

    }

    public String getNameEstabelecimento() {
        return nameEstabelecimento;
    }
    public String getTelefone() {
        return telefone;
    }
    public String getEndereco() {
        return endereco;
    }
    public int getidCidade() {
        return idCidade;
    }
    public int getIDOpcaoEscolha() {
        return IDOpcaoEscolha;
    }
    public int getidCategoria() {
        return idCategoria;
    }


    public void setNameEstabelecimento(String nameEstabelecimento) {
        this.nameEstabelecimento = nameEstabelecimento;
    }

    /**
     * The name has a capital L; it writes IdCliente, which getIdCliente reads.
     */
    public void setIdCLiente(int _idCliente) {
        this.IdCliente = _idCliente;
    }
    public void setidCidade(int idCidade) {
        this.idCidade = idCidade;
    }
    public void setIDOpcaoEscolha(int IDOpcaoEscolha) {
        this.IDOpcaoEscolha = IDOpcaoEscolha;
    }
    public void setidCategoria(int idCategoria) {
        this.idCategoria = idCategoria;
    }

    public String getDrawer() {
        return drawer;
    }

    public int getIdCliente() {
        return IdCliente;
    }


    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    /**
     * Returns the colour string stored from colorHexa or setHexaDecimal, with no format check.
     */
    public String getHexaDecimal() {
        return colorHexaDecimal;
    }

    public void setHexaDecimal(String _colorHexaDecimal) {
        this.colorHexaDecimal = _colorHexaDecimal;
    }

    public void setTelefone(String _telefone) {
        this.telefone = _telefone;
    }

    public void setEndereco(String _endereco) {
        this.endereco = _endereco;
    }




}
