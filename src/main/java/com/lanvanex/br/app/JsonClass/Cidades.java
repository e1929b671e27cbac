/*
 * Plain holder for one city record: id, active flag, image name, city name and color string, each
 * set and read through a public accessor with no validation.
 */
package com.lanvanex.br.app.JsonClass;

public class Cidades {

    /**
     * Boxed Integer fields stay null until their setter runs, so unboxing a getter result before
     * then throws.
     */
    private Integer id_Cidade;
    private Integer Ativo;
    private String nome_imagem;
    private String CidadeName;
    private String cor_cidade;

    public void setid_Cidade(Integer _id_Cidade) {  this.id_Cidade = _id_Cidade;  }
    public Integer getid_Cidade() {  return id_Cidade;  }

    public void setnome_imagem(String _nome_imagem) {  this.nome_imagem = _nome_imagem;  }
    public String getnome_imagem() {  return nome_imagem;  }

    public void setCidadeName(String _CidadeName) {  this.CidadeName = _CidadeName;  }
    public String getCidadeName() {  return CidadeName;  }

    public void setcor_cidade(String _cor_cidade) {  this.cor_cidade = _cor_cidade;  }
    public String getcor_cidade() {  return cor_cidade;  }

    public void setAtivo(Integer _Ativo) {  this.Ativo = _Ativo;  }
    public Integer getAtivo() {  return Ativo;  }

}
