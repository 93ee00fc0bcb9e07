/*
 * Signs the user in by phone and password. onCreate fills the fields from the intent extras when
 * given, otherwise from the values saved by the last successful login. The login button validates
 * them, and login posts them on an IO thread. On success the token, user id, login flag and
 * credentials are saved and the screen closes; the subscription is dropped in onDestroy.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.entity.UserModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.SPHelper;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Log in with phone and password. The phone and password come filled from the intent (after
 * registering) or from the last ones kept.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Holds the login request so onDestroy can cancel it; created in onCreate before any click can
     * use it.
     */
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("登录");
        String phone = getIntent().getStringExtra("phone");
        String password = getIntent().getStringExtra("password");
        // An extra wins over the saved value; e.g. a phone passed in after registering replaces
        // the one from the last login.
        etPhone.setText(phone != null ? phone : (String) SPHelper.getInstance().get("phone", ""));
        etPassword.setText(password != null ? password : (String) SPHelper.getInstance().get("password", ""));
    }

    @OnClick({R.id.iv_back, R.id.bt_login, R.id.tv_register, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_login:
                String phone = etPhone.getText().toString();
                String password = etPassword.getText().toString();
                // The phone is checked first, so with both fields wrong only the phone toast
                // shows; login runs only when both pass.
                if (!UiUtils.checkCellphone(phone)) {
                    ToastUtils.showShortToast(mcontext, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShortToast(mcontext, "请输入密码");
                } else {
                    login(phone, password);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(mcontext, RegisterActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(mcontext, ForgetPwdActivity.class));
                break;
        }
    }

    private void login(final String phone, final String password) {
        // startnet shows the busy state; each ending, onCompleted or onError, calls endnet to
        // clear it.
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.base", "login"));
        map.put("phone", phone);
        map.put("password", password);
        map.put("time", Constants.TIME);
        // The request runs on an IO thread and its callbacks on the main thread, where toasts and
        // finish may be called.
        compositeSubscription.add(RetrofitManage.getInstance().userLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        ToastUtils.showShortToast(mcontext, "登录失败,请检查网络");
                    }

                    @Override
                    public void onNext(UserModel userModel) {
                        // Status 1 means the server accepted the login; any other status shows the
                        // server's message and keeps the screen open for another try.
                        if (userModel.getStatus() == 1) {
                            SPHelper.getInstance().put("token", userModel.getData().getToken());
                            SPHelper.getInstance().put("user_id", userModel.getData().getId());
                            SPHelper.getInstance().put("login", true);
                            SPHelper.getInstance().put("phone", phone);
                            // The phone and password kept here are the ones onCreate reads back
                            // next time.
                            SPHelper.getInstance().put("password", password);
                            finish();
                        } else {
                            ToastUtils.showShortToast(mcontext, userModel.getMessage());
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops a late reply from calling toasts or finish on a
        // destroyed screen.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
