/*
 * Shows the signed-in user's visit records in a paged list backed by MedicalRecordAdapter, fetched
 * from the server twelve rows at a time. Screen start, each return to the screen and
 * pull-to-refresh reload from the first page. Load-more asks for the next page only when the last
 * page came back full, and a confirmed delete removes a record on the server and then reloads.
 * page, HAVE_NEXT_PAGE and the adapter's row list are the state these paths share; requests run on
 * the io scheduler and their results are handled on the main thread. Editing hands the row as JSON
 * to EditMEdicalRecord, and the new-case button opens NewMedicalRecordActivity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.MedicalRecordModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.MedicalRecordAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.SPHelper;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MedicalRecordActivity extends NeedLoginActivity {
    private static final String TAG = "MedicalRecordActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_medical_record)
    RecyclerView rvMedicalRecord;
    @BindView(R.id.bt_new_case)
    Button btNewCase;
    /**
     * Empty starting list handed to the adapter in initView; after that, rows are read and
     * replaced through the adapter's getDatas and setDatas rather than through this field.
     */
    private ArrayList<MedicalRecordModel.DataBean.ListBean> datas;
    private MedicalRecordAdapter medicalRecordAdapter;
    @BindView(R.id.srl_record)
    SmartRefreshLayout srlRecord;
    /**
     * Collects the list and delete requests made by this screen.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Zero-based page index; the request offset sline is page * 12, so page 2 asks from row 24. A
     * refresh sets it to 0, load-more raises it, and a failed load-more lowers it again.
     */
    private int page = 0;
    /**
     * True only when the latest successful page held exactly 12 rows; load-more checks it before
     * asking for another page. With 24 records in all, page 1 returns 12 and leaves it true, so
     * one more load-more asks for page 2, gets 0 rows and sets it false.
     */
    private boolean HAVE_NEXT_PAGE = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record);
        // Created before initView and initData run, because initData adds its request to it.
        compositeSubscription = new CompositeSubscription();
        initView();
        initData(true);
    }

    /**
     * Holds the response stored by onNext so that onCompleted can act on it once the stream ends.
     */
    private MedicalRecordModel medicalrecordmodel;

    /**
     * When isclear is true, the first page is fetched and the adapter's rows are dropped before it
     * is appended (refresh). When false, the page is added after the existing rows (load more).
     */
    private void initData(boolean isclear) {
        if (isclear) {
            page = 0;
        }
        // Shows the loading indicator; both onCompleted and onError call UiUtils.endnet to close
        // it.
        UiUtils.startnet(mcontext);
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", MD5Utils.getSign("v1.userauth", "medical"));
        params.put("type", "1");
        params.put("access_user_token", MyApplication.getUserToken());
        params.put("time", Constants.TIME);
        // Offset in rows: page 0 sends "0", page 3 sends "36".
        params.put("sline", page * 12 + "");
        compositeSubscription.add(RetrofitManage.getInstance().getMedicalRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MedicalRecordModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: ");
                        // Status 1 counts as success; any other status shows the server's message
                        // and leaves the list as it was.
                        if (medicalrecordmodel.getStatus() == 1) {
                            List<MedicalRecordModel.DataBean.ListBean> recorddatas = medicalrecordmodel.getData().getList();
                            // A full page of 12 means more rows may follow; a short page,
                            // including an empty one, ends load-more.
                            if (recorddatas.size() == 12) {
                                HAVE_NEXT_PAGE = true;
                            } else {
                                HAVE_NEXT_PAGE = false;
                            }
                            // For a refresh the adapter's rows are emptied first, so the new first
                            // page replaces them instead of landing after the old ones.
                            if (isclear) {
                                medicalRecordAdapter.refreshDatas();
                            }
                            // New rows go after the current ones, and the whole list is redrawn
                            // with notifyDataSetChanged.
                            List<MedicalRecordModel.DataBean.ListBean> olddatas = medicalRecordAdapter.getDatas();
                            olddatas.addAll(recorddatas);
                            medicalRecordAdapter.setDatas(olddatas);
                            medicalRecordAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(mcontext, medicalrecordmodel.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: ");
                        Toast.makeText(mcontext, "请检查网络...", Toast.LENGTH_SHORT).show();
                        // The page that failed is asked for again by the next load-more.
                        if (!isclear) {
                            page--;
                        }
                    }

                    @Override
                    public void onNext(MedicalRecordModel medicalRecordModel) {
                        Log.i(TAG, "onNext: ");
                        // Only stored here; the list is updated in onCompleted.
                        medicalrecordmodel = medicalRecordModel;
                    }
                }));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears and reloads from the first page on every return to this screen.
        initData(true);
    }

    /**
     * Sets the title, adapter and layout manager before initListener attaches the row and swipe
     * handlers, which need the adapter to exist.
     */
    private void initView() {
        datas = new ArrayList<>();
        tvTitle.setText("就诊记录");
        medicalRecordAdapter = new MedicalRecordAdapter();
        medicalRecordAdapter.setDatas(datas);
        rvMedicalRecord.setLayoutManager(new LinearLayoutManager(mcontext));
        rvMedicalRecord.setAdapter(medicalRecordAdapter);
        initListener();
    }

    private void initListener() {
        medicalRecordAdapter.setMedicalRecordListener(new MedicalRecordAdapter.medicalRecordListener() {
            @Override
            public void delete(final int medical_id) {
                // Asks for confirmation first; only the confirm button sends the delete, and
                // cancel just closes the dialog.
                UiUtils.showAlerDialog(mcontext, "确认删除该记录", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteMedicalRecord(medical_id);
                        dialogInterface.dismiss();
                    }
                });
            }

            @Override
            public void edit(MedicalRecordModel.DataBean.ListBean datasbean) {
                Intent intent = new Intent();
                // The row is passed to the edit screen as a Gson JSON string under the key
                // "record".
                Gson gson = new Gson();
                String jsondate = gson.toJson(datasbean);
                intent.putExtra("record", jsondate);
                intent.setClass(MedicalRecordActivity.this, EditMEdicalRecord.class);
                startActivity(intent);
            }

            // No action is taken for this adapter event on this screen.
            @Override
            public void changeState(int medical_id) {

            }
        });
        srlRecord.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Ends the load-more animation after 2000 ms, however long the request takes.
                srlRecord.finishLoadmore(2000);
                if (HAVE_NEXT_PAGE) {
                    // Raised before the call so initData computes the next offset; onError lowers
                    // it again if that request fails.
                    page++;
                    initData(false);
                } else {
                    ToastUtils.showShortToast(mcontext, "没有更多了");
                }
            }
        });

        srlRecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after 2000 ms; page is also reset inside
                // initData(true), so setting it here gives the same value.
                srlRecord.finishRefresh(2000);
                page = 0;
                initData(true);
            }
        });
    }

    /**
     * Holds the delete response stored by onNext for onCompleted.
     */
    private BaseModel deleteresultmodel;

    private void deleteMedicalRecord(int medicalid) {
        UiUtils.startnet(mcontext);
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", MD5Utils.getSign("v1.userauth", "medicaldel"));
        // The user token is read from the SPHelper store under "token", with an empty string as
        // the default.
        params.put("access_user_token", (String) SPHelper.getInstance().get("token", ""));
        // medical_id is the id that the adapter's delete callback passed in.
        params.put("medical_id", medicalid + "");
        params.put("time", Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance().deleteMedicalRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        if (deleteresultmodel.getStatus() == 1) {
                            Toast.makeText(mcontext, "删除成功", Toast.LENGTH_SHORT).show();
                            // On success the list is reloaded from the first page, so the removed
                            // row disappears.
                            initData(true);
                        } else {
                            Toast.makeText(mcontext, "删除失败,请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        Log.i(TAG, "onCompleted: 删除就诊记录完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 删除就诊记录失败");
                        Toast.makeText(mcontext, "删除失败,请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        Log.i(TAG, "onNext: 删除就诊记录中....");
                        deleteresultmodel = model;
                    }
                }));
    }


    /**
     * ButterKnife routes both views to this method, and the switch tells them apart by id.
     */
    @OnClick({R.id.iv_back, R.id.bt_new_case})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_new_case:
                // Opens the new-record screen; onResume reloads the list when this screen comes
                // back to the front.
                startActivity(new Intent(mcontext, NewMedicalRecordActivity.class));
                break;
            default:
        }
    }
}
