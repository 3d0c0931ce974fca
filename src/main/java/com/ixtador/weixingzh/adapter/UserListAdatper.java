/*
 * Feeds the user ListView from a UserInfoModel list that UserListFragment replaces through
 * refreshData after each page load. getView reuses recycled rows through the ViewHoler kept in the
 * view's tag. It loads the head image with ImageLoader and shows the nickname and remark.
 */
package com.ixtador.weixingzh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtador.weixingzh.R;
import com.ixtador.weixingzh.model.UserInfoModel;
import com.ixtador.weixingzh.util.ImageLoader;

import java.util.List;

public class UserListAdatper extends BaseAdapter {

    private Context context;
    private List<UserInfoModel> userInfoList;

    public UserListAdatper(Context context, List<UserInfoModel> userInfoList) {
        this.context = context;
        this.userInfoList = userInfoList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which is the state before the first refreshData.
        return userInfoList != null ? userInfoList.size() : 0;
    }

    @Override
    public UserInfoModel getItem(int position) {
        // Used by getView and by UserListFragment's item clicks; the position must be below
        // getCount.
        return userInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler viewHoler;
        // A row is inflated and its holder bound only once; later calls reuse the tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_list, parent, false);
            viewHoler = new ViewHoler(convertView);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHoler) convertView.getTag();
        }
        UserInfoModel userInfoModel = getItem(position);
        if (userInfoModel != null) {
            ImageLoader.showImg(context, userInfoModel.getHeadImagUrl(), viewHoler.headImageView);
            viewHoler.nameView.setText(userInfoModel.getNickName());
            // Visibility is set on every bind, because a recycled row may still carry the previous
            // user's remark state.
            viewHoler.remarkView.setVisibility(TextUtils.isEmpty(userInfoModel.getRemark()) ? View.GONE : View.VISIBLE);
            // The remark is wrapped in parentheses, so "VIP" shows as "(VIP)".
            viewHoler.remarkView.setText("(" + userInfoModel.getRemark() + ")");
        }
        return convertView;
    }

    class ViewHoler {
        @InjectView(R.id.iv_head_img)
        ImageView headImageView;
        @InjectView(R.id.tv_user_name)
        TextView nameView;
        @InjectView(R.id.tv_user_remark)
        TextView remarkView;

        public ViewHoler(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Keeps the given list reference rather than a copy, so items the caller appends later appear
     * after the next notifyDataSetChanged.
     */
    public void refreshData(List<UserInfoModel> userInfoList){
        this.userInfoList = userInfoList;
        this.notifyDataSetChanged();
    }
}
