/*
 * Every call builds its map in params, which adds the article id and token, and runs through
 * request, which keeps the subscription in compositeSubscription and passes only status-1 answers
 * on. onCreate records a visit, then loads the article and its comments; these two answers can
 * arrive in either order. A successful like reloads the article to refresh the count, and a
 * successful comment clears the box and reloads the comments. onDestroy drops any pending
 * subscription.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.HealthContentEvaluateModel;
import com.calrolio.ybyk.entity.HealthContentModel;
import com.calrolio.ybyk.net.Done;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One health article (the "content_id" extra): its text, its video when the "video" extra names
 * one, its likes and its comments. Liking and commenting need a logged-in user.
 */
public class ArticleContentActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.tv_article_time)
    TextView tvArticleTime;
    @BindView(R.id.tv_play_video)
    TextView tvPlayVideo;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.ll_comments)
    LinearLayout llComments;
    @BindView(R.id.et_comment)
    EditText etComment;

    private CompositeSubscription compositeSubscription;
    private String contentId;
    private String video;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_content);
        // Must exist before the first request call below, because request adds to it.
        compositeSubscription = new CompositeSubscription();
        // Read before any params call, since every request sends content_id.
        contentId = getIntent().getStringExtra("content_id");
        video = getIntent().getStringExtra("video");
        tvTitle.setText("详情");
        // The play link only shows when a video address came with the intent, so the play case in
        // onClick is reached only when video is non-empty.
        tvPlayVideo.setVisibility(TextUtils.isEmpty(video) ? View.GONE : View.VISIBLE);
        // Records the visit; a null callback means a success needs no action here, and only a
        // failure shows a toast.
        request(RetrofitManage.getInstance().syncVisitor(params("v1.user", "cmscon_visitor")), null);
        getContent();
        getComments();
    }

    private HashMap<String, String> params(String module, String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign(module, action));
        map.put("time", Constants.TIME);
        map.put("content_id", contentId);
        map.put("access_user_token", MyApplication.getUserToken());
        return map;
    }

    /**
     * Failed calls and non-1 statuses show a toast. Only a status of 1 reaches onSuccess, and only
     * when it is non-null.
     */
    private <T extends BaseModel> void request(Observable<T> observable, final Observer<T> onSuccess) {
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(mcontext, "网络错误,请稍后再试");
                    }

                    @Override
                    public void onNext(T model) {
                        if (model.getStatus() != 1) {
                            ToastUtils.showShortToast(mcontext, model.getMessage());
                        } else if (onSuccess != null) {
                            onSuccess.onNext(model);
                        }
                    }
                }));
    }

    private void getContent() {
        request(RetrofitManage.getInstance().getHealthContent(params("v1.user", "cmscon")), new Done<HealthContentModel>() {
            @Override
            public void onNext(HealthContentModel model) {
                HealthContentModel.DataBean data = model.getData();
                tvArticleTitle.setText(data.getName());
                tvArticleTime.setText(data.getEdittime());
                tvLike.setText("赞 " + data.getTotal_like());
                // The HTML body is loaded as a string with no base URL, marked as UTF-8.
                wvContent.loadDataWithBaseURL(null, data.getContent(), "text/html", "utf-8", null);
            }
        });
    }

    private void getComments() {
        request(RetrofitManage.getInstance().getHealthContentEvaluate(params("v1.user", "cmscon_comment")),
                new Done<HealthContentEvaluateModel>() {
                    @Override
                    public void onNext(HealthContentEvaluateModel model) {
                        // Clears the old rows first, so reloading after a new comment does not
                        // repeat entries.
                        llComments.removeAllViews();
                        for (HealthContentEvaluateModel.DataBean.ListBean comment : model.getData().getList()) {
                            TextView item = new TextView(mcontext);
                            // Padding is in pixels, 12 above and 12 below each comment.
                            item.setPadding(0, 12, 0, 12);
                            item.setText(comment.getNickname() + ": " + comment.getContent());
                            llComments.addView(item);
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_play_video, R.id.tv_like, R.id.bt_send})
    public void onClick(View view) {
        switch (view.getId()) {
            // Back and play come before the login check, so they also work for a guest.
            case R.id.iv_back:
                finish();
                return;
            case R.id.tv_play_video:
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(video), "video/*"));
                return;
        }
        // A guest is sent to LoginActivity, and the like or comment is not sent.
        if (!MyApplication.isLogin()) {
            startActivity(new Intent(mcontext, LoginActivity.class));
            return;
        }
        if (view.getId() == R.id.tv_like) {
            request(RetrofitManage.getInstance().addlikeContent(params("v1.userauth", "cms_like")), new Done<BaseModel>() {
                @Override
                public void onNext(BaseModel model) {
                    // Reloads the whole article so the like count shown matches the server.
                    getContent();
                }
            });
            return;
        }
        // Trimmed first, so a comment of only spaces counts as empty and is never sent.
        String content = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(mcontext, "评论内容不能为空");
            return;
        }
        HashMap<String, String> map = params("v1.userauth", "cms_commentadd");
        map.put("content", content);
        request(RetrofitManage.getInstance().submitHealthComment(map), new Done<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                // Cleared only on success, so a failed send keeps the text for another try.
                etComment.setText("");
                getComments();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribed before super, so late answers do not update views of a finished screen.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
