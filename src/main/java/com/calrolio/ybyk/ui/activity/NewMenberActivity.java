/*
 * Collects a new family member's details in a form, checks them and posts them to the server.
 * checkParameter copies the form text into the activity's string fields, and submitContact then
 * reads those fields, so the check must always run first. The gender radio group updates GENDER,
 * and the city picker callback fills the region label and the province, city and district fields.
 * The save label in the title bar starts the check and the submit. The request runs on an IO
 * thread, its result is handled on the main thread, and a success status closes the screen.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewMenberActivity extends BaseActivity {

    private static final String TAG = NewContactActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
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
    @BindView(R.id.tv_address_location)
    TextView tvAddressLocation;
    @BindView(R.id.et_address_content)
    EditText etAddressContent;
    @BindView(R.id.man)
    RadioButton man;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
    /**
     * Snapshots of the form text, written by checkParameter and read by submitContact; they keep
     * the previous values until checkParameter runs again.
     */
    private String contact_name;
    private String contact_age;
    private String contact_relation;
    private String contact_phone;
    private String idcardstring;
    private String contct_gender;
    /**
     * Holds the submit request's subscription; it is created in initView, before any submit can
     * add to it.
     */
    private CompositeSubscription compositeSubscription;
    //city
    private CityPickerView cityPicker;
    /**
     * Names from the last region pick, set only for levels that were not null; the request sends
     * the label text, not these fields.
     */
    private String province_s, city_s, district_s;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_menber);
        initView();
        initListener();

    }

    /**
     * Sent as the sex parameter: 1 when the man button gets checked and 0 for female; it stays 0
     * if the radio group is never changed.
     */
    private int GENDER = 0;
    private void initListener() {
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

    private void initView() {
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("添加家庭成员");
        tvSubtitle.setVisibility(View.VISIBLE);
        tvSubtitle.setText("保存");
        initCityPicker();
    }
    /**
     * Builds a three-column province, city and district wheel that starts on 江苏, 常州, 新北区, and sets
     * how a pick updates the form.
     */
    private void initCityPicker() {
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("选择地区")
                .titleBackgroundColor("#E9E9E9")
                .textSize(18)
                .titleTextColor("#585858")
                .textColor("#585858")
                .confirTextColor("#0000FF")
                .cancelTextColor("#000000")
                .province("江苏")
                .city("常州")
                .district("新北区")
                .visibleItemsCount(7)
                .provinceCyclic(true)
                .cityCyclic(true)
                .showBackground(true)
                .districtCyclic(true)
                .itemPadding(5)
                .setCityInfoType(CityConfig.CityInfoType.BASE)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .build();

        cityPicker = new CityPickerView(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                // Joins the chosen names with no separator and skips any null level, so 江苏 + 常州 +
                // 新北区 gives 江苏常州新北区; submitContact later puts this in front of the street text.
                String tx_address = "";
                if (province != null) {
                    province_s = province.getName();
                    tx_address = tx_address + province_s;
                }
                if (city != null) {
                    city_s = city.getName();
                    tx_address = tx_address + city_s;
                }
                if (district != null) {
                    district_s = district.getName();
                    tx_address = tx_address + district_s;
                }
                tvAddressLocation.setText(tx_address);
            }

            // Cancelling leaves the label and the stored names as they were.
            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_subtitle, R.id.tv_address_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_address_location:
                cityPicker.show();
                break;
            case R.id.tv_subtitle:
                // Submits only after checkParameter has copied every field and passed all its
                // checks.
                if (checkParameter()) {
                    submitContact();
                }
                break;
        }
    }

    /**
     * 添加家庭成员
     */

    private void submitContact() {
        // Shows a busy indicator; both onCompleted and onError hide it again.
        UiUtils.startnet(mcontext);
        Map<String, String> parms = new HashMap<String, String>();
        // The sign value comes from MD5Utils, built from the two fixed strings for this endpoint.
        parms.put("sign", MD5Utils.getSign("v1.userauth", "family_attenadd"));
        parms.put("time", Constants.TIME);
        parms.put("access_user_token", MyApplication.getUserToken());
        parms.put("name", contact_name);
        parms.put("age", contact_age);
        parms.put("sex", GENDER + "");
        // The address is the region label followed directly by the typed street text, e.g. 江苏常州新北区
        // plus XX路1号 gives 江苏常州新北区XX路1号.
        parms.put("address", tvAddressLocation.getText().toString()+etAddressContent.getText().toString());
        parms.put("relation", contact_relation);
        parms.put("phone", contact_phone);
        parms.put("idcard", idcardstring);
        // type is passed through from the launching Intent's "type" extra and is null if that
        // extra was not set.
        parms.put("type", getIntent().getStringExtra("type"));
        compositeSubscription.add(RetrofitManage.getInstance().putUserContact(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 添加联系人");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 添加联系人" + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        Log.i(TAG, "onNext: 添加联系人");
                        // Status 1 means the member was added: a toast is shown and the screen
                        // closes. Any other status shows the server's message and keeps the form
                        // open so the user can correct it.
                        if (baseModel.getStatus() == 1) {
                            ToastUtils.showShortToast(mcontext, "联系人添加成功");
                            finish();
                        } else {
                            ToastUtils.showShortToast(mcontext, baseModel.getMessage());
                        }
                    }
                }));
    }

    /**
     * 参数验证
     */
    private boolean checkParameter() {
        // Copies the current text first, so submitContact sends exactly the values that were
        // checked here.
        contact_name = etContactName.getText().toString();
        contact_age = etContactAge.getText().toString();
        contact_relation = etContactRelation.getText().toString();
        contact_phone = etContactPhone.getText().toString();
        idcardstring = etContactIdcard.getText().toString();

        // Checks run in order and stop at the first failure, so only one toast appears: name,
        // relation, age, phone, ID card, region, then street. UiUtils decides which phone and ID
        // card formats pass.
        if (TextUtils.isEmpty(contact_name)) {
            ToastUtils.showShortToast(mcontext, "联系人姓名不能为空");
            return false;
        } else if (TextUtils.isEmpty(contact_relation)) {
            ToastUtils.showShortToast(mcontext, "关系不能为空");
            return false;
        } else if (TextUtils.isEmpty(contact_age)) {
            ToastUtils.showShortToast(mcontext, "联系人年龄不能为空");
            return false;
        } else if (!UiUtils.checkCellphone(contact_phone)) {
            ToastUtils.showShortToast(mcontext, "请输入正确的手机号");
            return false;
        } else if (!UiUtils.checkIdCard(idcardstring)) {
            ToastUtils.showShortToast(mcontext, "请输入正确的身份证号");
            return false;
        } else if (tvAddressLocation.getText().toString().equals("点击选择")) {
            ToastUtils.showShortToast(mcontext, "请选择省市区");
            return false;
        } else if (TextUtils.isEmpty(etAddressContent.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "请输入居住地址");
            return false;
        }
        return true;
    }
}
