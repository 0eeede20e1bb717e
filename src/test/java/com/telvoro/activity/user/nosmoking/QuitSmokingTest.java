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
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.BackendServer;

/** Quitting smoking, from the life hub (opened as HealthyManagerActivity opens it) to the daily plan. */
public class QuitSmokingTest extends AppTest {

    private LoginInfo me;

    /** The screen the last startActivity asked for, created from that intent. */
    private <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup();
    }

    private Activity life() {
        return Robolectric.buildActivity(LifeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LifeActivity.class)).setup().get();
    }

    /** Life hub, smoking entry: the status decides the screen. */
    private <T extends Activity> T smokingEntry(Class<T> screen) throws Exception {
        life().findViewById(R.id.life_imageview_nosmoking).performClick();
        return next(screen).get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Posts ht to the backend as the app does, for another user or a state set up beforehand. */
    private String post(String path, String ht) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.address() + path).openConnection();
        if (ht != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(("ht=" + URLEncoder.encode(ht, "UTF-8")).getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            return out.toString("UTF-8");
        }
    }

    private String mine(String fields) {
        return "{\"DeviceID\":\"2\",\"UserID\":\"" + me.getUserid() + "\",\"LoginToken\":\"" + me.getLogintoken() + "\"" + fields + "}";
    }

    private void otherSmoker(String phone, String count, String years) throws Exception {
        LoginInfo other = signIn(phone, "pw");
        post("/quitSmoking/saveUserSmokingData", "{\"UserID\":\"" + other.getUserid() + "\",\"LoginToken\":\""
                + other.getLogintoken() + "\",\"SmokeCountPerDay\":\"" + count + "\",\"SmokeYears\":\"" + years
                + "\",\"SmokingStatus\":\"1\",\"QuitSmokingDate\":\"\"}");
    }

    private void signInMe() {
        me = signIn("13800000001", "secret1");
    }

    @Test
    public void smokerTypeCountsAndYearsGiveTheRiskOfTheKeepSmokingDay() throws Exception {
        otherSmoker("13800000002", "5", "2");
        otherSmoker("13800000003", "30", "20");
        signInMe();
        NoSmokingActivity type = smokingEntry(NoSmokingActivity.class);
        type.findViewById(R.id.radio_button0).performClick();
        ContinueSmokingActivity amounts = next(ContinueSmokingActivity.class).get();
        ((SeekBar) amounts.findViewById(R.id.continue_seekbar_numtobacco)).setProgress(19);
        ((SeekBar) amounts.findViewById(R.id.continue_seekbar_numyear)).setProgress(9);
        assertEquals("20", text(amounts, R.id.continue_textview_numtobacco));
        amounts.findViewById(R.id.continue_button).performClick();

        ContinueSmokingDailyActivity daily = next(ContinueSmokingDailyActivity.class).get();
        waitFor(() -> text(daily, R.id.continue_textview_baifenbi).length() > 0);
        assertEquals("50%的用户", text(daily, R.id.continue_textview_baifenbi));
        assertEquals(View.GONE, daily.findViewById(R.id.continue_imageview_smokingwarning).getVisibility());
        WebView page = daily.findViewById(R.id.webview1);
        assertEquals(IConstants.notgxb, shadowOf(page).getLastLoadedUrl());
        assertTrue(post("/static/smoking/notgxb.html", null).contains("吸烟与冠心病"));
    }

    /** Answers the six harm questions with these buttons, then shows the result screen. */
    private AnswerForSmokingHarmResultActivity answerHarm(AnswerForSmokingHarmActivity quiz, int... buttons) throws Exception {
        for (int button : buttons) {
            quiz.findViewById(button).performClick();
            quiz.findViewById(R.id.answer_textview_next).performClick();
        }
        return next(AnswerForSmokingHarmResultActivity.class).get();
    }

    @Test
    public void harmQuizAllRightGetsFullMarks() throws Exception {
        signInMe();
        ContinueSmokingDailyActivity daily = Robolectric.buildActivity(ContinueSmokingDailyActivity.class).setup().get();
        daily.findViewById(R.id.daily_textview_popview).performClick();
        next(SmokingRiskActivity.class).get().findViewById(R.id.risk_button_answer).performClick();
        AnswerForSmokingHarmActivity quiz = next(AnswerForSmokingHarmActivity.class).get();
        AnswerForSmokingHarmResultActivity result = answerHarm(quiz, R.id.radio_button1, R.id.radio_button2,
                R.id.radio_button3, R.id.radio_button3, R.id.radio_button0, R.id.radio_button1);
        assertTrue(text(result, R.id.harmresult_textview_content).startsWith("您对吸烟与冠心病的风险了解得非常透彻"));
    }

    @Test
    public void harmQuizMarksAWrongFirstAnswerRedAndCountsFive() throws Exception {
        AnswerForSmokingHarmActivity quiz = Robolectric.buildActivity(AnswerForSmokingHarmActivity.class).setup().get();
        quiz.findViewById(R.id.radio_button0).performClick();
        assertEquals(Color.RED, ((TextView) quiz.findViewById(R.id.answer_textview_righttag)).getCurrentTextColor());
        assertEquals("B", text(quiz, R.id.answer_textview_righttag));
        quiz.findViewById(R.id.answer_textview_next).performClick();
        AnswerForSmokingHarmResultActivity result = answerHarm(quiz, R.id.radio_button2,
                R.id.radio_button3, R.id.radio_button3, R.id.radio_button0, R.id.radio_button1);
        assertEquals("5", result.getIntent().getStringExtra("FENSHU"));
        assertTrue(text(result, R.id.harmresult_textview_content).startsWith("真遗憾"));
    }

    /** Picks a date in the screen's date dialog. */
    private void pickDate(Activity screen, int field, int daysFromToday) {
        screen.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void preparingCountsDownCountsCigarettesAndStoresTheDependence() throws Exception {
        signInMe();
        smokingEntry(NoSmokingActivity.class).findViewById(R.id.radio_button1).performClick();
        PrepareSmokingActivity date = next(PrepareSmokingActivity.class).get();
        pickDate(date, R.id.prepare_textview_dateafter, 7);
        date.findViewById(R.id.prepare_button).performClick();
        ContinueSmokingActivity amounts = next(ContinueSmokingActivity.class).get();
        amounts.findViewById(R.id.continue_button).performClick();

        ActivityController<PrepareSmokingDailyActivity> shown = next(PrepareSmokingDailyActivity.class);
        PrepareSmokingDailyActivity first = shown.get();
        waitFor(() -> text(first, R.id.preparedaily_textview_daynum).equals("7天"));
        first.findViewById(R.id.preparedaily_button_plusone).performClick();
        first.findViewById(R.id.preparedaily_button_plusone).performClick();
        shown.pause();

        ActivityController<PrepareSmokingDailyActivity> controller = Robolectric.buildActivity(PrepareSmokingDailyActivity.class).setup();
        PrepareSmokingDailyActivity daily = controller.get();
        waitFor(() -> text(daily, R.id.continue_textview_todaytobacconum).equals("2"));
        daily.findViewById(R.id.preparedaily_button_rely).performClick();
        RelyTobaccoActivity test = next(RelyTobaccoActivity.class).get();
        for (int button : new int[] {R.id.radio_button1, R.id.radio_button0, R.id.radio_button0, R.id.radio_button1,
                R.id.radio_button1, R.id.radio_button1}) {
            test.findViewById(button).performClick();
            test.findViewById(R.id.rely_textview_next).performClick();
        }
        RelyTobaccoResultActivity level = next(RelyTobaccoResultActivity.class).get();
        assertEquals("中度", text(level, R.id.relyresult_textview_relylevel));
        controller.pause().resume();
        waitFor(() -> text(daily, R.id.preparedaily_button_rely).equals("中度"));
        assertEquals(View.VISIBLE, daily.findViewById(R.id.suit3).getVisibility());
        assertEquals(View.GONE, daily.findViewById(R.id.suit1).getVisibility());
    }
}
