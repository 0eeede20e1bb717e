package com.telvoro.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.AppTest;
import com.telvoro.BaseActivity;

import org.robolectric.Robolectric;

import server.CommunityEndpoints;

/** What the forum, draw and order tests share: opening a screen as its caller does, and reading what it shows. */
abstract class CommunityTestBase extends AppTest {

    CommunityEndpoints community() {
        return CommunityEndpoints.of(server);
    }

    /** Waits until the request that the screen shows its progress dialog for has come back. */
    void settle() throws Exception {
        waitFor(() -> BaseActivity.pd == null || !BaseActivity.pd.isShowing());
    }

    /** The screen that from started last, checked to be of the given class. */
    Intent started(Activity from, Class<?> screen) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Opens the screen with the intent its caller sent, and lets its first request finish. */
    <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The rows a list shows, its footer aside. */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Row i of a list, as its adapter makes it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static void clickRow(ListView list, int i) {
        list.performItemClick(row(list, i), i, i);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
