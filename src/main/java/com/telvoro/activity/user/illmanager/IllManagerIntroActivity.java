/*
 * Shows a screen of three symptom assessment tiles, a complications questionnaire and three tiles
 * marked as not yet open, and routes each tap to the right screen or dialog. onResume asks the
 * server which symptoms this user has already assessed, and a tap on the complications tab fetches
 * the questionnaire. Submit sends the chosen answers. Each request first sets STATUSCHOICE and
 * then calls startThread; the shared showOnPost callback uses that value to decide which module's
 * reply to read. MyAdapter shows each question with up to five radio choices and records the picks
 * in radioanswer and radiostatus, which the submit step reads.
 */
package com.telvoro.activity.user.illmanager;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.LoginActivity;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.symptom.GetComplicationTestQuestionAction;
import com.telvoro.presistence.symptom.GetComplicationTestQuestionModule;
import com.telvoro.presistence.symptom.GetUserSymptomStatusAction;
import com.telvoro.presistence.symptom.GetUserSymptomStatusModule;
import com.telvoro.presistence.symptom.SubmitComplicationTestAction;
import com.telvoro.presistence.symptom.SubmitComplicationTestModule;
import com.telvoro.wiget.LuckDrawRuleDialog;
import com.telvoro.wiget.MyAlertDialog;
import com.telvoro.wiget.SymptomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 并发症管理
 */
