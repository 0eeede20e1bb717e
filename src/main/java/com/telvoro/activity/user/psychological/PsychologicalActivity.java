/*
 * Shows four psychological assessments (behavior, life events, anxiety, depression) as buttons and
 * sends each click to BehaviorQuestionActivity with a numeric tag. For a logged-in user, onCreate
 * and onRestart request an overall assessment, and showOnPost copies its four conclusions onto the
 * button labels. A button still reading 未评估 opens its questionnaire directly, while any other
 * label first raises a confirmation dialog, after which handleOkClick reopens the questionnaire by
 * the tag stored on click. Each request pairs an action, a module that receives the result and a
 * Presistence, passed to startThread, and showOnPost then polls each module's isReturn flag.
 */
package com.telvoro.activity.user.psychological;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.heart.GetAnxiousAction;
import com.telvoro.preisitence.heart.GetAnxiousModule;
import com.telvoro.preisitence.heart.GetBehaviorQuestionAction;
import com.telvoro.preisitence.heart.GetBehaviorQuestionMoudle;
import com.telvoro.preisitence.heart.GetDepressAction;
import com.telvoro.preisitence.heart.GetDepressModule;
import com.telvoro.preisitence.heart.GetLifeEvenAction;
import com.telvoro.preisitence.heart.GetLifeEvenModule;
import com.telvoro.preisitence.heart.GetTotalAssessAction;
import com.telvoro.preisitence.heart.GetTotalAssessModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.wiget.MyAlertDialog;

/**
 * Implements the dialog listener so the re-assessment confirmation calls back into handleOkClick
 * or handleDismissClick on this activity.
 */
