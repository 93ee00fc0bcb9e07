/*
 * Lets the user edit one stored family contact and send the changes to the server. The record
 * arrives as JSON in the launching intent's "contact" extra, and initView parses it, prefills the
 * form and builds the region picker. Tapping the save text runs checkParameter, which copies the
 * form fields into member strings and validates them. Only when every check passes does
 * submitContact read those strings to build the signed request. The gender flag is shared by the
 * radio group listener, the prefill and the request, and each request's subscription is kept in a
 * CompositeSubscription.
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
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityPickerView;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 编辑家庭成员
 */
public class EditFamilyMenberActivity extends BaseActivity {
    private static final String TAG = NewContactActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
    @BindView(R.id.et_contact_name)
    EditText etContactName;
    @BindView(R.id.et_contact_age)
    EditText etContactAge;
    @BindView(R.id.female)
    RadioButton female;
    @BindView(R.id.man)
    RadioButton man;
    @BindView(R.id.rg_gender)
    RadioGroup rgGender;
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
    //性别标示
    private int GENDER = 0;
    /**
     * Collects the subscription of each save request that submitContact starts.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * These five strings are written by checkParameter from the form and read by submitContact, so
     * checkParameter must run first; before the first save tap they are null.
     */
    private String contact_name;
    private String contact_age;
    private String contact_relation;
    private String contact_phone;
    private String idcard;
    /**
     * Built once in initView and shown when the address label is clicked.
     */
    private CityPickerView cityPicker;
    /**
     * These three are set from the picker's names in onSelected; a level the picker passes as null
     * keeps its previous value.
     */
    private String province_s;
    private String city_s;
    private String district_s;
    /**
     * The record being edited, parsed from the intent; its id is sent as family_atten_id.
     */
    private ContactModel.DataBean.ListBean contactBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_menber);
        initView();
        // The gender listener is attached only after initView, so the rgGender.check call there
        // does not reach it; that is why initView sets GENDER itself before checking the button.
        initListener();
    }

    private void initListener() {
        // Maps the checked button to the flag sent as sex: female gives 0 and man gives 1; any
        // other id leaves it unchanged.
        rgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.female:
                        GENDER = 0;
                        break;

                    case R.id.man:
                        GENDER = 1;
                        break;

                }
            }
        });

    }

    private void initView() {
        // The "contact" extra must hold the record's JSON; Gson returns null for a null string,
        // and the getters below would then fail.
        String contact = getIntent().getStringExtra("contact");
        contactBean = new Gson().fromJson(contact, ContactModel.DataBean.ListBean.class);
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("编辑成员信息");
        //显示保存按钮
        tvSubtitle.setText("保存");
        tvSubtitle.setVisibility(View.VISIBLE);
        //设置成员信息
        etContactName.setText(contactBean.getName());
        // These fields and the gender group are prefilled from the existing record.
        GENDER = "1".equals(contactBean.getSex()) ? 1 : 0;
        // Any stored sex other than "1", null included, checks female with GENDER 0; "1" checks
        // man with GENDER 1.
        rgGender.check(GENDER == 1 ? R.id.man : R.id.female);
        etContactAge.setText(contactBean.getAge());
        etContactRelation.setText(contactBean.getRelation());
        etContactPhone.setText(contactBean.getPhone());
        etContactIdcard.setText(contactBean.getIdcard());
        // The stored address goes into the detail field whole; submitContact relies on this when
        // it avoids doubling the region.
        etAddressContent.setText(contactBean.getAddress());

        initCityPicker();
    }


    @OnClick({R.id.iv_back, R.id.tv_subtitle, R.id.tv_address_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address_location:
                // Shows the wheel built in initCityPicker; a confirmed selection rewrites the
                // location label.
                cityPicker.show();
                break;
            //保存成员信息到服务器
            case R.id.tv_subtitle:
                // Nothing is sent if any check fails, because checkParameter has already shown the
                // reason.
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
        // startnet here is paired with endnet in onCompleted and onError.
        UiUtils.startnet(mcontext);
        HashMap<String, String> params = new HashMap<>();
        // The sign is computed from these two fixed strings alone, not from any form value.
        params.put("sign", MD5Utils.getSign("v1.userauth", "family_attenedit"));
        params.put("time", Constants.TIME);
        params.put("access_user_token", MyApplication.getUserToken());
        params.put("name", contact_name);
        params.put("age", contact_age);
        // GENDER goes out as the text "0" or "1".
        params.put("sex", "" + GENDER);
        params.put("family_atten_id", "" + contactBean.getId());
        params.put("relation", contact_relation);
        params.put("phone", contact_phone);
        params.put("idcard", idcard);
        // The picker text and the detail address are joined with no separator. For example,
        // "江苏常州新北区" plus "xx路1号" gives "江苏常州新北区xx路1号". The detail starts prefilled
        // with the stored address, region included, so a region it already starts with is not added.
        String location = tvAddressLocation.getText().toString();
        String content = etAddressContent.getText().toString();
        params.put("address", content.startsWith(location) ? content : location + content);
        // type is forwarded unchanged from the launching intent.
        params.put("type", getIntent().getStringExtra("type"));
        // The request runs on the io scheduler and its callbacks on the main thread, so the toasts
        // and finish can touch the UI.
        Subscription subscribe = RetrofitManage.getInstance().editUserContact(params)
                .subscribeOn(Schedulers.io())
                //在主线程处理结果
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: 添加成员");
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: 添加成员");
                        // Any error ends the progress state and keeps the form open, so the user
                        // can tap save again.
                        ToastUtils.showShortToast(mcontext, "家庭成员编辑失败,请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {

                        Log.i(TAG, "onNext: 添加成员");
                        // Status 1 counts as success and closes the screen; any other status shows
                        // the server's message and leaves the form open for another try.
                        if (baseModel.getStatus() == 1) {
                            ToastUtils.showShortToast(mcontext, "家庭成员编辑成功");
                            finish();
                        } else {
                            ToastUtils.showShortToast(mcontext, baseModel.getMessage());
                        }
                    }

                });
        // Kept with any earlier requests so they can be unsubscribed together.
        compositeSubscription.add(subscribe);
    }

    /**
     * 检测用户填写是否完整
     *
     * @return
     */
    private boolean checkParameter() {
        // All five fields are captured before any check, so even a failed check leaves the members
        // holding the current text.
        contact_name = etContactName.getText().toString();
        contact_age = etContactAge.getText().toString();
        contact_relation = etContactRelation.getText().toString();
        contact_phone = etContactPhone.getText().toString();
        idcard = etContactIdcard.getText().toString();
        // The order of checks sets which message the user sees first: name, relation, age, phone,
        // ID card, region, then detail address.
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
        // The pattern check runs only after the phone is known to be non-empty; the ID card has no
        // emptiness check of its own and goes straight to checkIdCard.
        if (!UiUtils.checkCellphone(contact_phone)) {

            ToastUtils.showShortToast(mcontext, "请输入正确的手机号");
            return false;
        }
        if (!UiUtils.checkIdCard(idcard)) {
            ToastUtils.showShortToast(mcontext, "请输入正确的身份证号");
            return false;
        }
        // A label still reading the text "点击选择" means no region was picked; any confirmed picker
        // selection replaces it.
        if (tvAddressLocation.getText().toString().equals("点击选择")) {
            ToastUtils.showShortToast(mcontext, "请选择省市区");
            return false;
        }
        if (TextUtils.isEmpty(etAddressContent.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "请输入居住地址");
            return false;
        }

        return true;
    }


    private void initCityPicker() {
        // The wheel opens on 江苏, 常州 and 新北区, with all three wheels cyclic and showing province,
        // city and district.
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("选择地区")
                .titleBackgroundColor("#E9E9E9")
                .textSize(18)
                .titleTextColor("#585858")
                //设置滚轮文字颜色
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
                // The label is built by appending names with no separator and skipping null
                // levels; for example 江苏, 常州 and 新北区 give 江苏常州新北区.
                String address = "";
                //省份
                if (null != province) {
                    province_s = province.getName();
                    address += province_s;
                }


                //城市
                if (null != city) {
                    city_s = city.getName();
                    address += city_s;
                }
                //地区
                if (null != district) {
                    district_s = district.getName();
                    address += district_s;
                }
                tvAddressLocation.setText(address);

            }

            @Override
            public void onCancel() {
            }
        });

    }
}
