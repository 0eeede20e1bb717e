/*
 * Checks how account state shows on the entry screens. Home's login label changes once a user logs
 * in. More's logout button turns back into a login button and empties the stored token. The splash
 * resumes a password reset that the preferences mark as unfinished. Each test uses the server
 * account store and the AccountScreens helpers, and every screen it opens is closed after the
 * test.
 */
package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.telvoro.HomeActivity;
import com.telvoro.MoreActivity;
import com.telvoro.R;
import com.telvoro.WelcomeActivity;
import com.telvoro.util.MD5;
import com.telvoro.util.SharePrefenceUtil;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs' ends on the start screens (Home, More, the splash). */
public class AccountsOnTabsTest extends AccountScreens {

    @Test
    public void homeAsksToLogInThenGreetsTheUserByName() throws Exception {
        server.accounts.create(PHONE, MD5.md5("secret1")).put("TrueName", "张三");
        HomeActivity home = open(HomeActivity.class, null);
        assertEquals("请登录", text(home, R.id.home_logintextview));
        click(home, R.id.home_logintextview);
        next(home, LoginActivity.class);

        logIn(PHONE, "secret1");
        // Home was opened first, so index 0 is its controller; pausing and resuming it runs Home's
        // return path, as coming back from the login screen would.
        controllers.get(0).pause().resume(); // back on Home
        assertEquals("张三", text(home, R.id.home_logintextview));
        click(home, R.id.home_logintextview);
        next(home, UserInfoActivity.class);
    }

    @Test
    public void moreLogsOutAndOffersTheLoginAgain() throws Exception {
        signIn(PHONE, "secret1");
        MoreActivity more = open(MoreActivity.class, null);
        assertEquals(more.getString(R.string.exit), text(more, R.id.more_button));
        click(more, R.id.more_button);
        assertEquals(more.getString(R.string.exit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(more.getString(R.string.more_login), text(more, R.id.more_button));
        // Once logged out, the stored token reads as an empty string, not null.
        assertEquals("", new SharePrefenceUtil(more, SharePrefenceUtil.USERINFO).getLoginToken());
        click(more, R.id.more_button);
        next(more, LoginActivity.class);
    }

    @Test
    public void aResetLeftHalfWayResumesAtTheNextLaunch() throws Exception {
        // Setting the status before the splash opens mimics a reset that an earlier run left
        // unfinished.
        SharePrefenceUtil.setActivityStatus(RuntimeEnvironment.getApplication(), "getpassword");
        WelcomeActivity splash = open(WelcomeActivity.class, null);
        // The splash starts its next screen only after a delay, so the test polls rather than
        // checking right after open.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null); // after the 2 s splash
        Intent intent = next(splash, GetPasswordActivity.class);
        assertEquals("fromwelcome", intent.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }
}
