/*
 * Shows the entries of one category, chosen by the "id" intent extra and titled by the "title"
 * extra, in a RecyclerView whose adapter also receives banner images. onCreate runs initView,
 * which creates the subscription container and the adapter, then initData, which sends a single
 * request and fills the adapter when it succeeds. A progress indicator started with
 * UiUtils.startnet before the request is ended on completion or on error.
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
import com.calrolio.ybyk.entity.HealthListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.SubjectContentAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SubjectContentActivity extends BaseActivity {

    private static final String TAG = "SubjectContentActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_subject_content)
    RecyclerView rvSubjectContent;
    @BindView(R.id.srl_subject_content)
    SmartRefreshLayout srlSubjectContent;
    private SubjectContentAdapter adapter;
    /**
     * Created in initView, which onCreate calls before initData adds the request to it; swapping
     * those two calls would leave it null at that point.
     */
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjectcontent);
        initView();
        initData();
    }

    private void initData() {
        // Paired with UiUtils.endnet in both onCompleted and onError, so the indicator is ended
        // whichever way the request finishes.
        UiUtils.startnet(mcontext);
        HashMap<String, String> param = new HashMap<>();
        param.put("sign", MD5Utils.getSign("v1.user", "cmslis"));
        param.put("time", Constants.TIME);
        param.put("access_user_token", MyApplication.getUserToken());
        // Category id comes from the launching intent; no default is supplied when the extra is
        // absent.
        param.put("category_id", getIntent().getStringExtra("id"));
        compositeSubscription.add(
                RetrofitManage.getInstance().getHealthList(param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<HealthListModel>() {
                            @Override
                            public void onCompleted() {
                                UiUtils.endnet();
                                Log.i(TAG, "onCompleted:获取健康课堂列表 ");

                            }

                            @Override
                            public void onError(Throwable e) {
                                UiUtils.endnet();
                                // Only ends the indicator and logs; the list stays as it was and
                                // no message is shown.
                                Log.i(TAG, "onError: 获取健康课堂列表");
                            }

                            @Override
                            public void onNext(HealthListModel healthListModel) {
                                Log.i(TAG, "onNext: 获取健康课堂列表");
                                // The entries are set first, then the banners, and a single
                                // notifyDataSetChanged covers both.
                                adapter.setDatas(healthListModel.getData().getList());
                                String pictures = healthListModel.getData().picture;
                                // The picture field is a comma-separated list, so "a.jpg,b.jpg"
                                // gives two banners; copying into an ArrayList gives the adapter a
                                // resizable list instead of the fixed-size one from Arrays.asList.
                                String[] split = pictures.split(",");
                                ArrayList<String> bannerPics = new ArrayList<>(Arrays.asList(split));
                                adapter.setBanerPics(bannerPics);
                                adapter.notifyDataSetChanged();

                            }
                        })
        );

    }

    private void initView() {
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText(getIntent().getStringExtra("title"));
        rvSubjectContent.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter = new SubjectContentAdapter(mcontext);
        rvSubjectContent.setAdapter(adapter);

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the request if it is still running when the screen closes.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
