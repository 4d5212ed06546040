/*
 * Binds one answer option in a PK master quiz, taking selection from the adapter rather than from
 * the item. Only the row whose position equals the adapter's selected position gets a special
 * background, right or error according to the adapter's selected state. Every other row gets the
 * normal background, so the adapter has to rebind rows after changing either value.
 */
package com.alvolio.music.modules.pk.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.adapter.PkMasterOptionAdapter;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.SingleAnswer;

public class PkMasterOptionViewHolder extends BaseViewHolder<ItemWrapper<SingleAnswer.Item>> {

    private PkMasterOptionAdapter adapter;
    TextView tv_option;

    public PkMasterOptionViewHolder(ViewGroup parent, @LayoutRes int resId,PkMasterOptionAdapter adapter) {
        super(parent, resId);
       this.adapter = adapter;
        tv_option = (TextView) $(R.id.tv_item_pk_master_option);
    }

    @Override
    public void setData(ItemWrapper<SingleAnswer.Item> data) {
        super.setData(data);
        tv_option.setText(data.item.text);
        if (adapter.getSelectedPostion() == getAdapterPosition()){
            if (adapter.isSelectedState()){
                tv_option.setBackgroundResource(R.drawable.bg_pk_master_right);
            }else {
                tv_option.setBackgroundResource(R.drawable.bg_pk_master_error);
            }
        }else {
            tv_option.setBackgroundResource(R.drawable.bg_pk_master_normal);
        }
    }
}
