/*
 * Runs a timed colour-spotting round on a square grid of spanCount by spanCount cells, all in one
 * random colour except one cell drawn at a different alpha, which the player must tap. initData
 * builds the cell list and sizes, and initView shows the grid and starts a one-second tick
 * handler. Tapping the odd cell rebuilds the grid for the next level through startNextLevel. A
 * wrong tap, or the fifth tick, sends the level to the presenter, whose callbacks open the result
 * screen or offer a retry. The flags isUpload, isStartNext and isLastMiao are shared by the
 * handler and the click listener to gate these paths.
 */
package com.alvolio.music.modules.pk.widget;

import android.animation.ValueAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lanlelix.manager.NoScroolGridManager;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.adapter.ColorLumpAdapter;
import com.alvolio.music.modules.pk.bean.ColorLumpBean;
import com.alvolio.music.modules.pk.holder.ColorLunpViewHolder;
import com.alvolio.music.modules.pk.presenter.ColorLumpLevelPresenterImp;
import com.alvolio.music.modules.pk.view.ColorLumpLevelView;
import com.alvolio.music.modules.pk.vo.request.ColorLumpLevelRequest;
import com.alvolio.music.modules.pk.vo.response.ColorLumpLevelResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Besides being the screen, it receives the dialogs' button callbacks and the presenter's upload
 * results.
 */
