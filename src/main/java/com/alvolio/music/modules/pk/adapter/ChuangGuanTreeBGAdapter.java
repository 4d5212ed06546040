/*
 * Supplies size background rows that sit behind the level map. The row layout is chosen by
 * uniqueu_code when a view is first inflated. Every row is sized to the screen width at the
 * 375:667 design proportion, and alternate rows are mirrored.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.TDevice;

public class ChuangGuanTreeBGAdapter extends BaseAdapter {
    Context context;

    LayoutInflater layoutInflater;
    /**
     * The row count is fixed at construction; getItem returns the position itself because there is
     * no backing data.
     */
    int size;
    int abh;
    private int tid;
    private String uniqueu_code;
    public ChuangGuanTreeBGAdapter(Context context, int size,int tid,String uniqueu_code) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.size = size;
        int rl_guan1_w = DisplayUtil.dp2px(context,375);
        int rl_guan1_h = DisplayUtil.dp2px(context,667);
        // Uses the same 375:667 proportion as ChuangGuanTreeAdapter's rows, with the width from
        // TDevice.getScreenWidth(). A 1080 px width with 1125 and 2001 px design sizes gives 1920.
        abh = (int)((float) (TDevice.getScreenWidth()*rl_guan1_h)/rl_guan1_w);
        this.tid = tid;
        this.uniqueu_code = uniqueu_code;
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            viewHolder = new ViewHolder();

            // The layout is chosen only at inflation, and a recycled view keeps the one it was
            // built with; this always matches, because uniqueu_code has no setter. uniqueu_code
            // must be non-null, since equals is called on it, and any code not listed falls back
            // to chuangguan_bg_item.
            if(uniqueu_code.equals("xingzhigame_through_jiezou")){
                convertView = View.inflate(context,R.layout.chuangguan_jiezoudashi_bg_item,null);
            }else if(uniqueu_code.equals("xingzhigame_through_caicai")){
                convertView = View.inflate(context,R.layout.chuangguan_caicaicai_bg_item,null);
            }else if(uniqueu_code.equals("xingzhigame_through_shensi")){
                convertView = View.inflate(context,R.layout.chuangguan_shensi_bg_item,null);
            }else if(uniqueu_code.equals("xingzhigame_through_art_shensi")){
                convertView = View.inflate(context,R.layout.chuangguan_shensi_paint_bg_item,null);
            }else if(uniqueu_code.equals("xingzhigame_through_yanchang")){
                convertView = View.inflate(context,R.layout.chuangguan_yanchang_bg_item,null);
            }else if(uniqueu_code.equals("xingzhigame_through_yichui")){
                convertView = View.inflate(context,R.layout.chuangguan_yichui_bg_item,null);
            }else if(uniqueu_code.equals("xingzhigame_through_art_yichui")){
                convertView = View.inflate(context,R.layout.chuangguan_yichui_paint_bg_item,null);
            }else if(uniqueu_code.equals("xingzhigame_through_guanlian")){
                convertView = View.inflate(context,R.layout.chuangguan_guanlian_bg_item,null);
            }else if(uniqueu_code.equals("xingzhigame_through_art_guanlian")){
                convertView = View.inflate(context,R.layout.chuangguan_guanlian_paint_bg_item,null);
            }else{
                convertView = View.inflate(context,R.layout.chuangguan_bg_item,null);
            }

            // Every candidate layout must contain fl_blue, rl_layout and fl_tree, because each
            // bind sets scale or layout params on them without a null check.
            viewHolder.fl_blue = (FrameLayout) convertView.findViewById(R.id.fl_blue);
            viewHolder.rl_layout = (FrameLayout) convertView.findViewById(R.id.rl_layout);
            viewHolder.fl_tree = (FrameLayout) convertView.findViewById(R.id.fl_tree);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

       // Even positions flip fl_blue upside down and mirror fl_tree left to right. Odd positions
       // reset both scales to 1, because a recycled view may still carry the flip from an even
       // position.
       if(position%2==0){
           viewHolder.fl_blue.setScaleY(-1.0f);
           viewHolder.fl_tree.setScaleX(-1.0f);
       }else{
           viewHolder.fl_blue.setScaleY(1.0f);
           viewHolder.fl_tree.setScaleX(1.0f);
       }


        // Set on every bind so that each row is screen width x abh, whatever size the chosen
        // layout declares.
        AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(TDevice.getScreenWidth(), abh);
        viewHolder.rl_layout.setLayoutParams(layoutParams1);


        return convertView;
    }

    private class ViewHolder{
        public FrameLayout fl_blue;
        public FrameLayout rl_layout;
        public FrameLayout fl_tree;



    }
}
