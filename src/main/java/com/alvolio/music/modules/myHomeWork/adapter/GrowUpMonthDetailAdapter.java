/*
 * Feeds the months of a growth year detail response into a RecyclerArrayAdapter. For any view type
 * it creates a GrowUpMonthDetailViewHolder on the item_list_grow_year_detail layout, which does
 * the per-month binding.
 */
package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.holder.GrowUpMonthDetailViewHolder;
import com.alvolio.music.modules.myHomeWork.vo.response.GetGrowthYearDetailResponse;

public class GrowUpMonthDetailAdapter extends RecyclerArrayAdapter<GetGrowthYearDetailResponse.DataBeanX.GrowMonthBean> {


  public GrowUpMonthDetailAdapter(Context context) {
    super(context);
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new GrowUpMonthDetailViewHolder(parent, R.layout.item_list_grow_year_detail);
  }
}
