/*
 * Shows a user's cloud health record: a profile header with advice blocks and history tags, plus
 * collapsible panels holding AChartEngine line charts for blood pressure, blood glucose, blood
 * lipid and weight, and a bar chart of exercise calories. onCreate wires the views and sends one
 * request per data kind; each request pairs an action object with a module object that the base
 * class fills. showOnPost later checks each module's isReturn flag, clears it, and draws the
 * matching chart or an empty placeholder. Click handlers set the shared state the charts read:
 * current picks the blood pressure source list and x-axis layout, gluecoseCurrent the glucose week
 * or month layout, and isweek the exercise labels and scale.
 */
package com.telvoro.activity.user.coludrecords;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.sports.BarChartView;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.getbloodpressdata.BloodGlucoseInfo;
import com.telvoro.preisitence.getbloodpressdata.BloodLipidInfo;
import com.telvoro.preisitence.getbloodpressdata.GetBloodGlucoseAction;
import com.telvoro.preisitence.getbloodpressdata.GetBloodGlucoseModule;
import com.telvoro.preisitence.getbloodpressdata.GetBloodLipAction;
import com.telvoro.preisitence.getbloodpressdata.GetBloodLipidModule;
import com.telvoro.preisitence.getbloodpressdata.GetBloodPressDataAction;
import com.telvoro.preisitence.getbloodpressdata.GetBloodPressDataInfo;
import com.telvoro.preisitence.getbloodpressdata.GetBloodPressDataModule;
import com.telvoro.preisitence.getbloodpressdata.GetWeightAction;
import com.telvoro.preisitence.getbloodpressdata.GetWeightModule;
import com.telvoro.preisitence.getbloodpressdata.Weight;
import com.telvoro.preisitence.getperiodmeasuredata.GetPeriodMeasureDataAction;
import com.telvoro.preisitence.getperiodmeasuredata.GetPeriodMeasureDataMoudle;
import com.telvoro.preisitence.sports.GetUserExerciseDataAction;
import com.telvoro.preisitence.sports.GetUserExerciseDataModule;
import com.telvoro.presistence.getcloudinfo.GetCloudInfoAction;
import com.telvoro.presistence.getcloudinfo.GetCloudInfoMoudle;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.wiget.Tag;
import com.telvoro.wiget.TagListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Views register this activity itself through setOnClickListener(this), so every click lands in
 * onClick below. BaseActivity supplies getUserInfo, startThread, startNoDialogThread, isSuccess
 * and handleErrorMessage, and its showOnPost is overridden here to read the request results.
 */
public class CloudRecordsActivity extends BaseActivity {
	
	/**
	 * Range buttons for the blood pressure chart. Only the one that was tapped last carries the
	 * bg_btn_selected background.
	 */
	TextView tv_today;
	TextView tv_week;
	TextView tv_month;
	TextView tv_name;
	TextView tv_age;
	TextView tv_sex;
	TextView tv_weight;
	/**
	 * Blood pressure advice lines, filled in initInfo from BPSchemeDay, BPKnowledge and
	 * BPNextSchemeTime in that order.
	 */
	TextView tv_order1;
	TextView tv_order2;
	TextView tv_order3;
	/**
	 * Holds the blood pressure chart. lineView and lineViewNone both empty it before they add a
	 * new chart, so charts never stack up in it.
	 */
	RelativeLayout rl;
	RelativeLayout rl_blood_lipid;
	RelativeLayout rl_blood_gluecose;
	RelativeLayout rl_weight;
	/**
	 * Stays hidden together with tv_tip when all three blood pressure advice strings are empty.
	 */
	RelativeLayout rl_bottom;
	TextView tv_tip;
	TextView cloudrecordname;
	TextView time;
	/**
	 * Receives mTags, the list initInfo builds from the previous-history string.
	 */
	TagListView tagListView;
	List<Tag> mTags;
	
	/**
	 * Glucose week and month buttons. They only redraw once gluecoseCurrent is non-zero, which
	 * means glucose data has arrived and is not empty.
	 */
	TextView tv_gluecose_week;
	TextView tv_gluecose_month;
	TextView tv_lipid_order1;
	TextView tv_lipid_order2;
	TextView tv_lipid_order3;
	TextView tv_gluecose_order1;
	TextView tv_gluecose_order2;
	TextView tv_gluecose_order3;
	
	TextView tv_lipid_tip;
	TextView tv_gluecose_tip;
	
	/**
	 * Containers for the lipid and glucose advice lines. Each is hidden when its three advice
	 * strings are all empty.
	 */
	RelativeLayout rl_lipid_bottom;
	RelativeLayout rl_gluecose_tottom;
	
	//运动周报、月报按钮
	TextView tv_sportweek;
	TextView tv_sportmonth;
	/**
	 * Four lines of exercise summary text. showOnPost fills them from the first entry of the
	 * exercise list.
	 */
	TextView tv_1;
	TextView tv_2;
	TextView tv_3;
	TextView tv_4;
	
    /**
     * Bodies of the collapsible panels. The matching rl_*_title headers toggle them in onClick.
     */
    LinearLayout ll_bloodpress;
    LinearLayout ll_bloodlipid;
    LinearLayout ll_gluecose;
    LinearLayout ll_weight;
    LinearLayout ll_sport;
    RelativeLayout rl_bloodpress_title;
    RelativeLayout rl_bloodlipid_title;
    RelativeLayout rl_gluecose_title;
    RelativeLayout rl_weight_title;
    RelativeLayout rl_sport;
    /**
     * Hosts the exercise bar chart and the inflated sporttag view. It is emptied on each
     * successful exercise response before those are added again.
     */
    RelativeLayout layoutViewContent;
	
	/**
	 * Each data kind uses three objects: a module that the base class fills (list plus the
	 * isReturn flag), an action that carries the request parameters, and a Presistence. The action
	 * and the Presistence are rebuilt on every request, while the module is made once in Init and
	 * reused, so a later response overwrites an earlier one.
	 */
	GetBloodPressDataModule getBloodPressDataModule;
	GetBloodPressDataAction getBloodPressDataAction;
	Presistence getBloodPressDataPresistence;
	
	GetCloudInfoMoudle getCloudInfoMoudle;
	GetCloudInfoAction getCloudInfoAction;
	Presistence getCloudInfoPresistence;
	
	GetPeriodMeasureDataMoudle getPeriodMeasureDataMoudle;
	GetPeriodMeasureDataAction getPeriodMeasureDataAction;
	Presistence getPeriodMeasureDataPresistence;
	
	GetBloodGlucoseModule getBloodGlucoseModule;
	GetBloodGlucoseAction getBloodGlucoseAction;
	Presistence getBloodGlucosePresistence;
	
	GetBloodLipidModule getBloodLipidModule;
	GetBloodLipAction getBloodLipAction;
	Presistence getBloodLipidPresistence;
	
	GetWeightModule getWeightModule;
	GetWeightAction getWeightAction;
	Presistence getWeightPresistence;
	
	/**
	 * Only the exercise module is kept as a field. Its action and Presistence are locals in
	 * getUserExerciseData.
	 */
	GetUserExerciseDataModule getuserexercisedatamodule;
	
