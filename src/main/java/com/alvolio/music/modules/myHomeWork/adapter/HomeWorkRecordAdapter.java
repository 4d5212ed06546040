/*
 * Lists HomeWorkRecordBean entries and relays a button click inside a row outward. Each created
 * HomeWorkRecordViewHolder gets this adapter as its click listener, and onClick passes the row
 * position on to the OnReMarkButtonClickListener set by the owner.
 */
package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.HomeWorkRecordBean;
import com.alvolio.music.modules.myHomeWork.holder.HomeWorkRecordViewHolder;

public class HomeWorkRecordAdapter extends RecyclerArrayAdapter<HomeWorkRecordBean> implements HomeWorkRecordViewHolder.OnButtonClickListener {
  /**
   * Holds only the most recently created holder, since each OnCreateViewHolder call overwrites it.
   */
  private HomeWorkRecordViewHolder homeWorkRecordViewHolder;
  public OnReMarkButtonClickListener onReMarkButtonClickListener;

  public void setOnReMarkButtonClickListener(OnReMarkButtonClickListener onReMarkButtonClickListener) {
    this.onReMarkButtonClickListener = onReMarkButtonClickListener;
  }

  public HomeWorkRecordAdapter(Context context) {
    super(context);
  }

  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    homeWorkRecordViewHolder = new HomeWorkRecordViewHolder(parent, R.layout.item_homework_record);
    homeWorkRecordViewHolder.setOnButtonClickListener(this);
    return homeWorkRecordViewHolder;
  }

  @Override
  public void onClick(int position) {
    // The remark listener must be set before any row button is clicked, because it is called
    // without a null check.
    onReMarkButtonClickListener.onRemarkButtonClick(position);
  }

  public interface OnReMarkButtonClickListener {
    void onRemarkButtonClick(int position);
  }
}
