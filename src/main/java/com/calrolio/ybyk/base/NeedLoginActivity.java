package com.calrolio.ybyk.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calrolio.ybyk.ui.activity.LoginActivity;

/**
 * A screen for logged-in users only: a user who is not logged in is sent to log in instead.
 */
public class NeedLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyApplication.isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
