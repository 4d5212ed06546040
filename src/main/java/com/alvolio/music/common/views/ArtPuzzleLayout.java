/*
 * Shows a picture cut into pieces on a white grid of cells separated by 1dp lines. It works either
 * as a fixed display of placed pieces or as a drag-and-drop puzzle. Callers set the grid and piece
 * sizes with setPuzzleWidth, then the mode flags and placement list, then pass the pieces to
 * setBitMap. That triggers one layout pass that builds the lines, the cell table and the piece
 * views. In puzzle mode pieces start scattered at random below the board: a touch listener picks
 * one, this layout's onTouchEvent drags it and snaps it into a nearby free cell, and each piece's
 * position is kept in a coordinate array that onLayout re-applies on every pass.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.ImagePiece;
import com.alvolio.music.modules.practice.beans.DragPictureBean;
import com.alvolio.music.modules.practice.beans.IndexCurrentCoord;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 艺术拼图布局类
 */
public class ArtPuzzleLayout extends RelativeLayout {
    /**
     * Piece being dragged; set by touchListener on a down event only when no drag is in progress,
     * and cleared on the up event in onTouchEvent.
     */
    private View curView;
    /**
     * Offset of the finger from the dragged piece's top-left corner, taken on the down event so
     * the piece does not jump under the finger while moving.
     */
    int lastX;
    int lastY;
    int curPos[] = new int[2];
    /**
     * Piece position when the current drag began; used to send the piece back when it is dropped
     * on a taken cell.
     */
    int lastLeft;
    int lastTop;
    /**
     * Centre of the dragged piece on release, compared with each cell's centre.
     */
    int centerPos[] = new int[2];
    /**
     * Size in pixels of one piece and one cell; truncated to int wherever views are laid out.
     */
    private float puzzleWidth = 200f;
    private float puzzleHight = 200f;
    private int mColumn = 2, mRow = 2; //竖 横
    /**
     * Board size in pixels; a width of zero or less makes initLineLayout skip building the grid.
     */
    private int mHight, mWidth;
    private List<ImagePiece> mPiecesList; //已经剪切好的图片集合
    private int lineWidth = DisplayUtil.dp2px(getContext(), 1); //分割线宽度
    /**
     * Set once the grid and pieces have been built in onLayout; setBitMap clears it so the next
     * layout pass builds them again.
     */
    private boolean onceL;
    /**
     * One entry per cell in row-major order, holding its corner, its centre and which piece
     * occupies it.
     */
    private List<ArtPuzzleDatumBean> datumList = new ArrayList<>();
    /**
     * Current position of each piece, indexed by piece; sized rows × columns by setPuzzleWidth, so
     * that must run before pieces are built.
     */
    private IndexCurrentCoord mCoordList[]; //存放拖动后整个view坐标
    private List<DragPictureBean> mDragPictureList = new ArrayList<DragPictureBean>(); //存放拖动图片集
    /**
     * One entry per cell, holding a 1-based piece number or -1 for an empty cell.
     */
    private List<Integer> realIndex;
    /**
     * Zero-based index of a piece placed in its own cell from the start that can never be dragged;
     * -1 when there is none.
     */
    private int OneRightIndex = -1;
    /**
     * True for display mode: placed pieces are drawn but nothing can be dragged.
     */
    private boolean isAnalysis;
    /**
     * When a placement list is given, pieces only become draggable if this is set.
     */
    private boolean needSort;
    /**
     * onLayout only re-applies stored piece positions while this is set; the piece builders set it
     * once they are done.
     */
    private boolean canLay = true;

    /**
     * Grid origin in this layout's coordinates; every line and cell is placed relative to it.
     */
    private int layoutAllT; //整个布局的top
    private int layoutAllL;
    Random random = new Random();

    public ArtPuzzleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ArtPuzzleLayout(Context context) {
        this(context, null);
    }

