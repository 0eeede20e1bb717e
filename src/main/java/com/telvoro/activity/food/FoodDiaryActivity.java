/*
 * Screen that only shows the food diary layout; taps do nothing, and the back control just closes
 * it.
 */
package com.telvoro.activity.food;

import android.os.Bundle;
import android.view.View;

import com.telvoro.BaseActivity;
import com.telvoro.R;

public class FoodDiaryActivity extends BaseActivity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fooddiaryactivity);
		

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackClick(View v) {
		finish();
	}

}
