/*
 * Binds a phone number to the logged-in user: the user checks the number, asks for an SMS
 * verification code, then sends the number and code together. Both requests put a sign, the shared
 * Constants.TIME and their own fields into a map. Each one runs on the io scheduler, delivers its
 * result on the main thread and is added to compositeSubscription. UiUtils.startnet opens each
 * request, and endnet is called from both onCompleted and onError. A successful code request
 * starts timeCount, whose listener locks tvGetCode and shows the seconds left until it finishes.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.TimeCount;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机绑定页
 */


public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.bt_bind)
    Button btBind;
    private CompositeSubscription compositeSubscription;

    /**
     * 60 * 1000 gives a 60000 ms countdown; with the 1000 ms interval below, the listener fires
     * about once per second.
     */
    private int MILLIS_IN_FUTURE = 60 * 1000;
    private int COUNTDOWN_INTERVAL = 1000;
    private TimeCount timeCount;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Must exist before any click, because getCode and bindPhone both add their subscriptions
        // to it.
        compositeSubscription = new CompositeSubscription();
        initView();
    }

    private void initView() {
        tvTitle.setText("手机绑定");
        //初始化验证码倒计时60秒，间隔1秒
        timeCount = new TimeCount(MILLIS_IN_FUTURE,COUNTDOWN_INTERVAL);
        timeCount.setCountDownListener(new TimeCount.CountDownListener() {
            @Override
            public void onCountDown(long millisUntilFinished) {
                //设置获取验证码按钮不可点击，以及显示倒计时
                tvGetCode.setClickable(false);
                // Integer division drops the fraction, so 59500 ms remaining shows as "59s".
                tvGetCode.setText(millisUntilFinished/1000+"s");
            }

            @Override
            public void onFinish() {
                //计时完毕，重置按钮
                tvGetCode.setClickable(true);
                tvGetCode.setText("重新获取");


            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_get_code, R.id.bt_bind})
    public void onClick(View view) {
        // Both fields are read on every click, back included, so each branch sees the current
        // text.
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // The code request is sent only for a number that passes UiUtils.checkCellphone;
                // otherwise a toast asks for a correct number and nothing is sent.
                if(UiUtils.checkCellphone(phone)){
                    getCode(phone);
                }else{
                    ToastUtils.showShortToast(mcontext,"请输入正确的手机号");
                }

                break;
            case R.id.bt_bind:
                // The phone is checked before the code, so a bad number is reported even when the
                // code is also empty.
                if(UiUtils.checkCellphone(phone)){
                    if(!TextUtils.isEmpty(code)){
                        bindPhone(phone,code);
                    }else{
                        ToastUtils.showShortToast(mcontext,"验证码不能为空");
                    }
                }else{
                    ToastUtils.showShortToast(mcontext,"请输入正确的手机号");
                }
                break;
        }
    }

    /**
     * Sends the bind request with a sign built from "v1.userauth" and "phonebind", the stored user
     * token and type "1". Status 1 shows a success toast and closes the screen; any other status
     * shows the server's message.
     */
    private void bindPhone(String phone, String code) {
        UiUtils.startnet(mcontext);
        HashMap<String, String> map = new HashMap<>();
        String sign = MD5Utils.getSign("v1.userauth", "phonebind");
        String access_user_token = MyApplication.getUserToken();
        String type = "1";
        //绑定手机
        map.put("sign", sign);
        map.put("access_user_token", access_user_token);
        map.put("type", type);
        map.put("phone", phone);
        map.put("code", code);
        map.put("time", Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance().bindPhone(map)
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        // Pairs with the startnet call made before the request; onError makes the
                        // same call for the failure path.
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        ToastUtils.showShortToast(mcontext,"绑定手机号失败,请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if(baseModel.getStatus()==1){
                            ToastUtils.showShortToast(mcontext,"绑定成功");
                            finish();
                        }else{
                            ToastUtils.showShortToast(mcontext,baseModel.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * Requests an SMS code with type "3" and a sign built from "v1.base" and "identify". The
     * button keeps its click state because the countdown starts only when the server returns
     * status 1.
     */
    private void getCode(String phone) {
        UiUtils.startnet(mcontext);
        HashMap map = new HashMap();
        String sign = MD5Utils.getSign("v1.base", "identify");
        String type = "3";
        map.put("sign", sign);
        map.put("type",type);
        map.put("phone", phone);
        map.put("time",Constants.TIME);
        compositeSubscription.add(RetrofitManage.getInstance().getCode(map)
                .subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        ToastUtils.showShortToast(mcontext,"获取验证码失败,请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        if(model.getStatus()==1){
                            ToastUtils.showShortToast(mcontext,"验证码已发送");
                            // Starting here, and not on click, means a rejected or failed request
                            // does not lock the button for 60 seconds.
                            timeCount.start();
                        }else{
                            ToastUtils.showShortToast(mcontext,model.getMessage());
                        }
                    }
                })
        );
    }

    @Override
    protected void onDestroy() {
        // timeCount is created in onCreate, so it is set here; cancelling stops its listener from
        // updating tvGetCode after the activity is gone.
        timeCount.cancel();
        super.onDestroy();
    }
}
