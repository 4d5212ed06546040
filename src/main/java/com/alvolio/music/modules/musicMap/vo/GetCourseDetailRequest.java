/*
 * Identifies a course by its shop_id and subject_id for GetCourseDetailPresentImp.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.BaseRequest;

public class GetCourseDetailRequest extends BaseRequest {
    public String shop_id;
    public String subject_id;
}
