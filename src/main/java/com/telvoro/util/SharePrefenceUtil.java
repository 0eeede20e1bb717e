/*
 * Persists app settings in Android SharedPreferences. An instance binds one preference file named
 * by modularName and keeps its SharedPreferences and a single Editor, so each instance setter
 * writes through that editor and commits at once. Objects are stored as fastjson text and parsed
 * back on read, as with USERINFO and LoginInfo. The static methods ignore the instance file and
 * open their own fixed files, "message_text", "tag" and "whichactivity", on each call.
 */
package com.telvoro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.telvoro.presistence.login.LoginInfo;
import com.telvoro.statics.IConstants;

public class SharePrefenceUtil { 

	private static String TAG = SharePrefenceUtil.class.getSimpleName();
	Context context;
	SharedPreferences sp;
	SharedPreferences.Editor ep;
	/**
	 * Key names inside preference files; USERINFO, GETPRIVIOUSHISTORY, GETTAG, ORDERKNOWLEGE and
	 * UPDATETAGTIME are read by methods below.
	 */
	public static String USERINFO = "userinfo";
	public static String REGISTEINFO = "registeInfo";
	public static String LOTTERYTYPE = "lotteryType";
	public static String ISSUEQUERYINFO = "issueQueryInfo";
	public static String HASCOMPLETE = "hascompletedinfo";
	public static String HASINQUIRE = "hasquire";
	public static String GETPRIVIOUSHISTORY = "getprivioushistory";
	public static String GETTAG = "gettag";
	public static String BAIDUPUSH = "baidupush";//第一次获取百度推送返回的userid等数据
	public static String ORDERKNOWLEGE = "orderknowlege";//预约科普知识
	public static String UPDATETAGTIME = "updatetagtime";//调用tag请求的时间
	/******************* 戒烟相关 ********************/
	public static String NOSMOKING = "nosmoking";
	public static String MEDICINE = "medicine";
	public static String MEDICINETIME= "medicineTime";
	
	public static String HEALTHINFO_FINISH = "heathy_finish";
	public static String CHAT_HISTORY = "chat_history";
	
	
	public SharePrefenceUtil(Context context , String modularName){
		this.context = context;
		// Instance methods need a non-null context, since sp and ep are set only here.
		if(context!=null){
			// Mode 0 is Context.MODE_PRIVATE; this one editor is reused for the life of the
			// instance.
			sp = context.getSharedPreferences(modularName, 0);
			ep = sp.edit();
		}
	}
	
	public void clear(){
		// Removes every key in this instance's file, not only the keys named in this class.
		ep.clear();
		ep.commit();
	}

	
	public void saveObject(String key,Object obj) {
		// Serialized with fastjson; getUserInfo and getLoginToken read back a LoginInfo stored
		// this way under USERINFO.
		String str = JSON.toJSONString(obj);
		ep.putString(key, str);
		ep.commit();
	}

	public void saveString(String key,String value) {
		ep.putString(key, value);
		ep.commit();
	}

	public void saveBoolean(String key,boolean value) {
		ep.putBoolean(key, value);
		ep.commit();
	}
	
	public boolean getBoolean(String key){
		return sp.getBoolean(key, false);
	}
	

	public String getString(String key){
		return sp
				.getString(key, "");
	}
	
	public void saveSmoking(String num,String year) {
		ep.putString("smokingnum", num);
		ep.putString("smokingyear", year);
		ep.commit();
	}
	
	/**
	 * Reads the keys written by saveSmoking, "smokingnum" or "smokingyear", and yields "1" when
	 * unset instead of the empty string getString gives.
	 */
	public String getSmoking(String key){
		return sp
				.getString(key, "1");
	}
	
	/**
	 * 记录用户已进入过聊天界面
	 */
	public void setIsFirstEnterChat(){
		ep.putBoolean("isFirstEnterChat", false);
		ep.commit();
	}
	
	/**
	 * True until setIsFirstEnterChat stores false; only clear, by removing the key, brings back
	 * the default true.
	 */
	public boolean getIsFirstEnterChat(){
		return sp
				.getBoolean("isFirstEnterChat", true);
	}
	
	/**
	 * The key is per user, built by appending the ID, so userID "42" reads "orderknowlege42".
	 */
	public String getOrderKnowlege(String userID){
		String orderKnowlege = sp
				.getString((ORDERKNOWLEGE+userID), "");
		if(orderKnowlege.equals("")){
			orderKnowlege = "";
		}
		return orderKnowlege;
		}
	
