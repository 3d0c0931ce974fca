/*
 * Binds GoodsDetailActivity's five order-detail TextViews and its OK button. inject looks up each
 * id in the source as a required view, casts it to TextView and stores it on target. It then gives
 * the OK button a debounced listener that calls target.exit. reset nulls the five fields but
 * leaves the listener on the button.
 */
package com.ixtador.weixingzh;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsDetailActivity$$ViewInjector<T extends GoodsDetailActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field in its description string, when the id is absent,
    // so every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'statusView'");
    target.statusView = finder.castView(view, R.id.tv_order_status, "field 'statusView'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'orderIDView'");
    target.orderIDView = finder.castView(view, R.id.tv_order_id, "field 'orderIDView'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'goodsNameView'");
    target.goodsNameView = finder.castView(view, R.id.tv_goods_name, "field 'goodsNameView'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'goodsPriceView'");
    target.goodsPriceView = finder.castView(view, R.id.tv_goods_price, "field 'goodsPriceView'");
    view = finder.findRequiredView(source, R.id.tv_goods_des, "field 'goodsDesView'");
    target.goodsDesView = finder.castView(view, R.id.tv_goods_des, "field 'goodsDesView'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'exit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.exit();
        }
      });
  }

  @Override public void reset(T target) {
    target.statusView = null;
    target.orderIDView = null;
    target.goodsNameView = null;
    target.goodsPriceView = null;
    target.goodsDesView = null;
  }
}
