/*
 * Holds one package's fields and can be written into a Parcel and rebuilt from one. writeToParcel
 * and the Parcel constructor must use the same field order: id, name, price, valid, is_buy.
 * Changing the order in one but not the other shifts every later read.
 */
package com.alvolio.music.modules.VIP.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个资源包套餐。price 为 0 的是免费套餐；valid 是有效期（月）；is_buy 为 1 表示当前用户已开通。
 * 作为 "packageInfo" 放进 Bundle 交给 PayActivity，所以是 Parcelable。
 */
public class VipPackageBean implements Parcelable {
    public int id;
    public String name;
    public double price;
    public String valid;
    public int is_buy;

    public VipPackageBean() {
    }

    protected VipPackageBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = in.readDouble();
        valid = in.readString();
        is_buy = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeDouble(price);
        dest.writeString(valid);
        dest.writeInt(is_buy);
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no special contents flag is reported.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. It delegates
     * to the protected constructor.
     */
    public static final Creator<VipPackageBean> CREATOR = new Creator<VipPackageBean>() {
        @Override
        public VipPackageBean createFromParcel(Parcel in) {
            return new VipPackageBean(in);
        }

        @Override
        public VipPackageBean[] newArray(int size) {
            return new VipPackageBean[size];
        }
    };

    @Override
    public String toString() {
        // String fields are quoted, so an empty name prints as name='' while a null one prints as
        // name='null'.
        final StringBuilder sb = new StringBuilder("VipPackageBean{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", price=").append(price);
        sb.append(", valid='").append(valid).append('\'');
        sb.append(", is_buy=").append(is_buy);
        sb.append('}');
        return sb.toString();
    }
}
