/*
 * Holds the settings for building an exam paper as public fields, set by the caller because no
 * constructor takes them.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class CreatExamRequest extends BaseRequest {

    public int grade;
    public int semester;
    public int difficult;
    public int stype;
    public String unit;
    public String art_unit;
    public String paper_conf;
    /**
     * source starts at 1 unless overwritten; every other int field starts at 0.
     */
    public int source=1;
    public int paper_range;
}
