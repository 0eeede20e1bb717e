/*
 * Holds one dated plan entry: its weekday, text fields and a list of Exercises.
 */
package com.telvoro.preisitence.sports;

import java.util.List;

public class RecommendedPlanInfo {
  public String PlanDate;
  public String WeekDay;
  public String Exercises;
  public String CanMove;
  public List<Exercises> list;
}
