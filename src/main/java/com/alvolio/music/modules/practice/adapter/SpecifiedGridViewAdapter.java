/*
 * Shows a grid of practice types from a set of integer codes, one cell each, with the type's label
 * and a fixed count text. Cells follow the set's iteration order, which getItem and getView
 * rebuild as an array on each call.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;

import java.util.Set;

/**
 * 自定义练习列表
 */
public class SpecifiedGridViewAdapter extends BaseAdapter {
    private Context context;
    private Set<Integer> datas;

    public SpecifiedGridViewAdapter(Context context, Set<Integer> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.toArray(new Integer[]{})[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = View.inflate(context, R.layout.item_specified, null);
        TextView tv_type_text = (TextView) view.findViewById(R.id.tv_type_text);
        TextView tv_number = (TextView) view.findViewById(R.id.tv_number);

        int type = datas.toArray(new Integer[]{})[position];
        // Position 0 is left as inflated, without type text or count.
        if (position != 0) {
            String practiceTypeName = null;
            // Codes 3 to 7 share one label, 8 and 9 another, and 1 has its own; any other code
            // leaves the name null, which TextView shows as empty text.
            switch (type) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7://演唱题
                    practiceTypeName = "演唱题";
                    break;
                case 8:
                case 9://节奏题
                    practiceTypeName = "节奏题";
                    break;
                case 1://单项选择题
                    practiceTypeName = "单项选择题";

                    break;
                default:
                    break;
            }

            tv_type_text.setText(practiceTypeName);
            // Every cell after position 0 gets the fixed text "3题", whatever its type.
            tv_number.setText("3题");
        }
        return view;
    }

}
