/*
 * Drives the illness manager screens through Robolectric, chaining each step on the state the last
 * one left: the account signed in, the stored entry and the list rows. A chest-pain questionnaire
 * answered "yes" five times leads to a records screen with one high-risk entry, which the hub then
 * marks as assessed, shows in detail with risk factors drawn from a later reading, marks resolved
 * and deletes. A second test answers the edema questionnaire signed out, checks that the result is
 * shown but not saved, and checks that a session the server refuses sends the user to the login
 * screen.
 */
package com.telvoro.illness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.activity.user.LoginActivity;
import com.telvoro.activity.user.illmanager.EdemaActivity;
import com.telvoro.activity.user.illmanager.EdemaInfoActivity;
import com.telvoro.activity.user.illmanager.IllManagerIntroActivity;
import com.telvoro.activity.user.illmanager.SymptomChestPainActivity;
import com.telvoro.activity.user.illmanager.SysmpotmIntroActivity;
import com.telvoro.presistence.login.LoginInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 1: a symptom questionnaire gives a risk, the hub marks it, and the records show, detail, resolve and delete it. */
public class SymptomTest extends IllnessTestBase {

    /** Answers the five questions with the given option (R.id.radio_button1 = yes, 2 = no), then waits for the records screen. */
    Intent answer(SymptomChestPainActivity questionnaire, int option) throws Exception {
        // Each of the five rounds picks the option first and then presses next, because next
        // without a choice only shows a toast (see the second test); the fifth next leads on to
        // EdemaActivity.
        for (int i = 0; i < 5; i++) {
            questionnaire.findViewById(option).performClick();
            questionnaire.findViewById(R.id.chestpain_textview_next).performClick();
        }
        // The Intent returned here is the one EdemaActivity is started with, so callers can build
        // the records screen from it with its extras intact.
        return started(questionnaire, EdemaActivity.class);
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void chestPainIsAssessedMarkedListedDetailedResolvedAndDeleted() throws Exception {
        // The LoginInfo is kept so a blood pressure reading can be posted for this user later.
        LoginInfo me = signIn("13800000001", "secret1");
        // setup runs create, start and resume; the controller is kept so the hub can later be
        // paused and resumed to reload its markers.
        ActivityController<IllManagerIntroActivity> hub = Robolectric.buildActivity(IllManagerIntroActivity.class).setup();
        settle();
        // Before any assessment, the marker for the first symptom is hidden.
        assertEquals(View.GONE, hub.get().findViewById(R.id.evaluated1).getVisibility());
        hub.get().findViewById(R.id.symptom_textview_name).performClick();
        SysmpotmIntroActivity about = open(SysmpotmIntroActivity.class, started(hub.get(), SysmpotmIntroActivity.class));
        about.findViewById(R.id.buton).performClick();
        // The intro screen closes itself when its button is pressed.
        assertTrue(about.isFinishing());

        hub.get().findViewById(R.id.symptoma_imageview_chestpain).performClick();
        Intent questions = started(hub.get(), SymptomChestPainActivity.class);
        // FROM tells the shared questionnaire screen which symptom it is asking about.
        assertEquals("Chestpain", questions.getStringExtra("FROM"));
        // The records screen is built from the exact Intent that the questionnaire's last next
        // produced.
        ActivityController<EdemaActivity> shown = Robolectric.buildActivity(EdemaActivity.class,
                answer(open(SymptomChestPainActivity.class, questions), R.id.radio_button1)).setup();
        settle();
        EdemaActivity records = shown.get();

        ListView list = records.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("症状:胸痛", text(row, R.id.status));
        assertEquals("高", text(row, R.id.danger_level));
        // The tip for a high risk tells the user to call 120.
        assertTrue(text(row, R.id.tip).contains("拨打120"));

        // The hub only shows the new marker after pausing and resuming, and only the chest-pain
        // marker, evaluated1, turns visible.
        hub.pause().resume();
        settle();
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.evaluated1).getVisibility());
        assertEquals(View.GONE, hub.get().findViewById(R.id.evaluated2).getVisibility());
        hub.get().findViewById(R.id.symptoma_imageview_chestpain).performClick();
        // Once chest pain has been assessed, its icon opens the records instead of the
        // questionnaire.
        started(hub.get(), EdemaActivity.class);
        // Once an answer to the first melena question is picked, the third one is locked too.
        hub.get().findViewById(R.id.symptoma_imageview_melena).performClick();
        SymptomChestPainActivity melena = open(SymptomChestPainActivity.class, started(hub.get(), SymptomChestPainActivity.class));
        melena.findViewById(R.id.radio_button1).performClick();
        assertFalse(melena.findViewById(R.id.radio_button3).isClickable());

