/*
 * Fills the inherited recycler list with the user's medication records from the server. initData
 * registers pull-to-refresh and sends one signed request. A pull ends the spinner after a fixed
 * delay and calls initData again, which reloads the list. The one adapter instance is both
 * returned by setAdapter and updated by the response, so the two must stay the same object.
 */
package com.calrolio.ybyk.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.UserMedicineRecordModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.MedicineRecordAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's medication records, as the doctors wrote them.
 */
public class MedicineRecordManageFragment extends BaseRecyclerViewFragment {
    private final MedicineRecordAdapter adapter = new MedicineRecordAdapter();

    @Override
    RecyclerView.Adapter setAdapter() {
        return adapter;
    }

    @Override
    protected void initData() {
        srlMedicalManage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) closes the spinner after 2000 ms whatever the reload's
                // outcome; registering the listener again inside initData just replaces it.
                srlMedicalManage.finishRefresh(2000);
                initData();
            }
        });
        HashMap<String, String> map = new HashMap<>();
        // The sign comes from MD5Utils over "v1.userauth" and "pharmacy", and it is sent with the
        // shared time constant and the user's token.
        map.put("sign", MD5Utils.getSign("v1.userauth", "pharmacy"));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the adapter and toasts may be touched.
        compositeSubscription.add(RetrofitManage.getInstance().getUserMedicineRecord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserMedicineRecordModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(context, "网络错误,请稍后再试");
                    }

                    @Override
                    public void onNext(UserMedicineRecordModel model) {
                        // Status 1 replaces the list and redraws it; any other status shows the
                        // server's message and keeps the old rows.
                        if (model.getStatus() == 1) {
                            adapter.setDatas(model.getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(context, model.getMessage());
                        }
                    }
                }));
    }
}
