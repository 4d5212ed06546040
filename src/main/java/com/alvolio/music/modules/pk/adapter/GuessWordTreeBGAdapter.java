/*
 * Draws size background rows behind the tree, each as wide as the screen and as tall as a 375x667
 * dp design scaled to that width. Even positions flip the blue layer upside down and the tree
 * layer left to right, and odd positions set both scales back to 1. Alternating rows therefore
 * mirror one another, and a recycled row never keeps an old flip.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.TDevice;

/**
 * 看图填字关卡树的背景: size screen-wide sections, mirrored on every other row, behind the tree.
 */
public class GuessWordTreeBGAdapter extends BaseAdapter {
    Context context;
    int size;
    int abh;

    public GuessWordTreeBGAdapter(Context context, int size) {
        this.context = context;
        this.size = size;
        int rl_guan1_w = DisplayUtil.dp2px(context, 375);
        int rl_guan1_h = DisplayUtil.dp2px(context, 667);
        // Example at density 3 on a 1080 px screen: a 1125 x 2001 px design gives 1080 * 2001 /
        // 1125 = 1920.96, truncated to 1920.
        abh = (int) ((float) (TDevice.getScreenWidth() * rl_guan1_h) / rl_guan1_w);
    }

    @Override
    public int getCount() {
        // The count is fixed at construction; nothing here changes it.
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data, so the position itself is returned.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated without a parent; the row's size comes from the params set on rl_layout
            // below.
            convertView = View.inflate(context, R.layout.chuangguan_bg_item, null);
            viewHolder.fl_blue = (FrameLayout) convertView.findViewById(R.id.fl_blue);
            viewHolder.rl_layout = (FrameLayout) convertView.findViewById(R.id.rl_layout);
            viewHolder.fl_tree = (FrameLayout) convertView.findViewById(R.id.fl_tree);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Position 0 is flipped, position 1 is not, position 2 is flipped again, and so on.
        if (position % 2 == 0) {
            viewHolder.fl_blue.setScaleY(-1.0f);
            viewHolder.fl_tree.setScaleX(-1.0f);
        } else {
            viewHolder.fl_blue.setScaleY(1.0f);
            viewHolder.fl_tree.setScaleX(1.0f);
        }
        // The same size is applied on every bind, including to recycled rows.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(TDevice.getScreenWidth(), abh);
        viewHolder.rl_layout.setLayoutParams(layoutParams);
        return convertView;
    }

    private class ViewHolder {
        public FrameLayout fl_blue;
        public FrameLayout rl_layout;
        public FrameLayout fl_tree;
    }
}
