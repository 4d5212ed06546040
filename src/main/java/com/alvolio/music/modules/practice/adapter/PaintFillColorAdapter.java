/*
 * Backs the option list for a paint-fill-colour question in which each row shows an OptionsBean's
 * text. Rows whose getIsChoose() returns 1 get white text on a solid green border drawable; every
 * other value gets a coloured text resource on a plain green border, so unchosen options still
 * show an outline. The adapter keeps the caller's list by reference and updateList swaps it and
 * redraws.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.PaintFillColorAnswer;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 名称：彩绘视唱三问的数据适配器<br>
 */
public class PaintFillColorAdapter extends BaseAdapter {
    private List<PaintFillColorAnswer.OptionsBean> optionsBeanList;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Set once in the constructor and not read by getView.
     */
    private int test_index ;

    public PaintFillColorAdapter(List<PaintFillColorAnswer.OptionsBean> optionsBeanList, Context context, int test_index) {
        this.optionsBeanList = optionsBeanList;
        this.context = context;
        this.test_index = test_index;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // optionsBeanList must be non-null; getCount, getItem and getView dereference it.
        return optionsBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionsBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the reference without copying; later edits to the list appear on the next redraw.
     */
    public void updateList(List<PaintFillColorAnswer.OptionsBean> optionsBeanList) {
        this.optionsBeanList = optionsBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, so the text, colour and background are all set again from
        // the bean.
        convertView = layoutInflater.inflate(R.layout.item_paint_fill_color_list, null);
        TextView tv_title = ViewHodler.get(convertView, R.id.tv_title);

        PaintFillColorAnswer.OptionsBean optionsBean = optionsBeanList.get(position);
        tv_title.setText(optionsBean.getText());

        // Only the exact value 1 counts as chosen; 0 or any other number gives the unchosen style.
        if (optionsBean.getIsChoose()==1) {
            tv_title.setTextColor(Color.parseColor("#FFFFFF"));
            tv_title.setBackgroundResource(R.drawable.border_green_solid_bg_press);
        } else {
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.test_item_option_bg));
            tv_title.setBackgroundResource(R.drawable.border_test_green);
        }
        return convertView;
    }

}
