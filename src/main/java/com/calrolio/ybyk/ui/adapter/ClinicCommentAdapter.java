/*
 * Displays clinic comments in a RecyclerView, one row for each ClinicComment1.DataBean.ListBean in
 * the inherited datas collection. Each bind writes the comment text, the doctor and patient names,
 * the time and the star total into the row, with fixed labels in front of the names and the score.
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
import com.calrolio.ybyk.entity.ClinicComment1;

public class ClinicCommentAdapter extends BaseRecycleViewAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_clinic_comment, parent, false);

        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClinicComment1.DataBean.ListBean item = (ClinicComment1.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tvComment.setText(item.getContent());
        viewHolder.tvDcName.setText("医生 :" + item.getDoctor_realname());
        viewHolder.tvPatient.setText("患者 :" + item.getUser_realname());
        viewHolder.tvData.setText(item.getAddtime());
        // The star total is wrapped in the label and the unit, so a total of 4 shows as 评分 :4分.
        viewHolder.tvGrade.setText("评分 :" + item.getTotal_star() + "分");
    }

    @Override
    public int getItemCount() {
        // The row count is read from datas each time it is asked for.
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dc_name)
        TextView tvDcName;
        @BindView(R.id.tv_symptom)
        TextView tvSymptom;
        @BindView(R.id.tv_patient)
        TextView tvPatient;
        @BindView(R.id.tv_grade)
        TextView tvGrade;
        @BindView(R.id.tv_data)
        TextView tvData;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
