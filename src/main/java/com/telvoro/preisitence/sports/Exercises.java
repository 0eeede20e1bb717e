/*
 * Filled per JSON item by GetRecommendedPlanModule, and holds the type ID and time as strings.
 */
package com.telvoro.preisitence.sports;

public class Exercises {
	public String ExerciseTypeID;
	public String ExerciseTime;

	
}
