/*
 * Shows each of the user's posts as a row of item_my_circle with its content and time, and
 * forwards a tap on the row's delete text to a DeleteListener. onBindViewHolder reads the post
 * from the inherited datas list and attaches the delete handler on every bind. The listener itself
 * is looked up only when the tap happens, so it may be set before or after binding.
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
import com.calrolio.ybyk.entity.MyCircleListMOdel;

/**
 * The user's own posts; delete reports the post's id.
 */
public class MyCircleAdapter extends BaseRecycleViewAdapter {
    /**
     * Null until setmDeleteListener is called; a delete tap does nothing while it is null.
     */
    private DeleteListener mDeleteListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyCircleListMOdel.DataBean.ListBean data = (MyCircleListMOdel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvContent.setText(data.getContent());
        viewHolder.tvTime.setText(data.getAddtime());
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeleteListener != null) {
                    // Only the id goes out; this adapter does not remove the post from its own
                    // list.
                    mDeleteListener.deleteCircle(data.getId());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setmDeleteListener(DeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public interface DeleteListener {
        void deleteCircle(String circle_id);
    }
}
