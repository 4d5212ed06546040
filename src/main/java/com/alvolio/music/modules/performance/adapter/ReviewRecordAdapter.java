/*
 * Feeds ReviewListResponse.DataBean rows to a RecyclerArrayAdapter, creating one
 * ReviewRecordViewHolder per row from item_review_record with the type given at construction.
 */
package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.performance.holder.ReviewRecordViewHolder;
import com.alvolio.music.modules.performance.vo.response.ReviewListResponse;

/**
 * Recycler adapter for review records; each row is bound by ReviewRecordViewHolder.
 */
public class ReviewRecordAdapter extends RecyclerArrayAdapter<ReviewListResponse.DataBean> {
  /**
   * Passed unchanged to every holder; the adapter itself does not read it.
   */
  int type;

  public ReviewRecordAdapter(Context context, int type) {
    super(context);
    this.type = type;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so every row uses the same layout and holder class.
    return new ReviewRecordViewHolder(parent, R.layout.item_review_record, type);
  }
}
