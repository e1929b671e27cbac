/*
 * Binds MainActivity's viewPager field to the view with id R.id.main_toolbar, failing with a
 * message that names the field if that view is missing. unbind sets the field back to null.
 */
package com.lanvanex.br.app.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lanvanex.br.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.main_toolbar, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
  }
}
