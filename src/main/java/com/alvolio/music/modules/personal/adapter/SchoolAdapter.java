/*
 * Shows schools in a recycler list, backed by RecyclerArrayAdapter, using SchoolViewHolder for
 * every row.
 */
package com.alvolio.music.modules.personal.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.personal.beans.SchoolBean;
import com.alvolio.music.modules.personal.holder.SchoolViewHolder;

public class SchoolAdapter extends RecyclerArrayAdapter<SchoolBean> {
	public SchoolAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored; each row uses the item_modify_school layout.
		return new SchoolViewHolder(parent, R.layout.item_modify_school);
	}
}
