/*
 * Shows a scrolling feed of circle posts and acts as the view side of CircleContract.
 * CirclePresenter is built with this fragment and fetches pages, then reports back through the
 * update2 callbacks; those callbacks edit the CircleAdapter's list in place and refresh it.
 * Pulling down requests page 0 with TYPE_PULLREFRESH, which replaces the list, and pulling up asks
 * for the next page with TYPE_UPLOADREFRESH, which appends. updateEditTextBodyVisible opens a
 * bottom input bar with a CommentConfig, and the send button later hands that config to the
 * presenter. The callbacks read circleAdapter, so they assume initView has already run.
 */
package com.calrolio.ybyk.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.contract.CircleContract;
import com.calrolio.ybyk.entity.CircleModel;
import com.calrolio.ybyk.entity.CommentConfig;
import com.calrolio.ybyk.presenter.CirclePresenter;
import com.calrolio.ybyk.ui.activity.MyCircleListActivity;
import com.calrolio.ybyk.ui.activity.PublishCircleActivity;
import com.calrolio.ybyk.ui.adapter.CircleAdapter;
import com.calrolio.ybyk.ui.widget.CommentListView;
import com.calrolio.ybyk.ui.widget.CustomPopWindow;
import com.calrolio.ybyk.utils.CommonUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CommunityFragment extends BaseFragment implements CircleContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.sendIv)
    ImageView sendIv;
    @BindView(R.id.circleEt)
    EditText circleEt;
    @BindView(R.id.editTextBodyLl)
    LinearLayout editTextBodyLl;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.bodyLayout)
    RelativeLayout bodyLayout;
    @BindView(R.id.srl_circle)
    SmartRefreshLayout srlCircle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.video_progress)
    CircularProgressBar videoProgress;

    /**
     * initView replaces this instance with the one it attaches to recyclerView, and the offset
     * measurement reads visible positions from whatever this field holds at that moment.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(context);
    private SwipeRefreshLayout.OnRefreshListener refreshListener;

    //当前操作的评论信息
    private CommentConfig commentConfig;
    //屏幕高度
    private int screenHeight;
    //编辑框的高度
    private int editTextBodyHeight;
    //偏移的高度
    private int currentKeyboardH;
    //选择的评论距所属动态底部的距离
    private int selectCommentItemOffset;
    //选中动态条目的高度
    private int selectCircleItemH;
    /**
     * Built with this fragment as its view, so every presenter callback lands here; initView hands
     * the same instance to the adapter.
     */
    private CirclePresenter presenter = new CirclePresenter(this);
    /**
     * Created in initView; each update2 callback reads and changes its backing list directly.
     */
    private CircleAdapter circleAdapter;
    /**
     * Load types are passed to the presenter and come back to update2loadData: 1 replaces the list
     * and resets page, and 2 appends to it.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    //当前页数
    private int page = 0;
    /**
     * Holds the most recently shown popup so the menu listener can dismiss it; every tap on the
     * publish icon builds a new one.
     */
    private CustomPopWindow popupWindowBuilder;
    /**
     * Inflated on the first tap and reused for every later popup.
     */
    private View contentView;

    @Override
    public void showLoading(String title) {

    }


    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_circle;
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // Only the first post whose id matches is removed, and the method returns at once, so the
        // loop never runs over the shifted remainder; if no id matches, the list and the display
        // stay as they were.
        List<CircleModel.DataBean.ListBean> datas = circleAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            if (circleId.equals(datas.get(i).getId())) {
                datas.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2DeleteFavort(String circleId) {

    }

    @Override
    public void update2AddFavorite(String circleId) {
        // Reloads from page 0 through the pull-refresh path, so update2loadData replaces the whole
        // list and resets page, which drops any pages added by load more.
        presenter.loadData(TYPE_PULLREFRESH, 0);
    }

    @Override
    public void update2AddComment(int circlePosition, CircleModel.DataBean.ListBean.BbsCommentBean addItem) {
        // A null item skips the insert, but the input is still cleared below. circlePosition
        // indexes the adapter's list directly, so it must match the post's current position.
        if (addItem != null) {
            circleAdapter.getDatas().get(circlePosition).getBbs_comment().add(addItem);
            circleAdapter.notifyDataSetChanged();
        }

        circleEt.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Same single-removal pattern as update2DeleteCircle, applied to the comment list of the
        // post at circlePosition.
        List<CircleModel.DataBean.ListBean.BbsCommentBean> datas =
                circleAdapter.getDatas().get(circlePosition).getBbs_comment();
        for (int i = 0; i < datas.size(); i++) {
            if (commentId.equals(datas.get(i).getId())) {
                datas.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }


    /**
     * 是否显示编辑栏
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored first so the send button posts against it. Hiding passes null, and
        // then the measurement below returns without touching the stored heights.
        this.commentConfig = commentConfig;
        editTextBodyLl.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            // Focus is requested before the soft keyboard is shown so that typing goes into
            // circleEt.
            circleEt.requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(circleEt.getContext(), circleEt);

        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(circleEt.getContext(), circleEt);

        }
    }

    @Override
    public void update2loadData(int loadType, List<CircleModel.DataBean.ListBean> datas) {
        // Both indicators are closed whatever the load type, because this one callback answers
        // both pull-down and pull-up.
        srlCircle.finishRefresh();
        srlCircle.finishLoadmore();
        if (

                loadType == TYPE_PULLREFRESH) {
            // The first page replaces the data, so load more goes on from it.
            page = 0;
            circleAdapter.setDatas(datas);
        } else if (loadType == TYPE_UPLOADREFRESH) {
            // Load more appends to the existing list; for example, 10 posts plus a page of 10
            // gives 20 rows.
            circleAdapter.getDatas().addAll(datas);
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadFalse(String data) {
        // The presenter's failure text is shown unchanged in a short toast.
        ToastUtils.showShortToast(context, data);
    }

    @Override
    protected void initView() {
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("圈子");
        ivSendCircle.setVisibility(View.VISIBLE);
        ivSendCircle.setImageAlpha(60);
        // Page 0 is requested as soon as the view is set up, and onResume requests it again.
        presenter.loadData(TYPE_PULLREFRESH, 0);

        srlCircle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 0;
                presenter.loadData(TYPE_PULLREFRESH, page);
            }
        });

        srlCircle.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // HAVE_NEXT_PAGE is kept by the presenter. page advances only when another page
                // exists; otherwise the footer is closed by hand and the "没有更多了" toast appears.
                if (presenter.HAVE_NEXT_PAGE) {
                    page++;
                    presenter.loadData(TYPE_UPLOADREFRESH, page);
                } else {
                    srlCircle.finishLoadmore();
                    ToastUtils.showShortToast(context, "没有更多了");
                }
            }
        });

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // While the comment bar is open, a touch on the list only closes the bar and returns true,
        // which consumes the event so it neither scrolls nor reaches a row. Returning false lets
        // the list handle the touch.
        recyclerView.setOnTouchListener((v, event) -> {
            if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
            return false;
        });

        // Waits 2000 ms on a Handler bound to the calling thread's looper, then asks for page 0.
        refreshListener = () -> new Handler().postDelayed(() -> presenter.loadData(TYPE_PULLREFRESH, 0), 2000);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            /**
             * @param recyclerView
             * @param dx x轴滑动的距离
             * @param dy Y轴滑动的距离
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image requests are paused while the list is dragged or flinging and
                // resumed once it is idle again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(context).resumeRequests();
                } else {
                    Glide.with(context).pauseRequests();
                }
            }
        });

        circleAdapter = new CircleAdapter(context);
        // The adapter receives the same presenter instance whose callbacks this fragment
        // implements.
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);

        sendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    // The text is trimmed, so input of only whitespace counts as empty. In that
                    // case a toast is shown and the method returns before the bar is hidden, so
                    // the bar stays open.
                    String content = circleEt.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(context, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // commentConfig is the one stored by the last call that opened the bar.
                    presenter.addComment(content, commentConfig);
                }
                // Hiding with null clears commentConfig; update2AddComment clears the input text
                // later.
                updateEditTextBodyVisible(View.GONE, null);
            }
        });
    }

    /**
     * 测量偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // The layout manager's children are only the attached rows, so the child index is the
        // adapter position minus the first visible position: post 7 with row 5 first on screen is
        // child 2.
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstIndex);
        // If the post is off screen, the child is null and selectCircleItemH keeps its previous
        // value.
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView;
                    do {
                        int subItemBottom = selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                        selectCommentItem = parentView;
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    /**
     * 获取listview需要偏移的高度
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        // This is the space left above the keyboard and input bar after the post. With a 1920
        // screen, a 600 post, an 800 keyboard and a 120 bar, the result is 400; a reply adds
        // selectCommentItemOffset, for example 400 + 140 = 540.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Log.i("ss", "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume asks for page 0 again, which brings the list back to its first page.
        presenter.loadData(TYPE_PULLREFRESH, 0);

    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_send_circle})
    public void onClick(View view) {
        // Both ids are bound by @OnClick; initView hides the back icon, and its case does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            case R.id.iv_send_circle:
                if (contentView == null) {
                    contentView = LayoutInflater.from(context).inflate(R.layout.pop_layout1, null);
                }
                // Listeners are attached again on every show, and setOnClickListener replaces the
                // earlier ones on the reused view.
                handleLogic(contentView);
                // A new popup is shown below the publish icon, 10 px down, and kept in
                // popupWindowBuilder so the menu listener can dismiss it.
                popupWindowBuilder = new CustomPopWindow.PopupWindowBuilder(context)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(ivSendCircle, 0, 10);
                break;

        }
    }

    /**
     * 操作contentView中的控件
     */
    private void handleLogic(View contentView) {

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before any screen is started, whichever item was tapped.
                if (popupWindowBuilder != null) {
                    popupWindowBuilder.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_publish_circle:
                        startActivity(new Intent(context, PublishCircleActivity.class));
                        break;
                    case R.id.tv_my_circle:
                        startActivity(new Intent(context, MyCircleListActivity.class));
                        break;
                }
            }
        };

        contentView.findViewById(R.id.tv_publish_circle).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_my_circle).setOnClickListener(listener);

    }
}
