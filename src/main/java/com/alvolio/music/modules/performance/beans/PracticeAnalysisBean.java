/*
 * Holds one answer record from a practice or a chapter test and carries it between Android
 * components as a Parcelable. The performance adapter groups these beans into sections and reads
 * answer, accuracy, real_score, set_score and question_type to draw each answer-sheet cell.
 */
package com.alvolio.music.modules.performance.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticeAnalysisBean implements Parcelable {
    public int id;                  //答题记录id
    public String practice_id;         //实践id
    public String paper_id;         //试卷id
    public String muid;
    /**
     * When null, the adapter shows accuracy instead of a score and fills its ring from accuracy.
     */
    public String real_score;
    public String qid;                  //原题id
    public String answer;           //用户作答结果
    public String accuracy;         //正确率
    public String used_time;        //作答用时
    public String question_type;    //题型
    public String set_score;        //每小题分数
    public int stype;               //0是练习题,1是章测考试

    public PracticeAnalysisBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field needs
     * the same change in both places, or each later value lands in the wrong field.
     */
    protected PracticeAnalysisBean(Parcel in) {
        id = in.readInt();
        practice_id = in.readString();
        paper_id = in.readString();
        muid = in.readString();
        real_score = in.readString();
        qid = in.readString();
        answer = in.readString();
        accuracy = in.readString();
        used_time = in.readString();
        question_type = in.readString();
        set_score = in.readString();
        stype = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(practice_id);
        dest.writeString(paper_id);
        dest.writeString(muid);
        dest.writeString(real_score);
        dest.writeString(qid);
        dest.writeString(answer);
        dest.writeString(accuracy);
        dest.writeString(used_time);
        dest.writeString(question_type);
        dest.writeString(set_score);
        dest.writeInt(stype);
    }

    /**
     * Used by Parcel readers to rebuild single beans and arrays of them.
     */
    public static final Creator<PracticeAnalysisBean> CREATOR = new Creator<PracticeAnalysisBean>() {
        @Override
        public PracticeAnalysisBean createFromParcel(Parcel in) {
            return new PracticeAnalysisBean(in);
        }

        @Override
        public PracticeAnalysisBean[] newArray(int size) {
            return new PracticeAnalysisBean[size];
        }
    };
}
