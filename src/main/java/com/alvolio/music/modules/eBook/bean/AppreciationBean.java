package com.alvolio.music.modules.eBook.bean;

/**
 * Flat list item for the task and appreciation screens. Every field is a String, so view holders
 * parse numbers and timestamps themselves.
 */
public class AppreciationBean {
   //id	作品ID
   public String id;
	//name	作品名
	public String name;
	//submit_time	提交时间
	public String submit_time;
	//use_time	总用时
	public String use_time;
	//state	任务状态 0：进行中 1：已完成 2：超时完成 3：已超时
	public String state;
	//rest_time	剩余时间
	public String rest_time;
	//duration	总时长
	public String duration;
	//ttype	作品类型
	public String ttype;
	//stype	课程类型
	public String stype;
	//create_time	发布时间
	public String create_time;
	//deadline_time 过期时间
	public String deadline_time;

	public String item_id;
	public String school_id;
	public String room_id;
	public String student_id;
	public String record_id;


}
