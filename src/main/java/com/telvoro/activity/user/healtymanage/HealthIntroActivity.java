/*
 * Shows an introduction whose button leads on according to the "FROM" extra. From the home screen
 * it opens HealthyManagerActivity and closes itself. From the health manager it closes if a
 * per-user flag in shared preferences says the questionnaire is done; otherwise it asks the
 * server. showOnPost stores the flag on a positive answer or opens UploadHealtyInfoActivity. Both
 * the button and the message icon act only when isNotUseIntentLogin() returns true.
 */
package com.telvoro.activity.user.healtymanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telvoro.BaseActivity;
import com.telvoro.HealthyManagerActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.network.Presistence;
import com.telvoro.presistence.hascompletedinfo.HasCompletedInfoAction;
import com.telvoro.presistence.hascompletedinfo.HasCompletedInfoModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.util.SharePrefenceUtil;

public class HealthIntroActivity extends BaseActivity{
	Intent getIntent;
	Button btn;
	
	//判断是否填写过问卷
	Presistence hasCompletedPresistence;
	HasCompletedInfoModule hasCompletedInfoModule;
	HasCompletedInfoAction hasCompletedInfoAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_intro);
        // The launching intent is kept so "FROM" can be read when the button is clicked.
        getIntent = getIntent();
        hasCompletedInfoModule = new HasCompletedInfoModule();
        btn = (Button) findViewById(R.id.experience);
        btn.setOnClickListener(this);
        
        ImageView iv_msg = (ImageView)findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isNotUseIntentLogin()){
			    	 Intent messageintent = new Intent(HealthIntroActivity.this, MessageActivity.class);
			    	 startActivity(messageintent);
	    		 }
			}
		});
    }
    
    @Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.experience:
			if(isNotUseIntentLogin()){
				// Any other "FROM" value makes the button do nothing.
				String healthyfrom = getIntent.getStringExtra("FROM");
				SharePrefenceUtil su = new SharePrefenceUtil(this,SharePrefenceUtil.HASCOMPLETE);
				// The key joins HASCOMPLETE with the user id, so each user who signs in on the
				// device has a separate flag.
				boolean isHas = su.getBoolean(SharePrefenceUtil.HASCOMPLETE+ getUserInfo().getUserid());
				if(healthyfrom.equals("HOMEACTIVITY")){
					Intent intent = new Intent(this , HealthyManagerActivity.class);
					startActivity(intent);
					finish();
				}else if(healthyfrom.equals("HEALTHYMANAGER")){
					if(isHas){
						finish();
					}else{
						//判断是否填写过问卷
						startHasCompletedThread();
					}
				}
			}
		}
	}
    
    /**
	 * 校验是否填写过问卷
	 */
	@Override
	public void showOnPost() {
		if(hasCompletedInfoModule.isReturn){
			hasCompletedInfoModule.isReturn = false;
			if(isSuccess(hasCompletedInfoModule)){
				// A positive answer is stored so later clicks close the screen without another
				// request; a negative one opens the upload screen and leaves this one open.
				if(hasCompletedInfoModule.HasCompleted){
					SharePrefenceUtil su = new SharePrefenceUtil(this,SharePrefenceUtil.HASCOMPLETE);
					su.saveBoolean(SharePrefenceUtil.HASCOMPLETE+getUserInfo().getUserid(), true);
					finish();
				}else{
					Intent intent = new Intent(this , UploadHealtyInfoActivity.class);
					startActivity(intent);
				}
			}else{
				 handleErrorMessage(hasCompletedInfoModule);
			}
		}
		super.showOnPost();
	}
	
	private void startHasCompletedThread(){
		LoginInfo info = getUserInfo();
		hasCompletedInfoAction = new HasCompletedInfoAction(info.getUserid(), info.getLogintoken());
		hasCompletedPresistence = new Presistence(this);
		startThread(hasCompletedInfoAction,hasCompletedInfoModule,hasCompletedPresistence);
		
	}
	
    @Override
	public void onBackClick(View view) {
    	finish();
    }
}
