/*
 * Account settings screen that sets its title and shows the saved phone number as the account.
 * Taps on the back icon close the screen, and the password-reset and phone-binding rows each open
 * their own activity.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.utils.SPHelper;

import rx.subscriptions.CompositeSubscription;

public class AccountSettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_reset_pwd)
    RelativeLayout rlResetPwd;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.rl_phone_bind)
    RelativeLayout rlPhoneBind;

    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountsetting);
        compositeSubscription = new CompositeSubscription();
        // Runs after setContentView, since initView writes into the title and account views of
        // that layout.
        initView();

    }

    private void initView() {
        // The account line reads the "phone" preference, passes 未登录 as the default, and shows the
        // result through toString().
        tvTitle.setText("帐号设置");

        // 获取手机号码
        tvAccount.setText(SPHelper.getInstance().get("phone", "未登录").toString());

    }

    @OnClick({R.id.iv_back, R.id.rl_phone_bind, R.id.rl_reset_pwd})
    public void onClick(View view) {
        // Started activities are pushed on top, so leaving the reset or binding screen lands back
        // here.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_reset_pwd:
                startActivity(new Intent(mcontext,ResetPwdActivity.class));
                break;
            case R.id.rl_phone_bind:
                startActivity(new Intent(mcontext,BindPhoneActivity.class));
                break;
        }
    }

}
