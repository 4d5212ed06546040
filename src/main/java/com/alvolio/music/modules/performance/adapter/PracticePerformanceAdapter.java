package com.alvolio.music.modules.performance.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.performance.beans.PracticePerformanceBean;
import com.alvolio.music.modules.performance.holder.PracticePerformanceViewHolder;

/**
 * Recycler adapter for practice and exam records; type (1004 practice, 1005 exam) is passed on to
 * each PracticePerformanceViewHolder for its fallback title.
 */
public class PracticePerformanceAdapter extends RecyclerArrayAdapter<PracticePerformanceBean> {
  /**
   * Fixed per adapter, so practice (1004) and exam (1005) lists each need their own adapter.
   */
  int type;

  public PracticePerformanceAdapter(Context context, int type) {
    super(context);
    this.type = type;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored; every row uses item_practice_performance.
    return new PracticePerformanceViewHolder(parent, R.layout.item_practice_performance, type);
  }
}
