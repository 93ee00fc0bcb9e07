/*
 * Shows a user's groups as rows with an avatar and a group name, and passes a tapped row's group
 * id and name to a registered listener. Rows read their entries from the inherited datas list,
 * cast to the group-list item type, so that list must hold only those items. The listener can be
 * set at any time. Until it is set, taps do nothing.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.UserGroupListModel;
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class MyGroupListAdapter extends BaseRecycleViewAdapter {
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_group_head)
        CircleImageView civ_group_head;
        @BindView(R.id.tv_group_name)
        TextView tv_group_name;
        @BindView(R.id.rl_my_group)
        LinearLayout rl_my_group;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_list, parent, false);
        return new ViewHolder(view);
    }
    private onItemClick mOnItemClick;

    public void setmOnItemClick(onItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException if datas holds anything other than group-list items.
        final UserGroupListModel.DataBean.ListBean data = (UserGroupListModel.DataBean.ListBean) datas.get(position);
        MyGroupListAdapter.ViewHolder hold = (MyGroupListAdapter.ViewHolder) holder;

        // Loads the group picture at 60 by 60 into the round avatar view.
        com.hss01248.image.ImageLoader.with(MyApplication.getInstance()).widthHeight(60,60).url(data.getPicture()).into(hold.civ_group_head);
        hold.tv_group_name.setText(data.getGroupname());
        // A new listener is set on every bind because holders are recycled, and each listener
        // captures the current row's item.
        hold.rl_my_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null){
                    // Concatenating an empty string turns whatever getGroupid returns into text,
                    // so an id of 12 is sent as "12".
                    mOnItemClick.startChat(data.getGroupid()+"",data.getGroupname());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows datas directly, so code that changes datas must also notify the
        // adapter.
        return datas.size();
    }
    /**
     * Callback for a tapped group row, given the group id as text and the group name.
     */
    public interface onItemClick{
        void  startChat(String groupId,String name);
    }
}
