/*
 * Mutable holder for one category record: its own id, a CIDid (the same-named field CidadesDb
 * holds), a name, a colour string, a drawer string and an active flag. Getters and setters read
 * and replace each field without checks.
 */
package com.lanvanex.br.app.Class;

public class CategoriasDb {

    private Integer CatgId;
    private Integer CIDid;
    private String CatgNome;
    private String CatgCor;
    private String CatgDrawer;
    /**
     * The Integer fields are boxed, so they may hold null; a caller that unboxes a null result
     * into an int gets a NullPointerException.
     */
    private Integer CatgAtivo;

    /**
     * The first two parameters are both Integer, category id then CIDid, so swapping them still
     * compiles and stores the values in the wrong fields.
     */
    public CategoriasDb(Integer _CatgId, Integer _CIDid, String _CatgNome, String _CatgCor, String _CatgDrawer, Integer _CatgAtivo) {
        this.CIDid = _CIDid;
        this.CatgId = _CatgId;
        this.CatgNome = _CatgNome;
        this.CatgCor = _CatgCor;
        this.CatgDrawer = _CatgDrawer;
        this.CatgAtivo = _CatgAtivo;
    }

    ;

    public void setCIDid(Integer _CIDid) {
        this.CIDid = _CIDid;
    }

    public Integer getCIDid() {
        return CIDid;
    }

    public void setCatgId(Integer _CatgId) {
        this.CatgId = _CatgId;
    }

    /**
     * Reads CatgId, which setCatgId writes; the getter spells it CatID.
     */
    public Integer getCatID() {
        return CatgId;
    }

    public void setCatgDrawer(String _CatgDrawer) {
        this.CatgDrawer = _CatgDrawer;
    }

    public String getCatgDrawer() {
        return CatgDrawer;
    }

    public void setCatgNome(String _CatgNome) {
        this.CatgNome = _CatgNome;
    }

    public String getCatgNome() {
        return CatgNome;
    }

    public void setCatgCor(String _CatgCor) {
        this.CatgCor = _CatgCor;
    }

    public String getCatgCor() {
        return CatgCor;
    }

    /**
     * Writes CatgAtivo, which getCatgAtivo reads back.
     */
    public void setAtivo(Integer _CatgAtivo) {
        this.CatgAtivo = _CatgAtivo;
    }

    public Integer getCatgAtivo() {
        return CatgAtivo;
    }

}
