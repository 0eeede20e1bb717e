/*
 * Runs the daily screen of the quit-smoking preparation stage. On each resume it asks for the
 * user's preparation data, and on each pause it sends today's cigarette count. It shows the
 * server's reply in showOnPost, which reads the fields of the first row. Eight tip icons share one
 * toggle flag and one letter code; the code picks the article keywords when a tip panel is tapped.
 * A background loop posts a message every half second so the warning image swaps on the UI thread,
 * and a five-page ViewPager loads an embedded web page for each disease type.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.activity.user.bbs.BBSActivity;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.GetUserReadyToQuitSmokingDataAction;
import com.telvoro.preisitence.nosmoking.GetUserReadyToQuitSmokingDataModule;
import com.telvoro.preisitence.nosmoking.SaveUserSmokingCountTodayAction;
import com.telvoro.preisitence.nosmoking.SaveUserSmokingCountTodayModule;
import com.telvoro.statics.IConstants;
import com.telvoro.wiget.MyAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrepareSmokingDailyActivity extends BaseActivity implements
		OnAlertDialogOkListener {
	ImageView iv_left,iv_right,iv_warning, iv_isdesease;
	Button btn_resettime, btn_communication, btn_rely, btn_plusone;
	SaveUserSmokingCountTodayModule saveusersmokingcounttodaymodule;
	GetUserReadyToQuitSmokingDataModule getuserreadytoquitsmokingdatamodule;
	TextView tv_daynum, tv_todaytobacco;
	//加载网页
	WebView webview1,webview2,webview3,webview4,webview5;
	TextView tv_picname;
	LinearLayout weblayout1;
	ScrollView sv;
	RelativeLayout layout1, layout2, layout3, layout4;
	TextView tv1, tv2, tv3, tv4;
	ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, suit1, suit2, suit3,
			suit4, suit5, suit6, suit7, suit8;
	/**
	 * CLICKTAG is shared by all eight tip icons, not kept per icon. IMATAG holds which warning
	 * image the handler shows next.
	 */
	boolean CLICKTAG = true, IMATAG = true;
	/**
	 * Holds the count read back from tv_todaytobacco on a plus-one tap. It is used only for the
	 * display and is not the saved count.
	 */
	int tnum = 0;
	/**
	 * Holds the letter code of the tip that is open now, "A" to "G", or "" when every panel is
	 * closed. The layout taps read it to choose the article keywords.
	 */
	String NOSMOKINGZHUNBEI = "";
	/**
	 * Holds the count that saveUserSmokingCountToday sends. It is set from SmokeCountToDay in
	 * showOnPost and capped at 60 by the plus-one button.
	 */
	int tobacconum = 0;
	ViewPager viewPager;	
	List<View> views;
	LayoutInflater inflater;// 用来加载布局的
	View view1;
	View view2;
	View view3;
	View view4;
	View view5;
	boolean viewPageisTouch = false;
	/**
	 * Holds the page last reported by onPageSelected. The arrow buttons step from it.
	 */
	int position =0;
	/**
	 * Written on the UI thread in onDestroy and read by the MyThread loop on another thread.
	 * volatile makes the loop see the false value.
	 */
	volatile boolean warningRunning = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_preparedailyactivity);
		init();
	}
	private void init() {
		sv = (ScrollView) findViewById(R.id.sv);
		tv_picname = (TextView) findViewById(R.id.prepare_textview_picname);
		
		iv_isdesease = (ImageView) findViewById(R.id.preparedaily_imageview_isdesease);
		btn_resettime = (Button) findViewById(R.id.preparedaily_button_resettime);
		btn_communication = (Button) findViewById(R.id.preparedaily_button_communication);
		btn_rely = (Button) findViewById(R.id.preparedaily_button_rely);
		btn_plusone = (Button) findViewById(R.id.preparedaily_button_plusone);
		
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		
		
		// The activity itself handles every click through the switch in onClick, so each view
		// registered here needs a matching case there.
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		btn_resettime.setOnClickListener(this);
		btn_communication.setOnClickListener(this);
		btn_rely.setOnClickListener(this);
		btn_plusone.setOnClickListener(this);

		tv_todaytobacco = (TextView) findViewById(R.id.continue_textview_todaytobacconum);
		tv_daynum = (TextView) findViewById(R.id.preparedaily_textview_daynum);

		iv_warning = (ImageView) findViewById(R.id.preparedaily_imageview_smokingwarning);
		iv1 = (ImageView) findViewById(R.id.zhunbei_imageview1);
		iv2 = (ImageView) findViewById(R.id.zhunbei_imageview2);
		iv3 = (ImageView) findViewById(R.id.zhunbei_imageview3);
		iv4 = (ImageView) findViewById(R.id.zhunbei_imageview4);
		iv5 = (ImageView) findViewById(R.id.zhunbei_imageview5);
		iv6 = (ImageView) findViewById(R.id.zhunbei_imageview6);
		iv7 = (ImageView) findViewById(R.id.zhunbei_imageview7);
		iv8 = (ImageView) findViewById(R.id.zhunbei_imageview8);

		suit1 = (ImageView) findViewById(R.id.suit1);
		suit2 = (ImageView) findViewById(R.id.suit2);
		suit3 = (ImageView) findViewById(R.id.suit3);
		suit4 = (ImageView) findViewById(R.id.suit4);
		suit5 = (ImageView) findViewById(R.id.suit5);
		suit6 = (ImageView) findViewById(R.id.suit6);
		suit7 = (ImageView) findViewById(R.id.suit7);
		suit8 = (ImageView) findViewById(R.id.suit8);

		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
		iv3.setOnClickListener(this);
		iv4.setOnClickListener(this);
		iv5.setOnClickListener(this);
		iv6.setOnClickListener(this);
		iv7.setOnClickListener(this);
		iv8.setOnClickListener(this);

		layout1 = (RelativeLayout) findViewById(R.id.zhunbei_layout1);
		layout2 = (RelativeLayout) findViewById(R.id.zhunbei_layout2);
		layout3 = (RelativeLayout) findViewById(R.id.zhunbei_layout3);
		layout4 = (RelativeLayout) findViewById(R.id.zhunbei_layout4);

		tv1 = (TextView) findViewById(R.id.zhunbei_textview1);
		tv2 = (TextView) findViewById(R.id.zhunbei_textview2);
		tv3 = (TextView) findViewById(R.id.zhunbei_textview3);
		tv4 = (TextView) findViewById(R.id.zhunbei_textview4);

		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);

		// Starts the warning animation loop. It runs until onDestroy clears warningRunning.
		new Thread(new MyThread()).start();

		// The five pages are inflated once and kept for the activity's lifetime. The adapter only
		// adds and removes these same views.
		inflater = LayoutInflater.from(this);
		viewPager = (ViewPager) findViewById(R.id.vp_smoke_normal);
		// 实例化页面1-5
		view1 = inflater.inflate(R.layout.view1, null);
		view2 = inflater.inflate(R.layout.view2, null);
		view3 = inflater.inflate(R.layout.view3, null);
		view4 = inflater.inflate(R.layout.view4, null);
		view5 = inflater.inflate(R.layout.view5, null);
		//各页面中的网页
		webview1 = (WebView)view1.findViewById(R.id.webview1);
		webview2 = (WebView)view2.findViewById(R.id.webview2);
		webview3 = (WebView)view3.findViewById(R.id.webview3);
		webview4 = (WebView)view4.findViewById(R.id.webview4);
		webview5 = (WebView)view5.findViewById(R.id.webview5);
		//启用js
		webview1.getSettings().setJavaScriptEnabled(true);
		webview2.getSettings().setJavaScriptEnabled(true);
		webview3.getSettings().setJavaScriptEnabled(true);
		webview4.getSettings().setJavaScriptEnabled(true);
		webview5.getSettings().setJavaScriptEnabled(true);
		// Only the first page's web page loads up front. onPageSelected is not called for the
		// initial page 0, and the other pages load when selected.
		webview1.loadUrl(IConstants.gxb);
		// 实例化ViewPager页面集合
		views = new ArrayList<View>();
		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		
		// 为ViewPager设置Adapter
		viewPager.setAdapter(new SmokeViewAdapter(views));
		// Each selection sets position and the caption. Pages 1 to 4 call loadUrl again every time
		// they are selected, while page 0 keeps the page loaded in init.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				if (pos==0) {
					position = 0;
					tv_picname.setText("冠心病患者");		
					
				}
				if (pos==1) {
					position = 1;
					tv_picname.setText("高血压患者");
					webview2.loadUrl(IConstants.gxy);
				}
				if (pos==2) {
					position = 2;
					tv_picname.setText("糖尿病患者");
					webview3.loadUrl(IConstants.tnb);
				}
				if (pos==3) {
					position = 3;
					tv_picname.setText("高血脂患者");
					webview4.loadUrl(IConstants.xzyc);
				}
				if (pos==4) {
					position = 4;					
					tv_picname.setText("脑血管患者");
					webview5.loadUrl(IConstants.nxg);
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

	/**
	 * The data is fetched again on every resume, so returning from the dependence test or the
	 * article screens refreshes the counts and labels.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		getUserReadyToQuitSmokingData();
	}

	@Override
	public void onClick(View v) {

		// Icons 1 to 7 toggle a panel; the four layouts open an article filtered by keywords that
		// depend on NOSMOKINGZHUNBEI; icon 8 opens the article screen directly.
		switch (v.getId()) {
		// The toggle depends on CLICKTAG, not on which icon is open. For example, tap icon 1 and
		// panel 1 opens with code "A"; tap icon 3 next and CLICKTAG is false, so every panel
		// closes and the code becomes "" instead of opening icon 3's tip.
		case R.id.zhunbei_imageview1:
			if (CLICKTAG) {
				CLICKTAG = false;
				wigetstatus(View.VISIBLE, View.GONE, View.GONE, View.GONE,
						R.drawable.pd11, R.drawable.pd2, R.drawable.pd3,
						R.drawable.pd4, R.drawable.pd5, R.drawable.pd6,
						R.drawable.pd7, R.drawable.pd8,
						"对于每日吸烟较多的人群，突然的完全不抽烟难度比较大。您可以先从减量做起，逐步达到完全不吸烟的效果",
						"", "", "");
				NOSMOKINGZHUNBEI = "A";
			} else {
				CLICKTAG = true;
				wigetstatus(View.GONE, View.GONE, View.GONE, View.GONE,
						R.drawable.pd1, R.drawable.pd2, R.drawable.pd3,
						R.drawable.pd4, R.drawable.pd5, R.drawable.pd6,
						R.drawable.pd7, R.drawable.pd8, "", "", "", "");
				NOSMOKINGZHUNBEI = "";
			}
			break;
		// Layout 1 is shown for icons 1 and 2, so codes "A" and "B" choose its keywords. With any
		// other code the intent carries no keywords extra.
		case R.id.zhunbei_layout1:
			Intent knowlegeintent1 = new Intent(this,
					NoSmokingArticleActivity.class);
			if (NOSMOKINGZHUNBEI.equals("A")) {
				knowlegeintent1.putExtra("keywords", "吸烟减量难");
			}
			if (NOSMOKINGZHUNBEI.equals("B")) {
				knowlegeintent1.putExtra("keywords", "烟瘾大推送");
			}
			startActivity(knowlegeintent1);
			break;
		case R.id.zhunbei_imageview2:
			if (CLICKTAG) {
				CLICKTAG = false;
				wigetstatus(
						View.VISIBLE,
						View.GONE,
						View.GONE,
						View.GONE,
						R.drawable.pd1,
						R.drawable.pd22,
						R.drawable.pd3,
						R.drawable.pd4,
						R.drawable.pd5,
						R.drawable.pd6,
						R.drawable.pd7,
						R.drawable.pd8,
						"减少每天的吸烟次数，是对所有吸烟人群都非常管用的方法。健康助手为您精心准备了一些贴心的方法，快来看一下吧",
						"", "", "");
				NOSMOKINGZHUNBEI = "B";
			} else {
				CLICKTAG = true;
				wigetstatus(View.GONE, View.GONE, View.GONE, View.GONE,
						R.drawable.pd1, R.drawable.pd2, R.drawable.pd3,
						R.drawable.pd4, R.drawable.pd5, R.drawable.pd6,
						R.drawable.pd7, R.drawable.pd8, "", "", "", "");
				NOSMOKINGZHUNBEI = "";
			}
			break;
		// Layout 2 belongs to icons 3 and 4, with codes "C" and "D".
		case R.id.zhunbei_layout2:
			Intent knowlegeintent2 = new Intent(this,
					NoSmokingArticleActivity.class);
			if (NOSMOKINGZHUNBEI.equals("C")) {
				knowlegeintent2.putExtra("keywords", "丢掉烟草");
			}
			if (NOSMOKINGZHUNBEI.equals("D")) {
				knowlegeintent2.putExtra("keywords", "减少应酬");
			}
			startActivity(knowlegeintent2);
			break;
		case R.id.zhunbei_imageview3:
			if (CLICKTAG) {
				CLICKTAG = false;
				wigetstatus(
						View.GONE,
						View.VISIBLE,
						View.GONE,
						View.GONE,
						R.drawable.pd1,
						R.drawable.pd2,
						R.drawable.pd33,
						R.drawable.pd4,
						R.drawable.pd5,
						R.drawable.pd6,
						R.drawable.pd7,
						R.drawable.pd8,
						"",
						"“眼不见心不烦”。丢掉这些习以为常的东西，也许生活会更加美好。当然，这也是讲究方式方法的……",
						"", "");
				NOSMOKINGZHUNBEI = "C";
			} else {
				CLICKTAG = true;
				wigetstatus(View.GONE, View.GONE, View.GONE, View.GONE,
						R.drawable.pd1, R.drawable.pd2, R.drawable.pd3,
						R.drawable.pd4, R.drawable.pd5, R.drawable.pd6,
						R.drawable.pd7, R.drawable.pd8, "", "", "", "");
				NOSMOKINGZHUNBEI = "";
			}
			break;
		case R.id.zhunbei_imageview4:
			if (CLICKTAG) {
				CLICKTAG = false;
				wigetstatus(
						View.GONE,
						View.VISIBLE,
						View.GONE,
						View.GONE,
						R.drawable.pd1,
						R.drawable.pd2,
						R.drawable.pd3,
						R.drawable.pd44,
						R.drawable.pd5,
						R.drawable.pd6,
						R.drawable.pd7,
						R.drawable.pd8,
						"",
						"烟雾缭绕的地方，会让吸烟的人“触景生情”，准备戒烟的人应该远离这样的环境",
						"", "");
				NOSMOKINGZHUNBEI = "D";
			} else {
				CLICKTAG = true;
				wigetstatus(View.GONE, View.GONE, View.GONE, View.GONE,
						R.drawable.pd1, R.drawable.pd2, R.drawable.pd3,
						R.drawable.pd4, R.drawable.pd5, R.drawable.pd6,
						R.drawable.pd7, R.drawable.pd8, "", "", "", "");
				NOSMOKINGZHUNBEI = "";
			}
			break;
		// Layout 3 belongs to icons 5 and 6, with codes "E" and "F".
		case R.id.zhunbei_layout3:
			Intent knowlegeintent3 = new Intent(this,
					NoSmokingArticleActivity.class);
			if (NOSMOKINGZHUNBEI.equals("E")) {
				knowlegeintent3.putExtra("keywords", "水果替代推送");
			}
			if (NOSMOKINGZHUNBEI.equals("F")) {
				knowlegeintent3.putExtra("keywords", "家务锻炼替代");
			}
			startActivity(knowlegeintent3);
			break;
		case R.id.zhunbei_imageview5:
			if (CLICKTAG) {
				CLICKTAG = false;
				wigetstatus(
						View.GONE,
						View.GONE,
						View.VISIBLE,
						View.GONE,
						R.drawable.pd1,
						R.drawable.pd2,
						R.drawable.pd3,
						R.drawable.pd4,
						R.drawable.pd55,
						R.drawable.pd6,
						R.drawable.pd7,
						R.drawable.pd8,
						"",
						"",
						"“饭后一支烟，赛过活神仙”是非常错误的观点。其实，在饭后有很多事情可以让您忘掉香烟……",
						"");
				NOSMOKINGZHUNBEI = "E";
			} else {
				CLICKTAG = true;
				wigetstatus(View.GONE, View.GONE, View.GONE, View.GONE,
						R.drawable.pd1, R.drawable.pd2, R.drawable.pd3,
						R.drawable.pd4, R.drawable.pd5, R.drawable.pd6,
						R.drawable.pd7, R.drawable.pd8, "", "", "", "");
				NOSMOKINGZHUNBEI = "";
			}
			break;
		case R.id.zhunbei_imageview6:
			if (CLICKTAG) {
				CLICKTAG = false;
				wigetstatus(
						View.GONE,
						View.GONE,
						View.VISIBLE,
						View.GONE,
						R.drawable.pd1,
						R.drawable.pd2,
						R.drawable.pd3,
						R.drawable.pd4,
						R.drawable.pd5,
						R.drawable.pd66,
						R.drawable.pd7,
						R.drawable.pd8,
						"",
						"",
						"房间和车子的无烟化处理，能够让您暂时忘记吸烟。当然，这也是讲究方式方法的……",
						"");
				NOSMOKINGZHUNBEI = "F";
			} else {
				CLICKTAG = true;
				wigetstatus(View.GONE, View.GONE, View.GONE, View.GONE,
						R.drawable.pd1, R.drawable.pd2, R.drawable.pd3,
						R.drawable.pd4, R.drawable.pd5, R.drawable.pd6,
						R.drawable.pd7, R.drawable.pd8, "", "", "", "");
				NOSMOKINGZHUNBEI = "";
			}
			break;
		// Layout 4 is opened by icon 7, which sets code "G". With any code other than "G" or "H"
		// the article starts with no keywords extra.
		case R.id.zhunbei_layout4:
			Intent knowlegeintent4 = new Intent(this,
					NoSmokingArticleActivity.class);
			if (NOSMOKINGZHUNBEI.equals("G")) {
				knowlegeintent4.putExtra("keywords", "亲朋好友戒烟");
			}
			if (NOSMOKINGZHUNBEI.equals("H")) {
				knowlegeintent4.putExtra("keywords", "戒烟");
			}
			startActivity(knowlegeintent4);
			break;
		case R.id.zhunbei_imageview7:
			if (CLICKTAG) {
				CLICKTAG = false;
				wigetstatus(
						View.GONE,
						View.GONE,
						View.GONE,
						View.VISIBLE,
						R.drawable.pd1,
						R.drawable.pd2,
						R.drawable.pd3,
						R.drawable.pd4,
						R.drawable.pd5,
						R.drawable.pd6,
						R.drawable.pd77,
						R.drawable.pd8,
						"",
						"",
						"",
						"动员朋友和家人的力量，来监督您的戒烟行动。众人拾柴火焰高。");
				NOSMOKINGZHUNBEI = "G";
			} else {
				CLICKTAG = true;
				wigetstatus(View.GONE, View.GONE, View.GONE, View.GONE,
						R.drawable.pd1, R.drawable.pd2, R.drawable.pd3,
						R.drawable.pd4, R.drawable.pd5, R.drawable.pd6,
						R.drawable.pd7, R.drawable.pd8, "", "", "", "");
				NOSMOKINGZHUNBEI = "";
			}
			break;
		// Icon 8 has no panel. It always opens the article screen with a fixed keyword and does
		// not change CLICKTAG.
		case R.id.zhunbei_imageview8:
			Intent knowlegeintent5 = new Intent(this,
					NoSmokingArticleActivity.class);
			knowlegeintent5.putExtra("keywords", "戒烟");
			startActivity(knowlegeintent5);
			break;

		case R.id.preparedaily_button_plusone:
			// The whole increment, both display and count, runs only when isNotUseIntentLogin
			// returns true.
			if (isNotUseIntentLogin()) {
				// The display is updated only when it holds a plain number. Once it shows the "超过"
				// prefix it no longer changes, but tobacconum below still runs.
				if (!("").equals(tv_todaytobacco.getText().toString())) {
					String todaysting = tv_todaytobacco.getText().toString();
					if (!todaysting.contains("超过")) {
						tnum = Integer.parseInt(tv_todaytobacco.getText()
								.toString());
						// Trace with display 59 and tobacconum 59: the text turns red, shows "60"
						// and the intro becomes "今天抽烟超过", then tobacconum becomes 60. On the next
						// tap tnum is 60 and tobacconum is 60, so the display becomes "超过60" with
						// intro "今天抽烟".
						if (tnum >= 59) {					
							TextView t = (TextView)findViewById(R.id.continue_textview_todaynumintro);
							tv_todaytobacco.setTextColor(Color.RED);
							if (tobacconum>=60) {
								t.setText("今天抽烟");
								tv_todaytobacco.setText("超过"
										+ String.valueOf(60));
							}else {
								t.setText("今天抽烟超过");
								tv_todaytobacco.setText(
										String.valueOf(60));
							}							
						} else {
							tv_todaytobacco.setText(String.valueOf(tnum + 1));
						}
					}
				}
				// tobacconum is capped at 60 whatever the display shows. It still counts up when
				// the display is empty, for example before the first server reply.
				if (tobacconum>=60) {
					tobacconum=60;
				}else {
					tobacconum +=1;
				}				
			}
			break;
		case R.id.preparedaily_button_rely:
			// "未知" marks a user with no dependence result yet, who goes straight to the test.
			// Otherwise the dialog asks first, and handleOkClick opens the test on confirm.
			if (!(btn_rely.getText().toString().equals("未知"))) {
				MyAlertDialog.creatAlertDialog(this, "评估", "再次测试会覆盖上一次的结果，是否继续？");
				MyAlertDialog.setOnAlertDialogOklistener(this);
			} else {
				Intent relyintent = new Intent(this, RelyTobaccoActivity.class);
				startActivity(relyintent);
			}
			break;
		case R.id.preparedaily_button_communication:
			Intent intent = new Intent(this, BBSActivity.class);
			startActivity(intent);
			break;
		// Goes back to the preparation setup screen with SMOKINGSTATUS "2" and finishes this one,
		// so Back does not return here.
		case R.id.preparedaily_button_resettime:
			Intent preintent = new Intent(this, PrepareSmokingActivity.class);
			preintent.putExtra("SMOKINGSTATUS", "2");
			startActivity(preintent);
			finish();
			break;
		// The left arrow moves to the next page and the right arrow to the previous one, both
		// animated, starting from the stored position.
		case R.id.iv_left:		
			if (position<views.size()) {
				viewPager.setCurrentItem(position+1, true);
			}
			break;
		case R.id.iv_right:			
			if (position>0) {
				viewPager.setCurrentItem(position-1, true);
			}		
			break;
		}
	}

	/**
	 * Sends tobacconum each time the screen leaves the foreground, without a progress dialog, so
	 * the count is stored before another screen or the fetch in onResume runs.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		saveUserSmokingCountToday();
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The flag is cleared first so the loop stops posting. removeMessages then drops any swap
		// messages still queued, so none reach the handler after destroy.
		warningRunning = false;
		handler.removeMessages(1);
		super.onDestroy();
	}
	/**
	 * Handles the replies for both request modules. Clearing isReturn makes sure each reply is
	 * processed once, even if showOnPost runs again.
	 */
	@Override
	public void showOnPost() {
		super.showOnPost();
		if (getuserreadytoquitsmokingdatamodule != null
				&& getuserreadytoquitsmokingdatamodule.isReturn) {
			getuserreadytoquitsmokingdatamodule.isReturn = false;
			ArrayList<HashMap<String, String>> list = getuserreadytoquitsmokingdatamodule.list;
			if (list != null) {
				if (list.size() > 0) {
					HashMap<String, String> map = list.get(0);
					// The remaining days are shown with the "天" suffix appended.
					tv_daynum.setText(new StringBuilder(String.valueOf(map
							.get("RemainDays"))).append("天").toString());
					String depen = map.get("Dependence");
					String ispatien = map.get("IsPatient");
					String smokecounttoday = map.get("SmokeCountToDay");
					// 按单个字符拆分，下面跳过空串和分隔符
					String[] method = map.get("Methods").split("|");
					// With "1|3" the pieces are "1", "|" and "3". The empty and bar pieces are
					// skipped, so each method id is one character and shows its matching suit
					// icon.
					for (int i = 0; i < method.length; i++) {
						if (!method[i].equals("") && !method[i].equals("|")
								&& method[i] != null) {
							// Ids outside 1 to 8 match no branch and show nothing. This loop only
							// makes suits visible and never hides one shown by an earlier reply.
							int myid = Integer.parseInt(method[i]);
							if (myid == 1) {
								suit1.setVisibility(View.VISIBLE);
							}
							if (myid == 2) {
								suit2.setVisibility(View.VISIBLE);
							}
							if (myid == 3) {
								suit3.setVisibility(View.VISIBLE);
							}
							if (myid == 4) {
								suit4.setVisibility(View.VISIBLE);
							}
							if (myid == 5) {
								suit5.setVisibility(View.VISIBLE);
							}
							if (myid == 6) {
								suit6.setVisibility(View.VISIBLE);
							}
							if (myid == 7) {
								suit7.setVisibility(View.VISIBLE);
							}
							if (myid == 8) {
								suit8.setVisibility(View.VISIBLE);
							}
						}
					}
					// A server count of 60 or more is shown red with the "超过" prefix. The plus-one
					// button then leaves the display alone and keeps tobacconum at its 60 cap.
					if (!smokecounttoday.equals("")) {
						tobacconum = Integer.parseInt(smokecounttoday);
						if (tobacconum >= 60) {
							tv_todaytobacco.setTextColor(Color.RED);
							tv_todaytobacco.setText("超过" + smokecounttoday);
						} else {
							tv_todaytobacco.setText(smokecounttoday);
						}
					}
					if (depen.equals("1")) {
						// 1代表轻度
						btn_rely.setText("轻度");
					} else if (depen.equals("2")) {
						// 2代表中度
						btn_rely.setText("中度");
					} else if (depen.equals("3")) {
						// 3代表重度
						btn_rely.setText("重度");
					}
					// Any IsPatient value other than "True" or "False" leaves both images as they
					// were.
					if ("True".equals(ispatien)) {					
						iv_isdesease.setVisibility(View.VISIBLE);
						iv_warning.setVisibility(View.VISIBLE);
					} else if ("False".equals(ispatien)) {
						iv_isdesease.setVisibility(View.GONE);
						iv_warning.setVisibility(View.GONE);
					}
				} else {
					// An empty list means the request found no data, so the module's message is
					// shown instead.
					toast(getuserreadytoquitsmokingdatamodule.message);
				}
			}
		}
		// The save reply needs no display; only its flag is cleared.
		if (saveusersmokingcounttodaymodule != null
				&& saveusersmokingcounttodaymodule.isReturn) {
			saveusersmokingcounttodaymodule.isReturn = false;
		}
	}

	/**
	 * A new module is made on each call, so showOnPost always reads the latest request's result
	 * and isReturn flag.
	 */
	private void getUserReadyToQuitSmokingData() {
		GetUserReadyToQuitSmokingDataAction getuserreadytoquitsmokingdataaction = new GetUserReadyToQuitSmokingDataAction(
				"2", getUserInfo().getUserid(), getUserInfo().getLogintoken());
		getuserreadytoquitsmokingdatamodule = new GetUserReadyToQuitSmokingDataModule();
		Presistence presistence = new Presistence(this);
		startThread(getuserreadytoquitsmokingdataaction,
				getuserreadytoquitsmokingdatamodule, presistence);
	}

	/**
	 * Sends whatever tobacconum holds now, including 0 when no count has been loaded or added.
	 */
	private void saveUserSmokingCountToday() {
		SaveUserSmokingCountTodayAction saveusersmokingcounttodayaction = new SaveUserSmokingCountTodayAction(
				"2", getUserInfo().getUserid(), getUserInfo().getLogintoken(),
				String.valueOf(tobacconum));
		saveusersmokingcounttodaymodule = new SaveUserSmokingCountTodayModule();
		Presistence presistence = new Presistence(this);
		startNoDialogThread(saveusersmokingcounttodayaction,
				saveusersmokingcounttodaymodule, presistence);
	}

	/**
	 * Each call sets all four panel visibilities, all eight icon backgrounds and all four panel
	 * texts, so callers must pass the full state. The selected icon gets its highlighted drawable,
	 * for example pd11 for icon 1.
	 */
	private void wigetstatus(int viewstatus1, int viewstatus2, int viewstatu3,
			int viewstatus4, int imgstatus1, int imgstatus2, int imgstatus3,
			int imgstatus4, int imgstatus5, int imgstatus6, int imgstatus7,
			int imgstatus8, String tvcontent1, String tvcontent2,
			String tvcontent3, String tvcontent4) {
		layout1.setVisibility(viewstatus1);
		layout2.setVisibility(viewstatus2);
		layout3.setVisibility(viewstatu3);
		layout4.setVisibility(viewstatus4);
		iv1.setBackgroundResource(imgstatus1);
		iv2.setBackgroundResource(imgstatus2);
		iv3.setBackgroundResource(imgstatus3);
		iv4.setBackgroundResource(imgstatus4);
		iv5.setBackgroundResource(imgstatus5);
		iv6.setBackgroundResource(imgstatus6);
		iv7.setBackgroundResource(imgstatus7);
		iv8.setBackgroundResource(imgstatus8);
		tv1.setText(tvcontent1);
		tv2.setText(tvcontent2);
		tv3.setText(tvcontent3);
		tv4.setText(tvcontent4);
	}

	/**
	 * The title bar back button opens LifeActivity and finishes this screen.
	 */
	@Override
	public void onBackClick(View view) {
		Intent intent = new Intent(this,LifeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this,LifeActivity.class);
		startActivity(intent);
		// LifeActivity is started before super finishes this screen, as in onBackClick.
		super.onBackPressed();
	}
	/**
	 * Called from MyAlertDialog after the user confirms retesting, registered in the dependence
	 * button case.
	 */
	@Override
	public void handleOkClick() {
		Intent relyintent = new Intent(this, RelyTobaccoActivity.class);
		startActivity(relyintent);
	}

	@Override
	public void handleDismissClick() {

	}

	// 每500毫秒通知handler切换一次警示图片
	public class MyThread implements Runnable {
		@Override
		public void run() {
			// The loop runs until the activity is destroyed. It only posts messages; the image
			// swap happens in the handler.
			while (warningRunning) {
				// An InterruptedException is only printed, and the loop goes on while
				// warningRunning is true.
				try {
					Thread.sleep(500);
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Built with the no-argument constructor while the activity is created, so it is bound to the
	 * main looper. Each message from MyThread therefore swaps the image on the UI thread,
	 * alternating left and right.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (IMATAG) {
				IMATAG = false;
				// 左
				iv_warning.setBackgroundResource(R.drawable.smokingwarning_left);
			} else {
				IMATAG = true;
				// 右
				iv_warning.setBackgroundResource(R.drawable.smokingwarning_right);
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Serves the five views inflated in init, in list order. The adapter holds the same list
	 * object as the activity.
	 */
	private final class SmokeViewAdapter extends PagerAdapter {
		private List<View> views = null;

		public SmokeViewAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * The view is only detached from the pager. It stays in the list, so instantiateItem can
		 * add the same instance back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		/**
		 * 获取当前窗体界面数
		 */
		@Override
		public int getCount() {

			return views.size();
		}

		/**
		 * 初始化position位置的界面
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			// The page view itself is the key object, which is what lets isViewFromObject compare
			// by identity.
			return views.get(position);
		}

		/**
		 * Works because instantiateItem returns the page view itself as the key.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		/**
		 * No pager state is saved, and restoreState does nothing, so the pages come back from init
		 * on recreation.
		 */
		@Override
		public Parcelable saveState() {

			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}
}
