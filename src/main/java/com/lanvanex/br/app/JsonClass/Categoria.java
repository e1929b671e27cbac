/*
 * Plain holder for one category record: an id, an active flag, an image name, a display name and a
 * color string, each kept in a field with a public setter and getter and no checks.
 */
package com.lanvanex.br.app.JsonClass;

public class Categoria {

    private Integer id_categoria;
    private Integer Ativo;
    private String nome_imagem;
    private String nome_categoria;
    private String cor_categoria;

    public void setid_categoria(Integer _id_categoria) {  this.id_categoria = _id_categoria;  }
    /**
     * The id is read back through getCatID, not a name matching setid_categoria, so callers must
     * pair these two by hand.
     */
    public Integer getCatID() {
        return id_categoria;
    }
    public void setnome_imagem(String _nome_imagem) {  this.nome_imagem = _nome_imagem;  }
    public String getnome_imagem() {  return nome_imagem;  }

    public void setnome_categoria(String _nome_categoria) {  this.nome_categoria = _nome_categoria;  }
    public String getnome_categoria() {  return nome_categoria;  }

    public void setcor_categoria(String _cor_categoria) {  this.cor_categoria = _cor_categoria;  }
    public String getcor_categoria() {  return cor_categoria;  }


    public void setAtivo(Integer _Ativo) {  this.Ativo = _Ativo;  }
    public Integer getAtivo() {  return Ativo;  }

}
