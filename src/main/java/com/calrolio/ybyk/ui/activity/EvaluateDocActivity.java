/*
 * Lets the user rate a doctor and submit a written comment. The doctor id arrives in the "id"
 * intent extra. Tapping submit reads the three rating bars and the text box, then posts them with
 * a signature, token and time, and on status 1 shows a success toast and closes the screen. Other
 * statuses show the server's message, and a network error shows a fixed prompt, leaving the form
 * open for another try.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EvaluateDocActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
    @BindView(R.id.ratingBar_all)
    XLHRatingBar ratingBarAll;
    @BindView(R.id.ratingBar_jishu)
    XLHRatingBar ratingBarJishu;
    @BindView(R.id.ratingBar_taidu)
    XLHRatingBar ratingBarTaidu;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    /**
     * Doctor id from the launching intent, sent as doctor_id; getStringExtra gives null when the
     * extra is absent.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluateexpert);
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        tvTitle.setText("评价");
    }
    @OnClick({R.id.iv_back, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                submitComment();
                break;
        }
    }

    /**
     * Builds the request straight from the current widget state, with no check for empty text or
     * zero stars.
     */
    private void submitComment() {
        UiUtils.startnet(mcontext);
        HashMap map=new HashMap<>();
          map.put("sign", MD5Utils.getSign("v1.userauth","doctor_comment"));
          map.put("time", Constants.TIME);
          map.put("access_user_token",MyApplication.getUserToken());
          map.put("doctor_id",id);
          // Each bar's selected count is sent as a string, so four stars selected gives "4"; the
          // second and third bars go out as total_level and total_smile.
          map.put("total_star",ratingBarAll.getCountSelected()+"");
          map.put("total_level",ratingBarJishu.getCountSelected()+"");
          map.put("total_smile",ratingBarTaidu.getCountSelected()+"");
          map.put("content",etComment.getText().toString());
        // This CompositeSubscription is created for each submit and kept only in a local variable.
        CompositeSubscription compositeSubscription=new CompositeSubscription();
        compositeSubscription.add(RetrofitManage.getInstance().commentDoc(map)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<BaseModel>() {
              @Override
              public void onCompleted() {
                  // Either this or onError runs last, so the progress started above is ended once.
                  UiUtils.endnet();
              }

              @Override
              public void onError(Throwable e) {
                  UiUtils.endnet();
                  ToastUtils.showShortToast(mcontext,"请检查网络");
              }

              @Override
              public void onNext(BaseModel baseModel) {
                  // Only status 1 finishes the activity; any other status leaves the filled form
                  // in place.
                  if (baseModel.getStatus()==1){
                      ToastUtils.showShortToast(mcontext,"评价成功");
                      finish();}
                  else
                      ToastUtils.showShortToast(mcontext,baseModel.getMessage());
              }
          }));
    }
}
