/*
 * Lists articles as rows, each with a screen-wide picture, title, edit time, and visitor, like and
 * comment counts. Tapping the picture opens the article screen with the item's id. The Context
 * passed to the constructor starts that screen, while the picture loader and the screen-width
 * lookup use the application instance. Items come from the inherited datas list and must be
 * article-list items.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.HealthModel;
import com.calrolio.ybyk.ui.activity.ArticleContentActivity;
import com.calrolio.ybyk.utils.DensityUtil;

public class NewfragmentAdapter extends BaseRecycleViewAdapter {
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_new)
        ImageView ivNew;
        @BindView(R.id.tv_new_title)
        TextView tvNewTitle;
        @BindView(R.id.tv_new_time)
        TextView tvNewTime;
        @BindView(R.id.tv_visitor_count)
        TextView tv_visitor_count;
        @BindView(R.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R.id.tv_comment_count)
        TextView tv_comment_count;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private Context mcontext;

    /**
     * The given context must be able to start activities, since every picture tap calls
     * startActivity on it.
     */
    public NewfragmentAdapter(Context mcontext) {
        this.mcontext = mcontext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewfragmentAdapter.ViewHolder hold = (NewfragmentAdapter.ViewHolder) holder;
        final HealthModel.DataBean.ListBean data = (HealthModel.DataBean.ListBean) datas.get(position);
        // picture is read only for the log line. The loader below reads the URL again.
        String picture = data.getPicture();
        Log.i(TAG, "onBindViewHolder: picture == " + picture);
        hold.tvNewTitle.setText(data.getName());
        hold.tvNewTime.setText(data.getEdittime());
        // Concatenating an empty string turns each count into text, so a count of 42 shows as
        // "42".
        hold.tv_comment_count.setText(data.getTotal_comment() + "");
        hold.tv_like_count.setText(data.getTotal_like() + "");
        hold.tv_visitor_count.setText(data.getVisitor() + "");
        // Sizes the picture to the full screen width and a 16:10 height. On a screen 1080 pixels
        // wide that gives 1080 by 1080*10/16 = 675, and integer division drops any remainder.
        ViewGroup.LayoutParams layoutParams = hold.ivNew.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(MyApplication.getInstance());
        layoutParams.height = DensityUtil.getScreenWidth(MyApplication.getInstance()) * 10 / 16;
        // Setting the params back is what makes the view take the new size.
        hold.ivNew.setLayoutParams(layoutParams);
        com.hss01248.image.ImageLoader.with(MyApplication.getInstance()).url(data.getPicture()).into(hold.ivNew);
        hold.ivNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, ArticleContentActivity.class);
                    // The article id is sent as text under the key "content_id".
                    intent.putExtra("content_id",data.getId()+"");
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Log tag, taken from the class's simple name.
     */
    private static final String TAG = NewfragmentAdapter.class.getSimpleName();
}
