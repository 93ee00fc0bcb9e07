/*
 * Feeds a RecyclerView with one video row per entry in datas and no header, so each adapter
 * position equals its list index. onCreateViewHolder inflates the video row layout for every view
 * type. onBindViewHolder fills the row from a HealthModel ListBean with thumbnail, title, time and
 * counts. Tapping the play icon opens ArticleContentActivity with the item id and its video value.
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
import com.hss01248.image.ImageLoader;

public class VideofragmentAdapter extends BaseRecycleViewAdapter {
    /**
     * This context starts ArticleContentActivity from the click listener, while image loading and
     * sizing use the application instance instead.
     */
    private Context mcontext;
    private static  final  String TAG=VideofragmentAdapter.class.getSimpleName();

    public VideofragmentAdapter(Context context) {
        this.mcontext = context;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_video)
        ImageView ivNew;
        @BindView(R.id.iv_play_video)
        ImageView iv_play_video;
        @BindView(R.id.tv_video_title)
        TextView tvNewTitle;
        @BindView(R.id.tv_video_time)
        TextView tvNewTime;
        @BindView(R.id.tv_comment_count)
        TextView tv_comment_count;
        @BindView(R.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R.id.tv_visitor_count)
        TextView tv_visitor_count;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Any other element type in datas fails here with a ClassCastException.
        final HealthModel.DataBean.ListBean data = (HealthModel.DataBean.ListBean) datas.get(position);
        String picture=data.getPicture();
        Log.i(TAG, "onBindViewHolder:picture == "+picture);

        ImageLoader.with(MyApplication.getInstance()).url(picture).into(viewHolder.ivNew);
        viewHolder.tvNewTitle.setText(data.getName());
        viewHolder.tvNewTime.setText(data.getEdittime());
        // The comment and like counts are joined to an empty string to make text, while the
        // visitor value goes to setText as it is.
        viewHolder.tv_comment_count.setText(""+data.getTotal_comment());
        viewHolder.tv_like_count.setText(""+data.getTotal_like());
        viewHolder.tv_visitor_count.setText(data.getVisitor());

        ViewGroup.LayoutParams params = viewHolder.ivNew.getLayoutParams();
        // Width is the screen width and height is 10/16 of it; for example, a width of 720 gives a
        // height of 450.
        params.width = DensityUtil.getScreenWidth(MyApplication.getInstance());
        params.height = DensityUtil.getScreenWidth(MyApplication.getInstance()) * 10 / 16;
        viewHolder.ivNew.setLayoutParams(params);
        // Read once at bind time and captured by the listener, so a tap sends the value of the
        // item bound to this row.
        final String video=data.getVideo();
        // The listener is set only on the play icon, not on the whole row.
        viewHolder.iv_play_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mcontext,ArticleContentActivity.class);
                intent.putExtra("content_id",""+data.getId());
                intent.putExtra("video",video);
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no header row here, so the count is exactly the data size.
        return datas.size();
    }

}
