/*
 * Runs the cloud-record, lab-sheet and photo-upload screens end to end under Robolectric. It seeds
 * data through stored() and post(me, ...), then reads what the screens show. Charts are read
 * through the helpers at the bottom: chart finds the GraphicalView in a container, dataset reaches
 * its series by reflection, and points renders one series as x-sorted "[x, y]" pairs so that
 * expectations are plain strings. Screens load asynchronously, so every check on loaded content
 * waits in waitFor first. The last test also checks the server rules directly, through post, trend
 * and trendValues.
 */
package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.HomeActivity;
import com.telvoro.R;
import com.telvoro.activity.user.checkupload.CheckUploadActivity;
import com.telvoro.activity.user.checkupload.UpLoadResultActivity;
import com.telvoro.activity.user.checkupload.UploadPhotoActivity;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.activity.user.coludrecords.CloudRecordsIntrouduce;
import com.telvoro.activity.user.coludrecords.CloudRecordsSysActivity;
import com.telvoro.wiget.TagListView;

import org.achartengine.GraphicalView;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/** The cloud record with its charts and the 7-day summary; lab sheets entered, listed, shown, photographed. */
public class RecordsTest extends ScreenTest {

    @Test
    public void cloudRecord() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        // Before login() the record entry lands on the intro screen, and its experience button
        // must lead to login rather than to the record itself.
        click(home, R.id.home_yunbingli);
        CloudRecordsIntrouduce intro = follow(home, CloudRecordsIntrouduce.class);
        click(intro, R.id.experience);
        assertStarted(intro, LoginActivity.class);

        login();
        // The profile fields feed the header checked below: Gender "1" must show as male,
        // BirthYear gives the age, and the two history items split on "|" become two tags.
        stored().put("TrueName", "张三");
        stored().put("Gender", "1");
        stored().put("BirthYear", "1970");
        stored().put("PreviousHistory", "高血压|糖尿病");
        Date now = new Date();
        // Two pressure readings, today 150/95 and three days ago 120/80, give the average of
        // 135/88 expected below: (150+120)/2 = 135 and (95+80)/2 = 87.5, shown as 88.
        post(me, "/bloodPress/submitBloodPress", "SBP", "150", "DBP", "95", "HeartRate", "70", "MeasureTime", time(now));
        post(me, "/bloodPress/submitBloodPress", "SBP", "120", "DBP", "80", "HeartRate", "70", "MeasureTime",
                day(MeasurementTest.daysAgo(3)) + " 09:00:00");
        // Two glucose types on the same day land in different series of the glucose chart, index 0
        // for type 1 and index 2 for type 2.
        post(me, "/bloodGlucose/submitBloodGlucose", "BloodGlucose", "6.5", "BloodGlucoseType", "1", "MeasureTime", time(now));
        post(me, "/bloodGlucose/submitBloodGlucose", "BloodGlucose", "9.1", "BloodGlucoseType", "2", "MeasureTime", time(now));
        post(me, "/bloodLipid/submitBloodLipid", "Cholesterol", "5.8", "Triglyceride", "1.2", "HDL", "1.1", "LDL", "3.0",
                "MeasureTime", time(now));
        post(me, "/weight/submitWeight", "Weight", "61.5", "MeasureTime", time(now));
        // Today's task done and an extra exercise, as the sports screens keep them.
        stored().put("ExerciseTasks", JSON.parseArray("[{\"UEID\":\"1\",\"ExerciseDate\":\"" + day(now)
                + "\",\"ExerciseName\":\"快走\",\"ExerciseMinute\":\"40\",\"Calorie\":\"200\",\"Achieved\":\"1\"}]"));
        stored().put("ExtraExercises", JSON.parseArray("[{\"ExerciseDate\":\"" + day(now) + "\",\"ExerciseMinute\":\"30\",\"Calorie\":\"150\"}]"));

