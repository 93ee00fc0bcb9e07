/*
 * Base activity that holds itself as mcontext, binds ButterKnife views once a layout id is set,
 * shows short toasts, and unbinds on destroy.
 */
package com.calrolio.ybyk.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public class BaseActivity extends AppCompatActivity {
    protected Activity mcontext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Must follow super.setContentView so the views exist; only this int overload binds.
        unbinder = ButterKnife.bind(this);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Null if no layout id was ever set.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
