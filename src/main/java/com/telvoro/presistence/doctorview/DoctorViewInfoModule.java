/*
 * Parses one knowledge article's detail. Four text fields go into a DoctorViewDetail, and each
 * Authors element becomes an Authors object in list, which is also handed to the detail. The Tag1
 * value of each Tags element is gathered into set, and one of those values is then appended to
 * tag.
 */
package com.telvoro.presistence.doctorview;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DoctorViewInfoModule extends AbsParseModule {

	public DoctorViewDetail doctorViewDetail;
	
	public List<Authors> list;
	
	public HashSet<String> set ;
	
	public  String tag="";
	
	@Override
	public void parseDetailInfo(JSONObject obj) {
		
		doctorViewDetail = new DoctorViewDetail();
		
		doctorViewDetail.setAbstract(obj.getString("Abstract"));
		doctorViewDetail.setContent(obj.getString("Content"));
		doctorViewDetail.setKnowledgeID(obj.getString("KnowledgeID"));
		doctorViewDetail.setTitle(obj.getString("Title"));
		
		// The response must carry both an Authors array and a Tags array; fastjson returns null
		// for a missing key, and the size calls would then throw.
		JSONArray jsonarray= obj.getJSONArray("Authors");
		 list=new ArrayList<Authors>();
		for (int i = 0; i < jsonarray.size(); i++) {
			JSONObject jsonobject= (JSONObject) jsonarray.get(i);
			Authors authors=new Authors();
			authors.setAuthorName(jsonobject.getString("AuthorName"));
			authors.setDoctorAvatar(jsonobject.getString("DoctorAvatar"));
			authors.setDoctorID(jsonobject.getString("DoctorID"));
			authors.setDoctorJobTitle(jsonobject.getString("DoctorJobTitle"));
			
		list.add(authors);
		}
		doctorViewDetail.setList(list);
		
		
		JSONArray tagarray= obj.getJSONArray("Tags");
		 set= new HashSet<String>();
		for(int i=0;i<tagarray.size();i++)
		{
			JSONObject tagObject=tagarray.getJSONObject(i);
			set.add(tagObject.getString("Tag1"));
		}
		// HashSet order is unspecified, so with several distinct tags, which one gets appended is
		// not fixed. Duplicates collapse first: Tag1 values "a","a" give set {"a"} and tag "a".
		// tag is never reset, so a second call appends again.
		if(set.iterator().hasNext())
		{
			tag=tag+set.iterator().next();
		}
		
	}

	@Override
	public void parseListInfo(JSONArray obj) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}

}
