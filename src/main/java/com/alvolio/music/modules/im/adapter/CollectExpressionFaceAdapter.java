/*
 * Displays collected expression entries (CollectExpressionBean.IdsBean), each row a
 * CollectExpressionFaceViewHolder inflated from item_collect_expression_face; item storage and
 * binding come from RecyclerArrayAdapter.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.modules.im.holder.CollectExpressionFaceViewHolder;

public class CollectExpressionFaceAdapter extends RecyclerArrayAdapter<CollectExpressionBean.IdsBean>{

	public CollectExpressionFaceAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new CollectExpressionFaceViewHolder(parent,R.layout.item_collect_expression_face);
	}
}
