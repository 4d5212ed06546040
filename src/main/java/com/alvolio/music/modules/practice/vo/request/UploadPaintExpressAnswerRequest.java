/*
 * Uploads one drawn answer for one question of one paper, referring to the answer by a file path.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class UploadPaintExpressAnswerRequest extends BaseRequest {

    /**
     * 试卷id
     */
    public String paper_id;

    /**
     * 上传的答案
     * jpg文件的路径
     */
    public String upload_answer;

    /**
     * 题目id
     */
    public String qid;

    public UploadPaintExpressAnswerRequest() {

    }

    /**
     * Arguments go in the order paper_id, upload_answer, qid; all three are Strings, so a swapped
     * call still compiles and sends wrong values.
     */
    public UploadPaintExpressAnswerRequest(String paper_id, String upload_answer, String qid) {
        this.paper_id = paper_id;
        this.upload_answer = upload_answer;
        this.qid = qid;
    }
}
