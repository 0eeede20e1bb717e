/*
 * Runs a form of up to three pages that collects a user's base profile, illness history and living
 * habits, and submits each page to the server. On creation it inflates all three pages and
 * pre-fills them from the cached LoginInfo. It then queues, in the fixed order base info, history,
 * habits, only the pages whose completion flag in preferences is still false. titelCheck indexes
 * the queued page on screen. A successful response in showOnPost saves that page's flag and the
 * updated LoginInfo, then shows the next page or finishes. Checkbox callbacks keep habitList and
 * prehistoryMap, the two submit payloads, in step with the user's choices.
 */
package com.telvoro.activity.user.healtymanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.CachePresistence;
import com.telvoro.network.HttpTask;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.getuserinfo.GetUserInfoAction;
import com.telvoro.preisitence.getuserinfo.GetUserInfoModule;
import com.telvoro.preisitence.submithabit.SubmitHabitAction;
import com.telvoro.preisitence.submithabit.SubmitHabitModule;
import com.telvoro.preisitence.submitprevioushistory.SubmitPrevioushistroyAction;
import com.telvoro.preisitence.submitprevioushistory.SubmitPrevioushistroyModule;
import com.telvoro.presistence.answer.AnswerItemInfo;
import com.telvoro.presistence.getprevioushistory.GetPriviousHistoryInfo;
import com.telvoro.presistence.getprevioushistory.GetPriviousHistoryItemInfo;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.presistence.postprofile.PostProfileAction;
import com.telvoro.presistence.postprofile.PostProfileModule;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.wiget.PreviousHistoryDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the check changes of the habit boxes and of illness boxes whose id is not "-1", and the
 * OK and dismiss results of the illness question dialog.
 */
public class UploadHealtyInfoActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener,OnAlertDialogOkListener {
	// 提交个人profile，提交病史，提交生活习惯
	LinearLayout baseInfoLine, prehistoryLine, lifeLine;
	Presistence getUserInfoPresistence;
	HttpTask postProfilePresistence, submitPrevioushistoryPresistence,
			submitHabitPresistence;
	PostProfileAction postProfileAction;
	SubmitHabitAction submitHabitAction;
	SubmitPrevioushistroyAction submitPrevioushistroyAction;
	PostProfileModule postProfileModule;
	SubmitHabitModule submitHabitModule;
	GetUserInfoAction getUserInfoAction;
	GetUserInfoModule getUserInfoModule;
	SubmitPrevioushistroyModule submitPrevioushistroyModule;
	YMDDatePickerSelecter selecter;
	/**
	 * Hold the last payload sent, so that showOnPost can copy it into the cached LoginInfo once
	 * the server reports success.
	 */
	String Habits, PreviousHistory;
	EditText et_name, et_nick_name, et_birthday, et_height, et_weight;
	private String year, month, day;
	RadioButton rb_male, rb_female;
	Button btn_finish, btn_submit_histroyill, btn_habit;
	/**
	 * Sent as "0" when neither radio button is checked; startBaseInfoThread sets "1" for male and
	 * "2" for female.
	 */
	String sex = "0";
	TextView tv_baseinfo, tv_life, tv_historyill;
	SharePrefenceUtil su;
	/**
	 * Index into views and titles of the page now shown; showOnPost raises it on success and
	 * onBackClick lowers it.
	 */
	int titelCheck = 0;
	CheckBox cb_xiyan, cb_jiu, cb_sleep, cb_heart, cb_life_none;
	RelativeLayout rl_container;
	RelativeLayout.LayoutParams lp;
	boolean isLifeNone = false;
	/**
	 * Filled by setData in a fixed order so restored habit strings can be matched against each
	 * box's text.
	 */
	List<CheckBox> habitChecks = new ArrayList<CheckBox>();
	/**
	 * Built in the same loop order as list, so box i and list entry i describe the same illness.
	 */
	List<CheckBox> illCheckS = new ArrayList<CheckBox>();
	boolean isHistoryIllUpdate = false;

