/*
 * Searches locally stored chat messages for a text, either in a one-to-one chat or in a discussion
 * group, by running raw SQL through the database utility carried in the request. Each method joins
 * the chat table with the friend or discussion-member table and turns each row into a
 * SearchMessageVO. It then sends the whole list to the caller's Handler as message code 1. The
 * query runs on the calling thread, and only the result crosses to the Handler's thread. Nothing
 * is kept between calls.
 */
package com.alvolio.music.modules.im.model;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.base.BaseModel;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.vo.db.SearchMessageVO;
import com.alvolio.music.modules.im.vo.request.SearchDiscussionMessageRequest;
import com.alvolio.music.modules.im.vo.request.SearchMessageRequest;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageModelImpl extends BaseModel implements ISearchMessageModel{
    @Override
    public void searchMessage(SearchMessageRequest searchMessageRequest, final Handler handler) {

        // The inner join keeps only messages whose fromId has a matching friend row, so messages
        // from anyone missing from the friend table are not returned. Rows are ordered by
        // descending msgId.
        String sql = "SELECT chat.id id,chat.uid uid,chat.fromId fromId,chat.createTime createTime,chat.mark_name mark_name,chat.content" +
                " content,chat.isMine isMine,friend.url url,chat.friend_name friend_name,friend.gender gender FROM " + TableUtils.getTableName(ChatBean.class) + " chat" +
                " inner join " + TableUtils.getTableName(FriendsBean.class) + " friend on chat.fromId = friend.[friend_id]" +
                " WHERE chat.uid = " + searchMessageRequest.uid + " AND chat.fromId = " + searchMessageRequest.fid +
                " AND content like ? ORDER BY msgId DESC";

        // The cursor is closed once the results have been read.
        Cursor cursor = null;
        try {
            // the search text is bound as an argument so quotes in it cannot break the query
            SqlInfo sqlInfo = new SqlInfo(sql);
            // Wrapping the text in percent signs lets LIKE match it anywhere in content; for
            // example, a search for "hi" binds "%hi%" and matches "oh hi there".
            sqlInfo.addBindArg("%" + searchMessageRequest.searchText + "%");
            cursor = searchMessageRequest.dbUtils.execQuery(sqlInfo);
            List<SearchMessageVO> searchMessageVOs = new ArrayList<SearchMessageVO>();
            while (cursor.moveToNext()){
                SearchMessageVO searchMessageVO = new SearchMessageVO();
                searchMessageVO.id = cursor.getString(cursor.getColumnIndex("id"));
                searchMessageVO.uid = cursor.getString(cursor.getColumnIndex("uid"));
                searchMessageVO.fromId = cursor.getString(cursor.getColumnIndex("fromId"));
                searchMessageVO.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                searchMessageVO.mark_name = cursor.getString(cursor.getColumnIndex("mark_name"));
                searchMessageVO.friend_name = cursor.getString(cursor.getColumnIndex("friend_name"));
                searchMessageVO.content = cursor.getString(cursor.getColumnIndex("content"));
                searchMessageVO.url = cursor.getString(cursor.getColumnIndex("url"));
                // isMine is stored as a number: only 1 becomes true, and any other value becomes
                // false.
                searchMessageVO.isMine = cursor.getShort(cursor.getColumnIndex("isMine"))==1;
                searchMessageVO.gender =  cursor.getString(cursor.getColumnIndex("gender"));
                searchMessageVOs.add(searchMessageVO);
            }
            // The message is sent even when no row matched, and then it carries an empty list.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = searchMessageVOs;
            handler.sendMessage(msg);
        } catch (DbException e) {
            // Only DbException is caught here. When it occurs the handler gets no message at all,
            // and the finally block still closes the cursor if one was opened.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    @Override
    public void searchDiscussionMessage(SearchDiscussionMessageRequest searchDiscussionMessageRequest, Handler mHandler) {
        // Each message is joined to the member whose dis_id is the discussion and whose uid is the
        // sender. Through mem.* it picks up that member's name, nickName, disMakeName, head_img
        // and sex, which are read below.
        String sql = "SELECT chat.id id,chat.uid uid,chat.disId disId,chat.createTime createTime" +
                ",chat.content content,chat.isMine isMine,mem.* FROM " + TableUtils.getTableName(ChatBean.class) + " chat" +
                " inner join " + TableUtils.getTableName(DiscussionMemberBean.class) + " mem on chat.disId =  mem.[dis_id] and chat.[fromId] = mem.[uid]" +
                " WHERE chat.uid = " + searchDiscussionMessageRequest.uid + " AND chat.disId = " + searchDiscussionMessageRequest.disId +
                "  " + " AND content like ? ORDER BY msgId DESC";
        Cursor cursor = null;
        try {
            SqlInfo sqlInfo = new SqlInfo(sql);
            sqlInfo.addBindArg("%" + searchDiscussionMessageRequest.searchText + "%");
            cursor = searchDiscussionMessageRequest.dbUtils.execQuery(sqlInfo);
            List<SearchMessageVO> searchMessageVOs = new ArrayList<SearchMessageVO>();
            while (cursor.moveToNext()){
                SearchMessageVO searchMessageVO = new SearchMessageVO();
                searchMessageVO.id = cursor.getString(cursor.getColumnIndex("id"));
                searchMessageVO.uid = cursor.getString(cursor.getColumnIndex("uid"));
                searchMessageVO.disId = cursor.getInt(cursor.getColumnIndex("disId"));

                // The display name falls back from the discussion mark name to the nickname and
                // then to the plain name. For example, an empty disMakeName with nickName "Ann"
                // gives "Ann", and if all three are empty the result is an empty string, not null.
                String markName = "";
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                String disMarkName = cursor.getString(cursor.getColumnIndex("disMakeName"));
                if(!StringUtils.isEmpty(disMarkName)){
                    markName = disMarkName;
                } else if(!StringUtils.isEmpty(nickName)){
                    markName = nickName;
                } else if(!StringUtils.isEmpty(name)){
                    markName = name;
                }

                searchMessageVO.mark_name = markName;
                searchMessageVO.createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                searchMessageVO.content = cursor.getString(cursor.getColumnIndex("content"));
                // In group results the avatar and gender come from the member row's head_img and
                // sex columns, not from the friend table.
                searchMessageVO.url = cursor.getString(cursor.getColumnIndex("head_img"));
                searchMessageVO.isMine = cursor.getShort(cursor.getColumnIndex("isMine"))==1;
                searchMessageVO.gender =  cursor.getString(cursor.getColumnIndex("sex"));
                searchMessageVOs.add(searchMessageVO);
            }
            // obtainMessage(1) sets what to 1, the same code that searchMessage uses.
            Message msg = mHandler.obtainMessage(1);
            msg.obj = searchMessageVOs;
            mHandler.sendMessage(msg);
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
