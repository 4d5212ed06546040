/*
 * Holds one practice or chapter-test result and carries it through Parcels, with every value
 * except stype kept as a string. Per the header comment, name holds the instrument and is filled
 * when stype is 0.
 */
package com.alvolio.music.modules.performance.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class PracticePerformanceBean implements Parcelable {

    /**
     * id : 用户id
     * score : 分数
     * used_time : 用时
     * create_time : 做题时间
     * avg_accuracy : 正确率
     * name:乐器名称(stype=0不为空)
     * stype:测试类型(0,练习;1,章测试题)
     */

    public String id;
    public String score;
    public String used_time;
    public String create_time;
    public String avg_accuracy;
    public String name;
    /**
     * 0 marks a practice and 1 a chapter test, per the header comment.
     */
    public int stype;

    public PracticePerformanceBean() {
    }

    /**
     * The order must match writeToParcel field for field, with stype read last as an int.
     */
    protected PracticePerformanceBean(Parcel in) {
        id = in.readString();
        score = in.readString();
        used_time = in.readString();
        create_time = in.readString();
        avg_accuracy = in.readString();
        name = in.readString();
        stype = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(score);
        dest.writeString(used_time);
        dest.writeString(create_time);
        dest.writeString(avg_accuracy);
        dest.writeString(name);
        dest.writeInt(stype);
    }

    /**
     * Used by Parcel readers to rebuild single beans and arrays of them.
     */
    public static final Creator<PracticePerformanceBean> CREATOR = new Creator<PracticePerformanceBean>() {
        @Override
        public PracticePerformanceBean createFromParcel(Parcel in) {
            return new PracticePerformanceBean(in);
        }

        @Override
        public PracticePerformanceBean[] newArray(int size) {
            return new PracticePerformanceBean[size];
        }
    };
}
