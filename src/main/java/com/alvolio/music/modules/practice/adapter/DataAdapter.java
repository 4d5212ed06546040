/*
 * Packs either a single Parcelable or an ArrayList, plus a ComeInType tag, into one Parcelable so
 * both kinds of payload can pass through the same Parcel channel. writeToParcel and the Parcel
 * constructor must stay in step field by field.
 */
package com.alvolio.music.modules.practice.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.common.enums.ComeInType;

import java.util.ArrayList;

public class DataAdapter implements Parcelable {
    ComeInType comeInType;
    Parcelable parcelable;
    ArrayList datas;

    /**
     * Leaves datas null, while the list constructor leaves parcelable null, so readers must check
     * which payload is set.
     */
    public DataAdapter(Parcelable b,ComeInType comeInType){
        this.parcelable = b;
        this.comeInType = comeInType;
    }

    public DataAdapter(ArrayList b,ComeInType comeInType){
        this.datas = b;
        this.comeInType = comeInType;
    }
    public DataAdapter(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (parcelable, list, type) must match the read order in DataAdapter(Parcel);
        // reordering either side mixes up the restored fields.
        dest.writeParcelable(this.parcelable, 0);
        dest.writeList(datas);
        dest.writeValue(this.comeInType);
    }

    protected DataAdapter(Parcel in) {
        this.parcelable = in.readParcelable(DataAdapter.class.getClassLoader());
        datas = in.readArrayList(DataAdapter.class.getClassLoader());
        // readValue returns Object, so this cast relies on writeToParcel having stored the
        // ComeInType in this third slot.
        this.comeInType = (ComeInType) in.readValue(ComeInType.class.getClassLoader());
    }

    public static final Parcelable.Creator<DataAdapter> CREATOR = new Parcelable.Creator<DataAdapter>() {
        @Override
        public DataAdapter createFromParcel(Parcel source) {
            return new DataAdapter(source);
        }

        @Override
        public DataAdapter[] newArray(int size) {
            return new DataAdapter[size];
        }
    };
}
