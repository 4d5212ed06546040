/*
 * Lays out a list of image URLs as a vertical stack of rows built in code, loading each cell with
 * Glide. Building needs the view's width. setList builds at once when the view already has a
 * width; otherwise it clears and requests layout, and onMeasure then builds the rows from the
 * measured width. initView creates the rows, and createImageView makes each cell, wrapping it with
 * a caption overlay when its index is listed as unapproved.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 动态里的多图：一张图时占一半宽，多张时每行 3 张（4 张时每行 2 张）的九宫格；
 * 审核未通过的图（下标列表）上盖一层“审核未通过”。点图回调 onItemClick(图片视图, 位置)。
 */
public class MultiImageView extends LinearLayout {

    private static final int MAX_PER_ROW = 3;
    private List<String> imagesList;
    private List<String> unapproveList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Gap between cells and between rows: 4 dp in pixels, for example 8 px at density 2.
     */
    private int mGap;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mGap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setList(List<String> lists) {
        setList(lists, null);
    }

    /**
     * @param unapprove 审核未通过的图片下标（字符串形式，如 "0","2"），可为 null
     */
    public void setList(List<String> lists, List<String> unapprove) {
        imagesList = lists;
        unapproveList = unapprove;
        // Rebuild now if already laid out; otherwise the emptied view plus requestLayout defers
        // building to onMeasure.
        if (getWidth() > 0) {
            initView(getWidth());
        } else {
            removeAllViews();
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Builds only while there are no children, so repeated measure passes do not recreate
        // views. A new list still gets here because setList clears the children first. Padding is
        // added back because initView subtracts it itself.
        if (width > 0 && imagesList != null && getChildCount() == 0 && !imagesList.isEmpty()) {
            initView(width + getPaddingLeft() + getPaddingRight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(int totalWidth) {
        removeAllViews();
        if (imagesList == null || imagesList.isEmpty()) {
            return;
        }
        int width = totalWidth - getPaddingLeft() - getPaddingRight();
        int size = imagesList.size();
        if (size == 1) {
            // A single image becomes a square half the content width; 300 px of content gives a
            // 150 px square.
            int side = width / 2;
            addView(createImageView(0, side), new LayoutParams(side, side));
            return;
        }
        // Four images use two columns, forming a 2×2 block; every other count uses three.
        int perRow = size == 4 ? 2 : MAX_PER_ROW;
        // Cell side is always divided by three, so a four-image grid keeps the nine-grid cell
        // size. Example: 300 px content with gap 8 gives (300 - 16) / 3 = 94 px.
        int side = (width - mGap * (MAX_PER_ROW - 1)) / MAX_PER_ROW;
        // Ceiling division: 5 images at 3 per row gives (5 + 2) / 3 = 2 rows, and 4 images at 2
        // per row also gives 2 rows.
        int rows = (size + perRow - 1) / perRow;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (r > 0) {
                rowParams.topMargin = mGap;
            }
            for (int c = 0; c < perRow; c++) {
                int position = r * perRow + c;
                // A last row that is not full stops early, leaving its remaining space empty.
                if (position >= size) {
                    break;
                }
                LayoutParams params = new LayoutParams(side, side);
                if (c > 0) {
                    params.leftMargin = mGap;
                }
                row.addView(createImageView(position, side), params);
            }
            addView(row, rowParams);
        }
    }

    /**
     * position indexes imagesList, so it must be in range of the list passed to setList.
     */
    private View createImageView(final int position, int side) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(Color.parseColor("#eeeeee"));
        // The listener sits on the ImageView itself, so the callback reports the ImageView even
        // when it is wrapped in the overlay frame.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(imageView, position);
                }
            }
        });
        // override asks Glide for a bitmap sized to the cell rather than to the source image.
        Glide.with(getContext()).load(imagesList.get(position)).override(side, side).centerCrop().into(imageView);
        // Unapproved indices are compared as strings, so position 2 matches only the entry "2".
        if (unapproveList == null || !unapproveList.contains(String.valueOf(position))) {
            return imageView;
        }
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView mask = new TextView(getContext());
        mask.setText("审核未通过");
        mask.setTextColor(Color.WHITE);
        mask.setTextSize(12);
        mask.setGravity(Gravity.CENTER);
        mask.setBackgroundColor(Color.parseColor("#80000000"));
        frame.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frame;
    }
}
