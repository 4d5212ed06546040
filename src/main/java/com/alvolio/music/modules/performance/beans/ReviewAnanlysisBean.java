/*
 * Holds one review answer record as public fields and is Serializable, so Java serialization
 * writes every field, stype included.
 */
package com.alvolio.music.modules.performance.beans;

import java.io.Serializable;

public class ReviewAnanlysisBean implements Serializable {
    public String id;                  //答题记录id
    public String review_id;
    public String qid;                  //原题id
    public String answer;           //用户作答结果
    public String accuracy;         //正确率
    public String used_time;        //作答用时
    public String question_type;    //题型
    public String upload_answer;
    public int stype;               //0是练习题,1是章测考试


}
