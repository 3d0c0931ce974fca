/*
 * Signs in to a remote account with an appId and appSecret, or as a visitor from a demo database,
 * and imports that account's followers and groups before opening MainActivity. A query click
 * starts a chain of callbacks: the token request, then the local and Bmob account lookup, then
 * saving the account, then the follower list. The follower step fires one info request for each
 * unknown follower and then loads the groups. Along the way it sets the shared
 * MyApplication.DB_NAME and MyApplication.currentAccount. The loading view is shown at the start
 * and switched back to content on each failure and on the final success.
 */
package com.ixtador.weixingzh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.GetListener;

import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.base.BaseActivity;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.AccountDBHelper;
import com.ixtador.weixingzh.db.UserGroupDBHelper;
import com.ixtador.weixingzh.db.UserInfoDBHelper;
import com.ixtador.weixingzh.model.AccountModel;
import com.ixtador.weixingzh.model.UserGetModel;
import com.ixtador.weixingzh.model.UserGroupModel;
import com.ixtador.weixingzh.model.UserInfoModel;
import com.ixtador.weixingzh.model.UserTokenModel;
import com.ixtador.weixingzh.net.IFSResponse;
import com.ixtador.weixingzh.net.RequestHelper;
import com.ixtador.weixingzh.util.AccountUtil;
import com.ixtador.weixingzh.util.ComUtils;
import com.ixtador.weixingzh.util.SharedPreferencesUtil;
import com.ixtador.weixingzh.util.ToastUtils;
import com.ixtador.weixingzh.widget.loadingandempty.LoadingAndRetryManager;
import com.ixtador.weixingzh.widget.loadingandempty.OnLoadingAndRetryListener;

