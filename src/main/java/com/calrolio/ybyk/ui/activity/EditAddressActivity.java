/*
 * Edits one saved delivery address. The address arrives as a JSON intent extra, is parsed into
 * addressdata and fills the form, and a three-level region picker can replace the province, city
 * and district fields that submission reads. The default flag is an int that changeDefaultAddress
 * toggles between 0 and 1 while swapping the switch icon. On submit, checkParameter requires every
 * field to be non-empty. submitNewAddress then posts a signed parameter map on an IO thread, and
 * its main-thread callbacks close the screen when the stored response has status 1.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.entity.AddressModel;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.InputMethodUtils;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.SPHelper;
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

public class EditAddressActivity extends BaseActivity {

    private static final String TAG = EditAddressActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_address_location)
    TextView tvAddressLocation;
    @BindView(R.id.et_address_content)
    EditText etAddressContent;
    @BindView(R.id.et_receiver_name)
    EditText etReceiverName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_address_default)
    ImageView ivAddressDefault;
    @BindView(R.id.bt_submit_address)
    Button btSubmitAddress;

    /**
     * Region parts sent as province, city and area. They are seeded from the loaded address and
     * then overwritten level by level by the picker, so a level the picker reports as null keeps
     * its earlier value.
     */
    private String province_s;
    private String city_s;
    private String district_s;
    private final int NOT_DEFAULT_ADDRESS = 0;
    private final int IS_DEFAULT_ADDRESS = 1;
    /**
     * Holds 0 or 1 and is sent as the default parameter. It only changes by ++ or -- in
     * changeDefaultAddress, which checks the current value first, so it stays within these two
     * values.
     */
    private int DEFAULT_ADDRESS = NOT_DEFAULT_ADDRESS;

    private CityPickerView cityPicker;
    /**
     * Set in onNext and read afterwards in onCompleted, which decides success from it.
     */
    private BaseModel basemodel;
    /**
     * Created in initView, so submitNewAddress depends on initView having run.
     */
    private CompositeSubscription compositeSubscription;
    private AddressModel.DataBean.ListBean addressdata;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaddress);
        // Must run before initView, which reads addressdata straight away.
        getIntentDate();
        initView();
    }

    private void initView() {
        tvTitle.setText("修改收货地址");
        etReceiverName.setText(addressdata.getReceiver());
        etPhone.setText(addressdata.getTel());
        province_s = addressdata.getProvince();
        city_s = addressdata.getCity();
        district_s = addressdata.getArea();
        // Joined with no separator: province A, city B and district C show as ABC. checkParameter
        // only tests this text for emptiness.
        tvAddressLocation.setText(province_s + city_s + district_s);
        etAddressContent.setText(addressdata.getContent());
        // Set the opposite state first; changeDefaultAddress() toggles it back and updates the icon
        if (addressdata.getDefaultX() == IS_DEFAULT_ADDRESS) {
            DEFAULT_ADDRESS = NOT_DEFAULT_ADDRESS;
        } else {
            DEFAULT_ADDRESS = IS_DEFAULT_ADDRESS;
        }
        changeDefaultAddress();
        compositeSubscription = new CompositeSubscription();
        initCityPicker();
    }

    private void getIntentDate() {
        String address = getIntent().getStringExtra("address");
        Gson gson = new Gson();
        // The extra holds the JSON form of one address list entry, and Gson maps it onto ListBean.
        addressdata = gson.fromJson(address, AddressModel.DataBean.ListBean.class);
    }


    @OnClick({R.id.bt_submit_address, R.id.iv_back, R.id.tv_address_location, R.id.iv_address_default})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_submit_address:
                // checkParameter shows its own toast for the first empty field, so nothing more is
                // needed on failure.
                if (checkParameter()) {
                    submitNewAddress();
                }
                break;
            case R.id.iv_address_default:
                changeDefaultAddress();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_address_location:
                // The soft keyboard is closed before the picker opens.
                InputMethodUtils.hideSoftInput(this);
                cityPicker.show();
                break;
        }
    }

    private boolean checkParameter() {
        // getText() returns a CharSequence, which TextUtils.isEmpty checks directly for null or
        // zero length.
        if (TextUtils.isEmpty(tvAddressLocation.getText())) {
            ToastUtils.showShortToast(mcontext, "请选择地址");
            return false;
        }
        if (TextUtils.isEmpty(etAddressContent.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "详细地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etReceiverName.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "收货人不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "收货人手机号不能为空");
            return false;
        }
        return true;
    }

    private void submitNewAddress() {
        // Shows the loading state. Both onCompleted and onError end it with endnet.
        UiUtils.startnet(mcontext);
        Map<String, String> map = new HashMap<>();
        // The sign is built only from these two fixed names, not from any of the form values.
        map.put("sign", MD5Utils.getSign("v1.userauth", "addressedit"));
        // Token read from shared preferences, with an empty string as the fallback.
        map.put("access_user_token", (String) SPHelper.getInstance().get("token", ""));
        map.put("receiver", etReceiverName.getText().toString());
        map.put("tel", etPhone.getText().toString());
        map.put("province", province_s);
        map.put("city", city_s);
        map.put("area", district_s);
        map.put("content", etAddressContent.getText().toString());
        map.put("time", Constants.TIME);
        // String concatenation turns the int into "0" or "1".
        map.put("default", DEFAULT_ADDRESS + "");
        // The id from the parsed extra tells the server which existing address to update.
        map.put("address_id", addressdata.getId() + "");
        // The request runs on Schedulers.io and its callbacks arrive on the main thread, so they
        // can touch views and show toasts.
        compositeSubscription.add(RetrofitManage.getInstance().editUserAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: ");
                        // Any status other than 1 shows the same text as a network error. Status 1
                        // closes the screen.
                        if (basemodel.getStatus() == 1) {
                            ToastUtils.showShortToast(mcontext, "修改地址成功");
                            finish();
                        } else {
                            ToastUtils.showShortToast(mcontext, "修改地址失败,请检查网络 ");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: ");
                        ToastUtils.showShortToast(mcontext, "修改地址失败,请检查网络 ");
                    }

                    @Override
                    public void onNext(BaseModel basemodel) {
                        Log.i(TAG, "onNext: ");
                        // The parameter shadows the field of the same name, so the qualified this
                        // is needed to store it.
                        EditAddressActivity.this.basemodel = basemodel;

                    }
                }));

    }

    /**
     * Builds a province, city and district wheel with cyclic lists and seven visible rows. The
     * preset province, city and district are starting wheel positions and are not taken from the
     * loaded address.
     */
    private void initCityPicker() {
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("选择地区")
                .titleBackgroundColor("#E9E9E9")
                .textSize(18)
                .titleTextColor("#585858")//标题文字颜色
                .textColor("#585858")//默认条目字体颜色
                .confirTextColor("#0000FF")//确认按钮颜色
                .cancelTextColor("#000000")//取消按钮颜色
                .province("江苏")
                .city("常州")
                .district("新北区")
                .visibleItemsCount(7)
                .provinceCyclic(true)
                .cityCyclic(true)
                .showBackground(true)
                .districtCyclic(true)//县（区），每组数据是否循环展示
                .itemPadding(5)
                .setCityInfoType(CityConfig.CityInfoType.BASE)//设置数据类型，BASE或者DETAIL
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示级别
                .build();
        cityPicker = new CityPickerView(cityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The label is built only from levels that are non-null, in the order province,
                // city, district.
                String seletedAddress = "";
                if (province != null) {
                    province_s = province.getName();
                    seletedAddress = seletedAddress + province_s;
                }
                if (city != null) {
                    city_s = city.getName();
                    seletedAddress = seletedAddress + city_s;
                }
                if (district != null) {
                    district_s = district.getName();
                    seletedAddress = seletedAddress + district_s;
                }
                tvAddressLocation.setText(seletedAddress);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * From 0, ++ gives 1 and shows bt_on. From 1, -- gives 0 and shows bt_off. Each click on the
     * icon calls this once.
     */
    private void changeDefaultAddress() {
        if (DEFAULT_ADDRESS == NOT_DEFAULT_ADDRESS) {
            DEFAULT_ADDRESS++;
            ivAddressDefault.setImageResource(R.drawable.bt_on);
        } else {
            DEFAULT_ADDRESS--;
            ivAddressDefault.setImageResource(R.drawable.bt_off);
        }
    }
}
