/*
 * Edits one existing family contact. initView parses the contact from a JSON intent extra into
 * contactBean, fills the fields and derives GENDER from the stored sex, and initListener then
 * keeps GENDER in step with the radio group. On submit, checkParameter copies each field's text
 * into a member and validates it. submitContact sends those members with GENDER, the contact id
 * and the type extra on an IO thread, then handles the server status on the main thread.
 * checkParameter must run before submitContact, because submitContact reads only the copied
 * values.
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

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.ContactModel;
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

public class EditContactActivity extends  BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.man)
    RadioButton man;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_age)
    EditText etContactAge;
    @BindView(R.id.et_contact_relation)
    EditText etContactRelation;
    @BindView(R.id.et_contact_phone)
    EditText etContactPhone;
    @BindView(R.id.et_contact_idcard)
    EditText etContactIdcard;
    @BindView(R.id.bt_submit_contact)
    Button btSubmitContact;
    private static final String TAG = NewContactActivity.class.getSimpleName();
    private String contct_gender;
    /**
     * 0 is female and 1 is male, as set in initListener(). It starts from the loaded contact's sex.
     */
    private int GENDER = 0;
    /**
     * Copies of the form text taken by checkParameter. submitContact sends these, not the live
     * EditText contents.
     */
    private String contact_name;
    private String contact_age;
    private String contact_relation;
    private String contact_phone;
    private String idcard;
    private CompositeSubscription compositeSubscription;
    /**
     * Contact being edited. Its id is sent as family_atten_id.
     */
    private ContactModel.DataBean.ListBean contactBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_contact);
        initView();
        // The listener is attached after initView, so the rgGender.check call there does not reach
        // it. That is why initView sets GENDER directly.
        initListener();
    }

    private void initListener() {
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.female:
                        //女
                        GENDER = 0;
                        break;
                    case R.id.man:
                        //男
                        GENDER = 1;
                        break;

                    // Any other checked id leaves GENDER unchanged.
                    default:

                        break;
                }

            }
        });
    }

    private void initView() {
        Intent intent = getIntent();
        String contact = intent.getStringExtra("contact");
        Gson gson = new Gson();
        contactBean = gson.fromJson(contact, ContactModel.DataBean.ListBean.class);
        // Created here, before any submit can add a request to it.
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("编辑联系人");
        etContactName.setText(contactBean.getName());
        etContactAge.setText(contactBean.getAge());
        etContactRelation.setText(contactBean.getRelation());
        etContactPhone.setText(contactBean.getPhone());
        etContactIdcard.setText(contactBean.getIdcard());
        // Only the exact string "1" gives 1 (male). Null, "0" or any other value gives 0 (female).
        // For example, sex "1" gives GENDER 1, and the man button is checked.
        GENDER = "1".equals(contactBean.getSex()) ? 1 : 0;
        rgGender.check(GENDER == 1 ? R.id.man : R.id.female);
    }

    @OnClick({R.id.iv_back, R.id.bt_submit_contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit_contact:
                if (checkParameter()) {
                    submitContact();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void submitContact() {
        // Shows the loading state, which onCompleted or onError ends.
        UiUtils.startnet(mcontext);
        Map<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", "family_attenedit"));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        map.put("name", contact_name);
        map.put("age", contact_age);
        // Sent as "0" or "1".
        map.put("sex", GENDER + "");
        map.put("family_atten_id", contactBean.getId() + "");
        map.put("relation", contact_relation);
        map.put("phone", contact_phone);
        map.put("idcard", idcard);
        // Forwarded unchanged from the launching intent. getStringExtra returns null when the
        // extra was not supplied.
        map.put("type", getIntent().getStringExtra("type"));
        // Runs on Schedulers.io, and the callbacks arrive on the main thread so they can show
        // toasts and finish.
        compositeSubscription.add(RetrofitManage.getInstance().editUserContact(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    // Only ends the loading state. The server result is handled in onNext.
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 添加联系人");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 添加联系人");
                        ToastUtils.showShortToast(mcontext, "联系人编辑失败,请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel basemodel) {
                        Log.i(TAG, "onNext: 添加联系人");
                        // Success is judged on each emitted response. A status other than 1 shows
                        // the server's own message, while onError shows a fixed network message.
                        if (basemodel.getStatus() == 1) {
                            ToastUtils.showShortToast(mcontext, "联系人编辑成功");
                            finish();
                        } else {
                            ToastUtils.showShortToast(mcontext, basemodel.getMessage());

                        }

                    }
                }));
    }

    /**
     * Copies every field before validating, so the values sent are the ones checked. Checks stop
     * at the first failure, in this order: name, relation, age, empty phone, phone format, ID
     * card.
     */
    private boolean checkParameter() {
        contact_name = etContactName.getText().toString();
        contact_age = etContactAge.getText().toString();
        contact_relation = etContactRelation.getText().toString();
        contact_phone = etContactPhone.getText().toString();
        idcard = etContactIdcard.getText().toString();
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
        if (TextUtils.isEmpty(contact_phone)) {
            ToastUtils.showShortToast(mcontext, "手机号不能为空");
            return false;
        }
        if (!UiUtils.checkCellphone(contact_phone)) {
            ToastUtils.showShortToast(mcontext, "请输入正确的手机号");
            return false;
        }
        // The ID card has no separate empty check, so whether an empty value passes is decided by
        // UiUtils.checkIdCard alone.
        if (!UiUtils.checkIdCard(idcard)) {
            ToastUtils.showShortToast(mcontext, "请输入正确的身份证号");
            return false;
        }
        return true;
    }
}
