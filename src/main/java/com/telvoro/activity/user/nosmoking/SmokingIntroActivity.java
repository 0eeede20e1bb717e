/*
 * Shows the smoking introduction page; its single button closes the page only when
 * isNotUseIntentLogin returns true. The overridden onClick is empty because the button has its own
 * listener.
 */
package com.telvoro.activity.user.nosmoking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;

public class SmokingIntroActivity extends BaseActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smokingstroactivity);
		final Button button=(Button)findViewById(R.id.buton);
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				if(isNotUseIntentLogin()){
					finish();
				}

			}
		});

	}

	@Override
	public void onBackClick(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		
	}

}
