/*
 * Holds the options of one question together with the answer state. Each PkMasterOptionViewHolder
 * is given this adapter, through which the selected position and whether it was right can be
 * reached. The selection starts at -1 and changes only through the setters.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.holder.PkMasterOptionViewHolder;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.SingleAnswer;

/**
 * PK大师选项: the options of a question; keeps the chosen position and whether it was right.
 */
public class PkMasterOptionAdapter extends RecyclerArrayAdapter<ItemWrapper<SingleAnswer.Item>> {

    //选中的位置, -1 为未选
    private int selectedPostion = -1;
    //选中的是否正确
    private boolean selectedState;

    public PkMasterOptionAdapter(Context context) {
        super(context);
    }

    public int getSelectedPostion() {
        return selectedPostion;
    }

    /**
     * Only stores the value; nothing here redraws the rows.
     */
    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
    }

    public boolean isSelectedState() {
        return selectedState;
    }

    /**
     * Stays false until set, including while no option is chosen.
     */
    public void setSelectedState(boolean selectedState) {
        this.selectedState = selectedState;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PkMasterOptionViewHolder(parent, R.layout.item_pk_master_option, this);
    }
}
