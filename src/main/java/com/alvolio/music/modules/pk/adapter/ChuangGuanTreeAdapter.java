/*
 * Draws the level map as a stack of screen-width rows, each holding up to nine level icons on a
 * winding path. The constructor converts the 375 x 667 dp design size and the icon sizes to pixels
 * once. getView shows itemCount icons as locked and marks the first yellow_star_count as unlocked.
 * It then positions every icon by scaling its design coordinates to the real screen through getX
 * and getY. When next_level is 0 or more, it marks that icon as current and places the animated
 * chicken above and to the left of it.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.GuessTreeBean;
import com.alvolio.music.utils.DisplayUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ChuangGuanTreeAdapter extends BaseAdapter {
    Context context;
    private int max_yelllow;

    List<GuessTreeBean> guessTreeBeanList;
    LayoutInflater layoutInflater;
    /**
     * Width in pixels that each row is stretched to; it is passed in rather than read from the
     * device here.
     */
    private int screenW;
    private int rl_guan1_w;
    private int rl_guan1_h;
    private int fl_path_w;
    private int fl_path_h;
    private int margin_10;
    private int abH;
    private int imageW;
    private int imageH;
    private int chicken_imageW;
    private int chicken_imageH;
    private int chicken_margin_L;
    private int chicken_margin_T;
    /**
     * Created once in the constructor and set as the background of every row that shows the
     * chicken, so all those rows share one animation.
     */
    GifDrawable gifDrawable;
    public ChuangGuanTreeAdapter(Context context, List<GuessTreeBean> guessTreeBeanList,int screenW) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.guessTreeBeanList = guessTreeBeanList;
        this.screenW = screenW;
        rl_guan1_w = DisplayUtil.dp2px(context,375);
        rl_guan1_h = DisplayUtil.dp2px(context,667);
        fl_path_w = DisplayUtil.dp2px(context,220);
        fl_path_h = DisplayUtil.dp2px(context,630);
        margin_10 = DisplayUtil.dp2px(context,10);
        // Row height keeps the 375:667 design proportion at the given width. If rl_guan1_w is 1125
        // px and rl_guan1_h is 2001 px, a screenW of 1080 gives 2001*1080/1125 = 1920.96,
        // truncated to 1920.
        abH = (int)((float) (rl_guan1_h*screenW)/rl_guan1_w);
        imageW = DisplayUtil.dp2px(context,80);
        imageH = DisplayUtil.dp2px(context,50);
        chicken_imageW = DisplayUtil.dp2px(context,140);
        chicken_imageH = DisplayUtil.dp2px(context,60);
        chicken_margin_L = DisplayUtil.dp2px(context,30);
        chicken_margin_T = DisplayUtil.dp2px(context,30);
        // If the GIF resource can't be read, the exception is only printed and gifDrawable stays
        // null.
        try {
            gifDrawable = new GifDrawable(context.getResources(), R.drawable.chicken_gif);
        }catch (IOException e) {
            e.printStackTrace();
        }
    }

    //最大多少颗星星
    public void setMax_yelllow(int max_yelllow){
        this.max_yelllow = max_yelllow;
    }

    /**
     * Replaces the list reference, without copying it, and redraws all rows.
     */
    public void updateList(List<GuessTreeBean> guessTreeBeanList){
        this.guessTreeBeanList = guessTreeBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return guessTreeBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return guessTreeBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Row views are looked up once and cached in a ViewHolder stored as the tag, so recycled
        // rows skip findViewById.
        if(convertView==null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context,R.layout.chuangguan_game_item,null);
            viewHolder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            viewHolder.fl_path = (FrameLayout) convertView.findViewById(R.id.fl_path);
            viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.image_guan_1);
            viewHolder.imageView2 = (ImageView) convertView.findViewById(R.id.image_guan_2);
            viewHolder.imageView3 = (ImageView) convertView.findViewById(R.id.image_guan_3);
            viewHolder.imageView4 = (ImageView) convertView.findViewById(R.id.image_guan_4);
            viewHolder.imageView5 = (ImageView) convertView.findViewById(R.id.image_guan_5);
            viewHolder.imageView6 = (ImageView) convertView.findViewById(R.id.image_guan_6);
            viewHolder.imageView7 = (ImageView) convertView.findViewById(R.id.image_guan_7);
            viewHolder.imageView8 = (ImageView) convertView.findViewById(R.id.image_guan_8);
            viewHolder.imageView9 = (ImageView) convertView.findViewById(R.id.image_guan_9);
            viewHolder.image_gif_chicken = (GifImageView) convertView.findViewById(R.id.image_gif_chicken);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int itemCount = guessTreeBeanList.get(position).itemCount;
        int yellow_star_count = guessTreeBeanList.get(position).yellow_star_count;
        int next_level = guessTreeBeanList.get(position).next_level;
        // All nine icons and the chicken are hidden first, because a recycled row may still show
        // another row's state. The list keeps icons in path order, so index i is slot i+1.
        List<ImageView> imageViews = new ArrayList<>();
        viewHolder.imageView1.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView1);
        viewHolder.imageView2.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView2);
        viewHolder.imageView3.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView3);
        viewHolder.imageView4.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView4);
        viewHolder.imageView5.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView5);
        viewHolder.imageView6.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView6);
        viewHolder.imageView7.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView7);
        viewHolder.imageView8.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView8);
        viewHolder.imageView9.setVisibility(View.GONE);
        imageViews.add(viewHolder.imageView9);
        viewHolder.image_gif_chicken.setVisibility(View.GONE);

        // itemCount must be between 0 and 9, because slots come from a nine-element list and a
        // larger count throws IndexOutOfBoundsException. Each visible icon starts locked and gets
        // the touch handler.
        for(int i = 0; i<itemCount; i++){
            ImageView tv = imageViews.get(i);
            tv.setVisibility(View.VISIBLE);
            tv.setImageResource(R.mipmap.image_chuangguan_lock);
            setOnclickListener(tv);
        }
        // The first yellow_star_count slots switch to the unlocked image. This count is also
        // capped at nine, and slots beyond itemCount get the image but stay hidden.
        if(yellow_star_count>0) {
            for (int i = 0; i < yellow_star_count; i++) {
                imageViews.get(i).setImageResource(R.mipmap.image_chuangguan_unlock);
            }
        }
        // Must run before the chicken is placed, because the chicken's margins are read from the
        // layout params setLayout gives the current icon.
        setLayout(viewHolder);
        // next_level is a zero-based slot index, and -1 means there is no current level on this
        // row; for example, next_level 2 marks image_guan_3 as current.
        if(next_level>-1) {
            imageViews.get(next_level).setImageResource(R.mipmap.image_chuangguan_cur);
            setOnclickListener(imageViews.get(next_level));
            viewHolder.image_gif_chicken.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams chicken_layoutParams  = new RelativeLayout.LayoutParams(chicken_imageW, chicken_imageH);
            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams)imageViews.get(next_level).getLayoutParams();
            // Puts the chicken's top-left corner chicken_margin_T above and chicken_margin_L to
            // the left of the current icon's top-left corner.
            chicken_layoutParams.topMargin = next.topMargin-chicken_margin_T;
            chicken_layoutParams.leftMargin = next.leftMargin-chicken_margin_L;
            viewHolder.image_gif_chicken.setLayoutParams(chicken_layoutParams);
            // View.setBackground exists only from API 16 (JELLY_BEAN); on older devices the
            // chicken view is made visible without the animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.image_gif_chicken.setBackground(gifDrawable);
                gifDrawable.start();
            }
        }

        return convertView;
    }

    /**
     * 图片点击事件
     * @param imageView
     */
    private void setOnclickListener(ImageView imageView){
        // Returns true for every action, so the icon consumes the whole touch gesture and it does
        // not pass on to the list item.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                }
                return true;
            }
        });
    }

    private void setLayout(ViewHolder viewHolder){
        // Every row is forced to screenW x abH, so all rows share the same scaled height whatever
        // the layout declares.
        AbsListView.LayoutParams layoutParams1 = new AbsListView.LayoutParams(screenW, abH);
        viewHolder.rl_layout.setLayoutParams(layoutParams1);

        // The path frame's width scales by screenW/rl_guan1_w and its height by abH/rl_guan1_h. If
        // fl_path_w is 660 px with rl_guan1_w 1125 and screenW 1080, the width is 660/1125*1080 =
        // 633.6, truncated to 633. The top margin scales with width, not height.
        int fl_new_w = (int)((float)(fl_path_w)/rl_guan1_w*screenW);
        int fl_new_h = (int)((float)(fl_path_h)/rl_guan1_h *abH);
        RelativeLayout.LayoutParams layoutParams_fl = new RelativeLayout.LayoutParams(fl_new_w,fl_new_h);
        layoutParams_fl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams_fl.topMargin = (int)((float)(margin_10)/rl_guan1_w*screenW);
        viewHolder.fl_path.setLayoutParams(layoutParams_fl);

        // Icons keep their fixed pixel size and only their positions follow the screen. Design
        // coordinates, in dp, run from slot 1 near the bottom (y 610) up to slot 9 near the top (y
        // 40).
        RelativeLayout.LayoutParams layoutParams  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams.topMargin = getY(610);
        layoutParams.leftMargin = getX(240);
        viewHolder.imageView1.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams2.topMargin = getY(560);
        layoutParams2.leftMargin = getX(80);
        viewHolder.imageView2.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams layoutParams3  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams3.topMargin = getY(490);
        layoutParams3.leftMargin = getX(220);
        viewHolder.imageView3.setLayoutParams(layoutParams3);

        RelativeLayout.LayoutParams layoutParams4  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams4.topMargin = getY(420);
        layoutParams4.leftMargin = getX(140);
        viewHolder.imageView4.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams5.topMargin = getY(320);
        layoutParams5.leftMargin = getX(30);
        viewHolder.imageView5.setLayoutParams(layoutParams5);

        RelativeLayout.LayoutParams layoutParams6  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams6.topMargin = getY(250);
        layoutParams6.leftMargin = getX(190);
        viewHolder.imageView6.setLayoutParams(layoutParams6);

        RelativeLayout.LayoutParams layoutParams7  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams7.topMargin = getY(160);
        layoutParams7.leftMargin = getX(90);
        viewHolder.imageView7.setLayoutParams(layoutParams7);

        RelativeLayout.LayoutParams layoutParams8  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams8.topMargin = getY(120);
        layoutParams8.leftMargin = getX(280);
        viewHolder.imageView8.setLayoutParams(layoutParams8);

        RelativeLayout.LayoutParams layoutParams9  = new RelativeLayout.LayoutParams(imageW, imageH);
        layoutParams9.topMargin = getY(40);
        layoutParams9.leftMargin = getX(120);
        viewHolder.imageView9.setLayoutParams(layoutParams9);

    }

    /**
     * Scales the icon's centre rather than its left edge, so the icon stays centred on the same
     * design point while its size stays fixed. With imageW 240, screenW 1080, rl_guan1_w 1125 and
     * oldX converting to 720 px: (720+120)*1080/1125 = 806.4, truncated to 806, and minus 120
     * gives 686.
     */
    public int getX(int oldX){
       int xx = (int)((DisplayUtil.dp2px(context,oldX)+imageW/2f)*screenW/rl_guan1_w);
       xx = (int)(xx-imageW/2f);
       return xx;
    }

    /**
     * Applies the same centre-based scaling vertically, using imageH and the ratio abH/rl_guan1_h.
     */
    public int getY(int oldY){
        int yy = (int)((DisplayUtil.dp2px(context,oldY)+imageH/2f)*abH/rl_guan1_h);
        yy = (int)(yy-imageH/2f);
        return yy;

    }

    /**
     * Holds the row views found once at inflation; imageView1 to imageView9 are the slots in path
     * order, matching the coordinates set in setLayout.
     */
    private class ViewHolder{
        public RelativeLayout rl_layout;
        public FrameLayout fl_path;
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
        public ImageView imageView4;
        public ImageView imageView5;
        public ImageView imageView6;
        public ImageView imageView7;
        public ImageView imageView8;
        public ImageView imageView9;
        public GifImageView image_gif_chicken;

    }
}
