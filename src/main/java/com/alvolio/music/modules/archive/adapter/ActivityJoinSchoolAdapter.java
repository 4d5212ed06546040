/*
 * Feeds a list of names to an AdapterView. The count and the items come straight from the list,
 * each item id is its position, and each cell's TextView shows the string at that position.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the schools or classes taking part in an activity, one name per cell. A null list shows
 * nothing.
 */
public class ActivityJoinSchoolAdapter extends BaseAdapter {
    public Context mContext;
    public List<String> list;
    private LayoutInflater layoutInflater;

    public ActivityJoinSchoolAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        // An empty list stands in for null so that getCount and getItem never dereference null. A
        // non-null list is kept by reference, so later edits show after notifyDataSetChanged.
        this.list = list == null ? new ArrayList<String>() : list;
        layoutInflater = LayoutInflater.from(mContext);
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
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            // A recycled view is reused when one is given. Inflating with a null parent drops the
            // layout root's own layout params.
            v = layoutInflater.inflate(R.layout.item_activity_join_school, null);
        }
        TextView item_school_name = (TextView) v.findViewById(R.id.item_school_name);
        item_school_name.setText(list.get(position));
        return v;
    }
}