	/**
	 * View id of the empty anchor TextView; the generated illness boxes take ids from 5 upward.
	 */
	int MIDDLE = 93490;
	/**
	 * Illness id of the box whose dialog is open; handleDismissClick unchecks the box with this
	 * id.
	 */
	String currentClick = "";
	
	boolean hasFinishHabit = false;
	boolean hasFinishPrehistory = false;
	boolean hasFinishBaseInfo = false;

	/**
	 * views and titles are parallel lists holding only the unfinished pages, in the order base
	 * info, history, habits.
	 */
	List<View> views = new ArrayList<View>();
	List<View> titles = new ArrayList<View>();

	View view_base_info, view_history_ill, view_life;
	LayoutInflater inflater;

	List<String> tagList;
	List<String> habitList;// 生活习惯提交的列表
	/**
	 * One JSON string per illness confirmed in the dialog, joined into a single payload by
	 * getPreviewsHistory.
	 */
	List<String> prehistoryMap;// 病史提交的列表
	/**
	 * Illness catalog parsed from preferences; each entry carries its questions and their answers.
	 */
	List<GetPriviousHistoryInfo> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.healty_info);
		su = new SharePrefenceUtil(this,
				SharePrefenceUtil.HEALTHINFO_FINISH);
		// init must run before getFinishStatus, because the latter adds the inflated page views to
		// the queue.
		init();
		startGetUserThread();
		getFinishStatus();
	}
	private void getFinishStatus() {
		// Each flag is set by showOnPost after that page is accepted, so a finished page is
		// skipped on later visits.
		hasFinishHabit = su.getBoolean("habit");
		hasFinishPrehistory = su.getBoolean("prehistory");
		hasFinishBaseInfo = su.getBoolean("baseInfo");
		//隐藏已填写的项，只把未填写的项加入view集合
		if(hasFinishBaseInfo){
			baseInfoLine.setVisibility(View.GONE);
		}else{
			views.add(view_base_info);
			titles.add(tv_baseinfo);
		}
		if(hasFinishPrehistory){
			prehistoryLine.setVisibility(View.GONE);
		}else{
			views.add(view_history_ill);
			titles.add(tv_historyill);
		}
		
		if(hasFinishHabit){
			lifeLine.setVisibility(View.GONE);
		}else{
			views.add(view_life);
			titles.add(tv_life);
		}
		// titelCheck is still 0 here, so the first unfinished page is shown, and lp is kept to
		// show later pages the same way.
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		rl_container.addView(views.get(titelCheck), lp);
		setTitleIcon(titelCheck);
	}
	private void init() {
		selecter = new YMDDatePickerSelecter();
		tagList = new ArrayList<String>();
		habitList = new ArrayList<String>();
		prehistoryMap = new ArrayList<String>();
		rl_container = (RelativeLayout) findViewById(R.id.container);
		tv_historyill = (TextView) findViewById(R.id.tv_history);
		tv_baseinfo = (TextView) findViewById(R.id.tv_baseinfo);
		tv_life = (TextView) findViewById(R.id.tv_life);
		baseInfoLine = (LinearLayout) findViewById(R.id.ll_baseinfo);
		prehistoryLine = (LinearLayout) findViewById(R.id.ll_prehistory);
		lifeLine = (LinearLayout) findViewById(R.id.ll_life);
		inflater = LayoutInflater.from(this);
		submitPrevioushistroyModule = new SubmitPrevioushistroyModule();
		postProfileModule = new PostProfileModule();
		submitHabitModule = new SubmitHabitModule();
		getUserInfoModule = new GetUserInfoModule();
		// Pages are inflated without a parent and swapped in and out of rl_container as the user
		// moves between them.
		view_base_info = inflater.inflate(R.layout.healty_info_base_info, null);
		view_history_ill = inflater.inflate(R.layout.healty_info_history_ill,
				null);
		view_life = inflater.inflate(R.layout.healty_info_life, null);
		// 初始化基本信息
		initBaseInfo();
		initLife();
		setData();
		initHistoryIll();
	}

	/**
	 * Runs before getFinishStatus has filled views, so the setChecked calls here reach
	 * onCheckedChanged while views is empty and are ignored by its guard; this method therefore
	 * adds the restored habits to habitList itself.
	 */
	private void setData() {
		habitChecks.add(cb_xiyan);
		habitChecks.add(cb_jiu);
		habitChecks.add(cb_sleep);
		habitChecks.add(cb_heart);
		habitChecks.add(cb_life_none);
		LoginInfo info = getUserInfo();
		if (info != null ) {
			if(info.getBirthyear() != null){
				String year = info.getBirthyear();
				String month = info.getBirthmonth();
				String day = info.getBirthday();
				// The date is shown only when all three parts are non-empty; the "00" pattern pads
				// month and day, so year "1990", month "3" and day "7" give "1990-03-07".
				if(!year.equals("") && !month.equals("") && !day.equals("")){
					int m = Integer.valueOf(info.getBirthmonth());
					int d = Integer.valueOf(info.getBirthday());
					String parten = "00";  
			        DecimalFormat decimal = new DecimalFormat(parten);  
					et_birthday.setText(year  + "-"
							+ decimal.format(m) + "-" + decimal.format(d));
				}
			}
			et_name.setText(info.getTruename());
			et_weight.setText(info.getWeight());
			et_height.setText(info.getHeight());
			et_nick_name.setText(info.getNickName());
			// Gender "1" checks male and "2" checks female; any other non-null value clears both
			// buttons.
			if (info.getGender() != null) {
				if (info.getGender().equals("1")) {
					rb_male.setChecked(true);
				} else if (info.getGender().equals("2")) {
					rb_female.setChecked(true);
				} else {
					rb_male.setChecked(false);
					rb_female.setChecked(false);
				}
			}
			if (!info.getLivingHabits().equals("")) {
				// Stored habits are joined with "|"; each part checks the box whose text equals
				// it, and contains() keeps duplicate parts out of habitList.
				if (info.getLivingHabits().contains("|")) {
					String[] illStr = info.getLivingHabits().split("\\|");
					if (illStr != null && illStr.length != 0) {
						for (int i = 0; i < illStr.length; i++) {
							for (int j = 0; j < habitChecks.size(); j++) {
								if (illStr[i] != null
										&& illStr[i].equals(habitChecks.get(j)
												.getText().toString())) {
									habitChecks.get(j).setChecked(true);
									if (!habitList.contains(illStr[i])) {
										habitList.add(illStr[i]);
									}
								}
							}
						}
					}
				} else {
					// A single habit with no separator is matched in the same way.
					String st = info.getLivingHabits();
					for (int j = 0; j < habitChecks.size(); j++) {
						if (st.equals(habitChecks.get(j).getText().toString())) {
							habitChecks.get(j).setChecked(true);
							if (!habitList.contains(st)) {
								habitList.add(st);
							}
						}
					}
				}
			}
		}
	}

	private void initLife() {
		btn_habit = (Button) view_life.findViewById(R.id.btn_life_submit);
		cb_xiyan = (CheckBox) view_life.findViewById(R.id.cb_xiyan);
		cb_jiu = (CheckBox) view_life.findViewById(R.id.cb_jiu);
		cb_sleep = (CheckBox) view_life.findViewById(R.id.cb_sleep);
		cb_heart = (CheckBox) view_life.findViewById(R.id.cb_heart);
		cb_life_none = (CheckBox) view_life.findViewById(R.id.cb_life_none);
		cb_xiyan.setOnCheckedChangeListener(this);
		cb_jiu.setOnCheckedChangeListener(this);
		cb_sleep.setOnCheckedChangeListener(this);
		cb_heart.setOnCheckedChangeListener(this);
		cb_life_none.setOnCheckedChangeListener(this);
		btn_habit.setOnClickListener(this);
	}
	@SuppressLint("ResourceAsColor")
	private void initHistoryIll() {
		btn_submit_histroyill = (Button) view_history_ill
				.findViewById(R.id.btn_submit_history);
		// This container is looked up inside the history page, not in the activity's own layout.
		RelativeLayout rl = (RelativeLayout) view_history_ill.findViewById(R.id.container);
		btn_submit_histroyill.setOnClickListener(this);
		SharePrefenceUtil su = new SharePrefenceUtil(this,SharePrefenceUtil.GETPRIVIOUSHISTORY);
		// Builds list from the catalog in preferences before any boxes exist, since one box is
		// created per entry.
		JSONArray arr = su.getPriviousHistory();
		parse(arr);
		// 居中的占位控件，病史选项分左右两列排在它下方
		RelativeLayout.LayoutParams lp_middle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView tv = new TextView(this);
		// The anchor is centred horizontally and holds no text; the boxes form two columns to its
		// left and right.
		tv.setId(MIDDLE);
		lp_middle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rl.addView(tv,lp_middle);
		for (int i = 0; i < list.size(); i++) {
			// Box ids start at 5, so the first box is 5, the second 6, and box i has id i+5.
			int j = i+5;
			CheckBox checkBox = new CheckBox(this);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			checkBox.setId(j);
			checkBox.setText(list.get(i).getIllness());
			checkBox.setTextSize(15);
			checkBox.setTextColor(getResources().getColor(R.color.black));
			// The illness id is stored under the keyed tag so the dialog callbacks can find a box
			// by its illness.
			checkBox.setTag(R.id.checkbox_tag, list.get(i).getIllnessID());
			if(!list.get(i).getIllnessID().equals("-1")){
				checkBox.setOnCheckedChangeListener(this);
			}else{
				// A box whose illness id is "-1" does not open a dialog; when checked it unchecks
				// every other illness box.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChcecked) {
						//遍历所有的checkbox选中该选项就将其他的都取消选中
						if(isChcecked){
							PreviousHistory  = "-1";
							for (int i = 0; i < illCheckS.size(); i++) {
								CheckBox box = illCheckS.get(i);
								if(buttonView != box){
									box.setChecked(false);
								}
							}
						}
						
					}
				});
			}
			// The first box sits under the anchor in the left column, with a 50-pixel gap to the
			// centre.
			if(i == 0){
				lp.addRule(RelativeLayout.BELOW, MIDDLE);
				lp.addRule(RelativeLayout.LEFT_OF,MIDDLE);
				lp.setMargins(0, 0, 50, 0);
			}else if(i == 1){
				// addRule replaces an earlier rule for the same verb, so the RIGHT_OF id 5 set two
				// lines below overrides RIGHT_OF MIDDLE, and this box sits to the right of the
				// first.
				lp.addRule(RelativeLayout.RIGHT_OF,MIDDLE);
				lp.addRule(RelativeLayout.BELOW, MIDDLE);
				lp.addRule(RelativeLayout.RIGHT_OF,(j-1));
				lp.setMargins(50, 0, 0, 0);
			}else if(i % 2 == 1){
				lp.addRule(RelativeLayout.RIGHT_OF,MIDDLE);
				lp.addRule(RelativeLayout.BELOW, j-2);
				lp.addRule(RelativeLayout.ALIGN_LEFT, 6);
			}else if(i % 2 == 0){
				// Even indexes from 2 form the left column: i=2 gets id 7, placed below id 5 and
				// left-aligned with it.
				lp.addRule(RelativeLayout.BELOW, j-2);
				lp.addRule(RelativeLayout.ALIGN_LEFT,5);
			}
			illCheckS.add(checkBox);
			rl.addView(checkBox,lp);
		}
	}
	private void parse(JSONArray arr) {
		list = new ArrayList<GetPriviousHistoryInfo>();
		// Walks three levels, illness to Questions to Answers, copying string fields into the
		// catalog objects that the dialog receives.
		for (int i = 0; i < arr.size(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			GetPriviousHistoryInfo info = new GetPriviousHistoryInfo();
			info.setIllness(obj.getString("Illness"));
			info.setIllnessID(obj.getString("IllnessID"));
			JSONArray ar = obj.getJSONArray("Questions");
			List<GetPriviousHistoryItemInfo> questionList = new ArrayList<GetPriviousHistoryItemInfo>();
			for (int j = 0; j < ar.size(); j++) {
				JSONObject o = ar.getJSONObject(j);
				GetPriviousHistoryItemInfo item = new GetPriviousHistoryItemInfo();
				item.setAnswerType(o.getString("AnswerType"));
				item.setQuestion(o.getString("Question"));
				JSONArray aser = o.getJSONArray("Answers");
				List<AnswerItemInfo> answersList = new ArrayList<AnswerItemInfo>();
				for (int k = 0; k < aser.size(); k++) {
					JSONObject ano = aser.getJSONObject(k);
					AnswerItemInfo as = new AnswerItemInfo();
					as.setAnswerContent(ano.getString("AnswerContent"));
					as.setAnswerID(ano.getString("AnswerID"));
					as.setIsExclusive(ano.getString("IsExclusive"));
					answersList.add(as);
				}
				item.setList(answersList);
				questionList.add(item);
			}
			info.setList(questionList);
			list.add(info);
		}
	
	}

	private void initBaseInfo() {
		et_name = (EditText) view_base_info.findViewById(R.id.reg_edittext_name);
		et_nick_name = (EditText) view_base_info
				.findViewById(R.id.nick_name);
		et_birthday = (EditText) view_base_info
				.findViewById(R.id.reg_edittext_birthday);
		et_height = (EditText) view_base_info
				.findViewById(R.id.reg_edittext_height);
		et_weight = (EditText) view_base_info
				.findViewById(R.id.reg_edittext_weight);
		rb_male = (RadioButton) view_base_info.findViewById(R.id.reg_radio_Male);
		rb_female = (RadioButton) view_base_info.findViewById(R.id.reg_radio_Female);
		btn_finish = (Button) view_base_info.findViewById(R.id.reg_button_finish);
		btn_finish.setOnClickListener(this);
		// Tapping the birthday field opens the date picker rather than the keyboard.
		et_birthday.setOnClickListener(this);
	}

	/**
	 * Returns true when the form is incomplete, meaning any of name, birthday, height or weight is
	 * empty; the nickname is optional.
	 */
	private boolean checkBaseInfo() {
		String name = et_name.getText().toString();
		String birth = et_birthday.getText().toString();
		String height = et_height.getText().toString();
		String weight = et_weight.getText().toString();
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birth)
				|| TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)) {
			return true;
		}
		return false;
	}

	private void startBaseInfoThread() {
		// Expects the "yyyy-MM-dd" form written by setData or the picker; "1990-03-07" yields
		// "1990", "03" and "07".
		String time = et_birthday.getText().toString();
		year = time.substring(0, 4);
		month = time.substring(5, 7);
		day = time.substring(8);
		if (rb_male.isChecked()) {
			sex = "1";
		}
		if (rb_female.isChecked()) {
			sex = "2";
		}
		String myheight = et_height.getText().toString();
		String myweight = et_weight.getText().toString();
		// Both bounds are exclusive: a height of 51 to 249 and a weight of 31 to 149 pass, so a
		// height of 250 shows the height toast.
		if ((Integer.parseInt(myheight) < 250 && Integer.parseInt(myheight) > 50)) {
			if ((Integer.parseInt(myweight) < 150 && Integer.parseInt(myweight) > 30)) {
				LoginInfo info = getUserInfo();
				postProfileAction = new PostProfileAction("2", info
						.getUserid(), info.getLogintoken(), et_name.getText()
						.toString(), sex, year + "", month + "", day + "",
						myheight, myweight, et_nick_name.getText().toString());
				postProfilePresistence = new Presistence(this);
				startThread(postProfileAction, postProfileModule,
						postProfilePresistence);
			} else {
				toast("您的体重已超出正常范围");
			}
		} else {
			toast("您的身高已超出正常范围");
		}
	}

	private void startSubmitPrevioushistroyThread() {
		PreviousHistory = getPreviewsHistory();
		LoginInfo info = getUserInfo();
		submitPrevioushistroyAction = new SubmitPrevioushistroyAction(info
				.getUserid(), info.getLogintoken(), PreviousHistory);
		// A plain Presistence is used when isHistoryIllUpdate is true, otherwise a
		// CachePresistence.
		if(isHistoryIllUpdate){
			submitPrevioushistoryPresistence = new Presistence(this);
		}else{
			submitPrevioushistoryPresistence = new CachePresistence(this);
		}
		startThread(submitPrevioushistroyAction, submitPrevioushistroyModule,
				submitPrevioushistoryPresistence);
	}

	private void startSubmitHabitThread() {
		// onClick only calls this when habitList is non-empty, which getHabitString requires.
		Habits = getHabitString();
		LoginInfo info = getUserInfo();
		submitHabitAction = new SubmitHabitAction(info.getUserid(), info
				.getLogintoken(), Habits);
		submitHabitPresistence = new Presistence(this);
		startThread(submitHabitAction, submitHabitModule, submitHabitPresistence);
	}

	private String getHabitString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < habitList.size(); i++) {
			sb.append(habitList.get(i) + "|");
		}
		// Drops the trailing separator: ["a","b"] becomes "a|b|" and then "a|b"; on an empty list
		// the length would become -1 and setLength would throw.
		sb.setLength(sb.length() - 1);
		return sb.toString();
	}

	private String getPreviewsHistory() {
		// List.toString joins the stored JSON strings as "[x, y]"; removing backslashes and the
		// quotes around nested arrays turns string-encoded arrays back into raw JSON arrays.
		return prehistoryMap.toString().replace("\\", "").replace("\"[", "[")
				.replace("]\"", "]");
	}

	@Override
	public void showOnPost() {
		// Each module's isReturn is cleared before handling, so a response is acted on only once
		// even though this callback checks all three modules.
		if (postProfileModule.isReturn) {
			postProfileModule.isReturn = false;
			if (isSuccess(postProfileModule)) {
				su.saveBoolean("baseInfo", true);
				LoginInfo info = getUserInfo();
				info.setTruename(et_name.getText().toString());
				info.setNickName(et_nick_name.getText().toString());
				// Uses the year, month and day fields cut out in startBaseInfoThread, so the cache
				// matches what was sent.
				info.setBirthday(day + "");
				info.setBirthmonth(month + "");
				info.setBirthyear(year + "");
				info.setWeight(et_weight.getText().toString());
				info.setHeight(et_height.getText().toString());
				info.setGender(sex + "");
				SharePrefenceUtil su_userinfo = new SharePrefenceUtil(this,
						SharePrefenceUtil.USERINFO);
				su_userinfo.saveObject(SharePrefenceUtil.USERINFO, info);
				toast(postProfileModule.message);
				titelCheck++;
				// When the base page was the last one queued, the form is done.
				if(titelCheck == views.size()){
					finish();
				}else{
					setTitleIcon(titelCheck);
					rl_container.removeAllViews();
					rl_container.addView(views.get(titelCheck),lp);
				}
			} else {
				handleErrorMessage(postProfileModule);
			}
		}

		if (submitPrevioushistroyModule.isReturn) {
			submitPrevioushistroyModule.isReturn = false;
			if (isSuccess(submitPrevioushistroyModule)) {
				su.saveBoolean("prehistory", true);
				LoginInfo info = getUserInfo();
				info.setPreviousHistory(PreviousHistory);
				SharePrefenceUtil su_userinfo = new SharePrefenceUtil(this,
						SharePrefenceUtil.USERINFO);
				su_userinfo.saveObject(SharePrefenceUtil.USERINFO, info);
				toast(submitPrevioushistroyModule.message);
				titelCheck++;
				if(titelCheck == views.size()){
					finish();
				}else{
					rl_container.removeAllViews();
					rl_container.addView(views.get(titelCheck),lp);
					setTitleIcon(titelCheck);
				}
			} else {
				handleErrorMessage(submitPrevioushistroyModule);
			}
		}
		if (submitHabitModule.isReturn) {
			submitHabitModule.isReturn = false;
			if (isSuccess(submitHabitModule)) {
				su.saveBoolean("habit", true);
				LoginInfo info = getUserInfo();
				info.setLivingHabits(Habits);
				SharePrefenceUtil su_userinfo = new SharePrefenceUtil(this,
						SharePrefenceUtil.USERINFO);
				su_userinfo.saveObject(SharePrefenceUtil.USERINFO, info);
				toast(submitHabitModule.message);
				// The habits page is always queued last, so its success finishes the activity
				// without checking titelCheck.
				finish();
			} else {
				handleErrorMessage(submitHabitModule);
			}
		}
		super.showOnPost();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reg_edittext_birthday:
			selecter.showDateTimePicker(this, et_birthday);
			break;
		case R.id.reg_button_finish:
			// checkBaseInfo returns true for an incomplete form, so true shows the "complete the
			// information" toast.
			if (checkBaseInfo()) {
				toast("请将信息补全");
			} else {
				startBaseInfoThread();
			}
			break;
		case R.id.btn_submit_history:
			startSubmitPrevioushistroyThread();
			break;
		case R.id.btn_life_submit:
				// An empty selection is refused here, because getHabitString needs at least one
				// entry.
				if(habitList.size() == 0){
					toast("请至少选择一项");
				}else{
					startSubmitHabitThread();
				}
				break;
		default:
			break;
		}
	}

	private void setTitleIcon(int choosed) {
		
		// The number of queued pages picks which title backgrounds exist; with one page, that
		// page's title gets the base_info_selected background.
		switch (views.size()) {
		case 1:
			titles.get(0).setBackgroundResource(R.drawable.base_info_selected);
			break;
		case 2:
			switch (choosed) {
			// Two of the three sections are queued, in the order base info, history, life.
			case 0:
				// Reference comparison tells which pair is queued: the first title is base info or
				// history, and the second is history or habits.
				titles.get(0).setBackgroundResource(titles.get(0) == tv_baseinfo ? R.drawable.base_info_selected : R.drawable.history_ill_selected);
				titles.get(1).setBackgroundResource(titles.get(1) == tv_life ? R.drawable.life_no_seleted : R.drawable.history_ill_no_selcted);
				break;
			case 1:
				titles.get(0).setBackgroundResource(titles.get(0) == tv_baseinfo ? R.drawable.base_info_no_selected : R.drawable.history_ill_no_selcted);
				titles.get(1).setBackgroundResource(titles.get(1) == tv_life ? R.drawable.life_selected : R.drawable.history_ill_selected);
				break;
			}
			break;
		case 3:
			switch (choosed) {
			case 0:
				titles.get(0).setBackgroundResource(R.drawable.base_info_selected);
				titles.get(1).setBackgroundResource(R.drawable.history_ill_no_selcted);
				titles.get(2).setBackgroundResource(R.drawable.life_no_seleted);
				break;
			case 1:
				titles.get(0).setBackgroundResource(R.drawable.base_info_no_selected);
				titles.get(1).setBackgroundResource(R.drawable.history_ill_selected);
				titles.get(2).setBackgroundResource(R.drawable.life_no_seleted);
				break;
			case 2:
				titles.get(0).setBackgroundResource(R.drawable.base_info_no_selected);
				titles.get(1).setBackgroundResource(R.drawable.history_ill_no_selcted);
				titles.get(2).setBackgroundResource(R.drawable.life_selected);
				break;
			}
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		// Steps back one page; leaving the first page drops titelCheck to -1 and closes the
		// activity.
		titelCheck--;
		if(titelCheck>=0){
			rl_container.removeAllViews();
			rl_container.addView(views.get(titelCheck),lp);
			setTitleIcon(titelCheck);
		}else if(titelCheck < 0){
			finish();
		}
	}


	@Override
	public void onCheckedChanged(CompoundButton view, boolean checked) {
		// 页面尚未加入view集合时（如初始化回填数据）不处理
		if (titelCheck < 0 || titelCheck >= views.size()) {
			return;
		}
		//病史的checkbox选中时弹出填写对话框，取消时从病史列表中删掉相应的项
		if(views.get(titelCheck) == view_history_ill){
			if(checked){
				CheckToshowDialog(view);
			}else{
				CancleCheck(view);
			}
		}
		if (views.get(titelCheck) == view_life) {
			if (checked) {
				// The "以上都没有" box is stored as "无"; when checked, the four other habit boxes are
				// cleared, and each of those unchecks removes its text here.
				if (view.getText().equals("以上都没有")) {
					isLifeNone = true;
					habitList.add("无");
				} else {
					// Unchecking the none box first fires this callback again with checked false,
					// which resets isLifeNone and removes "无"; so when a real habit is picked, the
					// check below finds isLifeNone false.
					cb_life_none.setChecked(false);
					habitList.add(view.getText().toString());
				}
				if (isLifeNone) {
					setLifeNoChecked();
				}
			} else {
				if (view.getText().equals("以上都没有")) {
					isLifeNone = false;
					habitList.remove("无");
				} else {
					habitList.remove(view.getText().toString());
				}
			}
		}
	}
	private void CancleCheck(CompoundButton view) {
		// Reads the plain tag, which is separate from the keyed R.id.checkbox_tag tag; a box with
		// no plain tag is skipped.
		if(view.getTag()!=null){
			String str = (String) view.getTag();
			if(prehistoryMap.contains(str)){
				prehistoryMap.remove(str);
			}
		}
	}
	private void CheckToshowDialog(CompoundButton view) {
		for (int i = 0; i < illCheckS.size(); i++) {
			// The index of the box in illCheckS selects the matching catalog entry in list, since
			// both were built in the same order.
			if(illCheckS.get(i).equals(view)){
				currentClick = (String) view.getTag(R.id.checkbox_tag);
				PreviousHistoryDialog.creatAlertDialog(this,view,list.get(i));
				// Registers this activity so the dialog's OK and dismiss reach handleOkClick and
				// handleDismissClick.
				PreviousHistoryDialog.setOnAlertDialogOklistener(this);
			}
		}
		
	}
	private void setLifeNoChecked() {
		cb_xiyan.setChecked(false);
		cb_jiu.setChecked(false);
		cb_sleep.setChecked(false);
		cb_heart.setChecked(false);
	}
	@Override
	public void handleOkClick() {
		// Serialises the answers gathered by the dialog and removes the escaping, as
		// getPreviewsHistory does, before storing them as one entry.
		String str = JSONArray.toJSONString(PreviousHistoryDialog.map).replace("\\", "").replace("\"[", "[")
		.replace("]\"", "]");
		prehistoryMap.add(str); 
		for (int i = 0; i < illCheckS.size(); i++) {
			// Confirming a real illness clears the "-1" box; that box's own listener does nothing
			// on an uncheck.
			if(illCheckS.get(i).getTag(R.id.checkbox_tag).equals("-1")){
				illCheckS.get(i).setChecked(false);
			}
		}
	}
	@Override
	public void handleDismissClick() {
		for (int i = 0; i < illCheckS.size(); i++) {
			// Cancelling the dialog unchecks the box it was opened for, and that uncheck then runs
			// CancleCheck through onCheckedChanged.
			if(illCheckS.get(i).getTag(R.id.checkbox_tag).equals(currentClick)){
				illCheckS.get(i).setChecked(false);
			}
		}
	}
	private void startGetUserThread() {
		LoginInfo info = getUserInfo();
		getUserInfoAction = new GetUserInfoAction(info.getUserid(),
				info.getLogintoken());
		getUserInfoPresistence = new Presistence(this);
		// Sends the user id and login token in a request that shows no progress dialog.
		startNoDialogThread(getUserInfoAction, getUserInfoModule,
				getUserInfoPresistence);
	}

}
