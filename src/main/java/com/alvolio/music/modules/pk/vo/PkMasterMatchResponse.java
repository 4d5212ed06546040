/*
 * Response whose data carries match details plus a map from int keys to PracticeBean lists, and
 * can be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor
 * must stay in lockstep: five scalars, then the map size, then each key followed by its list.
 * CREATOR is the hook Android calls to rebuild instances from a Parcel.
 */
package com.alvolio.music.modules.pk.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class PkMasterMatchResponse extends CallbackBaseResponse {

    public Data data;

    public static class Data implements Parcelable {
        public int room_id;
        public int user_type;
        public int match_type;
        public int match_time;
        public String user_name;
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }
            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
        public Data(){

        }
        /**
         * Reads in exactly the write order; a value added to writeToParcel must be read here at
         * the same position, or every later value shifts.
         */
        protected Data(Parcel in) {
            room_id = in.readInt();
            user_type = in.readInt();
            match_type = in.readInt();
            match_time = in.readInt();
            user_name = in.readString();

            // Rebuilds the map from size key/list pairs; readArrayList needs PracticeBean's class
            // loader to recreate the elements.
            int size = in.readInt();
            if(question_list == null){
                question_list = new LinkedHashMap<>();
            }
            for(int i=0;i<size;i++){
                Integer key = in.readInt();
                ArrayList<PracticeBean> value = in.readArrayList(PracticeBean.class.getClassLoader());
                question_list.put(key,value);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(room_id);
            parcel.writeInt(user_type);
            parcel.writeInt(match_type);
            parcel.writeInt(match_time);
            parcel.writeString(user_name);

            // question_list must be non-null here, since size() is called on it directly. A map
            // {3:[a], 7:[b,c]} writes 2, then 3 and [a], then 7 and [b,c].
            parcel.writeInt(question_list.size());
            Set<Map.Entry<Integer,ArrayList<PracticeBean>>> set = question_list.entrySet();
            for (Map.Entry<Integer, ArrayList<PracticeBean>> entry : set) {
                parcel.writeInt(entry.getKey());
                parcel.writeList(entry.getValue());
            }
        }

        /**
         * LinkedHashMap keeps insertion order, so entries come back from a Parcel in the order
         * they were written.
         */
        public LinkedHashMap<Integer,ArrayList<PracticeBean>> question_list;

        @Override
        public String toString() {
            return "Data{" +
                    "room_id=" + room_id +
                    "user_type=" + user_type +
                    "match_type=" + match_type +
                    "match_time=" + match_time +
                    "user_name=" + user_name +
                    ", question_list=" + question_list +
                    '}';
        }
    }

}
