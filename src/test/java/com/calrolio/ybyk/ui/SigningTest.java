/*
 * Covers family-doctor signing: applying from a clinic's page, the user's signings split across
 * four state tabs, viewing a signed agreement, and the health plans linked to a signing. applied()
 * drives the full form through fill, the photo picker and sign, and returns the record the backend
 * stored. Other tests then rewrite that record's status in place to move it between states.
 * twelveMoreLike adds copies to push a list past its page of twelve.
 */
package com.calrolio.ybyk.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.activity.AgreementContentActivity;
import com.calrolio.ybyk.ui.activity.ApplySignActivity;
import com.calrolio.ybyk.ui.activity.ApplySignManagementActivity;
import com.calrolio.ybyk.ui.activity.ClinicInfomationActivity;
import com.calrolio.ybyk.ui.activity.CreateSignPicActivity;
import com.calrolio.ybyk.ui.activity.FamilyDocAgreementActivity;
import com.calrolio.ybyk.ui.activity.FamilyMenberActivity;
import com.calrolio.ybyk.ui.activity.HealthPlanListActivity;
import com.calrolio.ybyk.ui.activity.ImagePagerActivity;
import com.calrolio.ybyk.ui.activity.MainActivity;
import com.calrolio.ybyk.ui.activity.SingListActivity;
import com.calrolio.ybyk.ui.fragment.EndSignFragment;
import com.calrolio.ybyk.ui.fragment.HaveSignedFragment;
import com.calrolio.ybyk.ui.fragment.NeedSignFragment;
import com.calrolio.ybyk.ui.fragment.RefuseSignFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Family-doctor signing: the application from a clinic's page, the user's signings by state,
 * a signed agreement, and the health plans of a signing.
 */
@RunWith(RobolectricTestRunner.class)
public class SigningTest extends AppTest {
    /**
     * An id card the sign form accepts; its first fourteen characters alone are rejected in
     * applyFormChecksItsFieldsInOrder.
     */
    private static final String IDCARD = "430104199001011234";
    /**
     * TABS and TAB_FRAGMENTS are index-aligned: tapping TABS[i] shows fragment
     * TAB_FRAGMENTS.get(i), and tabList relies on that pairing.
     */
    private static final int[] TABS = {R.id.ll_sort_01, R.id.ll_sort_02, R.id.ll_sort_03, R.id.ll_sort_04};
    private static final List<Class<? extends Fragment>> TAB_FRAGMENTS =
            Arrays.asList(NeedSignFragment.class, HaveSignedFragment.class, EndSignFragment.class, RefuseSignFragment.class);

    /** A logged-in user with one family member. */
    private static void userWithAFamilyMember() {
        // Adds one type "1" family member directly, so row 0 on the member picker in fill is
        // always this one.
        User user = loggedIn();
        JsonObject member = new JsonObject();
        member.addProperty("user_id", user.id);
        member.addProperty("type", "1");
        member.addProperty("name", "张大爷");
        member.addProperty("age", "70");
        member.addProperty("relation", "父亲");
        member.addProperty("phone", "13700137001");
        member.addProperty("idcard", "430104195001011234");
        member.addProperty("address", "长沙市岳麓区桃子湖路1号");
        backend.state().records("family_atten").add(member);
        // The id is set after the record is added to the list.
        member.addProperty("id", 1);
    }

    /** The page of 岳麓社区卫生服务中心, from the clinic tab. */
    private static ClinicInfomationActivity clinicPage(MainActivity main) {
        // Row 0 of the clinic list is the clinic whose id is stored as clinic_id "1".
        tap(row(main, R.id.rv_clinic, 0).findViewById(R.id.rl_clinic_information));
        return next(main, ClinicInfomationActivity.class);
    }

    /** The clinic's sign form. */
    private static ApplySignActivity signForm(ClinicInfomationActivity clinic) {
        tap(clinic, R.id.bt_apply_family_doctor);
        return next(clinic, ApplySignActivity.class);
    }

