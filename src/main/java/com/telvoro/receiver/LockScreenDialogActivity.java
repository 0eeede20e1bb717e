package com.telvoro.receiver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.R;
import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;
import com.telvoro.util.SharePrefenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * 锁屏Dialog
 */
public class LockScreenDialogActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Set once in onCreate, so every rebuild in onResume measures "now" from the moment the
	 * activity was created.
	 */
	Date date;
	LinearLayout ll;
	LayoutInflater inflater;
	/**
	 * Static, so it outlives this activity and is what the next instance lists after a snooze.
	 */
	public static List <UpdateMedicineInfo> laterList;
	/**
	 * Chooses the source in addMedicine: true shows laterList unchanged, false rebuilds it from
	 * the stored schedule.
	 */
	public static boolean isLate = false;
	/**
	 * Released in onDestroy, so it must not be used after the activity is destroyed.
	 */
	MediaPlayer mp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 初始化布局filler
		inflater = LayoutInflater.from(this);
		// 锁屏布局
		View lockView = View.inflate(this, R.layout.lock_dialog, null);
		// 初始化锁屏层
		LockLayer lockLayer = new LockLayer(this);
		// The layout goes to the lock layer rather than setContentView, so all views below are
		// looked up from lockView.
		lockLayer.setLockView(lockView);
		lockLayer.lock();

		date = new Date();
		ll = (LinearLayout) lockView.findViewById(R.id.medicine_container);
		Button btn_ten_later = (Button) lockView
				.findViewById(R.id.btn_ten_later);
		Button btn_i_known = (Button) lockView.findViewById(R.id.btn_i_known);
		btn_ten_later.setOnClickListener(this);
		btn_i_known.setOnClickListener(this);
		mp = new MediaPlayer();
		try {
			// prepare() is synchronous. Any failure here is only printed, and the dialog still
			// shows without sound.
			mp.setDataSource(LockScreenDialogActivity.this, RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
			mp.prepare();
			mp.start();  
			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加要吃的药的条目
	private void addMedicine() {
		// Cleared first because onResume can run several times on the same instance.
		ll.removeAllViews();
		if (isLate) {
			for (int i = 0; i < laterList.size(); i++) {
				View v = inflater.inflate(R.layout.lock_dialog_medicine_item,
						null);
				TextView name = (TextView) v.findViewById(R.id.medicine_name);
				name.setText(laterList.get(i).MedicineName);
				ll.addView(v);
			}
		} else {
			SharePrefenceUtil su = new SharePrefenceUtil(this,
					SharePrefenceUtil.MEDICINE);
			String str = su.getString(SharePrefenceUtil.MEDICINE);
			JSONArray array = JSONArray.parseArray(str);
			laterList = new ArrayList<UpdateMedicineInfo>();
			// A repeating alarm may arrive late, so the medicines of the latest dose time at or
			// before now are due: due is how many minutes ago that was.
			int now = date.getHours() * 60 + date.getMinutes();
			int due = 24 * 60;
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				// Minutes since each dose time, wrapped into 0..1439. At 08:05 (485), doses at
				// 08:00 and 20:00 give 5 and 725, so due becomes 5. With an empty array due stays
				// 1440 and nothing matches.
				due = Math.min(due, (now + 24 * 60 - obj.getIntValue("UseHour") * 60 - obj.getIntValue("UseMinute")) % (24 * 60));
			}

			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				// Every medicine sharing the nearest past time is listed and copied into
				// laterList, so duplicate times all appear.
				if ((now + 24 * 60 - obj.getIntValue("UseHour") * 60 - obj.getIntValue("UseMinute")) % (24 * 60) == due) {

					View v = inflater.inflate(R.layout.lock_dialog_medicine_item,
							null);
					TextView name = (TextView) v.findViewById(R.id.medicine_name);
					UpdateMedicineInfo info = new UpdateMedicineInfo();
					name.setText(obj.getString("MedicineName"));
					info.MedicineName = obj.getString("MedicineName");
					laterList.add(info);
					ll.addView(v);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		
		// Called before super.onResume so the list is in place whenever the activity returns to
		// the foreground.
		addMedicine();
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		// 点击后，如果有太多药，就延迟吃，设置定时任务十分钟后提醒
		switch (v.getId()) {
		
		case R.id.btn_ten_later:
			// 如果十分钟过后还有需要吃药，就提醒
			isLate = true;
			mp.stop();
			// Must run before getTheSetAlarm, which reads the MEDICINETIME list this call writes.
			setTenLaterAlarm();
			Alarm alarm =getTheSetAlarm();
			setSingleAlarm(alarm);
			finish();
			break;
		case R.id.btn_i_known:
			// 如果说您知道了，就设定新的定时任务（服药设定时间）
			isLate = false;
			mp.stop();
			Alarm alarm1 = getTheOtherSetAlarm();
			setSingleAlarm(alarm1);
			finish();
			break;
		default:
			break;
		}

	}

	// 设定十分钟后服药
	private void setTenLaterAlarm() {
		// Each UseHour and UseMinute is read as a string and parsed, so a non-numeric value throws
		// NumberFormatException.
		SharePrefenceUtil su = new SharePrefenceUtil(this,
				SharePrefenceUtil.MEDICINE);
		String str = su.getString(SharePrefenceUtil.MEDICINE);
		JSONArray array = JSONArray.parseArray(str);
		List<Alarm> list = new ArrayList<Alarm>();
		Calendar calendar = Calendar.getInstance();

		for (int i = 0; i < array.size(); i++) {
			Alarm alarm = new Alarm();
			JSONObject obj = array.getJSONObject(i);
			alarm.UseHour = Integer.valueOf(obj.getString("UseHour"));
			alarm.UseMinute = Integer.valueOf(obj.getString("UseMinute"));
			list.add(alarm);
		}
		// 添加当前药的时间为当前时间的下十分钟后
		Alarm alarm = new Alarm();
		// Calendar.add rolls across midnight: 23:55 becomes 00:05.
		calendar.add(Calendar.MINUTE, + 10);
		alarm.UseHour = calendar.get(Calendar.HOUR_OF_DAY);
		alarm.UseMinute = calendar.get(Calendar.MINUTE);
		list.add(alarm);

		SharePrefenceUtil timeSu = new SharePrefenceUtil(
				LockScreenDialogActivity.this, SharePrefenceUtil.MEDICINETIME);
		String json = JSONArray.toJSONString(list);
		timeSu.saveString(SharePrefenceUtil.MEDICINETIME, json);

	}

	// 从含十分钟后提醒的时间表中找到下一次提醒的时间
	private Alarm getTheSetAlarm() {
		int postion = 0;
		SharePrefenceUtil su = new SharePrefenceUtil(this,
				SharePrefenceUtil.MEDICINETIME);
		String str = su.getString(SharePrefenceUtil.MEDICINETIME);
		// Expects at least one stored time; an empty list makes the list.get calls below throw.
		JSONArray array = JSONArray.parseArray(str);
		List<Alarm> list = new ArrayList<Alarm>();
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
 		
		for (int i = 0; i < array.size(); i++) {
			Alarm alarm = new Alarm();
			JSONObject obj = array.getJSONObject(i);
			alarm.UseHour = Integer.valueOf(obj.getString("UseHour"));
			alarm.UseMinute = Integer.valueOf(obj.getString("UseMinute"));
			list.add(alarm);
		}
 		
		
		//比较大小
		Collections.sort(list, new Comparator<Alarm>(){

			@Override
			public int compare(Alarm o1, Alarm o2) {
				int hour1 =Integer.valueOf(o1.UseHour) ;
				int minut1=Integer.valueOf(o1.UseMinute);
				int mHour = Integer.valueOf(o2.UseHour) ;
 				int mMinut=Integer.valueOf(o2.UseMinute);
				if(hour1<=mHour)
				{
					if(hour1==mHour&&minut1>=mMinut)
						return 1;
					else
						return -1;
				}
				else
				{
					return 1;
				}
			}});
		

		
		// 今天已没有更晚的时间，取明天的第一个
		if(list.get(list.size()-1).UseHour<hour||list.get(list.size()-1).UseHour==hour&&list.get(list.size()-1).UseMinute<=minute)
		{
			list.get(0).nextDay=true;
			postion = 0;
 		}
		else
		{
			for(int i =0;i<list.size();i++)
			{
				if(hour<list.get(i).UseHour){
					 
					postion = i;
					break;
				}
				else if(hour==list.get(i).UseHour){
					if(minute < list.get(i).UseMinute){
						postion = i;
						break;
					}
				}
			}
		}
		
		return list.get(postion);
	}

	// 找到下一次服药的时间
	private Alarm getTheOtherSetAlarm() {
		// Same selection as getTheSetAlarm, but only over the MEDICINE schedule, without the
		// snooze time.
		int postion = 0;
		SharePrefenceUtil su = new SharePrefenceUtil(this,
				SharePrefenceUtil.MEDICINE);
		String str = su.getString(SharePrefenceUtil.MEDICINE);
		JSONArray array = JSONArray.parseArray(str);
		List<Alarm> list = new ArrayList<Alarm>();
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
 		
		for (int i = 0; i < array.size(); i++) {
			Alarm alarm = new Alarm();
			JSONObject obj = array.getJSONObject(i);
			alarm.UseHour = Integer.valueOf(obj.getString("UseHour"));
			alarm.UseMinute = Integer.valueOf(obj.getString("UseMinute"));
			list.add(alarm);
		}
 		
		
		//比较大小
		Collections.sort(list, new Comparator<Alarm>(){

			@Override
			public int compare(Alarm o1, Alarm o2) {
				int hour1 =Integer.valueOf(o1.UseHour) ;
				int minut1=Integer.valueOf(o1.UseMinute);
				int mHour = Integer.valueOf(o2.UseHour) ;
 				int mMinut=Integer.valueOf(o2.UseMinute);
				if(hour1<=mHour)
				{
					if(hour1==mHour&&minut1>=mMinut)
						return 1;
					else
						return -1;
				}
				else
				{
					return 1;
				}
			}});
		

		
		// 今天已没有更晚的时间，取明天的第一个
		if(list.get(list.size()-1).UseHour<hour||list.get(list.size()-1).UseHour==hour&&list.get(list.size()-1).UseMinute<=minute)
		{
			list.get(0).nextDay=true;
			postion = 0;
 		}
		else
		{
			for(int i =0;i<list.size();i++)
			{
				if(hour<list.get(i).UseHour){
					 
					postion = i;
					break;
				}
				else if(hour==list.get(i).UseHour){
					if(minute < list.get(i).UseMinute){
						postion = i;
						break;
					}
				}
			}
		}
		
		
 		return list.get(postion);
	}

	private void setSingleAlarm(Alarm alarm) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, alarm.UseHour);
		calendar.set(Calendar.MINUTE, alarm.UseMinute);
		// Second 1 rather than 0; milliseconds keep the current value.
		calendar.set(Calendar.SECOND, 1);
		if(alarm.nextDay)
		{
			calendar.add(Calendar.DATE, 1);
 		}
		Intent intent = new Intent(this, AlarmReceiver.class);
		intent.setAction("com.xinzang.Alarm");
		// Request code 0 with the same action yields the same PendingIntent, so AlarmManager
		// replaces any earlier alarm set here rather than adding another.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Log.i("tag", "设置闹钟:" + calendar.get(Calendar.DAY_OF_MONTH)
				+ "日" + calendar.get(Calendar.HOUR_OF_DAY)
				+ "时" + calendar.get(Calendar.MINUTE)
				+ "分" + calendar.get(Calendar.SECOND) + "秒");
		// Repeats daily, so the chosen single time keeps firing until another call replaces it.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, pi);
	}
	
	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}

	//监听后退键  
     @Override  
     public boolean onKeyDown(int keyCode, KeyEvent event) {  
         // Swallows Back, so the dialog can only be closed with its two buttons.
         if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {  
             return true;  
         }  
         return super.onKeyDown(keyCode, event);  
     }  
}
