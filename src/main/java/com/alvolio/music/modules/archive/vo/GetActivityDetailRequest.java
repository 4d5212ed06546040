/*
 * Request body holding only the id of the activity whose detail is fetched.
 */
package com.alvolio.music.modules.archive.vo;

import com.alvolio.music.base.BaseRequest;

public class GetActivityDetailRequest extends BaseRequest {
    public int id;//报名美活动id
}
