/*
 * Lists discussions with section titles mixed in, using the isTitle flag on a DiscussionBean to
 * choose between a title row and a content row. getPosition finds an item by comparing ids rather
 * than object references.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.DiscussionBean;
import com.alvolio.music.modules.im.holder.DiscussionListViewHolder;
import com.alvolio.music.modules.im.holder.DiscussionTitleViewHolder;

public class DiscussionListAdapter extends RecyclerArrayAdapter<DiscussionBean> {

    /**
     * View type constants returned by getViewType and switched on in OnCreateViewHolder.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;

    public DiscussionListAdapter(Context context) {
        super(context);
    }


    @Override
    public int getViewType(int position) {
        int viewType;
        DiscussionBean discussionBean = getItem(position - 1);
        if (discussionBean.isTitle) {
            viewType = TYPE_TITLE;
        } else {
            viewType = TYPE_CONTENT;
        }
        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {


            case TYPE_TITLE:
                viewHolder = new DiscussionTitleViewHolder(parent, R.layout.item_discussion_title);
                break;

            case TYPE_CONTENT:
                viewHolder = new DiscussionListViewHolder(parent, R.layout.discussion_list_item);
                break;

            // Any type besides the two constants falls back to a content row.
            default:
                viewHolder = new DiscussionListViewHolder(parent, R.layout.discussion_list_item);
                break;

        }

        return viewHolder;
    }
    @Override
    public int getPosition(DiscussionBean item) {
        int n = getCount();
        // Scans backwards comparing ids, so the last item with a matching id is found; -1 means no
        // match.
        for (int i = n - 1; i >= 0; i--) {
            if (item.id.equals(getItem(i).id)) {
                return i;

            }
        }
        return -1;
    }
}
