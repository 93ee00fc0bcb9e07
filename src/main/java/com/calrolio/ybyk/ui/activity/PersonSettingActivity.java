/*
 * Lets the user view and edit their profile. On creation it loads the current name, nickname,
 * avatar and gender from the server, and the submit button posts the edited values back, closing
 * the screen on success. Tapping the avatar row opens a photo picker. The chosen image is shown at
 * once, compressed with Luban and uploaded as multipart, and the returned address replaces
 * headpicurl, which submit sends as the picture. The gender radio group writes GENDER, and all
 * three requests are added to one CompositeSubscription, run on the io scheduler and are handled
 * on the main thread between startnet and endnet.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.FilePutModel;
import com.calrolio.ybyk.entity.UserInfoModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.hss01248.image.ImageLoader;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PersonSettingActivity extends BaseActivity {

    @BindView(R.id.civ_head)
    CircleImageView civ_head;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    private static final String TAG = PersonSettingActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.man)
    RadioButton man;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    @BindView(R.id.rl_gender)
    RelativeLayout rlGender;
    @BindView(R.id.rl_nick_name)
    RelativeLayout rlNickName;
    private CompositeSubscription compositeSubscription;
    /**
     * Gender code sent as sex: the man button sets 1 and the female button sets 0. It starts at 0,
     * so it reads as female until a check event changes it.
     */
    private int GENDER=0;
    /**
     * Avatar address sent as picture on submit. It stays empty until the profile load finds a
     * non-null picture or an upload returns a new address.
     */
    private String headpicurl="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personsetting);
        // Must run before getUserInfo, because getUserInfo adds its request to the subscription
        // that initView creates. In the reverse order that field would still be null.
        initView();
        getUserInfo();
    }

    private void initView() {
        tvTitle.setText("个人信息设置");
        compositeSubscription=new CompositeSubscription();

        // Also fires when getUserInfo calls check and the selection changes, so the loaded gender
        // reaches GENDER without any tap.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.man:
                        GENDER=1;
                        break;
                    case R.id.female:
                        GENDER=0;
                        break;
                }
            }
        });



    }


    /**
     * ButterKnife routes only the three listed views here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.rl_head, R.id.iv_back,R.id.bt_submit})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_head:
                getHeadUrl();
                break;
            case R.id.bt_submit:
                submitPersonSetting();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Fetches the profile and fills the name, nickname, avatar and gender, and keeps the avatar's
     * address for the submit. Any status other than 1 shows the server's message instead and
     * leaves the fields untouched.
     */
    private void getUserInfo(){
        UiUtils.startnet(mcontext);
        HashMap<String,String> map = new HashMap<>();
        // The signature is built from a service name and an action name. Each request in this
        // class passes its own action (read, useredit, fileput) together with the shared
        // Constants.TIME.
        map.put("sign", MD5Utils.getSign("v1.userauth", "read"));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
       compositeSubscription.add( RetrofitManage.getInstance().getUserInfo(map)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<UserInfoModel>() {
                              @Override
                              public void onCompleted() {
                                  UiUtils.endnet();
                              }

                              @Override
                              public void onError(Throwable e) {
                                  UiUtils.endnet();
                                  ToastUtils.showShortToast(mcontext,"请检查网络");
                                  Log.i(TAG, "onError: "+e.getMessage());
                              }

                              @Override
                              public void onNext(UserInfoModel userInfoModel) {
                                  if (userInfoModel.getStatus()==1){
                                      etName.setText(userInfoModel.getData().getRealname());
                                      etNickName.setText(userInfoModel.getData().getNickname());
                                      ImageLoader.with(mcontext).url(userInfoModel.getData().getPicture()).into(civ_head);
                                      if (userInfoModel.getData().getPicture() != null) {
                                          headpicurl = userInfoModel.getData().getPicture();
                                      }
                                      // sex is compared as the string "1", so any other value,
                                      // including null, checks female; calling equals on the
                                      // literal avoids a null pointer when sex is missing.
                                      rgGender.check("1".equals(userInfoModel.getData().getSex()) ? R.id.man : R.id.female);
                                  }else {
                                      ToastUtils.showShortToast(mcontext,userInfoModel.getMessage());
                                  }
                              }
                          }));
    }

    /**
     * Posts both text fields as they stand, plus the current headpicurl and GENDER; year, month
     * and day go as empty strings. headpicurl holds a new avatar only if that upload's onNext has
     * already run, otherwise the earlier address is sent. Status 1 toasts and closes the screen,
     * while other statuses show the server message and keep it open.
     */
    private void submitPersonSetting(){
        UiUtils.startnet(mcontext);
        HashMap<String,String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "useredit"));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("nickname",etNickName.getText().toString());
        map.put("realname",etName.getText().toString());
        map.put("picture",headpicurl);
        map.put("sex",GENDER+"");
        map.put("year","");
        map.put("month","");
        map.put("day","");
        compositeSubscription.add(RetrofitManage.getInstance().editUserInfo(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
           .subscribe(new Observer<BaseModel>() {
               @Override
               public void onCompleted() {
                   UiUtils.endnet();

               }

               @Override
               public void onError(Throwable e) {
                   UiUtils.endnet();
                   ToastUtils.showShortToast(mcontext,"修改失败 请检查网络");
               }

               @Override
               public void onNext(BaseModel baseModel) {
                   if (baseModel.getStatus()==1){
                       ToastUtils.showShortToast(mcontext,"修改成功");
                       finish();
                   }else {
                       ToastUtils.showShortToast(mcontext,baseModel.getMessage());
                   }
               }
           }));
    }

    /**
     * Opens the picker limited to one photo, with camera and GIFs allowed and preview off. The
     * pick comes back in onActivityResult under PhotoPicker.REQUEST_CODE.
     */
    private void getHeadUrl(){
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(false)
                .start(this,PhotoPicker.REQUEST_CODE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: results for other request codes and cancelled picks are ignored
        // here.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> arrayListExtra = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // The picked local file is shown right away at 40 by 40, before compression or
                // upload. If the upload fails, getPicUrl's onError loads headpicurl's image back
                // over it.
                ImageLoader.with(mcontext).file(arrayListExtra.get(0)).widthHeight(40,40).into(civ_head);
                compressionPicture(arrayListExtra);
            }
        }
    }
    /**
     * Luban compresses each path and leaves files under its ignoreBy size of 100 as they are. Each
     * result arrives through onSuccess, and filelists is final because the anonymous listener adds
     * to it.
     */
    private void compressionPicture(final ArrayList<String> picurls){
        final List<File> filelists=new ArrayList<>();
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
                        // The picker allows one photo, so the first success brings the count to 1
                        // and triggers the upload.
                        filelists.add(file);
                        // Upload once every selected picture has been compressed
                        if(filelists.size()==picurls.size()){
                            List<MultipartBody.Part> list = filesToMultipartBodyParts(filelists);
                            getPicUrl(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression only logs it: no upload starts, headpicurl keeps
                        // its previous value and the picked image stays on screen.
                        Log.i(TAG, "onError: 图片压缩失败");
                    }
                }).launch();
    }
    /**
     * Uploads the parts and, on status 1, stores the returned data string as headpicurl. The
     * server profile itself changes only when submit later sends that address.
     */
    private void getPicUrl(List<MultipartBody.Part> list){
        UiUtils.startnet(mcontext);
        compositeSubscription.add(RetrofitManage.getInstance().putFile(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FilePutModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: 图片上传完成");
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError:图片上传失败 ");
                        UiUtils.endnet();
                        // The avatar that would be sent is shown again.
                        ToastUtils.showShortToast(mcontext, "头像上传失败,请检查网络");
                        ImageLoader.with(mcontext).url(headpicurl).into(civ_head);
                    }

                    @Override
                    public void onNext(FilePutModel filePutModel) {
                        Log.i(TAG, "onNext: 图片上传中");
                        if (filePutModel.getStatus()==1){
                            // Only the address is stored, because the avatar view already shows
                            // the local file set in onActivityResult.
                            headpicurl=filePutModel.getData();
                            Log.i(TAG, "onNext: 图片地址"+headpicurl);
                        }else {
                            ToastUtils.showShortToast(mcontext,filePutModel.getMessage());
                        }
                    }
                }));
    }
    /**
     * Builds one files[] part per file, named after the file, then appends the sign and time
     * fields. For one compressed file the list holds three parts, and an empty list gives just the
     * two fields.
     */
    public List<MultipartBody.Part> filesToMultipartBodyParts( List<File> files) {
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
}
