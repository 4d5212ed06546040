/*
 * Parsed course detail reply: CallbackBaseResponse plus the CourseDetailBean in data.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.musicMap.bean.CourseDetailBean;

public class GetCourseDetailResponse extends CallbackBaseResponse {
    public CourseDetailBean data;
}
