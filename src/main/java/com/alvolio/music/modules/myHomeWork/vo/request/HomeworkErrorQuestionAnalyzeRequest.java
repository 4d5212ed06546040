/*
 * Request for analysing a wrong question. Unlike the other requests here it extends nothing, so it
 * carries only these five fields. The two homework ids are strings, while id and qid are ints.
 */
package com.alvolio.music.modules.myHomeWork.vo.request;

public class HomeworkErrorQuestionAnalyzeRequest {

    public int type;
    public int id;
    public int qid;

    public String homework_id;
    public String homework_record_id;

    public HomeworkErrorQuestionAnalyzeRequest(int type, int id, int qid, String homework_id, String homework_record_id) {
        this.type = type;
        this.id = id;
        this.qid = qid;
        this.homework_id = homework_id;
        this.homework_record_id = homework_record_id;
    }

    /**
     * The no-argument form leaves the ints at 0 and both id strings null.
     */
    public HomeworkErrorQuestionAnalyzeRequest() {
    }
}
