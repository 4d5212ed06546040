/*
 * Bundles a school id, homework and record ids, and the answer text for submitting homework.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class HomeworkRequest extends BaseRequest {

    public int school_id;

    /**
     * 作业ID
     */
    public String homework_id;

    /**
     * 作业记录ID
     */
    public String homework_record_id;

    /**
     * 作业答案
     */
    public String result;

    /**
     * hid fills homework_id and hrid fills homework_record_id; these and result are Strings, so
     * their order must be kept by hand.
     */
    public HomeworkRequest(int school_id,String hid, String hrid, String result) {
        this.school_id=school_id;
        this.homework_id = hid;
        this.homework_record_id = hrid;
        this.result = result;
    }
}
