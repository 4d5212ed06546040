/*
 * Lists system-message search results as SystemMessageBean rows in a RecyclerView, each bound by
 * SearchSystemMessageViewHolder on the system-message search item layout.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.im.holder.SearchSystemMessageViewHolder;

public class SearchSystemMessageAdapter extends RecyclerArrayAdapter<SystemMessageBean> {

    public SearchSystemMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The same holder and layout serve every viewType, so the list has one row kind.
        return new SearchSystemMessageViewHolder(parent, R.layout.item_search_sys_message);
    }
}
