/*
 * Converts the server friend list into FriendsBean rows for the local IM database and drops
 * friends the server marks with state "1". moreTomore maps each item with oneToone, then either
 * appends it to the caller's list or removes any matching local row instead. oneToone also derives
 * the pinyin fields and the sort letter that group contacts by initial.
 */
package com.alvolio.music.modules.im.map;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.FriendsFromServerBean;
import com.alvolio.music.utils.CharacterParser;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class FriendServerToLocal implements
		ServerToLocalDataByMore<FriendsFromServerBean.ListBean, FriendsBean>,
		ServerToLocalDataByOne<FriendsFromServerBean.ListBean, FriendsBean> {
	CharacterParser characterParser;
	DbUtils imDb;
	/**
	 * Opens the IM database once per instance; moreTomore uses it only for deletions.
	 */
	public FriendServerToLocal(Context context){
		characterParser = CharacterParser.getInstance();
		imDb=DBUtil.initIM_DB(context);
	}
	@Override
	public List<FriendsBean> moreTomore(List<FriendsFromServerBean.ListBean> u,List<FriendsBean> t) {
		if(u!=null){
			for (FriendsFromServerBean.ListBean listBean:u) {
				FriendsBean addFriendBean=new FriendsBean();
				this.oneToone(listBean,addFriendBean);
				if("1".equals(addFriendBean.getState())){
					//如果为已经删除的好友则先查询本地数据库有没有该数据，如果有则删除
					try {
						// Looks up the uid_fid key first so that deleteById only runs when a local
						// row exists; a DbException is printed and the loop continues.
						FriendsBean friendsBean = imDb.findById(FriendsBean.class, addFriendBean.getId());
						if(friendsBean!=null){
							imDb.deleteById(FriendsBean.class,addFriendBean.getId());
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}else {
					t.add(addFriendBean);
				}
			}
		}
		return t;
	}

	@Override
	public FriendsBean oneToone(FriendsFromServerBean.ListBean listBean, FriendsBean friendsBean) {
	 // The primary key is uid and fid joined by an underscore, e.g. uid 7 and fid 42 give "7_42".
	 friendsBean.setId(listBean.getUid()+"_"+listBean.getFid());
	 friendsBean.setFriend_name(listBean.getName());
	 friendsBean.setSchool(listBean.getSchool_name());
	 friendsBean.setCreate_time(listBean.getCreate_time());
	 friendsBean.setFriend_id(listBean.getFid());
	 friendsBean.setUpdate_time(listBean.getUpdate_time());
	 friendsBean.setUserID(listBean.getUid());
	 friendsBean.setGender(listBean.getSex());
	 friendsBean.setGrade(listBean.getGrade());
	 friendsBean.setState(listBean.getState());
	 friendsBean.setUrl(listBean.getHead_img());
	 friendsBean.setIs_shield(listBean.getIs_shield());
	 friendsBean.setRoom_name(listBean.getRoom_name());
	 friendsBean.setVip_id(listBean.getVip_id());
	 friendsBean.setMark_name(listBean.getMarkname());
		if(StringUtils.isEmpty(listBean.getName())){
			friendsBean.setFriend_name("");
		}
		// A non-empty mark name takes priority over the real name for pinyin and sorting, so the
		// friend sorts under the mark name's initial.
		String name="";
		if(StringUtils.isEmpty(listBean.getMarkname())){
			name=listBean.getName();
		}else{
			name=listBean.getMarkname();
		}
		friendsBean.setAllPinyin(characterParser.getSelling(name));
		friendsBean.setFirstPinyin(characterParser.getFistSpelling(name));
		// The sort letter stays "#" when the pinyin is empty, and any first letter outside A-Z
		// also ends up as "#", e.g. pinyin starting with "3".
		String firstLetter="#";
		// 汉字转换成拼音
		String pinyin = characterParser.getSelling(name);
		if(!StringUtils.isEmpty(pinyin)) {
			 firstLetter = pinyin.substring(0, 1).toUpperCase();
		}

		// 正则表达式，判断首字母是否是英文字母
		if (firstLetter.matches("[A-Z]")) {
			friendsBean.setSortLetters(firstLetter.toUpperCase());
		} else {
			friendsBean.setSortLetters("#");
		}
		return friendsBean;
	}
}
