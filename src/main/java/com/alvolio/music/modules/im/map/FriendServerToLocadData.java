/*
 * Copies server friend-search items into AddFriendBean objects, taking only head image, name, sex,
 * id (as student_id) and student number; unlike AddFriendServerToLocadData it reads no database
 * and leaves add_status unset.
 */
package com.alvolio.music.modules.im.map;

import com.alvolio.music.modules.im.beans.AddFriendBean;
import com.alvolio.music.modules.im.beans.AddFriendFromServerBean;

import java.util.List;

public class FriendServerToLocadData implements
		ServerToLocalDataByMore<AddFriendFromServerBean.ListBean, AddFriendBean>,
		ServerToLocalDataByOne<AddFriendFromServerBean.ListBean, AddFriendBean> {
	

	@Override
	public List<AddFriendBean> moreTomore(List<AddFriendFromServerBean.ListBean> u,List<AddFriendBean> t) {
		// A null server list is allowed and returns t as it was passed in.
		if(u!=null){
			for (AddFriendFromServerBean.ListBean listBean:u) {
				AddFriendBean addFriendBean=new AddFriendBean();
				this.oneToone(listBean,addFriendBean);
				t.add(addFriendBean);
			}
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
		return addFriendBean;
	}
}
