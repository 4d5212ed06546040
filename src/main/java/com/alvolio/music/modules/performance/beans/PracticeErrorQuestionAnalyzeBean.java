/*
 * Holds the full analysis of one answered question and carries it through Parcels. It has the
 * record and question ids, the user's uploaded answer, accuracy and time, the question text, the
 * correct and reference answers, the range, the type, the average accuracy and a favourite flag.
 * Ids, answer, question_type and is_favorite are ints and the rest are strings. The parcel
 * constructor and writeToParcel share one field order.
 */
package com.alvolio.music.modules.performance.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeErrorQuestionAnalyzeBean implements Parcelable {


    /**
     * id : 答题记录id
     * practice_id : 实践id
     * qid : 原题id
     * answer : 0
     * upload_answer : 用户作答结果
     * accuracy : 正确率
     * used_time : 作答用时
     * content : 题目内容
     * question_answer : 正确答案
     * answer_parse : 参考答案
     * answer_range : 音域上下限
     * question_type : 题型
     * correct : 平均正确率
     * is_favorite : 是否收藏
     */

    public int id;
    public int practice_id;
    public int qid;
    /**
     * Unlike PracticeAnalysisBean, answer is an int here, and the user's response text is kept in
     * upload_answer.
     */
    public int answer;
    public String upload_answer;
    public String accuracy;
    public String used_time;
    public String content;
    public String question_answer;
    public String answer_parse;
    public String answer_range;
    public int question_type;
    public String correct;
    public int is_favorite;

    /**
     * Takes every field in declaration order; int and String arguments are interleaved, so two
     * arguments of the same type can be swapped without a compiler error.
     */
    public PracticeErrorQuestionAnalyzeBean(int id, int practice_id, int qid, int answer, String upload_answer, String accuracy, String used_time, String content, String question_answer, String answer_parse, String answer_range, int question_type, String correct, int is_favorite) {
        this.id = id;
        this.practice_id = practice_id;
        this.qid = qid;
        this.answer = answer;
        this.upload_answer = upload_answer;
        this.accuracy = accuracy;
        this.used_time = used_time;
        this.content = content;
        this.question_answer = question_answer;
        this.answer_parse = answer_parse;
        this.answer_range = answer_range;
        this.question_type = question_type;
        this.correct = correct;
        this.is_favorite = is_favorite;
    }

    public PracticeErrorQuestionAnalyzeBean() {
    }

    /**
     * Reads ints and strings in the same sequence writeToParcel writes them; reading a field with
     * the wrong type or out of turn shifts every field after it.
     */
    protected PracticeErrorQuestionAnalyzeBean(Parcel in) {
        id = in.readInt();
        practice_id = in.readInt();
        qid = in.readInt();
        answer = in.readInt();
        upload_answer = in.readString();
        accuracy = in.readString();
        used_time = in.readString();
        content = in.readString();
        question_answer = in.readString();
        answer_parse = in.readString();
        answer_range = in.readString();
        question_type = in.readInt();
        correct = in.readString();
        is_favorite = in.readInt();
    }

    @Override
    public String toString() {
        return "PracticeErrorQuestionAnalyzeBean{" +
                "id=" + id +
                ", practice_id=" + practice_id +
                ", qid=" + qid +
                ", answer=" + answer +
                ", upload_answer='" + upload_answer + '\'' +
                ", accuracy='" + accuracy + '\'' +
                ", used_time='" + used_time + '\'' +
                ", content='" + content + '\'' +
                ", question_answer='" + question_answer + '\'' +
                ", answer_parse='" + answer_parse + '\'' +
                ", answer_range='" + answer_range + '\'' +
                ", question_type=" + question_type +
                ", correct='" + correct + '\'' +
                ", is_favorite=" + is_favorite +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(practice_id);
        dest.writeInt(qid);
        dest.writeInt(answer);
        dest.writeString(upload_answer);
        dest.writeString(accuracy);
        dest.writeString(used_time);
        dest.writeString(content);
        dest.writeString(question_answer);
        dest.writeString(answer_parse);
        dest.writeString(answer_range);
        dest.writeInt(question_type);
        dest.writeString(correct);
        dest.writeInt(is_favorite);
    }

    /**
     * Used by Parcel readers to rebuild single beans and arrays of them.
     */
    public static final Creator<PracticeErrorQuestionAnalyzeBean> CREATOR = new Creator<PracticeErrorQuestionAnalyzeBean>() {
        @Override
        public PracticeErrorQuestionAnalyzeBean createFromParcel(Parcel in) {
            return new PracticeErrorQuestionAnalyzeBean(in);
        }

        @Override
        public PracticeErrorQuestionAnalyzeBean[] newArray(int size) {
            return new PracticeErrorQuestionAnalyzeBean[size];
        }
    };

}
