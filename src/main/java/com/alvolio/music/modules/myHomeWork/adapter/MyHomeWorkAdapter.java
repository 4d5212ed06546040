package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.myHomeWork.holder.MyHomeWorkViewHolder;

/**
 * Recycler adapter for homework records; type (1 daily task list, 2 weekly homework) is passed on
 * to each MyHomeWorkViewHolder, which picks the record fields from it.
 */
public class MyHomeWorkAdapter extends RecyclerArrayAdapter<HomeWorkRecordBean> {
  /**
   * Fixed at construction: every holder gets the same type, so daily and weekly lists need
   * separate adapters.
   */
  int type;

  public MyHomeWorkAdapter(Context context, int type) {
    super(context);
    this.type = type;
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored; every row uses item_my_home_work.
    return new MyHomeWorkViewHolder(parent, R.layout.item_my_home_work, type);
  }
}
