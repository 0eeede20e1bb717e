/*
 * Parses the user's own knowledge list into DoctorViewInfo entries, copying all ten fields,
 * including the DataCount and SourceType of each item. Only parseListInfo does any work.
 */
package com.telvoro.presistence.doctorview;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class MyOrderModule extends AbsParseModule{
	public List<DoctorViewInfo> list;

	@Override
	public void parseDetailInfo(JSONObject obj) {
	}

	@Override
	public void parseListInfo(JSONArray array) {

		// The list is replaced on each call, so it holds only the latest page. It stays null until
		// the first call, and an empty array gives an empty list.
		list = new ArrayList<DoctorViewInfo>();
		for (int i = 0; i < array.size(); i++) {

			DoctorViewInfo info = new DoctorViewInfo();
			JSONObject obj = array.getJSONObject(i);
			
			info.setAbstract(obj.getString("Abstract"));
			info.setAuthorName(obj.getString("AuthorName"));
			info.setKnowledgeID(obj.getString("KnowledgeID"));
			info.setTitle(obj.getString("Title"));
			info.setDoctorID(obj.getString("DoctorID"));
			info.setPictureUrl(obj.getString("PictureUrl"));
			info.setDoctorJobTitle(obj.getString("DoctorJobTitle"));
			info.setDataCount(obj.getString("DataCount"));
			info.setSourceType(obj.getString("SourceType"));
			info.setTagTitle(obj.getString("TagTitle"));
			
			list.add(info);

		}
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseservice(JSONArray obj) {
	}

	

}
