/*
 * Runs a cardiovascular risk questionnaire and shows its result on one screen by swapping between
 * two layouts. The input layout is wired up by init(); onClick on the finish button validates
 * through check(), builds a HealthyAssessmentAction and starts the request, and showOnPost swaps
 * in the result layout and fills it with initResult(). The result may instead arrive ready-made in
 * the launching Intent, in which case onCreate skips the input step. initResult registers a layout
 * listener that computes the marker offset into marginleft, and a Timer polls the Handler until
 * that offset is ready to be applied.
 */
package com.telvoro.activity.user.healtymanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.MainTabActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.getframinghamconclusion.GetFraminghamConclusionModule;
import com.telvoro.preisitence.healthyassessment.HealthyAssessmentAction;
import com.telvoro.preisitence.healthyassessment.HealthyAssessmentInfo;
import com.telvoro.preisitence.healthyassessment.HealthyAssessmentModule;
import com.telvoro.preisitence.healthyassessment.HealtyAssessmentItemInfo;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.wiget.HealthyAssessmentDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
 * 健康评估
 */
public class HealthyAssessmentActivity extends BaseActivity{
	
	//健康评估
	HealthyAssessmentAction healthyAssessmentAction;
	/**
	 * Created only when a request is sent; showOnPost and the layout listener read it, so both
	 * rely on a request having been started first.
	 */
	HealthyAssessmentModule healthyAssessmentModule;
	Presistence presistence;
	
	//评估结果
	GetFraminghamConclusionModule getFraminghamConclusionModule;
	
	//界面元素
	EditText et_totalCholesterol,et_HDL,et_SBP,et_DBP,et_age;
	/**
	 * Three pairs of checkboxes, each pair kept mutually exclusive by the listeners set in init().
	 */
	CheckBox cb_mail,cb_femail,cb_smoker,cb_noSmoker,cb_threat,cb_nothreat;
	Button btn_finish,btn_retest,btn_to_healthymanager;
	ImageView im_color,im_point;
	TextView tv_dontknow,tv_percentage,tv_more;
	LinearLayout ll_container;
	
	/**
	 * chostal and hdl default to "-1", the value sent when the optional cholesterol and HDL fields
	 * are left blank.
	 */
	String sex,smoke,treat,chostal="-1",hdl="-1";
	/**
	 * marginleft stays 0 until the layout listener computes the marker offset, and the Handler
	 * treats 0 as "not ready yet".
	 */
	int width,marginleft=0;
	/**
	 * Set once a request is started here, so the layout listener reads the risk rate from
	 * healthyAssessmentModule instead of the module passed in the Intent.
	 */
	boolean  isNative = false;
	
