/*
 * Weekly task request that names one homework and one record; both ints default to 0.
 */
package com.alvolio.music.modules.myHomeWork.vo.request;

import com.alvolio.music.base.BaseRequest;

public class GetMyWeekTaskRequest extends BaseRequest {

    public int homework_id;
    public int homework_record_id;
}
