/*
 * Lets a user record one blood sugar reading (a date, a measuring period picked from a popup list,
 * and a value) and submit it, then shows the conclusion and warning that come back. The
 * `onResume`, `onClick` and `showOnPost` methods work through one `BaseActivity` callback, and
 * `SHOWTAG` says which request a reply belongs to: the personal tip fetched on resume, or the
 * submitted reading. From the submit reply, `sugartag` decides where the start-answer button
 * leads, and `HASSUGARERROR` decides whether the back button closes the screen or asks for a chat
 * room. Logged-out users can still submit, with a placeholder user id and an empty token.
 */
package com.telvoro.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.coludrecords.CloudRecordsActivity;
import com.telvoro.activity.user.healtymanage.AnswerBloodSugarActivity;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.bloodsugar.SubmitBloodSugarAction;
import com.telvoro.presistence.bloodsugar.SubmitBloodSugarInfo;
import com.telvoro.presistence.bloodsugar.SubmitBloodSugarModule;
import com.telvoro.presistence.collectindividuation.BloodIndividuationModule;
import com.telvoro.presistence.collectindividuation.BloodSugarIndividuationAction;
import com.telvoro.presistence.videochat.GetRoomIdModule;
import com.telvoro.statics.IConstants;
import com.telvoro.timeselector.YMDDatePickerSelecter;
import com.telvoro.util.formatStrings;

import java.util.ArrayList;

public class BloodSugarSurveyActivity extends BaseActivity{
	Button bt_submit,bt_select,bt_back,to_login,to_register,btn_start_answer;
	EditText et_date,et_sugartype,et_sugarvalue1;
	TextView tv_message,tv_warning,tishi,target_text,tv_tishi;
	ScrollView layout1;ImageView target_imageview;
	LinearLayout layout2;RelativeLayout layout3;
	LinearLayout layout_time;
	BloodIndividuationModule bloodindividuationmodule;
	Presistence presistence;
	SubmitBloodSugarAction submitbloodsugaraction;
	SubmitBloodSugarModule submitbloodsugarmodule;
	GetRoomIdModule roomidmodule;
	/**
	 * Measured once in `initTagListView` from the list's content, then reused as the popup height
	 * each time the period list opens.
	 */
	int popupwindowheight;
	/**
	 * Holds the picked period as a 1-based index into `arr`, and it is sent as the type code; for
	 * example, picking the third entry (index 2) sends "3".
	 */
	int sugartypeposition;
	private ListView tagListView;
	PopupWindow popupWindow;
	
