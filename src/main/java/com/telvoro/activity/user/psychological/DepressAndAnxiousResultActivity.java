/*
 * Shows an anxiety or depression test result, chosen by the launching intent's "tag" extra.
 * "anxious" reads the module cached under "getAnxiousResultModule", and any other value reads
 * "getDepressResultModule". Each branch parses the score, picks a wave color band, sets the wave
 * progress, and shows the character type, the score and a tip string. Restart writes
 * "heart_restart" to the cache map and finishes, and button1 opens the total assessment screen.
 */
package com.telvoro.activity.user.psychological;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.preisitence.heart.GetAnxiousResultModule;
import com.telvoro.preisitence.heart.GetDepressResultModule;
import com.telvoro.wiget.WaveView;

public class DepressAndAnxiousResultActivity extends BaseActivity {

	WaveView waveView;
	TextView title;
	TextView type;
	TextView percent;
	TextView tip;
	TextView tv_zhishu;
	Button btn;
	Button btn_restart;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psy_depress_or_anxious_result);

		waveView = (WaveView) findViewById(R.id.wave_view);
		title = (TextView) findViewById(R.id.title);
		type = (TextView) findViewById(R.id.type);
		percent = (TextView) findViewById(R.id.tv_progress);
		tip = (TextView) findViewById(R.id.tip);
		btn = (Button) findViewById(R.id.button1);
		btn.setOnClickListener(this);
		tv_zhishu = (TextView) findViewById(R.id.tv_zhishu);
		btn_restart = (Button) findViewById(R.id.restart);
		btn_restart.setOnClickListener(this);

		// The "tag" extra must be present, because equals is called on it directly.
		if (this.getIntent().getStringExtra("tag").equals("anxious")) {
			title.setText("焦虑评估");
			tv_zhishu.setText("焦虑指数");
			GetAnxiousResultModule getAnxiousResultModule = (GetAnxiousResultModule) this.getCacheMap().get("getAnxiousResultModule");
			// Score must be integer text for Integer.valueOf to parse it.
			int progress = Integer.valueOf(getAnxiousResultModule.Score);
			// Worked trace: 50 gives green, 59 gives yellow, 60 gives purple and 70 gives red. The
			// four conditions cover every int, so exactly one color is set.
			if (progress <= 50) {
				waveView.setBillColor(this.getResources().getColor(R.color.wave_color_green));
			} else if (progress > 50 && progress <= 59) {
				waveView.setBillColor(this.getResources().getColor(R.color.yellow));
			} else if (progress >= 60 && progress <= 69) {
				waveView.setBillColor(this.getResources().getColor(R.color.wave_color_purple));
			} else if (progress > 69) {
				waveView.setBillColor(this.getResources().getColor(R.color.wave_color_red));
			}
			// The raw score is passed as progress, and the same number is shown with the 分 suffix
			// below.
			waveView.setProgress(progress);
			type.setText("你的焦虑评估结果：" + getAnxiousResultModule.CharacterType);
			percent.setText(progress + "分");
			tip.setText(this.getResources().getString(R.string.psy_anxious_tip));
		} else {
			title.setText("抑郁评估");
			tv_zhishu.setText("抑郁指数");
			GetDepressResultModule getDepressResultModule = (GetDepressResultModule) this.getCacheMap().get("getDepressResultModule");
			int progress = Integer.valueOf(getDepressResultModule.Score);
			// Same bands as anxiety: ≤50 green, 51–59 yellow, 60–69 purple and ≥70 red.
			if (progress <= 50) {
				waveView.setBillColor(this.getResources().getColor(R.color.wave_color_green));
			} else if (progress > 50 && progress <= 59) {
				waveView.setBillColor(this.getResources().getColor(R.color.yellow));
			} else if (progress >= 60 && progress <= 69) {
				waveView.setBillColor(this.getResources().getColor(R.color.wave_color_purple));
			} else if (progress > 69) {
				waveView.setBillColor(this.getResources().getColor(R.color.wave_color_red));
			}
			waveView.setProgress(progress);
			type.setText("你的抑郁评估结果：" + getDepressResultModule.CharacterType);
			percent.setText(progress + "分");
			tip.setText(this.getResources().getString(R.string.psy_depress_tip));
		}

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.restart:
			// Same restart behavior as the other result screens: set the flag, then close.
			this.getCacheMap().put("heart_restart", true);
			finish();
			break;
		case R.id.button1:
			Intent intent = new Intent(DepressAndAnxiousResultActivity.this,PsyTotalAssessmentActivity.class);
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
