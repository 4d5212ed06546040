/*
 * Displays labels as chips, shrinking the text for long names. Each chip is styled as selected
 * (checked border, white text) or not (unchecked border, cyan text) from its bean's isSelected
 * flag. No click handling is set on the chips here, and setList replaces the whole backing list
 * and redraws.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.LabelBeanNew;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class GrowUpLabelAdapter extends BaseAdapter {
    public Context mContext;
    public List<LabelBeanNew> list;
    public int type;
    private LayoutInflater layoutInflater;

    public GrowUpLabelAdapter(Context mContext, List<LabelBeanNew> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference and redraws every row, so getCount and getView then read the new
     * list.
     */
    public void setList(List<LabelBeanNew> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<LabelBeanNew> getList() {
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

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            v = layoutInflater.inflate(R.layout.item_grow_up_label, null);
        }
        LinearLayout ll_grow = ViewHodler.get(v, R.id.item_ll_grow_up_bg);
        TextView tv_grwo = ViewHodler.get(v, R.id.item_tv_label);
        LabelBeanNew bean = list.get(position);
        // bean.name must not be null, since its length is read here. Names of six or more
        // characters get 8sp text and shorter ones get 12sp; for example, a five-character name
        // stays at 12. Both sizes are set explicitly because recycled rows keep the previous
        // item's size.
        if (bean.name.length() >= 6) {
            tv_grwo.setTextSize(8f);
        } else {
            tv_grwo.setTextSize(12f);
        }
        tv_grwo.setText(bean.name);
        // Background and color are set in both branches for the same recycling reason.
        if (bean.isSelected) {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_no_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.cyan));
        }
        return v;
    }
}
