package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.AppTest;
import com.telvoro.R;
import com.telvoro.presistence.login.LoginInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the measurement tests share: opening screens as their callers do, and reading what they show. */
public abstract class ScreenTest extends AppTest {

    protected LoginInfo me;

    protected void login() {
        me = signIn("13800000001", "secret");
    }

    /** What the server keeps for the logged-in user. */
    protected JSONObject stored() {
        return server.accounts.users.get(me.getUserid());
    }

    protected JSONArray stored(String kind) {
        JSONArray list = stored().getJSONArray(kind);
        return list == null ? new JSONArray() : list;
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen that the given one started last, which must be of the given class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    protected static void assertStarted(Activity from, Class<?> type) {
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A text of a row of a list, as the list shows it (rows below the fold drawn by its adapter). */
    protected static String cell(ListView list, int row, int id) {
        View view = row < list.getChildCount() ? list.getChildAt(row) : list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static void slide(Activity a, int id, int progress) {
        ((SeekBar) a.findViewById(id)).setProgress(progress);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Ticks the check boxes of the given rows of a list of answers (each row holds one check box). */
    protected void choose(Activity a, int listId, int... rows) throws Exception {
        ListView list = a.findViewById(listId);
        for (int row : rows) {
            waitFor(() -> list.getChildCount() > row);
            ((ViewGroup) list.getChildAt(row)).getChildAt(0).performClick();
        }
    }

    /**
     * One question of a causal investigation: ticks the rows, confirms, waits for the partial
     * conclusion, and returns it; unless the investigation ended, "next" then shows the next question.
     */
    protected String answer(Activity survey, int... rows) throws Exception {
        choose(survey, R.id.bloodpressuresurvey_listview, rows);
        click(survey, R.id.bloodpressuresurvey_button_confirm);
        waitFor(() -> shown(survey, R.id.bloodpressuresurvey_layout2));
        String conclusion = text(survey, R.id.bloodpressuresurvey_textview_bloodpresult);
        if (shown(survey, R.id.bloodpressuresurvey_button_next)) {
            click(survey, R.id.bloodpressuresurvey_button_next);
        }
        return conclusion;
    }
}
