/*
 * Tests entering blood pressure, blood sugar, blood lipid and weight readings on their screens and
 * the judgement text each one shows. It also covers the cause surveys after abnormal readings, the
 * history lists, and the server's validation rules. Tests log in through ScreenTest helpers, move
 * between screens with click and follow, and check the server's records through stored. Readings
 * are entered by sliding seek bars, typing into fields or picking from popups and wheel dialogs.
 * The date helpers at the end give times relative to now, so history ranges can be checked.
 * serverRules skips the screens and posts straight to the endpoints.
 */
package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telvoro.R;
import com.telvoro.activity.user.healtymanage.AnswerBloodSugarActivity;
import com.telvoro.activity.user.healtymanage.UploadLipidActivitiy;
import com.telvoro.activity.user.healtymanage.UploadLipidResultActivity;
import com.telvoro.activity.user.healtymanage.UploadLipidselectActivity;
import com.telvoro.timeselector.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Blood pressure, blood sugar, blood lipids and weight: recorded, judged, investigated, listed. */
public class MeasurementTest extends ScreenTest {

    @Test
    public void bloodPressure() throws Exception {
        login();
        CollectActivity collect = open(CollectActivity.class);
        click(collect, R.id.collect_blood_pressure);
        CollectBloodPressureActivity bp = follow(collect, CollectBloodPressureActivity.class);
        // The tip loads from the server, so it is awaited before entering values.
        waitFor(() -> !text(bp, R.id.bloodpressure_textview_tishi).isEmpty());
        // Each slider shows 40 more than its position, as the results below show: 110 gives 150
        // and 55 gives 95. Positions 60 and 60 make equal pressures, which are refused.
        slide(bp, R.id.bloodpressure_seekbar_gaoya, 60);
        slide(bp, R.id.bloodpressure_seekbar_diya, 60);
        click(bp, R.id.bloodpressure_button_commit);
        assertEquals(bp.getString(R.string.fillwrong), toast());
        slide(bp, R.id.bloodpressure_seekbar_gaoya, 110);
        slide(bp, R.id.bloodpressure_seekbar_diya, 55);
        click(bp, R.id.bloodpressure_button_commit);
        waitFor(() -> shown(bp, R.id.bloodpressure_layout3));
        assertEquals("本次血压 150/95 mmHg，1级高血压（轻度）。心率 60 次/分。", text(bp, R.id.collect_message));
        // A grade 1 reading shows no warning line.
        assertFalse(shown(bp, R.id.collect_warn));

        // The abnormal reading leads to the causal investigation; "missed a dose" asks why.
        click(bp, R.id.bloodpressure_button_back);
        BloodPressureSurveyActivity survey = follow(bp, BloodPressureSurveyActivity.class);
        waitFor(() -> !text(survey, R.id.question).isEmpty());
        // Ticking rows 0 and 4 on the first question gives both explanations, joined.
        assertEquals("测量前吸烟会使血压暂时升高。憋尿会使血压暂时升高。", answer(survey, 0, 4));
        // Row 1 brings a follow-up question about why doses were missed.
        answer(survey, 1);
        assertEquals("您漏服或停药的原因是？", text(survey, R.id.question));
        answer(survey, 0);
        answer(survey, 2);
        // The final answer returns the whole conclusion, which the second survey later reuses.
        String conclusion = answer(survey, 1);
        assertTrue(conclusion, conclusion.startsWith("根据您的回答：测量前吸烟会使血压暂时升高。憋尿"));
        assertTrue(conclusion.endsWith("精神紧张会使血压升高。建议联系私人医生，进一步分析指标异常的原因。"));
        assertTrue(shown(survey, R.id.bloodpressuresurvey_layout_answerbottom));

        // A second abnormal reading, ten days back and without heart rate, reuses those answers.
        CollectBloodPressureActivity bp2 = open(CollectBloodPressureActivity.class);
        waitFor(() -> !text(bp2, R.id.bloodpressure_textview_tishi).isEmpty());
        // A fresh entry screen now warns that an abnormal reading falls within seven days.
        assertTrue(text(bp2, R.id.bloodpressure_textview_tishi).startsWith("您近7天有血压异常"));
        // Backdated ten days, so the default seven-day history below leaves this reading out.
        type(bp2, R.id.bloodpressure_edittext_time, minutes(daysAgo(10)));
        slide(bp2, R.id.bloodpressure_seekbar_gaoya, 120);
        slide(bp2, R.id.bloodpressure_seekbar_diya, 60);
        // The heart-rate icon drops the rate: the message omits it and the record stores -1.
        click(bp2, R.id.bloodpressure_imageview_xinlv);
        click(bp2, R.id.bloodpressure_button_commit);
        waitFor(() -> shown(bp2, R.id.bloodpressure_layout3));
        assertEquals("本次血压 160/100 mmHg，2级高血压（中度）。", text(bp2, R.id.collect_message));
        click(bp2, R.id.bloodpressure_button_back);
        BloodPressureSurveyActivity survey2 = follow(bp2, BloodPressureSurveyActivity.class);
        // layout3 here lists the earlier answers for reuse, five rows.
        waitFor(() -> shown(survey2, R.id.bloodpressuresurvey_layout3));
        assertEquals(5, ((ListView) survey2.findViewById(R.id.bloodpressure_listview)).getAdapter().getCount());
        click(survey2, R.id.bloodpressure_button_1);
        assertStarted(survey2, CollectActivity.class);
        // Record index 1 is the second reading, the one from bp2.
        waitFor(() -> stored("BloodPress").getJSONObject(1).getJSONObject("Survey").getBooleanValue("Done"));
        assertEquals(conclusion, stored("BloodPress").getJSONObject(1).getJSONObject("Survey").getString("Conclusion"));
        assertEquals("-1", stored("BloodPress").getJSONObject(1).getString("HeartRate"));

        CollectBloodPressureActivity bp3 = open(CollectBloodPressureActivity.class);
        waitFor(() -> !text(bp3, R.id.bloodpressure_textview_tishi).isEmpty());
        slide(bp3, R.id.bloodpressure_seekbar_gaoya, 78);
        slide(bp3, R.id.bloodpressure_seekbar_diya, 36);
        click(bp3, R.id.bloodpressure_button_commit);
        waitFor(() -> shown(bp3, R.id.bloodpressure_layout3));
        // 78 and 36 give 118/76, a normal reading, and the message goes on to the previous
        // measurement.
        assertTrue(text(bp3, R.id.collect_message).startsWith("本次血压 118/76 mmHg，血压正常。心率 60 次/分。上次测量（"));
        assertEquals("查看分析报告", text(bp3, R.id.bloodpressure_button_back));

        // The history lists the last 7 days; a start picked 12 days back takes in the older reading.
        click(bp3, R.id.bloodpressure_button_select);
        BloodPressureActivity history = follow(bp3, BloodPressureActivity.class);
        ListView list = history.findViewById(R.id.bloodpressure_listview);
        // The default range is the last seven days, so only 2 of the 3 readings are listed.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("118", cell(list, 0, R.id.bloodpreNum1));
        click(history, R.id.blood_pressure_from);
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.setTime(daysAgo(12));
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(start.get(Calendar.YEAR) - 1900);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(start.get(Calendar.MONTH));
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(start.get(Calendar.DAY_OF_MONTH) - 1);
        picker.findViewById(R.id.btn_datetime_sure).performClick();
        // Only the first 11 characters, the date and its space, are compared, because the picker
        // sets the time part itself.
        assertEquals(minutes(daysAgo(12)).substring(0, 11), text(history, R.id.blood_pressure_from).substring(0, 11));
        click(history, R.id.bloodpre_look);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The third row is the reading without a heart rate.
        assertEquals("无", cell(list, 2, R.id.bloodpreNum3));

        // A stale login: the entry screen's tip request fails quietly; its history sends to log in.
        server.accounts.login(stored());
        click(collect, R.id.collect_blood_pressure);
        CollectBloodPressureActivity stale = follow(collect, CollectBloodPressureActivity.class);
        // Only the history screen is expected to send the user to log in.
        click(stale, R.id.bloodpressure_button_select);
        BloodPressureActivity staleHistory = follow(stale, BloodPressureActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertStarted(staleHistory, LoginActivity.class);
    }

    @Test
    public void bloodSugar() throws Exception {
        login();
        CollectActivity collect = open(CollectActivity.class);
        click(collect, R.id.collect_blood_sugar);
        BloodSugarSurveyActivity sugar = follow(collect, BloodSugarSurveyActivity.class);
        waitFor(() -> !text(sugar, R.id.bloodsugar_textview_tieshi).isEmpty());
        // Submitting before choosing a measuring time is refused.
        click(sugar, R.id.bloodsugar_button_submit);
        assertEquals("请填写测量时间段", toast());
        submitSugar(sugar, 0, "35");
        // 35 is outside the 1 to 30 range, so it is refused before anything is sent.
        assertEquals("血糖值超出人体范围，请填写1-30以内", toast());
        submitSugar(sugar, 0, "8.2");
        waitFor(() -> shown(sugar, R.id.bloodsugar_layout2));
        assertEquals("本次空腹血糖 8.2 mmol/L，高于正常。", text(sugar, R.id.bloodsugar_textview_message));

        click(sugar, R.id.start_answer);
        AnswerBloodSugarActivity survey = follow(sugar, AnswerBloodSugarActivity.class);
        waitFor(() -> !text(survey, R.id.question).isEmpty());
        assertEquals("前一天晚餐您的饮食情况是？", text(survey, R.id.question));
        assertEquals("甜食和夜宵会使空腹血糖升高。", answer(survey, 1));
        assertEquals("漏用降糖药或胰岛素是血糖升高的常见原因。", answer(survey, 1));
        // The third answer ends the survey and returns its conclusion.
        String conclusion = answer(survey, 2);
        assertEquals("根据您的回答：甜食和夜宵会使空腹血糖升高。漏用降糖药或胰岛素是血糖升高的常见原因。近期没有生病或精神紧张。"
                + "建议联系私人医生，进一步分析指标异常的原因。", conclusion);

        // The next high fasting reading reuses those answers (the previous record's id goes first).
        BloodSugarSurveyActivity sugar2 = open(BloodSugarSurveyActivity.class);
        waitFor(() -> text(sugar2, R.id.bloodsugar_textview_tieshi).startsWith("您近7天有血糖异常"));
        submitSugar(sugar2, 0, "7.5");
        waitFor(() -> shown(sugar2, R.id.bloodsugar_layout2));
        click(sugar2, R.id.start_answer);
        AnswerBloodSugarActivity survey2 = follow(sugar2, AnswerBloodSugarActivity.class);
        waitFor(() -> shown(survey2, R.id.bloodpressuresurvey_layout3));
        // The reuse view lists the three answers given earlier.
        assertEquals(3, ((ListView) survey2.findViewById(R.id.useold_listview)).getAdapter().getCount());
        click(survey2, R.id.bloodpressure_button_1);
        assertStarted(survey2, CollectActivity.class);
        waitFor(() -> stored("BloodGlucose").getJSONObject(1).getJSONObject("Survey").getBooleanValue("Done"));
        assertEquals(conclusion, stored("BloodGlucose").getJSONObject(1).getJSONObject("Survey").getString("Conclusion"));

        BloodSugarSurveyActivity sugar3 = open(BloodSugarSurveyActivity.class);
        waitFor(() -> !text(sugar3, R.id.bloodsugar_textview_tieshi).isEmpty());
        // Period 2 is after lunch. 6.5 is normal there, so no survey button is shown.
        submitSugar(sugar3, 2, "6.5");
        waitFor(() -> shown(sugar3, R.id.bloodsugar_layout2));
        assertTrue(text(sugar3, R.id.bloodsugar_textview_message).startsWith("本次午餐后2小时血糖 6.5 mmol/L，在正常范围内。"));
        assertFalse(shown(sugar3, R.id.start_answer));

        // One row a day: the latest value of each measuring time.
        click(sugar3, R.id.bloodsugar_button_select);
        BloodSugarSelectActivity history = follow(sugar3, BloodSugarSelectActivity.class);
        ListView list = history.findViewById(R.id.bloodsugar_listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The day's single row shows the later fasting value, 7.5 rather than 8.2. No reading was
        // entered for the second measuring time, hence the placeholder.
        assertEquals("7.5", cell(list, 0, R.id.bloodsugar_textview_1));
        assertEquals("无", cell(list, 0, R.id.bloodsugar_textview_2));
        assertEquals("6.5", cell(list, 0, R.id.bloodsugar_textview_3));
    }

    @Test
    public void bloodLipids() throws Exception {
        login();
        CollectActivity collect = open(CollectActivity.class);
        click(collect, R.id.collect_blood_fat);
        UploadLipidActivitiy lipid = follow(collect, UploadLipidActivitiy.class);
        waitFor(() -> text(lipid, R.id.bloodfat_textview_tishi).equals("建议您每半年到一年检查一次血脂。"));
        type(lipid, R.id.et_Cholesterol, "5.8");
        click(lipid, R.id.btn_submit);
        assertEquals("请填全所有信息", toast());
        // 5.8 is borderline, and HDL 0.9 is below 1.0 so it is drawn in red. LDL is normal and not
        // red.
        UploadLipidResultActivity result = submitLipids(lipid, "1.2", "0.9", "3.0");
        assertEquals("总胆固醇 5.8 mmol/L，边缘升高。", text(result, R.id.tv_cholesterol));
        assertEquals("甘油三酯 1.2 mmol/L，合适。", text(result, R.id.tv_triglyceride));
        assertEquals("高密度脂蛋白胆固醇 0.9 mmol/L，降低（应不低于1.0）。", text(result, R.id.tv_hdl));
        assertEquals("低密度脂蛋白胆固醇 3.0 mmol/L，合适。", text(result, R.id.tv_ldl));
        int red = result.getResources().getColor(R.color.red);
        assertEquals(red, ((TextView) result.findViewById(R.id.tv_hdl)).getCurrentTextColor());
        assertFalse(red == ((TextView) result.findViewById(R.id.tv_ldl)).getCurrentTextColor());

        UploadLipidActivitiy lipid2 = open(UploadLipidActivitiy.class);
        // After an abnormal result, the tip asks for a recheck.
        waitFor(() -> text(lipid2, R.id.bloodfat_textview_tishi).endsWith("的血脂有异常，建议1个月后复查血脂。"));
        type(lipid2, R.id.et_Cholesterol, "4.5");
        // Backdated ten days, so the history shows only today's reading until the start moves back
        // twelve days.
        type(lipid2, R.id.et_date, day(daysAgo(10)));
        assertEquals("总胆固醇 4.5 mmol/L，合适。", text(submitLipids(lipid2, "1.0", "1.3", "2.5"), R.id.tv_cholesterol));

        click(lipid2, R.id.btn_check_date);
        UploadLipidselectActivity history = follow(lipid2, UploadLipidselectActivity.class);
        ListView list = history.findViewById(R.id.bloodlipid_listview);
        // The adapter is null until the first load.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        type(history, R.id.bloodlipid_edittext_from, day(daysAgo(12)));
        click(history, R.id.bloodlipid_button_select);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 holds the older reading, so the list runs newest first.
        assertEquals("4.5", cell(list, 1, R.id.bloodlipidNum1));
        assertEquals("1.3", cell(list, 1, R.id.bloodlipidNum4));
    }

    @Test
    public void weight() throws Exception {
        login();
        // Height 170 on the stored user feeds the BMI below.
        stored().put("Height", "170");
        stored().put("Weight", "70");
        CollectActivity collect = open(CollectActivity.class);
        click(collect, R.id.collect_blood_weight);
        WeightActivity weight = follow(collect, WeightActivity.class);
        for (int i = 0; i < 3; i++) {
            click(weight, R.id.weight_plus);
        }
        assertEquals("61.5", text(weight, R.id.weight_textview_weight));
        click(weight, R.id.weight_button_submit);
        waitFor(() -> shown(weight, R.id.weight_layout2));
        // The BMI is 61.5 divided by 1.7 squared, 21.28, shown as 21.3.
        assertEquals("本次体重 61.5 kg，体重指数（BMI）21.3，体重正常。", text(weight, R.id.weight_textview_message));

        WeightActivity weight2 = open(WeightActivity.class);
        click(weight2, R.id.weight_minus);
        click(weight2, R.id.weight_minus);
        // Clearing the date is refused before anything is sent.
        type(weight2, R.id.weight_edittext_date, "");
        click(weight2, R.id.weight_button_submit);
        assertEquals("请填写测量时间", toast());
        type(weight2, R.id.weight_edittext_date, day(new Date()));
        click(weight2, R.id.weight_button_submit);
        waitFor(() -> shown(weight2, R.id.weight_layout2));
        // The message ends with the change from the previous reading: 61.5 to 59.0 is 2.5 kg less.
        assertTrue(text(weight2, R.id.weight_textview_message).endsWith("）减少 2.5 kg。"));

        click(weight2, R.id.weight_button_select);
        WeightSelectActivity history = follow(weight2, WeightSelectActivity.class);
        ListView list = history.findViewById(R.id.weightselect_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Newest first: today's 59.0, then 61.5.
        assertEquals("59.0", cell(list, 0, R.id.weightselectvalue));
        assertEquals("61.5", cell(list, 1, R.id.weightselectvalue));
    }

    /** Readings without login are judged and not kept; a stale login sends the user to log in. */
    @Test
    public void anonymousReadingsAndLostLogin() throws Exception {
        // No login: the reading is still judged on the screen.
        CollectBloodPressureActivity bp = open(CollectBloodPressureActivity.class);
        slide(bp, R.id.bloodpressure_seekbar_gaoya, 45);
        slide(bp, R.id.bloodpressure_seekbar_diya, 15);
        click(bp, R.id.bloodpressure_button_commit);
        waitFor(() -> shown(bp, R.id.bloodpressure_layout3));
        // 45 and 15 give 85/55, which shows the low-pressure warning.
        assertEquals("本次血压 85/55 mmHg，血压偏低。心率 60 次/分。", text(bp, R.id.collect_message));
        assertEquals("血压偏低，如有头晕乏力请及时就医。", text(bp, R.id.collect_warn));
        click(bp, R.id.bloodpressure_button_back);
        // Without a login, the back button goes to login instead of to a survey.
        assertStarted(bp, LoginActivity.class);

        BloodSugarSurveyActivity sugar = open(BloodSugarSurveyActivity.class);
        submitSugar(sugar, 0, "2.5");
        waitFor(() -> shown(sugar, R.id.bloodsugar_layout2));
        assertEquals("血糖过低，请立即进食含糖食物，并尽快就医。", text(sugar, R.id.bloodsugar_textview_warn));
        assertFalse(shown(sugar, R.id.start_answer));
        // No user exists on the server, so nothing was kept.
        assertTrue(server.accounts.users.isEmpty());

        login();
        // The account is logged in again on the server, so the weight submit hits a stale session.
        server.accounts.login(stored());
        WeightActivity weight = open(WeightActivity.class);
        click(weight, R.id.weight_button_submit);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertStarted(weight, LoginActivity.class);
        // The refused reading was not stored.
        assertTrue(stored("WeightReadings").isEmpty());
    }

    /** The server's rules: pressure classes, lenient periods, answers and reuse checked, the Framingham model. */
    @Test
    public void serverRules() throws Exception {
        login();
        // Each row holds SBP, DBP and the expected RiskLevel. The day of the month is the level
        // plus 2, so the -1 row lands on day 1 and the level 4 row on day 6.
        int[][] readings = {{119, 79, 0}, {120, 79, 1}, {139, 89, 1}, {140, 80, 2}, {165, 95, 3}, {180, 100, 4}, {120, 55, -1}};
        for (int[] r : readings) {
            // Every reading sends heart rate 45, which adds the slow-heart warning to record 5.
            JSONObject reply = post(me, "/bloodPress/submitBloodPress", "SBP", "" + r[0], "DBP", "" + r[1], "HeartRate", "45",
                    "MeasureTime", "2024-03-0" + (r[2] + 2) + " 08:00:00");
            assertEquals(String.valueOf(r[2]), reply.getJSONObject("DetailInfo").getString("RiskLevel"));
        }
        // Record 3 is 140/80, a high systolic with a normal diastolic.
        JSONObject isolated = stored("BloodPress").getJSONObject(3);
        assertTrue(isolated.getString("Conclusion").startsWith("本次血压 140/80 mmHg，单纯收缩期高血压（1级）。"));
        assertEquals("血压严重升高，请安静休息并尽快就医。心率偏慢，如有不适请及时就医。", stored("BloodPress").getJSONObject(5).getString("Warning"));
        // A diastolic above the systolic is refused with status 400.
        assertEquals("400", post(me, "/bloodPress/submitBloodPress", "SBP", "120", "DBP", "130", "HeartRate", "-1",
                "MeasureTime", "2024-03-01 08:00:00").getString("Status"));

        // "2024-2-30" is March 1st (formatStrings.get7DayTime writes such days); a date alone ends at midnight.
        JSONObject period = post(me, "/bloodPress/getPeriodMeasureData", "BeginTime", "2024-2-30 00:00:59", "EndTime", "2024-3-1",
                "PageIndex", "1", "PageSize", "10");
        // The window covers day 1 from its first minute to its end, so only the level -1 reading
        // on that day is counted.
        assertEquals("1", period.getJSONObject("DetailInfo").getString("DataCount"));
        assertEquals("2024-03-01 08:00:00", period.getJSONArray("ListInfo").getJSONObject(0).getString("DateTime"));

        String bpid = isolated.getString("BPID");
        // An empty answer list is accepted for record 3. The next two calls send answer ids that
        // record 3 refuses. The fourth is for record 0, the normal reading, and is refused too.
        assertEquals("200", post(me, "/bloodPress/getCausalInvestigation", "BPID", bpid, "AnswerIDs", "").getString("Status"));
        assertEquals("400", post(me, "/bloodPress/getCausalInvestigation", "BPID", bpid, "AnswerIDs", "1021").getString("Status"));
        assertEquals("400", post(me, "/bloodPress/getCausalInvestigation", "BPID", bpid, "AnswerIDs", "1011|1016").getString("Status"));
        assertEquals("400", post(me, "/bloodPress/getCausalInvestigation", "BPID", stored("BloodPress").getJSONObject(0).getString("BPID"),
                "AnswerIDs", "").getString("Status"));
        assertEquals("400", post(me, "/bloodPress/usePreviousCausalInvestigationAnswer", "BPID",
                stored("BloodPress").getJSONObject(4).getString("BPID"), "PreviousBPID", bpid).getString("Status"));
        // A non-numeric cholesterol value is refused with 400.
        assertEquals("400", post(me, "/bloodLipid/submitBloodLipid", "Cholesterol", "abc", "Triglyceride", "1", "HDL", "1", "LDL", "1",
                "MeasureTime", "2024-03-01").getString("Status"));

        // Published examples of the model (D'Agostino 2008): 10.48 % and, diabetic by the history, 15.6 %.
        assertEquals("4", post(me, "/inquiry/getFraminghamConclusion").getString("Status"));
        JSONObject woman = post(me, "/inquiry/submitFramingham", "Gender", "2", "Age", "61", "TotalCholesterol", "180", "HDL", "47",
                "SBP", "124", "DBP", "80", "IsSmoker", "True", "HasBPTreated", "False").getJSONObject("DetailInfo");
        // RiskRate is a whole number: 10.48 gives 10 and 15.6 gives 16.
        assertEquals("10", woman.getString("RiskRate"));
        // Submitting diabetes in the history makes the man's assessment diabetic.
        assertEquals("200", post(me, "/user/submitPreviousHistory2", "PreviousHistory", "[{\"ICD\":\"E10-E14\",\"DiseaseName\":\"糖尿病\"}]")
                .getString("Status"));
        JSONObject man = post(me, "/inquiry/submitFramingham", "Gender", "1", "Age", "53", "TotalCholesterol", "161", "HDL", "55",
                "SBP", "125", "DBP", "80", "IsSmoker", "False", "HasBPTreated", "True").getJSONObject("DetailInfo");
        assertEquals("16%", man.getString("RiskRateText"));
        // The conclusion request now returns the latest assessment's rate.
        assertEquals("16", post(me, "/inquiry/getFraminghamConclusion").getJSONObject("DetailInfo").getString("RiskRate"));
        post(me, "/user/submitPreviousHistory2", "PreviousHistory", "[]");
        // An empty history list is stored as 无.
        assertEquals("无", stored().getString("PreviousHistory"));
    }

    private void submitSugar(BloodSugarSurveyActivity sugar, int period, String value) {
        click(sugar, R.id.bloodsugar_layout_time);
        // The period popup is the latest one the application recorded. Position 0 is fasting and 2
        // is after lunch, as the messages show.
        ListView periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_tag);
        periods.performItemClick(null, period, period);
        type(sugar, R.id.bloodsuger_editext_1, value);
        click(sugar, R.id.bloodsugar_button_submit);
    }

    /**
     * The caller types the cholesterol first. This waits for the result screen's Intent before
     * following it.
     */
    private UploadLipidResultActivity submitLipids(Activity lipid, String tg, String hdl, String ldl) throws Exception {
        type(lipid, R.id.et_Triglyceride, tg);
        type(lipid, R.id.et_HDL, hdl);
        type(lipid, R.id.et_LDL, ldl);
        click(lipid, R.id.btn_submit);
        waitFor(() -> shadowOf(lipid).peekNextStartedActivity() != null);
        return follow(lipid, UploadLipidResultActivity.class);
    }

    static Date daysAgo(int days) {
        // days is multiplied by a long literal, so the product is computed in long: 12 days is
        // 1036800000 ms. Whole 24-hour spans are subtracted, so across a daylight-saving change
        // the clock time moves by an hour.
        return new Date(System.currentTimeMillis() - days * 86400000L);
    }

    static String minutes(Date time) {
        // Formats in the default time zone. The result is 16 characters, of which the history
        // check compares the first 11.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time);
    }

    static String day(Date time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