        HomeActivity home2 = open(HomeActivity.class);
        click(home2, R.id.home_yunbingli);
        CloudRecordsActivity cloud = follow(home2, CloudRecordsActivity.class);
        // The name, the first exercise line and the weight chart fill in separately, so the wait
        // covers all three before any assertion.
        waitFor(() -> !text(cloud, R.id.name).isEmpty() && !text(cloud, R.id.tv_1).isEmpty() && chart(cloud, R.id.rl_weight) != null);
        assertEquals("男", text(cloud, R.id.sex));
        // The age is the current calendar year minus the stored birth year, e.g. 2030 - 1970 gives
        // 60.
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 1970) + "岁", text(cloud, R.id.age));
        assertEquals("61.5kg", text(cloud, R.id.weight));
        TagListView tags = cloud.findViewById(R.id.tagListView_tags);
        assertEquals(2, tags.getChildCount());
        assertEquals("糖尿病", ((TextView) tags.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("已记录4天，近期平均血压 135/88 mmHg，血压正常高值。", text(cloud, R.id.order_cloud1));

        // Today: each reading at its hour and minutes; the week and the month from the day trends.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        // The day view puts a reading at its hour plus minutes over sixty, so a reading at 14:30
        // sits at x = 14.5.
        assertEquals("[[" + (c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60.0) + ", 150.0]]", points(cloud, R.id.lineView, 0));
        click(cloud, R.id.tv_week);
        // Switching to the week redraws the chart, and 8 series marks the new dataset as loaded;
        // until then series may still report the day view.
        waitFor(() -> series(cloud, R.id.lineView) == 8);
        // In the week view x is the day of the month, so the reading three days ago sits at day -
        // 3 and today's at day.
        assertEquals("[[" + (day - 3.0) + ", 120.0], [" + (double) day + ", 150.0]]", points(cloud, R.id.lineView, 0));
        assertEquals("[[" + (day - 3.0) + ", 80.0], [" + (double) day + ", 95.0]]", points(cloud, R.id.lineView, 2));
        click(cloud, R.id.tv_month);
        // The month view also has 8 series, so the wait additionally needs series 1 to be empty to
        // know that the month data has replaced the week data.
        waitFor(() -> series(cloud, R.id.lineView) == 8 && points(cloud, R.id.lineView, 1).equals("[]"));
        assertTrue(points(cloud, R.id.lineView, 0).endsWith("[" + (double) day + ", 150.0]]"));
        // After the redraw the container holds exactly two children, so the old chart was replaced
        // rather than stacked.
        assertEquals(2, ((ViewGroup) cloud.findViewById(R.id.lineView)).getChildCount());

        assertEquals("[[" + (double) day + ", 6.5]]", points(cloud, R.id.rl_blood_clusecose, 0));
        assertEquals("[[" + (double) day + ", 9.1]]", points(cloud, R.id.rl_blood_clusecose, 2));
        // The lipid chart places its single reading at x = 1.0 rather than at the day of the
        // month.
        assertEquals("[[1.0, 5.8]]", points(cloud, R.id.rl_lipid, 0));
        assertEquals("[[" + (double) day + ", 61.5]]", points(cloud, R.id.rl_weight, 0));
        assertEquals("1.运动计划累计消耗能量200kcal", text(cloud, R.id.tv_1));
        // The actual total is the task's 200 kcal plus the extra exercise's 150 kcal, giving 350.
        assertEquals("2.实际运动累计消耗能量350kcal(任务消耗+额外运动消耗)", text(cloud, R.id.tv_2));
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 modulo 7 turns it into a
        // Monday-based index, Monday 0 through Sunday 6. The bar's x is that index plus one, so a
        // Sunday is expected at 7.0.
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertTrue(points(cloud, R.id.barview_content, 0).contains("[" + (weekday + 1.0) + ", 350.0]"));

        // The 7-day summary: the highest pressures of each day, and the advice.
        cloud.findViewById(R.id.home_doctorrecord).performClick();
        // The summary screen loads on its own, so it needs its own wait for the advice text and
        // the chart.
        CloudRecordsSysActivity sys = follow(cloud, CloudRecordsSysActivity.class);
        waitFor(() -> !text(sys, R.id.order_cloud1).isEmpty() && chart(sys, R.id.lineView) != null);
        assertEquals("张三", text(sys, R.id.name));
        assertTrue(text(sys, R.id.order_cloud1).startsWith("血压知识：血压处于正常高值"));
        // Each day at its place in the week: three days ago at 4, today at 7.
        assertEquals("[[4.0, 120.0], [7.0, 150.0]]", points(sys, R.id.lineView, 0));
    }


    @Test
    public void labSheets() throws Exception {
        // All four sheet types are saved from one screen; each save button checks its own section,
        // and each save is confirmed by its own toast.
        login();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.home_check_upload);
        CheckUploadActivity check = follow(home, CheckUploadActivity.class);
        pickToday(check, R.id.et_respection_time);
        type(check, R.id.et_xb_b, "6");
        type(check, R.id.et_xhdb, "140");
        type(check, R.id.et_xxb, "2000");
        click(check, R.id.tv_repection_save);
        // A platelet value of 2000 is outside the allowed 0 to 1500, so the save is refused with a
        // range message and nothing is stored. Typing 200 then passes.
        assertEquals("血小板取值范围0~1500", toast());
        type(check, R.id.et_xxb, "200");
        click(check, R.id.tv_repection_save);
        waitFor(() -> "血常规已保存".equals(toast()));
        pickToday(check, R.id.et_biochal_time);
        type(check, R.id.et_chol, "5");
        type(check, R.id.et_k, "4");
        click(check, R.id.tv_biochal_save);
        waitFor(() -> "血生化已保存".equals(toast()));
        pickToday(check, R.id.et_u_time);
        // In the urine section only cb2 and cb3 are ticked; the detail dialog below must show
        // exactly these two as checked.
        click(check, R.id.cb2);
        click(check, R.id.cb3);
        click(check, R.id.tv_u_save);
        waitFor(() -> "尿常规已保存".equals(toast()));
        pickToday(check, R.id.et_shit_time);
        click(check, R.id.cb12);
        click(check, R.id.tv_shit_save);
        waitFor(() -> "便常规已保存".equals(toast()));
        // The four saves give four stored sheets, so the refused platelet attempt added none.
        assertEquals(4, stored("LabSheets").size());

        // The history: one button per sheet, newest first; each opens the sheet read-only.
        click(check, R.id.look_result);
        UpLoadResultActivity history = follow(check, UpLoadResultActivity.class);
        ViewGroup list = history.findViewById(R.id.container);
        // The list holds a date label followed by a type button for each sheet, so four sheets
        // make 8 children. The button for the k-th newest sheet is child 2k + 1: child 1 is stool,
        // saved last, child 3 is urine, and child 7 is the blood routine saved first.
        waitFor(() -> list.getChildCount() == 8);
        assertEquals(day(new Date()), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("便常规", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(3).performClick();
        // The detail opens in a dialog after loading, so the wait is on a field of that dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cb2) != null);
        Dialog urine = ShadowDialog.getLatestDialog();
        assertTrue(((CheckBox) urine.findViewById(R.id.cb2)).isChecked());
        assertFalse(((CheckBox) urine.findViewById(R.id.cb1)).isChecked());
        assertTrue(((CheckBox) urine.findViewById(R.id.cb3)).isChecked());
        assertFalse(((CheckBox) urine.findViewById(R.id.cb6)).isChecked() || ((CheckBox) urine.findViewById(R.id.cb5)).isChecked());
        assertEquals(day(new Date()), ((TextView) urine.findViewById(R.id.et_u_time)).getText().toString());
        list.getChildAt(7).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_xxb) != null);
        TextView platelets = ShadowDialog.getLatestDialog().findViewById(R.id.et_xxb);
        assertEquals("200", platelets.getText().toString());
        // The platelet field shows the saved 200 but is disabled, which keeps the detail
        // read-only.
        assertFalse(platelets.isEnabled());
    }

    @Test
    public void photo() throws Exception {
        login();
        CheckUploadActivity check = open(CheckUploadActivity.class);
        click(check, R.id.im_upload);
        UpLoadPhotoChoiceActivity choice = follow(check, UpLoadPhotoChoiceActivity.class);
        click(choice, R.id.exitBtn1);
        // The gallery button starts an ACTION_PICK for a result, which the test answers itself
        // with a content URI backed by an in-memory JPEG.
        ShadowActivity.IntentForResult pick = shadowOf(choice).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 1600 by 1200 image is larger than the displayed width of 1280, so the shown bitmap
        // must have been scaled down.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(choice.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(choice).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Once it has the picked image, the choice screen finishes and hands over to the upload
        // screen.
        assertTrue(choice.isFinishing());
        UploadPhotoActivity upload = follow(choice, UploadPhotoActivity.class);
        Bitmap shown = ((BitmapDrawable) ((ImageView) upload.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(1280, shown.getWidth());
        click(upload, R.id.upload);
        // Uploading without a date is refused with a toast asking for a time; only after a date is
        // chosen does the upload finish the screen.
        assertEquals("请选择时间", toast());
        pickToday(upload, R.id.date);
        click(upload, R.id.upload);
        waitFor(upload::isFinishing);
        assertEquals("照片已上传", toast());
        // A photo upload is stored as a lab sheet with LSType "1".
        assertEquals("1", stored("LabSheets").getJSONObject(0).getString("LSType"));

        UpLoadResultActivity history = open(UpLoadResultActivity.class);
        ViewGroup list = history.findViewById(R.id.container);
        // One upload gives a date label and a thumbnail, hence 2 children.
        waitFor(() -> list.getChildCount() == 2);
        ImageView thumbnail = (ImageView) list.getChildAt(1);
        // The thumbnail loads asynchronously, so the wait checks for a bitmap of the final width.
        // 200 by 150 keeps the picture's 4:3 ratio.
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 200);
        assertEquals(150, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight());
    }

    /** The server's rules for trends, advice and lab sheets; an empty history and a lost login on screen. */
    @Test
    public void rulesAndErrors() throws Exception {
        login();
        UpLoadResultActivity empty = open(UpLoadResultActivity.class);
        // With no sheets yet the history reports an empty list in a toast.
        waitFor(() -> "您没有上传过资料".equals(toast()));
        JSONObject base = post(me, "/cloudCase/getUserBaseInfo").getJSONObject("DetailInfo");
        // The four values are joined, so an empty result means each one is empty for a new
        // account.
        assertEquals("", base.getString("BPSchemeDay") + base.getJSONObject("BloodLipid").getString("BLKnowledge")
                + base.getJSONObject("BloodGlucose").getString("BGNextSchemeTime") + base.getString("PreviousHistory"));

        // Trends: per day (per month for lipids), oldest first, within the period.
        post(me, "/bloodPress/submitBloodPress", "SBP", "145", "DBP", "85", "HeartRate", "-1", "MeasureTime", "2024-03-01 20:00:00");
        // Both 2024-03-01 readings merge into one row with the high and low of each pressure: SBP
        // 145 and 130, DBP 92 and 85. The 2024-02-28 reading falls before the period and is left
        // out.
        post(me, "/bloodPress/submitBloodPress", "SBP", "130", "DBP", "92", "HeartRate", "-1", "MeasureTime", "2024-03-01 08:00:00");
        post(me, "/bloodPress/submitBloodPress", "SBP", "120", "DBP", "78", "HeartRate", "-1", "MeasureTime", "2024-02-28 08:00:00");
        assertEquals("[{\"Date\":\"2024-03-01\",\"SBPHigh\":\"145\",\"SBPLow\":\"130\",\"DBPHigh\":\"92\",\"DBPLow\":\"85\"}]",
                trend("/bloodPress/getPeriodTrendData", "2024-03-01", "2024-03-31 23:59:59"));
        // On one morning glucose types 1, 3, 2 and 6 are submitted. Only type 1 (5.5) and type 2
        // (9.0) appear in the row, as FBG and PBG, while BSBG stays "-1".
        String[][] sugars = {{"1", "5.5"}, {"3", "8.0"}, {"2", "9.0"}, {"6", "12.0"}};
        for (String[] g : sugars) {
            post(me, "/bloodGlucose/submitBloodGlucose", "BloodGlucose", g[1], "BloodGlucoseType", g[0], "MeasureTime", "2024-03-01 09:00:00");
        }
        // This reading alone on 2024-03-02 produces no row for that day in the expected trend.
        post(me, "/bloodGlucose/submitBloodGlucose", "BloodGlucose", "12.0", "BloodGlucoseType", "6", "MeasureTime", "2024-03-02 09:00:00");
        assertEquals("[{\"Date\":\"2024-03-01\",\"FBG\":\"5.5\",\"PBG\":\"9.0\",\"BSBG\":\"-1\"}]",
                trend("/bloodGlucose/getPeriodTrendData", "2024-03-01", "2024-03-31"));
        // Cholesterol 5.0 on 03-20, 5.1 on 03-01 and 5.2 on 04-02. The monthly trend keeps 5.0 for
        // March, the value of the latest March day, even though 5.1 was submitted after it, and
        // lists months oldest first.
        String[] lipidDays = {"2024-03-20", "2024-03-01", "2024-04-02"};
        for (int i = 0; i < 3; i++) {
            post(me, "/bloodLipid/submitBloodLipid", "Cholesterol", "5." + i, "Triglyceride", "1.2", "HDL", "1.1", "LDL", "3.0",
                    "MeasureTime", lipidDays[i]);
        }
        assertEquals("[\"2024.03 5.0\",\"2024.04 5.2\"]", JSON.toJSONString(trendValues("/bloodLipid/getPeriodTrendData", "Cholesterol")));

        // Lab sheets: something filled, a day up to today, urine and stool "0"/"1"; urine kept as U_glu...
        assertEquals("400", post(me, "/laboratorySheet/submitStoolsRoutine", "OB", "", "MeasureTime", "2024-03-01").getString("Status"));
        assertEquals("400", post(me, "/laboratorySheet/submitStoolsRoutine", "OB", "2", "MeasureTime", "2024-03-01").getString("Status"));
        assertEquals("400", post(me, "/laboratorySheet/submitStoolsRoutine", "OB", "1", "MeasureTime", day(MeasurementTest.daysAgo(-2)))
                .getString("Status"));
        // Urine items left empty are not stored, and the hyphenated keys come back with
        // underscores, as the expected LSItems show.
        post(me, "/laboratorySheet/submitUrineRoutine", "U-glu", "1", "U-ket", "0", "U-pro", "", "U-ery", "", "U-leu", "", "MeasureTime", "2024-03-01");
        post(me, "/laboratorySheet/submitBloodRoutine", "WBC", "6", "RBC", "", "HGB", "", "PLT", "", "MeasureTime", "2024-02-01");
        JSONArray urines = post(me, "/laboratorySheet/getLaboratorySheetList", "LSType", "3", "BeginTime", "", "EndTime", "",
                "PageIndex", "1", "PageSize", "10").getJSONArray("ListInfo");
        JSONObject urine = post(me, "/laboratorySheet/getLaboratorySheetDetail", "ULSID", urines.getJSONObject(0).getString("ULSID"),
                "LSType", "3").getJSONObject("DetailInfo");
        assertEquals("[{\"LSItemID\":\"U_glu\",\"LSItemValue\":\"1\"},{\"LSItemID\":\"U_ket\",\"LSItemValue\":\"0\"}]",
                urine.getJSONArray("LSItems").toJSONString());
        assertEquals("", urine.getString("ImageUrl"));
        // LSType "-1" lists both sheet types together, newest first: the urine sheet of
        // 2024-03-01, then the blood routine of 2024-02-01. A page size of 1 therefore puts the
        // blood routine on page 2.
        assertEquals("血常规", post(me, "/laboratorySheet/getLaboratorySheetList", "LSType", "-1", "BeginTime", "", "EndTime", "",
                "PageIndex", "2", "PageSize", "1").getJSONArray("ListInfo").getJSONObject(0).getString("LSTypeName"));
        // A begin time of 2024-02-15 leaves out the February blood routine, so only the urine
        // sheet remains.
        assertEquals(1, post(me, "/laboratorySheet/getLaboratorySheetList", "LSType", "-1", "BeginTime", "2024-02-15", "EndTime", "",
                "PageIndex", "1", "PageSize", "10").getJSONArray("ListInfo").size());
        // An unknown ULSID gives status 400 instead of a detail.
        assertEquals("400", post(me, "/laboratorySheet/getLaboratorySheetDetail", "ULSID", "S99", "LSType", "1").getString("Status"));

        // A stale login: the history says so and opens the login screen.
        server.accounts.login(stored());
        UpLoadResultActivity stale = open(UpLoadResultActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertStarted(stale, LoginActivity.class);
    }

    /** Opens a date field's picker and confirms today. */
    static void pickToday(Activity a, int id) {
        click(a, id);
        // The picker is expected to be the latest dialog, so this must run right after the click
        // opens it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_datetime_sure).performClick();
    }

    private String trend(String path, String begin, String end) throws Exception {
        // Returns the ListInfo array as a JSON string, so the caller compares whole rows at once,
        // key order included.
        return post(me, path, "BeginTime", begin, "EndTime", end).getJSONArray("ListInfo").toJSONString();
    }

    /** "Date value" of each row of a trend over 2024. */
    private List<String> trendValues(String path, String key) throws Exception {
        List<String> values = new ArrayList<String>();
        // The period is fixed to the whole of 2024, so all test dates in 2024 fall inside it.
        for (Object o : post(me, path, "BeginTime", "2024-01-01", "EndTime", "2024-12-31").getJSONArray("ListInfo")) {
            values.add(((JSONObject) o).getString("Date") + " " + ((JSONObject) o).getString(key));
        }
        return values;
    }

    // ---------------------------------------------------------------- helpers

    /** The chart drawn in a container, or null. */
    static GraphicalView chart(Activity a, int containerId) {
        ViewGroup box = a.findViewById(containerId);
        GraphicalView found = null;
        // If a container holds more than one chart view, the loop keeps overwriting found, so the
        // last one is returned.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof GraphicalView) {
                found = (GraphicalView) box.getChildAt(i);
            }
        }
        return found;
    }

    static XYMultipleSeriesDataset dataset(Activity a, int containerId) throws Exception {
        // GraphicalView and XYChart expose no getter for the chart and its dataset, so both
        // private fields are read by reflection. Without a chart in the container, the Field.get
        // call fails with a NullPointerException.
        Field chart = GraphicalView.class.getDeclaredField("mChart");
        chart.setAccessible(true);
        Field dataset = XYChart.class.getDeclaredField("mDataset");
        dataset.setAccessible(true);
        return (XYMultipleSeriesDataset) dataset.get(chart.get(chart(a, containerId)));
    }

    static int series(Activity a, int containerId) throws Exception {
        // Returning 0 while no chart is drawn lets waitFor poll this before the first chart
        // appears.
        return chart(a, containerId) == null ? 0 : dataset(a, containerId).getSeriesCount();
    }

    /** The points of one series of the chart shown in a container, in x order: "[[x, y], ...]". */
    static String points(Activity a, int containerId, int index) throws Exception {
        XYSeries s = dataset(a, containerId).getSeriesAt(index);
        List<double[]> points = new ArrayList<double[]>();
        for (int i = 0; i < s.getItemCount(); i++) {
            points.add(new double[] {s.getX(i), s.getY(i)});
        }
        // Sorting by x makes the text independent of the order in which the screen added points.
        // Each double prints with Java's default formatting, so 7 appears as "7.0".
        points.sort((p, q) -> Double.compare(p[0], q[0]));
        List<String> texts = new ArrayList<String>();
        for (double[] p : points) {
            texts.add("[" + p[0] + ", " + p[1] + "]");
        }
        return texts.toString();
    }

    static String time(Date time) {
        // Each call builds a new formatter in the default time zone, because SimpleDateFormat is
        // not thread-safe and test times must match the device's local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    static String day(Date time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
