/*
 * Shows a colour-matching analysis as one flat list that mixes title rows and option rows, picked
 * per item by its isTitle flag. Each inflated row holds both sub-layouts; getView shows one and
 * hides the other, for example a list of title, option, option, title gives a header followed by
 * two option rows and then a new header. Title rows show the title text and a colour bar, and
 * option rows show a colour name and hand option_colors to a MatchColorAnswerView.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MatchColorAnswerView;
import com.alvolio.music.modules.practice.beans.MatchColorAnalysisBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

/**
 * 名称：彩绘视唱三问的 配色的解析列表<br>
 */
public class PaintMatchColorAnalysisAdapter extends BaseAdapter {
    private List<MatchColorAnalysisBean> optionsBeanList;
    private Context context;
    private LayoutInflater layoutInflater;

    public PaintMatchColorAnalysisAdapter(List<MatchColorAnalysisBean> optionsBeanList, Context context) {
        this.optionsBeanList = optionsBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null; getCount, getItem and getView all dereference it.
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
     * Swaps the list reference and redraws; the list is not copied.
     */
    public void updateList(List<MatchColorAnalysisBean> optionsBeanList) {
        this.optionsBeanList = optionsBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, and both branches below set the visibility of both
        // sub-layouts, so neither one depends on the layout's default visibility.
        convertView = layoutInflater.inflate(R.layout.item_paint_match_color_analysis_list, null);
        LinearLayout match_color_title = ViewHodler.get(convertView, R.id.match_color_title);
        LinearLayout match_color_list = ViewHodler.get(convertView, R.id.match_color_list);
        TextView tv_title = ViewHodler.get(convertView, R.id.tv_title);
        TextView tv_color = ViewHodler.get(convertView, R.id.tv_color);
        View view_title =  ViewHodler.get(convertView, R.id.view_title);
        MatchColorAnswerView match_color_view =  ViewHodler.get(convertView, R.id.match_color_view);

        MatchColorAnalysisBean matchColorAnalysisBean = optionsBeanList.get(position);
        // Title rows touch only the title views and option rows only the option views, so fields
        // unused by a row's kind may be left unset in its bean.
        if(matchColorAnalysisBean.isTitle){
            match_color_list.setVisibility(View.GONE);
            match_color_title.setVisibility(View.VISIBLE);
            tv_title.setText(matchColorAnalysisBean.title);
            // setBackgroundColor takes a colour value, so title_color must hold a colour int, not
            // a resource id.
            view_title.setBackgroundColor(matchColorAnalysisBean.title_color);
        }else {
            match_color_title.setVisibility(View.GONE);
            match_color_list.setVisibility(View.VISIBLE);
            tv_color.setText(matchColorAnalysisBean.option_color_name);
            // The colours to draw come from option_colors and are passed as is to the custom view.
            match_color_view.setMatchColor(matchColorAnalysisBean.option_colors);
        }

        return convertView;
    }
}
