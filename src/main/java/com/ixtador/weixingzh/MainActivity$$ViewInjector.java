/*
 * Binds MainActivity's navigation view and floating action button to their fields by id, failing
 * if either is absent. reset clears both fields.
 */
package com.ixtador.weixingzh;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends com.ixtador.weixingzh.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.fab, "field 'fab'");
    target.fab = finder.castView(view, R.id.fab, "field 'fab'");
  }

  @Override public void reset(T target) {
    target.navigationView = null;
    target.fab = null;
  }
}
