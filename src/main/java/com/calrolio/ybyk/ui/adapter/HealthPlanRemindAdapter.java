/*
 * Shows each reminder of a health plan as a row of item_remind. onBindViewHolder takes the
 * RemindBean at the position from the inherited datas list, formats its time and copies its
 * message into the ButterKnife-bound holder.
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
import com.calrolio.ybyk.entity.HealthPlanDetailModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The reminders of a health plan: when (a time in seconds) and what.
 */
public class HealthPlanRemindAdapter extends BaseRecycleViewAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remind, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HealthPlanDetailModel.DataBean.RemindBean data = (HealthPlanDetailModel.DataBean.RemindBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // getTime is in seconds and Date wants milliseconds. The 1000L makes the product a long,
        // so 1,600,000,000 seconds becomes 1,600,000,000,000 ms instead of overflowing int's
        // 2,147,483,647. The pattern keeps minutes, drops seconds, and uses the device's default
        // time zone.
        viewHolder.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(data.getTime() * 1000L)));
        viewHolder.tvMsg.setText(data.getMsg());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_msg)
        TextView tvMsg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
