/*
 * Fills the personal tab from four server calls and routes each entry tap to its screen. refresh
 * runs on every resume and whenever the tab is shown again, and it always asks for the hotline.
 * For a logged-out user it then resets name, head and badges and stops; otherwise it asks for the
 * profile, the unread message count and the unread order count. Each call gets its signed fields
 * from params and is run by request, which subscribes its Done off the main thread and delivers
 * results on it. onClick sends logged-out users to LoginActivity, confirms hotline calls in a
 * dialog, and otherwise maps the view id to an activity.
 */
package com.calrolio.ybyk.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseFragment;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.CountModel;
import com.calrolio.ybyk.entity.HotLineModel;
import com.calrolio.ybyk.entity.UnReadCountModel;
import com.calrolio.ybyk.entity.UserInfoModel;
import com.calrolio.ybyk.net.Done;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.activity.AccountSettingActivity;
import com.calrolio.ybyk.ui.activity.AddressManagementActivity;
import com.calrolio.ybyk.ui.activity.ApplySignManagementActivity;
import com.calrolio.ybyk.ui.activity.EvaluateActivity;
import com.calrolio.ybyk.ui.activity.FamilyContactActivity;
import com.calrolio.ybyk.ui.activity.FamilyMenberActivity;
import com.calrolio.ybyk.ui.activity.LoginActivity;
import com.calrolio.ybyk.ui.activity.MedicalRecordActivity;
import com.calrolio.ybyk.ui.activity.MedicineManagementActivity;
import com.calrolio.ybyk.ui.activity.MyAppointmentsActivity;
import com.calrolio.ybyk.ui.activity.MyGroupListActivity;
import com.calrolio.ybyk.ui.activity.MyOrderActivityList;
import com.calrolio.ybyk.ui.activity.PersonSettingActivity;
import com.calrolio.ybyk.ui.activity.ServerMessageListActivity;
import com.calrolio.ybyk.ui.activity.SingListActivity;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.hss01248.image.ImageLoader;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The personal tab: the user, the hotline, unread counts, and an entry to each of the user's
 * screens. A logged-out user is sent to log in first.
 */