    public ArtPuzzleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * In the editor preview nothing is inflated, so mArtLayout stays null there.
     */
    private void initView() {
        if (isInEditMode()) {
            return;
        }

        mArtLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.art_puzzle_layout, this).findViewById(R.id.fl_art_puzzle_layout);
    }

    FrameLayout mArtLayout;

    /**
     * 拼图的列数和行数
     */
    public void setPuzzleWidth(int column, int row, int width, int hight, float puzzleWidth, float puzzleHight) {
        mColumn = column;
        mRow = row;
        // One coordinate slot per cell, since there is one piece per cell.
        mCoordList = new IndexCurrentCoord[mColumn * mRow];
        mWidth = width;
        mHight = hight;
        this.puzzleWidth = puzzleWidth;
        this.puzzleHight = puzzleHight;
        // Resizes the board to the given width and height; the piece sizes alone set the cell
        // pitch of the grid.
        RelativeLayout.LayoutParams artLatouyParams = (RelativeLayout.LayoutParams) mArtLayout.getLayoutParams();
        artLatouyParams.width = mWidth;
        artLatouyParams.height = mHight;
        mArtLayout.setLayoutParams(artLatouyParams);
    }

    public void setAnalysis(boolean analysis) {
        isAnalysis = analysis;
    }

    public void setOneRightIndex(int index) {
        // Callers pass a 1-based piece number and it is stored 0-based to match list positions, so
        // passing 0 gives -1, meaning no fixed piece.
        this.OneRightIndex = index - 1;
    }

    public void setRealSortIndex(List<Integer> indexs, boolean needSort) {
        realIndex = indexs;
        this.needSort = needSort;
    }

    public void setSelectIndex(List<Integer> indexs) {
        // Replaces the placement list but leaves needSort as it was.
        realIndex = indexs;
    }

    /***
     * 图片切块集合
     */
    public void setBitMap(List<ImagePiece> list) {
        mPiecesList = list;
        // Clearing the flag makes the next onLayout rebuild the grid and pieces.
        onceL = false;
        // The next layout builds the lines and pieces afresh, so the earlier ones go; the board stays.
        removeAllViews();
        addView(mArtLayout);
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout first places every child from its layout-param margins; dragged pieces
        // are moved back to their stored spots below.
        super.onLayout(changed, l, t, r, b);

        if (!onceL) {
            if (isAnalysis) {
                layoutAllT = mArtLayout.getTop();
            } else {
                // In puzzle mode the grid origin is 80dp below the board's current top;
                // initLineLayout then moves the board there through its margins.
                layoutAllT = mArtLayout.getTop() + DisplayUtil.dp2px(getContext(), 80);
            }
            layoutAllL = mArtLayout.getLeft();

            initLineLayout();
            if (isAnalysis)
                initPuzzleView();
            else initWaitPuzzleView();
            onceL = true;
        }

        // Runs on every pass in puzzle mode because super.onLayout has just put each piece back at
        // its margins, which hold its random start, undoing any drag. The fixed piece is skipped
        // because its margins already put it in its cell.
        if (mDragPictureList != null && mDragPictureList.size() > 0 && !isAnalysis && mCoordList != null && canLay) {
            for (int i = 0; i < mCoordList.length; i++) {
                if (i == OneRightIndex) continue;
                mDragPictureList.get(i).getImageView().layout(mCoordList[i].getCurrentL(),
                        mCoordList[i].getCurrentT(), mCoordList[i].getCurrentL() + (int) puzzleWidth, mCoordList[i].getCurrentT() + (int) puzzleHight);
            }
        }
    }

    /**
     * 设置拼图布局即框线线设置
     */
    private void initLineLayout() {

        canLay = false;
        if (mWidth > 0) {

            RelativeLayout.LayoutParams artLatouyParams = (RelativeLayout.LayoutParams) mArtLayout.getLayoutParams();
            // The board is moved to the grid origin so it lines up with the lines and cells built
            // below.
            artLatouyParams.topMargin = layoutAllT;
            artLatouyParams.leftMargin = layoutAllL;


            mArtLayout.setLayoutParams(artLatouyParams);
            mArtLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

            for (int i = 0; i <= mRow; i++) { //画横线
                ImageView rowlinView = new ImageView(getContext());
                // Horizontal lines span the screen width less the left inset on both sides, not
                // the board width.
                RelativeLayout.LayoutParams rowP = new RelativeLayout.LayoutParams(DisplayUtil.getWidthInPx(getContext()) - layoutAllL * 2, lineWidth);
                int lineTop;
                lineTop = (int) (layoutAllT + i * puzzleHight + lineWidth * i);
                rowP.topMargin = lineTop;
                rowP.leftMargin = layoutAllL;
                rowlinView.setBackgroundColor(Color.parseColor("#eaeaea"));
                addView(rowlinView, rowP);
            }

            for (int i = 0; i <= mColumn; i++) { //画竖线
                ImageView linView = new ImageView(getContext());
                RelativeLayout.LayoutParams lineP = new RelativeLayout.LayoutParams(lineWidth, mArtLayout.getHeight());
                int lineLeft = (int) (layoutAllL + i * puzzleWidth + lineWidth * i);
                lineP.topMargin = layoutAllT;
                lineP.leftMargin = lineLeft;
                linView.setBackgroundColor(Color.parseColor("#eaeaea"));
                addView(linView, lineP);
            }

            datumList.clear();
            // Each cell starts just after the line before it: with piece width 200 and a 3 px
            // line, column 1 starts at left + 200 + 6 = 206, right after the line covering 203 to
            // 205.
            for (int i = 0; i < mRow; i++) {
                for (int j = 0; j < mColumn; j++) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) puzzleWidth, (int) puzzleHight);
                    ArtPuzzleDatumBean itemBean = new ArtPuzzleDatumBean();
                    int left = (int) (layoutAllL + j * puzzleWidth + lineWidth * (j + 1));
                    int top = (int) (layoutAllT + i * puzzleHight + lineWidth * (i + 1));

                    lp.topMargin = top;
                    lp.leftMargin = left;


                    // Row-major index: in a 2-column grid, row 1 column 0 is cell 2. The code
                    // treats cell j as the home cell of piece j.
                    itemBean.setIndex(mColumn * i + j);

                    itemBean.setCenter_x((int) (left + puzzleWidth / 2));
                    itemBean.setCenter_y((int) (top + puzzleHight / 2));

                    itemBean.setTop(top);
                    itemBean.setLeft(left);

                    datumList.add(itemBean);
                }
            }
        }
    }

    private void initWaitPuzzleView() {
        if (mPiecesList == null || mPiecesList.size() <= 0) {
            canLay = true;
            return;
        }

        /**
         * 生成随机位置
         */

        mDragPictureList.clear();

            for (int j = 0; j < mPiecesList.size(); j++) {
                DragPictureBean dragPictureBean = new DragPictureBean();
                IndexCurrentCoord coord = new IndexCurrentCoord();
                // Random left in [0, screen width − piece width), so the piece never overhangs the
                // right edge.
                int randomL = random.nextInt(DisplayUtil.getWidthInPx(getContext()) - (int) puzzleWidth);
                int bottomMax;
                // bottomMax is the screen height less one piece height and the status and
                // navigation bars; pieces less than half as tall as they are wide subtract 2.5
                // heights instead.
                if ((int) puzzleHight < (int) puzzleWidth / 2)
                    bottomMax = Math.abs(DisplayUtil.getHeightInPx(getContext()) - (int) puzzleHight * 5 / 2 - DisplayUtil.getStatusHeight(getContext()) - DisplayUtil.getNavigationBarHeight(getContext()));
                else
                    bottomMax = Math.abs(DisplayUtil.getHeightInPx(getContext()) - (int) puzzleHight - DisplayUtil.getStatusHeight(getContext()) - DisplayUtil.getNavigationBarHeight(getContext()));
                int bottomMin = Math.abs(layoutAllT + mHight + DisplayUtil.getStatusHeight(getContext()));
                // Uniform integer from bottomMin up to bottomMin + |bottomMax − bottomMin|: with
                // bottomMin 900 and bottomMax 1700 the top falls in 900 to 1700; with bottomMax
                // 800 the range becomes 900 to 1000, still below the board.
                int runb = (int) (bottomMin + (Math.random() * (Math.abs(bottomMax - bottomMin) + 1)));
                int randomT = runb;

                ImagePiece piecesView = mPiecesList.get(j);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageBitmap(piecesView.getBitmap());
                // The tag carries the piece's index, which onTouchEvent uses both as its
                // coordinate slot and, plus one, as its occupant number.
                imageView.setTag(piecesView.getIndex());


                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams((int) puzzleWidth, (int) puzzleHight);

                // The fixed piece goes straight into its own cell, which is marked taken with
                // occupant -1, so drags never free it and getDoneIndex reports -1 for it.
                if (j == OneRightIndex) {
                    imageLP.topMargin = datumList.get(j).top;
                    imageLP.leftMargin = datumList.get(j).left;
                    datumList.get(j).setOccupy(true);
                    datumList.get(j).setOccupyIndex(-1);
                } else {
                    imageLP.topMargin = randomT;
                    imageLP.leftMargin = randomL;
                }

                // The fixed piece also records its random spot as coordinate and start point, but
                // onLayout and reBackLayout never lay it out there.
                coord.setCurrentL(randomL);
                coord.setCurrentT(randomT);

                dragPictureBean.setInitialX(randomL);
                dragPictureBean.setInitialY(randomT);

                // Stored by list position j while onTouchEvent reads the slot by tag, so a piece's
                // index must equal its position in the list.
                mCoordList[j] = coord;
                dragPictureBean.setImageView(imageView);
                mDragPictureList.add(dragPictureBean);

                addView(imageView, imageLP);
            }
            // Applies a saved placement: entry i names the 1-based piece in cell i, or -1 for an
            // empty cell.
            if (realIndex != null && realIndex.size() > 0) {

                for (int i = 0; i < realIndex.size(); i++) {
                    int realItemIndex = realIndex.get(i);
                    if (realItemIndex == -1) {
                        continue;
                    }

                    ArtPuzzleDatumBean datum = datumList.get(i);

                    datum.setOccupy(true);

                    if (realItemIndex - 1 == OneRightIndex) {
                        datum.setOccupyIndex(-1);
                    } else {
                        datum.setOccupyIndex(realItemIndex);
                    }

                    // The direct layout is only temporary; the coordinate recorded below is what
                    // keeps the piece in the cell, since onLayout re-applies it later in this same
                    // pass.
                    ImageView imageView = mDragPictureList.get(realItemIndex - 1).getImageView();

                    imageView.layout(datumList.get(i).left, datumList.get(i).top, (int) puzzleWidth + datumList.get(i).left,
                            datumList.get(i).top + (int) puzzleHight);

                    IndexCurrentCoord coord = new IndexCurrentCoord();
                    coord.setCurrentL(datumList.get(i).left);
                    coord.setCurrentT(datumList.get(i).top);
                    mCoordList[realItemIndex - 1] = coord;

                }
                // With a saved placement, pieces stay still unless sorting is allowed.
                if (needSort) {
                    for (int i = 0; i < mDragPictureList.size(); i++) {
                        if (i == OneRightIndex) continue;
                        mDragPictureList.get(i).getImageView().setOnTouchListener(touchListener);
                    }
                }
            }
            else
                for (int i = 0; i < mDragPictureList.size(); i++) {
                   if (i == OneRightIndex) continue;
                    mDragPictureList.get(i).getImageView().setOnTouchListener(touchListener);
                }
            canLay = true;
    }

    /**
     * 设置拼图的已选位置图片
     */
    private void initPuzzleView() {
        if (mPiecesList == null || mPiecesList.size() <= 0) {
            canLay = true;
            return;
        }

        // Without a placement only the fixed piece is shown, in its cell; when OneRightIndex is -1
        // or past the end of the list, no piece is shown.
        if (realIndex == null || realIndex.size() <= 0) {
            for (int i = 0; i < mPiecesList.size(); i++) {
                if (i == OneRightIndex) {
                    ArtPuzzleDatumBean datum = datumList.get(i);
                    datum.setOccupy(true);
                    ImagePiece piecesView = mPiecesList.get(i);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageBitmap(piecesView.getBitmap());
                    imageView.setTag(piecesView.getIndex());
                    RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams((int) puzzleWidth, (int) puzzleHight);
                    imageLP.topMargin = datum.top;
                    imageLP.leftMargin = datum.left;

                    addView(imageView, imageLP);
                    break;
                }
            }
        } else {
            // Each placed piece is drawn in its cell; these views get no touch listener and no
            // coordinate slot.
            for (int i = 0; i < realIndex.size(); i++) {
                int realItemIndex = realIndex.get(i);
                if (realItemIndex == -1) {
                    continue;
                }
                ArtPuzzleDatumBean datum = datumList.get(i);
                datum.setOccupy(true);
                ImagePiece piecesView = mPiecesList.get(realItemIndex - 1);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageBitmap(piecesView.getBitmap());
                imageView.setTag(piecesView.getIndex());
                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams((int) puzzleWidth, (int) puzzleHight);
                imageLP.topMargin = datum.top;
                imageLP.leftMargin = datum.left;

                addView(imageView, imageLP);
            }
        }
        canLay = true;

    }

    /**
     * Rebuilds display mode at once for a new placement without waiting for a layout pass: all
     * children are removed, then the lines and placed pieces are added back.
     */
    public void updataRealIndex(List<Integer> list) {
        realIndex = list;
        removeAllViews();
        initLineLayout();
        initPuzzleView();
    }

    /**
     * Undoes all moves: every cell except the fixed piece's is emptied and each piece returns to
     * its random start; the fixed piece's coordinate is reset too, but the piece is not moved.
     */
    public void reBackLayout() {

        for (int i = 0; i < datumList.size(); i++) {
            if (i == OneRightIndex) continue;
            datumList.get(i).setOccupy(false);
            datumList.get(i).setOccupyIndex(-1);
        }

        for (int j = 0; j < mDragPictureList.size(); j++) {
            IndexCurrentCoord coord = new IndexCurrentCoord();
            DragPictureBean bean = mDragPictureList.get(j);

            coord.setCurrentT(bean.initialY);
            coord.setCurrentL(bean.initialX);
            mCoordList[j] = coord;
            if (j == OneRightIndex) continue;
            bean.getImageView().layout(bean.initialX, bean.initialY, bean.initialX + (int) puzzleWidth,
                    bean.initialY + (int) puzzleHight);
        }
    }

    /**
     * One entry per cell in row-major order: the 1-based number of the piece in it, or -1 when
     * empty or holding the fixed piece; e.g. [2, -1, 1, -1] means piece 2 is in cell 0 and piece 1
     * is in cell 2.
     */
    public List<Integer> getDoneIndex() {
        List<Integer> doneList = new ArrayList<>();
        for (int i = 0; i < datumList.size(); i++) {
            doneList.add(datumList.get(i).getOccupyIndex());
        }
        return doneList;
    }

    /**
     * Only picks the piece: returning false leaves the down event unconsumed by the piece, so it
     * falls through to this layout's onTouchEvent, which then gets the rest of the gesture.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Touching another piece while a drag is in progress does not switch pieces;
                    // bringing the piece to the front draws it above the others.
                    if (curView == null) {
                        curView = view;
                        bringChildToFront(curView);
                    }
                    break;
            }
            return false;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picked piece, touches on the layout are consumed but do nothing.
        if (curView != null) {
            int index = (int) curView.getTag();
            // Frees the cell the piece sat in on each event of the gesture, so the drop can claim
            // a cell afresh.
            for (int i = 0; i < datumList.size(); i++) {
                ArtPuzzleDatumBean itemBean = datumList.get(i);
                if (index + 1 == itemBean.getOccupyIndex()) {
                    itemBean.setOccupy(false);
                    itemBean.setOccupyIndex(-1);
                    break;
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // E.g. a finger at (250, 900) on a piece at (200, 850) gives an offset of (50,
                    // 50), so a move to (300, 1000) puts the piece at (250, 950).
                    lastX = (int) event.getX() - curView.getLeft();
                    lastY = (int) event.getY() - curView.getTop();
                    lastLeft = curView.getLeft();
                    lastTop = curView.getTop();
                    break;
                case MotionEvent.ACTION_MOVE:
                    curPos[0] = (int) event.getX() - lastX;
                    curPos[1] = (int) event.getY() - lastY;

                    curView.layout(curPos[0], curPos[1], curPos[0] + (int) puzzleWidth,
                            curPos[1] + (int) puzzleHight);
                    mCoordList[index].setCurrentT(curPos[1]);
                    mCoordList[index].setCurrentL(curPos[0]);
                    break;
                case MotionEvent.ACTION_UP:
                    centerPos[0] = (int) (curView.getLeft() + puzzleWidth / 2);
                    centerPos[1] = (int) (curView.getTop() + puzzleHight / 2);

                    boolean getRight = false;
                    for (int i = 0; i < datumList.size(); i++) {
                        ArtPuzzleDatumBean itemBean = datumList.get(i);
                        int absX = Math.abs(centerPos[0] - itemBean.getCenter_x());
                        int absY = Math.abs(centerPos[1] - itemBean.getCenter_y());
                        int durtion = (int) Math.sqrt(absX * absX + absY * absY);
                        // Snaps only when the centres are closer than a sixth of the piece width:
                        // with width 200 the truncated distance must be 33 or less. The first cell
                        // in range decides.
                        if (durtion < puzzleWidth / 6) {//格子中点距离
                            if (!itemBean.isOccupy()) { //没有占位置
                                getRight = true;
                                itemBean.setOccupy(true);
                                itemBean.setOccupyIndex(index + 1);
                                curView.layout(itemBean.getLeft(), itemBean.getTop(), itemBean.getLeft() + (int) puzzleWidth,
                                        itemBean.getTop() + (int) puzzleHight);

                                mCoordList[index].setCurrentT(itemBean.getTop());
                                mCoordList[index].setCurrentL(itemBean.getLeft());

                            } else {
                                // The target cell is taken, so the piece returns to where this
                                // drag began, not to its random start, and takes back the cell it
                                // was picked up from, if it sat in one.
                                curView.layout(lastLeft, lastTop, lastLeft + (int) puzzleWidth, lastTop + (int) puzzleHight);
                                // Matches the drag's start against cell corners; when the drag
                                // began at the piece's random spot, no corner matches and no cell
                                // is claimed.
                                for (ArtPuzzleDatumBean lastBean : datumList) {
                                    if (lastBean.getLeft() == lastLeft && lastBean.getTop() == lastTop) {
                                        lastBean.setOccupy(true);
                                        lastBean.setOccupyIndex(index + 1);
                                    }
                                }

                                mCoordList[index].setCurrentT(lastTop);
                                mCoordList[index].setCurrentL(lastLeft);
                            }
                            break;
                        }
                    }
                    // When no cell took the piece, whether it was dropped away from every cell or
                    // sent back, its current view position becomes its stored coordinate.
                    if(!getRight){
                        mCoordList[index].setCurrentT(curView.getTop());
                        mCoordList[index].setCurrentL(curView.getLeft());
                    }
                    // Ends the drag so the next down event can pick a piece.
                    curView = null;
                    break;
            }
            return true;
        }
        return true;
    }
}