    /** Every field but the signature filled in, the patient picked from the family members. */
    private static void fill(ApplySignActivity form) {
        // The form's text fields are overwritten on each call, so applyFormChecksItsFieldsInOrder
        // can refill the form between cases.
        type(form, R.id.et_username, "张三");
        type(form, R.id.et_user_phone, "13700137000");
        type(form, R.id.et_user_idcard, IDCARD);
        type(form, R.id.et_user_address, "长沙市岳麓区桃子湖路1号");
        tap(form, R.id.rl_choose_family_member);
        // Picking the member fills the patient fields. fill never types those fields, yet the
        // application stores the member's name, relation and id card.
        FamilyMenberActivity members = nextForResult(form, FamilyMenberActivity.class);
        tap(row(members, R.id.rv_contact, 0));
        deliver(form, members);
        type(form, R.id.et_illness_content, "高血压十年");
        tap(form, R.id.tv_end_date);
        // Sets the agreement's end date through the date dialog; the noDate case shows that
        // leaving it unset is refused.
        pickDate(2028, 12, 31);
    }

    private static void sign(ApplySignActivity form) {
        tap(form, R.id.iv_sign_pic);
        CreateSignPicActivity pad = nextForResult(form, CreateSignPicActivity.class);
        View canvas = pad.findViewById(R.id.gsv_createsign);
        long now = SystemClock.uptimeMillis();
        // One stroke of down, move and up events at 0, 50 and 100 ms draws on the signature canvas
        // before tv_subtitle confirms it.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120, 60, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200, 30, 0));
        tap(pad, R.id.tv_subtitle);
        // deliver hands the pad's result back to the form, which then has a signature.
        deliver(form, pad);
    }

