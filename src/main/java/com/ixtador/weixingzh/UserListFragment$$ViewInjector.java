/*
 * Implements the ButterKnife injector for UserListFragment. inject runs from onCreateView against
 * the inflated fragment view and fills the refresh layout and list fields, with castView
 * converting each found view to the field's type. reset clears both fields.
 */
package com.ixtador.weixingzh;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixtador.weixingzh.widget.RefreshLayout;

/**
 * Binds mRefreshLayout and mUserListView by id. findRequiredView fails if either id is absent
 * from the inflated view.
 */
public class UserListFragment$$ViewInjector<T extends UserListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.swipe_container, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_user_list, "field 'mUserListView'");
    target.mUserListView = finder.castView(view, R.id.lv_user_list, "field 'mUserListView'");
  }

  /**
   * Nulls both fields so the fragment no longer holds the views.
   */
  @Override public void reset(T target) {
    target.mRefreshLayout = null;
    target.mUserListView = null;
  }
}
