/*
 * Adapts a list of GrowBillGridBean items to grid cells, each showing a name and a content text.
 * The list is held by reference and can be swapped through updateList, which tells the attached
 * view to redraw. getView then reads the bean at the requested position.
 */
package com.alvolio.music.modules.myHomeWork.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.myHomeWork.bean.GrowBillGridBean;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class GrowGridBillAdapter extends BaseAdapter {
    Context context;
    List<GrowBillGridBean> growBillGridBeans;
    LayoutInflater layoutInflater;
    public GrowGridBillAdapter(Context context, List<GrowBillGridBean> growBillGridBeans) {
        this.context = context;
        this.growBillGridBeans = growBillGridBeans;
        layoutInflater=LayoutInflater.from(context);
    }
    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list also show
     * here once the view redraws.
     */
    public void updateList(List<GrowBillGridBean> growBillGridBeans) {
        this.growBillGridBeans = growBillGridBeans;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return growBillGridBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return growBillGridBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = layoutInflater.inflate(R.layout.item_grid_grow_bill,null);
        TextView tv_name = ViewHodler.get(view, R.id.tv_name);
        TextView tv_content = ViewHodler.get(view, R.id.tv_content);
        GrowBillGridBean growBillGridBean = growBillGridBeans.get(i);
        // A content or name that StringUtils.isEmpty treats as empty is shown as blank text
        // instead of being passed to setText.
        if (StringUtils.isEmpty(growBillGridBean.content)) {
            tv_content.setText("");
        }else{
            tv_content.setText(growBillGridBean.content);
        }
        if (StringUtils.isEmpty(growBillGridBean.name)) {
            tv_name.setText("");
        }else{
            tv_name.setText(growBillGridBean.name);
        }
        return view;
    }
}
