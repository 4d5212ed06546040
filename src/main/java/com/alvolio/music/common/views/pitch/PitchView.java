/*
 * A horizontally scrollable chart that draws pitch data as staff lines with a fixed label column
 * on the left, bar and beat captions across the top, tick marks at beat ends, and rounded bars for
 * system notes and user notes. setCanvasData turns a song length in milliseconds, the level
 * labels, bar/beat data and user notes into lists of drawing beans in pixel coordinates, then
 * invalidates. onDraw only replays those lists. fling and computeScroll move the content through
 * an OverScroller, while onDraw offsets the label column and shadow by getScrollX so they stay in
 * place on screen.
 */
package com.alvolio.music.common.views.pitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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

/**
 * @Description: 自定义绘制视图
 * 1. 支持字体颜色的定制
 * 2. 字体大小的定制
 * 3. 小节 拍的颜色定制
 * 4. 标准线的颜色定制
 * 5. 阴影颜色定制
 * 6. 系统音符颜色定制
 * 7. 用户音符正确，错误的颜色
 */

public class PitchView extends View {
    /**
     * Horizontal scale in pixels per millisecond of song time, so a 1000 ms beat spans 400 px;
     * every x coordinate below is derived through it.
     */
    private final float lengthByMs = 0.4f;
    private Context mContext;
    /**
     * Fallback size of 100dp, used by measure whenever the spec is not EXACTLY.
     */
    private final int min_size;
    private Paint shadowPaint;
    private Paint systemScalePaint;
    private Paint rightPaint;

    private int totalCanvasLength;
    private List<MusicSystemJBean> datas;
    private long songLength;
    private List<String> levels;
    private List<MusicPitchUserBean> userDatas;
    private List<MusicPitchUserBean> rightDatas;
    private int mHeight;
    private int shadowWidth;
    /**
     * The bean lists below are rebuilt by setCanvasData and only read by onDraw; onDraw draws
     * nothing while mLineBeans is still null.
     */
    private List<DrawLineBean> mLineBeans;
    private List<DrawTextBean> mTopJList;
    private List<DrawTextBean> mTopPList;
    private List<DrawTextBean> mLeftTextList;
    private List<DrawGapLineBean> mGapList;
    private List<DrawAnserBean> mSystemAnList;
    private List<DrawAnserBean> mRightAnsList;
    private Rect textTopFRect = new Rect();//用于获取顶部小节文字的矩形大小
    private Rect textTopBRect = new Rect();//用于获取顶部拍文字的矩形大小
    private int mDrawLineStartY;

    public void setRightDatas(List<MusicPitchUserBean> rightDatas) {
        this.rightDatas = rightDatas;
    }

    public PitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PitchView(Context context) {
        this(context, null);
    }

