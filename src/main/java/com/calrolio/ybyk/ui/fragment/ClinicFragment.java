/*
 * Shows a paged clinic list with three sort tabs, a keyword search, a city picker and an
 * unread-message badge. initView builds the tab list and the list view and hooks up the listeners;
 * initData, which runs again on each search, replaces the CompositeSubscription and loads page 0
 * and the unread count. getClinicList sends the tab, page offset, search word and stored location,
 * keeps the response in onNext and applies it in onCompleted. The fields tab, page, searchword and
 * HAVE_NEXT_PAGE are the state that clicks, search and paging change before each request.
 */
package com.calrolio.ybyk.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.ClinicListModel;
import com.calrolio.ybyk.entity.UnReadCountModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.activity.ServerMessageListActivity;
import com.calrolio.ybyk.ui.adapter.ClinicAdapter;
import com.calrolio.ybyk.ui.widget.TipsView;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.SPHelper;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *诊所
 */

public class ClinicFragment extends BaseFragment {

    private static final String TAG="ClinicFragment";
    @BindView(R.id.tv_select_city)
    TextView tvSelectCity;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.ll_sort_01)
    RelativeLayout llSort01;
    @BindView(R.id.ll_sort_02)
    RelativeLayout llSort02;
    @BindView(R.id.ll_sort_03)
    RelativeLayout llSort03;
    @BindView(R.id.rv_clinic)
    RecyclerView rvClinic;
    @BindView(R.id.srl_circle)
    SmartRefreshLayout srlCircle;
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;

    private CityPickerView cityPickerView;
    /**
     * The three sort tabs in order; an index into this list picks the tab value that requests
     * send.
     */
    private List<RelativeLayout> indicators;

    private ClinicAdapter adapter;

    /**
     * The latest response, set in onNext and read in onCompleted, where the list is applied.
     */
    private ClinicListModel cliniclistmodel;
    /**
     * Sent as the tab parameter: "1", "2" or "3", which changeIndicator sets to the index plus
     * one.
     */
    private String tab="1";//类型
    /**
     * Zero-based page; the request offset is page times 12.
     */
    private int page = 0;
    private boolean HAVE_NEXT_PAGE = false;
    /**
     * Search word for requests; a null or empty word means no search parameter is sent.
     */
    private String searchword;
    private CompositeSubscription compositeSubscription;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_clinic;
    }

    @Override
    protected void initView() {

        indicators = new ArrayList<>();
        indicators.add(llSort01);
        indicators.add(llSort02);
        indicators.add(llSort03);

        // Selects the first tab, so tab is "1" and the search word is empty before any request.
        changeIndicator(0);

        rvClinic.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ClinicAdapter(context);
        rvClinic.setAdapter(adapter);


        srlCircle.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Closes the load-more indicator after 2000 ms either way; more rows come only if
                // the last page was full.
                srlCircle.finishLoadmore(2 * 1000);
                if (HAVE_NEXT_PAGE) {
                    page++;
                    getClinicList(false);
                } else {
                    ToastUtils.showShortToast(context, "没有更多了");
                }

            }
        });
        srlCircle.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after 2000 ms and reloads from page 0 with the
                // current tab and search word.
                srlCircle.finishRefresh(2 * 1000);
                page = 0;
                getClinicList(true);
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action runs a search and is consumed; other actions
                // return false and keep their default handling.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    searchClinic();
                    return true;
                }
                return false;
            }
        });

        // Hidden until getUnreadCount gets a non-zero total.
        tvUnreadCount.setVisibility(View.GONE);

        // All three DragListener callbacks are empty, so this fragment takes no action on drag
        // start, completion or cancel.
        TipsView.create(getActivity()).attach(tvUnreadCount, new TipsView.DragListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initData() {
        // A search runs this again: the requests of the one before it are let go.
        if (compositeSubscription != null) {
            compositeSubscription.unsubscribe();
        }
        // The new CompositeSubscription must exist before the two requests below, which add to it.
        compositeSubscription = new CompositeSubscription();
        //请求网络获取数据
        getClinicList(true);
        getUnreadCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge on each resume; this needs the compositeSubscription that initData
        // sets.
        getUnreadCount();
    }

    private void getUnreadCount() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "unmessage"));
        map.put("access_user_token",MyApplication.getUserToken());
        map.put("time", Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance()
                .getUnreadCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UnReadCountModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request hides the badge rather than leaving an old count on it.
                        tvUnreadCount.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(UnReadCountModel unReadCountModel) {
                        // Status 1 with a total of 5 shows "5"; a zero total or any other status
                        // hides the badge.
                        if (unReadCountModel.getStatus() == 1) {
                            int total = unReadCountModel.getData().getTotal();
                            if (total !=0 ) {
                                tvUnreadCount.setVisibility(View.VISIBLE);
                                tvUnreadCount.setText(total + "");
                            } else {
                                tvUnreadCount.setVisibility(View.GONE);
                            }
                        } else {
                            tvUnreadCount.setVisibility(View.GONE);
                        }

                    }
                }));
    }

    /**
     * 获取诊所列表
     */
    private void getClinicList(final boolean isRefresh) {
        // A refresh restarts from page 0; load-more callers raise page before calling.
        if (isRefresh) {
            page = 0;
        }
        UiUtils.startnet(context);
        Map map = new HashMap();
        map.put("sign", MD5Utils.getSign("v1.user","index"));
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("tab", tab);
        // Offset of 12 rows per page: page 1 sends "12".
        map.put("sline", page * 12 + "");
        // An empty word, as after changeIndicator, leaves the search parameter out.
        if(!TextUtils.isEmpty(searchword)){
            map.put("search",searchword);
        }
        // Location that the city picker stores as a comma-joined pair; a fixed pair is used until
        // one is stored.
        map.put("coords", SPHelper.getInstance().get("location","28.09315,112.973347"));
        map.put("time", Constants.TIME);

        compositeSubscription.add(RetrofitManage.getInstance()
                .getClinicList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClinicListModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 诊所列表");
                        // A status other than 1 leaves the list as it is and shows a toast; a
                        // failed request ends in onError instead, so this code does not run.
                        if (cliniclistmodel.getStatus() == 1) {
                            List<ClinicListModel.DataBean.ListBean> list =
                                    cliniclistmodel.getData().getList();
                            // Exactly 12 rows allows another load-more: 12 rows set HAVE_NEXT_PAGE
                            // and 5 rows clear it.
                            if (list.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            // Only a refresh calls refreshDatas first; a load-more appends to the
                            // rows already shown.
                            if (isRefresh) {
                                adapter.refreshDatas();
                            }
                            List datas = adapter.getDatas();
                            datas.addAll(list);
                            adapter.setDatas(datas);
                            adapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(context, "加载诊所数据失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        // Ends the progress started by startnet and logs; the list and
                        // HAVE_NEXT_PAGE stay as they were.
                        Log.i(TAG, "onError: 诊所列表 e ==" + e.getMessage());
                    }

                    @Override
                    public void onNext(ClinicListModel clinicListModel) {
                        cliniclistmodel = clinicListModel;
                        Log.i(TAG, "onNext: 诊所列表");
                    }
                }))
        ;

    }

    /**
     * Each sort tab selects itself, clears the search word and reloads from page 0, keeping the
     * new tab.
     */
    @OnClick({R.id.tv_select_city, R.id.iv_search, R.id.ll_sort_01, R.id.ll_sort_02, R.id.ll_sort_03, R.id.iv_server_message})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_city:
                showCity();
                break;
            case R.id.iv_search:
                // Same path as the keyboard search action.
                searchClinic();
                break;
            case R.id.ll_sort_01:
                changeIndicator(0);
                getClinicList(true);
                break;
            case R.id.ll_sort_02:
                changeIndicator(1);
                getClinicList(true);
                break;
            case R.id.ll_sort_03:
                changeIndicator(2);
                getClinicList(true);
                break;
            case R.id.iv_server_message:
                // Opens the server message list; onResume refreshes the badge when this fragment
                // resumes.
                startActivity(new Intent(context, ServerMessageListActivity.class));
                break;
        }
    }

    private void searchClinic() {
        // The text as typed, possibly empty, becomes the search word; initData then drops pending
        // requests and loads page 0 with the current tab.
        searchword = searchEt.getText().toString();
        initData();
    }

    /**
     * 选择城市
     */
    private void showCity() {

        // The picker opens at a fixed default province, city and district, with all three wheels
        // cyclic and seven items visible.
        CityConfig cityConfig = new CityConfig.Builder(context)
                .title("选择地区")//标题
                .titleBackgroundColor("#E9E9E9")//标题栏背景色
                .textSize(18)//provinceCyclic：省份滚轮是否循环滚动|cityCyclic：城市滚轮是否循环滚动|districtCyclic：区县滚轮是否循环滚动
                // province：默认显示的省份 |city：默认显示省份下面的城市 |district：默认显示省市下面的区县数据
                .titleTextColor("#333333")//标题字体颜色
                .textColor("#585858")//Item字体颜色,标题栏确定/取消字体颜色：通过标题栏背景色对比显示效果差异
                .confirTextColor("#06C1AE")
                .cancelTextColor("#666666")
                .province("江苏")
                .city("常州")
                .district("新北区")
                .visibleItemsCount(7)
                .provinceCyclic(true)
                .cityCyclic(true)
                .showBackground(true)
                .districtCyclic(true)
                .itemPadding(5)
                .setCityInfoType(CityConfig.CityInfoType.BASE)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .build();

        // A new picker is built on each call.
        cityPickerView = new CityPickerView(cityConfig);


        //监听选择点击事件及返回结果
        cityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {//返回结果监听
                // A null city is ignored; otherwise its name is shown and its two coordinates are
                // stored as "lat,lng" under location for the next getClinicList, and choosing a
                // city does not reload the list by itself.
                if (city != null) {
                    tvSelectCity.setText(city.getName());
                    SPHelper.getInstance().put("location",city.getGisGcj02Lat()+","+city.getGisGcj02Lng());
                }

            }

            @Override
            public void onCancel() {//取消监听
            }
        });

        cityPickerView.show();//显示picker弹窗

    }

    /**
     * 更新选中的Indicator index 从0开始
     *
     * @param index
     */
    private void changeIndicator(int index) {
        // Deselects all three tabs before selecting one, so exactly one shows as selected.
        for (RelativeLayout rl : indicators) {
            rl.setSelected(false);
        }
        indicators.get(index).setSelected(true);
        // Index 2 gives tab "3"; the search word is cleared too, so switching tabs drops a search.
        tab=(index+1)+"";
        searchword="";
    }

    @Override
    public void onDestroyView() {
        // Cancels any request still running, so no callback touches the views after they are gone.
        compositeSubscription.unsubscribe();
        super.onDestroyView();
    }
}
