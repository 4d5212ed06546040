/*
 * Selects which wrong-answer questions to fetch: type picks the source and the meaning of
 * record_id follows from it.
 */
package com.alvolio.music.modules.practice.vo.request;

import com.alvolio.music.base.BaseRequest;

public class ErrorPracticeResquest extends BaseRequest {

    /**
     * 根据类型获取错题 1 每日情况 2 测验试题 3模拟试题 4 单元练习
     */
    public int type;
    /**
     * 1、2得到的是 error_id,3now_number 当前的题号 4 homework_record_question_id
     */
    public int record_id;
    /**
     * qid carries no special value; the no-argument constructor leaves it at 0.
     */
    public int qid;

    public ErrorPracticeResquest() {
    }

    /**
     * Arguments go in the order type, record_id, qid; all three are ints, so swapping them still
     * compiles.
     */
    public ErrorPracticeResquest(int type, int record_id, int qid) {
        this.type = type;
        this.record_id = record_id;
        this.qid = qid;
    }
}
