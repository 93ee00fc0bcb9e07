/*
 * Shows each medical record as a row of item_medical_record and turns its edit and delete buttons
 * into calls on a medicalRecordListener. onBindViewHolder copies hospital, date, symptom and
 * content from the record at that position in the inherited datas list. Then, only if a listener
 * is already set, it attaches the two click handlers. The listener therefore has to be set before
 * the rows are bound for the buttons to work.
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
import com.calrolio.ybyk.entity.MedicalRecordModel;

/**
 * The user's medical records; edit and delete report to the listener.
 */
public class MedicalRecordAdapter extends BaseRecycleViewAdapter {
    /**
     * Set through setMedicalRecordListener; onBindViewHolder reads it at bind time, not at tap
     * time.
     */
    private medicalRecordListener medicalRecordListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medical_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MedicalRecordModel.DataBean.ListBean data = (MedicalRecordModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvHospital.setText(data.getHospital());
        viewHolder.tvTime.setText(data.getDate());
        viewHolder.tvSymptom.setText(data.getSymptom());
        viewHolder.tvContent.setText(data.getContent());
        // Without a listener the texts are still shown, but this bind attaches no click handlers.
        if (medicalRecordListener == null) {
            return;
        }
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit is handed the whole record, while the delete handler below passes only its
                // id.
                medicalRecordListener.edit(data);
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medicalRecordListener.delete(data.getId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_hospital)
        TextView tvHospital;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_symptom)
        TextView tvSymptom;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setMedicalRecordListener(medicalRecordListener medicalRecordListener) {
        this.medicalRecordListener = medicalRecordListener;
    }

    public interface medicalRecordListener {
        void delete(int medical_id);

        void edit(MedicalRecordModel.DataBean.ListBean datasbean);

        void changeState(int medical_id);
    }
}
