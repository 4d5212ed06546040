/*
 * Recycler adapter for the add-friend results list: it holds AddFriendBean items and makes one
 * AddFriendViewHolder per row from item_add_friend, handing each holder the context the adapter
 * was built with.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.AddFriendBean;
import com.alvolio.music.modules.im.holder.AddFriendViewHolder;

/**
 * Search results on the add-friend screen; binding happens in AddFriendViewHolder.
 */
public class AddFriendAdapter extends RecyclerArrayAdapter<AddFriendBean> {
	/**
	 * Kept so each new holder gets the same context as the adapter.
	 */
	private Context context;

	public AddFriendAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new AddFriendViewHolder(context, parent, R.layout.item_add_friend);
	}
}
