/*
 * Mutable holder for one option record: an Integer option id, an Integer idCategoria, a name, a
 * drawer string and an Integer active flag. Getters and setters read and replace each value
 * without checks.
 */
package com.lanvanex.br.app.Class;

public class OpcoesCatgDb {

    private Integer idOpcao;
    private Integer idCategoria;
    private String Nome;
    private String Drawer;
    private Integer Ativo;

    /**
     * The parameters shadow the fields, so each assignment needs this.; without it the parameter
     * would be assigned to itself and the field left null.
     */
    public OpcoesCatgDb(Integer idOpcao, Integer idCategoria, String Nome, String Drawer, Integer Ativo) {
        this.idOpcao = idOpcao;
        this.idCategoria = idCategoria;
        this.Nome = Nome;
        this.Drawer = Drawer;
        this.Ativo = Ativo;
    }

    ;

    public void setIdOpcao(Integer _idOpcao) {
        this.idOpcao = _idOpcao;
    }

    public Integer getIdOpcao() {
        return idOpcao;
    }

    /**
     * Writes Ativo, read by getAtivo; boxed, so null is accepted and throws only when a caller
     * unboxes it.
     */
    public void setAtivo(Integer _Ativo) {
        this.Ativo = _Ativo;
    }

    public Integer getAtivo() {
        return Ativo;
    }

    public void setidCategoria(Integer _idCategoria) {
        this.idCategoria = _idCategoria;
    }

    public Integer getidCategoria() {
        return idCategoria;
    }

    public void setNome(String _Nome) {
        this.Nome = _Nome;
    }

    public String getNome() {
        return Nome;
    }

    public void setDrawer(String _Drawer) {
        this.Drawer = _Drawer;
    }

    public String getDrawer() {
        return Drawer;
    }

}
