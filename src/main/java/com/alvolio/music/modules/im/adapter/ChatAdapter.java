/*
 * Shows a chat conversation with three row kinds: system messages, the user's own messages on the
 * right and others' messages on the left. getViewType picks the kind from each ChatBean, and
 * OnCreateViewHolder inflates the matching holder. OnBindViewHolder sends chat rows through the
 * base class's previous-data binding and system rows through plain binding.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.MsgViewType;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.holder.ChatViewHolder;
import com.alvolio.music.modules.im.holder.MessageViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerArrayAdapter<ChatBean> {
  Context context;
  public ChatAdapter(Context context) {
    super(context);
    this.context = context;
  }

  // 2001: message from others, 2002: own message, 2003: system message
  @Override public void OnBindViewHolder(BaseViewHolder holder, int position) {
    // View types other than the three listed are left unbound.
    switch (getViewType(position)) {
      case MsgViewType.IMVT_COM_MSG:
      case MsgViewType.IMVT_TO_MSG:
        super.OnBindViewHolderWithPreData(holder, position);
        break;
      case MsgViewType.IMVT_MESSAGE:
        super.OnBindViewHolder(holder, position);
        break;
    }
  }


  @Override
  public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

    BaseViewHolder<ChatBean> viewHolder = null;
    switch (viewType) {
      case MsgViewType.IMVT_COM_MSG:
        viewHolder = new ChatViewHolder(parent, R.layout.chatting_item_msg_text_left,context);
        break;
      case MsgViewType.IMVT_TO_MSG:
        viewHolder = new ChatViewHolder(parent, R.layout.chatting_item_msg_text_right,context);
        break;
      case MsgViewType.IMVT_MESSAGE:
        viewHolder = new MessageViewHolder(parent, R.layout.chatting_item_msg);
        break;
    }

    return viewHolder;
  }


  @Override public int getViewType(int position) {
    ChatBean chatBean = getItem(position);
    // type 0 always gives a system row regardless of isMine; any other type splits on isMine.
    return chatBean.type == 0 ? MsgViewType.IMVT_MESSAGE : chatBean.isMine ? MsgViewType.IMVT_TO_MSG : MsgViewType.IMVT_COM_MSG;
  }

  @Override
  public int getPosition(ChatBean item) {
    int n = getCount();
    // Scans from the last item backwards comparing ids, so with duplicate ids the highest index
    // wins; returns -1 when none matches.
    for (int i = n - 1; i >= 0; i--) {
      if (item.id.equals(getItem(i).id)) {
        return i;

      }
    }
    return -1;
  }

  /**
   * Updates, in place, the avatar URL and discussion nickname of each message that the given
   * member sent and that carries the current user's uid. It returns those same objects; an empty
   * list means no row matched.
   */
  public List<ChatBean> setNeedHeadUpdate(DiscussionMemberBean discussionMemberBean) {
    List<ChatBean> list = new ArrayList<ChatBean>();
    int count = getCount();
    for (int i = 0; i < count; i++) {
      ChatBean c = getItem(i);
      if (c.uid == AppContext.getUid() && c.fromId == discussionMemberBean.uid) {
        c.headerUrl = discussionMemberBean.head_img;
        c.disMarkName = discussionMemberBean.disMakeName;
        list.add(c);
      }
    }
    return list;
  }

  /**
   * Returns the adapter's backing list itself, so changes to it change what the adapter holds.
   */
  public List<ChatBean> getChatBeans() {
    return mObjects;
  }
}
