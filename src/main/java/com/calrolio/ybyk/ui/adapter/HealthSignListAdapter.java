/*
 * Lists signings that have health plans, reusing the item_apply_sign layout and the ViewHolder of
 * ApplySignAdapter rather than its own. onBindViewHolder fills doctor, clinic and time from each
 * ListBean in the inherited datas list and sets one fixed label. It also attaches a row click that
 * forwards the signing id through OnHealthPlanItemClick.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.HealthPlanSignListModel;

/**
 * The signings that have health plans, in the rows of ApplySignAdapter. A row tap hands the
 * signing's id to the listener.
 */
public class HealthSignListAdapter extends BaseRecycleViewAdapter {
    /**
     * Null until setOnHealthPlanItemClick is called; taps are ignored meanwhile.
     */
    private OnHealthPlanItemClick onHealthPlanItemClick;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplySignAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HealthPlanSignListModel.DataBean.ListBean data = (HealthPlanSignListModel.DataBean.ListBean) datas.get(position);
        ApplySignAdapter.ViewHolder viewHolder = (ApplySignAdapter.ViewHolder) holder;
        viewHolder.tvDoctor.setText(data.getRealname());
        viewHolder.tvClinic.setText(data.getClinic_name());
        viewHolder.tvTime.setText(data.getAddtime());
        viewHolder.tvLabel.setText("健康计划");
        // A new listener is attached on every bind, so a recycled row always reports the item it
        // now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set before or after the rows are
                // bound.
                if (onHealthPlanItemClick != null) {
                    // Appending "" turns the id into a String, so 42 becomes "42".
                    onHealthPlanItemClick.onClick(data.getId() + "");
                }
            }
        });
    }

    public void setOnHealthPlanItemClick(OnHealthPlanItemClick onHealthPlanItemClick) {
        this.onHealthPlanItemClick = onHealthPlanItemClick;
    }

    public interface OnHealthPlanItemClick {
        void onClick(String signId);
    }
}
