package com.telvoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * What the phone's system does for the app when Robolectric hosts it: the launcher's start, the screens the
 * app starts (opened from the intents it sends), the user's swipes, and the tab screen's child activities
 * (Robolectric's TabHost records the tabs but does not run them, so the current tab's activity is started here
 * the way TabActivity's LocalActivityManager does: created on first show, its window placed in tabcontent).
 */
final class Phone {

    private static final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
    private static MainTabActivity tabScreen;
    private static ActivityController<? extends Activity> shown;

    private Phone() {
    }

    /** Starts WelcomeActivity as the launcher does. */
    static WelcomeActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** The next screen the app started, waited for up to the given real milliseconds; null if none. */
    static Intent started(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null || System.currentTimeMillis() > end) {
                return intent;
            }
            Thread.sleep(20);
        }
    }

    /** Opens the screen an intent names, as the system does when the app starts it. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The current tab's activity, shown in the tab screen's content. */
    static Activity tab(MainTabActivity main) {
        if (main != tabScreen) {
            leave();
            tabs.clear();
            tabScreen = main;
        }
        TabHost host = main.getTabHost();
        String tag = host.getCurrentTabTag();
        ActivityController<? extends Activity> child = tabs.get(tag);
        if (child == null) {
            Intent intent = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
            child = Robolectric.buildActivity(activityClass(intent), intent).create().start().postCreate(null);
            tabs.put(tag, child);
        }
        if (child != shown) {
            leave();
            child.resume();
            FrameLayout content = main.findViewById(android.R.id.tabcontent);
            content.removeAllViews();
            content.addView(child.get().getWindow().getDecorView(),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            shadowOf(main).setCurrentActivity(child.get());
            shown = child;
        }
        idle(50);
        return child.get();
    }

    /** Pauses the tab shown, as leaving the tab screen does. */
    static void leave() {
        if (shown != null) {
            shown.pause();
            shown = null;
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger dragged from right to left across the view (the next page), then lifted. */
    static void swipe(View view) {
        int y = view.getHeight() / 2;
        int from = view.getWidth() * 4 / 5;
        int to = view.getWidth() / 5;
        long down = android.os.SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, from, y);
        for (int i = 1; i <= 10; i++) {
            idle(10);
            touch(view, down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y);
        }
        touch(view, down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y);
        // The frames that follow: the page settles as it is drawn.
        for (int i = 0; i < 3; i++) {
            idle(400);
            view.computeScroll();
        }
    }

    private static void touch(View view, long down, long time, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets the given milliseconds pass on the main looper's clock. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
