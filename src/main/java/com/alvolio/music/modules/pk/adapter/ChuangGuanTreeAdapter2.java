/*
 * Lays out the level path as RecyclerView rows, each a screen-wide picture scaled from a 375 by
 * 667 dp design, with an optional header as row 0. onBindViewHolder resets a recycled row, then
 * shows up to nine icons from the row's GuessTreeBean, turns each slot number into a lock or a
 * level using lock_num from the app config, and wires taps to the event bus. setLayout and
 * getX/getY map the POINTS design coordinates onto the real screen width, and a chicken GIF marks
 * the row's current level. mine_unlock_level decides which locks show as open, and
 * setMine_unlock_level and updateList redraw every row.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.event.GameHeadClickEvent;
import com.alvolio.music.event.GameLevelClickEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.modules.pk.bean.GuessTreeBean;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelListResponse;
import com.alvolio.music.utils.DisplayUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 闯关关卡树 (RecyclerView form of ChuangGuanTreeAdapter, with a header row on top): sections of up
 * to nine slots on a path, the lowest slot first. Slot numbers count levels plus one lock slot after
 * every lock_num levels. A level tap posts GameLevelClickEvent(level), a lock tap
 * GameLevelClickEvent(-levels before the lock), a long press on a level friends reached
 * GameHeadClickEvent(level).
 */
