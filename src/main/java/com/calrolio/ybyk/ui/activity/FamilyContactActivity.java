/*
 * Shows the user's emergency contacts as a paged list and lets them be added, edited, deleted or
 * picked. initData loads one page of up to 12 contacts of type "2" at offset page*12, replacing
 * the adapter rows on refresh and appending them on load-more. The refresh and load-more listeners
 * set or advance the shared page counter. Item callbacks from ContactAdapter open a delete
 * confirmation, start EditContactActivity with the contact as JSON, or return the picked contact
 * to the caller with result code 100. onResume reloads the first page, so the list is read again
 * each time the screen returns to the front.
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

public class FamilyContactActivity extends NeedLoginActivity {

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
    private static final String TAG = FamilyContactActivity.class.getSimpleName();
    /**
     * Collects the list and delete requests; created in initView.
     */
    private CompositeSubscription compositeSubscription;
    private ContactAdapter contactAdapter;
    /**
     * Zero-based page index; the offset is sent as page*12, so page 3 asks from row 36.
     */
    private int page = 0;// 页码
    /**
     * True only when the last loaded page held exactly 12 contacts.
     */
    private boolean HAVE_NEXT_PAGE = false;//是否有更多数据


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_contact);
        // initView must run before initData, since it creates the subscription holder and adapter
        // that initData uses. onResume also runs right after onCreate, so opening the screen sends
        // this first-page request twice.
        initView();
        initData(true);
    }

    /**
     * isrefresh true loads page 0 and replaces the rows; false appends the page currently held in
     * page.
     */
    private void initData(boolean isrefresh) {
        // A refresh starts again from the first page.
        if (isrefresh) page = 0;
        UiUtils.startnet(mcontext);
        HashMap map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "family_atten"));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("sline", page * 12 + "");
        // Type "2" is the same value passed to the add and edit screens.
        map.put("type", "2");
        compositeSubscription.add(RetrofitManage.getInstance().getUserContact(map)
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
                        ToastUtils.showShortToast(mcontext, "获取联系人失败,请检查网络");
                        // The page that failed is asked for again by the next load-more.
                        if (!isrefresh) page--;
                    }

                    @Override
                    public void onNext(ContactModel contactModel) {
                        Log.i(TAG, "onNext: 获取联系人中....");
                        if (contactModel.getStatus() == 1) {
                            List<ContactModel.DataBean.ListBean> list =
                                    contactModel.getData().getList();
                            // A full page of 12 rows keeps load-more enabled; any shorter page, 7
                            // rows for example, marks the list as complete.
                            if (list.size() == 12)
                                HAVE_NEXT_PAGE = true;
                            else
                                HAVE_NEXT_PAGE = false;
                            // Only a refresh clears the adapter first; load-more keeps the rows
                            // already shown.
                            if (isrefresh) contactAdapter.refreshDatas();
                            List datas = contactAdapter.getDatas();
                            datas.addAll(list);
                            contactAdapter.setDatas(datas);
                            contactAdapter.notifyDataSetChanged();
                        } else
                            ToastUtils.showShortToast(mcontext, contactModel.getMessage());
                    }
                }));
    }

    private void initView() {
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("紧急联系人");
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText("添加");

        rvContact.setLayoutManager(new LinearLayoutManager(mcontext));
        contactAdapter = new ContactAdapter();
        rvContact.setAdapter(contactAdapter);

        srlContact.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The indicator closes after 2000 ms regardless of how the request ends.
                srlContact.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    page++;
                    initData(false);
                } else
                    ToastUtils.showShortToast(mcontext, "没有更多了");

            }
        });
        srlContact.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                srlContact.finishRefresh(2000);
                page = 0;
                initData(true);
            }
        });
        // The adapter reports row actions back here: delete, edit and select.
        contactAdapter.setMonItemClick(new ContactAdapter.onItemClick() {
            @Override
            public void delete(int id) {
                // Deletion only happens from the confirm button; cancel just dismisses the dialog.
                UiUtils.showAlerDialog(mcontext, "确定删除该成员?", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteContact(id);
                        dialogInterface.dismiss();
                    }
                });
            }

            @Override
            public void edit(ContactModel.DataBean.ListBean data) {
                Intent intent = new Intent();
                // The whole row is serialised with Gson and passed as the "contact" extra, along
                // with type "2".
                intent.putExtra("contact", new Gson().toJson(data));
                intent.putExtra("type", "2");
                intent.setClass(mcontext, EditContactActivity.class);
                startActivity(intent);
            }

            @Override
            public void selectMenber(ContactModel.DataBean.ListBean member) {
                Intent intent = new Intent();
                intent.putExtra("Relation", member.getRelation());
                intent.putExtra("Name", member.getName());
                intent.putExtra("Phone", member.getPhone());
                intent.putExtra("Address", member.getAddress());
                intent.putExtra("idcard", member.getIdcard() + "");
                setResult(100, intent);
                // The activity closes only when it was launched with the "finish" extra set to
                // true; otherwise the result is set but the list stays open.
                if (getIntent().getBooleanExtra("finish", false))
                    finish();
            }
        });
    }

    /**
     * Unlike initData, this request shows no progress indicator. On status 1 the list is reloaded
     * from page 0, otherwise the server message is shown, and a network failure shows a fixed
     * toast.
     */
    private void deleteContact(int id) {
        HashMap map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "family_attendel"));
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("family_atten_id", id + "");
        map.put("time", Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance().deleteContact(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    // Nothing is needed on completion because no progress indicator was started
                    // for this request.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(mcontext, "删除失败,请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getStatus() == 1) {
                            initData(true);
                        } else {
                            ToastUtils.showShortToast(mcontext, baseModel.getMessage());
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
                // The add screen gets type "2"; when the user comes back from it, onResume reloads
                // the list.
                Intent intent = new Intent(mcontext, NewContactActivity.class);
                intent.putExtra("type","2");
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on every return to the foreground, including right after onCreate, and always reloads
     * from page 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData(true);
    }
}