public class IllManagerIntroActivity extends BaseActivity implements
		OnAlertDialogOkListener {
	ImageView iv_chestpain, iv_edema, iv_melena;// 三个症状评估模块
	ImageView iv_evaluated1, iv_evaluated2, iv_evaluated3;// 三个已测试标志
	ImageView iv_subcutaneous, iv_flustered, iv_constipation;// 未开放的症状
	TextView tv_name, tv_zhengzhuang, tv_bingfazheng;
	ListView listview;
	// 问卷调查
	View layout1, layout2;
	Button btn_select, btn_submit;

	/**
	 * Each module is replaced by a new instance before its request starts, and showOnPost reads
	 * its isReturn, list or Conclusion fields after the reply arrives.
	 */
	GetUserSymptomStatusModule getusersymptomstatusmodule;// 获取症状状态
	GetComplicationTestQuestionModule getcomplicationtestquestionmodule;// 获取并发症问题
	SubmitComplicationTestModule submitcomplicationtestmodule;// 提交并发症问题
	/**
	 * These flags are set only from the symptom status reply in showOnPost. They decide whether a
	 * logged-in tap on a tile opens EdemaActivity or starts the assessment.
	 */
	boolean CHESTEVALUATED = false, EDEMAEVALUATED = false,
			MELENAEVALUATED = false;// 各症状是否测试过
	/**
	 * Remembers which tile opened the not-logged-in dialog, so handleDismissClick can start that
	 * assessment without a login.
	 */
	String MODELCHOICE = "";
	/**
	 * Names the request in flight: "YIPINGGU" for symptom status, "BINGFAZHENG" for questions,
	 * "USERSUBMIT" for submit. showOnPost handles only the branch that matches, so only one
	 * request is tracked at a time.
	 */
	String STATUSCHOICE = "";
	// 问题列表、答案列表
	ArrayList<HashMap<String, String>> queslist, answlist;

	/**
	 * Holds one answer CTID per answered question, with no duplicates. Its size is compared with
	 * queslist before submit, and it is joined with "|" for the request.
	 */
	List<String> radioanswer;// 用来放RADIO被点击的ID
	/**
	 * Holds entries such as "3two", meaning the second choice of the third question. getView uses
	 * them to re-check buttons, because each row is rebuilt from scratch.
	 */
	ArrayList<String> radiostatus;// 用来放第几行第几个被点击
	String radioid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The three init calls only look up views and attach listeners, so they must run after
		// setContentView or findViewById would not find the views.
		setContentView(R.layout.symptomactivity);
		init();
		initbingfazheng();
		noDevelopmentInit();
	}

	private void noDevelopmentInit() {

		// 未开发的
		iv_constipation = (ImageView) findViewById(R.id.constipation);// 便秘
		iv_flustered = (ImageView) findViewById(R.id.flustered);// 心慌
		iv_subcutaneous = (ImageView) findViewById(R.id.subcutaneous_hemorrhage);// 皮下出血

		// 绑定监听
		iv_constipation.setOnClickListener(this);
		iv_flustered.setOnClickListener(this);
		iv_subcutaneous.setOnClickListener(this);
	}

	private void init() {

		radioanswer = new ArrayList<String>();
		radiostatus = new ArrayList<String>();

		tv_name = (TextView) findViewById(R.id.symptom_textview_name);// 标题
		// ORs the underline bit into the existing paint flags, so the title becomes underlined and
		// keeps its other text flags.
		tv_name.getPaint().setFlags(tv_name.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

		layout1 = findViewById(R.id.layout1);
		layout2 = findViewById(R.id.layout2);

		tv_zhengzhuang = (TextView) findViewById(R.id.symptom_textview_zhengzhuang);// 正在出现的症状
		tv_bingfazheng = (TextView) findViewById(R.id.symptom_textview_bingfazheng);// 是否有并发症

		// 三个对症状初始评估模块
		iv_chestpain = (ImageView) findViewById(R.id.symptoma_imageview_chestpain);
		iv_edema = (ImageView) findViewById(R.id.symptoma_imageview_edema);
		iv_melena = (ImageView) findViewById(R.id.symptoma_imageview_melena);
		// 三个已测试标志
		iv_evaluated1 = (ImageView) findViewById(R.id.evaluated1);
		iv_evaluated2 = (ImageView) findViewById(R.id.evaluated2);
		iv_evaluated3 = (ImageView) findViewById(R.id.evaluated3);
		// 绑定监听
		tv_name.setOnClickListener(this);
		tv_zhengzhuang.setOnClickListener(this);
		tv_bingfazheng.setOnClickListener(this);
		iv_chestpain.setOnClickListener(this);
		iv_edema.setOnClickListener(this);
		iv_melena.setOnClickListener(this);
	}

	/**
	 * Runs on every return to this screen, so the assessed markers refresh after the user finishes
	 * an assessment or logs in elsewhere.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("hz", "onResume");
		// Status is only fetched for a logged-in user, because the request needs the user id and
		// login token. Without a login the markers keep their layout defaults.
		if (isLogin()) {
			Log.i("hz", "startThread");
			getUserSymptomStatus();// 获取症状状态
		}

	}

	private void initbingfazheng() {
		listview = (ListView) findViewById(R.id.symptom_listview);
		btn_select = (Button) findViewById(R.id.symtopactivity_button_select);
		btn_submit = (Button) findViewById(R.id.symtopactivity_button_submit);
		// 绑定监听
		btn_select.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.symptom_textview_name: {// 触发：点击标题
			// 进入症状说明界面
			Intent intent = new Intent(this, SysmpotmIntroActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.symptom_textview_zhengzhuang: {// 触发：点击正在出现的症状
			// 显示症状界面
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.GONE);

			break;
		}
		// For a logged-in user, this tab does not switch panels at once; layout2 appears only when
		// showOnPost receives at least one question row.
		case R.id.symptom_textview_bingfazheng: {// 触发：点击并发症
			if (isLogin()) {
				// 查询是否有并发症

				GetComplicationTestQuestion();
			} else {
				SymptomDialog
						.creatAlertDialog(this, "未检测到您患有高血压或糖尿病,无需进入并发症管理");
			}
			break;
		}
		case R.id.symptoma_imageview_chestpain: {// 触发：胸痛模块
			if (isLogin()) {
				// Whether the tile shows a past result or starts a new test depends on
				// CHESTEVALUATED from the last status reply. A new test passes FROM="Chestpain" so
				// the shared assessment screen knows which symptom to run.
				if (CHESTEVALUATED) {// 胸痛已评估则显示结果
					Intent chestpainintent = new Intent(this,
							EdemaActivity.class);
					startActivity(chestpainintent);
				} else {// 胸痛尚未评估
					Intent chestpainintent = new Intent(this,
							SymptomChestPainActivity.class);
					chestpainintent.putExtra("FROM", "Chestpain");
					startActivity(chestpainintent);
				}
			} else {// 尚未登录
				// MODELCHOICE is recorded before the dialog opens, because the dialog's OK or
				// dismiss callbacks come back later through handleOkClick or handleDismissClick.
				MODELCHOICE = "chestpain";
				MyAlertDialog
						.creatAlertDialog(
								this,
								"您尚未登录",
								"只能得到初步的评估结果，您的结果将不能保存，是否登录后进行评估？");
				// Registers this activity as the dialog listener each time; OK goes to login and
				// dismiss goes to the unsaved assessment.
				MyAlertDialog.setOnAlertDialogOklistener(this);
			}
			break;
		}
		case R.id.symptoma_imageview_edema: {// 触发：水肿模块
			if (isLogin()) {
				// Same routing as chest pain, but gated by EDEMAEVALUATED and tagged FROM="Edema".
				if (EDEMAEVALUATED) {// 水肿已评估
					Intent chestpainintent = new Intent(this,
							EdemaActivity.class);
					startActivity(chestpainintent);
				} else {
					Intent chestpainintent = new Intent(this,
							SymptomChestPainActivity.class);
					chestpainintent.putExtra("FROM", "Edema");
					startActivity(chestpainintent);
				}
			} else {// 尚未登录
				MODELCHOICE = "edema";
				MyAlertDialog
						.creatAlertDialog(
								this,
								"您尚未登录",
								"只能得到初步的评估结果，您的结果将不能保存，是否登录后进行评估？");
				MyAlertDialog.setOnAlertDialogOklistener(this);
			}
			break;
		}
		case R.id.symptoma_imageview_melena: {// 触发：出血模块
			if (isLogin()) {
				// Same routing again, gated by MELENAEVALUATED and tagged FROM="Melena".
				if (MELENAEVALUATED) {// 出血已评估
					Intent chestpainintent = new Intent(this,
							EdemaActivity.class);
					startActivity(chestpainintent);
				} else {
					Intent chestpainintent = new Intent(this,
							SymptomChestPainActivity.class);
					chestpainintent.putExtra("FROM", "Melena");
					startActivity(chestpainintent);
				}
			} else {// 尚未登录
				MODELCHOICE = "melena";
				MyAlertDialog
						.creatAlertDialog(
								this,
								"您尚未登录",
								"只能得到初步的评估结果，您的结果将不能保存，是否登录后进行评估？");
				MyAlertDialog.setOnAlertDialogOklistener(this);
			}
			break;
		}
		// 未开发的
		case R.id.constipation: {// 触发：便秘
			LuckDrawRuleDialog.creatAlertDialog(this, "该症状暂未开放，敬请期待!");
			break;
		}
		case R.id.flustered: {// 触发：心慌

			LuckDrawRuleDialog.creatAlertDialog(this, "该症状暂未开放，敬请期待!");
			break;
		}
		case R.id.subcutaneous_hemorrhage: {// 触发：皮下出血
			LuckDrawRuleDialog.creatAlertDialog(this, "该症状暂未开放，敬请期待!");
			break;
		}
		case R.id.symtopactivity_button_select: {// 触发：了解并发症
			Intent selectintent = new Intent(this, ComplicationActivity.class);
			startActivity(selectintent);
			break;
		}
		case R.id.symtopactivity_button_submit: {// 触发：获取结果
			// Submit is allowed only when every question has an answer ID. For example, 6
			// questions need 6 entries in radioanswer. Fewer entries show a toast and send
			// nothing.
			if (radioanswer.size() == queslist.size()) {
				SubmitComplicationTest();
			} else {
				toast("请把问题回答完全在提交");
			}
			break;
		}
		}

	}

	@Override
	public void showOnPost() {

		if (STATUSCHOICE.equals("YIPINGGU")) {// 获取症状状态
			// Clears the choice before reading the reply, so the complications branches below
			// cannot match in the same call.
			STATUSCHOICE = "";
			if (getusersymptomstatusmodule != null
					&& getusersymptomstatusmodule.isReturn) {
				getusersymptomstatusmodule.isReturn = false;
				ArrayList<HashMap<String, String>> list = getusersymptomstatusmodule.list;
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						HashMap<String, String> map = list.get(i);
						// Each row pairs a SymptomCode with a HasTested value of "True" or
						// something else. Code "1" drives the first marker and chest pain, code
						// "2" the third marker and melena, and code "3" the second marker and
						// edema. A code missing from the reply leaves its marker and flag
						// unchanged.
						String symptomcode = map.get("SymptomCode");
						String hastested = map.get("HasTested");
						if (symptomcode.equals("1")) {// 胸痛
							if (hastested.equals("True")) {
								iv_evaluated1.setVisibility(View.VISIBLE);// 标题变成已评估
								CHESTEVALUATED = true;
							} else {
								iv_evaluated1.setVisibility(View.GONE);
								CHESTEVALUATED = false;
							}
						}

						if (symptomcode.equals("2")) {
							if (hastested.equals("True")) {
								iv_evaluated3.setVisibility(View.VISIBLE);// 标题变成已评估
								MELENAEVALUATED = true;
							} else {
								iv_evaluated3.setVisibility(View.GONE);
								MELENAEVALUATED = false;
							}
						}

						if (symptomcode.equals("3")) {
							if (hastested.equals("True")) {
								iv_evaluated2.setVisibility(View.VISIBLE);// 标题变成已评估
								EDEMAEVALUATED = true;
							} else {
								iv_evaluated2.setVisibility(View.GONE);
								EDEMAEVALUATED = false;
							}
						}
					}
				}
			}
		}
		if (STATUSCHOICE.equals("BINGFAZHENG")) {// 获取并发症
			STATUSCHOICE = "";
			if (getcomplicationtestquestionmodule != null
					&& getcomplicationtestquestionmodule.isReturn) {
				getcomplicationtestquestionmodule.isReturn = false;

				ArrayList<HashMap<String, String>> plist = getcomplicationtestquestionmodule.list;

				// An empty question list shows the "no hypertension or diabetes detected" dialog
				// and stays on the symptom panel.
				if (plist.size() > 0) {
					// 跳转问卷调查
					layout1.setVisibility(View.GONE);
					layout2.setVisibility(View.VISIBLE);
					// Both lists are rebuilt on each fetch, so the adapter always shows only the
					// latest questionnaire.
					queslist = new ArrayList<HashMap<String, String>>();
					answlist = new ArrayList<HashMap<String, String>>();
					for (int i = 0; i < plist.size(); i++) {
						HashMap<String, String> quesmap = new HashMap<String, String>();
						HashMap<String, String> answmap = new HashMap<String, String>();

						HashMap<String, String> pmap = plist.get(i);
						String ctid = pmap.get("CTID");
						String ctcontent = pmap.get("CTContent");
						String parentctid = pmap.get("ParentCTID");
						// Rows with an empty ParentCTID are questions, and the rest are answers
						// linked to their question by ParentCTID. For example, rows (10,"",Q) and
						// (11,"10",A) give one question 10 with one answer 11.
						if (parentctid.equals("")) { // 问题
							quesmap.put("ctcontent", ctcontent);
							quesmap.put("ctid", ctid);
							queslist.add(quesmap);
						} else { // 答案
							answmap.put("ctcontent", ctcontent);
							answmap.put("parentctid", parentctid);
							answmap.put("ctid", ctid);
							answlist.add(answmap);
						}
					}
					// A new adapter makes the ListView read queslist and answlist again from the
					// start.
					listview.setAdapter(new MyAdapter());// 设置适配器
				} else {
					SymptomDialog
							.creatAlertDialog(this, "未检测到您患有高血压或糖尿病,无需进入并发症管理");
				}
			}
		}
		// This branch leaves STATUSCHOICE set; clearing isReturn keeps a later callback from
		// opening the result screen again.
		if (STATUSCHOICE.equals("USERSUBMIT")) {// 提交结果返回
			if (submitcomplicationtestmodule != null
					&& submitcomplicationtestmodule.isReturn) {
				submitcomplicationtestmodule.isReturn = false;
				// The server's conclusion text is passed on to the result screen without change.
				String Conclusion = submitcomplicationtestmodule.Conclusion;
				// 进入并发症结果界面
				Intent intent = new Intent(this, SysmptomResultActivity.class);
				intent.putExtra("bingfazhengresult", Conclusion);
				startActivity(intent);

			}
		}

		// The base class runs its own post-request handling after the screen-specific branches.
		super.showOnPost();
	};

	// 提交并发症问题回答
	private void SubmitComplicationTest() {
		// Must be set before startThread, so that showOnPost reads the submit module's reply.
		STATUSCHOICE = "USERSUBMIT";
		Log.i("lod11", "提交答案ID：" + radioanswer);
		SubmitComplicationTestAction submitcomplicationtestaction = new SubmitComplicationTestAction(
				getUserInfo().getUserid(), getUserInfo().getLogintoken(),
				getSubString());// 提交
		submitcomplicationtestmodule = new SubmitComplicationTestModule();// 提交
		Presistence presistence = new Presistence(this);
		startThread(submitcomplicationtestaction, submitcomplicationtestmodule,
				presistence);
	}

	/**
	 * Joins the answer IDs with "|" and then drops the trailing separator. For example,
	 * ["11","24"] gives "11|24|", which becomes "11|24". It expects at least one entry, which the
	 * submit check guarantees whenever queslist is not empty.
	 */
	private String getSubString() {

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < radioanswer.size(); i++) {
			sb.append(radioanswer.get(i) + "|");
		}
		return sb.substring(0, sb.length() - 1).toString();
	}

	// 获取问题列表/答案列表
	private void GetComplicationTestQuestion() {
		// Marks the request before it starts, so the reply is read as the questionnaire.
		STATUSCHOICE = "BINGFAZHENG";
		GetComplicationTestQuestionAction getcomplicationtestquestionaction = new GetComplicationTestQuestionAction(
				getUserInfo().getUserid(), getUserInfo().getLogintoken());
		getcomplicationtestquestionmodule = new GetComplicationTestQuestionModule();// 获取
		Presistence presistence = new Presistence(this);
		startThread(getcomplicationtestquestionaction,
				getcomplicationtestquestionmodule, presistence);
	}

	// 获取症状状态
	private void getUserSymptomStatus() {
		// Marks the request before it starts, so the reply updates the three assessed markers.
		STATUSCHOICE = "YIPINGGU";
		GetUserSymptomStatusAction GetUserSymptomStatusAction = new GetUserSymptomStatusAction(
				"2", getUserInfo().getUserid(), getUserInfo().getLogintoken());
		getusersymptomstatusmodule = new GetUserSymptomStatusModule();
		Presistence presistence = new Presistence(this);
		startThread(GetUserSymptomStatusAction, getusersymptomstatusmodule,
				presistence);
	}

	/*
	 * 按下返回键
	 */
	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void handleOkClick() {
		Intent loginIntent = new Intent(this, LoginActivity.class);
		startActivity(loginIntent);
	}

	@Override
	public void handleDismissClick() {
		// Dismissing the dialog starts the assessment without a login. MODELCHOICE chooses the
		// FROM extra, and an empty MODELCHOICE starts the screen with no FROM extra.
		Intent intent = new Intent(this, SymptomChestPainActivity.class);

		if (MODELCHOICE.equals("chestpain")) {
			intent.putExtra("FROM", "Chestpain");
		}
		if (MODELCHOICE.equals("melena")) {
			intent.putExtra("FROM", "Melena");
		}
		if (MODELCHOICE.equals("edema")) {
			intent.putExtra("FROM", "Edema");
		}
		startActivity(intent);
	}

	// 适配器
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return queslist.size();
		}

		@Override
		public Object getItem(int position) {

			return queslist.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new row is inflated on every call and convertView is never reused, so checked
			// state is restored from radiostatus each time.
			View view = getLayoutInflater().inflate(
					R.layout.symptomactivity_layout2_item, null);
			TextView tv_question = (TextView) view
					.findViewById(R.id.symptomitem_textview_question);// 提问

			// 按钮1、2、3、4、5
			final RadioButton radio1 = (RadioButton) view
					.findViewById(R.id.radio_button1);
			final RadioButton radio2 = (RadioButton) view
					.findViewById(R.id.radio_button2);
			final RadioButton radio3 = (RadioButton) view
					.findViewById(R.id.radio_button3);
			final RadioButton radio4 = (RadioButton) view
					.findViewById(R.id.radio_button4);
			final RadioButton radio5 = (RadioButton) view
					.findViewById(R.id.radio_button5);
			// All five buttons start hidden, and only as many as there are matching answers are
			// shown. A question with more than five answers shows none of them.
			radio1.setVisibility(View.GONE);
			radio2.setVisibility(View.GONE);
			radio3.setVisibility(View.GONE);
			radio4.setVisibility(View.GONE);
			radio5.setVisibility(View.GONE);

			HashMap<String, String> quesmap = queslist.get(position); // 问题列表取得对应的map对象
			final String questionid = quesmap.get("ctid");// 返回CTID关联上面的答案
			// 设置提问内容
			tv_question.setText((position + 1) + "、"
					+ quesmap.get("ctcontent"));
			ArrayList<String> anlist = new ArrayList<String>();// 存放答案
			final ArrayList<String> anidlist = new ArrayList<String>();// 存放答案的ID
			// Scans all answers to gather this question's answers. anidlist keeps the same order
			// as anlist, so button n maps to anidlist.get(n-1).
			for (int i = 0; i < answlist.size(); i++) {
				HashMap<String, String> anmap = answlist.get(i);
				String parentid = anmap.get("parentctid");
				String answerid = anmap.get("ctid");
				if (parentid.equals(questionid)) {
					anlist.add(anmap.get("ctcontent"));
					anidlist.add(answerid);
				}
			}
			if (anlist.size() == 1) {// 该问题对应1个答案
				radio1.setVisibility(View.VISIBLE);
				radio1.setText(anlist.get(0));
			}
			if (anlist.size() == 2) {// 该问题对应2个答案
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.VISIBLE);
				radio1.setText(anlist.get(0));
				radio2.setText(anlist.get(1));

			}
			if (anlist.size() == 3) {// 该问题对应3个答案
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.VISIBLE);
				radio3.setVisibility(View.VISIBLE);
				radio1.setText(anlist.get(0));
				radio2.setText(anlist.get(1));
				radio3.setText(anlist.get(2));
			}
			if (anlist.size() == 4) {// 该问题对应4个答案
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.VISIBLE);
				radio3.setVisibility(View.VISIBLE);
				radio4.setVisibility(View.VISIBLE);
				radio1.setText(anlist.get(0));
				radio2.setText(anlist.get(1));
				radio3.setText(anlist.get(2));
				radio4.setText(anlist.get(3));
			}
			if (anlist.size() == 5) {// 该问题对应5个答案
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.VISIBLE);
				radio3.setVisibility(View.VISIBLE);
				radio4.setVisibility(View.VISIBLE);
				radio5.setVisibility(View.VISIBLE);
				radio1.setText(anlist.get(0));
				radio2.setText(anlist.get(1));
				radio3.setText(anlist.get(2));
				radio4.setText(anlist.get(3));
				radio5.setText(anlist.get(4));
			}
			// 已点击按钮:装填刷新
			if (radiostatus.size() > 0) {// 有状况
				if (radiostatus.contains(String.valueOf(position + 1) + "one")) {// 装填刷新
					radio1.setChecked(true);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
					radio5.setChecked(false);
				}
				if (radiostatus.contains(String.valueOf(position + 1) + "two")) {// 装填刷新
					radio1.setChecked(false);
					radio2.setChecked(true);
					radio3.setChecked(false);
					radio4.setChecked(false);
					radio5.setChecked(false);
				}
				if (radiostatus.contains(String.valueOf(position + 1) + "three")) {// 装填刷新
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(true);
					radio4.setChecked(false);
					radio5.setChecked(false);
				}
				if (radiostatus.contains(String.valueOf(position + 1) + "four")) {// 装填刷新
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(true);
					radio5.setChecked(false);
				}
				if (radiostatus.contains(String.valueOf(position + 1) + "five")) {// 装填刷新
					radio1.setChecked(false);
					radio2.setChecked(false);
					radio3.setChecked(false);
					radio4.setChecked(false);
					radio5.setChecked(true);
				}
			}
			// 监听使用
			radio1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// A check adds this answer's ID and the row key. An uncheck removes them
					// again, so radioanswer and radiostatus stay in step.
					String s = anidlist.get(0);
					if (isChecked) {
						if (!radioanswer.contains(s)) {
							radioanswer.add(s);
							radiostatus.add(String.valueOf(position + 1) + "one");
						}
					} else {
						if (radioanswer.contains(s)) {
							radioanswer.remove(s);
							radiostatus.remove(String.valueOf(position + 1)
									+ "one");
						}
					}

				}
			});

			// Same bookkeeping for the second choice, using anidlist index 1 and the "two" key.
			radio2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String s = anidlist.get(1);
					if (isChecked) {
						if (!radioanswer.contains(s)) {
							radioanswer.add(s);
							radiostatus.add(String.valueOf(position + 1) + "two");
						}
					} else {
						if (radioanswer.contains(s)) {
							radioanswer.remove(s);
							radiostatus.remove(String.valueOf(position + 1)
									+ "two");
						}
					}

				}
			});

			// Same bookkeeping for the third choice, using index 2 and the "three" key.
			radio3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String s = anidlist.get(2);
					if (isChecked) {
						if (!radioanswer.contains(s)) {
							radioanswer.add(s);
							radiostatus.add(String.valueOf(position + 1)
									+ "three");
						}
					} else {
						if (radioanswer.contains(s)) {
							radioanswer.remove(s);
							radiostatus.remove(String.valueOf(position + 1)
									+ "three");
						}
					}

				}
			});

			// Same bookkeeping for the fourth choice, using index 3 and the "four" key.
			radio4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String s = anidlist.get(3);
					if (isChecked) {
						if (!radioanswer.contains(s)) {
							radioanswer.add(s);
							radiostatus.add(String.valueOf(position + 1)
									+ "four");
						}
					} else {
						if (radioanswer.contains(s)) {
							radioanswer.remove(s);
							radiostatus.remove(String.valueOf(position + 1)
									+ "four");
						}
					}
				}
			});

			// Same bookkeeping for the fifth choice, using index 4 and the "five" key.
			radio5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String s = anidlist.get(4);
					if (isChecked) {
						if (!radioanswer.contains(s)) {
							radioanswer.add(s);
							radiostatus.add(String.valueOf(position + 1)
									+ "five");
						}
					} else {
						if (radioanswer.contains(s)) {
							radioanswer.remove(s);
							radiostatus.remove(String.valueOf(position + 1)
									+ "five");
						}
					}
				}
			});

			// The row is returned with its listeners bound to this position and this question's
			// answer IDs.
			return view;
		}
	}

}