public class ChuangGuanTreeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * With a header set, position 0 is TYPE_HEADER and every bean moves down by one.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    Context context;
    List<GuessTreeBean> guessTreeBeanList;
    /**
     * Per-level data read at index level - 1, used only to decide the friends long press; may be
     * null.
     */
    List<GetGameLevelListResponse.DataBean.LevelListBean> levelListBeanList;
    private String uniqueu_code;
    /**
     * A lock shows as open and takes no taps when the number of levels before it is below this
     * value.
     */
    private int mine_unlock_level;
    //已通过的关卡数
    private int though_yellow;
    //已通过的位置数(含锁)
    private int max_yelllow;
    private int lock_num;
    private View headerView;

    /**
     * The sizes below are pixels: design sizes converted with dp2px in the constructor, with
     * screenW as passed in.
     */
    private int screenW;
    private int rl_guan1_w;
    private int rl_guan1_h;
    private int fl_path_w;
    private int fl_path_h;
    private int margin_10;
    /**
     * Row height: the design height scaled by screenW over the design width, keeping the 375:667
     * ratio.
     */
    private int abH;
    private int imageW;
    private int imageH;
    private int chicken_imageW;
    private int chicken_imageH;
    private int chicken_margin_L;
    private int chicken_margin_T;
    GifDrawable gifDrawable;

    public ChuangGuanTreeAdapter2(Context context, List<GuessTreeBean> guessTreeBeanList, int screenW, String uniqueu_code, int mine_unlock_level, List<GetGameLevelListResponse.DataBean.LevelListBean> levelListBeanList) {
        this.context = context;
        this.guessTreeBeanList = guessTreeBeanList;
        this.screenW = screenW;
        this.uniqueu_code = uniqueu_code;
        this.mine_unlock_level = mine_unlock_level;
        this.levelListBeanList = levelListBeanList;
        // Slots repeat as one lock and then lock_num levels, so with lock_num 5 slots 0 and 6 are
        // locks and slot 7 is level 6. With 0, every slot becomes a lock.
        lock_num = AppContext.getInstance().getGoldPowerConfBean().data.conf.through_conf.question_number;
        rl_guan1_w = DisplayUtil.dp2px(context, 375);
        rl_guan1_h = DisplayUtil.dp2px(context, 667);
        fl_path_w = DisplayUtil.dp2px(context, 220);
        fl_path_h = DisplayUtil.dp2px(context, 630);
        margin_10 = DisplayUtil.dp2px(context, 10);
        // At 3 px per dp and screenW 1080, rl_guan1_w is 1125 and rl_guan1_h is 2001, so abH =
        // 2001 * 1080 / 1125 = 1920.96, truncated to 1920.
        abH = (int) ((float) (rl_guan1_h * screenW) / rl_guan1_w);
        imageW = DisplayUtil.dp2px(context, 80);
        imageH = DisplayUtil.dp2px(context, 50);
        chicken_imageW = DisplayUtil.dp2px(context, 140);
        chicken_imageH = DisplayUtil.dp2px(context, 60);
        chicken_margin_L = DisplayUtil.dp2px(context, 30);
        chicken_margin_T = DisplayUtil.dp2px(context, 30);
        // One GIF shared by every row's chicken. If loading fails it stays null and the chicken is
        // shown without a background.
        try {
            gifDrawable = new GifDrawable(context.getResources(), R.drawable.chicken_gif);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setHeaderView(View headerView) {
        // The item count and the type of position 0 both change, so the whole list is refreshed.
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setThough_yellow(int though_yellow) {
        this.though_yellow = though_yellow;
    }

    //最大多少颗星星
    public void setMax_yelllow(int max_yelllow) {
        this.max_yelllow = max_yelllow;
    }

    public void setMine_unlock_level(int mine_unlock_level) {
        // Lock icons and their tap listeners depend on this value, so every row is rebound.
        this.mine_unlock_level = mine_unlock_level;
        notifyDataSetChanged();
    }

    public void updateList(List<GuessTreeBean> guessTreeBeanList) {
        // Stored as given, not copied; later changes to the list show only after another notify.
        this.guessTreeBeanList = guessTreeBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return guessTreeBeanList.size() + (headerView == null ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // A View can have only one parent, and RecyclerView throws if a holder's view is still
            // attached elsewhere.
            detach(headerView);
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        // Inflated with a null root; sizes and positions are set by setLayout on each bind.
        View convertView = View.inflate(context, R.layout.chuangguan_game_item, null);
        return new TreeViewHolder(convertView);
    }

    /**
     * A header or footer view is reused; it must leave its old parent before a new holder takes it.
     */
    private void detach(View view) {
        // Only a ViewGroup parent can remove it; a view with no parent is left alone.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        TreeViewHolder viewHolder = (TreeViewHolder) holder;
        // Subtracts the header row to get the bean index: with a header, position 3 reads bean 2.
        GuessTreeBean bean = guessTreeBeanList.get(position - (headerView == null ? 0 : 1));
        // Layout params are rebuilt on every bind from the fixed design points and the screen
        // size.
        setLayout(viewHolder);
        // Recycled rows keep the previous section's visibility and listeners, so everything is
        // hidden and cleared before this bean is drawn.
        for (TextView number : viewHolder.numbers) {
            number.setVisibility(View.GONE);
        }
        for (ImageView imageView : viewHolder.imageViews) {
            imageView.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
            imageView.setOnLongClickListener(null);
        }
        viewHolder.image_gif_chicken.setVisibility(View.GONE);
        // Draws itemCount icons but never more than the holder's nine; icon i stands for slot
        // firstItemIndex + i.
        for (int i = 0; i < bean.itemCount && i < viewHolder.imageViews.size(); i++) {
            ImageView imageView = viewHolder.imageViews.get(i);
            imageView.setVisibility(View.VISIBLE);
            int slot = bean.firstItemIndex + i;
            if (slot % (lock_num + 1) == 0) {
                //锁: 之前的关卡数
                final int levelsBefore = slot / (lock_num + 1) * lock_num;
                imageView.setImageResource(levelsBefore < mine_unlock_level ? R.mipmap.guess_word_unlock : R.mipmap.guess_word_lock);
                // Only a closed lock gets a tap listener. It posts -levelsBefore, e.g. -10 for
                // slot 12 with lock_num 5, and 0 for the lock at slot 0.
                if (levelsBefore >= mine_unlock_level) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BusProvider.getBusInstance().post(new GameLevelClickEvent(-levelsBefore));
                        }
                    });
                }
            } else {
                // Level number is the slot minus the locks before it: with lock_num 5, slot 13
                // gives 13 - 13 / 6 = 11.
                final int level = slot - slot / (lock_num + 1);
                viewHolder.numbers.get(i).setText(String.valueOf(level));
                viewHolder.numbers.get(i).setVisibility(View.VISIBLE);
                // yellow_star_count and next_level are icon positions within this row, counted by
                // i with locks included, not level numbers.
                if (i < bean.yellow_star_count) {
                    imageView.setImageResource(R.mipmap.image_chuangguan_unlock);
                } else if (i == bean.next_level) {
                    imageView.setImageResource(R.mipmap.image_chuangguan_cur);
                } else {
                    imageView.setImageResource(R.mipmap.image_chuangguan_lock);
                }
                // Every level icon is tappable, whether passed, current or locked.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BusProvider.getBusInstance().post(new GameLevelClickEvent(level));
                    }
                });
                // The long press is wired only when levelListBeanList has an entry at index level
                // - 1 with at least one friend; level 1 reads index 0.
                if (levelListBeanList != null && level - 1 < levelListBeanList.size()
                        && levelListBeanList.get(level - 1).getFriend_data() != null
                        && levelListBeanList.get(level - 1).getFriend_data().size() > 0) {
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            BusProvider.getBusInstance().post(new GameHeadClickEvent(level));
                            return true;
                        }
                    });
                }
            }
        }
        // The chicken shows only when next_level is an icon index from 0 to 8; -1 or larger values
        // leave it hidden.
        if (bean.next_level > -1 && bean.next_level < viewHolder.imageViews.size()) {
            viewHolder.image_gif_chicken.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams chicken_layoutParams = new RelativeLayout.LayoutParams(chicken_imageW, chicken_imageH);
            RelativeLayout.LayoutParams next = (RelativeLayout.LayoutParams) viewHolder.imageViews.get(bean.next_level).getLayoutParams();
            // Placed 30 dp up and left of the current icon's top-left corner, using the margins
            // setLayout set earlier in this bind.
            chicken_layoutParams.topMargin = next.topMargin - chicken_margin_T;
            chicken_layoutParams.leftMargin = next.leftMargin - chicken_margin_L;
            viewHolder.image_gif_chicken.setLayoutParams(chicken_layoutParams);
            // setBackground needs API 16; below that the chicken view is visible but shows no GIF.
            if (gifDrawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.image_gif_chicken.setBackground(gifDrawable);
                // start is called on each bind of a row that shows the chicken; the drawable is
                // the one shared by all rows.
                gifDrawable.start();
            }
        }
    }

    /**
     * Same design coordinates as ChuangGuanTreeAdapter: icon 1 lowest, icon 9 highest.
     */
    private static final int[][] POINTS = {{240, 610}, {80, 560}, {220, 490}, {140, 420}, {30, 320},
            {190, 250}, {90, 160}, {280, 120}, {120, 40}};

    private void setLayout(TreeViewHolder viewHolder) {
        // Each row is screenW by abH, one full design picture.
        viewHolder.rl_layout.setLayoutParams(new RecyclerView.LayoutParams(screenW, abH));
        // The path frame keeps its design share, 220 of 375 dp wide and 630 of 667 dp tall: at 3
        // px per dp and screenW 1080, 660 / 1125 * 1080 gives 633 px.
        int fl_new_w = (int) ((float) (fl_path_w) / rl_guan1_w * screenW);
        int fl_new_h = (int) ((float) (fl_path_h) / rl_guan1_h * abH);
        RelativeLayout.LayoutParams layoutParams_fl = new RelativeLayout.LayoutParams(fl_new_w, fl_new_h);
        layoutParams_fl.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The 10 dp top margin is scaled by width, not height: 30 / 1125 * 1080 gives 28 px in the
        // same example.
        layoutParams_fl.topMargin = (int) ((float) (margin_10) / rl_guan1_w * screenW);
        viewHolder.fl_path.setLayoutParams(layoutParams_fl);
        // Icon i takes POINTS[i], so the order of image_guan_1 to 9 in TreeViewHolder must follow
        // POINTS.
        for (int i = 0; i < viewHolder.imageViews.size(); i++) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageW, imageH);
            layoutParams.topMargin = getY(POINTS[i][1]);
            layoutParams.leftMargin = getX(POINTS[i][0]);
            viewHolder.imageViews.get(i).setLayoutParams(layoutParams);
            // The label gets its own params object copied from the icon's, so it takes the same
            // size and margins.
            viewHolder.numbers.get(i).setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        }
    }

    public int getX(int oldX) {
        // Scales the icon's centre, not its left edge, then subtracts half the unscaled width, so
        // icons keep their dp size while positions follow screenW. At 3 px per dp and screenW
        // 1080, oldX 240 gives (720 + 120) * 1080 / 1125 = 806, minus 120 gives 686.
        int xx = (int) ((DisplayUtil.dp2px(context, oldX) + imageW / 2f) * screenW / rl_guan1_w);
        return (int) (xx - imageW / 2f);
    }

    public int getY(int oldY) {
        // Same centre scaling on the vertical axis, against abH and the design height.
        int yy = (int) ((DisplayUtil.dp2px(context, oldY) + imageH / 2f) * abH / rl_guan1_h);
        return (int) (yy - imageH / 2f);
    }

    /**
     * Holds the row's nine icons and nine labels in design order; index i matches POINTS[i] and
     * icon i of the bean.
     */
    private static class TreeViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_layout;
        FrameLayout fl_path;
        List<ImageView> imageViews = new ArrayList<>();
        List<TextView> numbers = new ArrayList<>();
        GifImageView image_gif_chicken;

        TreeViewHolder(View convertView) {
            super(convertView);
            rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            fl_path = (FrameLayout) convertView.findViewById(R.id.fl_path);
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_1));
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_2));
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_3));
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_4));
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_5));
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_6));
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_7));
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_8));
            imageViews.add((ImageView) convertView.findViewById(R.id.image_guan_9));
            image_gif_chicken = (GifImageView) convertView.findViewById(R.id.image_gif_chicken);
            // Label ids come in the same order as the icons, so numbers.get(i) is the label for
            // imageViews.get(i).
            for (int id : new int[]{R.id.text_guan_1, R.id.text_guan_2, R.id.text_guan_3, R.id.text_guan_4, R.id.text_guan_5,
                    R.id.text_guan_6, R.id.text_guan_7, R.id.text_guan_8, R.id.text_guan_9}) {
                numbers.add((TextView) convertView.findViewById(id));
            }
        }
    }
}
