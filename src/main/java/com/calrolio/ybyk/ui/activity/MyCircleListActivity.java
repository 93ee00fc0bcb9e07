/*
 * Shows the user's own circle posts in a paged list, with pull-to-refresh, load-more and delete.
 * initData is the only loading path. It builds the request offset from page, and its observer
 * rewrites HAVE_NEXT_PAGE, which the load-more listener reads before it steps page. The delete
 * listener set on the adapter opens a confirm dialog, and a confirmed delete calls
 * deleteMineCircle, which reloads through initData(true) on success. Each Rx subscription is added
 * to compositeSubscription, so onCreate must create it before initData runs.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.MyCircleListMOdel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.MyCircleAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCircleListActivity extends NeedLoginActivity {

    private static final String TAG = "MyCircleListActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.rv_mycircle)
    RecyclerView rvMycircle;
    @BindView(R.id.srl_mycircle)
    SmartRefreshLayout srlMycircle;
    private MyCircleAdapter adapter;
    /**
     * Zero-based page index. The offset sent is page times 12, so page 2 asks from row 24. Refresh
     * resets it to 0, and a failed load-more steps it back.
     */
    private int page = 0;//当前页数
    /**
     * Rewritten on every status-1 response: true only when exactly 12 rows came back. If the last
     * page holds exactly 12 rows it stays true, so one more load-more fetches an empty page and
     * then sets it false.
     */
    private boolean HAVE_NEXT_PAGE = false;//是否还有下一页
    /**
     * Collects every request subscription this screen makes. It is created in onCreate before the
     * first request.
     */
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycirclelist);
        // Must exist before initData runs, because initData adds its subscription here.
        compositeSubscription = new CompositeSubscription();
        // initView has to run before initData, since the response observer writes into the adapter
        // that initView creates.
        initView();
        initData(false);
    }

    /**
     * When isUpRefresh is true, the first page is asked for and the held rows go through
     * refreshDatas before it is appended. When false, the page is added after the rows already shown.
     */
    private void initData(final boolean isUpRefresh) {
        if (isUpRefresh) {
            page = 0;
        }
        // Paired with UiUtils.endnet in both onCompleted and onError, and Rx ends each request
        // with one of the two.
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "bbs_infome"));
        map.put("time", Constants.TIME);
        // Row offset at 12 rows per page: page 0 sends "0" and page 3 sends "36".
        map.put("sline", (page * 12) + "");
        map.put("access_user_token", MyApplication.getUserToken());

        // The request runs on the io scheduler and the observer on the main thread, so adapter
        // updates and toasts happen on the UI thread.
        Subscription subscription = RetrofitManage.getInstance()
                .getMyCircleList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCircleListMOdel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        ToastUtils.showShortToast(mcontext, "请检查网络");
                        // The page that failed is asked for again by the next load-more.
                        if (!isUpRefresh && page > 0) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(MyCircleListMOdel myCircleListMOdel) {
                        if (myCircleListMOdel.getStatus() == 1) {
                            List<MyCircleListMOdel.DataBean.ListBean> list = myCircleListMOdel.getData().getList();
                            // A full page of 12 means more rows may follow. Any shorter page,
                            // including an empty one, marks the end.
                            if (list.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            if (isUpRefresh) {
                                adapter.refreshDatas();
                            }
                            // The new rows are added to the adapter's list, that list is set back,
                            // and the whole list is redrawn.
                            List<MyCircleListMOdel.DataBean.ListBean> olddatas = adapter.getDatas();
                            olddatas.addAll(list);
                            adapter.setDatas(olddatas);
                            adapter.notifyDataSetChanged();
                        } else {
                            // For any status other than 1, the server message is shown and the
                            // rows and HAVE_NEXT_PAGE are left as they were.
                            ToastUtils.showShortToast(mcontext, myCircleListMOdel.getMessage());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    private void initView() {
        tvTitle.setText("我的发布");
        rvMycircle.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter = new MyCircleAdapter();
        rvMycircle.setAdapter(adapter);
        srlMycircle.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Ends the load-more indicator after 2000 ms, whatever the request's outcome or
                // timing.
                srlMycircle.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    // page moves ahead before the request so that initData computes the next
                    // offset; onError steps it back if that load fails.
                    ++page;
                    initData(false);
                } else {
                    ToastUtils.showShortToast(mcontext, "没有更多了");
                }
            }
        });
        srlMycircle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Like load-more, the refresh indicator closes on a fixed 2000 ms delay, not when
                // the response arrives.
                srlMycircle.finishRefresh(2000);
                page = 0;
                initData(true);
            }
        });

        adapter.setmDeleteListener(new MyCircleAdapter.DeleteListener() {
            @Override
            public void deleteCircle(final String circle_id) {
                // Only the confirm button leads to deleteMineCircle; the cancel button just
                // dismisses the dialog.
                UiUtils.showAlerDialog(mcontext, "确认删除这条圈子?", "确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        deleteMineCircle(circle_id);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Deletes one post, sending circle_id as bbs_info_id. A network error is only logged, and a
     * status other than 1 shows the server message without reloading.
     */
    private void deleteMineCircle(String circle_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "bbs_info_del"));
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("bbs_info_id", circle_id);
        map.put("time", Constants.TIME);

        Subscription subscription = RetrofitManage.getInstance()
                .deleteCircle(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getStatus() == 1) {
                            showToast("删除成功");
                            // After a successful delete, the list reloads from page 0 as a
                            // refresh, so the removed post drops out and paging starts over.
                            initData(true);
                        } else {
                            showToast(baseModel.getMessage());
                        }
                    }
                });
        compositeSubscription.add(subscription);
    }

    /**
     * The back arrow just finishes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
