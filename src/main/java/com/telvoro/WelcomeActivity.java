/*
 * Chooses where the app goes on launch from a stored tag and a stored activity status. With the
 * tag nopush it shows a splash, and after two seconds opens password recovery, registration, the
 * first-run intro or the main tabs. With the tag BaiDuPush it resets the tag and opens messages at
 * once. onDestroy cancels the timer so a destroyed splash does not start the next screen.
 */
package com.telvoro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.telvoro.activity.user.GetPasswordActivity;
import com.telvoro.activity.user.RegisterActivity;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.util.SharePrefenceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends Activity
{

	Intent intent = getIntent();
	String baidupush = "";
	private Timer time;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 判断是否是从点击launch进来

		super.onCreate(savedInstanceState);
		final String status = SharePrefenceUtil.getActivityStatus(this);
		String tag = SharePrefenceUtil.getTag(this);
		// A tag other than nopush or BaiDuPush leaves this activity open with no layout set.
		if (tag.equals("nopush"))
		{

			setContentView(R.layout.activity_welcome);

			time = new Timer();
			// The task runs on the Timer's background thread once 2000 ms have passed.
			time.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					if (status.equals("getpassword"))
					{
						Intent i = new Intent(WelcomeActivity.this, GetPasswordActivity.class);
						i.putExtra("from", "fromwelcome");
						startActivity(i);
					} else if (status.equals("registeractivity"))
					{
						Intent ri = new Intent(WelcomeActivity.this, RegisterActivity.class);
						startActivity(ri);
					} else
					{
						SharedPreferences sharedPreferences = getSharedPreferences("welcome", Context.MODE_PRIVATE);
						// isFirstRun defaults to true, so the intro shows once and the flag is
						// saved as false right after it starts.
						boolean isFirstRun = sharedPreferences.getBoolean("isFirstRun", true);
						Editor editor = sharedPreferences.edit();
						if (isFirstRun)
						{
							Intent intent = new Intent(WelcomeActivity.this, WelcomeTwoActivity.class);
							intent.putExtra("gongneng", "1000");
							startActivity(intent);
							editor.putBoolean("isFirstRun", false);
							editor.commit();
						} else
						{
							Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
							startActivity(intent);
						}
					}
					// The fade transition and finish apply to every branch, so the splash never
					// stays on the back stack.
					overridePendingTransition(R.anim.splash_screen_fade, R.anim.splash_screen_hold);
					finish();
				}

			}, 2000);
		} else if (tag.equals("BaiDuPush"))
		{
			// Resetting the tag to nopush means the next launch takes the splash path.
			SharePrefenceUtil.setTag(this, "nopush");
			Intent intent = new Intent(this, MessageActivity.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onDestroy()
	{
		if (time != null)
		{
			time.cancel();
		}
		super.onDestroy();
	}
}
