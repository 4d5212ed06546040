/*
 * Query fields for a task list. homework_id defaults to 0 and limit defaults to 10 unless the
 * caller sets them.
 */
package com.alvolio.music.modules.myHomeWork.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetMyTaskRequest extends BaseRequest {

    public int school_id;
    public String student_no;
    public int uid;
    public int state;
    public int time;
    public int type;
    public int homework_id = 0;
    public int limit = 10;
}
