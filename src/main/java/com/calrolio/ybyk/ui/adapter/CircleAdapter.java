/*
 * Binds circle posts from datas, which must hold CircleModel list items. Each row shows author,
 * head picture, text, time, like count, an album of square pictures and the post's comments. Taps
 * go to the presenter, which must be set first: like adds a like to the post, comment opens the
 * box for a new comment, and a tap on a comment opens it to reply. comment packs the post id, row
 * position, type and comment index into a CommentConfig for the box.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.CircleModel;
import com.calrolio.ybyk.entity.CommentConfig;
import com.calrolio.ybyk.presenter.CirclePresenter;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.calrolio.ybyk.ui.widget.CommentListView;
import com.hss01248.image.ImageLoader;

import java.util.List;

/**
 * The circle posts: author, text, pictures, likes and comments. "赞" likes the post, "评论" opens
 * the comment box for it, and a tap on a comment opens the box to reply.
 */
public class CircleAdapter extends BaseRecycleViewAdapter {
    private final Context context;
    /**
     * Used without a null check in the handlers, so set it before the user can tap.
     */
    private CirclePresenter presenter;

    public CircleAdapter(Context context) {
        this.context = context;
    }

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Same list as datas, typed for callers that read the posts.
     */
    @Override
    public List<CircleModel.DataBean.ListBean> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CircleModel.DataBean.ListBean data = (CircleModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(data.getNickname());
        viewHolder.tvContent.setText(data.getContent());
        viewHolder.tvTime.setText(data.getAddtime());
        viewHolder.tvLike.setText("赞 " + data.getTotal_like());
        ImageLoader.with(context).widthHeight(60, 60).url(data.getPicture() + "")
                .placeHolder(R.drawable.default_head, true).into(viewHolder.civHead);
        // Rows are reused, so pictures of a previous post must be cleared before adding this
        // post's.
        viewHolder.llPics.removeAllViews();
        if (!TextUtils.isEmpty(data.getAlbum())) {
            // Each picture is a square a quarter of the screen wide; e.g. a screen 1080 pixels
            // wide gives 270 by 270.
            int side = context.getResources().getDisplayMetrics().widthPixels / 4;
            // The album is a comma-separated list of URLs; e.g. "a.jpg,b.jpg" gives two pictures.
            for (String url : data.getAlbum().split(",")) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.with(context).url(url).into(imageView);
                viewHolder.llPics.addView(imageView, new LinearLayout.LayoutParams(side, side));
            }
        }
        viewHolder.commentList.setDatas(data.getBbs_comment());
        viewHolder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
            @Override
            public void onItemClick(int commentPosition) {
                // A reply carries the tapped comment's index along with the post.
                presenter.showEditTextBody(comment(data, position, CommentConfig.Type.REPLY, commentPosition));
            }
        });
        viewHolder.tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.addFavort(data.getId());
            }
        });
        viewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new comment on the post itself; the comment index is just set to 0.
                presenter.showEditTextBody(comment(data, position, CommentConfig.Type.PUBLIC, 0));
            }
        });
    }

    /**
     * Builds the config handed to the presenter's comment box; position is the row's adapter index
     * at bind time.
     */
    private static CommentConfig comment(CircleModel.DataBean.ListBean data, int position, CommentConfig.Type type, int commentPosition) {
        CommentConfig config = new CommentConfig();
        config.circleId = data.getId();
        config.circlePosition = position;
        config.commentType = type;
        config.commentPosition = commentPosition;
        return config;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        CircleImageView civHead;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_pics)
        LinearLayout llPics;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.commentList)
        CommentListView commentList;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
