/*
 * Lists health plans by title and, when a listener has been set, reports a tapped row's id to it
 * as a String. Each item in datas is cast to HealPlanListModel.DataBean.ListBean and its title is
 * shown. The listener is read at bind time, so it must be set before rows are bound, or be
 * followed by a rebind, for taps to be reported.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.HealPlanListModel;

public class HealthPlanListAdapter extends BaseRecycleViewAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_healpian_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final HealPlanListModel.DataBean.ListBean data = (HealPlanListModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvHealthPlanName.setText(data.getTitle());
        // With no listener, this bind adds no click handler; a recycled holder still keeps any
        // handler set by an earlier bind.
        if (onHealthPlanItemClick != null) {
            viewHolder.rlHealthPlanListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is turned into text by appending "", so an id of 12 reaches the
                    // callback as "12".
                    onHealthPlanItemClick.onClick(data.getId()+"");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_healthplan_icon)
        ImageView ivHealthplanIcon;
        @BindView(R.id.tv_health_plan_name)
        TextView tvHealthPlanName;
        @BindView(R.id.rl_health_plan_list_item)
        RelativeLayout rlHealthPlanListItem;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    private OnHealthPlanItemClick onHealthPlanItemClick;

    public void setOnHealthPlanItemClick(OnHealthPlanItemClick onHealthPlanItemClick) {
        this.onHealthPlanItemClick = onHealthPlanItemClick;
    }

    /**
     * Callback for row taps, receiving the item id as text.
     */
    public interface OnHealthPlanItemClick {
        void onClick(String id);
    }

}
