/*
 * Shows each medication record as a row of the item_health_record layout. onCreateViewHolder
 * inflates the row into a ViewHolder bound by ButterKnife. onBindViewHolder copies the record's
 * edit time, data and address from the inherited datas list. HealthCurlListAdapter inherits all of
 * this unchanged, so a change here changes both lists.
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
import com.calrolio.ybyk.entity.HealthProgressListModel;

/**
 * Records of a health plan's medication: when, what, and where.
 */
public class HealthMedicineRecordListAdapter extends BaseRecycleViewAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both this adapter and HealthCurlListAdapter need the list to hold only
        // HealthProgressListModel ListBean items; any other type fails this cast.
        HealthProgressListModel.DataBean.ListBean data = (HealthProgressListModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTime.setText(data.getEdittime());
        viewHolder.tvData.setText(data.getData());
        viewHolder.tvAddress.setText(data.getAddress());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_data)
        TextView tvData;
        @BindView(R.id.tv_address)
        TextView tvAddress;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
