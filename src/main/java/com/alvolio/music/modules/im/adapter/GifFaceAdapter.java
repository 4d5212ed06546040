/*
 * Supplies GifFaceViewHolder rows inflated from item_gif_face for a RecyclerArrayAdapter of
 * GifFaceBean items.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.GifFaceBean;
import com.alvolio.music.modules.im.holder.GifFaceViewHolder;

public class GifFaceAdapter extends RecyclerArrayAdapter<GifFaceBean> {
	public GifFaceAdapter(Context context) {
		super(context);
	}

	@Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// One holder type and layout for every view type.
		return new GifFaceViewHolder(parent, R.layout.item_gif_face);
	}
}
