/*
 * Reads chat messages from the local IM database opened in the constructor and turns each cursor
 * row into a ChatBean ready for display. One-to-one chats join the chat table with the friends
 * table, and discussion-group chats join it with the member table after a member lookup supplies
 * the allowed sender ids. Each method builds raw SQL by concatenation, runs it through execQuery,
 * copies columns by name and returns at most 20 rows. First loads return the newest page,
 * load-more methods return rows strictly older than a given createTime, and search methods return
 * rows at or after the searched message's createTime. loadFriendChatList, loadDiscussionChatList
 * and loadMoreFriendChatList catch DbException, while the other three throw it to the caller.
 */
package com.alvolio.music.modules.im.presenter;

import android.content.Context;
import android.database.Cursor;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话逻辑
 */
public class ChatPresenter {
    /**
     * Database handle shared by every load method; it is assigned only in the constructor, so each
     * query runs against the same connection.
     */
    private DbUtils imDb;

    public ChatPresenter(Context context) {
        // Opened once per presenter, so a presenter must be constructed with a Context before any
        // load method can run a query.
        imDb = DBUtil.initIM_DB(context);
    }

    /**
     * 加载私聊消息列表
     *
     * @param loginInfo 用户信息
     * @param fId 朋友Id
     * @return 消息列表
     */
    public List<ChatBean> loadFriendChatList(LoginInfo loginInfo, int fId) {
        // Stays empty when no row matches or when the query fails before any row is read.
        List<ChatBean> chatMsgEntities = new ArrayList<>();
        // Implicit join of the chat and friends tables. fb.id is compared as the string "uid_fId",
        // so uid "7" and fId 42 select the friends row '7_42'. is_dis = 0 keeps only one-to-one
        // messages. createTime DESC returns the 20 newest first, and msgId ASC orders ties. The
        // aliases header_url and gender are read further down for messages the friend sent.
        String sql = "SELECT cb.*,fb.[url] header_url,fb.gender FROM " + TableUtils.getTableName(ChatBean.class) +
                " cb , " + TableUtils.getTableName(FriendsBean.class) +
                " fb   WHERE cb.[uid] = fb.[UserID]  and cb.uid = " + loginInfo.uid + " AND cb.fromId = " + fId + " AND cb.is_dis = 0 " +
                "and fb.[id] = '" + loginInfo.uid + "_" + fId + "' order BY cb.createTime DESC,cb.msgId ASC LIMIT 20 OFFSET 0 ";
        try {
            Cursor cursor = imDb.execQuery(sql);
            while (cursor.moveToNext()) {
                ChatBean chatBean = new ChatBean();
                // fromId and uid come from the arguments, not from the row; the WHERE clause makes
                // them equal to the stored values. A non-numeric loginInfo.uid makes
                // Integer.valueOf throw NumberFormatException, which the DbException handler does
                // not catch.
                chatBean.fromId = fId;
                chatBean.uid = Integer.valueOf(loginInfo.uid);
                chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                chatBean.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
                chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                chatBean.friend_name = cursor.getString(cursor.getColumnIndex("friend_name"));
                chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
                chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                chatBean.image_size = cursor.getInt(cursor.getColumnIndex("image_size"));
                chatBean.image_thumbnail = cursor.getString(cursor.getColumnIndex("image_thumbnail"));
                // Stored as an integer flag; only the value 1 counts as true, so 0 and any other
                // value read as false.
                chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                // The joined friends row describes the friend, so messages the user sent take the
                // avatar, and below the sex, from loginInfo instead.
                chatBean.headerUrl = chatBean.isMine ? loginInfo.head_img : cursor.getString(cursor.getColumnIndex("header_url"));
                if (chatBean.isMine) {
                    chatBean.sex = loginInfo.sex;
                } else {
                    chatBean.sex = cursor.getString(cursor.getColumnIndex("gender"));
                }
                chatBean.mark_name = cursor.getString(cursor.getColumnIndex("mark_name"));
                chatBean.isUploaded = cursor.getShort(cursor.getColumnIndex("isUploaded")) == 1;
                chatBean.msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
                chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                chatBean.timeLog = cursor.getLong(cursor.getColumnIndex("timeLog"));
                chatBean.progress = cursor.getInt(cursor.getColumnIndex("progress"));
                chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
                // The WHERE clause requires is_dis = 0, so this is false for every row returned
                // here.
                chatBean.is_dis = cursor.getShort(cursor.getColumnIndex("is_dis")) == 1;
                chatMsgEntities.add(chatBean);
            }
            // Reached only after the loop ends normally.
            cursor.close();
        } catch (DbException e) {
            // The error is only printed and whatever rows were already collected are returned, so
            // the caller cannot tell a failed read from an empty conversation.
            e.printStackTrace();
        }
        return chatMsgEntities;
    }

