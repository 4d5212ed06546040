/*
 * Lists message conversations for forwarding, handing each ForwardViewHolder the forwardList given
 * at construction. That one list reference is shared by every row and is kept apart from the
 * adapter's own items.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.holder.ForwardViewHolder;

import java.util.List;

public class ForWardAdapter extends RecyclerArrayAdapter<MessageListBean> {
  List<MessageListBean> forwardList;

  public ForWardAdapter(Context context,List<MessageListBean> forwardList) {
    super(context);
    this.forwardList = forwardList;
  }

  @Override public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new ForwardViewHolder(parent, R.layout.forward_list_item,forwardList);
  }
}
