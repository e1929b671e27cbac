/*
 * Holder for one slide: a photo string and an int type, set and read through public accessors; the
 * type is 0 until set.
 */
package com.lanvanex.br.app.JsonClass;

public class PerfilClienteSlideShow {


    private String fotoSlideShow;
    private int tipoSlideShow;

    public String getFotoSlideShow(){return  fotoSlideShow;}

    public int gettipoSlideShow(){return  tipoSlideShow;}

    public void setFotoSlideShow(String _fotoSlideShow){
        this.fotoSlideShow = _fotoSlideShow;
    }
    public void settipoSlideShow(int _tipoSlideShow){
        this.tipoSlideShow = _tipoSlideShow;
    }

}
