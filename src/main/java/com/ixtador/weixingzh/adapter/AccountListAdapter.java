/*
 * Feeds a ListView with one row per AccountModel. getView inflates a row only when no recycled
 * view is offered. It keeps a ViewHolder in the view's tag so recycled rows skip the id lookups,
 * then fills the title and membership text from the model at that position.
 */
package com.ixtador.weixingzh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixtador.weixingzh.R;
import com.ixtador.weixingzh.model.AccountModel;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    private List<AccountModel> accountModelList;
    private Context context;

    public AccountListAdapter(Context context, List<AccountModel> accountModelList) {
        this.accountModelList = accountModelList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView has no positions to request.
        return accountModelList == null ? 0 : accountModelList.size();
    }

    @Override
    public AccountModel getItem(int position) {
        // The position must be below getCount.
        return accountModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_account_info, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows carry the tag set above, because every row first comes through the
            // inflate branch.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AccountModel accountModel = getItem(position);
        if (accountModel != null){
            // Shows the first seven characters of the app id plus "...", so "abcdefghij" becomes
            // "abcdefg...". An app id shorter than seven characters makes substring throw.
            viewHolder.titleView.setText(accountModel.getAppId().substring(0, 7) + "...");
            // Members see their end time after the label; everyone else sees the non-member text.
            viewHolder.accountVipView.setText(accountModel.getIsVIP() ? "会员截止时间" + accountModel.getVipEndTime() : "非会员");
        }

        return convertView;
    }


    class ViewHolder {
        @InjectView(R.id.tv_app_title)
        TextView titleView;
        @InjectView(R.id.tv_account_vip)
        TextView accountVipView;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
