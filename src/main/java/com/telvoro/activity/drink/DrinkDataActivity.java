/*
 * Draws the user's alcohol totals for the last seven days as a line chart. onCreate fixes the date
 * window and starts the GetUserDrinkDataAction request. When the shared module reports a
 * successful reply, showOnPost passes the returned list to addView. addView scales the Y axis from
 * the largest value, labels the X axis with the seven dates, places each record on its date, and
 * adds the chart and two image overlays to the layout. The request reads getUserInfo directly;
 * DrinkAssessmentActivity opens this screen only after a login check.
 */
package com.telvoro.activity.drink;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.drink.Alcohol;
import com.telvoro.preisitence.drink.GetUserDrinkDataAction;
import com.telvoro.preisitence.drink.GetUserDrinkDataModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class DrinkDataActivity extends BaseActivity
{

	RelativeLayout rl_drink_data;

	int height;

	String BeginTime, EndTime;

	GetUserDrinkDataModule module;

	Presistence presistence;

	GetUserDrinkDataAction action;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drink_data);
		rl_drink_data = (RelativeLayout) findViewById(R.id.lineView);
		module = new GetUserDrinkDataModule();
		// The request covers the seven labelled days: six days before today through today.
		BeginTime = IConstants.getYMDTimeBeforeDays(-6);
		EndTime = IConstants.getYMDCurrentTime();
		rl_drink_data.post(new Runnable()
		{
			@Override
			public void run()
			{
				height = rl_drink_data.getHeight();
			}
		});
		startGetUserDrinkDataThread();

	}

	@Override
	public void onClick(View v)
	{
	}

	private void startGetUserDrinkDataThread()
	{
		LoginInfo info = getUserInfo();
		action = new GetUserDrinkDataAction(info.getUserid(), info.getLogintoken(), BeginTime, EndTime);
		presistence = new Presistence(this);
		startThread(action, module, presistence);

	}

	@Override
	public void showOnPost()
	{
		if (module.isReturn)
		{
			// Clearing the flag first keeps a later showOnPost from adding a second chart.
			module.isReturn = false;
			if (isSuccess(module))
			{
				addView(module.list);
			} else
			{
				handleErrorMessage(module);
			}

		}
		super.showOnPost();
	}

	@SuppressWarnings("deprecation")
	private void addView(List<Alcohol> list)
	{
		// userheight becomes the largest Alcohol value but never less than 60. Each value must
		// parse as an integer, or Integer.valueOf throws.
		int userheight=60;
		for (int i = 0; i < list.size(); i++)
		{
			int u = Integer.valueOf(list.get(i).Alcohol);
			if(u>=userheight)
			{
				userheight=u;
			}
		}
		if(userheight < 60)
		{
			userheight=60;
		}
		
		// 数据集
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
		// 数据序列
		XYSeries alcohototal = new XYSeries("酒精总量");
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer.setShowLegend(false);

		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setChartTitleTextSize(30);
		mRenderer.setLabelsTextSize(25);
		mRenderer.setPointSize(10f);
		mRenderer.setYAxisMin(0);
		// Adds a sixth of headroom above the top value: a userheight of 90 gives an axis maximum
		// of 105.
		mRenderer.setYAxisMax(userheight+userheight/6);
		mRenderer.setGridColor(getResources().getColor(R.color.blue));
		// Turning off automatic labels on both axes means only the text labels added below appear.
		mRenderer.setYLabels(0);
		mRenderer.setXLabels(0);
		mRenderer.setPanEnabled(true, false);
		mRenderer.setZoomEnabled(true, false);
		mRenderer.setShowGridX(false);
		mRenderer.setShowGridY(false);
		
		// Seven Y labels sit at sixths of userheight, using integer division. A userheight of 90
		// gives 0, 15, 30, 45, 60, 75 and 90, while 65 gives 0, 10, 21, 32, 43, 54 and 65.
		mRenderer.addYTextLabel(0, "0");
		mRenderer.addYTextLabel(userheight/6, userheight/6+"");
		mRenderer.addYTextLabel(userheight*2/6, userheight*2/6+"");
		mRenderer.addYTextLabel(userheight*3/6, userheight*3/6+"");
		mRenderer.addYTextLabel(userheight*4/6, userheight*4/6+"");
		mRenderer.addYTextLabel(userheight*5/6, userheight*5/6+"");
		
		mRenderer.addYTextLabel(userheight, userheight+"");
				
		// 日历
		Calendar calendar = Calendar.getInstance();

		mRenderer.setXAxisMin(0);
		mRenderer.setXAxisMax(7);
		// Panning and zooming work horizontally only. Panning stays within x −2 to 9 and y 0 to
		// userheight + 20.
		mRenderer.setPanLimits(new double[]
		{ -2, 9, 0, userheight+20});
		// 设置x轴标签

		calendar.add(Calendar.DATE, -7);
		SimpleDateFormat sDateFormat = new SimpleDateFormat("MM/dd");
		List<String> timeList = new ArrayList<String>();
		for (int i = 0; i < 7; i++)
		{
			calendar.add(Calendar.DATE, 1);
			mRenderer.addXTextLabel(i + 1, sDateFormat.format(calendar.getTime()));
			timeList.add(sDateFormat.format(calendar.getTime()));
		}

		// 遍历
		for (int i = 0; i < list.size(); i++)
		{

			String ptime = list.get(i).DataTime;
			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
			try
			{
				Date date = fmt.parse(ptime);

				Double s = Double.valueOf(list.get(i).Alcohol);

				// The x value is the record's MM/dd position in timeList plus one, so a date
				// outside the window gets indexOf −1 and lands at x = 0. A DataTime that fails to
				// parse is skipped after its stack trace is printed.
				alcohototal.add(i, timeList.indexOf(sDateFormat.format(date)) + 1, s.doubleValue());

			} catch (ParseException e)
			{
				e.printStackTrace();
			}

		}

		mRenderer.setAxesColor(getResources().getColor(R.color.blue));
		mRenderer.setShowGrid(true);
		mRenderer.setMargins(new int[]
		{ 50, 80, 40, 40 });
		// 将数据序列添加到mDataset中
		mDataset.addSeries(alcohototal);
		// 初始化数据序列的样式
		XYSeriesRenderer r = new XYSeriesRenderer();
		// 设置显示线条颜色
		r.setColor(getResources().getColor(R.color.line_purple));

		// 设置数据点样式(实心圆点)
		r.setPointStyle(PointStyle.CIRCLE);
		r.setFillPoints(true);

		r.setChartValuesSpacing(20);
		// 设置线条显示数值的字体大小
		r.setChartValuesTextSize(20);
		r.setLineWidth(3);
		// 添加数据序列样式
		mRenderer.addSeriesRenderer(r);

		// 将所有的设置用于图表显示
		GraphicalView view = ChartFactory.getLineChartView(this, mDataset, mRenderer);
		view.setBackgroundColor(getResources().getColor(R.color.transparent));
		view.setId(R.id.cloud_view);

		rl_drink_data.addView(view);

		// Two images are placed over the chart's top corners: drink_s_d on the right, and
		// drink_data_unit on the left with a 20-pixel margin.
		ImageView im = new ImageView(this);
		im.setImageResource(R.drawable.drink_s_d);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rl_drink_data.addView(im, lp);

		ImageView im1 = new ImageView(this);
		im1.setImageResource(R.drawable.drink_data_unit);
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		lp1.setMargins(20, 0, 0, 0);

		rl_drink_data.addView(im1, lp1);
	}

	@Override
	public void onBackClick(View view)
	{
		finish();
	}

}
