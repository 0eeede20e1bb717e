/*
 * Exercises the sports screens against account data kept by the shared test base. Helpers write
 * the profile and the Sports object straight into stored(), and the screens read them back, so a
 * test's setup order (login, then profile, then confirmation or plan) decides which screen the
 * sports tile opens. Screens are either launched directly or reached by following the intent a
 * click started. When one screen opens another on top, the first is paused and later resumed
 * around it, so the result arrives through the normal lifecycle. Energy figures match MET × 70 kg
 * × hours; for example, a 30-minute walk at MET 4 is 140 kcal.
 */
package com.telvoro.activity.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.HealthyManagerActivity;
import com.telvoro.MainTabActivity;
import com.telvoro.R;
import com.telvoro.activity.user.LoginActivity;
import com.telvoro.activity.user.ScreenTest;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.activity.user.healtymanage.UploadHealtyInfoActivity;
import com.telvoro.preisitence.sports.RecommendedPlanInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Collections;

/** Sports: the entry, the profile, the weekly plan and sport list, today's task, extra exercises, the report. */
public class SportsTest extends ScreenTest {

    /**
     * Fixed once per test instance, so every date compared within a test refers to the same day.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * Runs after every test. leave is package-private in another package, so it is looked up by
     * reflection and made accessible before the static call.
     */
    @After
    public void leaveTabs() throws Exception {
        // Phone (the tab host's stand-in) is package-private in com.telvoro.
        Method leave = Class.forName("com.telvoro.Phone").getDeclaredMethod("leave");
        leave.setAccessible(true);
        leave.invoke(null);
    }

    @Test
    public void sportsEntryAsksGuestsToLogInOrTryAndRoutesUsersByTheirStatus() throws Exception {
        HealthyManagerActivity manager = healthManagerTab();
        click(manager, R.id.healthymanager_textview_sprot);
        SportLoginDialogActivity choice = follow(manager, SportLoginDialogActivity.class);
        click(choice, R.id.tryuse);
        // Trying without an account closes the choice dialog and opens the guest profile, which
        // has sample values.
        assertTrue(choice.isFinishing());
        SportsActivity guest = follow(choice, SportsActivity.class);
        assertEquals("性别：男", text(guest, R.id.sender));
        assertEquals("BMI：21", text(guest, R.id.BMI));
        click(manager, R.id.healthymanager_textview_sprot);
        SportLoginDialogActivity again = follow(manager, SportLoginDialogActivity.class);
        click(again, R.id.login);
        assertStarted(again, LoginActivity.class);

        // From here on, each piece of added state moves the route one screen further. The order
        // matters, because each check relies on the state set before it.
        login();
        assertEquals(UploadHealtyInfoActivity.class, route(manager));
        completeProfile();
        assertEquals(SportsActivity.class, route(manager));
        sports().put("Confirmed", "True");
        assertEquals(MySportsPlanActivity.class, route(manager));
        savedPlan("13_30");
        assertEquals(TodayActivity.class, route(manager));
    }

