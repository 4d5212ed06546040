/*
 * Lists discussion search results in a RecyclerView, giving every row a SearchDiscussionViewHolder
 * built on the discussion list item layout, while the base adapter holds the DiscussionBean data.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.holder.SearchDiscussionViewHolder;

public class SearchDiscussionAdapter extends RecyclerArrayAdapter<DiscussionBean> {


    public SearchDiscussionAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same holder and layout.
        return new SearchDiscussionViewHolder(parent, R.layout.discussion_list_item);
    }

}
