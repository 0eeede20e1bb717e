/*
 * Parses a paged order-list response into the shared list of string maps. parseDetailInfo adds an
 * entry that holds only DataCount, and parseListInfo appends one entry per order, so where the
 * DataCount entry sits depends on which method is called first. The list lives as long as the
 * module and is only appended to.
 */
package com.telvoro.presistence.reservation;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashMap;

public class MyReservationModule extends AbsParseModule {

	public HashMap<String, Object> map;
	public ArrayList<HashMap<String, Object>> list;
	

	public MyReservationModule() {
		list = new ArrayList<HashMap<String, Object>>();
	}

	@Override
	public void parseDetailInfo(JSONObject obj) {
		map = new HashMap<String, Object>();
		map.put("DataCount", obj.getString("DataCount"));//总数据量
		list.add(map);
	}

	@Override
	public void parserDoctorInfo(JSONObject obj) {

	}

	@Override
	public void parseListInfo(JSONArray obj) {
		// An empty array adds nothing, and the loop alone would behave the same way.
		if (obj.size() > 0) {
			for (int i = 0; i < obj.size(); i++) {
				// A fresh map for each order keeps the entries independent; afterwards the map
				// field points at the last order parsed.
				map = new HashMap<String, Object>();
				JSONObject j = (JSONObject) obj.get(i);
				
				map.put("OrderID", j.getString("OrderID"));//订单号
				map.put("OrderTitle", j.getString("OrderTitle"));//订单标题
				map.put("ProductID", j.getString("ProductID"));//产品ID
				map.put("ServiceBeginTime", j.getString("ServiceBeginTime"));//服务开始时间
				map.put("ServiceEndTime", j.getString("ServiceEndTime"));//服务结束时间
				map.put("ServiceType", j.getString("ServiceType"));//服务类型
				map.put("OrderStatus", j.getString("OrderStatus"));//订单状态
				map.put("OrderAmount", j.getString("OrderAmount"));//订单总金额
				map.put("CreateTime", j.getString("CreateTime"));//创建时间
				
				// Each order is expected to carry a DoctorInfo array; only its first doctor is
				// flattened into the order's map.
				JSONArray array=j.getJSONArray("DoctorInfo");
				JSONObject docjsonobject=(JSONObject) array.get(0);
				
				map.put("DoctorID", docjsonobject.getString("DoctorID"));//医生ID
				map.put("DoctorName", docjsonobject.getString("DoctorName"));//医生姓名						
				map.put("Avatar", docjsonobject.getString("Avatar"));//头像地址
				map.put("HospitalName", docjsonobject.getString("HospitalName"));//医院名称
				map.put("JobTitle", docjsonobject.getString("JobTitle"));//职称
				map.put("MedicalJobTitle", docjsonobject.getString("MedicalJobTitle"));//医学职称
				map.put("Skill", docjsonobject.getString("Skill"));//专长
				list.add(map);

			}
		}
	}

	@Override
	public void parseservice(JSONArray obj) {
		
	}
}
