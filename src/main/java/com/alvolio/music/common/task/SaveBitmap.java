/*
 * Builds a shareable image of a screen by stacking the full content of a ScrollView above a header
 * view inflated from layout_share. run inflates and sizes the header off-screen, renders the
 * ScrollView through getBitmapByScrollView, and draws both onto one bitmap. It then hands that
 * bitmap to ImageUtils.saveImageToSD with quality 100 and the handler. An IOException sends
 * message 1 to the handler.
 */
package com.alvolio.music.common.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.IOException;

public class SaveBitmap implements Runnable {

    private static final String TAG = "SaveBitmap";

    private Handler handler;

    private String fileName;

    private Activity activity;

    private int contentId;

    public SaveBitmap(Activity activity, Handler handler, String fileName, int contentId) {
        this.handler = handler;
        this.fileName = fileName;
        this.activity = activity;
        this.contentId = contentId;
    }

    @Override
    public void run() {
        // 获取head view
        View viewHead = activity.getLayoutInflater().inflate(R.layout.layout_share, null);
        // The inflated view is never attached to a window, so the explicit measure and layout
        // calls that follow give it a size; without them it measures 0 by 0 and has no cache to
        // read.
        viewHead.setDrawingCacheEnabled(true);
        // Both dimensions are EXACTLY: the full screen width and 80dp converted to pixels.
        viewHead.measure(View.MeasureSpec.makeMeasureSpec(BaseApplication.screenWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(activity, 80f), View.MeasureSpec.EXACTLY));
        viewHead.layout(0, 0, viewHead.getMeasuredWidth(), viewHead.getMeasuredHeight());
        viewHead.buildDrawingCache();
        Bitmap bitmapHead = viewHead.getDrawingCache();
        // 获取内容ScrollView的Bitmap
        ScrollView webView = (ScrollView) activity.getWindow().getDecorView().findViewById(contentId);
        Bitmap bitmapWeb = getBitmapByScrollView(webView);
        try {
            // 实例化一个新的Bitmap
            Bitmap shareImageBitmap = Bitmap.createBitmap(bitmapWeb.getWidth(), bitmapWeb.getHeight() + bitmapHead.getHeight(), bitmapWeb.getConfig());
            Canvas canvas = new Canvas(shareImageBitmap);
            // The fill shows wherever neither bitmap covers the canvas, such as beside a header
            // narrower than the content.
            canvas.drawColor(Color.parseColor("#f8f8f8"));// 背景色
            canvas.drawBitmap(bitmapWeb, new Matrix(), null);
            // The header is drawn at y equal to the content height, so it sits directly below the
            // content.
            canvas.drawBitmap(bitmapHead, 0, bitmapWeb.getHeight(), null);

            ImageUtils.saveImageToSD(activity, fileName, shareImageBitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * 获取屏幕截图
     */
    private Bitmap captureScreen(int viewId) {
        Bitmap b = null;
        // An id of 0 captures the whole decor view; any other id captures the view found by that
        // id.
        if (viewId == 0) {
            activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
            b = activity.getWindow().getDecorView().getDrawingCache();
        } else {
            activity.getWindow().getDecorView().findViewById(viewId).setDrawingCacheEnabled(true);
            b = activity.getWindow().getDecorView().findViewById(viewId).getDrawingCache();
        }
        return b;
    }

    /**
     * 通过ScrollView获取Bitmap
     */
    public static Bitmap getBitmapByScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        // 获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        MyLogUtil.e(TAG, "getBitmapByView: " + "\n" + "实际高度:" + h);
        MyLogUtil.e(TAG, "getBitmapByView: " + "\n" + " 高度:" + scrollView.getHeight());
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }
}
