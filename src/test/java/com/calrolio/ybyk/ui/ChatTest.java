package com.calrolio.ybyk.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.ui.activity.ClinicInfomationActivity;
import com.calrolio.ybyk.ui.activity.ConversationActivity;
import com.calrolio.ybyk.ui.activity.DocDetailActivity;
import com.calrolio.ybyk.ui.activity.EvaluateActivity;
import com.calrolio.ybyk.ui.activity.EvaluateDocActivity;
import com.calrolio.ybyk.ui.activity.GroupManageActivity;
import com.calrolio.ybyk.ui.activity.MainActivity;
import com.calrolio.ybyk.ui.activity.MyGroupListActivity;
import com.calrolio.ybyk.ui.fragment.ConsultFragment;
import com.calrolio.ybyk.ui.fragment.PersonalFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: the consult tab's contacts, chats started from a clinic's or a doctor's page, the user's
 * groups and their management, and a doctor's review from a private chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

    /** The conversation the activity started through the IM stand-in, opened. */
    private static ConversationActivity chat(Activity from, String type, String targetId, String title) {
        // getNextStartedActivity removes the intent it returns, so each started chat can be
        // checked once, in the order it was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Uri uri = intent.getData();
        assertEquals("/conversation/" + type, uri.getPath());
        assertEquals(targetId, uri.getQueryParameter("targetId"));
        assertEquals(title, uri.getQueryParameter("title"));
        return open(ConversationActivity.class, intent);
    }


    /** The user in the group of 岳麓社区卫生服务中心 on the app server and the IM service. */
    private static void inTheClinicsGroup(User... users) {
        // Each user gets a group_member record for group 1 and has its id, as a string, added to
        // members. gagged starts empty.
        JsonArray members = new JsonArray();
        for (User user : users) {
            record("group_member", user, "{clinic_id: '1', groupid: '1', groupname: '岳麓社区卫生服务中心', picture: ''}");
            members.add(String.valueOf(user.id));
        }
        JsonObject group = new JsonObject();
        group.addProperty("id", "1");
        group.add("members", members);
        group.add("gagged", new JsonArray());
        // Each call adds another im_group record with id 1, so the tests call this once, passing
        // every member.
        backend.state().records("im_group").add(group);
    }

    @Test
    public void consultTabContactsOpenAPrivateChat() {
        // Only the logged-in user is put in the group, yet the contact list shows two rows. The
        // first is 王建国, whose private chat has target id 1.
        inTheClinicsGroup(loggedIn());
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tv_tab_consult);
        View consult = fragmentView(main, ConsultFragment.class);
        // The consult tab opens with the conversation list selected. Tapping ll_contactList moves
        // the selection to contacts.
        assertTrue(consult.findViewById(R.id.ll_conversation).isSelected());
        tap(consult.findViewById(R.id.ll_contactList));
        assertTrue(consult.findViewById(R.id.ll_contactList).isSelected());
        RecyclerView contacts = consult.findViewById(R.id.rv_friends);
        assertEquals(2, contacts.getAdapter().getItemCount());
        View first = contacts.getChildAt(0);
        assertEquals("王建国", text(first, R.id.tv_name));
        tap(first);
        assertEquals("王建国", text(chat(main, "private", "1", "王建国"), R.id.tv_title));
    }

    @Test
    public void chatFromTheClinicPageJoinsItsGroupFirst() {
        User user = loggedIn();
        MainActivity main = open(MainActivity.class);
        tap(row(main, R.id.rv_clinic, 0).findViewById(R.id.rl_clinic_information));
        ClinicInfomationActivity clinic = next(main, ClinicInfomationActivity.class);
        // The user is not in the clinic's group yet, so chatting first brings up a dialog.
        tap(row(clinic, R.id.rv_doctor_information, 0).findViewById(R.id.tv_chat));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // -2 is the value of DialogInterface.BUTTON_NEGATIVE. After it the chat opens, and the
        // user is a member of group 1 on both sides, with the clinic's picture.
        answerDialog(-2);
        chat(clinic, "private", "1", "王建国");
        JsonArray members = backend.state().byId("im_group", "1").getAsJsonArray("members");
        assertEquals(String.valueOf(user.id), members.get(0).getAsString());
        assertEquals("1", backend.state().records("group_member").get(0).get("groupid").getAsString());
        assertTrue("the clinic's picture", backend.state().records("group_member").get(0).get("picture").getAsString().endsWith("/files/clinic-front.png"));

        // Clearing the latest dialog lets the next tap show that a member gets no dialog at all.
        ShadowDialog.reset();
        tap(row(clinic, R.id.rv_doctor_information, 0).findViewById(R.id.tv_chat));
        assertEquals("a member is not asked again", null, ShadowDialog.getLatestDialog());
        chat(clinic, "private", "1", "王建国");

        // The page of doctor 2 starts a private chat with target id 2 and that doctor's name.
        DocDetailActivity doctor = open(DocDetailActivity.class, new Intent().putExtra("doc", "2").putExtra("clinic", "1"));
        tap(doctor, R.id.tv_chat);
        chat(doctor, "private", "2", "李秀英");
    }

    @Test
    public void myGroupsOpenAGroupChat() {
        User user = loggedIn();
        inTheClinicsGroup(user);
        // Groups 2 to 13 join group 1 for 13 in all, one more than the 12 rows of the first page.
        for (int i = 2; i <= 13; i++) {
            record("group_member", user, "{clinic_id: '" + i + "', groupid: '" + i + "', groupname: '群" + i + "', picture: ''}");
        }
        MainActivity main = open(MainActivity.class);
        tap(main, R.id.tv_tab_personal);
        tap(fragmentView(main, PersonalFragment.class).findViewById(R.id.rl_my_group));
        MyGroupListActivity groups = next(main, MyGroupListActivity.class);
        assertEquals(12, rows(groups, R.id.rv_my_group_list));
        // Pulling up loads the second page, which holds only the 13th group.
        pullUp(groups, R.id.srl_mygroup_list, R.id.rv_my_group_list);
        assertEquals(13, rows(groups, R.id.rv_my_group_list));
        // Resuming reloads from the first page, so the list is back to 12 rows.
        resume(groups);
        assertEquals("the first page again after coming back", 12, rows(groups, R.id.rv_my_group_list));
        View row = row(groups, R.id.rv_my_group_list, 0);
        assertEquals("岳麓社区卫生服务中心", text(row, R.id.tv_group_name));
        tap(row.findViewById(R.id.rl_my_group));
        ConversationActivity chat = chat(groups, "group", "1", "岳麓社区卫生服务中心");
        // A group chat's subtitle reads 群管理, while a private chat's reads 评价.
        assertEquals("群管理", text(chat, R.id.tv_subtitle));
    }

    /** Picks an entry of the member dialog. */
    private static void pick(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // The callers check the row state and the toast right after the click, so settle() runs
        // first.
        settle();
    }

    @Test
    public void manageAGroupsMembers() {
        User manager = loggedIn();
        // A second user, shown as 用户9000 in row 1, is the member the manager acts on. Both are put
        // in the group.
        User member = backend.state().addUser("13900139000", "secret2");
        inTheClinicsGroup(manager, member);
        ConversationActivity chat = open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.calrolio.ybyk/conversation/group?targetId=1&title=岳麓社区卫生服务中心")));
        tap(chat, R.id.tv_subtitle);
        GroupManageActivity manage = next(chat, GroupManageActivity.class);
        assertEquals(2, rows(manage, R.id.rv_group_manage));
        assertEquals("用户9000", text(row(manage, R.id.rv_group_manage, 1), R.id.tv_nickname));

        // Entry 1 of the member dialog switches gagging. The first pick shows 禁言, and the second
        // pick undoes it with 解除禁言成功 and 正常.
        tap(row(manage, R.id.rv_group_manage, 1).findViewById(R.id.rl_groupmember_item));
        pick(1);
        assertEquals("禁言", text(row(manage, R.id.rv_group_manage, 1), R.id.tv_state));
        tap(row(manage, R.id.rv_group_manage, 1).findViewById(R.id.rl_groupmember_item));
        pick(1);
        assertEquals("解除禁言成功", toast());
        assertEquals("正常", text(row(manage, R.id.rv_group_manage, 1), R.id.tv_state));

        // Entry 0 removes the member from the IM group and from the app server's records, and the
        // management screen finishes.
        tap(row(manage, R.id.rv_group_manage, 1).findViewById(R.id.rl_groupmember_item));
        pick(0);
        JsonArray members = backend.state().byId("im_group", "1").getAsJsonArray("members");
        assertEquals(1, members.size());
        assertEquals("the member left the app server's group", 1, backend.state().records("group_member").size());
        assertEquals("the manager stays", manager.id, backend.state().records("group_member").get(0).get("user_id").getAsInt());
        assertTrue(manage.isFinishing());

        GroupManageActivity again = open(GroupManageActivity.class, new Intent().putExtra("targetId", "1"));
        tap(again, R.id.bt_quit_group);
        // members is the same array read before the quit, and it is now empty, so the stored
        // group's array is changed in place.
        assertEquals(0, members.size());
        assertTrue(backend.state().records("group_member").isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void reviewTheDoctorOfAPrivateChat() {
        loggedIn();
        ConversationActivity chat = open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.calrolio.ybyk/conversation/private?targetId=1&title=王建国")));
        // A private chat offers the doctor's review through its subtitle.
        assertEquals("评价", text(chat, R.id.tv_subtitle));
        tap(chat, R.id.tv_subtitle);
        EvaluateDocActivity review = next(chat, EvaluateDocActivity.class);
        // The fifth child of ratingBar_all is tapped as the rating. ClinicTest makes the same tap
        // and sees the doctor's grade go from 3.0 to 4.0.
        tap(((ViewGroup) review.findViewById(R.id.ratingBar_all)).getChildAt(4));
        type(review, R.id.et_comment, "回复很及时");
        tap(review, R.id.bt_submit);
        assertEquals("评价成功", toast());

        // The new review is listed first on doctor 1's page, and it is the only entry in the
        // user's own reviews.
        DocDetailActivity doctor = open(DocDetailActivity.class, new Intent().putExtra("doc", "1").putExtra("clinic", "1"));
        assertEquals("回复很及时", text(row(doctor, R.id.rv_comment, 0), R.id.tv_content));
        EvaluateActivity mine = open(EvaluateActivity.class);
        assertEquals(1, rows(mine, R.id.rv_evaluate));
        // Submitting the review leaves the chat it was started from open.
        assertFalse(chat.isFinishing());
    }
}
