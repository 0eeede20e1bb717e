package com.telvoro.illness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvoro.AppTest;
import com.telvoro.BaseActivity;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the illness and medicine tests share: opening the screen a caller starts, and waiting for requests. */
abstract class IllnessTestBase extends AppTest {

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
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        return controller.get();
    }

    /** Row i of a list, as its adapter makes it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }
}
