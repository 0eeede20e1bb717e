/*
 * Shows the coronary heart disease page for drinkers, with a call-doctor button. Pressing it
 * starts a chat request through startApplyChatThread, but only when isNotUseIntentLogin returns
 * true.
 */
package com.telvoro.activity.drink;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.presistence.videochat.GetRoomIdModule;

/*
 * 饮酒类型->冠心病与心绞痛->发起聊天
 */
public class DrinkCoronaryheartDiseaseActivity extends BaseActivity
{
	Button call_doctor;

	GetRoomIdModule roomidmodule;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drink_coronary_heart_disease);
		call_doctor=(Button)findViewById(R.id.call_doctor);
		call_doctor.setOnClickListener(this);
		roomidmodule=new GetRoomIdModule();
	}
	
	@Override
	public void onClick(View v)
	{		
		switch (v.getId())
		{
		//呼叫医生
		case R.id.call_doctor:
			// A false return skips the chat request entirely.
			if(isNotUseIntentLogin())
			{
				startApplyChatThread();
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackClick(View view)
	{
		finish();
	}
	
}
