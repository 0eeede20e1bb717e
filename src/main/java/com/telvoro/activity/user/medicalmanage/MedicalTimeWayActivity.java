/*
 * Shows the user's medication schedule grouped by dose time. It lets the user remove a whole time
 * slot or one medicine in it, opens medicine details, and schedules a daily repeating wake-up
 * alarm for the next dose. startGetUserMedicineThread fetches the list, and showOnPost checks each
 * module's isReturn flag to see which request has answered. On a fetched list it saves the raw
 * JSON to preferences and hands the parsed list to initgetList, which groups and sorts the
 * entries, binds the adapter and calls setAlarm. Deletions send the slot's entries, flagged
 * through IsDelete, via startUpMedicineThread and then refetch. The fields position and j must be
 * set by showPopWindow or reduceTime before the popup or dialog callbacks read them.
 */
package com.telvoro.activity.user.medicalmanage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.activity.user.message.MessageActivity;
import com.telvoro.adapter.MedicineTimeWayAdapter;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.network.Presistence;
import com.telvoro.preisitence.heart.GetMedicineInfoAction;
import com.telvoro.preisitence.heart.GetMedicineInfoModule;
import com.telvoro.preisitence.medicalmanager.GetUserMedicineListAction;
import com.telvoro.preisitence.medicalmanager.GetUserMedicineListModule;
import com.telvoro.preisitence.medicalmanager.MedicineInfo;
import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;
import com.telvoro.preisitence.medicalmanager.UpdateUserMedicineListAction;
import com.telvoro.preisitence.medicalmanager.UpdateUserMedicineListModule;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.receiver.Alarm;
import com.telvoro.receiver.AlarmReceiver;
import com.telvoro.util.SharePrefenceUtil;
import com.telvoro.wiget.MyAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description:换药时间页面
 */
public class MedicalTimeWayActivity extends BaseActivity implements OnAlertDialogOkListener{
	/**
	 * Popup content inflated once in init and reused by every popup built in showPopWindow; its
	 * two text views route clicks to onClick.
	 */
	View popView;
	PopupWindow popupWindow;
	ImageView im_clock;	//闹钟
	ImageView im_no_medicine;	//没用药时显示的界面
	TextView tv_intro;
	
	RelativeLayout rl_add_medical;	//添加药品按钮
	
	ListView listview;
	
	GetUserMedicineListModule getUserMedicineListModule;
	UpdateUserMedicineListModule updateUserMedicineListModule;
	
	Presistence getPresistence;
	Presistence updateMedecinePresistence;
	
	UpdateUserMedicineListAction updateUserMedicineListAction;
	GetUserMedicineListAction getUserMedicineListAction;
	
	String medicineList;
	
	/**
	 * Dose-time groups built by initgetList; null until the first successful fetch, which is why
	 * the clock toggle checks it.
	 */
	List<MedicineTimeInfo> timeList;
	List<MedicineTimeInfo> delList = new ArrayList<MedicineTimeInfo>();
	
	MedicineTimeWayAdapter adapter;
	
	/**
	 * Index into timeList of the slot the popup or delete dialog acts on; -1 until showPopWindow
	 * or reduceTime sets it.
	 */
	int position = -1;
	/**
	 * Index, within the selected slot's list, of the medicine picked in the popup, taken from the
	 * clicked view's tag.
	 */
	int j = -1;
	
	/**
	 * Tells showOnPost whether the pending update removed one medicine (true) or a whole time slot
	 * (false).
	 */
	boolean delSingle = false;
	
	/**
	 * Mirrors the "clock" preference; setAlarm schedules anything only while this is true.
	 */
	boolean isClock;
	
	GetMedicineInfoModule module;
	
	GetMedicineInfoAction action;
	
