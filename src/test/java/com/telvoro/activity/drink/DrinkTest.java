/*
 * Drives the drink screens end to end under Robolectric. Each test builds an activity and clicks
 * its views, then follows the intent that the click started into the next screen with next(), so
 * every step relies on the click before it having started exactly the expected screen. Records are
 * set up either through the forms themselves or by posting straight to the test server with
 * submit(me, ...), and what the server stored is read back through user(). Amounts follow one
 * conversion throughout: millilitres × strength × 0.8 g of alcohol, compared with a limit of 25 g
 * for a man and 15 g for a woman.
 */
package com.telvoro.activity.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.AppTest;
import com.telvoro.HealthyManagerActivity;
import com.telvoro.R;
import com.telvoro.activity.food.FoodDiaryActivity;
import com.telvoro.activity.user.BloodPressureActivity;
import com.telvoro.activity.user.BloodSugarSelectActivity;
import com.telvoro.activity.user.KnowlegeActivity;
import com.telvoro.activity.user.KnowlegeInfoActivity;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.activity.user.LoginActivity;
import com.telvoro.activity.user.bbs.BBSActivity;
import com.telvoro.activity.user.healtymanage.UploadLipidActivitiy;
import com.telvoro.application.MyApplication;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.wiget.DrinkLiquorDialog;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Drinking, from the life hub's drink entry: the assessment, its advice, the chart, the report, the articles; and the food diary. */
public class DrinkTest extends AppTest {

