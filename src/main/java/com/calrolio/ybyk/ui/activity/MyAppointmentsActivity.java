/*
 * Lists the user's appointments from the server twelve at a time in a RecyclerView driven by
 * MyAppointmentAdapter, with pull-to-refresh and load-more from a SmartRefreshLayout. page and
 * HAVE_NEXT_PAGE carry the paging state between the swipe handlers and initdata. Results are
 * applied to the adapter in onNext on the main thread, and the first page is loaded once when the
 * screen is created.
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
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.AppointmentModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.MyAppointmentAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.SPHelper;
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

public class MyAppointmentsActivity extends NeedLoginActivity {

    private static final String TAG = "MyAppointmentsActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_appointment)
    RecyclerView rvAppointment;
    private MyAppointmentAdapter myAppointmentAdapter;
    @BindView(R.id.srl_appointment)
    SmartRefreshLayout srlAppointment;
    /**
     * Created in initView, which onCreate calls before initdata adds the first request to it.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Zero-based page index; sline is page * 12, so page 1 asks from row 12.
     */
    private int page = 0;
    /**
     * True only when the last successful page held exactly 12 rows; the load-more handler reads
     * it.
     */
    private boolean HAVE_NEXT_PAGE = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        initView();
        initdata(true);
    }

    /**
     * When isclear is true, existing rows are replaced by the first page. When false, the page
     * is appended.
     */
    public void initdata(final boolean isclear) {
        if (isclear) {
            page = 0;
        }
        // Shows the loading indicator; both onCompleted and onError close it.
        UiUtils.startnet(mcontext);
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", MD5Utils.getSign("v1.userauth", "subscribe"));
        params.put("time", Constants.TIME);
        params.put("sline", "" + page * 12);
        // The token is read from SPHelper under "token", with an empty string when it is absent.
        params.put("access_user_token", (String) SPHelper.getInstance().get("token", ""));
        compositeSubscription.add(RetrofitManage.getInstance()
                .getAppointmentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppointmentModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 获取预约完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the loading indicator and log. The list stays as it was,
                        // with no toast, and a failed page is asked for again by the next load-more.
                        UiUtils.endnet();
                        Log.i(TAG, "onError: " + e.getMessage());
                        if (!isclear) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(AppointmentModel appointmentModel) {
                        Log.i(TAG, "onNext: 获取预约中...");
                        // Rows are merged here in onNext as soon as the response arrives; a status
                        // other than 1 only shows the server's message.
                        if (appointmentModel.getStatus() == 1) {
                            List<AppointmentModel.DataBean.ListBean> list = appointmentModel.getData().getList();
                            // Exactly 12 rows allow another load-more; 0 to 11 rows end paging.
                            if (list.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            // On refresh the old rows are dropped first, so the first page
                            // replaces them rather than being appended.
                            if (isclear) {
                                myAppointmentAdapter.refreshDatas();
                            }
                            // The fetched rows are appended to the adapter's current list, and the
                            // view is redrawn.
                            List<AppointmentModel.DataBean.ListBean> olddatas = myAppointmentAdapter.getDatas();
                            olddatas.addAll(list);
                            myAppointmentAdapter.setDatas(olddatas);
                            myAppointmentAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(mcontext, appointmentModel.getMessage());
                        }
                    }
                }));
    }

    private void initView() {
        // Must be created here, before onCreate calls initdata, because the first request is added
        // to it.
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("预约记录");
        rvAppointment.setLayoutManager(new LinearLayoutManager(mcontext));
        // The adapter is set before the swipe listeners are attached, since their initdata calls
        // end by filling it.
        myAppointmentAdapter = new MyAppointmentAdapter(mcontext);
        rvAppointment.setAdapter(myAppointmentAdapter);
        srlAppointment.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after 2000 ms, however long the request takes.
                srlAppointment.finishRefresh(2000);
                page = 0;
                initdata(true);
            }
        });
        srlAppointment.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                srlAppointment.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    // Advanced before the call so initdata uses the next offset; onError steps it
                    // back if that request fails.
                    page++;
                    initdata(false);
                } else {
                    ToastUtils.showShortToast(mcontext, "没有更多了");
                }
            }
        });
    }

    /**
     * The back icon closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }
}
