/*
 * Form for a new visit record, also the base of the edit screen. onClick gathers the token, time
 * and the four trimmed fields into a map, and stops with a toast if any field is empty. Otherwise
 * it hands the map to submit, which adds the sign for adding and passes the request to send. send
 * runs it, toasts the server's message and closes the screen on status 1. Subclasses change submit
 * and reuse the form, validation and send.
 */
package com.calrolio.ybyk.ui.activity;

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

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A new medical record: hospital, date, symptom and diagnosis; all are needed.
 */
public class NewMedicalRecordActivity extends BaseActivity {
    /**
     * Package-visible so the edit screen can fill these fields.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_hospital)
    EditText etHospital;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_symptom)
    EditText etSymptom;
    @BindView(R.id.et_content)
    EditText etContent;

    /**
     * Protected so send works for subclasses; cancelled in onDestroy.
     */
    protected CompositeSubscription compositeSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_medical_record);
        compositeSubscription = new CompositeSubscription();
        tvTitle.setText("新建就诊记录");
    }

    @OnClick({R.id.iv_back, R.id.bt_submit})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        // Trimming makes a field of only spaces count as empty in the check below.
        map.put("hospital", etHospital.getText().toString().trim());
        map.put("date", etTime.getText().toString().trim());
        map.put("symptom", etSymptom.getText().toString().trim());
        map.put("content", etContent.getText().toString().trim());
        // The first empty field stops the submit; e.g. a blank date returns after one toast and no
        // request goes out.
        for (String key : new String[]{"hospital", "date", "symptom", "content"}) {
            if (TextUtils.isEmpty(map.get(key))) {
                ToastUtils.showShortToast(mcontext, "请填写完整的就诊信息");
                return;
            }
        }
        submit(map);
    }

    /**
     * Hook called only with a complete map; the edit screen replaces it to sign an edit and add
     * the record id.
     */
    protected void submit(HashMap<String, String> map) {
        map.put("sign", MD5Utils.getSign("v1.userauth", "medicaladd"));
        send(RetrofitManage.getInstance().putMedicalRecord(map));
    }

    /** Sends the record; the screen closes once the server has it. */
    protected <T extends BaseModel> void send(Observable<T> observable) {
        // T is bound to BaseModel so the reply's message and status can be read whatever the
        // request.
        UiUtils.startnet(mcontext);
        compositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        ToastUtils.showShortToast(mcontext, "网络错误,请稍后再试");
                    }

                    @Override
                    public void onNext(T model) {
                        // The server's message shows on any reply; only status 1 closes the form,
                        // so a rejected record stays for editing.
                        ToastUtils.showShortToast(mcontext, model.getMessage());
                        if (model.getStatus() == 1) {
                            finish();
                        }
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending request before super so its callbacks cannot touch the closed screen.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
