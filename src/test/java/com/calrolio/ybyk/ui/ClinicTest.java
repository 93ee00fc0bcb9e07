/*
 * Exercises the clinic tab and the screens reached from it. That covers the clinic list with its
 * sorts, search, city choice and paging; a clinic's page; a doctor's page with its reviews; and
 * booking and cancelling appointments. Lists are read through clinics(), row() and rows(), and
 * actions are taps and typing on views found by id. firstClinic and fillBooking are the shared
 * steps. firstClinic opens the top clinic of the main list. fillBooking fills a valid booking form
 * including a date, which single tests then break or submit.
 */
package com.calrolio.ybyk.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.gaode.CalculateRouteActivity;
import com.calrolio.ybyk.ui.activity.ClinicInfomationActivity;
import com.calrolio.ybyk.ui.activity.DocDetailActivity;
import com.calrolio.ybyk.ui.activity.EvaluateDocActivity;
import com.calrolio.ybyk.ui.activity.ImagePagerActivity;
import com.calrolio.ybyk.ui.activity.LoginActivity;
import com.calrolio.ybyk.ui.activity.MainActivity;
import com.calrolio.ybyk.ui.activity.MyAppointmentsActivity;
import com.calrolio.ybyk.ui.activity.ServerMessageListActivity;
import com.calrolio.ybyk.ui.activity.SubmitAppointmentActivity;
import com.calrolio.ybyk.ui.fragment.ClinicFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clinics, doctors and appointments, from the clinic tab the app opens on.
 */
@RunWith(RobolectricTestRunner.class)
public class ClinicTest extends AppTest {
    /**
     * -1 is the value of DialogInterface.BUTTON_POSITIVE. It is passed to answerDialog to confirm
     * the city choice and the phone call.
     */
    private static final int OK = -1;

