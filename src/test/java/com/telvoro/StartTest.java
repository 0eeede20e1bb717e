/*
 * Tests the app's start path against AppTest's server. They cover the launch routing from the
 * splash (guide, tab screen or an interrupted screen) and the guide's swipes. They also cover tab
 * switching with the back key, Home's version and catalogue check, and the More tab's actions.
 * Screens are opened through Phone, and each test builds its own MainTabActivity. Tab activities
 * are kept in Phone's static fields, so the @After step pauses the one shown.
 */
package com.telvoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telvoro.activity.user.AboutUsActivity;
import com.telvoro.activity.user.GetPasswordActivity;
import com.telvoro.activity.user.RegisterActivity;
import com.telvoro.cache.XkCache;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/** The start: splash, first-run guide, the tab screen, Home's startup check and the More tab. */
public class StartTest extends AppTest {

    /**
     * The application context whose shared preferences the screens read, so values written here
     * steer what they do.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void leaveTabs() {
        // Phone keeps the shown tab in static fields that outlive the test; pausing it closes that
        // tab's lifecycle before the next test builds a new tab screen.
        Phone.leave();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private MainTabActivity tabScreen() {
        // Each call builds a new MainTabActivity; when Phone.tab sees a different instance, it
        // pauses and drops the tab activities it started for the previous one.
        return Phone.open(new Intent(app, MainTabActivity.class), MainTabActivity.class);
    }

    @Test
    public void launchShowsTheSplashThenTheGuideOnTheFirstRunAndTheTabScreenAfter() throws Exception {
        // started polls the real clock, so elapsed real time can show that the splash lasted at
        // least 2000 ms.
        long start = System.currentTimeMillis();
        WelcomeActivity welcome = Phone.launch();
        assertTrue(welcome.findViewById(R.id.imageview_welcome).isShown());
        Intent guide = Phone.started(5000);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertEquals(WelcomeTwoActivity.class.getName(), className(guide));
        // The first-run guide carries "1000" in this extra, while the guide replayed from More
        // carries "-1".
        assertEquals("1000", guide.getStringExtra("gongneng"));
        waitFor(welcome::isFinishing);

        // A second launch, after the guide was offered once, must go straight to the tab screen.
        Phone.launch();
        assertEquals(MainTabActivity.class.getName(), className(Phone.started(5000)));
    }

    @Test
    public void launchResumesAnInterruptedRegistrationOrPasswordReset() throws Exception {
        // The stored status names a screen left unfinished, and the splash reads it at launch to
        // reopen that screen.
        SharePrefenceUtil.setActivityStatus(app, "registeractivity");
        Phone.launch();
        assertEquals(RegisterActivity.class.getName(), className(Phone.started(5000)));

        SharePrefenceUtil.setActivityStatus(app, "getpassword");
        Phone.launch();
        Intent reset = Phone.started(5000);
        assertEquals(GetPasswordActivity.class.getName(), className(reset));
        // The reset screen is told it was opened by the splash.
        assertEquals("fromwelcome", reset.getStringExtra("from"));
    }

    @Test
    public void guidePagesSwipeAndTheLastLeadsToTheTabScreen() throws Exception {
        WelcomeTwoActivity guide = Phone.open(new Intent(app, WelcomeTwoActivity.class).putExtra("gongneng", "1000"),
                WelcomeTwoActivity.class);
        // Three swipes move through pages 1, 2 and 3 without starting anything; the fourth, from
        // the last page, starts the tab screen and finishes the guide.
        for (int page = 1; page <= 3; page++) {
            Phone.swipe(guide.viewPager);
            assertEquals(page, guide.viewPager.getCurrentItem());
        }
        // With 0 ms, started idles the looper once and checks once, without waiting.
        assertNull(Phone.started(0));
        Phone.swipe(guide.viewPager);
        assertEquals(MainTabActivity.class.getName(), className(Phone.started(0)));
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tabsSwitchAndBackGoesHomeThenAsksToQuit() throws Exception {
        MainTabActivity main = tabScreen();
        // Home is current without any click, because it is tab 0.
        assertTrue(Phone.tab(main) instanceof HomeActivity);
        int[] buttons = {R.id.radio_button1, R.id.radio_button2, R.id.radio_button3};
        Class<?>[] screens = {HealthyManagerActivity.class, AppointMentActivity.class, MoreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i], Phone.tab(main).getClass());
        }

        // Back on a tab other than Home returns to Home and opens no dialog; only a second back,
        // on Home, asks to quit.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(((RadioButton) main.findViewById(R.id.radio_button0)).isChecked());
        assertTrue(Phone.tab(main) instanceof HomeActivity);
        assertNull(ShadowDialog.getLatestDialog());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog quit = ShadowDialog.getLatestDialog();
        assertEquals("确定退出?", ((TextView) quit.findViewById(R.id.content)).getText().toString());
        // Cancelling dismisses the quit dialog and leaves the tab screen running.
        quit.findViewById(R.id.cancle).performClick();
        assertFalse(quit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeOffersTheNewerVersionAndFetchesChangedCataloguesThenKeepsThem() throws Exception {
        // The newer version and the later catalogue times make Home offer an update and fetch both
        // catalogues; a stored tag time still starting with "2014" counts as not yet refreshed.
        server.settings.setProperty("latestVersion", "1.1");
        server.settings.setProperty("tagsUpdated", "2015-03-01 00:00:00");
        server.settings.setProperty("previousHistoryUpdated", "2015-03-01 00:00:00");
        HomeActivity home = (HomeActivity) Phone.tab(tabScreen());
        SharePrefenceUtil tagTime = new SharePrefenceUtil(app, SharePrefenceUtil.UPDATETAGTIME);
        // Passes only once all three have happened: the update dialog is up, the tag time has
        // moved, and the history key has been stored.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !tagTime.getUpdateTagTime().startsWith("2014") && app.getSharedPreferences(SharePrefenceUtil.GETPRIVIOUSHISTORY, 0).contains(SharePrefenceUtil.GETPRIVIOUSHISTORY));
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(server.settings.getProperty("updateMemo"),
                ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        // Confirming starts a VIEW intent for the APK on the backend.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent download = Phone.started(0);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.address() + "/download/telvoro.apk", download.getDataString());
        assertEquals(JSON.parseArray(BackendServer.data("tags.json")),
                new SharePrefenceUtil(app, SharePrefenceUtil.GETTAG).getTag());

        // Waiting for the page to change shows that Home's pager advances by itself.
        int page = home.viewPager.getCurrentItem();
        waitFor(() -> home.viewPager.getCurrentItem() != page);

        // The next start: up to date, catalogues unchanged; the tag list saved earlier stays.
        server.settings.setProperty("latestVersion", "1.0");
        // A tag list unlike the server's, so the last assertion proves it was not fetched again.
        String saved = "[{\"TAID\":\"-1\",\"TATitle\":\"全部主题\",\"TAGroup\":\"1\"}]";
        new SharePrefenceUtil(app, SharePrefenceUtil.GETTAG).saveString(SharePrefenceUtil.GETTAG, saved);
        // Clears the dialog recorded in the first half, so the null check below sees only this
        // start.
        ShadowAlertDialog.reset();
        Phone.tab(tabScreen());
        // Looper time, then real time for background requests, then looper time again for the
        // results they post; with version 1.0, no dialog may appear.
        Phone.idle(500);
        Thread.sleep(500);
        Phone.idle(500);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(JSON.parseArray(saved), new SharePrefenceUtil(app, SharePrefenceUtil.GETTAG).getTag());
    }

    @Test
    public void moreClearsTheCacheChecksForUpdatesReplaysTheGuideAndShowsAbout() throws Exception {
        MainTabActivity main = tabScreen();
        main.findViewById(R.id.radio_button3).performClick();
        MoreActivity more = (MoreActivity) Phone.tab(main);

        // Four caches are filled: a file in the external cache directory, a database file, an
        // image in the loader's disk cache, and an XkCache entry; one click must empty all four.
        File cached = new File(more.getExternalCacheDir(), "image.jpg");
        File database = new File(more.getApplicationInfo().dataDir, "databases/cache.db");
        database.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        new FileOutputStream(database).close();
        DiskCache images = ImageLoader.getInstance().getDiskCache();
        images.save("http://127.0.0.1/a.jpg", new ByteArrayInputStream(new byte[] {1}), null);
        XkCache.addBizCache("reply", "{}".getBytes());
        more.findViewById(R.id.rl_clear_cache).performClick();
        assertFalse(cached.exists() || database.exists());
        assertFalse(images.get("http://127.0.0.1/a.jpg").exists());
        assertNull(XkCache.getBizDataCache("reply", 600));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        more.findViewById(R.id.rl_check).performClick();
        // The same check runs three times: at the current version it reports up to date, at 1.0.1
        // it offers an update, and once the server address is changed so the request fails, it
        // shows the network error.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        server.settings.setProperty("latestVersion", "1.0.1");
        more.findViewById(R.id.rl_check).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        IConstants.setServer("http://127.0.0.1:1");
        more.findViewById(R.id.rl_check).performClick();
        waitFor(() -> "您的网络不好或服务器出错".equals(ShadowToast.getTextOfLatestToast()));

        more.findViewById(R.id.rl_setting).performClick();
        Intent replay = Phone.started(0);
        // The replay is marked "-1", and after its last page it starts nothing, unlike the
        // first-run guide.
        assertEquals("-1", replay.getStringExtra("gongneng"));
        WelcomeTwoActivity guide = Phone.open(replay, WelcomeTwoActivity.class);
        for (int page = 0; page < 4; page++) {
            Phone.swipe(guide.viewPager);
        }
        assertTrue(guide.isFinishing());
        assertNull(Phone.started(0));

        more.findViewById(R.id.rl_fix_aboutus).performClick();
        AboutUsActivity about = Phone.open(Phone.started(0), AboutUsActivity.class);
        // About shows the app's version, the 1.0 that the update checks compare against.
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.textView2)).getText().toString());
    }
}
