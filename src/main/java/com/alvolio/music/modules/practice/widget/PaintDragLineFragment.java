/*
 * Runs one drag-the-line practice question. It parses the answer JSON into correct line segments
 * given in a 600 by 400 reference space, scales them onto a canvas sized to the screen, and draws
 * them over a picture loaded with Glide. initData must run before initView, because it sets
 * canvasW, canvasH and redLines, which the views and the image load then read. For activity type 5
 * the learner's uploaded answer is parsed and shown beside the correct lines; for other types the
 * correct lines are moved to random start positions to be dragged back. Otto events keep redLines
 * in step with PopupDragLine and switch the screen to the answer view on submit.
 */
package com.alvolio.music.modules.practice.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.ClickLineView;
import com.alvolio.music.common.views.RedLine;
import com.alvolio.music.event.PaintDragLineEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.PaintDragLineAnswer;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 画线（拖动画线）
 */
public class PaintDragLineFragment extends BaseTestingFragment<PaintDragLineAnswer> {

    @Bind(R.id.image_drag_line)
    ImageView image_drag_line;
    @Bind(R.id.tv_answer)
    TextView tv_answer;
    @Bind(R.id.iv_answer)
    ImageView iv_answer;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.image_p)
    ImageView image_p;
    @Bind(R.id.click_line_view)
    ClickLineView click_line_view;
    /**
     * Lines drawn on click_line_view. The same list object is passed to PopupDragLine, and
     * subscribePaintDragLineEvent replaces it with the event's list.
     */
    ArrayList<RedLine> redLines;
    @Bind(R.id.fl_drag_line)
    FrameLayout fl_drag_line;
    @Bind(R.id.fl_drag_line1)
    FrameLayout fl_drag_line1;
    @Bind(R.id.analusis_image_p)
    ImageView analusis_image_p;
    @Bind(R.id.analusis_image_drag_line)
    ImageView analusis_image_drag_line;
    @Bind(R.id.analusis_click_line_view)
    ClickLineView analusis_click_line_view;
    @Bind(R.id.ll_answer)
    LinearLayout ll_answer;
    /**
     * Drawing area in pixels: the screen width less 15dp on each side, with the height fixed at
     * two thirds of the width to keep the 600:400 reference ratio.
     */
    int canvasW = 0;
    int canvasH = 0;
    ArrayList<String> urls;//图片的url

    /**
     * The learner's own lines, parsed from upload_answer. They are built only when the activity
     * type is 5 and stay null otherwise.
     */
    ArrayList<RedLine> myAnswerRedLines;
    boolean loadImageSuccess = false;//图片加载是否成功，成功才能点击查看大图

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drag_line;
    }

    @Override
    public void initData() {
        super.initData();

        // Type 5 reads question_answer and every other type reads answer. Both are parsed into the
        // same PaintDragLineAnswer class.
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, PaintDragLineAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, PaintDragLineAnswer.class);
        }
        canvasW = DisplayUtil.getWidthInPx(getContext()) - DisplayUtil.dp2px(getContext(), 15 * 2);
        // Example: a 1080px screen at density 3 loses 90px, giving canvasW 990 and canvasH 990 *
        // 400 / 600 = 660.
        canvasH = (int) (canvasW * 400 / 600f);
        urls = new ArrayList<>();

        // A one-entry list, because showPreviewDialog takes a list of URLs.
        urls.add(mAnswer.getArt_pic());

        //解析一下 动的范围 按下来要随机移动
        if (redLines == null) {
            setRightAnswer();
            if (mActivity.getType() == 5) {
                myAnswerRedLines = new ArrayList<>();
                // An empty upload_answer, or the value "-1", leaves myAnswerRedLines as an empty
                // list.
                if (!StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer)) {
                    //自己的作答显示
                    String points[] = practiceBean.upload_answer.split(";");
                    for (int i = 0; i < points.length; i++) {
                        String point[] = points[i].split(",");
                        RedLine redLine = new RedLine();
                        // Two points give a type 1 line and one point gives a type 3 marker. Any
                        // other count leaves the type at RedLine's default.
                        if (point.length == 2) {
                            redLine.type = 1;
                        }
                        if (point.length == 1) {
                            redLine.type = 3;
                        }

                        for (int j = 0; j < point.length; j++) {
                            String xy[] = point[j].split("\\^");
                            // A malformed pair is skipped, which leaves that coordinate at its
                            // default instead of failing the whole parse.
                            if (xy == null || xy.length != 2) {
                                continue;
                            }
                            if (j == 0) {
                                redLine.startX = StringUtils.parseFloat(xy[0]) * canvasW / 600f;
                                redLine.startY = StringUtils.parseFloat(xy[1]) * canvasH / 400f;
                            }
                            if (j == 1) {
                                redLine.stopX = StringUtils.parseFloat(xy[0]) * canvasW / 600f;
                                redLine.stopY = StringUtils.parseFloat(xy[1]) * canvasH / 400f;
                            }
                        }
                        myAnswerRedLines.add(redLine);
                    }

                }
            } else {
                //随机移动开始位置
                Random rand = new Random();
                // Moves each correct line by a random offset so the starting layout does not show
                // the answer. Type 1 slides horizontally, type 2 slides vertically, and type 3 is
                // placed anywhere.
                for (RedLine redLine : redLines) {
                    if (redLine.type == 1) {
                        //横向移动
                        float maxSX = Math.max(redLine.startX, redLine.stopX);
                        float minSX = Math.min(redLine.startX, redLine.stopX);
                        float canMoveRightX = canvasW - maxSX;
                        float canMoveLeftX = minSX;
                        // The line moves toward the side with more room, by less than that room,
                        // so it stays on the canvas. For example, a line from x=100 to x=300 on a
                        // 990 canvas has 690 to the right and 100 to the left, so it moves right
                        // by 0 to 689.
                        if (canMoveRightX >= canMoveLeftX) {
                            //向右移动
                            int x = rand.nextInt(Math.max(1, (int) canMoveRightX));
                            redLine.startX += x;
                            redLine.stopX += x;
                        } else {
                            //向左移动
                            int x = rand.nextInt(Math.max(1, (int) canMoveLeftX));
                            redLine.startX -= x;
                            redLine.stopX -= x;
                        }

                    }
                    if (redLine.type == 2) {
                        //纵向移动
                        float maxSY = Math.max(redLine.startY, redLine.stopY);
                        float minSY = Math.min(redLine.startY, redLine.stopY);
                        float canMoveDownY = canvasH - maxSY;
                        float canMoveTopY = minSY;
                        if (canMoveDownY >= canMoveTopY) {
                            //向下移动
                            int y = rand.nextInt(Math.max(1, (int) canMoveDownY));
                            redLine.startY += y;
                            redLine.stopY += y;
                        } else {
                            //向上移动
                            int y = rand.nextInt(Math.max(1, (int) canMoveTopY));
                            redLine.startY -= y;
                            redLine.stopY -= y;
                        }

                    }

                    if (redLine.type == 3) {
                        // Only the start point of a type 3 marker is randomized, anywhere on the
                        // canvas; the stop point keeps its parsed value.
                        redLine.startX = rand.nextInt(canvasW);
                        redLine.startY = rand.nextInt(canvasH);

                    }

                    //缓存旧的数值
                    redLine.oldstartX = redLine.startX;
                    redLine.oldstartY = redLine.startY;

                    redLine.oldstopX = redLine.stopX;
                    redLine.oldstopY = redLine.stopY;
                }

            }

        }
    }


    /**
     * Rebuilds redLines from mAnswer.getCorrect(). Each entry's move value becomes the line type,
     * and its points string, such as "300-200,450-200", gives start and stop in reference units
     * scaled by canvasW and canvasH, so those two must already be set. Points past the second, and
     * pairs without exactly two parts, are ignored.
     */
    private void setRightAnswer() {
        redLines = new ArrayList<>();
        for (PaintDragLineAnswer.CorrectBean correctBean : mAnswer.getCorrect()) {
            RedLine redLine = new RedLine();
            redLine.type = correctBean.getMove();
            String rightAnswer = correctBean.getPoints();

            String points[] = rightAnswer.split(",");
            for (int i = 0; i < points.length; i++) {
                String point[] = points[i].split("-");
                if (point == null || point.length != 2) {
                    continue;
                }
                if (i == 0) {
                    redLine.startX = StringUtils.parseFloat(point[0]) * canvasW / 600f;
                    redLine.startY = StringUtils.parseFloat(point[1]) * canvasH / 400f;
                }
                if (i == 1) {
                    redLine.stopX = StringUtils.parseFloat(point[0]) * canvasW / 600f;
                    redLine.stopY = StringUtils.parseFloat(point[1]) * canvasH / 400f;
                }

            }
            redLines.add(redLine);

        }
    }

    @Override
    public void initView() {
        super.initView();
        // The answer button stays disabled until onResourceReady enables it, so the popup cannot
        // open before the picture has loaded.
        ll_answer.setEnabled(false);

        loadImage();

        // Type 5 skips this step; initPerformanceBySubClass gives click_line_view the learner's
        // lines instead.
        if (mActivity.getType() != 5) {

            click_line_view.setMaxXP(canvasW);
            click_line_view.setMaxYP(canvasH);
            click_line_view.getLayoutParams().height = canvasH;
            click_line_view.setRedLines(redLines);
        }

    }

    private void loadImage() {
        // The flag and both placeholders are reset first, so a retry after a failure starts from
        // the loading state.
        loadImageSuccess = false;
        image_p.setImageResource(R.mipmap.image_loading_new);

        analusis_image_p.setImageResource(R.mipmap.image_loading_new);

        // DiskCacheStrategy.ALL stores the downloaded picture on disk, so a retry or a later load
        // of the same URL can be served from the cache.
        Glide.with(this).load(mAnswer.getArt_pic()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                loadImageSuccess = true;
                ll_answer.setEnabled(true);

                tv_answer.setTextColor(ContextCompat.getColor(getContext(), R.color.test_item_option_bg));
                iv_answer.setBackgroundResource(R.mipmap.test_paint_sort);
                ll_answer.setBackgroundResource(R.drawable.border_test_green);

                image_drag_line.getLayoutParams().height = canvasH;
                image_drag_line.setImageBitmap(bitmap);
                image_p.setVisibility(View.GONE);

                // Only these activity types fill the analysis picture; for other types
                // analusis_image_p keeps the loading image.
                if (mActivity.getType() == 5 || mActivity.getType() == 3
                        || mActivity.getType() == 4 || mActivity.getType() == 11) {

                    analusis_image_drag_line.getLayoutParams().height = canvasH;
                    analusis_image_drag_line.setImageBitmap(bitmap);
                    analusis_image_p.setVisibility(View.GONE);
                }

            }


            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                ll_answer.setEnabled(false);

                loadImageSuccess = false;
                image_p.setVisibility(View.VISIBLE);

                analusis_image_p.setVisibility(View.VISIBLE);


                image_p.setImageResource(R.mipmap.image_practice_reload);
                analusis_image_p.setImageResource(R.mipmap.image_practice_reload);


            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        ll_answer.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Opens the drag popup with the canvas size, the picture URL and the current
                // redLines list. The index is what subscribePaintDragLineEvent compares with
                // event.test_index.
                PopupDragLine popupDragLine = new PopupDragLine(getContext(), canvasW, canvasH, mAnswer.getArt_pic(), redLines);
                popupDragLine.setIndex(index);
                popupDragLine.showAsDropDown(mActivity.mToolbar, 0, 0);

            }
        });


        // Both frames follow the same rule: preview the picture once it has loaded, otherwise
        // treat the tap as a retry.
        fl_drag_line1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loadImageSuccess) {
                    showPreviewDialog(image_p, urls, 0);
                } else {
                    loadImage();
                }


            }
        });
        fl_drag_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadImageSuccess) {
                    showPreviewDialog(analusis_image_p, urls, 0);
                } else {
                    loadImage();
                }


            }
        });
    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected void initPerformanceBySubClass() {
        fl_drag_line.setVisibility(View.VISIBLE);
        ll_answer.setVisibility(View.GONE);
        rl_record.setVisibility(View.GONE);
        tv_result.setVisibility(View.VISIBLE);
        // collection == 1 hides the score text entirely.
        if (mTActivity.collection == 1) {
            tv_right_wrong.setVisibility(View.GONE);
        } else {
            tv_right_wrong.setVisibility(View.VISIBLE);
        }
        // real_score takes precedence over accuracy; for example, "87.6" is rounded to 88 before
        // the suffix is added. Float.parseFloat throws on a non-numeric string.
        if (!StringUtils.isEmpty(practiceBean.real_score)) {
            float score = Float.parseFloat(practiceBean.real_score);
            tv_right_wrong.setText(Math.round(score) + "\u5206");
        } else {
            tv_right_wrong.setText("\u6b63\u786e\u7387:  " + practiceBean.accuracy + "%");
        }
        // An answer of "0" replaces either text with a fixed label shown in orange.
        if (practiceBean.answer.equals("0")) {
            tv_right_wrong.setText("\u672a\u7b54\u9898");
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
        } else {
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.black_text));
        }
        tv_result.setText("\u6b63\u786e\u7b54\u6848:");
        click_line_view.setMaxXP(canvasW);
        click_line_view.setMaxYP(canvasH);
        click_line_view.getLayoutParams().height = canvasH;
        click_line_view.setCanDrag(false);
        click_line_view.setRedLines(myAnswerRedLines);

        analusis_click_line_view.setMaxXP(canvasW);
        analusis_click_line_view.setMaxYP(canvasH);
        analusis_click_line_view.getLayoutParams().height = canvasH;
        analusis_click_line_view.setCanDrag(false);
        analusis_click_line_view.setRedLines(redLines);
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
    protected void generateDownloadBean(String localBanZou) {

    }

    @Override
    public void checkIfBackGroundFileExist() {

    }

    @Subscribe
    public void subscribePaintDragLineEvent(PaintDragLineEvent event) {

        // The event is ignored while the fragment is paused or when it belongs to another question
        // index. Otherwise its list replaces redLines and is redrawn.
        if (!isPaused && event.test_index == index) {
            //同步一下作答
            redLines = event.redLines;
            click_line_view.setRedLines(event.redLines);
        }

    }

    @Subscribe
    @Override
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
        // When this question is submitted, the answer button is hidden and the correct answer is
        // shown. setRightAnswer replaces redLines with the unshifted correct lines, so the dragged
        // positions are no longer kept in redLines.
        if (event.index == index) {
            ll_answer.setVisibility(View.GONE);
            fl_drag_line.setVisibility(View.VISIBLE);
            tv_right.setVisibility(View.VISIBLE);
            setRightAnswer();


            analusis_click_line_view.setMaxXP(canvasW);
            analusis_click_line_view.setMaxYP(canvasH);
            analusis_click_line_view.getLayoutParams().height = canvasH;
            analusis_click_line_view.setCanDrag(false);
            analusis_click_line_view.setRedLines(redLines);

        }
    }
}
