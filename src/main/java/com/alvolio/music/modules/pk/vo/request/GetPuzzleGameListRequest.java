/*
 * Carries a student_id plus a page number that starts at 1 if unset.
 */
package com.alvolio.music.modules.pk.vo.request;

import com.alvolio.music.base.BaseRequest;

/**
 * @Description:    获取拼图现在的列表
 */
public class GetPuzzleGameListRequest extends BaseRequest {

    public String student_id;
    public int page = 1;

}
