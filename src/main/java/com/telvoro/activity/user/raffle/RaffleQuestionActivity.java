/*
 * Shows a two-group survey with a free-text box and submits the answers as one advice request.
 * Tapping one of layouts 1 to 3 picks the first answer and tapping 4 to 8 the second; each tap
 * marks its own icon, resets the others in its group and stores the tapped row's text. The submit
 * button joins both answers with the typed text and sends them through AdviceAction and
 * startThread, and showOnPost toasts and closes on success. init must run after setContentView so
 * the view lookups find the layout.
 */
package com.telvoro.activity.user.raffle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.advice.AdviceAction;
import com.telvoro.preisitence.advice.AdviceModule;
import com.telvoro.wiget.RaffleQuestion;

/**
 * 调查问卷提交用到
 */
public class RaffleQuestionActivity extends BaseActivity {
	/**
	 * iv1 to iv3 mark the choices of the first group and iv4 to iv8 those of the second; each icon
	 * sits in the layout of the same number.
	 */
	ImageView iv_back, iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;
	LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7,
			layout8;

	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;

	EditText edittext;

	AdviceModule advicemodule;

	Button button;

	/**
	 * Empty until a choice is tapped, so a group left unpicked adds nothing to the submitted text.
	 */
	String answer1 = "";
	String answer2 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rafflequestionactivity);
		RaffleQuestion.creatAlertDialog(this);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			RaffleQuestionActivity.this.finish();
			break;

		// Layouts 1 to 3 form one single-choice group: the tapped icon gets xinlv_point2, its
		// siblings xinlv_potin1, and answer1 takes the tapped row's text, so a later tap replaces
		// the earlier answer.
		case R.id.rafflequestion_layout1:
			iv1.setBackgroundResource(R.drawable.xinlv_point2);
			iv2.setBackgroundResource(R.drawable.xinlv_potin1);
			iv3.setBackgroundResource(R.drawable.xinlv_potin1);
			answer1 = tv1.getText().toString();
			break;
		case R.id.rafflequestion_layout2:
			iv1.setBackgroundResource(R.drawable.xinlv_potin1);
			iv2.setBackgroundResource(R.drawable.xinlv_point2);
			iv3.setBackgroundResource(R.drawable.xinlv_potin1);
			answer1 = tv2.getText().toString();
			break;
		case R.id.rafflequestion_layout3:
			iv1.setBackgroundResource(R.drawable.xinlv_potin1);
			iv2.setBackgroundResource(R.drawable.xinlv_potin1);
			iv3.setBackgroundResource(R.drawable.xinlv_point2);
			answer1 = tv3.getText().toString();
			break;

		// Same scheme for the five choices of the second group, stored in answer2.
		case R.id.rafflequestion_layout4:
			iv4.setBackgroundResource(R.drawable.xinlv_point2);
			iv5.setBackgroundResource(R.drawable.xinlv_potin1);
			iv6.setBackgroundResource(R.drawable.xinlv_potin1);
			iv7.setBackgroundResource(R.drawable.xinlv_potin1);
			iv8.setBackgroundResource(R.drawable.xinlv_potin1);
			answer2 = tv4.getText().toString();

			break;
		case R.id.rafflequestion_layout5:
			iv4.setBackgroundResource(R.drawable.xinlv_potin1);
			iv5.setBackgroundResource(R.drawable.xinlv_point2);
			iv6.setBackgroundResource(R.drawable.xinlv_potin1);
			iv7.setBackgroundResource(R.drawable.xinlv_potin1);
			iv8.setBackgroundResource(R.drawable.xinlv_potin1);
			answer2 = tv5.getText().toString();

			break;
		case R.id.rafflequestion_layout6:
			iv4.setBackgroundResource(R.drawable.xinlv_potin1);
			iv5.setBackgroundResource(R.drawable.xinlv_potin1);
			iv6.setBackgroundResource(R.drawable.xinlv_point2);
			iv7.setBackgroundResource(R.drawable.xinlv_potin1);
			iv8.setBackgroundResource(R.drawable.xinlv_potin1);
			answer2 = tv6.getText().toString();

			break;
		case R.id.rafflequestion_layout7:
			iv4.setBackgroundResource(R.drawable.xinlv_potin1);
			iv5.setBackgroundResource(R.drawable.xinlv_potin1);
			iv6.setBackgroundResource(R.drawable.xinlv_potin1);
			iv7.setBackgroundResource(R.drawable.xinlv_point2);
			iv8.setBackgroundResource(R.drawable.xinlv_potin1);
			answer2 = tv7.getText().toString();

			break;
		case R.id.rafflequestion_layout8:
			iv4.setBackgroundResource(R.drawable.xinlv_potin1);
			iv5.setBackgroundResource(R.drawable.xinlv_potin1);
			iv6.setBackgroundResource(R.drawable.xinlv_potin1);
			iv7.setBackgroundResource(R.drawable.xinlv_potin1);
			iv8.setBackgroundResource(R.drawable.xinlv_point2);
			answer2 = tv8.getText().toString();

			break;
		case R.id.rafflequestion_button:// 意见提交按钮
			// Joined with no separator: picks "A" and "B" plus typed "ok" send "ABok", and an
			// unpicked group contributes nothing.
			String answer = answer1 + answer2 + edittext.getText().toString();
			AdviceAction adviceaction = new AdviceAction("2", getUserInfo()
					.getUserid(), getUserInfo().getLogintoken(), answer);
			Presistence presistence = new Presistence(this);
			// The reply lands in advicemodule, which showOnPost reads afterwards.
			startThread(adviceaction, advicemodule, presistence);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		// Only the advice request runs from this screen, so advicemodule is checked without an
		// isReturn flag; on failure nothing is shown here and the screen stays open.
		if (isSuccess(advicemodule)) {
			toast("意见提交成功");
			// Closes once the answers are stored, not before the request has been sent.
			finish();
		}
	}

	private void init() {
		iv_back = (ImageView) findViewById(R.id.back);
		layout1 = (LinearLayout) findViewById(R.id.rafflequestion_layout1);
		layout2 = (LinearLayout) findViewById(R.id.rafflequestion_layout2);
		layout3 = (LinearLayout) findViewById(R.id.rafflequestion_layout3);

		layout4 = (LinearLayout) findViewById(R.id.rafflequestion_layout4);
		layout5 = (LinearLayout) findViewById(R.id.rafflequestion_layout5);
		layout6 = (LinearLayout) findViewById(R.id.rafflequestion_layout6);
		layout7 = (LinearLayout) findViewById(R.id.rafflequestion_layout7);
		layout8 = (LinearLayout) findViewById(R.id.rafflequestion_layout8);

		iv1 = (ImageView) findViewById(R.id.rafflequestion_imageview1);
		iv2 = (ImageView) findViewById(R.id.rafflequestion_imageview2);
		iv3 = (ImageView) findViewById(R.id.rafflequestion_imageview3);
		iv4 = (ImageView) findViewById(R.id.rafflequestion_imageview4);
		iv5 = (ImageView) findViewById(R.id.rafflequestion_imageview5);
		iv6 = (ImageView) findViewById(R.id.rafflequestion_imageview6);
		iv7 = (ImageView) findViewById(R.id.rafflequestion_imageview7);
		iv8 = (ImageView) findViewById(R.id.rafflequestion_imageview8);

		tv1 = (TextView) findViewById(R.id.rafflequestion_textview1);
		tv2 = (TextView) findViewById(R.id.rafflequestion_textview2);
		tv3 = (TextView) findViewById(R.id.rafflequestion_textview3);
		tv4 = (TextView) findViewById(R.id.rafflequestion_textview4);
		tv5 = (TextView) findViewById(R.id.rafflequestion_textview5);
		tv6 = (TextView) findViewById(R.id.rafflequestion_textview6);
		tv7 = (TextView) findViewById(R.id.rafflequestion_textview7);
		tv8 = (TextView) findViewById(R.id.rafflequestion_textview8);

		edittext = (EditText) findViewById(R.id.rafflequestion_edittext);
		button = (Button) findViewById(R.id.rafflequestion_button);
		button.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);

		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);
		layout8.setOnClickListener(this);

		// Created once here and reused by every submit from this screen.
		advicemodule = new AdviceModule();
	}

}
