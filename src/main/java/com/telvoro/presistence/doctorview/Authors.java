/*
 * Holds one author of a knowledge article as four strings with plain accessors.
 * DoctorViewInfoModule fills one for each element of the Authors array.
 */
package com.telvoro.presistence.doctorview;

public class Authors {

	String AuthorName;
	
	String DoctorID;
	
	String DoctorJobTitle;
	
	String DoctorAvatar;

	public String getAuthorName() {
		return AuthorName;
	}

	public void setAuthorName(String authorName) {
		AuthorName = authorName;
	}

	public String getDoctorID() {
		return DoctorID;
	}

	public void setDoctorID(String doctorID) {
		DoctorID = doctorID;
	}

	public String getDoctorJobTitle() {
		return DoctorJobTitle;
	}

	public void setDoctorJobTitle(String doctorJobTitle) {
		DoctorJobTitle = doctorJobTitle;
	}

	public String getDoctorAvatar() {
		return DoctorAvatar;
	}

	public void setDoctorAvatar(String doctorAvatar) {
		DoctorAvatar = doctorAvatar;
	}
	
	
}
