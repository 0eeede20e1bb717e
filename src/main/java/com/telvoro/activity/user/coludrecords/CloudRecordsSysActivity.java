/*
 * Shows a user's blood pressure for the last seven days as a two-line chart, beside profile
 * details and a colored advice text. onCreate() looks up the views and creates the two result
 * modules, then starts two requests: the week's readings through startThread() and the cloud
 * profile through startNoDialogThread(). Both answers come back through showOnPost(). It handles
 * whichever module has isReturn set and clears the flag, then draws the chart with lineView(),
 * fills the profile with initInfo(), or passes the module to handleErrorMessage().
 */
package com.telvoro.activity.user.coludrecords;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.getbloodpressdata.GetBloodPressDataAction;
import com.telvoro.preisitence.getbloodpressdata.GetBloodPressDataInfo;
import com.telvoro.preisitence.getbloodpressdata.GetBloodPressDataModule;
import com.telvoro.presistence.getcloudinfo.GetCloudInfoAction;
import com.telvoro.presistence.getcloudinfo.GetCloudInfoMoudle;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class CloudRecordsSysActivity extends BaseActivity
{

    RelativeLayout rl;
    /**
     * Each request keeps an Action, a Presistence and a module; the module is handed to the
     * request thread and later read by showOnPost(), lineView() and initInfo().
     */
    GetBloodPressDataModule getBloodPressDataModule;
    Presistence getBloodPressDataPresistence;
    GetBloodPressDataAction getBloodPressDataAction;
    GetCloudInfoMoudle getCloudInfoMoudle;
    Presistence getCloudInfoPresistence;
    GetCloudInfoAction getCloudInfoAction;
    TextView tv_name, tv_age, tv_sex, tv_weight;
    TextView tv_order1, tv_order2, tv_order3;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_sys);
        // init() must come first, because it creates the modules that both requests below receive
        // and the views that the handlers fill.
        init();
        // The chart is built when the blood pressure response arrives in showOnPost(), the
        // profile and advice when the cloud info response does.
        startGetBloodPressDataThread();
        startGetCloudInfoThread();
    }

    /**
     * 初始化
     */
    private void init()
    {
        getCloudInfoMoudle = new GetCloudInfoMoudle();
        getBloodPressDataModule = new GetBloodPressDataModule();
        rl = (RelativeLayout) findViewById(R.id.lineView);
        tv_name = (TextView) findViewById(R.id.name);
        tv_age = (TextView) findViewById(R.id.age);
        tv_sex = (TextView) findViewById(R.id.sex);
        tv_weight = (TextView) findViewById(R.id.weight);
        tv_order1 = (TextView) findViewById(R.id.order_cloud1);
        tv_order2 = (TextView) findViewById(R.id.order_cloud2);
        tv_order3 = (TextView) findViewById(R.id.order_cloud3);
    }


    /**
     * Each call adds a new chart view to rl, so it relies on showOnPost() calling it once per
     * successful response.
     */
    public void lineView()
    {

        XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
        List<GetBloodPressDataInfo> list = getBloodPressDataModule.list;
        // Each row is one day ("yyyy-MM-dd") of the last seven. Its X value is its day: 7 is
        // today, 0 seven days before.
        XYSeries sbp = new XYSeries("");
        XYSeries dbp = new XYSeries("");
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < list.size(); i++)
        {
            try
            {
                // Today is cut to midnight by formatting and reparsing it, so the difference is
                // whole days; rounding absorbs a 23- or 25-hour day. A row from three days ago
                // gives 3 × 86400000 ms, so x = 7 − 3 = 4; today gives 7, and a row older than
                // seven days gives a negative x.
                int x = 7 - (int) Math.round((fmt.parse(fmt.format(new Date())).getTime() - fmt.parse(list.get(i).getDate()).getTime()) / 86400000.0);
                // getSBPHigh() and getDBPHigh() must hold numeric text, since only ParseException
                // is caught here.
                sbp.add(x, Double.valueOf(list.get(i).getSBPHigh()));
                dbp.add(x, Double.valueOf(list.get(i).getDBPHigh()));
            }
            catch (ParseException e)
            {
                // A row whose date is not in yyyy-MM-dd form is left out of both series, and the
                // other rows are still plotted.
                e.printStackTrace();
            }
        }

        // Series order pairs with renderer order: sbp is drawn by the first renderer added below
        // (red), and dbp by the second (blue).
        mDataset.addSeries(sbp);
        mDataset.addSeries(dbp);
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer(); // 建立渲染对象
        mRenderer.setOrientation(org.achartengine.renderer.XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setBackgroundColor(getResources().getColor(R.color.white));
        mRenderer.setMarginsColor(getResources().getColor(R.color.white));
        mRenderer.setChartTitle("当月视图");
        mRenderer.setChartTitleTextSize(30);
        mRenderer.setLabelsTextSize(40);
        mRenderer.setPointSize(10);
        // The Y range is fixed at 0–200 whatever the readings are; X runs 0–8, so today's point at
        // 7 sits one step in from the right edge.
        mRenderer.setYAxisMin(0);
        mRenderer.setYAxisMax(200);
        mRenderer.setYLabels(10);
        mRenderer.setXAxisMin(0);
        mRenderer.setXAxisMax(8);
        mRenderer.setAxesColor(getResources().getColor(R.color.blue));
        mRenderer.setShowGrid(true);
        // Labels X values 0–7 with the day of month lying 7 − x days back, matching the X values
        // computed above. If today is the 3rd, x = 7 shows 3, x = 5 shows 1, and x = 4 shows the
        // last day of the previous month, because Calendar.add rolls the month back.
        for (int x = 0; x < 8; x++)
        {
            Calendar d = Calendar.getInstance();
            d.add(Calendar.DAY_OF_MONTH, x - 7);
            mRenderer.addXTextLabel(x, d.get(Calendar.DAY_OF_MONTH) + "");
        }
        // There are no numeric X labels, so only the day of month of each X value is drawn.
        mRenderer.setXLabels(0);
        mRenderer.setMargins(new int[] { 100, 30, 15, 20 });
        XYSeriesRenderer r = new XYSeriesRenderer(); // 新建从属渲染对象
        r.setColor(Color.RED);
        r.setPointStyle(PointStyle.CIRCLE);
        r.setFillPoints(true);
        r.setDisplayChartValues(true);
        r.setChartValuesSpacing(10);
        r.setChartValuesTextSize(25);
        r.setLineWidth(3);
        mRenderer.addSeriesRenderer(r); // 把设定好的渲染对象加入渲染对象中
        XYSeriesRenderer rTwo = new XYSeriesRenderer(); // 新建从属渲染对象
        rTwo.setColor(Color.BLUE);
        rTwo.setPointStyle(PointStyle.CIRCLE);
        rTwo.setFillPoints(true);
        rTwo.setDisplayChartValues(true);
        rTwo.setChartValuesSpacing(10);
        rTwo.setChartValuesTextSize(25);
        rTwo.setLineWidth(3);
        mRenderer.addSeriesRenderer(rTwo); // 把设定好的渲染对象加入渲染对象中
        GraphicalView view = ChartFactory.getLineChartView(this, mDataset, mRenderer);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        rl.addView(view);
    }

    /** 获取血压信息的请求 */
    private void startGetBloodPressDataThread()
    {
        // The request spans from getBeforeWeekDate(), a date-only string seven days back, to
        // IConstants.getCurrentTime(), and it carries the id and login token from getUserInfo().
        LoginInfo info = getUserInfo();
        getBloodPressDataAction = new GetBloodPressDataAction(info.getUserid(),
                                                              info.getLogintoken(),
                                                              getBeforeWeekDate(),
                                                              IConstants.getCurrentTime());
        getBloodPressDataPresistence = new Presistence(this);
        startThread(getBloodPressDataAction,
                    getBloodPressDataModule,
                    getBloodPressDataPresistence);
    }

    /** 获取血压云信息的请求 */
    private void startGetCloudInfoThread()
    {
        LoginInfo info = getUserInfo();
        getCloudInfoAction = new GetCloudInfoAction(info.getUserid(),
                                                    info.getLogintoken());
        getCloudInfoPresistence = new Presistence(this);
        startNoDialogThread(getCloudInfoAction,
                            getCloudInfoMoudle,
                            getCloudInfoPresistence);
    }

    @Override
    public void showOnPost()
    {
        super.showOnPost();
        // 获取血压数据
        if (getBloodPressDataModule.isReturn)
        {
            getBloodPressDataModule.isReturn = false;
            if (isSuccess(getBloodPressDataModule))
            {

                lineView();
            }
            else
            {
                handleErrorMessage(getBloodPressDataModule);
            }
        }
        // 获取血压云数据
        if (getCloudInfoMoudle.isReturn)
        {
            getCloudInfoMoudle.isReturn = false;
            if (isSuccess(getCloudInfoMoudle))
            {
                initInfo();
            }
            else
            {
                handleErrorMessage(getCloudInfoMoudle);
            }
        }
    }

    /**
     * Called from showOnPost() only after isSuccess() passes for the cloud info module.
     */
    private void initInfo()
    {
        // 个人信息的展示，及血压知识的展示
        tv_name.setText(getCloudInfoMoudle.info.getUserName());
        tv_age.setText(getCloudInfoMoudle.info.getAge());
        // Gender code "1" shows 男; every other value shows 女.
        if (getCloudInfoMoudle.info.getGender().equals("1"))
        {
            tv_sex.setText("男");
        }
        else
        {
            tv_sex.setText("女");
        }
        tv_weight.setText(getCloudInfoMoudle.info.getWeight());
        // The advice text is inserted into the order_cloud1 template, and indexOf then finds where
        // it landed so that only that part turns blue. For example, if the text is 12 characters
        // long and starts at index 5, the span covers 5 to 17; if the same text also appears
        // earlier in the template, that first match is colored.
        String ord1 = String.format(getResources().getString(R.string.order_cloud1),
                                    getCloudInfoMoudle.BPKnowledge);
        int[] index = new int[3];
        index[0] = ord1.indexOf(getCloudInfoMoudle.BPKnowledge);
        SpannableStringBuilder style = new SpannableStringBuilder(ord1);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                      index[0],
                      index[0] + getCloudInfoMoudle.BPKnowledge.length(),
                      Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_order1.setText(style);
    }

    /**
     * Returns the date seven calendar days ago as yyyy-MM-dd with no time part, which is the day
     * lineView() places at X = 0. On the 3rd of a month it gives the 24th to 27th of the previous
     * month, depending on that month's length.
     */
    @SuppressLint("SimpleDateFormat")
    private String getBeforeWeekDate()
    {
        Date dNow = new Date(); // 当前时间
        Date dBefore = new Date();
        Calendar calendar = Calendar.getInstance(); // 得到日历
        calendar.setTime(dNow);// 把当前时间赋给日历
        calendar.add(Calendar.DAY_OF_MONTH, -7); // 设置为七天前
        dBefore = calendar.getTime(); // 得到七天前的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
        String defaultStartDate = sdf.format(dBefore); // 格式化七天前的日期
        return defaultStartDate;
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void onBackClick(View view)
    {
        finish();
    }

}
