/*
 * Lists server messages with a title, content, time, avatar and read-status label. Tapping a row
 * opens the message detail screen and passes it the whole item as JSON. The Context passed to the
 * constructor both loads avatars and starts that screen. Items come from the inherited datas list
 * and must be server-message items.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.ServerMessageModel;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.calrolio.ybyk.ui.activity.MessageDetailActivity;

public class ServerMessageListAdapter extends BaseRecycleViewAdapter {
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_read_status)
        TextView tv_read_status;
        @BindView(R.id.tv_server_message_content)
        TextView tvServerMessageContent;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.rl_server_message)
        RelativeLayout rl_server_message;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ServerMessageListAdapter(Context context) {
        this.context = context;
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ServerMessageModel.DataBean.ListBean data = (ServerMessageModel.DataBean.ListBean) datas.get(position);
        ViewHolder hold = (ViewHolder) holder;
        hold.tv_time.setText(data.getEdittime());
        // The title shows the description field, and the body shows the content field.
        hold.tvMessageTitle.setText(data.getDescription());
        hold.tvServerMessageContent.setText(data.getContent());
        // Concatenating an empty string turns a null picture URL into the text "null" before
        // loading.
        com.hss01248.image.ImageLoader.with(context).widthHeight(60, 60).url(data.getPicture() + "").into(hold.civHead);
        hold.rl_server_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                // Gson serialises the item under the "data" key, so the detail screen receives
                // JSON text rather than the object itself.
                intent.putExtra("data",new Gson().toJson(data));
                context.startActivity(intent);
            }
        });
        // A log status of 0 selects the first label. Any other value, such as 1 or 2, selects the
        // second.
        hold.tv_read_status.setText(data.getLog_status() == 0 ? "未读" : "已读");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
