/*
 * Lists the logged-in user's family members in a paged, pull-to-refresh list and lets the user
 * add, edit, delete or pick one. initData fetches pages of 12 at offset page * 12; a refresh
 * resets page to 0 and goes through the adapter's refreshDatas before appending. A full page of 12
 * sets HAVE_NEXT_PAGE, which lets load-more advance page. A deletion goes through a confirmation
 * dialog and then reloads the first page. onResume also reloads the first page, so changes made on
 * the add and edit screens show on return. Picking a member returns its fields to the caller with
 * result code 100.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.ContactModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.ContactAdapter;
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

public class FamilyMenberActivity extends NeedLoginActivity {


    private static final String TAG = FamilyMenberActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.rv_contact)
    RecyclerView rvContact;
    @BindView(R.id.srl_contact)
    SmartRefreshLayout srlContact;
    private CompositeSubscription compositeSubscription;
    /**
     * Zero-based page index; the request offset sline is page * 12, so page 2 asks for rows
     * starting at 24.
     */
    private int page = 0;
    /**
     * True when the last response held exactly 12 items; a final page of exactly 12 still allows
     * one more request, which comes back shorter.
     */
    private boolean HAVE_NEXT_PAGE = false;
    private ContactAdapter contactAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_contact);
        initView();
        initData(true);
    }

    /**
     * refresh true resets page and calls refreshDatas before the new items are added; false
     * appends the next page to what is already shown.
     */
    private void initData(final boolean refresh) {
        if (refresh) {
            page = 0;
        }
        // Starts a loading indicator through UiUtils; endnet in onCompleted or onError ends it.
        UiUtils.startnet(mcontext);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("sign", MD5Utils.getSign("v1.userauth", "family_atten"));
        parms.put("time", Constants.TIME);
        // The token from MyApplication identifies whose contacts are listed; type 1 matches the
        // type extra passed to the add and edit screens.
        parms.put("access_user_token", MyApplication.getUserToken());
        parms.put("sline", page * 12 + "");
        parms.put("type", "1");
        compositeSubscription.add(RetrofitManage.getInstance()
                .getUserContact(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ContactModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 获取联系人完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 获取联系人失败");
                    }

                    @Override
                    public void onNext(ContactModel model) {
                        Log.i(TAG, "onNext: 获取联系人中....");
                        if (model.getStatus() == 1) {
                            List<ContactModel.DataBean.ListBean> list = model.getData().getList();
                            // Exactly 12 items means more may follow; any smaller count ends
                            // paging.
                            if (list.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            // For a refresh, the adapter's refreshDatas runs first; the page is
                            // then appended to the adapter's current list and the whole list is
                            // redrawn.
                            if (refresh)
                                contactAdapter.refreshDatas();
                            List<ContactModel.DataBean.ListBean> datas = contactAdapter.getDatas();
                            datas.addAll(list);
                            contactAdapter.setDatas(datas);
                            contactAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(mcontext, model.getMessage());
                        }
                    }
                }));
    }


    private void initView() {
        // Created here so that it exists before initData in onCreate adds its first subscription.
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("家庭成员");
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText("添加");
        rvContact.setLayoutManager(new LinearLayoutManager(mcontext));
        contactAdapter = new ContactAdapter();
        rvContact.setAdapter(contactAdapter);
        srlContact.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load-more animation is ended after 2000 ms whatever the request result.
                srlContact.finishLoadmore(2000);
                // Without a next page, page is not advanced and a no-more toast is shown.
                if (HAVE_NEXT_PAGE) {
                    page++;
                    initData(false);
                } else {
                    ToastUtils.showShortToast(mcontext, "没有更多了");
                }
            }
        });
        srlContact.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after 2000 ms and reloads from page 0.
                srlContact.finishRefresh(2000);
                page = 0;
                initData(true);
            }
        });

        contactAdapter.setMonItemClick(new ContactAdapter.onItemClick() {
            @Override
            public void delete(final int id) {
                // The deletion only runs from the confirm button; cancel just dismisses the
                // dialog.
                UiUtils.showAlerDialog(mcontext, "确定删除该成员?", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteContact(id);
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void edit(ContactModel.DataBean.ListBean listBean) {
                Intent intent = new Intent();
                // The member is passed as Gson JSON under "contact", with type 1 as for the add
                // screen.
                intent.putExtra("contact", new Gson().toJson(listBean));
                intent.putExtra("type", "1");
                intent.setClass(mcontext, EditFamilyMenberActivity.class);
                startActivity(intent);
            }

            @Override
            public void selectMenber(ContactModel.DataBean.ListBean listBean) {
                Intent intent= new Intent();
                // Copies the picked member's relation, name, phone, address and id card into the
                // result; idcard is turned into a String by concatenation.
                intent.putExtra("Relation",listBean.getRelation());
                intent.putExtra("Name",listBean.getName());
                intent.putExtra("Phone",listBean.getPhone());
                intent.putExtra("Address",listBean.getAddress());
                intent.putExtra("idcard",""+listBean.getIdcard());
                // Result code 100 is set whenever a member is picked, but the screen only closes
                // itself when the launching intent's "finish" extra is true.
                setResult(100,intent);
                boolean finish = getIntent().getBooleanExtra("finish",false);
                if(finish){finish();}


            }
        });
    }

    /**
     * Deletes by family_atten_id; on status 1 the first page is reloaded instead of removing the
     * row locally.
     */
    private void deleteContact(final int id) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("sign", MD5Utils.getSign("v1.userauth", "family_attendel"));
        parms.put("access_user_token", MyApplication.getUserToken());
        parms.put("family_atten_id", id + "");
        parms.put("time", Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance()
                .deleteContact(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error shows a generic failure toast; a non-1 status shows
                        // the server message instead.
                        ToastUtils.showShortToast(mcontext, "删除失败,请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if (model.getStatus() == 1) {
                            initData(true);
                        } else {
                            ToastUtils.showShortToast(mcontext, model.getMessage());
                        }
                    }
                }));
    }

    @OnClick({R.id.iv_back, R.id.tv_subtitle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_subtitle:
                // The add button opens NewMenberActivity with type 1, the same type used for the
                // list request.
                Intent intent = new Intent(mcontext, NewMenberActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData(true);
    }
}
