/*
 * Drives the account screens through their widgets, then checks what the screens show and what the
 * backend state holds afterwards. Each test starts from an empty backend, from a user added with
 * addUser, or from loggedIn(). It then opens a screen with open, or follows one the app started
 * with next, types into fields and taps buttons. Finally it reads toasts, field texts,
 * MyApplication's login state and the stored User. Toast and label texts are compared exactly, so
 * a changed message in the app shows up here as a failure.
 */
package com.calrolio.ybyk.ui;

import android.app.Activity;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.ui.activity.AccountSettingActivity;
import com.calrolio.ybyk.ui.activity.AgreementRegisterContentActivity;
import com.calrolio.ybyk.ui.activity.BindPhoneActivity;
import com.calrolio.ybyk.ui.activity.ForgetPwdActivity;
import com.calrolio.ybyk.ui.activity.LoginActivity;
import com.calrolio.ybyk.ui.activity.MainActivity;
import com.calrolio.ybyk.ui.activity.MedicineManagementActivity;
import com.calrolio.ybyk.ui.activity.PersonSettingActivity;
import com.calrolio.ybyk.ui.activity.RegisterActivity;
import com.calrolio.ybyk.ui.activity.ResetPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import backend.User;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs: register, log in, log out, forgotten and changed passwords, another phone, the
 * profile.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {
    /**
     * Reads tv_login after tapping the personal tab. The tests expect 登录/注册 there when logged out,
     * and the user's nickname (用户8000 for PHONE, or a name set in the profile) once logged in.
     */
    private static String personalTabName(MainActivity main) {
        tap(main, R.id.tv_tab_personal);
        return text(main, R.id.tv_login);
    }

    @Test
    public void registerWithSmsCodeAndAgreement() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_phone, PHONE);
        tap(register, R.id.tv_get_code);
        // The expected toast ends with a space, and assertEquals only passes with it kept.
        assertEquals("验证码已发送 ", toast());
        type(register, R.id.et_code, smsCode());
        type(register, R.id.et_pw, "secret1");
        type(register, R.id.et_pw2, "secret1");
        // iv_status is the agreement tick. registerChecksItsFieldsBeforeSending shows that without
        // this tap, registration stops at 请阅读并同意用户协议.
        tap(register, R.id.iv_status);
        // Opening the agreement leaves the register screen in place: the later tap on bt_register
        // still acts on the same register activity.
        tap(register, R.id.tv_agreement);
        AgreementRegisterContentActivity agreement = next(register, AgreementRegisterContentActivity.class);
        assertEquals("用户服务协议及隐私政策", text(agreement, R.id.tv_title));
        tap(register, R.id.bt_register);

        // Success is checked on both sides: the stored password, then the login screen prefilled
        // with the same phone and password, and the register screen finishing.
        assertEquals("secret1", backend.state().userByPhone(PHONE).password);
        LoginActivity login = next(register, LoginActivity.class);
        assertEquals(PHONE, text(login, R.id.et_phone));
        assertEquals("secret1", text(login, R.id.et_password));
        assertTrue(register.isFinishing());
    }

    @Test
    public void logInAndThePersonalTabShowsTheUser() {
        // The user exists before MainActivity opens, but nobody is logged in, so the personal tab
        // shows the login entry.
        backend.state().addUser(PHONE, "secret1");
        MainActivity main = open(MainActivity.class);
        assertEquals("登录/注册", personalTabName(main));
        tap(main, R.id.tv_login);
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        // A wrong password must show the error toast and leave MyApplication logged out. The same
        // login screen is then used for the second try.
        type(login, R.id.et_password, "wrong");
        tap(login, R.id.bt_login);
        assertEquals("手机号或密码错误", toast());
        assertFalse(MyApplication.isLogin());

        type(login, R.id.et_password, "secret1");
        tap(login, R.id.bt_login);
        assertTrue(login.isFinishing());
        // The token the app keeps must equal the one the backend stored for that phone.
        assertEquals(backend.state().userByPhone(PHONE).token, MyApplication.getUserToken());
        // The clinic tab is tapped first, so personalTabName switches to the personal tab again
        // and reads it after the login.
        tap(main, R.id.tv_tab_clinic);
        assertEquals("用户8000", personalTabName(main));
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        // loggedIn() gives a user whose password is secret1, as the old password typed further
        // down shows.
        loggedIn();
        ResetPwdActivity reset = open(ResetPwdActivity.class);
        type(reset, R.id.et_old_pw, "not-it");
        type(reset, R.id.et_new_pw, "secret2");
        type(reset, R.id.et_new_pw2, "secret2");
        // A wrong old password keeps the session: the toast appears and isLogin() stays true.
        tap(reset, R.id.bt_reset);
        assertEquals("旧密码错误", toast());
        assertTrue(MyApplication.isLogin());

        type(reset, R.id.et_old_pw, "secret1");
        tap(reset, R.id.bt_reset);
        assertEquals("secret2", backend.state().userByPhone(PHONE).password);
        // Only the password is typed on this login screen, yet the login succeeds, so the phone
        // field must already be filled in.
        LoginActivity login = next(reset, LoginActivity.class);
        type(login, R.id.et_password, "secret2");
        tap(login, R.id.bt_login);
        assertTrue(MyApplication.isLogin());
    }

    @Test
    public void loggedOutUserSeesTheLoginEntryAndIsSentToLogIn() {
        loggedIn();
        MainActivity main = open(MainActivity.class);
        assertEquals("用户8000", personalTabName(main));
        ResetPwdActivity reset = open(ResetPwdActivity.class);
        type(reset, R.id.et_old_pw, "secret1");
        type(reset, R.id.et_new_pw, "secret2");
        type(reset, R.id.et_new_pw2, "secret2");
        tap(reset, R.id.bt_reset);
        // A successful password change logs the user out. This test relies on that to reach the
        // logged-out state while MainActivity is still open.
        assertFalse(MyApplication.isLogin());

        tap(main, R.id.tv_tab_clinic);
        assertEquals("登录/注册", personalTabName(main));
        MedicineManagementActivity needsLogin = open(MedicineManagementActivity.class);
        // Opening a screen that needs a login while logged out finishes it at once and starts
        // LoginActivity.
        assertTrue(needsLogin.isFinishing());
        next(needsLogin, LoginActivity.class);
    }

    @Test
    public void forgottenPasswordThenLogIn() {
        backend.state().addUser(PHONE, "secret1");
        // The forgotten-password flow needs no login. The new password is carried into the login
        // screen, so one tap logs in.
        ForgetPwdActivity forget = open(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, PHONE);
        tap(forget, R.id.tv_get_code);
        type(forget, R.id.et_code, smsCode());
        type(forget, R.id.et_pw, "secret3");
        type(forget, R.id.et_pw2, "secret3");
        // On this screen the submit button has the id bt_register.
        tap(forget, R.id.bt_register);

        LoginActivity login = next(forget, LoginActivity.class);
        assertEquals("secret3", text(login, R.id.et_password));
        tap(login, R.id.bt_login);
        assertTrue(MyApplication.isLogin());
    }

    @Test
    public void bindAnotherPhone() {
        // user.phone is read after binding and must already hold the new number, so this User
        // reflects the backend's change.
        User user = loggedIn();
        AccountSettingActivity settings = open(AccountSettingActivity.class);
        assertEquals(PHONE, text(settings, R.id.tv_account));
        tap(settings, R.id.rl_phone_bind);
        BindPhoneActivity bind = next(settings, BindPhoneActivity.class);
        type(bind, R.id.et_phone, "13900139000");
        tap(bind, R.id.tv_get_code);
        type(bind, R.id.et_code, smsCode());
        tap(bind, R.id.bt_bind);
        assertEquals("绑定成功", toast());
        assertEquals("13900139000", user.phone);
    }

    @Test
    public void profileWithANewAvatar() throws Exception {
        User user = loggedIn();
        PersonSettingActivity profile = open(PersonSettingActivity.class);
        assertEquals("用户8000", text(profile, R.id.et_nick_name));
        tap(profile, R.id.rl_head);
        // One picture is picked for the avatar. The stored picture must then be a URL under the
        // backend's files/ path.
        pickPictures(profile, 1);
        type(profile, R.id.et_nick_name, "小明");
        // Ticking R.id.man is stored as sex "1".
        tap(profile, R.id.man);
        tap(profile, R.id.bt_submit);

        assertEquals("修改成功", toast());
        assertEquals("小明", user.nickname);
        assertEquals("1", user.sex);
        assertTrue(user.picture.startsWith(backend.url() + "files/"));
        MainActivity main = open(MainActivity.class);
        assertEquals("小明", personalTabName(main));

        // The second submit changes only the real name. The gender and avatar from the first round
        // must survive a form that leaves them untouched.
        String picture = user.picture;
        PersonSettingActivity again = open(PersonSettingActivity.class);
        type(again, R.id.et_name, "王小明");
        tap(again, R.id.bt_submit);
        assertEquals("王小明", user.realname);
        assertEquals("untouched gender stays", "1", user.sex);
        assertEquals("untouched avatar stays", picture, user.picture);
    }

    @Test
    public void registerChecksItsFieldsBeforeSending() {
        RegisterActivity register = open(RegisterActivity.class);
        // A ten-digit phone is refused before any request is made, so the backend log stays empty.
        type(register, R.id.et_phone, "1380013800");
        tap(register, R.id.tv_get_code);
        assertEquals("请输入正确的手机号", toast());
        assertTrue(backend.log().isEmpty());

        type(register, R.id.et_phone, PHONE);
        tap(register, R.id.tv_get_code);
        type(register, R.id.et_pw, "secret1");
        type(register, R.id.et_pw2, "secret1");
        // The cases run in a fixed order: agreement, then code length, then matching passwords.
        // Each step corrects the previous fault and brings in the next one.
        type(register, R.id.et_code, smsCode());
        tap(register, R.id.bt_register);
        assertEquals("请阅读并同意用户协议", toast());

        tap(register, R.id.iv_status);
        // A five-digit code is refused with 请输入正确的验证码. A six-digit wrong code gets a different
        // message in wrongCodeIsRefused.
        type(register, R.id.et_code, "12345");
        tap(register, R.id.bt_register);
        assertEquals("请输入正确的验证码", toast());

        type(register, R.id.et_code, smsCode());
        type(register, R.id.et_pw2, "secret2");
        tap(register, R.id.bt_register);
        assertEquals("两次输入的密码不一致", toast());
        // None of these attempts stores the user.
        assertEquals(null, backend.state().userByPhone(PHONE));
    }

    @Test
    public void wrongCodeIsRefused() {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_phone, PHONE);
        tap(register, R.id.tv_get_code);
        // Picks a six-digit code that differs from the real one: 000000, or 111111 when the real
        // code is 000000.
        String wrong = smsCode().equals("000000") ? "111111" : "000000";
        type(register, R.id.et_code, wrong);
        type(register, R.id.et_pw, "secret1");
        type(register, R.id.et_pw2, "secret1");
        tap(register, R.id.iv_status);
        tap(register, R.id.bt_register);
        // A wrong code gets the registration-failed toast. No user is stored, and the register
        // screen stays open for another try.
        assertEquals("注册失败--验证码错误", toast());
        assertEquals(null, backend.state().userByPhone(PHONE));
        assertFalse(register.isFinishing());
    }
}
