/*
 * Shows a discussion's members, where real members and function buttons share one list.
 * getViewType maps each DiscussionMemberBean to a normal, plus or delete type. OnCreateViewHolder
 * builds a function holder for both button kinds and passes it whether the viewer created the
 * discussion; all three use the item_dis_detail layout.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.DiscussionMemberBean;
import com.alvolio.music.modules.im.holder.DiscussionDetailFunctionViewHolder;
import com.alvolio.music.modules.im.holder.DiscussionDetailViewHolder;

public class DiscussionDetailAdapter extends RecyclerArrayAdapter<DiscussionMemberBean> {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_FUNCTION_PLUS = 2;
    public static final int TYPE_FUNCTION_DEL = 3;

    /**
     * Only the function-button holders receive this flag; member rows ignore it.
     */
    private boolean isCreateUid;

    public DiscussionDetailAdapter(Context context, boolean isCreateUid) {
        super(context);
        this.isCreateUid = isCreateUid;
    }


    @Override
    public int getViewType(int position) {

        DiscussionMemberBean d = getItem(position);

        if (d.isFunctionBtn) {
            // Only type 2 marks a delete button; any other type on a function button, e.g. 0 or 1,
            // yields TYPE_FUNCTION_PLUS.
            switch (d.type) {

                case 2:
                    return TYPE_FUNCTION_DEL;

            }


            return TYPE_FUNCTION_PLUS;
        } else {

            return TYPE_NORMAL;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {


            case TYPE_NORMAL:
                viewHolder = new DiscussionDetailViewHolder(parent, R.layout.item_dis_detail);
                break;

            case TYPE_FUNCTION_PLUS:
            case TYPE_FUNCTION_DEL:
                viewHolder = new DiscussionDetailFunctionViewHolder(parent, R.layout.item_dis_detail, this.isCreateUid);
                break;

            // Unknown view types fall back to a plain member row.
            default:
                viewHolder = new DiscussionDetailViewHolder(parent, R.layout.item_dis_detail);
                break;

        }

        return viewHolder;
    }

}
