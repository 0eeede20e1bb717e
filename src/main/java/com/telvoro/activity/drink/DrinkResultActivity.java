/*
 * Shows the result of a drink record taken from the shared cache map under "drinkDetail": a list
 * of warnings through DrinkResultAdapter, the record's time and the warning count. Tapping a
 * warning opens a screen chosen by its WarnType. A button to DrinkHealthyActivity is shown only
 * when the record has a report. The cache entry is removed in onDestroy, so it has to be put there
 * again before each launch of this screen.
 */
package com.telvoro.activity.drink;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.adapter.DrinkResultAdapter;
import com.telvoro.preisitence.drink.SubmitUserDrinkModule;

public class DrinkResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	LayoutInflater inflater ;
	ListView listView ;
	TextView tv_time ;
	TextView tv_attention;
	DrinkResultAdapter adapter ;
	SubmitUserDrinkModule module;
	Button drink_healty ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.drink_result);
		
		init();
	}

	private void init() {
		// Precondition: a SubmitUserDrinkModule must already be cached under "drinkDetail", since
		// its list, times and flags are read straight away below.
		module = (SubmitUserDrinkModule)getCacheMap().get("drinkDetail");
		inflater = LayoutInflater.from(this);
		listView = (ListView) findViewById(R.id.list);
		
		adapter = new DrinkResultAdapter(inflater, module.list, module.OutOfLimitTimes);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		drink_healty = (Button) findViewById(R.id.drink_healthy);
		drink_healty.setOnClickListener(this);
		// Only the exact string "True" shows the button; any other value hides it with GONE, so it
		// takes no space.
		if(module.HasReport.equals("True")){
			drink_healty.setVisibility(View.VISIBLE);
		}else{
			drink_healty.setVisibility(View.GONE);
		}
		tv_time =  (TextView) findViewById(R.id.time);
		tv_time.setText(module.DataTime);
		
		tv_attention =(TextView) findViewById(R.id.tv_attention);
		// The count is the list size; three warnings show "你需要注意的问题(3)".
		tv_attention.setText("你需要注意的问题("+module.list.size()+")");
	}
	
	@Override
	public void onClick(View arg0){
		
		switch(arg0.getId()){
		case R.id.drink_healthy:
			if(isNotUseIntentLogin()){
				Intent intent = new Intent(this ,DrinkHealthyActivity.class);
				startActivity(intent);
			}
			break;
		}
	}
	
	@Override
	public void onBackClick(View view) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Drops the shared entry when this screen is destroyed.
		getCacheMap().remove("drinkDetail");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position indexes module.list directly because the adapter was built from that same
		// list. WarnType codes 1 to 5 each open one screen, and any other code opens nothing.
		int type = Integer.valueOf(module.list.get(position).WarnType);
		switch(type){
		case 1:
			Intent ExcessiveIntent = new Intent(this,DrinkExcessiveActivity.class);
			// Only the excessive-drinking screen receives data: the drink amount under "storge"
			// and the out-of-limit count under "overDrink".
			ExcessiveIntent.putExtra("storge", module.DrinkAmount);
			ExcessiveIntent.putExtra("overDrink", module.OutOfLimitTimes);
			startActivity(ExcessiveIntent);
			break;
		case 2:
			Intent MoreIntent = new Intent(this,DrinkMoreSpeciesActivity.class);
			startActivity(MoreIntent);
			break;
		case 3:
			Intent intent = new Intent(this,LongTimeSuperDrinkActivity.class);
			startActivity(intent);
			break;
		case 4:
			Intent SymptomIntent = new Intent(this,DrinkSymptomActivity.class);
			startActivity(SymptomIntent);
			break;
		case 5:
			Intent CoronaryIntent = new Intent(this,DrinkCoronaryheartDiseaseActivity.class);
			startActivity(CoronaryIntent);
			break;
		}
	}
}
