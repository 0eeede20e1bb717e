/*
 * Robolectric tests for four psychology questionnaires (behaviour type, life events, depression,
 * anxiety) and the total assessment, run against the AppTest backend. Some tests store conclusions
 * by posting answers straight to the backend and then check what the home and total screens show.
 * Others answer through BehaviorQuestionActivity; life-event answers go through a popup. Screens
 * are followed through next(), which consumes recorded startActivity intents in order, as in the
 * quit-smoking tests. The last test calls the backend alone, checking that its question banks
 * equal the app's lists and how it scores.
 */
package com.telvoro.activity.user.psychological;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.AppTest;
import com.telvoro.R;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Psychology, from the life hub (opened as HealthyManagerActivity opens it) to the total assessment. */
public class PsychologyTest extends AppTest {

    /**
     * One phone number for every test, so aRetriedLastLifeEventIsSentOnce can look the account up
     * by login id.
     */
    private static final String PHONE = "13900000001";
    private LoginInfo me;

    private Intent started() throws Exception {
        Intent[] intent = new Intent[1];
        // Polls and consumes the application's next started intent, keeping the first non-null one
        // through the array.
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The screen the next startActivity asked for, created from that intent. */
    private <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        Intent intent = started();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Psychology home, opened with the intent LifeActivity sends; its conclusions loaded. */
    private ActivityController<PsychologicalActivity> home() throws Exception {
        ActivityController<PsychologicalActivity> home = Robolectric.buildActivity(PsychologicalActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PsychologicalActivity.class)).setup();
        // Waits until the module's isReturn flag is false and RecommendItems is set, before any
        // button is tapped.
        waitFor(() -> !home.get().getTotalAssessModule.isReturn && home.get().getTotalAssessModule.RecommendItems != null);
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps these answer buttons in turn, one per question. */
    private static void tap(Activity questions, int... buttons) {
        for (int button : buttons) {
            questions.findViewById(button).performClick();
        }
    }

    private static int[] times(int button, int n) {
        // For example, times(R.id.no, 3) gives three copies of that id.
        int[] buttons = new int[n];
        Arrays.fill(buttons, button);
        return buttons;
    }

    /** Behaviour answers: "no" everywhere except "yes" on these items. */
    private static int[] behaviourYesOn(Integer... items) {
        // Items are numbered from 1, so item 8 sets buttons[7].
        int[] buttons = times(R.id.no, 60);
        for (int item : items) {
            buttons[item - 1] = R.id.yes;
        }
        return buttons;
    }

    /** Answers the open life-event question "yes" through the popup with these choices. */
    private static void lifeEvent(Activity questions, int kind, int influence, int duration, String count) {
        questions.findViewById(R.id.life_yes).performClick();
        // Tapping "yes" opens a PopupWindow; the latest one recorded for the application is the
        // popup just opened.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) pop.findViewById(kind)).setChecked(true);
        ((CheckBox) pop.findViewById(influence)).setChecked(true);
        ((CheckBox) pop.findViewById(duration)).setChecked(true);
        ((EditText) pop.findViewById(R.id.editText1)).setText(count);
        // The popup is submitted with one box each for kind, influence and duration, plus the
        // count text.
        pop.findViewById(R.id.psy_sure).performClick();
    }

    private static String answers(String each, int n) {
        // For example, answers("1", 3) is "1|1|1"; each answer takes two characters, so item k's
        // digit sits at index (k - 1) * 2.
        return String.join("|", Collections.nCopies(n, each));
    }

    @Test
    public void homeShowsEachQuestionnaireWithItsLastConclusion() throws Exception {
        me = signIn(PHONE, "secret1");
        // Stores a behaviour conclusion (60 times "1") and an anxiety conclusion (20 times "4")
        // before the screens are opened.
        post(me, "/psychology/getBehaviorAssessmentConclusion", "CategoryID", "2", "PQIDs", "", "Answers", answers("1", 60));
        post(me, "/psychology//getAnxiousAssessmentConclusion", "CategoryID", "2", "PQIDs", "", "Answers", answers("4", 20));

        Robolectric.buildActivity(LifeActivity.class).setup().get().findViewById(R.id.life_imageview_xinli).performClick();
        PsychologicalActivity home = next(PsychologicalActivity.class).get();
        // Questionnaires with no stored conclusion show "未评估".
        waitFor(() -> text(home, R.id.psy_button_xingwei).equals("A型"));
        assertEquals("重度焦虑", text(home, R.id.psy_button_jiaolv));
        assertEquals("未评估", text(home, R.id.psy_button_shenghuoshijian));
        assertEquals("未评估", text(home, R.id.psy_button_yiyu));
    }

    @Test
    public void answerEachQuestionnaireSeeItsResultAndRetakeOne() throws Exception {
        me = signIn(PHONE, "secret1");
        ActivityController<PsychologicalActivity> home = home();

        home.get().findViewById(R.id.psy_button_xingwei).performClick();
        BehaviorQuestionActivity behaviour = next(BehaviorQuestionActivity.class).get();
        assertEquals("1,我常常力图说服别人同意我的观点", text(behaviour, R.id.question));
        // Sixty "yes" answers give type A, with scores 21 and 20 out of 25.
        tap(behaviour, times(R.id.yes, 60));
        BehaviorResultActivity type = next(BehaviorResultActivity.class).get();
        assertEquals("你具有A型行为", text(type, R.id.textView1));
        assertEquals("时间匆忙感:21/25分", text(type, R.id.textView3));
        assertEquals("争强好胜:20/25分", text(type, R.id.tv_aggressive));

        home.get().findViewById(R.id.psy_button_shenghuoshijian).performClick();
        BehaviorQuestionActivity life = next(BehaviorQuestionActivity.class).get();
        // The life-event questionnaire has 50 questions.
        assertEquals("第50题", text(life, R.id.last_question));
        // A kind ticked and then unticked leaves that row empty: the answer is refused.
        life.findViewById(R.id.life_yes).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View pop = popup.getContentView();
        // The second click unticks checkBox1, so the kind row is empty while the others are
        // filled.
        pop.findViewById(R.id.checkBox1).performClick();
        pop.findViewById(R.id.checkBox1).performClick();
        pop.findViewById(R.id.CheckBox03).performClick();
        pop.findViewById(R.id.CheckBox06).performClick();
        ((EditText) pop.findViewById(R.id.editText1)).setText("1");
        pop.findViewById(R.id.psy_sure).performClick();
        // The refused answer stays on question 1.
        assertEquals("请填全答案", ShadowToast.getTextOfLatestToast());
        assertTrue(text(life, R.id.question).startsWith("1,"));
        // The refused popup is closed before the question is answered again.
        popup.dismiss();
        lifeEvent(life, R.id.checkBox2, R.id.CheckBox04, R.id.CheckBox07, "2"); // bad, serious (3), half a year (2), twice
        lifeEvent(life, R.id.checkBox1, R.id.CheckBox03, R.id.CheckBox06, "1"); // good, moderate (2), three months (1), once
        // Two answered by "yes" plus 48 answered by "no" make the 50 questions.
        tap(life, times(R.id.life_no, 48));
        PsyLifeResultActivity stress = next(PsyLifeResultActivity.class).get();
        // Negative 3 × 2 × 2 = 12 plus positive 2 × 1 × 1 = 2 gives a total of 14.
        assertEquals("生活事件总刺激量：14", text(stress, R.id.TotalStimulus));
        assertEquals("负性事件刺激量：12", text(stress, R.id.NegativeStimulus));
        assertEquals("正性事件刺激量：2", text(stress, R.id.PositiveStimulus));

        home.get().findViewById(R.id.psy_button_yiyu).performClick();
        BehaviorQuestionActivity depression = next(BehaviorQuestionActivity.class).get();
        // Twenty "part of the time" answers score 62, moderate depression.
        tap(depression, times(R.id.part_time, 20));
        DepressAndAnxiousResultActivity sds = next(DepressAndAnxiousResultActivity.class).get();
        assertEquals("你的抑郁评估结果：中度抑郁", text(sds, R.id.type));
        assertEquals("62分", text(sds, R.id.tv_progress));

        home.get().findViewById(R.id.psy_button_jiaolv).performClick();
        ActivityController<BehaviorQuestionActivity> anxiety = next(BehaviorQuestionActivity.class);
        // Twenty "all of the time" answers score 81, severe anxiety.
        tap(anxiety.get(), times(R.id.all_time, 20));
        ActivityController<DepressAndAnxiousResultActivity> sas = next(DepressAndAnxiousResultActivity.class);
        assertEquals("你的焦虑评估结果：重度焦虑", text(sas.get(), R.id.type));
        assertEquals("81分", text(sas.get(), R.id.tv_progress));

        // Retake from the result: the questionnaire starts again at question 1.
        sas.get().findViewById(R.id.restart).performClick();
        // Retaking finishes the result screen.
        assertTrue(sas.get().isFinishing());
        // Cycling the questionnaire's lifecycle brings it back to the front, at question 1 again.
        anxiety.pause().stop().restart().start().resume();
        assertEquals("1,我觉得比平常容易紧张和着急", text(anxiety.get(), R.id.question));
        tap(anxiety.get(), times(R.id.no_or_less, 20));
        assertEquals("你的焦虑评估结果：正常", text(next(DepressAndAnxiousResultActivity.class).get(), R.id.type));

        // Back home, each button shows its latest conclusion; one already assessed asks first.
        home.pause().stop().restart().start().resume();
        // After home is cycled, anxiety shows the retaken "正常"; life events show "正常" for the
        // stress of 14.
        waitFor(() -> text(home.get(), R.id.psy_button_jiaolv).equals("正常"));
        assertEquals("A型", text(home.get(), R.id.psy_button_xingwei));
        assertEquals("正常", text(home.get(), R.id.psy_button_shenghuoshijian));
        assertEquals("中度抑郁", text(home.get(), R.id.psy_button_yiyu));
        home.get().findViewById(R.id.psy_button_yiyu).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否重新评估？", ((TextView) ask.findViewById(R.id.content)).getText().toString());
        ask.findViewById(R.id.ok).performClick();
        // Confirming the dialog starts the questionnaire with tag 4, the depression one.
        assertEquals(4, started().getIntExtra("tag", 0));

        // The depression result's button1 opens the total assessment.
        sds.findViewById(R.id.button1).performClick();
        assertEquals(PsyTotalAssessmentActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void totalAssessmentShowsTheFourConclusionsAndRecommendedSelfHelp() throws Exception {
        me = signIn(PHONE, "secret1");
        post(me, "/psychology/getBehaviorAssessmentConclusion", "CategoryID", "2", "PQIDs", "", "Answers", answers("1", 60));
        post(me, "/psychology//getAnxiousAssessmentConclusion", "CategoryID", "2", "PQIDs", "", "Answers", answers("4", 20));

        PsyTotalAssessmentActivity total = Robolectric.buildActivity(PsyTotalAssessmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PsyTotalAssessmentActivity.class)).setup().get();
        waitFor(() -> text(total, R.id.pink_score).equals("行为:A型"));
        assertEquals("焦虑:重度焦虑", text(total, R.id.yellow_score));
        assertEquals("生活:未评估", text(total, R.id.green_score));
        assertEquals("抑郁:未评估", text(total, R.id.blue_score));
        // The loop gathers the 1-based positions of the marks shown; with type A and severe
        // anxiety these are 1, 2, 3, 7 and 8.
        int[] marks = { R.id.mark1, R.id.mark2, R.id.mark3, R.id.mark4, R.id.mark5, R.id.mark6, R.id.mark7, R.id.mark8 };
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < marks.length; i++) {
            if (total.findViewById(marks[i]).getVisibility() == View.VISIBLE) {
                shown.append(i + 1);
            }
        }
        assertEquals("12378", shown.toString());

        total.findViewById(R.id.left3).performClick();
        assertEquals(View.VISIBLE, total.findViewById(R.id.tip3).getVisibility());
        assertTrue(text(total, R.id.tip3).startsWith("选择一个安静的环境"));
        // Its neighbour and back again: the first one's tip shows once more.
        total.findViewById(R.id.right3).performClick();
        total.findViewById(R.id.left3).performClick();
        assertEquals(View.VISIBLE, total.findViewById(R.id.tip3).getVisibility());
        assertTrue(text(total, R.id.tip3).startsWith("选择一个安静的环境"));
        // Going back from the total assessment starts PsychologicalActivity.
        total.onBackClick(null);
        assertEquals(PsychologicalActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void answersJudgedNotGenuineShowTheirDialog() throws Exception {
        me = signIn(PHONE, "secret1");
        home().get().findViewById(R.id.psy_button_xingwei).performClick();
        BehaviorQuestionActivity behaviour = next(BehaviorQuestionActivity.class).get();
        // The lie scale: "yes" on 8, 20, 24, 43 and 56 and "no" on 13, 33, 37, 48 and 52.
        tap(behaviour, behaviourYesOn(8, 20, 24, 43, 56));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        dialog.findViewById(R.id.backtohome).performClick();
        assertFalse(dialog.isShowing());
        // Going back home from the dialog closes it and finishes the questionnaire; the backend
        // still shows the behaviour as unassessed.
        assertTrue(behaviour.isFinishing());
        assertEquals("未评估", post(me, "/psychology/getTotalAssessmentConclusion").getJSONObject("DetailInfo")
                .getString("BehaviorConclusion"));
    }

    @Test
    public void aRetriedLastLifeEventIsSentOnce() throws Exception {
        me = signIn(PHONE, "secret1");
        home().get().findViewById(R.id.psy_button_shenghuoshijian).performClick();
        BehaviorQuestionActivity life = next(BehaviorQuestionActivity.class).get();
        // 49 "no" answers leave only the last question open.
        tap(life, times(R.id.life_no, 49));
        // The login runs out before the last answer is sent; the user logs in again and answers it anew.
        JSONObject user = server.accounts.byLoginId(PHONE);
        // Logging out on the server makes the next answer's request fail, and the app starts
        // LoginActivity.
        server.accounts.logout(user);
        lifeEvent(life, R.id.checkBox2, R.id.CheckBox05, R.id.CheckBox09, "3次"); // 4 x 4 x 3
        assertEquals("com.telvoro.activity.user.LoginActivity", started().getComponent().getClassName());
        me.setLogintoken(server.accounts.login(user));
        // The new token is saved where the app reads USERINFO, so the retried answer is sent with
        // it.
        new SharePrefenceUtil(life, SharePrefenceUtil.USERINFO).saveObject(SharePrefenceUtil.USERINFO, me);
        lifeEvent(life, R.id.checkBox2, R.id.CheckBox05, R.id.CheckBox09, "3次");
        PsyLifeResultActivity stress = next(PsyLifeResultActivity.class).get();
        // 4 × 4 × 3 = 48 is counted once, not doubled by the failed first attempt.
        assertEquals("负性事件刺激量：48", text(stress, R.id.NegativeStimulus));
        assertEquals("生活事件总刺激量：48", text(stress, R.id.TotalStimulus));
    }

    @Test
    public void theServerScoresByTheAppsQuestionOrder() throws Exception {
        // The banks served are the app's own lists, in the same order.
        assertEquals(JSON.parseArray(IConstants.behavior), post(null, "/psychology/getBehaviorQuestion").getJSONArray("ListInfo"));
        assertEquals(JSON.parseArray(IConstants.lifeEven), post(null, "/psychology//getLifeEventsQuestion").getJSONArray("ListInfo"));
        assertEquals(JSON.parseArray(IConstants.anxious), post(null, "/psychology/getAnxiousQuestion").getJSONArray("ListInfo"));
        assertEquals(JSON.parseArray(IConstants.depress), post(null, "/psychology/getDepressionQuestion").getJSONArray("ListInfo"));

        me = signIn(PHONE, "secret1");
        String path = "/psychology/getBehaviorAssessmentConclusion";
        // All "no": only the reversed items count (TH 14, 16, 30, 54; CH 18, 36, 45, 49, 51).
        JSONObject b = post(me, path, "Answers", answers("0", 60)).getJSONObject("DetailInfo");
        // With all "no", only the reversed items score: 4 for TH and 5 for CH, 9 in total, type B.
        assertEquals("B型 9 4 5", b.getString("CharacterType") + " " + b.getString("TotalScore") + " "
                + b.getString("TimeHurryScore") + " " + b.getString("AggressiveScore"));
        // Lie scale 6 still counts, 7 does not; an incomplete set counts nothing.
        char[] lie6 = answers("1", 60).toCharArray();
        for (int item : new int[] { 13, 33, 37, 48, 52, 8, 20, 24, 43 }) {
            lie6[(item - 1) * 2] = '0';
        }
        assertEquals("200", post(me, path, "Answers", new String(lie6)).getString("Status"));
        // Setting item 8 back to "1" gives a lie score of 7, which is refused with 801; 59 answers
        // are refused with 400.
        lie6[(8 - 1) * 2] = '1';
        assertEquals("801", post(me, path, "Answers", new String(lie6)).getString("Status"));
        assertEquals("400", post(me, path, "Answers", answers("0", 59)).getString("Status"));

        // An unknown token makes the total-assessment call answer 105.
        me.setLogintoken("stale");
        assertEquals("105", post(me, "/psychology/getTotalAssessmentConclusion").getString("Status"));
    }
}
