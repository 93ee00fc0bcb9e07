/*
 * Shows each contact as a row of item_friend with a round head picture and the real name, and
 * opens a RongIM private chat when the row is tapped. The Context given to the constructor serves
 * both the image loader and the chat start. onBindViewHolder reads each FriendListModel ListBean
 * from the inherited datas list.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.FriendListModel;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.hss01248.image.ImageLoader;

import io.rong.imkit.RongIM;

/**
 * The user's contacts; a row tap starts a private chat.
 */
public class MyFriendsAdapter extends BaseRecycleViewAdapter {
    private final Context context;

    public MyFriendsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FriendListModel.DataBean.ListBean data = (FriendListModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(data.getRealname());
        // The picture is requested at 60 by 60 with default_head as the placeholder; appending ""
        // makes a String of whatever getPicture returns.
        ImageLoader.with(context).widthHeight(60, 60).url(data.getPicture() + "")
                .placeHolder(R.drawable.default_head, true).into(viewHolder.civHead);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat target is the contact's id as a String and its title the contact's real
                // name, so id 42 opens the chat with target "42".
                RongIM.getInstance().startPrivateChat(context, data.getId() + "", data.getRealname());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
