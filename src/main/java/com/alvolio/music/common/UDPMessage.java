package com.alvolio.music.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvolio.music.modules.im.vo.DiscussionMemberVo;
import com.alvolio.music.modules.im.vo.DiscussionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UDPMessage implements Parcelable {


    public static final int CODE_PRACTICE = 201;//：练习任务
    public static final int CODE_SIMULATION = 202;//：模拟考试
    public static final int CODE_MODIFY_SUTDENT_INFO = 203;//：修改学生信息
    public static final int CODE_PW_AMEND = 224;
    public static final int CODE_PUBLISH_HOMEWORK = 204;//：发布作业
    public static final int CODE_HOMEWORK_RECORD = 205;//：动态获取录音
    public static final int CODE_HOMEWORK_ENDTIP = 209;//：作业时间结束
    public static final int CODE_SYSTEM_MESSAGE = 210;//：系统消息
    public static final int CODE_ZONE_MESSAGE = 211;//空间留言
    public static final int CODE_ACTIVITY_MESSAGE = 212;//：活动消息
    public static final int CODE_PUSH_MESSAGE = 213;
    public static final int CODE_HOMEWORK_NOTIFY = 214;//：有新作业发布
    public static final int CODE_APPRECIATION_NOTIFY = 215;//：有新赏析推荐
    public static final int CODE_APPRECIATION_PUBLISH = 216;//：发布推荐
    public static final int CODE_SING_KING_COMMIT = 217;

    public static final int CODE_RECEIVE_MESSAGE = 400;//：接收信息

    public static final int CODE_MESSAGE_DISCUSSION = 500;//	讨论组聊天消息
    public static final int CODE_CREAT_DISCUSSION = 501;//	创建讨论组
    public static final int CODE_REMOVE_DISCUSSION = 502;//	解散讨论组
    public static final int CODE_UPDATE_DISCUSSION = 503;//	更新讨论组资料
    public static final int CODE_ADD_MEMBER_DISCUSSION = 504;//	讨论组添加成员
    public static final int CODE_REMOVE_MEMBER_DISCUSSION = 505;//	讨论组删除成员
    public static final int CODE_UPDATE_MEMBER_DISCUSSION = 506;//	更新讨论组用户资料

    public static final int CODE_FRIEND_APPLY = 301;//	好友添加申请
    public static final int CODE_ADD_FRIEND_AGREE = 302;//	同意好友添加
    public static final int CODE_REFUSE_FRIEND = 303;//	拒绝好友添加
    public static final int CODE_DELETE_FRIEND = 304;//	删除好友
    public static final int CODE_UPDATE_FRIEND = 305;//	更新好友资料；

    public static final int CODE_PK_INVITE_ENTER_ROOM = 607;//pk匹配，邀请加入房间
    public static final int CODE_PK_INVITE_SCORE = 608;//pk匹配，展示对方分数（room_id正常接收广播，0标示展示自己分数）
    public static final int CODE_PK_LAST_SCORE = 609;//pk结果，展示PK结果，根据res字段判断赢或者输，故消息推送优先级要高
    public static final int CODE_PK_MATCH = 610;//推送国服单机pk匹配活跃积分


    /**
     * 0 means push while offline, 1 means do not push.
     */
    public int apns;//：1		//	可能是字符串；是否离线后推送消息； 0：是， 1：否
    //	如果该字段确定下来，数据库表可以不建此字段
    public int cmd;// 1            //	协议头通知信息	：当 cmd =3 时，消息通过 user 字段来通知；
    //	当 cmd =4 时，消息通过 disc_id 字段来通知；


    public DiscussionVO discussion;//     空	    log_map 为空；
    //	info_new_map 有数据；
    //	live_data_map 有数据；

    public int disc_id;// ：36


    /**
     * Sender uid; for received messages use this field rather than uid.
     */
    public int from;//	       20
    public long time;    //	1422515760


    /**
     * Split on "|": the first part is the push title, the second the push body.
     */
    public String apns_msg;//     由“|”分割，第一个字段：推送标题；第二个字段：推送内容
    //	启事

    public int code;//：201    //（配合 content ）
    //	和消息内容有一一对应关系，便于客户端解析数据就绪练习宣布等等
    //	后面可能用q_id	q_id 的解析做成一个插件，通过不同的 id 加载不同的插件；
    //		例如 content 中的内容格式是不一样的；


    public int uid;//	    20	//这个字段在该对象中经常没有用上；
    public String content;//	：消息包内容
    // * 创建讨论组
    // * int                 uid         1           创建者 uid
    // * string              content     1           {'disc_name':'讨论组 1'}
    // * list<UserInfo>      user        1           讨论组用户信息
    public List<DiscussionMemberVo> user;
    //	end 启事
    /**
     * 解散讨论组
     * int                 uid         1           操作者 UID
     * string              content     1           {'disc_id':10}
     * list<UserInfo>      user        1           通知列表
     */
    //	end 启事
    /**
     * 更新讨论组用户资料
     * int                 uid         1           操作者 UID
     * string              content     1           {'nick_name':'修改后的昵称'}
     * list<UserInfo>      user        1           讨论组成员
     */
    //	end 启事
    /**
     * 接收信息
     * int uid         1	在该协议中，此字段特指 from,最好不要使用；
     * string content     1	content 内容
     * int from        1	uid
     * long time      1	发出时间
     */
    //	>消息发送给不在线用户；

    public int msgid;    //	1		//：消息 id ，消息号；（int）


    public static class Content {
        public int practice_id;

        public Content(int practice_id) {
            this.practice_id = practice_id;
        }

        public Content() {

        }
    }

    /**
     * The read order must match writeToParcel exactly; any change to one needs the same change to
     * the other.
     */
    protected UDPMessage(Parcel in) {
        uid = in.readInt();
        from = in.readInt();
        content = in.readString();
        msgid = in.readInt();
        code = in.readInt();
        apns = in.readInt();
        time = in.readLong();
        discussion = in.readParcelable(DiscussionVO.class.getClassLoader());
        cmd = in.readInt();
        user = in.readArrayList(DiscussionMemberVo.class.getClassLoader());
        disc_id = in.readInt();
        apns_msg = in.readString();
    }

    public static final Creator<UDPMessage> CREATOR = new Creator<UDPMessage>() {
        @Override
        public UDPMessage createFromParcel(Parcel in) {
            return new UDPMessage(in);
        }

        @Override
        public UDPMessage[] newArray(int size) {
            return new UDPMessage[size];
        }
    };

    public UDPMessage() {
        // Defaults to 203, the student-info change code, unless set afterwards.
        code = CODE_MODIFY_SUTDENT_INFO;//修改学生信息
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(uid);
        parcel.writeInt(from);
        parcel.writeString(content);
        parcel.writeInt(msgid);
        parcel.writeInt(code);
        parcel.writeInt(apns);
        parcel.writeLong(time);
        parcel.writeParcelable(discussion, i);
        parcel.writeInt(cmd);
        // Written as a generic list, so each member has to be parcelable for readArrayList to
        // restore it.
        parcel.writeList(user);
        parcel.writeInt(disc_id);
        parcel.writeString(apns_msg);
    }

    //--------------------------------------------------------------------------------------------------------------//

    /**
     * 感觉下面的代码移到service里合适
     */


    /**
     * 此步骤创建一个队列用来接受消息，键值多时请自己在这里添加
     * <p>
     * 当Udp service 接收到消息时，会自己判断是否有该种类型的key 值对应，如果有，就会把数据放进去
     */
    private static volatile Map<Integer, List<UDPMessage>> messageMap =
            new HashMap<>(); // 创建了一个Map messageMap

    // messageMap 中属性，消息类型只是列出来了部分，请自行添加
    static {
        // Only these five codes get queues; messages with any other code are silently dropped by
        // putUdpMessage.
        messageMap.put(UDPMessage.CODE_PRACTICE, new ArrayList<UDPMessage>());    //对应练习任务
        messageMap.put(UDPMessage.CODE_SIMULATION, new ArrayList<UDPMessage>());    //对应模拟考试更新
        messageMap.put(UDPMessage.CODE_MODIFY_SUTDENT_INFO, new ArrayList<UDPMessage>());// 修改学生信息，cmd = 2
        messageMap.put(UDPMessage.CODE_PUBLISH_HOMEWORK, new ArrayList<UDPMessage>());// 发布作业
        messageMap.put(UDPMessage.CODE_HOMEWORK_RECORD, new ArrayList<UDPMessage>());// 动态录音
    }

    /**
     * 根据 code,把数据放入messageMap 中
     *
     * @param udpMessage
     */
    public static void putUdpMessage(UDPMessage udpMessage) {
        // The lists are plain ArrayLists, and volatile covers only the map reference, so adding
        // from several threads is not synchronized.
        if (messageMap.get(udpMessage.code) != null) {
            messageMap.get(udpMessage.code).add(udpMessage);
        }
    }

    /**
     * 取出 messageMap
     */
    public static Map<Integer, List<UDPMessage>> getMessageMap() {
        // Returns the live map, not a copy; callers can change the queues directly.
        return messageMap;
    }

    /**
     * 清理消息队列
     *
     * @param key
     */
    public static void removeMessages(int key) {
        // Unregistered keys are ignored; the list is cleared but kept, so later messages can still
        // be queued.
        if (messageMap.get(key) != null) {
            (messageMap.get(key)).clear();
        }
    }

}
