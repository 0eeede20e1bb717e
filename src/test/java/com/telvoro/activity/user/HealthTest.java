/*
 * Tests the health profile form, the risk assessment form and the question-by-question inquiry
 * through helpers inherited from ScreenTest, such as open, follow, click, type, toast and stored.
 * The profile flow goes through basic data, illness history with a dialog per illness, and living
 * habits, in that order. After each step it checks both the refusal toast for empty input and what
 * the server stored. The risk test submits two assessments and reopens the last result, and the
 * inquiry test answers, redoes and reopens a conclusion. The private helpers find views by their
 * visible text, fill the risk form, list the risk factors shown and answer one inquiry step.
 */
package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvoro.HealthyManagerActivity;
import com.telvoro.HomeActivity;
import com.telvoro.R;
import com.telvoro.activity.user.healtymanage.HealthIntroActivity;
import com.telvoro.activity.user.healtymanage.HealthyAssessmentActivity;
import com.telvoro.activity.user.healtymanage.UploadHealtyInfoActivity;
import com.telvoro.util.SharePrefenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The health profile, the Framingham risk and the online inquiry. */
public class HealthTest extends ScreenTest {

    @Test
    public void healthProfile() throws Exception {
        login();
        // With FROM set to HEALTHYMANAGER, the experience button leads to the profile form.
        // startScreensOpenTheseScreens shows that HOMEACTIVITY leads to the health manager
        // instead.
        Intent intro = new Intent(RuntimeEnvironment.getApplication(), HealthIntroActivity.class).putExtra("FROM", "HEALTHYMANAGER");
        HealthIntroActivity manager = open(HealthIntroActivity.class, intro);
        click(manager, R.id.experience);
        // peek leaves the recorded Intent in place, so follow can still use it.
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        UploadHealtyInfoActivity profile = follow(manager, UploadHealtyInfoActivity.class);

        // An empty form is refused with a toast before any field is typed.
        click(profile, R.id.reg_button_finish);
        assertEquals("请将信息补全", toast());
        type(profile, R.id.reg_edittext_name, "张三");
        type(profile, R.id.reg_edittext_birthday, "1970-05-06");
        click(profile, R.id.reg_radio_Male);
        type(profile, R.id.reg_edittext_height, "172");
        type(profile, R.id.reg_edittext_weight, "70");
        click(profile, R.id.reg_button_finish);
        // The history step's submit button exists only after the basic data is accepted, so it
        // marks the step change. The stored height proves the server kept that data.
        waitFor(() -> profile.findViewById(R.id.btn_submit_history) != null);
        assertEquals("172", stored().getString("Height"));

        // Each illness ticked asks its two follow-up questions.
        illness(profile, "糖尿病", "1～5年", "口服降糖药");
        // The second answer differs per illness: a treatment for diabetes, a yes for hypertension.
        // The yes is stored as IsTakeMedicine true on the second history entry.
        illness(profile, "高血压", "5～10年", "是");
        click(profile, R.id.btn_submit_history);
        waitFor(() -> profile.findViewById(R.id.btn_life_submit) != null);
        // Illness names are stored joined by |, in the order they were ticked.
        assertEquals("糖尿病|高血压", stored().getString("PreviousHistory"));
        JSONObject diabetes = stored().getJSONArray("PreviousHistoryList").getJSONObject(0);
        assertEquals("E10-E14", diabetes.getString("ICD"));
        assertEquals("1～5年", diabetes.getString("SickTime"));
        // Treatment is stored as a JSON array even when only one choice is ticked.
        assertEquals("[\"口服降糖药\"]", diabetes.getJSONArray("Treatment").toJSONString());
        assertEquals("true", stored().getJSONArray("PreviousHistoryList").getJSONObject(1).getString("IsTakeMedicine"));

        // Submitting with no habit ticked is refused before anything is sent.
        click(profile, R.id.btn_life_submit);
        assertEquals("请至少选择一项", toast());
        click(profile, R.id.cb_xiyan);
        click(profile, R.id.cb_sleep);
        click(profile, R.id.btn_life_submit);
        waitFor(profile::isFinishing);
        assertEquals("吸烟|经常熬夜", stored().getString("LivingHabits"));

        // The health manager now learns that the profile is complete, and remembers it.
        click(manager, R.id.experience);
        waitFor(manager::isFinishing);
        // The completion flag is saved under HASCOMPLETE joined with the user id, so each account
        // keeps its own flag.
        assertTrue(new SharePrefenceUtil(manager, SharePrefenceUtil.HASCOMPLETE)
                .getBoolean(SharePrefenceUtil.HASCOMPLETE + me.getUserid()));
    }

