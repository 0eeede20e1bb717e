/*
 * Runs one of four psychological questionnaires, chosen by the integer "tag" extra: 1 is behavior
 * with yes/no answers, 2 is life events where yes opens a detail popup, and 3 (anxiety) and 4
 * (depression) use four-level answers. Questions are parsed from JSON held in IConstants into a
 * list and shown one at a time. Each answer is appended to a pipe-separated string: sb for tags 1,
 * 3 and 4, or life for tag 2. At the last question the matching action and module go to
 * startThread, and showOnPost then checks each module's isReturn flag to cache the module and open
 * its result screen. A progress strip moves by dx per answer once layout gives its width, and a
 * "heart_restart" cache flag resets the run on restart.
 */
package com.telvoro.activity.user.psychological;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.heart.GetAnxiousResultAction;
import com.telvoro.preisitence.heart.GetAnxiousResultModule;
import com.telvoro.preisitence.heart.GetBehaviorQuestionInfo;
import com.telvoro.preisitence.heart.GetBehaviorResultAction;
import com.telvoro.preisitence.heart.GetBehaviorResultModule;
import com.telvoro.preisitence.heart.GetDepressResultAction;
import com.telvoro.preisitence.heart.GetDepressResultModule;
import com.telvoro.preisitence.heart.GetLifeResultAction;
import com.telvoro.preisitence.heart.GetLifeResultModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;

import java.util.ArrayList;
import java.util.List;

public class BehaviorQuestionActivity extends BaseActivity{
	TextView question_blue;
	RelativeLayout rl_gray,rl_life,rl_anxious_or_depress,rl_behavior;
	TextView question,last_question,tv_gray,title,tip;
	Button all_time;
	CheckBox half_year,one_year,one_year_ago,three_month,good,bad,no_influce,light,
	moderate,serious,very_serious;
	
	List<GetBehaviorQuestionInfo> list;
	/**
	 * tag selects the questionnaire and size is the question count. progressWidth is rl_gray's
	 * measured width and dx is the step per answer; both are set only after the first layout pass.
	 */
	int tag,progressWidth,dx,size;
	/**
	 * Left offset of the progress strip in pixels; it starts at 2*dx and grows by dx per answered
	 * question.
	 */
	int xdis = 0;
	/**
	 * Current question number, 1-based, so the list index is position-1; the handlers only advance
	 * it while it is below size, so it never passes size.
	 */
	int position = 1;
	
	//答题按钮
	Button yes,no,no_or_less,part_time,more_time,life_yes,life_no;
	TextView sure;
	
	/**
	 * Answers for tags 1, 3 and 4: each is a one-character code followed by "|", with no "|" after
	 * the last one, so 20 answers make a 39-character string.
	 */
	StringBuffer sb = new StringBuffer();
	
	PopupWindow popupWindow;
	View popView;
	
