/*
 * Address list screen that pages the user's addresses from the server twelve at a time into a
 * RecyclerView, with pull-to-refresh and load-more. Each request is signed and carries the stored
 * token, the shared time value and an offset. onNext keeps the response and onCompleted applies it
 * to the adapter. Adapter callbacks let a row be deleted after confirmation, edited in another
 * screen, or returned to the caller as the chosen address. A refresh runs on every resume, so
 * changes made in the edit or new-address screens appear on return.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.entity.AddressModel;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.AddressAdapter;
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

public class AddressManagementActivity extends BaseActivity {

    private static final String TAG = "AddressManagementActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.srl_address)
    SmartRefreshLayout srlAddress;
    private AddressAdapter addressAdapter;
    /**
     * Holds the last response from onNext. onCompleted reads it and relies on onNext having run
     * first for the same request.
     */
    private AddressModel addressmodel;
    private CompositeSubscription compositeSubscription;
    /**
     * page is reset on each refresh and incremented on load-more.
     */
    private int page = 0;
    /**
     * True only when the last fetched page held exactly 12 entries: 12 lets load-more ask for the
     * next page, while 7 means the list has ended.
     */
    private boolean HAVE_NEXT_PAGE = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_management);
        compositeSubscription = new CompositeSubscription();

        initView();
        initData();
    }

    private void initData() {
        getAddress(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getAddress(true);
    }


    /**
     * With isRefresh, the first page is asked for and the adapter's list is cleared before the
     * response is appended. Without it, new entries are added after the existing ones.
     */
    private void getAddress(final boolean isRefresh) {
        if (isRefresh) {
            page = 0;
        }
        // Starts a loading indicator, which both onCompleted and onError end.
        UiUtils.startnet(mcontext);
        HashMap<String, String> hashMap = new HashMap<>();
        // The sign covers the service and action names; deleteAddress builds its own sign with
        // "addressdel".
        hashMap.put("sign", MD5Utils.getSign("v1.userauth", "address"));
        hashMap.put("access_user_token", (String) SPHelper.getInstance().get("token", ""));
        hashMap.put("time", Constants.TIME);
        // The offset is the page number times 12, so page 0 sends "0" and page 2 sends "24".
        hashMap.put("sline", page * 12 + "");
        compositeSubscription.add(RetrofitManage.getInstance().getUserAddress(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddressModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: ");
                        // A status of 0 shows the same network message as onError and leaves the
                        // list as it was.
                        if (addressmodel.getStatus() == 0) {
                            Toast.makeText(mcontext, "获取地址失败,请检查网络", Toast.LENGTH_SHORT).show();
                        } else {
                            List<AddressModel.DataBean.ListBean> list = addressmodel.getData().getList();

                            if (list.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }

                            // Clearing waits until a successful response arrives, so a failed
                            // refresh keeps the old rows on screen.
                            if (isRefresh) {
                                addressAdapter.refreshDatas();
                            }
                            // The new entries are appended to the adapter's own list, which is set
                            // back before notifyDataSetChanged redraws it.
                            List<AddressModel.DataBean.ListBean> datas = addressAdapter.getDatas();
                            datas.addAll(list);
                            addressAdapter.setDatas(datas);
                            addressAdapter.notifyDataSetChanged();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: ");
                        Toast.makeText(mcontext, "获取地址失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(AddressModel addressModel) {
                        Log.i(TAG, "onNext: ");
                        addressmodel = addressModel;
                    }
                }));

    }


    private void initView() {
        tvTitle.setText("地址管理");
        rvAddress.setLayoutManager(new LinearLayoutManager(mcontext));
        addressAdapter = new AddressAdapter();
        rvAddress.setAdapter(addressAdapter);

        addressAdapter.setAddressListener(new AddressAdapter.addressListener() {
            @Override
            public void delete(final int address_id) {
                // Deletion goes ahead only from the 确定 button; 取消 just dismisses the dialog.
                UiUtils.showAlerDialog(mcontext, "确认删除该地址?", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deleteAddress(address_id + "");

                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void edit(AddressModel.DataBean.ListBean listBean) {
                Intent intent = new Intent();

                // The row reaches the edit screen as a Gson JSON string under "address".
                intent.putExtra("address", new Gson().toJson(listBean));
                intent.setClass(mcontext, EditAddressActivity.class);
                startActivity(intent);
            }

            @Override
            public void chooseAddress(AddressModel.DataBean.ListBean listBean) {
                // The chosen row goes back to the caller with result code 100 and the same JSON
                // extra, and then this screen closes.
                setResult(100, new Intent().putExtra("address", new Gson().toJson(listBean)));
                finish();
            }

            @Override
            public void changeState(int id, int position) {

            }
        });

        srlAddress.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator closes after 2000 ms, whenever the request itself finishes.
                srlAddress.finishRefresh(2000);
                page = 0;
                getAddress(true);
            }
        });

        srlAddress.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more advances the page only when the previous page was full. Otherwise it
                // shows a toast and sends no request.
                srlAddress.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    page++;
                    getAddress(false);
                } else {
                    ToastUtils.showShortToast(mcontext, "没有更多了");
                }

            }
        });


    }


    private void deleteAddress(String address_id) {
        UiUtils.startnet(mcontext);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sign", MD5Utils.getSign("v1.userauth", "addressdel"));
        hashMap.put("access_user_token", (String) SPHelper.getInstance().get("token", ""));
        hashMap.put("time", Constants.TIME);
        hashMap.put("address_id", address_id);
        compositeSubscription.add(RetrofitManage.getInstance().deleteUserAddress(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 删除地址完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 删除地址失败");
                        ToastUtils.showShortToast(mcontext, "删除地址失败,请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // On status 1 the whole list reloads from page 0, so the deleted row
                        // disappears. Any other status shows the server's message.
                        if (baseModel.getStatus() == 1) {
                            getAddress(true);
                        } else {
                            ToastUtils.showShortToast(mcontext, baseModel.getMessage());
                        }

                    }
                }));
    }

    @OnClick({R.id.iv_back, 2131297383, 2131297066, R.id.bt_new_address})
    public void onClick(View view) {
        // Back closes the screen. The new-address button opens the creation screen, and onResume
        // reloads the list on return.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_new_address:
                startActivity(new Intent(mcontext, NewAddressActivity.class));
                break;
        }
    }


}