	View view_taglist;
	/**
	 * The order of this array fixes the period codes sent to the server, because each code is the
	 * array index plus one.
	 */
	String[]arr={"空腹血糖","早餐后2小时血糖","午餐后2小时血糖","晚餐后2小时血糖","睡前血糖","随机血糖"};
	/**
	 * Holds "TISHITAG" while the tip reply is pending, "SUBMITBS" while the submit reply is
	 * pending, or "GETROOMID" after a chat request; `showOnPost` clears it to "" once it handles a
	 * reply.
	 */
	String SHOWTAG="";
	/**
	 * When true, a logged-in user's back button requests a chat room instead of finishing; it is
	 * set in `onResume` for logged-out users and by the warning branch of the submit reply.
	 */
	boolean HASSUGARERROR=false;
	/**
	 * Set to "wrong" or "right" from the submit reply's `NeedInvestigation`; while it is empty,
	 * the start-answer button does nothing.
	 */
	String sugartag="";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bloodsugar);
        init();
        String time=formatStrings.getSimpDate();
        // Keeps only the first ten characters of the current time string as the default date.
        et_date.setText(time.substring(0, 10));
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// `onResume` runs on every return to this screen, so a login finished elsewhere switches
		// the button to the doctor-contact label and triggers the tip request.
		if(isLogin()){
			bt_back.setText("联系私人医生");
			getUserBloodSugarIndividuation();
		}else{
			bt_back.setText("登录");
			tv_tishi.setVisibility(View.VISIBLE);
			tishi.setText("建议您测同一时间段的血糖，这样更有意义。");
			tv_tishi.setText("您目前还没有注册登录哦！\n"+"注册登录后：\n"+"1.会将你输入的值记入云病历。\n"
					+"2.会根据您输入的指标情况进行分析。\n"+"3.会为您制定个性化监测方案和健康生活方式指导。");
			HASSUGARERROR=true;
		}
	}

	private void getUserBloodSugarIndividuation() {
		BloodSugarIndividuationAction bloodsugarindividuationaction=new BloodSugarIndividuationAction("2",
				getUserInfo().getUserid(),getUserInfo().getLogintoken());
		bloodindividuationmodule=new BloodIndividuationModule();
		Presistence presistence=new Presistence(BloodSugarSurveyActivity.this);
		startNoDialogThread(bloodsugarindividuationaction, bloodindividuationmodule,
				presistence);
		// The tag is set after the thread starts, and `showOnPost` reads it only when the reply
		// arrives.
		SHOWTAG="TISHITAG";
	}

	private void init(){
		initTagListView();
		
		layout3=(RelativeLayout) findViewById(R.id.collect_layout3);
		target_text=(TextView) findViewById(R.id.target_text);
		target_imageview=(ImageView) findViewById(R.id.target_imageview1);
		to_login=(Button) findViewById(R.id.target_button_login);
		to_register=(Button) findViewById(R.id.target_button_register);
		to_login.setOnClickListener(this);
		to_register.setOnClickListener(this);
		
		et_sugarvalue1=(EditText) findViewById(R.id.bloodsuger_editext_1);
		et_date=(EditText) findViewById(R.id.bloodsugar_edittext_date);
		et_sugartype=(EditText) findViewById(R.id.bloodsuger_editext_sugartype);
		layout_time=(LinearLayout) findViewById(R.id.bloodsugar_layout_time);
		bt_submit=(Button) findViewById(R.id.bloodsugar_button_submit);
		bt_select=(Button) findViewById(R.id.bloodsugar_button_select);
		btn_start_answer=(Button) findViewById(R.id.start_answer);
		btn_start_answer.setOnClickListener(this);
		
		et_date.setOnClickListener(this);
		layout_time.setOnClickListener(this);
		bt_select.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		et_sugartype.setOnClickListener(this);
		
		layout1=(ScrollView) findViewById(R.id.bloodsugar_layout1);
		layout2=(LinearLayout) findViewById(R.id.bloodsugar_layout2);
		tv_message=(TextView) findViewById(R.id.bloodsugar_textview_message);
		tv_warning=(TextView) findViewById(R.id.bloodsugar_textview_warn);
		bt_back=(Button) findViewById(R.id.bloodsugar_button_back);
		bt_back.setOnClickListener(this);
		tv_tishi=(TextView) findViewById(R.id.bloodsugar_textview_tishi);
		tishi=(TextView) findViewById(R.id.bloodsugar_textview_tieshi);
		ImageView iv_msg = (ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isNotUseIntentLogin()) {
					Intent messageintent = new Intent(
							BloodSugarSurveyActivity.this,
							MessageActivity.class);
					startActivity(messageintent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.bloodsugar_edittext_date:
			YMDDatePickerSelecter selecter=new YMDDatePickerSelecter();
			selecter.showDateTimePicker(BloodSugarSurveyActivity.this, et_date);
			break;
		case R.id.bloodsugar_layout_time:
			// Opens the period list below `et_sugartype`, sized to the height measured in
			// `initTagListView`.
			showPopWindow(popupwindowheight, et_sugartype);
			break;
		case R.id.bloodsugar_button_submit:
			String sugarvalue=et_sugarvalue1.getText().toString();
			String sugartype=et_sugartype.getText().toString();
			String time=et_date.getText().toString();
			// The checks run in the order date, period, then value, so only the first missing
			// field is reported in a toast.
			if(time.equals(":00")){
				toast("请填写时间");
			}else if(sugartype.equals("")){
				toast("请填写测量时间段");
			}else if(sugarvalue.equals("")){
				toast("您的血糖值是多少？");
			}else{
				// A non-numeric entry parses to -1 and so fails the inclusive 1–30 range; for
				// example, "5.6" passes, while "abc" and "31" are both rejected.
				if(!(parseSugarValue(sugarvalue)>=1&&parseSugarValue(sugarvalue)<=30)){
					toast("血糖值超出人体范围，请填写1-30以内");
				}else{
					// The tag is set before the request starts so that `showOnPost` routes the
					// reply to the result display.
					SHOWTAG="SUBMITBS";
					if(isLogin()){
						submitbloodsugaraction=new SubmitBloodSugarAction("2", getUserInfo()
								.getUserid(), getLoginToken(), sugarvalue, String.valueOf(sugartypeposition), time);
						submitbloodsugarmodule=new SubmitBloodSugarModule();
						presistence = new Presistence(
								BloodSugarSurveyActivity.this);
						startThread(submitbloodsugaraction, submitbloodsugarmodule, presistence);
					}else{
						// A logged-out submit sends user id "-1" and an empty token, with the same
						// value, code and date.
						submitbloodsugaraction=new SubmitBloodSugarAction("2", "-1", "", sugarvalue, String.valueOf(sugartypeposition), time);
						submitbloodsugarmodule=new SubmitBloodSugarModule();
						presistence = new Presistence(
								BloodSugarSurveyActivity.this);
						startThread(submitbloodsugaraction, submitbloodsugarmodule, presistence);
					}
				}				
			}
			break;
		case R.id.bloodsugar_button_select:
			if (isNotUseIntentLogin()) {
				Intent intent = new Intent(BloodSugarSurveyActivity.this,
						BloodSugarSelectActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.start_answer:
			// "wrong" opens the follow-up questions for the reading id from the last submit reply;
			// "right" opens cloud records.
			if(sugartag.equals("wrong")){
				Intent intent=new Intent(BloodSugarSurveyActivity.this,AnswerBloodSugarActivity.class);
				intent.putExtra("Sugar", submitbloodsugarmodule.submitbloodsugarinfo.UBGID);
				startActivity(intent);
			}else if(sugartag.equals("right")){
				Intent cloudintent = new Intent(
						BloodSugarSurveyActivity.this,
						CloudRecordsActivity.class);
				startActivity(cloudintent);
			}
			break;
		case R.id.bloodsugar_button_back:{
			// A logged-in user with no warning just finishes, and with a warning asks for a chat
			// room; a logged-out user is sent to login and this screen closes.
			if(isLogin()){
				if(HASSUGARERROR==false){
					finish();
					break;
				}else{
					startApplyChatThread();
					// `showOnPost` below has no branch for this tag, so the chat reply runs
					// neither the submit nor the tip handling.
					SHOWTAG="GETROOMID";
				}
			}else{
				Intent loginIntent=new Intent(BloodSugarSurveyActivity.this,LoginActivity.class);
				startActivity(loginIntent);
				finish();
			}
			break;
		}
		case R.id.target_button_login:
			Intent loginintent = new Intent(BloodSugarSurveyActivity.this,LoginActivity.class);
			startActivity(loginintent);
			break;
		case R.id.target_button_register:
			Intent registerintent = new Intent(BloodSugarSurveyActivity.this,RegisterActivity.class);
			startActivity(registerintent);
			break;
		}
	}
	
	@Override
	public void showOnPost() {
		super.showOnPost();
		// A tip reply that comes back after submit is tapped finds the submit tag; it is ignored so
		// that the submit's own reply is handled.
		if(SHOWTAG.equals("SUBMITBS")&&submitbloodsugarmodule.isReturn){
			// Clearing the flag and the tag stops a later callback from showing the same result
			// again.
			submitbloodsugarmodule.isReturn=false;
			SHOWTAG="";
			SubmitBloodSugarInfo s=submitbloodsugarmodule.submitbloodsugarinfo;
			// Hides the input form and shows the result panel in its place.
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.VISIBLE);	
			tv_message.setText(s.Conclusion.trim());
			String warning=s.Warning;
			String needinvestigation=s.NeedInvestigation;
			// Only the exact strings "True" and "False" are acted on; any other value leaves
			// `sugartag` and the buttons as they were.
			if(needinvestigation.equals("True")){
				tv_tishi.setVisibility(View.VISIBLE);
				tv_tishi.setText("通过回答以下几个问题，可以让私人医生及时了解您指标异常的原因，以便更有针对性的为您提供健康管理服务。");
				btn_start_answer.setVisibility(View.VISIBLE);
				bt_back.setVisibility(View.GONE);
				sugartag="wrong";
			}else if(needinvestigation.equals("False")){
				btn_start_answer.setVisibility(View.GONE);
				tv_tishi.setVisibility(View.GONE);
				sugartag="right";
			}
			
			// For logged-out users, only the warning's visibility changes; for logged-in users,
			// the warning also sets `HASSUGARERROR`, and a missing warning relabels the back
			// button so that it just finishes.
			if(!isLogin()){				
				if(!warning.equals("")&&warning!=null){
					tv_warning.setVisibility(View.VISIBLE);
					tv_warning.setText(s.Warning);
				}else{
					tv_warning.setVisibility(View.GONE);
				}
			}else{
				if(!warning.equals("")&&warning!=null){
					tv_warning.setVisibility(View.VISIBLE);
					tv_warning.setText(s.Warning);
					HASSUGARERROR=true;
				}else{
					tv_warning.setVisibility(View.GONE);
					bt_back.setText("完成");
					HASSUGARERROR=false;
				}
			}
			
		}else if(SHOWTAG.equals("TISHITAG")){
			SHOWTAG="";
			// Only the first tip is shown; a null or empty list keeps the default hint text.
			ArrayList<String> list=bloodindividuationmodule.list;
			if(list!=null&&!list.isEmpty()){
				tishi.setText(list.get(0));
			}
		}
	}
	
	@Override
	public void onBackClick(View view) {
		finish();
	}
	
	/**
	 * Returns -1 for unparsable text, which lies below the accepted 1–30 range and so makes the
	 * submit check reject it.
	 */
	private double parseSugarValue(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return -1;
		}
	}
	
	/**
	 * 弹出下拉选择栏
	 * @param height
	 * @param tv
	 */
	private void showPopWindow(int height,View tv){
		// Each open creates a new window but reuses the single `view_taglist`, so the item
		// listener always dismisses the most recently shown popup.
		popupWindow=new PopupWindow(this);
		popupWindow.setHeight(height);
		popupWindow.setWidth(et_date.getWidth());
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pull_bar));
		// With focus and outside touch both enabled, a tap outside the list closes the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(view_taglist);
		
		popupWindow.showAsDropDown(tv);
	}
	/**
	 * 初始化选择列表的listview
	 */
	private void initTagListView(){
		// The list view is built and measured once; later opens only re-wrap it in a new window.
		view_taglist=getLayoutInflater().inflate(R.layout.tag_list, null);
		tagListView=(ListView) view_taglist.findViewById(R.id.lv_tag);
		TagAdapter tagAdapter=new TagAdapter();
		tagListView.setAdapter(tagAdapter);	
		tagListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				et_sugartype.setText(arr[position]);
				// Converts the 0-based list position to the 1-based code that submit sends.
				sugartypeposition=position+1;
				popupWindow.dismiss();
			}
		});
		popupwindowheight=IConstants.getListViewHeight(tagListView);
	}
	
	
	/**
	 * Serves the entries of `arr` as list rows, reusing row views and caching each row's text view
	 * in its tag to skip repeated lookups.
	 */
	class TagAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return arr.length;
		}

		@Override
		public Object getItem(int position) {
			return arr[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View conertView, ViewGroup parent) {
			ViewHolder holder;
			if(conertView==null){
				conertView=getLayoutInflater().inflate(R.layout.tag_bar_item, null);
				holder=new ViewHolder();
				holder.tv=(TextView) conertView.findViewById(R.id.tag_bar_item);
				conertView.setTag(holder);
			}else{
				holder=(ViewHolder) conertView.getTag();
			}
			holder.tv.setText(arr[position]);
			return conertView;
		}
		class ViewHolder{
			TextView tv;
		}
	}
}
