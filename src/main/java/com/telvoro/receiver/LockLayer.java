/*
 * Wraps an activity so that its content shows above the keyguard, turns the screen on and keeps it
 * on while visible; setLockView must run before lock(), which installs that view.
 */
package com.telvoro.receiver;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 锁屏层：把提醒页面显示在锁屏之上并点亮屏幕
 */
public class LockLayer {
	private Activity activity;
	private View lockView;

	public LockLayer(Activity activity) {
		this.activity = activity;
	}

	public void setLockView(View view) {
		lockView = view;
	}

	/**
	 * 显示锁屏页面；页面随activity的finish()一起关闭
	 */
	public void lock() {
		Window window = activity.getWindow();
		// From Android 8.1 these Activity methods give the same effect as the older window flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			activity.setShowWhenLocked(true);
			activity.setTurnScreenOn(true);
		} else {
			window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
					| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity.setContentView(lockView);
	}
}
