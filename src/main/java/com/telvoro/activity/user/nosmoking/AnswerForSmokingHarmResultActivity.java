/*
 * Shows the result of a smoking-harm quiz by choosing one of two messages from the score passed in
 * the launching intent. It offers two follow-ups: opening the forum screen, or moving to quit
 * preparation with smoking status "2". Both buttons use this activity as their click listener, so
 * every click lands in onClick.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.bbs.BBSActivity;

//评估结果点击事件Activity
public class AnswerForSmokingHarmResultActivity extends BaseActivity {
	Intent getintent;
	TextView tv_content;
	Button btn_connectfriend;
	Button btn_jieyan;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_harmresult);
		init();
	}

	private void init() {
		getintent = getIntent();
		tv_content = (TextView) findViewById(R.id.harmresult_textview_content);
		btn_connectfriend = (Button) findViewById(R.id.harmresult_button_connectfriend);
		btn_jieyan = (Button) findViewById(R.id.harmresult_button_jieyan);
		// Passing this requires the activity to be a View.OnClickListener, so BaseActivity must
		// supply that interface.
		btn_connectfriend.setOnClickListener(this);
		btn_jieyan.setOnClickListener(this);
		
		// FENSHU comes in as a string extra and is parsed as an int. Only all 6 answers right
		// gets the full-marks message; every other value gets the encouragement text.
		int fenshu = Integer.parseInt(getintent.getStringExtra("FENSHU"));
		if (fenshu==6) {
			tv_content.setText("您对吸烟与冠心病的风险了解得非常透彻！\n想知道您的病友都是怎么想的吗？");
		}else{
			tv_content.setText("真遗憾，看来您对吸烟与冠心病的风险了解得还不够全面，赶快来和您的病友学习一下吧！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.harmresult_button_connectfriend:
			Intent intent = new Intent(this,BBSActivity.class);
			startActivity(intent);
			break;

		case R.id.harmresult_button_jieyan:
			// The "2" status extra tells the preparation screen which smoking state the user is
			// in, the same value the daily screen sends.
			Intent prepareintent = new Intent(this,PrepareSmokingActivity.class);
			prepareintent.putExtra("SMOKINGSTATUS", "2");
			startActivity(prepareintent);
			// Unlike the forum branch, this closes the result screen, so backing out of
			// preparation does not return to the quiz result.
			finish();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
