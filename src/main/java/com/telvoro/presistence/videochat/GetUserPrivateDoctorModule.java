/*
 * Turns the doctor lookup reply into a UserPrivateDoctor: parseDetailInfo copies DoctorID into id
 * and DoctorName into the name, replacing any earlier object; the list, doctor and service hooks
 * are empty.
 */
package com.telvoro.presistence.videochat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoro.network.AbsParseModule;

public class GetUserPrivateDoctorModule extends AbsParseModule {

	public UserPrivateDoctor privateDoctor;
	@Override
	public void parseDetailInfo(JSONObject obj) {
		privateDoctor = new UserPrivateDoctor();
		privateDoctor.setId(obj.getString("DoctorID"));
		privateDoctor.setDoctorName(obj.getString("DoctorName"));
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
