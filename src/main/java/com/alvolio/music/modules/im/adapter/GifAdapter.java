package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.modules.im.holder.GifTabViewHolder;

/**
 * The tab bar under the sticker panel, one tab per package; binding happens in GifTabViewHolder.
 */
public class GifAdapter extends RecyclerArrayAdapter<PackageBean> {
	public GifAdapter(Context context) {
		super(context);
	}

	@Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// One tab per PackageBean in list order, all using item_gif_tab; viewType is ignored and
		// no context is passed to the holder.
		return new GifTabViewHolder(parent, R.layout.item_gif_tab);
	}
}
