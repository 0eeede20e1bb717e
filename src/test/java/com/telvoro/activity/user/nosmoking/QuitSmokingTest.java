/*
 * Robolectric tests that walk the quit-smoking screens against the test backend `server` inherited
 * from AppTest, each starting from a freshly built LifeActivity. Most steps use next(), which
 * waits in started() for the next startActivity intent recorded for the application, checks its
 * target class and builds that screen from the same intent. Intents are consumed as they are read,
 * so each next() call must name the screens in the order the app starts them. The field me holds
 * the login that post() sends for, and fetch() reads backend pages directly to check what a
 * WebView would load.
 */
package com.telvoro.activity.user.nosmoking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvoro.AppTest;
import com.telvoro.R;
import com.telvoro.activity.user.KnowlegeInfoActivity;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.activity.user.LoginActivity;
import com.telvoro.application.MyApplication;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Quitting smoking, from the life hub (opened as HealthyManagerActivity opens it) to the daily plan. */
public class QuitSmokingTest extends AppTest {

    /**
     * The account signed in by signInMe; post() calls send their requests as this user.
     */
    private LoginInfo me;

    /** The intent of the next screen started, once the requests before it have finished. */
    private Intent started() throws Exception {
        // A one-element array lets the lambda keep the intent it found, since a captured local
        // must be effectively final.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll consumes it, and the
        // assignment inside the condition keeps the first non-null one; a screen that starts its
        // successor only after a request returns is caught once it does.
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The screen the next startActivity asked for, created from that intent. */
    private <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        Intent intent = started();
        // Checking the target class first makes a wrong route fail at this step instead of at a
        // later cast or lookup.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the received intent passes on every extra the caller put in it; setup()
        // takes the screen through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private Activity life() {
        // An explicit intent to LifeActivity, with no extras.
        return Robolectric.buildActivity(LifeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LifeActivity.class)).setup().get();
    }

    /** Life hub, smoking entry: the status decides the screen. */
    private <T extends Activity> T smokingEntry(Class<T> screen) throws Exception {
        // Each call builds a new hub, so the screen it opens reflects whatever status the backend
        // stores at that moment.
        life().findViewById(R.id.life_imageview_nosmoking).performClick();
        return next(screen).get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The backend's answer to a GET, or to a POST of this form. */
    private String fetch(String path, String form) throws Exception {
        // The base address comes from the running test server; without a form the connection stays
        // a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(server.address() + path).openConnection();
        if (form != null) {
            // setDoOutput turns the request into a POST whose body is the form bytes.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            // The bytes are collected first and decoded as UTF-8 only at the end, so multi-byte
            // characters are not split.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            return out.toString("UTF-8");
        }
    }

    private void otherSmoker(String phone, String count, String years) throws Exception {
        // Stores a keep-smoking profile (status "1", no quit date) for another phone number,
        // adding one more smoker whom the backend can compare me with.
        post(signIn(phone, "pw"), "/quitSmoking/saveUserSmokingData", "SmokeCountPerDay", count, "SmokeYears", years,
                "SmokingStatus", "1", "QuitSmokingDate", "");
    }

    private void signInMe() {
        me = signIn("13800000001", "secret1");
    }

    @Test
    public void smokerTypeCountsAndYearsGiveTheRiskOfTheKeepSmokingDay() throws Exception {
        // Two other smokers are seeded before me: 5 a day for 2 years and 30 a day for 20 years.
        otherSmoker("13800000002", "5", "2");
        otherSmoker("13800000003", "30", "20");
        signInMe();
        NoSmokingActivity type = smokingEntry(NoSmokingActivity.class);
        type.findViewById(R.id.radio_button0).performClick();
        ContinueSmokingActivity amounts = next(ContinueSmokingActivity.class).get();
        ((SeekBar) amounts.findViewById(R.id.continue_seekbar_numtobacco)).setProgress(19);
        ((SeekBar) amounts.findViewById(R.id.continue_seekbar_numyear)).setProgress(9);
        assertEquals("20", text(amounts, R.id.continue_textview_numtobacco));
        // Confirming with 20 a day and the years bar at progress 9 makes the backend place me at
        // "50%的用户" among the seeded smokers.
        amounts.findViewById(R.id.continue_button).performClick();

        ContinueSmokingDailyActivity daily = next(ContinueSmokingDailyActivity.class).get();
        // The percentage is filled in after a request, so the test waits for any text before
        // comparing it.
        waitFor(() -> text(daily, R.id.continue_textview_baifenbi).length() > 0);
        assertEquals("50%的用户", text(daily, R.id.continue_textview_baifenbi));
        assertEquals(View.GONE, daily.findViewById(R.id.continue_imageview_smokingwarning).getVisibility());
        WebView page = daily.findViewById(R.id.webview1);
        // The daily screen's WebView loads IConstants.notgxb, and the backend serves that static
        // page with this heading.
        assertEquals(IConstants.notgxb, shadowOf(page).getLastLoadedUrl());
        assertTrue(fetch("/static/smoking/notgxb.html", null).contains("吸烟与冠心病"));
    }

    /** Answers the six harm questions with these buttons, then shows the result screen. */
    private AnswerForSmokingHarmResultActivity answerHarm(AnswerForSmokingHarmActivity quiz, int... buttons) throws Exception {
        for (int button : buttons) {
            // One answer is an option click followed by "next"; after the last "next" the quiz
            // starts the result screen.
            quiz.findViewById(button).performClick();
            quiz.findViewById(R.id.answer_textview_next).performClick();
        }
        return next(AnswerForSmokingHarmResultActivity.class).get();
    }

    @Test
    public void harmQuizAllRightGetsFullMarks() throws Exception {
        signInMe();
        // Built without an intent from the hub, directly from the class.
        ContinueSmokingDailyActivity daily = Robolectric.buildActivity(ContinueSmokingDailyActivity.class).setup().get();
        daily.findViewById(R.id.daily_textview_popview).performClick();
        next(SmokingRiskActivity.class).get().findViewById(R.id.risk_button_answer).performClick();
        AnswerForSmokingHarmActivity quiz = next(AnswerForSmokingHarmActivity.class).get();
        // The six correct options in order: 1, 2, 3, 3, 0, 1.
        AnswerForSmokingHarmResultActivity result = answerHarm(quiz, R.id.radio_button1, R.id.radio_button2,
                R.id.radio_button3, R.id.radio_button3, R.id.radio_button0, R.id.radio_button1);
        assertTrue(text(result, R.id.harmresult_textview_content).startsWith("您对吸烟与冠心病的风险了解得非常透彻"));
    }

    @Test
    public void harmQuizMarksAWrongFirstAnswerRedAndCountsFive() throws Exception {
        // Opened without signing in and without extras.
        AnswerForSmokingHarmActivity quiz = Robolectric.buildActivity(AnswerForSmokingHarmActivity.class).setup().get();
        // Option 0 is wrong for question 1, so the right-answer tag turns red and names the
        // correct option "B".
        quiz.findViewById(R.id.radio_button0).performClick();
        assertEquals(Color.RED, ((TextView) quiz.findViewById(R.id.answer_textview_righttag)).getCurrentTextColor());
        assertEquals("B", text(quiz, R.id.answer_textview_righttag));
        quiz.findViewById(R.id.answer_textview_next).performClick();
        // Only five buttons remain because the first question has already been answered; one wrong
        // answer out of six gives FENSHU "5".
        AnswerForSmokingHarmResultActivity result = answerHarm(quiz, R.id.radio_button2,
                R.id.radio_button3, R.id.radio_button3, R.id.radio_button0, R.id.radio_button1);
        assertEquals("5", result.getIntent().getStringExtra("FENSHU"));
        assertTrue(text(result, R.id.harmresult_textview_content).startsWith("真遗憾"));
    }

    /** Picks a date in the screen's date dialog. */
    private void pickDate(Activity screen, int field, int daysFromToday) {
        screen.findViewById(field).performClick();
        // The click on the field opens an AlertDialog holding the DatePicker.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // For example, daysFromToday 7 gives the date a week from today; Calendar months are
        // zero-based, as updateDate expects.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the confirm button posted before the test reads the
        // field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preparingCountsDownCountsCigarettesAndStoresTheDependence() throws Exception {
        signInMe();
        // Option 1 is the preparing status, which leads to the quit-date screen.
        smokingEntry(NoSmokingActivity.class).findViewById(R.id.radio_button1).performClick();
        PrepareSmokingActivity date = next(PrepareSmokingActivity.class).get();
        // A quit date 7 days ahead is what the daily screen later counts down as "7天".
        pickDate(date, R.id.prepare_textview_dateafter, 7);
        date.findViewById(R.id.prepare_button).performClick();
        ContinueSmokingActivity amounts = next(ContinueSmokingActivity.class).get();
        // The amounts are confirmed with the bars left at their defaults.
        amounts.findViewById(R.id.continue_button).performClick();

        // The controller is kept so the screen can be paused after the taps.
        ActivityController<PrepareSmokingDailyActivity> shown = next(PrepareSmokingDailyActivity.class);
        PrepareSmokingDailyActivity first = shown.get();
        waitFor(() -> text(first, R.id.preparedaily_textview_daynum).equals("7天"));
        // Two taps of plus-one make today's count 2.
        first.findViewById(R.id.preparedaily_button_plusone).performClick();
        first.findViewById(R.id.preparedaily_button_plusone).performClick();
        // The first screen is paused before a second instance is built, and that instance reads
        // back the count "2".
        shown.pause();

        ActivityController<PrepareSmokingDailyActivity> controller = Robolectric.buildActivity(PrepareSmokingDailyActivity.class).setup();
        PrepareSmokingDailyActivity daily = controller.get();
        waitFor(() -> text(daily, R.id.continue_textview_todaytobacconum).equals("2"));
        daily.findViewById(R.id.preparedaily_button_rely).performClick();
        RelyTobaccoActivity test = next(RelyTobaccoActivity.class).get();
        // The six dependence answers in order, which the result screen grades as "中度".
        for (int button : new int[] {R.id.radio_button1, R.id.radio_button0, R.id.radio_button0, R.id.radio_button1,
                R.id.radio_button1, R.id.radio_button1}) {
            test.findViewById(button).performClick();
            test.findViewById(R.id.rely_textview_next).performClick();
        }
        RelyTobaccoResultActivity level = next(RelyTobaccoResultActivity.class).get();
        assertEquals("中度", text(level, R.id.relyresult_textview_relylevel));
        // Pausing and resuming the daily screen makes it reload, after which the button shows the
        // level and suit3 replaces suit1.
        controller.pause().resume();
        waitFor(() -> text(daily, R.id.preparedaily_button_rely).equals("中度"));
        assertEquals(View.VISIBLE, daily.findViewById(R.id.suit3).getVisibility());
        assertEquals(View.GONE, daily.findViewById(R.id.suit1).getVisibility());
    }

    /** Ticks the method boxes with these codes, then makes the plan. */
    private void chooseMethods(NoSmokeWayChooseActivity ways, String... codes) {
        LinearLayout questions = ways.findViewById(R.id.rl_questions);
        // The first child of the list must keep this grey colour (0xff555555).
        assertEquals(0xff555555, ((TextView) questions.getChildAt(0)).getCurrentTextColor());
        for (int i = 0; i < questions.getChildCount(); i++) {
            for (String code : codes) {
                // Every child whose tag equals one of the codes is clicked; a code that matches no
                // tag is skipped without failing.
                if (code.equals(questions.getChildAt(i).getTag())) {
                    questions.getChildAt(i).performClick();
                }
            }
        }
        ways.findViewById(R.id.sure).performClick();
    }

    private View row(ListView list, int position) {
        // populateItems lays out the adapter's rows, so getChildAt can find them under
        // Robolectric.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    @Test
    public void difficultiesAndMethodsMakeTheDailyPlanItsHistoryAndItsReset() throws Exception {
        signInMe();
        // Option 2 goes through the quit-date screen, confirmed without picking a date, to the
        // difficulty screen.
        smokingEntry(NoSmokingActivity.class).findViewById(R.id.radio_button2).performClick();
        next(PrepareSmokingActivity.class).get().findViewById(R.id.prepare_button).performClick();
        NoSmokeHardActivity hard = next(NoSmokeHardActivity.class).get();
        hard.findViewById(R.id.imageView1).performClick();
        hard.findViewById(R.id.imageView3).performClick();
        hard.findViewById(R.id.sure).performClick();
        // Two difficulties and two methods give a plan with two rows.
        chooseMethods(next(NoSmokeWayChooseActivity.class).get(), "M0102", "M0301");

        NoSmokeNormalActivity plan = next(NoSmokeNormalActivity.class).get();
        ListView list = plan.findViewById(R.id.normal_ls);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("第1天", text(plan, R.id.days));
        ((CheckBox) row(list, 0).findViewById(R.id.checkBox)).performClick();
        plan.findViewById(R.id.tv_finish_progress).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        View today = row(list, 0);
        assertEquals("依从度50%", ((TextView) today.findViewById(R.id.tv_percentage)).getText().toString());
        assertEquals(2, ((LinearLayout) today.findViewById(R.id.ll_content)).getChildCount());

        // Reset goes back to the difficulty screen, where imageView1 shows "100%人选择" and
        // imageView2 shows "0%人选择".
        plan.findViewById(R.id.reset).performClick();
        NoSmokeHardActivity again = next(NoSmokeHardActivity.class).get();
        assertEquals("100%人选择", text(again, R.id.imageView1));
        assertEquals("0%人选择", text(again, R.id.imageView2));
        again.findViewById(R.id.imageView2).performClick();
        again.findViewById(R.id.sure).performClick();
        chooseMethods(next(NoSmokeWayChooseActivity.class).get(), "M0201");
        NoSmokeNormalActivity reset = next(NoSmokeNormalActivity.class).get();
        ListView methods = reset.findViewById(R.id.normal_ls);
        waitFor(() -> methods.getAdapter().getCount() == 1);
        assertEquals("饭后立即起身散步或刷牙", ((TextView) row(methods, 0).findViewById(R.id.content)).getText().toString());
        // The static isReset flag is expected to be back at false once the new plan has loaded.
        assertFalse(NoSmokeNormalActivity.isReset);
        // The new plan starts tomorrow: today's history keeps the plan that was worked, with its percent.
        reset.findViewById(R.id.tv_finish_progress).performClick();
        waitFor(() -> methods.getAdapter().getCount() == 1
                && ((TextView) row(methods, 0).findViewById(R.id.tv_percentage)).getText().toString().equals("依从度50%"));
        assertEquals(2, ((LinearLayout) row(methods, 0).findViewById(R.id.ll_content)).getChildCount());
    }

    private int rows(ListView list) {
        // Footer views are left out, so only article rows are counted.
        return list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void tipArticlesArePagedAndOpenTheArticle() throws Exception {
        signInMe();
        PrepareSmokingDailyActivity daily = Robolectric.buildActivity(PrepareSmokingDailyActivity.class).setup().get();
        // The first tip opens the article list with the keyword "吸烟减量难" and two articles.
        daily.findViewById(R.id.zhunbei_imageview1).performClick();
        daily.findViewById(R.id.zhunbei_layout1).performClick();
        NoSmokingArticleActivity tip = next(NoSmokingArticleActivity.class).get();
        assertEquals("吸烟减量难", tip.getIntent().getStringExtra("keywords"));
        ListView tipList = tip.findViewById(R.id.ls_article_faile);
        waitFor(() -> rows(tipList) == 2);

        daily.findViewById(R.id.zhunbei_imageview8).performClick();
        NoSmokingArticleActivity articles = next(NoSmokingArticleActivity.class).get();
        ListView list = articles.findViewById(R.id.ls_article_faile);
        // The general list loads 10 articles first; the "next" control adds 3 more, giving 13, and
        // its parent is then hidden.
        waitFor(() -> rows(list) == 10);
        shadowOf(list).populateItems();
        articles.findViewById(R.id.doctorview_imageview_next).performClick();
        waitFor(() -> rows(list) == 13);
        assertEquals(View.GONE, ((View) articles.findViewById(R.id.doctorview_imageview_next).getParent()).getVisibility());
        // Position 12 is the last article; it opens KnowlegeInfoActivity with myOrder false.
        list.performItemClick(null, 12, 12);
        Intent open = shadowOf(articles).getNextStartedActivity();
        assertEquals(KnowlegeInfoActivity.class.getName(), open.getComponent().getClassName());
        assertFalse(open.getBooleanExtra("myOrder", true));

        // The reset control reloads the list with 5 rows and hides ll.
        articles.findViewById(R.id.reset_no_smoking).performClick();
        waitFor(() -> rows(list) == 5);
        assertEquals(View.GONE, articles.findViewById(R.id.ll).getVisibility());
    }

    @Test
    public void relapseShowsItsDayAndArticlesAndStartsAgain() throws Exception {
        signInMe();
        // Status "3" with one method and the date returned by getYMDTimeBeforeDays(-4); the plan
        // counts that date as its fifth day.
        post(me, "/quitSmoking/saveUserQuitSmokingData", "SmokingStatus", "3", "QSMIDs", "M0101",
                "OtherSuggestions", "", "QuitSmokingDate", IConstants.getYMDTimeBeforeDays(-4));
        NoSmokeNormalActivity plan = smokingEntry(NoSmokeNormalActivity.class);
        waitFor(() -> text(plan, R.id.days).equals("第5天"));
        plan.findViewById(R.id.faile).performClick();
        // The relapse needs confirming in a dialog before the relapse screen opens.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        NoSmokingFaileActivity relapse = next(NoSmokingFaileActivity.class).get();
        assertEquals("第5天", text(relapse, R.id.days));
        ListView list = relapse.findViewById(R.id.ls_article_faile);
        waitFor(() -> rows(list) == 3);
        relapse.findViewById(R.id.reset_no_smoking).performClick();
        // Starting again leads to the type screen, yet the hub still routes to the relapse screen
        // with the same day, so the stored status has not changed.
        next(NoSmokingActivity.class);
        assertEquals("第5天", text(smokingEntry(NoSmokingFaileActivity.class), R.id.days));
    }

    @Test
    public void pastSixMonthsHasItsPageFromTheHubToo() throws Exception {
        signInMe();
        // Option 3 opens the past-six-months page; its button goes to the quit-date screen with
        // SMOKINGSTATUS "2", and from then on the hub opens that page.
        smokingEntry(NoSmokingActivity.class).findViewById(R.id.radio_button3).performClick();
        next(SuperSixMonthActivity.class).get().findViewById(R.id.button1).performClick();
        assertEquals("2", next(PrepareSmokingActivity.class).get().getIntent().getStringExtra("SMOKINGSTATUS"));
        smokingEntry(SuperSixMonthActivity.class);
    }

    @Test
    public void theHubRoutesOnTheStoredStatus() throws Exception {
        // With nobody signed in, the hub shows the intro, whose button starts LoginActivity.
        smokingEntry(SmokingIntroActivity.class).findViewById(R.id.buton).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        signInMe();
        // Status "2" with today's quit date routes to the last-day screen.
        post(me, "/quitSmoking/saveUserSmokingData", "SmokeCountPerDay", "15", "SmokeYears", "8",
                "SmokingStatus", "2", "QuitSmokingDate", IConstants.getYMDCurrentTime());
        PrepareSmokingLastActivity quitDay = smokingEntry(PrepareSmokingLastActivity.class);
        SharePrefenceUtil bars = new SharePrefenceUtil(quitDay, "smoking");
        // The saved bar values are one less than the stored amounts (15 gives "14", 8 gives "7"),
        // matching how the bars display progress plus one.
        assertEquals("14", bars.getSmoking("smokingnum"));
        assertEquals("7", bars.getSmoking("smokingyear"));
        quitDay.findViewById(R.id.preparelast_button_yes).performClick();
        next(NoSmokeHardActivity.class);
        // Confirming the quit day stores today's date in the application's cacheMap under
        // start_no_smoke_time.
        assertEquals(IConstants.getYMDCurrentTime(),
                ((MyApplication) RuntimeEnvironment.getApplication()).cacheMap.get("start_no_smoke_time"));

        // Status "1" sends the hub to the keep-smoking daily screen.
        post(me, "/quitSmoking/saveUserSmokingData", "SmokeCountPerDay", "15", "SmokeYears", "8",
                "SmokingStatus", "1", "QuitSmokingDate", "");
        smokingEntry(ContinueSmokingDailyActivity.class);

        // A new server-side login for the same user gives a new token; with the token the app
        // holds, the hub then sends the user to LoginActivity.
        server.accounts.login(server.accounts.users.get(me.getUserid()));
        life().findViewById(R.id.life_imageview_nosmoking).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
