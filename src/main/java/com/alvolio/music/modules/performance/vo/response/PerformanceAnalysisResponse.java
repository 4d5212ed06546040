/*
 * Analysis result for a paper, shaped so that Data can travel through an Android Parcel. Scores
 * are kept as strings, and questions form a two-level ordered map of PracticeAnalysisBean lists.
 * writeToParcel flattens every Data field, writing the map as counts and keys. The Parcel
 * constructor rebuilds the fields in the same order, and Android reaches it through CREATOR.
 * Fields of the response itself are not parcelled, only Data.
 */
package com.alvolio.music.modules.performance.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.performance.beans.PracticeAnalysisBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PerformanceAnalysisResponse extends CallbackBaseResponse {
    public Data data;

    /**
     * Creating Data here means a freshly built response never has a null data field.
     */
    public PerformanceAnalysisResponse() {
        this.data = new Data();
    }

    public static class Data implements Parcelable {

        @Override
        public int describeContents() {
            // 0 declares that no file descriptors are written.
            return 0;
        }


        /**
         * 试卷总分
         */
        public String paper_score;//试卷总分
        /**
         * 实际得分
         */
        public String test_score;//实际得分
        /**
         * 练习正确率
         */
        public String practice_accuracy;//练习正确率
        /**
         * 准确率（总答，总对得出）
         */
        public String accuracy;//准确率（总答，总对得出）
        public String used_time;//用时
        public String growth_score;//成长值
        /**
         * 一级key代表题目分组组号，二级key代表答题正确与否，0错误，1正确
         */
        public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> questions;
        /**
         * add_gold_num:本次获得金币数,mine_gold_num:当前总金币数
         */
        public int add_gold_num;
        public int mine_gold_num;
        public String analytical;//1总得分，2总答，3总对，4用时，5获得金币， 6成长值
        public int is_limit;//是否达到上限
        public int is_received;//是否有金币
        public String instrument_type_name;

        /**
         * Starts questions empty so writeToParcel can call size() on it. The Parcel constructor
         * does not run this one.
         */
        public Data() {
            questions = new LinkedHashMap<>();
        }

        @Override
        public String toString() {
            // instrument_type_name and growth_score are left out of this text.
            return "Data{" +
                    "test_score='" + test_score + '\'' +
                    ", paper_score='" + paper_score + '\'' +
                    ", practice_accuracy='" + practice_accuracy + '\'' +
                    ", accuracy='" + accuracy + '\'' +
                    ", used_time='" + used_time + '\'' +
                    ", analytical='" + analytical + '\'' +
                    ", questions=" + questions + "\'" +
                    ", add_gold_num='" + add_gold_num + "\'" +
                    ", mine_gold_num='" + mine_gold_num + "\'" +
                    ", is_limit='" + is_limit + "\'" +
                    ", is_received='" + is_received + "}";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the format itself. The Parcel constructor reads the same types
            // in the same order; if one side changes alone, every later value shifts.
            dest.writeString(this.test_score);
            dest.writeString(this.paper_score);
            dest.writeString(this.practice_accuracy);
            dest.writeString(this.accuracy);
            dest.writeString(this.used_time);
            dest.writeString(this.analytical);
            // The map is written as the outer count, then for each group its key and inner count,
            // then for each inner entry its key and list. For example, {1={0=[a], 1=[b, c]}}
            // becomes 1, 1, 2, 0, [a], 1, [b, c].
            dest.writeInt(this.questions.size());
            Iterator iterator = this.questions.entrySet().iterator();
            while (iterator.hasNext()) {
                // The raw Iterator needs this unchecked cast. Entries come in insertion order,
                // which the reader keeps by putting them into a LinkedHashMap in the same order.
                Map.Entry<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> entry = (Map.Entry<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>>) iterator.next();
                dest.writeInt(entry.getKey());
                LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> l = entry.getValue();
                dest.writeInt(l.size());
                Iterator iterator1 = l.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<Integer, ArrayList<PracticeAnalysisBean>> entry1 = (Map.Entry<Integer, ArrayList<PracticeAnalysisBean>>) iterator1.next();
                    dest.writeInt(entry1.getKey());
                    // writeList writes a length and then each element through writeValue. A null
                    // list is written as -1 and read back as null.
                    dest.writeList(entry1.getValue());
                }
            }
            // The four int fields follow the map, then the two strings, with growth_score last
            // even though it is declared earlier.
            dest.writeInt(this.add_gold_num);
            dest.writeInt(this.mine_gold_num);
            dest.writeInt(this.is_limit);
            dest.writeInt(this.is_received);
            dest.writeString(this.instrument_type_name);
            dest.writeString(this.growth_score);
        }

        protected Data(Parcel in) {
            this.test_score = in.readString();
            this.paper_score = in.readString();
            this.practice_accuracy = in.readString();
            this.accuracy = in.readString();
            this.used_time = in.readString();
            this.analytical = in.readString();
            int size = in.readInt();
            // This constructor skips Data(), so questions is always null here and a new map is
            // created.
            if (this.questions == null)
                this.questions = new LinkedHashMap<>();
            for (int i = 0; i < size; i++) {
                Integer outKey = in.readInt();
                LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> inner = new LinkedHashMap<>();
                int innerSize = in.readInt();
                for (int j = 0; j < innerSize; j++) {
                    int innerKey = in.readInt();
                    // The class loader lets the Parcel resolve the element class while rebuilding
                    // each bean.
                    ArrayList<PracticeAnalysisBean> value = in.readArrayList(
                            PracticeAnalysisBean.class.getClassLoader());
                    inner.put(innerKey, value);
                }
                this.questions.put(outKey, inner);
            }
            this.add_gold_num = in.readInt();
            this.mine_gold_num = in.readInt();
            this.is_limit = in.readInt();
            this.is_received = in.readInt();
            this.instrument_type_name = in.readString();
            this.growth_score = in.readString();
        }

        /**
         * Parcelable requires a static field named CREATOR. createFromParcel delegates to the
         * Parcel constructor, and newArray returns an array of nulls.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
