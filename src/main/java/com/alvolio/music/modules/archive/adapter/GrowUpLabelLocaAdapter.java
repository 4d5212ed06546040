/*
 * Shows a fixed list of labels as chips with a FitTextView, styled by each bean's isSelected flag
 * as a checked or unchecked border with white or cyan text. Every tap, including a tap on the chip
 * that is already selected, posts a LocaLabelChangeEvent with the row's position on the shared
 * bus. The adapter never changes isSelected and has no method to swap its list.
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

import com.alvolio.music.R;
import com.alvolio.music.common.views.FitTextView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.LocaLabelChangeEvent;
import com.alvolio.music.modules.archive.beans.LabelBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class GrowUpLabelLocaAdapter extends BaseAdapter {
    public Context mContext;
    public List<LabelBean> list;
    private LayoutInflater layoutInflater;

    public GrowUpLabelLocaAdapter(Context mContext, List<LabelBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public List<LabelBean> getList() {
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
            // Uses its own item_grow_up_label_local layout, where item_tv_label must be a
            // FitTextView for the assignment below to succeed.
            v = layoutInflater.inflate(R.layout.item_grow_up_label_local, null);
        }
        LinearLayout ll_grow = ViewHodler.get(v, R.id.item_ll_grow_up_bg);
        FitTextView tv_grwo = ViewHodler.get(v, R.id.item_tv_label);
        LabelBean bean = list.get(position);
        // Style is set in both branches so that recycled rows do not keep a previous item's
        // colors.
        if (bean.isSelected) {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.border_item_no_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext, R.color.cyan));
        }
        tv_grwo.setText(bean.name);

        // Rebound on each getView so the captured position follows the row's current item after
        // recycling.
        ll_grow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the child label adapter, there is no isSelected check, so tapping the
                // selected chip again posts the event again.
                BusProvider.getBusInstance().post(new LocaLabelChangeEvent(position));
            }
        });
        return v;
    }
}
