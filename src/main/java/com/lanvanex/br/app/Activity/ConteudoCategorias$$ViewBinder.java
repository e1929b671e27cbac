/*
 * Binds ConteudoCategorias.gridView. It looks up the required view with id R.id.next_btn in the
 * source and casts it to RecyclerView, and unbind clears the field to null.
 */
package com.lanvanex.br.app.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvanex.br.app.R;

public class ConteudoCategorias$$ViewBinder<T extends ConteudoCategorias> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.next_btn, "field 'gridView'");
    target.gridView = (RecyclerView) finder.castView(view, R.id.next_btn, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
