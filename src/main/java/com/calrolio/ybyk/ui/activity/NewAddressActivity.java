/*
 * Collects a new shipping address (receiver name, phone, a region picked from a three-level
 * province/city/district wheel, street detail and a default flag) and uploads it. The picker
 * callback fills province_s, city_s and district_s and the location label, and
 * changeDefaultAddress flips DEFAULT_ADDRESS. The submit button runs checkParameter and, when it
 * passes, submitNewAddress reads all of these into a signed parameter map. The map is sent through
 * RetrofitManage.putUserAddress, and the subscription is kept in compositeSubscription. The result
 * is stored in onNext and acted on in onCompleted, which closes the screen on success.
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

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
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

public class NewAddressActivity extends BaseActivity {


    private static final String TAG = NewAddressActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_receiver_name)
    EditText etReceiverName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address_location)
    TextView tvAddressLocation;
    @BindView(R.id.et_address_content)
    EditText etAddressContent;
    @BindView(R.id.iv_address_default)
    ImageView ivAddressDefault;
    @BindView(R.id.bt_submit_address)
    Button btSubmitAddress;
    @BindView(R.id.textView3)
    TextView textView3;

    /**
     * Built once in initCityPicker and shown each time the location label is tapped.
     */
    private CityPickerView cityPicker;
    /**
     * Stay null until the picker reports a selection; checkParameter rejects an empty location
     * label, which onSelected fills from these same names.
     */
    private String province_s, city_s, district_s;
    private CompositeSubscription compositeSubscription;
    /**
     * Carries the response from onNext to onCompleted, where the success decision is made.
     */
    private BaseModel basemodel;

    private final int NOT_DEFAULT_ADDRESS = 0;
    private final int IS_DEFAULT_ADDRESS = 1;
    /**
     * Sent as "0" or "1" in the "default" field; the form starts as not default and
     * changeDefaultAddress toggles it.
     */
    private int DEFAULT_ADDRESS = NOT_DEFAULT_ADDRESS;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newaddress);
        // initView creates compositeSubscription and the picker, so both exist before any click
        // can reach submitNewAddress or cityPicker.show().
        initView();
    }

    private void initView() {
        tvTitle.setText("新建收货地址");
        compositeSubscription = new CompositeSubscription();
        initCityPicker();
    }

    @OnClick({R.id.bt_submit_address, R.id.iv_address_default, R.id.iv_back, R.id.tv_address_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_address_location:
                // Hides the soft keyboard before the wheel picker opens.
                InputMethodUtils.hideSoftInput(NewAddressActivity.this);
                cityPicker.show();
                break;
            case R.id.bt_submit_address:
                // The request is sent only when every field check passes; otherwise checkParameter
                // has already shown a toast.
                if (checkParameter()) {
                    submitNewAddress();
                }
                break;
            case R.id.iv_address_default:
                changeDefaultAddress();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so a blank name and
     * a bad phone together report only the name; the phone is tested for emptiness before
     * UiUtils.checkCellphone checks its format.
     */
    private boolean checkParameter() {
        if (TextUtils.isEmpty(etReceiverName.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "收货人不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "收货人手机号不能为空");
            return false;
        }
        if (!UiUtils.checkCellphone(etPhone.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "请输入正确的手机号");
            return false;
        }
        // The label is read as a CharSequence; it is empty until onSelected has written at least
        // one region name.
        if (TextUtils.isEmpty(tvAddressLocation.getText())) {
            ToastUtils.showShortToast(mcontext, "请选择地址");
            return false;
        }
        if (TextUtils.isEmpty(etAddressContent.getText().toString())) {
            ToastUtils.showShortToast(mcontext, "详细地址不能为空");
            return false;
        }
        return true;
    }

    private void submitNewAddress() {
        // The loading state started here is ended by UiUtils.endnet in both onCompleted and
        // onError.
        UiUtils.startnet(mcontext);
        Map<String, String> map = new HashMap();
        // The signature comes from MD5Utils.getSign over the two fixed strings naming this call.
        map.put("sign", MD5Utils.getSign("v1.userauth", "addressadd"));
        // The stored token is read from SPHelper with an empty-string default when none is saved.
        map.put("access_user_token", (String) SPHelper.getInstance().get("token", ""));
        map.put("receiver", etReceiverName.getText().toString());
        map.put("tel", etPhone.getText().toString());
        map.put("province", province_s);
        map.put("city", city_s);
        map.put("area", district_s);
        // Only the detail text is trimmed; name and phone are sent exactly as typed.
        map.put("content", etAddressContent.getText().toString().trim());
        map.put("time", Constants.TIME);
        map.put("default", DEFAULT_ADDRESS + "");

        // The request runs on the io scheduler and its callbacks on the main thread, so they can
        // show toasts and call finish().
        compositeSubscription.add(RetrofitManage.getInstance().putUserAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        Log.i(TAG, "onCompleted: ");
                        // Status 1 counts as success and closes the screen; any other status keeps
                        // the form open with a failure toast.
                        if (basemodel.getStatus() == 1) {
                            ToastUtils.showShortToast(mcontext, "上传地址成功");
                            finish();
                        } else {
                            ToastUtils.showShortToast(mcontext, "上传地址失败,请检查网络 ");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        Log.i(TAG, "onError: ");
                        ToastUtils.showShortToast(mcontext, "上传地址失败,请检查网络 ");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        Log.i(TAG, "onNext: ");
                        // Only stores the model; the outcome is handled once the stream completes.
                        basemodel = model;
                    }
                }));

    }

    private void initCityPicker() {
        // Opens on 江苏 / 常州 / 新北区 with seven visible rows per wheel, and all three wheels wrap
        // around cyclically.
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
                // Concatenates the names of the levels that are not null, e.g. 江苏 + 常州 + 新北区 gives
                // "江苏常州新北区"; a null level leaves its field at the previous value.
                String str = "";
                if (province != null) {
                    province_s = province.getName();
                    str += province_s;
                }
                if (city != null) {
                    city_s = city.getName();
                    str += city_s;
                }
                if (district != null) {
                    district_s = district.getName();
                    str += district_s;
                }
                tvAddressLocation.setText(str);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Each tap flips between the two values and swaps the icon to match: bt_on for default, bt_off
     * otherwise.
     */
    private void changeDefaultAddress() {
        if (DEFAULT_ADDRESS == NOT_DEFAULT_ADDRESS) {
            DEFAULT_ADDRESS = IS_DEFAULT_ADDRESS;
            ivAddressDefault.setImageResource(R.drawable.bt_on);
        } else {
            DEFAULT_ADDRESS = NOT_DEFAULT_ADDRESS;
            ivAddressDefault.setImageResource(R.drawable.bt_off);
        }
    }
}
