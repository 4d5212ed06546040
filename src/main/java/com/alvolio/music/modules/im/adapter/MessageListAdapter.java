/*
 * Adapts MessageListBean notices to MessageListViewHolder rows, giving each holder this adapter
 * and the context.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.holder.MessageListViewHolder;

/**
 * 通知列表
 */
public class MessageListAdapter extends RecyclerArrayAdapter<MessageListBean> {
	Context context;
	public MessageListAdapter(Context context) {
		super(context);
		this.context =context;
	}

	@Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new MessageListViewHolder(parent, R.layout.item_message_list,this,context);
	}

	@Override public int getPosition(MessageListBean item) {
		int count = getCount();
		// Scans from the end and matches by id, not identity, so it returns the last entry with
		// that id, or -1.
		for (int i = count - 1; i >= 0; i--) {
			if (item.id.equals(getItem(i).id)) {
				return i;
			}
		}
		return -1;
	}
}