    /** An application made through the clinic's page, as the backend keeps it. */
    private static JsonObject applied(MainActivity main) throws Exception {
        userWithAFamilyMember();
        ApplySignActivity form = signForm(clinicPage(main));
        fill(form);
        View photos = form.findViewById(R.id.mprv_sign);
        // The first child of the photo grid opens the picker; picking 2 pictures gives 2
        // comma-separated entries in enclosure.
        tap(((ViewGroup) photos).getChildAt(0));
        pickPictures(form, 2);
        tap(form, R.id.tv_agreement);
        // The agreement link opens AgreementContentActivity, and getNextStartedActivity consumes
        // that intent.
        assertEquals(AgreementContentActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        sign(form);
        tap(form, R.id.bt_submit_apply);
        assertEquals("您的申请已提交,请等待诊所同意", toast());
        assertTrue(form.isFinishing());
        // The backend starts with no family_doctor records here, so get(0) is this application.
        return backend.state().records("family_doctor").get(0);
    }


    /** The list of the signings tab's page. */
    /** Twelve more signings in the application's state, as the doctor's side would have made them. */
    private static void twelveMoreLike(JsonObject application) {
        // Copies get ids 101 to 112 and keep the application's status, so that state then holds 13
        // signings.
        for (int i = 1; i <= 12; i++) {
            JsonObject another = application.deepCopy();
            another.addProperty("id", 100 + i);
            backend.state().records("family_doctor").add(another);
        }
    }

    private static RecyclerView tabList(ApplySignManagementActivity screen, int tab) {
        // The tab's fragment is looked up only after the tap that shows it.
        tap(screen, TABS[tab]);
        return fragmentView(screen, TAB_FRAGMENTS.get(tab)).findViewById(R.id.rv_base);
    }

    @Test
    public void applyToSignWithAClinicsFamilyDoctor() throws Exception {
        JsonObject application = applied(open(MainActivity.class));
        assertEquals("1", application.get("clinic_id").getAsString());
        assertEquals("张大爷", application.get("family_name").getAsString());
        assertEquals("父亲", application.get("family_atten").getAsString());
        assertEquals("430104195001011234", application.get("family_idcard").getAsString());
        assertEquals(2, application.get("enclosure").getAsString().split(",").length);
        String signature = application.get("confirm").getAsString();
        // The signature is stored as a file named by the last path segment of the confirm URL.
        assertNotNull(backend.state().files.get(signature.substring(signature.lastIndexOf('/') + 1)));
        // A new application has status 1, which lists it on the first tab.
        assertEquals(1, application.get("status").getAsInt());
    }

    @Test
    public void mySigningsListEachStateOnItsTab() throws Exception {
        MainActivity main = open(MainActivity.class);
        JsonObject application = applied(main);
        tap(main, R.id.tv_tab_personal);
        // Tab index i shows status statuses[i]: 1, 2, 9 and 3 for tabs 0 to 3.
        String[] statuses = {"1", "2", "9", "3"};
        for (int state = 0; state < statuses.length; state++) {
            // Changing the status in place on the stored record moves the application to another
            // tab without applying again.
            application.addProperty("status", statuses[state]);
            tap(main, R.id.tv_tab_personal);
            tap(main, R.id.rl_my_sign);
            ApplySignManagementActivity screen = next(main, ApplySignManagementActivity.class);
            for (int tab = 0; tab < TABS.length; tab++) {
                RecyclerView list = tabList(screen, tab);
                // The signing must appear on exactly one tab: count 1 on the tab matching its
                // status, 0 on the other three.
                assertEquals("status " + statuses[state] + " on tab " + tab, tab == state ? 1 : 0, list.getAdapter().getItemCount());
            }
            View row = tabList(screen, state).getChildAt(0);
            assertEquals("王建国", text(row, R.id.tv_doctor));
            assertEquals("岳麓社区卫生服务中心", text(row, R.id.tv_clinic));
        }

        // After the loop the status is "3", so the copies go to tab 3 as well: 13 refused
        // signings.
        twelveMoreLike(application);
        tap(main, R.id.rl_my_sign);
        ApplySignManagementActivity screen = next(main, ApplySignManagementActivity.class);
        RecyclerView refused = tabList(screen, 3);
        assertEquals(12, refused.getAdapter().getItemCount());
        // Pulling up on tab 3's own fragment loads page two, giving 12 + 1 = 13.
        pullUp(fragmentView(screen, RefuseSignFragment.class), R.id.srl_base, R.id.rv_base);
        assertEquals(13, refused.getAdapter().getItemCount());
        tabList(screen, 0);
        // Switching to tab 0 and back builds tab 3's list again, so it shows page one's 12 rows
        // again.
        assertEquals("the tab made again shows the first page", 12, tabList(screen, 3).getAdapter().getItemCount());
    }

    @Test
    public void viewASignedAgreement() throws Exception {
        MainActivity main = open(MainActivity.class);
        JsonObject application = applied(main);
        // Status 2 moves the signing to tab 1.
        application.addProperty("status", 2);
        tap(main, R.id.tv_tab_personal);
        tap(main, R.id.rl_my_sign);
        ApplySignManagementActivity screen = next(main, ApplySignManagementActivity.class);
        View row = tabList(screen, 1).getChildAt(0);
        assertEquals("查看协议", text(row, R.id.tv_label));
        tap(row.findViewById(R.id.tv_label));
        FamilyDocAgreementActivity agreement = next(screen, FamilyDocAgreementActivity.class);
        // Opening the agreement makes the backend hold a picture named protocol-<id>.png. The
        // bytes at offsets 1 to 3 of a PNG's signature are the letters PNG.
        byte[] picture = backend.state().files.get("protocol-" + application.get("id").getAsString() + ".png");
        assertEquals("PNG", new String(picture, 1, 3, "ISO-8859-1"));
        ImageView shown = agreement.findViewById(R.id.iv_family_doc_agreement);
        Drawable drawn = shown.getDrawable();
        assertEquals("across the screen", agreement.getWindow().getDecorView().getWidth(), shown.getWidth());
        // The image spans the window and keeps its aspect ratio within 2 px; for example width
        // 1080 and a drawable of 800 × 1000 give a height of 1080 × 1000 / 800 = 1350.
        assertEquals("in proportion", shown.getWidth() * drawn.getIntrinsicHeight() / drawn.getIntrinsicWidth(), shown.getHeight(), 2);

        // Tapping the agreement opens ImagePagerActivity, whose first URL points at that same
        // stored file.
        tap(agreement, R.id.iv_family_doc_agreement);
        Intent pager = shadowOf(agreement).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertTrue(pager.getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS).get(0)
                .endsWith("/files/protocol-" + application.get("id").getAsString() + ".png"));
    }

