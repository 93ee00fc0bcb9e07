/*
 * Every server call builds the signed parameter map in params and goes through request, which runs
 * the call on the io scheduler, returns to the main thread, and forwards only a status-1 answer to
 * the success callback. Any other status or a network error goes to view.loadFalse. loadData
 * updates HAVE_NEXT_PAGE, which callers read before asking for another page. Comments are added to
 * the view's list locally once the server accepts them.
 */
package com.calrolio.ybyk.presenter;

import android.view.View;

import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.contract.CircleContract;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.CircleAddLikeResultModel;
import com.calrolio.ybyk.entity.CircleModel;
import com.calrolio.ybyk.entity.CommentConfig;
import com.calrolio.ybyk.net.Done;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the circle posts in pages of 12 and sends likes and comments, handing each outcome to the
 * view.
 */
public class CirclePresenter implements CircleContract.Presenter {
    /**
     * Also the server's page length: a page of exactly this many rows is the signal that more may
     * follow.
     */
    private static final int PAGE_SIZE = 12;
    /** Set after each load: true while a full page came back. */
    public boolean HAVE_NEXT_PAGE = false;
    private final CircleContract.View view;

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
    }

    /**
     * Every request carries the signature for module and action, the shared time value and the
     * user's token; callers add their own keys.
     */
    private HashMap<String, String> params(String module, String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign(module, action));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        return map;
    }

    /**
     * Only onNext of onSuccess is ever called. Its onCompleted and onError are never reached, so a
     * Done subclass needs just onNext.
     */
    private <T extends BaseModel> void request(Observable<T> observable, final Observer<T> onSuccess) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.loadFalse("网络错误,请稍后再试");
                    }

                    @Override
                    public void onNext(T model) {
                        // A status of 1 means success, and any other value sends the server's
                        // message to the view.
                        if (model.getStatus() == 1) {
                            onSuccess.onNext(model);
                        } else {
                            view.loadFalse(model.getMessage());
                        }
                    }
                });
    }

    /** Loads page page; loadType tells the view whether to replace or append. */
    @Override
    public void loadData(final int loadType, int page) {
        HashMap<String, String> map = params("v1.user", "bbs_info");
        // The page number becomes a row offset: page 2 gives "24".
        map.put("sline", page * PAGE_SIZE + "");
        request(RetrofitManage.getInstance().getCircleContent(map), new Done<CircleModel>() {
            @Override
            public void onNext(CircleModel model) {
                List<CircleModel.DataBean.ListBean> list = model.getData().getList();
                // A page of 12 sets it true, and a page of 5 false. A last page of exactly 12 also
                // leaves it true, so one more load comes back empty.
                HAVE_NEXT_PAGE = list.size() == PAGE_SIZE;
                view.update2loadData(loadType, list);
            }
        });
    }

    @Override
    public void addFavort(final String id) {
        HashMap<String, String> map = params("v1.userauth", "bbs_like");
        map.put("bbs_info_id", id);
        request(RetrofitManage.getInstance().addlike(map), new Done<CircleAddLikeResultModel>() {
            @Override
            public void onNext(CircleAddLikeResultModel model) {
                view.update2AddFavorite(id);
            }
        });
    }

    /** A like is taken back by liking again. */
    @Override
    public void deleteFavort(final String circleId) {
        HashMap<String, String> map = params("v1.userauth", "bbs_like");
        map.put("bbs_info_id", circleId);
        // Same call as addFavort; only the view update differs.
        request(RetrofitManage.getInstance().addlike(map), new Done<CircleAddLikeResultModel>() {
            @Override
            public void onNext(CircleAddLikeResultModel model) {
                view.update2DeleteFavort(circleId);
            }
        });
    }

    @Override
    public void deleteCircle(final String circleId) {
        HashMap<String, String> map = params("v1.userauth", "bbs_info_del");
        map.put("bbs_info_id", circleId);
        request(RetrofitManage.getInstance().deleteCircle(map), new Done<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                view.update2DeleteCircle(circleId);
            }
        });
    }

    /** The server has no call to remove a comment, so only the list shown loses it. */
    @Override
    public void deleteComment(int circlePosition, String commentId) {
        // No request is sent, so no status is checked.
        view.update2DeleteComment(circlePosition, commentId);
    }

    /** Opens the comment box for the post, or the comment, that commentConfig names. */
    public void showEditTextBody(CommentConfig commentConfig) {
        // Only asks the view to show the box; nothing is sent until addComment.
        view.updateEditTextBodyVisible(View.VISIBLE, commentConfig);
    }

    /** Sends content as a comment on the post commentConfig names. */
    public void addComment(final String content, final CommentConfig commentConfig) {
        HashMap<String, String> map = params("v1.userauth", "bbs_commentadd");
        map.put("bbs_info_id", commentConfig.circleId);
        map.put("content", content);
        // The server's answer carries nothing the view uses; success only lets the local comment
        // be added.
        request(RetrofitManage.getInstance().addCircleComment(map), new Done<BaseModel>() {
            @Override
            public void onNext(BaseModel model) {
                // Builds the comment locally with a fixed nickname and the sent text, so the list
                // grows without reloading from the server.
                CircleModel.DataBean.ListBean.BbsCommentBean comment = new CircleModel.DataBean.ListBean.BbsCommentBean();
                comment.setNickname("我");
                comment.setContent(content);
                view.update2AddComment(commentConfig.circlePosition, comment);
            }
        });
    }
}
