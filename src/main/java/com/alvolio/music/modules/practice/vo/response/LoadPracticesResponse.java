/*
 * Holds a loaded practice set: a practice id plus questions grouped under two levels of int keys
 * into lists of PracticeBean. The outer response can be built with or without a message and state,
 * while Data travels between Android components as a Parcelable. writeToParcel writes a count
 * before each level of the map and the Parcel constructor reads those counts to know how many
 * entries follow. Insertion order survives the round trip because both levels are LinkedHashMap.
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

public class LoadPracticesResponse extends CallbackBaseResponse {
    public Data data;

    /**
     * msg and state are passed to CallbackBaseResponse; only data is kept in this class.
     */
    public LoadPracticesResponse(String msg, int state, Data data) {
        super(msg, state);
        this.data = data;
    }

    /**
     * Leaves msg and state to whatever the CallbackBaseResponse no-argument constructor sets.
     */
    public LoadPracticesResponse(Data data) {
        this.data = data;
    }

    public LoadPracticesResponse() {
    }

    public static class Data implements Parcelable {
        public String practice_id;
        /**
         * The outer key selects an inner map, and each inner key selects one ordered list of
         * questions.
         */
        public LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> questions;

        public Data(String practice_id, LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> questions) {
            this.practice_id = practice_id;
            this.questions = questions;
        }

        /**
         * An empty map, not null, so the object can be written to a Parcel before any questions
         * are added.
         */
        public Data() {
            questions = new LinkedHashMap<>(  );
        }

        /**
         * Mirrors writeToParcel step by step: practice id, outer size, then for each outer key its
         * inner size and its key and list pairs. With a single outer key 3 holding keys 1 and 2,
         * the reads are string, 1, 3, 2, 1, list, 2, list.
         */
        protected Data(Parcel in) {
            practice_id = in.readString();
            int size = in.readInt();
            // questions has no initializer, so it is still null here and this always creates the
            // map.
            if (questions==null){
                questions = new LinkedHashMap<>(  );
            }for (int i=0;i<size;i++){
                Integer outKey = in.readInt();
                LinkedHashMap<Integer, ArrayList<PracticeBean>> inner = new LinkedHashMap<>(  );
                int innerSize = in.readInt();
           for (int j=0;j<innerSize;j++){
               int innerKey=in.readInt();
               // The class loader lets the Parcel turn the stored elements back into PracticeBean
               // instances.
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
            parcel.writeString( practice_id );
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
                    // The list is written as one value, so an inner entry costs a single
                    // readArrayList on the other side.
                    parcel.writeList( next1.getValue() );
                }
            }
        }

        /**
         * Android calls createFromParcel with a Parcel holding data written by writeToParcel;
         * newArray returns an array of nulls of the given size.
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
         * Includes the whole nested map, so the output grows with the number of questions.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "practice_id=" + practice_id +
                    ", questions=" + questions +
                    '}';
        }
    }



}
