/*
 * Fills the two TextView fields of AccountListAdapter.ViewHolder from a row view. inject finds
 * each id as required and casts it, and reset nulls both fields. It runs from the ViewHolder
 * constructor when a row is first inflated.
 */
package com.ixtador.weixingzh.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtador.weixingzh.R;

public class AccountListAdapter$ViewHolder$$ViewInjector<T extends AccountListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_app_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_account_vip, "field 'accountVipView'");
    target.accountVipView = finder.castView(view, R.id.tv_account_vip, "field 'accountVipView'");
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.accountVipView = null;
  }
}
