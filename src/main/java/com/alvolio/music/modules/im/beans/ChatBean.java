/*
 * Holds one chat message, together with its sender, discussion and image metadata, and can be
 * stored by xUtils with a string id and passed between components as a Parcelable. The Parcel
 * constructor and writeToParcel must read and write fields in exactly the same order. Fields left
 * out of that sequence do not survive a parcel round trip. equals treats two beans with the same
 * msgId as the same message.
 */
package com.alvolio.music.modules.im.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import com.lidroid.xutils.db.annotation.Id;

@SuppressWarnings("all")
public class ChatBean implements Parcelable {

    /**
     * String primary key for xUtils, and the first value written to the parcel.
     */
    @Id
    public String id;
    public int uid;
    public int fromId;
    //消息主体的消息id   是唯一的
    public int msgId;
    //朋友的用户名
    public String friend_name;
    //名称
    public String mark_name;

    /**
     * Starts as true, so a bean built with the no-argument or content-only constructor counts as
     * sent by the local user unless it is changed.
     */
    public boolean isMine = true;
    /**
     * Not written to the parcel, so an unparceled bean gets -1 from this initializer.
     */
    public int type = -1;
    /**
     * Not parceled, so it is null after a round trip and must be rebuilt from content if needed.
     */
    public SpannableString spannableString;
    //文本消息
    public String content;

    public long timeLog;

    public int content_type;
    //图片相关的
    public String image_thumbnail;
    public String imagePath;
    public int progress;
    public boolean isUploaded;
    public int message_send_status;

    //语音消息
    public long createTime;

    //文件消息可能包含这些内容
    public int image_height;
    public int image_width;
    public int image_size;

    //群相关
    public int disId;
    public boolean is_dis;
    public String sex;

    //消息条目左边的图标
    public String headerUrl;
    public String disMarkName;


    /**
     * Reads fields in the same order writeToParcel writes them: id, fromId, uid, msgId, and so on.
     * Reordering either side shifts every later value. mark_name, type and spannableString are not
     * read and keep their defaults.
     */
    protected ChatBean(Parcel in) {
        id = in.readString();
        fromId = in.readInt();
        uid = in.readInt();
        msgId = in.readInt();
        // Booleans travel as one byte each, and any non-zero byte reads as true.
        isMine = in.readByte() != 0;
        content = in.readString();
        friend_name = in.readString();
        timeLog = in.readLong();
        content_type = in.readInt();
        image_thumbnail = in.readString();
        imagePath = in.readString();
        progress = in.readInt();
        isUploaded = in.readByte() != 0;
        message_send_status = in.readInt();
        createTime = in.readLong();
        image_height = in.readInt();
        image_width = in.readInt();
        image_size = in.readInt();
        disId = in.readInt();
        is_dis = in.readByte() != 0;
        sex = in.readString();
        headerUrl = in.readString();
        disMarkName = in.readString();
    }

    public ChatBean() {
    }

    //语音 图片 表情 文本
    public ChatBean(boolean isMine, String content, int content_type) {
        this.isMine = isMine;
        this.content = content;
        this.content_type = content_type;
    }

    //专供文本消息使用
    public ChatBean(String content) {
        this.content = content;
    }

    public SpannableString getSpannableString() {
        return spannableString;
    }

    public void setSpannableString(SpannableString spannableString) {
        this.spannableString = spannableString;
    }


    public String getFriend_name() {
        return friend_name;
    }

    public void setFriend_name(String friend_name) {
        this.friend_name = friend_name;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(id);
        dest.writeInt(fromId);
        dest.writeInt(uid);
        dest.writeInt(msgId);
        dest.writeByte((byte) (isMine ? 1 : 0));
        dest.writeString(content);
        dest.writeString(friend_name);
        dest.writeLong(timeLog);
        dest.writeInt(content_type);
        dest.writeString(image_thumbnail);
        dest.writeString(imagePath);
        dest.writeInt(progress);
        dest.writeByte((byte) (isUploaded ? 1 : 0));
        dest.writeInt(message_send_status);
        dest.writeLong(createTime);
        dest.writeInt(image_height);
        dest.writeInt(image_width);
        dest.writeInt(image_size);
        dest.writeInt(disId);
        dest.writeByte((byte) (is_dis ? 1 : 0));
        dest.writeString(sex);
        dest.writeString(headerUrl);
        dest.writeString(disMarkName);
    }

    /**
     * Used by the framework to rebuild ChatBean instances and arrays from a Parcel.
     */
    public static final Creator<ChatBean> CREATOR = new Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel in) {
            return new ChatBean(in);
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };

    /**
     * Two ChatBeans with the same msgId are equal. For example, two beans both left at msgId 0
     * compare equal. Any other object falls back to Object identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChatBean) {
            ChatBean item = (ChatBean) obj;
            if (item.msgId == this.msgId) {
                return true;
            }
        }
        return super.equals(obj);
    }
}
