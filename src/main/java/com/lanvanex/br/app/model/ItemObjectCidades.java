package com.lanvanex.br.app.model;

/**
 * One city of the city list: its id, name, image name and bar colour.
 */
public class ItemObjectCidades {
    private int idCidade;
    private String name;
    private String photo;
    private String colorHexaDecimal;

    public ItemObjectCidades(int idCidade, String name, String photo, String colorHexa) {
        this.idCidade = idCidade;
        this.name = name;
        this.photo = photo;
        this.colorHexaDecimal = colorHexa;
    }

    public String getPhoto() {
        return this.photo;
    }

    public String getHexaDecimal() {
        return this.colorHexaDecimal;
    }

    public int getIdCidadeEscolha() {
        return this.idCidade;
    }
}
