/*
 * Builds a one-tap subscription request by tags. The constructor stores the user ID, token, three
 * tag values and a keyword. constructRequest sends them, with a fixed DeviceID, to the knowledge
 * subscribe path.
 */
package com.telvoro.preisitence.drink;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

/**
 *根据不同标签一键订阅（不同年龄段）
 * 
 */
public class SubscribeByTagAction extends AbsAction{
	
	String UserID;
	String LoginToken;
	
	/**
	 * These are filled from the constructor's tagValue1 to tagValue3 and sent under the keys Tag1
	 * to Tag3.
	 */
	String Tag1;
	String Tag2;
	String Tag3;
	/**
	 * 关键字为关键
	 */
	String Keyword;
	
	/**
	 *  
	 * @param UserID
	 * @param LoginToken
	 * @param tagValue1  编号1表示饮酒
	 * @param tagValue2  编号4-5表示血压/血脂血糖
	 * @param tagValue3  编号0-3表示  年龄段   不再使用日期
	 * @param keyword     主要饮酒（为关键字）
	 */
	public SubscribeByTagAction(String UserID,String LoginToken,String tagValue1,String tagValue2,String tagValue3,String keyword) {
		
		this.UserID = UserID;
		this.LoginToken = LoginToken;
		this.Tag1 = tagValue1;
		this.Tag2 = tagValue2;
		this.Tag3 = tagValue3;
		this.Keyword = keyword;
	}
	

	@Override
	public void constructRequest() {
		HashMap<String, String> requestParams=new HashMap<String, String>();
		requestParams.put("DeviceID", "2");
		requestParams.put("UserID", UserID);
		requestParams.put("LoginToken", LoginToken);
		requestParams.put("Tag1", Tag1);
		requestParams.put("Tag2", Tag2);
		requestParams.put("Tag3", Tag3);
		requestParams.put("Keyword", Keyword);

		
		requestData=this.constructJson(requestParams);
		// 请求体含登录令牌，不写入日志
		Log.i("hz", "一键订阅饮酒：");
		// The path sits under /knowledge, not under /drink like the other actions in this package.
		url+="/knowledge/subscribeByTag";
	}
}
