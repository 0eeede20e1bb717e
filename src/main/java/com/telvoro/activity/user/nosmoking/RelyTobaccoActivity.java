/*
 * Runs a multiple-choice nicotine dependence quiz one question at a time. parseData turns the JSON
 * text in IConstants.SmokingRely into one map per question and shows the first one.
 * onCheckedChanged adds the chosen option's points to fenshu and locks the options. onClick moves
 * on only after an option has been checked. Which question is showing is judged only by the digit
 * its displayed text contains, so that text drives both scoring and navigation. When the text
 * holds "6", the next click sends the total to RelyTobaccoResultActivity as the string extra
 * FENSHU and closes this screen.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.statics.IConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class RelyTobaccoActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

	TextView tv_question;
	RadioGroup radiogroup;
	RadioButton radio0,radio1,radio2,radio3;
	/**
	 * One map per question, in JSON order, keyed myqu for the question and mya to myd for options
	 * A to D; onClick reads entries 1 to 5 by index.
	 */
	ArrayList<HashMap<String, String>> list;
	HashMap<String, String> myanswermap;
	JSONArray array; 
	TextView tv_next;
	
	/**
	 * Running score, only ever increased; the answer choices below add 0 to 3 points each.
	 */
	int fenshu=0;
	
	/**
	 * Set when an option is checked and cleared when it is unchecked or the next question loads;
	 * onClick refuses to advance while it is false.
	 */
	boolean radiochecked = false;//RadioButton是否选中
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_relyactivity);
		init();
	}
	
	private void init(){
		list = new ArrayList<HashMap<String,String>>();
		tv_question = (TextView)findViewById(R.id.rely_textview_question);
		radiogroup = (RadioGroup)findViewById(R.id.radiogroup);
		radio0 = (RadioButton)findViewById(R.id.radio_button0);
		radio1 = (RadioButton)findViewById(R.id.radio_button1);
		radio2 = (RadioButton)findViewById(R.id.radio_button2);
		radio3 = (RadioButton)findViewById(R.id.radio_button3);
		radio0.setOnCheckedChangeListener(this);
		radio1.setOnCheckedChangeListener(this);
		radio2.setOnCheckedChangeListener(this);
		radio3.setOnCheckedChangeListener(this);
		
		// Must run after the radio buttons are looked up, because parseData writes the first
		// question straight into them.
		parseData(IConstants.SmokingRely);
		tv_next = (TextView)findViewById(R.id.rely_textview_next);
		// ORs in the underline flag so the paint's existing flags stay set.
		tv_next.getPaint().setFlags(tv_next.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Advances only if an answer was picked; otherwise the branch below shows a prompt and the
		// question stays.
		if(radiochecked==true){
			radiochecked = false;
			//将RadioButton设置为可点击
			radio0.setClickable(true);
			radio1.setClickable(true);
			radio2.setClickable(true);
			radio3.setClickable(true);
			String qu = tv_question.getText().toString();
			
			// Unchecking fires onCheckedChanged with isChecked false, which also leaves
			// radiochecked false, so the next question starts unanswered.
			radiogroup.clearCheck();//重置RadioButton单选状态
			//取出存在集合中对应的题目设置给TextView和RadioButton
			if(qu.contains("1")){
				myanswermap = list.get(1);
				tv_question.setText(myanswermap.get("myqu"));
				radio0.setText(myanswermap.get("mya"));
				radio1.setText(myanswermap.get("myb"));
				// Only two options are used here, so the third and fourth buttons are hidden.
				radio2.setVisibility(View.GONE);
				radio3.setVisibility(View.GONE);
			}
			//第二题只有两个选择项
			if(qu.contains("2")){
				myanswermap = list.get(2);
				tv_question.setText(myanswermap.get("myqu"));
				radio0.setText(myanswermap.get("mya"));
				radio1.setText(myanswermap.get("myb"));
				radio2.setVisibility(View.GONE);
				radio3.setVisibility(View.GONE);
			}
			//动态设置选择项，将第四个选择项设置可见
			if(qu.contains("3")){
				myanswermap = list.get(3);	
				// This question uses all four options, so the buttons hidden by earlier questions
				// are shown again.
				radio2.setVisibility(View.VISIBLE);
				radio3.setVisibility(View.VISIBLE);
				tv_question.setText(myanswermap.get("myqu"));
				radio0.setText(myanswermap.get("mya"));
				radio1.setText(myanswermap.get("myb"));
				radio2.setText(myanswermap.get("myc"));
				radio3.setText(myanswermap.get("myd"));
			}
			if(qu.contains("4")){
				myanswermap = list.get(4);
				tv_question.setText(myanswermap.get("myqu"));
				radio0.setText(myanswermap.get("mya"));
				radio1.setText(myanswermap.get("myb"));
				radio2.setVisibility(View.GONE);
				radio3.setVisibility(View.GONE);
			}
			if(qu.contains("5")){
				myanswermap = list.get(5);
				tv_question.setText(myanswermap.get("myqu"));
				radio0.setText(myanswermap.get("mya"));
				radio1.setText(myanswermap.get("myb"));
				radio2.setVisibility(View.GONE);
				radio3.setVisibility(View.GONE);
				// The question loaded here is the last one, so the link label changes to 完成
				// ("finish") and the next click goes to the result screen.
				tv_next.setText("完成");
			}
			
			//当完成最后一题时,点击"完成"按钮跳转到显示尼古丁成瘾程度的结果界面
			if(qu.contains("6")){
				Intent resultintent = new Intent(this,RelyTobaccoResultActivity.class);
				// Sent as a string; the result screen turns it back into an int with
				// Integer.parseInt.
				resultintent.putExtra("FENSHU", String.valueOf(fenshu));//将计算的总分传递给结果界面
				startActivity(resultintent);
				finish();
			}
		}else{
			toast("选择一项答案哦");
		}	
	}
	
	
	@Override
	public void onBackClick(View view) {
		finish();
	}
	
	//解析传过来的JSON字符串并显示问题和答案
	private void parseData(String s){
		// Expects an array of objects, each with a "question" string and an "answer" whose text is
		// itself a JSON object with keys A to D.
		array = JSONArray.parseArray(s);
		//将JSONArray中每个数据(每道题)存在Stringkey-Stringvalue的集合中
		for(int i = 0;i<array.size();i++){
			HashMap<String,String> map = new HashMap<String,String>();
			JSONObject jobject = (JSONObject) array.get(i);
			String questions = jobject.getString("question");
			String answers = jobject.getString("answer");
			// The answer value is parsed a second time to reach the individual options.
			JSONObject answerjobject = (JSONObject) JSONObject.parse(answers);
			String a1 = answerjobject.getString("A");
			String a2 = answerjobject.getString("B");
			String a3 = answerjobject.getString("C");
			String a4 = answerjobject.getString("D");
			map.put("myqu", questions);
			map.put("mya", a1);
			map.put("myb", a2);
			map.put("myc", a3);
			map.put("myd", a4);
			list.add(map);
		}
		//设置第一题并RadioButton
		HashMap<String,String> mymap = list.get(0);
		tv_question.setText(mymap.get("myqu"));
		radio0.setText(mymap.get("mya"));
		radio1.setText(mymap.get("myb"));
		radio2.setText(mymap.get("myc"));
		radio3.setText(mymap.get("myd"));
		
	}

	/**
	 * Called for each of the four buttons both when it becomes checked and when it becomes
	 * unchecked, including the unchecking done by clearCheck in onClick.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if(isChecked){
			radiochecked = true;
			String qu = tv_question.getText().toString();
			// Example: radio0 on question 1 adds 3, then radio0 on question 2 adds 1 and radio1 on
			// question 4 adds 2, giving 6. A button with no branch here, such as radio3 on
			// question 1, adds nothing.
			if(qu.contains("1")){
				if(buttonView==radio0){
					fenshu = fenshu+3;
				}
				if(buttonView==radio1){
					fenshu = fenshu+2;
				}
				if(buttonView==radio2){
					fenshu = fenshu+1;
				}
			}
			if(qu.contains("2")){
				if(buttonView==radio0){
					fenshu = fenshu+1;
				}
				if(buttonView==radio1){
					fenshu = fenshu+0;
				}
			}
			if(qu.contains("3")){
				if(buttonView==radio0){
					fenshu = fenshu+1;
				}
				if(buttonView==radio1){
					fenshu = fenshu+0;
				}
			}
			if(qu.contains("4")){
				if(buttonView==radio0){
					fenshu = fenshu+3;
				}
				if(buttonView==radio1){
					fenshu = fenshu+2;
				}
				if(buttonView==radio2){
					fenshu = fenshu+1;
				}
			}
			if(qu.contains("5")){
				if(buttonView==radio0){
					fenshu = fenshu+1;
				}
				if(buttonView==radio1){
					fenshu = fenshu+0;
				}
			}
			if(qu.contains("6")){
				if(buttonView==radio0){
					fenshu = fenshu+1;
				}
				if(buttonView==radio1){
					fenshu = fenshu+0;
				}
			}
			//当用户在回答问题后选择了一道题的RadioButton,该题的四个RadioButton都将不能被点击
			radio0.setClickable(false);
			radio1.setClickable(false);
			radio2.setClickable(false);
			radio3.setClickable(false);
		}else{
			// Reached when clearCheck or the group unchecks a button, so an unanswered question
			// cannot be skipped.
			radiochecked = false;
		}
	}

}
