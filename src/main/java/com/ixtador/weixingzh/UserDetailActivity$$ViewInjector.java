/*
 * Copies view references out of the activity's layout into the eight view fields of
 * UserDetailActivity, and clears them again. inject looks up each id with findRequiredView, then
 * castView converts the found View to the field's declared type. reset nulls the same eight
 * fields. The ids, field names and order must match the @InjectView annotations in
 * UserDetailActivity.
 */
package com.ixtador.weixingzh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class UserDetailActivity$$ViewInjector<T extends UserDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id is a required lookup, so a layout that lacks any of the eight ids fails here instead
   * of leaving a field null. The quoted field name is the label used in that failure.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.iv_user_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.tv_user_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.iv_user_sex, "field 'sexView'");
    target.sexView = finder.castView(view, R.id.iv_user_sex, "field 'sexView'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'groupView'");
    target.groupView = finder.castView(view, R.id.tv_group_name, "field 'groupView'");
    view = finder.findRequiredView(source, R.id.tv_user_city, "field 'cityView'");
    target.cityView = finder.castView(view, R.id.tv_user_city, "field 'cityView'");
    view = finder.findRequiredView(source, R.id.tv_subsribe_time, "field 'subsribeTimeView'");
    target.subsribeTimeView = finder.castView(view, R.id.tv_subsribe_time, "field 'subsribeTimeView'");
    view = finder.findRequiredView(source, R.id.tv_remark_name, "field 'remarkView'");
    target.remarkView = finder.castView(view, R.id.tv_remark_name, "field 'remarkView'");
    view = finder.findRequiredView(source, R.id.tv_open_id, "field 'openIdView'");
    target.openIdView = finder.castView(view, R.id.tv_open_id, "field 'openIdView'");
  }

  /**
   * Sets every field that inject bound back to null, so the activity no longer references those
   * views.
   */
  @Override public void reset(T target) {
    target.iconView = null;
    target.nameView = null;
    target.sexView = null;
    target.groupView = null;
    target.cityView = null;
    target.subsribeTimeView = null;
    target.remarkView = null;
    target.openIdView = null;
  }
}