        // The risk factors come from the readings stored since: a blood pressure, and no fasting glucose.
        post(me, "/bloodPress/submitBloodPress", "SBP", "165", "DBP", "102", "HeartRate", "-1", "MeasureTime", "2024-03-01 20:00:00");
        // The detail screen is opened after the reading is posted, so its risk factors include
        // that reading.
        row.findViewById(R.id.show_detail).performClick();
        EdemaInfoActivity detail = open(EdemaInfoActivity.class, started(records, EdemaInfoActivity.class));
        // The expected text rates 165/102 mmHg as grade 2 (moderate) hypertension; the glucose
        // line expects "no record".
        assertEquals("血压 165/102 mmHg，2级高血压（中度）。", text(detail.getWindow().getDecorView(), R.id.status_sbp));
        assertEquals("暂无记录", text(detail.getWindow().getDecorView(), R.id.status_kongfu));
        assertEquals("症状:胸痛", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("高", ((TextView) detail.findViewById(R.id.level)).getText().toString());
        assertEquals("请立即就医或拨打120急救电话", ((TextView) detail.findViewById(R.id.doctor_tip)).getText().toString());

        row.findViewById(R.id.i_good).performClick();
        settle();
        // Marking the entry resolved reloads the list, so the row is fetched again rather than
        // reusing the old view.
        row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.symptom_good).getVisibility());
        // A resolved entry's time becomes a range, joined by "至" ("to").
        assertTrue(text(row, R.id.time).contains("至"));

        row.findViewById(R.id.del).performClick();
        settle();
        assertEquals(0, list.getAdapter().getCount());
        // Coming back to the emptied list keeps the screen open.
        shown.pause().stop().restart().start().resume();
        assertFalse(records.isFinishing());
        // A fresh records screen opened with an empty Intent is also empty, so the entry was
        // removed from storage and not only from the adapter.
        assertEquals(0, ((ListView) open(EdemaActivity.class, new Intent()).findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void anonymousAssessmentIsShownButNotKeptAndAStaleLoginGoesToLogIn() throws Exception {
        // There is no sign-in here, so this assessment is anonymous.
        IllManagerIntroActivity hub = Robolectric.buildActivity(IllManagerIntroActivity.class).setup().get();
        hub.findViewById(R.id.symptoma_imageview_edema).performClick();
        // Edema first shows a dialog; pressing its cancel button still goes on to the
        // questionnaire.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        SymptomChestPainActivity questionnaire = open(SymptomChestPainActivity.class, started(hub, SymptomChestPainActivity.class));
        questionnaire.findViewById(R.id.chestpain_textview_next).performClick();
        // Pressing next without choosing shows a toast asking for an answer.
        assertEquals("选择一项答案哦", ShadowToast.getTextOfLatestToast());

        // Answering "no" five times gives a low risk.
        EdemaActivity records = open(EdemaActivity.class, answer(questionnaire, R.id.radio_button2));
        View row = row((ListView) records.findViewById(R.id.listview), 0);
        assertEquals("症状:水肿", text(row, R.id.status));
        assertEquals("低", text(row, R.id.danger_level));
        // rl_no_login is shown because nobody is signed in.
        assertEquals(View.VISIBLE, records.findViewById(R.id.rl_no_login).getVisibility());

        LoginInfo login = signIn("13800000002", "secret2");
        // After signing in, a fresh records screen is empty, so the anonymous result was never
        // saved.
        assertEquals(0, ((ListView) open(EdemaActivity.class, new Intent()).findViewById(R.id.listview)).getAdapter().getCount());
        // The same user is logged in again on the test server, and the test then expects the app's
        // session to be refused.
        server.accounts.login(server.accounts.users.get(login.getUserid()));
        EdemaActivity stale = open(EdemaActivity.class, new Intent());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // The refused load shows the toast and starts LoginActivity.
        started(stale, LoginActivity.class);
    }
}
