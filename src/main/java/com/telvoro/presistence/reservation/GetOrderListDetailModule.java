/*
 * Flattens one order-detail response into a map of strings that merges the order's own fields with
 * those of its first doctor, and stores it in the public list for callers to read. The list is
 * created once in the constructor and is only ever appended to, so results of repeated parses
 * accumulate. The other parse hooks are empty.
 */
package com.telvoro.presistence.reservation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class GetOrderListDetailModule extends AbsParseModule {

	public HashMap<String, Object> map;
	public ArrayList<HashMap<String, Object>> list;
	

	public GetOrderListDetailModule() {
		list = new ArrayList<HashMap<String, Object>>();
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		map = new HashMap<String, Object>();
		map.put("OrderID", obj.getString("OrderID"));//订单号
		map.put("OrderTitle", obj.getString("OrderTitle"));//订单标题
		map.put("ProductID", obj.getString("ProductID"));//产品ID
		map.put("ServiceType", obj.getString("ServiceType"));//服务类型
		map.put("ServiceBeginTime", obj.getString("ServiceBeginTime"));//服务开始时间
		map.put("ServiceEndTime", obj.getString("ServiceEndTime"));//服务结束时间
		map.put("OrderStatus", obj.getString("OrderStatus"));//订单状态
		map.put("OrderAmount", obj.getString("OrderAmount"));//订单金额
		map.put("ActivationCode", obj.getString("ActivationCode"));//激活码
		map.put("CreateTime", obj.getString("CreateTime"));//创建时间
		map.put("Address", obj.getString("Address"));//服务地址
		map.put("ChatRoomID", obj.getString("ChatRoomID"));//聊天室ID
		map.put("CloseTime", obj.getString("CloseTime"));//订单关闭时间
		// The map is already in the list at this point, and the doctor fields put below land in
		// that same object, so this entry carries them too.
		list.add(map);
		
		// Only the first element of DoctorInfo is read; the response must contain that array with
		// at least one object.
		JSONArray array=obj.getJSONArray("DoctorInfo");
		JSONObject j=(JSONObject) array.get(0);
		
		map.put("DoctorID", j.getString("DoctorID"));//医生ID
		map.put("DoctorName", j.getString("DoctorName"));//医生姓名						
		map.put("Avatar", j.getString("Avatar"));//头像地址
		map.put("HospitalName", j.getString("HospitalName"));//医院名称
		map.put("JobTitle", j.getString("JobTitle"));//职称
		map.put("MedicalJobTitle", j.getString("MedicalJobTitle"));//医学职称
		map.put("Skill", j.getString("Skill"));//专长
		
		list.add(map);
		

	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}
}
