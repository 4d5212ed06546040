/*
 * Holds the result of creating an exam paper: a paper id plus questions grouped under two levels
 * of int keys into lists of PracticeBean. Data is Parcelable, so writeToParcel flattens the nested
 * maps into counts, keys and lists, and the Parcel constructor reads them back in exactly that
 * order. LinkedHashMap keeps the insertion order of both levels across the round trip. CREATOR is
 * the entry point Android uses to rebuild Data from a Parcel.
 */
package com.alvolio.music.modules.practice.vo.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CreatExamResponse extends CallbackBaseResponse {
    public Data data;

    public static class Data implements Parcelable {
        public String paper_id;
        /**
         * Each outer key maps to an inner map, whose keys each map to one list of questions; both
         * levels keep insertion order.
         */
        public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> questions;

        public Data(String paper_id, LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> questions) {
            this.paper_id = paper_id;
            this.questions = questions;
        }

        /**
         * Starts with an empty map so that writeToParcel, which calls questions.size(), has a map
         * to read.
         */
        public Data() {
            questions = new LinkedHashMap<>(  );
        }

        /**
         * Reads in the same order writeToParcel writes: paper id, outer count, then for each outer
         * entry its key, its inner count and its key and list pairs. For outer keys 1 and 2
         * holding one list and two lists, the reads are string, 2, then 1, 1, key, list, then 2,
         * 2, key, list, key, list.
         */
        protected Data(Parcel in) {
            paper_id = in.readString();
            int size = in.readInt();
            // No field initializer runs before this check, so questions is null at this point and
            // a fresh map is made.
            if (questions==null){
                questions = new LinkedHashMap<>(  );
            }for (int i=0;i<size;i++){
                Integer outKey = in.readInt();
                LinkedHashMap<Integer, ArrayList<PracticeBean>> inner = new LinkedHashMap<>(  );
                int innerSize = in.readInt();
           for (int j=0;j<innerSize;j++){
               int innerKey=in.readInt();
               // Passing PracticeBean's class loader lets the list elements be rebuilt as
               // PracticeBean objects.
               ArrayList<PracticeBean> value = in.readArrayList(  PracticeBean.class.getClassLoader());
               inner.put( innerKey,value );
            }
            questions.put( outKey,inner );
        }
    }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString( paper_id );
            parcel.writeInt( questions.size() );
            Iterator<Map.Entry<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>>> iterator = questions.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> next = iterator.next();
                parcel.writeInt( next.getKey() );
                LinkedHashMap<Integer, ArrayList<PracticeBean>> l = next.getValue();
                parcel.writeInt( l.size() );
                Iterator<Map.Entry<Integer, ArrayList<PracticeBean>>> iterator1 = l.entrySet().iterator();
                while (iterator1.hasNext()){
                    Map.Entry<Integer, ArrayList<PracticeBean>> next1 = iterator1.next();
                    parcel.writeInt( next1.getKey() );
                    // writeList writes the whole question list as one value, which readArrayList
                    // on the reading side turns back into a list.
                    parcel.writeList( next1.getValue() );
                }
            }
        }

        /**
         * Rebuilds Data through the Parcel constructor; newArray only sizes an array of empty
         * slots.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data( in );
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * Prints the id and the nested map through the map's own toString, so every PracticeBean's
         * toString appears in the output.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "paper_id=" + paper_id +
                    ", questions=" + questions +
                    '}';
        }
    }



}
