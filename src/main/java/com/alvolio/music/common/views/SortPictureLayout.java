/*
 * Shows up to mColumn pictures in a three-column grid and lets the user number them by tapping.
 * Each tap on a free picture drops a small numbered badge near its corner and writes that
 * picture's index into the matching slot of sortedIndexText. All of this is built once, on the
 * first layout, from the width, cell count and picture list set beforehand. mImageInfoList holds
 * one coordinate and occupied record per cell, shared by position with the picture list and the
 * grid. cancelBack removes the latest badge and reBackLayout removes all of them, and both keep
 * clickCount, the badge list and the slots in step.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.ArtSortDatumBean;
import com.alvolio.music.modules.practice.beans.PaintSortBean;
import com.alvolio.music.modules.practice.beans.SortIndexBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class SortPictureLayout extends RelativeLayout {
    private ArtSortDatumBean mBean;                         //  ArtSortDatumBean对象
    /**
     * Badge side length in pixels; initIndexItem sets it to a quarter of imageWidth, so the 50
     * holds only before the first layout.
     */
    private float indexWidth = 50;
    /**
     * Gap in pixels between grid cells, used both as the GridView spacing and in the cell
     * coordinate math, so badges line up with the grid.
     */
    private int imageSpaceWidth = 30;
    private int imageWidth = 20;
    /**
     * Set after the first layout so the grid and badges are built once; later layout passes skip
     * initIndexItem.
     */
    private boolean onceL;
    /**
     * indexLayoutL is this view's left plus 15dp and serves as the grid's left and right margin
     * and the x origin of every cell.
     */
    private int indexLayoutT, indexLayoutL;

    /**
     * Must be set before the first layout and be at least the picture count, since a picture's
     * cell record is looked up by its list position.
     */
    private int mColumn = 2;                             //  对几个乐器进行排列
    /**
     * Width in pixels that the three columns and two gaps are split from; must be set before the
     * first layout.
     */
    private int mWidth;                                  //  GridView的宽度
    private List<SortIndexBean> sortIndexList = new ArrayList<>();         //  对几个乐器进行排列
    /**
     * One record per cell in row-major order, holding its origin, badge corner and occupied flag;
     * its index matches the GridView position.
     */
    private List<ArtSortDatumBean> mImageInfoList = new ArrayList<>();    //  保存图片的位置
    /**
     * Number of badges shown; the newest badge shows this count, and slot clickCount-1 of
     * sortedIndexText holds the picture index it was placed on.
     */
    private int clickCount = 0;
    /**
     * Badges in the order they were added; cancelBack takes them off the end.
     */
    private List<TextView> indexText = new ArrayList<>();                  //  用户排序的序列
    private List<Integer> sortedIndexText = new ArrayList<>();             //  用户排序的序列
    private List<PaintSortBean> mPaintSortList;             //  图片路径的集合
    private boolean canLay = true;

    /**
     * Returns the live list, not a copy, so later taps and undos show up in it.
     */
    public List<Integer> getSortedIndexText() {
        return sortedIndexText;
    }

    public SortPictureLayout(Context context) {
        this(context, null);
    }

    public SortPictureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortPictureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        if (isInEditMode()) {
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setIndexLayoutWidth(int width) {
        mWidth = width;
    }

    public void setColumn(int column) {
        mColumn = column;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Takes this view's position from the first pass before building children, because the
        // grid margins and cell coordinates depend on it.
        super.onLayout(changed, l, t, r, b);
        if (!onceL) {
            indexLayoutT = getTop();
            indexLayoutL = getLeft() + DisplayUtil.dp2px(getContext(), 15);
            initIndexItem();//初始化条目
            onceL = true;
            // the grid and badges were added during this layout, so they need a pass of their own
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    /**
     * Removes every badge and frees every cell, but only overwrites sortedIndexText with -1
     * instead of shrinking it, so later taps can still write their slot by index.
     */
    public void reBackLayout() {
        clickCount = 0;
        if (indexText.size() > 0) {
            for (int i = 0; i < indexText.size(); i++) {
                removeView(indexText.get(i));
            }
            indexText.clear();
        }
        for (int i = 0; i < mImageInfoList.size(); i++) {
            mImageInfoList.get(i).setOccupy(false);
            mImageInfoList.get(i).setOccupyIndex(0);
        }
        for (int i = 0; i < sortedIndexText.size(); i++) {
            sortedIndexText.set(i, -1);
        }
    }

    /**
     * Builds the grid, computes each cell's coordinates, restores badges from sortedIndexText,
     * then wires tap handling; called once from onLayout.
     */
    private void initIndexItem() {
        canLay = false;
        // E.g. mWidth 330 gives (330 - 60) / 3 = 90 px per image, and indexWidth becomes 90 / 4 =
        // 22 through integer division.
        imageWidth = (mWidth - imageSpaceWidth * 2) / 3; //每行3张图片，中间有2个间距
        indexWidth = imageWidth / 4; //索引条目的宽度

        //初始化 gridview 图片
        GridView imageGridView = new GridView(getContext());
        imageGridView.setNumColumns(3);
        imageGridView.setHorizontalSpacing(imageSpaceWidth);     //  设置水平间距
        imageGridView.setVerticalSpacing(imageSpaceWidth);       //  设置竖直间距

        RelativeLayout.LayoutParams gridLP = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Grid top offset; the same value feeds every cell's absoluteY so badges line up with the
        // grid rows.
        int top = DisplayUtil.dp2px(getContext(), 100);
        gridLP.topMargin = top;   //距离上面一段距离
        gridLP.leftMargin = indexLayoutL;
        gridLP.rightMargin = indexLayoutL;
        // Without pictures the grid is never added to the layout.
        if (mPaintSortList != null && mPaintSortList.size() > 0) {
            //存储排序的序列
            if (sortedIndexText.size() == 0) {
                for (int i = 0; i < mPaintSortList.size(); i++) {
                    sortedIndexText.add(mPaintSortList.get(i).sort_index);
                }
            }
            //给gridView设置适配器
            ImageAdapter adapter = new ImageAdapter(mPaintSortList);
            imageGridView.setAdapter(adapter);
            addView(imageGridView, gridLP);
        }

        // Ceiling of mColumn / 3: 5 cells give 1 + 1 = 2 rows, 6 cells give exactly 2.
        int rows;
        if (mColumn % 3 == 0) {
            rows = mColumn / 3;
        } else {
            rows = mColumn / 3 + 1;
        }

        //存储初始位置的坐标集合
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < 3; j++) {
                if (i * 3 + j >= mColumn) break;//达到排列的数量，就退出循环
                ArtSortDatumBean bean = new ArtSortDatumBean();    //记录图片的位置
                // Row i starts i image heights plus i gaps below top; with 90 px images and 30 px
                // gaps, cell (1,1) sits 120 px right of indexLayoutL and 120 px below top.
                bean.absoluteY = imageWidth * i + top + imageSpaceWidth * i;
                bean.absoluteX = indexLayoutL + imageWidth * j + imageSpaceWidth * j;

                // Badge anchor, 10dp in from the cell's top-left corner.
                bean.rightX = bean.absoluteX + DisplayUtil.dp2px(getContext(), 10);
                bean.rightY = bean.absoluteY + DisplayUtil.dp2px(getContext(), 10);
                mImageInfoList.add(bean);
            }
        }

        //撤销的时候重新显示选择的列表--从选中的列表中添加点击的索引位置
        if (sortedIndexText != null && sortedIndexText.size() > 0) {
            for (int j = 0; j < sortedIndexText.size(); j++) {
                int sortedIndex = sortedIndexText.get(j);
                for (int i = 0; i < mPaintSortList.size(); i++) {
                    PaintSortBean bean = mPaintSortList.get(i);
                    if (sortedIndex == bean.index) {
                        // The cell is looked up by the picture's list position, which is why list
                        // positions and cell positions must agree.
                        ArtSortDatumBean mBean = mImageInfoList.get(i);
                        clickCount++;
                        //该图片被占用
                        mBean.setOccupy(true);
                        //设置图片对应的索引显示在UI上方
                        TextView dragTextView = new TextView(getContext());
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                (int) indexWidth, (int) indexWidth
                        );
                        lp.leftMargin = mBean.getRightX(); //离屏幕左侧的位置
                        lp.topMargin = mBean.getRightY();//离屏幕上面的位置
                        dragTextView.setGravity(Gravity.CENTER);
                        dragTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        dragTextView.setBackgroundResource(R.drawable.border_can_sort);
                        dragTextView.setText(String.valueOf(clickCount));
                        dragTextView.setLayoutParams(lp);
                        dragTextView.setTag(i);//设置tag值,用于撤销的时候确认位置
                        indexText.add(dragTextView);
                        addView(dragTextView, lp);
                    }
                }
            }
        }

        //点击图片添加索引到UI上方
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PaintSortBean bean = mPaintSortList.get(position);
                ArtSortDatumBean mBean = mImageInfoList.get(position);
                // Tapping an occupied cell does nothing and does not advance clickCount.
                if (mBean.isOccupy) return;
                clickCount++;
                // At most mColumn badges are placed; taps beyond that add none.
                if (clickCount <= mColumn) {
                    //该图片被占用
                    mBean.setOccupy(true);
                    //设置图片对应的索引显示在UI上方
                    TextView dragTextView = new TextView(getContext());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            (int) indexWidth, (int) indexWidth
                    );
                    lp.leftMargin = mBean.getRightX(); //离屏幕左侧的位置
                    lp.topMargin = mBean.getRightY();//离屏幕上面的位置
                    dragTextView.setGravity(Gravity.CENTER);
                    dragTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    dragTextView.setBackgroundResource(R.drawable.border_can_sort);
                    dragTextView.setText(String.valueOf(clickCount));
                    dragTextView.setLayoutParams(lp);
                    dragTextView.setTag(position);//设置tag值,用于撤销的时候确认位置
                    indexText.add(dragTextView);
                    addView(dragTextView, lp);
                    //添加到已选择列表
                    sortedIndexText.set(clickCount - 1, bean.index);
                }
            }
        });
        canLay = true;
    }


    //撤销的时候清除集合中的数据
    public void cancelBack() {
        // Undoes only the most recent badge: its tag gives the cell to free, and slot clickCount-1
        // is reset to -1 before the count drops.
        if (indexText != null && indexText.size() > 0) {
            TextView curTextView = indexText.get(indexText.size() - 1);
            removeView(curTextView);
            indexText.remove(curTextView);
            //获取当前索引关联图片的位置
            int position = (int) curTextView.getTag();
            //当前图片的可见
            mImageInfoList.get(position).setOccupy(false);
            //当前关联的选中列表的数据
            sortedIndexText.set(clickCount - 1, -1);
            clickCount--;
        }
    }

    public void setImageViewList(List<PaintSortBean> sortList) {
        mPaintSortList = sortList;
    }

    /**
     * Replaces the slot list; if it is set non-empty before the first layout, badges are restored
     * from it instead of from the sort_index defaults.
     */
    public void setSortedIndexText(List<Integer> sortedIndexText) {
        this.sortedIndexText = sortedIndexText;
    }

    /**
     * Gives the grid one square image per picture, sized to imageWidth of the enclosing layout.
     */
    public class ImageAdapter extends BaseAdapter {
        private List<PaintSortBean> imgList;

        public ImageAdapter(List<PaintSortBean> imgList) {
            this.imgList = imgList;
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Reuses recycled views through the ViewHolder and inflates only when no view is
            // offered.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sort_image, null);
                holder.itemView = (ImageView) convertView.findViewById(R.id.iv_item_sort_image);
                convertView.setTag(holder);  //将Holder存储到convertView中
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cast requires the image's parent in item_sort_image to be a LinearLayout; the
            // size is set again on each bind because imageWidth is only known at layout time.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.height = imageWidth;
            layoutParams.width = imageWidth;
            holder.itemView.setLayoutParams(layoutParams);
            PaintSortBean bean = imgList.get(position);
            // Loads image_url into the cell through the project's Glide helper.
            ImageLoaderUtils.displayPreviewImageByGlide(getContext(), bean.image_url, holder.itemView);
            return convertView;
        }

        public class ViewHolder {
            public ImageView itemView;
        }
    }

}
