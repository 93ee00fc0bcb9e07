package com.calrolio.ybyk.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * A screen for logged-in users only.
 */
public class NeedLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
