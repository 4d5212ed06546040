/*
 * Builds each section's 20 star views once in onCreateViewHolder, at positions from POINTS scaled
 * by the screen values worked out in the constructor. onBindViewHolder then restyles and rewires
 * them from the section's GuessTreeBean. Binding depends on lockNum, read once from the app's game
 * config, and on mine_unlock_level, which decides which locks show as open and whether the
 * next-level star appears. Header and footer are single views supplied by the caller and moved
 * into whichever holder the RecyclerView asks for.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.GuessGameLevelClickEvent;
import com.alvolio.music.modules.pk.bean.GuessTreeBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 看图填字关卡树: a header on top, sections of up to 20 star slots (slots 15 and up, the highest
 * section first), and the footer with slots 1 to 14 at the bottom. Slot numbers count levels plus
 * one lock slot after every question_number levels. A level tap posts
 * GuessGameLevelClickEvent(level), a lock tap GuessGameLevelClickEvent(-levels before the lock).
 */
public class GuessWordRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types; the header and footer types occur only while their views are set.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Number of stars built per section; it must not exceed the entries in POINTS, which the loops
     * index by slot.
     */
    private static final int SLOTS = 20;

    /**
     * Star positions of a section in the 360x640 design, slot 1 lowest.
     */
    private static final int[][] POINTS = {{102, 590}, {230, 565}, {290, 515}, {170, 490}, {50, 455},
            {120, 410}, {250, 390}, {300, 335}, {180, 315}, {60, 290}, {20, 235}, {140, 215},
            {270, 200}, {290, 140}, {170, 125}, {50, 110}, {80, 55}, {200, 45}, {300, 30}, {150, 5}};

    Context context;
    List<GuessTreeBean> guessTreeBeanList;
    /**
     * Passed in by the caller and used only by getXY, as an offset applied on both sides of the
     * scaling.
     */
    private int imageW_H;
    private int screenW;
    /**
     * Compared against level numbers and lock levelsBefore values when binding.
     */
    private int mine_unlock_level;
    //已通过的关卡数
    private int yellow_star;
    //本树中已通过的位置数(含锁)
    private int max_yelllow;
    /**
     * Levels between two locks, taken from question_number; a slot is a lock when its number is a
     * multiple of lockNum + 1.
     */
    private int lockNum;
    private View headerView;
    private View footerView;
    /**
     * Section height in pixels: the 360x640 design height scaled to the screen width.
     */
    private int abH;
    /**
     * Design width in pixels divided by screen width, so dividing a design pixel value by it gives
     * a screen pixel value.
     */
    private float scale;
    /**
     * Star side in pixels, 50 dp.
     */
    private int imageW;

    public GuessWordRecyclerviewAdapter(Context context, List<GuessTreeBean> guessTreeBeanList, int imageW_H, int screenW, int mine_unlock_level) {
        this.context = context;
        this.guessTreeBeanList = guessTreeBeanList;
        this.imageW_H = imageW_H;
        this.screenW = screenW;
        this.mine_unlock_level = mine_unlock_level;
        // Parsed once, so a later change to the config does not reach this adapter. If the value
        // parses to 0, every slot counts as a lock with 0 levels before it.
        lockNum = StringUtils.parseInt(AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_tianzi.question_number);
        int rl_guan1_w = DisplayUtil.dp2px(context, 360);
        int rl_guan1_h = DisplayUtil.dp2px(context, 640);
        // Example: at density 2 on a 1080 px screen, a width of 720 px and a height of 1280 px
        // give abH = 1280 * 1080 / 720 = 1920 and scale = 720 / 1080 ≈ 0.667.
        abH = (int) ((rl_guan1_h * screenW) / (float) rl_guan1_w);
        scale = (float) rl_guan1_w / screenW;
        imageW = DisplayUtil.dp2px(context, 50);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Refreshes because the item count changes and every section position shifts by one when a
        // header is added or removed.
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    /**
     * Stores the value without calling notifyDataSetChanged, unlike the header, footer and unlock
     * setters.
     */
    public void setYellow_star(int yellow_star) {
        this.yellow_star = yellow_star;
    }

    public void setMax_yelllow(int max_yelllow) {
        this.max_yelllow = max_yelllow;
    }

    public void setMine_unlock_level(int mine_unlock_level) {
        this.mine_unlock_level = mine_unlock_level;
        // Refreshes because lock icons and the next-level star both depend on this value.
        notifyDataSetChanged();
    }

    public void updateList(List<GuessTreeBean> guessTreeBeanList) {
        // The new list must not be null, since getItemCount calls size() on it.
        this.guessTreeBeanList = guessTreeBeanList;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with a header, a footer and 3 beans: there are 5 positions, 0 is the header, 4
        // is the footer, and 1 to 3 map to beans 0 to 2.
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return guessTreeBeanList.size() + headerCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The holder is an anonymous subclass because RecyclerView.ViewHolder is abstract;
            // binding skips it, so the header keeps whatever content the caller gave it.
            detach(headerView);
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        if (viewType == TYPE_FOOTER) {
            detach(footerView);
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        RelativeLayout layout = new RelativeLayout(context);
        // Every section is screen-wide and abH tall, keeping the design's aspect ratio.
        layout.setLayoutParams(new RecyclerView.LayoutParams(screenW, abH));
        List<TextView> stars = new ArrayList<>();
        // All 20 stars are created here once; binding only hides, restyles and rewires them.
        for (int i = 0; i < SLOTS; i++) {
            TextView star = new TextView(context);
            star.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageW, imageW);
            // The margins put each star's top-left corner at its design point converted by getXY.
            layoutParams.leftMargin = getXY(POINTS[i][0]);
            layoutParams.topMargin = getXY(POINTS[i][1]);
            layout.addView(star, layoutParams);
            stars.add(star);
        }
        return new StarViewHolder(layout, stars);
    }

    /**
     * A header or footer view is reused; it must leave its old parent before a new holder takes it.
     */
    private void detach(View view) {
        // Only a ViewGroup parent can remove a child; a view with no parent is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer are not bound here; their content is managed outside the adapter.
        if (getItemViewType(position) != TYPE_ITEM) {
            return;
        }
        StarViewHolder viewHolder = (StarViewHolder) holder;
        // Shifts by the header, so position 1 reads bean 0 when a header is shown.
        GuessTreeBean bean = guessTreeBeanList.get(position - headerCount());
        for (int i = 0; i < SLOTS; i++) {
            TextView star = viewHolder.stars.get(i);
            // Cleared first because a recycled star may carry a listener from another section, and
            // hidden stars and open locks must not react to taps.
            star.setOnClickListener(null);
            // Slots beyond itemCount are hidden, so a section with, say, 7 slots shows stars 0 to
            // 6 only.
            if (i >= bean.itemCount) {
                star.setVisibility(View.GONE);
                continue;
            }
            star.setVisibility(View.VISIBLE);
            //全局位置, 从1开始
            int slot = bean.firstItemIndex + i;
            // With lockNum 5, slots 6, 12, 18 and so on are locks; slot 6 has 5 levels before it
            // and slot 12 has 10.
            if (slot % (lockNum + 1) == 0) {
                final int levelsBefore = slot / (lockNum + 1) * lockNum;
                star.setText("");
                // When levelsBefore is below mine_unlock_level, the lock shows open and gets no
                // click. For example, with lockNum 5 and mine_unlock_level 6, the lock at slot 6
                // (levelsBefore 5) is open.
                if (levelsBefore < mine_unlock_level) {
                    star.setBackgroundResource(R.mipmap.guess_word_unlock);
                } else {
                    star.setBackgroundResource(R.mipmap.guess_word_lock);
                    star.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posting minus the levels before the lock keeps lock taps apart from
                            // the positive level numbers that level taps post.
                            BusProvider.getBusInstance().post(new GuessGameLevelClickEvent(-levelsBefore));
                        }
                    });
                }
            } else {
                // Subtracts the locks at or before this slot: with lockNum 5, slot 7 is level 7 -
                // 1 = 6 and slot 11 is level 11 - 1 = 10.
                final int level = slot - slot / (lockNum + 1);
                star.setText(String.valueOf(level));
                // yellow_star_count and next_level are indexes within this section, compared with
                // i rather than with slot or level.
                if (i < bean.yellow_star_count) {
                    star.setBackgroundResource(R.mipmap.image_star_yellow);
                    star.setTextColor(Color.parseColor("#d33a3a"));
                } else if (i == bean.next_level && level <= mine_unlock_level) {
                    star.setBackgroundResource(R.mipmap.iamge_next_star);
                    star.setTextColor(Color.WHITE);
                } else {
                    star.setBackgroundResource(R.mipmap.image_chuangguan_lock);
                    star.setTextColor(Color.WHITE);
                }
                // Every numbered star gets a listener whatever its image, and it posts the same
                // number the star shows.
                star.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBusInstance().post(new GuessGameLevelClickEvent(level));
                    }
                });
            }
        }
    }

    /**
     * Design dp to screen pixels, scaled around the icon centre as GuessWordTreeActivity.getX does.
     */
    private int getXY(int old) {
        // imageW_H is added before dividing by scale and removed after, so the scaling is anchored
        // at -imageW_H rather than 0. With scale 0.667, imageW_H 50 and a design pixel value of
        // 204: (204 + 50) / 0.667 ≈ 381, and minus 50 gives 331, with the cast truncating.
        int v = (int) ((float) (DisplayUtil.dp2px(context, old) + imageW_H) / scale);
        return v - imageW_H;
    }

    /**
     * Keeps the 20 star views in slot order, so binding reaches them by index.
     */
    private static class StarViewHolder extends RecyclerView.ViewHolder {
        List<TextView> stars;

        StarViewHolder(View itemView, List<TextView> stars) {
            super(itemView);
            this.stars = stars;
        }
    }
}
