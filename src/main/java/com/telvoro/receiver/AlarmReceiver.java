/*
 * Turns the medicine alarm broadcast into the lock-screen reminder activity, ignoring broadcasts
 * with any other action. Before Android 10 the activity is started directly in a new task; from
 * Android 10 on, the same intent is wrapped in a high-importance notification whose full-screen
 * intent launches it.
 */
package com.telvoro.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.telvoro.R;

/**
 * 服药闹钟：到点打开锁屏服药提醒(LockScreenDialogActivity)
 */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String ACTION_ALARM = "com.xinzang.Alarm";
	private static final String CHANNEL_ID = "medicine_alarm";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ACTION_ALARM.equals(intent.getAction())) {
			return;
		}
		Intent lockIntent = new Intent(context, LockScreenDialogActivity.class);
		// A receiver's context is not an Activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
			context.startActivity(lockIntent);
			return;
		}
		// Android 10+ does not let a receiver start an activity from the background; a full-screen
		// notification opens it instead.
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Re-creating an existing channel leaves its importance unchanged, so this call on every
		// alarm only ensures the channel exists before notify.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "服药提醒",
				NotificationManager.IMPORTANCE_HIGH));
		PendingIntent pi = PendingIntent.getActivity(context, 0, lockIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("服药提醒")
				.setContentText("该吃药了，点击查看")
				.setCategory(Notification.CATEGORY_ALARM)
				.setContentIntent(pi)
				.setFullScreenIntent(pi, true)
				.setAutoCancel(true)
				.build();
		// The fixed id makes each alarm replace the previous reminder notification instead of
		// adding another.
		manager.notify(NOTIFICATION_ID, notification);
	}
}