import java.io.IOException;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();
    @InjectView(R.id.et_app_id)
    EditText appIdView;
    @InjectView(R.id.et_app_secret)
    EditText appSecretView;
    @InjectView(R.id.loading_view)
    View loadingView;
    LoadingAndRetryManager mLoadingAndRetryManager;
    @InjectView(R.id.cb_rember)
    CheckBox remberView;

    /**
     * Set from the appId field on each query click and read again in saveAndLoadGetList for the
     * remark name. It holds the last submitted appId, not the appID argument passed down the
     * chain.
     */
    private String appId;

    public static Intent newIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.inject(this);
        // When a login already exists, MainActivity is opened and finish() is called. finish()
        // does not return from onCreate, so the loading manager and form setup below still run.
        if (AccountUtil.isLogin()) {
            startActivity(MainActivity.newIntent(this));
            finish();
        }
        // The retry listener is empty, so the retry view has no action. This screen only uses
        // showLoading and showContent.
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(loadingView, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {

            }
        });
        mLoadingAndRetryManager.showContent();

        AccountDBHelper accountDBHelper = AccountDBHelper.getInstance(this);
        AccountModel lastAccount = accountDBHelper.getLastAccount();
        // Fills the form from the most recent account unless that account is the visitor one,
        // which is recognised by its visitor-identity appId string.
        if (lastAccount != null && !lastAccount.getAppId().equals("游客身份")) {
            appIdView.setText(lastAccount.getAppId());
            appSecretView.setText(lastAccount.getAppSercet());
        }

        // The remember choice is written to preferences on every toggle, not at login time.
        remberView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                sharedPreferencesUtil.setIsSaveAccount(isChecked);
            }
        });
    }

    @OnClick(R.id.btn_query)
    protected void loadUserTokenData() {
        appId = appIdView.getText().toString();
        final String appSecret = appSecretView.getText().toString();
        // Requires both fields and an appId of at least nine characters. This keeps the
        // substring(0, 7) here and in saveAndLoadGetList in range.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret) || appId.length() <= 8) {
            ToastUtils.showMsg(this, "不可为空~");
            return;
        }
        //对不同的AppId保存不同的数据库
        MyApplication.DB_NAME = "WXGZH_DB" + appId.substring(0, 7) + ".db";
        // The database name set just above uses the first seven appId characters: appId
        // "wx1234567890" gives "WXGZH_DBwx12345.db", and every appId with the same first seven
        // characters maps to that same file. The visitor flag is cleared before any request is
        // made.
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        sharedPreferencesUtil.setIsVisitorAccount(false);

        // The appId and secret are appended as query parameters to the token URL, and the reply is
        // parsed into UserTokenModel.
        String url = AppConstant.JSON_URL_USER_TOKEN + "&appid=" + appId + "&secret=" + appSecret;
        mLoadingAndRetryManager.showLoading();
        // Requests are tagged with TAG so that cancelAll(TAG) in onDestroy can drop them.
        RequestHelper.newGetRequest(url, TAG, UserTokenModel.class, new IFSResponse<UserTokenModel>() {
            @Override
            public void onSuccess(UserTokenModel response) {
                // A null body, or one with no token (such as errcode 40125 for a wrong secret), is
                // reported the same way as a failed request: as an appId/appSecret mismatch.
                if (response != null && !TextUtils.isEmpty(response.getAccessToken())) {
                    getUserDataFromBmob(appId, appSecret, response.getAccessToken());
                } else {
                    mLoadingAndRetryManager.showContent();
                    ToastUtils.showMsg(LoginActivity.this, "输入appId和appSecret不匹配~");
                }
            }

            @Override
            public void onFailed() {
                mLoadingAndRetryManager.showContent();
                ToastUtils.showMsg(LoginActivity.this, "输入appId和appSecret不匹配~");
            }
        }, false);
    }

    /**
     * 去云端查询账号信息
     * 1.有：则赋值，再去插入(包含更新)
     * 2.没有：new --token,再去插入
     */
    public void getUserDataFromBmob(final String appID, final String appSecret, final String token) {
        //1.去本地数据库获取账号
        AccountDBHelper accountDBHelper = AccountDBHelper.getInstance(this);
        // Looks up the local account by appId. Only a local hit supplies an objectId for fetching
        // the cloud copy, so an appId with no local row always starts from a fresh AccountModel.
        final AccountModel accountModel = accountDBHelper.query(appID);

        if (accountModel != null) {//不为空
            //2.再去网络获取账号信息 -- Bmob
            BmobQuery<AccountModel> query = new BmobQuery<>();
            // Both callbacks lead to saveAndLoadGetList, so a Bmob failure falls back to the local
            // record and the login continues.
            query.getObject(this, accountModel.getObjectId(), new GetListener<AccountModel>() {
                @Override
                public void onSuccess(AccountModel account) {
                    //3.有
                    MyApplication.currentAccount = account;
                    saveAndLoadGetList(appID, appSecret, token);
                }

                @Override
                public void onFailure(int i, String s) {
                    //3.没有,使用本地账号
                    MyApplication.currentAccount = accountModel;
                    saveAndLoadGetList(appID, appSecret, token);
                }
            });
        } else {//本地数据库为空
            // The new model has no objectId. Its fields are filled in saveAndLoadGetList before it
            // is stored.
            MyApplication.currentAccount = new AccountModel();
            saveAndLoadGetList(appID, appSecret, token);
        }
    }


    /**
     * Overwrites appId, login time, secret, token and remark name on whichever account was chosen,
     * so older cloud or local values for these fields are replaced. It then stores the account and
     * starts the follower import. For example, appId "wx1234567890" gives the remark "wx12345...".
     */
    private void saveAndLoadGetList(String appID, String appSecret, String token) {
        MyApplication.currentAccount.setAppId(appID);
        MyApplication.currentAccount.setLoginTime(ComUtils.getFormatTime(System.currentTimeMillis()));
        MyApplication.currentAccount.setAppSercet(appSecret);
        MyApplication.currentAccount.setToken(token);
        MyApplication.currentAccount.setRemarkName(appId.substring(0, 7) + "...");
        AccountDBHelper accountDBHelper = AccountDBHelper.getInstance(this);
        accountDBHelper.insertOrUpdate(MyApplication.currentAccount);

        // An empty next_openid asks for the follower list from its start. No later page is
        // requested here.
        loadUserGetListData(token, "");
    }

    private void loadUserGetListData(final String token, final String nextOpenId) {
        String url = AppConstant.JSON_URL_USER_GET_LIST + "access_token=" + token + "&next_openid=" + nextOpenId;

        RequestHelper.newGetRequest(url, TAG, UserGetModel.class, new IFSResponse<UserGetModel>() {
            @Override
            public void onSuccess(UserGetModel response) {
                // A reply without data or an openid list skips the per-follower step but still
                // moves on to the groups.
                if (response != null && response.getData() != null && response.getData().getOpenIdList() != null) {
                    UserInfoDBHelper userInfoDBHelper = UserInfoDBHelper.getInstance(LoginActivity.this);
                    for (String item : response.getData().getOpenIdList()) {
                        // Only followers missing from the local user table are fetched; existing
                        // rows are kept as they are. These info requests run on their own and are
                        // not awaited before the group step starts.
                        UserInfoModel userInfoModel = userInfoDBHelper.query(item);
                        if (userInfoModel == null) {
                            loadUserInfoData(token, item);
                        }
                    }
                }
                loadUserGroupData(token);
            }

            @Override
            public void onFailed() {
                // Only a failed list request stops the import. Failed info requests are ignored.
                mLoadingAndRetryManager.showContent();
                ToastUtils.showMsg(LoginActivity.this, "数据导入失败~");
            }
        }, false);
    }


    private void loadUserInfoData(final String token, final String openId) {
        String url = AppConstant.JSON_URL_USER_INFO + "access_token=" + token + "&openid=" + openId;

        RequestHelper.newGetRequest(url, TAG, UserInfoModel.class, new IFSResponse<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel response) {
                if (response != null) {
                    try {
                        // The subscribe time arrives in seconds and is multiplied by 1000 before
                        // getFormatTime. If it is not a number, the exception is swallowed and the
                        // raw value is stored.
                        response.setSubsribeTime(ComUtils.getFormatTime(Long.parseLong(response.getSubsribeTime()) * 1000));
                    } catch (Exception e) {
                    }
                    UserInfoDBHelper userInfoDBHelper = UserInfoDBHelper.getInstance(LoginActivity.this);
                    userInfoDBHelper.insertOrUpdate(response);
                }
            }

            @Override
            public void onFailed() {
            }
        }, false);
    }

    private void loadUserGroupData(final String token) {
        String url = AppConstant.JSON_URL_GROUP_GET_LIST + "access_token=" + token;

        RequestHelper.newGetRequest(url, TAG, UserGroupModel.class, new IFSResponse<UserGroupModel>() {
            @Override
            public void onSuccess(UserGroupModel response) {
                // A reply with no group list goes to onFailed, so the import ends with the failure
                // message.
                if (response != null && response.getGroupList() != null) {
                    UserGroupDBHelper userGroupDBHelper = UserGroupDBHelper.getInstance(LoginActivity.this);
                    // Groups are replaced as a whole. The table is emptied, then a synthetic
                    // all-users group with id -1 goes in first, matching
                    // UserListFragment.getInstance(-1) in MainActivity. The server's groups follow
                    // in reply order.
                    userGroupDBHelper.delete();
                    UserGroupModel.ModelItem modelItem = new UserGroupModel.ModelItem();
                    modelItem.setName("全部");
                    modelItem.setId(-1);
                    userGroupDBHelper.insert(modelItem);

                    for (UserGroupModel.ModelItem item : response.getGroupList()) {
                        userGroupDBHelper.insert(item);
                    }

                    ToastUtils.showMsg(LoginActivity.this, "数据导入成功~");
                    // Success depends on the group step alone. Follower info requests may still be
                    // pending when finish() runs.
                    startActivity(MainActivity.newIntent(LoginActivity.this));
                    mLoadingAndRetryManager.showContent();
                    finish();
                } else {
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                mLoadingAndRetryManager.showContent();
                ToastUtils.showMsg(LoginActivity.this, "数据导入失败~");
            }
        }, false);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every queued request tagged with this screen's TAG, including follower info
        // requests still pending after a successful import finishes the activity.
        MyApplication.getRequestQueue().cancelAll(TAG);
    }


    @OnClick(R.id.tv_visitor_account)
    public void vistorAccountLogin() {
        //游客模式，默认登陆最近一个账号
        mLoadingAndRetryManager.showLoading();
        // Visitor login skips the token and import chain. It passes the demo database name and the
        // app's database path for that name to ComUtils.copyBigDataToSD. An IOException is only
        // printed, and the login continues.
        String demoDBName = "WXGZH_Demo.db";
        String pathDemoDB = getApplicationContext().getDatabasePath(demoDBName).getPath();
        try {
            ComUtils.copyBigDataToSD(this, demoDBName, pathDemoDB);
        } catch (IOException e) {
            e.printStackTrace();
        }
        //拿出最近一个账户
        MyApplication.currentAccount = AccountDBHelper.getInstance(this, demoDBName).getLastAccount();
        // The last account is read from the demo database rather than from MyApplication.DB_NAME,
        // and it is marked VIP before MainActivity opens.
        MyApplication.currentAccount.setIsVIP(true);
        mLoadingAndRetryManager.showContent();

        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        sharedPreferencesUtil.setIsVisitorAccount(true);
        startActivity(MainActivity.newIntent(this));
        finish();
    }

    @OnClick(R.id.tv_login_guide)
    public void loginGuide() {
        // Opens the guide without finishing this screen, so Back returns to the form.
        startActivity(LoginGuideActivity.newIntent(this));
    }

}
