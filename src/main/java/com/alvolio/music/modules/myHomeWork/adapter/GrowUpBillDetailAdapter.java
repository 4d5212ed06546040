/*
 * Feeds growth-detail list entries into a RecyclerArrayAdapter. Every view type gets a
 * GrowUpBillDetailViewHolder built on the item_list_grow_bill row layout, and binding each entry
 * to its row is left to that holder.
 */
package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.holder.GrowUpBillDetailViewHolder;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthDetailResponse;

public class GrowUpBillDetailAdapter extends RecyclerArrayAdapter<GetGrowthDetailResponse.DataBeanX.ListBean> {
  public GrowUpBillDetailAdapter(Context context) {
    super(context);
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new GrowUpBillDetailViewHolder(parent, R.layout.item_list_grow_bill);
  }
}
