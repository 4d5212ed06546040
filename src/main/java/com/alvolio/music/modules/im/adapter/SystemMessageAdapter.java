/*
 * Shows system messages in a RecyclerView. Each row uses a SystemViewHolder on the left-aligned
 * text layout and is given the context. Binding goes through the base adapter's
 * OnBindViewHolderWithPreData. Position lookup matches items by id, scanning from the end.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.im.holder.SystemViewHolder;

/**
 * 系统消息列表的适配器
 */
public class SystemMessageAdapter extends RecyclerArrayAdapter<SystemMessageBean> {

    /**
     * Kept so that each new SystemViewHolder receives the context, which the base constructor call
     * alone does not pass on.
     */
    Context context;

    public SystemMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // Routes every bind through the base adapter's pre-data variant rather than its plain
        // bind.
        super.OnBindViewHolderWithPreData(holder, position);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder<SystemMessageBean> viewHolder = new SystemViewHolder(parent, R.layout.system_message_item_msg_text_left, context);
        return viewHolder;
    }

    /**
     * Returns the highest index whose id equals item.id, or -1 when no id matches. For example,
     * ids [x, y, x] looked up with x gives 2. item.id must be non-null because equals is called on
     * it.
     */
    @Override
    public int getPosition(SystemMessageBean item) {
        //倒序查找
        int len = getCount();
        for (int i = len - 1; i >= 0; i--) {
            if (item.id.equals(getItem(i).id)) {
                return i;
            }
        }
        return -1;
    }


}
