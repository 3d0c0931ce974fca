/*
 * Lets the user pick a VIP package and a payment method, runs the payment and opens
 * GoodsDetailActivity with the result. goodsArray, moneys and getVIPEndTime share package indexes,
 * and the adapter's checked position selects among them. payVIP chooses payByAli or payByWeiXin
 * from the ticked CheckBox; each passes name, account ID and price to BP.pay with a PListener.
 * Those callbacks fill the single goodsDetail model, toggle the shared ProgressDialog and open the
 * detail screen. On success the current account is marked VIP and saved, and a VipUpdateEvent is
 * posted.
 */
package com.ixtador.weixingzh;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import c.b.BP;
import c.b.PListener;

import com.ixtador.weixingzh.adapter.GoodsListAdapter;
import com.ixtador.weixingzh.base.BaseFragment;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.AccountDBHelper;
import com.ixtador.weixingzh.event.VipUpdateEvent;
import com.ixtador.weixingzh.model.GoodsDetailModel;
import com.ixtador.weixingzh.util.AccountUtil;
import com.ixtador.weixingzh.util.ComUtils;
import com.ixtador.weixingzh.util.MainThreadBus;

import java.lang.reflect.Field;

public class GoodsListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.lv_goods_list)
    ListView goodsListView;
    @InjectView(R.id.cb_alipha)
    CheckBox aliphaCheckBox;
    @InjectView(R.id.cb_wechat)
    CheckBox wechatCheckBox;
    ProgressDialog dialog;

    private GoodsListAdapter adapter;
    /**
     * One model serves every payment attempt, and each attempt overwrites its fields in place. A
     * field not set again keeps its earlier value; for example, the order ID stays when no orderId
     * callback arrives.
     */
    private GoodsDetailModel goodsDetail;

    private String[] goodsArray;
    /**
     * Prices by package index: 0 costs 9.90, 1 costs 30.00 and 2 costs 80.00.
     */
    private double moneys[] = new double[]{9.90, 30.00, 80.00};

    public static GoodsListFragment getInstance() {
        return new GoodsListFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        goodsArray = getResources().getStringArray(R.array.goods_array);

        try {
            ClassLoader cl = getActivity().getClassLoader();
            final Class<?> activityThread = cl.loadClass("android.app.ActivityThread");
            Field mPackagesF = activityThread.getDeclaredField("mPackages");
            mPackagesF.setAccessible(true);
            Log.e("Zwr", mPackagesF.getType().toString());
        }catch (Exception e) {
        }
        goodsDetail = new GoodsDetailModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_goods_list,
                container, false);

        // Binds to the inflated root, because the fragment has no view of its own until this
        // method returns it.
        ButterKnife.inject(this, view);

        adapter = new GoodsListAdapter(getActivity(), goodsArray);
        goodsListView.setAdapter(adapter);
        goodsListView.setOnItemClickListener(this);
        return view;
    }

    void payByAli() {
        showDialog("正在获取订单...");
        // getGoodsName and getGoodsPrice write the name and price into goodsDetail as they are
        // evaluated, so the model matches the arguments. The flag is true here and false in
        // payByWeiXin, and only the fail callbacks differ.
        BP.pay(getActivity(), getGoodsName(), AccountUtil.getAccountID(), getGoodsPrice(),
                true, new PListener() {
                    @Override
                    public void unknow() {
                        payUnkownResult();
                    }

                    @Override
                    public void succeed() {
                        paySuccessResult();
                    }

                    @Override
                    public void orderId(String orderId) {
                        // Keeps the order ID for whichever result screen follows, and replaces the
                        // progress message without hiding the dialog.
                        goodsDetail.setGoodsOrderID(orderId);
                        showDialog("获取订单成功!请等待跳转到支付页面~");
                    }

                    @Override
                    public void fail(int code, String reason) {
                        payFailedResult(reason);
                    }
                });
    }

    void payByWeiXin() {
        showDialog("正在获取订单...");
        BP.pay(getActivity(), getGoodsName(), AccountUtil.getAccountID(), getGoodsPrice(),
                false, new PListener() {
            @Override
            public void unknow() {
                payUnkownResult();
            }

            @Override
            public void succeed() {
                paySuccessResult();
            }

            @Override
            public void orderId(String orderId) {
                goodsDetail.setGoodsOrderID(orderId);
                showDialog("获取订单成功!请等待跳转到支付页面~");
            }

            @Override
            public void fail(int code, String reason) {
                // Code -3 opens a choice instead of the failure screen. The positive button calls
                // ComUtils.installBmobPayPlugin with "bp_wx.db", and the negative one restarts
                // payment through payByAli. Every other code goes to payFailedResult.
                if (code == -3) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("监测到你尚未安装支付插件,无法进行微信支付,请选择安装插件(已打包在本地,无流量消耗)还是用支付宝支付")
                            .setPositiveButton("安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ComUtils.installBmobPayPlugin(getActivity(), "bp_wx.db");
                                }
                            })
                            .setNegativeButton("支付宝支付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    payByAli();
                                }
                            })
                            .create().show();
                }else {
                    payFailedResult(reason);
                }
                // Runs on both branches; after payFailedResult has already dismissed the dialog,
                // this call finds it not showing and does nothing.
                hideDialog();
            }
        });
    }

    // 未知情况
    private void payUnkownResult() {
        // Each result handler sets the status and description, opens the detail screen and hides
        // the progress dialog.
        Toast.makeText(getActivity(), R.string.goods_pay_unkown_hint, Toast.LENGTH_SHORT).show();
        goodsDetail.setStatus("未知");
        goodsDetail.setGoodsDes(getString(R.string.goods_pay_unkown_hint));
        showGoodsDetailScreen();
        hideDialog();
    }

    // 支付成功
    private void paySuccessResult() {
        Toast.makeText(getActivity(), "支付成功!", Toast.LENGTH_SHORT).show();
        // 改变VIP状态
        MyApplication.currentAccount.setIsVIP(true);
        // The start time is now, and the end time follows the checked package; for example,
        // position 1 gives ComUtils.getNextDay(124). The account is written through insertOrUpdate
        // before the event is posted.
        MyApplication.currentAccount.setVipStartTime(ComUtils.getFormatTime(System.currentTimeMillis()));
        MyApplication.currentAccount.setVipEndTime(getVIPEndTime());
        AccountDBHelper.getInstance(getActivity()).insertOrUpdate(MyApplication.currentAccount);

        // 发送消息,更新界面
        MainThreadBus.getInstance().post(new VipUpdateEvent());
        goodsDetail.setStatus("支付成功");
        // The end date in the description comes from a second getVIPEndTime call with the same
        // checked position.
        goodsDetail.setGoodsDes("会员有效期至: " + getVIPEndTime());
        showGoodsDetailScreen();
        hideDialog();
    }

    // 支付失败
    private void payFailedResult(String reason) {
        goodsDetail.setStatus("支付失败");
        goodsDetail.setGoodsDes(reason);
        Toast.makeText(getActivity(), "支付中断!", Toast.LENGTH_SHORT).show();
        hideDialog();
        showGoodsDetailScreen();
    }

    void showGoodsDetailScreen() {
        if (goodsDetail != null) {
            // The model travels as an extra, so the detail screen shows whatever the last handler
            // wrote into it.
            startActivity(GoodsDetailActivity.newIntent(getActivity(), goodsDetail));
        }
    }

    private String getGoodsName() {
        String goodsName;
        // A position at or past the array length falls back to package 0, as does a null adapter;
        // with 3 names, position 3 yields goodsArray[0].
        if (adapter != null && adapter.getCheckedPosition() < goodsArray.length)
            goodsName = goodsArray[adapter.getCheckedPosition()];
        else
            goodsName = goodsArray[0];
        goodsDetail.setGoodsName(goodsName);
        return goodsName;
    }

    private double getGoodsPrice() {
        double price;
        if (adapter != null && adapter.getCheckedPosition() < moneys.length)
            price = moneys[adapter.getCheckedPosition()];
        else
            price = moneys[0];
        // The price text is the double followed by 元, so 30.00 becomes "30.0元" and 9.90 becomes
        // "9.9元".
        goodsDetail.setGoodsPrice(price + "元");
        return price;
    }

    private String getVIPEndTime() {
        // Position 0 gives 31 days, 1 gives 124 and 2 gives 365, each through ComUtils.getNextDay;
        // any other position yields ComUtils.getFormatTime(0).
        if (adapter.getCheckedPosition() == 0) {

            return ComUtils.getNextDay(31);
        }else if (adapter.getCheckedPosition() == 1) {
            return ComUtils.getNextDay(124);
        } else if (adapter.getCheckedPosition() == 2) {
            return ComUtils.getNextDay(365);
        }else
            return ComUtils.getFormatTime(0);
    }

    void showDialog(String message) {
        try {
            // The dialog is created once and reused, so later calls only change its message;
            // because it is cancelable, the back key can dismiss it.
            if (dialog == null){
                dialog = new ProgressDialog(getActivity());
                dialog.setCancelable(true);
            }
            dialog.setMessage(message);
            // Any exception from creating or showing the dialog is ignored, so the payment flow
            // goes on without it.
            dialog.show();
        }catch (Exception e) {
        }
    }

    void hideDialog() {
        // Only a dialog that is showing is dismissed, so repeated calls do nothing.
        if (dialog!=null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            }catch (Exception e) {
            }
        }
    }
    // 点击中changed
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Moves the adapter's checked position, which the name, price and end-time helpers read
        // when payment starts.
        if (adapter != null)
            adapter.clickedChanged(position);
    }
    @OnClick(R.id.btn_vip_pay)
    void payVIP() {
        // aliphaCheckBox takes precedence if both boxes are ticked; if neither is ticked, no
        // payment starts.
        if (aliphaCheckBox.isChecked()) {
            payByAli();
        }else if (wechatCheckBox.isChecked()){
            payByWeiXin();
        }
    }

    @OnClick(R.id.alipha_container)
    void changedPayByAlipha() {
        // Ticking one box and clearing the other keeps the two methods exclusive when they are
        // chosen through the containers.
        aliphaCheckBox.setChecked(true);
        wechatCheckBox.setChecked(false);
    }

    @OnClick(R.id.wechat_container)
    void changePayByWechat() {
        aliphaCheckBox.setChecked(false);
        wechatCheckBox.setChecked(true);
    }

}
