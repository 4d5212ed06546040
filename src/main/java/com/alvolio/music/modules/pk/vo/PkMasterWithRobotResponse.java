/*
 * Response whose data carries room_id, user_type, match_type and a map from int keys to
 * PracticeBean lists, and can be written to and rebuilt from an Android Parcel. The Parcel layout
 * is three ints, then the map size, then each key followed by its list. writeToParcel and the
 * Parcel constructor must keep that order identical. CREATOR is the hook Android calls to rebuild
 * instances.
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

public class PkMasterWithRobotResponse extends CallbackBaseResponse {

    public Data data;

    public static class Data implements Parcelable {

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
        public int room_id;
        public int user_type;
        public int match_type;
        public Data(){

        }
        /**
         * Mirrors writeToParcel value for value; reading out of order would assign values to the
         * wrong fields.
         */
        protected Data(Parcel in) {
            room_id = in.readInt();
            user_type = in.readInt();
            match_type = in.readInt();

            int size = in.readInt();
            if(question_list == null){
                question_list = new LinkedHashMap<>();
            }
            // Each pass reads one key and then one list, restoring PracticeBean elements through
            // that class's loader.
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

            // size() is called directly, so question_list must be set before writing; an empty map
            // writes just 0 and no pairs.
            parcel.writeInt(question_list.size());
            Set<Map.Entry<Integer,ArrayList<PracticeBean>>> set = question_list.entrySet();
            for (Map.Entry<Integer, ArrayList<PracticeBean>> entry : set) {
                parcel.writeInt(entry.getKey());
                parcel.writeList(entry.getValue());
            }
        }

        public LinkedHashMap<Integer,ArrayList<PracticeBean>> question_list;

        @Override
        public String toString() {
            return "Data{" +
                    "room_id=" + room_id +
                    "user_type=" + user_type +
                    "match_type=" + match_type +
                    ", question_list=" + question_list +
                    '}';
        }
    }

}
