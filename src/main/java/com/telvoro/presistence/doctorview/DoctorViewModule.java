/*
 * Parses the knowledge list response. parseDetailInfo keeps the total DataCount string, and
 * parseListInfo builds one DoctorViewInfo per array element, copying eight fields. The two calls
 * write separate fields.
 */
package com.telvoro.presistence.doctorview;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;

public class DoctorViewModule extends AbsParseModule {
	public String datacount;
	public ArrayList<DoctorViewInfo> list;

	private static final String TAG = "DoctorViewModule";
	@Override
	public void parseDetailInfo(JSONObject obj) {

		datacount = obj.getString("DataCount");
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		
		
		// A new list is made on each call, so it holds only the latest page, and it stays null
		// until parseListInfo first runs.
		list=new ArrayList<DoctorViewInfo>();
		for(int i=0;i<obj.size();i++)
		{
			DoctorViewInfo info=new DoctorViewInfo();
			JSONObject j=(JSONObject) obj.get(i);
			info.setAbstract(j.getString("Abstract"));
			info.setAuthorName(j.getString("AuthorName"));
			info.setDoctorID(j.getString("DoctorID"));
			info.setDoctorJobTitle(j.getString("DoctorJobTitle"));
			info.setKnowledgeID(j.getString("KnowledgeID"));
			info.setPictureUrl(j.getString("PictureUrl"));
			info.setTitle(j.getString("Title"));
			info.setTagTitle(j.getString("TagTitle"));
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
