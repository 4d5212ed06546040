/*
 * Holds the reply to a collect-sticker request as a list of IdsBean, each one sticker that can be
 * stored as a database row and passed between components as a Parcelable. The Parcel constructor
 * reads the seven fields in exactly the order writeToParcel writes them, and CREATOR ties the two
 * together for the Android framework.
 */
package com.alvolio.music.modules.im.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.util.List;

/**
 * data of addBatchUserExpress: the stickers just collected. IdsBean is one collected sticker
 * (also the getUserExpress rows), kept in IM_DB; the picture is url + "_" + w + "x" + h + ".jpg".
 */
public class CollectExpressionBean {

    /**
     * Stays null when the reply has no ids; check before iterating.
     */
    private List<IdsBean> ids;

    public List<IdsBean> getIds() {
        return ids;
    }

    public void setIds(List<IdsBean> ids) {
        this.ids = ids;
    }

    public static class IdsBean implements Parcelable {
        /**
         * Primary key that is not auto-incremented, so the id from the reply is what keys the row
         * and must be set before saving.
         */
        @Id
        @NoAutoIncrement
        private int id;
        private String md5;
        private String url;
        /**
         * w and h go into the picture name; for example url u with w 120 and h 80 gives
         * u_120x80.jpg.
         */
        private int w;
        private int h;
        private int size;
        /**
         * An int flag rather than a boolean, written and read with writeInt and readInt.
         */
        private int checked;

        /**
         * No-argument constructor for building a bean field by field.
         */
        public IdsBean() {
        }

        /**
         * Field order must mirror writeToParcel exactly; adding a field means adding it at the
         * same place in both, or every later field reads the wrong value.
         */
        protected IdsBean(Parcel in) {
            id = in.readInt();
            md5 = in.readString();
            url = in.readString();
            w = in.readInt();
            h = in.readInt();
            size = in.readInt();
            checked = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(md5);
            dest.writeString(url);
            dest.writeInt(w);
            dest.writeInt(h);
            dest.writeInt(size);
            dest.writeInt(checked);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Required by Parcelable; the framework uses it to rebuild IdsBean instances and arrays
         * from a parcel.
         */
        public static final Creator<IdsBean> CREATOR = new Creator<IdsBean>() {
            @Override
            public IdsBean createFromParcel(Parcel in) {
                return new IdsBean(in);
            }

            @Override
            public IdsBean[] newArray(int size) {
                return new IdsBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getChecked() {
            return checked;
        }

        public void setChecked(int checked) {
            this.checked = checked;
        }
    }
}
