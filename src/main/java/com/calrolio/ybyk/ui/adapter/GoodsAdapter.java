/*
 * Shows each goods entry of one order as a row of the item_goods layout. onCreateViewHolder
 * inflates a row and wraps it in a ViewHolder whose text fields ButterKnife fills.
 * onBindViewHolder then takes the entry at that position from the inherited datas list and writes
 * its name, count and price into those fields.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.OrderListModel;

/**
 * The goods of one order: name, number and price.
 */
public class GoodsAdapter extends BaseRecycleViewAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException if the list holds anything but GoodsBean items.
        OrderListModel.DataBean.ListBean.GoodsBean data = (OrderListModel.DataBean.ListBean.GoodsBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvGoodsName.setText(data.getName());
        // String concatenation puts the prefix before whatever getNumber returns, so a number of 3
        // shows as "x3".
        viewHolder.tvGoodsNumber.setText("x" + data.getNumber());
        viewHolder.tvGoodsPrice.setText("¥" + data.getPrice());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_number)
        TextView tvGoodsNumber;
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
