/*
 * Shows how far a drink record went over the limit. The alcohol grams come from the "storge" extra
 * and the multiple from the "overDrink" extra. A call-doctor button starts a chat request, but
 * only when isNotUseIntentLogin returns true.
 */
package com.telvoro.activity.drink;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.presistence.videochat.GetRoomIdModule;

public class DrinkExcessiveActivity extends BaseActivity {

	TextView tv_winenum,tv_beishu;
	Button call_doctor;
	
	GetRoomIdModule roomidmodule;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drinkexcessiveactivity);
		init();
	}
	
	

	private void init() {
		roomidmodule=new GetRoomIdModule();
		tv_winenum=(TextView)findViewById(R.id.drink_textview_winenum);
		tv_beishu=(TextView)findViewById(R.id.drink_textview_beishu);
		call_doctor=(Button)findViewById(R.id.call_doctor);
		call_doctor.setOnClickListener(this);
		
		// Both values start as empty text. A missing "storge" extra therefore shows "0克", and a
		// missing "overDrink" extra leaves the number out of the multiple line.
		String stoge="";
		String overDrink="";
		
		//设置酒精量和倍数
		if(getIntent()!=null)
		{
     	  if(getIntent().getStringExtra("storge")!=null)
     	  {
     		  stoge=getIntent().getStringExtra("storge");
     	  }
     	  
     	  if(getIntent().getStringExtra("overDrink")!=null)
     	  {
     		  overDrink=getIntent().getStringExtra("overDrink");
     	  }
     	  
     	  if(stoge.equals(""))
     	  {
     		  tv_winenum.setText("0克");
     	  }else
				{
					tv_winenum.setText(stoge+"克");
				}
				tv_beishu.setText("比限定值高"+overDrink+"倍");
		}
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
