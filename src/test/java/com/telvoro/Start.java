/*
 * Runs the app under Robolectric against an in-process backend and chat server, and records each
 * screen it reaches. It also works as a plain program through main, which runs the same JUnit
 * test. The test points the app at the backend and clears earlier screenshots. It then launches
 * the splash, passes through the guide if one is started, and clicks the four tab buttons. Each
 * stop goes through show, which prints the screen's visible texts and saves a PNG numbered by the
 * shown counter.
 */
package com.telvoro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvoro.statics.IConstants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;
import server.ChatServer;

/**
 * The start: runs the app with Robolectric as its host, against the backend replacement started in-process.
 * Opens WelcomeActivity as a launcher does, waits out the splash, follows the first-run guide to the tab
 * screen, and shows each screen it reaches: its texts printed, its picture drawn to target/screens/NN-name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        // runClasses honours @RunWith, so running main gives the same Robolectric environment as a
        // test runner would.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit status is 0 only when the test passed; System.exit also ends the JVM while server
        // threads may still be running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Counts screens shown so far and becomes the file prefix, so files sort in the order they
     * were visited: splash is 01, guide-4 is 05.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        // This must run before Phone.launch, so the app's requests go to this server.
        IConstants.setServer(server.address());
        ChatServer chat = ChatServer.start(server, 5222, 9090);
        System.out.println("backend replacement on " + server.address() + ", chat on port " + chat.port());
        // listFiles returns null when the directory does not exist yet, which the loop condition
        // allows for; removing old files keeps a shorter run from leaving stale screenshots
        // behind.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        try {
            show("splash", Phone.launch());
            // Waits up to 5000 ms of real time past the splash; if nothing is started, next is
            // null and the next line fails the test.
            Intent next = Phone.started(5000);
            // The guide appears only on a first run; otherwise next already names the tab screen.
            if (next.getComponent().getClassName().equals(WelcomeTwoActivity.class.getName())) {
                WelcomeTwoActivity guide = Phone.open(next, WelcomeTwoActivity.class);
                // The swipe after page 4 goes past the last page, which starts the tab screen,
                // hence the started call after the loop.
                for (int page = 1; page <= 4; page++) {
                    show("guide-" + page, guide);
                    Phone.swipe(guide.viewPager);
                }
                next = Phone.started(1000);
            }
            MainTabActivity main = Phone.open(next, MainTabActivity.class);
            int[] buttons = {R.id.radio_button0, R.id.radio_button1, R.id.radio_button2, R.id.radio_button3};
            for (int i = 0; i < buttons.length; i++) {
                main.findViewById(buttons[i]).performClick();
                Activity tab = Phone.tab(main);
                // The first tab gets 1000 ms of real time and each later tab 100 ms before its
                // picture is taken.
                settle(i == 0 ? 1000 : 100);
                show("tab-" + tab.getClass().getSimpleName(), main);
            }
            // Phone's shown tab is static, so it is paused here.
            Phone.leave();
        } finally {
            // Stops the backend even when a step above failed.
            server.stop();
        }
    }

    /** Lets requests and timers run for the given milliseconds of real time. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each round moves the looper clock 20 ms and sleeps 20 ms of real time, so background
        // threads and posted tasks both progress; 1000 ms gives at most 50 rounds.
        while (System.currentTimeMillis() < end) {
            Phone.idle(20);
            Thread.sleep(20);
        }
    }

    /** Prints the screen's visible texts (and an open dialog's) and draws it to a PNG. */
    private void show(String name, Activity activity) throws Exception {
        // Runs main-looper tasks already due, so the views read below are current.
        Phone.idle(0);
        shown++;
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The latest dialog may already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   [dialog]");
            printTexts(dialog.getWindow().getDecorView());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The bitmap takes the decor view's laid-out size, which follows the 360dp x 640dp xhdpi
        // screen set in @Config.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", shown, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   -> " + file);
    }

    private static void printTexts(View view) {
        // A view that is not shown, or that has no part on screen, ends the walk for its whole
        // subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Buttons and edit fields are TextViews too; empty texts print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
