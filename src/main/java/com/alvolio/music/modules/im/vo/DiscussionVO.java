/*
 * Parcelable holder for one discussion's topic, flags, times, ids, head and classroom id.
 * writeToParcel writes the nine fields in a fixed order and the protected constructor reads them
 * back in that same order, which is how CREATOR rebuilds an instance on the other side.
 */
package com.alvolio.music.modules.im.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscussionVO implements Parcelable {

    public String topic;
    public int is_open;
    public int is_classroom;
    public int create_time;
    public int update_time;
    public int uid;
    public int id;
    public String head;
    public int classroom_id;

    /**
     * The read order must mirror writeToParcel exactly: topic, is_open, is_classroom, create_time,
     * update_time, uid, id, head, classroom_id. Swapping, for example, uid and id on just one side
     * would put the creator's uid into id with no error raised.
     */
    protected DiscussionVO(Parcel in) {
        topic = in.readString();
        is_open = in.readInt();
        is_classroom = in.readInt();
        create_time = in.readInt();
        update_time = in.readInt();
        uid = in.readInt();
        id = in.readInt();
        head = in.readString();
        // classroom_id comes last, so a new field added after it must also be read here after it
        // and written after it.
        classroom_id = in.readInt();
    }

    /**
     * Protected constructor means outside code obtains parceled instances through
     * CREATOR.createFromParcel.
     */
    public static final Creator<DiscussionVO> CREATOR = new Creator<DiscussionVO>() {
        @Override
        public DiscussionVO createFromParcel(Parcel in) {
            return new DiscussionVO(in);
        }

        @Override
        public DiscussionVO[] newArray(int size) {
            return new DiscussionVO[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 since no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mixes writeString and writeInt calls; each read in the constructor must use the matching
        // type.
        dest.writeString(topic);
        dest.writeInt(is_open);
        dest.writeInt(is_classroom);
        dest.writeInt(create_time);
        dest.writeInt(update_time);
        dest.writeInt(uid);
        dest.writeInt(id);
        dest.writeString(head);
        dest.writeInt(classroom_id);
    }
}
