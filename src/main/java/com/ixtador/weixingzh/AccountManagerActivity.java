/*
 * Lists the stored accounts and lets the user switch to one or leave the current one. onCreate
 * builds an AccountListAdapter over AccountDBHelper's account list. Tapping a row fetches that
 * account's record by object ID through BmobQuery. On success it becomes
 * MyApplication.currentAccount, the account databases are reopened, an AccountInfoChangedEvent is
 * posted on MainThreadBus and the screen closes.
 */
package com.ixtador.weixingzh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.GetListener;

import com.ixtador.weixingzh.adapter.AccountListAdapter;
import com.ixtador.weixingzh.base.BaseActivity;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.AccountDBHelper;
import com.ixtador.weixingzh.event.AccountInfoChangedEvent;
import com.ixtador.weixingzh.model.AccountModel;
import com.ixtador.weixingzh.util.AccountUtil;
import com.ixtador.weixingzh.util.MainThreadBus;
import com.ixtador.weixingzh.util.ToastUtils;

public class AccountManagerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.lv_account)
    ListView accountListView;

    AccountListAdapter adapter;

    /**
     * Builds an explicit Intent for this screen; it carries no extras.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, AccountManagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_manager);
        // Injection must follow setContentView, because the views are looked up in the inflated
        // layout; accountListView is null before this line.
        ButterKnife.inject(this);

        adapter = new AccountListAdapter(this,
                AccountDBHelper.getInstance(this).getAccountList());
        accountListView.setAdapter(adapter);
        accountListView.setOnItemClickListener(this);
    }

    @OnClick(R.id.btn_quit)
    public void quitAccount() {
        // Ends the session through AccountUtil before closing the screen.
        AccountUtil.exitAccount();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BmobQuery<AccountModel> query = new BmobQuery<>();
        // The record is fetched by the object ID of the tapped row's item, and the screen stays
        // open until the fetch succeeds.
        query.getObject(this, adapter.getItem(position).getObjectId(), new GetListener<AccountModel>() {
            @Override
            public void onSuccess(AccountModel accountModel) {
                // The current account is replaced before the databases are reopened and the event
                // is posted, so both of those steps run after the switch.
                MyApplication.currentAccount = accountModel;
                AccountUtil.reopenAccountDatabases();
                MainThreadBus.getInstance().post(new AccountInfoChangedEvent());
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the callback's message is shown, the screen stays open and
                // MyApplication.currentAccount is left unchanged.
                ToastUtils.showMsg(AccountManagerActivity.this, msg);
            }
        });
    }
}
