/*
 * Shows a full-screen lock view that plays the default ringtone until the user slides to unlock,
 * then schedules the next alarm and closes. onCreate installs the view through LockLayer, starts
 * the MediaPlayer and gives handler to the slider. When handler gets MSG_LOCK_SUCESS, it stops the
 * sound, picks the next time from the JSON array stored under SharePrefenceUtil.MEDICINE with
 * getTheSetAlarm and registers it with setSingleAlarm. The player is shared by onCreate, the
 * handler and onDestroy, which releases it.
 */
package com.telvoro.receiver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.R;
import com.telvoro.statics.IConstants;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.wiget.SliderRelativeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LockScreenActivity extends Activity
{
	private final String TAG = "LockScreenActivity";
	private SliderRelativeLayout sliderRelativeLayout;
	/**
	 * handleMessage acts only on this code and ignores every other message.
	 */
	public static int MSG_LOCK_SUCESS = 1;
	MediaPlayer mp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 锁屏页面全屏展示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		View lock = View.inflate(LockScreenActivity.this, R.layout.activity_lock_screen, null);

		LockLayer lockLayer = new LockLayer(this);
		lockLayer.setLockView(lock);
		// 加锁
		lockLayer.lock();
		// If the ringtone cannot be loaded or prepared, the exception is only printed and the lock
		// view still appears without sound.
		mp = new MediaPlayer();
		try
		{
			mp.setDataSource (LockScreenActivity.this, RingtoneManager.getDefaultUri (RingtoneManager.TYPE_RINGTONE));
			mp.prepare ();
			mp.start ();
		} catch (Exception e)
		{
			e.printStackTrace ();
		}

		sliderRelativeLayout = (SliderRelativeLayout) lock.findViewById(R.id.sliderLayout);
		sliderRelativeLayout.setMainHandler(handler);
		// An alpha of 180 out of 255 leaves the slider background partly see-through.
		sliderRelativeLayout.getBackground().setAlpha(180);

		TextView tv_time = (TextView) lock.findViewById(R.id.time);
		TextView tv_data = (TextView) lock.findViewById(R.id.date);
		Date date = new Date();
		DecimalFormat decimal = new DecimalFormat("00");
		// The "00" pattern pads both parts, so 9:05 shows as 09:05.
		tv_time.setText(decimal.format(date.getHours()) + ":" + decimal.format(date.getMinutes()));
		tv_data.setText(IConstants.getYMDCurrentTime());
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (MSG_LOCK_SUCESS == msg.what)
			{
			   // The sound stops before the next alarm is set; finish then leads to onDestroy,
			   // which releases the player.
			   mp.stop ();
				 Alarm  alarm=getTheSetAlarm();
				 setSingleAlarm(alarm);//设置下次闹钟
				finish();
			}
		}
	};


	/**
	 *
	 * 获取最近一次要设置的闹钟
	 * 今天的闹钟都已过去时 nextDay 为 true
	 */
	private Alarm getTheSetAlarm() {
		int postion=0;
		SharePrefenceUtil su = new SharePrefenceUtil(this,
				SharePrefenceUtil.MEDICINE);
		String medicineJson = su.getString(SharePrefenceUtil.MEDICINE);
		// Each entry must carry UseHour and UseMinute as numeric strings, since Integer.valueOf
		// throws on anything else. There must be at least one entry, or the later
		// list.get(list.size()-1) throws.
		JSONArray array = JSONArray.parseArray(medicineJson);
     List<Alarm> list= new ArrayList<Alarm>();
		//获取当前时间
		Calendar calendar=Calendar.getInstance();
		final int UseHour=calendar.get(Calendar.HOUR_OF_DAY);
		final int UseMinute=calendar.get(Calendar.MINUTE);
      for(int i=0;i<array.size();i++){
		  Alarm alarm=new Alarm();
		  JSONObject obj = array.getJSONObject(i);
		  alarm.UseHour =Integer.valueOf(obj.getString("UseHour"));
		  alarm.UseMinute=Integer.valueOf( obj.getString("UseMinute"));
		  list.add(alarm);
	  }
		Collections.sort(list, new Comparator<Alarm>() {
			@Override
			public int compare(Alarm al1, Alarm al2) {
				int aUseHour=Integer.valueOf(al1.UseHour);
				int aUseMinute=Integer.valueOf(al1.UseMinute);
				int bUseHour=Integer.valueOf(al2.UseHour);
				int bUseMinute=Integer.valueOf(al2.UseMinute);

				// Sorts by hour and then by minute, earliest first. It never returns 0, so equal
				// times give 1. For example, 8:30 against 9:00 gives -1 because 8 < 9, and 9:10
				// against 9:05 gives 1.
				return (aUseHour<=bUseHour&&(aUseHour!=bUseHour||aUseMinute< bUseMinute))? -1: 1;
			}
		});

       //如果最晚的闹钟晚于当前时间，取当天当前时间之后最近的一个闹钟
		if(  list.get(list.size()-1).UseHour  >=UseHour&& (list.get(list.size()-1).UseHour!=UseHour||  list.get(list.size()-1).UseMinute> UseMinute)){
		  // The first entry that is strictly later than now is the nearest one because the list is
		  // sorted, and the test above ensures that such an entry exists.
		  for(int i=0;i< list.size();i++)  {
			  if(UseHour<list.get(i).UseHour){
				  postion=i;
				  break;
			  } else if(UseHour==list.get(i).UseHour&&UseMinute< list.get(i).UseMinute){
				  postion=i;
				  break;
			  }
		  }
	  }else{//说明今天的闹钟都已经过去 ，直接设置第二天第一个闹钟
          // Example: at 21:00 with alarms at 08:00 and 20:00, the result is 08:00, marked for
          // tomorrow.
          postion = 0;
		  list.get(postion).nextDay=true;//设置第二天
      }
		return   list.get(postion);
	}

	/**
	 *  设置闹钟
	 *  nextDay 为 true 时设置明天的闹钟
	 */
	private void setSingleAlarm(Alarm  alarm) {
		// 创建一个日历引用调用Calendar的getInstance()方法
		Calendar calendar = Calendar.getInstance();
		// 设置一个时间Calendar
		calendar.set(Calendar.HOUR_OF_DAY,alarm.UseHour);// HOUR_OF_DAY 24小时制

		calendar.set(Calendar.MINUTE, alarm.UseMinute);

		// The seconds are set to 1, while the milliseconds keep their value from the current time.
		calendar.set(Calendar.SECOND, 1);
		//是否需要设置第二天的闹钟
		if(alarm.nextDay){
		// Calendar.add moves into the next month or year when the day overflows.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		// 创建Intent对象
        Intent intent = new Intent(this, AlarmReceiver.class);

		intent.setAction("com.xinzang.Alarm");
		// 定义一个PendingIntent对象，当AlarmManager达到所设定的定时器时，即发送PendingIntent对象所包含的Intent对象。
		// 其功能与sendBroadcast()方法类似
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		// 获取AlarmManager系统服务
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 通过AlarmManager定时启动PendingIntent，每天重复一次。注意：Calendar.getTimeInMillis
		// ()返回的是ms(毫秒)
		Log.i ("tag","设置闹钟:" + calendar.get (Calendar.DAY_OF_MONTH)+"日" + calendar.get (Calendar.HOUR_OF_DAY)+ "时" + calendar.get (Calendar.MINUTE)
			 +"分" + calendar.get (Calendar.SECOND)+"秒");
		  // 1000 * 60 * 60 * 24 = 86,400,000 ms, so the alarm repeats every 24 hours from the
		  // chosen time, and RTC_WAKEUP wakes the device.
		  am.setRepeating (AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pi);
	}




	/**
	 * Vibrates once for 200 ms.
	 */
	private void virbate()
	{
		Vibrator vibrator = (Vibrator) LockScreenActivity.this
				.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}

	@Override
	protected void onDestroy() {
		// Releases the player created in onCreate, so mp must not be used after this.
		mp.release();
		super.onDestroy();
	}

	/**禁止后退键， 需要解锁才能跳出**/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is swallowed so that the slider is the only way out; every other key gets the
		// default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
