/*
 * Binds GoodsListFragment's views from its inflated root. The goods ListView and the two payment
 * CheckBoxes become fields. Three click targets get debounced listeners: the pay button calls
 * payVIP, while the alipha_container and wechat_container rows call the methods that tick one box
 * and clear the other. reset nulls only the three fields.
 */
package com.ixtador.weixingzh;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsListFragment$$ViewInjector<T extends GoodsListFragment>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_goods_list, "field 'goodsListView'");
    target.goodsListView = finder.castView(view, R.id.lv_goods_list, "field 'goodsListView'");
    view = finder.findRequiredView(source, R.id.cb_alipha, "field 'aliphaCheckBox'");
    target.aliphaCheckBox = finder.castView(view, R.id.cb_alipha, "field 'aliphaCheckBox'");
    view = finder.findRequiredView(source, R.id.cb_wechat, "field 'wechatCheckBox'");
    target.wechatCheckBox = finder.castView(view, R.id.cb_wechat, "field 'wechatCheckBox'");
    // The pay button and the two containers are looked up only to attach listeners, so no field
    // keeps them and reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.btn_vip_pay, "method 'payVIP'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.payVIP();
        }
      });
    // view is reassigned for each lookup, but every listener captures target rather than view, so
    // reassigning it leaves earlier listeners intact.
    view = finder.findRequiredView(source, R.id.alipha_container, "method 'changedPayByAlipha'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changedPayByAlipha();
        }
      });
    view = finder.findRequiredView(source, R.id.wechat_container, "method 'changePayByWechat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changePayByWechat();
        }
      });
  }

  @Override public void reset(T target) {
    target.goodsListView = null;
    target.aliphaCheckBox = null;
    target.wechatCheckBox = null;
  }
}
