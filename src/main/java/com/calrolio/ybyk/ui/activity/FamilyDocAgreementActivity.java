/*
 * Shows a family-doctor agreement as an image, taken either from an image URL in the launching
 * intent's "pic" extra or, when that extra is empty, from the URL the server returns for the "id"
 * extra. Both paths end in loadPic, which stores the URL in the pic field and loads it into the
 * ImageView. Tapping the image opens ImagePagerActivity with that single URL for full-screen
 * viewing.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.entity.FamilyDocAgreementModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.hss01248.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FamilyDocAgreementActivity extends BaseActivity {

    private static final String TAG = FamilyDocAgreementActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_family_doc_agreement)
    ImageView ivFamilyDocAgreement;

    /**
     * Application id sent as the "id" request parameter; it is only read when no image URL was
     * passed in.
     */
    private String applyId;
    /**
     * Created only on the network path in onCreate, so generateFamilyDocAgreement must not run
     * before that assignment.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Last URL handed to loadPic and read by the image click handler; it stays null until a load
     * has started.
     */
    private String pic;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_familydocagreement);

        initView();
        Intent intent = getIntent();
        // This local pic shadows the field of the same name; the field is only set inside loadPic.
        String pic = intent.getStringExtra("pic");
        // TextUtils.isEmpty is true for both a missing extra (null) and an empty string, so either
        // case falls back to the server request.
        if (TextUtils.isEmpty(pic)) {
            applyId = getIntent().getStringExtra("id");
            compositeSubscription = new CompositeSubscription();
            initData();
        } else {
            loadPic(pic);
        }

    }

    private void loadPic(String pic) {
        this.pic = pic;
        // Loads the URL at a fixed 280 by 400 size into the agreement ImageView.
        ImageLoader.with(mcontext).widthHeight(280, 400).url(pic).into(ivFamilyDocAgreement);
    }

    private void initData() {
        generateFamilyDocAgreement();
    }

    private void generateFamilyDocAgreement() {
        HashMap<String, String> parms = new HashMap<>();
        // The request is signed with MD5Utils over the module and action names and stamped with
        // Constants.TIME.
        parms.put("sign", MD5Utils.getSign("v1.base", "protocol"));
        parms.put("id", applyId);
        parms.put("time", Constants.TIME);
        // Work runs on the io scheduler and callbacks on the main thread, so onNext can touch
        // views directly; the subscription is held in compositeSubscription.
        compositeSubscription.add(RetrofitManage.getInstance()
                .generateFamilyDocAgreement(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FamilyDocAgreementModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: 生成协议");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, so the image stays empty and pic stays null.
                        Log.i(TAG, "onError: ");

                    }

                    @Override
                    public void onNext(FamilyDocAgreementModel model) {
                        Log.i(TAG, "onNext: ");
                        // Status 1 means success and getData holds the image URL; any other status
                        // shows the server message as a toast.
                        if (model.getStatus() == 1) {
                            loadPic(model.getData());

                        } else {
                            showToast(model.getMessage());
                        }

                    }
                }));
    }


    private void initView() {
        tvTitle.setText("查看协议");
    }

    @OnClick({R.id.iv_family_doc_agreement, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_family_doc_agreement:
                // The tapped view's measured size is passed as the pager's image size; the list
                // holds only the current URL, opened at index 0.
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(),
                        view.getMeasuredHeight());
                List<String> list = new ArrayList<>();
                list.add(pic);
                ImagePagerActivity.startImagePagerActivity(mcontext, list, 0, imageSize);
                break;
            default:
                break;
        }
    }


}
