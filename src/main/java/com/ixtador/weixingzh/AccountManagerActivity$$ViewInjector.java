/*
 * Binds AccountManagerActivity's views. inject looks up the account ListView by id in the source,
 * casts it into target.accountListView, and gives the quit button a debounced listener that calls
 * target.quitAccount. reset clears only the list field.
 */
package com.ixtador.weixingzh;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AccountManagerActivity$$ViewInjector<T extends AccountManagerActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_account, "field 'accountListView'");
    target.accountListView = finder.castView(view, R.id.lv_account, "field 'accountListView'");
    view = finder.findRequiredView(source, R.id.btn_quit, "method 'quitAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.quitAccount();
        }
      });
  }

  @Override public void reset(T target) {
    target.accountListView = null;
  }
}