public class ChooseLumpActivity extends BaseActivity implements OnClickCancleListener, ColorLumpLevelView, OnClickOkListener {
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.fl_bg)
    FrameLayout fl_bg;
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.im_color_lump_cut_time)
    ImageView im_color_lump_cut_time;
    @Bind(R.id.ll_tip)
    LinearLayout ll_tip;
    @Bind(R.id.text_tip)
    TextView text_tip;
    @Bind(R.id.text_guan)
    TextView text_guan;

    /**
     * Cells per row. The grid holds spanCount * spanCount cells, and each level replaces the value
     * from CommonUtils.getSpanCount.
     */
    int spanCount = 6;
    String lump_color = "#509EDB";
    String[] color_list;
    ArrayList<ColorLumpBean> colorLumpBeans;
    ColorLumpAdapter adapter;
    float dif_lump_alpha;
    int dif_lump_index;
    int lump_width;
    int divider_width;
    int magin_width;
    int image_width;
    int image_bound_width;
    /**
     * Position of the cell currently marked with show_error, or -1 while no wrong tap has been
     * marked.
     */
    int err_lump_index = -1;
    int level = 1;
    private DialogFragmentWithConfirm mQuitDialog;
    private DialogFragmentWithConfirm reUploadDialog;
    ColorLumpLevelPresenterImp presenterImp;
    ColorLumpLevelRequest request;
    AnimationDrawable cutTimeDrawable;
    /**
     * Number of one-second ticks handled since the level started; startNextLevel resets it to 0.
     */
    int times;
    final int TIME = 101;
    final int DELAY_TIME = 1000;
    /**
     * isUpload blocks a second submission while one is pending, and isStartNext blocks a second
     * advance. isLastMiao is set on the fourth tick; from then on neither kind of tap acts, and
     * the fifth tick submits instead.
     */
    boolean isUpload = false;
    boolean isStartNext = false;
    boolean isLastMiao = false;
    /**
     * The handler is created during field initialisation, so its messages run on the thread that
     * constructs the activity. Each TIME message is one countdown tick.
     */
    Handler timeHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIME) {
                times++;
                // Tick 5 ends the countdown and submits the level, but only if no upload is
                // pending, no advance is under way and the last second has been reached. Example:
                // starting from 0, the ticks at about 1 s, 2 s, 3 s and 4 s show countdown images
                // 4, 3, 2 and 1, and the tick at about 5 s submits.
                if (times >= 5) {
                    timeHandle.removeMessages(TIME);
                    if (!isUpload)
                    if (!isStartNext && isLastMiao) {
                        isUpload = true;
                        submitLevel();
                    }
                } else {
                    switch (times) {
                        case 1:
                            im_color_lump_cut_time.setBackgroundResource(R.mipmap.pk_master_cut_4);
                            break;
                        case 2:
                            im_color_lump_cut_time.setBackgroundResource(R.mipmap.pk_master_cut_3);
                            break;
                        case 3:
                            im_color_lump_cut_time.setBackgroundResource(R.mipmap.pk_master_cut_2);
                            break;
                        case 4:
                            im_color_lump_cut_time.setBackgroundResource(R.mipmap.pk_master_cut_1);
                            isLastMiao = true;
                            break;
                    }
                    // The tick is rescheduled only while times is below 5, so the chain stops by
                    // itself after the fifth tick.
                    timeHandle.sendEmptyMessageDelayed(TIME, 1000);
                }
            }
        }
    };

    /**
     * 提交关卡
     */
    private synchronized void submitLevel() {
        // Shows the progress indicator at once and sends the request 500 ms later. request.level
        // is read when the Runnable runs, so it reports the level current at that moment. The
        // result arrives in uploadColorLumpLevelCallBack or uploadColorLumpLevelError.
        showProgress(false, "正在提交游戏成绩");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                request.level = level;
                presenterImp.uploadColorLump(request);
            }
        }, 500);
    }

    @Override
    protected void initData() {
        super.initData();
        // Defaults to level 1 when the starting intent carries no level extra.
        level = getIntent().getIntExtra("level", 1);
        color_list = getResources().getStringArray(R.array.lump_color);

        Random color_random = new Random();
        // Picks one colour from the R.array.lump_color resource, shared by every cell of this
        // level.
        int color_random_index = color_random.nextInt(color_list.length);
        if (color_random_index < 0 || color_random_index >= color_list.length) {
            color_random_index = 0;
        }
        lump_color = color_list[color_random_index];
        spanCount = CommonUtils.getSpanCount(level);
        // The odd cell's alpha is derived from the grid size rather than directly from the level.
        dif_lump_alpha = CommonUtils.getDifLumpAlpha(spanCount);
        divider_width = DisplayUtil.dp2px(this, 2);
        magin_width = DisplayUtil.dp2px(this, 10);
        image_width = AppContext.screenWidth - magin_width * 2;
        // Makes the background frame square, as tall as the width left between the two side
        // margins.
        fl_bg.getLayoutParams().height = image_width;
        image_bound_width = (int) (image_width * 28 / 688f);
        // Cell width is the screen width minus both margins, three tenths of a margin, both frame
        // borders and two dividers per column, split over spanCount columns and truncated.
        // Example: with a 1080 px screen, magin_width 30, divider_width 6 and 6 columns,
        // image_width is 1020 and the border is (int)(1020*28/688f) = 41. That gives
        // (1080-60-9-82-72)/6 = 142.83, stored as 142.
        lump_width = (int) ((AppContext.screenWidth - magin_width * 2 - magin_width * 3 / 10f - image_bound_width * 2 - spanCount * 2 * divider_width) / (spanCount * 1f));
        adapter = new ColorLumpAdapter(this, lump_width);
        colorLumpBeans = new ArrayList<ColorLumpBean>();
        // Every cell shares the colour and the odd-cell alpha; only the dif_color flag set below
        // marks the target.
        for (int i = 0; i < spanCount * spanCount; i++) {
            ColorLumpBean colorLumpBean = new ColorLumpBean();
            colorLumpBean.index = i;
            colorLumpBean.lump_color = lump_color;
            colorLumpBean.index = i;
            colorLumpBean.dif_lump_alpha = dif_lump_alpha;
            colorLumpBeans.add(colorLumpBean);
        }
        Random random = new Random();
        // The target position is uniform over all spanCount * spanCount cells, and the click
        // listener compares tapped positions against it.
        dif_lump_index = random.nextInt(spanCount * spanCount);
        if (dif_lump_index < 0 || dif_lump_index >= spanCount * spanCount) {
            dif_lump_index = 0;
        }
        colorLumpBeans.get(dif_lump_index).dif_color = true;
    }

    @Override
    protected void initView() {
        super.initView();
        text_guan.setText("第" + level + "关");
        // Depends on initData having already set spanCount and created adapter and colorLumpBeans.
        recyclerView.setLayoutManager(new NoScroolGridManager(this, spanCount));
        recyclerView.setAdapter(adapter);
        adapter.addAll(colorLumpBeans);
        // Starts the countdown; the first tick fires after one second.
        timeHandle.sendEmptyMessageDelayed(TIME, 1000);
    }

    @Override
    protected void initEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
        ll_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hint: looks up the holder for the target position and flashes its colour view.
                // This relies on that holder being currently laid out, because
                // findViewHolderForAdapterPosition returns null otherwise.
                ColorLunpViewHolder colorLunpViewHolder = (ColorLunpViewHolder) recyclerView.getmRecycler().findViewHolderForAdapterPosition(dif_lump_index);
                View dif_lump_view = colorLunpViewHolder.lump_color_view;
                startFlashAnimation(dif_lump_view);
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A wrong tap moves the error mark: the previously marked cell is cleared, the new
                // one is set, and the list is re-added so the adapter redraws it. It submits only
                // before the last second and while nothing else is in progress; later wrong taps
                // just move the mark.
                if (position != dif_lump_index) {
                    //点击了非正确答案
                    if (err_lump_index != -1)
                        colorLumpBeans.get(err_lump_index).show_error = false;
                    err_lump_index = position;
                    colorLumpBeans.get(err_lump_index).show_error = true;
                    adapter.clear();
                    adapter.addAll(colorLumpBeans);
                    //上传分数
                    if (!isUpload)
                        if (!isStartNext && !isLastMiao) {
                            timeHandle.removeMessages(TIME);
                            isUpload = true;
                            submitLevel();
                        }
                    return;
                }
                //若正确进行下一关
                if (!isUpload)
                    if (!isLastMiao)
                        if (!isStartNext) {
                            isStartNext = true;
                            timeHandle.removeMessages(TIME);
                            startNextLevel(level + 1);
                        }
            }
        });

    }

    /**
     * 进行下一关
     */
    private void startNextLevel(int currentLevle) {
        // Repeats initData's setup for the new level on the existing adapter and layout manager,
        // then restarts the countdown from tick 0 with the first countdown image. isStartNext is
        // cleared here, so the click listener's guard only covers the duration of this call.
        times = 0;
        isStartNext = false;
        text_guan.setText("第" + currentLevle + "关");
        level = currentLevle;
        Random color_random = new Random();
        int color_random_index = color_random.nextInt(color_list.length);
        if (color_random_index < 0 || color_random_index >= color_list.length) {
            color_random_index = 0;
        }
        lump_color = color_list[color_random_index];
        spanCount = CommonUtils.getSpanCount(currentLevle);
        NoScroolGridManager gridManager = (NoScroolGridManager) recyclerView.getLayoutManager();
        // Clears the current child views before the span count changes.
        gridManager.removeAllViews();
        gridManager.setSpanCount(spanCount);
        dif_lump_alpha = CommonUtils.getDifLumpAlpha(spanCount);
        image_width = AppContext.screenWidth - magin_width * 2;
        fl_bg.getLayoutParams().height = image_width;
        image_bound_width = (int) (image_width * 28 / 688f);
        lump_width = (int) ((AppContext.screenWidth - magin_width * 2 - magin_width * 3 / 10f - image_bound_width * 2 - spanCount * 2 * divider_width) / (spanCount * 1f));
        // The adapter gets the new width before the new cells are added below.
        adapter.setLump_width(lump_width);
        colorLumpBeans = new ArrayList<ColorLumpBean>();
        for (int i = 0; i < spanCount * spanCount; i++) {
            ColorLumpBean colorLumpBean = new ColorLumpBean();
            colorLumpBean.index = i;
            colorLumpBean.lump_color = lump_color;
            colorLumpBean.index = i;
            colorLumpBean.dif_lump_alpha = dif_lump_alpha;
            colorLumpBeans.add(colorLumpBean);
        }
        Random random = new Random();
        dif_lump_index = random.nextInt(spanCount * spanCount);
        if (dif_lump_index < 0 || dif_lump_index >= spanCount * spanCount) {
            dif_lump_index = 0;
        }
        colorLumpBeans.get(dif_lump_index).dif_color = true;
        // Replaces the old level's cells with the new list.
        adapter.clear();
        adapter.addAll(colorLumpBeans);
        im_color_lump_cut_time.setBackgroundResource(R.mipmap.pk_master_cut_5);
        timeHandle.sendEmptyMessageDelayed(TIME, 1000);
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the handler does not update views after the activity is
        // destroyed.
        timeHandle.removeMessages(TIME);
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_choose_lump);
    }

    @Override
    public void initPresenter() {
        presenterImp = new ColorLumpLevelPresenterImp(this);
        request = new ColorLumpLevelRequest();
    }

    public void startFlashAnimation(View dif_lump_view) {
        // CycleInterpolator(1) maps progress through one sine period. The alpha falls from 1 to
        // 0.1 by 250 ms and is back at 1 by 500 ms; over the second half the computed value rises
        // above 1.
        ValueAnimator animator = ValueAnimator.ofFloat(1, 0.1f);
        animator.setDuration(1000);
        animator.setInterpolator(new CycleInterpolator(1));
        //阅读：addUpdateListener 监听动画数值的变化
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                dif_lump_view.setAlpha(value);
            }
        });
        animator.start();
    }

    /**
     * 提示是否退出弹出框Dialog
     */
    private void showQuitDialog() {
        // Created once and reused. Only the cancel listener is registered, with the tag quit.
        if (mQuitDialog == null) {
            mQuitDialog = new DialogFragmentWithConfirm();
            mQuitDialog.setCancel("退出游戏");
            mQuitDialog.setOk("继续游戏");
            mQuitDialog.setMessage("是否退出游戏？");
            mQuitDialog.setOnClickCancleListener(this);
            mQuitDialog.setTag("quit");
        }
        DialogHelp.showPkMasterNetFragmentDialog(mQuitDialog, fragmentManager, "quit");
    }

    /**
     * 是否重新上传Dialog
     */
    private void showreUploadDialog() {
        // Closes a visible quit dialog first so the two confirmation dialogs are not shown
        // together.
        if (mQuitDialog != null)
            if (mQuitDialog.isVisible()) {
                mQuitDialog.dismiss();
            }
        if (reUploadDialog == null) {
            reUploadDialog = new DialogFragmentWithConfirm();
            reUploadDialog.setCancel("退出游戏");
            reUploadDialog.setOk("重新上传");
            reUploadDialog.setMessage("是否重新上传？");
            reUploadDialog.setOnClickCancleListener(this);
            reUploadDialog.setOnClickOkListener(this);
            reUploadDialog.setTag("reUpload");
        }
        DialogHelp.showPkMasterNetFragmentDialog(reUploadDialog, fragmentManager, "reUpload");
    }

    @Override
    public void onClickCancle(String tag) {
        // Quit stops the countdown before finishing; cancelling a re-upload finishes without
        // opening the result screen.
        if (tag.equals("quit")) {
            timeHandle.removeMessages(TIME);
            finish();
        } else if (tag.equals("reUpload")) {
            finish();
        }

    }

    @Override
    public void uploadColorLumpLevelCallBack(ColorLumpLevelResponse response) {
        hideProgress();
        // Code 0 means success: the response data goes to the result screen and this activity
        // finishes. Any other code clears isUpload, shows the message and offers a retry.
        if (response.code == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", response.getData());
            toActivity(EyesColorPowerEndActivity.class, bundle);
            finish();
        } else {
            isUpload = false;
            showErrorToast(response.msg);
            showreUploadDialog();
        }
    }

    @Override
    public void uploadColorLumpLevelError() {
        // Clears isUpload so another submission can start.
        isUpload = false;
        hideProgress();
        showErrorToast(getResources().getString(R.string.net_error));
        showreUploadDialog();
    }

    @Override
    public void onCLickOk(String tag) {
        // Retries with the same request object; submitLevel sets its level again before sending.
        if (tag.equals("reUpload")) {
            submitLevel();
        }
    }
}
