/*
 * Turns server friend-search items into AddFriendBean objects for display and decides for each one
 * whether adding is allowed by reading the local friend table. moreTomore runs each item through
 * oneToone and appends the result to the caller's list, so the returned list is the same one
 * passed in. The uid and DbUtils given to the constructor are shared by every call.
 */
package com.alvolio.music.modules.im.map;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.modules.im.beans.AddFriendBean;
import com.alvolio.music.modules.im.beans.AddFriendFromServerBean;
import com.alvolio.music.modules.im.beans.FriendsBean;

import java.util.List;

public class AddFriendServerToLocadData implements
		ServerToLocalDataByMore<AddFriendFromServerBean.ListBean, AddFriendBean>,
		ServerToLocalDataByOne<AddFriendFromServerBean.ListBean, AddFriendBean> {
	String uid;
	DbUtils friendDB;
	/**
	 * uid must not be null, because oneToone calls uid.equals on every item.
	 */
	public AddFriendServerToLocadData(String uid,DbUtils friendDB){
		this.uid=uid;
		this.friendDB=friendDB;
	}

	@Override
	public List<AddFriendBean> moreTomore(List<AddFriendFromServerBean.ListBean> u,List<AddFriendBean> t) {
		for (AddFriendFromServerBean.ListBean listBean:u) {
			AddFriendBean addFriendBean=new AddFriendBean();
			this.oneToone(listBean,addFriendBean);
			t.add(addFriendBean);
		}
		return t;
	}

	@Override
	public AddFriendBean oneToone(AddFriendFromServerBean.ListBean listBean, AddFriendBean addFriendBean) {
		addFriendBean.setHead_img(listBean.getHead_img());
		addFriendBean.setName(listBean.getName());
		addFriendBean.setSex(listBean.getSex());
		addFriendBean.setStudent_id(listBean.getId());
		addFriendBean.setStudent_no(listBean.getStudent_no());
		addFriendBean.setSchool_name(listBean.getSchool_name());
		addFriendBean.setVip_id(listBean.getVip_id());
		addFriendBean.setSchool_id(listBean.getSchool_id());
		addFriendBean.setRoom_name(listBean.getRoom_name());
		addFriendBean.setGrade(listBean.getGrade());
		// This is the same uid_id key format that FriendServerToLocal stores, e.g. uid "7" and
		// item id "42" give "7_42".
		String friendRowId=uid+"_"+listBean.getId();
		try {
			FriendsBean friendsBean=friendDB.findById(FriendsBean.class,friendRowId);
			//如果在通讯录中找不到改好友或者该好友的状态已经是删除状态,则该人可以添加
			if(friendsBean==null||("1".equals(friendsBean.getState()))){
				addFriendBean.setAdd_status(0);
			}else {
				addFriendBean.setAdd_status(1);
			}
			//设置个人页面不能添加好友和删除好友
			if(uid.equals(listBean.getId())){
				addFriendBean.setAdd_status(2);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return addFriendBean;
	}
}
