/*
 * Weekly homework analysis result whose Data wraps only a two-level ordered map of
 * PracticeAnalysisBean lists, so it can pass through an Android Parcel. The response creates an
 * empty Data. writeToParcel flattens the map as counts and keys, and the Parcel constructor
 * rebuilds it in the same order. This matches the layout PerformanceAnalysisResponse uses for its
 * questions.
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

public class WeekHomeWorkAnalysisResponse extends CallbackBaseResponse {
    /**
     * Callers reach the map as response.data.data.
     */
    public Data data;

    public WeekHomeWorkAnalysisResponse() {
        this.data = new Data();
    }

    public static class Data implements Parcelable {

        @Override
        public int describeContents() {
            return 0;
        }


        /**
         * 一级key代表题目分组组号，二级key代表答题正确与否，0错误，1正确
         */
        public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> data;

        /**
         * An empty map lets writeToParcel call size() right away. The Parcel constructor bypasses
         * this constructor.
         */
        public Data() {
            data = new LinkedHashMap<>();
        }

        @Override
        public String toString() {
            // Prints the map under the label questions.
            return "Data{" +
                    ", questions=" + data + "}";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the map is written, so the reader reads only the map. For example, {2={1=[x]}}
            // becomes 1, 2, 1, 1, then the list [x].
            dest.writeInt(this.data.size());
            Iterator iterator = this.data.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>> entry = (Map.Entry<Integer, LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>>>) iterator.next();
                dest.writeInt(entry.getKey());
                LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> l = entry.getValue();
                dest.writeInt(l.size());
                Iterator iterator1 = l.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<Integer, ArrayList<PracticeAnalysisBean>> entry1 = (Map.Entry<Integer, ArrayList<PracticeAnalysisBean>>) iterator1.next();
                    dest.writeInt(entry1.getKey());
                    dest.writeList(entry1.getValue());
                }
            }
        }

        protected Data(Parcel in) {
            int size = in.readInt();
            // Always null here, because this constructor skips Data(), so a new map is made.
            if (this.data == null)
                this.data = new LinkedHashMap<>();
            for (int i = 0; i < size; i++) {
                Integer outKey = in.readInt();
                LinkedHashMap<Integer, ArrayList<PracticeAnalysisBean>> inner = new LinkedHashMap<>();
                int innerSize = in.readInt();
                for (int j = 0; j < innerSize; j++) {
                    int innerKey = in.readInt();
                    // Each list is read with the class loader of PracticeAnalysisBean so its
                    // elements can be rebuilt; a list written as null comes back null.
                    ArrayList<PracticeAnalysisBean> value = in.readArrayList(
                            PracticeAnalysisBean.class.getClassLoader());
                    inner.put(innerKey, value);
                }
                this.data.put(outKey, inner);
            }
        }

        /**
         * The static CREATOR is how Android builds Data from a Parcel; newArray returns an array
         * of nulls.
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
