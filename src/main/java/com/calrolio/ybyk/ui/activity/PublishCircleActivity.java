/*
 * Composes and posts a circle entry made of text and any photos picked in the picker view. Sending
 * needs non-empty text. With photos, the flow compresses them with Luban, uploads them as
 * multipart, takes the returned address as album and then posts; without photos it posts at once
 * with an empty album. The send view stays unclickable for the whole chain. It is re-enabled on
 * the compression, upload and post failure paths and when the post request ends, while a
 * successful post closes the screen.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.FilePutModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.widget.MultiPickResultView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PublishCircleActivity extends BaseActivity {

    private static final String TAG = PublishCircleActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_send_circle)
    TextView tvSendCircle;
    @BindView(R.id.et_circle_content)
    EditText etCircleContent;
    @BindView(R.id.rv_circle_pic)
    MultiPickResultView rvCirclePic;
    private CompositeSubscription compositeSubscription;
    /**
     * Sent as album. It stays empty when no photo is picked, and in the photo path it is set from
     * the upload before publishCircle runs.
     */
    private String circleUrl = "";
    /**
     * Captured in onClick before the chain starts, so text typed while compressing or uploading is
     * not posted.
     */
    private String content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publishcircle);
        initView();
    }

    private void initView() {
        compositeSubscription = new CompositeSubscription();
        rvCirclePic.init(this, 1, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the picker view, which keeps the chosen photos that onClick
        // reads through getPhotos.
        rvCirclePic.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts content and circleUrl with the user token, and only this request shows the startnet
     * indicator. Status 1 toasts and closes the screen; any other status shows the server message,
     * and onCompleted then makes sending possible again.
     */
    private void publishCircle() {
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "bbs_infoadd"));
        map.put("time", Constants.TIME);
        map.put("album", circleUrl);
        map.put("content", content);
        map.put("access_user_token", MyApplication.getUserToken());

        compositeSubscription.add(RetrofitManage.getInstance().publishCircle(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 发布圈子");
                        tvSendCircle.setClickable(true);

                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 发布圈子");
                        tvSendCircle.setClickable(true);
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        Log.i(TAG, "onNext: 发布圈子");
                        if (baseModel.getStatus() == 1) {
                            ToastUtils.showShortToast(mcontext,"发布成功");
                            finish();
                        } else {
                            ToastUtils.showShortToast(mcontext, baseModel.getMessage());
                        }
                    }
                }));
    }

    /**
     * Luban compresses each path and leaves files under its ignoreBy size of 100 as they are. Each
     * result is reported through onSuccess into the final filelists, which the anonymous listener
     * appends to.
     */
    private void compressionPicture(final ArrayList<String> picurls) {
        final List<File> filelists = new ArrayList<>();
        Luban.with(this)
                .load(picurls)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.i(TAG, "onStart: 压缩开始");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i(TAG, "onSuccess: 压缩成功");
                        filelists.add(file);
                        // Upload once every selected picture has been compressed
                        if (filelists.size() == picurls.size()) {
                            List<MultipartBody.Part> list = filesToMultipartBodyParts(filelists);
                            getPicUrl(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: 图片压缩失败");
                        // After one failed picture filelists can never reach picurls.size(), so
                        // the upload never starts and the user has to tap send again.
                        ToastUtils.showShortToast(mcontext, "图片压缩失败");
                        tvSendCircle.setClickable(true);
                    }
                }).launch();
    }

    /**
     * One files[] part per compressed file, plus sign and time fields, so two photos give four
     * parts.
     */
    public List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files[]", file.getName(), requestBody);
            parts.add(part);
        }
        parts.add(MultipartBody.Part.createFormData("sign", MD5Utils.getSign("v1.base", "fileput")));
        parts.add(MultipartBody.Part.createFormData("time", Constants.TIME));
        return parts;
    }

    /**
     * Posts the parts. On status 1 the returned data becomes circleUrl and publishCircle is called
     * from inside onNext, so the post always follows a successful upload.
     */
    private void getPicUrl(List<MultipartBody.Part> list) {
        compositeSubscription.add(RetrofitManage.getInstance().putFile(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FilePutModel>() {
                    @Override
                    public void onCompleted() {
                        // Leaves the send view disabled: either publishCircle has taken over the
                        // chain, or the status was not 1 and onNext already re-enabled it.
                        Log.i(TAG, "onCompleted: 图片上传完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError:图片上传失败 ");
                        ToastUtils.showShortToast(mcontext, "图片上传失败,请检查网络");
                        tvSendCircle.setClickable(true);
                    }

                    @Override
                    public void onNext(FilePutModel filePutModel) {
                        Log.i(TAG, "onNext: 图片上传中");
                        if (filePutModel.getStatus() == 1) {
                            circleUrl = filePutModel.getData();
                            Log.i(TAG, "onNext: 图片地址" + circleUrl);
                            publishCircle();
                        } else {
                            ToastUtils.showShortToast(mcontext, filePutModel.getMessage());
                            tvSendCircle.setClickable(true);
                        }
                    }
                }));
    }


    @OnClick({R.id.tv_send_circle, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_circle:
                // getPhotos returns the paths the picker view holds; an empty list means the text
                // is sent alone.
                final ArrayList<String> photos = rvCirclePic.getPhotos();
                Log.i("photolist", photos.toString());
                content = etCircleContent.getText().toString();
                // isEmpty rejects only empty text, so text made only of spaces still passes.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortToast(mcontext, "圈子内容不能为空");
                } else {
                    // Disabled so a second tap cannot start another compress, upload and post
                    // chain. publishCircle's callbacks, or a failed compress or upload, turn it
                    // back on.
                    tvSendCircle.setClickable(false);
                    if (photos.size() > 0) {
                        compressionPicture(photos);
                    } else {
                        publishCircle();
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
