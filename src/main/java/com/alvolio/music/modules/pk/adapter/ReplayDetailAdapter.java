/*
 * Shows the replies to a comment. Each row is a ReplayDetailViewHolder built from
 * item_replay_detail and handed the context saved at construction. The adapter keeps no other
 * state.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;
import com.alvolio.music.modules.pk.holder.ReplayDetailViewHolder;

/**
 * 评论的回复.
 */
public class ReplayDetailAdapter extends RecyclerArrayAdapter<QADetailFromServeBean.AnswersBean.CommentsBean> {
    private Context context;

    public ReplayDetailAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReplayDetailViewHolder(parent, R.layout.item_replay_detail, context);
    }
}
