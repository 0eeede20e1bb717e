/*
 * Drives each account job end to end through the real screens, against the test server's account
 * store. The jobs covered are registration with an SMS code and a profile step, login, a token
 * made stale by a second login, password reset and change, and profile editing, followed by
 * refusals and error replies. Each test seeds accounts or reads codes through server.accounts and
 * acts only by typing and clicking. It calls answered wherever a request is sent, then checks the
 * phone's toasts or views and the server's records. A new password is usually proved by logging in
 * with both the old and the new one.
 */
package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvoro.MainTabActivity;
import com.telvoro.R;
import com.telvoro.presistence.getpassword.GetSMSModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.util.MD5;
import com.telvoro.util.SharePrefenceUtil;


import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Accounts: register, log in, lost login, reset and change password, edit profile, through the real screens. */
public class AccountsTest extends AccountScreens {

    // ------------------------------------------------------------------ the jobs

    @Test
    public void registerMakesTheAccountLogsInAndStoresTheProfile() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_textview_register);
        // The click only records an intent, so the register screen is opened with that same
        // intent, as the system would start it.
        RegisterActivity reg = open(RegisterActivity.class, next(login, RegisterActivity.class));
        type(reg, R.id.reg_edittext_account, PHONE);
        type(reg, R.id.reg_edittext_password, "secret1");
        click(reg, R.id.reg_button_checkcode);
        answered();
        assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
        // The code is read back from the server store, where the click above asked for a register
        // code for this number.
        type(reg, R.id.reg_edittext_checkcode, server.accounts.code("register", PHONE));
        click(reg, R.id.reg_button_registion);
        answered(); // the account is made, then logged in

        // The server keeps the MD5 of the typed password, while the phone's login info keeps the
        // plain text, so both forms are checked.
        JSONObject user = server.accounts.byLoginId(PHONE);
        assertEquals(MD5.md5("secret1"), user.getString("Password"));
        LoginInfo info = reg.getUserInfo();
        assertEquals(user.getString("UserID"), info.getUserid());
        assertEquals("secret1", info.getPassword());

        // With the account made, the same screen now shows the profile step; its fields exist only
        // after registration succeeds, as the last check in registerRefusesWhatItChecks shows.
        type(reg, R.id.reg_edittext_name, "张三");
        type(reg, R.id.nick_name, "三儿");
        click(reg, R.id.reg_radio_Male);
        click(reg, R.id.reg_edittext_birthday);
        // Confirming the picker without turning any wheel gives its starting date, 1970-01-01.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals("1970-01-01", text(reg, R.id.reg_edittext_birthday));
        type(reg, R.id.reg_edittext_height, "172");
        type(reg, R.id.reg_edittext_weight, "65");
        click(reg, R.id.reg_button_finish);
        answered();

        // The male button is stored as gender 1 (the female button gives 2 in the profile edit
        // test), and month and day keep their leading zero.
        assertEquals("[张三, 三儿, 1, 1970, 01, 01, 172, 65]", profile(user));
        next(reg, MainTabActivity.class);
        assertTrue(reg.isFinishing());
        // The phone's own copy of the login info also carries the new name after the profile is
        // saved.
        assertEquals("张三", reg.getUserInfo().getTruename());
    }

    @Test
    public void loginIsStoredForLaterScreensAndAWrongPasswordIsRefused() throws Exception {
        server.accounts.create(PHONE, MD5.md5("secret1"));
        // A refused login leaves the login screen open and only a success finishes it; this is how
        // every logIn result is judged in these tests.
        assertFalse(logIn(PHONE, "wrong11").isFinishing());
        assertEquals("手机号码或密码错误", ShadowToast.getTextOfLatestToast());

        assertTrue(logIn(PHONE, "secret1").isFinishing());
        LoginInfo info = new SharePrefenceUtil(RuntimeEnvironment.getApplication(), SharePrefenceUtil.USERINFO).getUserInfo();
        assertEquals(server.accounts.byLoginId(PHONE).getString("UserID"), info.getUserid());
        assertEquals("secret1", info.getPassword());
        // A screen opened later (as after a restart) finds the login in the stored preferences.
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        // The visible change button is the sign used here that the stored login was read.
        assertEquals(View.VISIBLE, change.findViewById(R.id.changepassword_button_changepassword).getVisibility());
    }

    @Test
    public void aStaleTokenShowsItsMessageAndOpensLogin() throws Exception {
        signIn(PHONE, "secret1");
        server.accounts.login(server.accounts.byLoginId(PHONE)); // logged in elsewhere: the phone's token is stale
        UserInfoActivity screen = open(UserInfoActivity.class, null);
        fillProfile(screen, "李四", "1980-05-06", "170", "60");
        click(screen, R.id.reg_button_finish);
        answered();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        next(screen, LoginActivity.class);
        // The profile typed under the stale token never reached the server, so TrueName there
        // reads empty.
        assertEquals("", server.accounts.byLoginId(PHONE).getString("TrueName"));
    }

    @Test
    public void forgottenPasswordIsResetWithACodeAndWorksAtTheNextLogin() throws Exception {
        server.accounts.create(PHONE, MD5.md5("oldpass1"));
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.login_textview_getpwd);
        // As in registration, the reset screen is opened with the intent the login screen
        // recorded.
        GetPasswordActivity reset = open(GetPasswordActivity.class, next(login, GetPasswordActivity.class));
        type(reset, R.id.getpassword_edittext_tel, PHONE);
        click(reset, R.id.getpassword_button_getcheckcode);
        answered();
        // After the code is sent, the second part of the form, for the code and the new password,
        // becomes visible and the message names the number.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.getpassword_layout2).getVisibility());
        assertEquals("验证码已发送至" + PHONE, text(reset, R.id.getpwd_textview_meg));

        // A made-up code is refused before anything is reset; the password fields typed here stay
        // filled for the retry below.
        type(reset, R.id.getpassword_edittext_checkcode, "000000");
        type(reset, R.id.getpassword_edittext_newpwd, "newpass1");
        type(reset, R.id.getpassword_edittext_confirmpwd, "newpass1");
        click(reset, R.id.getpassword_button_finish);
        answered();
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        // The retry types only the real code; both password fields keep the values typed above.
        type(reset, R.id.getpassword_edittext_checkcode, server.accounts.code("reset", PHONE));
        click(reset, R.id.getpassword_button_finish);
        answered(); // the code is checked, then the password reset
        assertEquals("密码已重置，请用新密码登录", ShadowToast.getTextOfLatestToast());
        // It closes back to the log-in screen that opened it, and opens no second one.
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertTrue(reset.isFinishing());
        assertFalse(login.isFinishing());
        // logIn opens a fresh login screen each time, so the old password must now fail and the
        // new one succeed.
        assertFalse(logIn(PHONE, "oldpass1").isFinishing());
        assertTrue(logIn(PHONE, "newpass1").isFinishing());
    }

    @Test
    public void changedPasswordIsCheckedAndWorksAtTheNextLogin() throws Exception {
        signIn(PHONE, "oldpass1");
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        type(change, R.id.changepassword_edittext_oldpwd, "wrong11");
        type(change, R.id.changepassword_edittext_newpwd, "newpass1");
        type(change, R.id.changepassword_edittext_confimpwd, "newpass1");
        click(change, R.id.changepassword_button_changepassword);
        answered();
        // A wrong old password is reported in the screen's own error text, not in a toast.
        assertEquals("原密码错误", text(change, R.id.changepassword_textview_errormsg));

        type(change, R.id.changepassword_edittext_oldpwd, "oldpass1");
        click(change, R.id.changepassword_button_changepassword);
        answered();
        // Success closes the screen and updates the password on the phone as well as on the
        // server.
        assertTrue(change.isFinishing());
        assertEquals("newpass1", change.getUserInfo().getPassword()); // the chat login uses it
        assertFalse(logIn(PHONE, "oldpass1").isFinishing());
        assertTrue(logIn(PHONE, "newpass1").isFinishing());
    }

    @Test
    public void editedProfileIsSavedOnTheServerAndShownAgain() throws Exception {
        signIn(PHONE, "secret1");
        UserInfoActivity screen = open(UserInfoActivity.class, null);
        // The birthday is left empty here and filled by the picker below; a height of 300 is typed
        // to hit the range check.
        fillProfile(screen, "王五", "", "300", "55");
        type(screen, R.id.nick_name, "小五");
        click(screen, R.id.reg_radio_Female);
        click(screen, R.id.reg_edittext_birthday);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheel positions are zero-based offsets: year index 85 is 1900 + 85 = 1985, month index 4
        // is 05 and day index 5 is 06, which gives 1985-05-06.
        screen.selecter.wv_year.setCurrentItem(1985 - 1900);
        screen.selecter.wv_month.setCurrentItem(4);
        screen.selecter.wv_day.setCurrentItem(5);
        picker.findViewById(R.id.btn_datetime_sure).performClick();
        assertEquals("1985-05-06", text(screen, R.id.reg_edittext_birthday));
        click(screen, R.id.reg_button_finish);
        // The height check runs on the phone before any request, so no answered() call is needed
        // between the click and the toast.
        assertEquals("您的身高超出了正常极限值", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.reg_edittext_height, "165");
        click(screen, R.id.reg_button_finish);
        answered();
        assertEquals("个人信息已保存", ShadowToast.getTextOfLatestToast());
        assertEquals("[王五, 小五, 2, 1985, 05, 06, 165, 55]", profile(server.accounts.byLoginId(PHONE)));

        // Logged in afresh, the phone gets the profile from the server, and the screen shows it.
        new SharePrefenceUtil(RuntimeEnvironment.getApplication(), SharePrefenceUtil.USERINFO).clear();
        logIn(PHONE, "secret1");
        UserInfoActivity again = open(UserInfoActivity.class, null);
        assertEquals("王五", text(again, R.id.reg_edittext_name));
        assertEquals("1985-05-06", text(again, R.id.reg_edittext_birthday));
        // The stored gender 2 comes back as the female button checked.
        assertTrue(((RadioButton) again.findViewById(R.id.reg_radio_Female)).isChecked());
        assertEquals("165", text(again, R.id.reg_edittext_height));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void registerRefusesWhatItChecks() throws Exception {
        // A second number is registered in advance, so asking for a code for it is refused.
        server.accounts.create("13900139000", MD5.md5("secret1"));
        RegisterActivity reg = open(RegisterActivity.class, null);
        type(reg, R.id.reg_edittext_account, "13900139000");
        click(reg, R.id.reg_button_checkcode);
        answered();
        assertEquals("该手机号码已注册", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.reg_edittext_account, PHONE);
        // Five characters is one below the minimum length; the phone checks this itself, so no
        // wait follows the click.
        type(reg, R.id.reg_edittext_password, "12345");
        click(reg, R.id.reg_button_registion);
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());

        // The agreement link opens a dialog with the agreement text, and its close button must
        // dismiss it.
        click(reg, R.id.agreement);
        AlertDialog agreement = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(reg.getString(R.string.registe_agreement), ((TextView) agreement.findViewById(R.id.tv)).getText().toString());
        agreement.findViewById(R.id.shut).performClick();
        assertFalse(agreement.isShowing());
        type(reg, R.id.reg_edittext_password, "secret1");
        type(reg, R.id.reg_edittext_checkcode, "123456");
        // This click unticks the agreement box, so registering is refused even with a valid
        // password and code; the next click on the box ticks it again.
        click(reg, R.id.cb_agreement);
        click(reg, R.id.reg_button_registion);
        assertEquals("需同意用户协议", ShadowToast.getTextOfLatestToast());

        // A code is good only while it is the last one sent to that number.
        click(reg, R.id.cb_agreement);
        click(reg, R.id.reg_button_checkcode);
        answered();
        // The first code is read before a second one is sent to the same number, so the test can
        // type a code that was once valid but is no longer the last.
        String first = server.accounts.code("register", PHONE);
        server.accounts.sendCode("register", PHONE);
        type(reg, R.id.reg_edittext_checkcode, first);
        click(reg, R.id.reg_button_registion);
        answered();
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // No account exists for the number after the refusal.
        assertNull(server.accounts.byLoginId(PHONE));
        assertNull(reg.findViewById(R.id.reg_button_finish)); // still on step one
    }

    @Test
    public void lostLogin108AndInvalidAnswers801() throws Exception {
        LoginActivity screen = open(LoginActivity.class, null);
        // The replies are built by hand and passed straight to the error handler, so no request is
        // sent; the same object is reused with only its status changed.
        GetSMSModule reply = new GetSMSModule();
        reply.status = "108";
        reply.message = "您的账号已在其他设备登录";
        screen.handleErrorMessage(reply);
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
        // Status 108 shows the reply's message and opens the login screen again.
        next(screen, LoginActivity.class);

        reply.status = "801";
        // Status 801 shows a dialog instead, which its back-to-home button closes.
        screen.handleErrorMessage(reply);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.backtohome).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aResetLeftHalfWayIsMarkedForTheNextLaunchAndEndsAtLogin() throws Exception {
        server.accounts.create(PHONE, MD5.md5("oldpass1"));
        Intent fromWelcome = new Intent(RuntimeEnvironment.getApplication(), GetPasswordActivity.class)
                .putExtra("from", "fromwelcome");
        GetPasswordActivity reset = open(GetPasswordActivity.class, fromWelcome);
        // The reset screen is the only screen opened in this test, so index 0 is its controller.
        ActivityController<?> controller = controllers.get(0);
        // Pausing stores the marker that the splash reads at the next launch; resume then returns
        // to the form.
        controller.pause();
        assertEquals("getpassword", SharePrefenceUtil.getActivityStatus(reset));
        controller.resume();
        type(reset, R.id.getpassword_edittext_tel, PHONE);
        click(reset, R.id.getpassword_button_getcheckcode);
        answered();
        type(reset, R.id.getpassword_edittext_checkcode, server.accounts.code("reset", PHONE));
        type(reset, R.id.getpassword_edittext_newpwd, "newpass1");
        type(reset, R.id.getpassword_edittext_confirmpwd, "newpass1");
        click(reset, R.id.getpassword_button_finish);
        answered();
        // Nothing lies below a screen opened from the splash: the tab screen goes first, login on top
        // (Robolectric gives the most recent start first).
        next(reset, LoginActivity.class);
        next(reset, MainTabActivity.class);
        // The screen is destroyed here, and the list is cleared so closeScreens does not run its
        // lifecycle a second time.
        controller.pause().stop().destroy();
        controllers.clear();
        // Once the reset is complete and the screen is gone, the marker reads empty, so a later
        // launch does not resume the reset.
        assertEquals("", SharePrefenceUtil.getActivityStatus(reset));
    }
}
