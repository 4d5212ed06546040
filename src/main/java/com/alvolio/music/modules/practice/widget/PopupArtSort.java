/*
 * Shows a picture-sorting exercise in a full-screen transparent popup and reports the chosen order
 * when it closes. initView sizes and fills the sort layout, and setIndex tags the result. Every
 * dismissal posts a PaintSortEvent on the shared bus with the layout's sorted index text and that
 * index. The reback and cancel controls call reBackLayout and cancelBack on the layout without
 * closing.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.views.SortPictureLayout;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PaintSortEvent;
import com.alvolio.music.modules.practice.beans.PaintSortBean;
import com.alvolio.music.utils.DisplayUtil;

import java.util.List;

public class PopupArtSort extends PopupWindow {
    private View mContentView;
    private LayoutInflater mInflater;
    Context mContext;
    SortPictureLayout mSortPictureLayout;
    TextView tv_reback;
    LinearLayout ll_reback;
    TextView tv_cancel;
    LinearLayout ll_cancel;
    ImageView iv_close;
    View view;
    private int index;

    public PopupArtSort(Context context) {
        super(context);

        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.fragment_dialog_art_sort, null);
        mSortPictureLayout = (SortPictureLayout) mContentView.findViewById(R.id.sort_layout);
        tv_reback = (TextView) mContentView.findViewById(R.id.tv_reback);
        ll_reback = (LinearLayout) mContentView.findViewById(R.id.ll_reback);
        tv_cancel = (TextView) mContentView.findViewById(R.id.tv_cancel);
        ll_cancel = (LinearLayout) mContentView.findViewById(R.id.ll_cancel);
        iv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        view = mContentView.findViewById(R.id.view);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);   // 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);  // 设置弹出窗口的高
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(ContextCompat
                .getColor(mContext, R.color.transparent)));

        setTouchable(true);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires on any dismissal, including the close icon and the backdrop view, so the
                // result is reported however the popup closes; an unset index is reported as 0.
                BusProvider.getBusInstance().post(new PaintSortEvent(mSortPictureLayout.getSortedIndexText(),index));
            }
        });
        initListener();
    }

    public void initView(List<PaintSortBean> list, List<Integer> sortedIndexText) {
        // The index layout gets the screen width minus 30 dp, e.g. 990 px on a 1080 px screen
        // where 30 dp is 90 px. There is one column per picture in the list.
        mSortPictureLayout.setIndexLayoutWidth(DisplayUtil.getWidthInPx(mContext) - DisplayUtil.dp2px(mContext, 30.0f));
        mSortPictureLayout.setColumn(list.size());
        mSortPictureLayout.setImageViewList(list);
        mSortPictureLayout.setSortedIndexText(sortedIndexText);
    }

    private void initListener() {
        // The backdrop view dismisses the popup at any API level; its visibility is left as the
        // layout defines it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortPictureLayout.reBackLayout();
            }
        });
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSortPictureLayout.cancelBack();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setIndex(int index) {
        this.index = index;
    }

}
