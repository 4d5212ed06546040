/*
 * Supplies ForwardPopViewHolder rows inflated from forward_pop_grid_item, with items held as
 * ForwardBean by RecyclerArrayAdapter.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.ForwardBean;
import com.alvolio.music.modules.im.holder.ForwardPopViewHolder;

public class ForwardPopAdapter extends RecyclerArrayAdapter<ForwardBean> {
	public ForwardPopAdapter(Context context) {
		super(context);
	}

	@Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// Every view type gets the same holder and layout.
		return new ForwardPopViewHolder(parent,R.layout.forward_pop_grid_item);
	}
}