	Presistence presistence;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_time_way);
		
		// init must run before the fetch starts, since showOnPost and the click handlers use the
		// views and modules it creates.
		init();	
		
		ImageView iv_msg=(ImageView)findViewById(R.id.imageview_message);
		iv_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(isNotUseIntentLogin()){
					Intent messageintent=new Intent(MedicalTimeWayActivity.this, MessageActivity.class);
					startActivity(messageintent);
				}				
			}
		});
		startGetUserMedicineThread();
		
	}
	
	private void init(){
		popView = LayoutInflater.from(this).inflate(R.layout.pop_view_medicine_home, null);
		
		TextView tv = (TextView)popView.findViewById(R.id.medicine_introduce);
		TextView del = (TextView)popView.findViewById(R.id.del_medicine);
		
		tv.setOnClickListener(this);
		del.setOnClickListener(this);
		
		tv_intro = (TextView)findViewById(R.id.tv_intro);
		tv_intro.setOnClickListener(this);
		
		getUserMedicineListModule = new GetUserMedicineListModule();
		updateUserMedicineListModule = new UpdateUserMedicineListModule();
		module = new GetMedicineInfoModule();
		
		rl_add_medical = (RelativeLayout)findViewById(R.id.rl);
		rl_add_medical.setOnClickListener(this);
		
		im_clock = (ImageView)findViewById(R.id.clock);
		im_no_medicine = (ImageView)findViewById(R.id.iv_no_medicine);
		
		listview = (ListView)findViewById(R.id.time_way_show);
		
		final SharePrefenceUtil su = new SharePrefenceUtil(this, "clock");
		//设置闹钟状态
		isClock = su.getBoolean("clock");
		if(isClock){
			im_clock.setImageResource(R.drawable.clock_open);
		}else{
			im_clock.setImageResource(R.drawable.clock_close);
		}
		im_clock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Toggling needs a loaded schedule; with none, the state is left unchanged and
				// only a hint is shown.
				if(timeList == null || timeList.size() == 0){
					toast("请先添加用药信息");
					return;
				}
				// Flips the state, cancels or schedules the alarm, swaps the icon and persists the
				// choice so the next init restores it.
				if(isClock){
					isClock = false;
					toast("已关闭用药闹铃提醒");
					cancleAlarm();
					im_clock.setImageResource(R.drawable.clock_close);
					su.saveBoolean("clock", false);//关闭闹钟
				}else{	
					isClock = true;
					toast("已打开用药闹铃提醒");
					setAlarm();
					im_clock.setImageResource(R.drawable.clock_open);
					su.saveBoolean("clock", true);//打开闹钟
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		// Another screen can request a reload by putting isRefresh=true in the shared cache map;
		// the key is removed when true so one request causes one refetch.
		if(getCacheMap().containsKey("isRefresh")){
			boolean isrefresh = (Boolean) getCacheMap().get("isRefresh");
			if(isrefresh){
				getCacheMap().remove("isRefresh");
				startGetUserMedicineThread();
			}
		}
		super.onResume();
	}
	
	/**
	 * Builds a fresh list request from the logged-in user's id and token; the reply is read
	 * through getUserMedicineListModule in showOnPost.
	 */
	private void startGetUserMedicineThread(){
		LoginInfo info = getUserInfo();
		getUserMedicineListAction = new GetUserMedicineListAction(info.getUserid(), info.getLogintoken());
		getPresistence = new Presistence(this);
		startThread(getUserMedicineListAction, getUserMedicineListModule, getPresistence);
	}
	
	/**
	 * Flattens every MedicineInfo's entries into one list, keeping an entry when its UseHour is
	 * not "-1" or its UMID is "-1". E.g. UseHour "-1" with UMID "5" is dropped, while UseHour "-1"
	 * with UMID "-1" is kept.
	 */
	private List<UpdateMedicineInfo> getListFromUserList(List<MedicineInfo> getList){
		List<UpdateMedicineInfo> list = new ArrayList<UpdateMedicineInfo>();
		for(int i = 0 ; i < getList.size(); i++){
			List<UpdateMedicineInfo> item = getList.get(i).getList();
			for(int j = 0; j < item.size(); j++){
				if(!item.get(j).UseHour.equals("-1") || item.get(j).UMID.equals("-1")){
					list.add(item.get(j));
				}
			}
		}
		return list;
	}
	
	/**
	 * Linear search for a group with equal hour and minute strings, returning null when none
	 * matches; matching is on text, so "8" and "08" are different times.
	 */
	private MedicineTimeInfo checkTimeList(String userHour,String userMinute){
		for(int i = 0; i < timeList.size(); i++){
			String hour = timeList.get(i).userHour;
			String minute = timeList.get(i).userMinute;
			if(userHour.equals(hour) && userMinute.equals(minute)){
				return timeList.get(i);
			}
		}
		return null;
	}
	
	/**
	 * Sends medicineList only when it is non-empty; the reply is read through
	 * updateUserMedicineListModule in showOnPost.
	 */
	private void startUpMedicineThread(){
		LoginInfo info = getUserInfo();
		if(!medicineList.equals("")){
			updateUserMedicineListAction = new UpdateUserMedicineListAction(info.getUserid(), info.getLogintoken(),medicineList);
			updateMedecinePresistence = new Presistence(this);
			startThread(updateUserMedicineListAction, updateUserMedicineListModule, updateMedecinePresistence);
		}
	}
	
	/**
	 * The detail reply is handled in showOnPost, which puts module.info in the cache map under
	 * "MedicalInfo" and opens MedicalInfoActivity.
	 */
	private void startGetMedicalInfo(String medicineID){
		action = new GetMedicineInfoAction(medicineID);
		presistence = new Presistence(this);
		startThread(action, module, presistence);
	}
	
	/**
	 * Records the slot and asks for confirmation; confirming calls handleOkClick, which flags the
	 * slot's entries for deletion.
	 */
	public void reduceTime(int position){	//删除一个时间段药品
		this.position = position;
		MyAlertDialog.creatAlertDialog(this, "删除药品", "确定删除此时间段用药?");
		MyAlertDialog.setOnAlertDialogOklistener(this);
	}
	
	@Override
	public void showOnPost() {
		// After a successful update the local timeList is trimmed to match. A single deletion
		// drops the whole group if it held only that medicine, and otherwise removes entry j; a
		// slot deletion drops the group. A refetch then rebuilds the list from the server.
		if(updateUserMedicineListModule.isReturn){
			updateUserMedicineListModule.isReturn = false;
			if(isSuccess(updateUserMedicineListModule)){
				toast(updateUserMedicineListModule.message);
				if(delSingle){
					if(timeList.get(position).list.size() == 1){
						timeList.remove(position);
					}else{
						timeList.get(position).list.remove(j);
						delSingle = false;
					}
				}else{
					timeList.remove(position);
				}
				super.showOnPost();
				startGetUserMedicineThread();
			}else{
				handleErrorMessage(updateUserMedicineListModule);
				delSingle = false;
			}
		}
		
		// The raw JSON is saved under the MEDICINE preference, which getTheSetAlarm parses later,
		// before the screen is rebuilt from the static parsed list.
		if(getUserMedicineListModule.isReturn){
			getUserMedicineListModule.isReturn = false;
			if(isSuccess(getUserMedicineListModule)){
				SharePrefenceUtil su = new SharePrefenceUtil(this, SharePrefenceUtil.MEDICINE);
				su.saveString(SharePrefenceUtil.MEDICINE, getUserMedicineListModule.str);
				//存储用药信息
				su.saveString(SharePrefenceUtil.MEDICINE, getUserMedicineListModule.str);
				initgetList(GetUserMedicineListModule.list);
			}
		}
		
		if(module.isReturn){
			module.isReturn = false;
			if(isSuccess(module)){
				getCacheMap().put("MedicalInfo", module.info);
				Intent intent = new Intent(this,MedicalInfoActivity.class);
				startActivity(intent);
			}else{
				handleErrorMessage(module);
			}
		}
		super.showOnPost();
	}
	
	/**
	 * Groups entries by hour and minute, keeping first-seen order within a group, then sorts the
	 * groups by time and schedules the next alarm.
	 */
	private void initgetList(List<MedicineInfo> userlist){
		// On an empty list the views are switched and the alarm is cancelled, as no dose time
		// remains.
		if(userlist.size() != 0){
			im_no_medicine.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}else{
			im_no_medicine.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			cancleAlarm();
			return;
		}
		// A new list replaces the old one on every call, so the adapter below always gets a
		// freshly built list.
		timeList = new ArrayList<MedicineTimeInfo>();
		List<UpdateMedicineInfo> list = getListFromUserList(userlist);
		for(int i = 0; i < list.size(); i++){
			// The first entry always starts a group; each later one joins a group with the same
			// time or starts a new one.
			if(timeList.size() == 0){
				UpdateMedicineInfo info = list.get(i);
				String hour = info.UseHour;
				String minute = info.UseMinute;
				MedicineTimeInfo timeinfo = new MedicineTimeInfo();
				timeinfo.userHour = hour;
				timeinfo.userMinute = minute;
				timeinfo.list.add(info);
				timeList.add(timeinfo);
			}else{
				UpdateMedicineInfo info = list.get(i);
				String hour = info.UseHour;
				String minute = info.UseMinute;
				MedicineTimeInfo checkInfo = checkTimeList(hour, minute);
				if(checkInfo == null){
					MedicineTimeInfo timeinfo = new MedicineTimeInfo();
					timeinfo.userHour = hour;
					timeinfo.userMinute = minute;
					timeinfo.list.add(info);
					timeList.add(timeinfo);
				}else{
					checkInfo.list.add(info);
				}
			}
		}
		// Orders by numeric hour, then minute, e.g. 8:30 before 9:05 before 21:00; the time
		// strings must parse as integers.
		Collections.sort(timeList, new Comparator<MedicineTimeInfo>() {

			@Override
			public int compare(MedicineTimeInfo arg0, MedicineTimeInfo arg1) {
				int hour = Integer.valueOf(arg0.userHour);
				int minut =Integer.valueOf( arg0.userMinute);
				int mHour = Integer.valueOf(arg1.userHour);
				int mMinut = Integer.valueOf(arg1.userMinute);				
				return (hour <= mHour && (hour == mHour ? minut < mMinut : true))  ? -1:1;
			}
		});
		adapter = new MedicineTimeWayAdapter(this, timeList);
		listview.setAdapter(adapter);
		setAlarm();
	}
	
	/**
	 * Schedules only while the clock switch is on, and it does so for the single next dose chosen
	 * by getTheSetAlarm.
	 */
	private void setAlarm(){
		if(isClock){
			Alarm alarm = getTheSetAlarm();
			setSingleAlarm(alarm);
		}
	}
	
	/**
	 * Reads the saved JSON rather than timeList, so the filter in getListFromUserList does not
	 * apply here. The times are sorted; if the latest is at or before now, the earliest is chosen
	 * and marked nextDay, otherwise the first time later than now is chosen.
	 */
	private Alarm getTheSetAlarm(){
		SharePrefenceUtil su = new SharePrefenceUtil(this, SharePrefenceUtil.MEDICINE);
		String str = su.getString(SharePrefenceUtil.MEDICINE);
		JSONArray array = JSONArray.parseArray(str);
		List<Alarm> list = new ArrayList<Alarm>();
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int postion = 0;
		for(int i = 0; i < array.size();i++){
			Alarm alarm = new Alarm();
			JSONObject obj = array.getJSONObject(i);
			alarm.UseHour = Integer.valueOf(obj.getString("UseHour"));
			alarm.UseMinute = Integer.valueOf(obj.getString("UseMinute"));
			list.add(alarm);
		}
		
		Collections.sort(list,new Comparator<Alarm>() {

			@Override
			public int compare(Alarm arg0, Alarm arg1) {
				int hour = Integer.valueOf(arg0.UseHour);
				int minut =Integer.valueOf( arg0.UseMinute);
				int mHour = Integer.valueOf(arg1.UseHour);
				int mMinut = Integer.valueOf(arg1.UseMinute);
				return (hour <= mHour && (hour == mHour ? minut < mMinut : true))  ? -1:1;
			}
		});
		
		// E.g. with doses 08:00, 14:20 and 20:00, now 14:20 gives 20:00 today (an equal minute
		// does not count as later), and now 21:00 gives 08:00 tomorrow.
		if(list.get(list.size() - 1).UseHour < hour || (list.get(list.size() - 1).UseHour == hour && list.get(list.size() - 1).UseMinute <= minute)){
			postion = 0;
			list.get(postion).nextDay = true;
		}else{
			//后一半
			for(int i = 0; i < list.size(); i++){
				if(hour < list.get(i).UseHour){
					postion = i;
					break;
				}else if(hour == list.get(i).UseHour){
					if(minute < list.get(i).UseMinute){
						postion = i;
						break;
					}
				}
			}
		}
		return list.get(postion);	
	}
	
	/**
	 * Sets today's calendar to the dose hour and minute at second 1, moving one day ahead when
	 * nextDay; request code 0 and the action string match cancleAlarm so both address the same
	 * PendingIntent.
	 */
	private void setSingleAlarm(Alarm alarm){
		Calendar calendar = Calendar.getInstance();
	    calendar.set(Calendar.HOUR_OF_DAY, alarm.UseHour);
	    calendar.set(Calendar.MINUTE, alarm.UseMinute);
	    calendar.set(Calendar.SECOND, 1);
	    if(alarm.nextDay){
	    	 calendar.add(Calendar.DATE, 1);
	    }
	    Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("com.xinzang.Alarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE); 
        Log.i("tag", "设置闹钟:"+calendar.get(Calendar.DATE)+"日"+calendar.get(Calendar.HOUR_OF_DAY)+"时"+calendar.get(Calendar.MINUTE)+"分"+calendar.get(Calendar.SECOND)+"秒");
        // Repeats every day from that time; registering an equal PendingIntent replaces the
        // earlier alarm, so only the latest chosen dose time stays scheduled.
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}
	
	/**
	 * Cancels the alarm set with the matching intent; the action and request code must stay equal
	 * to those in setSingleAlarm.
	 */
	private void cancleAlarm(){
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("com.xinzang.Alarm");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE); 
        am.cancel(pendingIntent);
	}
	
	public void showMedicalMenu() {
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl:
			// Passes the last fetched list to the manager screen through the cache map; nothing
			// happens until a fetch has filled the static list.
			if(GetUserMedicineListModule.list != null){
				getCacheMap().put("medical", GetUserMedicineListModule.list);
				Intent intent = new Intent(MedicalTimeWayActivity.this,MedicalManagerActivity.class);
				startActivity(intent);
			}
			break;
			
		//删除单个药品信息	
		case R.id.del_medicine:
			// The chosen entry is flagged IsDelete only while the slot's list is serialized and is
			// then restored, so the local item stays intact until showOnPost sees the server
			// confirm.
			delSingle = true;
			
			UpdateMedicineInfo delItem = timeList.get(position).list.get(j);
			String oldDelete = delItem.IsDelete;
			delItem.IsDelete = "True";
			
			medicineList = JSONArray.toJSONString(timeList.get(position).list);
			delItem.IsDelete = oldDelete;
			startUpMedicineThread();
			popupWindow.dismiss();
			break;
			
		//跳转到药品介绍页面
		case R.id.tv_intro:
			Intent introintent = new Intent(MedicalTimeWayActivity.this, MedicineIntroActivity.class);
			startActivity(introintent);
			break;
		case R.id.medicine_introduce:
			// Uses the slot and medicine picked in the popup to request that medicine's details.
			String medicineID = timeList.get(position).list.get(j).MedicineID;
			startGetMedicalInfo(medicineID);
			popupWindow.dismiss();
			break;
		}
	}
	
	@Override
	public void onBackClick(View view) {
		finish();
	}
	
	/**
	 * The medicine index comes from the clicked view's tag, which must hold an Integer, not from
	 * the j parameter. The popup is shown above the view, shifted right by a third of the popup
	 * width.
	 */
	public void showPopWindow(View view, int position, int j){
		this.position = position;
		this.j = (Integer)view.getTag();
		this.popupWindow = new PopupWindow(this);
		popupWindow.setWidth(getResources().getDimensionPixelSize(R.dimen.medicine_pop_time_width));
		popupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.medicine_pop_time_height));
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(popView);  
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + getResources().getDimensionPixelSize(R.dimen.medicine_pop_time_width)/3, location[1] - popupWindow.getHeight());
	}

	/**
	 * Flags every medicine in the slot for deletion and sends the whole slot; with delSingle
	 * false, showOnPost drops the group once the server confirms.
	 */
	@Override
	public void handleOkClick() {		//删除用药时间段

		List<UpdateMedicineInfo> list = timeList.get(position).list;
		for(int i = 0; i < list.size(); i++){
			list.get(i).IsDelete = "True";
		}
		medicineList = JSONArray.toJSONString(timeList.get(position).list);
		startUpMedicineThread();
	}

	@Override
	public void handleDismissClick() {
	
	}

}