    @Test
    public void healthPlansOfASignedAgreement() throws Exception {
        MainActivity main = open(MainActivity.class);
        JsonObject application = applied(main);
        application.addProperty("status", 2);
        JsonObject plan = new JsonObject();
        plan.addProperty("id", 1);
        // The plan is tied to this signing by the signing's id.
        plan.add("family_doctor_id", application.get("id"));
        plan.addProperty("title", "高血压管理计划");
        backend.state().records("health_plan").add(plan);
        twelveMoreLike(application);

        tap(main, R.id.tv_tab_personal);
        tap(main, R.id.my_health_plan);
        SingListActivity signings = next(main, SingListActivity.class);
        // The application and its 12 copies make 13 signings of status 2, so the first page shows
        // 12.
        assertEquals(12, rows(signings, R.id.rv_sign_list));
        pullUp(signings, R.id.srl_sign_list, R.id.rv_sign_list);
        // 13 is page one's 12 plus the one signing left for page two.
        assertEquals("the second page, not the first again", 13, rows(signings, R.id.rv_sign_list));
        View row = row(signings, R.id.rv_sign_list, 0);
        assertEquals("王建国", text(row, R.id.tv_doctor));
        tap(row);
        // Tapping row 0 opens that signing's health plans, where the linked plan is listed.
        HealthPlanListActivity plans = next(signings, HealthPlanListActivity.class);
        assertEquals("高血压管理计划", text(row(plans, R.id.rv_health_plan_list, 0), R.id.tv_health_plan_name));
    }

    @Test
    public void applyFormChecksItsFieldsInOrder() {
        userWithAFamilyMember();
        ClinicInfomationActivity clinic = clinicPage(open(MainActivity.class));
        ApplySignActivity form = signForm(clinic);
        String[][] cases = {
                {"et_username", "", "签约人姓名不能为空"},
                {"et_user_phone", "1370013700", "请输入正确的签约人手机号"},
                {"et_user_idcard", "43010419900101", "请输入正确的签约人身份证号"},
                {"et_user_address", "", "签约人地址不能为空"},
                {"et_relationship", "", "请输入患者与签约人关系"},
                {"et_patient_name", "", "请输入患者姓名"},
                {"et_patient_phone", "12345", "请输入正确的患者手机号"},
                {"et_patient_idcard", "123", "请输入正确的患者身份证号"},
                {"et_patient_address", "", "请输入患者居住地址"},
                {"et_illness_content", "", "病情详情不能为空"},
        };
        // Each case refills the whole form and breaks one field. Because the fields before it are
        // valid, each toast shows the checks run in the listed order.
        for (String[] c : cases) {
            fill(form);
            type(form, form.getResources().getIdentifier(c[0], "id", form.getPackageName()), c[1]);
            tap(form, R.id.bt_submit_apply);
            assertEquals(c[2], toast());
        }
        fill(form);
        // The agreement tick is on by default, since applied() submits without touching it; this
        // tap clears it.
        tap(form, R.id.iv_status);
        tap(form, R.id.bt_submit_apply);
        assertEquals("agreement not ticked", "请同意 <<家庭医护合约>>", toast());
        // Ticking it again passes that check, and the form stops at the missing signature, since
        // fill never signs.
        tap(form, R.id.iv_status);
        tap(form, R.id.bt_submit_apply);
        assertEquals("no signature", "请签名", toast());
        // None of the failed submits saved an application.
        assertTrue(backend.state().records("family_doctor").isEmpty());

        // A fresh form with every text field typed but no end date picked; the patient fields are
        // typed here rather than filled from a picked member.
        ApplySignActivity noDate = signForm(clinic);
        type(noDate, R.id.et_username, "张三");
        type(noDate, R.id.et_user_phone, "13700137000");
        type(noDate, R.id.et_user_idcard, IDCARD);
        type(noDate, R.id.et_user_address, "长沙市");
        type(noDate, R.id.et_relationship, "父亲");
        type(noDate, R.id.et_patient_name, "张大爷");
        type(noDate, R.id.et_patient_phone, "13700137001");
        type(noDate, R.id.et_patient_idcard, IDCARD);
        type(noDate, R.id.et_patient_address, "长沙市");
        tap(noDate, R.id.bt_submit_apply);
        assertEquals("请选择协议到期时间", toast());
    }
}
