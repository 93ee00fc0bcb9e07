/*
 * Shows group members as rows with an avatar, a real name, a state label picked from the gag flag,
 * and a type label chosen by group_ids. Only rows whose group_ids is 2 get a tap handler. That
 * handler passes the member id and gag flag to the registered GroupMember callback. Items come
 * from the inherited datas list and must be member-list items.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.RongUserInfo;
import com.calrolio.ybyk.ui.widget.CircleImageView;

public class RongGroupMenberAdapter extends BaseRecycleViewAdapter {
    private Context mcontext;

    public RongGroupMenberAdapter(Context context) {
        this.mcontext = context;

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_nickname)
        TextView tvName;

        @BindView(R.id.tv_user_type)
        TextView tv_user_type;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.rl_groupmember_item)
        RelativeLayout rl_groupmember_item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_menber, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder hold = (ViewHolder) holder;
        final RongUserInfo.DataBean.ListBean data = (RongUserInfo.DataBean.ListBean) datas.get(position);
        // Concatenating an empty string turns the name into a String, so a null name shows as the
        // text "null".
        hold.tvName.setText(data.getRealname() + "");
        // The picture URL gets the same treatment, so a null URL becomes "null". The default head
        // drawable is the placeholder.
        com.hss01248.image.ImageLoader.with(mcontext).widthHeight(60, 60).url(data.getPicture() + "").placeHolder(R.drawable.default_head, true).into(hold.civHead);

        // The state label is one of two fixed strings, picked by isGag.
        if (data.isGag()) {
            hold.tv_state.setText("禁言");
        } else {
            hold.tv_state.setText("正常");

        }
        // group_ids is compared as text, so the number 2 and the string "2" both match case "2".
        switch (data.getGroup_ids() + "") {
            case "2":
                // This is the only case that sets a listener, and it captures this row's item.
                hold.rl_groupmember_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGroupMember != null) {
                            // The tap is ignored when no GroupMember callback has been set.
                            mGroupMember.showDialog(data.getId(), data.isGag());
                        }
                    }
                });
                // The type label is left blank for this group.
                hold.tv_user_type.setText("");
                break;
            case "4":

                hold.tv_user_type.setText("医生");
                break;
            case "5":
                hold.tv_user_type.setText("专家");
                break;
            case "6":
                hold.tv_user_type.setText("管理员");
                break;
            // Any other group_ids, including a null one that became "null", gets a blank type
            // label.
            default:
                hold.tv_user_type.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A tap on a group-2 row reaches the callback only after it has been set here.
     */
    public void setmGroupMember(GroupMember mGroupMember) {
        this.mGroupMember = mGroupMember;
    }

    private GroupMember mGroupMember;

    /**
     * Callback for a tapped member row, given the member id and the current gag flag.
     */
    public interface GroupMember {
        void showDialog(String userId, boolean isGag);
    }
}
