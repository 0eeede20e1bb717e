/*
 * Home screen for the health features, where each icon either opens a screen directly or first
 * runs a network request. The sport and connect-doctor icons go through the inherited startThread,
 * and their replies come back to showOnPost. There, each module's isReturn flag picks which reply
 * to handle before the base class handles the chat reply and dismisses the dialog. The response
 * modules are created once in init and reused for every request.
 */
package com.telvoro;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.activity.food.FoodDiaryActivity;
import com.telvoro.activity.sports.MySportsPlanActivity;
import com.telvoro.activity.sports.SportLoginDialogActivity;
import com.telvoro.activity.sports.SportsActivity;
import com.telvoro.activity.sports.TodayActivity;
import com.telvoro.activity.user.CollectActivity;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.activity.user.healtymanage.HealthIntroActivity;
import com.telvoro.activity.user.healtymanage.UploadHealtyInfoActivity;
import com.telvoro.activity.user.illmanager.IllManagerIntroActivity;
import com.telvoro.activity.user.medicalmanage.MedicalTimeWayActivity;
import com.telvoro.activity.user.medicalmanage.MedicineIntroActivity;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.activity.user.psychological.PsychologicalActivity;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.heart.GetTotalAssessAction;
import com.telvoro.preisitence.heart.GetTotalAssessModule;
import com.telvoro.preisitence.sports.GetSportsStatusAction;
import com.telvoro.preisitence.sports.GetSportsStatusModule;
import com.telvoro.presistence.videochat.GetRoomIdModule;

/**
 * OnAlertDialogOkListener is implemented with empty handlers, so alert clicks change nothing here.
 */
