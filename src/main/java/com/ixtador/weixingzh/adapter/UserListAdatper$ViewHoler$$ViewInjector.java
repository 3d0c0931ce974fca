/*
 * Fills the three view fields of UserListAdatper.ViewHoler from a user row. inject looks up each
 * id as required, failing on any missing id, and castView gives each field its type. reset nulls
 * the fields. The ViewHoler constructor triggers inject when a row is inflated.
 */
package com.ixtador.weixingzh.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtador.weixingzh.R;

public class UserListAdatper$ViewHoler$$ViewInjector<T extends UserListAdatper.ViewHoler> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'headImageView'");
    target.headImageView = finder.castView(view, R.id.iv_head_img, "field 'headImageView'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.tv_user_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.tv_user_remark, "field 'remarkView'");
    target.remarkView = finder.castView(view, R.id.tv_user_remark, "field 'remarkView'");
  }

  /**
   * Clears all three fields so the holder stops referencing the row's views.
   */
  @Override public void reset(T target) {
    target.headImageView = null;
    target.nameView = null;
    target.remarkView = null;
  }
}