	public String getLoginToken(){
		LoginInfo info  = null;
		String str = sp
			.getString(USERINFO, "");
		if (!str.equals("")) { 
			info = JSON.parseObject(str,
					LoginInfo.class);
		}
		// Empty string when USERINFO is unset or parses to null, otherwise the token of the stored
		// LoginInfo.
		return info!=null?info.getLogintoken():"";
	}
	
	public JSONArray getPriviousHistory(){
		// Falls back to IConstants.previoushistory when nothing is stored, then parses the text as
		// a fastjson array.
		String priviors = sp
				.getString(GETPRIVIOUSHISTORY, IConstants.previoushistory);
		return JSONArray.parseArray(priviors);
	}
	
	public JSONArray getTag(){
		String mytag = sp
				.getString(GETTAG, "");
		return JSONArray.parseArray(mytag);
	}
	
	public LoginInfo getUserInfo() {
		LoginInfo info  = null;
		String str = sp
			.getString(USERINFO, "");
		if (!str.equals("")) { 
			info = JSON.parseObject(str,
					LoginInfo.class);
		}
		return info;
	}
	

	public static void setMytext(Context ctx,String key,String text) {
	        SharedPreferences shared = ctx.getSharedPreferences(
	                "message_text", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = shared.edit();
	        editor.putString(key, text);
	        editor.commit();
	}
	
	
	public static String getMytext(Context ctx,String key) {
        SharedPreferences shared = ctx.getSharedPreferences(
                "message_text", Context.MODE_PRIVATE);    
        // Null, not the empty string, when the key is absent, unlike the instance getters.
        return shared.getString(key, null);
	}
	
	/**
	 * Shares the "tag" file with setTag and getTag, so the key "tag" here reads and writes the
	 * same entry they use.
	 */
	public static void setMsgFilename(Context ctx,String key,String text){
		SharedPreferences shared = ctx.getSharedPreferences("tag", 8);
	     SharedPreferences.Editor editor = shared.edit();
	     editor.putString(key,text);
	     editor.commit();
	}
	
    public static String getMsgFilename(Context ctx,String key) {
        SharedPreferences shared = ctx.getSharedPreferences(
                "tag", 8);    
        return shared.getString(key, null);
	}
	
	
	/**
	 * Removes a key from "message_text", undoing setMytext, after which getMytext returns null.
	 */
	public static void deletemsg(Context ctx,String key) {
        SharedPreferences shared = ctx.getSharedPreferences(
                "message_text", Context.MODE_PRIVATE);    
        SharedPreferences.Editor editor = shared.edit();
        editor.remove(key);
        editor.commit();
	}
	
	public static void setTag(Context ctx,String str){
		SharedPreferences shared = ctx.getSharedPreferences("tag", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("tag", str);
        editor.commit();
	}
	
	public static String getTag(Context ctx) {
        SharedPreferences shared = ctx.getSharedPreferences(
                "tag", Context.MODE_PRIVATE);    
        // Yields "nopush" until setTag has stored a value.
        return shared.getString("tag", "nopush");
	}
	
	public void setUpdateTagTime(String updatetime){
		ep.putString(UPDATETAGTIME, updatetime);
		ep.commit();
	}

	
	public String getUpdateTagTime(){
		// The default is a fixed timestamp in the yyyy-MM-dd HH:mm:ss form that
		// formatStrings.gettime produces.
		return sp.getString(UPDATETAGTIME, "2014-10-24 00:00:00");
	}
	
	public String getNoSmokingFaileDays(){
		// Day count kept as text, "0" when unset.
		return sp.getString("no_smoking_faile_day", "0");
	}
	public void setNoSmokingFaileDays(String day){
		ep.putString("no_smoking_faile_day", day);
		ep.commit();
	}
	/**
	 * 获取不同用户的疑难问题
	 * @return
	 */
	public String getNoSmokingHardQuestion(){
		// Falls back to IConstants.SmokingHard until setNoSmokingHardQuestion stores a value.
		return sp.getString("no_smoking_hard_question",  IConstants.SmokingHard);
	}
	public void setNoSmokingHardQuestion(String question){
		ep.putString("no_smoking_hard_question", question);
		ep.commit();
	} 
	
	public static void setActivityStatus(Context ctx,String str) {
        SharedPreferences shared = ctx.getSharedPreferences(
                "whichactivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString("theendactivity", str);
        editor.commit();
}

	
	
	public static String getActivityStatus(Context ctx) {
		SharedPreferences shared = ctx.getSharedPreferences(
                "whichactivity",Context.MODE_PRIVATE);    
        return shared.getString("theendactivity", "");
	}
	
	
}
