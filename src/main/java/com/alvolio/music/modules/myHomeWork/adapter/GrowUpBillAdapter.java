package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.GrowUpBillBean;
import com.alvolio.music.modules.myHomeWork.holder.GrowUpBillViewHolder;

/**
 * Recycler adapter for the growth ranking rows; type (1 class, 2 school) is passed on to each
 * GrowUpBillViewHolder, which picks the second line from it.
 */
public class GrowUpBillAdapter extends RecyclerArrayAdapter<GrowUpBillBean> {
  /**
   * Fixed at construction: every holder gets the same type, so each ranking scope needs its own
   * adapter.
   */
  int type;

  public GrowUpBillAdapter(Context context, int type) {
    super(context);
    this.type = type;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored; every row uses item_grow_up_bill.
    return new GrowUpBillViewHolder(parent, R.layout.item_grow_up_bill, type);
  }
}
