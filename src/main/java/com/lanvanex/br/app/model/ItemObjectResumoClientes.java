/*
 * Mutable summary of one client for display: name, photo, color string, phone, address and id,
 * given at construction and changeable later through setters.
 */
package com.lanvanex.br.app.model;

public class ItemObjectResumoClientes {
    private String name;
    private String photo;
    private String colorHexaDecimal;
    private String telefone;
    private String endereco;
    private int idCliente;

    /**
     * Arguments run name, photo, color, phone, address, id, while the body assigns address before
     * phone; callers must pass phone fourth and address fifth.
     */
    public ItemObjectResumoClientes(String name, String photo, String colorHexa, String telefone, String endereco, int _idCliente) {
        this.name = name;
        this.photo = photo;

        this.colorHexaDecimal = colorHexa;
        this.endereco = endereco;
        this.telefone = telefone;
        this.idCliente = _idCliente;

    }

    public String getName() {
        return this.name;
    }


    public String getTelefone() {
        return this.telefone;
    }

    public String getEndereco() {
        return this.endereco;
    }


    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return this.photo;
    }

    public int getIdCliente() { return this.idCliente; }

    public void setPhoto(String photo) {
        this.photo = photo;
    }


    /**
     * The color is read and written through HexaDecimal accessors rather than names built from
     * colorHexaDecimal.
     */
    public String getHexaDecimal() { return this.colorHexaDecimal; }

    public void setHexaDecimal(String _colorHexaDecimal) {
        this.colorHexaDecimal = _colorHexaDecimal;
    }

    public void setIdCliente(int _idCliente) {
        this.idCliente = _idCliente;
    }

    public void setTelefone(String _telefone) {
        this.telefone = _telefone;
    }

    public void setEndereco(String _endereco) {
        this.endereco = _endereco;
    }

}
