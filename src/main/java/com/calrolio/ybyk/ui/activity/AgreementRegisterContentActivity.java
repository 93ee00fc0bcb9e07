/*
 * Shows an agreement screen. onCreate inflates the layout and reads the integer extra "type", then
 * initView fills the title and text only when that value is 1, so any other value keeps the
 * layout's own text. The back button closes the screen.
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
 * 注册协议
 */
public class AgreementRegisterContentActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textView5)
    TextView contentView;
    int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreemen_register_content);
        // Must be read before initView, which branches on it; a missing extra gives 0.
        type = getIntent().getIntExtra("type", 0);
        initView();

    }




    private void initView() {
        if (type==1){
            tvTitle.setText("用户服务协议及隐私政策");
            contentView.setText(getString(R.string.agreement_register_content));
        }


    }



    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }



}
