/*
 * Drives the personal-tab record screens through Robolectric against the backend that AppTest
 * exposes as backend. Each test logs in, reaches a screen from the personal tab or opens it
 * directly, and fills forms through type and tap. It then checks both the views and the JsonObject
 * records the backend stored. A record taken from backend.state() after creation is read again
 * after each edit, because the assertions show edits land in that same object. List screens reload
 * on resume, and the paging tests use this to show that a list always comes back at its first page
 * of twelve.
 */
package com.calrolio.ybyk.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.AddressModel;
import com.calrolio.ybyk.ui.activity.AddressManagementActivity;
import com.calrolio.ybyk.ui.activity.EditAddressActivity;
import com.calrolio.ybyk.ui.activity.EditContactActivity;
import com.calrolio.ybyk.ui.activity.EditFamilyMenberActivity;
import com.calrolio.ybyk.ui.activity.EditMEdicalRecord;
import com.calrolio.ybyk.ui.activity.EvaluateActivity;
import com.calrolio.ybyk.ui.activity.EvaluateDocActivity;
import com.calrolio.ybyk.ui.activity.FamilyContactActivity;
import com.calrolio.ybyk.ui.activity.FamilyMenberActivity;
import com.calrolio.ybyk.ui.activity.MainActivity;
import com.calrolio.ybyk.ui.activity.MedicalRecordActivity;
import com.calrolio.ybyk.ui.activity.NewAddressActivity;
import com.calrolio.ybyk.ui.activity.NewContactActivity;
import com.calrolio.ybyk.ui.activity.NewMedicalRecordActivity;
import com.calrolio.ybyk.ui.activity.NewMenberActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's records, each reached from the personal tab: addresses, emergency contacts, family
 * members, medical records, and the user's reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalRecordsTest extends AppTest {
    /**
     * -1 is the value Android gives the positive dialog button (DialogInterface.BUTTON_POSITIVE);
     * answerDialog gets it to confirm the open dialog.
     */
    private static final int OK = -1;
    /**
     * An identity-card number that every form here accepts; formsCheckTheirFields shows that its
     * first fourteen characters alone are rejected.
     */
    private static final String IDCARD = "430104199001011234";

    /** Opens the personal tab's entry. */
    private static <T extends Activity> T fromPersonalTab(int entry, Class<T> screen) {
        // Each call builds a fresh MainActivity, so the screen returned is the one this tap
        // started, not one left over from an earlier step.
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tv_tab_personal);
        tap(main, entry);
        // next fails unless the activity main started is of the class screen.
        return next(main, screen);
    }

    private List<JsonObject> records(String kind) {
        // Returns the backend's list for kind; the tests read get(0) after a single add and check
        // isEmpty after a delete.
        return backend.state().records(kind);
    }

    /** Picks the region the picker starts at: 江苏 常州 新北区. */
    private static void pickRegion(Activity form) {
        // Confirming the picker without moving it keeps its starting region; the stored address
        // then begins with province, city and district joined with no separators.
        tap(form, R.id.tv_address_location);
        answerDialog(OK);
    }

    @Test
    public void addresses() {
        // Log in before opening anything; PersonalTabTest shows a logged-out user is sent to
        // LoginActivity from these entries instead.
        loggedIn();
        AddressManagementActivity list = fromPersonalTab(R.id.rl_address_management, AddressManagementActivity.class);
        tap(list, R.id.bt_new_address);
        NewAddressActivity add = next(list, NewAddressActivity.class);
        type(add, R.id.et_receiver_name, "张三");
        type(add, R.id.et_phone, "13700137000");
        pickRegion(add);
        type(add, R.id.et_address_content, "河海大学1号楼");
        // Tapping the default icon is what makes the stored record's default field 1, as asserted
        // below.
        tap(add, R.id.iv_address_default);
        tap(add, R.id.bt_submit_address);
        // A successful submit finishes the form rather than staying on it.
        assertTrue(add.isFinishing());
        // The delete at the end leaves this list empty, so this address is the only one and get(0)
        // finds it.
        JsonObject saved = records("address").get(0);
        assertEquals("常州", saved.get("city").getAsString());
        assertEquals(1, saved.get("default").getAsInt());

        // The list only shows the new address after resume reloads it.
        resume(list);
        View first = row(list, R.id.rv_address, 0);
        // The row joins the picked region and the typed street with no separators.
        assertEquals("江苏常州新北区河海大学1号楼", text(first, R.id.tv_address));
        tap(first.findViewById(R.id.tv_edit));
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        type(edit, R.id.et_receiver_name, "李四");
        tap(edit, R.id.bt_submit_address);
        // saved is not fetched again, so this shows the edit was written into the same stored
        // record.
        assertEquals("李四", saved.get("receiver").getAsString());

        resume(list);
        // Tapping the row body, not its edit or delete links, returns the address to the caller;
        // OrderDetailActivity's chooseAddress in PersonalTabTest relies on this.
        tap(row(list, R.id.rv_address, 0));
        assertEquals(100, shadowOf(list).getResultCode());
        // The result carries the address as a JSON string in the extra "address", which Gson turns
        // back into a ListBean.
        AddressModel.DataBean.ListBean chosen = new Gson().fromJson(
                shadowOf(list).getResultIntent().getStringExtra("address"), AddressModel.DataBean.ListBean.class);
        assertEquals("李四", chosen.getReceiver());

        // Delete asks for confirmation first; after OK both the backend record and the adapter row
        // are gone.
        tap(row(list, R.id.rv_address, 0).findViewById(R.id.tv_delete));
        answerDialog(OK);
        assertTrue(records("address").isEmpty());
        assertEquals(0, rows(list, R.id.rv_address));
    }

    @Test
    public void moreAddressesLoadOnlyWhileAFullPageCameBack() {
        User user = loggedIn();
        // Thirteen addresses is one more than the first page of twelve, so exactly one address
        // falls on page two.
        for (int i = 1; i <= 13; i++) {
            JsonObject address = new JsonObject();
            address.addProperty("user_id", user.id);
            address.addProperty("receiver", "收件人" + i);
            backend.state().records("address").add(address);
            address.addProperty("id", i);
        }
        AddressManagementActivity list = open(AddressManagementActivity.class);
        // The first page holds 12 rows; a full page means another page may follow.
        assertEquals(12, rows(list, R.id.rv_address));
        // Page two brings the 13th address, so the count becomes 13.
        pullUp(list, R.id.srl_address, R.id.rv_address);
        assertEquals(13, rows(list, R.id.rv_address));
        // The adapter's item at index 12 must be receiver 13, which shows page two was appended
        // after page one in order.
        assertEquals("收件人13", ((AddressModel.DataBean.ListBean) ((com.calrolio.ybyk.ui.adapter.AddressAdapter)
                ((RecyclerView) list.findViewById(R.id.rv_address)).getAdapter()).getDatas().get(12)).getReceiver());
        // Page two came back with only one row, less than a full page, so this pull loads nothing,
        // shows the no-more toast, and leaves 13 rows.
        pullUp(list, R.id.srl_address, R.id.rv_address);
        assertEquals("没有更多了", toast());
        assertEquals(13, rows(list, R.id.rv_address));
        resume(list);
        // After resume the list reloads from page one, so it drops back to the first 12 rows.
        assertEquals("the first page again after coming back", 12, rows(list, R.id.rv_address));
    }

    @Test
    public void listsComeBackFromTheFirstPageAfterLoadingMore() {
        User user = loggedIn();
        for (int i = 1; i <= 13; i++) {
            // Contacts (type '2') and members (type '1') share the family_atten kind, 13 of each;
            // the ids are kept apart so the 26 records don't clash.
            record("family_atten", user, "{id: " + i + ", type: '2', name: '联系人" + i + "'}");
            record("family_atten", user, "{id: " + (100 + i) + ", type: '1', name: '成员" + i + "'}");
            record("medical", user, "{id: " + i + ", hospital: '医院" + i + "'}");
            // Thirteen reviews by this user, so the review list also runs past one page.
            record("user_comment", user, "{id: " + (500 + i) + ", total_star: 5, content: '很好'}");
        }
        // Both screens use the same rv_contact and srl_contact ids. Each shows 12, then 13, of the
        // 26 family_atten records, which shows each lists only its own type.
        for (Activity list : new Activity[]{open(FamilyContactActivity.class), open(FamilyMenberActivity.class)}) {
            assertEquals(12, rows(list, R.id.rv_contact));
            pullUp(list, R.id.srl_contact, R.id.rv_contact);
            assertEquals(13, rows(list, R.id.rv_contact));
            resume(list);
            assertEquals(12, rows(list, R.id.rv_contact));
        }
        MedicalRecordActivity medical = open(MedicalRecordActivity.class);
        // Medical records follow the same rule: 12 rows, 13 after loading more, and 12 again after
        // resume.
        pullUp(medical, R.id.srl_record, R.id.rv_medical_record);
        assertEquals(13, rows(medical, R.id.rv_medical_record));
        resume(medical);
        assertEquals(12, rows(medical, R.id.rv_medical_record));

        EvaluateActivity reviews = open(EvaluateActivity.class);
        pullUp(reviews, R.id.srl_evaluate, R.id.rv_evaluate);
        assertEquals(13, rows(reviews, R.id.rv_evaluate));
        // tv_subtitle turns on edit mode, which shows the selection circles and the delete button.
        tap(reviews, R.id.tv_subtitle);
        tap(row(reviews, R.id.rv_evaluate, 0).findViewById(R.id.iv_circle_indicator));
        tap(reviews, R.id.tv_evaluate_delete);
        // One of the 13 reviews is deleted, and the list reloads from page one, showing 12 rows
        // rather than keeping the loaded pages.
        assertEquals("the first page after a delete", 12, rows(reviews, R.id.rv_evaluate));
    }

    @Test
    public void emergencyContacts() {
        loggedIn();
        FamilyContactActivity list = fromPersonalTab(R.id.rl_family_contact, FamilyContactActivity.class);
        // On this list tv_subtitle opens the new-contact form.
        tap(list, R.id.tv_subtitle);
        NewContactActivity add = next(list, NewContactActivity.class);
        type(add, R.id.et_contact_name, "王五");
        type(add, R.id.et_contact_age, "60");
        type(add, R.id.et_contact_relation, "父亲");
        type(add, R.id.et_contact_phone, "13600136000");
        type(add, R.id.et_contact_idcard, IDCARD);
        // Choosing man is stored as sex "1".
        tap(add, R.id.man);
        tap(add, R.id.bt_submit_contact);
        assertEquals("联系人添加成功", toast());
        JsonObject saved = records("family_atten").get(0);
        // A contact is stored in family_atten with type "2"; familyMembers shows a member gets
        // type "1".
        assertEquals("2", saved.get("type").getAsString());
        assertEquals("1", saved.get("sex").getAsString());

        resume(list);
        tap(row(list, R.id.rv_contact, 0).findViewById(R.id.tv_edit));
        EditContactActivity edit = next(list, EditContactActivity.class);
        // The edit form opens filled from the stored record.
        assertEquals("王五", text(edit, R.id.et_contact_name));
        type(edit, R.id.et_contact_phone, "13600136001");
        // Tapping man on a record that is already a man must still leave sex "1".
        tap(edit, R.id.man);
        tap(edit, R.id.bt_submit_contact);
        assertEquals("13600136001", saved.get("phone").getAsString());
        assertEquals("1", saved.get("sex").getAsString());

        resume(list);
        tap(row(list, R.id.rv_contact, 0).findViewById(R.id.tv_edit));
        edit = next(list, EditContactActivity.class);
        // Submitting without touching anything must keep sex "1", so the edit form must restore
        // the radio choice from the record.
        tap(edit, R.id.bt_submit_contact);
        assertEquals("saved again untouched, still a man", "1", saved.get("sex").getAsString());

        resume(list);
        tap(row(list, R.id.rv_contact, 0).findViewById(R.id.tv_delete));
        answerDialog(OK);
        assertTrue(records("family_atten").isEmpty());
    }

    @Test
    public void familyMembers() {
        loggedIn();
        FamilyMenberActivity list = fromPersonalTab(R.id.rl_family_member, FamilyMenberActivity.class);
        // On the member list, tv_subtitle opens the new-member form; on that form, tv_subtitle is
        // the submit button.
        tap(list, R.id.tv_subtitle);
        NewMenberActivity add = next(list, NewMenberActivity.class);
        type(add, R.id.et_contact_name, "赵六");
        type(add, R.id.et_contact_age, "8");
        type(add, R.id.et_contact_relation, "儿子");
        type(add, R.id.et_contact_phone, "13500135000");
        type(add, R.id.et_contact_idcard, IDCARD);
        pickRegion(add);
        type(add, R.id.et_address_content, "和平路2号");
        tap(add, R.id.female);
        tap(add, R.id.man);
        // The two gender buttons are exclusive: choosing man unchecks female.
        assertFalse(((RadioButton) add.findViewById(R.id.female)).isChecked());
        tap(add, R.id.tv_subtitle);
        JsonObject saved = records("family_atten").get(0);
        assertEquals("1", saved.get("type").getAsString());
        assertEquals("1", saved.get("sex").getAsString());
        // The stored address is the picked region followed by the typed street.
        assertEquals("江苏常州新北区和平路2号", saved.get("address").getAsString());

        resume(list);
        tap(row(list, R.id.rv_contact, 0).findViewById(R.id.tv_edit));
        EditFamilyMenberActivity edit = next(list, EditFamilyMenberActivity.class);
        type(edit, R.id.et_contact_age, "9");
        // Re-picking the region must rebuild the address, not prepend the region a second time to
        // the already joined value; the address assertion below checks this.
        pickRegion(edit);
        tap(edit, R.id.man);
        tap(edit, R.id.tv_subtitle);
        assertEquals("9", saved.get("age").getAsString());
        assertEquals("1", saved.get("sex").getAsString());
        assertEquals("江苏常州新北区和平路2号", saved.get("address").getAsString());

        resume(list);
        tap(row(list, R.id.rv_contact, 0).findViewById(R.id.tv_edit));
        edit = next(list, EditFamilyMenberActivity.class);
        pickRegion(edit);
        tap(edit, R.id.tv_subtitle);
        assertEquals("saved again untouched, still a man", "1", saved.get("sex").getAsString());

        // With the extra finish=true the member list works as a picker. SigningTest's fill uses it
        // to choose the patient.
        FamilyMenberActivity pick = open(FamilyMenberActivity.class, new Intent().putExtra("finish", true));
        tap(row(pick, R.id.rv_contact, 0));
        // A picked member comes back with result code 100, the name in "Name" and the id card in
        // "idcard", and the list finishes.
        assertEquals(100, shadowOf(pick).getResultCode());
        Intent picked = shadowOf(pick).getResultIntent();
        assertEquals("赵六", picked.getStringExtra("Name"));
        assertEquals(IDCARD, picked.getStringExtra("idcard"));
        assertTrue(pick.isFinishing());

        // list is the earlier instance; resume reloads it before the delete.
        resume(list);
        tap(row(list, R.id.rv_contact, 0).findViewById(R.id.tv_delete));
        answerDialog(OK);
        assertTrue(records("family_atten").isEmpty());
    }

    @Test
    public void medicalRecords() {
        loggedIn();
        MedicalRecordActivity list = fromPersonalTab(R.id.ll_my_medical_record, MedicalRecordActivity.class);
        // On this list the add button is bt_new_case.
        tap(list, R.id.bt_new_case);
        NewMedicalRecordActivity add = next(list, NewMedicalRecordActivity.class);
        type(add, R.id.et_hospital, "湘雅医院");
        type(add, R.id.et_time, "2026-12-01");
        type(add, R.id.et_symptom, "咳嗽");
        type(add, R.id.et_content, "支气管炎");
        tap(add, R.id.bt_submit);
        assertTrue(add.isFinishing());

        resume(list);
        tap(row(list, R.id.rv_medical_record, 0).findViewById(R.id.tv_edit));
        EditMEdicalRecord edit = next(list, EditMEdicalRecord.class);
        assertEquals("湘雅医院", text(edit, R.id.et_hospital));
        type(edit, R.id.et_symptom, "咳嗽三天");
        tap(edit, R.id.bt_submit);
        // The edited symptom replaces the stored one on the same single record.
        assertEquals("咳嗽三天", records("medical").get(0).get("symptom").getAsString());

        resume(list);
        tap(row(list, R.id.rv_medical_record, 0).findViewById(R.id.tv_delete));
        answerDialog(OK);
        assertTrue(records("medical").isEmpty());
    }

    @Test
    public void reviewsAreDeletedBySelection() {
        loggedIn();
        for (int doctor = 1; doctor <= 2; doctor++) {
            // The doctor id goes in as a String extra, so doctor + "" converts the loop counter.
            EvaluateDocActivity review = open(EvaluateDocActivity.class, new Intent().putExtra("id", doctor + ""));
            // The rating bar's child at index 4 is the fifth star.
            tap(((ViewGroup) review.findViewById(R.id.ratingBar_all)).getChildAt(4));
            type(review, R.id.et_comment, "很耐心");
            tap(review, R.id.bt_submit);
            assertEquals("评价成功", toast());
        }
        EvaluateActivity list = fromPersonalTab(R.id.rl_evaluate, EvaluateActivity.class);
        // Both new reviews are listed; reviews by other users in the seed are not.
        assertEquals(2, rows(list, R.id.rv_evaluate));
        assertEquals("王建国", text(row(list, R.id.rv_evaluate, 0), R.id.tv_evaluate_doc_name));

        tap(list, R.id.tv_subtitle);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_evaluate_edit).getVisibility());
        tap(list, R.id.tv_evaluate_delete);
        // Deleting with nothing selected only toasts; the count shows nothing was removed: 3
        // seeded reviews plus the 2 just made.
        assertEquals("请选择要删除的条目", toast());
        assertEquals(3 + 2, records("user_comment").size());

        // Selecting all and deleting removes only this user's 2 reviews, leaving the seed's 3 and
        // an empty list.
        tap(list, R.id.tv_all_pick);
        tap(list, R.id.tv_evaluate_delete);
        assertEquals("only the seed's reviews by others stay", 3, records("user_comment").size());
        assertEquals(0, rows(list, R.id.rv_evaluate));
    }

    @Test
    public void formsCheckTheirFields() {
        loggedIn();
        // Opened directly with type "2". Every field but the name is valid, so the name check is
        // the one that fires.
        NewContactActivity contact = open(NewContactActivity.class, new Intent().putExtra("type", "2"));
        type(contact, R.id.et_contact_relation, "父亲");
        type(contact, R.id.et_contact_age, "60");
        type(contact, R.id.et_contact_phone, "13600136000");
        type(contact, R.id.et_contact_idcard, IDCARD);
        tap(contact, R.id.bt_submit_contact);
        assertEquals("联系人姓名不能为空", toast());
        type(contact, R.id.et_contact_name, "王五");
        // A ten-digit number is rejected by the phone check.
        type(contact, R.id.et_contact_phone, "2360013600");
        tap(contact, R.id.bt_submit_contact);
        assertEquals("请输入正确的手机号", toast());
        type(contact, R.id.et_contact_phone, "13600136000");
        // Fourteen characters of the id card fail its length or format check.
        type(contact, R.id.et_contact_idcard, "43010419900101");
        tap(contact, R.id.bt_submit_contact);
        assertEquals("请输入正确的身份证号", toast());

        NewMenberActivity member = open(NewMenberActivity.class, new Intent().putExtra("type", "1"));
        type(member, R.id.et_contact_name, "赵六");
        type(member, R.id.et_contact_age, "8");
        type(member, R.id.et_contact_relation, "儿子");
        type(member, R.id.et_contact_phone, "13500135000");
        type(member, R.id.et_contact_idcard, IDCARD);
        type(member, R.id.et_address_content, "和平路2号");
        // Every text field is valid but no region was picked; submit (tv_subtitle on this form)
        // stops at the region check.
        tap(member, R.id.tv_subtitle);
        assertEquals("请选择省市区", toast());
        // An empty family_atten also shows that none of the failed contact submits above saved
        // anything.
        assertTrue(records("family_atten").isEmpty());
    }
}
