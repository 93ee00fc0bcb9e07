/*
 * Exercises MainActivity's clinic and personal tabs and the screens they start: system messages
 * and their unread badges, orders with receipt and delivery details, the service hotline, and the
 * login gate in front of the personal entries. Tests seed the backend with record(kind, user,
 * json), using single-quoted JSON with bare keys. They then assert on views, toasts and the fields
 * the backend stored. ENTRIES pairs each entry view with the activity it should start, and
 * eachEntryOpens walks that table for a logged-in and a logged-out user.
 */
package com.calrolio.ybyk.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.activity.AccountSettingActivity;
import com.calrolio.ybyk.ui.activity.AddressManagementActivity;
import com.calrolio.ybyk.ui.activity.ApplySignManagementActivity;
import com.calrolio.ybyk.ui.activity.EvaluateActivity;
import com.calrolio.ybyk.ui.activity.FamilyContactActivity;
import com.calrolio.ybyk.ui.activity.FamilyMenberActivity;
import com.calrolio.ybyk.ui.activity.LoginActivity;
import com.calrolio.ybyk.ui.activity.MainActivity;
import com.calrolio.ybyk.ui.activity.MedicalRecordActivity;
import com.calrolio.ybyk.ui.activity.MedicineManagementActivity;
import com.calrolio.ybyk.ui.activity.MessageDetailActivity;
import com.calrolio.ybyk.ui.activity.MyAppointmentsActivity;
import com.calrolio.ybyk.ui.activity.MyGroupListActivity;
import com.calrolio.ybyk.ui.activity.MyOrderActivityList;
import com.calrolio.ybyk.ui.activity.OrderDetailActivity;
import com.calrolio.ybyk.ui.activity.PersonSettingActivity;
import com.calrolio.ybyk.ui.activity.ServerMessageListActivity;
import com.calrolio.ybyk.ui.activity.SingListActivity;
import com.calrolio.ybyk.ui.fragment.ClinicFragment;
import com.calrolio.ybyk.ui.fragment.PersonalFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * System messages, orders, the hotline, and the personal tab's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest extends AppTest {
    /**
     * -1 is the positive dialog button's value in Android (DialogInterface.BUTTON_POSITIVE), used
     * to confirm dialogs.
     */
    private static final int OK = -1;


    @Test
    public void readASystemMessage() {
        User user = loggedIn();
        // An empty read list leaves the message unread. With this one message added the badge
        // reads 2, so the seed holds another unread message; reading this one brings it to 1.
        record("message", user, "{id: 2, description: '体检提醒', picture: '', edittime: '2026-12-15 09:00',"
                + " content: '<p>您预约的体检在明天上午。</p>', read: []}");
        MainActivity main = open(MainActivity.class);
        View clinicTab = fragmentView(main, ClinicFragment.class);
        assertEquals("2", text(clinicTab, R.id.tv_unread_count));
        tap(clinicTab.findViewById(R.id.iv_server_message));
        ServerMessageListActivity list = next(main, ServerMessageListActivity.class);
        assertEquals("体检提醒", text(row(list, R.id.rv_server_message_list, 0), R.id.tv_message_title));
        assertEquals("未读", text(row(list, R.id.rv_server_message_list, 0), R.id.tv_read_status));

        // The tap target is rl_server_message inside the row, not the row view itself.
        tap(row(list, R.id.rv_server_message_list, 0).findViewById(R.id.rl_server_message));
        MessageDetailActivity detail = next(list, MessageDetailActivity.class);
        assertEquals("体检提醒", text(detail, R.id.tv_title));
        // The content HTML is shown through loadDataWithBaseURL, so the text is checked in the
        // data Robolectric recorded.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_message_detail)).getLastLoadDataWithBaseURL().data
                .contains("您预约的体检在明天上午。"));
        // The list updates read status only after a pull-down refresh: row 0 becomes read and row
        // 1 stays unread.
        pullDown(list, R.id.srl_server_message_list, R.id.rv_server_message_list);
        assertEquals("已读", text(row(list, R.id.rv_server_message_list, 0), R.id.tv_read_status));
        assertEquals("未读", text(row(list, R.id.rv_server_message_list, 1), R.id.tv_read_status));

        // Resuming main refreshes the clinic badge, and the personal tab shows the same count.
        resume(main);
        assertEquals("1", text(clinicTab, R.id.tv_unread_count));
        tap(main, R.id.tv_tab_personal);
        assertEquals("1", text(fragmentView(main, PersonalFragment.class), R.id.tv_unread_count));
    }

    /** An order made for the user, not yet seen in the list. */
    private static void anOrder(User user) {
        // Status 2 with remind true gives the personal tab's unread-order badge of 1. The goods
        // total 2 × 12.5 + 1 × 31 = 56, which the detail shows as "56.0".
        record("order", user, "{id: 1, status: 2, remind: true,"
                + " goods: [{name: '硝苯地平', number: 2, price: 12.5}, {name: '血压计', number: 1, price: 31}]}");
    }

    @Test
    public void myOrdersConfirmReceipt() {
        User user = loggedIn();
        anOrder(user);
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tv_tab_personal);
        View personal = fragmentView(main, PersonalFragment.class);
        assertEquals("1", text(personal, R.id.tv_unread_order_count));
        tap(personal.findViewById(R.id.rl_order));
        MyOrderActivityList orders = next(main, MyOrderActivityList.class);
        View row = row(orders, R.id.rv_order_list, 0);
        assertEquals("订单号 1", text(row, R.id.tv_order_id));
        // Each goods line reads "name xN", and the lines are joined with newlines.
        assertEquals("硝苯地平 x2\n血压计 x1", text(row, R.id.tv_order_goods));
        // Confirming receipt sets the backend status to 5, and the re-bound row hides the confirm
        // button.
        tap(row.findViewById(R.id.tv_shouhuo));
        assertEquals("已确认收货", toast());
        assertEquals(5, backend.state().byId("order", "1").get("status").getAsInt());
        assertEquals(View.GONE, row(orders, R.id.rv_order_list, 0).findViewById(R.id.tv_shouhuo).getVisibility());

        resume(main);
        // With the order seen, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, personal.findViewById(R.id.tv_unread_order_count).getVisibility());
    }

    @Test
    public void aReceiptAfterLoadingMoreShowsTheFirstPageAgain() {
        User user = loggedIn();
        for (int id = 1; id <= 13; id++) {
            // Thirteen orders are one more than a page of twelve; remind false keeps them out of
            // the badge.
            record("order", user, "{id: " + id + ", status: 2, remind: false, goods: [{name: '血压计', number: 1, price: 31}]}");
        }
        MyOrderActivityList orders = open(MyOrderActivityList.class);
        pullUp(orders, R.id.srl_order_list, R.id.rv_order_list);
        assertEquals(13, rows(orders, R.id.rv_order_list));
        tap(row(orders, R.id.rv_order_list, 0).findViewById(R.id.tv_shouhuo));
        assertEquals("已确认收货", toast());
        // A receipt reloads the list from page one, so 13 loaded rows drop back to 12.
        assertEquals(12, rows(orders, R.id.rv_order_list));
    }

    private static void anAddress(User user) {
        // One address, so row 0 on the chooser is always this one.
        record("address", user, "{id: 1, receiver: '张三', tel: '13700137000', province: '湖南', city: '长沙',"
                + " area: '岳麓区', content: '麓山南路1号', default: 1}");
    }

    /** The user's address, chosen on the address screen the order detail opens. */
    private static void chooseAddress(OrderDetailActivity detail) {
        tap(detail, R.id.ll_choose_address);
        // The chooser is started for a result. Tapping its row sets result 100 with the address
        // JSON, as PersonalRecordsTest shows, and deliver hands that result back to detail.
        AddressManagementActivity choose = nextForResult(detail, AddressManagementActivity.class);
        tap(row(choose, R.id.rv_address, 0));
        deliver(detail, choose);
    }

    @Test
    public void orderDetailWithADeliveryAddress() {
        User user = loggedIn();
        anOrder(user);
        anAddress(user);
        MyOrderActivityList orders = open(MyOrderActivityList.class);
        tap(row(orders, R.id.rv_order_list, 0));
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        // One row per goods item, two here.
        assertEquals(2, rows(detail, R.id.rv_order_detail));
        assertEquals("56.0", text(detail, R.id.tv_chat));
        tap(detail, R.id.tv_generate_order);
        // Generating the order is refused until an address is chosen.
        assertEquals("请先选择地址", toast());

        chooseAddress(detail);
        assertEquals("湖南长沙岳麓区麓山南路1号", text(detail, R.id.tv_address));
        type(detail, R.id.et_beizhu, "放门卫");
        // The order is saved with the chosen receiver, the joined address, and the remark as
        // message.
        tap(detail, R.id.tv_generate_order);
        assertEquals("订单创建成功", toast());
        JsonObject order = backend.state().byId("order", "1");
        assertEquals("张三", order.get("receiver").getAsString());
        assertEquals("湖南长沙岳麓区麓山南路1号", order.get("address").getAsString());
        assertEquals("放门卫", order.get("message").getAsString());
    }

    @Test
    public void serviceHotline() {
        loggedIn();
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tv_tab_personal);
        View personal = fragmentView(main, PersonalFragment.class);
        // The personal tab shows the hotline number, and the call below dials the same number.
        assertEquals("400-800-1234", text(personal, R.id.tv_hotline_number));
        tap(personal.findViewById(R.id.rl_hot_line));
        // Tapping the hotline asks first; only after OK is the ACTION_CALL intent started, with a
        // tel: URI of the shown number.
        answerDialog(OK);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    /**
     * Fourteen pairs of entry view id and expected activity. Entries are read as Object and cast
     * in eachEntryOpens, so a wrong type here fails only at run time.
     */
    private static final Object[][] ENTRIES = {
            {R.id.ll_my_appointments, MyAppointmentsActivity.class}, {R.id.ll_my_medical_record, MedicalRecordActivity.class},
            {R.id.my_health_plan, SingListActivity.class}, {R.id.rl_medicine_management, MedicineManagementActivity.class},
            {R.id.rl_family_contact, FamilyContactActivity.class}, {R.id.rl_family_member, FamilyMenberActivity.class},
            {R.id.rl_address_management, AddressManagementActivity.class}, {R.id.rl_evaluate, EvaluateActivity.class},
            {R.id.tv_login, PersonSettingActivity.class}, {R.id.rl_setting, AccountSettingActivity.class},
            {R.id.rl_order, MyOrderActivityList.class}, {R.id.rl_my_sign, ApplySignManagementActivity.class},
            {R.id.rl_my_group, MyGroupListActivity.class}, {R.id.iv_server_message, ServerMessageListActivity.class},
    };

    private static MainActivity eachEntryOpens(boolean loggedIn) {
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tv_tab_personal);
        View personal = fragmentView(main, PersonalFragment.class);
        for (Object[] entry : ENTRIES) {
            // iv_server_message is looked up in the personal tab's view too, so that tab must
            // carry it.
            tap(personal.findViewById((Integer) entry[0]));
            Class<?> expected = loggedIn ? (Class<?>) entry[1] : LoginActivity.class;
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent this entry's tap started.
            assertEquals(expected.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // main is returned so a caller can tap further on the same personal tab.
        return main;
    }

    @Test
    public void eachPersonalEntryOpensItsScreen() {
        loggedIn();
        eachEntryOpens(true);
    }

    @Test
    public void aLoggedOutUserIsSentToLogInFromEachEntry() {
        MainActivity main = eachEntryOpens(false);
        // The hotline also sends a logged-out user to LoginActivity instead of opening its dial
        // dialog.
        tap(fragmentView(main, PersonalFragment.class).findViewById(R.id.rl_hot_line));
        assertEquals("the hotline too", LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOrderTheServerDoesNotKnowIsRefusedWithItsMessage() {
        anAddress(loggedIn());
        // Order 99 exists only in the extra "order", not in the backend.
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("order",
                "{id: 99, goods: [{name: '血压计', number: 1, price: 31}]}"));
        chooseAddress(detail);
        tap(detail, R.id.tv_generate_order);
        // The server refuses the unknown order, and its message is shown as the toast.
        assertEquals("记录不存在", toast());
    }
}
