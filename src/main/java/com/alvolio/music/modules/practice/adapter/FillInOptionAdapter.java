/*
 * Feeds fill-in answer options, wrapped in ItemWrapper, to a RecyclerArrayAdapter list. Each
 * created FillInOptionViewHolder receives this adapter, which gives holders access to shared
 * state: the question index fixed at construction, the canEdit flag, and the user's typed entries
 * in textEd.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.FillInAnswer;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.UserFillInBean;
import com.alvolio.music.modules.practice.holder.FillInOptionViewHolder;

import java.util.List;

public class FillInOptionAdapter extends RecyclerArrayAdapter<ItemWrapper<FillInAnswer.Item>> {

    /**
     * Fixed at construction and handed to every view holder.
     */
    private int testIndex;
    /**
     * Defaults to false until setCanEdit is called.
     */
    private boolean canEdit;
    /**
     * Null until setTextEd is called, so holders reading it must allow for that.
     */
    private List<UserFillInBean> textEd;

    public FillInOptionAdapter(Context context,int test_index) {
        super(context);
        testIndex = test_index;
    }

    /**
     * Overwritten on every OnCreateViewHolder call, so it only ever references the most recently
     * created holder.
     */
    private FillInOptionViewHolder fillInOptionViewHolder;

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing this adapter lets each holder reach canEdit and textEd.
        fillInOptionViewHolder = new FillInOptionViewHolder(parent, R.layout.item_fillin_option,testIndex,this);
        return fillInOptionViewHolder;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public List<UserFillInBean> getTextEd() {
        return textEd;
    }

    public void setTextEd(List<UserFillInBean> textEd) {
        this.textEd = textEd;
    }
}
