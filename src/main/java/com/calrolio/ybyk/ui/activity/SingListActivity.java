/*
 * Shows the logged-in user's signed agreements as a list loaded 12 items at a time through
 * RetrofitManage and shown by a HealthSignListAdapter. onCreate binds the views, wires the adapter
 * and the pull-to-refresh and load-more listeners, then loads page 0. The first load and both
 * gestures go through getSignList, which reads the shared page counter and, on success, updates
 * HAVE_NEXT_PAGE and appends to the adapter's data. Tapping an item opens HealthPlanListActivity
 * with that item's id, and every request is held in one CompositeSubscription that onDestroy
 * unsubscribes.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.HealthPlanSignListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.HealthSignListAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SingListActivity extends NeedLoginActivity {
    private static final String TAG = "SingListActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_sign_list)
    RecyclerView rvSignList;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
    @BindView(R.id.srl_sign_list)
    SmartRefreshLayout srlSignList;
    private CompositeSubscription compositeSubscription;
    /**
     * Zero-based page index; getSignList turns it into the server offset sline = page * 12, so
     * page 2 requests from offset 24.
     */
    private int page = 0;
    private HealthSignListAdapter healthSignListAdapter;
    /**
     * Set only from the latest successful response: true when it held a full page of 12 items,
     * which is what load-more checks before asking for another page.
     */
    private boolean HAVE_NEXT_PAGE = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sing_list);
        // Created before initView and initData because getSignList adds each request to it.
        compositeSubscription = new CompositeSubscription();
        initView();
        initData();
    }

    private void initData() {
        getSignList(true);
    }

    private void initView() {
        tvTitle.setText("签约协议列表");
        tvSubtitle.setText("创建");
        rvSignList.setLayoutManager(new LinearLayoutManager(mcontext));
        healthSignListAdapter = new HealthSignListAdapter();
        rvSignList.setAdapter(healthSignListAdapter);
        healthSignListAdapter.setOnHealthPlanItemClick(new HealthSignListAdapter.OnHealthPlanItemClick() {
            @Override
            public void onClick(String signId) {
                Intent intent = new Intent(mcontext, HealthPlanListActivity.class);
                // The tapped item's id is passed under the key "applyId".
                intent.putExtra("applyId", signId);
                startActivity(intent);
            }
        });
        srlSignList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the load-more indicator after a 2000 ms delay whether or not a request
                // follows; the response handlers do not close it themselves.
                srlSignList.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    // The counter moves on before getSignList reads it, so the request asks for
                    // the next offset.
                    page++;
                    getSignList(false);
                } else {
                    showToast("没有更多了");
                }
            }
        });
        srlSignList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Same delayed close as load-more; resetting page to 0 makes the request start
                // again from offset 0.
                srlSignList.finishRefresh(2000);
                page = 0;
                getSignList(true);
            }
        });
    }

    /*
    获取签约列表
     */
    private void getSignList(final boolean isRefresh) {
        // With isRefresh true, the adapter's refreshDatas runs before the new items are added;
        // otherwise they are appended after the pages already shown.
        HashMap<String, String> param = new HashMap<>();
        param.put("sign", MD5Utils.getSign("v1.userauth", "health_list"));
        param.put("access_user_token", MyApplication.getUserToken());
        // Offset of the first item wanted: page 0 gives "0", page 1 gives "12".
        param.put("sline", page * 12 + "");
        param.put("time", Constants.TIME);
        // The request runs on the io scheduler and its results arrive on the main thread, since
        // onNext touches the adapter.
        compositeSubscription.add(
                RetrofitManage.getInstance().getHealthPlanSignList(param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<HealthPlanSignListModel>() {
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.i(TAG, "onError: ");
                                showToast("请检查网络");
                            }

                            @Override
                            public void onNext(HealthPlanSignListModel healthPlanSignListModel) {
                                // Responses whose status is not 1 are dropped without a message,
                                // leaving the list and HAVE_NEXT_PAGE unchanged.
                                if (healthPlanSignListModel.getStatus() == 1) {
                                    List<HealthPlanSignListModel.DataBean.ListBean> list =
                                            healthPlanSignListModel.getData().getList();
                                    // Exactly 12 items means more may follow; 11 or fewer means
                                    // this was the last page.
                                    if (list.size() == 12) {
                                        HAVE_NEXT_PAGE = true;
                                    } else {
                                        HAVE_NEXT_PAGE = false;
                                    }
                                    if (isRefresh) {
                                        healthSignListAdapter.refreshDatas();
                                    }
                                    // The adapter's current list is extended and handed back, so
                                    // earlier pages stay on screen.
                                    List<HealthPlanSignListModel.DataBean.ListBean> datas
                                            = healthSignListAdapter.getDatas();
                                    datas.addAll(list);
                                    healthSignListAdapter.setDatas(datas);
                                    healthSignListAdapter.notifyDataSetChanged();
                                }
                            }
                        })
        );
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels any request still in flight so its callbacks do not run after the activity is
        // destroyed.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
