/*
 * Shows the members of one group, identified by the "targetId" intent extra, and lets the user
 * remove a member, gag or ungag one, or leave the group. Loading is a three-step chain. Member ids
 * are queried through RongGroupManage, their profiles are fetched from the app server through
 * RetrofitManage, and then the group's gag list is fetched and attached before the profiles go to
 * the adapter. Removal goes to the group service first and, on code 200, to the app server, whose
 * status-1 reply closes the conversation screen and this one. Every request runs on the io
 * scheduler, reports on the main thread and is held in one shared CompositeSubscription.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.DialogInterface;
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
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.RongBaseModel;
import com.calrolio.ybyk.entity.RongGagListModel;
import com.calrolio.ybyk.entity.RongUserInfo;
import com.calrolio.ybyk.entity.RongUserListModel;
import com.calrolio.ybyk.groupmanage.RongGroupManage;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.RongGroupMenberAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupManageActivity extends BaseActivity {

    private static final String TAG = GroupManageActivity.class.getSimpleName();
    @BindView(R.id.rv_group_manage)
    RecyclerView rvGroupManage;
    @BindView(R.id.srl_group_manage)
    SmartRefreshLayout srlGroupManage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private RongGroupMenberAdapter adapter;
    /**
     * Group id read once in onCreate; the group-service requests and the app-server group removal
     * all send it, so it has to be set before initData runs.
     */
    private String target;
    /**
     * Collects the subscription of every request this screen starts; it is created in onCreate
     * before initData issues the first request.
     */
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        // Both target and compositeSubscription must exist before initData, because getGroupList
        // reads the one and adds to the other straight away.
        target = getIntent().getStringExtra("targetId");
        compositeSubscription = new CompositeSubscription();
        initView();
        initData();
    }

    private void initView() {
        tvTitle.setText("群组管理");
        rvGroupManage.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter = new RongGroupMenberAdapter(mcontext);
        rvGroupManage.setAdapter(adapter);
        // A member row asks for an action dialog with that member's id and current gag state;
        // isGag picks both the label and the action of the second item.
        adapter.setmGroupMember(new RongGroupMenberAdapter.GroupMember() {
            @Override
            public void showDialog(final String userId, final boolean isGag) {
                String[] items;
                if (isGag) {
                    items = new String[]{"踢出群", "解除禁言"};
                } else {
                    items = new String[]{"踢出群", "禁言"};
                }
                UiUtils.showListDialog(mcontext, items, "操作", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item: 0 removes the member through the
                        // group service and the app server, and 1 ungags an already gagged member
                        // or gags one that is not.
                        switch (which) {
                            case 0:
                                quitGroup(userId);
                                quitMyGrop(userId);
                                break;
                            case 1:
                                if (isGag) {
                                    removeGag(userId);
                                } else {

                                    addGag(userId);
                                }
                                break;
                        }
                    }
                });

            }
        });

        srlGroupManage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed after a fixed 2000 ms delay, whether or not the
                // reload started on the next line has finished by then.
                srlGroupManage.finishRefresh(2000);
                initData();
            }
        });

    }

    /**
     * 从服务器群组中删除成员
     *
     * @param userId
     */
    private void quitMyGrop(String userId) {
        // Signed app-server request: sign comes from MD5Utils over the fixed pair "v1.base" and
        // "groupdel", and Constants.TIME is sent as time next to the member and group ids.
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.base", "groupdel"));
        map.put("user_id", userId);
        map.put("group_id", target);
        map.put("time", Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance().delGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure only a toast is shown; the screen stays open and
                        // the list is not reloaded.
                        ToastUtils.showShortToast(mcontext, "操作失败,请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Only status 1 closes the conversation screen and this one; otherwise the
                        // server's message is shown and the screen stays open.
                        if (baseModel.getStatus() == 1) {
                            MyApplication.finishActivity(ConversationActivity.class);
                            finish();
                        } else {
                            ToastUtils.showShortToast(mcontext, baseModel.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * 解除禁言
     *
     * @param userId
     */
    private void removeGag(String userId) {
        HashMap<String, String> map = new HashMap<>();
        // The group service takes camelCase keys userId and groupId, while the app-server calls
        // use user_id and group_id.
        map.put("userId", userId);
        map.put("groupId", target);
        compositeSubscription.add(RongGroupManage.getInstance().gagRollBack(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RongBaseModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: 解除禁言");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.getMessage());
                        ToastUtils.showShortToast(mcontext, "解除禁言失败,请检查网络");
                    }

                    @Override
                    public void onNext(RongBaseModel rongBaseModel) {
                        // Code 200 is the only success value; on success the whole three-step load
                        // runs again, so the row's gag state is redrawn from fresh data.
                        if (rongBaseModel.getCode() == 200) {
                            ToastUtils.showShortToast(mcontext, "解除禁言成功");
                            initData();
                        } else {
                            ToastUtils.showShortToast(mcontext, "解除禁言失败,请检查网络");
                        }
                    }
                })
        );

    }

    /**
     * 禁言
     *
     * @param userId
     */
    private void addGag(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("groupId", target);
        map.put("minute", "0");
        compositeSubscription.add(RongGroupManage.getInstance().gagAdd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RongBaseModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: 禁言");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.getMessage());
                        ToastUtils.showShortToast(mcontext, "禁言失败,请检查网络");
                    }

                    @Override
                    public void onNext(RongBaseModel rongBaseModel) {
                        // Unlike removeGag, success here shows no toast and only reloads the list.
                        if (rongBaseModel.getCode() == 200) {
                            initData();
                        } else {
                            ToastUtils.showShortToast(mcontext, "禁言失败,请检查网络");
                        }
                    }
                })
        );
    }


    /**
     * 退出群组
     *
     * @param userId
     */
    private void quitGroup(String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("groupId", target);
        // Serves both for removing another member from the dialog and for leaving the group, where
        // onClick passes the signed-in user's id.
        compositeSubscription.add(RongGroupManage.getInstance().quitGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RongBaseModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: 退出群");
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(mcontext, "操作失败,请检查网络");
                        Log.i(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onNext(RongBaseModel rongBaseModel) {
                        // After a successful removal, the app server drops the same user from the
                        // group.
                        if (rongBaseModel.getCode() == 200) {
                            quitMyGrop(userId);
                        } else {
                            ToastUtils.showShortToast(mcontext, "操作失败,请检查网络");

                        }
                    }
                })
        );

    }

    private void initData() {
        // Entry point of the load chain, called from onCreate, from pull-to-refresh and after each
        // successful gag change.
        getGroupList();
    }

    /**
     * 获取群成员
     */
    private void getGroupList() {
        // Paired with UiUtils.endnet in onCompleted and onError; getRongUserInfo opens its own
        // pair, so a successful load calls startnet twice.
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", target);
        compositeSubscription.add(RongGroupManage.getInstance().queryGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RongUserListModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: 获取群组成员");
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.getMessage());
                        ToastUtils.showShortToast(mcontext, "获取群成员列表失败,请检查网络");
                        UiUtils.endnet();
                    }

                    @Override
                    public void onNext(RongUserListModel rongGroupModel) {
                        if (rongGroupModel.getCode() == 200) {
                            // A null or empty member list ends the chain without any message, and
                            // the adapter keeps what it showed before. Example: ids "7" and "9"
                            // build "7,9,", and deleteCharAt trims the trailing comma to "7,9";
                            // the size check means the builder is never empty at that point.
                            if (rongGroupModel.getUsers() != null && rongGroupModel.getUsers().size() != 0) {
                                StringBuilder builder = new StringBuilder();
                                for (RongUserListModel.UsersBean userBean : rongGroupModel.getUsers()) {
                                    builder.append(userBean.getId() + ",");
                                }
                                String userIds = builder.deleteCharAt(builder.length() - 1).toString();
                                Log.i(TAG, "onNext: userIds==" + userIds);
                                getRongUserInfo(userIds);

                            }
                        } else {
                            ToastUtils.showShortToast(mcontext, "获取群成员列表失败,请检查网络");
                        }
                    }
                })
        );
    }

    /**
     * 获取全完的群成员详情
     *
     * @param userIds
     */
    private void getRongUserInfo(String userIds) {
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.base", "read"));
        // Id 1 is put ahead of the member ids, so "7,9" is sent as "1,7,9".
        map.put("user_id", "1," + userIds);
        map.put("time", Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance().getRongUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RongUserInfo>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: 获取用户详细信息");
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: e " + e.getMessage());
                        ToastUtils.showShortToast(mcontext, "获取群成员信息失败,请检查网络");
                    }

                    @Override
                    public void onNext(RongUserInfo rongUserInfo) {
                        if (rongUserInfo.getStatus() == 1) {
                            // Index 0 of the returned list is removed before the gag lookup,
                            // matching the leading id 1 added to the request.
                            rongUserInfo.getData().getList().remove(0);
                            getGagState(rongUserInfo);
                        } else {
                            ToastUtils.showShortToast(mcontext, rongUserInfo.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * Last step of the load: it attaches the ids of gagged members to the profiles fetched in the
     * previous step and hands the list to the adapter. No startnet or endnet call is made here.
     */
    private void getGagState(final RongUserInfo rongUserInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", target);
        compositeSubscription.add(RongGroupManage.getInstance().getGagList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RongGagListModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: 禁言列表");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: 禁言列表" + e.getMessage());
                        ToastUtils.showShortToast(mcontext, "获取禁言列表失败,请检查网络");
                    }

                    @Override
                    public void onNext(RongGagListModel rongGagListModel) {
                        if (rongGagListModel.getCode() == 200) {
                            List<String> gagList = new ArrayList<>();
                            // Only the user ids are kept; an empty reply still attaches an empty
                            // list.
                            if (rongGagListModel.getUsers().size() != 0) {
                                for (RongGagListModel.UsersBean usersBean : rongGagListModel.getUsers()) {
                                    gagList.add(usersBean.getUserId());
                                }
                            }
                            rongUserInfo.getData().setGagList(gagList);
                            // drop null entries from the member list
                            Iterator<RongUserInfo.DataBean.ListBean> iterator = rongUserInfo.getData().getList().iterator();
                            // Removing through the iterator lets entries be dropped during the
                            // walk; calling remove on the list inside a for-each loop would throw
                            // ConcurrentModificationException.
                            while (iterator.hasNext()) {
                                if (iterator.next() == null) {
                                    iterator.remove();
                                }
                            }
                            // The whole list is replaced and redrawn, not updated row by row.
                            adapter.setDatas(rongUserInfo.getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(mcontext, "获取禁言列表失败,请检查网络");
                        }
                    }
                })
        );

    }

    @OnClick({R.id.bt_quit_group, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_quit_group:
                // Leaving uses the member-removal path with the signed-in user's id; success on
                // both services closes this screen and the conversation screen.
                quitGroup(MyApplication.getUserId_2());
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
