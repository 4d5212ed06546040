/*
 * Renders LabelBean entries as tag cells from item_grow_up_label. Each cell's background and text
 * color come from the bean's isSelected flag, and its text size comes from the name length.
 * Selection lives in the beans themselves, so a caller changes isSelected and then refreshes
 * through updataLabel or notifyDataSetChanged to update the look. Views are reused through
 * convertView.
 */
package com.alvolio.music.modules.eBook.adapter;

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
import com.alvolio.music.modules.archive.beans.LabelBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class FilterLocaAdapter extends BaseAdapter {
    public List<LabelBean> list;
    public Context mContext;

    private LayoutInflater layoutInflater;

    public FilterLocaAdapter(Context context, List<LabelBean> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public List<LabelBean> getList() {
        return list;
    }
    /**
     * Replaces the list reference and notifies. getCount and getView read the field on every call,
     * so the new list is used from the next layout.
     */
    public void updataLabel(List<LabelBean> list){
        this.list = list;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_grow_up_label, null);
        }
        LinearLayout ll_grow = ViewHodler.get(convertView, R.id.item_ll_grow_up_bg);
        TextView tv_grwo = ViewHodler.get(convertView, R.id.item_tv_label);
        LabelBean bean = list.get(position);
        // Names of six or more characters drop to 8sp, and shorter ones use 12sp; a five-character
        // name stays at 12. setTextSize with no unit uses sp.
        if (bean.name.length() >= 6){
            tv_grwo.setTextSize(8);
        }else {
            tv_grwo.setTextSize(12);
        }
        // Both branches set the background and the text color, so a reused view never keeps the
        // previous cell's selection look.
        if (bean.isSelected){
            ll_grow.setBackground(ContextCompat.getDrawable(mContext,R.drawable.border_item_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else {
            ll_grow.setBackground(ContextCompat.getDrawable(mContext,R.drawable.border_item_no_checked));
            tv_grwo.setTextColor(ContextCompat.getColor(mContext,R.color.cyan));
        }

        tv_grwo.setText(bean.name);


        return convertView;
    }
}
