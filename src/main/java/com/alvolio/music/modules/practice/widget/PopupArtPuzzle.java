/*
 * Shows an art puzzle in a full-screen popup over a transparent background and reports the result
 * when it closes. The caller fills it with initView and setIndex before showing it. Every
 * dismissal, whether from the close icon, the backdrop view or otherwise, posts a PaintPuzzleEvent
 * on the shared bus carrying the layout's done index and this index. The reback control calls
 * reBackLayout on the puzzle without closing.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.views.ArtPuzzleLayout;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PaintPuzzleEvent;
import com.alvolio.music.modules.pk.bean.ImagePiece;

import java.util.List;

public class PopupArtPuzzle extends PopupWindow {
    private View mContentView;
    private LayoutInflater mInflater;
    Context mContext;
    ArtPuzzleLayout puzzleLayout;
    LinearLayout ll_reback;
    TextView tv_reback;
    ImageView iv_close;
    View view;
    private int index;

    public PopupArtPuzzle(Context context) {
        super(context);

        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = mInflater.inflate(R.layout.fragment_dialog_art_puzzle, null);
        puzzleLayout = (ArtPuzzleLayout) mContentView.findViewById(R.id.puzzleLayout);
        ll_reback = (LinearLayout) mContentView.findViewById(R.id.ll_reback);
        tv_reback = (TextView) mContentView.findViewById(R.id.tv_reback);
        iv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        view = mContentView.findViewById(R.id.view);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older platform versions.
        setBackgroundDrawable(new ColorDrawable(ContextCompat
                .getColor(mContext, R.color.transparent)));

        setTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Posted on every dismissal, so index should be set before showing; otherwise the
                // default 0 is reported.
                BusProvider.getBusInstance().post(new PaintPuzzleEvent(puzzleLayout.getDoneIndex(),index));
            }
        });
        initListener();
    }

    /**
     * column and row together with the layout and piece sizes fix the grid, and datumIndex goes to
     * setOneRightIndex. The sort order is applied only for a non-empty indexList, and the piece
     * images are set last.
     */
    public void initView(List<Integer> indexList, boolean needSort, int datumIndex, int column, int row, int layWidth, int layHight, float puzzleWidth, float puzzleHight, List<ImagePiece> list) {
        //不分割图片
        puzzleLayout.setAnalysis(false);
        puzzleLayout.setPuzzleWidth(column, row, layWidth, layHight, puzzleWidth, puzzleHight);
        puzzleLayout.setOneRightIndex(datumIndex);
        if (indexList != null && indexList.size() > 0) {
            puzzleLayout.setRealSortIndex(indexList, needSort);
        }
        puzzleLayout.setBitMap(list);
    }

    private void initListener() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ll_reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                puzzleLayout.reBackLayout();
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

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the backdrop view is shown and tapping it dismisses the popup. On
        // earlier versions it is hidden, so it cannot be used to dismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        super.showAsDropDown(anchor);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Uses the same visibility rule as the one-argument overload, since either one may be used
        // to show the popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
