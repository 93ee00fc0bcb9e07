/*
 * Shows one doctor's profile and reviews for the id passed in the "doc" extra, and lets the user
 * book an appointment or open a chat. onCreate reads the extras, builds the comment list, and then
 * calls initData to fetch the details. Only a details reply with status 1 fills the header views,
 * starts getComment and stores the name used for chat, so the two requests always run one after
 * the other. Both subscriptions go into compositeSubscription, which onDestroy unsubscribes so
 * that late replies are dropped instead of touching a closed screen.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.entity.DocCommentModel;
import com.calrolio.ybyk.entity.DocDetailsModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.DocDetailCommentAdapter;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.hss01248.image.ImageLoader;
import com.lljjcoder.citylist.Toast.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DocDetailActivity extends BaseActivity {
    private static final String TAG = "DocDetailActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_add_focus)
    ImageView ivAddFocus;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_doc_name)
    TextView tvDocName;
    @BindView(R.id.tv_clinic_name)
    TextView tvClinicName;
    @BindView(R.id.tv_tuijian_grade)
    TextView tvTuijianGrade;
    @BindView(R.id.tv_tuijian)
    TextView tvTuijian;
    @BindView(R.id.ratingBar_tuijian)
    XLHRatingBar ratingBarTuijian;
    @BindView(R.id.tv_grade_jineng)
    TextView tvGradeJineng;
    @BindView(R.id.tv_jineng)
    TextView tvJineng;
    @BindView(R.id.ratingBar_jineng)
    XLHRatingBar ratingBarJineng;
    @BindView(R.id.tv_grade_fuwu)
    TextView tvGradeFuwu;
    @BindView(R.id.tv_fuwu)
    TextView tvFuwu;
    @BindView(R.id.ratingBar_fuwu)
    XLHRatingBar ratingBarFuwu;
    @BindView(R.id.tv_doc_desc)
    TextView tvDocDesc;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.tv_appointment)
    TextView tvAppointment;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.ll_desk)
    LinearLayout llDesk;
    /**
     * Holds every request started by this screen so that all of them can be cancelled together in
     * onDestroy.
     */
    private CompositeSubscription compositeSubscription;
    private String docid;
    private DocDetailCommentAdapter adapter;
    /**
     * This is read from the intent only to be forwarded to the appointment screen.
     */
    private String clinicId;
    /**
     * This is set only after a successful details reply. Until then it is null, and a chat opened
     * earlier gets no name.
     */
    private String realname;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docdetail);
        Intent intent = getIntent();
        docid = intent.getStringExtra("doc");
        clinicId=intent.getStringExtra("clinic");
        // It must exist before initData, which adds the first request to it.
        compositeSubscription = new CompositeSubscription();
        initView();
        // initView runs first, so the adapter is ready before any comment reply arrives.
        initData();
    }

    private void initData() {
        // Each startnet is matched by one endnet in that request's onCompleted or onError. The
        // details onNext calls getComment, which starts a second one before the details
        // onCompleted ends the first.
        UiUtils.startnet(mcontext);
        Map<String, String> map = new HashMap<>();
        // Each request is signed with MD5Utils over the fixed pair of names for that call and sent
        // with Constants.TIME.
        map.put("sign", MD5Utils.getSign("v1.user", "doctorcon"));
        map.put("time", Constants.TIME);
        map.put("doctor_id", docid);
        compositeSubscription.add(RetrofitManage
                .getInstance()
                .getDocDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DocDetailsModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 医生详情");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed details request only stops the loading state and logs. No
                        // message is shown, unlike a failed comment request.
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 医生详情");
                    }

                    @Override
                    public void onNext(DocDetailsModel model) {
                        Log.i(TAG, "onNext: 医生详情");
                        // Status 1 means success. Any other status shows the server's message, and
                        // the comment request never starts.
                        if (model.getStatus() == 1) {
                            refreshUI(model.getData());
                            getComment();
                            realname=model.getData().getRealname();
                        } else {
                            ToastUtils.showShortToast(mcontext, model.getMessage());
                        }
                    }
                }));
    }

    private void getComment() {
        UiUtils.startnet(mcontext);
        Map<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.user", "doctor_comment"));
        map.put("doctor_id", docid);
        map.put("time", Constants.TIME);
        Log.i(TAG, "getComment: map="+map.toString());
        compositeSubscription.add(RetrofitManage
                .getInstance()
                .getDocComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DocCommentModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 医生评论");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 医生评论");
                        ToastUtils.showShortToast(mcontext, "获取评论失败");
                    }

                    @Override
                    public void onNext(DocCommentModel model) {
                        Log.i(TAG, "onNext: 医生评论");
                        if (model.getStatus() == 1) {
                            // The adapter's list is replaced, and the whole list is then redrawn.
                            adapter.setDatas(model.getData().getList());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShortToast(mcontext, model.getMessage());
                        }
                    }
                }));
    }

    //刷新UI
    private void refreshUI(DocDetailsModel.DataBean data) {
        // The avatar is loaded at 60 by 60 into the round head view.
        ImageLoader.with(mcontext)
                .widthHeight(60, 60)
                .url(data.getPicture())
                .into(civHead);
        tvClinicName.setText(data.getClinic_name());
        tvDocName.setText(data.getRealname());

        // Only the text views receive the three averages. The rating bars keep their layout
        // values.
        tvGradeFuwu.setText(data.getTotal_smile_avg());
        tvTuijianGrade.setText(data.getTotal_star_avg());
        tvGradeJineng.setText(data.getTotal_level_avg());
        tvDocDesc.setText(data.getDescription());
    }

    private void initView() {
        rvComment.setLayoutManager(new LinearLayoutManager(mcontext));
        adapter = new DocDetailCommentAdapter();
        rvComment.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_add_focus, R.id.tv_appointment, R.id.tv_chat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_appointment:
                // Both ids are forwarded exactly as received. clinicId is null if the caller did
                // not pass "clinic".
                Intent intent=new Intent(mcontext, SubmitAppointmentActivity.class);
                intent.putExtra("doc",docid);
                intent.putExtra("clinic",clinicId);
                startActivity(intent);
                break;
            case R.id.tv_chat:
            // docid serves as the chat target's user id, and realname serves as the title shown
            // for that chat.
            RongIM.getInstance().startPrivateChat(mcontext,docid,realname);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity is torn down, so their callbacks
        // cannot reach released views.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