    /**
     * Collects the clinic name of each row that rows() counts, in display order, so sorts and
     * searches can be compared as whole lists.
     */
    private static List<String> clinics(Activity main) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(main, R.id.rv_clinic); i++) {
            names.add(text(row(main, R.id.rv_clinic, i), R.id.tv_clinic_name));
        }
        return names;
    }


    /** The first clinic of the list (岳麓, by the platform's order), opened from its row. */
    private static ClinicInfomationActivity firstClinic(MainActivity main) {
        // For a logged-out user, tapping rl_clinic_information opens a clinic page that finishes
        // at once, as aLoggedOutUserIsSentToLogIn shows.
        tap(row(main, R.id.rv_clinic, 0).findViewById(R.id.rl_clinic_information));
        return next(main, ClinicInfomationActivity.class);
    }

    @Test
    public void clinicListSortsSearchesAndFollowsTheCity() {
        loggedIn();
        MainActivity main = open(MainActivity.class);
        assertEquals(Arrays.asList("岳麓社区卫生服务中心", "芙蓉社区卫生服务中心", "天心社区卫生服务中心"), clinics(main));
        // ll_sort_02 and ll_sort_03 each give a different order of the same three clinics. After
        // ll_sort_02, the top row's distance must read 距离我2.<one digit>公里.
        tap(main, R.id.ll_sort_02);
        assertEquals(Arrays.asList("天心社区卫生服务中心", "岳麓社区卫生服务中心", "芙蓉社区卫生服务中心"), clinics(main));
        assertTrue(text(row(main, R.id.rv_clinic, 0), R.id.tv_clinic_distance).matches("距离我2\\.\\d公里"));
        tap(main, R.id.ll_sort_03);
        assertEquals(Arrays.asList("芙蓉社区卫生服务中心", "天心社区卫生服务中心", "岳麓社区卫生服务中心"), clinics(main));

        // Searching 岳麓 leaves one clinic. ll_sort_01 is tapped afterwards, before the city
        // changes.
        type(main, R.id.search_et, "岳麓");
        tap(main, R.id.iv_search);
        assertEquals(Arrays.asList("岳麓社区卫生服务中心"), clinics(main));
        tap(main, R.id.ll_sort_01);

        tap(main, R.id.tv_select_city);
        // Confirming the dialog shows 常州, but the list changes to that city's two clinics only
        // after the pull-down refresh.
        answerDialog(OK);
        assertEquals("常州", text(main, R.id.tv_select_city));
        pullDown(main, R.id.srl_circle, R.id.rv_clinic);
        assertEquals(Arrays.asList("新北社区卫生服务中心", "天宁社区卫生服务中心"), clinics(main));

        // The unread badge shows 1, and tapping the message icon opens the server message list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_unread_count).getVisibility());
        assertEquals("1", text(main, R.id.tv_unread_count));
        tap(main, R.id.iv_server_message);
        next(main, ServerMessageListActivity.class);
    }

    @Test
    public void clinicPageFollowCallAndRoute() {
        loggedIn();
        MainActivity main = open(MainActivity.class);
        ClinicInfomationActivity clinic = firstClinic(main);
        assertEquals("岳麓社区卫生服务中心", text(clinic, R.id.tv_clinic_name));
        assertEquals("上班时间周一至周日 8:00-17:30", text(clinic, R.id.tv_work_time));
        assertEquals("王建国", text(row(clinic, R.id.rv_doctor_information, 0), R.id.tv_dc_name));
        assertEquals(2, rows(clinic, R.id.rv_doctor_information));
        assertEquals("患者 :刘女士", text(row(clinic, R.id.rv_clinic_comment, 0), R.id.tv_patient));

        ViewGroup banner = clinic.findViewById(R.id.clinic_banner);
        // Tapping the first banner picture starts ImagePagerActivity with both picture URLs in its
        // extra.
        tap(banner.getChildAt(0));
        Intent pictures = shadowOf(clinic).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(2, pictures.getStringArrayListExtra(ImagePagerActivity.INTENT_IMGURLS).size());

        // Following works as a toggle on one record: the first tap adds a clinic_attention record
        // and the second removes it.
        tap(clinic, R.id.iv_add_focus);
        assertEquals("添加关注成功", toast());
        assertEquals(1, backend.state().records("clinic_attention").size());
        tap(clinic, R.id.iv_add_focus);
        assertEquals("取消关注成功", toast());
        assertTrue(backend.state().records("clinic_attention").isEmpty());

        tap(clinic, R.id.iv_call);
        // The ACTION_CALL intent with the clinic's number starts only after the dialog is
        // confirmed.
        answerDialog(OK);
        Intent call = shadowOf(clinic).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0731-88880001", call.getDataString());

        tap(clinic, R.id.iv_location);
        CalculateRouteActivity route = next(clinic, CalculateRouteActivity.class);
        assertTrue(text(route, R.id.tv_route).contains("28.18,112.94"));
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        MainActivity main = open(MainActivity.class);
        ClinicInfomationActivity clinic = firstClinic(main);
        // Without loggedIn(), the clinic page finishes at once and LoginActivity is started next.
        assertTrue(clinic.isFinishing());
        next(clinic, LoginActivity.class);
    }

    @Test
    public void doctorPageWithANewReview() {
        loggedIn();
        ClinicInfomationActivity clinic = firstClinic(open(MainActivity.class));
        tap(row(clinic, R.id.rv_doctor_information, 0).findViewById(R.id.iv_dc_head));
        // The intent is kept so the doctor's page can be opened again with the same extras after
        // the review.
        Intent toDoctor = shadowOf(clinic).getNextStartedActivity();
        DocDetailActivity doctor = open(DocDetailActivity.class, toDoctor);
        assertEquals("王建国", text(doctor, R.id.tv_doc_name));
        assertEquals("岳麓社区卫生服务中心", text(doctor, R.id.tv_clinic_name));
        // The grade moves from 3.0 with one review to 4.0 with two, after a review that taps the
        // fifth child of the rating bar.
        assertEquals("3.0", text(doctor, R.id.tv_tuijian_grade));
        assertEquals(1, rows(doctor, R.id.rv_comment));

        // The review goes to doctor 1, the doctor opened above. On reopening, the newest review is
        // listed first, under the reviewer's nickname.
        EvaluateDocActivity review = open(EvaluateDocActivity.class, new Intent().putExtra("id", "1"));
        tap(((ViewGroup) review.findViewById(R.id.ratingBar_all)).getChildAt(4));
        type(review, R.id.et_comment, "讲得很清楚");
        tap(review, R.id.bt_submit);
        doctor = open(DocDetailActivity.class, toDoctor);
        assertEquals(2, rows(doctor, R.id.rv_comment));
        assertEquals("用户8000", text(row(doctor, R.id.rv_comment, 0), R.id.tv_name));
        assertEquals("讲得很清楚", text(row(doctor, R.id.rv_comment, 0), R.id.tv_content));
        assertEquals("4.0", text(doctor, R.id.tv_tuijian_grade));

        // Booking from the doctor's page passes the doctor and clinic ids as the string extras doc
        // and clinic.
        tap(doctor, R.id.tv_appointment);
        SubmitAppointmentActivity book = next(doctor, SubmitAppointmentActivity.class);
        assertEquals("1", book.getIntent().getStringExtra("doc"));
        assertEquals("1", book.getIntent().getStringExtra("clinic"));
    }

    /**
     * Fills every field with a valid value so a test can then empty or change a single field.
     * pickDate(2027, 1, 15) is saved as a time starting 2027-01-15, so its month counts from 1.
     */
    private static void fillBooking(SubmitAppointmentActivity book) {
        type(book, R.id.et_name, "张三");
        type(book, R.id.et_phone, "13700137000");
        type(book, R.id.et_age, "35");
        type(book, R.id.et_symptoms, "头痛");
        tap(book, R.id.rl_date_picker);
        pickDate(2027, 1, 15);
    }

    @Test
    public void bookThenCancelAnAppointment() {
        loggedIn();
        MainActivity main = open(MainActivity.class);
        ClinicInfomationActivity clinic = firstClinic(main);
        // Row 1 is the second doctor, and the saved user_to_id of 2 shows the booking goes to that
        // doctor.
        tap(row(clinic, R.id.rv_doctor_information, 1).findViewById(R.id.tv_appointment));
        SubmitAppointmentActivity book = next(clinic, SubmitAppointmentActivity.class);
        fillBooking(book);
        // Ticking R.id.man is saved as sex "1".
        tap(book, R.id.man);
        tap(book, R.id.bt_submit);
        assertEquals("预约成功", toast());
        assertTrue(book.isFinishing());
        JsonObject saved = backend.state().records("subscribe").get(0);
        assertEquals("2", saved.get("user_to_id").getAsString());
        assertEquals("1", saved.get("sex").getAsString());
        assertTrue(saved.get("time").getAsString().startsWith("2027-01-15"));
        // Twelve copies with ids 101 to 112 go in front of the saved one, making 13 appointments:
        // a first page of 12, then one more after pulling up.
        for (int i = 1; i <= 12; i++) {
            JsonObject older = saved.deepCopy();
            older.addProperty("id", 100 + i);
            backend.state().records("subscribe").add(0, older);
        }

        tap(main, R.id.tv_tab_personal);
        tap(main, R.id.ll_my_appointments);
        MyAppointmentsActivity list = next(main, MyAppointmentsActivity.class);
        pullUp(list, R.id.srl_appointment, R.id.rv_appointment);
        assertEquals(13, rows(list, R.id.rv_appointment));
        View appointment = row(list, R.id.rv_appointment, 0);
        assertEquals("张三", text(appointment, R.id.tv_patient_name));
        assertEquals("预约申请中", text(appointment, R.id.tv_appointment_state));
        tap(appointment.findViewById(R.id.bt_appointment));
        // Cancelling is answered with -2. The list then reloads its first page of 12 rows, and the
        // top row shows 预约取消 with its button gone.
        answerDialog(-2);
        assertEquals("取消成功", toast());
        assertEquals("the first page again", 12, rows(list, R.id.rv_appointment));
        appointment = row(list, R.id.rv_appointment, 0);
        assertEquals("预约取消", text(appointment, R.id.tv_appointment_state));
        assertEquals(View.GONE, appointment.findViewById(R.id.bt_appointment).getVisibility());
    }

    @Test
    public void bookingFormChecksItsFieldsInOrder() {
        loggedIn();
        SubmitAppointmentActivity book = open(SubmitAppointmentActivity.class,
                new Intent().putExtra("doc", "1").putExtra("clinic", "1"));
        // Each case starts from a fully valid form and breaks one field. The toasts show the check
        // order: name, empty phone, age, phone format, then symptoms.
        String[][] cases = {
                {"et_name", "", "姓名不能为空"},
                {"et_phone", "", "联系方式不能为空"},
                {"et_age", "", "年龄不能为空"},
                {"et_phone", "12345", "请输入正确的手机号"},
                {"et_symptoms", "", "症状不能为空"},
        };
        for (String[] c : cases) {
            fillBooking(book);
            // The field id is looked up by resource name, so each name in cases must match an id
            // in the layout.
            type(book, book.getResources().getIdentifier(c[0], "id", book.getPackageName()), c[1]);
            tap(book, R.id.bt_submit);
            assertEquals(c[2], toast());
        }
        // A fresh screen is used because the first one already has a date picked. With every field
        // but the date filled, the form asks for a date and nothing is stored.
        SubmitAppointmentActivity noDate = open(SubmitAppointmentActivity.class,
                new Intent().putExtra("doc", "1").putExtra("clinic", "1"));
        type(noDate, R.id.et_name, "张三");
        type(noDate, R.id.et_phone, "13700137000");
        type(noDate, R.id.et_age, "35");
        type(noDate, R.id.et_symptoms, "头痛");
        tap(noDate, R.id.bt_submit);
        assertEquals("请选择日期", toast());
        assertTrue(backend.state().records("subscribe").isEmpty());
    }

    @Test
    public void clinicListLoadsMoreOnlyAfterAFullPage() {
        // Eleven renamed copies of clinic 3 bring the list to 14. That is 12 on the first page and
        // 2 after one pull up; a second pull up only shows 没有更多了.
        for (int i = 1; i <= 11; i++) {
            JsonObject clinic = backend.state().byId("clinics", "3").deepCopy();
            clinic.addProperty("name", "社区诊所" + i);
            backend.state().records("clinics").add(clinic);
        }
        MainActivity main = open(MainActivity.class);
        assertEquals(12, rows(main, R.id.rv_clinic));
        pullUp(main, R.id.srl_circle, R.id.rv_clinic);
        assertEquals(14, rows(main, R.id.rv_clinic));
        pullUp(main, R.id.srl_circle, R.id.rv_clinic);
        assertEquals("没有更多了", toast());
        assertEquals(14, rows(main, R.id.rv_clinic));
        // Changing the sort resets paging, so the list is back to the first page of 12.
        tap(fragmentView(main, ClinicFragment.class).findViewById(R.id.ll_sort_02));
        assertEquals("a sort reloads from the first page", 12, rows(main, R.id.rv_clinic));
    }
}