	//生活事件问题
	String cEven ="";
	String cInfluce = "";
	String cLastTime = "";
	String cNumber = "";
	String et_pop ="";
	/**
	 * Life-event entries, each prefixed with the question number n: "n|" for a no, or four
	 * "-"-joined parts ending in "|" for a yes.
	 */
	StringBuffer life = new StringBuffer();
	EditText et;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.behavior);
		// Defaults to 0 when the extra is absent; only tags 1 to 4 load a question set in init.
		tag = getIntent().getIntExtra("tag", 0);
		init();
	}
	
	private void init() {
		// The popup view is inflated once and shown by every popup that setPopWindow builds, so
		// its checkboxes are wired here a single time.
		popView = LayoutInflater.from(this).inflate(R.layout.popwindow_life_even, null);
		initpopview();
		getDepressResultModule = new GetDepressResultModule();
		getAnxiousResultModule = new GetAnxiousResultModule();
		getLifeResultModule = new GetLifeResultModule();
		resultModule = new GetBehaviorResultModule();
		
		rl_gray = (RelativeLayout) findViewById(R.id.rl_gray);
		title = (TextView) findViewById(R.id.tv_pinggu);
		tip = (TextView) findViewById(R.id.psy_tip);
		tv_gray = (TextView) findViewById(R.id.tv_gray);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		question = (TextView) findViewById(R.id.question);
		question_blue = (TextView) findViewById(R.id.questiont_number);
		last_question = (TextView) findViewById(R.id.last_question);
		no_or_less = (Button) findViewById(R.id.no_or_less);
		part_time = (Button) findViewById(R.id.part_time);
		more_time = (Button) findViewById(R.id.more_time);
		all_time = (Button) findViewById(R.id.all_time);
		life_yes = (Button) findViewById(R.id.life_yes);
		life_no = (Button) findViewById(R.id.life_no);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
		no_or_less.setOnClickListener(this);
		part_time.setOnClickListener(this);
		more_time.setOnClickListener(this);
		all_time.setOnClickListener(this);
		life_yes.setOnClickListener(this);
		life_no.setOnClickListener(this);
		
		rl_life = (RelativeLayout) findViewById(R.id.rl_life);
		rl_anxious_or_depress = (RelativeLayout) findViewById(R.id.rl_anxious_or_depress);
		rl_behavior = (RelativeLayout) findViewById(R.id.rl_behavior);
		list = new ArrayList<GetBehaviorQuestionInfo>();
		
		JSONArray array = null;
		
		// Each case picks the question JSON, title, tip text and which answer panel is visible;
		// tags 3 and 4 share the four-level panel and the same tip.
		switch (tag){
		
		case 1:
			array = JSONArray.parseArray(IConstants.behavior);
			title.setText("行为评估");
			rl_life.setVisibility(View.GONE);
			rl_anxious_or_depress.setVisibility(View.GONE);
			rl_behavior.setVisibility(View.VISIBLE);
			tip.setText(getResources().getString(R.string.psy_behavior_tip));
			break;
		case 2:
			rl_life.setVisibility(View.VISIBLE);
			title.setText("生活事件评估");
			rl_anxious_or_depress.setVisibility(View.GONE);
			rl_behavior.setVisibility(View.GONE);
			array = JSONArray.parseArray(IConstants.lifeEven);
			tip.setText(getResources().getString(R.string.psy_life_tip));
			break;
		case 3:
			title.setText("焦虑评估");
			rl_life.setVisibility(View.GONE);
			rl_anxious_or_depress.setVisibility(View.VISIBLE);
			rl_behavior.setVisibility(View.GONE);
			array =JSONArray.parseArray(IConstants.anxious);
			tip.setText(getResources().getString(R.string.psy_anxiuos_tip));
			break;
		case 4:
			title.setText("抑郁评估");
			rl_life.setVisibility(View.GONE);
			rl_anxious_or_depress.setVisibility(View.VISIBLE);
			rl_behavior.setVisibility(View.GONE);
			array = JSONArray.parseArray(IConstants.depress);
			tip.setText(getResources().getString(R.string.psy_anxiuos_tip));
			break;
		}
		
		// Each JSON object becomes an info holding PQID, CategoryID and QuestionContent; only
		// QuestionContent is read in this class.
		size = array.size();
		for (int i = 0; i < size; i++) {
			GetBehaviorQuestionInfo info = new GetBehaviorQuestionInfo();
			JSONObject obj = array.getJSONObject(i);
			info.PQID = obj.getString("PQID");
			info.CategoryID = obj.getString("CategoryID");
			info.QuestionContent = obj.getString("QuestionContent");
			list.add(info);
		}
		
		// Shows the number of the last question, then the first question as its number, a comma
		// and its text, e.g. "1,".
		last_question.setText("第"+size+"题");
		question.setText(position+","+list.get(position-1).QuestionContent);
		
		ViewTreeObserver vto2 = rl_gray.getViewTreeObserver(); 
		// Widths are zero before layout, so the step is computed in a one-shot layout callback;
		// the listener removes itself so that later layouts do not reset xdis.
		vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				rl_gray.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				progressWidth = rl_gray.getWidth();
				// Integer division. For example, a width of 630 and 20 questions give dx 30, and
				// the bar starts at xdis 60.
				dx = progressWidth/(size+1);
				xdis = dx*2;
				updateProgress();
			}
		});
	}
	
	/**
	 * Below 100 px the number sits in tv_gray, padded left by xdis; from 100 on it moves to
	 * question_blue, padded right by progressWidth-xdis. With width 630 and dx 30, question 2 has
	 * xdis 90 and uses tv_gray, while question 3 has xdis 120 and shows "3" with right padding
	 * 510.
	 */
	private void updateProgress() {
		if (xdis<100) {
			tv_gray.setText(position+"");
			tv_gray.setPadding(xdis, 0, 0, 0);
			question_blue.setText("");
		}else {
			tv_gray.setText("");
			question_blue.setText(position+"");
			question_blue.setPadding(0, 0, progressWidth-xdis, 0);
		}
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_gray.getLayoutParams();
		RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) tv_gray.getLayoutParams();
		lp.setMargins(xdis, 0, 0, 0);
		// tv_gray gets a negative margin of the same size as rl_gray's shift to the right.
		lp2.setMargins(-xdis, 0, 0, 0);
		rl_gray.setLayoutParams(lp);
		tv_gray.setLayoutParams(lp2);
	}
	
	@Override
	public void onClick(View view) {
		// Answer codes: yes and no give 1 and 0, and the four frequency buttons give 1 to 4. A
		// life-event yes only opens the popup, and the popup's sure button appends the entry and
		// advances.
		switch (view.getId()) {
		case R.id.yes:
			handleBehaveYes();
			break;
		case R.id.no:
			handleBehaveNo();
			break;
		case R.id.no_or_less:
			handleAnxiousOrDepress("1");
			break;
		case R.id.part_time:
			handleAnxiousOrDepress("2");
			break;
		case R.id.more_time:
			handleAnxiousOrDepress("3");
			break;
		case R.id.all_time:
			handleAnxiousOrDepress("4");
			break;
		case R.id.life_yes:
			setPopWindow();
			break;
		case R.id.life_no:
			// A no records just the question number followed by "|".
			life.append(position+"|");
			handleLife();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		// The run resets only when the cache map holds a true "heart_restart" flag, which is
		// removed so it acts once. The question list and the dx from the first layout are kept, so
		// the strip returns to 2*dx.
		if (getCacheMap().containsKey("heart_restart")) {
			if ((Boolean) getCacheMap().get("heart_restart")) {
				getCacheMap().remove("heart_restart");
				position = 1;
				xdis = dx*2;
				life.setLength(0);
				sb.setLength(0);
				last_question.setText("第"+size+"题");
				question.setText(position+","+list.get(position-1).QuestionContent);
				updateProgress();
			}
			
		}
		super.onRestart();
	}
	
	GetBehaviorResultAction resultAction;
	GetAnxiousResultAction getAnxiousResultAction;
	GetLifeResultAction getLifeResultAction;
	GetDepressResultAction getDepressResultAction;
	
	GetAnxiousResultModule getAnxiousResultModule;
	GetLifeResultModule getLifeResultModule;
	GetBehaviorResultModule resultModule;
	GetDepressResultModule getDepressResultModule;
	
	@Override
	public void showOnPost() {
		// Each isReturn flag is cleared before handling so one response opens one result screen;
		// the four checks are independent and run in this order.
		if (resultModule.isReturn) {
			resultModule.isReturn = false;
			if (isSuccess(resultModule)) {
				getCacheMap().put("resultModule", resultModule);
				Intent inent = new Intent(this, BehaviorResultActivity.class);
				startActivity(inent);
			} else {
				handleErrorMessage(resultModule);
				
			}
		}
		if (getLifeResultModule.isReturn) {
			getLifeResultModule.isReturn = false;
			if (isSuccess(getLifeResultModule)) {
				getCacheMap().put("getLifeResultModule", getLifeResultModule);
				Intent inent = new Intent(this, PsyLifeResultActivity.class);
				startActivity(inent);
			} else {
				handleErrorMessage(getLifeResultModule);
				
			}
		}
		if (getDepressResultModule.isReturn) {
			getDepressResultModule.isReturn = false;
			if (isSuccess(getDepressResultModule)) {
				getCacheMap().put("getDepressResultModule", getDepressResultModule);
				// Depression and anxiety share one result screen, told apart by the string "tag"
				// extra.
				Intent inent = new Intent(this, DepressAndAnxiousResultActivity.class);
				inent.putExtra("tag", "depress");
				startActivity(inent);
			} else {
				handleErrorMessage(getDepressResultModule);
				
			}
		}
		
		if (getAnxiousResultModule.isReturn) {
			getAnxiousResultModule.isReturn = false;
			if (isSuccess(getAnxiousResultModule)) {
				getCacheMap().put("getAnxiousResultModule", getAnxiousResultModule);
				Intent inent = new Intent(this, DepressAndAnxiousResultActivity.class);
				inent.putExtra("tag", "anxious");
				startActivity(inent);
			} else {
				handleErrorMessage(getAnxiousResultModule);
				
			}
		}
		super.showOnPost();
	}
	Presistence resultprPresistence,getLifePresistence,getAnPresistence,getDePresistence;
	private void startGetBehaviorResultThread() {
		
		// Sends the user id and login token from getUserInfo together with sb; a new Presistence
		// is made for each request.
		LoginInfo info = getUserInfo();
		// action赋值
		resultAction = new GetBehaviorResultAction(info.getUserid(), info.getLogintoken(),
				"2", "", sb.toString());
		
		resultprPresistence = new Presistence(this);
		startThread(resultAction, resultModule, resultprPresistence);
	}
	
	private void startGetLifeResultThread() {
		
		LoginInfo info = getUserInfo();
		// action赋值
		getLifeResultAction = new GetLifeResultAction(info.getUserid(), info.getLogintoken(),
				"2", "", life.toString());
		
		getLifePresistence = new Presistence(this);
		startThread(getLifeResultAction, getLifeResultModule, getLifePresistence);
	}
	
	private void startGetAnxiousThread() {
		
		LoginInfo info = getUserInfo();
		// action赋值
		getAnxiousResultAction = new GetAnxiousResultAction(info.getUserid(), info.getLogintoken(),
				"2", "", sb.toString());
		
		getAnPresistence = new Presistence(this);
		startThread(getAnxiousResultAction, getAnxiousResultModule, getAnPresistence);
	}
	
	private void startDepressThread() {
		
		LoginInfo info = getUserInfo();
		// action赋值
		getDepressResultAction = new GetDepressResultAction(info.getUserid(), info.getLogintoken(),
				"2", "", sb.toString());
		
		getDePresistence = new Presistence(this);
		startThread(getDepressResultAction, getDepressResultModule, getDePresistence);
	}
	
	@Override
	public void onBackClick(View view) {
		finish();
	}
	
	/**
	 * Before the last question this appends "0|" and advances. At the last question a bare "0" is
	 * appended only while sb has 2*size-2 characters, e.g. 38 for 20 questions. A second tap after
	 * a post finds 39 and appends nothing, so the first final answer is sent again.
	 */
	private void handleBehaveNo() {
		if (position < size) {
			sb.append("0|");
			position++;
			question.setText(position+","+list.get(position-1).QuestionContent);
			xdis += dx;
			updateProgress();
		}else if (position == size) {
			if (sb.length() != size*2-1) {
				sb.append("0");
			}
			startGetBehaviorResultThread();
		}
	}
	
	/**
	 * Same steps as handleBehaveNo, with code 1.
	 */
	private void handleBehaveYes() {
		if (position < size) {
			sb.append("1|");
			position++;
			question.setText(position+","+list.get(position-1).QuestionContent);
			xdis += dx;
			updateProgress();
		}else if (position == size) {
			if (sb.length() != size*2-1) {
				sb.append("1");
			}
			startGetBehaviorResultThread();
		}
	}
	
	private void handleAnxiousOrDepress(String type) {
		if (position < size) {
			sb.append(type+"|");
			position++;
			question.setText(position+","+list.get(position-1).QuestionContent);
			xdis += dx;
			updateProgress();
		}else if (position == size) {
			if (sb.length() != size*2-1) {
				sb.append(type);
			}
			// Only tags 3 and 4 show these buttons; the tag picks the anxiety or the depression
			// request.
			if (tag == 3) {
				startGetAnxiousThread();
			}else if (tag == 4) {
				startDepressThread();
			}
		}
	}
	
	/**
	 * Callers append the current question's entry before calling this, so life is never empty at
	 * the last question. The trailing "|" is cut off there before posting, and the last entry is
	 * taken off again after, so another answer to the last question (after a failed post) replaces it.
	 */
	protected void handleLife() {
		if (position < size) {
			position++;
			question.setText(position+","+list.get(position-1).QuestionContent);
			xdis += dx;
			updateProgress();
		}else if (position == size) {
			life.setLength(life.length()-1);
			startGetLifeResultThread();
			// With only one question, lastIndexOf finds no "|" and returns -1, so this line
			// empties life.
			life.setLength(life.lastIndexOf("|")+1);
		}
	}
	
	private void setPopWindow(){
		// A new popup is built on each call but shows the shared popView. Its size is 300 by 350
		// times scaledDensity, e.g. 900 by 1050 px at 3.0.
		popupWindow = new PopupWindow(this);
		DisplayMetrics dm = IConstants.getDisplayMetrics(this);
		float scal = dm.scaledDensity;
		popupWindow.setWidth((int)(300*scal));
		popupWindow.setHeight((int)(350*scal));
		// The background drawable with outside touch lets a tap outside the popup dismiss it, and
		// focusable lets the EditText take input.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popView);
		popupWindow.showAtLocation((View) findViewById(R.id.ll), Gravity.CENTER, 0,0);
		popupWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				cEven = "";
				cInfluce = "";
				cLastTime ="";
				et_pop ="";
				good.setChecked(false);
				bad.setChecked(false);
				no_influce.setChecked(false);
				light.setChecked(false);
				moderate.setChecked(false);
				serious.setChecked(false);
				very_serious.setChecked(false);
				three_month.setChecked(false);
				half_year.setChecked(false);
				one_year.setChecked(false);
				one_year_ago.setChecked(false);
				et.setText("");
			}
		});
	}
	
	private void initpopview() {
		good = (CheckBox) popView.findViewById(R.id.checkBox1);
		bad = (CheckBox) popView.findViewById(R.id.checkBox2);
		
		no_influce = (CheckBox) popView.findViewById(R.id.CheckBox01);
		light = (CheckBox) popView.findViewById(R.id.CheckBox02);
		moderate = (CheckBox) popView.findViewById(R.id.CheckBox03);
		serious = (CheckBox) popView.findViewById(R.id.CheckBox04);
		very_serious = (CheckBox) popView.findViewById(R.id.CheckBox05);
		
		three_month = (CheckBox) popView.findViewById(R.id.CheckBox06);
		half_year = (CheckBox) popView.findViewById(R.id.CheckBox07);
		one_year = (CheckBox) popView.findViewById(R.id.CheckBox08);
		one_year_ago = (CheckBox) popView.findViewById(R.id.CheckBox09);
		
		et = (EditText) popView.findViewById(R.id.editText1);
		sure = (TextView) popView.findViewById(R.id.psy_sure);
		// The three box groups act as radio groups: event kind _1_1 or _1_2, influence _2_1 to
		// _2_5, and duration _3_1 to _3_4.
		good.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Checking sets a code. Unchecking clears it if it is still this box's code.
				if (isChecked) {
					cEven = "_1_1";
					bad.setChecked(false);
				} else if (cEven.equals("_1_1")) {
					cEven = "";
				}
			}
		});
		
		bad.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cEven = "_1_2";
					// Unchecking good fires its listener after cEven is already "_1_2", so each
					// listener may clear only its own code.
					good.setChecked(false);
				} else if (cEven.equals("_1_2")) {
					cEven = "";
				}
			}
		});
		
		no_influce.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cInfluce = "_2_1";
					light.setChecked(false);
					moderate.setChecked(false);
					serious.setChecked(false);
					very_serious.setChecked(false);
				} else if (cInfluce.equals("_2_1")) {
					cInfluce = "";
				}
			}
		});
		
		light.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cInfluce = "_2_2";
					no_influce.setChecked(false);
					moderate.setChecked(false);
					serious.setChecked(false);
					very_serious.setChecked(false);
				} else if (cInfluce.equals("_2_2")) {
					cInfluce = "";
				}
			}
		});
		
		moderate.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cInfluce = "_2_3";
					no_influce.setChecked(false);
					light.setChecked(false);
					serious.setChecked(false);
					very_serious.setChecked(false);
				} else if (cInfluce.equals("_2_3")) {
					cInfluce = "";
				}
			}
		});
		
		serious.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cInfluce = "_2_4";
					no_influce.setChecked(false);
					light.setChecked(false);
					moderate.setChecked(false);
					very_serious.setChecked(false);
				} else if (cInfluce.equals("_2_4")) {
					cInfluce = "";
				}
			}
		});
		
		very_serious.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cInfluce = "_2_5";
					no_influce.setChecked(false);
					light.setChecked(false);
					moderate.setChecked(false);
					serious.setChecked(false);
				} else if (cInfluce.equals("_2_5")) {
					cInfluce = "";
				}
			}
		});
		
		three_month.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cLastTime = "_3_1";
					half_year.setChecked(false);
					one_year.setChecked(false);
					one_year_ago.setChecked(false);
				} else if (cLastTime.equals("_3_1")) {
					cLastTime = "";
				}
			}
		});
		
		half_year.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cLastTime = "_3_2";
					three_month.setChecked(false);
					one_year.setChecked(false);
					one_year_ago.setChecked(false);
				} else if (cLastTime.equals("_3_2")) {
					cLastTime = "";
				}
			}
		});
		
		one_year.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cLastTime = "_3_3";
					three_month.setChecked(false);
					half_year.setChecked(false);
					one_year_ago.setChecked(false);
				} else if (cLastTime.equals("_3_3")) {
					cLastTime = "";
				}
			}
		});
		
		one_year_ago.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					cLastTime = "_3_4";
					three_month.setChecked(false);
					half_year.setChecked(false);
					one_year.setChecked(false);
				} else if (cLastTime.equals("_3_4")) {
					cLastTime = "";
				}
			}
		});
		
		sure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// All three groups and non-empty text are needed. For question 5 with good, light,
				// three months and text "abc", the entry is "5_1_1-5_2_2-5_3_1-5_4_abc|".
				et_pop = et.getText().toString();
				if (cEven.equals("") || cInfluce.equals("") ||
						cLastTime.equals("") || et_pop.equals("") ) {
					toast("请填全答案");
				}else {
					life.append(position+cEven+"-"+position+cInfluce+"-"+position+cLastTime+"-"+position+"_4_"+et_pop+"|");
					handleLife();
					// Dismissing after handleLife lets the dismiss listener clear the inputs for
					// the next question.
					popupWindow.dismiss();
				}
			}
		});
	}
}
