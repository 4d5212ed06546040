/*
 * Transparent overlay that draws red lines and point markers from a list of RedLine objects and,
 * when dragging is enabled, lets the user move them by touch. onDraw paints each entry by its type
 * and stores a tolerance-enlarged box on it. onTouchEvent uses those boxes on ACTION_DOWN to pick
 * the touched line or point, then moves it on ACTION_MOVE within the set bounds. Type 1 lines move
 * only sideways, type 2 lines only up and down, and type 3 points follow the finger. The RedLine
 * objects in the list are changed in place, so getRedLines returns the moved coordinates.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;

public class ClickLineView extends View {

    ArrayList<RedLine> redLines;
    Bitmap dragBitmap;
    int radius;
    int tranRadius;
    Paint paint;
    /**
     * Stroke width in pixels for drawn lines; init replaces it with 5dp. It also scales the touch
     * threshold in getMianji2.
     */
    float lineW = 10;
    float cLineW = 10;
    int maxXP;
    int maxYP;
    int minXP;
    int minYP;
    int whiteRadius;
    int bitmapW;
    /**
     * Pixel margin added on every side of a line's endpoint box to form its touch box.
     */
    float wucha = 100;
    /**
     * Off by default: touches are ignored, and the drag image of type 3 points is not drawn, until
     * setCanDrag(true).
     */
    boolean canDrag = false;
    RedLine selectLine;
    float x_down = 0;
    float y_down = 0;
    boolean isOnLine = false;
    boolean isOnCircle = false;
    static final int HORIZONTAL_SCROLL = 1;
    static final int VERTICAL_SCROLL = 2;
    static final int RANDOM_SCROLL = 3;


    public ClickLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClickLineView(Context context) {
        this(context, null);
    }

    public ClickLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public boolean isCanDrag() {
        return canDrag;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void init(Context context) {
        lineW = DisplayUtil.dp2px(context, 5);
        cLineW = DisplayUtil.dp2px(context, 1);
        paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(lineW);
        paint.setAntiAlias(true);
        minXP = 0;
        minYP = 0;
        maxXP = DisplayUtil.getWidthInPx(context);
        maxYP = DisplayUtil.dp2px(context, 300);
        radius = DisplayUtil.dp2px(context, 5);
        tranRadius = DisplayUtil.dp2px(context, 20);
        whiteRadius = DisplayUtil.dp2px(context, 21);
        dragBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.image_drag_line);
        // Half the drag image width. It centers the image on a point and also serves as the
        // half-size of a point's square hit box.
        bitmapW = (int) (dragBitmap.getWidth() / 2f);
        redLines = new ArrayList<RedLine>();
    }

    public void setMaxYP(int maxYP) {
        this.maxYP = maxYP;
    }

    public void setMaxXP(int maxXP) {
        this.maxXP = maxXP;
    }

    public void setRedLines(ArrayList<RedLine> lines) {
        redLines = lines;
        invalidate();

    }

    public ArrayList<RedLine> getRedLines() {
        return redLines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);

        for (RedLine redLine : redLines) {
            // enlarge the line's bounding box by the tolerance for touch detection
            if (redLine.startX <= redLine.stopX) {
                redLine.jStartX = redLine.startX - wucha;
                redLine.jStopX = redLine.stopX + wucha;
            } else {
                redLine.jStartX = redLine.startX + wucha;
                redLine.jStopX = redLine.stopX - wucha;
            }

            if (redLine.startY <= redLine.stopY) {
                redLine.jStartY = redLine.startY - wucha;
                redLine.jStopY = redLine.stopY + wucha;
            } else {
                redLine.jStartY = redLine.startY + wucha;
                redLine.jStopY = redLine.stopY - wucha;
            }

            if (redLine.type == 1 || redLine.type == 2) {
                canvas.drawLine(redLine.startX, redLine.startY, redLine.stopX, redLine.stopY, paint);

            } else if (redLine.type == 3) {
                if (canDrag)
                    canvas.drawBitmap(dragBitmap, redLine.startX - bitmapW, redLine.startY - bitmapW, paint);


                canvas.drawCircle(redLine.startX, redLine.startY, radius, paint);
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // When dragging is off, the method returns false and leaves the event unconsumed.
        if (canDrag) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x_down = event.getX();
                    y_down = event.getY();

                    isOnLine = false;
                    isOnCircle = false;

                    // The circle test runs second, so when a touch hits both a line and a point,
                    // selectLine ends up as the point and the point branch wins in ACTION_MOVE.
                    isOnLine = judgeOnLine();
                    isOnCircle = judgeOnCircle();
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (isOnCircle) {
                        if (selectLine.type == 3) {
                            float x_move = event.getX();
                            float y_move = event.getY();

                            // The point jumps to the finger's absolute position. A position is
                            // accepted only when it lies strictly inside 0 to maxXP and 0 to
                            // maxYP; moves outside that range leave the point where it was.
                            if (x_move > 0 && y_move > 0 && x_move < maxXP && y_move < maxYP) {
                                selectLine.startX = x_move;
                                selectLine.startY = y_move;
                                invalidate();
                            }
                        }
                    } else if (isOnLine) {
                        float x_move = event.getX();
                        float y_move = event.getY();

                        float dis_x_move = x_move - x_down;
                        float dis_y_move = y_move - y_down;
                        x_down = x_move;
                        y_down = y_move;
                        if (selectLine.type == 1) {
                            // The whole shifted line must stay strictly inside the bounds;
                            // otherwise this step is dropped.
                            if (Math.min(selectLine.startX + dis_x_move, selectLine.stopX + dis_x_move) > minXP && Math.max(selectLine.startX + dis_x_move, selectLine.stopX + dis_x_move) < maxXP) {
                                selectLine.startX += dis_x_move;
                                selectLine.stopX += dis_x_move;
                                invalidate();
                            }
                        }

                        if (selectLine.type == 2) {
                            if (Math.min(selectLine.startY + dis_y_move, selectLine.stopY + dis_y_move) > minYP && Math.max(selectLine.startY + dis_y_move, selectLine.stopY + dis_y_move) < maxYP) {
                                selectLine.stopY += dis_y_move;
                                selectLine.startY += dis_y_move;
                                invalidate();
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    x_down = 0;
                    y_down = 0;
                    break;
            }
            handled = true;
        }
        return handled;
    }

    boolean judgeOnLine() {
        boolean isOnLine = false;
        for (RedLine redLine : redLines) {

            // A touch counts as on the line when the area measure is below the threshold and the
            // point lies inside the enlarged box. Example: for line (0,100)-(200,100) and touch
            // (50,104), getMianji gives 800 and getMianji2 with lineW 10 gives 4000. The box spans
            // x -100 to 300 and y 0 to 200, so the line is picked.
            if (getMianji(redLine) < getMianji2(redLine)) {
                if (x_down >= Math.min(redLine.jStartX, redLine.jStopX) && x_down <= Math.max(redLine.jStartX, redLine.jStopX) && y_down >= Math.min(redLine.jStartY, redLine.jStopY) && y_down <= Math.max(redLine.jStartY, redLine.jStopY)) {
                    selectLine = redLine;
                    isOnLine = true;
                    break;
                }
            }
        }
        return isOnLine;
    }

    boolean judgeOnCircle() {
        boolean isOnCircle = false;
        for (RedLine redLine : redLines) {

            if (redLine.type == 3) {
                // The hit box is a square bitmapW*2 wide, centered on the point, matching where
                // the drag image is drawn.
                if (x_down > (redLine.startX - bitmapW) && x_down < (redLine.startX + bitmapW) && y_down > (redLine.startY - bitmapW) && y_down < (redLine.startY + bitmapW)) {
                    selectLine = redLine;
                    isOnCircle = true;
                    break;
                }
            }
        }
        return isOnCircle;
    }

    // twice the area of the triangle formed by the touch point and the line's endpoints
    float getMianji(RedLine redLine2) {
        float mianji = Math.abs(Math.abs((x_down - redLine2.startX) * (redLine2.startY - redLine2.stopY)) - Math.abs((redLine2.startX - redLine2.stopX) * (y_down - redLine2.startY)));
        return mianji;
    }

    // area threshold: line length times stroke width, doubled
    float getMianji2(RedLine redLine2) {
        float mianji = 0;
        double cd = Math.sqrt(Math.abs((redLine2.stopX - redLine2.startX) * (redLine2.stopX - redLine2.startX)) + Math.abs((redLine2.stopY - redLine2.startY) * (redLine2.stopY - redLine2.startY)));

        mianji = (float) (lineW * cd) * 2;

        return mianji;
    }
}
