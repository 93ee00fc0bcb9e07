/*
 * Seeds a doctor's signing, a health plan and its records in the backend, walks to the plan's
 * detail page, and checks how that page and its record lists sum up those records. It also covers
 * medicine management, whose reminders are kept through SavedBean and scheduled with AlarmManager.
 * planPage builds the whole path from the personal tab through the signing list and the plan list,
 * so each plan test starts from the same seeded data. The reminder tests drive the add form
 * through fill, which fills every field except those a test leaves out. They then check the saved
 * beans, the scheduled alarms and the toasts.
 */
package com.calrolio.ybyk.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.SavedBean;
import com.calrolio.ybyk.entity.ZhiNengNaoZhongBackUpBean;
import com.calrolio.ybyk.entity.ZhiNengNaoZhongBean;
import com.calrolio.ybyk.ui.activity.AddMedicineAlarmActivity;
import com.calrolio.ybyk.ui.activity.HealthCurlRecordActivity;
import com.calrolio.ybyk.ui.activity.HealthMedicineRecordActivity;
import com.calrolio.ybyk.ui.activity.HealthPlanDetailActivity;
import com.calrolio.ybyk.ui.activity.HealthPlanListActivity;
import com.calrolio.ybyk.ui.activity.HealthPlanTestDataActivity;
import com.calrolio.ybyk.ui.activity.MainActivity;
import com.calrolio.ybyk.ui.activity.MedicineManagementActivity;
import com.calrolio.ybyk.ui.activity.RemindListActivity;
import com.calrolio.ybyk.ui.activity.SingListActivity;
import com.calrolio.ybyk.ui.fragment.MedicineRecordManageFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signing's health plan with its reminders and records, and medicine management with its
 * reminders kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthPlanTest extends AppTest {
    /**
     * Equals DialogInterface.BUTTON_POSITIVE; pickTime answers the time dialog with it.
     */
    private static final int OK = -1;

    /** What the doctor's side made for the user: a signing with 王建国 and a plan with its records. */
    private static void aPlanFromTheDoctor() {
        // The signing must belong to the logged-in user, so loggedIn() runs first and its id fills
        // user_id.
        User user = loggedIn();
        JsonObject signing = new JsonObject();
        // Every text field is set to an empty string so the record has all its keys. The name and
        // address the detail page shows are not among the values set here.
        for (String field : new String[]{"username", "phone", "idcard", "address", "family_atten", "family_name",
                "family_phone", "family_address", "family_idcard", "family_content", "confirm", "addtime"}) {
            signing.addProperty(field, "");
        }
        signing.addProperty("id", 1);
        signing.addProperty("user_id", user.id);
        signing.addProperty("clinic_id", 1);
        signing.addProperty("doctor_id", 1);
        signing.addProperty("dztime", 1830000000);
        signing.addProperty("status", 2);
        // The plan links to the signing through family_doctor_id 1 and carries five reminders. The
        // detail page shows three of them and the reminder list shows all five.
        backend.state().records("family_doctor").add(signing);
        backend.state().records("health_plan").add(JsonParser.parseString("{id: 1, family_doctor_id: 1, title: '高血压管理计划',"
                + " motion_content: '每天快走30分钟', diet_content: '低盐低脂',"
                + " remind: [{time: 1797000000, msg: '早上服药'}, {time: 1797040000, msg: '测量血压'}, {time: 1797080000, msg: '午间散步'},"
                + " {time: 1797120000, msg: '晚上服药'}, {time: 1797160000, msg: '复诊'}]}").getAsJsonObject());
        // Record type decides which part of the page reads a record: type 1 the medicine section,
        // type 3 the curl section, type 2 the test data. Of the three type-2 records, the last is
        // the reading the page shows. One of them has empty sugar and fat, so those tabs count two
        // records while blood pressure counts three.
        String[] records = {
                "{type: '1', edittime: '2026-12-01', data: '硝苯地平 每日一次', address: '岳麓社区卫生服务中心'}",
                "{type: '3', edittime: '2026-12-02', data: '针灸', address: '岳麓社区卫生服务中心'}",
                "{type: '2', edittime: '2026-12-03', blood_ss: '150', blood_sz: '95', sugar: '5.0', fat: '6.0'}",
                "{type: '2', edittime: '2026-12-04', blood_ss: '100', blood_sz: '70', sugar: '', fat: ''}",
                "{type: '2', edittime: '2026-12-05', blood_ss: '120', blood_sz: '80', sugar: '7.2', fat: '4.0'}",
        };
        for (String record : records) {
            JsonObject json = JsonParser.parseString(record).getAsJsonObject();
            // health_id 1 ties each record to the plan with id 1.
            json.addProperty("health_id", 1);
            backend.state().records("health_record").add(json);
        }
    }

    /** The plan's page, reached from the personal tab through the signing and its plans. */
    private static HealthPlanDetailActivity planPage() {
        // Seeding happens before MainActivity opens, so the first load on each screen already sees
        // the data.
        aPlanFromTheDoctor();
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tv_tab_personal);
        tap(main, R.id.my_health_plan);
        SingListActivity signings = next(main, SingListActivity.class);
        // Row 0 in each list is the only signing and the only plan that were seeded.
        tap(row(signings, R.id.rv_sign_list, 0));
        HealthPlanListActivity plans = next(signings, HealthPlanListActivity.class);
        tap(row(plans, R.id.rv_health_plan_list, 0).findViewById(R.id.rl_health_plan_list_item));
        return next(plans, HealthPlanDetailActivity.class);
    }

    @Test
    public void aHealthPlanAndItsTestTabs() {
        HealthPlanDetailActivity plan = planPage();
        assertEquals("王建国", text(plan, R.id.tv_name));
        assertEquals("长沙市岳麓区麓山南路88号", text(plan, R.id.tv_address));
        assertEquals("每天快走30分钟", text(plan, R.id.tv_motion_content));
        assertEquals("低盐低脂", text(plan, R.id.tv_diet_content));
        assertEquals("硝苯地平 每日一次", text(plan, R.id.tv_medicine_content));
        assertEquals("共1次", text(plan, R.id.tv_medicine_record));
        assertEquals("针灸", text(plan, R.id.tv_curl_content));
        assertEquals("the page shows the first three of five", 3, rows(plan, R.id.rv_health_notices));

        // Blood-pressure tab: three records, and the last one, 120/80, is shown. Of 150/95, 100/70
        // and 120/80, one counts as high and two as normal.
        assertEquals("120/80", text(plan, R.id.tv_health_test_data));
        assertEquals("共记录3次", text(plan, R.id.tv_health_test_sum));
        assertEquals("偏高1次", text(plan, R.id.tv_gao));
        assertEquals("正常2次", text(plan, R.id.tv_normal));
        // Switching to the second and third tabs changes the title, the shown value and the count.
        // The third tab counts 2 from the two records that have a fat value, and its one high
        // reading is from the pair 6.0 and 4.0.
        tap(plan, R.id.ll_sort_02);
        assertEquals("血糖", text(plan, R.id.tv_health_test_title));
        assertEquals("7.2", text(plan, R.id.tv_health_test_data));
        assertEquals("共记录2次", text(plan, R.id.tv_health_test_sum));
        tap(plan, R.id.ll_sort_03);
        assertEquals("血脂", text(plan, R.id.tv_health_test_title));
        assertEquals("4.0", text(plan, R.id.tv_health_test_data));
        assertEquals("the lipid count, not the blood-pressure one", "共记录2次", text(plan, R.id.tv_health_test_sum));
        assertEquals("偏高1次", text(plan, R.id.tv_gao));

        // The agreement image extra is checked only by the ending of its path.
        tap(plan, R.id.iv_send_circle);
        assertTrue(shadowOf(plan).getNextStartedActivity().getStringExtra("pic").endsWith("/files/protocol-1.png"));
    }

    @Test
    public void aPlanTheServerRefusesKeepsItsTabsAndAgreementStill() {
        loggedIn();
        // No plan with id 99 was seeded, so the load fails with the network-error toast. The tab
        // switch still works, and tapping the agreement starts nothing.
        HealthPlanDetailActivity plan = open(HealthPlanDetailActivity.class, new Intent().putExtra("health_plan_id", "99"));
        assertEquals("获取健康计划数据失败,请检查网络", toast());
        tap(plan, R.id.ll_sort_02);
        assertTrue(plan.findViewById(R.id.ll_sort_02).isSelected());
        tap(plan, R.id.iv_send_circle);
        assertEquals(null, shadowOf(plan).getNextStartedActivity());
    }

    @Test
    public void thePlansReminders() {
        HealthPlanDetailActivity plan = planPage();
        tap(plan, R.id.iv_add_notices);
        RemindListActivity reminders = next(plan, RemindListActivity.class);
        // All five seeded reminders are listed; row 1 is the second one in the seeded order.
        assertEquals(5, rows(reminders, R.id.rv_remind_list));
        assertEquals("测量血压", text(row(reminders, R.id.rv_remind_list, 1), R.id.tv_msg));
    }

    @Test
    public void eachRecordListShowsItsOwnType() {
        HealthPlanDetailActivity plan = planPage();
        // Each row holds the link to tap, the screen it opens, the expected row count, the view
        // read in row 0 and its text. The counts follow the seeded types: one type-1 record, three
        // type-2 and one type-3.
        Object[][] lists = {
                {R.id.tv_medicine_record_load_more, HealthMedicineRecordActivity.class, 1, R.id.tv_data, "硝苯地平 每日一次"},
                {R.id.tv_more_health_data, HealthPlanTestDataActivity.class, 3, R.id.tv_blood, "血压 120/80"},
                {R.id.tv_curl_load_more, HealthCurlRecordActivity.class, 1, R.id.tv_data, "针灸"},
        };
        for (Object[] list : lists) {
            tap(plan, (Integer) list[0]);
            // The cast is unchecked because the class is kept in an Object array.
            Activity records = next(plan, (Class<? extends Activity>) list[1]);
            assertEquals(list[2], rows(records, R.id.rv_progress));
            // Row 0 of the test-data list must be the 120/80 reading, the last one seeded, so that
            // list is expected to show it first.
            assertEquals(list[4], text(row(records, R.id.rv_progress, 0), (Integer) list[3]));
        }
    }

    /**
     * Reaches medicine management through the personal tab; the callers log in before calling it.
     */
    private static MedicineManagementActivity medicineManagement() {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tv_tab_personal);
        tap(main, R.id.rl_medicine_management);
        return next(main, MedicineManagementActivity.class);
    }

    @Test
    public void medicineManagementTabs() {
        // The pharmacy record is seeded for the logged-in user, and no reminder is saved, so the
        // first tab's notice list is empty.
        record("pharmacy", loggedIn(), "{symptom: '高血压', time: '2026-12-01', content: [{name: '硝苯地平', type: '片剂'}]}");
        MedicineManagementActivity screen = medicineManagement();
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ll_notice)).getChildCount());
        tap(screen, R.id.ll_sort_02);
        assertTrue(screen.findViewById(R.id.ll_sort_02).isSelected());
        // The second tab's list lives in MedicineRecordManageFragment. Its first child shows the
        // record's symptom and the first medicine of its content array.
        View list = fragmentView(screen, MedicineRecordManageFragment.class).findViewById(R.id.rv_medical_manage);
        View row = ((RecyclerView) list).getChildAt(0);
        assertEquals("高血压", text(row, R.id.tv_symptom));
        assertEquals("硝苯地平", text(row, R.id.tv_medicine_name));
        tap(screen, R.id.ll_sort_01);
        assertTrue(screen.findViewById(R.id.ll_sort_01).isSelected());
    }

    private static void pickTime(int hour, int minute) {
        // The time picker is found by type inside the latest dialog's window.
        TimePicker picker = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TimePicker.class);
        picker.setHour(hour);
        picker.setMinute(minute);
        answerDialog(OK);
    }

    /** The reminder form filled in but for what the rule under test leaves out. */
    private static void fill(AddMedicineAlarmActivity form, boolean name, boolean start, boolean end, boolean times) {
        type(form, R.id.tv_yaoName, name ? "硝苯地平" : "");
        // Clicking list position 1 of the frequency dialog picks its second entry, which the saved
        // bean reports as 2次/日. settle lets that choice take effect before the next step.
        tap(form, R.id.rl_tixin_fre);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        settle();
        // With times on, two times are picked, 08:00 and 20:30, one for each dose of a two-a-day
        // frequency.
        if (times) {
            tap(form, R.id.rl_setNaoZhong);
            pickTime(8, 0);
            tap(form, R.id.rl_setNaoZhong);
            pickTime(20, 30);
        }
        if (start) {
            tap(form, R.id.rl_startdate);
            pickDate(2026, 12, 16);
        }
        if (end) {
            tap(form, R.id.rl_enddate);
            pickDate(2027, 1, 15);
        }
        // The remark is filled in every case, since none of the checked rules is about it.
        type(form, R.id.et_bz, "饭后");
    }

    @Test
    public void addAMedicineReminder() {
        loggedIn();
        MedicineManagementActivity screen = medicineManagement();
        tap(screen, R.id.tv_subtitle);
        AddMedicineAlarmActivity form = next(screen, AddMedicineAlarmActivity.class);
        // Every field is filled, so confirming saves the reminder and closes the form.
        fill(form, true, true, true, true);
        tap(form, R.id.btn_confirm);
        assertTrue(form.isFinishing());

        // The reminder lands in two stores, the reminder beans and a backup copy, each with the
        // times joined by | plus a trailing |. The end date is kept dot-separated with a
        // zero-padded month and day.
        List<ZhiNengNaoZhongBean> saved = SavedBean.findAll(ZhiNengNaoZhongBean.class);
        assertEquals(1, saved.size());
        assertEquals(1, saved.get(0).getId());
        assertEquals("2次/日", saved.get(0).getCishu());
        assertEquals("08:00|20:30|", saved.get(0).getTime());
        assertEquals("2027.01.15", saved.get(0).getEndDate());
        assertEquals("08:00|20:30|", SavedBean.findAll(ZhiNengNaoZhongBackUpBean.class).get(0).getTime());
        // Two alarms are scheduled, one for each of the two daily times.
        AlarmManager alarms = (AlarmManager) form.getSystemService(Context.ALARM_SERVICE);
        assertEquals("one alarm a time", 2, shadowOf(alarms).getScheduledAlarms().size());

        // After resuming, the first tab lists the new reminder as one line that starts with the
        // name, the frequency and the times.
        resume(screen);
        ViewGroup notices = screen.findViewById(R.id.ll_notice);
        assertEquals(1, notices.getChildCount());
        assertTrue(((TextView) notices.getChildAt(0)).getText().toString().startsWith("硝苯地平  2次/日  08:00|20:30|"));
    }

    @Test
    public void reminderFormChecksItsFieldsInOrder() {
        loggedIn();
        AddMedicineAlarmActivity form = open(AddMedicineAlarmActivity.class);
        // Each row leaves out exactly one field, in the order the form is expected to check them.
        // The other three are filled, so the toast shows which check fires.
        boolean[][] leftOut = {{false, true, true, true}, {true, false, true, true}, {true, true, false, true}, {true, true, true, false}};
        String[] messages = {"请输入药品名称", "请选择开始时间", "请选择结束时间", "请选择用药时间"};
        for (int i = 0; i < messages.length; i++) {
            // The first round reuses the form already open; later rounds open a fresh form so that
            // earlier input does not carry over.
            AddMedicineAlarmActivity fresh = i == 0 ? form : open(AddMedicineAlarmActivity.class);
            fill(fresh, leftOut[i][0], leftOut[i][1], leftOut[i][2], leftOut[i][3]);
            tap(fresh, R.id.btn_confirm);
            assertEquals(messages[i], toast());
        }
        // No round got past its check, so nothing was saved.
        assertTrue(SavedBean.findAll(ZhiNengNaoZhongBean.class).isEmpty());
    }
}
