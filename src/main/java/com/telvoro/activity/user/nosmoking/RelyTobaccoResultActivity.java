/*
 * Turns the quiz score from the FENSHU extra into a dependence level: 0–3 is mild (1), 4–6 is
 * moderate (2), and 7 or more is severe (3). For that level it sets the label, starts a background
 * save to the server without a dialog, and stores the number in the cache map under "dependence".
 * The connect-doctor button then asks for a video chat room through the base class. A missing
 * extra makes Integer.parseInt throw NumberFormatException, and a negative score matches no
 * branch, so nothing is shown or saved.
 */
package com.telvoro.activity.user.nosmoking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.nosmoking.SaveUserTobaccoDependenceAction;
import com.telvoro.preisitence.nosmoking.SaveUserTobaccoDependenceModule;
import com.telvoro.presistence.videochat.GetRoomIdModule;

public class RelyTobaccoResultActivity extends BaseActivity{

	TextView tv_level;
	Button btn_connectdoc;
	LinearLayout ll_tishi;
	Intent getintent;
	GetRoomIdModule roomidmodule;
	String MODULETAG = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relytobaccoresultactivity);
		init();
	}
	
	private void init(){
		getintent = getIntent();
		tv_level = (TextView)findViewById(R.id.relyresult_textview_relylevel);
		btn_connectdoc = (Button)findViewById(R.id.relyresult_button_connectdoc);
		ll_tishi = (LinearLayout)findViewById(R.id.relyresult_layout_tishi);
		
		int relyfenshu = Integer.parseInt(getintent.getStringExtra("FENSHU"));
		//尼古丁依赖程度达到轻度
		if((relyfenshu<=3)&(relyfenshu>=0)){
			tv_level.setText("轻度");
			saveUserTobaccoDependence("1");
			getCacheMap().put("dependence", 1);//将用户尼古丁依赖程度缓存
			// The tip layout is hidden only for mild dependence; moderate and severe keep the
			// layout's own visibility.
			ll_tishi.setVisibility(View.GONE);
		}
		//尼古丁依赖程度达到中度
		if((relyfenshu<=6)&(relyfenshu>=4)){
			tv_level.setText("中度");
			saveUserTobaccoDependence("2");
			getCacheMap().put("dependence", 2);
		}
		//尼古丁依赖程度达到重度
		if(relyfenshu>=7){
			tv_level.setText("重度");
			saveUserTobaccoDependence("3");
			getCacheMap().put("dependence", 3);
		}
		
		btn_connectdoc.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.relyresult_button_connectdoc://连接医生事件
			// The room request starts only when isNotUseIntentLogin returns true.
			if(isNotUseIntentLogin()){
				getRoomID();
			}
			break;
		}
	}
	/**
	 * ==============异步连接网络数据==================================================================
	 */
	
	//获取申请视频聊天RoomID
	private void getRoomID(){
		// The actual request is made by startApplyChatThread, inherited from the base activity.
		startApplyChatThread();
	}
	
	//连接网络保存用户尼古丁依赖程度
	private void saveUserTobaccoDependence(String level){
		// The action carries the fixed value "2", the user's id and login token, and the level
		// string "1", "2" or "3" chosen in init.
		SaveUserTobaccoDependenceAction savedependenceaction = new SaveUserTobaccoDependenceAction("2", getUserInfo().getUserid(),getUserInfo().getLogintoken(),level);
		SaveUserTobaccoDependenceModule savedependencemodlue = new SaveUserTobaccoDependenceModule();
		Presistence savedependencepersistence = new Presistence(this);
		startNoDialogThread(savedependenceaction,savedependencemodlue,savedependencepersistence);
	}
	
	/**
	 * ==============异步连接网络数据==================================================================
	 */
	
	@Override
	public void onBackClick(View view) {
		finish();
	}

}
