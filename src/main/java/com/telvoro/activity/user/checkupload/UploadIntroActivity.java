/*
 * Introduction screen that forwards the user to CheckUploadActivity. The experience button does so
 * only when isNotUseIntentLogin passes. onRestart does so whenever isLogin is true on coming back
 * to this screen. Both paths finish this activity after starting the next one.
 */
package com.telvoro.activity.user.checkupload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;

public class UploadIntroActivity extends BaseActivity{
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_intro);
		Button btn_experience=(Button) findViewById(R.id.experience);
		btn_experience.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isNotUseIntentLogin()){
					Intent checkUploadIntent = new Intent(UploadIntroActivity.this,CheckUploadActivity.class);
					UploadIntroActivity.this.startActivity(checkUploadIntent);
					// Finishing removes the intro from the back stack, so going back from
					// CheckUploadActivity does not land here.
					UploadIntroActivity.this.finish();
				}
			}
		});
		ImageView iv_msg=(ImageView) findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isNotUseIntentLogin()){
					Intent messageintent=new Intent(UploadIntroActivity.this,MessageActivity.class);
					UploadIntroActivity.this.startActivity(messageintent);
				}
				}
		});
	}

	@Override
	public void onClick(View arg0) {
		
	}
	@Override
	protected void onRestart() {
		// Checked on each restart, so a user who becomes logged in while another screen is on top
		// skips the intro on return.
		if(isLogin()){
			Intent checkUploadIntent = new Intent(this, CheckUploadActivity.class);
			this.startActivity(checkUploadIntent);
			this.finish();
		}
		
		// Called after startActivity and finish, so the base restart logic still runs.
		super.onRestart();
	}

	@Override
	public void onBackClick(View view) {
		finish();
	}
}
