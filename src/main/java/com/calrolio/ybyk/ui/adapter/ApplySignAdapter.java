/*
 * Binds signing rows from datas, which must hold ApplySignListModel list items. Each row shows
 * doctor name, clinic and time, plus the label text given to the constructor, the same on every
 * row. A tap on the label reports the signing and doctor ids as strings to the listener, if one is
 * set at tap time.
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
import com.calrolio.ybyk.entity.ApplySignListModel;

/**
 * Family-doctor signings of one state. Each row shows the label it was made with; tapping the
 * label reports the signing's id and its doctor's id.
 */
public class ApplySignAdapter extends BaseRecycleViewAdapter {
    /**
     * One text shown on every row; a different label needs another adapter.
     */
    private final String label;
    private onItemClickListener onItemClickListener;

    public ApplySignAdapter(String label) {
        this.label = label;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ApplySignListModel.DataBean.ListBean data = (ApplySignListModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvDoctor.setText(data.getRealname());
        viewHolder.tvClinic.setText(data.getClinic_name());
        viewHolder.tvTime.setText(data.getAddtime());
        viewHolder.tvLabel.setText(label);
        viewHolder.tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting it after binding still works for
                // rows already shown.
                if (onItemClickListener != null) {
                    // Both ids become strings here; e.g. id 12 and doctor 7 arrive as "12" and
                    // "7".
                    onItemClickListener.onClick(data.getId() + "", data.getDoctor_id() + "");
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_doctor)
        TextView tvDoctor;
        @BindView(R.id.tv_clinic)
        TextView tvClinic;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_label)
        TextView tvLabel;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the signing id first, then the doctor id.
     */
    public interface onItemClickListener {
        void onClick(String signId, String doctorId);
    }
}
