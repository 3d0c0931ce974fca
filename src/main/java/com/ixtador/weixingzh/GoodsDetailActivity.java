/*
 * Shows the outcome of one purchase. newIntent packs a GoodsDetailModel as an extra under
 * KEY_GOODS_INFO. onCreate reads it back and fills the status, order ID, name, price and
 * description views, and the OK button closes the screen.
 */
package com.ixtador.weixingzh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.base.BaseActivity;
import com.ixtador.weixingzh.model.GoodsDetailModel;

public class GoodsDetailActivity extends BaseActivity {
    @InjectView(R.id.tv_order_status)
    TextView statusView;
    @InjectView(R.id.tv_order_id)
    TextView orderIDView;
    @InjectView(R.id.tv_goods_name)
    TextView goodsNameView;
    @InjectView(R.id.tv_goods_price)
    TextView goodsPriceView;
    @InjectView(R.id.tv_goods_des)
    TextView goodsDesView;

    private GoodsDetailModel goodsDetail;

    public static Intent newIntent(Context context, GoodsDetailModel detailModel) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra(AppConstant.KEY_GOODS_INFO, detailModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods);

        // Views are injected after setContentView and before the extra is read, so the fields
        // exist when they are filled.
        ButterKnife.inject(this);

        // If the extra is absent or stored under another key, goodsDetail is null and every view
        // keeps its layout text.
        goodsDetail = (GoodsDetailModel) getIntent().getSerializableExtra(AppConstant.KEY_GOODS_INFO);
        if (goodsDetail != null) {
            goodsNameView.setText(goodsDetail.getGoodsName());
            // GoodsListFragment stores the price as text, such as "30.0元" for a price of 30.00,
            // and that text is shown here as is.
            goodsPriceView.setText(goodsDetail.getGoodsPrice());
            orderIDView.setText(goodsDetail.getGoodsOrderID());
            statusView.setText(goodsDetail.getStatus());
            goodsDesView.setText(goodsDetail.getGoodsDes());
        }
    }

    @OnClick(R.id.btn_ok)
    public void exit() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
