/*
 * Holds one card's values as a plain mutable object: two int ids, a text code and a button colour
 * string. Each value has its own getter and setter, and nothing checks what is stored.
 */
package com.lanvanex.br.app.Class;

public class CardsAnunciar {

    private int idDrawer;
    private int idDrawerFull;
    private String cddrawer;
    private String colorButton;

    /**
     * Arguments arrive as (id, text code, full id, colour), not in field order, and the two int
     * arguments can be swapped without a compile error.
     */
    public CardsAnunciar(int _idDrawer, String _cddrawer, int _idDrawerFull , String _colorButton){
        this.idDrawer = _idDrawer;
        this.cddrawer = _cddrawer;
        this.idDrawerFull = _idDrawerFull;
        this.colorButton = _colorButton;
    }

    public int getIdDrawer() {
        return idDrawer;
    }

    public int getidDrawerFull() {
        return idDrawerFull;
    }

    /**
     * Returns the value passed as _cddrawer; no separate name field exists.
     */
    public String getNomeDrawer() {
        return cddrawer;
    }

    public String getColorButton() {
        return colorButton;
    }

    public void setIdDrawer(int _idDrawer) {
        this.idDrawer = _idDrawer;
    }

    public void setidDrawerFull(int _idDrawerFull) {
        this.idDrawerFull = _idDrawerFull;
    }

    public void setCdDrawer(String _cdDrawer) {
        this.cddrawer = _cdDrawer;
    }

    public void setColorButton(String _colorButton) {
        this.colorButton = _colorButton;
    }
}
