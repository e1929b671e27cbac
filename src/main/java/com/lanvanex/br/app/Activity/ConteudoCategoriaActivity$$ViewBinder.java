/*
 * Binds the viewPager field of a ConteudoCategoriaActivity. bind looks up the required view with
 * id R.id.main_toolbar in the source and casts it to ViewPager, and unbind sets the field back to
 * null.
 */
package com.lanvanex.br.app.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvanex.br.app.R;

public class ConteudoCategoriaActivity$$ViewBinder<T extends ConteudoCategoriaActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.main_toolbar, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.main_toolbar, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
