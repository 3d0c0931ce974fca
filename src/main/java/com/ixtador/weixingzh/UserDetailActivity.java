/*
 * Shows one subscriber's profile. A caller builds the launch Intent with newIntent, which stores
 * the UserInfoModel as a parcelable extra. onCreate inflates the layout, binds the eight views
 * through ButterKnife, reads the same extra back and fills each view from it. The group label
 * comes from a database lookup on the user's group id and is not carried in the model.
 */
package com.ixtador.weixingzh;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtador.weixingzh.base.AppConstant;
import com.ixtador.weixingzh.base.BaseActivity;
import com.ixtador.weixingzh.db.UserGroupDBHelper;
import com.ixtador.weixingzh.model.UserInfoModel;
import com.ixtador.weixingzh.util.ImageLoader;

public class UserDetailActivity extends BaseActivity {
    private UserInfoModel userInfo;


    @InjectView(R.id.iv_user_icon)
    ImageView iconView;
    @InjectView(R.id.tv_user_name)
    TextView nameView;
    @InjectView(R.id.iv_user_sex)
    ImageView sexView;
    @InjectView(R.id.tv_group_name)
    TextView groupView;
    @InjectView(R.id.tv_user_city)
    TextView cityView;
    @InjectView(R.id.tv_subsribe_time)
    TextView subsribeTimeView;
    @InjectView(R.id.tv_remark_name)
    TextView remarkView;
    @InjectView(R.id.tv_open_id)
    TextView openIdView;


    /**
     * The extra key must match the one onCreate reads. Otherwise userInfo stays null and every
     * view keeps its layout defaults.
     */
    public static Intent newIntent(Context context, UserInfoModel info) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra(AppConstant.KEY_USER_INFO, info);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // Must run after setContentView, because the bound views are found in the inflated layout.
        ButterKnife.inject(this);
        userInfo = getIntent().getParcelableExtra(AppConstant.KEY_USER_INFO);
        if (userInfo != null) {
            ImageLoader.showImg(this, userInfo.getHeadImagUrl(), iconView);
            nameView.setText(userInfo.getNickName());
            // Only the value 1 selects the male icon; 0, 2 or any other value selects the female
            // icon.
            sexView.setBackgroundResource(userInfo.getSex() == 1 ? R.mipmap.ic_detail_man : R.mipmap.ic_detail_women);
            // The numeric group id becomes a string key, for example 2 becomes "2", and the name
            // of the row returned by UserGroupDBHelper is shown.
            groupView.setText("组别: " + UserGroupDBHelper.getInstance(this).query(String.valueOf(userInfo.getGroupid())).getName());
            remarkView.setText("备注:" + userInfo.getRemark());
            // The remark view is hidden when the remark is null or empty, so its prefixed text
            // only appears for a real remark.
            remarkView.setVisibility(TextUtils.isEmpty(userInfo.getRemark()) ? View.GONE : View.VISIBLE);
            // Province and city are joined with two spaces.
            cityView.setText(userInfo.getProvice() + "  " + userInfo.getCity());
            subsribeTimeView.setText(userInfo.getSubsribeTime());
            openIdView.setText(userInfo.getOpenId());

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
