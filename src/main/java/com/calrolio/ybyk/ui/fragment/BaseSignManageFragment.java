/*
 * Loads a paged list from getApplySignList for one status and shows it in a RecyclerView with
 * pull-to-refresh and load-more. initView sets up the list from hooks that subclasses may override
 * (layout manager, adapter, optional decoration) and wires the two refresh listeners; initData
 * makes the first request. getArticleData builds the signed request from page and setTab, runs it
 * off the main thread and appends the rows on it, while page and HAVE_NEXT_PAGE carry the paging
 * state between calls. initView must run before initData, since the request uses the adapter and
 * the CompositeSubscription that initView creates.
 */
package com.calrolio.ybyk.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.base.BaseHealthFragment;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.ApplySignListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.BaseRecycleViewAdapter;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseSignManageFragment extends BaseFragment {

    private static final String TAG = BaseHealthFragment.class.getSimpleName();
    private BaseRecycleViewAdapter adapter;
    @BindView(R.id.rv_base)
    RecyclerView rvBase;
    @BindView(R.id.srl_base)
    SmartRefreshLayout srlBase;
    private CompositeSubscription compositeSubscription;
    /**
     * Zero-based page index; each page holds 12 rows, so the request offset is 12 times this
     * value.
     */
    private int page = 0;
    /**
     * True only when the last page came back full with 12 rows, which is the only case in which
     * load-more asks for another page.
     */
    private boolean HAVE_NEXT_PAGE = false;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_health_base;
    }

    @Override
    protected void initView() {
        rvBase.setLayoutManager(setLayoutManager());
        adapter = setAdapter();
        // The default hook returns null, so no decoration is added unless a subclass overrides
        // setItemDecoration.
        if (setItemDecoration() != null) {
            rvBase.addItemDecoration(setItemDecoration());
        }
        rvBase.setAdapter(adapter);
        compositeSubscription = new CompositeSubscription();

        srlBase.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the load-more indicator after 2000 ms, whether or not a request is sent.
                srlBase.finishLoadmore(2 * 1000);
                // A short last page ends paging: load-more then only shows a toast until a refresh
                // finds a full first page.
                if (HAVE_NEXT_PAGE) {
                    page++;
                    getArticleData(false);
                } else {
                    ToastUtils.showShortToast(context, "没有更多了");
                }

            }
        });
        srlBase.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after 2000 ms and reloads from page 0.
                srlBase.finishRefresh(2 * 1000);
                page = 0;
                getArticleData(true);
            }
        });
    }


    @Override
    protected void initData() {
        // The first load takes the refresh path, so it starts at page 0.
        getArticleData(true);
    }

    /**
     * 获取数据
     */
    private void getArticleData(final boolean isRefreash) {
        // A refresh, also when the view is made again, starts from the first page.
        if (isRefreash) {
            page = 0;
        }
        // startnet is paired with endnet in both onCompleted and onError, since the observer ends
        // with exactly one of them.
        UiUtils.startnet(context);
        HashMap<String, String> map = new HashMap<>();
        // The signature comes from MD5Utils over the two fixed names; the time and user token are
        // sent alongside it.
        map.put("sign", MD5Utils.getSign("v1.userauth", "family_doctorlist"));
        map.put("time", Constants.TIME);
        // Row offset of 12 per page: page 2 sends sline "24".
        map.put("sline", 12 * page + "");
        map.put("access_user_token",MyApplication.getUserToken());
        // Status filter that the subclass chooses through setTab.
        map.put("status",setTab());

        // The request runs on the io scheduler and the observer on the main thread, so the
        // callbacks may touch the adapter; the subscription is kept so that onDestroyView can
        // cancel it.
        compositeSubscription.add(RetrofitManage.getInstance().getApplySignList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApplySignListModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted:获取签约数据 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 获取签约数据 e==" + e.getMessage());
                        ToastUtils.showShortToast(context, "获取签约数据失败,请检查网络");
                        // The page that failed is asked for again by the next load-more.
                        if (!isRefreash) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(ApplySignListModel applySignListModel) {
                        Log.i(TAG, "onNext: 获取签约数据");
                        List<ApplySignListModel.DataBean.ListBean> list = applySignListModel.getData().getList();
                        // A page of exactly 12 rows means more may follow: 12 rows set
                        // HAVE_NEXT_PAGE and 7 rows clear it.
                        if (list.size() == 12) {
                            HAVE_NEXT_PAGE = true;
                        } else {
                            HAVE_NEXT_PAGE = false;
                        }

                        // Only a refresh calls refreshDatas before appending; a load-more adds the
                        // new rows after those already shown.
                        if (isRefreash) {
                            adapter.refreshDatas();
                        }
                        // The adapter's list is taken, extended with this page, set back and then
                        // redrawn in full.
                        List datas = adapter.getDatas();
                        datas.addAll(list);
                        adapter.setDatas(datas);
                        adapter.notifyDataSetChanged();
                    }
                }));

    }

    /**
     * Subclasses may swap in another layout manager; the default is a vertical linear list.
     */
    public RecyclerView.LayoutManager setLayoutManager() {
        return new LinearLayoutManager(context);
    }

    /**
     * Called once in initView; the adapter it returns is the one that every response is added to.
     */
    public abstract BaseRecycleViewAdapter setAdapter();

    protected RecyclerView.ItemDecoration setItemDecoration() {
        return null;
    }

    /**
     * Sent as the status parameter of each request.
     */
    protected abstract String setTab();

    @Override
    public void onDestroyView() {
        // initView makes a new one when the view is made again.
        compositeSubscription.unsubscribe();
        super.onDestroyView();
    }
}
