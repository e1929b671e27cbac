/*
 * Mutable holder for four card values, all Strings: an id, a text code, a button colour and a full
 * code. Because the id here is a String and CardsAnunciar's ids are ints, moving values between
 * the two types needs a conversion.
 */
package com.lanvanex.br.app.Class;

public class CardsAnunciarDb {

    private String idDrawer;
    private String cddrawer;
    private String colorButton;
    private String CddrawerFull;

    /**
     * Colour comes third and the full code fourth, which is the reverse of CardsAnunciar's
     * constructor, where the full id precedes the colour.
     */
    public CardsAnunciarDb(String _idDrawer, String _cddrawer, String _colorButton ,String _CddrawerFull){
        this.idDrawer = _idDrawer;
        this.cddrawer = _cddrawer;
        this.colorButton = _colorButton;
        this.CddrawerFull = _CddrawerFull;
    }

    public String getIdDrawer() {
        return idDrawer;
    }

    public String getNomeDrawer() {
        return cddrawer;
    }

    public String getColorButton() {
        return colorButton;
    }

    public String getCddrawerFull() {
        return CddrawerFull;
    }

    public void setIdDrawer(String _idDrawer) {
        this.idDrawer = _idDrawer;
    }

    public void setCdDrawer(String _cdDrawer) {
        this.cddrawer = _cdDrawer;
    }

    public void setColorButton(String _colorButton) {
        this.colorButton = _colorButton;
    }

    public void setCddrawerFull(String _CddrawerFull) {
        this.CddrawerFull = _CddrawerFull;
    }

    ;

}
