/*
 * Changes the signed-in user's password. checkParameter validates the three fields, and only then
 * does resetPwd send the old and new password with the user token. The result is handled in
 * onNext: status 1 logs the user out, opens LoginActivity and closes this screen, while any other
 * status shows the server message. A transport error shows a network hint instead.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.et_old_pw)
	EditText etOldPw;
	@BindView(R.id.et_new_pw)
	EditText etNewPw;
	@BindView(R.id.et_new_pw2)
	EditText etNewPw2;
	private CompositeSubscription compositeSubscription;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticvity_resetpwd);
		compositeSubscription=new CompositeSubscription();
		initView();
	}

	private void initView() {
		tvTitle.setText("修改密码");
	}

	@OnClick({R.id.iv_back, R.id.bt_reset})
	public void onClick(View view) {
		switch (view.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.bt_reset:
				// resetPwd runs only when every check passes; otherwise checkParameter has already
				// shown the reason.
				if(checkParameter())
					resetPwd();
				break;
		}
	}

	/**
	 * 重置密码
	 */
	private void resetPwd() {
		UiUtils.startnet(mcontext);
		HashMap<String,String> map=new HashMap<>();
		// The sign is derived by MD5Utils from "v1.userauth" and "passedit".
		String sign = MD5Utils.getSign("v1.userauth", "passedit");
		map.put("sign", sign);
		// The token comes from MyApplication, so it must be read before logout clears the session
		// on success.
		map.put("access_user_token", MyApplication.getUserToken());
		map.put("old_pass", etOldPw.getText().toString());
		// Only the first new-password field is sent; etNewPw2 is used only for the confirmation
		// check.
		map.put("new_pass", etNewPw.getText().toString());
		map.put("time", Constants.TIME);
		Subscription subscription = RetrofitManage.getInstance().resetPwd(map).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<BaseModel>() {
					@Override
					public void onCompleted() {
						// Completion only hides the progress indicator; the outcome was already
						// decided in onNext.
						UiUtils.endnet();
					}

					@Override
					public void onError(Throwable e) {
						UiUtils.endnet();
						ToastUtils.showShortToast(mcontext, "重置密码失败,请检查网络");
					}

					@Override
					public void onNext(BaseModel baseModel) {
						if (baseModel.getStatus() == 1)
						{
							ToastUtils.showShortToast(mcontext, "密码重置成功,请重新登录");
							// Logs out before starting LoginActivity, so the user has to sign in
							// again with the new password.
							MyApplication.logout();
							startActivity(new Intent(mcontext,LoginActivity.class));
							finish();
						}
						else
						{
							ToastUtils.showShortToast(mcontext,baseModel.getMessage());
						}
					}
				});
		compositeSubscription.add(subscription);
	}

	/**
	 * Runs the checks in order: old password, new password, confirmation, then equality. The first
	 * failure shows its toast and returns false.
	 */
	private boolean checkParameter() {
		String newPw = etNewPw.getText().toString();
		String newPw2 = etNewPw2.getText().toString();
		if(TextUtils.isEmpty(etOldPw.getText().toString()))
		{
			ToastUtils.showShortToast(mcontext,"旧密码不能为空");
			return false;
		}
		if (TextUtils.isEmpty(newPw))
		{
			ToastUtils.showShortToast(mcontext, "新密码不能为空");
			return false;
		}
		if (TextUtils.isEmpty(newPw2))
		{
			ToastUtils.showShortToast(mcontext, "请确定新密码");
			return false;
		}
		if (!newPw.equals(newPw2))
		{
			ToastUtils.showShortToast(mcontext, "两次输入的密码不一致,请重新输入");
			return false;
		}
		return true;
	}
}
