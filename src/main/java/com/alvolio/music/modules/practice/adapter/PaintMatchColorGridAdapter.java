/*
 * Builds one grid row per MatchColorGroupOptionBean for the paint color matching practice screen,
 * in one of two display modes fixed at construction. In the answering mode each row shows the
 * option name as a tappable label and its color name; tapping posts a ShowMatchColorOptionEvent on
 * the shared bus. In the performance mode the label is hidden and the row shows the name and color
 * name as one text, plus a color swatch looked up from the option's color_index.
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
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ShowMatchColorOptionEvent;
import com.alvolio.music.modules.practice.beans.MatchColorGroupOptionBean;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class PaintMatchColorGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<MatchColorGroupOptionBean> colorsBeanList;
    /**
     * Passed unchanged into each ShowMatchColorOptionEvent posted from a row tap, together with
     * that row's image_index and color_index.
     */
    private int test_index;
    private int size;
    /**
     * Picks which of the two row layouts getView builds; no setter exists, so the mode stays as
     * given to the constructor.
     */
    private boolean PERFORMANCE = false;

    public PaintMatchColorGridAdapter(List<MatchColorGroupOptionBean> colorsBeanList, Context context, int test_index,int size,boolean PERFORMANCE) {
        this.colorsBeanList = colorsBeanList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.test_index = test_index;
        this.size = size;
        this.PERFORMANCE = PERFORMANCE;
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
     * Keeps the passed list itself rather than a copy, then redraws; getCount, getItem and getView
     * all read whichever list was passed last.
     */
    public void updateList(List<MatchColorGroupOptionBean> colorsBeanList) {
        this.colorsBeanList = colorsBeanList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not consulted, so each branch
        // below sets the visibility of all the views it uses.
        View view = layoutInflater.inflate(R.layout.item_paint_match_color_grid, null);
        TextView tv_color = ViewHodler.get(view, R.id.tv_color);
        TextView tv_module = ViewHodler.get(view, R.id.tv_module);
        View v_color = ViewHodler.get(view, R.id.v_color);
        final MatchColorGroupOptionBean colorsBean = colorsBeanList.get(position);
        if(!PERFORMANCE){
            v_color.setVisibility(View.GONE);
            tv_module.setVisibility(View.VISIBLE);
            tv_color.setVisibility(View.VISIBLE);
            tv_module.setText(colorsBean.name);
            tv_color.setText(colorsBean.color_name);
            // A chosen option gets white text on the solid green pressed background; otherwise it
            // gets the option text color on the green outline.
            if(colorsBean.isChoose){
                tv_module.setTextColor(Color.parseColor("#FFFFFF"));
                tv_module.setBackgroundResource(R.drawable.border_green_solid_bg_press);
            }else{
                tv_module.setTextColor(ContextCompat.getColor(context,R.color.test_item_option_bg));
                tv_module.setBackgroundResource(R.drawable.border_test_green);
            }
        }else{
            tv_module.setVisibility(View.GONE);
            tv_color.setVisibility(View.VISIBLE);
            // Joins the two names with full-width parentheses, so name "A" and color_name "Red"
            // show as "A（Red）".
            tv_color.setText(colorsBean.name+"（"+colorsBean.color_name+"）");
            // A color_index of -1 or 0 leaves the swatch INVISIBLE rather than GONE, so it keeps
            // its space and rows stay aligned. Any other index is turned into a color string by
            // StringUtils and parsed.
            if (colorsBean.color_index==-1||colorsBean.color_index==0) {
                v_color.setVisibility(View.INVISIBLE);
            } else {
                v_color.setVisibility(View.VISIBLE);
                v_color.setBackgroundColor(Color.parseColor(StringUtils.getMatchColorByIndex(colorsBean.color_index)));
            }
        }

        // The tap is ignored in performance mode; in that mode the label is also GONE. The last
        // event argument is always 1.
        tv_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!PERFORMANCE){
                    BusProvider.getBusInstance().post(new ShowMatchColorOptionEvent(test_index,colorsBean.image_index,colorsBean.color_index,size,1));
                }
            }
        });

        return view;
    }
}
