/*
 * Hosts the signed-in screen: a toolbar, a navigation drawer whose menu lists user groups from the
 * local group table, a content area that switches between a user list, a goods list and an
 * introduction, and a floating button that offers to export the shown user list. onCreate binds
 * the views and reads online config into the VIP flag and preferences. It then builds the drawer
 * header and menu and registers on the main-thread bus. Bus events reopen login on a token error,
 * rebuild the menu and header on an account change, and reset to the all-users list on a VIP
 * update.
 */
package com.ixtador.weixingzh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import c.b.BP;

import cn.bmob.v3.Bmob;

import com.squareup.otto.Subscribe;
import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.base.BaseActivity;
import com.ixtador.weixingzh.base.MyApplication;
import com.ixtador.weixingzh.db.UserGroupDBHelper;
import com.ixtador.weixingzh.event.AccountInfoChangedEvent;
import com.ixtador.weixingzh.event.AccountTokenErrorEvent;
import com.ixtador.weixingzh.event.VipUpdateEvent;
import com.ixtador.weixingzh.model.UserGroupModel;
import com.ixtador.weixingzh.util.AccountUtil;
import com.ixtador.weixingzh.util.ChannelUtil;
import com.ixtador.weixingzh.util.ComUtils;
import com.ixtador.weixingzh.util.LogUtils;
import com.ixtador.weixingzh.util.MainThreadBus;
import com.ixtador.weixingzh.util.SharedPreferencesUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    @InjectView(R.id.nav_view)
    NavigationView navigationView;
    @InjectView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Filled from UserGroupDBHelper in setupView. onNavigationItemSelected matches menu item ids
     * against these group ids.
     */
    List<UserGroupModel.ModelItem> groupList = new ArrayList<>();
    /**
     * The user list currently shown. It stays null until setupView finds a login, and the export
     * dialog is offered only while it is set.
     */
    UserListFragment contentFragment;

    TextView accountIDView;
    TextView accountVIPView;

    MaterialDialog materialDialog;


    public static Intent newIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.inject(this);

        // initData runs first, so a VIP flag from online config is already on the current account
        // when setupView writes the header label.
        initData();
        initView();
        setupView();

        MainThreadBus.getInstance().register(this);
    }

    private void initData() {
        String appKey = "YOUR_UMENG_APP_KEY";
        OnlineConfigAgent.getInstance().updateOnlineConfig(this, appKey, ChannelUtil.getChannelID());

        // 初始化Bmob支付
        BP.init(this, AppConstant.BMOB_APP_ID);

        // 初始化Bmob SDK
        Bmob.initialize(this, AppConstant.BMOB_APP_ID);


        //配置初始化
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        try {
            // The VIP config is a comma-separated list, and the account becomes VIP if its appId
            // contains any entry. For example, "abc,def" makes appId "wxdef99" VIP. A VIP flag
            // that is already set is never cleared here.
            String configVIP = OnlineConfigAgent.getInstance().getConfigParams(this, AppConstant.CONFIG_VIP);
            if (!TextUtils.isEmpty(configVIP) && MyApplication.currentAccount != null) {
                String[] configs = configVIP.split(",");
                for (String item : configs) {
                    if (MyApplication.currentAccount.getAppId().contains(item)) {
                        MyApplication.currentAccount.setIsVIP(true);
                    }
                }
            }
            // Ads are turned off when the configured version is below this app's version code, and
            // on otherwise. Config 5 with version code 6 gives off; 6 with 6 gives on.
            String configAdvOpen = OnlineConfigAgent.getInstance().getConfigParams(this, AppConstant.CONFIG_ADV_OPEN);
            int advOpenVersion = Integer.parseInt(configAdvOpen);
            if (advOpenVersion < ComUtils.getSelfVersionCode()) {
                sharedPreferencesUtil.setIsAdvOpen(false);
            } else {
                sharedPreferencesUtil.setIsAdvOpen(true);
            }

            String configDownloadPoint = OnlineConfigAgent.getInstance().getConfigParams(this, AppConstant.CONFIG_DOWNLOAD_POINT);
            int downloadPoint = Integer.parseInt(configDownloadPoint);
            sharedPreferencesUtil.setDownloadPoint(downloadPoint);
        } catch (Exception e) {
            LogUtils.e("TAJ_STAR e" + e.toString());
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDownloadExcelDialog();
            }
        });

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Calling syncState after the toggle is registered makes the toolbar's drawer icon match
        // the drawer's current state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        //head Id, vip
        View headView = navigationView.getHeaderView(0);
        accountIDView = (TextView) headView.findViewById(R.id.tv_account_id);
        accountVIPView = (TextView) headView.findViewById(R.id.tv_account_vip);
        // Header clicks go to account management when logged in, and to the login screen
        // otherwise.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AccountUtil.isLogin()){
                    startActivity(AccountManagerActivity.newIntent(MainActivity.this));
                }else{
                    startActivity(LoginActivity.newIntent(MainActivity.this));
                }
            }
        });
    }

    private void setupView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (AccountUtil.isLogin()) {
            UserGroupDBHelper userGroupDBHelper = UserGroupDBHelper.getInstance(this);
            groupList = userGroupDBHelper.getGroupList();

            // The group is removed before items are added back, so repeated calls, such as from
            // accountChanged, do not duplicate entries. Each item's menu id is its group id.
            navigationView.getMenu().removeGroup(R.id.user_group_container);
            for (UserGroupModel.ModelItem item : groupList) {
                navigationView.getMenu().add(R.id.user_group_container, item.getId(), 0, item.getName());
            }

            // -1 is the id of the all-users group that LoginActivity inserts first.
            contentFragment = UserListFragment.getInstance(-1);
            fragmentTransaction.replace(R.id.content_container, contentFragment).commit();
            fab.setVisibility(View.VISIBLE);

            //head-- Id, vip
            accountIDView.setText("AppID: " + AccountUtil.getAccountIDSmall() + "...");
            accountVIPView.setText(AccountUtil.isVIP() ? "VIP会员用户" : "非会员");
        } else {
            // Without a login, the login screen opens over this one. This activity is not
            // finished, and no fragment transaction is committed.
            startActivity(LoginActivity.newIntent(this));
        }
    }

    private void showDownloadExcelDialog() {
        if (contentFragment != null) {
            String msg = "会员用户可拷贝当前组数据到SD卡中 (目录SD卡/GZH***.xls)";
            materialDialog =
                    new MaterialDialog(this)
                            .setTitle("导出用户数据")
                            .setMessage(msg)
                            .setPositiveButton(AccountUtil.isVIP() ? "确定" : "开通会员", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AccountUtil.isVIP()) {
                                        contentFragment.exportToExcel();
                                    } else {
                                        FragmentManager fm = getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                        fragmentTransaction.replace(R.id.content_container, GoodsListFragment.getInstance()).commit();
                                    }
                                    materialDialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    materialDialog.dismiss();
                                }
                            });
            materialDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back closes an open drawer first. Only with the drawer closed does it reach
        // exitAppByDoubleClickOnBackKey.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            exitAppByDoubleClickOnBackKey();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Share consumes the click without doing anything, exit calls AccountUtil.exitAccount,
            // and other items go to the superclass.
            case R.id.action_share:
                break;
            case R.id.action_exit:
                AccountUtil.exitAccount();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The button is hidden for every selection and shown again only when a group item matches,
        // so the goods and introduction pages have no export button.
        fab.setVisibility(View.GONE);
        if (id == R.id.item_point) {
            GoodsListFragment fragment = GoodsListFragment.getInstance();
            fragmentTransaction.replace(R.id.content_container, fragment).commit();
        } else if (id == R.id.item_introduce) {
            IntroduceFragment fragment = IntroduceFragment.getInstance();
            fragmentTransaction.replace(R.id.content_container, fragment).commit();
        } else if (groupList != null) {
            for (UserGroupModel.ModelItem group : groupList) {
                if (group.getId() == id) {
                    contentFragment = UserListFragment.getInstance(group.getId());
                    fragmentTransaction.replace(R.id.content_container, contentFragment).commit();
                    fab.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        MainThreadBus.getInstance().unregister(this);
    }

    @Subscribe
    public void accountTokenError(AccountTokenErrorEvent event) {
        // A token error opens login over this screen without finishing it.
        startActivity(LoginActivity.newIntent(this));
    }

    @Subscribe
    public void accountChanged(AccountInfoChangedEvent event) {
        // An account change rebuilds the group menu, the content list and the header from the
        // current login state.
        setupView();
    }

    @Subscribe
    public void addPoints(VipUpdateEvent event) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Resets the content to the all-users list, which the export button then acts on, and
        // refreshes the VIP label.
        contentFragment = UserListFragment.getInstance(-1);
        fragmentTransaction.replace(R.id.content_container, contentFragment).commit();
        fab.setVisibility(View.VISIBLE);

        // Only the VIP label is refreshed; the account id text is left unchanged.
        accountVIPView.setText(AccountUtil.isVIP() ? "VIP会员用户" : "非会员");
    }
}
