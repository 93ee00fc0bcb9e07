/*
 * Lists the user's friends in pages of 12, with pull-to-refresh and load-more. getFriendList signs
 * a request, sends it on an IO thread and handles the reply on the main thread, where rows are
 * appended to the adapter's list. The two swipe listeners and the reply handler share page and
 * HAVE_NEXT_PAGE, and a full page of 12 is taken to mean more may follow. initData must run before
 * any request, because it creates the CompositeSubscription that every request is added to.
 */
package com.calrolio.ybyk.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.FriendListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.MyFriendsAdapter;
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

public class FriendListFragment extends BaseFragment {
    @BindView(R.id.rv_friends)
    RecyclerView rvFriends;
    @BindView(R.id.srl_friend)
    SmartRefreshLayout srlFriend;

    private MyFriendsAdapter myFriendsAdapter;
    private CompositeSubscription compositeSubscription;
    private int tab = 1;
    /**
     * Zero-based page index; the request offset is page times 12.
     */
    private int page = 0;
    /**
     * Set only by a successful reply: true when exactly 12 rows came back.
     */
    private boolean HAVE_NEXT_PAGE = false;


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_friendlist;
    }

    @Override
    protected void initView() {
        rvFriends.setLayoutManager(new LinearLayoutManager(context));
        myFriendsAdapter = new MyFriendsAdapter(context);
        rvFriends.setAdapter(myFriendsAdapter);
        srlFriend.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The footer closes after 2000 ms whether or not a request is sent and however the
                // request ends.
                srlFriend.finishLoadmore(2000);
                // If the last page held exactly 12 rows, one more request is still made; it
                // returns fewer rows, and that clears the flag.
                if (HAVE_NEXT_PAGE) {
                    page++;
                    getFriendList(false);
                } else {
                    ToastUtils.showShortToast(context, "没有更多了");
                }
            }
        });
        srlFriend.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets page before asking and passes true, so the reply goes through the
                // adapter's refreshDatas before appending.
                srlFriend.finishRefresh(2000);
                page = 0;
                getFriendList(true);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        compositeSubscription = new CompositeSubscription();
        getFriendList(true);
    }

    private void getFriendList(boolean isRefresh) {
        // Shows the network progress indicator; onCompleted and onError both call endnet to hide
        // it.
        UiUtils.startnet(context);
        HashMap map = new HashMap();
        map.put("sign", MD5Utils.getSign("v1.userauth", "maillist"));
        map.put("access_user_token", MyApplication.getUserToken());
        // sline is the row offset sent as a string: page 2 sends "24".
        map.put("sline", page * 12 + "");
        map.put("time", Constants.TIME);
        // The subscription is kept so that onDestroyView can cancel a reply that is still in
        // flight.
        compositeSubscription.add(RetrofitManage.getInstance()
                .getFriendList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FriendListModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        ToastUtils.showShortToast(context, "请检查网络");
                    }

                    @Override
                    public void onNext(FriendListModel friendListModel) {
                        if (friendListModel.getStatus() == 1) {
                            List<FriendListModel.DataBean.ListBean> list = friendListModel.getData().getList();
                            // Exactly 12 rows means another page may exist; 11 or fewer ends
                            // paging.
                            if (list.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            // On a refresh, the adapter's refreshDatas runs first; the rows are
                            // then added to the adapter's own list and set back on it.
                            if (isRefresh) {
                                myFriendsAdapter.refreshDatas();
                            }
                            List<FriendListModel.DataBean.ListBean> datas = myFriendsAdapter.getDatas();
                            datas.addAll(list);
                            myFriendsAdapter.setDatas(datas);
                            myFriendsAdapter.notifyDataSetChanged();
                        } else {
                            // Any status other than 1 shows the server's message and leaves the
                            // list untouched.
                            ToastUtils.showShortToast(context, friendListModel.getMessage());
                        }
                    }
                })
        );

    }

    @Override
    public void onDestroyView() {
        // initData makes a new one when the view is made again.
        compositeSubscription.unsubscribe();
        super.onDestroyView();
    }
}
