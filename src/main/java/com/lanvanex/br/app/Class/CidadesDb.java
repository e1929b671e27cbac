/*
 * Mutable holder for one city record: an Integer key CIDid, a name, a colour string, a drawer
 * string and an Integer active flag. Each has a getter and a setter that store and return values
 * unchanged.
 */
package com.lanvanex.br.app.Class;

public class CidadesDb {

    private Integer CIDid;
    private String CidNome;
    private String CidCor;
    private String CidDrawer;
    private Integer CidAtivo;

    /**
     * Takes values in field order, and any Integer argument may be null, since it is stored as
     * given.
     */
    public CidadesDb(Integer _CIDid, String _CidNome, String _CidCor, String _CidDrawer, Integer _CidAtivo) {
        this.CIDid = _CIDid;
        this.CidNome = _CidNome;
        this.CidCor = _CidCor;
        this.CidDrawer = _CidDrawer;
        this.CidAtivo = _CidAtivo;
    };

    public void setCIDid(Integer _CIDid) {
        this.CIDid = _CIDid;
    }

    public Integer getCIDid() {
        return CIDid;
    }

    public void setCidDrawer(String _CidDrawer) {
        this.CidDrawer = _CidDrawer;
    }

    public String getCidDrawer() {
        return CidDrawer;
    }

    public void setCidNome(String _CidNome) {
        this.CidNome = _CidNome;
    }

    public String getCidNome() {
        return CidNome;
    }

    public void setCidCor(String _CidCor) {
        this.CidCor = _CidCor;
    }

    public String getCidCor() {
        return CidCor;
    }

    /**
     * Writes CidAtivo, read back by getCidAtivo; a null stored here throws if a caller unboxes the
     * result to int.
     */
    public void setAtivo(Integer _CidAtivo) {
        this.CidAtivo = _CidAtivo;
    }

    public Integer getCidAtivo() {
        return CidAtivo;
    }

}
