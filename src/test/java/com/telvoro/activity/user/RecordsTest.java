package com.telvoro.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.HomeActivity;
import com.telvoro.R;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.activity.user.coludrecords.CloudRecordsIntrouduce;
import com.telvoro.activity.user.coludrecords.CloudRecordsSysActivity;
import com.telvoro.wiget.TagListView;

import org.achartengine.GraphicalView;
import org.achartengine.chart.XYChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The cloud record with its charts and the 7-day summary; lab sheets entered, listed, shown, photographed. */
public class RecordsTest extends ScreenTest {

    @Test
    public void cloudRecord() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.home_yunbingli);
        CloudRecordsIntrouduce intro = follow(home, CloudRecordsIntrouduce.class);
        click(intro, R.id.experience);
        assertStarted(intro, LoginActivity.class);

        login();
        stored().put("TrueName", "张三");
        stored().put("Gender", "1");
        stored().put("BirthYear", "1970");
        stored().put("PreviousHistory", "高血压|糖尿病");
        Date now = new Date();
        post("/bloodPress/submitBloodPress", "SBP", "150", "DBP", "95", "HeartRate", "70", "MeasureTime", time(now));
        post("/bloodPress/submitBloodPress", "SBP", "120", "DBP", "80", "HeartRate", "70", "MeasureTime",
                day(MeasurementTest.daysAgo(3)) + " 09:00:00");
        post("/bloodGlucose/submitBloodGlucose", "BloodGlucose", "6.5", "BloodGlucoseType", "1", "MeasureTime", time(now));
        post("/bloodGlucose/submitBloodGlucose", "BloodGlucose", "9.1", "BloodGlucoseType", "2", "MeasureTime", time(now));
        post("/bloodLipid/submitBloodLipid", "Cholesterol", "5.8", "Triglyceride", "1.2", "HDL", "1.1", "LDL", "3.0",
                "MeasureTime", time(now));
        post("/weight/submitWeight", "Weight", "61.5", "MeasureTime", time(now));
        stored().put("ExerciseTasks", JSON.parseArray("[{\"ExerciseDate\":\"" + day(now) + "\",\"Calorie\":\"200\",\"Achieved\":\"1\"}]"));
        stored().put("ExtraExercises", JSON.parseArray("[{\"ExerciseDate\":\"" + day(now) + "\",\"Calorie\":\"150\"}]"));

        HomeActivity home2 = open(HomeActivity.class);
        click(home2, R.id.home_yunbingli);
        CloudRecordsActivity cloud = follow(home2, CloudRecordsActivity.class);
        waitFor(() -> !text(cloud, R.id.name).isEmpty() && !text(cloud, R.id.tv_1).isEmpty() && chart(cloud, R.id.rl_weight) != null);
        assertEquals("男", text(cloud, R.id.sex));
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
        assertEquals("[[" + (c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60.0) + ", 150.0]]", points(cloud, R.id.lineView, 0));
        click(cloud, R.id.tv_week);
        waitFor(() -> series(cloud, R.id.lineView) == 8);
        assertEquals("[[" + (day - 3.0) + ", 120.0], [" + (double) day + ", 150.0]]", points(cloud, R.id.lineView, 0));
        assertEquals("[[" + (day - 3.0) + ", 80.0], [" + (double) day + ", 95.0]]", points(cloud, R.id.lineView, 2));
        click(cloud, R.id.tv_month);
        waitFor(() -> series(cloud, R.id.lineView) == 8 && points(cloud, R.id.lineView, 1).equals("[]"));
        assertTrue(points(cloud, R.id.lineView, 0).endsWith("[" + (double) day + ", 150.0]]"));
        assertEquals(2, ((ViewGroup) cloud.findViewById(R.id.lineView)).getChildCount());

        assertEquals("[[" + (double) day + ", 6.5]]", points(cloud, R.id.rl_blood_clusecose, 0));
        assertEquals("[[" + (double) day + ", 9.1]]", points(cloud, R.id.rl_blood_clusecose, 2));
        assertEquals("[[1.0, 5.8]]", points(cloud, R.id.rl_lipid, 0));
        assertEquals("[[" + (double) day + ", 61.5]]", points(cloud, R.id.rl_weight, 0));
        assertEquals("1.运动计划累计消耗能量200kcal", text(cloud, R.id.tv_1));
        assertEquals("2.实际运动累计消耗能量350kcal(任务消耗+额外运动消耗)", text(cloud, R.id.tv_2));
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertTrue(points(cloud, R.id.barview_content, 0).contains("[" + (weekday + 1.0) + ", 350.0]"));

        // The 7-day summary: the highest pressures of each day, and the advice.
        cloud.findViewById(R.id.home_doctorrecord).performClick();
        CloudRecordsSysActivity sys = follow(cloud, CloudRecordsSysActivity.class);
        waitFor(() -> !text(sys, R.id.order_cloud1).isEmpty() && chart(sys, R.id.lineView) != null);
        assertEquals("张三", text(sys, R.id.name));
        assertTrue(text(sys, R.id.order_cloud1).startsWith("血压知识：血压处于正常高值"));
        assertEquals("[[0.0, 120.0], [1.0, 150.0]]", points(sys, R.id.lineView, 0));
    }

    // ---------------------------------------------------------------- helpers

    /** The chart drawn in a container, or null. */
    static GraphicalView chart(Activity a, int containerId) {
        ViewGroup box = a.findViewById(containerId);
        GraphicalView found = null;
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof GraphicalView) {
                found = (GraphicalView) box.getChildAt(i);
            }
        }
        return found;
    }

    static XYMultipleSeriesDataset dataset(Activity a, int containerId) throws Exception {
        Field chart = GraphicalView.class.getDeclaredField("mChart");
        chart.setAccessible(true);
        Field dataset = XYChart.class.getDeclaredField("mDataset");
        dataset.setAccessible(true);
        return (XYMultipleSeriesDataset) dataset.get(chart.get(chart(a, containerId)));
    }

    static int series(Activity a, int containerId) throws Exception {
        return chart(a, containerId) == null ? 0 : dataset(a, containerId).getSeriesCount();
    }

    /** The points of one series of the chart shown in a container, in x order: "[[x, y], ...]". */
    static String points(Activity a, int containerId, int index) throws Exception {
        XYSeries s = dataset(a, containerId).getSeriesAt(index);
        List<double[]> points = new ArrayList<double[]>();
        for (int i = 0; i < s.getItemCount(); i++) {
            points.add(new double[] {s.getX(i), s.getY(i)});
        }
        points.sort((p, q) -> Double.compare(p[0], q[0]));
        List<String> texts = new ArrayList<String>();
        for (double[] p : points) {
            texts.add("[" + p[0] + ", " + p[1] + "]");
        }
        return texts.toString();
    }

    /** Posts a request as the app does, with the login of the test user, and returns the Result. */
    JSONObject post(String path, String... pairs) throws Exception {
        JSONObject ht = new JSONObject();
        ht.put("DeviceID", "2");
        ht.put("UserID", me.getUserid());
        ht.put("LoginToken", me.getLogintoken());
        for (int i = 0; i < pairs.length; i += 2) {
            ht.put(pairs[i], pairs[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.address() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("ht=" + URLEncoder.encode(ht.toJSONString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return JSON.<JSONObject>parseObject(in, JSONObject.class).getJSONObject("Result");
        }
    }

    static String time(Date time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time);
    }

    static String day(Date time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(time);
    }
}
