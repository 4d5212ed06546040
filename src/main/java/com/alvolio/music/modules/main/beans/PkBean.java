/*
 * Holds one game entry and implements Parcelable so it can be passed between screens.
 * waitting_reward is set apart from the four-value constructor.
 */
package com.alvolio.music.modules.main.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏列表中的一个游戏：uniqueu_code 为游戏标识，data 为描述，waitting_reward 为 "1" 时有待领取的奖励
 */
public class PkBean implements Parcelable {
    public String id;
    public String name;
    public String data;
    public String uniqueu_code;
    public String waitting_reward;

    public PkBean() {
    }

    public PkBean(String id, String name, String data, String uniqueu_code) {
        this.id = id;
        this.name = name;
        this.data = data;
        this.uniqueu_code = uniqueu_code;
    }

    protected PkBean(Parcel in) {
        // Java evaluates these arguments left to right, so the four reads follow the write order
        // id, name, data, uniqueu_code. waitting_reward is read last because it is written last.
        this(in.readString(), in.readString(), in.readString(), in.readString());
        waitting_reward = in.readString();
    }

    public static final Creator<PkBean> CREATOR = new Creator<PkBean>() {
        @Override
        public PkBean createFromParcel(Parcel in) {
            return new PkBean(in);
        }

        @Override
        public PkBean[] newArray(int size) {
            return new PkBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added must be written here and read at the same position in the Parcel
        // constructor, or every later value shifts.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(data);
        dest.writeString(uniqueu_code);
        dest.writeString(waitting_reward);
    }

    public void setWaitting_reward(String waitting_reward) {
        this.waitting_reward = waitting_reward;
    }
}
