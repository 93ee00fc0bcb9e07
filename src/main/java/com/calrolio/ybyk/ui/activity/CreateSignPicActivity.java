/*
 * Lets the user draw a signature on a pad sized from the screen width and save it as a timestamped
 * JPEG under Constants.signaturePath, then closes with result code 22. onCreate sets the layout
 * and sizes the pad, and every tap then goes through onClick. The new file name is written to the
 * static Constants.fileName before the save runs, so that field holds the name from the last save
 * attempt even when the save fails.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.ui.widget.GestureSignatureView;
import com.calrolio.ybyk.utils.DensityUtil;

import java.io.File;
import java.io.IOException;

public class CreateSignPicActivity extends BaseActivity {

    @BindView(R.id.gsv_createsign)
    GestureSignatureView gsvCreatesign;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_createsingpic);
        // initView touches views from the layout, so it runs only after setContentView.
        initView();
    }

    private void initView() {
        tvTitle.setText("签字");
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText("保存");
        // The pad fills the screen width, and its height is 7/16 of that width. The product is
        // taken before the integer division, so a 1080 px wide screen gives 7560 / 16 = 472 px.
        ViewGroup.LayoutParams layoutParams = gsvCreatesign.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(mcontext);
        layoutParams.height = DensityUtil.getScreenWidth(mcontext) * 7 / 16;
        gsvCreatesign.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.tv_subtitle, R.id.iv_back, R.id.btn_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                // Clear wipes the strokes and leaves the activity open. Back finishes without
                // setting any result.
                gsvCreatesign.clear();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_subtitle:
                try {
                    Constants.fileName = System.currentTimeMillis() + ".jpg";
                    // The folder chain is created on the first save, or whenever it has been
                    // deleted.
                    File file = new File(Constants.signaturePath);
                    if (!file.exists())
                        file.mkdirs();
                    // The path is plain string concatenation, so signaturePath must end with a
                    // separator or the file lands beside the folder.
                    String url = Constants.signaturePath + Constants.fileName;
                    gsvCreatesign.save(url);

                    Intent intent = new Intent();
                    // This is reached only when save returned without an IOException. The intent
                    // carries no data, so the caller learns of success from code 22 alone.
                    setResult(22, intent);
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the activity stays open, so the user can try again.
                    showToast("图片保存出错");
                }
                break;
        }
    }
}
