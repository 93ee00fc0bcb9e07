/*
 * Shows the signed-in user's own evaluations as a paged list, with pull-to-refresh, load-more and
 * an edit mode for deleting selected entries. getEvaluate fetches one page of up to 12 rows at
 * offset page*12, then either replaces or extends the adapter's data. The refresh and load-more
 * listeners drive it by resetting or advancing the shared page counter. onClick toggles edit mode
 * and select-all through the adapter, and delete passes the adapter's selected ids to
 * deleteEvaluate, which reloads from the first page once the server reports status 1. All requests
 * are added to one CompositeSubscription created in initView.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.EvaluateModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.EvaluateAdapter;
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

public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.srl_evaluate)
    SmartRefreshLayout srlEvaluate;
    @BindView(R.id.tv_evaluate_delete)
    TextView tvEvaluateDelete;
    @BindView(R.id.iv_all_pick)
    ImageView iv_all_pick;
    @BindView(R.id.ll_evaluate_all_pick)
    LinearLayout llEvaluateAllPick;
    @BindView(R.id.ll_evaluate_edit)
    LinearLayout llEvaluateEdit;
    /**
     * Created in initView; holds the list rows and the edit and selection state that getDeleteId
     * reads.
     */
    private EvaluateAdapter evaluateAdapter;
    private static final String TAG = EvaluateActivity.class.getSimpleName();
    /**
     * Collects the subscriptions of both the list request and the delete request.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Zero-based page index; the request offset is page*12, so page 2 asks from row 24.
     */
    private int page = 0;// 页码
    /**
     * Set from the last successful response: true only when that page came back with exactly 12
     * rows, which lets load-more ask for the next page.
     */
    private boolean HAVE_NEXT_PAGE = false;//是否有更多数据
    /**
     * Mirrors whether the edit bar and the adapter's edit mode are shown; flipped after each tap
     * on the subtitle.
     */
    private boolean IS_EDIT = false;//是否开启编辑
    /**
     * Tracks the select-all icon state; it is flipped only after the adapter has been told to pick
     * or unpick every row.
     */
    private boolean ALL_PICK = false;//全选

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // initView must run first because it creates compositeSubscription and evaluateAdapter,
        // which getEvaluate uses.
        initView();
        initData();

    }

    private void initView() {
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("我的评价");
        tvSubtitle.setText("编辑");
        tvSubtitle.setVisibility(View.VISIBLE);
        rvEvaluate.setLayoutManager(new LinearLayoutManager(mcontext));
        evaluateAdapter = new EvaluateAdapter();
        rvEvaluate.setAdapter(evaluateAdapter);
        srlEvaluate.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The load indicator is closed after 2000 ms whatever the request does, and also
                // when there is no next page to ask for.
                srlEvaluate.finishLoadmore(2000);
                // With no next page the counter is left unchanged and only a toast is shown.
                if (HAVE_NEXT_PAGE) {
                    page++;
                    getEvaluate(false);
                } else
                    ToastUtils.showShortToast(mcontext, "没有更多了");
            }
        });
        srlEvaluate.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                srlEvaluate.finishRefresh(2000);
                page = 0;
                getEvaluate(true);
            }
        });
    }

    private void initData() {
        getEvaluate(true);
    }

    /**
     * isrefresh true replaces the adapter's rows with the first page, while false appends the page
     * currently held in page. A refresh sends offset "0", and a load-more with page at 2 sends
     * "24".
     */
    private void getEvaluate(boolean isrefresh) {
        // A refresh starts again from the first page.
        if (isrefresh) page = 0;
        UiUtils.startnet(mcontext);
        HashMap map = new HashMap<>();
        // The signature comes from the fixed pair passed to MD5Utils.getSign and is sent along
        // with the user token and time.
        map.put("sign", MD5Utils.getSign("v1.userauth", "user_comment"));
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("time", Constants.TIME);
        map.put("sline", page * 12 + "");
        compositeSubscription.add(RetrofitManage.getInstance().getUserEvaluate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EvaluateModel>() {
                    @Override
                    public void onCompleted() {
                        // Either this or onError ends the stream, so the progress started by
                        // startnet is ended in both places.
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 获取用户评价 ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 获取用户评价");
                        // The page that failed is asked for again by the next load-more.
                        if (!isrefresh) page--;
                    }

                    @Override
                    public void onNext(EvaluateModel evaluateModel) {
                        Log.i(TAG, "onNext:获取用户评价 ");
                        if (evaluateModel.getStatus() == 1) {
                            List<EvaluateModel.DataBean.ListBean> list =
                                    evaluateModel.getData().getList();
                            // Exactly 12 rows means more may follow; for example 12 rows on page 0
                            // enable load-more, and if page 1 then returns 0 rows the flag goes
                            // false.
                            if (list.size() == 12) HAVE_NEXT_PAGE = true;
                            else HAVE_NEXT_PAGE = false;
                            // Only a refresh calls refreshDatas before adding; load-more adds the
                            // new rows after those the adapter already holds.
                            if (isrefresh) evaluateAdapter.refreshDatas();
                            List datas =
                                    evaluateAdapter.getDatas();
                            datas.addAll(list);
                            evaluateAdapter.setDatas(datas);
                            evaluateAdapter.notifyDataSetChanged();
                        } else {
                            // A status other than 1 shows the server's message and leaves the list
                            // and HAVE_NEXT_PAGE unchanged.
                            ToastUtils.showShortToast(mcontext,evaluateModel.getMessage());
                        }
                    }
                }));
    }

    @OnClick({R.id.iv_back, R.id.tv_subtitle, R.id.tv_evaluate_delete, 2131296614, R.id.tv_all_pick})
    public void onClick(View v) {
        // The switch handles back, select-all, delete and the edit toggle; any other bound id
        // takes no action.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_pick:
                // The pick state is read before it flips, so the branch taken matches what the
                // icon showed.
                if (ALL_PICK) {//全不选
                    evaluateAdapter.allNotPick();
                    iv_all_pick.setImageResource(R.drawable.circle_black);
                } else {//需要全选
                    iv_all_pick.setImageResource(R.drawable.address_isselect);
                    evaluateAdapter.allPick();
                }
                ALL_PICK=!ALL_PICK;
                break;
            case R.id.tv_evaluate_delete:
                String deleteId=evaluateAdapter.getDeleteId();
                // An empty id string sends no request and only prompts the user to pick entries.
                if ("".equals(deleteId)){
                    ToastUtils.showShortToast(mcontext,"请选择要删除的条目");
                }else {
                    deleteEvaluate(deleteId);
                }
                break;
            case R.id.tv_subtitle:
                // Leaving edit mode hides the bottom bar and clears the adapter's isedit flag
                // before hideEdit; entering does the reverse with showEdit.
                if (IS_EDIT) {//隐藏编辑框
                    llEvaluateEdit.setVisibility(View.GONE);
                    evaluateAdapter.isedit=false;
                    evaluateAdapter.hideEdit();
                } else {//显示编辑状态，item可以编辑
                    llEvaluateEdit.setVisibility(View.VISIBLE);
                    evaluateAdapter.isedit=true;
                    evaluateAdapter.showEdit();
                }
                IS_EDIT=!IS_EDIT;
                break;
        }
    }

    /**
     * Sends the selected id string as user_comment_id; on status 1 the list is reloaded from page
     * 0 via initData, otherwise only a log line is written.
     */
    private void deleteEvaluate(String deleteId) {
        UiUtils.startnet(mcontext);
       HashMap<String,String> map=new HashMap<>();
          map.put("sign",MD5Utils.getSign("v1.userauth","user_commentdel"));
          map.put("access_user_token",MyApplication.getUserToken());
          map.put("time",Constants.TIME);
          map.put("user_comment_id",deleteId);
       compositeSubscription.add(RetrofitManage.getInstance().deleteUserEvaluate(map)
       .subscribeOn(Schedulers.io())
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(new Observer<BaseModel>() {
           @Override
           public void onCompleted() {
               UiUtils.endnet();
                Log.i(TAG, "onCompleted: 删除评价完成");
           }

           @Override
           public void onError(Throwable e) {
               UiUtils.endnet();
               Log.i(TAG, "onError: 删除评价失败");
           }

           @Override
           public void onNext(BaseModel baseModel) {
               // Reloading through initData resets page to 0 and replaces all rows, so the removed
               // entries drop out of the list.
               if (baseModel.getStatus() == 1)
                   initData();
               Log.i(TAG, "onNext: 删除评价");
           }
       }));
    }
}