    /**
     * 加载讨论组列表
     *
     * @param loginInfo 用户信息
     * @param disId 讨论组ID
     * @return 消息列表
     */
    public List<ChatBean> loadDiscussionChatList(LoginInfo loginInfo, int disId) {
        List<ChatBean> chatMsgEntities = new ArrayList<>();

        // Collects the group's member records; their uids restrict which senders' messages are
        // loaded.
        Selector discussionMember = Selector.from(DiscussionMemberBean.class);
        discussionMember.where("dis_id", "=", disId);
        try {
            List<DiscussionMemberBean> discussionMemberBeanList = imDb.findAll(discussionMember);
            StringBuilder stringBuilder = new StringBuilder();
            for (DiscussionMemberBean d : discussionMemberBeanList) {
                // For members with uid 3, 5 and 9 the builder holds "3,5,9," before the trailing
                // comma is removed.
                stringBuilder.append(d.uid).append(",");
            }
            // Guards deleteCharAt, because with no members the builder is empty, lastIndexOf
            // returns -1 and the IN list stays empty.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
            }
            // The join on dis_id and uid = fromId attaches the sender's member record to each
            // message. head_img and sex are aliased so the loop reads them as head_url and db_sex.
            // The 20 newest messages come first, and msgId orders messages that share a
            // createTime.
            String sql = "SELECT cb.*,db.[head_img] head_url,db.[disMakeName],db.[nickName],db.[name],db.nickName,db.dis_id,db.sex db_sex FROM " + TableUtils.getTableName(ChatBean.class) +
                    " cb join " + TableUtils.getTableName(DiscussionMemberBean.class) +
                    " db on db.[dis_id] = cb.[disId] and db.[uid] = cb.[fromId]" +
                    " WHERE cb.disId = " + disId + " and cb.[uid] = " + loginInfo.uid + " and cb.fromId in (" + stringBuilder + ") " +
                    " ORDER BY cb.createTime DESC,msgId limit 20 offset 0"
                    ;
            Cursor cursor = imDb.execQuery(sql);
            while (cursor.moveToNext()) {
                ChatBean chatBean = new ChatBean();
                // Unlike the friend queries, uid and fromId are read from the row; the WHERE
                // clause makes uid equal to loginInfo.uid.
                chatBean.uid = cursor.getInt(cursor.getColumnIndex("uid"));
                chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));

                chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                chatBean.headerUrl = cursor.getString(cursor.getColumnIndex("head_url"));
                // Set directly because the query already filters on disId.
                chatBean.is_dis = true;
                chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                // The thumbnail reuses the full image path; the image_thumbnail column is not read
                // for group messages.
                chatBean.image_thumbnail = chatBean.imagePath;
                // mark_name and friend_name come from the sender's member record, not from the
                // friends table.
                chatBean.mark_name = cursor.getString(cursor.getColumnIndex("nickName"));
                chatBean.friend_name = cursor.getString(cursor.getColumnIndex("name"));
                chatBean.disId = cursor.getInt(cursor.getColumnIndex("dis_id"));
                chatBean.sex = cursor.getString(cursor.getColumnIndex("db_sex"));
                chatBean.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
                chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
                chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
                chatBean.timeLog = cursor.getLong(cursor.getColumnIndex("timeLog"));
                chatBean.fromId = cursor.getInt(cursor.getColumnIndex("fromId"));

