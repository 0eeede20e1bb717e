/*
 * Gives the account tests one way to drive real screens under Robolectric. open builds an activity
 * through its full start-up and records its controller, and closeScreens tears down every recorded
 * controller after each test. type, click and text act on views by id. logIn chains these on a
 * fresh login screen and then blocks in answered, which polls until the progress dialog shared on
 * BaseActivity is no longer showing. next reads the intent a screen started and asserts its target
 * class, and profile flattens a server user record into one comparable string.
 */
package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvoro.AppTest;
import com.telvoro.BaseActivity;
import com.telvoro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the account tests share: opening screens, typing, clicking, waiting for the server's answer. */
public abstract class AccountScreens extends AppTest {

    protected static final String PHONE = "13800138000";

    /**
     * Controllers are kept in opening order, so controllers.get(0) in a test is the first screen
     * it opened; closeScreens walks the list in the same order.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

    /** Opens a screen as the system does; it is destroyed after the test, which stops its timers. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            // Pause comes before stop and stop before destroy, as in the real lifecycle; a test
            // that destroys a screen itself must also clear this list.
            controller.pause().stop().destroy();
        }
    }

    protected LoginActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.login_edittext_username, phone);
        type(login, R.id.login_edittext_password, password);
        click(login, R.id.login_button_login);
        answered();
        return login;
    }

    protected static void fillProfile(Activity screen, String name, String birthday, String height, String weight) {
        type(screen, R.id.reg_edittext_name, name);
        type(screen, R.id.reg_edittext_birthday, birthday);
        type(screen, R.id.reg_edittext_height, height);
        type(screen, R.id.reg_edittext_weight, weight);
    }

    /**
     * The field order is fixed, so a saved profile compares as one string such as "[张三, 三儿, 1,
     * 1970, 01, 01, 172, 65]".
     */
    protected static String profile(JSONObject user) {
        return "[" + String.join(", ", user.getString("TrueName"), user.getString("NickName"), user.getString("Gender"),
                user.getString("BirthYear"), user.getString("BirthMonth"), user.getString("BirthDay"),
                user.getString("Height"), user.getString("Weight")) + "]";
    }

    /** Waits until the request the last click started (and any it chained) has been answered. */
    protected void answered() throws Exception {
        waitFor(() -> !BaseActivity.pd.isShowing());
    }

    protected static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The next screen this one started, which must be of the given class. */
    protected static Intent next(Activity screen, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // screens started so far.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
