/*
 * Full-screen popup where the user drags the red lines of a line-drawing question over a picture
 * loaded from a URL, and which reports the edited lines when it closes. The constructor inflates
 * the layout and starts an asynchronous Glide load of the picture. It sizes both the picture and
 * the ClickLineView to canvasH and hands the line list to the view. Tapping the outer view or the
 * close icon dismisses the popup, while the reset row restores each line's saved coordinates. On
 * dismiss, a PaintDragLineEvent with index, the view's current lines and the canvas size is posted
 * on the shared bus, so setIndex must be called before the popup closes.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvolio.music.R;
import com.alvolio.music.common.views.ClickLineView;
import com.alvolio.music.common.views.RedLine;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PaintDragLineEvent;

import java.util.ArrayList;

/**
 * 拉线题的弹出窗体
 */

public class PopupDragLine extends PopupWindow {

    private LayoutInflater mInflater;
    private View mContentView;
    Context mContext;

    /**
     * The same list object the caller passed in, so the reset handler writes into the caller's
     * RedLine elements directly.
     */
    ArrayList<RedLine> redLines;
    LinearLayout ll_reback;
    TextView tv_reback;
    ImageView iv_close;
    ClickLineView click_line_view;
    ImageView image_drag_line;
    View view;
    ImageView image_p;
    int canvasW;
    int canvasH;
    String url;
    /**
     * Sent with the dismiss event; it stays 0 unless setIndex is called first.
     */
    private int index;//当前是第几题

    public PopupDragLine(Context context, int canvasWs, int canvasHs, String url, ArrayList<RedLine> redLines) {
        super(context);
        this.mContext = context;
        this.redLines = redLines;
        this.canvasW = canvasWs;
        this.canvasH = canvasHs;
        this.url = url;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContentView = mInflater.inflate(R.layout.fragment_dialog_drag_line, null);
        ll_reback = (LinearLayout) mContentView.findViewById(R.id
                .ll_reback);
        tv_reback = (TextView) mContentView.findViewById(R.id.tv_reback);
        iv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        click_line_view = (ClickLineView) mContentView.findViewById(R.id
                .click_line_view);
        image_drag_line = (ImageView) mContentView.findViewById(R.id.image_drag_line);
        view = mContentView.findViewById(R.id.view);
        image_p = (ImageView) mContentView.findViewById(R.id.image_p);

        this.setContentView(mContentView);
        // The load is asynchronous, so the picture can arrive after the popup is already on
        // screen. When it does, the image height is forced to canvasH so it matches the line view,
        // and image_p is hidden.
        Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                image_drag_line.getLayoutParams().height = canvasH;
                image_drag_line.setImageBitmap(resource);
                image_p.setVisibility(View.GONE);
            }
        });
        // Enables dragging, gives the line view canvasW and canvasH as its X and Y limits, and
        // makes its height equal to the picture height set in the load callback.
        click_line_view.setCanDrag(true);
        click_line_view.setMaxXP(canvasW);
        click_line_view.setMaxYP(canvasH);
        click_line_view.getLayoutParams().height = canvasH;
        click_line_view.setRedLines(redLines);

        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Focusable and outside-touchable, together with the transparent background drawable, let
        // touches outside the content and the back key close the popup, and the dismiss listener
        // then runs.
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color
                .transparent)));
        this.setTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

                // The lines are read back from click_line_view rather than from redLines, so the
                // event carries whatever the view holds at the moment of closing.
                BusProvider.getBusInstance().post(new PaintDragLineEvent(index, click_line_view
                        .getRedLines(), canvasW, canvasH));
            }
        });

        initListener();
    }

    public void initView() {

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
                // Each line goes back to its old* coordinates in place. Because these objects
                // belong to the caller's list, the reset is also visible outside the popup.
                // Passing the list to the view again makes it show the restored positions.
                for (RedLine redLine : redLines) {
                    redLine.startX = redLine.oldstartX;
                    redLine.startY = redLine.oldstartY;
                    redLine.stopX = redLine.oldstopX;
                    redLine.stopY = redLine.oldstopY;
                }
                click_line_view.setRedLines(redLines);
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
        // The full-area view that dismisses on click is shown only on API 24 (N) and later; on
        // older versions it is hidden before the popup appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        super.showAsDropDown(anchor);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same version check as the one-argument overload, applied before showing at the given
        // offset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        super.showAsDropDown(anchor, xoff, yoff);

    }
}
