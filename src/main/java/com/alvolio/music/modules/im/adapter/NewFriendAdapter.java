package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.NewFriendBean;
import com.alvolio.music.modules.im.holder.NewFriendViewHolder;

/**
 * Rows for new friend entries; binding happens in NewFriendViewHolder.
 */
public class NewFriendAdapter extends RecyclerArrayAdapter<NewFriendBean> {
	public NewFriendAdapter(Context context) {
		super(context);
	}

	@Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new NewFriendViewHolder(parent, R.layout.item_new_friend_list);
	}
}
