/*
 * Binds LoginActivity's views and click handlers from its layout. inject looks up each view by id,
 * casts it into the matching field, and attaches debounced click listeners that call the
 * activity's button methods. reset nulls the four view fields. Every lookup is required, so a
 * layout without one of these ids fails during injection.
 */
package com.ixtador.weixingzh;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewInjector<T extends com.ixtador.weixingzh.LoginActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_app_id, "field 'appIdView'");
    target.appIdView = finder.castView(view, R.id.et_app_id, "field 'appIdView'");
    view = finder.findRequiredView(source, R.id.et_app_secret, "field 'appSecretView'");
    target.appSecretView = finder.castView(view, R.id.et_app_secret, "field 'appSecretView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.cb_rember, "field 'remberView'");
    target.remberView = finder.castView(view, R.id.cb_rember, "field 'remberView'");
    // The query, visitor and guide views are not kept in fields. Their listeners hold the final
    // target, so each click calls back into that activity instance.
    view = finder.findRequiredView(source, R.id.btn_query, "method 'loadUserTokenData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.loadUserTokenData();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_visitor_account, "method 'vistorAccountLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.vistorAccountLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_guide, "method 'loginGuide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.loginGuide();
      }
    });
  }

  /**
   * Only the fields are cleared here; the listeners set in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.appIdView = null;
    target.appSecretView = null;
    target.loadingView = null;
    target.remberView = null;
  }
}
