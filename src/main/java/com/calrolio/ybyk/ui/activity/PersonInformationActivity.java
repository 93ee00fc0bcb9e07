/*
 * Opens a screen with nothing beyond what BaseActivity's onCreate sets up: no layout and no
 * behaviour of its own.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calrolio.ybyk.base.BaseActivity;

public class PersonInformationActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
