/*
 * Draws a horizontally scrollable line chart. The bottom axis holds the labels, and the left
 * column holds the levels over dashed horizontal grid lines. Each value in datas becomes a point
 * joined to its neighbour by a line, with a translucent fill and a dashed drop line beneath it.
 * Each onDraw recomputes the whole layout from the three lists, refills mPoints, and updates
 * totalTextLength, rightBorder and xScrollMax, which the touch and fling code then read.
 * dispatchTouchEvent, onTouchEvent, fling and computeScroll together turn drags into scrollBy
 * calls and releases into OverScroller flings, but only when the content is wider than the view.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.alvolio.music.R;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class EBookChartView extends View {

    private static final String TAG = "ChartView";
    private Context mContext;

    //paint
    private Paint bottomLabelPaint;
    private Paint leftLabelPaint;
    private Paint pointPaint;
    private Paint axisPaint;
    private Paint lastAxisPaint;
    private Paint p2pLinePaint;
    private Paint shadowPaint;
    private Paint verLinePaint;
    private Paint pointValueUnitPaint;

    //points
    private List<Point> mPoints = new ArrayList<>();

    //label context
    private List<String> levels;
    private List<String> pointValues;
    private List<String> labels;
    /**
     * One value per label, matched by index. A value of 1 plots on the top grid line and 0 on the
     * bottom one.
     */
    private List<Float> datas;
    private String pointValueUnit;
    private Rect textRect = new Rect();
    /**
     * Raw screen x of the touch. Both fields are set on ACTION_DOWN in dispatchTouchEvent, and
     * their difference drives each drag step in onTouchEvent.
     */
    private float currDownX;
    private float lastDownX;
    /**
     * True while the scroll position sits at either end. While it is true, dispatchTouchEvent
     * stops asking the parent not to intercept, so the parent can take over the gesture.
     */
    private boolean isOnBorder;
    /**
     * Left scroll limit. It is never assigned here, so it stays at its default of 0.
     */
    private int leftBorder;
    /**
     * Right edge of the content in scroll coordinates, set by calculateTotalTextLength. The
     * largest allowed scrollX is rightBorder minus the view width.
     */
    private int rightBorder;
    /**
     * Width of all bottom labels, gaps and the leading offset. When it is no larger than the view,
     * touches are ignored and the labels are shifted toward the centre.
     */
    private int totalTextLength;
    private boolean needBottomText = true;

    private Path shadowPath;
    /**
     * Scroll position that puts the end of the content at the right edge. It is computed in onDraw
     * and used by scrollToEnd.
     */
    private int xScrollMax;

    //setting
    private int bottomLabelTextColor;
    private int bottomLabelTextSize;
    private int bottomLabelTextOffset;

    private int leftLabelTextColor;
    private int leftLabelTextSize;

    private int pointColor;
    private int pointRadius;

    private int axisColor;

    private int shadowColor;

    private int p2pLineColor;
    private int p2pLineWidth;

    private int pointValueTextColor;
    private int pointValueTextSize;

    private int pointValueUnitTextColor;
    private int pointValueUnitTextSize;

    //system scroller
    private int mMaxVelocity;
    private int mMinVelocity;

    private int touchSlop;

    private VelocityTracker mVelocityTracker;
    private OverScroller mScroller;

    /**
     * Fallback size in pixels (100dp), used by measure for any dimension that is not EXACTLY.
     */
    private final int min_size;
    private final int defaultTextSize;
    private final int defaultColor;

    public void setNeedBottomText(boolean needBottomText) {
        this.needBottomText = needBottomText;
    }

    public EBookChartView(Context context) {
        this(context, null);
    }

    public EBookChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EBookChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        min_size = DisplayUtil.dp2px(getResources(), 100);
        defaultTextSize = DisplayUtil.dp2px(context, 12);
        defaultColor = Color.parseColor("#D7D7D7");
        // initAttr reads the styleable values by position, so the array must be recycled only
        // after it returns.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EBookChartView, defStyleAttr, 0);
        //add properties
        initAttr(array);
        array.recycle();

        init();
    }

    /**
     * Reads attributes by raw index into R.styleable.EBookChartView. Each index must match the
     * attribute's position in that styleable; reordering the declarations there would hand fields
     * the wrong values.
     */
    private void initAttr(TypedArray array) {
        bottomLabelTextColor = array.getColor(0, defaultColor);
        bottomLabelTextOffset = (int) array.getDimension(2, 0);
        bottomLabelTextSize = (int) array.getDimension(1, defaultTextSize);

        leftLabelTextColor = array.getColor(3, defaultColor);
        leftLabelTextSize = (int) array.getDimension(4, defaultTextSize);

        pointColor = array.getColor(5, defaultColor);
        pointRadius = (int) array.getDimension(6, DisplayUtil.dp2px(mContext, 5));

        shadowColor = array.getColor(7, defaultColor);

        p2pLineColor = array.getColor(9, defaultColor);
        p2pLineWidth = (int) array.getDimension(8, DisplayUtil.dp2px(mContext, 3));

        pointValueTextColor = array.getColor(10, defaultColor);
        pointValueTextSize = (int) array.getDimension(11, defaultTextSize);

        pointValueUnitTextColor = array.getColor(12, defaultColor);
        pointValueUnitTextSize = (int) array.getDimension(13, defaultTextSize);

        axisColor = array.getColor(14, defaultColor);
    }


    private void init() {

        //configer label paint
        bottomLabelPaint = new Paint();
        bottomLabelPaint.setColor(bottomLabelTextColor);
        bottomLabelPaint.setStyle(Paint.Style.FILL);
        bottomLabelPaint.setAntiAlias(true);
        bottomLabelPaint.setTextSize(bottomLabelTextSize);

        leftLabelPaint = new Paint();
        leftLabelPaint.setColor(leftLabelTextColor);
        leftLabelPaint.setStyle(Paint.Style.FILL);
        leftLabelPaint.setAntiAlias(true);
        // SRC makes what this paint draws replace the pixels underneath. onDraw relies on this for
        // the white column that hides the chart scrolled under the level labels.
        leftLabelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        leftLabelPaint.setTextSize(leftLabelTextSize);

        //configer axis paint
        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);

        //lastAxisPaint
        lastAxisPaint = new Paint();
        lastAxisPaint.setColor(axisColor);
        lastAxisPaint.setStyle(Paint.Style.STROKE);
        lastAxisPaint.setAntiAlias(true);

        //configer point paint
        pointPaint = new Paint();
        pointPaint.setColor(pointColor);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(10);

        //configer p2p line paint
        p2pLinePaint = new Paint();
        p2pLinePaint.setColor(p2pLineColor);
        p2pLinePaint.setStyle(Paint.Style.FILL);
        p2pLinePaint.setAntiAlias(true);
        // drawLine always strokes, so this width sets the thickness of the point-to-point lines
        // even though the style is FILL.
        p2pLinePaint.setStrokeWidth(p2pLineWidth);

        //configer shadow paint
        shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        // Alpha 51 out of 255 is about 20% opacity. It is set after setColor so it overrides the
        // colour's own alpha.
        shadowPaint.setAlpha(51);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));

        //configer short line paint
        verLinePaint = new Paint();
        verLinePaint.setColor(p2pLineColor);
        verLinePaint.setStyle(Paint.Style.STROKE);
        verLinePaint.setAntiAlias(true);

        //configer point value unit paint
        pointValueUnitPaint = new Paint();
        pointValueUnitPaint.setTextSize(pointValueUnitTextSize);
        pointValueUnitPaint.setColor(pointValueUnitTextColor);
        pointValueUnitPaint.setAntiAlias(true);

        shadowPath = new Path();
        mScroller = new OverScroller(mContext);

        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        // The maximum velocity caps the speed computed on ACTION_UP before it is passed to fling.
        mMaxVelocity = ViewConfiguration.get(mContext).getScaledMaximumFlingVelocity();
        mMinVelocity = ViewConfiguration.get(mContext).getScaledMinimumFlingVelocity();

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Being clickable makes super.onTouchEvent return true for ACTION_DOWN, so the view keeps
        // receiving the MOVE and UP events of a scrollable gesture.
        setClickable(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec);
        int height = measure(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Returns the spec size for EXACTLY. For AT_MOST it returns the smaller of 100dp and the spec
     * size; for UNSPECIFIED it returns 100dp alone. For example, AT_MOST 250px on a density-3
     * screen gives min(300, 250) = 250.
     */
    private int measure(int origin) {
        int result;
        int mode = MeasureSpec.getMode(origin);
        int size = MeasureSpec.getSize(origin);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = min_size;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //if not slide , return
        if (totalTextLength <= getWidth()) {
            // Returning false here, including on ACTION_DOWN, means the view gets none of the
            // gesture's later events while the content fits the view.
            return false;
        }
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(event);
        int xVelocity;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currDownX = event.getRawX();
                // A finger moving left gives a positive offset. For example, last 500 and current
                // 480 give 20, which scrolls the content 20px further right.
                int offsetX = (int) (lastDownX - currDownX);

                //check is border
                if (getScrollX() == 0 || getScrollX() == rightBorder - getWidth()) {
                    // isOnBorder is only ever cleared by a successful scrollBy below.
                    isOnBorder = true;
                }

                //check bound
                if (getScrollX() + offsetX < leftBorder) {
                    // The view is clamped to the left limit and the parent is allowed to intercept
                    // again. Returning false ends this view's handling of the event.
                    scrollTo(leftBorder, 0);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else if ((getScrollX() + getWidth() + offsetX) > rightBorder) {
                    // Clamps so that the view's right edge meets rightBorder.
                    scrollTo(rightBorder - getWidth(), 0);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                } else {
                    scrollBy(offsetX, 0);
                    isOnBorder = false;
                    // lastDownX advances only after a real scroll. After a clamp it keeps its old
                    // value, so the next move measures from there.
                    lastDownX = currDownX;
                }
                break;
            case MotionEvent.ACTION_UP:
                final VelocityTracker velocityTracker = mVelocityTracker;
                // The velocity is in pixels per second, capped at mMaxVelocity.
                velocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                xVelocity = (int) velocityTracker.getXVelocity();
                // The sign is flipped because a leftward swipe (negative velocity) must increase
                // scrollX.
                fling(-xVelocity);
                recycleVelocityTracker();
                break;
        }

        return super.onTouchEvent(event);
    }

    public void fling(int velocityX) {
        mScroller.forceFinished(true);
        // Any running fling is stopped first. The new fling is bounded to 0..totalTextLength -
        // width, which matches the drag limits because rightBorder equals totalTextLength. The
        // posted invalidation starts the computeScroll loop.
        mScroller.fling(getScrollX(), 0, velocityX, 0, 0, totalTextLength - getWidth(), 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Setting both values here makes the first MOVE's delta measure from the
                // touch-down point, not from an earlier gesture.
                currDownX = ev.getRawX();
                lastDownX = currDownX;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the drag has reached an end, the parent is no longer blocked and can claim
                // the gesture.
                if (!isOnBorder) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The block on parent interception is released when the gesture ends or is
                // cancelled.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // On each animation frame while the scroller is still moving, the view jumps to the
        // scroller's position and schedules another frame. The loop ends when computeScrollOffset
        // returns false.
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();
            Log.d(TAG, "computeScroll: currX" + currX + "-->currY:" + currY + "-->getScrollX:" + getScrollX());
            scrollTo(currX, currY);
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void scrollToEnd() {
        // xScrollMax comes from the last onDraw, so this scrolls nowhere before the first draw.
        scrollTo(xScrollMax,0);
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The opaque white fill is what the white left-label column blends into; without it, the
        // column would stand out against the window background.
        canvas.drawColor(Color.WHITE);
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        float marginTop = DisplayUtil.dp2px(getResources(), 10);
        // Bottom of the plotting area. For example, height 600, no bottom padding, text size 36
        // and a 30px margin give 534.
        int drawLineUsefulHeight = (int) (height - paddingBottom - bottomLabelTextSize - marginTop);

        int inner = DisplayUtil.dp2px(mContext, getResources().getDimension(R.dimen.bottom_text_offset));
        //labels is null , return
        if (labels == null || labels.size() == 0) {
            // With no labels, the view is left plain white and mPoints keeps the previous frame's
            // points.
            return;
        }

        int count = labels.size();
        // This overwrites the value read from attributes on every draw, so the resource dimension
        // always wins.
        bottomLabelTextOffset = DisplayUtil.dp2px(mContext, getResources().getDimension(R.dimen.bottom_label_offset));
        // mPoints is rebuilt from scratch every frame, so getPoints reflects only the most recent
        // draw.
        mPoints.clear();

        int totalLength = bottomLabelTextOffset;

        //calcuate the left label longest text,display left text
        float tWidth = leftLabelPaint.measureText(findLongestStr(levels));
        // Grid lines start after the left padding, the widest level text and 5dp. findLongestStr
        // picks the level by character count, not by pixel width.
        int drawLineXOffset = (int) (paddingLeft + tWidth + DisplayUtil.dp2px(mContext, 5));
        int drawLineOffsetTop = pointValueTextSize + DisplayUtil.dp2px(mContext, 5);
        int drawLineStartY = paddingTop + drawLineOffsetTop;

        // This also sets rightBorder, which the touch handlers read.
        calculateTotalTextLength(inner);
        if (totalTextLength <= width) {  //if labels fit in the view width, center them
            // When everything fits, the starting offset is recomputed from the free width so the
            // labels shift toward the middle rather than starting at the left.
            totalLength = (int) ((bottomLabelTextOffset + width - paddingLeft - tWidth - drawLineXOffset - totalTextLength) / 2f);
        }

        String text;
        // All labels and points are shifted 50dp left. The grid line length adds the same 50dp
        // back.
        int xOffSet = DisplayUtil.dp2px(mContext, 50);
        //draw bottom labels and points
        for (int i = 0; i < count; i++) {
            text = labels.get(i);
            tWidth = bottomLabelPaint.measureText(text);
            bottomLabelPaint.getTextBounds(text, 0, text.length(), textRect);

            if (needBottomText) {
                // Subtracting textRect.left puts the glyphs' ink edge at the target x. Subtracting
                // textRect.top, which is negative, places the baseline so the text's top sits just
                // below the plotting area.
                canvas.drawText(text, drawLineXOffset + totalLength - textRect.left - xOffSet, height - paddingBottom - bottomLabelTextSize - textRect.top, bottomLabelPaint);

            }
            //datas
            Point p = new Point();
            // Each point sits above the horizontal centre of its label.
            int x = (int) (tWidth / 2f + totalLength + drawLineXOffset - xOffSet);
            p.value = datas.get(i);
            p.x = x;
            // Maps the value linearly between the top line and the bottom line. For example, with
            // bottom 534, top 60 and value 0.25, y = 0.75 × 474 + 60 = 415.5.
            p.y = (1 - p.value) * (drawLineUsefulHeight - drawLineStartY) + drawLineStartY;
            mPoints.add(p);

            totalLength += measureTextWidth(bottomLabelPaint, text) + inner;

            if (i == count - 1) {
                // The trailing gap is removed, so the total matches calculateTotalTextLength when
                // no centring was applied.
                totalLength -= inner;
            }
        }

        xScrollMax = totalLength - width;

        //draw horizontal axis lines
        axisPaint.setPathEffect(new DashPathEffect(new float[]{15, 10, 15, 10}, 10));
        count = levels.size();

        // Spacing between level lines, truncated to whole pixels. For example, 474px over 5 levels
        // gives 118. At least two levels are needed.
        int interval = (int) (1f * (drawLineUsefulHeight - paddingTop - drawLineOffsetTop) / (count - 1));
        // Grid lines run to the last point plus 50dp, and never stop short of the view width.
        int lineWidth = (int) (mPoints.get(mPoints.size() - 1).x + xOffSet);

        if (lineWidth < width) {
            lineWidth = width;
        }

        //draw all axis
        for (int i = 0; i < count; i++) {
            Path path = new Path();
            path.moveTo(drawLineXOffset, i * interval + drawLineStartY);
            path.lineTo(lineWidth, i * interval + drawLineStartY);

            if (i == count - 1) {
                // lastAxisPaint has no path effect, so the bottom line is drawn solid.
                canvas.drawPath(path, lastAxisPaint);
            } else {
                canvas.drawPath(path, axisPaint);
            }
        }

        count = mPoints.size();
        //draw vertical line
        verLinePaint.setPathEffect(new DashPathEffect(new float[]{15, 10, 15, 10}, 10));
        Path verLinePath = new Path();
        for (int i = 0; i < count; i++) {
            Point p = mPoints.get(i);
            //draw points
            canvas.drawCircle(p.x, p.y, pointRadius, pointPaint);
            //draw vertical line
            verLinePath.moveTo(p.x, p.y);
            verLinePath.lineTo(p.x, drawLineUsefulHeight);
            canvas.drawPath(verLinePath, verLinePaint);

            if (i > 0) {
                Point lastPoint = mPoints.get(i - 1);
                //draw p2p line
                canvas.drawLine(lastPoint.x, lastPoint.y, p.x, p.y, p2pLinePaint);

                //draw shadow
                shadowPath.moveTo(lastPoint.x, lastPoint.y);
                shadowPath.lineTo(p.x, p.y);
                shadowPath.lineTo(p.x, drawLineUsefulHeight);
                shadowPath.lineTo(lastPoint.x, drawLineUsefulHeight);
                shadowPath.lineTo(lastPoint.x, lastPoint.y);
                canvas.save();
                canvas.drawPath(shadowPath, shadowPaint);
                canvas.restore();
                shadowPath.reset();
            }
        }

        //draw left levels
        canvas.save();
        float left = leftLabelPaint.measureText(findLongestStr(levels));
        RectF rec = new RectF();
        // The canvas is already translated by -scrollX, so adding getScrollX pins this white
        // column to the screen. It hides whatever chart content has scrolled under the labels.
        rec.set(0, 0, paddingLeft + left + getScrollX(), height);
        leftLabelPaint.setColor(Color.WHITE);
        canvas.drawRect(rec, leftLabelPaint);
        // The paint is set back to the label colour, because the same paint draws the text next.
        leftLabelPaint.setColor(leftLabelTextColor);

        count = levels.size();
        int yOffSet = DisplayUtil.dp2px(mContext, 2);
        for (int i = 0; i < count; i++) {
            text = levels.get(i);
            bottomLabelPaint.getTextBounds(text, 0, text.length(), textRect);
            // Right-aligns each level against the widest one and pins it to the screen with
            // getScrollX. Vertically, it is placed about half a text size below its grid line,
            // raised by 2dp.
            canvas.drawText(text, paddingLeft - textRect.left + left - measureTextWidth(leftLabelPaint, text) + getScrollX(), leftLabelTextSize / 2 + drawLineStartY + interval * i - yOffSet, leftLabelPaint);
        }
        canvas.restore();
    }

    public void setPointValueUnit(String pointValueUnit) {
        this.pointValueUnit = pointValueUnit;
    }

    /**
     * For example, offset 20, label widths 60 and 80, and gap 40 give 20 + 60 + 40 + 80 + 40 − 40
     * = 200.
     */
    private int calculateTotalTextLength(int inner) {
        int count = labels.size();
        totalTextLength = bottomLabelTextOffset;
        for (int i = 0; i < count; i++) {
            totalTextLength += measureTextWidth(bottomLabelPaint, labels.get(i)) + inner;
            if (i == count - 1) {
                totalTextLength -= inner;
            }
        }
        rightBorder = totalTextLength;
        return totalTextLength;
    }

    /**
     * Compares by length(). Because of the >=, ties go to the later element, and an empty list
     * yields "".
     */
    private String findLongestStr(List<String> levels) {
        String longestStr = "";
        int count = levels.size();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                longestStr = levels.get(i);
            } else {
                String tem = levels.get(i);
                if (tem.length() >= longestStr.length()) {
                    longestStr = tem;
                }
            }
        }
        return longestStr;
    }

    private float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * x and y are canvas pixels set in onDraw; value is the matching entry of datas.
     */
    public class Point {
        public float x;
        public float y;
        public float value;
    }

    public List<String> getLevels() {
        return levels;
    }

    public void setLevels(List<String> levels) {
        this.levels = levels;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setDatas(List<Float> datas) {
        this.datas = datas;
    }

    public void invalidateChartView() {
        invalidate();
    }

    /**
     * Returns the live internal list, which is cleared and refilled on every draw.
     */
    public List<Point> getPoints() {
        return mPoints;
    }

    public void setPointValues(List<String> pointValues) {
        this.pointValues = pointValues;
    }

    /**
     * Unlike the single setters, this triggers a redraw. After using the setters, call
     * invalidateChartView.
     */
    public void setData(List<String> levels, List<String> labels, List<Float> datas) {
        this.levels = levels;
        this.labels = labels;
        this.datas = datas;
        invalidate();
    }
}
