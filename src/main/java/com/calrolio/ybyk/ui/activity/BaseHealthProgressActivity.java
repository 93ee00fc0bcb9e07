/*
 * A pull-to-refresh list that subclasses set up through the abstract methods: title, adapter, plan
 * id, record type and the add action. getData asks the server for the page at page × 12, and the
 * answer either replaces the list (refresh) or is appended to it (load more). The page counter and
 * HAVE_NEXT_PAGE are shared between the two listeners and the answer handler. The first load runs
 * at the end of onCreate, after the adapter is attached.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.HealthProgressListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.lljjcoder.citylist.Toast.ToastUtils;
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

/**
 * The records of one part (getType) of a health plan (getHealthId), in pages of 12.
 */
public abstract class BaseHealthProgressActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_progress)
    RecyclerView rvProgress;
    @BindView(R.id.srl_progress)
    SmartRefreshLayout srlProgress;

    private BaseRecycleViewAdapter adapter;
    private CompositeSubscription compositeSubscription;
    /**
     * Zero-based page index; refresh resets it and load more advances it.
     */
    private int page = 0;
    /**
     * Set by each successful answer and read by the load-more listener.
     */
    private boolean HAVE_NEXT_PAGE = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_progress);
        // Created before getData runs, since every request is added to it.
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText(setTitle());
        // Called before the first getData, because the answer handler writes into this adapter.
        adapter = setAdapter();
        rvProgress.setLayoutManager(new LinearLayoutManager(mcontext));
        rvProgress.setAdapter(adapter);
        srlProgress.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh header after 2000 ms, whatever happens to the request.
                srlProgress.finishRefresh(2000);
                page = 0;
                getData(true);
            }
        });
        srlProgress.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                srlProgress.finishLoadmore(2000);
                // The page count only advances when the last answer was a full page; otherwise a
                // toast shows and nothing is sent.
                if (HAVE_NEXT_PAGE) {
                    page++;
                    getData(false);
                } else {
                    ToastUtils.showShortToast(mcontext, "没有更多了");
                }
            }
        });
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "health_typelist"));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("health_id", getHealthId());
        map.put("type", getType());
        // Row offset from the page: page 3 gives "36".
        map.put("sline", page * 12 + "");
        compositeSubscription.add(RetrofitManage.getInstance().getHealthProgress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealthProgressListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(mcontext, "网络错误,请稍后再试");
                    }

                    @Override
                    public void onNext(HealthProgressListModel model) {
                        // A non-1 status leaves the list, page and HAVE_NEXT_PAGE as they were.
                        if (model.getStatus() != 1) {
                            ToastUtils.showShortToast(mcontext, model.getMessage());
                            return;
                        }
                        List<HealthProgressListModel.DataBean.ListBean> list = model.getData().getList();
                        // A full page of 12 means more may follow, and 11 or fewer ends the
                        // paging.
                        HAVE_NEXT_PAGE = list.size() == 12;
                        // On refresh the adapter's refreshDatas runs before the new page is added;
                        // load more only appends.
                        if (isRefresh) {
                            adapter.refreshDatas();
                        }
                        adapter.getDatas().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    @OnClick({R.id.iv_back, R.id.tv_subtitle})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else {
            addRecord();
        }
    }

    @Override
    protected void onDestroy() {
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Runs when the subtitle is tapped.
     */
    protected abstract void addRecord();

    protected abstract String getHealthId();

    protected abstract String getType();

    /**
     * Package-private, so every subclass must be in this package.
     */
    abstract String setTitle();

    protected abstract BaseRecycleViewAdapter setAdapter();
}
