/*
 * Binds one answer-sheet section to a list row: a title chosen from the bean's question type, and
 * a grid with one cell per value in the bean's map. setData picks the title, copies the map's
 * values into a list, and installs a new anonymous adapter over that list each time the row is
 * bound. Each cell shows its value, and the cell's background depends on whether the value is -1.
 */
package com.alvolio.music.modules.practice.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.ScantronBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.UIHelper;
import com.fenbevel.utils.MyLogUtil;

import java.util.LinkedList;
import java.util.Set;

public class ScantronViewHolder extends BaseViewHolder<ScantronBean> {

    TextView tv_scanstron_title = $(R.id.tv_scanstron_title);
    GridView gv_scantron = $(R.id.gv_scantron);

    public ScantronViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(final ScantronBean data) {
        super.setData(data);
        String type = "";
        MyLogUtil.e(data.toString());
        // Types 3 to 7 share one title and types 8 and 9 share another; any other type, such as 2,
        // leaves the title as the empty string.
        switch (data.question_type) {
            case 1:
                type = "单项选择题";
                break;
            case 3:
                type = "演唱题";

                break;
            case 4:
                type = "演唱题";

                break;
            case 5:
                type = "演唱题";

                break;
            case 6:
                type = "演唱题";
                break;
            case 7:
                type = "演唱题";
                break;
            case 8:
                type = "节奏题";
                break;
            case 9:
                type = "节奏题";
                break;
        }
        tv_scanstron_title.setText(type);

        // Only the map's values are kept, in the order the map's key set yields them; the adapter
        // captures this list, so each bind gets its own snapshot.
        final LinkedList<Integer> linkedList = new LinkedList<Integer>();
        Set<Integer> sets = data.hashMap.keySet();
        for (Integer index : sets) {
            linkedList.add(data.hashMap.get(index));
        }
        // A fresh adapter per bind means a recycled row never shows cells from the section it held
        // before.
        gv_scantron.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return linkedList.size();
            }

            @Override
            public Object getItem(int i) {
                return linkedList.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_scantron_title, null);
                // The comparison unboxes the Integer, so a null value in the map would throw here.
                if (linkedList.get(i) == -1) {
                    textView.setTextColor(getContext().getResources().getColor(R.color.gray_shallow));
                    textView.setBackgroundResource(R.drawable.scantron_item_select);
                } else {
                    textView.setTextColor(getContext().getResources().getColor(R.color.green));
                    textView.setBackgroundResource(R.drawable.scantron_item_selected);
                }
                // This runs after the branch, so every cell's text ends up red; the background is
                // the only part of the branch that stays visible.
                textView.setTextColor(Color.RED);
                // dip2px returns pixels, so the size is passed with the pixel unit to avoid scaling
                // the text by the screen density again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dip2px(getContext(), 15));
                // Concatenating with an empty string turns the Integer into text, so a -1 cell
                // shows "-1".
                textView.setText(linkedList.get(i) + "");

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is zero-based, so tapping the first cell reports 0.
                        UIHelper.showToast(getContext(), "第" + i + "被点击了");
                    }
                });
                return textView;
            }
        });
    }
}
