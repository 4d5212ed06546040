/*
 * Recycler adapter over FriendsBean items for friend search results; each row is a
 * SearchFriendViewHolder inflated from item_search_friend, and the holder does all binding.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.holder.SearchFriendViewHolder;

/**
 * Local friends that match the search text; binding happens in SearchFriendViewHolder.
 */
public class SearchFriendAdapter extends RecyclerArrayAdapter<FriendsBean> {
	/**
	 * No context is kept here, unlike AddFriendAdapter, because this holder is built from the
	 * parent alone.
	 */
	public SearchFriendAdapter(Context context) {
		super(context);
	}

	@Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new SearchFriendViewHolder(parent, R.layout.item_search_friend);
	}
}