public class HealthyManagerActivity extends BaseActivity implements
		OnAlertDialogOkListener {
	// 功能图标
	ImageView tv_collection, tv_symptoms, tv_medication, tv_life, iv_sport;
	LinearLayout ll_connectdoctor;
	TextView myhealthymanagername;
	DisplayMetrics dm;
	Display display;
	Presistence getTotalPresistence, getRequisitePresistence;
	GetTotalAssessAction getTotalAssessAction;
	/**
	 * On a successful reply this module is stored in the application cache map under
	 * "getTotalAssessModule" before PsychologicalActivity opens.
	 */
	GetTotalAssessModule getTotalAssessModule;
	GetSportsStatusAction getSportsStatusAction;
	/**
	 * Its status field decides which sports screen showOnPost opens.
	 */
	GetSportsStatusModule getSportsStatusModule;
	GetRoomIdModule roomidmodule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_manager);
		init();
	}

	private void init() {
		// Modules are reused, so showOnPost always inspects the same instances that later requests
		// fill.
		getTotalAssessModule = new GetTotalAssessModule();
		getSportsStatusModule = new GetSportsStatusModule();
		roomidmodule = new GetRoomIdModule();

		myhealthymanagername = (TextView) findViewById(R.id.myhealthmanager_textview_myhealthmanagername);
		// The underline flag is added to the existing flag set, so the other paint flags
		// on the name are kept.
		myhealthymanagername.getPaint().setFlags(myhealthymanagername.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// 五个功能图标
		tv_collection = (ImageView) findViewById(R.id.healthymanager_textview_collection);
		tv_symptoms = (ImageView) findViewById(R.id.healthymanager_textview_symptoms);
		tv_medication = (ImageView) findViewById(R.id.healthymanager_textview_medication);
		tv_life = (ImageView) findViewById(R.id.healthymanager_textview_life);
		iv_sport = (ImageView) findViewById(R.id.healthymanager_textview_sprot);
		ll_connectdoctor = (LinearLayout) findViewById(R.id.healthymanager_textview_connectdoctor);
		tv_collection.setOnClickListener(this);
		tv_symptoms.setOnClickListener(this);
		tv_medication.setOnClickListener(this);
		tv_life.setOnClickListener(this);
		myhealthymanagername.setOnClickListener(this);
		ll_connectdoctor.setOnClickListener(this);
		iv_sport.setOnClickListener(this);
		// The food diary opens with no login check, unlike the message icon below.
		findViewById(R.id.healthymanager_textview_shanshi).setOnClickListener(v -> startActivity(new Intent(this, FoodDiaryActivity.class)));
		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The message screen opens only when isNotUseIntentLogin returns true.
				if (isNotUseIntentLogin()) {
					Intent messageintent = new Intent(
							HealthyManagerActivity.this,
							MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id; the food diary and message icons have their own listeners and
		// fall through to default if routed here.
		switch (v.getId()) {
		case R.id.myhealthmanager_textview_myhealthmanagername:
			Intent healtyIntroIntent = new Intent(this,
					HealthIntroActivity.class);
			healtyIntroIntent.putExtra("FROM", "HEALTHYMANAGER");
			startActivity(healtyIntroIntent);
			break;
		case R.id.healthymanager_textview_collection:
			Intent intent = new Intent(this, CollectActivity.class);
			startActivity(intent);
			break;
		case R.id.healthymanager_textview_symptoms:
			Intent illIntroIntent = new Intent(this,
					IllManagerIntroActivity.class);
			startActivity(illIntroIntent);
			break;
		case R.id.healthymanager_textview_medication:
			// Logged-out users see the medicine intro; logged-in users go to
			// MedicalTimeWayActivity.
			if (!isLogin()) {
				Intent IntroIntent = new Intent(this,
						MedicineIntroActivity.class);
				startActivity(IntroIntent);
			} else {
				Intent medicineIntent = new Intent(this,
						MedicalTimeWayActivity.class);
				startActivity(medicineIntent);
			}
			break;
		case R.id.healthymanager_textview_life:
			Intent lifeintent = new Intent(this, LifeActivity.class);
			startActivity(lifeintent);
			break;
		case R.id.healthymanager_textview_sprot:
			// For logged-in users the target screen is unknown until the status reply arrives in
			// showOnPost.
			if (isLogin()) {
				getRequisiteStatus();
			} else {
				Intent loginintent = new Intent(this,
						SportLoginDialogActivity.class);
				startActivity(loginintent);
			}
			break;
		case R.id.healthymanager_textview_connectdoctor:
			if (isNotUseIntentLogin()) {
				// On success the inherited showOnPost opens ChatActivity.
				startApplyChatThread();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Each call builds a new action with the current user id and token, and a new Presistence,
	 * because an AsyncTask can be executed only once.
	 */
	private void getRequisiteStatus() {
		getSportsStatusAction = new GetSportsStatusAction(
				getUserInfo().getUserid(), getUserInfo().getLogintoken());
		getRequisitePresistence = new Presistence(this);
		startThread(getSportsStatusAction, getSportsStatusModule,
				getRequisitePresistence);
	}

	/**
	 * Empty: confirming an alert does nothing on this screen.
	 */
	@Override
	public void handleOkClick() {

	}

	/**
	 * Empty: dismissing an alert does nothing on this screen.
	 */
	@Override
	public void handleDismissClick() {

	}

	/**
	 * Empty: the back handler required by BaseActivity does nothing here.
	 */
	@Override
	public void onBackClick(View view) {

	}

	@Override
	public void showOnPost() {
		// The two checks are independent, and each clears its flag first so the same reply is not
		// handled twice.
		if (getTotalAssessModule.isReturn) {
			getTotalAssessModule.isReturn = false;
			if (isSuccess(getTotalAssessModule)) {
				getCacheMap().put(
						"getTotalAssessModule",
						getTotalAssessModule);
				Intent lifeintent = new Intent(this,
						PsychologicalActivity.class);
				startActivity(lifeintent);
			} else {
				handleErrorMessage(getTotalAssessModule);
			}
		}
		if (getSportsStatusModule.isReturn) {
			getSportsStatusModule.isReturn = false;
			if (isSuccess(getSportsStatusModule)) {
				String sportstatus = getSportsStatusModule.status;
				// Status maps to a screen, e.g. "3" opens MySportsPlanActivity; any value other
				// than "1" to "4" opens nothing, though the dialog is still dismissed by super.
				if (sportstatus.equals("1")) {
					Intent intent = new Intent(this,
							UploadHealtyInfoActivity.class);
					startActivity(intent);
				} else if (sportstatus.equals("2")) {
					Intent intent = new Intent(this, SportsActivity.class);
					startActivity(intent);
				} else if (sportstatus.equals("3")) {
					Intent planintent = new Intent(this,
							MySportsPlanActivity.class);
					startActivity(planintent);
				} else if (sportstatus.equals("4")) {
					Intent sportintent = new Intent(this, TodayActivity.class);
					startActivity(sportintent);
				}
			} else {
				handleErrorMessage(getSportsStatusModule);
			}
		}
		// Runs last so the chat reply is handled and the progress dialog is dismissed after these
		// screens are started.
		super.showOnPost();
	}
}
