/*
 * Shows daily risk information to a user who still smokes. On create it requests the user's
 * smoking data; showOnPost then fills in the risk percentage. For patients, or for risk above 60,
 * it reveals a warning image that a background loop flips every 500 ms through the handler. Five
 * ViewPager pages each hold a WebView. The first page loads at start-up, and the others load their
 * page when selected. The destroyed flag and handler cleanup in onDestroy end the blinking.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.GetUserSmokingDataAction;
import com.telvoro.preisitence.nosmoking.GetUserSmokingDataModule;
import com.telvoro.statics.IConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//正在吸烟的每日信息activity
public class ContinueSmokingDailyActivity extends BaseActivity {
	Button btn_jieyan;
	LayoutInflater inflater;
	ViewPager viewPager;
	List<View> views;
	TextView tv_poptext;
	ImageView iv_isheartdesease;
	TextView tv_baifenbi;
	ImageView iv_smokingwarning;
	/**
	 * Tracks which image the next message shows: true switches to the left image, false to the
	 * right.
	 */
	boolean IMATAG = true;
	/**
	 * Volatile so the background loop sees the flag set on the main thread by onDestroy.
	 */
	volatile boolean destroyed = false;
	// 左右切换警示图片，形成闪烁效果
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (IMATAG) {
				IMATAG = false;
				iv_smokingwarning.setBackgroundResource(R.drawable.smokingwarning_left);
			} else {
				IMATAG = true;
				iv_smokingwarning.setBackgroundResource(R.drawable.smokingwarning_right);
			}
			super.handleMessage(msg);
		}
	};
	GetUserSmokingDataModule getusersmokingdatamodule;
	TextView tv_picname;
	View view1;
	View view2;
	View view3;
	View view4;
	View view5;
	WebView webview1;
	WebView webview2;
	WebView webview3;
	WebView webview4;
	WebView webview5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_continue_daily);
		init();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// Drops queued toggle messages so the image stops changing once the activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void init() {
		// 初始化控件
		iv_isheartdesease = (ImageView) findViewById(R.id.continue_imageview_isheartdisease);
		tv_poptext = (TextView) findViewById(R.id.daily_textview_popview);
		// OR-ing in the underline flag keeps the paint's existing flags instead of replacing them.
		tv_poptext.getPaint().setFlags(tv_poptext.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		btn_jieyan = (Button) findViewById(R.id.daily_button_jieyan);
		tv_baifenbi = (TextView) findViewById(R.id.continue_textview_baifenbi);
		iv_smokingwarning = (ImageView) findViewById(R.id.continue_imageview_smokingwarning);
		tv_picname = (TextView) findViewById(R.id.daily_textview_picname);
		// 设置点击事件
		btn_jieyan.setOnClickListener(this);
		tv_poptext.setOnClickListener(this);

		// 获取用户信息
		getUserSmokingData();
		// init viewPager
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.vp_smoke_normal);
		view1 = inflater.inflate(R.layout.view1, null);
		view2 = inflater.inflate(R.layout.view2, null);
		view3 = inflater.inflate(R.layout.view3, null);
		view4 = inflater.inflate(R.layout.view4, null);
		view5 = inflater.inflate(R.layout.view5, null);
		
		webview1 = (WebView) view1.findViewById(R.id.webview1);
		webview2 = (WebView) view2.findViewById(R.id.webview2);
		webview3 = (WebView) view3.findViewById(R.id.webview3);
		webview4 = (WebView) view4.findViewById(R.id.webview4);
		webview5 = (WebView) view5.findViewById(R.id.webview5);
		//初始化JS
		webview1.getSettings().setJavaScriptEnabled(true);
		webview2.getSettings().setJavaScriptEnabled(true);
		webview3.getSettings().setJavaScriptEnabled(true);
		webview4.getSettings().setJavaScriptEnabled(true);
		webview5.getSettings().setJavaScriptEnabled(true);
		// Only page 0 loads here; selecting page 0 later only changes the title. Pages 1 to 4 load
		// their URL each time they are selected.
		webview1.loadUrl(IConstants.notgxb);
		views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		viewPager.setAdapter(new SmokeViewAdapter(views));
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Positions 0 to 4 match the order views were added to the list.
				if (arg0 == 0) {
					tv_picname.setText("冠心病患者");
				}
				if (arg0 == 1) {
					tv_picname.setText("高血压患者");
					webview2.loadUrl(IConstants.notgxy);
				}
				if (arg0 == 2) {
					tv_picname.setText("糖尿病患者");
					webview3.loadUrl(IConstants.nottnb);
				}
				if (arg0 == 3) {
					tv_picname.setText("高血脂患者");
					webview4.loadUrl(IConstants.notxzyc);
				}
				if (arg0 == 4) {
					tv_picname.setText("脑血管患者");
					webview5.loadUrl(IConstants.notnxg);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.daily_textview_popview:
			Intent riskintent = new Intent(this, SmokingRiskActivity.class);
			startActivity(riskintent);
			break;
		case R.id.daily_button_jieyan:
			Intent intent = new Intent(this, PrepareSmokingActivity.class);
			intent.putExtra("SMOKINGSTATUS", "2");
			startActivity(intent);
			finish();
			break;
		}

	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		// No null check is needed because init creates the module before any response. Clearing
		// isReturn makes this branch run once per response.
		if (getusersmokingdatamodule.isReturn) {
			getusersmokingdatamodule.isReturn = false;
			ArrayList<HashMap<String, String>> list = getusersmokingdatamodule.list;
			HashMap<String, String> map = list.get(0);
			String riskvalue = map.get("RiskValue");
			String ispatient = map.get("isPatient");
			tv_baifenbi.setText(riskvalue + "%的用户");
			// Only the exact string "True" counts as a patient, and patients also see the
			// heart-disease icon.
			if (ispatient.equals("True")) {
				iv_isheartdesease.setVisibility(View.VISIBLE);
				iv_smokingwarning.setVisibility(View.VISIBLE);
				Thread recomdthread = new Thread(new MyThread());
				recomdthread.start();
			}
			// RiskValue is parsed as a double. Only values strictly above 60 show the warning:
			// 60.5 does, 60 does not. A patient's warning already blinks: one thread only.
			else if (Double.parseDouble(riskvalue) > 60) {
				iv_smokingwarning.setVisibility(View.VISIBLE);
				Thread recomdthread = new Thread(new MyThread());
				recomdthread.start();
			}
		}
	}

	private void getUserSmokingData() {
		GetUserSmokingDataAction getusersmokingdataaction = new GetUserSmokingDataAction(
				"2", getUserInfo().getUserid(), getUserInfo().getLogintoken());
		getusersmokingdatamodule = new GetUserSmokingDataModule();
		Presistence presistence = new Presistence(this);
		startThread(getusersmokingdataaction, getusersmokingdatamodule,
				presistence);
	}

	public class MyThread implements Runnable {

		public void run() { // 线程的方法，注意不能直接修改ＵＩ
			while (!destroyed) {
				try {
					// One message every 500 ms means the image flips twice a second, so a full
					// left-right cycle takes one second.
					Thread.sleep(500);
					Message message = new Message();
					message.what = 0x001;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	/**
	 * Serves the fixed list of five pages through the older View-based adapter callbacks. Each
	 * page's own view is returned as its key, which isViewFromObject matches by identity.
	 */
	private final class SmokeViewAdapter extends PagerAdapter {

		private List<View> views = null;

		public SmokeViewAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * The view is removed but kept in the list, so instantiateItem can add the same inflated
		 * view again.
		 */
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		public void finishUpdate(View arg0) {
		}

		public int getCount() {
			return views.size();
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		/**
		 * No paging state is saved, and restoreState ignores what it is given.
		 */
		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {
		}
	}
	@Override
	public void onBackClick(View view) {
		// Opens LifeActivity and closes this screen.
		Intent intent = new Intent(this,LifeActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Unlike onBackClick, this lets super.onBackPressed close the screen after LifeActivity is
		// started.
		Intent intent = new Intent(this,LifeActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}
}
