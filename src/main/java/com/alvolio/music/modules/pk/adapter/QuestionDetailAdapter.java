/*
 * Shows the comments on a work. Each row is a QuestionDetailViewHolder built from
 * item_question_detail and handed the context saved at construction. The adapter keeps no other
 * state.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.QADetailFromServeBean;
import com.alvolio.music.modules.pk.holder.QuestionDetailViewHolder;

/**
 * 歌王作品的评论.
 */
public class QuestionDetailAdapter extends RecyclerArrayAdapter<QADetailFromServeBean.AnswersBean> {
    private Context context;

    public QuestionDetailAdapter(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionDetailViewHolder(parent, R.layout.item_question_detail, context);
    }
}