public class PersonalFragment extends BaseFragment {
    ImageView ivHead;
    TextView tvLogin;
    /**
     * Holds the hotline number both for display and for the tel: URI built when the hotline row is
     * tapped.
     */
    TextView tv_hotline_number;
    LinearLayout llMyAppointments;
    LinearLayout llMyMedicalRecord;
    LinearLayout myHealthPlan;
    ImageView icon1;
    RelativeLayout rlMedicineManagement;
    ImageView icon2;
    RelativeLayout rlFamilyContact;
    ImageView icon3;
    RelativeLayout rlAddressManagement;
    ImageView icon4;
    RelativeLayout rlEvaluate;
    ImageView icon6;
    RelativeLayout rlHotLine;
    ImageView icon7;
    RelativeLayout rlSetting;
    ImageView icon40;
    RelativeLayout rlOrder;
    /**
     * Badge for unread messages; showCount hides it at zero.
     */
    TextView tvUnreadCount;
    TextView tvUnreadGroupmessageCount;
    TextView tv_unread_order_count;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_personal;
    }

    /** Loads the tab each time it comes into view, after logging in for instance. */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Showing a hidden fragment through a transaction calls onHiddenChanged but not onResume, so
     * the tab reloads here too.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // The group message badge is hidden on each refresh; nothing in this class shows it again.
        tvUnreadGroupmessageCount.setVisibility(View.GONE);
        // Asked before the login check, so the hotline is filled in for logged-out users too.
        request(RetrofitManage.getInstance().getHotLine(params("site")), new Done<HotLineModel>() {
            @Override
            public void onNext(HotLineModel model) {
                tv_hotline_number.setText(model.getData().getTel());
            }
        });
        // Resetting name, head and badges keeps a previous user's data from staying on screen
        // after logout.
        if (!MyApplication.isLogin()) {
            tvLogin.setText("登录/注册");
            ivHead.setImageResource(R.drawable.default_head);
            showCount(tvUnreadCount, 0);
            showCount(tv_unread_order_count, 0);
            return;
        }
        // The three requests run at the same time and their answers may come in any order; each
        // one writes only its own views.
        request(RetrofitManage.getInstance().getUserInfo(params("read")), new Done<UserInfoModel>() {
            @Override
            public void onNext(UserInfoModel model) {
                tvLogin.setText(model.getData().getNickname());
                ImageLoader.with(context).url(model.getData().getPicture())
                        .placeHolder(R.drawable.default_head, true).into(ivHead);
            }
        });
        request(RetrofitManage.getInstance().getUnreadCount(params("unmessage")), new Done<UnReadCountModel>() {
            @Override
            public void onNext(UnReadCountModel model) {
                showCount(tvUnreadCount, model.getData().getTotal());
            }
        });
        request(RetrofitManage.getInstance().getUnreadOrderCount(params("order_remind")), new Done<CountModel>() {
            @Override
            public void onNext(CountModel model) {
                showCount(tv_unread_order_count, model.getData().getTotal());
            }
        });
    }

    /**
     * A count of 3 shows "3", while 0 or less hides the badge, though its text is still set.
     */
    private static void showCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(count + "");
    }

    /**
     * Only the action differs between requests, such as "read" for the profile and "unmessage" for
     * the message count; "v1.userauth", the time constant and the token are the same each time.
     */
    private HashMap<String, String> params(String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth", action));
        map.put("time", Constants.TIME);
        map.put("access_user_token", MyApplication.getUserToken());
        return map;
    }

    /**
     * Network work runs on the io scheduler, while Done receives results on the main thread, where
     * it may touch views.
     */
    private <T extends BaseModel> void request(Observable<T> observable, final Done<T> done) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done);
    }

    @Override
    public void onClick(View view) {
        // Every entry, the hotline included, needs a logged-in user.
        if (!MyApplication.isLogin()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        if (view.getId() == R.id.rl_hot_line) {
            // ACTION_CALL dials without a second step and needs the CALL_PHONE permission; the
            // number is whatever text the hotline view shows at the tap.
            final Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tv_hotline_number.getText()));
            UiUtils.showAlerDialog(context, "拨打" + tv_hotline_number.getText(), "取消", null, "确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The call starts only after the user confirms with "确定".
                            startActivity(call);
                        }
                    });
            return;
        }
        // Each listed id picks one activity; the head picture and the login text both open
        // PersonSettingActivity.
        Class<?> screen = null;
        switch (view.getId()) {
            case R.id.iv_head:
            case R.id.tv_login:
                screen = PersonSettingActivity.class;
                break;
            case R.id.ll_my_appointments:
                screen = MyAppointmentsActivity.class;
                break;
            case R.id.ll_my_medical_record:
                screen = MedicalRecordActivity.class;
                break;
            case R.id.my_health_plan:
                screen = SingListActivity.class;
                break;
            case R.id.rl_medicine_management:
                screen = MedicineManagementActivity.class;
                break;
            case R.id.rl_family_contact:
                screen = FamilyContactActivity.class;
                break;
            case R.id.rl_address_management:
                screen = AddressManagementActivity.class;
                break;
            case R.id.rl_evaluate:
                screen = EvaluateActivity.class;
                break;
            case R.id.rl_setting:
                screen = AccountSettingActivity.class;
                break;
            case R.id.rl_order:
                screen = MyOrderActivityList.class;
                break;
            case R.id.rl_family_member:
                screen = FamilyMenberActivity.class;
                break;
            case R.id.rl_my_sign:
                screen = ApplySignManagementActivity.class;
                break;
            case R.id.rl_my_group:
                screen = MyGroupListActivity.class;
                break;
            case R.id.iv_server_message:
                screen = ServerMessageListActivity.class;
                break;
        }
        startActivity(new Intent(context, screen));
    }
}
