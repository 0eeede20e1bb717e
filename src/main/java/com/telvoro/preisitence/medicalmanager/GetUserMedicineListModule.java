/*
 * Turns the medicine-list response array into one MedicineInfo per distinct MedicineID, each
 * holding every dose time for that medicine as UpdateMedicineInfo entries. Rows are read in order.
 * The first row for an ID creates the entry, and later rows with that ID only add a time to it.
 * The raw array text is also kept in str.
 */
package com.telvoro.preisitence.medicalmanager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GetUserMedicineListModule extends AbsParseModule{
     public String str;
     /**
      * Static, so all instances share it, and each parseListInfo call replaces whatever an earlier
      * call on any instance left here.
      */
     public static List<MedicineInfo> list;
     /**
      * Holds the IDs already placed in list, and decides whether a row starts a new entry or
      * extends an existing one.
      */
     public Set<String> medicineidList;

     @Override
    public void parseListInfo(JSONArray array) {
    	str=array.toJSONString();//直接存取json，然后解析
    	list=new ArrayList<>();
    	medicineidList=new HashSet<>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject json = array.getJSONObject(i);
			MedicineInfo info=new MedicineInfo();
			String medicineID=json.getString("MedicineID");
			info.setMedicineID(medicineID);
			// Example: rows A 08:00, B 09:00, A 20:00 give list [A with times 08:00 and 20:00, B
			// with 09:00]. On this branch the info built above is discarded.
			if(medicineidList.contains(medicineID)){
				//有相同下标的数据  在list中取出来然后 加上刚获取到的时间点
				for (int j = 0; j < list.size(); j++) {
					// medicineidList lets only one entry per ID into list, so this match adds the
					// time to that single entry.
					if(list.get(j).MedicineID.equals(medicineID)){
						MedicineInfo mInfo=list.get(j);
						List<UpdateMedicineInfo> times=mInfo.getList();
						UpdateMedicineInfo time=new UpdateMedicineInfo();
						time.UseHour=json.getString("UseHour");
						time.UseMinute=json.getString("UseMinute");
						time.Dosage=json.getString("Dosage");
						time.UseType=json.getString("UseType");
						time.IsDelete=json.getString("IsDelete");
						time.UMID=json.getString("UMID");
						time.MedicineName=json.getString("MedicineName");
						time.MedicineID=json.getString("MedicineID");
						times.add(time);
					}
				}
			}else{
				//无相同下标的数据,构造一个UpdateMedicineInfo 加入当前的时间list中
				medicineidList.add(medicineID);
				//同样数据初始化
				info.setMedicineName(json.getString("MedicineName"));
				// The entry's name, producer and UMID come from the first row for this ID only.
				// Later rows' values survive only inside their time objects.
				info.setProducer(json.getString("Producer"));
				info.setUMID(json.getString("UMID"));
				UpdateMedicineInfo time=new UpdateMedicineInfo();
				time.UseHour=json.getString("UseHour");
				time.UseMinute=json.getString("UseMinute");
				time.Dosage=json.getString("Dosage");
				time.UseType=json.getString("UseType");
				time.IsDelete=json.getString("IsDelete");
				time.UMID=json.getString("UMID");
				time.MedicineID=json.getString("MedicineID");
				time.MedicineName=json.getString("MedicineName");
				List<UpdateMedicineInfo> timelist=new ArrayList<UpdateMedicineInfo>();
				timelist.add(time);
				info.setList(timelist);
				list.add(info);
			}
		}
	}
    
	@Override
	public void parseservice(JSONArray array) {
		
	}
	@Override
	public void parseDetailInfo(JSONObject json) {
		
	}
	@Override
	public void parserDoctorInfo(JSONObject json) {
		
	}
}
