/*
 * Lists message search results as SearchMessageVO rows in a RecyclerView, each bound by a
 * SearchMessageViewHolder on the message search item layout.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.holder.SearchMessageViewHolder;
import com.alvolio.music.modules.im.vo.db.SearchMessageVO;

public class SearchMessageAdapter extends RecyclerArrayAdapter<SearchMessageVO> {

    public SearchMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row gets the same holder type and layout.
        return new SearchMessageViewHolder(parent, R.layout.item_message_search_list);
    }
}
