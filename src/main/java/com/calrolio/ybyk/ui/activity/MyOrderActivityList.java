/*
 * Shows the user's orders in a paged list with pull-to-refresh and load-more, and lets a row
 * confirm receipt. On create it loads the first page and, separately, calls refreshOrderCount,
 * whose result is only logged. getOrderList is the one list path. It reads page for the offset,
 * and its observer sets HAVE_NEXT_PAGE, which the load-more listener checks before stepping page.
 * A receipt confirmation from the adapter goes to confirmReceipt, which reloads the list as a
 * refresh on success. All subscriptions are added to compositeSubscription, which onCreate creates
 * before the first request.
 */
package com.calrolio.ybyk.ui.activity;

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
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.OrderListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.OrderListAdapter;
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

/**
 * Extends BaseActivity, yet every request here sends MyApplication.getUserToken() as
 * access_user_token.
 */
public class MyOrderActivityList extends BaseActivity {

    private static final String TAG = "MyOrderActivityList";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    @BindView(R.id.srl_order_list)
    SmartRefreshLayout srlOrderList;
    private int tab = 1;
    private OrderListAdapter adapter;
    /**
     * Zero-based page index. It is sent as page times 12, so page 1 asks from row 12.
     */
    private int page = 0;//当前页数
    /**
     * True only when the last status-1 list response held exactly 12 rows. Load-more reads it
     * before fetching.
     */
    private boolean HAVE_NEXT_PAGE = false;//是否还有下一页
    /**
     * Every list, count and receipt subscription is added here.
     */
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Must be created before initData, because both requests it starts add their subscriptions
        // here.
        compositeSubscription = new CompositeSubscription();
        // initView creates the adapter that getOrderList's observer writes into, so it has to run
        // first.
        initView();
        initData();
    }

    private void initData() {
        getOrderList(true);
        // Runs right after the list request without waiting for it; the two calls do not depend on
        // each other.
        refreshOrderCount();
    }

    /**
     * Sends only sign, token and time. No outcome changes the screen: success, a failing status
     * and errors are all only logged.
     */
    private void refreshOrderCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "order_remindedit"));
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("time", Constants.TIME);

        Subscription subscribe = RetrofitManage.getInstance()
                .refreshOrderCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: ");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getStatus()==1){
                            Log.i(TAG, "onNext: 清除未读订单数成功");
                        }else {
                            Log.i(TAG, "onNext: 清除未读订单数失败"+baseModel.getMessage());
                        }
                    }
                });
        compositeSubscription.add(subscribe);
    }

    /**
     * Loads one page of orders. With isUpRefresh the adapter goes through refreshDatas before the
     * rows are appended; otherwise the page is added after the rows shown.
     */
    private void getOrderList(final boolean isUpRefresh) {
        // A refresh always restarts at page 0, so callers such as confirmReceipt need not reset
        // page first.
        if (isUpRefresh) {
            page = 0;
        }
        // Paired with UiUtils.endnet in onCompleted and onError, one of which ends every request.
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "order"));
        map.put("time", Constants.TIME);
        // Row offset at 12 rows per page: page 2 sends "24".
        map.put("sline", (page * 12) + "");
        // The tab parameter is sent as the fixed string "0".
        map.put("tab", "0");
        map.put("access_user_token", MyApplication.getUserToken());

        Subscription subscribe = RetrofitManage.getInstance()
                .getOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderListModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only logs and toasts. The rows already shown and HAVE_NEXT_PAGE
                        // are kept.
                        UiUtils.endnet();
                        Log.i(TAG, "onError: e=="+e.getMessage());
                        ToastUtils.showShortToast(mcontext, "请检查网络");
                    }

                    @Override
                    public void onNext(OrderListModel orderListModel) {
                        if (orderListModel.getStatus() == 1) {
                            List<OrderListModel.DataBean.ListBean> list = orderListModel.getData().getList();
                            // A full page of 12 leaves load-more open; anything shorter, including
                            // an empty list, marks the last page.
                            if (list.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            if (isUpRefresh) {
                                adapter.refreshDatas();
                            }
                            // The new rows are added to the adapter's list, set back, and the
                            // whole list is redrawn.
                            List<OrderListModel.DataBean.ListBean> olddatas = adapter.getDatas();
                            olddatas.addAll(list);
                            adapter.setDatas(olddatas);
                            adapter.notifyDataSetChanged();
                        } else {
                            // For a status other than 1, the server message is shown and nothing
                            // in the list changes.
                            ToastUtils.showShortToast(mcontext, orderListModel.getMessage());
                        }
                    }
                });

        compositeSubscription.add(subscribe);
    }

    private void initView() {
        tvTitle.setText("我的订单");
        rvOrderList.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter = new OrderListAdapter(mcontext);
        rvOrderList.setAdapter(adapter);

        // The adapter reports a receipt confirmation with the order's id, which is handed straight
        // to confirmReceipt.
        adapter.setMshouhuo(new OrderListAdapter.shouhuo() {
            @Override
            public void shouhuo(int orderId) {
                confirmReceipt(orderId);
            }
        });
        srlOrderList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the load-more indicator after 2000 ms, independent of when the response
                // arrives.
                srlOrderList.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    // page is advanced before the call, so getOrderList sends the next offset.
                    ++page;

                    getOrderList(false);
                } else {
                    ToastUtils.showShortToast(mcontext, "没有更多了");
                }
            }
        });
        srlOrderList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes on a fixed 2000 ms delay, and the list reloads from
                // page 0 as a refresh.
                srlOrderList.finishRefresh(2000);
                page = 0;
                getOrderList(true);
            }
        });
    }


    /**
     * Sends the order id from the adapter's shouhuo callback as order_id. On status 1, the list is
     * reloaded as a refresh so the changed order shows its new state.
     */
    private void confirmReceipt(int orderId) {
        // Paired with UiUtils.endnet in this observer's onCompleted and onError.
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "status5"));
        map.put("access_user_token", MyApplication.getUserToken());
        // The int id is sent as its decimal string, for example 105 becomes "105".
        map.put("order_id", orderId + "");
        map.put("time", Constants.TIME);

        Subscription subscribe = RetrofitManage.getInstance()
                .shouhuo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error the list is not reloaded, so the order keeps showing its
                        // earlier state.
                        UiUtils.endnet();
                        Log.i(TAG, "onError: ");
                        ToastUtils.showShortToast(mcontext, "请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getStatus() == 1) {
                            ToastUtils.showShortToast(mcontext, "已确认收货");
                            // Reloads the first page as a refresh so the rows are rebuilt instead of
                            // appended.
                            getOrderList(true);
                        } else {
                            // A status other than 1 shows the server message and skips the reload.
                            ToastUtils.showShortToast(mcontext, baseModel.getMessage());
                        }
                    }
                });
        compositeSubscription.add(subscribe);
    }


    /**
     * The back arrow just finishes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
