/*
 * Mutable pair of an address string and a phone string, each with a getter and setter.
 */
package com.lanvanex.br.app.Class;

public class ItemTelefoneClienteOnline {

    private String telefone;
    private String endereco;

    /**
     * The address comes first and the phone second; both are Strings, so swapped arguments
     * compile.
     */
    public ItemTelefoneClienteOnline (String endereco , String telefone) {
        this.endereco = endereco;
        this.telefone = telefone;
    }

    public String getTelefone() {
        return telefone;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setTelefone(String _telefone) {
        this.telefone = _telefone;
    }

    public void setEndereco(String _endereco) {
        this.endereco = _endereco;
    }
}
