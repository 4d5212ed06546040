/*
 * Lists face entries: every FaceBean is shown in a FaceViewHolder inflated from item_face, with
 * the list and binding handled by RecyclerArrayAdapter.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.im.holder.FaceViewHolder;

public class FaceAdapter extends RecyclerArrayAdapter<FaceBean> {

  public FaceAdapter(Context context) {
    super(context);
  }

  @Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new FaceViewHolder(parent, R.layout.item_face);
  }
}
