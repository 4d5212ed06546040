/*
 * Shows a list of mark strings, one per row, in the item_mark_pingfen layout. The adapter holds
 * the caller's list by reference; updateList swaps it and redraws.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class MarkAdapter extends BaseAdapter {
    private List<String> markBeans;
    private Context context;
    private LayoutInflater layoutInflater;

    public MarkAdapter(List<String> unitBeans, Context context) {
        this.markBeans = unitBeans;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // markBeans must be non-null; every accessor reads it directly.
        return markBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return markBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the reference without copying, so the caller keeps ownership of the list.
     */
    public void updateList(List<String> unitBeans) {
        this.markBeans = unitBeans;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated each call, so a skipped setText below leaves the layout's
        // default text rather than an earlier row's.
        convertView = layoutInflater.inflate(R.layout.item_mark_pingfen, null);
        TextView tv_mark = ViewHodler.get(convertView, R.id.tv_mark);

        String eBookUnitBean = markBeans.get(position);
        // Entries StringUtils treats as empty leave tv_mark untouched.
        if (!StringUtils.isEmpty(eBookUnitBean)) {
            tv_mark.setText(eBookUnitBean);
        }
        return convertView;
    }
}
