/*
 * Lays out two option lists side by side and lets the user link a left item to a right item by
 * tapping their connection dots, drawing each link as a straight PathView line. init builds a
 * zero-size centre anchor with a RecyclerView on each side, then waits for a global layout to
 * measure one ConnectionPoint per item in layout coordinates. Tapped links are recorded in map
 * (1-based left index to 1-based right indices) and in the parallel keyList/rightkeyList, which
 * keep their order for revokeLine. With setJieXi(true), drawLines instead paints stored links
 * green or orange against the answer strings. Each item shows text, an image, audio with a
 * download state, or a video.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.MyRecycleView;
import com.lanlelix.manager.NoScroolLinearManager;
import com.eftimoff.androipathview.PathView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.DownLoadType;
import com.alvolio.music.interfaces.OnItemClickListener;
import com.alvolio.music.modules.archive.widget.VideoActivity;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.LigatureAnswer;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the OnItemClickListener for every ViewHolder it creates, so dot taps come back to
 * onConnectionPointClick.
 */
public class LigatureRelativeLayout extends RelativeLayout implements OnItemClickListener {
    public static final String TAG = "LigatureRelativeLayout";

    public OnLineDrawListener mOnLineDrawListener;
    public OnInitMusicItemListener mOnInitMusicItemListener;
    private OnTextViewClickListener mOnTextViewClickListener;
    public OnImageClickListener mOnImageClickListener;
    public OnMusicClickListener mOnMusicClickListener;
    public MyRecycleView mRecyclerViewLeft, mRecyclerViewRight;
    public Adapter mLeftAdapter, mRightAdapter;
    private Context mContext;
    /**
     * Field initializers run after the super constructor but before mContext is assigned, so
     * getContext() is used here. The default width is 3 dp converted to pixels, and setLineWidth
     * replaces it.
     */
    private float mLineWidth = DisplayUtil.dp2px(getContext(), 3.0F);
    private View centerView;
    /**
     * Runs from every constructor after mContext is set. It replaces both lists with empty ones,
     * so getItemCount returns 0 until setListLeft/setListRight supply data.
     */
    private void init() {
        mListLeft = new ArrayList<>();
        mListRight = new ArrayList<>();
        mLeftAdapter = new Adapter(LEFT);
        mRightAdapter = new Adapter(RIGHT);
        mRecyclerViewLeft = new MyRecycleView(mContext);
        mRecyclerViewRight = new MyRecycleView(mContext);

        // Zero-size anchor centred horizontally. The left list spans from the parent's left edge
        // to its right edge, and the right list spans from its left edge to the parent's right
        // edge, so each list takes half the width.
        centerView = new View(mContext);
        centerView.setId(R.id.centerId);

        mRecyclerViewLeft.setLayoutManager(new NoScroolLinearManager(mContext));
        mRecyclerViewRight.setLayoutManager(new NoScroolLinearManager(mContext));

        RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(0, 0);
        lpCenter.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams lpLeft = new RelativeLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lpLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        lpLeft.addRule(RelativeLayout.ALIGN_RIGHT, R.id.centerId);
        lpLeft.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        RelativeLayout.LayoutParams lpRight = new RelativeLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        lpRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpRight.addRule(RelativeLayout.ALIGN_LEFT, R.id.centerId);
        lpRight.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The anchor and lists are added here; PathViews are later inserted at index 0, ahead of
        // all three, so lines are drawn under the lists.
        addView(centerView, lpCenter);
        addView(mRecyclerViewLeft, lpLeft);
        addView(mRecyclerViewRight, lpRight);
        // Connection points can only be measured after the lists have been laid out, so they are
        // collected on the first global layout that has every item laid out and then the listener
        // removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The lists are created lazily so that a failed pass, which sets them to null,
                // starts over on the next layout.
                if (mLeftPoints == null) {
                    mLeftPoints = new ArrayList<>();
                }
                if (mRightPoints == null) {
                    mRightPoints = new ArrayList<>();
                }
                int count = mListLeft.size();
                for (int i = 0; i < count; i++) {
                    // Child i is taken to be item i, so the points end up in adapter order and
                    // mLeftPoints.get(position) matches adapter positions elsewhere. A missing
                    // child means not every item is laid out yet; both lists are dropped and the
                    // listener stays registered to retry.
                    View itemView = mRecyclerViewLeft.getChildAt(i);
                    if (itemView == null) {
                        mLeftPoints = null;
                        mRightPoints = null;
                        return;
                    }
                    ViewHolder viewHolder = (ViewHolder) mRecyclerViewLeft.getChildViewHolder(itemView);
                    ConnectionPoint connectionPoint = new ConnectionPoint();
                    //计算连接点在本布局中的xy坐标
                    connectionPoint.x = mRecyclerViewLeft.getX() + viewHolder.iv_point.getX() + viewHolder.iv_point.getMeasuredWidth();
                    // With x above at the dot's right edge, this puts the point at the dot's
                    // vertical centre. For example, a list at y=100, an item at y=60 and a dot at
                    // y=10 that is 20 high gives 100+60+10+10 = 180.
                    connectionPoint.y = mRecyclerViewLeft.getY() + itemView.getY() + viewHolder.iv_point.getY() + viewHolder.iv_point.getMeasuredHeight() / 2;
                    connectionPoint.mImageView = viewHolder.iv_point;
                    // Stored 1-based to match map keys, keyList entries and answer strings; item
                    // index 0 becomes point index 1.
                    connectionPoint.index = mListLeft.get(i).index + 1;
                    mLeftPoints.add(connectionPoint);
                }

                int rightCount = mListRight.size();
                for (int i = 0; i < rightCount; i++) {
                    View itemView = mRecyclerViewRight.getChildAt(i);
                    if (itemView == null) {
                        mLeftPoints = null;
                        mRightPoints = null;
                        return;
                    }
                    ViewHolder viewHolder = (ViewHolder) mRecyclerViewRight.getChildViewHolder(itemView);
                    ConnectionPoint connectionPoint = new ConnectionPoint();
                    //计算连接点在本布局中的xy坐标
                    connectionPoint.x = mRecyclerViewRight.getX() + viewHolder.iv_point.getX() + viewHolder.iv_point.getMeasuredWidth();
                    // The right side uses the same formula, so its x is also the dot's right edge.
                    connectionPoint.y = mRecyclerViewRight.getY() + itemView.getY() + viewHolder.iv_point.getY() + viewHolder.iv_point.getMeasuredHeight() / 2;
                    connectionPoint.mImageView = viewHolder.iv_point;
                    connectionPoint.index = mListRight.get(i).index + 1;
                    mRightPoints.add(connectionPoint);
                }
                // removeOnGlobalLayoutListener exists from API 16; older releases only offer the
                // deprecated name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Points exist only from here on, so links supplied through setMap or
                // setKeyList/setRightkeyList before layout are painted now.
                drawLines();
            }
        });
    }


    /**
     * Repaints stored links without animation from the measured points, so mLeftPoints and
     * mRightPoints must already be collected. When isJieXi is set it walks map; otherwise it pairs
     * keyList[i] with rightkeyList[i].
     */
    private void drawLines() {
        if (isJieXi) {
            if (map != null && map.size() > 0) {
                if (mLeftPoints.size() > 0 && mRightPoints.size() > 0) {
                    Set<Integer> set = map.keySet();
                    Integer[] keys = set.toArray(new Integer[0]);
                    int count = keys.length;
                    for (int i = 0; i < count; i++) {
                        List<Integer> rightPoints = map.get(keys[i]);
                        // Keys are 1-based; subtracting 1 gives the item index that
                        // findLeftIndexPoint looks for in mListLeft.
                        ConnectionPoint leftPoint = mLeftPoints.get(findLeftIndexPoint(keys[i] - 1));
                        for (Integer r : rightPoints) {
                            ConnectionPoint rightPoint = mRightPoints.get(findRightIndexPoint(r - 1));
                            leftPoint.isSelected = true;
                            rightPoint.isSelected = true;
                            boolean isRightAnswer = false;
                            for (String s : answer) {
                                // A link from left 2 to right 3 matches the answer string "2-3".
                                String mLine = keys[i] + "-" + r;

                                if (s.equals(mLine)) {
                                    isRightAnswer = true;
                                    break;
                                }
                            }
                            // When hasAnswer is 1, the colour comes from collection alone: 1 gives
                            // green and anything else orange. Otherwise each line is green only if
                            // its pair appears in answer.
                            if (hasAnswer == 1) {
                                if (collection == 1) {
                                    drawPathWithNoAnimation(leftPoint, rightPoint, mGreenPathColor);
                                } else {
                                    drawPathWithNoAnimation(leftPoint, rightPoint, mOrangePathColor);
                                }
                            } else {
                                if (isRightAnswer) {
                                    drawPathWithNoAnimation(leftPoint, rightPoint, mGreenPathColor);
                                } else {
                                    drawPathWithNoAnimation(leftPoint, rightPoint, mOrangePathColor);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Entry i of keyList and entry i of rightkeyList form one link, so rightkeyList needs
            // at least as many entries as keyList. All lines here are green.
            if (keyList != null && keyList.size() > 0) {
                for (int i = 0; i < keyList.size(); i++) {
                    ConnectionPoint leftPoint = mLeftPoints.get(findLeftIndexPoint(keyList.get(i) - 1));
                    ConnectionPoint rightPoint = mRightPoints.get(findRightIndexPoint(rightkeyList.get(i) - 1));
                    leftPoint.isSelected = true;
                    rightPoint.isSelected = true;
                    drawPathWithNoAnimation(leftPoint, rightPoint, mGreenPathColor);
                }
            }
        }

    }

    /**
     * Maps a zero-based item index to that item's position in mListLeft; if no item matches, it
     * returns 0, so the first point is used.
     */
    private int findLeftIndexPoint(int index) {
        int count = mListLeft.size();
        for (int i = 0; i < count; i++) {
            if (mListLeft.get(i).index == index) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same lookup on mListRight, also falling back to position 0.
     */
    private int findRightIndexPoint(int index) {
        int count = mListRight.size();
        for (int i = 0; i < count; i++) {
            if (mListRight.get(i).index == index) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The adapter is attached only here, so nothing shows before data is set. The side counts as
     * audio when its first item has audio; the flag is never cleared, and it decides whether
     * updateListStatus rebinds this side.
     */
    public void setListLeft(List<ItemWrapper<LigatureAnswer.OptionsBean>> listLeft) {
        this.mListLeft = listLeft;
        mRecyclerViewLeft.setAdapter(mLeftAdapter);
        if (listLeft != null && listLeft.size() > 0) {
            if (!StringUtils.isEmpty(listLeft.get(0).item.audio)) {
                mLeftAdapter.isMusicAdpater = true;
            }
        }
    }

    public void setListRight(List<ItemWrapper<LigatureAnswer.OptionsBean>> listRight) {
        this.mListRight = listRight;
        mRecyclerViewRight.setAdapter(mRightAdapter);
        if (listRight != null && listRight.size() > 0) {
            if (!StringUtils.isEmpty(listRight.get(0).item.audio)) {
                mRightAdapter.isMusicAdpater = true;
            }
        }
    }

    /**
     * Each constructor stores the context before init(), because init builds its views with
     * mContext.
     */
    public LigatureRelativeLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LigatureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LigatureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LigatureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * Plain item taps are ignored; only connection-dot taps are handled through this listener.
     */
    @Override
    public void onItemClick(View view, int position, int type) {

    }

    /**
     * Called by a ViewHolder after a dot tap, once that holder has already switched the dot to its
     * checked icon.
     */
    @Override
    public void onConnectionPointClick(View itemView, ImageView imageView, int position, int type, int color) {
        drawLine(itemView, imageView, position, type, color);
    }

    /**
     * The adapter position whose play button shows checked on each side; -1 means none.
     */
    private int mLeftPlayCheckPosition = -1;
    private int mRightPlayCheckPosition = -1;

    /**
     * Position -1 clears both sides whatever the type. Otherwise the chosen side gets the position
     * and the other side is cleared, so at most one play button is checked. Types other than LEFT
     * and RIGHT change nothing.
     */
    public void setmPlayCheckPosition(int position, int type) {
        if (position == -1) {
            mLeftPlayCheckPosition = position;
            mRightPlayCheckPosition = position;
            updateListStatus();
        } else {
            switch (type) {
                case LEFT:
                    mRightPlayCheckPosition = -1;
                    mLeftPlayCheckPosition = position;
                    updateListStatus();
                    break;
                case RIGHT:
                    mLeftPlayCheckPosition = -1;
                    mRightPlayCheckPosition = position;
                    updateListStatus();
                    break;
            }
        }

    }

    /**
     * Rebinds only adapters flagged as audio, because the checked play state is applied only in
     * the audio branch of displayItemView1.
     */
    private void updateListStatus() {
        if (mLeftAdapter.isMusicAdpater) {
            mLeftAdapter.notifyDataSetChanged();
        }
        if (mRightAdapter.isMusicAdpater) {
            mRightAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @param position
     * @param leftOrRight
     * @param downType    0 代表正在下载 1，有缓存，直接播放 2.无缓存重新加载
     */
    public void updateRecycleViewItemEnable(int position, int leftOrRight, int downType) {
        // The flag and status are written into the item so that a later rebind reproduces them,
        // and the bound holder is updated directly if one exists. With no holder, only the data
        // changes until the next bind. Other leftOrRight values leave holder null and change
        // nothing.
        ViewHolder viewHolder = null;
        switch (leftOrRight) {
            case LEFT:
                mListLeft.get(position).enalbe = true;
                mListLeft.get(position).status = downType;
                viewHolder = (ViewHolder) mRecyclerViewLeft.findViewHolderForAdapterPosition(position);
                break;
            case RIGHT:
                mListRight.get(position).enalbe = true;
                mListRight.get(position).status = downType;
                viewHolder = (ViewHolder) mRecyclerViewRight.findViewHolderForAdapterPosition(position);
                break;
        }

        if (viewHolder != null) {
            viewHolder.rb_music.setChecked(false);
            viewHolder.rl_music.setEnabled(true);
            // Only success and failure change the labels here; any other downType just re-enables
            // the row and unchecks its button.
            if (downType == DownLoadType.DOWNLOADSUCCESS) {
                viewHolder.text_down.setText("播放音频");
                viewHolder.image_reload.setVisibility(GONE);
                viewHolder.rb_music.setVisibility(VISIBLE);
            } else if (downType == DownLoadType.DOWNLOADFAILURE) {
                viewHolder.text_down.setText("重新加载");
                viewHolder.text_down.setVisibility(VISIBLE);
                viewHolder.image_reload.setVisibility(VISIBLE);
                viewHolder.rb_music.setVisibility(GONE);
            }
        }

    }


    /**
     * @param position
     * @param leftOrRight
     * @param downType    0 代表正在下载 1，有缓存，直接播放 2.无缓存重新加载
     */
    public void updateRecycleViewItemNotEnable(int position, int leftOrRight, int downType) {
        // Marks the item disabled and shows the loading label. If the item has no holder, the
        // whole side is rebound so the stored state appears once it is bound.
        ViewHolder viewHolder = null;
        switch (leftOrRight) {
            case LEFT:
                mListLeft.get(position).enalbe = false;
                mListLeft.get(position).status = downType;
                viewHolder = (ViewHolder) mRecyclerViewLeft.findViewHolderForAdapterPosition(position);
                break;
            case RIGHT:
                mListRight.get(position).enalbe = false;
                mListRight.get(position).status = downType;
                viewHolder = (ViewHolder) mRecyclerViewRight.findViewHolderForAdapterPosition(position);
                break;
        }

        if (viewHolder != null) {
            viewHolder.rb_music.setChecked(false);
            viewHolder.text_down.setText("正在加载");
            viewHolder.text_down.setVisibility(VISIBLE);
            viewHolder.image_reload.setVisibility(VISIBLE);
            viewHolder.rb_music.setVisibility(GONE);
            viewHolder.rl_music.setEnabled(false);
        } else {
            if (leftOrRight == LEFT) {
                mLeftAdapter.notifyDataSetChanged();
            } else if (leftOrRight == RIGHT) {
                mRightAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Called before a tapped dot marks itself checked. Unselected dots on the same side go back to
     * normal, so only the newest pending dot looks checked, while dots that end existing links
     * keep their icon.
     */
    private void resetLeftOrRightImageSrc(int type) {
        switch (type) {
            case LEFT:
                for (ConnectionPoint c : mLeftPoints) {
                    if (!c.isSelected) {

                        c.mImageView.setImageResource(R.mipmap.icon_ligature_normal);
                    }

                }
                break;
            case RIGHT:
                for (ConnectionPoint c : mRightPoints) {
                    if (!c.isSelected) {

                        c.mImageView.setImageResource(R.mipmap.icon_ligature_normal);
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears every link: selection flags, icons, map, both key lists and all path views. The
     * listener receives the emptied map, or null if no map exists yet, and must be set before this
     * runs, as must the measured points.
     */
    public void resetImageSrc() {
        mLastClickView = null;
        for (ConnectionPoint c : mLeftPoints) {
            c.isSelected = false;
            c.mImageView.setImageResource(R.mipmap.icon_ligature_normal);
        }
        for (ConnectionPoint c : mRightPoints) {
            c.isSelected = false;
            c.mImageView.setImageResource(R.mipmap.icon_ligature_normal);
        }
        if (map != null) {
            map.clear();
        }
        if (keyList != null) {
            keyList.clear();
            rightkeyList.clear();
        }

        mOnLineDrawListener.onLineDraw(map);


        if (pathViews != null) {
            if (pathViews.size() > 0) {
                // Every PathView was inserted at index 0, so they occupy the first
                // pathViews.size() children, ahead of the anchor and the two lists.
                removeViews(0, pathViews.size());
                pathViews.clear();
            }
        }
        // Map and key lists are empty now, so this adds no lines.
        drawLines();
    }

    /**
     * Returns true when the points are not yet measured; nothing is touched then, and the layout
     * listener draws the lines once it finishes. Otherwise it removes all lines, redraws them from
     * the stored data and returns false.
     */
    public boolean resetLineByEBook() {
        boolean result = false;
        if (mLeftPoints == null || mRightPoints == null) {

            result = true;
        } else {
            if (pathViews != null) {
                if (pathViews.size() > 0) {
                    removeViews(0, pathViews.size());
                    pathViews.clear();
                }
            }
            drawLines();


        }
        return result;
    }

    /**
     * Undoes the newest link by removing the last entries of keyList and rightkeyList and the last
     * right index from that left key's list. An emptied list stays in map under its key, which
     * revokeConnectPoint treats as unselected.
     */
    public void revokeLine() {
        mLastClickView = null;
        // Icons are refreshed first, so a pending unlinked dot is reset even when there is no link
        // to undo, provided map exists.
        revokeConnectPoint();
        if (map != null) {
            if (keyList != null && keyList.size() > 0) {
                // The last right index in this key's list belongs to the last keyList entry,
                // because drawLine appends to both at the same time.
                List<Integer> rightPoint = map.get(keyList.get(keyList.size() - 1));
                keyList.remove(keyList.size() - 1);
                rightkeyList.remove(rightkeyList.size() - 1);
                if (rightPoint != null) {
                    rightPoint.remove(rightPoint.size() - 1);
                }
                revokeConnectPoint();
            }

        }
        // Must be set; it receives the updated map, which may be null.
        mOnLineDrawListener.onLineDraw(map);

        if (pathViews != null) {
            if (pathViews.size() > 0) {
                // The newest PathView sits at child index 0 and at the end of pathViews, so both
                // removals target the same line.
                removeViews(0, 1);
                pathViews.remove(pathViews.size() - 1);
            }
        }

    }

    /**
     * Rebuilds every icon from map alone. A left dot is checked when its key holds a non-empty
     * list, and a right dot when any list contains its index. When map is null, icons are left as
     * they are.
     */
    private void revokeConnectPoint() {
        for (ConnectionPoint c : mLeftPoints) {
            if (map != null) {
                if (!map.containsKey(Integer.valueOf(c.index))) {
                    c.isSelected = false;
                    c.mImageView.setImageResource(R.mipmap.icon_ligature_normal);
                } else {
                    List<Integer> rightConnectionPoint = map.get(Integer.valueOf(c.index));
                    if (rightConnectionPoint != null && rightConnectionPoint.size() > 0) {
                        c.isSelected = true;
                        c.mImageView.setImageResource(R.mipmap.icon_ligature_checked);
                    } else {
                        c.isSelected = false;
                        c.mImageView.setImageResource(R.mipmap.icon_ligature_normal);
                    }
                }
            }

        }
        for (ConnectionPoint c : mRightPoints) {
            if (map != null) {
                c.isSelected = false;
                c.mImageView.setImageResource(R.mipmap.icon_ligature_normal);
                Set<Integer> keys = map.keySet();
                for (Integer key : keys) {
                    List<Integer> rights = map.get(key);
                    // drawLine only stores non-null lists, so rights is not null for keys it
                    // created.
                    if (rights.contains(Integer.valueOf(c.index))) {
                        c.isSelected = true;
                        c.mImageView.setImageResource(R.mipmap.icon_ligature_checked);
                    }
                }
            }
        }

    }

    /**
     * One point per item in adapter order, built by the layout listener and null until then; each
     * bind re-points mImageView at the current holder's dot.
     */
    private List<ConnectionPoint> mLeftPoints, mRightPoints;

    /**
     * The measured end of a dot in this layout's coordinates; index is the item's index plus one.
     */
    public class ConnectionPoint {
        public boolean isSelected;
        public float x;
        public float y;
        public int index;
        public ImageView mImageView;
    }

    /**
     * Receives the whole link map after each change: a new link, revokeLine and resetImageSrc.
     */
    public interface OnLineDrawListener {
        void onLineDraw(Map<Integer, List<Integer>> map);
    }

    public interface OnMusicClickListener {
        void onMusicClick(int position, boolean selected, int type);
    }

    public interface OnInitMusicItemListener {
        void onInitMusicItem(int position, RelativeLayout relativeLayout, int type);
    }

    public interface OnTextViewClickListener {
        void onTextViewClick(int position, TextView view, int type);
    }

    public interface OnImageClickListener {
        void onImageClick(int position, ImageView image, int type, String image1);
    }

    public void setOnLineDrawListener(OnLineDrawListener onLineDrawListener) {
        this.mOnLineDrawListener = onLineDrawListener;
    }

    public void setOnMusicClickListener(OnMusicClickListener onMusicClickListener) {
        this.mOnMusicClickListener = onMusicClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.mOnImageClickListener = onImageClickListener;
    }

    public void setOnInitMusicItemListener(OnInitMusicItemListener onInitMusicItemListener) {
        this.mOnInitMusicItemListener = onInitMusicItemListener;
    }

    public void setOnTextViewClickListener(OnTextViewClickListener onTextViewClickListener) {
        this.mOnTextViewClickListener = onTextViewClickListener;
    }

    /**
     * The dot tapped first and still waiting for a partner on the other side; null when no line is
     * pending.
     */
    private LastClickView mLastClickView;

    private class LastClickView {
        public View mView;
        public int position;
        public int type;
    }

    /**
     * Resets the pending dot's icon unless it already ends a link, then forgets it. position
     * indexes the points list directly because that list is in adapter order.
     */
    public void clearLastViewStatus() {
        ImageView imageView = null;
        if (mLastClickView != null) {
            switch (mLastClickView.type) {
                case LEFT: {
                    ConnectionPoint connectionPoint = mLeftPoints.get(mLastClickView.position);
                    if (!connectionPoint.isSelected) {
                        imageView = connectionPoint.mImageView;
                    }
                }
                break;
                case RIGHT: {
                    ConnectionPoint connectionPoint = mRightPoints.get(mLastClickView.position);
                    if (!connectionPoint.isSelected) {
                        imageView = connectionPoint.mImageView;
                    }
                }

                default:
                    break;
            }
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_ligature_normal);
            }
        }

        mLastClickView = null;
    }

    /**
     * Read when each ViewHolder is created and again on every tap. Set it before the lists are
     * attached, or dots in holders made earlier never get a click listener.
     */
    public void setCanDrawLine(boolean canDrawLine) {
        this.canDrawLine = canDrawLine;
    }

    /**
     * Items of each side; each ItemWrapper's index is zero-based and is turned 1-based in points
     * and links.
     */
    public List<ItemWrapper<LigatureAnswer.OptionsBean>> mListLeft, mListRight;
    /**
     * Links keyed by 1-based left index, each key holding the 1-based right indices joined to it;
     * one left item can join several right items.
     */
    private Map<Integer, List<Integer>> map;


    /**
     * One adapter per side; type chooses the item layout, the list and the points it uses.
     */
    private class Adapter extends RecyclerView.Adapter<ViewHolder> {
        public int type;
        public boolean isMusicAdpater;

        public Adapter(int type) {
            this.type = type;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            int layoutId = 0;
            switch (type) {
                case LEFT:
                    layoutId = R.layout.item_left;
                    break;
                case RIGHT:
                    layoutId = R.layout.item_right;
                    break;
            }
            view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            ViewHolder viewHolder = new ViewHolder(view, LigatureRelativeLayout.this, type);
            // Holders are never recycled, so each item keeps the holder whose dot its
            // ConnectionPoint refers to.
            viewHolder.setIsRecyclable(false);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            displayItemView(holder, position, type);
        }

        private void displayItemView(final ViewHolder holder, final int position, int type) {
            final ItemWrapper<LigatureAnswer.OptionsBean> bean;
            switch (type) {
                case LEFT:
                    bean = mListLeft.get(position);
                    displayItemView1(holder, bean, position);
                    break;
                case RIGHT:
                    bean = mListRight.get(position);
                    displayItemView1(holder, bean, position);
                    break;
            }
        }

        /**
         * Rebinding re-points the item's ConnectionPoint at this holder's dot and restores its
         * icon from isSelected, so icons survive notifyDataSetChanged. Content comes from the
         * first non-empty field in the order text, image, audio, video.
         */
        private void displayItemView1(final ViewHolder holder, final ItemWrapper<LigatureAnswer.OptionsBean> bean, final int position) {
            if (type == LEFT && mLeftPoints != null) {
                mLeftPoints.get(position).mImageView = holder.iv_point;
                if (mLeftPoints.get(position).isSelected) {
                    holder.iv_point.setImageResource(R.mipmap.icon_ligature_checked);
                } else {
                    holder.iv_point.setImageResource(R.mipmap.icon_ligature_normal);
                }

            }
            if (type == RIGHT && mRightPoints != null) {
                mRightPoints.get(position).mImageView = holder.iv_point;
                if (mRightPoints.get(position).isSelected) {
                    holder.iv_point.setImageResource(R.mipmap.icon_ligature_checked);
                } else {
                    holder.iv_point.setImageResource(R.mipmap.icon_ligature_normal);
                }
            }
            if (!StringUtils.isEmpty(bean.item.text)) {
                holder.rl_music.setVisibility(View.GONE);
                holder.ll_text_image.setVisibility(VISIBLE);
                holder.mImageView.setVisibility(GONE);
                holder.mTextView.setVisibility(VISIBLE);
                holder.rl_video.setVisibility(GONE);
                holder.mTextView.setText(bean.item.text);
                // The transition name and tag both carry the adapter position, so each item's text
                // view gets its own values.
                ViewCompat.setTransitionName(holder.mTextView, "text" + holder.getAdapterPosition());
                holder.mTextView.setTag(R.id.tag_tv, "tag" + holder.getAdapterPosition());
            } else if (!StringUtils.isEmpty(bean.item.image)) {
                holder.rl_music.setVisibility(View.GONE);
                holder.ll_text_image.setVisibility(VISIBLE);
                holder.mTextView.setVisibility(GONE);
                holder.mImageView.setVisibility(VISIBLE);
                holder.rl_video.setVisibility(GONE);
                holder.mImageView.setTag("0");
                ImageLoaderUtils.displayPlaceholderImageByGlideHaveReLoad(getContext(), bean.item.image + "_200x180.jpg", holder.mImageView,
                        R.mipmap.image_loading_new, R.mipmap.image_practice_reload_nokuang);
                holder.mImageView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mOnImageClickListener != null) {
                            mOnImageClickListener.onImageClick(position, holder.mImageView, Adapter.this.type, bean.item.image);
                        }
                    }
                });
                ViewCompat.setTransitionName(holder.mImageView, "image" + holder.getAdapterPosition());
            } else if (!StringUtils.isEmpty(bean.item.audio)) {
                holder.mTextView.setVisibility(GONE);
                holder.ll_text_image.setVisibility(GONE);
                holder.mImageView.setVisibility(GONE);
                holder.rl_music.setVisibility(View.VISIBLE);
                holder.rl_video.setVisibility(GONE);
                // The play button starts invisible and disabled, and only the success state shows
                // it. A status matching none of the three cases keeps that state and leaves the
                // label's current text.
                holder.rb_music.setEnabled(false);
                holder.rb_music.setVisibility(View.INVISIBLE);
                holder.text_down.setVisibility(VISIBLE);
                // While downloading, the label shows the item's progress as a percentage; for
                // example, 45 becomes "45%".
                if (bean.status == DownLoadType.DOWNLOADING) {
                    holder.text_down.setText(bean.item.progerss + "%");
                    holder.image_reload.setVisibility(VISIBLE);
                    holder.rb_music.setVisibility(View.GONE);
                } else if (bean.status == DownLoadType.DOWNLOADSUCCESS) {
                    holder.text_down.setText("播放音频");
                    holder.rb_music.setVisibility(VISIBLE);
                    holder.image_reload.setVisibility(GONE);
                } else if (bean.status == DownLoadType.DOWNLOADFAILURE) {
                    holder.text_down.setText("重新加载");
                    holder.image_reload.setVisibility(VISIBLE);
                    holder.rb_music.setVisibility(View.GONE);
                }
                if (bean.enalbe) {
                    holder.rl_music.setEnabled(true);
                } else {
                    holder.rl_music.setEnabled(false);
                }

                // Checked state comes from the shared play position for this side, so only one row
                // per side shows checked.
                switch (type) {
                    case LEFT:
                        holder.rb_music.setChecked(holder.getAdapterPosition() == mLeftPlayCheckPosition);
                        break;
                    case RIGHT:
                        holder.rb_music.setChecked(holder.getAdapterPosition() == mRightPlayCheckPosition);
                        break;
                }

            } else if (!StringUtils.isEmpty(bean.item.video)) {
                holder.mTextView.setVisibility(GONE);
                holder.mImageView.setVisibility(GONE);
                holder.ll_text_image.setVisibility(GONE);
                holder.rl_music.setVisibility(GONE);
                holder.rl_video.setVisibility(VISIBLE);
                holder.rl_video.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Opens VideoActivity with only the video URL; the image URL extra is
                        // empty.
                        Intent intent = new Intent(getContext(), VideoActivity.class);
                        intent.putExtra("image_url", "");
                        intent.putExtra("video_url", bean.item.video);
                        getContext().startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The lists start empty in init, so the count is 0 before data is set; an unknown type
            // also counts 0.
            int size = 0;
            if (type == LEFT) {
                size = mListLeft.size();
            } else if (type == RIGHT) {
                size = mListRight.size();
            }
            return size;
        }


    }

    /**
     * Looks up every content view once; the holder itself handles taps on the row, the text, the
     * music row and, when enabled, the dot.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView text_down;
        public ImageView image_reload;
        public OnItemClickListener mOnItemClickListener;
        public TextView mTextView;
        public SimpleDraweeView mImageView;
        public LinearLayout rl_music;
        public RadioButton rb_music;
        public ImageView iv_point;
        public LinearLayout ll_text_image;
        public FrameLayout rl_video;
        public int type;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener, int type) {
            super(itemView);
            mOnItemClickListener = onItemClickListener;
            this.type = type;
            itemView.setOnClickListener(this);
            mTextView = (TextView) itemView.findViewById(R.id.tv);
            text_down = (TextView) itemView.findViewById(R.id.text_down);
            iv_point = (ImageView) itemView.findViewById(R.id.iv_point);
            image_reload = (ImageView) itemView.findViewById(R.id.image_reload);
            mImageView = (SimpleDraweeView) itemView.findViewById(R.id.iv);
            rl_music = (LinearLayout) itemView.findViewById(R.id.rl_music);
            rb_music = (RadioButton) itemView.findViewById(R.id.rb);
            ll_text_image = (LinearLayout) itemView.findViewById(R.id.ll_text_image);
            rl_video = (FrameLayout) itemView.findViewById(R.id.rl_video);
            // Dots are clickable only if setCanDrawLine(true) was called before this holder was
            // created.
            if (canDrawLine) {
                iv_point.setOnClickListener(this);
            }

            rl_music.setOnClickListener(this);
            mTextView.setOnClickListener(this);
            // The play button only shows state; taps go to the music row, which toggles it.
            rb_music.setClickable(false);
            rb_music.setEnabled(false);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition(); // 数据刷新后尚未重新布局时会返回-1
            if (position >= 0 && mOnItemClickListener != null) {
                switch (view.getId()) {
                    // Flips the row's play button and reports the new state, so
                    // mOnMusicClickListener must be set when items have audio.
                    case R.id.rl_music:
                        if (mOnItemClickListener != null) {
                            RadioButton radioButton = (RadioButton) view.findViewById(R.id.rb);
                            if (radioButton.isChecked()) {
                                radioButton.setChecked(false);
                                mOnMusicClickListener.onMusicClick(position, false, type);
                            } else {
                                radioButton.setChecked(true);
                                mOnMusicClickListener.onMusicClick(position, true, type);
                            }
                        }
                        break;
                    case R.id.iv_point:
                        if (canDrawLine) {
                            // Clears other unlinked dots on this side, checks this one, then hands
                            // the tap to drawLine with the green colour.
                            resetLeftOrRightImageSrc(type);
                            ((ImageView) view).setImageResource(R.mipmap.icon_ligature_checked);
                            mOnItemClickListener.onConnectionPointClick(itemView, (ImageView) view, position, type, mGreenPathColor);
                        }

                        break;
                    case R.id.tv:
                        if (mOnTextViewClickListener != null) {
                            mOnTextViewClickListener.onTextViewClick(position, (TextView) view, type);
                        }

                        break;
                }

            }
        }

    }


    /**
     * Read only when hasAnswer is 1, choosing green for 1 and orange otherwise.
     */
    private int collection;
    private int hasAnswer;

    public void setCollection(int collection) {
        this.collection = collection;
    }

    public int getHasAnswer() {
        return hasAnswer;
    }

    public void setHasAnswer(int hasAnswer) {
        this.hasAnswer = hasAnswer;
    }

    /**
     * Correct links as "left-right" strings of 1-based indices. drawLines compares against it when
     * isJieXi is set and hasAnswer isn't 1, so it must be non-null then.
     */
    private List<String> answer;

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    private boolean isJieXi = false;
    private boolean canDrawLine;

    public void setJieXi(boolean jieXi) {
        isJieXi = jieXi;
    }

    /**
     * Parallel records of links in the order they were made; revokeLine removes entries from their
     * ends.
     */
    public List<Integer> keyList, rightkeyList;

    public void setKeyList(List<Integer> keyList) {
        this.keyList = keyList;
    }

    public void setRightkeyList(List<Integer> rightkeyList) {
        this.rightkeyList = rightkeyList;
    }

    /**
     * The given map is kept, not copied, so drawLine and revokeLine change the caller's map.
     */
    public void setMap(Map<Integer, List<Integer>> map) {
        this.map = map;
    }

    /**
     * Resolved during field initialization, after the super constructor, so getResources() is
     * available.
     */
    private int mGreenPathColor = getResources().getColor(R.color.test_item_option_bg);

    private int mOrangePathColor = getResources().getColor(R.color.orange);

    /**
     * Checks both end dots and adds a line at once (duration 0) when repainting stored links.
     * Unlike drawPath, it takes its coordinates from the points.
     */
    private void drawPathWithNoAnimation(ConnectionPoint leftPoint, ConnectionPoint rightPoint, int color) {
        if (pathViews == null) {
            pathViews = new ArrayList<>();
        }
        leftPoint.mImageView.setImageResource(R.mipmap.icon_ligature_checked);
        rightPoint.mImageView.setImageResource(R.mipmap.icon_ligature_checked);
        PathView pathView = new PathView(mContext);
        pathViews.add(pathView);
        // Each PathView covers the whole layout, so path coordinates in layout space need no
        // offset.
        pathView.setLayoutParams(new RelativeLayout.LayoutParams(getMeasuredWidth(), getMeasuredHeight()));
        // Index 0 puts the line under the lists, so the dots stay visible on top.
        addView(pathView, 0);
        Path path = new Path();
        path.moveTo(leftPoint.x, leftPoint.y);
        path.lineTo(rightPoint.x, rightPoint.y);
        pathView.setPath(path);
        pathView.setPathColor(color);
        pathView.setFillAfter(false);
        pathView.setPathWidth(mLineWidth);
        pathView.getSequentialPathAnimator().duration(0).start();
    }

    /**
     * Takes dp; lines already drawn keep their old width.
     */
    public void setLineWidth(float lineWidth) {
        mLineWidth = DisplayUtil.dp2px(mContext, lineWidth);
    }

    /**
     * Two-tap linking: the first dot tap is remembered, and a second tap on the same side replaces
     * it. A tap on the other side completes the link, records it in map and both key lists, marks
     * both points selected, draws it and clears the pending tap. For example, left index 0 then
     * right index 2 gives map {1=[3]}, keyList [1] and rightkeyList [3].
     */
    private void drawLine(View itemView, View clickedView, int position, int type, int color) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (keyList == null) {
            keyList = new ArrayList<>();
        }
        if (rightkeyList == null) {
            rightkeyList = new ArrayList<>();
        }
        if (mLastClickView == null) { // 如果之前没有点击过LigatureView，则记录
            mLastClickView = new LastClickView();
            mLastClickView.mView = clickedView;
            mLastClickView.position = position;
            mLastClickView.type = type;
            generatorCoordination(itemView, clickedView, type, false, color);
        } else { // 如果之前点击过LigatureView

            if (mLastClickView.type == type) { // 如果上次点击的是同一个型LigatureView，则更新记录
                mLastClickView = new LastClickView();
                mLastClickView.type = type;
                mLastClickView.position = position;
                mLastClickView.mView = clickedView;
                generatorCoordination(itemView, clickedView, type, false, color);

            } else { // 上次点击的和这次点击的不是同一个形
                if (type == LEFT) {
                    // The tapped left item supplies the key, and the pending tap's position gives
                    // the right item.
                    List<Integer> lines = map.get(mListLeft.get(position).index + 1);
                    if (lines == null) {
                        lines = new ArrayList<>();
                        lines.add(mListRight.get(mLastClickView.position).index + 1);
                        map.put(Integer.valueOf(mListLeft.get(position).index + 1), lines);
                        keyList.add(Integer.valueOf(mListLeft.get(position).index + 1));
                        rightkeyList.add(Integer.valueOf(mListRight.get(mLastClickView.position).index + 1));
                    } else {
                        // An existing link is not added twice; the pending tap stays set and
                        // nothing is drawn.
                        if (lines.contains(mListRight.get(mLastClickView.position).index + 1)) {
                            return;
                        }
                        lines.add(mListRight.get(mLastClickView.position).index + 1);
                        keyList.add(mListLeft.get(position).index + 1);
                        rightkeyList.add(Integer.valueOf(mListRight.get(mLastClickView.position).index + 1));
                    }
                    // Marking both points selected keeps these dots checked through
                    // resetLeftOrRightImageSrc and rebinds.
                    mLeftPoints.get(position).isSelected = true;
                    mRightPoints.get(mLastClickView.position).isSelected = true;

                } else if (type == RIGHT) {

                    // Here the pending tap is on the left, so it supplies the key.
                    List<Integer> lines = map.get(mListLeft.get(mLastClickView.position).index + 1);
                    if (lines == null) {
                        lines = new ArrayList<>();
                        lines.add(Integer.valueOf(mListRight.get(position).index + 1));
                        map.put(mListLeft.get(mLastClickView.position).index + 1, lines);
                        keyList.add(mListLeft.get(mLastClickView.position).index + 1);
                        rightkeyList.add(Integer.valueOf(mListRight.get(position).index + 1));
                    } else {
                        if (lines.contains(Integer.valueOf(mListRight.get(position).index + 1))) {
                            return;
                        }
                        lines.add(Integer.valueOf(mListRight.get(position).index + 1));
                        keyList.add(mListLeft.get(mLastClickView.position).index + 1);
                        rightkeyList.add(Integer.valueOf(mListRight.get(position).index + 1));
                    }
                    mRightPoints.get(position).isSelected = true;
                    mLeftPoints.get(mLastClickView.position).isSelected = true;

                }

                // The pending side's coordinates were stored on its own tap, so only this side's
                // are computed before drawing.
                generatorCoordination(itemView, clickedView, type, true, color);
                mOnLineDrawListener.onLineDraw(map);
                mLastClickView = null;
            }


        }
    }


    /**
     * Coordinates of the pending and current dots; -1 means not set, and drawPath resets all four
     * after use.
     */
    float leftX = -1, rightX = -1, leftY = -1, rightY = -1;
    private List<PathView> pathViews;


    /**
     * Stores this side's dot position in layout coordinates, using the same formula as the layout
     * listener. The parameter canDrawLine, not the field, decides whether to draw now.
     */
    private void generatorCoordination(View itemView, View clickedView, int type, boolean canDrawLine, int color) {
        switch (type) {
            case LEFT:
                leftX = mRecyclerViewLeft.getX() + clickedView.getX() + clickedView.getMeasuredWidth();
                leftY = mRecyclerViewLeft.getY() + itemView.getY() + clickedView.getY() + clickedView.getMeasuredHeight() / 2;
                if (canDrawLine) {
                    drawPath(color);
                }
                break;
            case RIGHT:
                rightX = mRecyclerViewRight.getX() + clickedView.getX() + clickedView.getMeasuredWidth();
                rightY = mRecyclerViewRight.getY() + itemView.getY() + clickedView.getY() + clickedView.getMeasuredHeight() / 2;
                if (canDrawLine) {
                    drawPath(color);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Draws the line between the stored coordinates with a 200 ms animation, then clears them so
     * the next link starts fresh.
     */
    private void drawPath(int color) {
        if (pathViews == null) {
            pathViews = new ArrayList<>();
        }
        PathView pathView = new PathView(mContext);
        pathViews.add(pathView);
        pathView.setLayoutParams(new RelativeLayout.LayoutParams(getMeasuredWidth(), getMeasuredHeight()));
        addView(pathView, 0);
        Path path = new Path();
        path.moveTo(leftX, leftY);
        path.lineTo(rightX, rightY);
        pathView.setPath(path);
        pathView.setPathColor(color);
        pathView.setFillAfter(false);
        pathView.setPathWidth(mLineWidth);
        pathView.getSequentialPathAnimator().duration(200).start();
        leftX = -1;
        leftY = -1;
        rightX = -1;
        rightY = -1;
    }


}
