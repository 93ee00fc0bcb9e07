/*
 * Collects a family-doctor signing application for one clinic and sends it to the server. The
 * clinic arrives as a JSON extra. The chosen family member, an attachment photo and a drawn
 * signature come back through onActivityResult. Photos and the signature are compressed with Luban
 * and uploaded, and the returned URLs are kept in fujianpics and signPic. The date picker fills
 * enddata, checkParameter then checks the form in a fixed order, and submitApply posts it and
 * closes the screen on success. All network work is added to one CompositeSubscription created in
 * onCreate.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.ClinicInfo;
import com.calrolio.ybyk.entity.FilePutModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.DensityUtil;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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

/**
 * @Description: 申请签约
 */
public class ApplySignActivity extends NeedLoginActivity implements OnDateSetListener {

    private static final String TAG = "ApplySignActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_clinic_name)
    TextView tvClinicName;
    @BindView(R.id.tv_clin_phone)
    TextView tvClinPhone;
    @BindView(R.id.tv_clinic_address)
    TextView tvClinicAddress;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.et_user_phone)
    EditText etUserPhone;
    @BindView(R.id.et_user_idcard)
    EditText etUserIdcard;
    @BindView(R.id.et_user_address)
    EditText etUserAddress;
    @BindView(R.id.et_relationship)
    EditText etRelationship;
    @BindView(R.id.et_patient_name)
    EditText etPatientName;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.et_patient_phone)
    EditText etPatientPhone;
    @BindView(R.id.et_patient_idcard)
    EditText etPatientIdcard;
    @BindView(R.id.et_patient_address)
    EditText etPatientAddress;
    @BindView(R.id.et_illness_content)
    EditText etIllnessContent;
    @BindView(R.id.mprv_sign)
    MultiPickResultView mprvSign;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.iv_sign_pic)
    ImageView ivSignPic;

    /**
     * Flipped by changeStatus and tested in checkParameter for the agreement step.
     */
    private boolean isRead = false;
    private ClinicInfo clinicInfo;
    /**
     * Sent as clinic_id; it comes from the intent extra of the same name.
     */
    private String clinicId;
    private CompositeSubscription compositeSubscription;
    /**
     * Must be set before compressionPicture() runs, which hands its value on to the upload's
     * onNext to decide whether the URL goes to fujianpics or signPic.
     */
    private int picState = 0;  // 0 附件图片   1 签字
    /**
     * URL of the uploaded attachment, sent as enclosure. It stays empty when no photo is uploaded,
     * and checkParameter does not require it.
     */
    private String fujianpics = "";
    /**
     * Expiry as whole seconds in text, set only by onDateSet and sent as dztime. It is null until
     * a date is picked, and TextUtils.isEmpty treats that null as empty in checkParameter.
     */
    private String enddata;
    private String endDate = "";
    /**
     * URL of the uploaded signature, sent as confirm. It stays null until an upload with state 1
     * returns status 1.
     */
    private String signPic;
    private String filePath;
    private String signPicUrl = "";

    /**
     * Built once in initView with this activity as the callback, so a picked date arrives in
     * onDateSet.
     */
    private TimePickerDialog timepicker; //时间选择器
    /**
     * Display format for the picked date; only getDateToString uses it.
     */
    String pattern = "yyyy-MM-dd";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applysign);
        filePath = getFilesDir().getAbsolutePath() + File.separator + "signature.jpg";

        // 获取传递过来的值
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("clinicInfo");
        clinicId = intent.getStringExtra("clinicId");
        // Gson returns null for a null string, and initView calls clinicInfo.getData() right away,
        // so callers must pass the clinic JSON.
        clinicInfo = new Gson().fromJson(stringExtra, ClinicInfo.class);
        // Created before initView, so every later upload or submit has a place to register its
        // subscription.
        compositeSubscription = new CompositeSubscription();

        initView();
    }


    /**
     * @Fun :对CheckBox选中状态改变
     */
    private void changeStatus() {

        // The image is chosen from the value before the flip, and only then is isRead inverted.
        if (isRead) {
            ivStatus.setImageResource(R.drawable.selected);
        } else {
            ivStatus.setImageResource(R.drawable.no_selected);
        }

        isRead = !isRead;
    }


    /**
     * @Fun :初始化视图
     */
    private void initView() {
        tvTitle.setText("签约申请");

        // 设置图片选择控件数量
        mprvSign.init(this, 1, null, 3, 11);

        // 设置签约诊所信息
        tvClinicAddress.setText(clinicInfo.getData().getAddress());
        tvClinicName.setText(clinicInfo.getData().getName());
        tvClinPhone.setText(clinicInfo.getData().getTel());

        // Sizes the signature preview to the full screen width at a 16:7 ratio. For example, 1080
        // px wide gives 1080*7/16 = 472 px high, because integer division drops the half.
        ViewGroup.LayoutParams layoutParams = ivSignPic.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(mcontext);
        layoutParams.height = DensityUtil.getScreenWidth(mcontext) * 7 / 16;
        ivSignPic.setLayoutParams(layoutParams);

        timepicker = new TimePickerDialog.Builder()
                .setTitleStringId("请选择到期时间")
                .setType(Type.YEAR_MONTH_DAY)
                .setThemeColor(getResources().getColor(R.color.blue))
                .setCallBack(this)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results that carry an Intent are handled. resultCode is not checked, so each case
        // depends only on data being present.
        if (data != null) {
            switch (requestCode) {
                case 11: // 选取图片
                    // The picker widget updates its own photo list first, so getPhotos returns the
                    // new selection, which is then compressed and uploaded as an attachment.
                    mprvSign.onActivityResult(requestCode, resultCode, data);
                    ArrayList<String> photos = mprvSign.getPhotos();
                    Log.i(TAG, "onActivityResult: photos == " + photos);
                    // 图片压缩
                    picState = 0;
                    compressionPicture(photos);
                    break;
                case 100: //选择家庭成员
                    // Copies the returned family member into the patient inputs; these extra keys
                    // must match the ones the member screen puts in its result.
                    String relationship = data.getStringExtra("Relation");
                    String name = data.getStringExtra("Name");
                    String phone = data.getStringExtra("Phone");
                    String address = data.getStringExtra("Address");
                    String idcard = data.getStringExtra("idcard");
                    etPatientAddress.setText(address);
                    etPatientPhone.setText(phone);
                    etPatientName.setText(name);
                    etRelationship.setText(relationship);
                    etPatientIdcard.setText(idcard);
                    break;
                case 22: // 创建电子签字
                    ArrayList<String> list = new ArrayList<>();
                    list.add(Constants.signaturePath + Constants.fileName);
                    // The signature screen's image is read from the path in Constants. Decoding it
                    // gives the preview; a null bitmap leaves the old preview, but the file is
                    // still queued for upload.
                    Bitmap bitmap = BitmapFactory.decodeFile(Constants.signaturePath + Constants.fileName);

                    if (bitmap != null) {
                        ivSignPic.setImageBitmap(bitmap);
                    }

                    Log.i(TAG, "onActivityResult: 签字 == " + list);
                    // 图片压缩
                    picState = 1;
                    compressionPicture(list);

                    break;
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_agreement, R.id.bt_submit_apply, R.id.iv_status, R.id.tv_end_date, R.id.rl_choose_family_member, R.id.iv_sign_pic})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:  // 返回
                finish();
                break;
            case R.id.tv_agreement:  // 查看协议
                startActivity(new Intent(mcontext, AgreementContentActivity.class));
                break;
            case R.id.bt_submit_apply:  // 提交申请
                // submitApply runs only when every check in checkParameter passes.
                if (checkParameter())
                    submitApply();
                break;
            case R.id.iv_status:

                changeStatus();
                break;
            case R.id.tv_end_date:
                showTimePicker();
                break;
            case R.id.rl_choose_family_member:  // 选择家庭成员
                Intent i = new Intent(mcontext, FamilyMenberActivity.class);
                // Started for result with code 100, so the chosen member's fields land in
                // onActivityResult.
                i.putExtra("finish", true);
                startActivityForResult(i, 100);
                break;
            case R.id.iv_sign_pic:
                Intent intent = new Intent(mcontext, CreateSignPicActivity.class);
                // Request code 22 makes onActivityResult load the new signature file and upload
                // it.
                startActivityForResult(intent, 22);
                break;
        }
    }


    private void showTimePicker()
    {
        timepicker.show(getSupportFragmentManager(), "year_month_day");
    }



    /**
     * Luban calls onSuccess once per compressed file, and each result is added to filelists. Only
     * when the count equals the number of input paths are all files turned into multipart parts
     * and uploaded in one request. A failed file is only logged, so the count never reaches the
     * input size and that batch is never uploaded.
     */
    private void compressionPicture(final ArrayList<String> picurls) {
        final List<File> filelists = new ArrayList<>();
        // Kept for this batch, as a later pick may change picState before its upload returns.
        final int state = picState;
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
                        if (filelists.size() == picurls.size()) {
                            List<MultipartBody.Part> multipartBodyParts = filesToMultipartBodyParts(filelists);
                            getPicUrl(multipartBodyParts, state);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i(TAG, "onError: 图片压缩失败");
                    }
                }).launch();
    }

    /**
     * @param list
     * @Fun :图片上传
     */
    private void getPicUrl(List<MultipartBody.Part> list, final int state) {
        // Shows the network indicator, which onCompleted or onError hides again. The request runs
        // on the io scheduler and its result is handled on the main thread.
        UiUtils.startnet(mcontext);
        compositeSubscription.add(
                RetrofitManage.getInstance()
                        .putFile(list)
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
                            }

                            @Override
                            public void onNext(FilePutModel filePutModel) {
                                Log.i(TAG, "onNext: 图片上传中");
                                int status = filePutModel.getStatus();
                                // Status 1 means the server accepted the files. The batch's fixed
                                // state then picks the field: 0 stores the attachment URL and any
                                // other value stores the signature URL. Otherwise the server
                                // message is shown and neither field changes.
                                if (status==1){
                                    if (state==0){
                                        fujianpics = filePutModel.getData();
                                    }else {
                                        signPic = filePutModel.getData();
                                    }

                                    Log.i(TAG, "onNext: 图片地址"+fujianpics);
                                }else {
                                    ToastUtils.showShortToast(mcontext,filePutModel.getMessage());
                                }
                            }
                        })
        );
    }

    /**
     * @param files
     * @Fun :上传文件
     * @Return java.util.List<okhttp3.MultipartBody.Part>
     */
    public List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            // Each compressed file becomes one files[] part named after the file, so a batch of n
            // files yields n parts plus the sign and time fields.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files[]", file.getName(), requestBody);
            parts.add(part);
        }
        // The sign and time form fields go after the files. sign comes from MD5Utils for the
        // fileput action, and time is the same Constants.TIME that is sent with the application.
        parts.add(MultipartBody.Part.createFormData("sign", MD5Utils.getSign("v1.base", "fileput")));
        parts.add(MultipartBody.Part.createFormData("time", Constants.TIME));
        return parts;
    }


    /**
     * @Fun :获取输入框中内容
     */
    private String getEditContent(EditText editText) {
        return editText.getText().toString();
    }


    /**
     * @Fun :提交申请
     */
    private void submitApply() {

        // Keys are the server's field names. Values come straight from the inputs, except dztime,
        // enclosure and confirm, which come from the date picker and the upload fields.
        HashMap<String, String> queryMap = new HashMap<>();
        // The sign value is derived for the family_doctor action, in the same way uploads sign
        // fileput.
        queryMap.put("sign", MD5Utils.getSign("v1.userauth", "family_doctor"));
        queryMap.put("access_user_token", MyApplication.getUserToken());
        queryMap.put("clinic_id", clinicId);
        queryMap.put("username", getEditContent(etUsername));
        queryMap.put("phone", getEditContent(etUserPhone));
        queryMap.put("idcard", getEditContent(etUserIdcard));
        queryMap.put("address", getEditContent(etUserAddress));
        queryMap.put("family_atten", getEditContent(etRelationship));
        queryMap.put("family_name", getEditContent(etPatientName));
        queryMap.put("family_phone", getEditContent(etPatientPhone));
        queryMap.put("family_address", getEditContent(etPatientAddress));
        queryMap.put("family_idcard", getEditContent(etPatientIdcard));
        queryMap.put("family_content", getEditContent(etIllnessContent));
        queryMap.put("dztime", enddata);
        queryMap.put("enclosure", fujianpics);
        queryMap.put("confirm", signPic);
        queryMap.put("time", Constants.TIME);

        compositeSubscription.add(
                RetrofitManage.getInstance()
                        .applyFamilyDoc(queryMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseModel>() {
                            @Override
                            public void onCompleted() {
                                Log.i(TAG, "onCompleted: ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A transport failure only shows a toast, and the form stays
                                // filled for another try.
                                showToast("提交申请失败,请检查网络");
                                Log.i(TAG, "onError: ");
                            }

                            @Override
                            public void onNext(BaseModel baseModel) {
                                Log.i(TAG, "onNext: ");
                                // Status 1 is success: the user is told to wait for the clinic and
                                // the screen closes. Any other status shows the server message and
                                // keeps the form open.
                                if (baseModel.getStatus() == 1) {
                                    showToast("您的申请已提交,请等待诊所同意");
                                    finish();
                                } else {
                                    showToast(baseModel.getMessage());
                                }
                            }
                        })
        );
    }


    /**
     * @Fun :检测输入是否合法
     */
    private boolean checkParameter() {

        // Reads every input up front. The checks below run in a fixed order, and the first failing
        // one shows its own toast and returns false, so only one problem is reported per tap.
        String username = etUsername.getText().toString();
        String userPhone = etUserPhone.getText().toString();
        String userIdcard = etUserIdcard.getText().toString();
        String userAddress = etUserAddress.getText().toString();
        String relationship = etRelationship.getText().toString();
        String patientName = etPatientName.getText().toString();
        String patientPhone = etPatientPhone.getText().toString();
        String patientIdcard = etPatientIdcard.getText().toString();
        String patientAddress = etPatientAddress.getText().toString();
        String illnessContent = etIllnessContent.getText().toString();

        if (TextUtils.isEmpty(username)) {
            showToast("签约人姓名不能为空");
            return false;
        }
        // Phone and ID numbers go through the UiUtils format checks rather than a plain empty
        // test.
        if (!UiUtils.checkCellphone(userPhone)) {
            showToast("请输入正确的签约人手机号");
            return false;
        }
        if (!UiUtils.checkIdCard(userIdcard)) {
            showToast("请输入正确的签约人身份证号");
            return false;
        }
        if (TextUtils.isEmpty(userAddress)) {
            showToast("签约人地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(relationship)) {
            showToast("请输入患者与签约人关系");
            return false;
        }
        if (TextUtils.isEmpty(patientName)) {
            showToast("请输入患者姓名");
            return false;
        }
        if (isRead) {
            showToast("请同意 <<家庭医护合约>>");
            return false;
        }
        if (!UiUtils.checkCellphone(patientPhone)) {
            showToast("请输入正确的患者手机号");
            return false;
        }
        if (!UiUtils.checkIdCard(patientIdcard)) {
            showToast("请输入正确的患者身份证号");
            return false;
        }
        if (TextUtils.isEmpty(patientAddress)) {
            showToast("请输入患者居住地址");
            return false;
        }
        // enddata and signPic are not typed by the user: only the date picker and a successful
        // signature upload fill them.
        if (TextUtils.isEmpty(enddata)) {
            showToast("请选择协议到期时间");
            return false;
        }
        if (TextUtils.isEmpty(illnessContent)) {
            showToast("病情详情不能为空");
            return false;
        }
        if (TextUtils.isEmpty(signPic)) {
            showToast("请签名");
            return false;
        }

        // fujianpics is not checked here, so an application can be sent with an empty enclosure.
        return true;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Log.i(TAG, "onDateSet: --"+millseconds);
        tvEndDate.setText(getDateToString(millseconds));
         // Keeps the first 10 digits of the millisecond count, which for a 13-digit value are the
         // whole seconds; for example 1234567890123 becomes "1234567890".
         enddata = (millseconds+"").substring(0,10);

    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        // A new SimpleDateFormat is made on each call and uses the device's default time zone and
        // locale.
        SimpleDateFormat sf = new SimpleDateFormat(pattern);
        return sf.format(d);

    }



}
