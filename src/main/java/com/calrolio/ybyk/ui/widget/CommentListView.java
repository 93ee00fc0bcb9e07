/*
 * Shows a post's comments as a vertical stack of TextViews. Each setDatas call rebuilds the stack
 * from its list, and a tap on a line passes that line's index to the listener set last.
 */
package com.calrolio.ybyk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolio.ybyk.entity.CircleModel;

import java.util.List;

/**
 * The comments under a post, one "name: text" line each; a tap on a line reports its position.
 */
public class CommentListView extends LinearLayout {
    private OnItemClickListener onItemClickListener;

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDatas(List<CircleModel.DataBean.ListBean.BbsCommentBean> datas) {
        // Old lines are dropped first, so each call replaces the previous list, and a null list
        // leaves the view empty.
        removeAllViews();
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            // A final copy of the loop index, so each line's click reports its own position rather
            // than the loop's last value.
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(datas.get(i).getNickname() + ": " + datas.get(i).getContent());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after setDatas still receives
                    // clicks. With none set, taps do nothing.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            addView(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
