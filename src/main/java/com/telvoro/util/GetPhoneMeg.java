/*
 * Static helpers that report device identity: the IMEI comes through the telephony service, and
 * the model, OS release, SDK level and manufacturer come straight from the Build constants.
 */
package com.telvoro.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class GetPhoneMeg {
	
	
	 /**
	    * 获取手机imei
	 * @param context 
	 * @return 
	    */
	   public static String getImei(Context context) {
	      String imei;
	      TelephonyManager telephonemanage= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	      // Reading the device ID needs the phone-state permission. The call returns null when no
	      // device ID is available, and that null is passed through unchanged.
	      imei = telephonemanage.getDeviceId();
	      					   
	      return imei;                              
	   }
	   
	   /**
	    * 获取当前手机型号
	 * @return 
	    */
	   public static String getPhoneModel(){
		   return Build.MODEL;
	   }
	   
	   /**
	    * 获取当前手机系统版本号
	 * @return  系统版本号
	    */
	   public static String getOSversion(){
		  return Build.VERSION.RELEASE;
	   }
	   
	   /**
	    * 获取SDK版本号
	 * @return  SDK版本号
	    */
	   public static int getSDKversion(){
		  return Build.VERSION.SDK_INT;
	   }
	   
	   /**
	    * 获取手机厂商
	 * @return 手机厂商
	    */
	   public static String getPhoneCompany(){
		   return Build.MANUFACTURER;
	   }
	   
	   
	   
	   
	
}
