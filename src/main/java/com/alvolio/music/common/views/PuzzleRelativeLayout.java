/*
 * Runs a jigsaw board: it inflates a layout holding a game frame, works out a square grid of cells
 * over that frame, splits a bitmap into one ImageView per cell and places each on its home cell.
 * startPuzzleGame scatters the pieces to random spots above or below the board, and the user drags
 * them back through touchListener and onTouchEvent, with a piece locking in when dropped close
 * enough to its own cell. reSetPuzzleView animates every piece home and then a 2-second
 * CountDownTimer scatters them again. mCoordList holds each piece's current top-left and onLayout
 * reapplies it. setColumn, setPuzzleWidth, setBitMap, setClickView and the listener must all be
 * set before the first layout pass and the first game.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.ImageCorrectLoaction;
import com.alvolio.music.modules.pk.bean.ImagePiece;
import com.alvolio.music.modules.pk.bean.ImageSpliterUtils;
import com.alvolio.music.modules.pk.bean.PuzzleCurrentCoord;
import com.alvolio.music.modules.pk.bean.PuzzleItemBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class PuzzleRelativeLayout extends RelativeLayout {

    /**
     * curPos holds the dragged piece's top-left during a move, and curCenter holds its centre at
     * release.
     */
    int[] curPos = new int[2];
    int[] curCenter = new int[2];
    Timer forTimer;
    /**
     * Offset from the touch point to the dragged piece's top-left, captured on ACTION_DOWN so the
     * piece does not jump under the finger.
     */
    int lastX;
    int lastY;
    /**
     * Piece being dragged: touchListener sets it on a down event and onTouchEvent clears it on
     * ACTION_UP.
     */
    private View curView;
    /**
     * One entry per cell in row-major order, holding index, centre and top-left, used for the snap
     * test on release.
     */
    private List<PuzzleItemBean> puzzleList;
    /**
     * Home top-left of each cell; position j here pairs with imageList j and mCoordList j.
     */
    private List<ImageCorrectLoaction> loactionList;
    /**
     * Only its length is read, as the row and column bound in initItem.
     */
    private ImageView[][] puzzleImageView;
    /**
     * Top-left of the grid inside this view: the frame's offset plus a border inset.
     */
    private int layoutT;
    private int layoutL;
    private int layoutAllT;
    private int layoutAllL;
    /**
     * Side of one square cell in pixels, recomputed by initItem before any piece exists.
     */
    private float puzzleWidth = 200;
    private int mColumn = 2;
    /**
     * Thickness of the divider lines, which is also the gap between neighbouring cells.
     */
    private int lineWidth = 2;
    private List<ImageView> imageList = new ArrayList<>();
    /**
     * Counts finished lock-in animations. Reaching mColumn * mColumn fires upDateResult, and
     * startPuzzleGame resets it.
     */
    private int rightCount = 0;
    /**
     * Board side in pixels, from setPuzzleWidth, used both for the cell size and for splitting the
     * bitmap.
     */
    private int mWidth;
    private LinearLayout mGameLayoutParent;
    private FrameLayout mGameLayout;
    private List<ImagePiece> mPiecesList;
    /**
     * Guards the one-time grid and piece creation in onLayout.
     */
    private boolean onceL;
    private onPlayStateListener listener;
    private ImageView pauseIamge;
    private TextView restartView;
    /**
     * Index of the piece the timer-driven handler moves next; it wraps to 0 after the last piece.
     */
    private int forCount = 0;
    /**
     * Attached to pieces only while they are scattered. It returns false so the down event is not
     * consumed here, and the drag itself is handled by this layout's onTouchEvent.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Pause and restart stay unclickable during a drag; canClick restores them on
            // ACTION_UP.
            unClick();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the first touched piece is taken, so touching a second piece mid-drag
                    // does not swap curView.
                    if (curView == null) {
                        curView = v;
                        // Raises the piece so it draws above the others while it is dragged.
                        bringChildToFront(v);
                    }
                    break;
            }
            return false;
        }
    };
    /**
     * While false, onLayout leaves the pieces where they are instead of moving them to their
     * mCoordList positions.
     */
    private boolean canLay = true;
    /**
     * Current top-left of each piece, indexed like imageList, sized mColumn * mColumn by setColumn
     * and updated by drag, scatter, reset and help.
     */
    private PuzzleCurrentCoord[] mCoordList;
    Random random = new Random();

    @SuppressLint("HandlerLeak")
    Handler forhandler = new Handler() {

        public void handleMessage(Message msg) {
            // forTimer is nulled after the last piece, so any message still queued after that is
            // dropped.
            if (forTimer == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // Random left in [0, screen width - puzzleWidth), so the piece fits
                    // horizontally.
                    int randomL = random.nextInt(DisplayUtil.getWidthInPx(getContext()) - (int) puzzleWidth);
                    // Band above the board. For example, layoutAllT 300 and puzzleWidth 100 give
                    // topMax 190, so randomT falls in [0, 190).
                    int topMax = Math.abs(layoutAllT - (int) puzzleWidth - 10);
                    if (topMax <= 0) {
                        topMax = 10;
                    }
                    // Band below the board, from 20 px under its bottom to half a piece above the
                    // screen bottom. For example, a height of 1920, puzzleWidth 100, layoutAllT
                    // 300 and mWidth 1000 give [1320, 1870).
                    int bottomMax = Math.abs(DisplayUtil.getHeightInPx(getContext()) - (int) puzzleWidth / 2);
                    int bottomMin = Math.abs(layoutAllT + mWidth + 20);
                    int randomT = 0;
                    // A coin flip picks the band above or below the board.
                    if (Math.random() > 0.5) {
                        // As in startPuzzleGame, topMax is raised to 10 when it is zero, so
                        // nextInt never gets a zero bound.
                        randomT = random.nextInt(topMax) % (topMax + 1);
                    } else {
                        randomT = random.nextInt(Math.abs(bottomMax - bottomMin)) % (Math.abs(bottomMax - bottomMin) + 1) + bottomMin;
                    }
                    mCoordList[forCount].setCurrentL(randomL);
                    mCoordList[forCount].setCurrentT(randomT);
                    // Disabled views do not get touch-listener calls, so the piece cannot be
                    // grabbed while it flies out. helpPuzzle also skips disabled pieces.
                    imageList.get(forCount).setEnabled(false);
                    imageList.get(forCount).setOnTouchListener(touchListener);
                    // Flies the piece from its home cell to the random spot while fading it in.
                    puzzleAnimation(imageList.get(forCount), loactionList.get(forCount).getLeftLoaction(), randomL, loactionList.get(forCount)
                            .getTopLoaction(), randomT, false);
                    // Sets the final bounds at once, and mCoordList already holds the same spot,
                    // so later layout passes keep it there.
                    imageList.get(forCount).layout(randomL, randomT, (int) puzzleWidth + randomL, (int) puzzleWidth + randomT);
                    // After the last piece, layout and restart are released and all pieces are
                    // enabled 800 ms later, which matches the animation length.
                    if (forCount == mColumn * mColumn - 1) {
                        canLay = true;
                        restartView.setClickable(true);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < imageList.size(); i++) {
                                    imageList.get(i).setEnabled(true);
                                }
                            }
                        }, 800);
                    }
                    break;
                case 2:
                    // Message 2 drops the drag listener and animates the piece from its current
                    // spot back home.
                    imageList.get(forCount).setOnTouchListener(null);
                    puzzleAnimation(imageList.get(forCount), mCoordList[forCount].getCurrentL(),
                            loactionList.get(forCount).getLeftLoaction(), mCoordList[forCount].getCurrentT(),
                            loactionList.get(forCount).getTopLoaction(), false);
                    mCoordList[forCount].setCurrentL(loactionList.get(forCount).getLeftLoaction());
                    mCoordList[forCount].setCurrentT(loactionList.get(forCount).getTopLoaction());
                    ImageView view1 = imageList.get(forCount);
                    int leftLoaction = loactionList.get(forCount).getLeftLoaction();
                    int topLoaction = loactionList.get(forCount).getTopLoaction();
                    int leftLoaction1 = loactionList.get(forCount).getLeftLoaction();
                    view1.layout(leftLoaction, topLoaction, (int) puzzleWidth + (leftLoaction1), (loactionList.get
                            (forCount).getTopLoaction() + (int) puzzleWidth));
                    if (forCount == mColumn * mColumn - 1) {
                        // Once the last piece is home, the 2-second countdown starts, which then
                        // restarts the game.
                        timer.start();
                    }
                    break;
            }
            // After the last piece the counter wraps and the timer is cancelled; otherwise the
            // next tick handles the next piece.
            if (forCount == mColumn * mColumn - 1) {
                forCount = 0;
                forTimer.cancel();
                forTimer = null;
            } else {
                forCount++;
            }
        }
    };
    /**
     * One-shot 2-second delay with unused ticks. On finish it scatters the pieces again and calls
     * restartPuzzle, so the listener must already be set.
     */
    CountDownTimer timer = new CountDownTimer(2000, 10) {

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            startPuzzleGame();
            listener.restartPuzzle();
        }
    };
    public PuzzleRelativeLayout(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors chain to this one.
        initView();
    }

    public PuzzleRelativeLayout(Context context) {
        this(context, null);
    }

    public PuzzleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // In the layout editor nothing is inflated.
        if (isInEditMode()) {
            return;
        }
        // Inflated with this view as root, so the content becomes its children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.puzzle_game_rel_layout, this);
        mGameLayoutParent = (LinearLayout) v.findViewById(R.id.lin_puzzle_game);
        mGameLayout = (FrameLayout) v.findViewById(R.id.frame_puzzle_game_layout);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 赋值控件宽
     */
    public void setPuzzleWidth(int puzzleWidth) {
        // Read by initItem and setBitMap, so it must be set before the first layout and before
        // setBitMap.
        this.mWidth = puzzleWidth;
    }

    /**
     * 赋值列数
     */
    public void setColumn(int column) {
        this.mColumn = column;
        // Allocates the coordinate slots that initRightPuzzleView fills, so it must run before the
        // first layout pass.
        mCoordList = new PuzzleCurrentCoord[mColumn * mColumn];
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This runs after super.onLayout so the frame has its final offsets. initItem must come
        // first because initRightPuzzleView reads puzzleWidth and loactionList.
        if (!onceL) {
            // 获取格子的相对父布局的距离
            layoutAllT = mGameLayoutParent.getTop() + mGameLayout.getTop();
            layoutAllL = mGameLayoutParent.getLeft() + mGameLayout.getLeft();
            // 初始化格子
            initItem();
            // 初始化游戏界面
            initRightPuzzleView();
            onceL = true;
        }

        // On every pass the standard layout puts pieces back at their margin, which is their home
        // cell, so they are moved again to their recorded positions.
        if (imageList != null && imageList.size() > 0 && mCoordList != null) {
            if (canLay) {
                for (int i = 0; i < mCoordList.length; i++) {
                    imageList.get(i).layout(mCoordList[i].getCurrentL(), mCoordList[i].getCurrentT(), mCoordList[i]
                            .getCurrentL() + (int) puzzleWidth, mCoordList[i].getCurrentT() + (int) puzzleWidth);
                }
            }
        }
    }

    /**
     * 初始化格子
     */
    private void initItem() {
        // Cell side after removing the gaps. For example, mWidth 600, lineWidth 2 and 3 columns
        // give (600 - 4) / 3 = 198.67.
        puzzleWidth = (float) (mWidth - lineWidth * (mColumn - 1)) / mColumn;
        puzzleImageView = new ImageView[mColumn][mColumn];
        // Border inset is 33/1042 of the screen width, about 34.2 px on a 1080 px wide screen.
        float kuangPx = (DisplayUtil.getWidthInPx(getContext()) * 33) / 1042f;
        layoutT = (int) (layoutAllT + kuangPx);
        layoutL = (int) (layoutAllL + kuangPx);
        puzzleList = new ArrayList();
        loactionList = new ArrayList<>();
        for (int i = 0; i < puzzleImageView.length; i++) {
            for (int j = 0; j < puzzleImageView.length; j++) {

                // Each row divider is drawn once, at j == 0 from the second row on, and each
                // column divider once, at i == 0, giving mColumn - 1 of each.
                if (j == 0 && i > 0) {
                    ImageView linView = new ImageView(getContext());
                    LayoutParams lineP = new LayoutParams(DisplayUtil.getWidthInPx(getContext()) - layoutL * 2,
                            lineWidth);
                    // Puts the line in the gap just above row i. With cells of 198.67 and i = 1 it
                    // sits at layoutT + 198, and row 1 starts at layoutT + 200.
                    int lineTop = (int) (layoutT + i * puzzleWidth + lineWidth * (i - 1));
                    lineP.topMargin = (lineTop);
                    lineP.leftMargin = (layoutL);
                    linView.setBackgroundColor(Color.parseColor("#934c40"));
                    addView(linView, lineP);
                } else if (i == 0 && j > 0) {
                    ImageView linView = new ImageView(getContext());
                    LayoutParams lineP = new LayoutParams(lineWidth, DisplayUtil.getWidthInPx(getContext()) -
                            layoutL * 2);
                    int lineLeft = (int) (layoutL + j * puzzleWidth + lineWidth * (j - 1));
                    lineP.topMargin = (layoutT);
                    lineP.leftMargin = (lineLeft);
                    linView.setBackgroundColor(Color.parseColor("#934c40"));
                    addView(linView, lineP);
                }

                LayoutParams lp = new LayoutParams((int) puzzleWidth, (int) puzzleWidth);
                PuzzleItemBean itemBean = new PuzzleItemBean();
                ImageCorrectLoaction loaction = new ImageCorrectLoaction();

                // Home top-left is the grid start plus j cells and j gaps. For example, j = 2 with
                // cells of 198.67 gives layoutL + 401.
                int left = (int) (layoutL + j * puzzleWidth + lineWidth * j);
                int top = (int) (layoutT + i * puzzleWidth + lineWidth * i);
                lp.topMargin = (top);
                lp.leftMargin = (left);
                loaction.setTopLoaction(top);
                loaction.setLeftLoaction(left);
                loactionList.add(loaction);
                // Row-major index, so row 1, column 2 of a 3-column board is 5, which equals its
                // position in both lists.
                itemBean.setIndex(mColumn * i + j);
                itemBean.setCenter_x((int) (left + puzzleWidth / 2));
                itemBean.setCenter_y((int) (top + puzzleWidth / 2));
                itemBean.setTop(top);
                itemBean.setLeft(left);
                puzzleList.add(itemBean);
            }
        }
    }

    /**
     * Always returns true so this layout keeps getting the gesture after the down event, but it
     * acts only while a piece is held.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (curView != null) {
            // The tag is the piece index set in initRightPuzzleView, used to look up its home cell
            // and coordinate slot.
            int index = (Integer) curView.getTag();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = ((int) event.getX() - curView.getLeft());
                    lastY = ((int) event.getY() - curView.getTop());
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getX();
                    curPos[0] = (x - lastX);
                    int y = (int) event.getY();
                    curPos[1] = (y - lastY);
                    // Moves the piece directly and records the spot, so the next layout pass keeps
                    // it there.
                    curView.layout(curPos[0], curPos[1], curPos[0] + (int) puzzleWidth, curPos[1] + (int) puzzleWidth);
                    mCoordList[index].setCurrentT(curPos[1]);
                    mCoordList[index].setCurrentL(curPos[0]);
                    break;
                case MotionEvent.ACTION_UP:
                    // Snap test: distance from the piece centre to its home centre, under a sixth
                    // of a cell. With puzzleWidth 198 the limit is 33, so an offset of (20, 25),
                    // distance 32, locks in.
                    curCenter[0] = (int) (curView.getLeft() + puzzleWidth / 2);
                    curCenter[1] = (int) (curView.getTop() + puzzleWidth / 2);
                    PuzzleItemBean itemBean = puzzleList.get(index);
                    int absX = Math.abs(curCenter[0] - itemBean.getCenter_x());
                    int absY = Math.abs(curCenter[1] - itemBean.getCenter_y());
                    int durtion = (int) (Math.sqrt(absX * absX + absY * absY));
                    if (durtion < puzzleWidth / 6) {
                        // A placed piece loses its listener and is disabled, so it cannot be
                        // dragged again and helpPuzzle skips it.
                        imageList.get(index).setOnTouchListener(null);
                        imageList.get(index).setEnabled(false);
                        curView.layout(itemBean.getLeft(), itemBean.getTop(), itemBean.getLeft() + (int) puzzleWidth,
                                itemBean.getTop() + (int) puzzleWidth);
                        mCoordList[index].setCurrentT(itemBean.getTop());
                        mCoordList[index].setCurrentL(itemBean.getLeft());
                        // Re-adding it at index 0 draws it behind the loose pieces, and the alpha
                        // animation then counts it toward rightCount.
                        removeView(imageList.get(index));
                        addView(imageList.get(index), 0);
                        puzzleAlphaAnimation(imageList.get(index));
                    } else {
                        mCoordList[index].setCurrentT(curView.getTop());
                        mCoordList[index].setCurrentL(curView.getLeft());
                    }
                    // Releases the drag and makes pause and restart clickable again.
                    curView = null;
                    canClick();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * 赋值bitmap
     */
    public void setBitMap(Bitmap bitMap) {
        // Needs mColumn and mWidth set first, and must come before the first layout pass, which
        // consumes mPiecesList.
        mPiecesList = ImageSpliterUtils.splitImage(bitMap, mColumn, mWidth);
    }

    /**
     * Creates one ImageView per piece at cell j, so pieces are expected in the same row-major
     * order as loactionList. With no pieces, imageList stays empty.
     */
    public void initRightPuzzleView() {
        if (mPiecesList != null && mPiecesList.size() > 0) {
            for (int j = 0; j < mPiecesList.size(); j++) {
                PuzzleCurrentCoord coord = new PuzzleCurrentCoord();
                ImagePiece piecesView = mPiecesList.get(j);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageBitmap(piecesView.getBitmap());
                imageView.setTag(piecesView.getIndex());
                imageView.setOnTouchListener(null);

                LayoutParams textLP = new LayoutParams((int) puzzleWidth, (int) puzzleWidth);
                textLP.topMargin = (loactionList.get(j).getTopLoaction());
                textLP.leftMargin = (loactionList.get(j).getLeftLoaction());
                coord.setCurrentT(loactionList.get(j).getTopLoaction());
                coord.setCurrentL(loactionList.get(j).getLeftLoaction());
                mCoordList[j] = coord;
                imageList.add(imageView);
                addView(imageView, textLP);
            }
        }
    }

    public void startPuzzleGame() {
        canLay = false;
        rightCount = 0;
        // Under 6 columns all pieces scatter at once; from 6 columns they go one per 35 ms tick
        // through handler message 1.
        if (mColumn < 6) {
            for (int i = 0; i < imageList.size(); i++) {
                int randomL = random.nextInt(DisplayUtil.getWidthInPx(getContext()) - (int) puzzleWidth);
                int tomMax = Math.abs(layoutAllT - (int) puzzleWidth - 10);
                if (tomMax <= 0) {
                    tomMax = 10;
                }
                int bottomMax = Math.abs(DisplayUtil.getHeightInPx(getContext()) - (int) puzzleWidth / 2);
                int bottomMin = Math.abs(layoutAllT + mWidth + 20);
                int randomT = 0;
                if (Math.random() > 0.5) {
                    randomT = random.nextInt(tomMax) % (tomMax + 1);
                } else {
                    randomT = random.nextInt(Math.abs(bottomMax - bottomMin)) % (Math.abs(bottomMax - bottomMin) +
                            1) + bottomMin;
                }
                mCoordList[i].setCurrentL(randomL);
                mCoordList[i].setCurrentT(randomT);
                imageList.get(i).setEnabled(false);
                imageList.get(i).setOnTouchListener(touchListener);
                puzzleAnimation(imageList.get(i), loactionList.get(i).getLeftLoaction(), randomL, loactionList.get(i)
                        .getTopLoaction(), randomT, false);
                imageList.get(i).layout(randomL, randomT, (int) puzzleWidth + randomL, (int) puzzleWidth + randomT);
            }
            // Positions are already recorded in mCoordList, so layout passes may resume straight
            // away.
            canLay = true;
            restartView.setClickable(true);
            // Pieces are enabled after 800 ms, which matches the fly-out animation.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < imageList.size(); i++) {
                        imageList.get(i).setEnabled(true);
                    }
                }
            }, 800);
        } else {
            // The Timer thread only posts messages, and forhandler does all view work.
            forTimer = new Timer();
            forTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    forhandler.sendEmptyMessage(1);
                }
            }, 0, 35);
        }
    }

    /**
     * Sends every piece home and then, through the 2-second countdown, starts a fresh scatter.
     */
    public void reSetPuzzleView() {
        canLay = false;
        if (mColumn < 6) {
            for (int i = 0; i < imageList.size(); i++) {
                imageList.get(i).setOnTouchListener(null);
                puzzleAnimation(imageList.get(i), mCoordList[i].getCurrentL(), loactionList.get(i).getLeftLoaction(),
                        mCoordList[i].getCurrentT(),
                        loactionList.get(i).getTopLoaction(), false);
                mCoordList[i].setCurrentL(loactionList.get(i).getLeftLoaction());
                mCoordList[i].setCurrentT(loactionList.get(i).getTopLoaction());
                ImageView view = imageList.get(i);
                int leftLoaction = loactionList.get(i).getLeftLoaction();
                int topLoaction = loactionList.get(i).getTopLoaction();
                int leftLoaction1 = loactionList.get(i).getLeftLoaction();
                view.layout(leftLoaction, topLoaction, (int) puzzleWidth + (leftLoaction1),
                        (loactionList.get(i).getTopLoaction() + (int) puzzleWidth));
            }
            timer.start();
        } else {
            // From 6 columns, Lollipop and later animate home piece by piece. Older platforms jump
            // home at once without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                forTimer = new Timer();
                forTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        forhandler.sendEmptyMessage(2);
                    }
                }, 0, 35);
            } else {
                for (int i = 0; i < imageList.size(); i++) {
                    imageList.get(i).setOnTouchListener(null);
                    mCoordList[i].setCurrentL(loactionList.get(i).getLeftLoaction());
                    mCoordList[i].setCurrentT(loactionList.get(i).getTopLoaction());
                    ImageView view2 = imageList.get(i);
                    int leftLoaction = loactionList.get(i).getLeftLoaction();
                    int topLoaction = loactionList.get(i).getTopLoaction();
                    int leftLoaction1 = loactionList.get(i).getLeftLoaction();
                    view2.layout(leftLoaction, topLoaction, (int) puzzleWidth + leftLoaction1, (loactionList.get(i)
                            .getTopLoaction() + (int) puzzleWidth));
                }
                timer.start();
            }
        }
    }

    /**
     * Both callbacks are used: restartPuzzle after a reset delay and upDateResult when every piece
     * is placed.
     */
    public void setOnPlayStateListener(onPlayStateListener listener) {
        this.listener = listener;
    }

    /**
     * Both views must be set before the first touch or game start, because unClick, canClick and
     * the scatter paths use them.
     */
    public void setClickView(ImageView pauseIamge, TextView restartView) {
        this.pauseIamge = pauseIamge;
        this.restartView = restartView;
    }

    private void canClick() {
        pauseIamge.setClickable(true);
        restartView.setClickable(true);
    }

    private void unClick() {
        pauseIamge.setClickable(false);
        restartView.setClickable(false);
    }

    /**
     * Animates the x and y properties between the given points while fading alpha from 0 to 1 over
     * 800 ms. When isHelp is true the lock-in alpha animation follows, which counts the piece as
     * placed.
     */
    private void puzzleAnimation(final ImageView v, int fromL, int toL, int fromT, int toT, final boolean isHelp) {

        AnimatorSet animatorSet = new AnimatorSet();// 组合动画
        ObjectAnimator y = ObjectAnimator.ofFloat(v, "y", fromT, toT);
        ObjectAnimator x = ObjectAnimator.ofFloat(v, "x", fromL, toL);
        ObjectAnimator anim = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        animatorSet.playTogether(x, y, anim); // 三个动画同时开始
        animatorSet.setDuration(800); // 设置动画时间
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.clearAnimation();
                if (isHelp) {
                    puzzleAlphaAnimation(v);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start(); // 启动动画

    }

    /**
     * Each placed piece, whether dropped or helped, runs this once. On its end rightCount goes up,
     * and the board counts as solved at mColumn * mColumn.
     */
    private void puzzleAlphaAnimation(final View v) {
        Animation anima = CommonUtils.getAnimatePuzzleView();
        v.setAnimation(anima);
        anima.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                rightCount++;
                if (rightCount == mColumn * mColumn) {
                    listener.upDateResult();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anima.start();
    }

    /**
     * Sends only the first still-enabled piece home per call, because of the break. Disabled
     * pieces, placed or still flying out, are skipped.
     */
    public void helpPuzzle() {
        for (int i = 0; i < imageList.size(); i++) {
            if (!imageList.get(i).isEnabled()) {
                continue;
            }
            imageList.get(i).setOnTouchListener(null);
            imageList.get(i).setEnabled(false);
            puzzleAnimation(imageList.get(i), mCoordList[i].getCurrentL(), loactionList.get(i).getLeftLoaction(),
                    mCoordList[i].getCurrentT(),
                    loactionList.get(i).getTopLoaction(), true);
            mCoordList[i].setCurrentL(loactionList.get(i).getLeftLoaction());
            mCoordList[i].setCurrentT(loactionList.get(i).getTopLoaction());
            ImageView view = imageList.get(i);
            int leftLoaction = loactionList.get(i).getLeftLoaction();
            int topLoaction = loactionList.get(i).getTopLoaction();
            int leftLoaction1 = loactionList.get(i).getLeftLoaction();
            view.layout(leftLoaction, topLoaction, (int) puzzleWidth + (leftLoaction1),
                    (loactionList.get(i).getTopLoaction() + (int) puzzleWidth));
            break;
        }
    }

    /**
     * Callbacks from the board: restartPuzzle after the reset delay and upDateResult once all
     * pieces are placed.
     */
    public interface onPlayStateListener {
        void restartPuzzle();

        void upDateResult();
    }
}
