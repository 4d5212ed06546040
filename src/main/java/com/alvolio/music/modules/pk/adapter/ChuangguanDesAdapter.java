/*
 * Shows AwardBean entries in layout_item_chuangguan_des rows, with awardType in text_fuxi and
 * awardContent in text_jiangli. It binds the same way AwardAdapter does, but with its own row
 * layout.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.AwardBean;

import java.util.List;

public class ChuangguanDesAdapter extends BaseAdapter{

    Context context;
    List<AwardBean> awardBeanList;
    LayoutInflater inflater;

    public ChuangguanDesAdapter(List<AwardBean> awardBeanList, Context context) {
        this.awardBeanList = awardBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; getItem and getView index it directly by position.
        return awardBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return awardBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, using parent only for layout params, so convertView is
        // never reused and nothing stale needs clearing.
        View view = inflater.inflate(R.layout.layout_item_chuangguan_des,parent,false);
        AwardBean awardBean = awardBeanList.get(position);
        TextView text_fuxi = (TextView)view.findViewById(R.id.text_fuxi);
        TextView text_jiangli = (TextView)view.findViewById(R.id.text_jiangli);
        text_fuxi.setText(awardBean.awardType);
        text_jiangli.setText(awardBean.awardContent);
        return view;
    }
}
