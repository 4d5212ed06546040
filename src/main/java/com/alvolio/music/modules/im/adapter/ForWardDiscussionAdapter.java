/*
 * Lists discussions for forwarding, every row a ForwardDiscussionViewHolder inflated from
 * forward_discussion_list_item; unlike the conversation forward adapter it passes no shared list
 * to its holders.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.holder.ForwardDiscussionViewHolder;

public class ForWardDiscussionAdapter extends RecyclerArrayAdapter<DiscussionBean> {

  public ForWardDiscussionAdapter(Context context) {
    super(context);
  }


  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
    return new ForwardDiscussionViewHolder(parent, R.layout.forward_discussion_list_item);
  }
}
