/*
 * Shows medicine records, one row per item in datas. Each row has the symptom, the time, and the
 * name and type of the first medicine entry in the item's content list.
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
import com.calrolio.ybyk.entity.UserMedicineRecordModel;

public class MedicineRecordAdapter extends BaseRecycleViewAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medicine_record_manage, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element must be a UserMedicineRecordModel.DataBean.ListBean, or the cast throws
        // ClassCastException.
        final UserMedicineRecordModel.DataBean.ListBean listBean = (UserMedicineRecordModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvSymptom.setText(listBean.getSymptom());
        viewHolder.tvTime.setText(listBean.getTime());
        // Only the first content entry is shown, and an empty content list makes get(0) throw
        // IndexOutOfBoundsException. Appending "" turns the value into text, so a null object
        // value appears as "null".
        viewHolder.tv_medicine_name.setText(listBean.getContent().get(0).getName()+"");
        viewHolder.tv_medicine_type.setText(listBean.getContent().get(0).getType()+"");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_symptom)
        TextView tvSymptom;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_medicine_name)
        TextView tv_medicine_name;
        @BindView(R.id.tv_medicine_type)
        TextView tv_medicine_type;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }


}
