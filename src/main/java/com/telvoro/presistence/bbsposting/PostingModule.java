/*
 * Reads the server's reply for a submitted topic into a Posting held in the public posting field.
 * Only parseDetailInfo does anything; the list, doctor and service parse hooks are left empty.
 */
package com.telvoro.presistence.bbsposting;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class PostingModule extends AbsParseModule{
	public Posting posting;
	@Override
	public void parseListInfo(JSONArray obj) {

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		// Each call builds a fresh Posting, replacing any earlier one; a key missing from obj
		// makes fastjson's getString yield null for that field.
		posting = new Posting();
		posting.setUserID(obj.getString("UserID"));
		posting.setUserName(obj.getString("UserName"));
		posting.setTopicID(obj.getString("TopicID"));
		posting.setTopicTitle(obj.getString("TopicTitle"));
		posting.setTopicContent(obj.getString("TopicContent"));
		posting.setCategory(obj.getString("Category"));
		posting.setCategoryName(obj.getString("CategoryName"));
		posting.setRecordCreateTime(obj.getString("RecordCreateTime"));
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}
}
