/*
 * Runs a six-question multiple-choice quiz about the harm of smoking. parseData turns the JSON
 * array in IConstants.Smoking into one map per question and shows the first one. The current
 * question is identified by the digits in its text. Choosing an answer reveals the answer panel,
 * locks the choices and adds 1 to fenshu when the choice is right. Tapping "next" clears the
 * choice and loads the following question, and on question 6 it opens
 * AnswerForSmokingHarmResultActivity with the score.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/*
 * 关于吸烟的危害的题目测试
 */
public class AnswerForSmokingHarmActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * The panel holding the chart, correct answer and percentage text. It is shown after a choice
	 * and hidden again by "next".
	 */
	LinearLayout ll_answer;
	RadioButton radio0,radio1,radio2,radio3;
	RadioGroup group;
	TextView tv_instructions,tv_rightanswer,tv_righttag,tv_question,tv_next;
	ImageView iv_bingtu;
	
	JSONArray array;
	ArrayList<HashMap<String,String>> list;
	/**
	 * The map of the question currently shown after the first one.
	 */
	HashMap<String,String> myanswermap;
	
	int fenshu = 0;//答对的题目个数
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_answer);
		init();
	}
	
	private void init(){
		list = new ArrayList<HashMap<String,String>>();
		
		ll_answer = (LinearLayout) findViewById(R.id.answer_layout_answerlayout);
		
		iv_bingtu = (ImageView) findViewById(R.id.answer_imageview_bingtu);
		tv_rightanswer = (TextView) findViewById(R.id.answer_textview_rightanswer);
		tv_righttag = (TextView) findViewById(R.id.answer_textview_righttag);
		tv_instructions = (TextView) findViewById(R.id.answer_textview_instructions);
		
		tv_question = (TextView) findViewById(R.id.answer_textview_question);
		tv_next = (TextView) findViewById(R.id.answer_textview_next);
		//给“下一题”加下划线
		tv_next.getPaint().setFlags(tv_next.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); 
		
		group = (RadioGroup) findViewById(R.id.answer_radiogroup);
		
		radio0 = (RadioButton) findViewById(R.id.radio_button0);
		radio1 = (RadioButton) findViewById(R.id.radio_button1);
		radio2 = (RadioButton) findViewById(R.id.radio_button2);
		radio3 = (RadioButton) findViewById(R.id.radio_button3);
		tv_next.setOnClickListener(this);
		
		// All four buttons share one listener, which tells them apart by comparing the button that
		// fired with radio0 to radio3.
		radio0.setOnCheckedChangeListener(this);
		radio1.setOnCheckedChangeListener(this);
		radio2.setOnCheckedChangeListener(this);
		radio3.setOnCheckedChangeListener(this);
		parseData(IConstants.Smoking);
	}

	/**
	 * Each array element needs a "question" string and an "answer" object with keys A to D.
	 * "shunxv" keeps the element's index. The first question is shown at the end, so an empty
	 * array throws here.
	 */
	private void parseData(String s){
		array = JSONArray.parseArray(s);
		for (int i = 0; i < array.size(); i++)
		{
			HashMap<String,String> map = new HashMap<String,String>();
			JSONObject jobject = (JSONObject) array.get(i);
			String questions = jobject.getString("question");
			String answers = jobject.getString("answer");//拿到的答案还是一个JSONObject
			// The nested answer object is read as a string and then parsed a second time to reach
			// its A–D entries.
			JSONObject answerjobject = (JSONObject) JSONObject.parse(answers);
			String a1 = answerjobject.getString("A");
			String a2 = answerjobject.getString("B");
			String a3 = answerjobject.getString("C");
			String a4 = answerjobject.getString("D");
			
			map.put("myqu",questions);
			map.put("mya",a1);
			map.put("myb",a2);
			map.put("myc",a3);
			map.put("myd",a4);
			map.put("shunxv", String.valueOf(i));
			list.add(map);
		}
		HashMap<String, String> mymap = list.get(0);
		tv_question.setText(mymap.get("myqu"));
		radio0.setText(mymap.get("mya"));
		radio1.setText(mymap.get("myb"));
		radio2.setText(mymap.get("myc"));
		radio3.setText(mymap.get("myd"));
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.answer_textview_next:
				String qu = tv_question.getText().toString();
				
				// clearCheck fires onCheckedChanged with isChecked false, which returns early, so
				// clearing never changes the score.
				group.clearCheck();
				ll_answer.setVisibility(View.GONE);
				// Unlocks the choices that onCheckedChanged locked for the previous question.
				radio0.setClickable(true);
				radio1.setClickable(true);
				radio2.setClickable(true);
				radio3.setClickable(true);
				group.clearCheck();
				// Each branch tests the old question text qu. For example, a text containing "1"
				// loads list.get(1). If the text contains several of these digits, every matching
				// branch runs and the last one decides what is shown.
				if(qu.contains("1")){
					myanswermap = list.get(1);
					tv_question.setText(myanswermap.get("myqu"));
					radio0.setText(myanswermap.get("mya"));
					radio1.setText(myanswermap.get("myb"));
					radio2.setText(myanswermap.get("myc"));
					radio3.setText(myanswermap.get("myd"));
				}
				if(qu.contains("2")){
					myanswermap = list.get(2);
					tv_question.setText(myanswermap.get("myqu"));
					radio0.setText(myanswermap.get("mya"));
					radio1.setText(myanswermap.get("myb"));
					radio2.setText(myanswermap.get("myc"));
					radio3.setText(myanswermap.get("myd"));
				}
				if(qu.contains("3")){
					myanswermap = list.get(3);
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
					radio2.setText(myanswermap.get("myc"));
					radio3.setText(myanswermap.get("myd"));
				}
				if(qu.contains("5")){
					myanswermap = list.get(5);
					tv_question.setText(myanswermap.get("myqu"));
					radio0.setText(myanswermap.get("mya"));
					radio1.setText(myanswermap.get("myb"));
					radio2.setText(myanswermap.get("myc"));
					radio3.setText(myanswermap.get("myd"));
				}
				// After question 6, the score is passed as a string extra "FENSHU", and this
				// screen finishes so Back does not return to the quiz.
				if(qu.contains("6")){
					Intent intent = new Intent(this,AnswerForSmokingHarmResultActivity.class);
					intent.putExtra("FENSHU", String.valueOf(fenshu));
					startActivity(intent);
					this.finish();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackClick(View view)
	{
		this.finish();
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		//clearCheck()取消选中时也会回调，不再计分
		if(!isChecked){
			return;
		}
		ll_answer.setVisibility(View.VISIBLE);
		// Locking all four buttons means each question can add to fenshu at most once.
		radio0.setClickable(false);
		radio1.setClickable(false);
		radio2.setClickable(false);
		radio3.setClickable(false);
		String qu = tv_question.getText().toString();
		// The correct answers are fixed here and not read from the JSON. radio0 to radio3 stand
		// for A to D, so question 1's answer B is radio1.
		if(qu.contains("1")){
			iv_bingtu.setBackgroundResource(R.drawable.question_1);
			tv_rightanswer.setText("正确答案：10年");
			tv_righttag.setText("B");
			tv_instructions.setText("34%的用户答对此题");
			if(buttonView==radio1){
				fenshu++;
				tv_righttag.setTextColor(Color.GREEN);
			}else{
				tv_righttag.setTextColor(Color.RED);
			}
		}
		if(qu.contains("2")){
			iv_bingtu.setBackgroundResource(R.drawable.question_2);
			tv_rightanswer.setText("正确答案：7倍");
			tv_righttag.setText("C");
			tv_instructions.setText("60%的用户答对此题");
			if(buttonView==radio2){
				fenshu++;
				tv_righttag.setTextColor(Color.GREEN);
			}else{
				tv_righttag.setTextColor(Color.RED);
			}
		}
		if(qu.contains("3")){
			iv_bingtu.setBackgroundResource(R.drawable.question_3);
			tv_rightanswer.setText("正确答案：1.55倍");
			tv_righttag.setText("D");
			tv_instructions.setText("21%的用户答对此题");
			if(buttonView==radio3){
				fenshu++;
				tv_righttag.setTextColor(Color.GREEN);
			}else{
				tv_righttag.setTextColor(Color.RED);
			}
		}
		
		if(qu.contains("4")){
			iv_bingtu.setBackgroundResource(R.drawable.question_4);
			tv_rightanswer.setText("正确答案：1.7倍");
			tv_righttag.setText("D");
			tv_instructions.setText("65%的用户答对此题");
			if(buttonView==radio3){
				fenshu++;
				tv_righttag.setTextColor(Color.GREEN);
			}else{
				tv_righttag.setTextColor(Color.RED);
			}
		}
		if(qu.contains("5")){
			iv_bingtu.setBackgroundResource(R.drawable.question_5);
			tv_rightanswer.setText("正确答案：3倍");
			tv_righttag.setText("A");
			tv_instructions.setText("30%的用户答对此题");
			if(buttonView==radio0){
				fenshu++;
				tv_righttag.setTextColor(Color.GREEN);
			}else{
				tv_righttag.setTextColor(Color.RED);
			}
		}
		if(qu.contains("6")){
			iv_bingtu.setBackgroundResource(R.drawable.question_6);
			tv_rightanswer.setText("正确答案：2倍");
			tv_righttag.setText("B");
			tv_instructions.setText("44%的用户答对此题");
			// On the last question the "next" label changes to the finish text, and the following
			// tap leads to the result screen.
			tv_next.setText("完成");
			if(buttonView==radio1){
				fenshu++;
				tv_righttag.setTextColor(Color.GREEN);
			}else{
				tv_righttag.setTextColor(Color.RED);
			}
		}
		
	}
}
