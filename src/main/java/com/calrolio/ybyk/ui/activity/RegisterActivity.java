/*
 * Lets a new user register with a phone number, an SMS code and a password typed twice. Tapping
 * get-code checks the number, requests a code and, on success, starts a 60-second countdown on
 * that button. Tapping register is refused until the agreement icon is toggled on, and it submits
 * the phone captured at get-code time, not the current text of the field. Both requests run on the
 * IO scheduler and report on the main thread. A successful registration stores the token and a
 * login flag, then opens LoginActivity with the phone and password as extras.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.UserModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.SPHelper;
import com.calrolio.ybyk.utils.TimeCount;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_subtitle)
	TextView tvSubtitle;
	@BindView(R.id.iv_send_circle)
	ImageView ivSendCircle;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.rl_normal_head)
	RelativeLayout rlNormalHead;
	@BindView(R.id.et_phone)
	EditText etPhone;
	@BindView(R.id.tv_get_code)
	TextView tvGetCode;
	@BindView(R.id.et_code)
	EditText etCode;
	@BindView(R.id.et_pw)
	EditText etPw;
	@BindView(R.id.et_pw2)
	EditText etPw2;
	@BindView(R.id.iv_status)
	ImageView ivStatus;
	@BindView(R.id.bt_register)
	Button btRegister;
	/**
	 * Holds the get-code and register subscriptions.
	 */
	private CompositeSubscription compositeSubscription;
	/**
	 * Filled by onNext of the get-code request and read in its onCompleted, which decides the
	 * outcome.
	 */
	private BaseModel codemodel;
	private TimeCount timeCount;
	/**
	 * Filled by onNext of the register request and read in its onCompleted.
	 */
	private UserModel usermodel;
	/**
	 * Set from etPhone on every get-code tap, even before the number is checked; registration
	 * reads this field, so it stays "" if no code was ever requested.
	 */
	private String phone = "";
	/**
	 * 60000 ms total with 1000 ms ticks gives a countdown shown as roughly 59s down to 0s.
	 */
	private int MILLIS_IN_FUTURE = 60000;
	private int COUNTDOWN_INTERVAL = 1000;
	/**
	 * Kept in step with ivStatus's selected state by changeStatus; registration is blocked while
	 * false.
	 */
	private boolean isRead = false;
	private String code = "";
	private String password = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
		// Must follow initView, because timeCount is only created there.
		initListener();

	}

	private void initView() {
		tvTitle.setText("注册");
		compositeSubscription = new CompositeSubscription();
		timeCount = new TimeCount(MILLIS_IN_FUTURE, COUNTDOWN_INTERVAL);
	}

	private void initListener() {
		timeCount.setCountDownListener(new TimeCount.CountDownListener() {
			@Override
			public void onCountDown(long millisUntilFinished) {
				// The button stays unclickable while ticking, so no second code can be requested
				// until onFinish re-enables it.
				tvGetCode.setClickable(false);
				// Integer division drops the fraction, e.g. 59400 ms shows as "59s".
				tvGetCode.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				tvGetCode.setClickable(true);
				tvGetCode.setText("重新获取");
			}
		});
	}

	/**
	 * Handles the back icon only; all other taps go to onClick(View).
	 */
	@OnClick(R.id.iv_back)
	public void onClick() {
		finish();
	}

	@OnClick({R.id.tv_get_code, R.id.bt_register, R.id.iv_status, R.id.tv_agreement})
	public void onClick(View view) {
		Intent intent;
		switch (view.getId())
		{
			case R.id.tv_get_code:
				phone = etPhone.getText().toString();
				boolean check_phone = UiUtils.checkCellphone(etPhone.getText().toString());
				if (!check_phone)
				{
					ToastUtils.showShortToast(mcontext, "请输入正确的手机号");
					break;
				}
				getCode();
				break;
			case R.id.bt_register:
				// The agreement check comes before any field check, so nothing else is validated
				// until it passes.
				if (!isRead)
				{
					showToast("请阅读并同意用户协议");
					return;
				}
				String pw = etPw.getText().toString();
				String pw2 = etPw2.getText().toString();
				code = etCode.getText().toString();
				// Only the length is checked here: 11 characters passes, and an empty phone (no
				// code requested yet) fails.
				if (phone.length() != 11)
				{
					Toast.makeText(mcontext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
					return;
				}
				// The code must be exactly 6 characters; its content is not checked here.
				if (code.length() != 6)
				{
					Toast.makeText(mcontext, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
					return;
				}

				// Only equality of the two entries is checked before submitting.
				if (!pw.equals(pw2))
				{
					Toast.makeText(mcontext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
					return;
				}
				password = pw;
				userRegister();
				break;
			case R.id.iv_status:
				changeStatus();
				break;
			case R.id.tv_agreement:
				intent = new Intent(mcontext, AgreementRegisterContentActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Toggles the agreement icon and isRead together, so both always show the same state.
	 */
	private void changeStatus() {
		if (!ivStatus.isSelected())
		{
			isRead = true;
			ivStatus.setSelected(true);
			ivStatus.setImageResource(R.drawable.selected);
		} else
		{
			isRead = false;
			ivStatus.setSelected(false);
			ivStatus.setImageResource(R.drawable.no_selected);
		}
	}

	//获取验证码
	private void getCode() {
		UiUtils.startnet(mcontext);
		HashMap<String, String> map = new HashMap<>();
		// The sign is derived by MD5Utils from the strings "v1.base" and "identify"; registration
		// passes "register" instead.
		String sign = MD5Utils.getSign("v1.base", "identify");
		map.put("sign", sign);
		map.put("type", "1");
		map.put("phone", phone);
		map.put("time", Constants.TIME);
		Subscription subscription = RetrofitManage.getInstance().getCode(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseModel>() {
					@Override
					public void onCompleted() {
						UiUtils.endnet();
						// Status 1 means the code was sent, and only then does the countdown
						// start; any other status shows the server message and leaves the button
						// clickable.
						if (codemodel.getStatus() == 1)
						{
							Toast.makeText(mcontext, "验证码已发送 ", Toast.LENGTH_SHORT).show();
							timeCount.start();
						} else
						{
							Toast.makeText(mcontext, "发送失败--" + codemodel.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable e) {
						UiUtils.endnet();
						// A transport error ends the progress indicator and never starts the
						// countdown.
						Toast.makeText(mcontext, "发送失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(BaseModel baseModel) {
						codemodel = baseModel;
					}
				});
		compositeSubscription.add(subscription);
	}

	//注册
	private void userRegister() {
		UiUtils.startnet(mcontext);
		HashMap<String, String> map = new HashMap<>();
		map.put("sign", MD5Utils.getSign("v1.base", "register"));
		map.put("type", "1");
		map.put("phone", phone);
		map.put("password", password);
		map.put("code", code);
		map.put("time", Constants.TIME);
		Subscription subscription = RetrofitManage.getInstance().userRegister(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<UserModel>() {
					@Override
					public void onCompleted() {
						UiUtils.endnet();
						if (usermodel.getStatus() == 1)
						{
							Toast.makeText(mcontext, "注册成功", Toast.LENGTH_SHORT).show();
							// Stores the token and the login flag before moving on, so they are
							// saved before LoginActivity opens.
							SPHelper.getInstance().put("token", usermodel.getData().getToken());
							SPHelper.getInstance().put("login", true);
							// LoginActivity receives the phone and password as extras, and this
							// screen finishes.
							Intent intent = new Intent(mcontext, LoginActivity.class);
							intent.putExtra("phone", phone);
							intent.putExtra("password", password);
							startActivity(intent);
							finish();
						} else
						{
							Toast.makeText(mcontext, "注册失败--" + usermodel.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(Throwable e) {
						UiUtils.endnet();
						Toast.makeText(mcontext, "注册失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onNext(UserModel usermodel) {
						// The parameter shadows the field, so the field is assigned through
						// RegisterActivity.this.
						RegisterActivity.this.usermodel = usermodel;
					}
				});
		compositeSubscription.add(subscription);
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown before the activity is torn down.
		timeCount.cancel();
		super.onDestroy();
	}
}