    @Test
    public void confirmingTheProfileAsksForTheOperationDateThenOpensThePlan() throws Exception {
        login();
        completeProfile();
        JSONObject heart = JSON.parseObject("{\"ICD\":\"I25.1\",\"DiseaseName\":\"冠心病\",\"SickTime\":\"1～5年\","
                + "\"RelateSituation\":[\"做过支架治疗\"]}");
        stored().put("PreviousHistoryList", new JSONArray(Collections.singletonList(heart)));
        SportsActivity profile = open(SportsActivity.class);
        waitFor(() -> shown(profile, R.id.et_time));
        // Age counts only birthdays already passed: born in 1970 on 6 May, so before 6 May of the
        // current year the age is one less.
        assertEquals("年龄：" + (today.getYear() - 1970 - (today.isBefore(LocalDate.of(today.getYear(), 5, 6)) ? 1 : 0)) + "岁",
                text(profile, R.id.age));
        assertEquals("体重：70kg", text(profile, R.id.weight));
        // 70 / 1.7² = 24.22, shown to one decimal.
        assertEquals("BMI：24.2", text(profile, R.id.BMI));
        assertEquals("冠心病。", text(profile, R.id.textView3));

        // With a stent in the history, confirming without an operation date shows a dialog asking
        // for that date.
        click(profile, R.id.sure);
        assertEquals("请填写手术时间", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv1)).getText().toString());
        String operation = today.minusMonths(1).toString();
        type(profile, R.id.et_time, operation);
        click(profile, R.id.sure);
        waitFor(profile::isFinishing);
        assertStarted(profile, MySportsPlanActivity.class);
        assertEquals(operation, sports().getString("OperationTime"));

        // After a recent operation and with heart disease the plan is light: normal walking, tai chi, 20 min.
        MySportsPlanActivity plan = open(MySportsPlanActivity.class);
        ListView days = plan.findViewById(R.id.sports_listview);
        waitFor(() -> days.getAdapter() != null);
        assertEquals("20分钟", cell(days, 0, R.id.tv_middle_time));
        assertEquals("32", ((RecommendedPlanInfo) days.getAdapter().getItem(0)).list.get(0).ExerciseTypeID);
    }

    @Test
    public void thePlanSwapsDaysChangesASportThroughTheListAndIsSaved() throws Exception {
        login();
        completeProfile();
        sports().put("Confirmed", "True");
        ActivityController<MySportsPlanActivity> screen = start(MySportsPlanActivity.class);
        MySportsPlanActivity plan = screen.get();
        ListView days = plan.findViewById(R.id.sports_listview);
        // More than three rows must exist before rows 0 to 3 are read.
        waitFor(() -> days.getChildCount() > 3);
        assertEquals("星期一", cell(days, 0, R.id.week_day));
        // A BMI of 24.2: 40 minutes a day.
        assertEquals("40分钟", cell(days, 0, R.id.tv_middle_time));
        // Wednesday starts as a rest day.
        assertTrue(row(days, 2).findViewById(R.id.rest).isShown());

        // Tuesday's run moves to Wednesday, Tuesday rests.
        visible(row(days, 1), R.id.arrow_white_down, R.id.arrow_blue_down).performClick();
        waitFor(() -> days.getChildAt(1).findViewById(R.id.rest).isShown());
        assertEquals("40分钟", cell(days, 2, R.id.tv_middle_time));

        // Monday's brisk walk (MET 4) can become another sport of MET 4 only.
        row(days, 0).findViewById(R.id.ll_middle).performClick();
        // The plan screen is paused while the choice list is in front and resumed afterwards, so
        // the choice comes back as it would after a real return.
        screen.pause();
        ChoiceSportActivity list = follow(plan, ChoiceSportActivity.class);
        assertEquals("[骑车, 快走, 乒乓球, 太极拳, 游泳]", names(list));
        pick(list, "游泳");
        assertTrue(list.isFinishing());
        screen.resume();
        // Thursday's walk: the list is left without a choice, so Thursday keeps it.
        row(days, 3).findViewById(R.id.ll_middle).performClick();
        screen.pause();
        follow(plan, ChoiceSportActivity.class).finish();
        screen.resume();

        click(plan, R.id.save);
        waitFor(plan::isFinishing);
        assertEquals("运动方案已保存", toast());
        assertStarted(plan, TodayActivity.class);
        // Monday now carries the swim's id 18, Tuesday is empty, and Wednesday holds the 40
        // minutes moved from Tuesday. Thursday keeps walk 13, and Saturday's 40 minutes are split
        // into two 20-minute sports.
        assertEquals("[[{\"ExerciseTypeID\":\"18\",\"ExerciseTime\":\"40\"}],[],[{\"ExerciseTypeID\":\"15\",\"ExerciseTime\":\"40\"}],"
                + "[{\"ExerciseTypeID\":\"13\",\"ExerciseTime\":\"40\"}],[{\"ExerciseTypeID\":\"15\",\"ExerciseTime\":\"40\"}],"
                + "[{\"ExerciseTypeID\":\"13\",\"ExerciseTime\":\"20\"},{\"ExerciseTypeID\":\"16\",\"ExerciseTime\":\"20\"}],[]]",
                sports().getJSONArray("Plan").toJSONString());
    }

    @Test
    public void todaysTaskTimesTheExerciseAndTakesAFeelingOrAReason() throws Exception {
        login();
        completeProfile();
        savedPlan("13_30");
        ActivityController<TodayActivity> screen = start(TodayActivity.class);
        TodayActivity day = screen.get();
        // Pages and lists are read only once weeklist is non-null.
        waitFor(() -> day.weeklist != null);
        assertEquals("今天", text(day, R.id.sport_textview_title));
        View page = page(day);
        assertEquals("目标:30分钟", text(page, R.id.mubiao));
        assertEquals("计划任务:快走30分钟", text(page, R.id.tasktime));
        // 140 kcal = MET 4 × 70 kg × 0.5 h.
        assertEquals("计划消耗能量:140kcal", text(page, R.id.heattext));

        // The stopwatch: started, three seconds, stopped.
        page.findViewById(R.id.sportstartbutton).performClick();
        idle(2500);
        assertEquals("03", text(page, R.id.sec));
        page.findViewById(R.id.sportstartbutton).performClick();
        // Another 3 s after the second click still shows 03, which proves that click stopped the
        // clock.
        idle(3000);
        assertEquals("03", text(page, R.id.sec));

        // Yesterday, one page back, was not done: the body was unwell.
        page.findViewById(R.id.arrow_greyleft).performClick();
        assertEquals(today.minusDays(1).toString(), text(day, R.id.sport_textview_title));
        // Not done opens the reason dialog, and the day screen is paused while it is up.
        page(day).findViewById(R.id.taskno).performClick();
        screen.pause();
        SportDialogActivity reason = follow(day, SportDialogActivity.class);
        assertEquals("请选择任务未完成的原因", text(reason, R.id.text));
        click(reason, R.id.radio_button5);
        assertTrue(reason.isFinishing());
        // The answer is stored on yesterday's task as Achieved 0, and radio_button5 is saved as
        // FailReason 6.
        waitFor(() -> "0".equals(task(today.minusDays(1)).getString("Achieved")));
        assertEquals("6", task(today.minusDays(1)).getString("FailReason"));
        screen.resume();
        // After resuming, the screen returns to today's page.
        waitFor(() -> "今天".equals(text(day, R.id.sport_textview_title)));

        // Today was done, breathing faster.
        page(day).findViewById(R.id.taskyes).performClick();
        screen.pause();
        SportDialogActivity feeling = follow(day, SportDialogActivity.class);
        // The done dialog lacks radio_button5, the unwell reason offered when a task is not done.
        assertFalse(shown(feeling, R.id.radio_button5));
        click(feeling, R.id.radio_button1);
        waitFor(() -> "1".equals(task(today).getString("Achieved")));
        screen.resume();
        ListView list = day.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("运动后感受:呼吸加快,但可以与人正常交谈", cell(list, 0, R.id.item_feel));
        assertEquals("评价:运动强度适宜，请继续保持。", cell(list, 0, R.id.item_estimate));
        // Once today is answered, its done button is hidden.
        assertFalse(page(day).findViewById(R.id.taskyes).isShown());
    }

    @Test
    public void anExtraExerciseIsLoggedWithMinutesDateAndFeeling() throws Exception {
        login();
        completeProfile();
        savedPlan("13_30");
        ActivityController<TodayActivity> screen = start(TodayActivity.class);
        TodayActivity day = screen.get();
        waitFor(() -> day.weeklist != null);
        click(day, R.id.addsportrecord);
        screen.pause();
        ChoiceSportActivity list = follow(day, ChoiceSportActivity.class);
        // Adding a record lists all 34 sports, not the MET-matched subset offered when changing a
        // planned sport.
        assertEquals(34, ((GridView) list.findViewById(R.id.gridview)).getAdapter().getCount());
        pick(list, "羽毛球");
        // Picking a sport from here opens the record form instead of returning to the caller.
        SportRecordsActivity record = follow(list, SportRecordsActivity.class);
        assertEquals("羽毛球", text(record, R.id.sport_name));

        // Validation runs in order, minutes first and then feeling, each with its own toast.
        click(record, R.id.button);
        assertEquals("您的运动时长是？", toast());
        type(record, R.id.timeedittext, "45");
        click(record, R.id.button);
        assertEquals("您的运动后感受是？", toast());
        // Changing one's mind: the feeling tapped last is the one kept.
        click(record, R.id.w1);
        click(record, R.id.w2);
        click(record, R.id.w1);
        type(record, R.id.datatext, today.toString());
        click(record, R.id.button);
        waitFor(record::isFinishing);
        // 368 kcal matches 70 kg × 0.75 h × 7 = 367.5, rounded up.
        assertEquals("已记录羽毛球45分钟，消耗能量368kcal", toast());
        JSONObject extra = stored("ExtraExercises").getJSONObject(0);
        // Feeling 1 comes from w1, the option tapped last.
        assertEquals("23 45 1", extra.getString("ExerciseTypeID") + " " + extra.getString("ExerciseMinute") + " " + extra.getString("Feeling"));

        screen.resume();
        ListView today = day.findViewById(R.id.listview);
        // The extra exercise joins today's list as its only row.
        waitFor(() -> today.getAdapter() != null && today.getAdapter().getCount() == 1);
        assertEquals("计划任务:羽毛球（额外运动）", cell(today, 0, R.id.item_title));
        assertEquals("消耗能量:368kcal", cell(today, 0, R.id.item_kcal));
    }

    @Test
    public void theReportSumsThePlanTheTasksDoneAndTheExtraExercises() throws Exception {
        login();
        completeProfile();
        savedPlan("13_30");
        TodayActivity day = open(TodayActivity.class);
        waitFor(() -> day.weeklist != null);
        // Today's task is marked achieved and one extra exercise is added directly in the stored
        // data, without going through any screen.
        task(today).put("Achieved", "1");
        JSONObject extra = JSON.parseObject("{\"ExerciseDate\":\"" + today + "\",\"ExerciseTypeID\":\"23\",\"Calorie\":\"368\"}");
        stored().put("ExtraExercises", new JSONArray(Collections.singletonList(extra)));
        click(day, R.id.sportselect);
        // The report is reached through the popup menu's report entry.
        day.sport_popupwindow.findViewById(R.id.baogao).performClick();
        CloudRecordsActivity report = follow(day, CloudRecordsActivity.class);

        // This week: 140 kcal planned a day; today's 140 done and the 368 of the extra exercise.
        waitFor(() -> !text(report, R.id.tv_1).isEmpty());
        // 980 = 140 kcal × 7 planned days.
        assertEquals("1.运动计划累计消耗能量980kcal", text(report, R.id.tv_1));
        // 508 = 140 kcal for today's task + 368 kcal for the extra exercise.
        assertEquals("2.实际运动累计消耗能量508kcal(任务消耗+额外运动消耗)", text(report, R.id.tv_2));
        // Days before today in this week have no answer: on a Monday the count is 0, on a Sunday
        // 6.
        assertEquals("3.完成计划任务1天,未完成计划任务0天,无数据" + (today.getDayOfWeek().getValue() - 1) + "天,额外运动1次。",
                text(report, R.id.tv_3));
        // This month: the days planned since the plan was saved, to the end of the month.
        click(report, R.id.tv_sport_month);
        // Planned days start at the plan's start a week back, or at the 1st if that start falls in
        // the previous month. For example, on the 20th of a 30-day month: 30 − 13 + 1 = 18 days,
        // or 2520 kcal.
        LocalDate first = today.minusDays(7).getMonth() == today.getMonth() ? today.minusDays(7) : today.withDayOfMonth(1);
        long planned = today.lengthOfMonth() - first.getDayOfMonth() + 1;
        waitFor(() -> text(report, R.id.tv_1).equals("1.运动计划累计消耗能量" + 140 * planned + "kcal"));
        // The actual total is unchanged, because both entries fall in the current month.
        assertEquals("2.实际运动累计消耗能量508kcal(任务消耗+额外运动消耗)", text(report, R.id.tv_2));
    }

    @Test
    public void guestsGetASamplePlanAndThreeRestDaysInARowAreQuestioned() throws Exception {
        SportsActivity guest = open(SportsActivity.class);
        click(guest, R.id.sure);
        MySportsPlanActivity sample = follow(guest, MySportsPlanActivity.class);
        ListView days = sample.findViewById(R.id.sports_listview);
        waitFor(() -> days.getAdapter() != null);
        // The guest's sample plan gives Tuesday 30 minutes.
        assertEquals("30分钟", cell(days, 1, R.id.tv_middle_time));
        click(sample, R.id.save);
        // A guest cannot save; saving leads to the login screen instead.
        assertStarted(sample, LoginActivity.class);

        login();
        completeProfile();
        // Tuesday to Thursday are rest days, three in a row, which triggers the warning on save.
        savedPlan("13_30", "", "", "", "13_30", "13_30", "13_30");
        MySportsPlanActivity plan = open(MySportsPlanActivity.class);
        waitFor(() -> ((ListView) plan.findViewById(R.id.sports_listview)).getAdapter() != null);
        click(plan, R.id.save);
        assertEquals("研究表明，运动间隔3天以上，已获得的运动效果及积累作用就减少，建议您调整运动方案。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        // Cancel closes the warning and leaves the plan open and unsaved.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancle).performClick();
        assertFalse(plan.isFinishing());
        click(plan, R.id.save);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(plan::isFinishing);
    }

    @Test
    public void theServerRefusesWhatCannotBeRight() throws Exception {
        login();
        completeProfile();
        savedPlan("13_30");
        SportRecordsActivity record = open(SportRecordsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SportRecordsActivity.class).putExtra("exercisetypeid", 23));
        click(record, R.id.w1);
        // 0 minutes lies outside 1–600, and the server refuses it with its own message.
        type(record, R.id.timeedittext, "0");
        type(record, R.id.datatext, today.toString());
        click(record, R.id.button);
        waitFor(() -> "运动时长应为1～600分钟".equals(toast()));
        type(record, R.id.timeedittext, "20");
        // A date after today is refused.
        type(record, R.id.datatext, today.plusDays(1).toString());
        click(record, R.id.button);
        waitFor(() -> "运动日期不正确".equals(toast()));
        assertFalse(record.isFinishing());

        // A task that is not the user's is not marked.
        TodayActivity day = open(TodayActivity.class);
        waitFor(() -> day.weeklist != null);
        SportDialogActivity feeling = open(SportDialogActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SportDialogActivity.class).putExtra("tag", "yes").putExtra("ueid", "9999"));
        click(feeling, R.id.radio_button0);
        // Half a second of looper time lets the request finish before the check.
        idle(500);
        // Achieved is still -1, the untouched state, so the mark was refused.
        assertEquals("-1", task(today).getString("Achieved"));
    }

    // ---------------------------------------------------------------- helpers

    private HealthyManagerActivity healthManagerTab() throws Exception {
        // Phone.open starts the tab host, radio_button1 switches to the health manager tab, and
        // Phone.tab returns the activity shown in that tab. Both methods are reached by reflection
        // for the same reason as leave.
        Class<?> phone = Class.forName("com.telvoro.Phone");
        Method open = phone.getDeclaredMethod("open", Intent.class, Class.class);
        Method tab = phone.getDeclaredMethod("tab", MainTabActivity.class);
        open.setAccessible(true);
        tab.setAccessible(true);
        MainTabActivity main = (MainTabActivity) open.invoke(null,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class), MainTabActivity.class);
        main.findViewById(R.id.radio_button1).performClick();
        return (HealthyManagerActivity) tab.invoke(null, main);
    }

    /** Taps the sports tile of the logged-in user and returns the screen it opens. */
    private Class<?> route(HealthyManagerActivity manager) throws Exception {
        click(manager, R.id.healthymanager_textview_sprot);
        // Waits for the click's intent with peek and then consumes it, so the next route call sees
        // only its own intent.
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        return Class.forName(shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    /** A health profile as the measurement screens leave it: a man born 1970-05-06, 170 cm, 70 kg. */
    private void completeProfile() {
        // putAll overwrites these keys in the stored account and keeps every other key.
        stored().putAll(JSON.parseObject("{\"TrueName\":\"张三\",\"Gender\":\"1\",\"BirthYear\":\"1970\",\"BirthMonth\":\"5\","
                + "\"BirthDay\":\"6\",\"Height\":\"170\",\"Weight\":\"70\",\"PreviousHistory\":\"无\",\"LivingHabits\":\"吸烟\"}"));
    }

    private JSONObject sports() {
        // When absent, a new object is created and put into the stored record, so later calls find
        // it.
        JSONObject sports = stored().getJSONObject("Sports");
        if (sports == null) {
            stored().put("Sports", sports = new JSONObject());
        }
        return sports;
    }

    /** A confirmed profile and a plan saved a week ago, Monday to Sunday (one day given: every day). */
    private void savedPlan(String... days) {
        JSONArray plan = new JSONArray();
        for (int i = 0; i < 7; i++) {
            // With one entry given, every day reuses index 0; otherwise seven entries are read,
            // one per day from Monday.
            String day = days[days.length == 1 ? 0 : i];
            JSONArray exercises = new JSONArray();
            if (!day.isEmpty()) {
                // An entry is typeId_minutes, so 13_30 is type 13 for 30 minutes; an empty entry
                // leaves the day without exercises, making it a rest day.
                exercises.add(JSON.parseObject("{\"ExerciseTypeID\":\"" + day.split("_")[0] + "\",\"ExerciseTime\":\"" + day.split("_")[1] + "\"}"));
            }
            plan.add(exercises);
        }
        sports().put("Confirmed", "True");
        sports().put("Plan", plan);
        // A start one week back puts the whole current week inside the plan.
        sports().put("PlanSince", today.minusDays(7).toString());
    }

    private JSONObject task(LocalDate date) {
        // A linear search by date string that returns null when no task has that date.
        for (Object o : stored("ExerciseTasks")) {
            if (((JSONObject) o).getString("ExerciseDate").equals(date.toString())) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
    }

    private View row(ListView list, int row) throws Exception {
        // getChildAt counts only rows that have been created, so the helper waits until the wanted
        // row exists.
        waitFor(() -> list.getChildCount() > row);
        return list.getChildAt(row);
    }

    private static View visible(View row, int... ids) {
        for (int id : ids) {
            if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                return row.findViewById(id);
            }
        }
        throw new AssertionError("no arrow shown");
    }

    private static String names(ChoiceSportActivity list) {
        GridView grid = list.findViewById(R.id.gridview);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Names are trimmed and joined in grid order, in the same format as List.toString.
            names.append(i == 0 ? "[" : ", ").append(((SporsValues) grid.getAdapter().getItem(i)).name.trim());
        }
        return names.append("]").toString();
    }

    private static void pick(ChoiceSportActivity list, String name) {
        GridView grid = list.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((SporsValues) grid.getAdapter().getItem(i)).name.trim().equals(name)) {
                // The item view is built fresh from the adapter, because the grid may not have
                // created a view for that position.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError(name);
    }

    private static View page(TodayActivity day) {
        // Returns the page view at the pager's current index; after paging left, that is
        // yesterday's page.
        return day.views.get(day.viewpager.getCurrentItem());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock, running the posted and delayed work that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