public class PsychologicalActivity extends BaseActivity implements
		OnAlertDialogOkListener {

	Button btn_xinwei, btn_jiaolv, btn_depress, btn_life;
	TextView tv_intro, tv_anxious_tip, tv_depress_tip;

	/**
	 * Each request kind keeps its own action, result module and Presistence; modules are created
	 * once in init and reused, while actions and Presistence objects are rebuilt per request.
	 */
	GetBehaviorQuestionAction xinweiAction;
	GetBehaviorQuestionMoudle xinweiModule;
	Presistence xinweiPresistence;

	GetAnxiousModule getAnxiousModule;
	GetAnxiousAction getAnxiousAction;
	Presistence getAnxiousPresistence;

	GetDepressModule getDepressModule;
	GetDepressAction getDepressAction;
	Presistence getDePresistence;

	GetLifeEvenModule getLifeEvenModule;
	GetLifeEvenAction getLifeEvenAction;
	Presistence getLifePresistence;

	GetTotalAssessModule getTotalAssessModule;
	GetTotalAssessAction getTotalAssessAction;
	Presistence getTotalPresistence;

	// Which assessment was chosen: 1 behavior, 2 life events, 3 anxiety, 4 depression
	int tag = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psychological);
		init();
		// The message icon opens MessageActivity only when isNotUseIntentLogin() returns true;
		// otherwise the click does nothing here.
		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {// 消息

					@Override
					public void onClick(View v) {
						if (isNotUseIntentLogin()) {
							Intent messageintent = new Intent(
									PsychologicalActivity.this,
									MessageActivity.class);
							startActivity(messageintent);
						}
					}
				});
	}

	private void init() {
		// Modules must exist before any callback, because showOnPost reads the isReturn flag of
		// all five on every call and would fail on a null module.
		xinweiModule = new GetBehaviorQuestionMoudle();
		getAnxiousModule = new GetAnxiousModule();
		getDepressModule = new GetDepressModule();
		getLifeEvenModule = new GetLifeEvenModule();
		getTotalAssessModule = new GetTotalAssessModule();

		btn_xinwei = (Button) findViewById(R.id.psy_button_xingwei);
		btn_jiaolv = (Button) findViewById(R.id.psy_button_jiaolv);
		btn_depress = (Button) findViewById(R.id.psy_button_yiyu);
		btn_life = (Button) findViewById(R.id.psy_button_shenghuoshijian);
		tv_intro = (TextView) findViewById(R.id.tv_psy_healty);
		btn_xinwei.setOnClickListener(this);
		btn_jiaolv.setOnClickListener(this);
		btn_depress.setOnClickListener(this);
		btn_life.setOnClickListener(this);

		tv_intro.setOnClickListener(this);
		// The label refresh needs a user id and login token, so it runs only for a logged-in user;
		// otherwise the buttons keep their layout text.
		if (isLogin()) {
			startGetTotalAssessThread();
		}

		tv_anxious_tip = (TextView) findViewById(R.id.tv_anxious_tip);
		tv_depress_tip = (TextView) findViewById(R.id.tv_depress_tip);
		SpannableStringBuilder anxiousStyle = new SpannableStringBuilder(
				"80%冠心病患者会有不同程度焦虑。");
		// The span covers characters 0 to 3, the three-character prefix "80%", coloring it red;
		// the same range marks "58%" below.
		anxiousStyle.setSpan(new ForegroundColorSpan(Color.RED), 0, 3,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_anxious_tip.setText(anxiousStyle);

		SpannableStringBuilder depressStyle = new SpannableStringBuilder(
				"58%的冠心病患者出现抑郁情绪。");
		depressStyle.setSpan(new ForegroundColorSpan(Color.RED), 0, 3,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_depress_tip.setText(depressStyle);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// tag is set before the login check and before any dialog, because handleOkClick later
		// reads it to choose which questionnaire to reopen; each later click overwrites it.
		switch (v.getId()) {
		case R.id.psy_button_xingwei:
			tag = 1;
			if (isNotUseIntentLogin()) {
				String judge = btn_xinwei.getText().toString();
				// The label doubles as state: exactly 未评估 means no result yet, so the
				// questionnaire starts at once; any other text, such as a conclusion set by
				// showOnPost, asks for confirmation first.
				if (judge.equals("未评估")) {
					intent = new Intent(this, BehaviorQuestionActivity.class);
					intent.putExtra("tag", tag);
					startActivity(intent);
				} else {
					MyAlertDialog
							.creatAlertDialog(this, "评估", "是否重新评估？");
					MyAlertDialog.setOnAlertDialogOklistener(this);

				}
			}
			break;
		case R.id.psy_button_shenghuoshijian:
			tag = 2;
			if (isNotUseIntentLogin()) {
				String judge = btn_life.getText().toString();
				if (judge.equals("未评估")) {
					Intent intentLife = new Intent(this,
							BehaviorQuestionActivity.class);
					intentLife.putExtra("tag", tag);
					startActivity(intentLife);
				} else {
					MyAlertDialog
							.creatAlertDialog(this, "评估", "是否重新评估？");
					MyAlertDialog.setOnAlertDialogOklistener(this);
				}
			}
			break;
		case R.id.psy_button_jiaolv:
			tag = 3;
			if (isNotUseIntentLogin()) {
				String judge = btn_jiaolv.getText().toString();
				if (judge.equals("未评估")) {
					Intent intentJiaolv = new Intent(this,
							BehaviorQuestionActivity.class);
					intentJiaolv.putExtra("tag", tag);
					startActivity(intentJiaolv);
				} else {
					MyAlertDialog
							.creatAlertDialog(this, "评估", "是否重新评估？");
					MyAlertDialog.setOnAlertDialogOklistener(this);
				}
			}
			break;
		case R.id.psy_button_yiyu:
			tag = 4;
			if (isNotUseIntentLogin()) {
				String judge = btn_depress.getText().toString();
				if (judge.equals("未评估")) {
					Intent intentDepress = new Intent(this,
							BehaviorQuestionActivity.class);
					intentDepress.putExtra("tag", tag);
					startActivity(intentDepress);
				} else {
					MyAlertDialog
							.creatAlertDialog(this, "评估", "是否重新评估？");
					MyAlertDialog.setOnAlertDialogOklistener(this);
				}
			}
			break;
		}

	}

	/**
	 * Builds a new action and Presistence per call but reuses the module from init, so showOnPost
	 * sees the result through that module's isReturn flag.
	 */
	private void startXinWeiThread() {
		xinweiAction = new GetBehaviorQuestionAction();
		xinweiPresistence = new Presistence(this);
		startThread(xinweiAction, xinweiModule, xinweiPresistence);
	}

	private void startLifeEvenThread() {
		getLifeEvenAction = new GetLifeEvenAction();
		getLifePresistence = new Presistence(this);
		startThread(getLifeEvenAction, getLifeEvenModule, getLifePresistence);
	}

	private void startAnxiousThread() {
		getAnxiousAction = new GetAnxiousAction();
		getAnxiousPresistence = new Presistence(this);
		startThread(getAnxiousAction, getAnxiousModule, getAnxiousPresistence);
	}

	private void startDepressThread() {
		getDepressAction = new GetDepressAction();
		getDePresistence = new Presistence(this);
		startThread(getDepressAction, getDepressModule, getDePresistence);
	}

	private void startGetTotalAssessThread() {
		// Precondition: a logged-in user, since the action is built from getUserInfo()'s user id
		// and login token; both callers check isLogin() first.
		LoginInfo info = getUserInfo();
		getTotalAssessAction = new GetTotalAssessAction(info.getUserid(),
				info.getLogintoken());
		getTotalPresistence = new Presistence(this);
		startThread(getTotalAssessAction, getTotalAssessModule,
				getTotalPresistence);
	}

	@Override
	protected void onRestart() {
		// Requests the totals again each time the activity returns to the foreground, for example
		// after a questionnaire, so the labels show new conclusions.
		if (isLogin()) {
			startGetTotalAssessThread();
		}
		super.onRestart();
	}

	@Override
	public void showOnPost() {
		// Each block clears isReturn before handling, so one result is processed once even though
		// every call checks all five modules.
		if (xinweiModule.isReturn) {
			xinweiModule.isReturn = false;
			if (isSuccess(xinweiModule)) {
				SharePrefenceUtil su = new SharePrefenceUtil(this,
						"heart_xinwei");
				// The raw response string goes into a preferences file named like its key
				// (heart_xinwei here, likewise anxious, depress and life below).
				su.saveString("heart_xinwei", xinweiModule.str);
				// All four question results use the cache key "list", so whichever succeeds last
				// overwrites the others; this launch also carries no tag extra, unlike onClick.
				getCacheMap().put("list", xinweiModule.list);
				Intent intent = new Intent(this, BehaviorQuestionActivity.class);
				startActivity(intent);
			} else {
				handleErrorMessage(xinweiModule);
			}
		}

		if (getAnxiousModule.isReturn) {
			getAnxiousModule.isReturn = false;
			if (isSuccess(getAnxiousModule)) {
				SharePrefenceUtil su = new SharePrefenceUtil(this,
						"heart_anxious");
				su.saveString("heart_anxious", getAnxiousModule.str);
				getCacheMap().put("list", getAnxiousModule.list);
				Intent intent = new Intent(this, BehaviorQuestionActivity.class);
				startActivity(intent);
			} else {
				handleErrorMessage(getAnxiousModule);
			}
		}

		if (getDepressModule.isReturn) {
			getDepressModule.isReturn = false;
			if (isSuccess(getDepressModule)) {
				SharePrefenceUtil su = new SharePrefenceUtil(this,
						"heart_depress");
				su.saveString("heart_depress", getDepressModule.str);
				getCacheMap().put("list", getDepressModule.list);
				Intent intent = new Intent(this, BehaviorQuestionActivity.class);
				startActivity(intent);
			} else {
				handleErrorMessage(getDepressModule);
			}
		}

		if (getLifeEvenModule.isReturn) {
			getLifeEvenModule.isReturn = false;
			if (isSuccess(getLifeEvenModule)) {
				SharePrefenceUtil su = new SharePrefenceUtil(this, "heart_life");
				su.saveString("heart_life", getLifeEvenModule.str);
				getCacheMap().put("list", getLifeEvenModule.list);
				Intent intent = new Intent(this, BehaviorQuestionActivity.class);
				startActivity(intent);
			} else {
				handleErrorMessage(getLifeEvenModule);
			}
		}

		if (getTotalAssessModule.isReturn) {
			getTotalAssessModule.isReturn = false;
			if (isSuccess(getTotalAssessModule)) {
				// A conclusion equal to 未评估 leaves the label as it is; any other text replaces it,
				// which makes the next click on that button go through the confirmation dialog.
				if (!getTotalAssessModule.BehaviorConclusion.equals("未评估")) {
					btn_xinwei.setText(getTotalAssessModule.BehaviorConclusion);
				}
				if (!getTotalAssessModule.AnxiousConclusion.equals("未评估")) {
					btn_jiaolv.setText(getTotalAssessModule.AnxiousConclusion);
				}
				if (!getTotalAssessModule.DepressionConclusion.equals("未评估")) {
					btn_depress
							.setText(getTotalAssessModule.DepressionConclusion);
				}
				if (!getTotalAssessModule.LiftEventConclusion.equals("未评估")) {
					btn_life.setText(getTotalAssessModule.LiftEventConclusion);
				}
			} else {
				handleErrorMessage(getTotalAssessModule);
			}
		}

		super.showOnPost();
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void handleOkClick() {
		// Uses the tag from the last onClick, e.g. confirming on the anxiety button starts the
		// questionnaire with tag 3; the initial -1 matches no case and starts nothing.
		switch (tag) {
		case 1:
			Intent intent = new Intent(this, BehaviorQuestionActivity.class);
			intent.putExtra("tag", tag);
			startActivity(intent);
			break;
		case 2:
			Intent intentLife = new Intent(this, BehaviorQuestionActivity.class);
			intentLife.putExtra("tag", tag);
			startActivity(intentLife);
			break;
		case 3:
			Intent intentJiaolv = new Intent(this,
					BehaviorQuestionActivity.class);
			intentJiaolv.putExtra("tag", tag);
			startActivity(intentJiaolv);
			break;
		case 4:
			Intent intentDepress = new Intent(this,
					BehaviorQuestionActivity.class);
			intentDepress.putExtra("tag", tag);
			startActivity(intentDepress);
			break;
		}

	}

	/**
	 * Cancelling the confirmation leaves the screen and the stored tag unchanged.
	 */
	@Override
	public void handleDismissClick() {

	}

}
