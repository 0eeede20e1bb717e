/*
 * Runs a short questionnaire for one of three symptoms, chosen by the "FROM" intent extra, loading
 * question and answer pairs from a JSON constant and showing them one at a time with two or three
 * radio options. onCheckedChanged appends a code for each picked answer to CHESTPAIN and locks the
 * options. onClick, gated by radiochecked, unlocks them and moves to the next question by finding
 * its digit in the current question text. After the fifth question it submits the codes through
 * AddUserSymptom, and showOnPost handles the server reply.
 */
package com.telvoro.activity.user.illmanager;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.symptom.AddUserSymptomAction;
import com.telvoro.presistence.symptom.AddUserSymptomModule;
import com.telvoro.statics.IConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class SymptomChestPainActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	LinearLayout ll_top;

	RadioGroup radiogroup;

	TextView tv_question;

	RadioButton radio1;

	RadioButton radio2;

	RadioButton radio3;

	TextView tv_next;

	/**
	 * Set to 0 here and not read or written anywhere else in this class.
	 */
	int fenshu = 0;

	/**
	 * Set when an option becomes checked and cleared when it is unchecked; onClick refuses to
	 * advance while it is false.
	 */
	boolean radiochecked = false;

	JSONArray array;

	/**
	 * One map per question in JSON order, keyed "myqu" for the question text and "mya"/"myb" for
	 * options A and B; index 0 is the first question.
	 */
	ArrayList<HashMap<String, String>> list;

	HashMap<String, String> myanswermap;

	/**
	 * "1", "2" or "3" for the Chestpain, Melena and Edema paths; it stays null if "FROM" matches
	 * none of them.
	 */
	String SymptomCode;

	/**
	 * Holds the picked answers as "T" + symptom digits + question digits + option digits + "|".
	 * For example, Chestpain question 2, option B gives "T010202|".
	 */
	String CHESTPAIN = "";

	AddUserSymptomModule addusersymptommodule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.symptomchestpainactivity);
		init();
	}

	private void init() {
		addusersymptommodule = new AddUserSymptomModule();
		list = new ArrayList<HashMap<String, String>>();
		ll_top = (LinearLayout) findViewById(R.id.chestpain_layout_top);
		tv_question = (TextView) findViewById(R.id.chestpain_textview_question);
		radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
		radio1 = (RadioButton) findViewById(R.id.radio_button1);
		radio2 = (RadioButton) findViewById(R.id.radio_button2);
		radio3 = (RadioButton) findViewById(R.id.radio_button3);
		tv_next = (TextView) findViewById(R.id.chestpain_textview_next);
		// Adds the underline flag while keeping the paint's existing flags.
		tv_next.getPaint().setFlags(tv_next.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		radio1.setOnCheckedChangeListener(this);
		radio2.setOnCheckedChangeListener(this);
		radio3.setOnCheckedChangeListener(this);
		tv_next.setOnClickListener(this);
		// The checks are independent ifs; if "FROM" matches none of them, nothing is loaded and
		// the question list stays empty.
		if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
			SymptomCode = "1";
			pouchData(IConstants.ChestPain);
		}
		if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
			SymptomCode = "2";
			pouchData(IConstants.Melena);
		}
		if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
			SymptomCode = "3";
			pouchData(IConstants.Edema);
		}

	}

	/**
	 * Advances the questionnaire; the question number is read from the text currently shown, so
	 * each question's text must contain its own digit.
	 */
	@Override
	public void onClick(View v) {
		if (radiochecked == true) {
			radiochecked = false;
			radio1.setClickable(true);
			radio2.setClickable(true);
			radio3.setClickable(true);
			String qu = tv_question.getText().toString();
			// Unchecking fires onCheckedChanged with false, which clears radiochecked again before
			// the next pick.
			radiogroup.clearCheck();
			// These digit checks are not exclusive: every branch whose digit appears in the text
			// runs, in order.
			if (qu.contains("1")) {
				// Question 1 is on screen, so load list entry 1 (the second question); reaching
				// entry 4 needs at least five parsed questions.
				myanswermap = list.get(1);
				tv_question.setText(myanswermap.get("myqu"));
				radio1.setText(myanswermap.get("mya"));
				radio2.setText(myanswermap.get("myb"));
				// The third option exists only for the first Melena question, so it is hidden from
				// question 2 onward.
				radio3.setVisibility(View.GONE);
			}
			if (qu.contains("2")) {
				myanswermap = list.get(2);
				tv_question.setText(myanswermap.get("myqu"));
				radio1.setText(myanswermap.get("mya"));
				radio2.setText(myanswermap.get("myb"));
			}
			if (qu.contains("3")) {
				myanswermap = list.get(3);
				tv_question.setText(myanswermap.get("myqu"));
				radio1.setText(myanswermap.get("mya"));
				radio2.setText(myanswermap.get("myb"));
			}
			if (qu.contains("4")) {
				myanswermap = list.get(4);
				tv_question.setText(myanswermap.get("myqu"));
				radio1.setText(myanswermap.get("mya"));
				radio2.setText(myanswermap.get("myb"));
				// Relabels the next link as the finishing step, since question 5 submits instead
				// of advancing.
				tv_next.setText("完成");
			}
			if (qu.contains("5")) {
				AddUserSymptom();
				// AddUserSymptom has already built its request string, so this only drops the last
				// code. For "T010101|T010501|", lastIndexOf("T") is 8, leaving "T010101|". A fresh
				// pick on the re-enabled last question then replaces that answer rather than
				// adding a second one.
				CHESTPAIN = CHESTPAIN.substring(0, CHESTPAIN.lastIndexOf("T"));
			}

		} else {
			toast("选择一项答案哦");
		}

	}

	/**
	 * Handles the network reply; isReturn is reset first so that the same result is processed only
	 * once.
	 */
	@Override
	public void showOnPost() {
		if (addusersymptommodule != null) {
			if (addusersymptommodule.isReturn) {
				addusersymptommodule.isReturn = false;
				if (isSuccess(addusersymptommodule)) {
					// On success the reply info is cached under "addInfo", and EdemaActivity opens
					// for every symptom path.
					getCacheMap().put("addInfo", addusersymptommodule.info);
					Intent intent = new Intent(SymptomChestPainActivity.this,
							EdemaActivity.class);
					startActivity(intent);
					finish();
				} else {
					handleErrorMessage(addusersymptommodule);
				}
			}
		}

		super.showOnPost();
	}

	/**
	 * Sends the collected answers with the user's id and login token, or "-1" for both when not
	 * logged in.
	 */
	private void AddUserSymptom() {
		String loginToken = "-1";
		if (isLogin()) {
			loginToken = getUserInfo().getLogintoken();
		}
		String userId = isLogin() ? getUserInfo().getUserid() : "-1";
		AddUserSymptomAction addusersymptomaction = new AddUserSymptomAction(
				userId, loginToken, SymptomCode, CHESTPAIN.substring(0,
						CHESTPAIN.length() - 1));
		Presistence presistence = new Presistence(SymptomChestPainActivity.this);
		startNoDialogThread(addusersymptomaction, addusersymptommodule,
				presistence);
	}

	/**
	 * Expects a JSON array of objects, each with a "question" string and an "answer" object
	 * holding keys "A" and "B"; the array must be non-empty because entry 0 is shown right away.
	 */
	private void pouchData(String s) {
		array = JSONArray.parseArray(s);
		for (int i = 0; i < array.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			JSONObject jobject = (JSONObject) array.get(i);
			String questions = jobject.getString("question");
			String answers = jobject.getString("answer");
			// The answer field is parsed again from its string form so that A and B can be read
			// from it.
			JSONObject answerjobject = (JSONObject) JSONObject.parse(answers);
			String a1 = answerjobject.getString("A");
			String a2 = answerjobject.getString("B");
			map.put("myqu", questions);
			map.put("mya", a1);
			map.put("myb", a2);
			list.add(map);
		}
		HashMap<String, String> mymap = list.get(0);
		tv_question.setText(mymap.get("myqu"));
		radio1.setText(mymap.get("mya"));
		radio2.setText(mymap.get("myb"));
		// Only the Melena path gets a visible third option, with fixed text, on its first
		// question.
		if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
			radio3.setVisibility(View.VISIBLE);
			radio3.setText("不清楚");
		}
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (isChecked) {
			radiochecked = true;
			String qu = tv_question.getText().toString();
			if (qu.contains("1")) {
				if (button == radio1) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010101|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020101|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030101|";
					}
				}
				if (button == radio2) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010102|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020102|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030102|";
					}
				}
				if (button == radio3) {
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020103|";
					}
				}
			}

			if (qu.contains("2")) {
				if (button == radio1) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010201|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020201|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030201|";
					}
				}
				if (button == radio2) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010202|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020202|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030202|";
					}
				}
			}
			if (qu.contains("3")) {
				if (button == radio1) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010301|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020301|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030301|";
					}
				}
				if (button == radio2) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010302|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020302|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030302|";
					}
				}
			}

			if (qu.contains("4")) {
				if (button == radio1) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010401|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020401|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030401|";
					}
				}
				if (button == radio2) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010402|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020402|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030402|";
					}
				}
			}

			if (qu.contains("5")) {
				if (button == radio1) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010501|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020501|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030501|";
					}
				}
				if (button == radio2) {
					if ("Chestpain".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T010502|";
					}
					if ("Melena".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T020502|";
					}
					if ("Edema".equals(getIntent().getStringExtra("FROM"))) {
						CHESTPAIN += "T030502|";
					}
				}
			}

			// Locking the options after a pick stops a second code being appended for the
			// same question; onClick unlocks them for the next question.
			radio1.setClickable(false);
			radio2.setClickable(false);
			radio3.setClickable(false);
		} else {
			// Reached when clearCheck in onClick unchecks the previous answer.
			radiochecked = false;
		}
	}
}
