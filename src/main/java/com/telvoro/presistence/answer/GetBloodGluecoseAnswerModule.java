/*
 * Parses a blood glucose investigation reply. parseDetailInfo builds info from the question fields
 * and the PreviousAnswers array, and parseListInfo builds list from the answer options. Each call
 * replaces its field with a new object, so results from an earlier reply are dropped.
 */
package com.telvoro.presistence.answer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.List;

public class GetBloodGluecoseAnswerModule extends AbsParseModule{
	public GetBloodGluecoseAnswerInfo info;
	public List<AnswerItemInfo> list;
	@Override
	public void parseDetailInfo(JSONObject obj) { 
		info=new GetBloodGluecoseAnswerInfo();
		info.setAnswerType(obj.getString("AnswerType"));
		info.setIsEnd(obj.getString("IsEnd"));
		info.setPreviousConclusion(obj.getString("PreviousConclusion"));
		info.setPreviousUBGID(obj.getString("PreviousUBGID"));
		info.setQuestionContent(obj.getString("QuestionContent"));
		info.setQuestionID(obj.getString("QuestionID"));
         JSONArray jar=obj.getJSONArray("PreviousAnswers");
         ArrayList<String> stringlist=new ArrayList<String>();
      if (jar.size()>0) {
    	  for (int i = 0; i < jar.size(); i++) {
    		  Object object=jar.get(i); 
    		  // String.valueOf turns a JSON null into the text "null", which the check below
    		  // catches, and other entries keep their text, so 12 becomes "12". For ["3", null,
    		  // "5"] the final list is ["5"].
    		  String s=String.valueOf(object);
    		  // a null entry discards everything collected so far
    		  if(s==null|s.equals("null")){
    			  stringlist.clear();
    		  }else{
    			  stringlist.add(s);
    		  }
		}
      }
    
      info.setPreviousAnswerslist(stringlist);
	}

	@Override
	public void parseListInfo(JSONArray array) {
		// Each option object contributes its AnswerContent, AnswerID and IsExclusive, kept in
		// array order.
		list=new ArrayList<AnswerItemInfo>();
		for (int i = 0; i < array.size(); i++) {
			AnswerItemInfo item=new AnswerItemInfo();
			  JSONObject o=array.getJSONObject(i);
			  item.setAnswerContent(o.getString("AnswerContent"));
			  item.setAnswerID(o.getString("AnswerID"));
			  item.setIsExclusive(o.getString("IsExclusive"));
			 list.add(item);
		}
	}

	@Override
	public void parseservice(JSONArray array) {
		
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {
		
	}
	

}
