/*
 * Collects a new contact (name, age, relation, phone, gender and ID card number) and uploads it.
 * checkParameter copies the text fields into member strings and validates them, and submitContact
 * builds a signed map from those members, the GENDER flag and the intent's "type" extra. The map
 * is posted through RetrofitManage.putUserContact. The outcome is decided in onNext, which closes
 * the screen on status 1 and otherwise shows the server's message.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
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
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewContactActivity extends BaseActivity {
    private static final String TAG = NewContactActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_age)
    EditText etContactAge;
    @BindView(R.id.et_contact_relation)
    EditText etContactRelation;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.et_contact_idcard)
    EditText etContactIdcard;
    @BindView(R.id.bt_submit_contact)
    Button btSubmitContact;

    // 1: man 男, 0: female 女
    private int GENDER = 0;
    private String contct_gender;
    /**
     * Written by checkParameter and read by submitContact, so validation must run before each
     * submit for the map to carry the current form values.
     */
    private String contact_name, contact_age, contact_relation, contact_phone;
    private String idcardstring;
    private CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);
        initView();
        // The gender listener is attached after the view setup, so GENDER keeps its initial value
        // until the user changes the radio selection.
        initListener();
    }

    private void initListener() {
        // Maps the checked radio button to GENDER, which is sent as the "sex" field; an ID
        // matching neither case leaves GENDER unchanged.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkId) {
                switch (checkId) {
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


    private void initView() {
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("添加联系人");
    }

    @OnClick({R.id.iv_back, R.id.bt_submit_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit_contact:
                // Submission happens only after checkParameter has refreshed the member strings
                // and every check has passed.
                if (checkParameter()) {
                    submitContact();
                }
                break;
        }
    }

    private void submitContact() {
        // UiUtils.endnet closes this loading state in both onCompleted and onError.
        UiUtils.startnet(mcontext);
        Map<String, String> map = new HashMap<>();
        // The signature is built by MD5Utils.getSign from the two fixed strings naming this call.
        map.put("sign", MD5Utils.getSign("v1.userauth", "family_attenadd"));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("name", contact_name);
        map.put("age", contact_age);
        map.put("sex", GENDER + "");
        map.put("relation", contact_relation);
        map.put("phone", contact_phone);
        map.put("idcard", idcardstring);
        // The "type" value comes from the launching intent's string extra and is null when the
        // intent does not carry it.
        map.put("type", getIntent().getStringExtra("type"));
        // Work runs on the io scheduler and callbacks on the main thread, so they can show toasts
        // and call finish().
        compositeSubscription.add(RetrofitManage
                                         .getInstance().putUserContact(map)
                                         .subscribeOn(Schedulers.io())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(new Observer<BaseModel>() {
                                             @Override
                                             public void onCompleted() {
                                                 // Only ends the loading state and logs; success and
                                                 // failure were already handled in onNext.
                                                 UiUtils.endnet();
                                                 Log.i(TAG, "onCompleted: 添加联系人");
                                             }

                                             @Override
                                             public void onError(Throwable e) {
                                                 UiUtils.endnet();
                                                 Log.i(TAG, "onError: 添加联系人" + e.getMessage());
                                                 ToastUtils.showShortToast(mcontext, "联系人添加失败,请检查网络");
                                             }

                                             @Override
                                             public void onNext(BaseModel model) {
                                                 Log.i(TAG, "onNext: 添加联系人");
                                                 // Status 1 closes the screen with a success toast;
                                                 // any other status shows the message returned in the
                                                 // model.
                                                 if (model.getStatus() == 1) {
                                                     ToastUtils.showShortToast(mcontext, "联系人添加成功");
                                                     finish();
                                                 } else {
                                                     ToastUtils.showShortToast(mcontext, model.getMessage());
                                                 }

                                             }
                                         })
        );

    }

    /**
     * All five fields are copied first, then checked in order: name, relation and age for
     * emptiness, then phone and ID card by format. Only the first failure is reported, so an empty
     * relation and an empty age together show just the relation toast.
     */
    private boolean checkParameter() {
        contact_name = etContactName.getText().toString();
        contact_age = etContactAge.getText().toString();
        contact_relation = etContactRelation.getText().toString();
        contact_phone = etContactPhone.getText().toString();
        idcardstring = etContactIdcard.getText().toString();
        if (TextUtils.isEmpty(contact_name)) {
            ToastUtils.showShortToast(mcontext, "联系人姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(contact_relation)) {
            ToastUtils.showShortToast(mcontext, "关系不能为空");
            return false;
        }
        if (TextUtils.isEmpty(contact_age)) {
            ToastUtils.showShortToast(mcontext, "联系人年龄不能为空");
            return false;
        }
        // The phone is not tested for emptiness here; UiUtils.checkCellphone alone decides whether
        // it is accepted.
        if (!UiUtils.checkCellphone(contact_phone)) {
            ToastUtils.showShortToast(mcontext, "请输入正确的手机号");
            return false;
        }
        // The ID card string is validated by UiUtils.checkIdCard before submission.
        if (!UiUtils.checkIdCard(idcardstring)) {
            ToastUtils.showShortToast(mcontext, "请输入正确的身份证号");
            return false;
        }

        return true;
    }
}
