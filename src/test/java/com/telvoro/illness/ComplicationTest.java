/*
 * Robolectric tests of the complication questionnaire on the illness-management hub. The questions
 * only load when the signed-in account's past history holds hypertension or diabetes; otherwise a
 * dialog says so. Once every question is answered, submitting starts the result screen with the
 * conclusion as an extra. The history screen then lists one button per test, whose dialog repeats
 * that conclusion. Sign-in, waiting and intent checks come from `IllnessTestBase`, and row text
 * from `SymptomTest.text`.
 */
package com.telvoro.illness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.activity.user.illmanager.ComplicationActivity;
import com.telvoro.activity.user.illmanager.IllManagerIntroActivity;
import com.telvoro.activity.user.illmanager.SysmptomResultActivity;
import com.telvoro.presistence.login.LoginInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the complication test's questions come from the server, the answers give a conclusion, and the history lists each test. */
public class ComplicationTest extends IllnessTestBase {

    /**
     * Reads a text view of the most recently shown dialog, for messages and conclusions shown in
     * dialogs.
     */
    static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void answersGiveAConclusionThatTheHistoryLists() throws Exception {
        LoginInfo login = signIn("13800000003", "secret3");
        // Entries in `PreviousHistory` are separated by "|"; with hypertension present the hub
        // loads the questions.
        server.accounts.users.get(login.getUserid()).put("PreviousHistory", "高血压|糖尿病");
        IllManagerIntroActivity hub = Robolectric.buildActivity(IllManagerIntroActivity.class).setup().get();
        settle();
        hub.findViewById(R.id.symptom_textview_bingfazheng).performClick();
        settle();
        // `layout2` holds the question list and only becomes visible once questions have loaded.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.layout2).getVisibility());
        ListView questions = hub.findViewById(R.id.symptom_listview);
        assertEquals(6, questions.getAdapter().getCount());
        assertEquals("1、您是否经常出现胸闷、胸痛或心慌？", SymptomTest.text(row(questions, 0), R.id.symptomitem_textview_question));

        // 从不, 否, 是 (foamy urine), 否, 是 (numb feet), 否
        int[] options = {R.id.radio_button3, R.id.radio_button2, R.id.radio_button1, R.id.radio_button2,
                R.id.radio_button1, R.id.radio_button2};
        // Each answer is clicked on a row freshly built by `row`, so the test relies on the
        // adapter keeping the choice, not the view.
        for (int i = 0; i < options.length; i++) {
            row(questions, i).findViewById(options[i]).performClick();
        }
        hub.findViewById(R.id.symtopactivity_button_submit).performClick();
        // Submitting must start the result screen at once; the conclusion travels as the
        // `bingfazhengresult` extra.
        Intent shown = started(hub, SysmptomResultActivity.class);
        String conclusion = shown.getStringExtra("bingfazhengresult");
        // The conclusion is the failure message, so a mismatch shows the full text.
        assertTrue(conclusion, conclusion.contains("肾脏损害、周围神经病变"));
        SysmptomResultActivity result = open(SysmptomResultActivity.class, shown);
        assertEquals(conclusion, ((TextView) result.findViewById(R.id.content)).getText().toString());

        hub.findViewById(R.id.symtopactivity_button_select).performClick();
        ComplicationActivity history = open(ComplicationActivity.class, started(hub, ComplicationActivity.class));
        LinearLayout tests = history.findViewById(R.id.container);
        assertEquals(1, tests.getChildCount());
        // The history button's label must begin with the date part, the first ten characters, of
        // the server's current time.
        assertTrue(((Button) tests.getChildAt(0)).getText().toString().startsWith(server.now().substring(0, 10)));
        tests.getChildAt(0).performClick();
        assertEquals(conclusion, dialogText(R.id.tv1));
    }

    /**
     * Not signed in, then signed in without such history, the hub shows the same refusal; with
     * diabetes alone, a partial answer is refused at submit with a toast.
     */
    @Test
    public void questionsNeedHypertensionOrDiabetesAndEveryAnswer() throws Exception {
        // Nobody is signed in here, so the dialog appears without any request to wait for.
        IllManagerIntroActivity hub = Robolectric.buildActivity(IllManagerIntroActivity.class).setup().get();
        hub.findViewById(R.id.symptom_textview_bingfazheng).performClick();
        assertEquals("未检测到您患有高血压或糖尿病,无需进入并发症管理", dialogText(R.id.tv));

        LoginInfo login = signIn("13800000004", "secret4");
        hub.findViewById(R.id.symptom_textview_bingfazheng).performClick();
        settle();
        assertEquals("未检测到您患有高血压或糖尿病,无需进入并发症管理", dialogText(R.id.tv));
        // The refusal must leave the question area hidden.
        assertEquals(View.GONE, hub.findViewById(R.id.layout2).getVisibility());

        server.accounts.users.get(login.getUserid()).put("PreviousHistory", "糖尿病");
        hub.findViewById(R.id.symptom_textview_bingfazheng).performClick();
        settle();
        row((ListView) hub.findViewById(R.id.symptom_listview), 0).findViewById(R.id.radio_button1).performClick();
        hub.findViewById(R.id.symtopactivity_button_submit).performClick();
        assertEquals("请把问题回答完全在提交", ShadowToast.getTextOfLatestToast());
    }
}