    /**
     * Takes the next started intent off the application's queue, so each call consumes exactly one
     * intent. The one-element array lets the lambda store the intent while waitFor repeats the
     * check.
     */
    private Intent started() throws Exception {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The screen the next startActivity asked for, created from that intent. */
    private <T extends Activity> T next(Class<T> screen) throws Exception {
        Intent intent = started();
        // Comparing class names stops the test here if a click opened some other screen, before
        // the wrong screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent carries its extras into the new screen, as a real
        // launch would.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The drink hub, opened from the life hub as HealthyManagerActivity's life entry leads there. */
    private DrinkActivity hub() throws Exception {
        // The hub is reached through the life screen's drink tile rather than built directly, so
        // the tile's intent is checked as well.
        Robolectric.buildActivity(LifeActivity.class).setup().get().findViewById(R.id.life_imageview_drink).performClick();
        return next(DrinkActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // populateItems makes the shadow list create its row views; without it getChildAt has no
        // rows to return.
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    private static int rows(ListView list) {
        // getCount includes footer views such as the next-page row, so they are subtracted to
        // count only content rows.
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Posts a request for this user as the app's screens do (key, value, ...), to set up a record beforehand. */
    private void submit(LoginInfo me, String path, String... pairs) throws Exception {
        // Any status other than 200 fails the test during setup, before the screen under test is
        // opened.
        assertEquals("200", post(me, path, pairs).getString("Status"));
    }

    private JSONObject user(LoginInfo me) {
        // Reads the server's own record for this user, keyed by user id, so assertions check what
        // was stored rather than what a screen shows.
        return server.accounts.users.get(me.getUserid());
    }

    /** Liquor by the wheel (index i is (i+1) 两 of 50 ml), the other amounts typed, then submitted. */
    private void submit(DrinkAssessmentActivity form, int liquorIndex, String wine, String beer, boolean female,
            boolean longTerm, boolean uncomfortable) {
        // Liquor cannot be typed; its amount comes only from the wheel dialog. For example, index
        // 1 is 2 两, which shows as 100 ml.
        form.findViewById(R.id.jia_liquor).performClick();
        AlertDialog wheel = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The wheel position must be set before finish is clicked, because finish is what fills
        // the liquor field.
        DrinkLiquorDialog.wv_number.setCurrentItem(liquorIndex);
        wheel.findViewById(R.id.drink_liquor_finish).performClick();
        ((EditText) form.findViewById(R.id.et_Wine)).setText(wine);
        ((EditText) form.findViewById(R.id.et_beer)).setText(beer);
        form.findViewById(female ? R.id.reg_radio_Female : R.id.reg_radio_Male).performClick();
        // performClick toggles a checkbox, so it is clicked only when its state differs from the
        // one wanted. Clicking every time would undo a box that was already checked.
        if (((CheckBox) form.findViewById(R.id.check1)).isChecked() != longTerm) {
            form.findViewById(R.id.check1).performClick();
        }
        if (((CheckBox) form.findViewById(R.id.check2)).isChecked() != uncomfortable) {
            form.findViewById(R.id.check2).performClick();
        }
        form.findViewById(R.id.drink_submit).performClick();
    }

    /**
     * A guest first gets a choice dialog: trying without an account opens the form, and logging in
     * opens the login screen. Once signed in, the same button goes straight to the form with no
     * dialog.
     */
    @Test
    public void aGuestChoosesToTryWithoutAnAccountOrToLogIn() throws Exception {
        hub().findViewById(R.id.drinkbutton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rl_no_login).performClick();
        next(DrinkAssessmentActivity.class);

        hub().findViewById(R.id.drinkbutton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        signIn("13900000001", "pw");
        hub().findViewById(R.id.drinkbutton).performClick();
        next(DrinkAssessmentActivity.class);
    }

    @Test
    public void anOccasionGetsItsAssessmentWarningsAndAdvicePages() throws Exception {
        LoginInfo me = signIn("13900000001", "pw");
        // Coronary heart disease in the history accounts for the fifth warning row, whose advice
        // screen is the last entry of the advice array below.
        submit(me, "/user/submitPreviousHistory2", "PreviousHistory", "[{\"DiseaseName\":\"冠心病\"}]");
        DrinkAssessmentActivity form = Robolectric.buildActivity(DrinkAssessmentActivity.class).setup().get();
        // The date field starts at today's date.
        assertEquals(IConstants.getYMDCurrentTime(), text(form, R.id.et_time));
        // The inputs are liquor index 1 (100 ml), 150 ml of wine, no beer, female, long-term and
        // unwell. Together with mixing two kinds of drink, these give the five warnings.
        submit(form, 1, "150", "", true, true, true);
        assertEquals("100", text(form, R.id.et_Liquor));

        // 100 ml of 52% liquor and 150 ml of 12% wine: 41.6 g + 14.4 g = 56 g, over a woman's 15 g by 2.7 times.
        DrinkResultActivity result = next(DrinkResultActivity.class);
        ListView list = result.findViewById(R.id.list);
        assertEquals("你需要注意的问题(5)", text(result, R.id.tv_attention));
        assertEquals("饮酒总量超标", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.warn)).getText().toString().contains("56克"));
        assertTrue(((TextView) row(list, 1).findViewById(R.id.warn)).getText().toString().contains("高度白酒、红酒"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.drink_healthy).getVisibility());

        list.performItemClick(row(list, 0), 0, 0);
        DrinkExcessiveActivity over = next(DrinkExcessiveActivity.class);
        assertEquals("56克", text(over, R.id.drink_textview_winenum));
        // The multiple is the excess over the limit divided by the limit: (56 − 15) / 15 ≈ 2.73,
        // shown as 2.7.
        assertEquals("比限定值高2.7倍", text(over, R.id.drink_textview_beishu));
        Class<?>[] advice = {DrinkMoreSpeciesActivity.class, LongTimeSuperDrinkActivity.class, DrinkSymptomActivity.class,
                DrinkCoronaryheartDiseaseActivity.class};
        // Rows 1 to 4 map in order to the advice array, and each advice screen must show its
        // call-doctor control.
        for (int i = 1; i <= 4; i++) {
            list.performItemClick(row(list, i), i, i);
            assertTrue(next(advice[i - 1].asSubclass(Activity.class)).findViewById(R.id.call_doctor).isShown());
        }
        // The report button is visible for a signed-in user; the last test shows it is gone for a
        // guest.
        result.findViewById(R.id.drink_healthy).performClick();
        assertEquals(DrinkHealthyActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void theChartShowsTheLastSevenDaysRecorded() throws Exception {
        LoginInfo me = signIn("13900000001", "pw");
        // Two records are for today, one is three days back and one is seven days back;
        // getYMDTimeBeforeDays is given the negated count.
        for (int daysAgo : new int[] {0, 0, 3, 7}) {
            // 625 ml of 4% beer: 20 g of alcohol.
            submit(me, "/drink/submitUserDrink", "StrongLiquor", "0", "MildLiquor", "0", "Wine", "0", "Beer", "625",
                    "DataTime", IConstants.getYMDTimeBeforeDays(-daysAgo), "IsLongTermDrink", "False",
                    "IsUncomfortable", "False", "UserGender", "1");
        }
        // The chart is opened from the assessment form's data link.
        Robolectric.buildActivity(DrinkAssessmentActivity.class).setup().get().findViewById(R.id.drink_selectdata).performClick();
        DrinkDataActivity data = next(DrinkDataActivity.class);
        RelativeLayout chartArea = data.findViewById(R.id.lineView);
        // The layout reaching three children is taken as the sign that the chart has been added;
        // cloud_view is looked up only after that.
        waitFor(() -> chartArea.getChildCount() == 3);
        GraphicalView chart = data.findViewById(R.id.cloud_view);
        // A view needs a layout to have a size before it draws; 720 × 480 matches the bitmap it
        // draws into.
        chart.layout(0, 0, 720, 480);
        List<float[]> points = new ArrayList<float[]>();
        List<String> labels = new ArrayList<String>();
        // The anonymous Canvas records, in drawing order, the centre of every circle drawn (the
        // data points) and every string drawn (the labels).
        chart.draw(new Canvas(Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                points.add(new float[] {cx, cy});
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                labels.add(text);
            }
        });
        // Today's two records make one point of 40 g, three days ago one of 20 g; a week ago is outside the seven days.
        assertEquals(2, points.size());
        // Today's date appears as an MM/dd label on the date axis.
        assertTrue(labels.contains(new java.text.SimpleDateFormat("MM/dd").format(new java.util.Date())));
        assertTrue(labels.contains("60"));
        // Heights are measured up from y = 440, 40 pixels above the bottom of the 480-pixel view.
        // The ratio check below holds only if zero is drawn there.
        float bottom = 480 - 40;
        // The second point drawn lies to the right, so point 0 is three days ago and point 1 is
        // today.
        assertTrue(points.get(1)[0] > points.get(0)[0]);
        // Today's 40 g must stand twice as high as the earlier 20 g, within one pixel. For
        // example, 20 g drawn 100 px above the baseline puts 40 g at 200 px.
        assertEquals(2 * (bottom - points.get(0)[1]), bottom - points.get(1)[1], 1f);
    }

    @Test
    public void theHealthReportComesFromTheRecordsAndLinksToRecordWhatIsMissing() throws Exception {
        LoginInfo me = signIn("13900000001", "pw");
        // A birth year 40 years back with a 1 January birthday makes the age exactly 40 on any day
        // of the current year.
        submit(me, "/user/postProfile", "TrueName", "王", "NickName", "", "Gender", "1", "BirthYear",
                String.valueOf(java.time.LocalDate.now().getYear() - 40), "BirthMonth", "1", "BirthDay", "1", "Height", "170", "Weight", "65");
        // A reading of 150/85 taken two days ago counts as recent and is reported as abnormal.
        submit(me, "/bloodPress/submitBloodPress", "SBP", "150", "DBP", "85", "HeartRate", "-1",
                "MeasureTime", IConstants.getYMDTimeBeforeDays(-2) + " 08:00");
        // A glucose of 5.2 taken today is reported as normal. No lipid record is posted, so lipids
        // show no recent data and the advice asks for a lipid record.
        submit(me, "/bloodGlucose/submitBloodGlucose", "BloodGlucose", "5.2", "BloodGlucoseType", "1",
                "MeasureTime", IConstants.getYMDCurrentTime() + " 07:00");
        DrinkAssessmentActivity form = Robolectric.buildActivity(DrinkAssessmentActivity.class).setup().get();
        // Liquor index 0 is 50 ml: 50 × 52% × 0.8 = 20.8 g for a man. That is under 25 g, which
        // the report shows as moderate.
        submit(form, 0, "", "", false, false, false);
        next(DrinkResultActivity.class);

        ActivityController<DrinkHealthyActivity> shown = Robolectric.buildActivity(DrinkHealthyActivity.class).setup();
        DrinkHealthyActivity report = shown.get();
        // The report fills in asynchronously; non-empty advice text is the sign that every field
        // has been set.
        waitFor(() -> text(report, R.id.suggest).length() > 0);
        assertEquals("40岁", text(report, R.id.age));
        assertEquals("无", text(report, R.id.guanxin));
        assertEquals("适量", text(report, R.id.near_drink));
        assertEquals("异常", text(report, R.id.blood_press));
        assertEquals("无近期数据", text(report, R.id.lipid));
        assertEquals("正常", text(report, R.id.bloodgluecose));
        assertTrue(text(report, R.id.suggest).contains("近期没有血脂记录"));

        report.findViewById(R.id.lipid).performClick();
        assertEquals(UploadLipidActivitiy.class.getName(), started().getComponent().getClassName());
        // Opening lipid upload from the report leaves a drink marker in the application's cache
        // map.
        assertEquals("drink", ((MyApplication) RuntimeEnvironment.getApplication()).cacheMap.get("drink"));
        report.findViewById(R.id.blood_press).performClick();
        assertEquals(BloodPressureActivity.class.getName(), started().getComponent().getClassName());
        report.findViewById(R.id.bloodgluecose).performClick();
        assertEquals(BloodSugarSelectActivity.class.getName(), started().getComponent().getClassName());
        // Back from recording, the report is fetched again.
        submit(me, "/bloodLipid/submitBloodLipid", "Cholesterol", "4.8", "Triglyceride", "1.2", "HDL", "1.3", "LDL", "2.6",
                "MeasureTime", IConstants.getYMDCurrentTime());
        // Stopping and restarting the same activity instance runs the report fetch again, so the
        // lipid record posted in the meantime now shows as normal.
        shown.pause().stop().restart().start().resume();
        waitFor(() -> text(report, R.id.lipid).equals("正常"));
    }

    @Test
    public void articlesByKindAreListedAndATagIsSubscribed() throws Exception {
        LoginInfo me = signIn("13900000001", "pw");
        DrinkActivity hub = hub();
        hub.findViewById(R.id.drinkandhealthy).performClick();
        ActivityController<DrinkArticleActivity> shown = Robolectric.buildActivity(DrinkArticleActivity.class, started()).setup();
        DrinkArticleActivity articles = shown.get();
        ListView list = articles.findViewById(R.id.ls_article_drink);
        // The first page of the general article list holds 10 articles.
        waitFor(() -> rows(list) == 10);
        // The footer row itself opens nothing.
        list.performItemClick((View) articles.findViewById(R.id.doctorview_imageview_next).getParent(), 10, 10);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals("饮酒与血压", ((TextView) row(list, 0).findViewById(R.id.doctorview_textview_title)).getText().toString());
        assertEquals("分类：戒烟限酒", ((TextView) row(list, 0).findViewById(R.id.doctorview_textview_docname)).getText().toString());
        // The next-page control loads the rest, 13 articles in all, after which the footer is
        // hidden because no more remain.
        articles.findViewById(R.id.doctorview_imageview_next).performClick();
        waitFor(() -> rows(list) == 13);
        assertEquals(View.GONE, ((View) articles.findViewById(R.id.doctorview_imageview_next).getParent()).getVisibility());
        // Each kind tab reloads the list with only that kind's articles, here 3.
        articles.findViewById(R.id.tv_pijiu).performClick();
        waitFor(() -> rows(list) == 3);
        assertEquals("啤酒也含酒精", ((TextView) row(list, 0).findViewById(R.id.doctorview_textview_title)).getText().toString());
        articles.findViewById(R.id.tv_drinkbenefits).performClick();
        // The first title is polled instead of the row count, because this kind's count is not
        // asserted.
        waitFor(() -> "酒精与肝脏健康".equals(((TextView) row(list, 0).findViewById(R.id.doctorview_textview_title)).getText().toString()));

        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(KnowlegeInfoActivity.class.getName(), started().getComponent().getClassName());
        // Subscribing from this screen stores tag 98 as the user's first tag subscription on the
        // server.
        articles.findViewById(R.id.drink_dingyue).performClick();
        waitFor(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("98", user(me).getJSONArray("TagSubscriptions").getJSONObject(0).getString("Tag1"));
        // A tag subscription is not the subscription of the article last opened.
        shown.pause().resume();
        // The locally kept ordered-knowledge value stays empty even after a pause and resume.
        assertEquals("", new SharePrefenceUtil(articles, SharePrefenceUtil.ORDERKNOWLEGE).getOrderKnowlege(me.getUserid()));

        hub.findViewById(R.id.drinkno).performClick();
        DrinkLimitMethodActivity methods = next(DrinkLimitMethodActivity.class);
        methods.findViewById(R.id.drink_dingyue).performClick();
        // The limit-method screen adds a second tag, appended after the first one.
        waitFor(() -> user(me).getJSONArray("TagSubscriptions").size() == 2);
        assertEquals("26", user(me).getJSONArray("TagSubscriptions").getJSONObject(1).getString("Tag1"));
        methods.findViewById(R.id.ll_drinktalk).performClick();
        assertEquals(BBSActivity.class.getName(), started().getComponent().getClassName());
        methods.findViewById(R.id.ll_drinklimitmethod).performClick();
        DrinkArticleActivity harm = next(DrinkArticleActivity.class);
        ListView harmList = harm.findViewById(R.id.ls_article_drink);
        waitFor(() -> rows(harmList) == 3);
        // Opened from the limit methods, the article list hides its title layout and lists only
        // its 3 articles.
        assertEquals(View.GONE, harm.findViewById(R.id.ll_layout_title).getVisibility());
        assertEquals("酒精对心脏的影响", ((TextView) row(harmList, 0).findViewById(R.id.doctorview_textview_title)).getText().toString());

        // My subscriptions (the knowledge screen's first page) list the subscribed tags' articles: 13 of 98, 2 of 26.
        // Home stores the tag catalogue the knowledge screen reads.
        new SharePrefenceUtil(articles, SharePrefenceUtil.GETTAG).saveString(SharePrefenceUtil.GETTAG, IConstants.tags);
        KnowlegeActivity knowledge = Robolectric.buildActivity(KnowlegeActivity.class, new Intent().putExtra("tag1", "")).setup().get();
        ViewPager pager = knowledge.findViewById(R.id.vg_docter_views);
        pager.setCurrentItem(0);
        // Sixty frames of 16 ms advance the main looper by about 0.96 s. Calling computeScroll
        // after each frame lets the pager's scroll run to its end, so page 0's list gets laid out.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
        }
        ListView mine = knowledge.findViewById(R.id.doctorview_listview_left);
        // The list shows 10 rows on its first page and 15 after the next page: the 13 and 2
        // articles of the two subscribed tags.
        waitFor(() -> rows(mine) == 10);
        assertEquals("一键订阅", ((TextView) row(mine, 0).findViewById(R.id.tag)).getText().toString());
        mine.findViewById(R.id.doctorview_imageview_next).performClick();
        waitFor(() -> rows(mine) == 15);
        assertEquals("应酬时如何少喝酒", ((TextView) row(mine, 14).findViewById(R.id.doctorview_textview_title)).getText().toString());
    }

    @Test
    public void theFoodDiaryOpensFromTheHealthManagerAndClosesWithBack() throws Exception {
        // The health manager's diet tile opens the food diary.
        Robolectric.buildActivity(HealthyManagerActivity.class).setup().get()
                .findViewById(R.id.healthymanager_textview_shanshi).performClick();
        FoodDiaryActivity diary = next(FoodDiaryActivity.class);
        assertEquals("饮食指南", text(diary, R.id.btn_foodguide));
        ViewGroup header = (ViewGroup) ((ViewGroup) diary.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) header.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(diary.isFinishing());
    }

    @Test
    public void amountsGendersAndGuestsFollowTheRules() throws Exception {
        // A guest: low-strength liquor for a man, 100 ml at 38% = 30.4 g, over 25 g by 0.2; nothing kept, no report.
        DrinkAssessmentActivity guest = Robolectric.buildActivity(DrinkAssessmentActivity.class).setup().get();
        guest.findViewById(R.id.jia_liquor).performClick();
        DrinkLiquorDialog.wv_number.setCurrentItem(1);
        // Item 1 of the unit wheel selects low-strength liquor, 38% instead of 52%.
        DrinkLiquorDialog.wv_unit.setCurrentItem(1);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.drink_liquor_finish).performClick();
        guest.findViewById(R.id.reg_radio_Male).performClick();
        guest.findViewById(R.id.drink_submit).performClick();
        DrinkResultActivity result = next(DrinkResultActivity.class);
        // For a guest the report button is gone.
        assertEquals(View.GONE, result.findViewById(R.id.drink_healthy).getVisibility());
        assertEquals("你需要注意的问题(1)", text(result, R.id.tv_attention));
        ListView list = result.findViewById(R.id.list);
        list.performItemClick(row(list, 0), 0, 0);
        // (30.4 − 25) / 25 = 0.216, shown as 0.2.
        assertEquals("比限定值高0.2倍", text(next(DrinkExcessiveActivity.class), R.id.drink_textview_beishu));

        // Nothing chosen: a toast, no request. A cleared wine field sends 0, not the amount sent before.
        LoginInfo me = signIn("13900000001", "pw");
        DrinkAssessmentActivity form = Robolectric.buildActivity(DrinkAssessmentActivity.class).setup().get();
        form.findViewById(R.id.drink_submit).performClick();
        assertEquals("请选择具体的饮酒数量", ShadowToast.getTextOfLatestToast());
        // The first record sends 300 ml of wine and 450 ml of beer; the second one clears both
        // fields.
        submit(form, 0, "300", "450", false, false, false);
        next(DrinkResultActivity.class);
        submit(form, 0, "", "", false, false, false);
        next(DrinkResultActivity.class);
        JSONArray kept = user(me).getJSONArray("DrinkRecords");
        // Records are kept in submission order, so index 0 is the first submission.
        assertEquals(300.0, kept.getJSONObject(0).getDoubleValue("Wine"), 0);
        assertEquals(0.0, kept.getJSONObject(1).getDoubleValue("Wine"), 0);
        assertEquals(0.0, kept.getJSONObject(1).getDoubleValue("Beer"), 0);

        // A login that is no longer valid sends to the login screen.
        server.accounts.login(user(me));
        submit(form, 0, "", "", false, false, false);
        // The rejected submission starts the login screen and shows a non-empty toast.
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
