/*
 * Reads the members of one discussion from the local IM database: either all non-deleted members,
 * or those whose names contain a search text. The text search answers through a Handler message,
 * while the full load returns its list directly.
 */
package com.alvolio.music.modules.im.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * 描述：所有讨论组成员Model实现类
 */

public class AllDisMemberModelImpl implements  IAllDisMemberModel {
    private DbUtils im_db;
    public AllDisMemberModelImpl(Context context) {
       im_db=DBUtil.initIM_DB(context);
    }

    @Override
    public void loadDisMemberByText(final int disId, final String text, final Handler handler) {
        List<DiscussionMemberBean>  list=null;
        Selector selector = Selector.from(DiscussionMemberBean.class);
        // Both queries leave out rows whose del is not 0.
        selector.where("dis_id", "=", disId).and("del","=",0);
        //如果text不为空
        if(!StringUtils.isEmpty(text)){
            // The "(" inside the column name and expr(")") wrap the three LIKE tests together.
            // Without them, AND binds tighter than OR, and a nickName or name match would pass
            // rows from other discussions.
            selector.and("(disMakeName","like","%"+text+"%").or("nickName","like","%"+text+"%").or("name","like","%"+text+"%").expr(")");
        }
        try {
            list = im_db.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The message's what is 1, and obj is null if the query failed.
        Message msg=handler.obtainMessage(1);
        msg.obj=list;
        handler.sendMessage(msg);
    }

    @Override
    public List<DiscussionMemberBean> loadAllDisMember(int disId) {
       List<DiscussionMemberBean> disMembers=null;
       Selector selector = Selector.from(DiscussionMemberBean.class);
       selector.where("dis_id", "=", disId).and("del","=",0);

       try {
           disMembers = im_db.findAll(selector);
       } catch (DbException e) {
           e.printStackTrace();
       }
       return disMembers;
    }
}