    @Test
    public void framinghamRisk() throws Exception {
        login();
        PhysicianVisitActivity visit = open(PhysicianVisitActivity.class);
        click(visit, R.id.danger);
        // With no earlier result, the danger tab's start button is labelled for a first
        // assessment.
        assertEquals("开始评估", text(visit, R.id.start));
        // No result yet: "last result" opens a new assessment.
        click(visit, R.id.tv_result_framinghan);
        waitFor(() -> shadowOf(visit).peekNextStartedActivity() != null);
        HealthyAssessmentActivity form = follow(visit, HealthyAssessmentActivity.class);
        // Finishing an empty form stops at the gender check first.
        click(form, R.id.finish);
        assertEquals("请选择性别", toast());
        // fill types 150 over 160, a diastolic above the systolic, to trigger the pressure check.
        // The diastolic is then corrected to 95.
        fill(form, R.id.smoke_yes, "150", "160");
        click(form, R.id.finish);
        assertEquals("低压不能大于高压", toast());
        type(form, R.id.et_lsbp, "95");
        type(form, R.id.et_totalCholesterol, "5.8");
        type(form, R.id.et_HDL, "1");
        click(form, R.id.finish);
        // tv_percentage exists only once the result view has replaced the form.
        waitFor(() -> form.findViewById(R.id.tv_percentage) != null);
        assertEquals(">30%", text(form, R.id.tv_percentage));
        // With cholesterol and HDL given, the factor list ends with both lipid factors, six in
        // all.
        assertEquals("[年龄, 性别, 吸烟, 血压, 总胆固醇, 高密度脂蛋白]", items(form));

        // Retest without knowing the cholesterol: the BMI model.
        click(form, R.id.reset);
        fill(form, R.id.smoke_no, "130", "85");
        // tv_dontknow leaves the lipids out, so BMI takes their place and the list has five
        // factors.
        click(form, R.id.tv_dontknow);
        click(form, R.id.finish);
        waitFor(() -> form.findViewById(R.id.tv_percentage) != null);
        assertEquals("13%", text(form, R.id.tv_percentage));
        assertEquals("[年龄, 性别, 吸烟, 血压, 体重指数]", items(form));

        // Now that a result exists, the same link opens HealthyAssessmentActivity on the stored
        // 13% result, not on a blank form.
        click(visit, R.id.tv_result_framinghan);
        waitFor(() -> shadowOf(visit).peekNextStartedActivity() != null);
        HealthyAssessmentActivity last = follow(visit, HealthyAssessmentActivity.class);
        assertEquals("13%", text(last, R.id.tv_percentage));
        assertEquals("[年龄, 性别, 吸烟, 血压, 体重指数]", items(last));
    }

    @Test
    public void onlineInquiry() throws Exception {
        login();
        PhysicianVisitActivity visit = open(PhysicianVisitActivity.class);
        click(visit, R.id.start);
        waitFor(() -> "您目前最主要的不适是？".equals(question(visit)));
        // Going on with nothing ticked is refused with a toast.
        click(visit, R.id.btn_next);
        assertEquals("请至少选择一个答案", toast());
        // An exclusive answer on one question leaves the next one free to take several answers.
        inquire(visit, "胸痛发作时的情况是？", 1);
        inquire(visit, "这种不适持续多长时间了？", 3);
        inquire(visit, "您是否患有以下疾病？", 2);
        // Answers ticked after the exclusive one replace it and join each other.
        inquire(visit, null, 4, 0, 1);
        assertEquals("根据您的回答：胸闷胸痛需排除冠心病。胸痛没有危险的特点。症状已持续1个月以上，建议做系统检查。"
                + "您有高血压，请坚持监测血压。您有糖尿病，请坚持监测血糖。建议您联系私人医生做进一步的咨询和检查。",
                text(visit, R.id.answer_presult));

        // Redo, confirmed in the dialog, starts from the first question again.
        click(visit, R.id.btn_again);
        // Redo asks for confirmation in a dialog, and its ok button is clicked to go ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Besides the first question's text, the sv view must be shown again before answering
        // starts.
        waitFor(() -> "您目前最主要的不适是？".equals(question(visit)) && visit.findViewById(R.id.sv).isShown());
        // Row 4 on the first question goes straight to the illness question, skipping the chest
        // pain and duration questions.
        inquire(visit, "您是否患有以下疾病？", 4);
        inquire(visit, null, 4);
        String conclusion = "根据您的回答：您目前没有明显不适。您没有常见的慢性病。建议您联系私人医生做进一步的咨询和检查。";
        assertEquals(conclusion, text(visit, R.id.answer_presult));

        // After going back, the wenzhen result link reopens the last conclusion, which must equal
        // the second one.
        visit.onBackPressed();
        click(visit, R.id.tv_result_wenzhen);
        waitFor(() -> visit.findViewById(R.id.answer_presult) != null && conclusion.equals(text(visit, R.id.answer_presult)));
    }