    public PitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        min_size = DisplayUtil.dp2px(getResources(), 100);
        defaultTextSize = DisplayUtil.dp2px(context, 12f);
        defaultColor = Color.parseColor("#D7D7D7");
        defaultLineHeight = DisplayUtil.dp2px(context, 5f);
        // Attributes are read by index within the PitchView styleable, with defaultColor and
        // defaultTextSize as fallbacks when one is absent.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PitchView, defStyleAttr, 0);
        initAttr(typedArray);
        typedArray.recycle();
        init();
    }

    private void initAttr(TypedArray typedArray) {
        topFestivalTextColor = typedArray.getColor(0, defaultColor);
        topFestivalTextSize = (int) typedArray.getDimension(1, defaultTextSize);
        topBeatTextColor = typedArray.getColor(2, defaultColor);
        topBeatTextSize = (int) typedArray.getDimension(3, defaultTextSize);
        leftLabelTextColor = typedArray.getColor(4, defaultColor);
        leftLabelTextSize = (int) typedArray.getDimension(5, defaultTextSize);
        shadowColor = typedArray.getColor(6, defaultColor);
        systemColor = typedArray.getColor(7, defaultColor);
        rightColor = typedArray.getColor(8, defaultColor);
        errorColor = typedArray.getColor(9, defaultColor);
        axisColor = typedArray.getColor(11, defaultColor);
        // Index 10 supplies the height of each note bar, which setCanvasData uses to centre bars
        // on their row.
        systemLineHeight = (int) typedArray.getDimension(10, defaultTextSize);
    }

    private int topFestivalTextColor;
    private int topFestivalTextSize;
    private Paint topFestivalPaint;
    private int topBeatTextColor;
    private int topBeatTextSize;
    private Paint topBeatPaint;
    private int leftLabelTextColor;
    private int leftLabelTextSize;
    private Paint leftLevelPaint;
    /**
     * Width in pixels of the left label column; every chart x coordinate is shifted right by this
     * amount.
     */
    private int leftLevelWidth = 100;
    private static final String TAG = "PitchView";
    private Paint axisPaint;
    private int axisColor;
    private int shadowColor;
    private int systemColor;
    private int systemLineHeight;
    private int rightColor;
    private int errorColor;
    private OverScroller mScroller;
    private int mMaxVelocity;
    private VelocityTracker mVelocityTracker;
    private int mMinVelocity;
    private int touchSlop;
    private int leftBorder;
    private int rightBorder;
    private boolean isOnBorder;
    private float currDownX;
    private float lastDownX;
    private final int defaultTextSize;
    private final int defaultColor;
    private final int defaultLineHeight;

    /**
     * Builds one Paint per drawn element from the colours and sizes read in initAttr, so it must
     * run after initAttr.
     */
    private void init() {
        topFestivalPaint = new Paint();
        topFestivalPaint.setColor(topFestivalTextColor);
        topFestivalPaint.setStyle(Paint.Style.FILL);
        topFestivalPaint.setAntiAlias(true);
        topFestivalPaint.setTextSize(topFestivalTextSize);

        topBeatPaint = new Paint();
        topBeatPaint.setColor(topBeatTextColor);
        topBeatPaint.setStyle(Paint.Style.FILL);
        topBeatPaint.setAntiAlias(true);
        topBeatPaint.setTextSize(topBeatTextSize);

        leftLevelPaint = new Paint();
        leftLevelPaint.setColor(leftLabelTextColor);
        leftLevelPaint.setStyle(Paint.Style.FILL);
        leftLevelPaint.setAntiAlias(true);
        leftLevelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        leftLevelPaint.setTextSize(leftLabelTextSize);

        axisPaint = new Paint();
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(shadowColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setAntiAlias(true);
        // setAlpha comes after setColor because setColor also replaces the alpha; the shadow is
        // therefore a faint overlay whatever alpha the attribute colour had.
        shadowPaint.setAlpha(20);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        axisPaint.setStyle(Paint.Style.STROKE);

        systemScalePaint = new Paint();
        systemScalePaint.setColor(systemColor);
        systemScalePaint.setStyle(Paint.Style.FILL);
        systemScalePaint.setAntiAlias(true);

        rightPaint = new Paint();
        rightPaint.setColor(rightColor);
        rightPaint.setStyle(Paint.Style.FILL);
        rightPaint.setAntiAlias(true);


        mScroller = new OverScroller(mContext);
        // Touch slop and fling velocity limits are scaled to the device density by
        // ViewConfiguration.
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mMaxVelocity = ViewConfiguration.get(mContext).getScaledMaximumFlingVelocity();
        mMinVelocity= ViewConfiguration.get(mContext).getScaledMinimumFlingVelocity();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    /**
     * Returns the exact size for EXACTLY, otherwise min_size capped by the available size for
     * AT_MOST; for example AT_MOST 80 px with min_size 300 px gives 80.
     */
    private int measure(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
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


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * Stops any running fling first so the new one starts from the current scroll position, then
     * lets x run between 0 and totalCanvasLength minus the view width; y is held at 0.
     */
    public void fling(int velocityX) {
        mScroller.forceFinished(true);
        mScroller.fling(getScrollX(), 0, velocityX, 0, 0, (totalCanvasLength - getWidth()), 0, 0);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * The framework calls this while drawing; as long as the scroller reports it is still moving,
     * the view scrolls to its current position and requests another frame.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            int currY = mScroller.getCurrY();
            Log.d(TAG, "computeScroll: currX" + currX + "-->currY:" + currY + "-->getScrollX:" + getScrollX());
            scrollTo(currX, currY);
            // 必须调用该方法，否则不一定能看到滚动效果
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }


    /**
     * Releases the tracker and clears the field, so the next initVelocityTrackerIfNotExists
     * obtains a fresh one.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }

    }

    private void initVelocityTrackerIfNotExists() {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // Without staff lines there is nothing laid out yet, so only the white background is
        // drawn.
        if (mLineBeans == null || mLineBeans.size() == 0) {
            return;
        }
        // A single Path gathers every staff segment and is stroked with axisPaint.
        Path path = new Path();
        //绘制标准线
        int i = 0;
        for (i = 0; i < mLineBeans.size(); i++) {
            DrawLineBean itemLine = mLineBeans.get(i);
            path.moveTo(itemLine.lineStartX, itemLine.lineY);
            path.lineTo(itemLine.lineEndX, itemLine.lineY);
            canvas.drawPath(path, axisPaint);
        }
        //绘制顶部大节文字
        for (i = 0; i < mTopJList.size(); i++) {
            DrawTextBean topJBean = mTopJList.get(i);
            canvas.drawText(topJBean.text, topJBean.x, topJBean.y, topFestivalPaint);
        }
        //绘制顶部拍
        for (i = 0; i < mTopPList.size(); i++) {
            DrawTextBean topPBean = mTopPList.get(i);
            canvas.drawText(topPBean.text, topPBean.x, topPBean.y, topBeatPaint);
        }

        //绘制拍子节奏分割线
        for (i = 0; i < mGapList.size(); i++) {
            DrawGapLineBean gapBean = mGapList.get(i);
            canvas.drawLine(gapBean.lineStartX, gapBean.lineStartY, gapBean.lineStopX, gapBean.lineStopY, axisPaint);
        }

        //绘制系统音
        for (i = 0; i < mSystemAnList.size(); i++) {
            DrawAnserBean systemBean = mSystemAnList.get(i);
            RectF systemAnsLine = new RectF();
            systemAnsLine.left = systemBean.left;
            systemAnsLine.top = systemBean.top;
            systemAnsLine.right = systemBean.right;
            systemAnsLine.bottom = systemBean.bottom;
            // Corners are rounded with a fixed 10 px radius; the rect is taken directly from the
            // bean computed in setCanvasData.
            canvas.drawRoundRect(systemAnsLine, 10, 10, systemScalePaint);

        }

        //绘制用户音
        for (i = 0; i < mRightAnsList.size(); i++) {
            DrawAnserBean rightBean = mRightAnsList.get(i);
            RectF userAnsLine = new RectF();
            userAnsLine.left = rightBean.left;
            userAnsLine.top = rightBean.top;
            userAnsLine.right = rightBean.right;
            userAnsLine.bottom = rightBean.bottom;
            // Only the user notes in mRightAnsList are drawn, all in the single rightPaint colour.
            canvas.drawRoundRect(userAnsLine, 10, 10, rightPaint);
        }

        //绘制fiexd Left效果,使用矩形。
        canvas.save();
        Paint pBg = new Paint();
        pBg.setColor(Color.WHITE);
        //绘制左边
        RectF ovalBg = new RectF(0, 0, leftLevelWidth + getScrollX(), mHeight);
        canvas.drawRect(ovalBg, pBg);
        for (i = 0; i < mLeftTextList.size(); i++) {
            DrawTextBean leftBean = mLeftTextList.get(i);
            //绘制对应左边的记录等级
            canvas.drawText(leftBean.text, leftBean.x + getScrollX(), leftBean.y, leftLevelPaint);
        }
        //绘制阴影部分
        RectF shadow = new RectF(leftLevelWidth + getScrollX(), mDrawLineStartY, leftLevelWidth + shadowWidth + getScrollX(), mHeight);
        canvas.drawRect(shadow, shadowPaint);
        //使用Canvas.restore回退canvas.save保存的状态
        canvas.restore();

    }


    public List<String> getLevels() {
        return levels;
    }

    /**
     * Stores the list only; nothing is recomputed or redrawn, and setCanvasData overwrites this
     * field with its own argument.
     */
    public void setLevels(List<String> levels) {
        this.levels = levels;
    }

    public void setDatas(List<MusicSystemJBean> datas) {
        this.datas = datas;
    }

    public void setSongLength(long songLength) {
        this.songLength = songLength;
    }


    /**
     * Redraws from the existing bean lists without recomputing them; new data needs setCanvasData.
     */
    public void invalidatePitchView() {
        //invalidate会调用onDraw方法重新绘制
        invalidate();
    }

    /**
     * Zero until setCanvasData has run; fling uses it as the right scroll limit.
     */
    public int getTotalCanvasLength() {
        return totalCanvasLength;
    }

    //设置对应的数据
    public void setCanvasData(long songLength, List<String> levels, List<MusicSystemJBean> datas, List<MusicPitchUserBean> rightDatas) {

        this.songLength = songLength;
        this.levels = levels;
        this.datas = datas;
        this.rightDatas = rightDatas;
        mHeight = getHeight();
        //设置阴影长度
        shadowWidth = DisplayUtil.dp2px(getContext(), 200);
        //设置实际长度
        totalCanvasLength = (int) (songLength * lengthByMs + leftLevelWidth + shadowWidth);
        //计算顶部文字的位置
        float topFestivalTextMarginTop = DisplayUtil.dp2px(getResources(), 20);
        float topBeatTextMarginTop = topFestivalTextMarginTop + DisplayUtil.dp2px(mContext, 20);
        // Bar captions sit 20dp down, beat captions 20dp below those, and staff lines start 5dp
        // below the beat captions.
        mDrawLineStartY = (int) (topBeatTextMarginTop + DisplayUtil.dp2px(mContext, 5));
        //没有等级时不计算绘制数据
        if (levels == null || levels.size() == 0) {
            // Returns after updating the lengths, so the previously built bean lists, or none on
            // the first call, stay in use.
            return;
        }
        //绘制标准线，根据levels长度+1进行绘制。
        int lineCount = levels.size() + 1;
        // Integer division: a 900 px height with lines starting at 135 and 5 levels gives 6 lines
        // spaced 765 / 6 = 127 px apart.
        int interval = (mHeight - mDrawLineStartY) / lineCount;

        mLineBeans = new ArrayList<>();
        int i = 0;
        for (i = 0; i < lineCount; i++) {
            DrawLineBean itemLine = new DrawLineBean();
            float startY = mDrawLineStartY + i * interval;
            itemLine.setLineStartX(leftLevelWidth);
            itemLine.setLineEndX(totalCanvasLength);
            itemLine.setLineY(startY);
            mLineBeans.add(itemLine);
        }

        //计算顶部小节、拍、分隔线和系统音
        int lastBLenght = 0;
        int lastJLenght = 0;
        mTopJList = new ArrayList<>();
        mTopPList = new ArrayList<>();
        mGapList = new ArrayList<>();
        mSystemAnList = new ArrayList<>();

        if (datas != null && datas.size() > 0) {
            for (i = 0; i < datas.size(); i++) {
                MusicSystemJBean itemJData = datas.get(i);
                //第i个小节的数据
                int size = itemJData.PList.size();
                //遍历拍
                for (int j = 0; j < size; j++) {
                    MusicPitchSystemBean itemPBean = itemJData.PList.get(j);
                    DrawTextBean topPBean = new DrawTextBean();
                    DrawAnserBean systemAnsBean = new DrawAnserBean();
                    DrawGapLineBean gapBean = new DrawGapLineBean();
                    String text = "";
                    // Beat numbers 1 to 4 get a caption; any other value leaves an empty string,
                    // which measures as a zero-width rect.
                    switch (itemPBean.p) {
                        case 1:
                            text = "第一拍";
                            break;
                        case 2:
                            text = "第二拍";
                            break;
                        case 3:
                            text = "第三拍";
                            break;
                        case 4:
                            text = "第四拍";
                            break;
                        default:
                            break;
                    }
                    topBeatPaint.getTextBounds(text, 0, text.length(), textTopBRect);
                    //计算拍的长度
                    int itemBeatLength = (int) ((itemPBean.te - itemPBean.ts) * lengthByMs);
                    // For example ts 1000 and te 1500 give a 200 px beat; a 60 px caption starts
                    // 70 px in, and after a previous beat ending at 400 px its x is 470 plus the
                    // column and shadow offsets.
                    int start = (itemBeatLength - textTopBRect.width()) / 2;
                    topPBean.setText(text);
                    topPBean.setX(start + lastBLenght + leftLevelWidth + shadowWidth);
                    topPBean.setY(topBeatTextMarginTop);

                    mTopPList.add(topPBean);
                    lastBLenght = (int) (itemPBean.te * lengthByMs);

                    //绘制系统音，纵向位置由音高n决定
                    systemAnsBean.setLeft(leftLevelWidth + itemPBean.ts * lengthByMs + shadowWidth);
                    float top = 0f;
                    switch (itemPBean.n) {
                        case 0:
                            // Positions depend only on interval, not on how many levels exist, so
                            // a high n can fall below the last drawn line; any n outside 0 to 11
                            // leaves top at 0.
                            top = mDrawLineStartY + interval - systemLineHeight / 2;
                            break;
                        case 1:
                            top = mDrawLineStartY + 2 * interval - interval / 2 - systemLineHeight / 2;
                            break;
                        case 2:
                            top = mDrawLineStartY + 2 * interval - systemLineHeight / 2;
                            break;
                        case 3:
                            top = mDrawLineStartY + 3 * interval - interval / 2 - systemLineHeight / 2;
                            break;
                        case 4:
                            top = mDrawLineStartY + 3 * interval - systemLineHeight / 2;
                            break;
                        case 5:
                            top = mDrawLineStartY + 4 * interval - systemLineHeight / 2;
                            break;
                        case 6:
                            top = mDrawLineStartY + 5 * interval - interval / 2 - systemLineHeight / 2;
                            break;
                        case 7:
                            top = mDrawLineStartY + 5 * interval - systemLineHeight / 2;
                            break;
                        case 8:
                            top = mDrawLineStartY + 6 * interval - interval / 2 - systemLineHeight / 2;
                            break;
                        case 9:
                            top = mDrawLineStartY + 6 * interval - systemLineHeight / 2;
                            break;
                        case 10:
                            top = mDrawLineStartY + 7 * interval - interval / 2 - systemLineHeight / 2;
                            break;
                        case 11:
                            top = mDrawLineStartY + 7 * interval - systemLineHeight / 2;
                            break;

                    }
                    systemAnsBean.setTop(top);
                    systemAnsBean.setRight(leftLevelWidth + lengthByMs * itemPBean.te + shadowWidth);
                    systemAnsBean.setBottom(systemAnsBean.top + systemLineHeight);
                    mSystemAnList.add(systemAnsBean);

                    //绘制节奏分隔线
                    gapBean.setLineStartX(itemPBean.te * lengthByMs + leftLevelWidth + shadowWidth);
                    gapBean.setLineStartY(mDrawLineStartY);
                    gapBean.setLineStopX(itemPBean.te * lengthByMs + leftLevelWidth + shadowWidth);
                    // The last beat of a bar also produces the bar caption and a taller 15dp tick
                    // instead of 5dp, marking the bar boundary.
                    if (j == size - 1) {
                        DrawTextBean topJBean = new DrawTextBean();
                        // The bar spans from its first beat start to its last beat end and its
                        // caption is centred in that span; the number is i + 1, so bars count from
                        // one.
                        int itemJLength = (int) ((itemPBean.te - itemJData.PList.get(0).ts) * lengthByMs);
                        String Jtext = "第" + (i + 1) + "小节";
                        topFestivalPaint.getTextBounds(Jtext, 0, Jtext.length(), textTopFRect);
                        int Jstart = (itemJLength - textTopFRect.width()) / 2;
                        topJBean.setText(Jtext);
                        topJBean.setX(Jstart + lastJLenght + leftLevelWidth + shadowWidth);
                        topJBean.setY(topFestivalTextMarginTop);
                        mTopJList.add(topJBean);
                        lastJLenght = (int) (itemPBean.te * lengthByMs);
                        gapBean.setLineStopY(mDrawLineStartY - DisplayUtil.dp2px(mContext, 15f));
                    } else {
                        gapBean.setLineStopY(mDrawLineStartY - DisplayUtil.dp2px(mContext, 5f));
                    }
                    mGapList.add(gapBean);


                }
            }


        }


        //绘制用户音

        long lastRightTe = 0;

        mRightAnsList = new ArrayList<>();
        if (rightDatas == null || rightDatas.size() <= 0) {
            //没有
        } else {
            int rightSize = rightDatas.size();
            for (i = 0; i < rightSize; i++) {
                MusicPitchUserBean bean = rightDatas.get(i);
                DrawAnserBean rightBean = new DrawAnserBean();
                float top = 0f;
                switch (bean.n) {
                    case 0:
                        top = mDrawLineStartY + interval - systemLineHeight / 2;
                        break;
                    case 1:
                        top = mDrawLineStartY + 2 * interval - interval / 2 - systemLineHeight / 2;
                        break;
                    case 2:
                        top = mDrawLineStartY + 2 * interval - systemLineHeight / 2;
                        break;
                    case 3:
                        top = mDrawLineStartY + 3 * interval - interval / 2 - systemLineHeight / 2;
                        break;
                    case 4:
                        top = mDrawLineStartY + 3 * interval - systemLineHeight / 2;
                        break;
                    case 5:
                        top = mDrawLineStartY + 4 * interval - systemLineHeight / 2;
                        break;
                    case 6:
                        top = mDrawLineStartY + 5 * interval - interval / 2 - systemLineHeight / 2;
                        break;
                    case 7:
                        top = mDrawLineStartY + 5 * interval - systemLineHeight / 2;
                        break;
                    case 8:
                        top = mDrawLineStartY + 6 * interval - interval / 2 - systemLineHeight / 2;
                        break;
                    case 9:
                        top = mDrawLineStartY + 6 * interval - systemLineHeight / 2;
                        break;
                    case 10:
                        top = mDrawLineStartY + 7 * interval - interval / 2 - systemLineHeight / 2;
                        break;
                    case 11:
                        top = mDrawLineStartY + 7 * interval - systemLineHeight / 2;
                        break;

                }
                rightBean.setTop(top);
                // Every user note is drawn 50 ms wide starting at its time t, so right is (t + 50)
                // * 0.4 px plus the offsets.
                rightBean.setRight(leftLevelWidth + lengthByMs * (bean.t + 50) + shadowWidth);
                rightBean.setBottom(rightBean.top + systemLineHeight);
                float left = 0;
                // The first note starts at t. When a note begins exactly where the previous one
                // ended, its left edge moves back 25 ms (10 px) so the two bars overlap; for
                // example t 950 then t 1000 puts the second bar's left at 975 ms, 390 px plus the
                // offsets.
                if (lastRightTe == 0) {
                    left = leftLevelWidth + lengthByMs * bean.t + shadowWidth;
                } else if (lastRightTe == bean.t) {
                    left = leftLevelWidth + lengthByMs * (bean.t - 25) + shadowWidth;
                } else if (lastRightTe != bean.t) {
                    left = leftLevelWidth + lengthByMs * (bean.t) + shadowWidth;
                }
                rightBean.setLeft(left);
                lastRightTe = bean.t + 50;
                mRightAnsList.add(rightBean);
            }

        }


        //计算左侧等级文字的位置

        mLeftTextList = new ArrayList<>();
        for (i = 0; i < lineCount; i++) {
            float startY = mDrawLineStartY + i * interval;
            if (i > 0) {
                DrawTextBean leftText = new DrawTextBean();
                String text = levels.get(i - 1);
                leftText.setText(text);
                leftLevelPaint.getTextBounds(text, 0, text.length(), textLeftLRect);
                leftText.setX((leftLevelWidth - textLeftLRect.width()) / 2);
                leftText.setY((textLeftLRect.height() / 2) + startY);
                mLeftTextList.add(leftText);
            }

        }

        //重新绘制
        invalidate();

    }

    /**
     * Scratch rect reused for measuring each left label, so no Rect is allocated per label.
     */
    private Rect textLeftLRect = new Rect();


}
