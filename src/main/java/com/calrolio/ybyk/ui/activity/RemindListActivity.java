/*
 * Shows a list of health-plan reminder entries passed in by the caller, with no network request.
 * The caller puts them as a JSON array under the intent extra "json". Gson turns the array into
 * RemindBean objects, and HealthPlanRemindAdapter displays them in a vertical RecyclerView. Only
 * the back icon has an action; iv_send_circle is bound to the click handler, but the switch has no
 * case for it.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.entity.HealthPlanDetailModel;
import com.calrolio.ybyk.ui.adapter.HealthPlanRemindAdapter;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class RemindListActivity extends BaseActivity {
	private static final String TAG = "RemindListActivity";
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_subtitle)
	TextView tvSubtitle;
	@BindView(R.id.iv_send_circle)
	ImageView ivSendCircle;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.rl_normal_head)
	RelativeLayout rlNormalHead;
	@BindView(R.id.rv_remind_list)
	RecyclerView rvRemindList;
	private CompositeSubscription compositeSubscription;
	private List<HealthPlanDetailModel.DataBean.RemindBean> remind;
	private HealthPlanRemindAdapter adapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remindlist);
		String json = getIntent().getStringExtra("json");
		// A TypeToken subclass is needed because List<RemindBean> loses its element type at
		// runtime and Gson needs it to build RemindBean objects.
		remind = new Gson().fromJson(json, new TypeToken<List<HealthPlanDetailModel.DataBean.RemindBean>>() {
		}.getType());
		compositeSubscription = new CompositeSubscription();
		initView();
	}

	private void initView() {
		tvTitle.setText("提醒时间设置");
		rvRemindList.setLayoutManager(new LinearLayoutManager(mcontext));
		adapter = new HealthPlanRemindAdapter();
		rvRemindList.setAdapter(adapter);
		// The list is handed over after the adapter is attached, so notifyDataSetChanged is called
		// to redraw it.
		adapter.setDatas(remind);
		adapter.notifyDataSetChanged();
	}

	@OnClick({R.id.iv_back, R.id.iv_send_circle})
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