	/**
	 * Blood pressure mode: 1 is today (hourly axis, period data), 2 is week and 3 is month (both
	 * use getBloodPressDataModule). lineView reads this to pick its source list and its axis.
	 */
	int current = 1;
	/**
	 * Glucose chart mode: 0 means no data, so the week and month buttons do nothing; 1 is week and
	 * 2 is month. showOnPost sets it to 1 or 0 when a response arrives.
	 */
	int gluecoseCurrent =0;
	/**
	 * Start dates sent with each request. Only beforeDate is recomputed later, by the blood
	 * pressure range buttons; the other three are fixed in onCreate.
	 */
	String beforeDate;
	String beforeDate_lipid;
	String beforeDate_gluecose;
	String beforeDate_weight;
	/**
	 * One collapse animation and one expand animation shared by all five panels. A collapse
	 * therefore replaces the listener on outAnimal with one that hides the panel being collapsed.
	 */
	Animation outAnimal;
	Animation inAnimal;
	/**
	 * Indexed 0 for Sunday through 6 for Saturday, the same range DateToBeforeWeek returns.
	 */
	String[] weeks = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };
	
	//折叠的点击定义
	boolean isPressShow = false;
	/**
	 * Expanded state of each panel. onClick flips the flag and picks the expand or the collapse
	 * animation from it.
	 */
	boolean isLipidShow = false;
	boolean isGlueShow = false;
	boolean isSport = false;
	boolean isWeightShow = false;
	
	/**
	 * True when the screen is narrower than 720 pixels. lineView then shows a 6-hour window
	 * instead of a 10-hour one in today mode.
	 */
	boolean isLowPix = false;
	
	//判断是否 是 周报
	boolean isweek;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Init must run first: the requests and showOnPost rely on the views and module objects it
		// creates. beforeDate starts in today mode to match current = 1, lipid looks back one
		// year, and weight and glucose start from the first day of this month. Blood pressure week
		// and month data are not requested here, only when their buttons are tapped.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudrecords);
		Init();
		beforeDate = getBeforeDayDate();
		beforeDate_lipid = getBeforeYealDate();
		beforeDate_weight = getBeforeMonthDate();
		beforeDate_gluecose = getBeforeMonthDate();
		startGetCloudInfoThread();//按顺序调用。
		startGetPeriodMeasureDataThread();
		startGetBloodGluecoseThread();
		startGetBloodLipidThread();
		startGetWeightThread();
		
		// Asks for weekly exercise data ("1") and sets isweek to match, so the first bar chart
		// uses the week labels.
		getUserExerciseData("1");
		isweek = true;
		
		ImageView iv_msg=(ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The message screen opens only when isNotUseIntentLogin returns true.
				if(isNotUseIntentLogin()){
					Intent messageintent=new Intent(CloudRecordsActivity.this,MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});

	}
	
	/**
	 * Looks up every view, registers click handlers, creates the module objects and loads the two
	 * panel animations. It reads the screen width once to set isLowPix.
	 */
	private void Init(){
		cloudrecordname = (TextView) findViewById(R.id.cloudrecord_textview_cloudrecordname);
		// ORs the underline flag into the existing paint flags, so the other flags on that paint
		// are kept.
		cloudrecordname.getPaint().setFlags(cloudrecordname.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);//下划线
		cloudrecordname.setOnClickListener(this);
		// The modules must exist before any request starts, because showOnPost reads isReturn on
		// every one of them.
		getBloodPressDataModule = new GetBloodPressDataModule();
		getCloudInfoMoudle = new GetCloudInfoMoudle();
		getPeriodMeasureDataMoudle = new GetPeriodMeasureDataMoudle();
		getBloodGlucoseModule = new GetBloodGlucoseModule();
		getBloodLipidModule = new GetBloodLipidModule();
		getWeightModule = new GetWeightModule();
		getuserexercisedatamodule = new GetUserExerciseDataModule();
		
		rl = (RelativeLayout) findViewById(R.id.lineView);
		rl_blood_lipid = (RelativeLayout) findViewById(R.id.rl_lipid);
		rl_blood_gluecose = (RelativeLayout) findViewById(R.id.rl_blood_clusecose);
		rl_weight = (RelativeLayout) findViewById(R.id.rl_weight);

		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_week = (TextView) findViewById(R.id.tv_week);
		tv_month = (TextView) findViewById(R.id.tv_month);
		tv_today.setOnClickListener(this);
		tv_month.setOnClickListener(this);
		tv_week.setOnClickListener(this);
		
		tv_name = (TextView) findViewById(R.id.name);
		tv_age = (TextView) findViewById(R.id.age);
		tv_sex = (TextView) findViewById(R.id.sex);
		tv_weight = (TextView) findViewById(R.id.weight);
		
		tv_order1 = (TextView) findViewById(R.id.order_cloud1);
		tv_order2 = (TextView) findViewById(R.id.order_cloud2);
		tv_order3 = (TextView) findViewById(R.id.order_cloud3);
		
		tagListView = (TagListView) findViewById(R.id.tagListView_tags);
		
		rl_bottom = (RelativeLayout) findViewById(R.id.rl);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		
		time = (TextView) findViewById(R.id.time);
		// Keeps only the first ten characters of the current-time string. This throws if that
		// string is shorter than ten characters.
		time.setText(IConstants.getCurrentTime().substring(0, 10));
		
		tv_gluecose_week = (TextView)findViewById(R.id.tv_gluecose_week);
		tv_gluecose_month = (TextView)findViewById(R.id.tv_gluecose_month);
		tv_gluecose_month.setOnClickListener(this);
		tv_gluecose_week.setOnClickListener(this);
		
		ll_bloodpress = (LinearLayout) findViewById(R.id.ll_blood_press);
		ll_bloodlipid = (LinearLayout) findViewById(R.id.ll_blood_lipid);
		ll_gluecose = (LinearLayout) findViewById(R.id.ll_blood_gluecose);
		ll_weight = (LinearLayout) findViewById(R.id.ll_weight);
		ll_sport = (LinearLayout)findViewById(R.id.ll_sport_gluecose);
		rl_bloodpress_title = (RelativeLayout) findViewById(R.id.rl_blood_press_title);
		rl_bloodlipid_title = (RelativeLayout) findViewById(R.id.rl_blood_lipid_title);
		rl_gluecose_title = (RelativeLayout) findViewById(R.id.rl_blood_gluecose_title);
		rl_weight_title = (RelativeLayout) findViewById(R.id.rl_weight_title);
		rl_sport = (RelativeLayout)findViewById(R.id.rl_sport);
		layoutViewContent = (RelativeLayout) findViewById(R.id.barview_content);
		
		rl_bloodpress_title.setOnClickListener(this);
		rl_bloodlipid_title.setOnClickListener(this);
		rl_gluecose_title.setOnClickListener(this);
		rl_weight_title.setOnClickListener(this);
		rl_sport.setOnClickListener(this);

		// Both animations are loaded once here and reused by every panel toggle in onClick.
		outAnimal = AnimationUtils.loadAnimation(CloudRecordsActivity.this,R.anim.push_top_out);

		inAnimal = AnimationUtils.loadAnimation(CloudRecordsActivity.this,R.anim.push_top_in);
		
		tv_lipid_order1 = (TextView) findViewById(R.id.order_lipid_cloud1);
		tv_lipid_order2 = (TextView) findViewById(R.id.order_lipid_cloud2);
		tv_lipid_order3 = (TextView) findViewById(R.id.order_lipid_cloud3);
		
		tv_gluecose_order1 = (TextView) findViewById(R.id.order_gluecose_cloud1);
		tv_gluecose_order2 = (TextView) findViewById(R.id.order_gluecose_cloud2);
		tv_gluecose_order3 = (TextView) findViewById(R.id.order_gluecose_cloud3);
		
		tv_lipid_tip = (TextView) findViewById(R.id.tv_lipid_tip);
		tv_gluecose_tip =(TextView) findViewById(R.id.tv_gluecose_tip);
		
		rl_lipid_bottom = (RelativeLayout) findViewById(R.id.rl_lipid_bottom);
		rl_gluecose_tottom = (RelativeLayout) findViewById(R.id.rl_gluecose_bottom);
		
		// Width is measured in pixels. For example, a 540-pixel-wide screen sets isLowPix and a
		// 1080-pixel one does not.
		DisplayMetrics metrics = IConstants.getDisplayMetrics(this);

		if(metrics.widthPixels<720){
			isLowPix=true;
		}
		
		tv_sportweek = (TextView) findViewById(R.id.tv_sport_week);
		tv_sportmonth = (TextView) findViewById(R.id.tv_sport_month);
		
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		
		tv_sportweek.setOnClickListener(this);
		tv_sportmonth.setOnClickListener(this);
		
	}

	/**
	 * Dispatches on view id. Panel headers toggle their panel, range buttons switch chart modes
	 * and send new requests, and the record name opens CloudRecordsIntrouduce.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_doctorrecord:
			Intent sysIntent = new Intent(this, CloudRecordsSysActivity.class);
			startActivity(sysIntent);
			break;
		case R.id.rl_blood_press_title:
			// Opening or closing this panel hides the other three data panels at once, without
			// animation, so at most one of them stays open. Their show flags are left as they
			// were.
			ll_bloodlipid.setVisibility(View.GONE);
	    	ll_gluecose.setVisibility(View.GONE);
	    	ll_weight.setVisibility(View.GONE);
	    	
	    	if(isPressShow){
	    		isPressShow = false;
	    		// The view is hidden only when the animation ends; hiding it earlier would cut the
	    		// collapse animation short.
	    		ll_bloodpress.startAnimation(outAnimal);
	    		outAnimal.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						ll_bloodpress.setVisibility(View.GONE);
					}
				});
	    		
	    	}else{
	    		isPressShow = true;
	    		// The view is made visible right after the expand animation starts, so the
	    		// animation plays on a shown view.
	    		ll_bloodpress.startAnimation(inAnimal);
	    		ll_bloodpress.setVisibility(View.VISIBLE);
	    	}
			break;
		case R.id.tv_today:
			// Today mode reads getPeriodMeasureDataMoudle. Its response reaches lineView, which
			// reverses that list and plots it by hour.
			current = 1;
			tv_today.setBackgroundResource(R.drawable.bg_btn_selected);
			tv_month.setBackgroundResource(R.drawable.bg_btn_normoal);
			tv_week.setBackgroundResource(R.drawable.bg_btn_normoal);

			beforeDate = getBeforeDayDate();

			startGetPeriodMeasureDataThread();
			break;
		case R.id.tv_week:
			// Week and month both re-fetch blood pressure data with a new beforeDate. When it
			// returns, showOnPost calls lineView, and lineView uses current to choose the axis.
			current = 2;
			tv_today.setBackgroundResource(R.drawable.bg_btn_normoal);
			tv_month.setBackgroundResource(R.drawable.bg_btn_normoal);
			tv_week.setBackgroundResource(R.drawable.bg_btn_selected);

			beforeDate = getBeforeWeekDate();
			startGetBloodPressDataThread();
			break;
		case R.id.tv_month:
			current = 3;
			tv_today.setBackgroundResource(R.drawable.bg_btn_normoal);
			tv_month.setBackgroundResource(R.drawable.bg_btn_selected);
			tv_week.setBackgroundResource(R.drawable.bg_btn_normoal);

			beforeDate = getBeforeMonthDate();
			startGetBloodPressDataThread();
			break;
		case R.id.rl_blood_gluecose_title:
			// Same toggle as the blood pressure panel, applied to the glucose panel.
			ll_bloodpress.setVisibility(View.GONE);
	    	ll_bloodlipid.setVisibility(View.GONE);
	    	ll_weight.setVisibility(View.GONE);
		    	
	    	if(isGlueShow){
	    		isGlueShow = false;
	    		ll_gluecose.startAnimation(outAnimal);
		    	outAnimal.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						ll_gluecose.setVisibility(View.GONE);
					}
				});
	    	}else{
	    		isGlueShow = true;
	    		ll_gluecose.startAnimation(inAnimal);
				ll_gluecose.setVisibility(View.VISIBLE);
	    	}	
			break;
		case R.id.tv_gluecose_week:
			//周报
			if(gluecoseCurrent != 0){
				rl_blood_gluecose.removeAllViews();
				gluecoseCurrent =1;
				tv_gluecose_week.setBackgroundResource(R.drawable.bg_btn_selected);
				tv_gluecose_month.setBackgroundResource(R.drawable.bg_btn_normoal);
				lineBloodGluecose();
			}
			break;
		case R.id.tv_gluecose_month:
			// Month layout redrawn from the same cached glucose list; only the x-axis range and
			// labels differ from week.
			if(gluecoseCurrent != 0){
				rl_blood_gluecose.removeAllViews();
				gluecoseCurrent =2;
				tv_gluecose_week.setBackgroundResource(R.drawable.bg_btn_normoal);
				tv_gluecose_month.setBackgroundResource(R.drawable.bg_btn_selected);
				lineBloodGluecose();
			}
			break;
		case R.id.rl_blood_lipid_title:
			// Same toggle applied to the lipid panel.
			ll_bloodpress.setVisibility(View.GONE);
	    	ll_gluecose.setVisibility(View.GONE);
	    	ll_weight.setVisibility(View.GONE);
	    	
	    	if(isLipidShow){
	    		isLipidShow = false;
	    		ll_bloodlipid.startAnimation(outAnimal);
	    		outAnimal.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						ll_bloodlipid.setVisibility(View.GONE);
					}
				});
	    	}else{
	    		isLipidShow = true;
	    		ll_bloodlipid.startAnimation(inAnimal);
	    		ll_bloodlipid.setVisibility(View.VISIBLE);
	    	}
			break;
		case R.id.rl_weight_title:
			// Same toggle applied to the weight panel.
			ll_bloodpress.setVisibility(View.GONE);
	    	ll_bloodlipid.setVisibility(View.GONE);
	    	ll_gluecose.setVisibility(View.GONE);
	    	if(isWeightShow){
	    		isWeightShow = false;
	    		ll_weight.startAnimation(outAnimal);
	    		outAnimal.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						ll_weight.setVisibility(View.GONE);
					}
				});
	    	}else{
	    		isWeightShow = true;
	    		ll_weight.startAnimation(inAnimal);
	    		ll_weight.setVisibility(View.VISIBLE);
	    	}
			break;
		case R.id.rl_sport:
	    	// Unlike the four data panels, the sport panel opens and closes without hiding the
	    	// others.
	    	if(isSport){
	    		isSport = false;
	    		ll_sport.startAnimation(outAnimal);
	    		outAnimal.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation arg0) {
						ll_sport.setVisibility(View.GONE);
					}
				});
	    	}else{
	    		isSport = true;
	    		ll_sport.startAnimation(inAnimal);
				ll_sport.setVisibility(View.VISIBLE);
	    	}
			break;
			//运动
		case R.id.tv_sport_week:
			// Period type "1" asks for weekly data and "2" for monthly data. isweek is set right
			// after sending the request; showOnPost reads it to pick the bar labels and
			// heightvalue.
			getUserExerciseData("1");
			isweek = true;
			break;
		case R.id.tv_sport_month:
			getUserExerciseData("2");
			isweek = false;
			break;
		case R.id.cloudrecord_textview_cloudrecordname:
			Intent intent = new Intent(this, CloudRecordsIntrouduce.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 绘制历史血压图表
	 */
	private void lineView() {
		// In today mode the period list is copied in reverse, so list.get(0) is the module's last
		// entry and its hour sets the start of the visible window. Week and month use the blood
		// pressure module's list as it is. Callers must make sure the chosen list is not empty,
		// because the today and month branches read list.get(0).
		rl.removeAllViews();
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		List<GetBloodPressDataInfo> list;
		if (current == 1) {
			list = new ArrayList<GetBloodPressDataInfo>();
			int size = getPeriodMeasureDataMoudle.list.size();
			for (int i = 0; i < size; i++) {
				list.add(getPeriodMeasureDataMoudle.list.get(size - i - 1));
			}
		} else {
			list = getBloodPressDataModule.list;
		}

		// The four series are high and low readings of systolic and diastolic pressure. Today mode
		// plots only sbph and dbph.
		XYSeries sbph = new XYSeries("高压高值");
		XYSeries dbph = new XYSeries("低压高值");
		XYSeries sbpl = new XYSeries("高压低值");
		XYSeries dbpl = new XYSeries("低压低值");

		// Horizontal reference lines at y = 30, 90, 140 and 240, drawn as extra series.
		XYSeries line30 = new XYSeries("line1");
		XYSeries line90 = new XYSeries("line2");
		XYSeries line140 = new XYSeries("line3");
		XYSeries line240 = new XYSeries("line4");

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer.setShowLegend(false);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setChartTitleTextSize(30);
		mRenderer.setLabelsTextSize(25);
		mRenderer.setPointSize(10);
		// The y axis is fixed at 0 to 280. Turning off the automatic y labels (setYLabels(0))
		// leaves only the four text labels added below.
		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(280);
		mRenderer.setGridColor(getResources().getColor(R.color.black_gray));
		mRenderer.setYLabels(0);
		mRenderer.setXLabels(0);
		mRenderer.setPanEnabled(true, false);
		mRenderer.setZoomEnabled(true, false);// 缩放
		mRenderer.setShowGridX(false);
		mRenderer.setShowGridY(false);// 不让现实网络线，使用Y轴文字来代替

		mRenderer.addYTextLabel(30, "30");
		mRenderer.addYTextLabel(90, "90");
		mRenderer.addYTextLabel(140, "140");
		mRenderer.addYTextLabel(240, "240");

		// Week mode spans the last seven days: x runs from today's day of month - 7 to + 1, each
		// place labelled with the day of month it stands for (on the 3rd: 26..31, 1..4), and a
		// reading sits at today's day minus the days since it.
		if (current == 2) {
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			int day = c.get(Calendar.DAY_OF_MONTH);

			mRenderer.setXAxisMin(day - 7);
			mRenderer.setXAxisMax(day + 1);
			mRenderer.setPanLimits(new double[] { day - 7 - 1, day + 2, 100,
					10 });
			int x = 0;
			for (x = 0; x < 9; x++) {
				Calendar d = Calendar.getInstance();
				d.add(Calendar.DAY_OF_MONTH, x - 7);
				mRenderer.addXTextLabel((day - 7) + x, d.get(Calendar.DAY_OF_MONTH) + "");
			}
			for (int i = 0; i < list.size(); i++) {
				String ptime = list.get(i).getDate();
				DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = fmt.parse(ptime);
					// Formatting and then re-parsing now truncates it to midnight, so the
					// difference is a whole number of days. Rounding absorbs an hour gained or
					// lost to a clock change.
					int date1 = day - (int) Math.round((fmt.parse(fmt.format(new Date())).getTime() - date.getTime()) / 86400000.0);

					sbph.add(i, date1, Double.valueOf(list.get(i).getSBPHigh()));
					dbph.add(i, date1, Double.valueOf(list.get(i).getDBPHigh()));
					sbpl.add(i, date1, Double.valueOf(list.get(i).getSBPLow()));
					dbpl.add(i, date1, Double.valueOf(list.get(i).getDBPLow()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else if (current == 1) {
			DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String s = list.get(0).getDate();

			try {
				// Reading at hour 9: a narrow screen shows x from 7 to 13, a wide one from 7 to
				// 17. Panning is limited to 0..25, which covers the 1..24 hour labels.
				int x = fmt.parse(s).getHours();
				if (isLowPix) {
					mRenderer.setXAxisMin(x - 2);
					mRenderer.setXAxisMax(x + 4);

				} else {
					mRenderer.setXAxisMin(x - 2);
					mRenderer.setXAxisMax(x + 8);
				}
				mRenderer.setPanLimits(new double[] { 0, 25, 100, 10 });

			} catch (ParseException e) {
				e.printStackTrace();
			}
			for (int i = 1; i < 24 + 1; i++) {
				mRenderer.addXTextLabel(i, i + "点");
			}

			for (int i = 0; i < list.size(); i++) {
				try {

					DateFormat fmt1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String s1 = list.get(i).getDate();
					Date date = fmt1.parse(s1);
					int x1 = date.getHours();
					int x2 = date.getMinutes();
					// The minutes are a fraction of the hour: 14:30 is plotted at x = 14.5.
					Double value = x1 + x2 / 60.0;
					Double y = Double.valueOf(list.get(i).getSBPHigh());
					Double y1 = Double.valueOf(list.get(i).getDBPHigh());
					sbph.add(i, value, y);
					dbph.add(i, value, y1);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Month mode labels x = 1..days in this month. With 30 days, maxDay is 31, the labels
			// run 1..30 and panning is limited to 0..33. substring(8) takes the dd part of a
			// yyyy-MM-dd date, so a first reading on day 12 opens the window at 11..20.
			int maxDay = getMaxDay() + 1;
			int x = Integer.valueOf(list.get(0).getDate().substring(8));
			mRenderer.setXAxisMin(x - 1);
			mRenderer.setXAxisMax(x + 8);
			mRenderer.setPanLimits(new double[] { 0, maxDay + 2, 100, 10 });
			for (int i = 1; i < maxDay; i++) {
				mRenderer.addXTextLabel(i, "" + i);
			}
			for (int i = 0; i < list.size(); i++) {
				try {
					int x1 = Integer.valueOf(list.get(i).getDate()
							.substring(8));
					Double y = Double.valueOf(list.get(i).getSBPHigh());
					Double y1 = Double.valueOf(list.get(i).getDBPHigh());

					sbph.add(i, x1, y);
					dbph.add(i, x1, y1);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		mRenderer.setAxesColor(getResources().getColor(R.color.blue));
		mRenderer.setShowGrid(true);
		mRenderer.setMargins(new int[] { 50, 40, 40, 40 });

		if (current == 1) {
			// 添加四条线
			line30.add(0, -100, 30);
			line30.add(1, -90, 30);
			line30.add(2, 41, 30);
			line30.add(3, 44, 30);
			line90.add(0, -100, 90);
			line90.add(1, -90, 90);
			line90.add(2, 41, 90);
			line90.add(3, 44, 90);
			line140.add(0, -100, 140);
			line140.add(1, -90, 140);
			line140.add(2, 41, 140);
			line140.add(3, 44, 140);
			line240.add(0, -100, 240);
			line240.add(1, -90, 240);
			line240.add(2, 41, 240);
			line240.add(3, 44, 240);

			// Series renderers are matched to dataset series by position. Here that is two data
			// series (sbph red, dbph blue) followed by the four reference lines, so adding a
			// series means adding a renderer at the same place.
			mDataset.addSeries(sbph);
			mDataset.addSeries(dbph);
			mDataset.addSeries(line30);
			mDataset.addSeries(line90);
			mDataset.addSeries(line140);
			mDataset.addSeries(line240);

			// 添加两个渲染
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(getResources().getColor(R.color.line_red));// 线的颜色
			r.setPointStyle(PointStyle.CIRCLE);// 点的类型
			r.setFillPoints(true);
			r.setChartValuesSpacing(10);
			r.setChartValuesTextSize(25);
			r.setLineWidth(3);// 线宽
			mRenderer.addSeriesRenderer(r);

			XYSeriesRenderer rTwo = new XYSeriesRenderer();
			rTwo.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
			rTwo.setPointStyle(PointStyle.CIRCLE);// 点的类型
			rTwo.setFillPoints(true);
			rTwo.setChartValuesSpacing(10);
			rTwo.setChartValuesTextSize(25);
			rTwo.setLineWidth(3);// 线宽
			mRenderer.addSeriesRenderer(rTwo);

		} else {
			// 添加四条线
			line30.add(0, -100, 30);
			line30.add(1, -90, 30);
			line30.add(2, 41, 30);
			line30.add(3, 44, 30);
			line90.add(0, -100, 90);
			line90.add(1, -90, 90);
			line90.add(2, 41, 90);
			line90.add(3, 44, 90);
			line140.add(0, -100, 140);
			line140.add(1, -90, 140);
			line140.add(2, 41, 140);
			line140.add(3, 44, 140);
			line240.add(0, -100, 240);
			line240.add(1, -90, 240);
			line240.add(2, 41, 240);
			line240.add(3, 44, 240);

			// Week and month add four data series, systolic high and low first (both red), then
			// diastolic high and low (both blue). The four reference lines follow and take the
			// four blue renderers added after this block.
			mDataset.addSeries(sbph);
			mDataset.addSeries(sbpl);
			mDataset.addSeries(dbph);
			mDataset.addSeries(dbpl);

			mDataset.addSeries(line30);
			mDataset.addSeries(line90);
			mDataset.addSeries(line140);
			mDataset.addSeries(line240);

			// 添加四个渲染
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(getResources().getColor(R.color.line_red));// 线的颜色
			r.setPointStyle(PointStyle.CIRCLE);// 点的类型
			r.setFillPoints(true);
			r.setChartValuesSpacing(10);
			r.setChartValuesTextSize(25);
			r.setLineWidth(3);// 线宽
			mRenderer.addSeriesRenderer(r);

			XYSeriesRenderer rTwo = new XYSeriesRenderer();
			rTwo.setColor(getResources().getColor(R.color.line_red));// 线的颜色
			rTwo.setPointStyle(PointStyle.CIRCLE);// 点的类型
			rTwo.setFillPoints(true);
			rTwo.setChartValuesSpacing(10);
			rTwo.setChartValuesTextSize(25);
			rTwo.setLineWidth(3);// 线宽
			mRenderer.addSeriesRenderer(rTwo);
			
			XYSeriesRenderer rThree = new XYSeriesRenderer();
			rThree.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
			rThree.setPointStyle(PointStyle.CIRCLE);// 点的类型
			rThree.setFillPoints(true);
			rThree.setChartValuesSpacing(10);
			rThree.setChartValuesTextSize(25);
			rThree.setLineWidth(3);// 线宽
			mRenderer.addSeriesRenderer(rThree);
			
			XYSeriesRenderer rFour = new XYSeriesRenderer();
			rFour.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
			rFour.setPointStyle(PointStyle.CIRCLE);// 点的类型
			rFour.setFillPoints(true);
			rFour.setChartValuesSpacing(10);
			rFour.setChartValuesTextSize(25);
			rFour.setLineWidth(3);// 线宽
			mRenderer.addSeriesRenderer(rFour);
		}

		int mylinewidth;
		// Reference lines are 2 pixels wide when IConstants.isMinDisplay reports a small display,
		// and 3 otherwise.
		if (IConstants.isMinDisplay(CloudRecordsActivity.this)) {
			mylinewidth = 2;
		} else {
			mylinewidth = 3;
		}
		
		XYSeriesRenderer r30 = new XYSeriesRenderer();
		r30.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
		r30.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r30.setFillPoints(true);
		r30.setChartValuesSpacing(10);
		r30.setChartValuesTextSize(25);
		r30.setLineWidth(mylinewidth);// 线宽
		mRenderer.addSeriesRenderer(r30);

		XYSeriesRenderer r90 = new XYSeriesRenderer();
		r90.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
		r90.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r90.setFillPoints(true);
		r90.setChartValuesSpacing(10);
		r90.setChartValuesTextSize(25);
		r90.setLineWidth(mylinewidth);// 线宽
		mRenderer.addSeriesRenderer(r90);

		XYSeriesRenderer r140 = new XYSeriesRenderer();
		r140.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
		r140.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r140.setFillPoints(true);
		r140.setChartValuesSpacing(10);
		r140.setChartValuesTextSize(25);
		r140.setLineWidth(mylinewidth);// 线宽
		mRenderer.addSeriesRenderer(r140);

		XYSeriesRenderer r240 = new XYSeriesRenderer();
		r240.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
		r240.setPointStyle(PointStyle.X);// 点的类型
		r240.setFillPoints(true);
		r240.setChartValuesSpacing(10);
		r240.setChartValuesTextSize(25);
		r240.setLineWidth(mylinewidth);// 线宽
		mRenderer.addSeriesRenderer(r240);

		// 加载图表
		GraphicalView view = ChartFactory.getLineChartView(CloudRecordsActivity.this, mDataset, mRenderer);
		view.setBackgroundColor(getResources().getColor(R.color.transparent));
		// Gives the chart the id cloud_view inside rl.
		view.setId(R.id.cloud_view);
		rl.addView(view);

		// Adds the cloud_s_d image pinned to the top-right corner of the chart container.
		ImageView im = new ImageView(this);
		im.setImageResource(R.drawable.cloud_s_d);
		// 右上角点标识
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rl.addView(im, lp);

	}
	
	/**
	 * 绘制血糖图表
	 * 
	 */
	private void lineBloodGluecose() {
		// Draws the glucose chart into rl_blood_gluecose without clearing it first; the week and
		// month handlers call removeAllViews before calling this. Month mode reads list.get(0), so
		// the list must not be empty, and showOnPost only calls this when it is not.
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		List<BloodGlucoseInfo> list = getBloodGlucoseModule.list;
			
		// Three glucose series read from the FBG, PBG and BSBG fields of each entry.
		XYSeries sbph = new XYSeries("空腹血糖");
		XYSeries dbph = new XYSeries("餐后血糖");
		XYSeries sbpl = new XYSeries("睡前血糖");
		
		
		// Three reference-line series. Each gets its own one-pixel gray renderer further down.
		XYSeries line30 = new XYSeries("");
		XYSeries line90 = new XYSeries("");
		XYSeries line140 = new XYSeries("");

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer.setShowLegend(false);
		mRenderer.setYTitle("血糖");
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setChartTitleTextSize(30);
		mRenderer.setLabelsTextSize(25);
		mRenderer.setPointSize(10);
		mRenderer.setYAxisMin(0);
		// The y axis runs 0..40 with text labels only at 10, 20 and 30. Automatic y labels are
		// off.
		mRenderer.setYAxisMax(40);
		mRenderer.setGridColor(getResources().getColor(R.color.black_gray));
		mRenderer.setYLabels(0);
		mRenderer.setXLabels(0);
		mRenderer.setPanEnabled(true, false);
		mRenderer.setZoomEnabled(true, false);// 缩放
		mRenderer.setShowGridX(false);
		mRenderer.setShowGridY(true);
		
		
		mRenderer.addYTextLabel(10, "10");
		mRenderer.addYTextLabel(20, "20");
		mRenderer.addYTextLabel(30, "30");

		SimpleDateFormat ftm = new SimpleDateFormat("yyyy-MM-dd");
		
		//周
		if(gluecoseCurrent==1){
			Calendar c = Calendar.getInstance();
			c.setTime(new Date(System.currentTimeMillis()));
			int day = c.get(Calendar.DAY_OF_MONTH);
			
			// Finds the first entry whose day of the month is after day - 7. On day 20, for
			// example, that is the first entry dated on or after day 14. If no entry qualifies,
			// position stays 0 and every entry is plotted.
			int position =0;
			//寻找开始位置
			int oldday =0;
			for(int i =0; i<list.size(); i++){
				try {
					c.setTime(ftm.parse(list.get(i).Date));
					oldday = c.get(Calendar.DAY_OF_MONTH);
					if(oldday>(day-7)){
						position = i;
						break;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			// Shows x from day - 7 to day + 1 and allows panning from day - 9 to day + 2. The
			// eight labels cover the offsets -7..0 as days of the month, so the label at day - 3
			// shows the date three days ago.
			mRenderer.setXAxisMin(day - 7);
			mRenderer.setXAxisMax(day + 1);
			mRenderer.setPanLimits(new double[] { day - 7-2, day + 2, 100, 10 });
			
			int x = 0;
			for (x = 0; x < 8; x++) {
				Calendar d = Calendar.getInstance();
				d.add(Calendar.DAY_OF_MONTH, x - 7);
				mRenderer.addXTextLabel((day - 7 + x), d.get(Calendar.DAY_OF_MONTH) + "");
			}
			
			// Each series keeps its own index counter, so skipped readings leave no gaps in the
			// series indices.
			int sbphPosition=0;
			int dbphPostion=0;
			int sbplPosition=0;
			for(int i =position; i<list.size(); i++){
				String ptime = list.get(i).Date;
				try {
					Date date = ftm.parse(ptime);
					Calendar c2 = Calendar.getInstance();
					c2.setTime(date);
					int date1 = c2.get(Calendar.DAY_OF_MONTH);
			
					Double y1 = Double.valueOf(list.get(i).FBG);
					Double y2 = Double.valueOf(list.get(i).PBG);
					Double y3 = Double.valueOf(list.get(i).BSBG);
					
					// A value of -1 means no reading of that kind, so the point is left out of
					// that series.
					if(y1!=-1){
						sbph.add(sbphPosition,date1, y1);
						sbphPosition++;
					}
					if(y2!=-1){
						dbph.add(dbphPostion, date1, y2);
						dbphPostion++;
					}
					if(y3!=-1){
						sbpl.add(sbplPosition, date1, y3);
						sbplPosition++;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
		} else if(gluecoseCurrent==2){//月
			// Month mode shows x from two days before the first entry's day to eight days after
			// it. Panning is limited to 0..maxDay+1, and the labels run 1..maxDay.
			int maxDay = getMaxDay();
			
			try {
				Date date = ftm.parse(list.get(0).Date);
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				int x = c.get(Calendar.DAY_OF_MONTH);
				mRenderer.setXAxisMin(x-2);
				mRenderer.setXAxisMax(x + 8);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			mRenderer.setPanLimits(new double[]{0, maxDay + 1, 100, 10 });
			for (int i = 1; i < maxDay + 1; i++) {
				mRenderer.addXTextLabel(i, i+"");
			}
			
			
			int sbphPosition=0;
			int dbphPostion=0;
			int sbplPosition=0;
			for (int i = 0; i < list.size(); i++) {
				try {
					Calendar c = Calendar.getInstance();
					c.setTime(ftm.parse(list.get(i).Date));
					int date = c.get(Calendar.DAY_OF_MONTH);
					
					Double y1 = Double.valueOf(list.get(i).FBG);
					Double y2 = Double.valueOf(list.get(i).PBG);
					Double y3 = Double.valueOf(list.get(i).BSBG);
					
					if(y1!=-1){
						sbph.add(sbphPosition,date, y1);
						sbphPosition++;
					}
					if(y2!=-1){
						dbph.add(dbphPostion, date, y2);
						dbphPostion++;
					}
					if(y3!=-1){
						sbpl.add(sbplPosition, date, y3);
						sbplPosition++;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		
		
		mRenderer.setAxesColor(getResources().getColor(R.color.blue));
		mRenderer.setShowGrid(true);
		mRenderer.setMargins(new int[] { 50, 40, 40, 40 });

		// The order here sets the colours: sbph takes red, sbpl yellow and dbph blue from the
		// first three renderers below.
		mDataset.addSeries(sbph);
		mDataset.addSeries(sbpl);
		mDataset.addSeries(dbph);
		
		// Each reference line runs from x = -10 to 41, which covers every day of the month.
		line30.add(-10, 60);
		line30.add(40, 60);
		line30.add(41, 60);
		line90.add(-10, 90);
		line90.add(40, 90);
		line90.add(41, 90);
		line140.add(-10, 120);
		line140.add(40, 120);
		line140.add(41, 120);
		
		mDataset.addSeries(line30);
		mDataset.addSeries(line90);
		mDataset.addSeries(line140);

		// Six renderers for six series, in the same order the series were added to the dataset.
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(getResources().getColor(R.color.line_red));// 线的颜色
		r.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r.setFillPoints(true);
		r.setChartValuesSpacing(10);
		r.setChartValuesTextSize(25);
		r.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(r);

		XYSeriesRenderer rTwo = new XYSeriesRenderer();
		rTwo.setColor(getResources().getColor(R.color.yellow));// 线的颜色
		rTwo.setPointStyle(PointStyle.CIRCLE);// 点的类型
		rTwo.setFillPoints(true);
		rTwo.setChartValuesSpacing(10);
		rTwo.setChartValuesTextSize(25);
		rTwo.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(rTwo);
		
		XYSeriesRenderer rThree = new XYSeriesRenderer();
		rThree.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
		rThree.setPointStyle(PointStyle.CIRCLE);// 点的类型
		rThree.setFillPoints(true);
		rThree.setChartValuesSpacing(10);
		rThree.setChartValuesTextSize(25);
		rThree.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(rThree);

		XYSeriesRenderer r30 = new XYSeriesRenderer();
		r30.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r30.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r30.setFillPoints(true);
		r30.setChartValuesSpacing(10);
		r30.setChartValuesTextSize(25);
		r30.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r30);

		XYSeriesRenderer r90 = new XYSeriesRenderer();
		r90.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r90.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r90.setFillPoints(true);
		r90.setChartValuesSpacing(10);
		r90.setChartValuesTextSize(25);
		r90.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r90);

		XYSeriesRenderer r140 = new XYSeriesRenderer();
		r140.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r140.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r140.setFillPoints(true);
		r140.setChartValuesSpacing(10);
		r140.setChartValuesTextSize(25);
		r140.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r140);
		
		// 加载图表
				GraphicalView view = ChartFactory.getLineChartView(CloudRecordsActivity.this, mDataset, mRenderer);
				view.setBackgroundColor(getResources().getColor(R.color.transparent));
				rl_blood_gluecose.addView(view);

				ImageView im = new ImageView(this);
				im.setImageResource(R.drawable.cloud_gluecose_s_d);
				// 右上角点标识
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				rl_blood_gluecose.addView(im, lp);
		
	}
	
	
	/**
	 * 绘制血脂图表
	 * 
	 */
	private void lineBloodLipid() {
		// Draws a twelve-month lipid chart into rl_blood_lipid. Entry dates are in yyyy.MM form,
		// and the month of the first entry becomes x = 1. The list must not be empty, because
		// list.get(0) sets the month offset.
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		List<BloodLipidInfo> list = getBloodLipidModule.list;
			
		// Four series read from the Cholesterol, Triglyceride, HDL and LDL fields. They are
		// coloured red, blue, green and yellow by the renderers below.
		XYSeries Cholesterol = new XYSeries("胆固醇");
		XYSeries Triglyceride = new XYSeries("甘油三脂");
		XYSeries hdl = new XYSeries("高密度脂蛋白");
		XYSeries ldl = new XYSeries("高密度脂蛋白");
		
		XYSeries line30 = new XYSeries("");
		XYSeries line90 = new XYSeries("");
		XYSeries line140 = new XYSeries("");

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer.setShowLegend(false);
		mRenderer.setYTitle("血脂");
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setChartTitleTextSize(30);
		mRenderer.setLabelsTextSize(25);
		mRenderer.setPointSize(10);
		mRenderer.setYAxisMin(0);
		// The y axis runs 0..10 with text labels at 2, 4 and 6.
		mRenderer.setYAxisMax(10);
		mRenderer.setGridColor(getResources().getColor(R.color.black_gray));
		mRenderer.setYLabels(0);
		mRenderer.setXLabels(0);
		mRenderer.setPanEnabled(true, false);
		mRenderer.setZoomEnabled(true, false);// 缩放
		mRenderer.setShowGridX(false);
		mRenderer.setShowGridY(true);
		
		
		mRenderer.addYTextLabel(2, "2");
		mRenderer.addYTextLabel(4, "4");
		mRenderer.addYTextLabel(6, "6");

		SimpleDateFormat ftm = new SimpleDateFormat("yyyy.MM");
		
		// Ten month positions are shown at a time, and panning stops at 14, just past the twelfth
		// position.
		mRenderer.setXAxisMin(0);
		mRenderer.setXAxisMax(10);
		mRenderer.setPanLimits(new double[]{0, 14, 100, 10 });
		
		Calendar cal = Calendar.getInstance();
		int dMonth = 0;
		try {
			cal.setTime(ftm.parse(list.get(0).Date));
			// dMonth is the zero-based Calendar month of the first entry.
			dMonth = cal.get(Calendar.MONTH);
			
			// Labels months in order starting one position after dMonth. With dMonth = 2, x =
			// 1..10 get 3..12, and the second loop puts 1 and 2 at x = 11 and 12.
			for (int i = 1; i < 12+1 - dMonth; i++) {
				mRenderer.addXTextLabel(i, (dMonth+ i)+"");
			}
			for (int i = 1; i < dMonth +1; i++) {
				mRenderer.addTextLabel(12-dMonth+i, i+"");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		for(int i =0; i<list.size(); i++){
			try {
				Calendar c = Calendar.getInstance();
				c.setTime(ftm.parse(list.get(i).Date));
				// Converts an entry's month to its position, counting from the first entry's
				// month. With dMonth = 2: month 3 → 1, month 12 → 10, month 1 → 11, month 2 → 12.
				int x1 = c.get(Calendar.MONTH)+1;
				
				if(x1 > dMonth){
					x1 = x1 - dMonth;
				}else{
					x1 = x1+(12-dMonth);
				}
				
				Cholesterol.add(i,x1, Double.valueOf(list.get(i).Cholesterol));
				Triglyceride.add(i, x1, Double.valueOf(list.get(i).Triglyceride));
				hdl.add(i, x1, Double.valueOf(list.get(i).HDL));
				ldl.add(i, x1, Double.valueOf(list.get(i).LDL));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		
		mRenderer.setAxesColor(getResources().getColor(R.color.blue));
		mRenderer.setShowGrid(true);
		mRenderer.setMargins(new int[] { 50, 40, 40, 40 });

		// Four data series come before the three reference lines, matching the seven renderers
		// added below in the same order.
		mDataset.addSeries(Cholesterol);
		mDataset.addSeries(Triglyceride);
		mDataset.addSeries(hdl);
		mDataset.addSeries(ldl);
		
		// Reference lines at y = 30, 40 and 50, each spanning x from -10 to 41.
		line30.add(-10, 30);
		line30.add(40, 30);
		line30.add(41, 30);
		line90.add(-10, 40);
		line90.add(40, 40);
		line90.add(41, 40);
		line140.add(-10, 50);
		line140.add(40, 50);
		line140.add(41, 50);
		
		mDataset.addSeries(line30);
		mDataset.addSeries(line90);
		mDataset.addSeries(line140);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(getResources().getColor(R.color.line_red));// 线的颜色
		r.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r.setFillPoints(true);
		r.setChartValuesSpacing(10);
		r.setChartValuesTextSize(25);
		r.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(r);

		XYSeriesRenderer rTwo = new XYSeriesRenderer();
		rTwo.setColor(getResources().getColor(R.color.line_blue));// 线的颜色
		rTwo.setPointStyle(PointStyle.CIRCLE);// 点的类型
		rTwo.setFillPoints(true);
		rTwo.setChartValuesSpacing(10);
		rTwo.setChartValuesTextSize(25);
		rTwo.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(rTwo);
		
		XYSeriesRenderer rThree = new XYSeriesRenderer();
		rThree.setColor(getResources().getColor(R.color.wave_color_green));// 线的颜色
		rThree.setPointStyle(PointStyle.CIRCLE);// 点的类型
		rThree.setFillPoints(true);
		rThree.setChartValuesSpacing(10);
		rThree.setChartValuesTextSize(25);
		rThree.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(rThree);

		XYSeriesRenderer rFour = new XYSeriesRenderer();
		rFour.setColor(getResources().getColor(R.color.yellow));// 线的颜色
		rFour.setPointStyle(PointStyle.CIRCLE);// 点的类型
		rFour.setFillPoints(true);
		rFour.setChartValuesSpacing(10);
		rFour.setChartValuesTextSize(25);
		rFour.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(rFour);
		
		XYSeriesRenderer r30 = new XYSeriesRenderer();
		r30.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r30.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r30.setFillPoints(true);
		r30.setChartValuesSpacing(10);
		r30.setChartValuesTextSize(25);
		r30.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r30);

		XYSeriesRenderer r90 = new XYSeriesRenderer();
		r90.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r90.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r90.setFillPoints(true);
		r90.setChartValuesSpacing(10);
		r90.setChartValuesTextSize(25);
		r90.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r90);

		XYSeriesRenderer r140 = new XYSeriesRenderer();
		r140.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r140.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r140.setFillPoints(true);
		r140.setChartValuesSpacing(10);
		r140.setChartValuesTextSize(25);
		r140.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r140);
		
		// 加载图表
		GraphicalView view = ChartFactory.getLineChartView(CloudRecordsActivity.this, mDataset, mRenderer);
		view.setBackgroundColor(getResources().getColor(R.color.transparent));
		rl_blood_lipid.addView(view);

		ImageView im = new ImageView(this);
		im.setImageResource(R.drawable.cloud_lipid_s_d);
		// 右上角点标识
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		rl_blood_lipid.addView(im, lp);
		
	}
	
	/**
	 * 绘制体重图表
	 * 
	 */
	private void lineWeight() {
		// Draws the weight chart into rl_weight over this month's days, one point per entry at its
		// day of the month. list.get(0) sets the first visible day, so the list must not be empty.
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

		List<Weight> list = getWeightModule.list;
		
		XYSeries weight = new XYSeries("体重");
		
		XYSeries line30 = new XYSeries("");
		XYSeries line90 = new XYSeries("");
		XYSeries line140 = new XYSeries("");

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer.setShowLegend(false);
		mRenderer.setYTitle("体重");
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setChartTitleTextSize(30);
		mRenderer.setLabelsTextSize(25);
		mRenderer.setPointSize(10);
		// The y axis runs 30..160 with labels at 60, 90 and 120. Those are the same heights as the
		// three gray reference lines.
		mRenderer.setYAxisMin(30);
		mRenderer.setYAxisMax(160);
		mRenderer.setGridColor(getResources().getColor(R.color.black_gray));
		mRenderer.setYLabels(0);
		mRenderer.setXLabels(0);
		mRenderer.setPanEnabled(true, false);
		mRenderer.setZoomEnabled(true, false);// 缩放
		mRenderer.setShowGridX(false);
		mRenderer.setShowGridY(true);
		
		
		
		mRenderer.addYTextLabel(60, "60");
		mRenderer.addYTextLabel(90, "90");
		mRenderer.addYTextLabel(120, "120");

		// maxDay is one more than the days in this month. In a 31-day month the labels run 1..31
		// and panning is limited to 0..32.
		int maxDay = getMaxDay() + 1;
		
		SimpleDateFormat ftm = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// Shows x from one day before the first entry's day to ten days after it.
			Date date = ftm.parse(list.get(0).Date);
			Calendar c = Calendar.getInstance();
			c.setTime(date);
			int x = c.get(Calendar.DAY_OF_MONTH);
			mRenderer.setXAxisMin(x-1);
			mRenderer.setXAxisMax(x + 10);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		
		mRenderer.setPanLimits(new double[]{0, maxDay, 100, 10 });
		for (int i = 1; i < maxDay; i++) {
			mRenderer.addXTextLabel(i, i+"");
		}
		
		
		// An entry that cannot be parsed is logged and skipped, and its index i is left unused in
		// the series.
		for(int i =0; i<list.size(); i++){
			try {
				Calendar c = Calendar.getInstance();
				c.setTime(ftm.parse(list.get(i).Date));
				int x1 = c.get(Calendar.DAY_OF_MONTH);
				weight.add(i, x1, Double.valueOf(list.get(i).Weight));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		
		
		mRenderer.setAxesColor(getResources().getColor(R.color.blue));
		mRenderer.setShowGrid(true);
		mRenderer.setMargins(new int[] { 50, 40, 40, 40 });

		mDataset.addSeries(weight);
		
		// Reference lines at y = 60, 90 and 120, spanning x from -10 to 41.
		line30.add(-10, 60);
		line30.add(40, 60);
		line30.add(41, 60);
		line90.add(-10, 90);
		line90.add(40, 90);
		line90.add(41, 90);
		line140.add(-10, 120);
		line140.add(40, 120);
		line140.add(41, 120);
		
		mDataset.addSeries(line30);
		mDataset.addSeries(line90);
		mDataset.addSeries(line140);

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(getResources().getColor(R.color.wave_color_green));// 线的颜色
		r.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r.setFillPoints(true);
		r.setChartValuesSpacing(10);
		r.setChartValuesTextSize(25);
		r.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(r);
		
		XYSeriesRenderer r30 = new XYSeriesRenderer();
		r30.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r30.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r30.setFillPoints(true);
		r30.setChartValuesSpacing(10);
		r30.setChartValuesTextSize(25);
		r30.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r30);

		XYSeriesRenderer r90 = new XYSeriesRenderer();
		r90.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r90.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r90.setFillPoints(true);
		r90.setChartValuesSpacing(10);
		r90.setChartValuesTextSize(25);
		r90.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r90);

		XYSeriesRenderer r140 = new XYSeriesRenderer();
		r140.setColor(getResources().getColor(R.color.black_gray));// 线的颜色
		r140.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r140.setFillPoints(true);
		r140.setChartValuesSpacing(10);
		r140.setChartValuesTextSize(25);
		r140.setLineWidth(1);// 线宽
		mRenderer.addSeriesRenderer(r140);
		
		// 加载图表
		GraphicalView view = ChartFactory.getLineChartView(CloudRecordsActivity.this, mDataset, mRenderer);
		view.setBackgroundColor(getResources().getColor(R.color.transparent));
		rl_weight.addView(view);

		ImageView im = new ImageView(this);
		im.setImageResource(R.drawable.cloud_weight_s_d);
		// 右上角点标识
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		// The marker image sits 20 pixels below the top edge, unlike the other chart markers.
		lp.setMargins(0, 20, 0, 0);
		rl_weight.addView(im, lp);
		
	}
	
	
	/**
	 * Replaces the contents of the given container with an empty chart: one empty series on a
	 * 0..300 y axis with five automatic labels. showOnPost uses it whenever a data request
	 * succeeds but returns no entries.
	 */
	private void lineViewNone(RelativeLayout rl) {
		rl.removeAllViews();
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
		XYSeries sbph = new XYSeries("");
		mDataset.addSeries(sbph);
		
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(getResources().getColor(R.color.white));
		mRenderer.setMarginsColor(getResources().getColor(R.color.white));
		mRenderer.setChartTitleTextSize(30);
		mRenderer.setLabelsTextSize(40);
		mRenderer.setPointSize(10);
		mRenderer.setYAxisMin(0);
		mRenderer.setYAxisMax(300);
		mRenderer.setShowLegend(false);
		mRenderer.setYLabels(5);

		mRenderer.setAxesColor(getResources().getColor(R.color.line_blue));
		mRenderer.setShowGrid(true);
		mRenderer.setMargins(new int[] { 50, 40, 40, 40 });

		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(getResources().getColor(R.color.line_red));// 线的颜色
		r.setPointStyle(PointStyle.CIRCLE);// 点的类型
		r.setFillPoints(true);
		r.setDisplayChartValues(true);
		r.setChartValuesSpacing(10);
		r.setChartValuesTextSize(25);
		r.setLineWidth(3);// 线宽
		mRenderer.addSeriesRenderer(r);

		GraphicalView view = ChartFactory.getLineChartView(CloudRecordsActivity.this, mDataset, mRenderer);
		view.setBackgroundColor(getResources().getColor(R.color.transparent));
		rl.addView(view);
	}

	/**
	 * 开始加载血压数据
	 */
	private void startGetBloodPressDataThread() {
		// Sends a blood pressure request for the range from beforeDate up to the current time. The
		// week and month buttons set beforeDate before calling this.
		LoginInfo info = getUserInfo();
		getBloodPressDataAction = new GetBloodPressDataAction(info.getUserid(),
				info.getLogintoken(), beforeDate, IConstants.getCurrentTime());
		getBloodPressDataPresistence = new Presistence(this);
		this.startThread(getBloodPressDataAction,
				getBloodPressDataModule, getBloodPressDataPresistence);
	}

	/**
	 * 获取云档案信息
	 */
	private void startGetCloudInfoThread() {
		// Requests the profile and advice texts. On success showOnPost hands them to initInfo.
		LoginInfo info = getUserInfo();
		getCloudInfoAction = new GetCloudInfoAction(info.getUserid(),
				info.getLogintoken());
		getCloudInfoPresistence = new Presistence(this);
		this.startNoDialogThread(getCloudInfoAction,
				getCloudInfoMoudle, getCloudInfoPresistence);
	}

	/**
	 * 获取单时间数据
	 */
	private void startGetPeriodMeasureDataThread() {
		// Sends the today-mode request from beforeDate up to now, with the extra arguments "1" and
		// "1000". The result lands in getPeriodMeasureDataMoudle.
		LoginInfo info = getUserInfo();
		getPeriodMeasureDataAction = new GetPeriodMeasureDataAction(info
				.getUserid(), info.getLogintoken(), beforeDate, IConstants.getCurrentTime(), "1", "1000");
				
		getPeriodMeasureDataPresistence = new Presistence(this);
		this.startThread(getPeriodMeasureDataAction,
				getPeriodMeasureDataMoudle, getPeriodMeasureDataPresistence);
	}
	
	/*
	 * 获取运动数据
	 */
	private void getUserExerciseData(String periodtype){
		// periodtype is "1" for week and "2" for month, as passed by onCreate and the sport
		// buttons. getUserInfo is called once for the user id and again for the token.
		GetUserExerciseDataAction getuserexercisedataaction=new GetUserExerciseDataAction(getUserInfo().getUserid(),
				getUserInfo().getLogintoken(),periodtype);
		Presistence presistence=new Presistence(this);
		this.startNoDialogThread(getuserexercisedataaction, 
				getuserexercisedatamodule, presistence);
	}
	
	/**
	 *  血糖
	 */
	private void startGetBloodGluecoseThread() {
		// Requests glucose data from the first day of this month up to now.
		LoginInfo info = getUserInfo();
		getBloodGlucoseAction = new GetBloodGlucoseAction(info.getUserid(),
				info.getLogintoken(), beforeDate_gluecose, IConstants.getCurrentTime());
		getBloodGlucosePresistence = new Presistence(this);
		this.startNoDialogThread(getBloodGlucoseAction,
				getBloodGlucoseModule,
				getBloodGlucosePresistence);
	}
	
	//血脂
	private void startGetBloodLipidThread(){
		// Requests lipid data from one year ago up to now.
		LoginInfo info = getUserInfo();
		getBloodLipAction = new GetBloodLipAction(info.getUserid(),
				info.getLogintoken(), beforeDate_lipid, IConstants.getCurrentTime());
		getBloodLipidPresistence = new Presistence(this);
		this.startNoDialogThread(getBloodLipAction,
				getBloodLipidModule, getBloodLipidPresistence);
	}
	
	//体重
	private void startGetWeightThread(){
		// Requests weight data from the first day of this month up to now.
		LoginInfo info = getUserInfo();
		getWeightAction = new GetWeightAction(info.getUserid(),
				info.getLogintoken(), beforeDate_weight, IConstants.getCurrentTime());
		getWeightPresistence = new Presistence(this);
		this.startNoDialogThread(getWeightAction,
				getWeightModule, getWeightPresistence);
		
	}
	/**
	 * Height scale passed to BarChartView: 400 for weekly exercise data and 2000 for monthly.
	 */
	int heightvalue=400;
	/**
	 * Every call checks all seven modules. Each one whose isReturn flag is set is handled once and
	 * its flag cleared, so one call can handle several results that arrive close together.
	 * Exercise and cloud-info failures go to handleErrorMessage; the other five are ignored when a
	 * request fails. super.showOnPost runs last.
	 */
	@Override
	public void showOnPost() {
		if(getuserexercisedatamodule.isReturn){
				getuserexercisedatamodule.isReturn=false;
				if(isSuccess(getuserexercisedatamodule)){
					layoutViewContent.removeAllViews();
					ArrayList<HashMap<String, String>> list=getuserexercisedatamodule.list;
					List<String> options=new ArrayList<String>();
					// The leading empty label lines the labels up with the bars, which start at
					// list index 1: seven day labels for a week, five week labels for a month.
					if(isweek==true){
						heightvalue=400;
						String[]  LABLE_TEXT = {"", "周一","周二","周三","周四","周五","周六","周日"};
						int length = LABLE_TEXT.length;
						for (int i = 0; i < length; i++) {
					        String tem = LABLE_TEXT[i];
					        options.add(tem);
					    }
					}if(isweek==false){
						heightvalue=2000;
						String[]  LABLE_TEXT = {"", "第一周","第二周","第三周","第四周","第五周"};
						int length = LABLE_TEXT.length;
						for (int i = 0; i < length; i++) {
					        String tem = LABLE_TEXT[i];
					        options.add(tem);
					    }
					}
					
					// Index 0 of the exercise list holds the totals, and each later entry is one
					// bar. With 8 entries the arrays get 7 values each, taken from ActualCalorie
					// and PlanCalorie.
					double[] first = new double[list.size()-1];
			        double[] second = new double[list.size()-1];
			        // The bar chart is built only when there is at least one per-bar entry after
			        // the totals.
			        if (list.size() > 1) {
				        for(int i=1;i<list.size();i++){			       	
				        	first[i-1] = Double.parseDouble(list.get(i).get("ActualCalorie"));
				        	second[i-1] = Double.parseDouble(list.get(i).get("PlanCalorie"));
				        }
			        BarChartView view = new BarChartView(this,false,heightvalue,
			        		getResources().getColor(R.color.sportpicred),
			        		getResources().getColor(R.color.sportpicblue));
			        view.initData(first, second, options ,"运动报告");
			        layoutViewContent.addView(view.getBarChartView());
			        }
			        // The summary lines read TotalPlanCalorie, TotalActualCalorie, the day counts
			        // and Comment from the totals entry at index 0.
			        tv_1.setText("1.运动计划累计消耗能量"+list.get(0).get("TotalPlanCalorie")+"kcal");
			        tv_2.setText("2.实际运动累计消耗能量"+list.get(0).get("TotalActualCalorie")+"kcal(任务消耗+额外运动消耗)");
			        tv_3.setText("3.完成计划任务"+list.get(0).get("TaskCompletedDays")+"天,未完成计划"
			        		+ "任务"+list.get(0).get("TaskUncompletedDays")+"天,无数据"+list.get(0).get("NoDataDays")+"天,额外运动"+list.get(0).get("ExtraDays")+"次。");
			        tv_4.setText("综合评价:"+list.get(0).get("Comment"));
			        // The sporttag layout is inflated and added after the bar chart each time,
			        // inside layoutViewContent, which was just emptied.
			        View sportview=getLayoutInflater().inflate(R.layout.sporttag, null);
			        layoutViewContent.addView(sportview);
		        }else{
		        	   handleErrorMessage(getuserexercisedatamodule);
		        }
		    }
			
		
		// Week and month blood pressure results both go through lineView. lineView draws from the
		// list that current selects, not necessarily the one that just returned.
		if (getBloodPressDataModule.isReturn) {
			getBloodPressDataModule.isReturn = false;
			if (isSuccess(getBloodPressDataModule)) {

				if (getBloodPressDataModule.list.size() > 0) {
					lineView();
				} else {
					lineViewNone(rl);
				}

			}
		}
		
		if (getCloudInfoMoudle.isReturn) {
			getCloudInfoMoudle.isReturn = false;
			if (isSuccess(getCloudInfoMoudle)) {
				initInfo();
			} else {
				handleErrorMessage(getCloudInfoMoudle);
			}
		}
		
		// Today-mode results also go through lineView, which reverses this list when current is 1.
		if (getPeriodMeasureDataMoudle.isReturn) {
			getPeriodMeasureDataMoudle.isReturn = false;
			if (isSuccess(getPeriodMeasureDataMoudle)) {
				if (getPeriodMeasureDataMoudle.list.size() > 0) {
					lineView();
				} else {
					lineViewNone(rl);
				}
			}
		}
		
		// Non-empty glucose data always resets the chart to week mode (gluecoseCurrent = 1). Empty
		// data sets it to 0, which makes the week and month buttons do nothing.
		if(getBloodGlucoseModule.isReturn){
			getBloodGlucoseModule.isReturn = false;
			if(isSuccess(getBloodGlucoseModule)){
				if(getBloodGlucoseModule.list.size()>0){
					gluecoseCurrent = 1;
					lineBloodGluecose();
				}else{
					gluecoseCurrent = 0;
					lineViewNone(rl_blood_gluecose);
				}
			}
		}
		
		// Lipid and weight results draw once into their containers. No button redraws them later.
		if(getBloodLipidModule.isReturn){
			getBloodLipidModule.isReturn = false;
			if(isSuccess(getBloodLipidModule)){
				if(getBloodLipidModule.list.size()>0){
					lineBloodLipid();
				}else{
					lineViewNone(rl_blood_lipid);
				}
			}
		}
		
		if(getWeightModule.isReturn){
			getWeightModule.isReturn =false;
			if(isSuccess(getWeightModule)){
				if(getWeightModule.list.size()>0){
					lineWeight();
				}else{
					lineViewNone(rl_weight);
				}
			}
		}
		super.showOnPost();
	}

	/**
	 * Fills the profile header and the three advice blocks from getCloudInfoMoudle, then builds
	 * history tags. Each advice block shows only when at least one of its three strings is
	 * non-empty.
	 */
	private void initInfo() {
		tv_name.setText(getCloudInfoMoudle.info.getUserName());
		tv_age.setText(getCloudInfoMoudle.info.getAge() + "岁");
		// Gender "1" shows 男; any other value shows 女.
		if(getCloudInfoMoudle.info.getGender().equals("1")){
			tv_sex.setText("男");
		}else{
			tv_sex.setText("女");
		}
		tv_weight.setText(getCloudInfoMoudle.info.getWeight()+"kg");
		
		if (getCloudInfoMoudle.BPSchemeDay.equals("") && getCloudInfoMoudle.BPKnowledge.equals("") && getCloudInfoMoudle.BPNextSchemeTime.equals("")) {
			rl_bottom.setVisibility(View.GONE);
			tv_tip.setVisibility(View.GONE);
		}else{
			rl_bottom.setVisibility(View.VISIBLE);
			tv_tip.setVisibility(View.VISIBLE);
			tv_order1.setText(getCloudInfoMoudle.BPSchemeDay);
			tv_order2.setText(getCloudInfoMoudle.BPKnowledge);
			tv_order3.setText(getCloudInfoMoudle.BPNextSchemeTime);
		}
		
		String prehistory = getCloudInfoMoudle.info.getPreviousHistory();
		
		// The history string is split on the literal "|", escaped because split takes a regular
		// expression.
		if (!prehistory.equals("")) {
			String[] pres = prehistory.split("\\|");
		
			// A string made only of separators, such as "||", splits to zero items, so the tag
			// list is left unchanged.
			if (pres.length != 0) {
				mTags = new ArrayList<Tag>();
				for (int i = 0; i < pres.length; i++) {
					if (!pres[i].equals("")) {
						Tag tag = new Tag();
						tag.setTagText(pres[i]);
						tag.setColor(getResources().getColor(R.color.white));
						// Backgrounds alternate by position in the split array, not by tag count.
						// For "a||b", a (i = 0) and b (i = 2) both get c_y_ill_bg1 because the
						// empty middle item is skipped.
						if (i % 2 == 0) {
							tag.setDrawable(R.drawable.c_y_ill_bg1);
						} else {
							tag.setDrawable(R.drawable.c_y_ill_bg2);
						}
						mTags.add(tag);
					}
				}
				tagListView.setTags(mTags);
			}
		}
		// Lipid advice block: the same all-empty rule, applied to the BL strings.
		if (getCloudInfoMoudle.BLSchemeDay.equals("") && getCloudInfoMoudle.BLKnowledge.equals("") && getCloudInfoMoudle.BLNextSchemeTime.equals("")) {
			rl_lipid_bottom.setVisibility(View.GONE);
			tv_lipid_tip.setVisibility(View.GONE);
		}else{
			rl_lipid_bottom.setVisibility(View.VISIBLE);
			tv_lipid_tip.setVisibility(View.VISIBLE);
			tv_lipid_order1.setText(getCloudInfoMoudle.BLSchemeDay);
			tv_lipid_order2.setText(getCloudInfoMoudle.BLKnowledge);
			tv_lipid_order3.setText(getCloudInfoMoudle.BLNextSchemeTime);
		}
		// Glucose advice block: the same all-empty rule, applied to the BG strings.
		if (getCloudInfoMoudle.BGSchemeDay.equals("") && getCloudInfoMoudle.BGKnowledge.equals("") && getCloudInfoMoudle.BGNextSchemeTime.equals("")) {
			rl_gluecose_tottom.setVisibility(View.GONE);
			tv_gluecose_tip.setVisibility(View.GONE);
		}else{
			rl_gluecose_tottom.setVisibility(View.VISIBLE);
			tv_gluecose_tip.setVisibility(View.VISIBLE);
			tv_gluecose_order1.setText(getCloudInfoMoudle.BGSchemeDay);
			tv_gluecose_order2.setText(getCloudInfoMoudle.BGKnowledge);
			tv_gluecose_order3.setText(getCloudInfoMoudle.BGNextSchemeTime);
		}
		
	}

	/**
	 * Subtracting the current hour moves the time back to the start of today's hour 0, minutes
	 * unchanged, so the formatted yyyy-MM-dd result is today's date. At 14:25, for example, the
	 * calendar moves to 00:25 on the same day.
	 */
	private String getBeforeDayDate() {
		Date dNow = new Date(); // 当前时间
		int hour = dNow.getHours();
		Date dBefore = new Date();
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(dNow);// 把当前时间赋给日历
		calendar.add(Calendar.HOUR_OF_DAY, -hour);//获取当天0点
		dBefore = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
		return sdf.format(dBefore);
	}

	/**
	 * 获取七天之前的日期
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private String getBeforeWeekDate() {
		// Returns the date seven days before today as yyyy-MM-dd. Calendar.add rolls across month
		// and year ends.
		Date dNow = new Date(); // 当前时间
		Date dBefore = new Date();
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(dNow);// 把当前时间赋给日历
		calendar.add(Calendar.DAY_OF_MONTH, -7); // 设置为七天前
		dBefore = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
		return sdf.format(dBefore);

	}

	// 获取本月内的日期
	private String getBeforeMonthDate() {
		// Moves back day - 1 days to reach the first of this month. On day 17 that is 16 days
		// back.
		Date dNow = new Date(); // 当前时间
		Date dBefore = new Date();
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(dNow);// 把当前时间赋给日历
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		calendar.add(Calendar.DAY_OF_MONTH, -day + 1); // 设置为本月第一天
		dBefore = calendar.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
		return sdf.format(dBefore);
	}

	// 获取过去年的日期
		private String getBeforeYealDate() {
			// Steps back one calendar year. Calendar.add keeps the day within range, so the 29th
			// of February becomes the 28th.
			Date dNow = new Date(); // 当前时间
			Date dBefore = new Date();
			Calendar calendar = Calendar.getInstance(); // 得到日历
			calendar.setTime(dNow);// 把当前时间赋给日历
			int year = calendar.get(Calendar.YEAR);
			calendar.add(Calendar.YEAR, -1);
			dBefore = calendar.getTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 设置时间格式
			return sdf.format(dBefore);
		}

	@Override
	public void onBackClick(View view) {
		// The back control just closes this screen.
		finish();
	}

	/**
	 * DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday). Subtracting one gives 0..6 for the day seven
	 * days ago, the same as an index into weeks.
	 */
	public int DateToBeforeWeek() {
		Date date = new Date(); // 当前时间
		new Date();
		Calendar calendar = Calendar.getInstance(); // 得到日历
		calendar.setTime(date);// 把当前时间赋给日历

		calendar.add(Calendar.DAY_OF_MONTH, -7); // 设置为七天前

		int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);
		return dayIndex - 1;
	}

	// 获取当前日期
	public int getCurrentDay() {

		// Day of the month from the device clock, 1..31.
		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		return day;
	}

	// 获取当月的天数
	public int getMaxDay() {
		// Number of days in the current month, 28 to 31, taken from the calendar's actual maximum.
		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		cal.setTime(date);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
	
	//根据日期获取是周几
	public  int getWeek(Date date) {
		  int week = 0;//星期：1-7对应星期日-星期六
		  Calendar c = Calendar.getInstance();
		  try {
		    c.setTime(date);
		    week = c.get(Calendar.DAY_OF_WEEK);
		  } catch (Exception ex) {
		    ex.printStackTrace();
		  }
		  return week;
		} 
	
	//返回日期是当月第几天
	public  int getDay(String date) {
		  // Expects a yyyy-MM-dd HH:mm:ss string. Any parse failure is logged and 0 is returned,
		  // so a date-only string yields 0.
		  int day = 0;
		  SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  Calendar c = Calendar.getInstance();
		  try {
		    c.setTime(format.parse(date));
		    day = c.get(Calendar.DAY_OF_MONTH);
		  } catch (Exception ex) {
		    ex.printStackTrace();
		  }
		  return day;
		} 

}
