/*
 * Loads one health plan by id and shows it as a detail screen. onCreate sets the layout, creates
 * the subscription holder, reads the plan id from the intent, then runs initView and initData in
 * that order. initView builds the tab list and the reminder adapter, and initData later fills
 * them. initData requests the detail on an io thread and handles the reply on the main thread. A
 * reply with status 1 is kept in data, its reminders go to the adapter and to a JSON string, and
 * refreshUI fills the profile, drug, cure, motion and diet views and selects the first test tab.
 * Clicks open related screens with the plan id as the "health_id" extra, or switch the test tab
 * shown in the panel.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.HealthPlanDetailModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.HealthPlanRemindAdapter;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.hss01248.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the loaded detail in data, which stays null until a reply with status 1 arrives;
 * changeTabs and the agreement click check it before reading any field.
 */
public class HealthPlanDetailActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_add_notices)
    ImageView ivAddNotices;

    @BindView(R.id.ll_00)
    LinearLayout ll00;
    @BindView(R.id.tv_00)
    TextView tv00;
    @BindView(R.id.ll_01)
    LinearLayout ll01;
    @BindView(R.id.tv_01)
    TextView tv01;
    @BindView(R.id.ll_02)
    LinearLayout ll02;
    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.ll_10)
    LinearLayout ll10;
    @BindView(R.id.ll_11)
    LinearLayout ll11;
    @BindView(R.id.ll_12)
    LinearLayout ll12;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rv_health_notices)
    RecyclerView rvHealthNotices;
    @BindView(R.id.tv_health_test_title)
    TextView tvHealthTestTitle;
    @BindView(R.id.tv_health_test_date)
    TextView tvHealthTestDate;
    @BindView(R.id.tv_health_test_data)
    TextView tvHealthTestData;
    @BindView(R.id.tv_health_test_sum)
    TextView tvHealthTestSum;
    @BindView(R.id.tv_di)
    TextView tvDi;
    @BindView(R.id.tv_gao)
    TextView tvGao;
    @BindView(R.id.tv_normal)
    TextView tvNormal;
    @BindView(R.id.tv_more_health_data)
    TextView tvMoreHealthData;
    @BindView(R.id.tv_medicine_record_last_date)
    TextView tvMedicineRecordLastDate;
    @BindView(R.id.tv_medicine_record)
    TextView tvMedicineRecord;
    @BindView(R.id.tv_medicine_place)
    TextView tvMedicinePlace;
    @BindView(R.id.tv_medicine_content)
    TextView tvMedicineContent;
    @BindView(R.id.tv_medicine_record_load_more)
    TextView tvMedicineRecordLoadMore;
    @BindView(R.id.tv_curl_last_date)
    TextView tvCurlLastDate;
    @BindView(R.id.tv_curl_place)
    TextView tvCurlPlace;
    @BindView(R.id.tv_curl_record)
    TextView tvCurlRecord;
    @BindView(R.id.tv_curl_content)
    TextView tvCurlContent;
    @BindView(R.id.tv_curl_load_more)
    TextView tvCurlLoadMore;
    @BindView(R.id.tv_motion_content)
    TextView tvMotionContent;
    @BindView(R.id.tv_diet_content)
    TextView tvDietContent;

    /**
     * Filled in initView in the order of the four sort layouts, so a layout's position in this
     * list is the index changeTabs takes for it.
     */
    private List<RelativeLayout> tabs;
    @BindView(R.id.ll_sort_01)
    RelativeLayout llSort01;
    @BindView(R.id.ll_sort_02)
    RelativeLayout llSort02;
    @BindView(R.id.ll_sort_03)
    RelativeLayout llSort03;
    @BindView(R.id.ll_sort_04)
    RelativeLayout llSort04;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    /**
     * Replaced on each reply with status 1; every getter chain in refreshUI and changeTabs reads
     * from it.
     */
    private HealthPlanDetailModel.DataBean data;
    private static final String TAG = HealthPlanDetailActivity.class.getSimpleName();
    private String remindJson;
    /**
     * Comes from the "health_plan_id" extra (null if the extra is absent) and is sent as
     * "health_id" in the request and in every intent onClick starts.
     */
    private String healthPlanId;
    private HealthPlanRemindAdapter adapter;
    /**
     * Created in onCreate before initData runs, because initData adds its request to it.
     */
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthplan_detail);
        compositeSubscription = new CompositeSubscription();
        // The id must be read before initData, which puts it into the request parameters.
        healthPlanId = getIntent().getStringExtra("health_plan_id");
        // initView has to run first, because the reply handler writes into the adapter that
        // initView creates.
        initView();
        initData();

    }

    private void initData() {
        // Each startnet here is matched by the endnet call in onCompleted or onError, whichever
        // ends the stream.
        UiUtils.startnet(mcontext);
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", MD5Utils.getSign("v1.userauth", "health_detail"));
        params.put("access_user_token", MyApplication.getUserToken());
        params.put("health_id", healthPlanId);
        params.put("time", Constants.TIME);
        // The request runs on Schedulers.io, and observeOn moves the callbacks to the main thread,
        // where they can touch the views.
        Subscription subscription = RetrofitManage.getInstance()
                .getHealthPlanDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HealthPlanDetailModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                        UiUtils.endnet();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: " + e.getMessage());
                        UiUtils.endnet();
                        showToast("获取健康计划数据失败,请检查网络");
                    }

                    @Override
                    public void onNext(HealthPlanDetailModel healthPlanDetailModel) {
                        // A status other than 1 leaves data as it was and shows the same toast as
                        // a network error.
                        int status = healthPlanDetailModel.getStatus();
                        if (status == 1) {
                            data = healthPlanDetailModel.getData();
                            List<HealthPlanDetailModel.DataBean.RemindBean> remind = data.getRemind();
                            // With a null remind list the adapter keeps its previous items and
                            // remindJson keeps its previous value.
                            if (remind != null) {
                                Gson gson = new Gson();
                                // remindJson is built from the whole remind list. It stays null
                                // until a successful response has a non-null remind, and it is
                                // passed on as the "s" and "json" extras.
                                remindJson = gson.toJson(remind);
                                if (remind.size() > 4) {
                                    remind = remind.subList(0, 3);
                                }
                                adapter.setDatas(remind);
                                adapter.notifyDataSetChanged();
                            }
                            // Runs after data is assigned, since refreshUI and the changeTabs(0)
                            // call inside it read from data.
                            refreshUI();
                        } else {
                            showToast("获取健康计划数据失败,请检查网络");
                        }


                    }
                });

        // Kept in the composite so the request is cancelled with any other when the screen goes.
        compositeSubscription.add(subscription);

    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops a reply that is still pending from reaching onNext and
        // touching the views of a destroyed activity.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    private void refreshUI() {
        // Resets the highlight to the first tab and fills the test panel with the blood values
        // (getBlood_*) from the new data.
        changeTabs(0);
        ImageLoader.with(mcontext).url(data.getPicture()).into(civHead);
        tvName.setText(data.getRealname());
        tvAddress.setText(data.getAddress());
        // Prefixing "" lets setText take the value whatever its type; a null value is shown as the
        // text "null".
        tvMedicineRecordLastDate.setText("" + data.getDrug().getEdittime());
        tvMedicineContent.setText("" + data.getDrug().getData());
        tvMedicinePlace.setText("" + data.getDrug().getAddress());
        tvMedicineRecord.setText("" + data.getDrug().getDataone());
        tvCurlContent.setText("" + data.getCure().getData());
        tvCurlLastDate.setText("" + data.getCure().getEdittime());
        tvCurlPlace.setText("" + data.getCure().getAddress());
        tvCurlRecord.setText("" + data.getCure().getDataone());
        tvMotionContent.setText("" + data.getMotion_content());
        tvDietContent.setText("" + data.getDiet_content());
    }

    private void initView() {
        tvTitle.setText("健康计划");
        ivSendCircle.setImageResource(R.drawable.agreement_icon);
        ivSendCircle.setVisibility(View.VISIBLE);
        tabs = new ArrayList<>();
        tabs.add(llSort01);
        tabs.add(llSort02);
        tabs.add(llSort03);
        tabs.add(llSort04);
        // A LinearLayoutManager built with only a context lays the reminder rows out as a vertical
        // list.
        rvHealthNotices.setLayoutManager(new LinearLayoutManager(mcontext));
        // The adapter starts empty; initData fills it through setDatas once the reply arrives.
        adapter = new HealthPlanRemindAdapter();
        rvHealthNotices.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_send_circle, R.id.iv_add_notices, R.id.tv_more_health_data, R.id.ll_sort_01,
            R.id.ll_sort_02, R.id.ll_sort_03, R.id.ll_sort_04, R.id.tv_medicine_record_load_more, R.id.tv_curl_load_more})
    public void onClick(View view) {
        // The intent is built once with the plan id before the switch; the back case and the tab
        // cases never use it.
        Intent intent = new Intent();
        intent.putExtra("health_id", healthPlanId);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_send_circle://家庭医生协议
                // Reads remindJson and data, so nothing opens before the detail response has
                // arrived.
                if (data == null) {
                    break;
                }
                intent.setClass(mcontext, FamilyDocAgreementActivity.class);
                intent.putExtra("s", remindJson);
                // The protocol value is turned into a string with "" so the extra is sent as text
                // whatever type getProtocol returns.
                intent.putExtra("pic", "" + data.getProtocol());
                startActivity(intent);
                break;
            case R.id.iv_add_notices:
                intent.setClass(mcontext, RemindListActivity.class);
                intent.putExtra("json", remindJson);
                startActivity(intent);
                break;
            case R.id.tv_more_health_data:
                // The test data, medicine record and cure record screens get only the health_id
                // extra and load their own content from it.
                intent.setClass(mcontext, HealthPlanTestDataActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_medicine_record_load_more:
                intent.setClass(mcontext, HealthMedicineRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_curl_load_more:
                intent.setClass(mcontext, HealthCurlRecordActivity.class);
                startActivity(intent);
                break;

            // Each tab layout maps to its index in tabs, which changeTabs uses both for the
            // highlight and for which set of values the panel shows.
            case R.id.ll_sort_01:
                changeTabs(0);
                break;
            case R.id.ll_sort_02:
                changeTabs(1);
                break;
            case R.id.ll_sort_03:
                changeTabs(2);
                break;

        }
    }

    /**
     * Clears the selected state on all four tabs, then marks tab i. i must be 0 to 3, or tabs.get
     * throws IndexOutOfBoundsException. Only 0 to 2 refill the test panel, once the detail has come.
     */
    private void changeTabs(int i) {
        for (RelativeLayout relativeLayout : tabs) {
            relativeLayout.setSelected(false);
        }
        tabs.get(i).setSelected(true);
        // Before the reply arrives only the highlight changes, and the panel keeps whatever text
        // it already had.
        if (data == null) {
            return;
        }
        switch (i) {
            case 0:
                tvHealthTestTitle.setText("收缩压(高压)/舒张压(低压)");
                tvHealthTestDate.setText(data.getTest().getEdittime() + "");
                // Systolic and diastolic are joined with a slash, so getBlood_ss 120 and
                // getBlood_sz 80 show as "120/80".
                tvHealthTestData.setText(data.getTest().getBlood_ss() + "/" + data.getTest().getBlood_sz());
                // The count is wrapped in fixed text, so getBlood_sum 12 shows as "共记录12次"; the
                // low, high and normal lines below use the same pattern with their own labels.
                tvHealthTestSum.setText("共记录" + data.getTest().getBlood_sum() + "次");
                tvDi.setText("偏低" + data.getTest().getBlood_min() + "次");
                tvGao.setText("偏高" + data.getTest().getBlood_max() + "次");
                tvNormal.setText("正常" + data.getTest().getBlood_avg() + "次");
                break;
            case 1:
                // The sugar case fills the same panel views as case 0, but shows a single value
                // instead of a pair, and its counts come from the getSugar_* getters.
                tvHealthTestTitle.setText("血糖");
                tvHealthTestDate.setText(data.getTest().getEdittime());
                tvHealthTestData.setText("" + data.getTest().getSugar());
                tvHealthTestSum.setText("共记录" + data.getTest().getSugar_sum() + "次");
                tvDi.setText("偏低" + data.getTest().getSugar_min() + "次");
                tvGao.setText("偏高" + data.getTest().getSugar_max() + "次");
                tvNormal.setText("正常" + data.getTest().getSugar_avg() + "次");
                break;
            case 2:
                // The fat case follows the sugar case, using getFat and the getFat_* counts in the
                // same views.
                tvHealthTestTitle.setText("血脂");
                tvHealthTestDate.setText(data.getTest().getEdittime() );
                tvHealthTestData.setText("" + data.getTest().getFat());
                tvHealthTestSum.setText("共记录" + data.getTest().getFat_sum() + "次");
                tvDi.setText("偏低" + data.getTest().getFat_min() + "次");
                tvGao.setText("偏高" + data.getTest().getFat_max() + "次");
                tvNormal.setText("正常" + data.getTest().getFat_avg() + "次");
                break;

        }
    }


}
