/*
 * Plain holder for one task entry, with six public String fields and no behaviour.
 */
package com.alvolio.music.modules.eBook.bean;

public class EbookRenwuBean {

	public String status;
	public String content;
	public String duration;

	// 任务截止日期
    public  String endTime;

	/**
	 * 课程类型：1音乐 2美术
	 */
	public String stype;

	/**
	 * 状态码文字说明
	 */
	public String statuStr;
}
