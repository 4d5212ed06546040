/*
 * Shows child labels as selectable chips. Each chip is styled by its bean's isSelected flag,
 * either a checked border with white text or an unchecked border with cyan text. Tapping an
 * unselected chip posts a GrowUpChildChangeEvent with its position on the shared event bus. The
 * adapter never changes isSelected itself, so chips only restyle after the beans change and the
 * adapter is refreshed.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.GrowUpChildChangeEvent;
import com.alvolio.music.modules.archive.beans.LabelBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class GrowUpChildLabelAdapter extends BaseAdapter {
    public Context mContext;
    public List<LabelBean.ChildLabelBean> list;
    private LayoutInflater layoutInflater;

    public GrowUpChildLabelAdapter(Context mContext, List<LabelBean.ChildLabelBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Swaps in the new list by reference and redraws. Later edits to that same list show only
     * after another notify.
     */
    public void updateList(List<LabelBean.ChildLabelBean> allLabels) {
        this.list = allLabels;
        notifyDataSetChanged();
    }

    public List<LabelBean.ChildLabelBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            v = layoutInflater.inflate(R.layout.item_grow_up_label, null);
        }
        LinearLayout ll_grow = ViewHodler.get(v, R.id.item_ll_grow_up_bg);
        TextView tv_grwo = ViewHodler.get(v, R.id.item_tv_label);
        final LabelBean.ChildLabelBean bean = list.get(position);
        tv_grwo.setText(bean.tag_name);
        // Both branches set the background and the text color, because a recycled row would
        // otherwise keep its previous item's style.
        if (bean.isSelected) {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_no_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.cyan));
        }
        // A new listener is set on every bind so that the captured position and bean match the
        // row's current item, not the item it showed before it was recycled.
        ll_grow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the chip that is already selected posts nothing.
                if (!bean.isSelected) {
                    BusProvider.getBusInstance().post(new GrowUpChildChangeEvent(position));
                }
            }
        });
        return v;
    }
}
