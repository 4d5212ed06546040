/*
 * Shows a grid of answer color swatches, one per MatchAnswerColorBean, with a check mark on the
 * chosen ones. Each row is built from the bean's int color and isChoosed flag alone; the adapter
 * posts no events, and test_index is only stored as a public field.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.MatchAnswerColorBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class PaintMatchColorOptionGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<MatchAnswerColorBean> colorsBeanList;
    public int test_index;

    public PaintMatchColorOptionGridAdapter(List<MatchAnswerColorBean> colorsBeanList, Context context, int test_index) {
        this.colorsBeanList = colorsBeanList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.test_index = test_index;
    }

    @Override
    public int getCount() {
        return colorsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return colorsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps in the given list reference and redraws every swatch from it.
     */
    public void updateList(List<MatchAnswerColorBean> colorsBeanList) {
        this.colorsBeanList = colorsBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated per call and convertView is not reused, so the check mark's
        // visibility is set in both branches.
        View view = layoutInflater.inflate(R.layout.item_paint_match_color_option_grid, null);
        View tv_color = ViewHodler.get(view, R.id.tv_color);
        ImageView iv_choose = ViewHodler.get(view, R.id.iv_choose);
        MatchAnswerColorBean colorsBean = colorsBeanList.get(position);
        if(colorsBean.isChoosed){
            iv_choose.setVisibility(View.VISIBLE);
        }else{
            iv_choose.setVisibility(View.GONE);
        }
        // color is an int color value, applied directly as the swatch background.
        tv_color.setBackgroundColor(colorsBean.color);
        return view;
    }
}
