/*
 * Binds a doctor's review rows from datas, which must hold DocCommentModel list items: reviewer
 * nickname, star total, text and time, with no click handling.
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
import com.calrolio.ybyk.entity.DocCommentModel;

/**
 * Users' reviews of one doctor.
 */
public class DocDetailCommentAdapter extends BaseRecycleViewAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes datas holds only review items; any other entry fails here.
        DocCommentModel.DataBean.ListBean data = (DocCommentModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(data.getNickname());
        // The star total is shown followed by the character 星; e.g. 4 shows as "4星".
        viewHolder.tvStar.setText(data.getTotal_star() + "星");
        viewHolder.tvContent.setText(data.getContent());
        viewHolder.tvTime.setText(data.getAddtime());
    }

    /**
     * Binds the four text views of item_doc_comment once, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_star)
        TextView tvStar;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
