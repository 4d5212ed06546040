/*
 * Describes one assigned homework or practice record with its questions. Ids stay strings and are
 * parsed to ints by the fragment when sent on.
 */
package com.alvolio.music.modules.myHomeWork.bean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class HomeWorkRecordBean {
  public String id;
  public String homeworks_id;
  public String homework_name;
  public String name;
  public String homeworks_record_id;
  public String school_id;
  public String semester;
  public String uid;
  public String room_id;
  public String analytical;
  public String grade;
  public String create_time;
  public String deadline_time;
  public String question_conf;
  public String start_time;
  public String end_time;
  public String state;
  public String update_time;
  public String score;
  public String submit_time;
  public String contents;
  public String student_id;
  /**
   * Questions grouped under two levels of integer keys; the insertion-ordered maps keep the groups
   * in the order they were filled.
   */
  public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<HomeWorkQuestions>>> questions;
  public int stype;
}
