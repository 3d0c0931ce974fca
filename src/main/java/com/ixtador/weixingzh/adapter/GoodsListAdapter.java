/*
 * Backs a single-choice list of goods names. getView shows each name in a CheckedTextView and
 * checks only the row at checkedPosition. clickedChanged moves that position and redraws the list,
 * so getCheckedPosition reports what the user picked.
 */
package com.ixtador.weixingzh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.ixtador.weixingzh.R;

/**
 * One row per goods; exactly one of them is marked as chosen, the first at the start.
 */
public class GoodsListAdapter extends BaseAdapter {
    private Context context;
    private String[] goodsArray;
    /**
     * Starts at 0, so the first goods is chosen before any tap; with an empty array no row matches
     * it.
     */
    private int checkedPosition = 0;

    public GoodsListAdapter(Context context, String[] goodsArray) {
        this.context = context;
        this.goodsArray = goodsArray;
    }

    @Override
    public int getCount() {
        return goodsArray.length;
    }

    @Override
    public String getItem(int position) {
        return goodsArray[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; the cast below relies on
            // item_goods_list's root being a CheckedTextView.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false);
        }
        CheckedTextView goodsView = (CheckedTextView) convertView;
        goodsView.setText(getItem(position));
        goodsView.setChecked(position == checkedPosition);
        return convertView;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    /**
     * Takes the tapped position without a range check; notifyDataSetChanged makes the visible rows
     * run getView again, which clears the old check.
     */
    public void clickedChanged(int position) {
        checkedPosition = position;
        notifyDataSetChanged();
    }
}
