/*
 * Sets a fixed title and fills the text view from the agreement string resource; the back button
 * closes the screen.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;

/**
 * The family-doctor signing agreement.
 */
public class AgreementContentActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textView5)
    TextView contentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreemen_register_content);
        tvTitle.setText("家庭医生签约服务协议");
        // The wording lives in the agreement_content resource, so editing the text means changing
        // resources, not this class.
        contentView.setText(getString(R.string.agreement_content));
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
