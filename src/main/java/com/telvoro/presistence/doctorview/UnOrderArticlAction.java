/*
 * Builds the unsubscribe request for one knowledge item. The constructor stores the credentials
 * and item ID, and constructRequest turns them into the JSON body and endpoint path.
 */
package com.telvoro.presistence.doctorview;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class UnOrderArticlAction extends AbsAction {
	String UserID;
	String LoginToken;
    String KnowledgeID;
	public UnOrderArticlAction(String UserID,String LoginToken,String KnowledgeID){
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.KnowledgeID=KnowledgeID;
		
	}
	@Override
	public void constructRequest() {
		HashMap<String, String> map=new HashMap<String, String>();
		// DeviceID is always sent as the fixed value "2", whatever device the caller is on.
		map.put("DeviceID", "2");
		map.put("UserID", UserID);
		map.put("LoginToken", LoginToken);
		map.put("KnowledgeID", KnowledgeID);
		requestData=constructJson(map);
		// Appends to the inherited url, so calling constructRequest twice on one instance appends
		// the path twice.
		url+="/knowledge/unsubscribe";
	}

}
