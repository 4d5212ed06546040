/*
 * Shows a picture-puzzle question. The answer JSON gives the grid size and the preset piece; the
 * picture is loaded with Glide, scaled to the screen width, split into grid pieces and handed to
 * ArtPuzzleLayout. getIntactBitMap reads mAnswer and the sizes that initData sets, so initData has
 * to run before initView. The piece order is kept in indexList, which comes from a saved
 * upload_answer or is later replaced by a PaintPuzzleEvent from the bus. The answer row opens
 * PopupArtPuzzle with that order and the cached pieces, and a submit or result view reveals the
 * full picture.
 */
package com.alvolio.music.modules.practice.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.ArtPuzzleLayout;
import com.alvolio.music.event.PaintPuzzleEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.pk.bean.ImagePiece;
import com.alvolio.music.modules.pk.bean.ImageSpliterUtils;
import com.alvolio.music.modules.practice.beans.PaintPuzzleAnswer;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PaintPuzzleFragment extends BaseTestingFragment<PaintPuzzleAnswer> {
    @Bind(R.id.tv_answer)
    TextView tv_answer;
    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;
    @Bind(R.id.iv_answer)
    ImageView iv_answer;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.puzzleLayout)
    ArtPuzzleLayout puzzleLayout;
    @Bind(R.id.iv_puzzle_right_anwer)
    ImageView iv_puzzle_right_anwer;
    @Bind(R.id.image_load)
    ImageView image_load;
    /**
     * Grid size from the answer: columns come from frag_x and rows from frag_y.
     */
    private int mColumn;
    private int mRow;
    /**
     * 1-based number of the piece held in its correct slot; a value below 1 means no slot is
     * forced.
     */
    private int mDefulatIndex;
    /**
     * Puzzle display size in px; getIntactBitMap derives mHight from mWidth and the picture's
     * aspect ratio, and may shrink mWidth.
     */
    private int mWidth;
    private int mHight;
    private Bitmap mIntactBitMap;//整图
    /**
     * Size in px of one piece, after the gaps between and around the pieces are taken out.
     */
    private float puzzleWidth;
    private float puzzleHight;
    private List<ImagePiece> mPiecesList;
    private int lineWidth;

    /**
     * Current piece order, one number per slot; it stays null until a saved answer or a
     * PaintPuzzleEvent supplies one.
     */
    private List<Integer> indexList;
    private int bitWidth, bitHeight;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paint_puzzle;
    }

    public PaintPuzzleFragment() {
        // Gap drawn between pieces: one dp, converted to pixels.
        lineWidth = DisplayUtil.dp2px(getContext(), 1);
    }

    @Override
    public void initData() {
        super.initData();
        // Activity type 5 parses question_answer and any other type parses answer, both into the
        // same PaintPuzzleAnswer class.
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, PaintPuzzleAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, PaintPuzzleAnswer.class);
        }
        mColumn = StringUtils.parseInt(mAnswer.getPt_art_pic_frag_x());
        mRow = StringUtils.parseInt(mAnswer.getPt_art_pic_frag_y());
        mDefulatIndex = StringUtils.parseInt(mAnswer.getDefault_no());
        // Available width is the screen width minus 30dp.
        mWidth = DisplayUtil.getWidthInPx(getContext()) - DisplayUtil.dp2px(getContext(), 30);

        // An empty upload_answer or "-1" leaves indexList null; otherwise "3,1,2" is parsed into
        // [3, 1, 2].
        if (!StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer)) {
            String[] indexStr = practiceBean.upload_answer.split(",");
            if (indexStr != null && indexStr.length > 0) {
                indexList = new ArrayList<>();
                for (int i = 0; i < indexStr.length; i++) {
                    indexList.add(StringUtils.parseInt(indexStr[i]));
                }

            }
        }
        // the preset piece always stays in its own slot
        if (indexList != null && indexList.size() > 0 && mDefulatIndex >= 1) {
            // mDefulatIndex is 1-based, so default_no 2 writes the value 2 into zero-based slot 1;
            // the list needs at least that many entries, or set throws IndexOutOfBoundsException.
            indexList.set(mDefulatIndex - 1, mDefulatIndex);
        }
    }

    @Override
    public void initView() {
        super.initView();
        tv_answer.setEnabled(false);
        getIntactBitMap();
    }

    private void getIntactBitMap() {
        // Pieces split by an earlier successful load are reused, so a later call skips Glide and
        // only re-applies sizes and views; the first call always takes the Glide branch.
        if (mPiecesList != null && mPiecesList.size() != 0) {
            iv_answer.setBackgroundResource(R.mipmap.test_paint_sort);
            image_load.setVisibility(View.GONE);
            puzzleLayout.setVisibility(View.VISIBLE);
            if (mActivity.getType() == 5) {
                iv_puzzle_right_anwer.setImageBitmap(mIntactBitMap);
            }
            ll_answer.setEnabled(true);
            tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.test_item_option_bg));
            ll_answer.setBackgroundResource(R.drawable.border_test_green);

            bitWidth = mIntactBitMap.getWidth();
            bitHeight = mIntactBitMap.getHeight();
            // Height follows the picture's aspect ratio with integer division: mWidth 330 and a
            // 600x400 picture give 330*400/600 = 220.
            mHight = mWidth * bitHeight / bitWidth;

            // A picture taller than it is wide is capped at a square height: 400x800 gives 660, so
            // mHight becomes 330 and mWidth becomes 330*400/800 = 165.
            if (mHight > mWidth) {
                mHight = mWidth;
                mWidth = mHight * bitWidth / bitHeight;
            }
            // Each piece gets an equal share after the column+1 gaps: mWidth 330, 3 columns and a
            // 3px gap give (330 - 12)/3 = 106.0.
            puzzleWidth = (float) (mWidth - lineWidth * (mColumn + 1)) / mColumn;
            puzzleHight = (float) (mHight - lineWidth * (mRow + 1)) / mRow;

            puzzleLayout.setAnalysis(true);
            puzzleLayout.setPuzzleWidth(mColumn, mRow, mWidth, mHight, puzzleWidth, puzzleHight);
            puzzleLayout.setOneRightIndex(mDefulatIndex);
            // In this branch the saved order is applied for every activity type, whereas the Glide
            // branch applies it only for type 5.
            puzzleLayout.setSelectIndex(indexList);
            puzzleLayout.setBitMap(mPiecesList);
        } else {
            // First load: Glide decodes the picture from the answer's URL into a Bitmap and calls
            // back on success or failure.
            Glide.with(this).load(mAnswer.getPt_art_pic()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    image_load.setVisibility(View.GONE);
                    puzzleLayout.setVisibility(View.VISIBLE);
                    ll_answer.setEnabled(true);
                    tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.test_item_option_bg));
                    iv_answer.setBackgroundResource(R.mipmap.test_paint_sort);
                    ll_answer.setBackgroundResource(R.drawable.border_test_green);
                    // The bitmap and the pieces are kept so that later calls and the popup can
                    // reuse them without loading again.
                    mIntactBitMap = resource;
                    bitWidth = mIntactBitMap.getWidth();
                    bitHeight = mIntactBitMap.getHeight();
                    mHight = mWidth * bitHeight / bitWidth;

                    if (mHight > mWidth) {
                        mHight = mWidth;
                        mWidth = mHight * bitWidth / bitHeight;
                    }
                    puzzleWidth = (float) (mWidth - lineWidth * (mColumn + 1)) / mColumn;
                    puzzleHight = (float) (mHight - lineWidth * (mRow + 1)) / mRow;
                    // Splits the picture into mColumn by mRow pieces of the computed size; the
                    // answer row's popup only opens once this list is filled.
                    mPiecesList = ImageSpliterUtils.splitImage(mIntactBitMap, mColumn, mRow, puzzleWidth, puzzleHight);
                    puzzleLayout.setAnalysis(true);
                    puzzleLayout.setPuzzleWidth(mColumn, mRow, mWidth, mHight, puzzleWidth, puzzleHight);
                    puzzleLayout.setOneRightIndex(mDefulatIndex);
                    if (mActivity.getType() == 5) {
                        puzzleLayout.setSelectIndex(indexList);
                        iv_puzzle_right_anwer.setImageBitmap(mIntactBitMap);
                    }
                    puzzleLayout.setBitMap(mPiecesList);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    image_load.setVisibility(View.VISIBLE);
                    image_load.setImageResource(R.mipmap.image_practice_reload);
                    puzzleLayout.setVisibility(View.GONE);
                    ll_answer.setEnabled(false);
                }
            });
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        ll_answer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Does nothing until pieces exist; the popup gets the same order, preset index,
                // grid and sizes as the layout, plus this question's index.
                if (mPiecesList != null && mPiecesList.size() > 0) {
                    PopupArtPuzzle artPuzzle = new PopupArtPuzzle(getActivity());
                    artPuzzle.setIndex(index);
                    artPuzzle.initView(indexList, true, mDefulatIndex, mColumn, mRow, mWidth, mHight, puzzleWidth, puzzleHight, mPiecesList);
                    // The popup is anchored below the activity's toolbar.
                    artPuzzle.showAsDropDown(mTActivity.mToolbar, 0, 0);
                }
            }
        });
        image_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the loading image before retrying the load.
                image_load.setImageResource(R.mipmap.image_loading_new);
                getIntactBitMap();
            }
        });
    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected void initPerformanceBySubClass() {
        // Result view: the answering controls are hidden, and the correct picture and a score line
        // are shown.
        ll_answer.setVisibility(View.GONE);
        rl_record.setVisibility(View.GONE);
        tv_result.setVisibility(View.VISIBLE);
        iv_puzzle_right_anwer.setVisibility(View.VISIBLE);
        // A collection value of 1 hides the score line entirely.
        if (mTActivity.collection == 1) {
            tv_right_wrong.setVisibility(View.GONE);
        } else {
            tv_right_wrong.setVisibility(View.VISIBLE);
        }
        if (!StringUtils.isEmpty(practiceBean.real_score)) {
            // A real_score such as "87.6" is shown rounded, here 88; a non-numeric value makes
            // parseFloat throw NumberFormatException. Without a score, the accuracy percentage is
            // shown.
            float f = Float.parseFloat(practiceBean.real_score);
            tv_right_wrong.setText(Math.round(f) + "分");
        } else {
            tv_right_wrong.setText("正确率:  " + practiceBean.accuracy + "%");
        }
        // An answer of "0" replaces either text with a fixed label shown in orange.
        if (practiceBean.answer.equals("0")) {
            tv_right_wrong.setText("未答题");
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
        } else {
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.black_text));
        }
        tv_result.setText("正确答案:");
    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String path) {

    }

    @Override
    public void checkIfBackGroundFileExist() {

    }

    @Subscribe
    public void subscribePuzzleEvent(PaintPuzzleEvent event) {
        // Only an unpaused question whose index matches the event handles it, and a null or empty
        // order is ignored.
        if (!isPaused && index == event.testIndex && event.sortList != null && event.sortList.size() > 0) {
            // indexList now refers to the event's own list, so forcing the preset slot below also
            // changes the list passed to updataRealIndex.
            indexList = event.sortList;
            if (mDefulatIndex >= 1) {
                indexList.set(mDefulatIndex - 1, mDefulatIndex);
            }
            puzzleLayout.updataRealIndex(event.sortList);
        }
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        // Runs the base submit handling first; then, for this question only, shows the full
        // picture and the correct-answer label and hides the answer row.
        super.subscribeSubmitEvent(event);
        if (event.index == index) {
            iv_puzzle_right_anwer.setImageBitmap(mIntactBitMap);
            iv_puzzle_right_anwer.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            ll_answer.setVisibility(View.GONE);
        }
    }
}
