/*
 * Reads and writes the instant-messaging tables through xUtils DbUtils: friend rows (FriendsBean),
 * friend-request rows (NewFriendBean), chat rows and conversation-list summaries. Friend and
 * request rows are keyed by the owner's uid and the other user's id joined with an underscore, so
 * one key reaches the same person in both tables. A friend row with state "0" is the active
 * friendship that friendIsExist and saveToDB look for, and deleteFriendInLocal clears it by
 * writing "1" rather than removing the row. Every method catches DbException and only prints it,
 * so a database failure shows up as false, null or no change; saveToDB and
 * saveNewFriendToMessageDB pass JSONException to the caller.
 */
package com.alvolio.music.modules.im.friendsdbutil;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.AppContext;
import com.alvolio.music.common.UDPMessage;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.utils.CharacterParser;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendDBUtil {

    /**
     * Removes the current user's chat rows from one sender, limited to rows whose is_dis column is
     * 0, so rows with any other is_dis value stay.
     */
    public static void deleteFriendMessage(DbUtils chatDb, int fromId) {
        try {
            chatDb.delete(ChatBean.class, WhereBuilder.b("uid", "=", AppContext.getUid())
                    .and("fromId", "=", fromId).and("is_dis", "=", 0));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every friend-request row owned by the current uid, whatever its status.
     */
    public static void deleteNewFriendList(DbUtils db) {
        try {
            db.delete(NewFriendBean.class, WhereBuilder.b("u_id", "=", AppContext.getUid()));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the friend row as no longer active by setting state to "1"; the row stays, and
     * friendIsExist then returns false for the same fid.
     */
    public static void deleteFriendInLocal(String fid, DbUtils db) {
        String my_id = AppContext.getInstance().getLoginInfoFromDb().uid;
        // Same key format as saveFriendToDB writes, for example uid "12" and fid "34" give
        // "12_34"; a different format would update nothing.
        String platform_id = my_id + "_" + fid;
        try {
            String sql = "update " + TableUtils.getTableName(FriendsBean.class) + " set state = '1' where id = ?";
            db.execNonQuery(new SqlInfo(sql, platform_id));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when a row exists for this uid and fid and its state is exactly "0"; a missing
     * row, any other state or a DbException all give false.
     */
    public static boolean friendIsExist(String fid, DbUtils db) {
        boolean isExist = false;
        String platform_id = AppContext.getInstance().getLoginInfoFromDb().uid + "_" + fid;
        try {
            FriendsBean friendsBean = db.findById(FriendsBean.class, platform_id);
            if (friendsBean != null && "0".equals(friendsBean.getState())) {
                isExist = true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return isExist;
    }

    /**
     * Builds a FriendsBean from a JSON reply holding data.student and upserts it into the IM
     * database; the id, owner uid and friend_id are set only when student.id is present.
     */
    public static void saveFriendToDB(String content, Context context, String markName) {
        FriendsBean friendsBean = new FriendsBean();
        CharacterParser characterParser = CharacterParser.getInstance();
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("student")) {
                    JSONObject student = data.getJSONObject("student");
                    if (student.has("id")) {
                        // The row key joins the logged-in uid and the student id, so saving the
                        // same friend again updates the existing row.
                        String uid = AppContext.getInstance().getLoginInfoFromDb().uid;
                        friendsBean.setId(uid + "_" + student.getString("id"));
                        friendsBean.setUserID(uid);
                        friendsBean.setFriend_id(student.getString("id"));
                    }
                    if (student.has("sex")) {
                        friendsBean.setGender(student.getString("sex"));
                    }
                    if (student.has("grade")) {
                        friendsBean.setGrade(student.getString("grade"));
                    }

                    if (student.has("head_img")) {
                        friendsBean.setUrl(student.getString("head_img"));
                    }
                    if (student.has("name")) {
                        String name = student.getString("name");
                        if (StringUtils.isEmpty(name)) {
                            name = "";
                        }
                        friendsBean.setFriend_name(name);
                        friendsBean.setAllPinyin(characterParser.getSelling(name));
                        friendsBean.setFirstPinyin(characterParser.getFistSpelling(name));
                        // An empty name gets "#"; otherwise the first letter of the pinyin is
                        // used, and anything outside A-Z (a digit, say) falls back to "#".
                        String firstLetter = name.isEmpty() ? "#" : characterParser.getSelling(name).substring(0, 1).toUpperCase();
                        if (firstLetter.matches("[A-Z]")) {
                            friendsBean.setSortLetters(firstLetter.toUpperCase());
                        } else {
                            friendsBean.setSortLetters("#");
                        }

                    }
                    // A non-empty mark name runs after the name block, so its pinyin, initials and
                    // sort letter replace the ones worked out from the real name.
                    if (!StringUtils.isEmpty(markName)) {
                        friendsBean.setMark_name(markName);
                        friendsBean.setAllPinyin(characterParser.getSelling(markName));
                        friendsBean.setFirstPinyin(characterParser.getFistSpelling(markName));
                        String firstLetter = characterParser.getSelling(markName).substring(0, 1).toUpperCase();
                        if (firstLetter.matches("[A-Z]")) {
                            friendsBean.setSortLetters(firstLetter.toUpperCase());
                        } else {
                            friendsBean.setSortLetters("#");
                        }
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The upsert runs even after a JSONException, writing whatever fields were set before the
        // error.
        DbUtils im_db = DBUtil.initIM_DB(context);
        try {
            im_db.saveOrUpdate(friendsBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * Upserts a friend-request record from a UDP message. The stored status follows status 0, 3 or
     * 4, but an active friend row (state "0") always forces "1" because that check runs last. Other status
     * values keep the previous status.
     */
    public static void saveToDB(UDPMessage udpMessage, Context context, int status) throws JSONException {
        DbUtils db = DBUtil.initNew_Friend_DB(context);
        DbUtils im_db = DBUtil.initIM_DB(context);
        NewFriendBean newFriendBean = null;
        FriendsBean friendsBean = null;
        try {
            // Both lookups use the key uid_from; an existing request row is reused so fields
            // missing from this message keep their stored values.
            NewFriendBean friend = db.findById(NewFriendBean.class, udpMessage.uid + "_" + udpMessage.from);
            friendsBean = im_db.findById(FriendsBean.class, udpMessage.uid + "_" + udpMessage.from);
            if (friend != null) {
                newFriendBean = friend;
            } else {
                newFriendBean = new NewFriendBean();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        // Covers the case where findById threw before either branch ran, so the bean below is
        // never null.
        if (newFriendBean == null) {
            newFriendBean = new NewFriendBean();
        }
        newFriendBean.setId(udpMessage.uid + "_" + udpMessage.from);
        newFriendBean.setU_id(udpMessage.uid);
        newFriendBean.setFrom_id(udpMessage.from);
        if (status == 0) {
            newFriendBean.setStatus("0");//等待验证
        }
        if (status == 3) {
            newFriendBean.setStatus("3");//别人拒绝
        }
        if (status == 4) {
            newFriendBean.setStatus("4");//自己拒绝
        }
        if (friendsBean != null && "0".equals(friendsBean.getState())) {
            newFriendBean.setStatus("1");//已添加
        }

        String content = udpMessage.content;
        // The status is set before the content is parsed; if the content is not valid JSON the
        // exception leaves the method before the save, so nothing is written.
        JSONObject jsonObject = new JSONObject(content);
        if (jsonObject.has("reason")) {
            newFriendBean.setReason(jsonObject.getString("reason"));
        }
        if (jsonObject.has("student")) {
            JSONObject jsonObject1 = jsonObject.getJSONObject("student");
            if (jsonObject1.has("mobile")) {
                newFriendBean.setMobile(jsonObject1.getString("mobile"));
            }
            if (jsonObject1.has("name")) {
                newFriendBean.setName(jsonObject1.getString("name"));
            }
            if (jsonObject1.has("password")) {
                newFriendBean.setPassword(jsonObject1.getString("password"));
            }
            if (jsonObject1.has("sex")) {
                newFriendBean.setSex(jsonObject1.getString("sex"));
            }

            if (jsonObject1.has("school_id")) {
                newFriendBean.setSchool_id(jsonObject1.getString("school_id"));
            }
            if (jsonObject1.has("admin_id")) {
                newFriendBean.setAdmin_id(jsonObject1.getString("admin_id"));
            }
            if (jsonObject1.has("student_id")) {
                newFriendBean.setStudent_id(jsonObject1.getString("student_id"));
            }
            if (jsonObject1.has("student_no")) {
                newFriendBean.setStudent_no(jsonObject1.getString("student_no"));
            }

            if (jsonObject1.has("mobile")) {
                newFriendBean.setMobile(jsonObject1.getString("mobile"));
            }
            if (jsonObject1.has("grade")) {
                newFriendBean.setGrade(jsonObject1.getString("grade"));
            }
            if (jsonObject1.has("semester")) {
                newFriendBean.setSemester(jsonObject1.getString("semester"));
            }
            if (jsonObject1.has("head_img")) {
                newFriendBean.setHead_img(jsonObject1.getString("head_img"));
            }
            if (jsonObject1.has("state")) {
                newFriendBean.setState(jsonObject1.getString("state"));
            }
            if (jsonObject1.has("vip_id")) {
                newFriendBean.setVip_id(jsonObject1.getString("vip_id"));
            }
            if (jsonObject1.has("room_id")) {
                newFriendBean.setRoom_id(jsonObject1.getString("room_id"));
            }
            if (jsonObject1.has("time")) {
                newFriendBean.setCreate_time(jsonObject1.getString("time"));
            }
            // When "student" is present the create time always ends up as the local clock in
            // milliseconds, replacing any value taken from the "time" key.
            newFriendBean.setCreate_time(System.currentTimeMillis() + "");
        }
        try {
            db.saveOrUpdate(newFriendBean);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存summary至db
     */
    public static void saveNewFriendToMessageDB(UDPMessage udpMessage, Context context, int status) throws JSONException {
        DbUtils db = DBUtil.initIM_DB(context);

        MessageListBean messageListBean = new MessageListBean();
        // The "_0" suffix gives the new-friend summary its own key in the message list, apart from
        // the uid_from key used by the chat row.
        messageListBean.id = udpMessage.uid + "_" + udpMessage.from + "_0";
        messageListBean.uid = udpMessage.uid;
        messageListBean.fid = udpMessage.from;
        String content = udpMessage.content;
        JSONObject jsonObject = new JSONObject(content);
        if (jsonObject.has("student")) {
            JSONObject jsonObject1 = jsonObject.getJSONObject("student");
            if (jsonObject1.has("name")) {
                messageListBean.name = jsonObject1.getString("name");
                // A single text item announcing the new friendship becomes both the summary
                // content and the chat row content, so both show the same message.
                MsgData msgData = new MsgData();
                SimpleData data = new SimpleData("你已经添加了" + messageListBean.name + "为好友，现在可以聊天了");
                ArrayList<BaseData> lists = new ArrayList<>();
                lists.add(data);
                msgData.datas = lists;
                String s = MessageUtil.generateMessageContent(msgData);
                messageListBean.content = s;

                ChatBean chatBean = new ChatBean();
                chatBean.content = s;
                chatBean.type = 0;
                // The UDP time is in seconds and is stored in milliseconds, for example 1500
                // becomes 1500000.
                chatBean.createTime = udpMessage.time * 1000L;
                chatBean.id = udpMessage.uid + "_" + udpMessage.from;
                chatBean.uid = udpMessage.uid;
                chatBean.fromId = udpMessage.from;
                try {
                    db.saveOrUpdate(chatBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            // Time and the unread flag are set whenever "student" exists, even when no name was
            // given and no chat row was saved.
            messageListBean.time = udpMessage.time * 1000L;
            messageListBean.isRed = 1;
            if (jsonObject1.has("head_img")) {
                messageListBean.imagePath = jsonObject1.getString("head_img");
            }
        }

        // Saved even without a "student" object, in which case only id, uid and fid are filled in.
        try {
            db.saveOrUpdate(messageListBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a friend row by its full uid_fid key; returns null when the row is missing or the
     * query throws.
     */
    public static FriendsBean findFriendById(DbUtils db, String id) {
        FriendsBean friend = null;
        try {
            friend = db.findById(FriendsBean.class, id);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Returning from finally hands back whatever friend holds, which stays null after a
            // DbException.
            return friend;
        }
    }
}
