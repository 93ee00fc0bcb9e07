/*
 * Feeds a RecyclerView with one banner header followed by article rows. Row 0 uses
 * HeaderViewHolder and shows the pictures passed through setBanerPics. Every later row uses
 * ViewHolder and is filled from the ListBean at datas[position - 1]. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all treat position 0 or type 0 as the header, so the
 * three must stay in step. Tapping a row image opens ArticleContentActivity for that item.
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
import com.calrolio.ybyk.entity.HealthListModel;
import com.calrolio.ybyk.ui.activity.ArticleContentActivity;
import com.calrolio.ybyk.utils.BannerImageLoader;
import com.calrolio.ybyk.utils.DensityUtil;
import com.hss01248.image.ImageLoader;
import com.youth.banner.Banner;

import java.util.List;

public class SubjectContentAdapter extends BaseRecycleViewAdapter {
    private Context mcontext;
    /**
     * Banner picture list. It may stay null, and then the header is bound without calling
     * setImages. It is read only when row 0 is bound, so set it before that bind.
     */
    private List<String> banerPics;
    private static  final  String TAG=SubjectContentAdapter.class.getSimpleName();
    public void setBanerPics(List<String> banerPics) {
        this.banerPics = banerPics;
    }

    public SubjectContentAdapter(Context context) {
        this.mcontext = context;
    }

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

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.banner)
        Banner ivPic;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on each call, but only the one matching viewType is returned:
        // type 0 gets the banner layout and any other type gets the article row layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment_new, parent, false);
        View itemHeaderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imag, parent, false);
        if (viewType == 0) {
            return new HeaderViewHolder(itemHeaderView);
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            // This runs on every rebind of row 0, so the loader and images are applied again and
            // start() is called again each time.
            headerViewHolder.ivPic.setImageLoader(new BannerImageLoader());
            if (banerPics!=null){
                headerViewHolder.ivPic.setImages(banerPics);
            }
            headerViewHolder.ivPic.start();

            ViewGroup.LayoutParams params = headerViewHolder.ivPic.getLayoutParams();
            // The banner fills the screen width with a 16:10 box; a width of 1080 gives a height
            // of 1080 * 10 / 16 = 675, and integer division drops any remainder.
            params.width = DensityUtil.getScreenWidth(mcontext);
            params.height = DensityUtil.getScreenWidth(mcontext) * 10 / 16;
            headerViewHolder.ivPic.setLayoutParams(params);
        } else {
            // position 0 is the banner header, so data items are shifted by one
            final HealthListModel.DataBean.ListBean data = (HealthListModel.DataBean.ListBean) datas.get(position - 1);
            ViewHolder viewHolder = (ViewHolder) holder;
            String picture=data.getPicture();
            Log.i(TAG, "onBindViewHolder: picture == "+picture);
            ImageLoader.with(MyApplication.getInstance()).url(data.getPicture()).into(viewHolder.ivNew);
            ViewGroup.LayoutParams params = viewHolder.ivNew.getLayoutParams();
            params.width = DensityUtil.getScreenWidth(mcontext);
            params.height = DensityUtil.getScreenWidth(mcontext) * 10 / 16;
            viewHolder.ivNew.setLayoutParams(params);
            viewHolder.tvNewTitle.setText(data.getName());
            viewHolder.tvNewTime.setText(data.getEdittime());
            // Concatenating with an empty string turns each count into text, so setText receives a
            // String even when the getter returns a number.
            viewHolder.tv_comment_count.setText(""+data.getTotal_comment());
            viewHolder.tv_like_count.setText(""+data.getTotal_like());
            viewHolder.tv_visitor_count.setText(""+data.getVisitor());
            // The anonymous listener captures the final data item, so each tap opens
            // ArticleContentActivity with that row's id sent as a string under content_id.
            viewHolder.ivNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mcontext,ArticleContentActivity.class);
                    intent.putExtra("content_id",""+data.getId());
                    mcontext.startActivity(intent);
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        // The count is one more than the data size to make room for the header: 5 items give 6
        // rows, and an empty list still shows the banner.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

}
