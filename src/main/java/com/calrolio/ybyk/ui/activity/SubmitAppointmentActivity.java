/*
 * Collects a patient's appointment details for one doctor at one clinic and submits them to the
 * server. The doctor and clinic ids arrive as the intent extras "doc" and "clinic", and initView
 * sets up a date picker that stores the chosen moment plus a gender radio group. Tapping submit
 * runs checkParameter, and only when every field passes does submitAppointment send the form,
 * closing the screen if the server returns status 1. appointmentDate and GENDER carry the picker
 * and radio choices over to the submit call.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SubmitAppointmentActivity extends BaseActivity {
    private static final String TAG = "SubmitAppointmentActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.man)
    RadioButton man;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.et_age)
    EditText etAge;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_symptoms)
    EditText etSymptoms;
    @BindView(R.id.tv_appointment_date)
    TextView tvAppointmentDate;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.rl_date_picker)
    RelativeLayout rlDatePicker;
    @BindView(R.id.rl_time_picker)
    RelativeLayout rlTimePicker;
    /**
     * 1 when the man button is checked and 0 for female; it starts at 0, so a form sent with no
     * gender chosen carries 0.
     */
    private int GENDER = 0;
    private TimePickerDialog datePickerDialog;
    private String clinicId;
    private String docid;
    private CompositeSubscription compositeSubscription;
    /**
     * Millisecond timestamp as a string, set only by the date picker; it stays empty until a date
     * is chosen, and checkParameter rejects it while empty.
     */
    private String appointmentDate = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitappointment);
        Intent intent = getIntent();
        docid = intent.getStringExtra("doc");
        clinicId = intent.getStringExtra("clinic");
        compositeSubscription = new CompositeSubscription();
        initView();
    }

    private void initView() {
        tvTitle.setText("预约信息");
        // Built once and shown again each time the date row is tapped.
        datePickerDialog = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setThemeColor(getResources().getColor(R.color.blue))
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // The label shows only the day, while the full millisecond value is kept
                        // for the request.
                        tvAppointmentDate.setText(getDateToString(millseconds));
                        appointmentDate = millseconds + "";
                    }
                }).build();
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.man:
                        GENDER = 1;
                        break;
                    case R.id.female:
                        GENDER = 0;
                        break;
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.rl_date_picker, R.id.rl_time_picker, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_date_picker:
                showTimePicker();
                break;
            case R.id.rl_time_picker:
                break;
            // The request is sent only after checkParameter passes every check.
            case R.id.bt_submit:
                if (checkParameter()) {
                    submitAppointment();
                }
                break;
        }
    }

    /**
     * Sends the field texts as entered, the gender as "1" or "0" and the chosen date cut to ten
     * characters; the indicator started here is ended in both onCompleted and onError.
     */
    private void submitAppointment() {
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "subscribeadd"));
        map.put("time", Constants.TIME);
        map.put("clinic_id", clinicId);
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("user_to_id", docid);
        map.put("name", etName.getText().toString());
        map.put("tel", etPhone.getText().toString());
        map.put("sex", GENDER + "");
        map.put("age", etAge.getText().toString());
        map.put("content", etSymptoms.getText().toString());
        // The first ten digits of a 13-digit millisecond value are its whole seconds, so
        // "1234567890123" becomes "1234567890"; checkParameter has already made sure the string is
        // not empty.
        map.put("subscribe_time", appointmentDate.substring(0, 10));
        compositeSubscription.add(
                RetrofitManage.getInstance().submitAppointment2Doc(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseModel>() {
                            @Override
                            public void onCompleted() {
                                UiUtils.endnet();
                                Log.i(TAG, "onCompleted:预约 ");
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Only ends the indicator and logs, so the form stays open with
                                // its fields filled in.
                                UiUtils.endnet();
                                Log.i(TAG, "onError: 预约");
                            }

                            @Override
                            public void onNext(BaseModel baseModel) {
                                Log.i(TAG, "onNext: 预约");
                                // Status 1 shows a success toast and closes the screen; any other
                                // status keeps the form open and shows the server's own message.
                                if (baseModel.getStatus() == 1) {
                                    ToastUtils.showShortToast(mcontext, "预约成功");
                                    finish();
                                } else {
                                    ToastUtils.showShortToast(mcontext, baseModel.getMessage());
                                }
                            }
                        })
        );

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, each with its own toast:
     * name, phone present, age, phone format, symptoms, then date. Because the empty-phone check
     * comes before the format check, an empty phone gets the empty-field message rather than the
     * format one.
     */
    private boolean checkParameter() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "联系方式不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etAge.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "年龄不能为空");
            return false;
        }
        if (!UiUtils.checkCellphone(etPhone.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "请输入正确的手机号");
            return false;
        }
        if (TextUtils.isEmpty(etSymptoms.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "症状不能为空");
            return false;
        }
        if (TextUtils.isEmpty(appointmentDate)) {
            ToastUtils.showShortToast(mcontext, "请选择日期");
            return false;
        }
        return true;

    }

    private void showTimePicker() {

        datePickerDialog.show(getSupportFragmentManager(), "year_month_day");
    }

    /**
     * Formats with the device's default time zone, so the same millisecond value can show as a
     * different day on devices in other zones.
     */
    public String getDateToString(long milSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(milSeconds);
        return sdf.format(date);
    }
}