    /** Home's inquiry tile and banner, and the health manager's tiles, open these screens. */
    @Test
    public void startScreensOpenTheseScreens() throws Exception {
        login();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.home_wenzhen);
        // Each tile is checked only by the activity it starts. The profile tile's Intent carries
        // FROM HEALTHYMANAGER.
        assertStarted(home, PhysicianVisitActivity.class);
        HealthyManagerActivity manager = open(HealthyManagerActivity.class);
        click(manager, R.id.healthymanager_textview_collection);
        assertStarted(manager, CollectActivity.class);
        click(manager, R.id.myhealthmanager_textview_myhealthmanagername);
        assertEquals("HEALTHYMANAGER", shadowOf(manager).getNextStartedActivity().getStringExtra("FROM"));
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), HealthIntroActivity.class).putExtra("FROM", "HOMEACTIVITY");
        HealthIntroActivity intro = open(HealthIntroActivity.class, banner);
        click(intro, R.id.experience);
        // From home's banner, the intro's button starts the health manager and also finishes the
        // intro screen.
        assertStarted(intro, HealthyManagerActivity.class);
        assertTrue(intro.isFinishing());
    }

    /** Ticks an illness, answers its two questions in the dialog and finishes it. */
    private void illness(Activity profile, String name, String duration, String second) {
        // The label is searched in the whole window. If it is not found, find returns null and
        // performClick throws.
        find(profile.getWindow().getDecorView(), name).performClick();
        // The follow-up questions are read from the latest dialog, which ticking the illness
        // opened.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, duration).performClick();
        find(dialog, second).performClick();
        dialog.findViewById(R.id.finish_question).performClick();
    }

    /**
     * Searches depth-first, the root first and then the children in order, for a TextView whose
     * text equals text exactly. Returns the first match, or null.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        // The instanceof test in the loop condition means a leaf view never enters the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fills the required risk fields: gender, age 55, the smoking choice, both pressures and
     * threat_no. Cholesterol and HDL are left to the caller.
     */
    private static void fill(Activity form, int smoker, String sbp, String dbp) {
        click(form, R.id.mail);
        type(form, R.id.age, "55");
        click(form, smoker);
        type(form, R.id.et_hsbp, sbp);
        type(form, R.id.et_lsbp, dbp);
        click(form, R.id.threat_no);
    }

    /** The names of the risk factors listed under the result. */
    private static String items(Activity result) {
        LinearLayout rows = result.findViewById(R.id.container);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row's second child is read as the factor's name. The first name opens with "["
            // and later ones are joined by ", ", so two rows give [a, b]. With no rows the result
            // is just ].
            names.append(i == 0 ? "[" : ", ").append(((TextView) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).getText());
        }
        return names.append("]").toString();
    }

    private static String question(Activity visit) {
        View view = visit.findViewById(R.id.physician_textview_questioncontent);
        // Returns null while the question view is absent, so a wait on it does not throw during
        // screen changes.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Ticks the rows, goes on, and waits for the next question (null: for the conclusion). */
    private void inquire(Activity visit, String next, int... rows) throws Exception {
        choose(visit, R.id.phyvisit_listview, rows);
        click(visit, R.id.btn_next);
        // A null next waits for the result layout to show instead of for a question text.
        waitFor(() -> next == null ? visit.findViewById(R.id.rl_answer_result).isShown() : next.equals(question(visit)));
    }
}
