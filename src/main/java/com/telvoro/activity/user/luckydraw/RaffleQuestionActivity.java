/*
 * Shows a questionnaire after a successful draw and sends the answers to the server. The first
 * three layouts form one single-choice group that sets answer1 from their labels. The next five
 * form a second group that sets answer2. Tapping a layout highlights its indicator and resets the
 * others in its group. The submit button joins both answers with the free text and sends them
 * through AdviceAction. showOnPost closes the screen once isSuccess reports success.
 */
package com.telvoro.activity.user.luckydraw;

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

public class RaffleQuestionActivity extends BaseActivity {
	ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv_back;
	LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7,
			layout8;
	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
	EditText edittext;
	Button button;
	/**
	 * Both start empty, so a group left untouched adds nothing to the submitted text.
	 */
	String answer1 = "", answer2 = "";
	/**
	 * Created at the end of init, inside onCreate, so it exists before any click can reach the
	 * submit case.
	 */
	AdviceModule advicemodule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rafflequestionactivity);
		// RaffleQuestion.creatAlertDialog is called before init binds the views and listeners.
		RaffleQuestion.creatAlertDialog(RaffleQuestionActivity.this);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rafflequestion_layout1:
			// Layouts one to three form the first group: the chosen indicator gets xinlv_point2,
			// its two siblings get xinlv_potin1, and a later tap in the group overwrites answer1.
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
		// Layouts four to eight form the second group; this case and the four after it repeat the
		// same pattern for iv4 to iv8 and set answer2.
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
		case R.id.rafflequestion_button:
			// The parts are joined with no separator: if the chosen labels read "A" and "B" and
			// the edit text holds "C", the sent answer is "ABC".
			String answer = answer1
					+ answer2
					+ edittext.getText().toString();
			// Sends the constant "2", the logged-in user's id and login token, and the joined
			// answer, in that order.
			AdviceAction adviceaction = new AdviceAction("2", getUserInfo()
					.getUserid(), getUserInfo().getLogintoken(), answer);
			Presistence presistence = new Presistence(this);
			// The same advicemodule instance is reused for every submit tap.
			startThread(adviceaction, advicemodule, presistence);
			break;
		default:
			break;
		}
	}

	@Override
	public void showOnPost() {
		super.showOnPost();
		// Only isSuccess is checked here; a reply that fails gives no toast and leaves the screen
		// open.
		if (isSuccess(advicemodule)) {
			toast("意见提交成功");
			// Closes once the answers are stored, not before the request has been sent.
			finish();
		}
	}

	@Override
	public void onBackClick(View view) {

	}

	/**
	 * Binds the back arrow, the eight choice layouts with their indicators and labels, the edit
	 * text and the submit button. All clickable views use this activity as their click listener,
	 * so onClick's switch handles them.
	 */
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
		// Clicks are taken on the whole layout rather than on the indicator image, so tapping
		// anywhere in a row selects that choice.
		layout1.setOnClickListener(this);
		layout2.setOnClickListener(this);
		layout3.setOnClickListener(this);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);
		layout8.setOnClickListener(this);

		// Assigned after the listeners are registered. onCreate runs on the main thread, so no
		// click can be handled before this line.
		advicemodule = new AdviceModule();

	}

}
