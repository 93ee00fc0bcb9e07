/*
 * Resets a forgotten password in two steps: a verification code is requested for the typed phone
 * number, then the new password is sent with that phone and code. Both requests save the response
 * in a field from onNext and act on it in onCompleted. A 60-second TimeCount disables the get-code
 * button and shows the seconds left, re-enabling it at the end. On success the phone and new
 * password are saved through SPHelper, any open LoginActivity is finished and a fresh one is
 * started.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.SPHelper;
import com.calrolio.ybyk.utils.TimeCount;
import com.calrolio.ybyk.utils.UiUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.et_pw2)
    EditText etPw2;
    @BindView(R.id.bt_register)
    Button btRegister;

    /**
     * Set only when get-code is tapped, so the submit check uses the number the code was sent to,
     * not text typed later; while empty it fails the 11-character check.
     */
    private String phone = "";
    /**
     * 60000 ms in total with 1000 ms ticks gives a 60-second countdown.
     */
    private int MILLIS_IN_FUTURE = 60000;
    private int COUNTDOWN_INTERVAL = 1000;
    private TimeCount timeCount;
    private CompositeSubscription compositeSubscription;
    /**
     * Written by onNext of the code request and read in its onCompleted.
     */
    private BaseModel codemodel;
    private String code = "";
    private String password = "";
    /**
     * Written by onNext of the reset request and read in its onCompleted.
     */
    private BaseModel usermodel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpwd);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle.setText("忘记密码");
        compositeSubscription = new CompositeSubscription();
        // The timer is created here, before initListener attaches its listener, so the two calls
        // must keep this order.
        timeCount = new TimeCount(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL);
    }

    private void initListener() {
        timeCount.setCountDownListener(new TimeCount.CountDownListener() {
            @Override
            public void onCountDown(long millisUntilFinished) {
                tvGetCode.setClickable(false);
                // Integer division gives whole seconds, so 59500 ms shows as 59s.
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");
            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.bt_register, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                phone = etPhone.getText().toString();
                // The number is checked with UiUtils.checkCellphone before any request is sent.
                if (!UiUtils.checkCellphone(phone)) {
                    Toast.makeText(mcontext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    getCode();
                }
                break;
            case R.id.bt_register:
                String pw = etPw.getText().toString();
                String pw2 = etPw2.getText().toString();
                code = etCode.getText().toString();
                // Submit checks run in order: an 11-character phone, a 6-character code, then
                // matching password fields; the first failing check shows its toast and stops.
                if (phone.length() != 11) {
                    Toast.makeText(mcontext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                } else {
                    if (code.length() != 6) {
                        Toast.makeText(mcontext, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        if (pw.equals(pw2)) {
                            password = pw;
                            editPwd();
                        } else {
                            Toast.makeText(mcontext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void getCode() {
        UiUtils.startnet(mcontext);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("sign", MD5Utils.getSign("v1.base", "identify"));
        parms.put("type", "2");
        parms.put("phone", phone);
        parms.put("time", Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance()
                .getCode(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        // The countdown starts only when the server reports status 1, so after a
                        // failed send the button stays usable.
                        if (codemodel.getStatus() == 1) {

                            Toast.makeText(mcontext, "验证码已发送 ", Toast.LENGTH_SHORT).show();
                            timeCount.start();

                        } else {
                            Toast.makeText(mcontext, "发送失败--" + codemodel.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Toast.makeText(mcontext, "发送失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only the last emitted model is kept for onCompleted to inspect.
                        codemodel = model;
                    }
                }));
    }

    private void editPwd() {
        UiUtils.startnet(mcontext);
        HashMap<String, String> parms = new HashMap<>();
        parms.put("phone", phone);
        parms.put("password", password);
        parms.put("code", code);
        parms.put("sign", MD5Utils.getSign("v1.base", "password"));
        parms.put("time", Constants.TIME);
        parms.put("type", "1");
        compositeSubscription.add(RetrofitManage.getInstance()
                .forgetPwd(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        // On status 1, finishActivity closes any LoginActivity already open so the
                        // one started here takes its place; the phone and password are stored
                        // under the keys "phone" and "password".
                        if (usermodel.getStatus() == 1) {
                            MyApplication.finishActivity(LoginActivity.class);
                            Intent intent = new Intent(mcontext, LoginActivity.class);
                            SPHelper.getInstance().put("phone", phone);
                            SPHelper.getInstance().put("password", password);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(mcontext, "修改密码失败--" + usermodel.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Toast.makeText(mcontext, "修改密码失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        // Only the last emitted model is kept for onCompleted to inspect.
                        usermodel = model;
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown so its callbacks no longer touch the code button after
        // the activity is gone.
        timeCount.cancel();
        super.onDestroy();
    }
}
