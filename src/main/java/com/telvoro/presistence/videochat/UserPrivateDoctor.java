/*
 * Holds a doctor ID and name; GetUserPrivateDoctorModule fills both from the lookup reply.
 */
package com.telvoro.presistence.videochat;

public class UserPrivateDoctor {

	public String DoctorName;

	public String id;

	public String getDoctorName() {
		return DoctorName;
	}

	public void setDoctorName(String doctorName) {
		DoctorName = doctorName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
