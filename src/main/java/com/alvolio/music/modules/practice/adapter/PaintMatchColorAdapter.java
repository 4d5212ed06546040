/*
 * Lists colour-matching groups, each row showing a 1-based group label, the group's name and a
 * nested MyGridView of that group's options. Each getView builds a new PaintMatchColorGridAdapter
 * from the group's optionBeanList, passing along test_index, size and the PERFORMANCE flag, so the
 * nested grids pick up the current flag whenever the outer list redraws. updateStatus changes the
 * flag and triggers that redraw, and updateList swaps the group list.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.modules.practice.beans.MatchColorGroupBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 名称：彩绘视唱三问的 配色的数据适配器<br>
 */
public class PaintMatchColorAdapter extends BaseAdapter {
    private List<MatchColorGroupBean> optionsBeanList;
    private Context context;
    private LayoutInflater layoutInflater;
    private int test_index ;
    private int size;
    /**
     * The false initializer is always overwritten by the constructor.
     */
    private boolean PERFORMANCE = false;

    public PaintMatchColorAdapter(List<MatchColorGroupBean> optionsBeanList, Context context, int test_index,int size ,boolean PERFORMANCE) {
        this.optionsBeanList = optionsBeanList;
        this.context = context;
        this.test_index = test_index;
        this.size = size;
        layoutInflater = LayoutInflater.from(context);
        this.PERFORMANCE = PERFORMANCE;
    }

    @Override
    public int getCount() {
        // optionsBeanList must be non-null because every accessor reads it directly.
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

    public void updateList(List<MatchColorGroupBean> optionsBeanList) {
        this.optionsBeanList = optionsBeanList;
        notifyDataSetChanged();
    }

    /**
     * Because nested grid adapters are rebuilt in getView, this redraw is what pushes the new flag
     * into every group's grid.
     */
    public void updateStatus(boolean PERFORMANCE) {
        this.PERFORMANCE = PERFORMANCE;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated each call, so a column count changed below never carries over to
        // another row.
        convertView = layoutInflater.inflate(R.layout.item_paint_match_color_list, null);
        MyGridView gridview_color = ViewHodler.get(convertView, R.id.gridview_color);
        TextView tv_title = ViewHodler.get(convertView, R.id.tv_title);
        TextView tv_content = ViewHodler.get(convertView, R.id.tv_content);

        MatchColorGroupBean optionsBean = optionsBeanList.get(position);
        // Position is zero-based, so position 0 is labelled 第1组：, position 1 is labelled 第2组：, and
        // so on.
        tv_title.setText("第"+(position+1)+"组：");
        tv_content.setText(optionsBean.group_name);

        // A new nested adapter is built on every call, so changes to the group's optionBeanList
        // show up on the next redraw.
        PaintMatchColorGridAdapter adapter = new PaintMatchColorGridAdapter(optionsBean.optionBeanList,context,test_index,size,PERFORMANCE);
        //显示时在窄屏上只显示一列
        if(PERFORMANCE && DisplayUtil.getWidthInPx(context)<=480){
            gridview_color.setNumColumns(1);
        }
        gridview_color.setAdapter(adapter);
        return convertView;
    }
}
