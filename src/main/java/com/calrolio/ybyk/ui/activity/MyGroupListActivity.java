/*
 * Lists the current user's groups, looked up by user id, in a paged list whose adapter callback
 * opens a group chat through RongIM. getMyGroupList is the only request path. It reads page for
 * the offset, and its observer rewrites HAVE_NEXT_PAGE, which the load-more listener checks before
 * stepping page. initData, onResume and the refresh listener all restart at page 0 as a refresh,
 * while load-more appends. Subscriptions are added to compositeSubscription, which onCreate
 * creates before any request.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.UserGroupListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.MyGroupListAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyGroupListActivity extends NeedLoginActivity {

    private static final String TAG = "MyGroupListActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_my_group_list)
    RecyclerView rvMyGroupList;
    @BindView(R.id.srl_mygroup_list)
    SmartRefreshLayout srlMygroupList;

    private MyGroupListAdapter adapter;
    /**
     * Zero-based page index. The offset sent is page times 12, so page 1 asks from row 12.
     */
    private int page = 0;
    /**
     * True only when the last status-1 response held exactly 12 rows. It is what load-more checks
     * before fetching.
     */
    private boolean HAVE_NEXT_PAGE = false;//是否还有下一页
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_mygrouplist);
        // Created before initView and initData, because every request adds its subscription here.
        compositeSubscription = new CompositeSubscription();
        initView();
        initData();
    }

    /**
     * Always a refresh from the first page, so each call goes through refreshDatas before appending.
     */
    private void initData() {
        page = 0;
        getMyGroupList(true);
    }

    /**
     * Loads one page of groups. With isUpRefresh the adapter goes through refreshDatas before the
     * rows are appended; otherwise they go after the rows shown. The user is identified by user_id
     * here, not by an access token.
     */
    private void getMyGroupList(final boolean isUpRefresh) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.base", "group"));
        map.put("user_id", MyApplication.getUserId_2());
        // Row offset at 12 per page: page 2 sends "24".
        map.put("sline", (page * 12) + "");
        map.put("time", Constants.TIME);

        Subscription subscribe = RetrofitManage.getInstance()
                .getGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserGroupListModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only toasts and logs. The rows and HAVE_NEXT_PAGE stay as they
                        // were.
                        ToastUtils.showShortToast(mcontext, "获取群组列表失败,请检查网络");
                        Log.i(TAG, "onError: ");
                    }

                    @Override
                    public void onNext(UserGroupListModel userGroupListModel) {
                        Log.i(TAG, "onNext: ");
                        // Only status 1 changes the list; any other status shows the server
                        // message.
                        if (userGroupListModel.getStatus() == 1) {
                            List<UserGroupListModel.DataBean.ListBean> list = userGroupListModel.getData().getList();
                            // A full page of 12 leaves load-more open, and a shorter page closes
                            // it.
                            if (list.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            if (isUpRefresh) {
                                adapter.refreshDatas();
                            }
                            // The new rows are added to the adapter's list, that list is set back,
                            // and the view is redrawn in full.
                            List<UserGroupListModel.DataBean.ListBean> olddatas = adapter.getDatas();
                            olddatas.addAll(list);
                            adapter.setDatas(olddatas);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(mcontext, userGroupListModel.getMessage());
                        }
                    }
                });

        compositeSubscription.add(subscribe);
    }


    /**
     * onResume also runs right after onCreate, so the first show sends two list requests. Later
     * returns reload from the first page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        tvTitle.setText("我的群组");

        rvMyGroupList.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter = new MyGroupListAdapter();
        rvMyGroupList.setAdapter(adapter);

        srlMygroupList.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the load-more indicator after 2000 ms, whether or not the request has
                // returned.
                srlMygroupList.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    // page is advanced before the call, so getMyGroupList sends the next offset.
                    ++page;
                    getMyGroupList(false);
                } else {
                    ToastUtils.showShortToast(mcontext, "没有更多了");
                }
            }
        });
        srlMygroupList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator on a fixed 2000 ms delay; the reload itself
                // restarts at page 0 as a refresh.
                srlMygroupList.finishRefresh(2000);
                page = 0;
                getMyGroupList(true);
            }
        });

        // The adapter hands back a group id and title, which are passed to RongIM as the chat
        // target and the chat title.
        adapter.setmOnItemClick(new MyGroupListAdapter.onItemClick() {
            @Override
            public void startChat(String targetId, String title) {
                RongIM.getInstance().startGroupChat(mcontext, targetId, title);
            }
        });

    }

    /**
     * The back arrow just finishes this screen.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
