/*
 * Shows a paged list of health plans for the id passed in the "applyId" extra, fetching 12 rows
 * per request. Each request runs on an IO thread and its result is delivered on the main thread.
 * Pull-to-refresh resets to the first page and rebuilds the rows; load-more moves to the next page
 * and appends, but only after a full page. The page counter and the next-page flag are shared
 * between the listeners and the response callbacks. Tapping a row opens the detail screen with
 * that plan's id, and all pending requests are cancelled in onDestroy.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.HealPlanListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.HealthPlanListAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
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

public class HealthPlanListActivity extends BaseActivity {
    private static final String TAG = HealthPlanListActivity.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.rv_health_plan_list)
    RecyclerView rvHealthPlanList;
    @BindView(R.id.srl_health_plan_list)
    SmartRefreshLayout srlHealthPlanList;
    private String user_id;
    private CompositeSubscription compositeSubscription;
    private String clinic_id;
    private String applyId;
    private HealthPlanListAdapter adapter;
    /**
     * Zero-based page index, turned into a row offset of page*12 for the request. Page 2, for
     * example, is sent as sline "24".
     */
    private int page = 0;
    /**
     * Set to true only after a response with exactly 12 rows. Load-more requests another page only
     * while it is true.
     */
    private boolean HAVE_NEXT_PAGE = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_plan_list);
        applyId = getIntent().getStringExtra("applyId");
        // The subscription holder must exist before initData, because the first request adds its
        // subscription to it.
        compositeSubscription = new CompositeSubscription();
        // initView has to run before initData, because the response callback writes into the
        // adapter that initView creates.
        initView();
        initData();
    }

    private void initData() {
        getHealthPlanList(true);
    }

    private void getHealthPlanList(final boolean isRefresh) {
        // The network indicator opened here is closed by endnet in onCompleted or onError,
        // whichever ends the stream.
        UiUtils.startnet(mcontext);
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", MD5Utils.getSign("v1.userauth", "health_lists"));
        params.put("time", Constants.TIME);
        // The offset is computed from page at call time, so callers adjust page before calling.
        // Load-more increments it and refresh sets it to 0.
        params.put("sline", (page*12)+"");
        params.put("family_doctor_id", applyId);
        params.put("access_user_token", MyApplication.getUserToken());
        Subscription subscription = RetrofitManage.getInstance().getHealthPlanList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealPlanListModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        showToast("获取健康计划列表失败,请检查网络");
                        Log.i(TAG, "onError: ");
                        // The page that failed is asked for again by the next load-more.
                        if (!isRefresh) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(HealPlanListModel model) {
                        // Only status 1 changes the list. Any other status shows the server's
                        // message and leaves the rows as they were, and a failed page is asked
                        // for again by the next load-more.
                        if (model.getStatus() == 1) {
                            List<HealPlanListModel.DataBean.ListBean> data = model.getData().getList();
                            // A full page means more rows may follow. If the last page holds
                            // exactly 12 rows, one more load-more sends offset 12 higher, gets 0
                            // rows and only then clears the flag.
                            if (data.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            // The empty-list toast fires only for a refresh that returns no rows.
                            // An empty load-more page just clears the flag.
                            if (isRefresh) {
                                adapter.refreshDatas();
                                if (data.size() == 0) {
                                    showToast("还没有创建健康计划,点击创建");
                                }
                            }

                            // New rows are appended to whatever the adapter holds. After a refresh
                            // that is what refreshDatas left, and after a load-more it is the
                            // earlier pages. The whole list is then redrawn.
                            List<HealPlanListModel.DataBean.ListBean> datas = adapter.getDatas();
                            datas.addAll(data);
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(model.getMessage());
                            if (!isRefresh) {
                                page--;
                            }
                        }
                    }
                });
        // Registering the request lets onDestroy cancel it, so a late response does not update a
        // destroyed screen.
        compositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops callbacks from running while the activity is
        // being torn down.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    private void initView() {
        tvTitle.setText("健康计划列表");
        tvSubtitle.setText("创建");
        rvHealthPlanList.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter = new HealthPlanListAdapter();
        rvHealthPlanList.setAdapter(adapter);
        srlHealthPlanList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer spinner is closed on a fixed 2-second delay whatever the request's
                // outcome, and also when nothing is requested.
                srlHealthPlanList.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    // The page advances before the request is sent. The error and non-1 status
                    // paths step it back, so a failed page is asked for again.
                    page++;
                    getHealthPlanList(false);
                } else {
                    showToast("没有更多了");
                }
            }
        });
        srlHealthPlanList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The pull spinner also closes on a fixed 2-second delay. Resetting page before
                // the request makes the offset 0.
                srlHealthPlanList.finishRefresh(2000);
                page = 0;
                getHealthPlanList(true);
            }
        });
        adapter.setOnHealthPlanItemClick(new HealthPlanListAdapter.OnHealthPlanItemClick() {
            @Override
            public void onClick(String health_plan_id) {
                Intent intent = new Intent(mcontext, HealthPlanDetailActivity.class);
                intent.putExtra("health_plan_id", health_plan_id);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_subtitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back icon closes this screen.
                finish();
                break;
            case R.id.tv_subtitle:
                break;
        }
    }

}
