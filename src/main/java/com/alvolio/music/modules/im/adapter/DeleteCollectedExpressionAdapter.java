/*
 * Holds the same CollectExpressionBean.IdsBean items as the collected-expression adapter but
 * renders each with DeleteCollectedExpressionViewHolder from item_delete_collected_expression; the
 * base RecyclerArrayAdapter stores the items and drives binding.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.modules.im.holder.DeleteCollectedExpressionViewHolder;

/** 
 * Description :  删除收藏的快速表情
 */
public class DeleteCollectedExpressionAdapter extends RecyclerArrayAdapter<CollectExpressionBean.IdsBean>{

	public DeleteCollectedExpressionAdapter(Context context) {
		super(context);
	}

	@Override
	public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
		return new DeleteCollectedExpressionViewHolder(parent, R.layout.item_delete_collected_expression);
	}
}
