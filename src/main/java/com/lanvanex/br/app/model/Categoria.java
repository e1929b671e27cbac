/*
 * Immutable category for display: id, title, bar color string and photo name, all fixed by the
 * constructor.
 */
package com.lanvanex.br.app.model;

public class Categoria {
    private final int CatgId;
    private final String title;
    private final String corBarraHexadecimal;
    private final String urlFoto;



    /**
     * The boxed id is unboxed into the int field, so passing null throws NullPointerException
     * here.
     */
    public Categoria(Integer _CatgId, String Title, String hexadecimal, String urlFoto) {
        this.title =  Title;
        this.CatgId = _CatgId;
        this.corBarraHexadecimal = hexadecimal;
        this.urlFoto = urlFoto;

    }

    public int getIdOpcao() {
        return CatgId;
    }

    public String getTitle() {
        return title;
    }

    public String getCorBarraHexadecimal() {
        return corBarraHexadecimal;
    }
    public String getNomeFoto() {
        return urlFoto;
    }



}
