/*
 * Lists discussion members in a RecyclerView; every row, whatever its view type, is an
 * AllDisMemberViewHolder inflated from item_all_member, and the base RecyclerArrayAdapter holds
 * the items and drives binding.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.holder.AllDisMemberViewHolder;

public class AllDisMemberAdapter extends RecyclerArrayAdapter<DiscussionMemberBean> {
    public AllDisMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllDisMemberViewHolder(parent, R.layout.item_all_member);
    }
}
