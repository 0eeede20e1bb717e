/*
 * Offers two navigation panels and a subscribe button. The method panel opens DrinkArticleActivity
 * with a fixed keyword and source marker, and the talk panel opens BBSActivity. When
 * isNotUseIntentLogin allows it, the button sends a subscription request for tag "26", whose
 * result arrives in subscribebytagmodule. showOnPost then shows a success toast or passes the
 * module to handleErrorMessage.
 */
package com.telvoro.activity.drink;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.bbs.BBSActivity;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.drink.SubscribeByTagAction;
import com.telvoro.preisitence.drink.SubscribeByTagModule;

public class DrinkLimitMethodActivity extends BaseActivity {

	LinearLayout ll_drinklimitmethod , ll_drinktalk;
	Button button ;
	
	/**
	 * A new instance is created by each subscribeByTag call, and showOnPost reads whichever was
	 * created last.
	 */
	SubscribeByTagModule subscribebytagmodule;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drinklimitmethodactivity);
		init();
	}
	
	private void init(){
		ll_drinklimitmethod  = (LinearLayout)findViewById(R.id.ll_drinklimitmethod);
		ll_drinktalk = (LinearLayout)findViewById(R.id.ll_drinktalk);
		
		ll_drinklimitmethod.setOnClickListener(this);
		ll_drinktalk.setOnClickListener(this);
		
		button = (Button)findViewById(R.id.drink_dingyue);
		button.setOnClickListener(this);
	}
	
	public void onClick(View v){		
		switch(v.getId()){
		case R.id.ll_drinklimitmethod:
			Intent intent = new Intent(this,DrinkArticleActivity.class);
			// DrinkArticleActivity receives the search keyword under "fromkeyword" and this
			// screen's marker under "From".
			intent.putExtra("fromkeyword", "饮酒的危害");
			intent.putExtra("From", "DRINKLIMITMETHODACTIVITY");
			startActivity(intent);
			break;
		case R.id.ll_drinktalk:
			Intent talkintent = new Intent(this,BBSActivity.class);
			startActivity(talkintent);
			break;
		case R.id.drink_dingyue:
			if(isNotUseIntentLogin()){
				subscribeByTag("" ,"26");
			}
			break;
		}
	}
	
	@Override
	public void showOnPost() {
		if(subscribebytagmodule.isReturn){
			// Cleared before the toast or error handling, so each result is reported only once.
			subscribebytagmodule.isReturn = false;
			if(isSuccess(subscribebytagmodule)){
				toast("订阅成功");
			}else{
				handleErrorMessage(subscribebytagmodule);
			}
		}
		super.showOnPost();
	}
	
	/**
	 * Sends the user id and login token with the given tag and keyword; the two "-1" arguments are
	 * passed as they are. Here it is called with an empty keyword.
	 */
	private void subscribeByTag(String keyword ,String mytag) {
		SubscribeByTagAction subscribebytagaction = 
				new SubscribeByTagAction(getUserInfo().getUserid() ,
						getUserInfo().getLogintoken(), mytag, "-1", "-1" ,keyword);
		subscribebytagmodule = new SubscribeByTagModule();
		Presistence presistence = new Presistence(this);
		this.startThread(subscribebytagaction, subscribebytagmodule, presistence);
	}
	@Override
	public void onBackClick(View view) {
		finish();
	}
}