                // Sets the display name in priority order: disMakeName, then nickName, then name.
                // With disMakeName empty, nickName "Bo" and name "Robert" the result is "Bo". If
                // all three are empty, disMarkName keeps whatever default ChatBean gives it.
                String disMakeName = cursor.getString(cursor.getColumnIndex("disMakeName"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                // 讨论组成员显示标记名
                if (!StringUtils.isEmpty(disMakeName)) {
                    chatBean.disMarkName = disMakeName;
                } else if (!StringUtils.isEmpty(nickName)) {
                    chatBean.disMarkName = nickName;
                } else if (!StringUtils.isEmpty(name)) {
                    chatBean.disMarkName = name;
                }
                chatMsgEntities.add(chatBean);
            }
            // Closed only after every row has been mapped.
            cursor.close();
        } catch (DbException e) {
            // Prints the error and returns the rows collected so far, as the friend first load
            // does.
            e.printStackTrace();
        }
        return chatMsgEntities;
    }

    /**
     * 搜索点击加载聊天记录
     *
     * @param loginInfo 用户信息
     * @param searchBean 搜索到的消息
     * @param fId 朋友Id
     * @throws DbException 数据库异常
     * @return 聊天记录
     */
    public List<ChatBean> loadChatListFromSearch(LoginInfo loginInfo, ChatBean searchBean, int fId) throws DbException {
        // No try block here, so a DbException from the query reaches the caller instead of being
        // printed.
        List<ChatBean> chatMsgEntities = new ArrayList<>();
        // This is the same friend query as the first load, limited to messages at or after the
        // searched message's createTime. It returns up to 20 of the oldest messages in that range,
        // oldest first, so the searched message and the ones right after it are loaded.
        String sql = "SELECT cb.*,fb.[url] header_url,fb.gender FROM " + TableUtils.getTableName(ChatBean.class) +
                " cb , " + TableUtils.getTableName(FriendsBean.class) +
                " fb   WHERE cb.[uid] = fb.[UserID]  and cb.uid = " + loginInfo.uid + " AND cb.fromId = " + fId +
                " AND cb.is_dis = 0 and fb.[id] = '" + loginInfo.uid + "_" + fId + "' " +
                "and createTime >= " + searchBean.createTime +
                " order BY cb.createTime ASC,cb.msgId ASC LIMIT 20 OFFSET 0 ";
        Cursor cursor = imDb.execQuery(sql);
        while (cursor.moveToNext()) {
            ChatBean chatBean = new ChatBean();
            chatBean.fromId = fId;
            // The user id is parsed with StringUtils.parseInt, while the first-load and load-more
            // friend paths use Integer.valueOf.
            chatBean.uid = StringUtils.parseInt(loginInfo.uid);
            chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
            chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
            chatBean.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
            chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            chatBean.friend_name = cursor.getString(cursor.getColumnIndex("friend_name"));
            chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
            chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
            chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
            chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
            chatBean.image_size = cursor.getInt(cursor.getColumnIndex("image_size"));
            chatBean.image_thumbnail = cursor.getString(cursor.getColumnIndex("image_thumbnail"));
            chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
            // The same isMine split as the first load: the user's own avatar and sex come from
            // loginInfo, and the friend's come from the joined columns.
            chatBean.headerUrl = chatBean.isMine ? loginInfo.head_img : cursor.getString(cursor.getColumnIndex("header_url"));
            if (chatBean.isMine) {
                chatBean.sex = loginInfo.sex;
            } else {
                chatBean.sex = cursor.getString(cursor.getColumnIndex("gender"));
            }
            chatBean.mark_name = cursor.getString(cursor.getColumnIndex("mark_name"));
            chatBean.isUploaded = cursor.getShort(cursor.getColumnIndex("isUploaded")) == 1;
            chatBean.msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
            chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
            chatBean.timeLog = cursor.getLong(cursor.getColumnIndex("timeLog"));
            chatBean.progress = cursor.getInt(cursor.getColumnIndex("progress"));
            chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
            // Always false here, because the query keeps only rows with is_dis = 0.
            chatBean.is_dis = cursor.getShort(cursor.getColumnIndex("is_dis")) == 1;
            chatMsgEntities.add(chatBean);
        }
        // Reached only when the loop finishes; an exception from the query propagates before any
        // cursor exists.
        cursor.close();
        return chatMsgEntities;
    }

    /**
     * 讨论组聊天历史纪录
     *
     * @param loginInfo 用户信息
     * @param searchBean 搜索到的消息
     * @throws DbException 数据库异常
     * @return 聊天记录
     */
    public List<ChatBean> loadDisChatListFromSearch(LoginInfo loginInfo, ChatBean searchBean) throws DbException {
        List<ChatBean> chatMsgEntities = new ArrayList<>();
        Selector discussionMember = Selector.from(DiscussionMemberBean.class);
        // The group id and the time boundary both come from the message chosen in search results.
        discussionMember.where("dis_id", "=", searchBean.disId);

        List<DiscussionMemberBean> discussionMemberBeanList = imDb.findAll(discussionMember);
        StringBuilder stringBuilder = new StringBuilder();
        for (DiscussionMemberBean d : discussionMemberBeanList) {
            stringBuilder.append(d.uid).append(",");
        }
        // As in the first group load, this drops the trailing comma and leaves an empty builder
        // untouched when the group has no members.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }
        // Unlike the first group load, createTime is sorted ascending by default and only msgId is
        // descending. Combined with createTime >= the searched time, this returns up to 20
        // messages starting at the searched time, oldest first, and ties are ordered by higher
        // msgId first.
        String sql = "SELECT cb.*,db.[head_img] head_url,db.[disMakeName],db.[nickName],db.[name],db.nickName,db.dis_id,db.sex db_sex FROM " + TableUtils.getTableName
                (ChatBean.class) +
                " cb join " + TableUtils.getTableName(DiscussionMemberBean.class) +
                " db on db.[dis_id] = cb.[disId] and db.[uid] = cb.[fromId]" +
                " WHERE cb.disId = " + searchBean.disId + " and cb.[uid] = " + loginInfo.uid + " and cb.fromId in (" + stringBuilder + ") and createTime >= " + searchBean
                .createTime +
                " ORDER BY cb.createTime,msgId DESC limit 20"
                ;
        // Any DbException from this query or from the member lookup propagates to the caller.
        Cursor cursor = imDb.execQuery(sql);
        while (cursor.moveToNext()) {
            ChatBean chatBean = new ChatBean();
            chatBean.uid = cursor.getInt(cursor.getColumnIndex("uid"));
            chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
            // This mapping reads neither timeLog nor image_thumbnail, so both keep their ChatBean
            // defaults on rows loaded from a search.
            chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
            chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
            chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
            chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
            chatBean.headerUrl = cursor.getString(cursor.getColumnIndex("head_url"));
            chatBean.is_dis = true;
            chatBean.mark_name = cursor.getString(cursor.getColumnIndex("nickName"));
            chatBean.friend_name = cursor.getString(cursor.getColumnIndex("name"));
            chatBean.disId = cursor.getInt(cursor.getColumnIndex("dis_id"));
            chatBean.sex = cursor.getString(cursor.getColumnIndex("db_sex"));
            chatBean.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
            chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
            chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
            chatBean.fromId = cursor.getInt(cursor.getColumnIndex("fromId"));
            chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));

            String disMakeName = cursor.getString(cursor.getColumnIndex("disMakeName"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
            // 讨论组成员显示标记名
            if (!StringUtils.isEmpty(disMakeName)) {
                chatBean.disMarkName = disMakeName;
            } else if (!StringUtils.isEmpty(nickName)) {
                chatBean.disMarkName = nickName;
            } else if (!StringUtils.isEmpty(name)) {
                chatBean.disMarkName = name;
            }
            chatMsgEntities.add(chatBean);
        }
        cursor.close();
        return chatMsgEntities;
    }

    /**
     * 讨论组加载更多聊天历史纪录
     *
     * @param chatBean 聊天记录信息
     * @param loginInfo 用户信息
     * @throws DbException 数据库异常
     * @return 聊天记录
     */
    public List<ChatBean> loadMoreDiscussionChatList(ChatBean chatBean, LoginInfo loginInfo) throws DbException {
        List<ChatBean> chatMsgEntities = new ArrayList<>();
        Selector discussionMember = Selector.from(DiscussionMemberBean.class);
        // chatBean supplies both the group id and the createTime boundary; only messages strictly
        // older than it are fetched.
        discussionMember.where("dis_id", "=", chatBean.disId);
        List<DiscussionMemberBean> discussionMemberBeanList = imDb.findAll(discussionMember);
        StringBuilder stringBuilder = new StringBuilder();
        for (DiscussionMemberBean d : discussionMemberBeanList) {
            stringBuilder.append(d.uid).append(",");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        }
        // createTime < boundary with DESC order gives the next older page, newest first. With a
        // boundary of 1000 and stored times 990, 980 and 970, the rows come back as 990, 980, 970.
        // No OFFSET is needed, because each call moves the boundary to the createTime the caller
        // passes in.
        String sql = "SELECT cb.*,db.[head_img] head_url,db.[disMakeName],db.[nickName],db.[name],db.dis_id,db.sex db_sex FROM " + TableUtils.getTableName
                (ChatBean.class) +
                " cb join " + TableUtils.getTableName(DiscussionMemberBean.class) +
                " db on db.[dis_id] = cb.[disId] and db.[uid] = cb.[fromId]" +
                " WHERE cb.disId = " + chatBean.disId + " and cb.[uid] = " + loginInfo.uid + " and cb.fromId in (" + stringBuilder + ") and createTime < " + chatBean
                .createTime +
                " ORDER BY cb.createTime DESC,msgId limit 20"
                ;
        Cursor cursor = imDb.execQuery(sql);
        while (cursor.moveToNext()) {
            // Named separately so it does not shadow the chatBean parameter, whose disId and
            // createTime the query above used.
            ChatBean chatBeanFromDb = new ChatBean();
            chatBeanFromDb.uid = cursor.getInt(cursor.getColumnIndex("uid"));
            chatBeanFromDb.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
            chatBeanFromDb.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
            chatBeanFromDb.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
            chatBeanFromDb.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
            chatBeanFromDb.content = cursor.getString(cursor.getColumnIndex("content"));
            chatBeanFromDb.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
            chatBeanFromDb.headerUrl = cursor.getString(cursor.getColumnIndex("head_url"));
            chatBeanFromDb.is_dis = true;
            chatBeanFromDb.mark_name = cursor.getString(cursor.getColumnIndex("nickName"));
            chatBeanFromDb.friend_name = cursor.getString(cursor.getColumnIndex("name"));
            chatBeanFromDb.disId = cursor.getInt(cursor.getColumnIndex("dis_id"));
            chatBeanFromDb.sex = cursor.getString(cursor.getColumnIndex("db_sex"));
            chatBeanFromDb.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
            chatBeanFromDb.type = cursor.getInt(cursor.getColumnIndex("type"));
            chatBeanFromDb.id = cursor.getString(cursor.getColumnIndex("id"));
            chatBeanFromDb.fromId = cursor.getInt(cursor.getColumnIndex("fromId"));
            chatBeanFromDb.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));

            String disMakeName = cursor.getString(cursor.getColumnIndex("disMakeName"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
            // 讨论组成员显示标记名
            if (!StringUtils.isEmpty(disMakeName)) {
                chatBeanFromDb.disMarkName = disMakeName;
            } else if (!StringUtils.isEmpty(nickName)) {
                chatBeanFromDb.disMarkName = nickName;
            } else if (!StringUtils.isEmpty(name)) {
                chatBeanFromDb.disMarkName = name;
            }
            chatMsgEntities.add(chatBeanFromDb);
        }
        cursor.close();
        // Returns an empty list when nothing is older than the boundary, which lets a caller
        // detect the start of the history.
        return chatMsgEntities;
    }

    /**
     * 加载个人聊天历史纪录
     *
     * @param lastBean 聊天记录信息
     * @param loginInfo 用户信息
     * @throws DbException 数据库异常
     * @return 聊天记录
     */
    public List<ChatBean> loadMoreFriendChatList(ChatBean lastBean, LoginInfo loginInfo) throws DbException {
        List<ChatBean> chatMsgEntities = new ArrayList<>();
        // The ternary also closes the quoted fb.id literal in both branches. With a nonzero
        // lastBean.createTime, only messages older than it are returned, newest first. With
        // createTime 0 the filter is dropped, and the query becomes the same as loadFriendChatList
        // for lastBean.fromId, returning the newest 20.
        String sql = "SELECT cb.*,fb.[url] header_url,fb.gender FROM " + TableUtils.getTableName(ChatBean.class) +
                " cb , " + TableUtils.getTableName(FriendsBean.class) +
                " fb " +
                " " +
                " WHERE cb.[uid] = fb.[UserID]  and cb.uid = " + loginInfo.uid + " AND cb.fromId = " + lastBean.fromId +
                " AND cb.is_dis = 0 " +
                "and fb.[id] = '" + loginInfo.uid + "_" + lastBean.fromId + (lastBean.createTime != 0 ? "' and cb.createTime < " + lastBean.createTime + " " +
                "order BY cb.createTime DESC,cb.msgId ASC LIMIT 20 OFFSET 0 " : "' " +
                "order BY cb.createTime DESC,cb.msgId ASC LIMIT 20 OFFSET 0 ") + "";
        try {
            Cursor cursor = imDb.execQuery(sql);
            while (cursor.moveToNext()) {
                ChatBean chatBean = new ChatBean();
                // The friend id is taken from lastBean, because this method has no separate fId
                // argument.
                chatBean.fromId = lastBean.fromId;
                chatBean.uid = Integer.valueOf(loginInfo.uid);
                chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                chatBean.content = cursor.getString(cursor.getColumnIndex("content"));
                chatBean.content_type = cursor.getInt(cursor.getColumnIndex("content_type"));
                chatBean.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                chatBean.friend_name = cursor.getString(cursor.getColumnIndex("friend_name"));
                chatBean.id = cursor.getString(cursor.getColumnIndex("id"));
                chatBean.image_height = cursor.getInt(cursor.getColumnIndex("image_height"));
                chatBean.image_width = cursor.getInt(cursor.getColumnIndex("image_width"));
                chatBean.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
                chatBean.image_size = cursor.getInt(cursor.getColumnIndex("image_size"));
                chatBean.image_thumbnail = cursor.getString(cursor.getColumnIndex("image_thumbnail"));
                chatBean.isMine = cursor.getShort(cursor.getColumnIndex("isMine")) == 1;
                // Own messages take the user's avatar and sex from loginInfo, and the friend's
                // messages take the joined friends columns.
                chatBean.headerUrl = chatBean.isMine ? loginInfo.head_img : cursor.getString(cursor.getColumnIndex("header_url"));
                if (chatBean.isMine) {
                    chatBean.sex = loginInfo.sex;
                } else {
                    chatBean.sex = cursor.getString(cursor.getColumnIndex("gender"));
                }
                chatBean.mark_name = cursor.getString(cursor.getColumnIndex("mark_name"));
                chatBean.isUploaded = cursor.getShort(cursor.getColumnIndex("isUploaded")) == 1;
                chatBean.msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
                chatBean.message_send_status = cursor.getInt(cursor.getColumnIndex("message_send_status"));
                chatBean.timeLog = cursor.getLong(cursor.getColumnIndex("timeLog"));
                chatBean.progress = cursor.getInt(cursor.getColumnIndex("progress"));
                chatBean.type = cursor.getInt(cursor.getColumnIndex("type"));
                // False for every returned row, because of the is_dis = 0 filter.
                chatBean.is_dis = cursor.getShort(cursor.getColumnIndex("is_dis")) == 1;
                chatMsgEntities.add(chatBean);
            }
            cursor.close();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return chatMsgEntities;
    }

}
