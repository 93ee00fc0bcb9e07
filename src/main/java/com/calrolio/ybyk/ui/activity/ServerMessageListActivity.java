/*
 * Shows system messages in pages of 12, with pull-to-refresh and load-more from
 * SmartRefreshLayout, for a signed-in user. The page field sets the offset sent as sline, and
 * HAVE_NEXT_PAGE records whether the last page was full. Refresh resets page to 0 and rebuilds the
 * adapter list. Load-more raises page and appends, and it lowers page again if that request fails.
 * onDestroy unsubscribes any pending requests.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.ServerMessageModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.ServerMessageListAdapter;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 系统消息列表
 */
public class ServerMessageListActivity extends NeedLoginActivity{

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_subtitle)
	TextView tvSubtitle;
	@BindView(R.id.iv_send_circle)
	ImageView ivSendCircle;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.rv_server_message_list)
	RecyclerView rvServerMessageList;
	@BindView(R.id.srl_server_message_list)
	SmartRefreshLayout srlServerMessageList;
	private CompositeSubscription compositeSubscription;
	private ServerMessageListAdapter adapter;
	/**
	 * Zero-based page index; the offset sent is page*12.
	 */
	private int page = 0;
	/**
	 * Starts false, so a load-more before the first response only shows the no-more toast.
	 */
	private boolean HAVE_NEXT_PAGE = false;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_message);
		compositeSubscription=new CompositeSubscription();
		initView();
		// The first load is treated as a refresh, so page is never lowered on its failure.
		initData(true);
	}

	private void initData(boolean isRefresh) {
		UiUtils.startnet(mcontext);
		HashMap<String,String> map=new HashMap<>();
		String sign = MD5Utils.getSign("v1.userauth", "message");
		map.put("sign", sign);
		// Offset example: page 2 sends "24", asking for items from the 25th onward.
		map.put("sline", page*12+"");
		map.put("access_user_token",MyApplication.getUserToken());
		map.put("time", Constants.TIME);
		Subscription subscription = RetrofitManage.getInstance().getServerMessage(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ServerMessageModel>() {
					@Override
					public void onCompleted() {
						UiUtils.endnet();
					}

					@Override
					public void onError(Throwable e) {
                        UiUtils.endnet();
                        ToastUtils.showShortToast(mcontext,"请检查网络");
						// The page that failed is asked for again by the next load-more.
						if(!isRefresh)
							page--;
					}

					@Override
					public void onNext(ServerMessageModel serverMessageModel) {
						if(serverMessageModel.getStatus()==1)
						{
							List<ServerMessageModel.DataBean.ListBean> listBeans = serverMessageModel.getData().getList();
							// When the final page holds exactly 12 items, the next load-more
							// returns fewer and then clears the flag.
							if(listBeans.size()==12)//如果返回12条数据，说明可能有下一页内容
								HAVE_NEXT_PAGE=true;
							else//小于12条数据，则认为没有下一页
								HAVE_NEXT_PAGE=false;
							// On refresh, refreshDatas is called before appending to whatever
							// getDatas returns; load-more skips it and appends to the current
							// list.
							if(isRefresh)
								adapter.refreshDatas();
							List<ServerMessageModel.DataBean.ListBean> datas = adapter.getDatas();
							datas.addAll(listBeans);
							adapter.setDatas(datas);
							adapter.notifyDataSetChanged();
						}
						else
						{
							ToastUtils.showShortToast(mcontext,serverMessageModel.getMessage());
							// A non-success status on load-more lowers page, just as onError does,
							// so the offset stays on the last page that loaded.
							if(!isRefresh)
								page--;
						}
					}
				});
		compositeSubscription.add(subscription);
	}

	private void initView() {
		tvTitle.setText("系统消息");
		rvServerMessageList.setLayoutManager(new LinearLayoutManager(mcontext));
		adapter=new ServerMessageListAdapter(mcontext);
		rvServerMessageList.setAdapter(adapter);
		srlServerMessageList.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout)
			{
				// Ends the load-more animation after 2000 ms without waiting for the response.
				srlServerMessageList.finishLoadmore(2000);
				if (HAVE_NEXT_PAGE)
				{
					// page is raised before initData, so the new offset is used for this request.
					page++;
					initData(false);
				}
				else
				{
					ToastUtils.showShortToast(mcontext, "没有更多了");
				}
			}
		});
		srlServerMessageList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				srlServerMessageList.finishRefresh(2000);
				// page is reset before initData, so the refresh asks for offset 0.
				page=0;
				initData(true);
			}
		});
	}

	@OnClick(R.id.iv_back)
	public void onClick() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// Unsubscribing cancels pending requests, so their callbacks do not touch the adapter
		// after destroy.
		compositeSubscription.unsubscribe();
		super.onDestroy();
	}
}
