/*
 * Course application fields, filled by AppointmentActivity from its form and from the shop and
 * subject ids it received.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.BaseRequest;

public class GetCourseComprimRequest extends BaseRequest {
    public String tel;
    public String shop_id;
    public String subject_id;
    public String name;
    public String content;
}