	//定时器
	Timer timer;
	TimerTask timerTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A true "boolean" extra means the caller already holds a conclusion module under
		// "conclusin", so the result layout is shown directly without the questionnaire.
		boolean state = getIntent().getBooleanExtra("boolean", false);
		if(state){
			getFraminghamConclusionModule = (GetFraminghamConclusionModule) getIntent().getSerializableExtra("conclusin");
			setContentView(R.layout.healthy_assessment_result);
			initResult(getFraminghamConclusionModule.list,getFraminghamConclusionModule.info);
			startTimer();
		}else {
			setContentView(R.layout.assessment_healthy);
			init();
		}
	}
	
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				// Waits until onGlobalLayout has set a nonzero offset, applies it as the marker's
				// left padding, then resets it and stops the timer so it is applied only once.
				if(im_point != null && marginleft != 0 ){
					Log.i("hz", "距离左端"+marginleft);
					im_point.setPadding(marginleft, 0, 0, 0);
					marginleft = 0;
					timer.cancel();
				}
			}
		}
	};
	
	private void startTimer(){
		// Cancels any earlier timer so that a retest does not leave two timers posting messages.
		if(timer != null){
			timer.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		};
		// First tick after 500 ms, then one per second, until the Handler cancels the timer.
		timer.schedule(timerTask, 500, 1000);
	}

	private void init(){
		et_totalCholesterol = (EditText) findViewById(R.id.et_totalCholesterol);
		et_HDL = (EditText) findViewById(R.id.et_HDL);
		et_SBP = (EditText) findViewById(R.id.et_hsbp);
		et_DBP = (EditText) findViewById(R.id.et_lsbp);
		et_age = (EditText) findViewById(R.id.age);
		cb_mail = (CheckBox) findViewById(R.id.mail);
		cb_femail = (CheckBox) findViewById(R.id.femail);
		tv_dontknow = (TextView) findViewById(R.id.tv_dontknow);
		// Both sex boxes start unchecked, so check() can detect that no choice was made; the
		// smoking and treatment pairs are not reset here.
		cb_mail.setChecked(false);
		cb_femail.setChecked(false);
		tv_dontknow.setOnClickListener(this);

		cb_smoker = (CheckBox) findViewById(R.id.smoke_yes);
		cb_noSmoker = (CheckBox) findViewById(R.id.smoke_no);

		cb_threat = (CheckBox) findViewById(R.id.threat_yes);
		cb_nothreat = (CheckBox) findViewById(R.id.threat_no);

		btn_finish = (Button) findViewById(R.id.finish);
		btn_finish.setOnClickListener(this);

		cb_mail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking one box unchecks its partner and unchecking it checks the partner, so
				// once a choice is made exactly one box of the pair stays checked; the same rule
				// holds for all three pairs below.
				if (isChecked) {
					cb_femail.setChecked(false);
				} else {
					cb_femail.setChecked(true);
				}

			}
		});

		cb_femail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_mail.setChecked(false);
				} else {
					cb_mail.setChecked(true);
				}
			}
		});

		cb_smoker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_noSmoker.setChecked(false);
				} else {
					cb_noSmoker.setChecked(true);
				}
			}
		});

		cb_noSmoker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_smoker.setChecked(false);
				} else {
					cb_smoker.setChecked(true);
				}

			}
		});

		cb_threat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_nothreat.setChecked(false);
				} else {
					cb_nothreat.setChecked(true);
				}

			}
		});

		cb_nothreat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb_threat.setChecked(false);
				} else {
					cb_threat.setChecked(true);
				}
			}
		});

	}
	//开始健康评估线程
	private void startHealthyAssessmentThread(){
		// Converts the checkbox pairs into the values sent to the server: sex is "1" when cb_mail
		// is checked and "2" otherwise, while smoking and treatment are "True" or "False".
		if(check()){
			if(cb_mail.isChecked()){
				sex ="1";
			}else {
				sex = "2";
			} 
			
			if(cb_smoker.isChecked()){
				smoke = "True";
			}else {
				smoke = "False";
			}
			if(cb_threat.isChecked()){
				treat = "True";
			}else {
				treat = "False";
			}
			
			LoginInfo info = getUserInfo();
			healthyAssessmentAction = new HealthyAssessmentAction(info.getUserid(),
					info.getLogintoken(), sex, chostal, smoke, hdl, 
					et_SBP.getText().toString(), et_DBP.getText().toString(), treat,et_age.getText().toString());
			healthyAssessmentModule = new HealthyAssessmentModule();
			presistence = new Presistence(this);
			startThread(healthyAssessmentAction, healthyAssessmentModule, presistence);
			// Set after the request starts so that the result screen built by showOnPost reads the
			// rate from this module.
			isNative = true;
		}
	}
	//检测数据是否合法
	private boolean check(){
		// Tests run in a fixed order, and the first failure shows its own toast and leaves flag
		// false. Each emptiness test comes before the matching Integer.valueOf, and the
		// diastolic-below-systolic test runs only after both values are in range.
		boolean flag = false;
		
		if(!cb_femail.isChecked() && !cb_mail.isChecked()){
			toast("请选择性别");
		}else if(et_age.getText().toString().equals("")){
			toast("年龄不能为空");
		}else if(Integer.valueOf(et_age.getText().toString()) > 110){
			toast("年龄不在有效范围以内(<=110)");
		}else if(!cb_smoker.isChecked() && !cb_noSmoker.isChecked()){
			toast("请选择是否吸烟");
		}else if(et_SBP.getText().toString().equals("")){
			toast("请填写高压");
		}else if((!et_SBP.getText().toString().equals("")) 
				&& (Integer.valueOf(et_SBP.getText().toString()) > 240 || Integer.valueOf(et_SBP.getText().toString()) < 40)){
			toast("高压不在有效范围内(40~240)");
		}else if(et_DBP.getText().toString().equals("")){
			toast("请填写低压");
		}else if((!et_DBP.getText().toString().equals("")) && 
				(Integer.valueOf(et_DBP.getText().toString())> 160 || Integer.valueOf(et_DBP.getText().toString())<40)){
			toast("低压不在有效范围内(40~160)");
		}else if(Integer.valueOf(et_DBP.getText().toString()) >= Integer.valueOf(et_SBP.getText().toString())){
			toast("低压不能大于高压");
		}else if(!cb_threat.isChecked() && !cb_nothreat.isChecked()){
			toast("请选择是否接受高血压治疗");
		}else{
			// The optional fields are read only after all required checks pass; a blank field
			// becomes "-1" and cholesterol is passed through without a range check.
			if(et_totalCholesterol.getText().toString().equals("")){
				chostal = "-1";
			}else {
				chostal = et_totalCholesterol.getText().toString();
			}
			if(et_HDL.getText().toString().equals("")){
				hdl = "-1";
			}else if(!et_HDL.getText().toString().equals("") && 
					(Integer.valueOf(et_HDL.getText().toString()) > 50 || Integer.valueOf(et_HDL.getText().toString()) < 0)){
				toast("血脂不在有效范围内(0~50)");
				// An out-of-range HDL, for example 60, returns false after chostal has already
				// been updated and before hdl is set.
				return flag;
			}else{
				hdl = et_HDL.getText().toString();
			}
			flag = true;
		}
		
		return flag;
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		// isReturn is cleared before anything else so that a repeated callback for the same
		// response is ignored.
		if(healthyAssessmentModule.isReturn){
			healthyAssessmentModule.isReturn = false;
			if(isSuccess(healthyAssessmentModule)){
				// Replaces the input layout in place, so the result views must be looked up again
				// by initResult.
				setContentView(R.layout.healthy_assessment_result);
				initResult(healthyAssessmentModule.list,healthyAssessmentModule.info);
				startTimer();
				
			}else {
				handleErrorMessage(healthyAssessmentModule);
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the polling timer so that no more messages are posted once the screen is gone.
		if(timer != null){
			timer.cancel();
		}
	}
	//初始化评估结果界面
	private void initResult(List<HealtyAssessmentItemInfo> list,HealthyAssessmentInfo info){
		//界面元素
		tv_percentage = (TextView) findViewById(R.id.tv_percentage);
		tv_more = (TextView) findViewById(R.id.tv_more);
		btn_retest = (Button) findViewById(R.id.reset);
		btn_to_healthymanager = (Button) findViewById(R.id.to_healthy_manager);
		
		btn_retest.setOnClickListener(this);
		tv_more.setOnClickListener(this);
		btn_to_healthymanager.setOnClickListener(this);
		
		//显示结果
		ll_container = (LinearLayout) findViewById(R.id.container);
		tv_percentage.setText(info.getRiskRateText()+"");
		//点
		im_point = (ImageView) findViewById(R.id.point);
		//颜色条
		im_color = (ImageView) findViewById(R.id.imageView1);
		
		/*
		 * 获取布局width
		 */
		ViewTreeObserver vto2 = im_color.getViewTreeObserver(); 
		// The bar's width is only known after layout, so the offset is computed here and the
		// listener removes itself after its first call.
		vto2.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() { 
			@SuppressWarnings("deprecation")
			@SuppressLint("NewApi") 
			@Override 
			public void onGlobalLayout() { 
				im_color.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				width = im_color.getWidth();
				if(isNative){
					// Offset is the bar width scaled by riskRate/30 using integer math; a width of
					// 600 and a rate of 10 give 600*10/30 = 200 px.
					marginleft = width*Integer.valueOf(healthyAssessmentModule.info.getRiskRate())/30;
				}else {
					marginleft = width*Integer.valueOf(getFraminghamConclusionModule.info.getRiskRate())/30;
				}
			} 
		});
		
		//动态生成具体的评估项
		int size = list.size();
		for (int i = 0; i < size ; i++) {
			//相对布局
			RelativeLayout rl = new RelativeLayout(this);
			// Each list item gets its own row 150 px high holding an arrow, the item name and a
			// control icon.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 150);
			rl.setGravity(Gravity.CENTER_VERTICAL);
			rl.setPadding(0, 10, 10, 10);
			//最后一项
			if((size -1) == i){
				rl.setBackgroundResource(R.color.white);
			}else {
				rl.setBackgroundResource(R.drawable.bg_assessment_line);
			}
			rl.setLayoutParams(lp);
			//生成箭头图标
			ImageView im = new ImageView(this);
			RelativeLayout.LayoutParams lp_arrow = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp_arrow.addRule(RelativeLayout.CENTER_VERTICAL,-1);
			lp_arrow.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
			im.setImageResource(R.drawable.right_arrow);
			// Every row reuses the same id; RIGHT_OF is resolved among a RelativeLayout's own
			// children, so each name still sits beside its own arrow.
			im.setId(R.id.im);
			//添加到相对布局中
			rl.addView(im, lp_arrow);
			
			//生成TextView来存放项目名称
			TextView tv = new TextView(this);
			RelativeLayout.LayoutParams lp_tv = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp_tv.addRule(RelativeLayout.RIGHT_OF,R.id.im);
			lp_tv.addRule(RelativeLayout.CENTER_VERTICAL,-1);
			tv.setText(list.get(i).getItem());//项目名称
			tv.setTextColor(getResources().getColor(R.color.black));
			tv.setTextSize(16);
			//添加到相对布局中
			rl.addView(tv, lp_tv);
			
			// 生成图标来标示是否可以控制，不可控制
			ImageView im1 = new ImageView(this);
			RelativeLayout.LayoutParams lp_im = new RelativeLayout.LayoutParams(180, LayoutParams.WRAP_CONTENT);
			lp_im.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
			lp_im.addRule(RelativeLayout.CENTER_VERTICAL,-1);
			//判断是否可控
			
			switch (Integer.valueOf(list.get(i).getValueType())) {
			case 1:
				//不可控
				im1.setImageResource(R.drawable.no_control);
				break;
			case 2:
				//可控
				im1.setImageResource(R.drawable.can_control);
				break;
			case 3:
				//不需要控制
				im1.setImageResource(R.drawable.none);
				break;
			default:
				break;
			}
			//添加到相对布局中
			rl.addView(im1, lp_im);
			// 加入到父布局
			ll_container.addView(rl);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Marks "don't know" with the selected drawable and clears both lipid fields, so check()
		// will send "-1" for them.
		case R.id.tv_dontknow:
			Drawable drawable = getResources().getDrawable(R.drawable.checkbox_selected);  
	        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
	        tv_dontknow.setCompoundDrawables(drawable, null, null, null);
			et_totalCholesterol.setText("");
			et_HDL.setText("");
			break;
		case R.id.finish:
			startHealthyAssessmentThread();
			break;
		case R.id.tv_more:
			HealthyAssessmentDialog.creatAlertDialog(this, getResources().getString(R.string.h_a_dialog_tip1));
			break;
		case R.id.to_healthy_manager:
			Intent intent = new Intent(this,MainTabActivity.class);
			intent.putExtra("mainTab", "healthymanager");
			startActivity(intent);
			break;
		case R.id.reset://重新测试
			// Clears the pending offset before going back to the input layout so that a leftover
			// value cannot be applied to the marker.
			marginleft = 0;
			setContentView(R.layout.assessment_healthy);
			init();
			break;
		}
	}
	
	@Override
	public void onBackClick(View view) {
		finish();
	}
}
