/*
 * Holder for one subcategory record: id, the id of its parent category, active flag, image name
 * and name, each with a public setter and getter.
 */
package com.lanvanex.br.app.JsonClass;

public class subcategorias {

    private Integer id_subcategoria;
    /**
     * Holds a parent category id; nothing here checks that it matches an existing category.
     */
    private Integer id_categoriaPAI;
    private Integer Ativo;
    private String nome_imagem;
    private String nome_subcategoria;

    public void setid_subcategoria(Integer _id_subcategoria) {  this.id_subcategoria = _id_subcategoria;  }
    public Integer getid_subcategoria() {  return id_subcategoria; }

    public void setAtivo(Integer _Ativo) {  this.Ativo = _Ativo;  }
    public Integer getAtivo() {  return Ativo;  }

    public void setid_categoriaPAI(Integer _id_categoriaPAI) {  this.id_categoriaPAI = _id_categoriaPAI;  }
    public Integer getid_categoriaPAI() {  return id_categoriaPAI; }

    public void setnome_subcategoria(String _nome_subcategoria) {  this.nome_subcategoria = _nome_subcategoria;  }
    public String getnome_subcategoria() {  return nome_subcategoria;  }

    public void setnome_imagem(String _nome_imagem) {  this.nome_imagem = _nome_imagem;  }
    public String getnome_imagem() {  return nome_imagem;  }
}
