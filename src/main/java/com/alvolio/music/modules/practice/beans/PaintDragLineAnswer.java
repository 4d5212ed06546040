/*
 * Holds a drag-line exercise answer that moves between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel walk the same fields in the same order, after the base
 * class's share: art_pic, errorvalue, then bpm. CREATOR is the hook Android uses to rebuild an
 * instance from a Parcel. The nested CorrectBean entries are parcelable the same way, each as a
 * points string followed by a move int.
 */
package com.alvolio.music.modules.practice.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaintDragLineAnswer extends BaseAnswer implements Parcelable {
    private String art_pic;

    public String getArt_pic() {
        return art_pic;
    }

    public void setArt_pic(String art_pic) {
        this.art_pic = art_pic;
    }

    private String errorvalue;

    public String getErrorvalue() {
        return errorvalue;
    }

    public void setErrorvalue(String errorvalue) {
        this.errorvalue = errorvalue;
    }

    private String bpm;

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    /**
     * Android finds this static field by its CREATOR name when unparcelling the class, and it
     * simply delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PaintDragLineAnswer> CREATOR = new Parcelable.Creator<PaintDragLineAnswer>() {
        @Override
        public PaintDragLineAnswer createFromParcel(Parcel in) {
            return new PaintDragLineAnswer(in);
        }

        @Override
        public PaintDragLineAnswer[] newArray(int size) {
            return new PaintDragLineAnswer[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly: super(in) first, then the three strings in the same
     * order. Reordering or skipping one shifts every later value onto the wrong field, and since
     * all three are strings the mix-up would not fail loudly.
     */
    protected PaintDragLineAnswer(Parcel in) {
        super(in);
        art_pic = in.readString();
        errorvalue = in.readString();
        bpm = in.readString();
    }

    /**
     * Calls the base writer first so the byte layout lines up with the constructor's leading
     * super(in) step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(art_pic);
        dest.writeString(errorvalue);
        dest.writeString(bpm);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private List<CorrectBean> correct;

    public List<CorrectBean> getCorrect() {
        return correct;
    }

    public void setCorrect(List<CorrectBean> correct) {
        this.correct = correct;
    }

    public static class CorrectBean implements Parcelable {
        /**
         * points : 1099,455
         */

        private String points;
        private int move;

        /**
         * Reads points before move, the same order writeToParcel uses for this entry.
         */
        protected CorrectBean(Parcel in) {
            points = in.readString();
            move = in.readInt();
        }

        public static final Creator<CorrectBean> CREATOR = new Creator<CorrectBean>() {
            @Override
            public CorrectBean createFromParcel(Parcel in) {
                return new CorrectBean(in);
            }

            @Override
            public CorrectBean[] newArray(int size) {
                return new CorrectBean[size];
            }
        };

        public String getPoints() {
            return points;
        }

        public void setPoints(String points) {
            this.points = points;
        }

        public int getMove() {
            return move;
        }

        public void setMove(int move) {
            this.move = move;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(points);
            dest.writeInt(move);
        }
    }
}
