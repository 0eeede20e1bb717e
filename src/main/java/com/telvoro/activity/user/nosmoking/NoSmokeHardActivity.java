/*
 * Shows the quit-smoking difficulty tiles, lets the user toggle them, and passes the matching
 * answer options to the method-choice screen. init reads a JSON array from the NOSMOKING
 * preferences, binds eight tiles and calls parse, which writes each top-level entry's Heat value
 * onto tiles one to seven. A tile tap flips that tile's flag, swaps its background and adds or
 * removes the tile's code in key. The confirm button turns key into a DifficultPartInfo list
 * through setList, puts it in the cache map under "smoke_hard" and opens NoSmokeWayChooseActivity,
 * which reads that list back.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.LifeActivity;
import com.telvoro.network.Presistence;
import com.telvoro.util.SharePrefenceUtil;

import java.util.ArrayList;
import java.util.List;

public class NoSmokeHardActivity extends BaseActivity {
	/**
	 * Question entries parsed in init; parse and setList both read it, so init has to run before
	 * either.
	 */
	JSONArray arry;
	TextView tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;
	TextView tv5;
	TextView tv6;
	TextView tv7;
	TextView tv8;
	Button btn_sure;
	Presistence presistence;
	/**
	 * Each flag mirrors whether its tile's code is in key; the toggle checks the flag before
	 * adding, which keeps key free of duplicates.
	 */
	boolean isSeleted1 = false;
	boolean isSeleted2 = false;
	boolean isSeleted3 = false;
	boolean isSeleted4 = false;
	boolean isSeleted5 = false;
	boolean isSeleted6 = false;
	boolean isSeleted7 = false;
	boolean isSeleted8 = false;

	/**
	 * Rebuilt on each confirm and handed by reference to the next screen through the cache map.
	 */
	List<DifficultPartInfo> list;
	/**
	 * Selected top-level codes (M01 to M07), in tap order.
	 */
	List<String> key;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smoking_hard);
		init();

	}

	/**
	 * {@code 抓取数据}
	 */
	private void parse(){

		// Only entries with an empty ParentQSMID are top-level, and their Heat is shown as a
		// percentage on the matching tile: Heat 35 on M03 shows "35%人选择" on the third tile. Every
		// entry must carry ParentQSMID, or equals is called on null. Tile 8 never gets a text
		// here.
		for (int i = 0; i < arry.size(); i++) {
			JSONObject obj=arry.getJSONObject(i);
			if (obj.getString("ParentQSMID").equals("")) {
				String qsmid=obj.getString("QSMID");
				if (qsmid.equals("M01")) {
					tv1.setText(obj.getString("Heat")+ "%人选择");
				}else if (qsmid.equals("M02")) {
					tv2.setText(obj.getString("Heat")+ "%人选择");
				}else if (qsmid.equals("M03")) {
					tv3.setText(obj.getString("Heat")+ "%人选择");
				}else if (qsmid.equals("M04")) {
					tv4.setText(obj.getString("Heat")+ "%人选择");
				}else if (qsmid.equals("M05")) {
					tv5.setText(obj.getString("Heat")+ "%人选择");
				}else if (qsmid.equals("M06")) {
					tv6.setText(obj.getString("Heat")+ "%人选择");
				}else if (qsmid.equals("M07")) {
					tv7.setText(obj.getString("Heat")+ "%人选择");
				}
			}
		}
	}
	/**
	 * {@code 拆分数据}
	 */
	private void setList(List<String> key) {
		JSONObject obj;

		// Walks the array from last to first, so list ends up in reverse array order. The first
		// three characters of QSMID pick the tile code an entry belongs to, so every QSMID must be
		// at least three characters long.
		for (int i = arry.size(); i > 0 ; i--) {
			 obj=arry.getJSONObject(i-1);
			DifficultPartInfo info = new DifficultPartInfo();
			String str = obj.getString("ParentQSMID");
			String qsmid = obj.getString("QSMID").substring(0, 3);
			// Child options keep only the parent code and the fifth character of their own QSMID:
			// a QSMID starting with M02 whose fifth character is 2 becomes ParentQSMID "M02" and
			// QSMID "2". Child QSMIDs therefore need at least five characters.
			if (!str.equals("")) {
				if (key.contains(qsmid)) {
					info.ParentQSMID = qsmid;
					info.Heat = obj.getString("Heat");
					info.MethodContent = obj.getString("MethodContent");
					info.QSMID=obj.getString("QSMID").substring(4, 5);
					list.add(info);
				}
			}else if (key.contains(qsmid)) {
				info.ParentQSMID ="";
				info.Heat = obj.getString("Heat");
				info.MethodContent = obj.getString("MethodContent");
				info.QSMID=obj.getString("QSMID");
				list.add(info);
			}
		}
	}

	private void init() {
		SharePrefenceUtil su = new SharePrefenceUtil(this,SharePrefenceUtil.NOSMOKING);
		// The question list comes from preferences, so the tiles show whatever string was stored
		// there.
		arry = JSONArray.parseArray(su.getNoSmokingHardQuestion());
		list = new ArrayList<DifficultPartInfo>();
		key = new ArrayList<String>();
		
		btn_sure=(Button) findViewById(R.id.sure);
		btn_sure.setOnClickListener(this);
		
		tv1 = (TextView) findViewById(R.id.imageView1);
		tv2 = (TextView) findViewById(R.id.imageView2);
		tv3 = (TextView) findViewById(R.id.imageView3);
		tv4 = (TextView) findViewById(R.id.imageView4);
		tv5 = (TextView) findViewById(R.id.imageView5);
		tv6 = (TextView) findViewById(R.id.imageView6);
		tv7 = (TextView) findViewById(R.id.imageView7);
		tv8 = (TextView) findViewById(R.id.imageView8);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
		tv6.setOnClickListener(this);
		tv7.setOnClickListener(this);
		tv8.setOnClickListener(this);
		parse();
	}
	
	@Override
	public void showOnPost() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView1:
			// Each tile case toggles the same way: either clear the flag, drop the code and show
			// the plain background, or set the flag, add the code and show the highlighted
			// background.
			if(isSeleted1){
				isSeleted1 = false;
				key.remove("M01");
				tv1.setBackgroundResource(R.drawable.hard_n_1);
			}else{
				isSeleted1 = true;
				key.add("M01");
				tv1.setBackgroundResource(R.drawable.hard_s_1);
			}
			break;
			
		case R.id.imageView2:
			if(isSeleted2){
				isSeleted2 = false;
				key.remove("M02");
				tv2.setBackgroundResource(R.drawable.hard_n_2);
			}else{
				isSeleted2 = true;
				key.add("M02");
				tv2.setBackgroundResource(R.drawable.hard_s_2);
			}
			break;
		case R.id.imageView3:
			if(isSeleted3){
				isSeleted3 = false;
				key.remove("M03");
				tv3.setBackgroundResource(R.drawable.hard_n_3);
			}else{
				isSeleted3 = true;
				key.add("M03");
				tv3.setBackgroundResource(R.drawable.hard_s_3);
			}
			break;
		case R.id.imageView4:
			if(isSeleted4){
				isSeleted4 = false;
				key.remove("M04");
				tv4.setBackgroundResource(R.drawable.hard_n_4);
			}else{
				isSeleted4 = true;
				key.add("M04");
				tv4.setBackgroundResource(R.drawable.hard_s_4);
			}
			break;
		case R.id.sure:
			// Confirm needs at least one selected code; otherwise it toasts and stays on this
			// screen.
			if (key.size()==0) {
				toast("请至少选择一项常见问题");
				return;
			}
				// Clearing first stops a second confirm from appending the same entries again.
				list.clear();
				setList(key);
				getCacheMap().put("smoke_hard", list);
				Intent intent = new Intent(this,NoSmokeWayChooseActivity.class);
				startActivity(intent);
			break;
		case R.id.imageView5:
			if(isSeleted5){
				isSeleted5 = false;
				key.remove("M05");
				tv5.setBackgroundResource(R.drawable.hard_n_5);
			}else{
				isSeleted5 = true;
				key.add("M05");
				tv5.setBackgroundResource(R.drawable.hard_s_5);
			}
			break;
		case R.id.imageView6:
			if(isSeleted6){
				isSeleted6 = false;
				key.remove("M06");
				tv6.setBackgroundResource(R.drawable.hard_n_6);
			}else{
				isSeleted6 = true;
				key.add("M06");
				tv6.setBackgroundResource(R.drawable.hard_s_6);
			}
			break;
		case R.id.imageView7:
			if(isSeleted7){
				isSeleted7 = false;
				key.remove("M07");
				tv7.setBackgroundResource(R.drawable.hard_n_7);
			}else{
				isSeleted7 = true;
				key.add("M07");
				tv7.setBackgroundResource(R.drawable.hard_s_7);
			}
			break;
			
		// Tile 8 switches only its flag and background; it adds no code to key, so it never
		// affects what setList builds.
		case R.id.imageView8:
			if(isSeleted8){
				isSeleted8 = false;
				
				tv8.setBackgroundResource(R.drawable.hard_n_8);
			}else{
				isSeleted8 = true;
				
				tv8.setBackgroundResource(R.drawable.hard_s_8);
			}
			break;
		}
	}

	@Override
	public void onBackClick(View view) {
		// Back, by either route, opens LifeActivity instead of returning to the previous screen;
		// onBackPressed leaves the closing to super.
		Intent intent = new Intent(this,LifeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this,LifeActivity.class);
		startActivity(intent);
		super.onBackPressed();
	}

}
