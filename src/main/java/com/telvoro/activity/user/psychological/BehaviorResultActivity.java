/*
 * Displays a behavior-type test result whose module must already be in the shared cache map under
 * "resultModule". init parses the total and the two sub-scores and writes the titles. It then
 * registers one-shot layout listeners that size three bars once their containers have been
 * measured. Restart writes the "heart_restart" flag to the cache map and closes the screen, and
 * the ganyu button opens the total assessment screen.
 */
package com.telvoro.activity.user.psychological;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.preisitence.heart.GetBehaviorResultModule;

public class BehaviorResultActivity extends BaseActivity {

	Button btn_restart;
	Button btn_total_assess;
	TextView tv_shap;
	RelativeLayout rl_shap;
	LinearLayout ll_hurry;
	LinearLayout ll_aggressive;
	TextView tv_hurry;
	TextView tv_aggressive;
	TextView tv_module;
	TextView tv_time_title;
	TextView tv_aggressive_title;
	int shap_height;
	int hurry_width;
	int aggress_width;
	GetBehaviorResultModule resultModule;
	int totalscore;
	int hurryScore;
	int aggreeScore;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.behaviore_result);
		init();
	}

	private void init() {
		resultModule = (GetBehaviorResultModule) this.getCacheMap().get("resultModule");
		// The scores arrive as strings and must be integer text, or Integer.valueOf throws
		// NumberFormatException.
		totalscore = Integer.valueOf(resultModule.TotalScore);
		hurryScore = Integer.valueOf(resultModule.TimeHurryScore);
		aggreeScore = Integer.valueOf(resultModule.AggressiveScore);
		rl_shap = (RelativeLayout) findViewById(R.id.rl_shap);
		ll_hurry = (LinearLayout) findViewById(R.id.ll_hurry);
		ll_aggressive = (LinearLayout) findViewById(R.id.ll_aggressive);
		tv_hurry = (TextView) findViewById(R.id.hurry_score);
		tv_aggressive = (TextView) findViewById(R.id.aggressive_score);
		tv_shap= (TextView) findViewById(R.id.tv_shap);
		tv_module=(TextView) findViewById(R.id.textView1);
		tv_time_title=(TextView) findViewById(R.id.textView3);
		tv_aggressive_title=(TextView) findViewById(R.id.tv_aggressive);
		tv_module.setText("你具有"+resultModule.CharacterType+"行为");
		tv_time_title.setText("时间匆忙感:"+hurryScore+"/25分");
		tv_aggressive_title.setText("争强好胜:"+aggreeScore+"/25分");
		btn_total_assess=(Button) findViewById(R.id.ganyu);
		btn_total_assess.setOnClickListener(this);
		btn_restart=(Button) findViewById(R.id.restart);
		btn_restart.setOnClickListener(this);
		// Container sizes are zero until layout has run, so bar sizes are computed in a global
		// layout callback rather than here.
		ViewTreeObserver vto2 = rl_shap.getViewTreeObserver(); 
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				// Removing the listener first makes the sizing run once, so later layout passes do
				// not resize the bar again.
				rl_shap.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				shap_height = rl_shap.getHeight();
				// The total is out of 100. A container 400 px high with score 60 gives 400*60/100
				// = 240 px.
				tv_shap.setHeight(shap_height*totalscore/100);
				tv_shap.setText(resultModule.TotalScore);
			}
		});
        ViewTreeObserver vto_hurry = ll_hurry.getViewTreeObserver(); 
        vto_hurry.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				ll_hurry.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				hurry_width = ll_hurry.getWidth();
				// The sub-score is out of 25 and the multiplication comes first. Width 300 with
				// score 13 gives 3900/25 = 156, whereas dividing 13/25 first would give 0.
				tv_hurry.setWidth(hurry_width*hurryScore/25);
				tv_hurry.setText(resultModule.TimeHurryScore);
			}
		});
        ViewTreeObserver vto_aggress = ll_aggressive.getViewTreeObserver(); 
        vto_aggress.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				ll_aggressive.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				aggress_width = ll_aggressive.getWidth();
				// Same scaling as the hurry bar: the width is proportional to a score out of 25.
				tv_aggressive.setWidth(aggress_width*aggreeScore/25);
				tv_aggressive.setText(resultModule.AggressiveScore);
			}
		});
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.restart:
			// The flag is written to the cache map before finish closes this screen.
			this.getCacheMap().put("heart_restart", true);
			finish();
			break;
		case R.id.ganyu:
			Intent intent = new Intent(BehaviorResultActivity.this,PsyTotalAssessmentActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackClick(View view) {
		finish();
	}


}
