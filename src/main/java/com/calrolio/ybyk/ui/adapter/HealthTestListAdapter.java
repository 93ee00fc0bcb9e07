/*
 * Shows each test record as a row of item_health_test. onBindViewHolder takes a
 * HealthProgressListModel ListBean from the inherited datas list and writes its edit time plus
 * three labelled readings into the ButterKnife-bound holder. It reads the same bean type as
 * HealthMedicineRecordListAdapter, just other fields of it.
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
 * Records of a health plan's tests: blood pressure, blood sugar and blood fat.
 */
public class HealthTestListAdapter extends BaseRecycleViewAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_health_test, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HealthProgressListModel.DataBean.ListBean data = (HealthProgressListModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvTime.setText(data.getEdittime());
        // The two pressure values are joined with a slash, so blood_ss 120 and blood_sz 80 give
        // "血压 120/80".
        viewHolder.tvBlood.setText("血压 " + data.getBlood_ss() + "/" + data.getBlood_sz());
        // Sugar and fat follow the same label-then-value form, so a sugar of 5.6 gives "血糖 5.6".
        viewHolder.tvSugar.setText("血糖 " + data.getSugar());
        viewHolder.tvFat.setText("血脂 " + data.getFat());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_blood)
        TextView tvBlood;
        @BindView(R.id.tv_sugar)
        TextView tvSugar;
        @BindView(R.id.tv_fat)
        TextView tvFat;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
