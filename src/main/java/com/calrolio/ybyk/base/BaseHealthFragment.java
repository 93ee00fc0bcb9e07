/*
 * Subclasses name a tab and an adapter, and the fragment loads that tab from the server with
 * pull-to-refresh and load-more. initView must run before initData, since getData needs the
 * subscription holder and adapter it creates. page and HAVE_NEXT_PAGE are the shared paging state:
 * refresh resets page to 0 and replaces the list, while load-more advances page and appends. All
 * requests sit in one CompositeSubscription that is unsubscribed when the view goes.
 */
package com.calrolio.ybyk.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.HealthModel;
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
 * A tab of the health feed: the contents of setTab, in pages of 12, shown by setAdapter.
 */
public abstract class BaseHealthFragment extends BaseFragment {
    @BindView(R.id.rv_base)
    RecyclerView rvBase;
    @BindView(R.id.srl_base)
    SmartRefreshLayout srlBase;
    private BaseRecycleViewAdapter adapter;
    private CompositeSubscription compositeSubscription;
    /**
     * Zero-based page index; the request offset is 12 times it.
     */
    private int page = 0;
    /**
     * True when the last page came back full, so another may follow.
     */
    private boolean HAVE_NEXT_PAGE = false;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_health_base;
    }

    @Override
    protected void initView() {
        compositeSubscription = new CompositeSubscription();
        rvBase.setLayoutManager(new LinearLayoutManager(context));
        adapter = setAdapter();
        rvBase.setAdapter(adapter);
        srlBase.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the load-more indicator after a 2000 ms delay, whatever the request does.
                srlBase.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    page++;
                    getData(false);
                } else {
                    ToastUtils.showShortToast(context, "没有更多了");
                }
            }
        });
        srlBase.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                srlBase.finishRefresh(2000);
                page = 0;
                getData(true);
            }
        });
    }

    @Override
    protected void initData() {
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // sign comes from MD5Utils.getSign and is sent along with Constants.TIME, which is set
        // when Constants loads, not per request.
        map.put("sign", MD5Utils.getSign("v1.user", "cms"));
        map.put("time", Constants.TIME);
        // sline is the offset of the first item: page 2 gives 24.
        map.put("sline", 12 * page + "");
        map.put("tab", setTab());
        compositeSubscription.add(RetrofitManage.getInstance().getHealth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealthModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(context, "网络错误,请稍后再试");
                    }

                    @Override
                    public void onNext(HealthModel healthModel) {
                        // Any status other than 1 shows the server's message and leaves the list
                        // as it is.
                        if (healthModel.getStatus() != 1) {
                            ToastUtils.showShortToast(context, healthModel.getMessage());
                            return;
                        }
                        List<HealthModel.DataBean.ListBean> list = healthModel.getData().getList();
                        // A short page, such as 5 items, ends paging; exactly 12 allows one more
                        // request, which may come back empty.
                        HAVE_NEXT_PAGE = list.size() == 12;
                        if (isRefresh) {
                            // Only a refresh calls refreshDatas before the new items are added;
                            // load-more appends to what is there.
                            adapter.refreshDatas();
                        }
                        adapter.getDatas().addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    public abstract BaseRecycleViewAdapter setAdapter();

    protected abstract String setTab();

    @Override
    public void onDestroyView() {
        // Stops delivery of pending responses so no callback touches the unbound views.
        compositeSubscription.unsubscribe();
        super.onDestroyView();
    }
}
