/*
 * Builds the JSON body and path for logging one exercise session: date, type, minutes and feeling.
 * It writes the sent pairs, minus the login token, to the log.
 */
package com.telvoro.preisitence.sports;

import android.util.Log;

import com.telvoro.network.AbsAction;

import java.util.HashMap;

public class AddExerciseAction extends AbsAction {
	String UserID;String LoginToken;
	String ExerciseDate;String ExerciseTypeID;String ExerciseMinute;String Feeling;
	public AddExerciseAction(String UserID,String LoginToken,String ExerciseDate,String ExerciseTypeID,String ExerciseMinute,String Feeling) {
		this.UserID=UserID;
		this.LoginToken=LoginToken;
		this.ExerciseDate=ExerciseDate;
		this.ExerciseTypeID=ExerciseTypeID;
		this.ExerciseMinute=ExerciseMinute;
		this.Feeling=Feeling;
	}

	@Override
	public void constructRequest() {
		HashMap<String, String> pairs = new HashMap<String, String>();
		pairs.put("DeviceID", "2");
		pairs.put("UserID", UserID);
		pairs.put("LoginToken",LoginToken);
		pairs.put("ExerciseDate", ExerciseDate);
		// HashMap keeps no insertion order, so the order of these puts need not match the key
		// order shown in the log.
		pairs.put("Feeling", Feeling);
		pairs.put("ExerciseTypeID", ExerciseTypeID);
		pairs.put("ExerciseMinute", ExerciseMinute);
		
		requestData = constructJson(pairs);
		// the login token is kept out of the log
		HashMap<String, String> loggable = new HashMap<String, String>(pairs);
		loggable.remove("LoginToken");
		Log.i("hz", "17.7"+loggable);
		// Appended, not assigned, so a second call would repeat the path.
		url += "/exercise/addExercise";
	}

}
