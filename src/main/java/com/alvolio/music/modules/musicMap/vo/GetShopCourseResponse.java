/*
 * Parsed reply of the shop course list call, with its CourseBean payload in data.
 */
package com.alvolio.music.modules.musicMap.vo;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.musicMap.bean.CourseBean;

public class GetShopCourseResponse extends CallbackBaseResponse {
    public CourseBean data;
}
