/*
 * Shows a seven-day sign-in panel inside a dialog window and drives it against a day-sign
 * presenter. The "times" count and the reward list travel through the fragment arguments into
 * signTimes and rewardList. onCreateView styles the window and records the screen width, and
 * onViewCreated gathers the per-day views into five parallel lists. initView sizes everything from
 * the width and calls setCanSignView, which reads the shared preferences to pick which day is live
 * and whether the last-day box is claimable. Taps go to mPresenter.daySign or fullSignReward, and
 * the presenter answers through the IDaySignView callbacks. Those callbacks redraw the cells,
 * write the new state back to the preferences, post bus events, and dismiss the dialog after a
 * delay.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.CloseSignDialogEvent;
import com.alvolio.music.event.RefHomeTaskEvent;
import com.alvolio.music.modules.main.presenter.DaySignPresenterImpl;
import com.alvolio.music.modules.main.view.IDaySignView;
import com.alvolio.music.modules.main.vo.response.DaySignResponse;
import com.alvolio.music.modules.main.vo.response.RewardResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.Toast;

import java.util.ArrayList;
import java.util.List;

public class DialogSignInFragment extends BaseFragment implements IDaySignView {
    @Bind(R.id.image_chicken)
    ImageView image_chicken;
    @Bind(R.id.img_sign_in_close)
    ImageView img_sign_in_close;
    @Bind(R.id.rl_sign_in_frame)
    RelativeLayout rl_sign_in_frame;

    /**
     * Day 1's group of five views. Days 2 to 7 below follow the same pattern, and each is later
     * placed at index day-1 of the five day lists.
     */
    @Bind(R.id.rl_day_sign_in_frame_1)
    RelativeLayout rl_day_sign_in_frame_1;
    @Bind(R.id.img_sign_in_effect_1)
    ImageView img_sign_in_effect_1;
    @Bind(R.id.img_sign_in_gold_1)
    ImageView img_sign_in_gold_1;
    @Bind(R.id.img_sign_day_signed_1)
    ImageView img_sign_day_signed_1;
    @Bind(R.id.tv_sign_in_reward_1)
    TextView tv_sign_in_reward_1;

    @Bind(R.id.rl_day_sign_in_frame_2)
    RelativeLayout rl_day_sign_in_frame_2;
    @Bind(R.id.img_sign_in_effect_2)
    ImageView img_sign_in_effect_2;
    @Bind(R.id.img_sign_in_gold_2)
    ImageView img_sign_in_gold_2;
    @Bind(R.id.img_sign_day_signed_2)
    ImageView img_sign_day_signed_2;
    @Bind(R.id.tv_sign_in_reward_2)
    TextView tv_sign_in_reward_2;

    @Bind(R.id.rl_day_sign_in_frame_3)
    RelativeLayout rl_day_sign_in_frame_3;
    @Bind(R.id.img_sign_in_effect_3)
    ImageView img_sign_in_effect_3;
    @Bind(R.id.img_sign_in_gold_3)
    ImageView img_sign_in_gold_3;
    @Bind(R.id.img_sign_day_signed_3)
    ImageView img_sign_day_signed_3;
    @Bind(R.id.tv_sign_in_reward_3)
    TextView tv_sign_in_reward_3;

    @Bind(R.id.rl_day_sign_in_frame_4)
    RelativeLayout rl_day_sign_in_frame_4;
    @Bind(R.id.img_sign_in_effect_4)
    ImageView img_sign_in_effect_4;
    @Bind(R.id.img_sign_in_gold_4)
    ImageView img_sign_in_gold_4;
    @Bind(R.id.img_sign_day_signed_4)
    ImageView img_sign_day_signed_4;
    @Bind(R.id.tv_sign_in_reward_4)
    TextView tv_sign_in_reward_4;

    @Bind(R.id.rl_day_sign_in_frame_5)
    RelativeLayout rl_day_sign_in_frame_5;
    @Bind(R.id.img_sign_in_effect_5)
    ImageView img_sign_in_effect_5;
    @Bind(R.id.img_sign_in_gold_5)
    ImageView img_sign_in_gold_5;
    @Bind(R.id.img_sign_day_signed_5)
    ImageView img_sign_day_signed_5;
    @Bind(R.id.tv_sign_in_reward_5)
    TextView tv_sign_in_reward_5;

    @Bind(R.id.rl_day_sign_in_frame_6)
    RelativeLayout rl_day_sign_in_frame_6;
    @Bind(R.id.img_sign_in_effect_6)
    ImageView img_sign_in_effect_6;
    @Bind(R.id.img_sign_in_gold_6)
    ImageView img_sign_in_gold_6;
    @Bind(R.id.img_sign_day_signed_6)
    ImageView img_sign_day_signed_6;
    @Bind(R.id.tv_sign_in_reward_6)
    TextView tv_sign_in_reward_6;

    @Bind(R.id.rl_day_sign_in_frame_7)
    RelativeLayout rl_day_sign_in_frame_7;
    @Bind(R.id.img_sign_in_effect_7)
    ImageView img_sign_in_effect_7;
    @Bind(R.id.img_sign_in_gold_7)
    ImageView img_sign_in_gold_7;
    @Bind(R.id.img_sign_day_signed_7)
    ImageView img_sign_day_signed_7;
    @Bind(R.id.tv_sign_in_reward_7)
    TextView tv_sign_in_reward_7;

    /**
     * These three views make up the last cell, which holds the box: its frame, the rotating ring
     * behind the box, and the box image itself.
     */
    @Bind(R.id.fl_full_sign_in_frame)
    FrameLayout fl_full_sign_in_frame;
    @Bind(R.id.img_full_sign_in_roate)
    ImageView img_full_sign_in_roate;
    @Bind(R.id.img_sign_in_box)
    ImageView img_sign_in_box;

    /**
     * text_sign is the main sign/claim button. rl_sign_success is the overlay that shows "+gold"
     * after a successful call.
     */
    @Bind(R.id.text_sign)
    TextView text_sign;
    @Bind(R.id.rl_sign_success)
    RelativeLayout rl_sign_success;
    @Bind(R.id.tv_sign_success_reward)
    StrokeTextView tv_sign_success_reward;

    /**
     * Holds the pixel width captured in onCreateView; initView derives every size from it.
     */
    private int mScreenWidth;
    /**
     * Set in initView to 80% of a day cell's height. It is reused whenever the box switches to its
     * opened art, so the opened box keeps the same height.
     */
    private int mBoxHeight;

    private DaySignPresenterImpl mPresenter;
    /**
     * A single rotate animation loaded in initData and shared by the live day's effect image and
     * the box's ring. Starting it on one view restarts the same Animation object that the other
     * view may be using.
     */
    private Animation mAnimation;
    private OnSingleConfirmClickListener onSingleConfirmClickListener;
    /**
     * The reward strings from the arguments. Entry i becomes day i+1's "+reward" label, so the
     * list must hold at most seven entries.
     */
    private ArrayList<String> rewardList;
    /**
     * The number of days already signed, taken from the "times" argument or from setSignTimes. It
     * also serves as the index of the next day to sign: 0 to 6 point at a day cell, and 7 means
     * every day is done.
     */
    private int signTimes;
    /**
     * true only while all seven days are signed and the box is still unclaimed. While it holds,
     * text_sign and the box image call fullSignReward instead of daySign.
     */
    private boolean fullSign = false;
    /**
     * Set to true after a successful daySign response and reset by setSignTimes. Together with
     * fullSign, it makes text_sign show a toast instead of signing twice.
     */
    private boolean todayIsSign = false;

    /**
     * Five parallel lists of the seven day cells' views, filled in onViewCreated. Index i is day
     * i+1 in every list, and code that indexes one list assumes the others hold the same index.
     */
    List<RelativeLayout> dayFrameList;
    List<ImageView> dayEffectList;
    List<ImageView> dayGoldImgList;
    List<TextView> dayGoldTvList;
    List<ImageView> daySignedImgList;


    /**
     * The count arrives as a String, and initData parses it with Integer.parseInt. A non-numeric
     * or missing value therefore throws at that point rather than here.
     */
    public static DialogSignInFragment newInstance(String signedTimes, ArrayList<String> rewardList) {
        Bundle args = new Bundle();
        args.putString("times", signedTimes);
        args.putStringArrayList("reward", rewardList);
        DialogSignInFragment fragment = new DialogSignInFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog() must return a dialog here, which holds only when the fragment is being shown
        // as a dialog; otherwise each of these calls throws a NullPointerException. The
        // transparent background lets the layout's own artwork draw the panel's edges.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        // Pads the window's decor view by space_40 on the left and right, so that even with
        // MATCH_PARENT the content stays inset from the screen edges.
        win.getDecorView().setPadding(
                ((int) getResources().getDimension(R.dimen.space_40)), 0,
                ((int) getResources().getDimension(R.dimen.space_40)), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // The screen width is recorded before super.onCreateView, so it is set before that call
        // returns. initView must not run before this line, or its sizes all come out as 0.
        mScreenWidth = DisplayUtil.getWidthInPx(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The seven day views are copied into lists in day order. This lets initView,
        // setCanSignView and the callbacks address day n as index n-1, instead of naming 35 fields
        // one by one.
        dayFrameList = new ArrayList<>();
        dayFrameList.add(rl_day_sign_in_frame_1);
        dayFrameList.add(rl_day_sign_in_frame_2);
        dayFrameList.add(rl_day_sign_in_frame_3);
        dayFrameList.add(rl_day_sign_in_frame_4);
        dayFrameList.add(rl_day_sign_in_frame_5);
        dayFrameList.add(rl_day_sign_in_frame_6);
        dayFrameList.add(rl_day_sign_in_frame_7);

        dayEffectList = new ArrayList<>();
        dayEffectList.add(img_sign_in_effect_1);
        dayEffectList.add(img_sign_in_effect_2);
        dayEffectList.add(img_sign_in_effect_3);
        dayEffectList.add(img_sign_in_effect_4);
        dayEffectList.add(img_sign_in_effect_5);
        dayEffectList.add(img_sign_in_effect_6);
        dayEffectList.add(img_sign_in_effect_7);

        dayGoldImgList = new ArrayList<>();
        dayGoldImgList.add(img_sign_in_gold_1);
        dayGoldImgList.add(img_sign_in_gold_2);
        dayGoldImgList.add(img_sign_in_gold_3);
        dayGoldImgList.add(img_sign_in_gold_4);
        dayGoldImgList.add(img_sign_in_gold_5);
        dayGoldImgList.add(img_sign_in_gold_6);
        dayGoldImgList.add(img_sign_in_gold_7);

        dayGoldTvList = new ArrayList<>();
        dayGoldTvList.add(tv_sign_in_reward_1);
        dayGoldTvList.add(tv_sign_in_reward_2);
        dayGoldTvList.add(tv_sign_in_reward_3);
        dayGoldTvList.add(tv_sign_in_reward_4);
        dayGoldTvList.add(tv_sign_in_reward_5);
        dayGoldTvList.add(tv_sign_in_reward_6);
        dayGoldTvList.add(tv_sign_in_reward_7);

        daySignedImgList = new ArrayList<>();
        daySignedImgList.add(img_sign_day_signed_1);
        daySignedImgList.add(img_sign_day_signed_2);
        daySignedImgList.add(img_sign_day_signed_3);
        daySignedImgList.add(img_sign_day_signed_4);
        daySignedImgList.add(img_sign_day_signed_5);
        daySignedImgList.add(img_sign_day_signed_6);
        daySignedImgList.add(img_sign_day_signed_7);


    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_in;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, the status and navigation bars are hidden with sticky
        // immersive flags on the dialog's decor view.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void initEvent() {
        // Closing dismisses with state loss allowed, so it does not throw if the activity has
        // already saved its state. It also posts CloseSignDialogEvent for listeners on the bus.
        img_sign_in_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                BusProvider.getBusInstance().post(new CloseSignDialogEvent());
            }
        });

        text_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap after today's successful sign only shows the "already signed"
                // toast. The exception is once fullSign is set, when the same button claims the
                // box instead.
                if (todayIsSign && !fullSign) {
                    Toast.makeTextError(mActivity, "今日已签到!", Toast.LENGTH_SHORT).show();
                } else {
                    // The button is disabled before the request so a double tap cannot send two
                    // calls. Each presenter callback turns it back on, either at once on failure
                    // or after the 2000 ms delay on success.
                    text_sign.setEnabled(false);

                    if (fullSign) {
                        img_sign_in_box.setEnabled(false);
                        mPresenter.fullSignReward();
                    } else {
                        mPresenter.daySign();
                    }

                }
            }
        });

        // Tapping the box does nothing until fullSign is true. The presenter call here is the same
        // one text_sign makes when all seven days are done.
        img_sign_in_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullSign) {
                    text_sign.setEnabled(false);
                    img_sign_in_box.setEnabled(false);
                    mPresenter.fullSignReward();
                }
            }
        });

        // Only the next unsigned day's cell gets a click listener, and none is added when
        // signTimes is 7. The listener reads signTimes when it is tapped, not when it is created,
        // so if setSignTimes changes the count, the tap disables the frame at the new index.
        if (signTimes < dayFrameList.size()) {
            dayFrameList.get(signTimes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dayFrameList.get(signTimes).setEnabled(false);
                            mPresenter.daySign();
                        }
                    });
        }


    }

    @Override
    public void initData() {
        // Integer.parseInt throws NumberFormatException if the "times" argument is null or not a
        // number. This must run before initView and initEvent, which both read signTimes.
        signTimes = Integer.parseInt(getArguments().getString("times"));
        rewardList = getArguments().getStringArrayList("reward");
        // The animation is loaded once here and reused. setCanSignView and daySignCallback start
        // it on different views.
        mAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_pk_reward_animation);
    }

    @Override
    public void initView() {
        // Passing this as the view makes the presenter report back through daySignCallback,
        // daySignError, fullSignRewardCallback and fullSignRewardError.
        mPresenter = new DaySignPresenterImpl(this);

        int checkenWidth = mScreenWidth / 2;
        // The header image is half the screen width wide, and its height keeps a 753:648 ratio.
        // The division happens after the multiply, so on a 1080 px screen it gives 540 × 648 / 753
        // = 464 px.
        int checkenHight = mScreenWidth / 2 * 648 / 753;
        RelativeLayout.LayoutParams checkenParams = (RelativeLayout.LayoutParams) image_chicken.getLayoutParams();
        checkenParams.width = checkenWidth;//小鸡图标尺寸适配
        checkenParams.height = checkenHight;//小鸡图标尺寸适配
        image_chicken.setLayoutParams(checkenParams);

        // The panel width is 0.8 of the screen width and its real height is 0.95. The 0.85 value
        // is used only to split the rows below. On a 1080 px screen these are 864, 1026 and 918
        // px.
        int frameWidth = (int) (mScreenWidth * 0.8);
        int frameHeight = (int) (mScreenWidth * 0.85);
        int frameRealHeight = (int) (mScreenWidth * 0.95);

        RelativeLayout.LayoutParams frameParams = (RelativeLayout.LayoutParams) rl_sign_in_frame.getLayoutParams();
        // Setting the top margin to 78% of the header's height makes the panel overlap the
        // header's bottom part. With the 464 px header this is 361 px.
        frameParams.topMargin = (int) (checkenHight * 0.78);//整个签到面板高度适配
        frameParams.width = frameWidth;
        frameParams.height = frameRealHeight;
        rl_sign_in_frame.setLayoutParams(frameParams);

        RelativeLayout.LayoutParams successParams = (RelativeLayout.LayoutParams) rl_sign_success.getLayoutParams();
        successParams.width = frameWidth * 2 / 3;
        successParams.height = frameWidth * 2 / 3;
        rl_sign_in_frame.setLayoutParams(frameParams);

        // The "+gold" text on the success overlay scales with the panel width, so an 864 px panel
        // gets 86.4 px text.
        tv_sign_success_reward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (frameWidth * 0.1));//签到成功 + 号 字体大小适配

        // The 0.85-width height, minus 40 dp, is split into three rows. If 40 dp converts to 120
        // px, 918 px gives (918 − 120) / 3 = 266 px per row.
        int rowHeight = (frameHeight - DisplayUtil.dp2px(mActivity, 40)) / 3;

        // Each day cell is a square that is 25 dp shorter than its row. With 75 px for 25 dp, the
        // 266 px row gives 191 px cells.
        int canDayFrameHeight = rowHeight - DisplayUtil.dp2px(mActivity, 25);//签到天数高度适配

        // This loop and its body assume all five day lists have the same length, since the loop is
        // bounded by dayFrameList but indexes the other four lists too.
        for (int i = 0; i < dayFrameList.size(); i++) {
            RelativeLayout itemFrame = dayFrameList.get(i);
            LinearLayout.LayoutParams dayFrameParams = (LinearLayout.LayoutParams) itemFrame.getLayoutParams();
            dayFrameParams.width = canDayFrameHeight;
            dayFrameParams.height = canDayFrameHeight;
            itemFrame.setLayoutParams(dayFrameParams);//签到天数宽积高度适配

            ImageView effectImgItem = dayEffectList.get(i);
            RelativeLayout.LayoutParams effectParams = (RelativeLayout.LayoutParams) effectImgItem.getLayoutParams();
            // Inside a 191 px cell, the effect is 2/3 of the cell (127 px). The gold icon is 1/3
            // (63 px) with a top margin of 1/6 (31 px), and the reward text is 0.22 of the cell
            // (about 42 px).
            effectParams.width = (canDayFrameHeight * 2 / 3);
            effectParams.height = (canDayFrameHeight * 2 / 3);
            effectImgItem.setLayoutParams(effectParams);//签到天数对应的效果 宽积高度适配


            ImageView goldImgItem = dayGoldImgList.get(i);
            RelativeLayout.LayoutParams goldParams = (RelativeLayout.LayoutParams) goldImgItem.getLayoutParams();
            goldParams.width = canDayFrameHeight / 3;
            goldParams.height = canDayFrameHeight / 3;
            goldParams.topMargin = canDayFrameHeight / 6;
            goldImgItem.setLayoutParams(goldParams);//签到天数对应的图标 宽积高度适配

            TextView goldTvItem = dayGoldTvList.get(i);
            goldTvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (canDayFrameHeight * 0.22));

        }

        // Only the height of the box cell is set. Its width is left to whatever the layout gives
        // it.
        LinearLayout.LayoutParams fullBoxParams = (LinearLayout.LayoutParams) fl_full_sign_in_frame.getLayoutParams();
        fullBoxParams.height = canDayFrameHeight;
        fl_full_sign_in_frame.setLayoutParams(fullBoxParams);//watch out last item size 最后的宽式高度适配
        // The closed box is 0.8 of the cell height and keeps a 200:176 width-to-height ratio. A
        // 191 px cell gives a 152 px height and 152 × 200 / 176 = 172 px width.
        mBoxHeight = (int) (canDayFrameHeight * 0.8);
        int boxWidth = mBoxHeight * 200 / 176;
        FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) img_sign_in_box.getLayoutParams();
        boxParams.height = mBoxHeight;
        boxParams.width = boxWidth;
        img_sign_in_box.setLayoutParams(boxParams);//宝箱比例适配

        // The ring is twice the cell's size (382 px for a 191 px cell), so it spreads beyond the
        // box's own cell.
        FrameLayout.LayoutParams roateParams = (FrameLayout.LayoutParams) img_full_sign_in_roate.getLayoutParams();
        roateParams.height = canDayFrameHeight * 2;
        roateParams.width = canDayFrameHeight * 2;
        img_full_sign_in_roate.setLayoutParams(roateParams);//宝箱旋转光环宽积高度适配

        // The labels are filled for rewardList's length, not for seven. setCanSignView, which runs
        // right after, overwrites the label of every signed day.
        for (int i = 0; i < rewardList.size(); i++) {
            dayGoldTvList.get(i).setText("+" + rewardList.get(i));
        }
        setCanSignView();

    }


    /**
     * Draws the cells from signTimes and the stored preferences. It sets fullSign to true when the
     * box can be claimed, but it never sets it back to false.
     */
    private void setCanSignView() {

        // With signTimes below 7, days 1 to signTimes get the greyed "claimed" look and day
        // signTimes+1 becomes the live cell. For example, signTimes 3 greys indexes 0 to 2 and may
        // animate index 3.
        if (signTimes < dayFrameList.size()) {
            for (int i = 0; i < signTimes; i++) {
                dayFrameList.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.day_signed_in_frame));
                dayEffectList.get(i).setVisibility(View.GONE);
                dayGoldImgList.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.image_gold_gray));
                dayGoldTvList.get(i).setTextColor(ContextCompat.getColor(mActivity, R.color.divider_color));
                dayGoldTvList.get(i).setText("已领取");
            }
            // The stored signStatus holds only for the day saved in "signShowDay". When a
            // different date is stored, today counts as unsigned. The default sentinel, meaning no
            // date saved yet, keeps the stored flag as it is.
            boolean isSignEd = (boolean) SharedPreferencesUtils.getParam(mActivity, "signStatus", false);
            String signDay = (String) SharedPreferencesUtils.getParam(mActivity, "signShowDay", "无");
            if (!signDay.equals("无") && !signDay.equals(CommonUtils.parseDate(System.currentTimeMillis()))) {
                isSignEd = false;
            }
            // When today is unsigned, the live cell's effect image gets the rotating art and the
            // shared animation, and the button shows its active state. Otherwise the button shows
            // the disabled grey style.
            if (!isSignEd) {
                dayEffectList.get(signTimes).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.day_sign_in_effect_rotate));
                dayEffectList.get(signTimes).startAnimation(mAnimation);
                text_sign.setText("签到");
                text_sign.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.selector_btn_test_miss_answer));
                text_sign.setEnabled(true);

            } else {

                text_sign.setText("已签到");
                text_sign.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_grey_angle_25));
                text_sign.setEnabled(false);
            }
        } else {
            // With 7 or more signed days, all seven cells are greyed, and the button is not
            // touched in this branch.
            for (int i = 0; i < dayFrameList.size(); i++) {
                dayFrameList.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.day_signed_in_frame));
                dayEffectList.get(i).setVisibility(View.GONE);
                dayGoldImgList.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.image_gold_gray));
                dayGoldTvList.get(i).setTextColor(ContextCompat.getColor(mActivity, R.color.divider_color));
                dayGoldTvList.get(i).setText("已领取");
            }
        }

        // The box is considered only when exactly seven days are signed. The stored "rewardBox"
        // flag, which fullSignRewardCallback writes, decides whether it is still claimable.
        if (signTimes == dayFrameList.size()) {
            boolean boxReward = (boolean) SharedPreferencesUtils.getParam(mActivity, "rewardBox", false);
            // An unclaimed box gets the spinning ring and a jitter animation set to reverse, and
            // fullSign becomes true so that text_sign and the box both claim it.
            if (!boxReward) {

                img_full_sign_in_roate.startAnimation(mAnimation);
                Animation mJitterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.sign_box_reward_jitter_animation);
                mJitterAnim.setRepeatMode(Animation.REVERSE);
                img_sign_in_box.startAnimation(mJitterAnim);
                fullSign = true;
            } else {
                // A claimed box switches to its opened art, with width and height almost equal
                // (250:249). A 152 px height gives 38000 / 249 = 152 px width.
                int boxWidth = mBoxHeight * 250 / 249;
                FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) img_sign_in_box.getLayoutParams();
                boxParams.height = mBoxHeight;
                boxParams.width = boxWidth;
                img_sign_in_box.setLayoutParams(boxParams);//宝箱比例适配
                img_sign_in_box.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.full_sign_in_box_open));
                fl_full_sign_in_frame.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.full_signed_in_frame));
            }
        }


    }

    /**
     * Applies a new signed-day count to a view that has already been built. The count is parsed
     * like the argument, so it must be a numeric string, and the view fields must be bound.
     */
    public void setSignTimes(String times) {

        // The stored signStatus decides the branch. The count, the redraw and the live day's
        // listener are applied only when it is true, and a false value leaves the button disabled.
        boolean isSignEd = (boolean) SharedPreferencesUtils.getParam(mActivity.getApplicationContext(), "signStatus", false);
        if (isSignEd) {
            signTimes = Integer.parseInt(times);
            setCanSignView();

            // A listener is attached to the new live cell, the same one initEvent attaches. The
            // cell of the previous index keeps any listener it already had.
            if (signTimes < dayFrameList.size()) {
                dayFrameList.get(signTimes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dayFrameList.get(signTimes).setEnabled(false);
                        mPresenter.daySign();
                    }
                });
            }
            // Clearing todayIsSign and enabling the button lets text_sign call daySign again. This
            // overrides whatever button state setCanSignView just set.
            todayIsSign = false;
            text_sign.setText("签到");
            text_sign.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.selector_btn_test_miss_answer));
            text_sign.setEnabled(true);


        } else {
            text_sign.setText("已签到");
            text_sign.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_grey_angle_25));
            text_sign.setEnabled(false);
        }


    }


    /**
     * The presenter's daySign result. On code 0 it redraws from the server's signed count, saves
     * the new state and closes after 2 s. On any other code it re-enables the controls and shows
     * response.msg.
     */
    @Override
    public void daySignCallback(final DaySignResponse response) {

        if (response.code == 0) {

            // The animation on the cell that was live before the request is stopped. The guard
            // skips this when signTimes is already 7.
            if (signTimes < dayFrameList.size()) {
                dayEffectList.get(signTimes).clearAnimation();
            }
            // signed_else means the server already counts today as signed. Only a toast is shown,
            // and the rest of the success path still runs.
            if (response.data.signed_else) {
                Toast.makeTextError(mActivity, "今日已签到!", Toast.LENGTH_SHORT).show();
            } else {
                showSignSuccessAnim(response.data.add_gold);
            }

            // is_received makes the box show as claimed: the animations are stopped and the opened
            // art is drawn at the same 250:249 size used elsewhere.
            if (response.data.is_received) {
                img_full_sign_in_roate.clearAnimation();
                img_sign_in_box.clearAnimation();
                int boxWidth = mBoxHeight * 250 / 249;
                FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) img_sign_in_box.getLayoutParams();
                boxParams.height = mBoxHeight;
                boxParams.width = boxWidth;
                img_sign_in_box.setLayoutParams(boxParams);//宝箱比例适配
                img_sign_in_box.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.full_sign_in_box_open));
                fl_full_sign_in_frame.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.full_signed_in_frame));
            }
            // These preference writes are what setCanSignView and setSignTimes read on their next
            // call. They store today's date, signStatus true, the server's signed count and the
            // week index.
            todayIsSign = true;
            SharedPreferencesUtils.setParam(mActivity.getApplicationContext(), "signTimes", response.data.signed);
            SharedPreferencesUtils.setParam(mActivity.getApplicationContext(), "signShowDay", CommonUtils.parseDate(System.currentTimeMillis()));
            SharedPreferencesUtils.setParam(mActivity.getApplicationContext(), "signStatus", true);
            SharedPreferencesUtils.setParam(mActivity.getApplicationContext(), "weekIndex", CommonUtils.weekIndexInYear());
            // Integer.parseInt throws NumberFormatException if mine_gold_num or signed is not
            // numeric.
            AppContext.getInstance().updateGameGold(Integer.parseInt(response.data.mine_gold_num));
            final int netSignTimes = Integer.parseInt(response.data.signed);

            // The cells are redrawn from the server's count, netSignTimes, and not from the local
            // signTimes. This loop, and the bounds-checked repeat below, assume netSignTimes is at
            // most seven.
            for (int i = 0; i < netSignTimes; i++) {
                dayFrameList.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.day_signed_in_frame));
                dayEffectList.get(i).setVisibility(View.GONE);
                dayGoldImgList.get(i).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.image_gold_gray));
                dayGoldTvList.get(i).setTextColor(ContextCompat.getColor(mActivity, R.color.divider_color));
                dayGoldTvList.get(i).setText("已领取");
            }
            // The last signed cell is handled again here so its animation is also cleared, which
            // the loop above does not do. For a count of 4 this clears index 3.
            if (netSignTimes <= dayFrameList.size() && netSignTimes > 0) {
                dayFrameList.get(netSignTimes - 1).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.day_signed_in_frame));
                dayEffectList.get(netSignTimes - 1).clearAnimation();
                dayEffectList.get(netSignTimes - 1).setVisibility(View.GONE);
                dayGoldImgList.get(netSignTimes - 1).setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.image_gold_gray));
                dayGoldTvList.get(netSignTimes - 1).setTextColor(ContextCompat.getColor(mActivity, R.color.divider_color));
                dayGoldTvList.get(netSignTimes - 1).setText("已领取");

            }

            // Reaching seven days while the box is unclaimed starts the ring and jitter animations
            // right away. fullSign itself is set only later, in the delayed runnable.
            if (netSignTimes == 7 && !response.data.is_received) {
                img_full_sign_in_roate.startAnimation(mAnimation);
                Animation mJitterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.sign_box_reward_jitter_animation);
                mJitterAnim.setRepeatMode(Animation.REVERSE);
                img_sign_in_box.startAnimation(mJitterAnim);
            }

            BusProvider.getBusInstance().post(new RefHomeTaskEvent());


            // After 2000 ms the success overlay is hidden and the button re-enabled. At seven days
            // fullSign is set and the dialog stays open for the box; otherwise the dialog is
            // dismissed and CloseSignDialogEvent is posted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_sign.setEnabled(true);
                    rl_sign_success.clearAnimation();
                    rl_sign_success.setVisibility(View.GONE);
                    if (netSignTimes == 7) {
                        fullSign = true;

                    } else {
                        dismissAllowingStateLoss();
                        BusProvider.getBusInstance().post(new CloseSignDialogEvent());
                    }

                }
            }, 2000);

        } else {
            // A non-zero code re-enables whichever control started the request, the live day cell
            // or text_sign, so the user can try again.
            if (signTimes < dayFrameList.size()) {
                dayFrameList.get(signTimes).setEnabled(true);
            }
            text_sign.setEnabled(true);
            Toast.makeTextError(mActivity, response.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The transport failure path. It re-enables the same controls as the non-zero code branch and
     * shows a fixed network-error toast instead of a server message.
     */
    @Override
    public void daySignError() {
        if (signTimes < dayFrameList.size()) {
            dayFrameList.get(signTimes).setEnabled(true);
        }
        text_sign.setEnabled(true);
        Toast.makeTextError(mActivity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 签到成功动画
     */
    private void showSignSuccessAnim(String goldNum) {
        // Disables text_sign and shows the "+gold" overlay, which grows from zero size about its
        // center while fading in over 500 ms. The overlay stays visible until a caller's delayed
        // runnable hides it.
        text_sign.setEnabled(false);
        rl_sign_success.setVisibility(View.VISIBLE);
        tv_sign_success_reward.setText("+" + goldNum);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.00f, 1.00f, 0.00f, 1.00f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Passing true makes the set's DecelerateInterpolator and 500 ms duration apply to both
        // child animations.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(500);
        rl_sign_success.startAnimation(animationSet);
    }

    /**
     * The presenter's box-claim result. Success stores the claim, updates the gold, shows the
     * overlay and closes after 2 s. A non-zero code re-enables both controls and shows
     * response.msg.
     */
    @Override
    public void fullSignRewardCallback(RewardResponse response) {
        if (response.code == 0) {

            // Setting "rewardBox" to true makes setCanSignView draw the opened box the next time
            // it runs with seven days signed.
            SharedPreferencesUtils.setParam(mActivity.getApplicationContext(), "rewardBox", true);
            AppContext.getInstance().updateGameGold(Integer.parseInt(response.data.mine_gold_num));
            showSignSuccessAnim(response.data.add_gold);
            img_full_sign_in_roate.clearAnimation();
            img_sign_in_box.clearAnimation();
            int boxWidth = mBoxHeight * 250 / 249;
            FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) img_sign_in_box.getLayoutParams();
            boxParams.height = mBoxHeight;
            boxParams.width = boxWidth;
            img_sign_in_box.setLayoutParams(boxParams);//宝箱比例适配
            img_sign_in_box.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.full_sign_in_box_open));
            fl_full_sign_in_frame.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.full_signed_in_frame));

            // Unlike the day-sign path, the dialog always closes here after 2000 ms, because no
            // further step follows a claimed box.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    text_sign.setEnabled(true);
                    rl_sign_success.clearAnimation();
                    rl_sign_success.setVisibility(View.GONE);
                    dismissAllowingStateLoss();
                    BusProvider.getBusInstance().post(new CloseSignDialogEvent());
                }
            }, 2000);


        } else {
            // Both claim controls are re-enabled so the claim can be tried again. The box
            // animations are still stopped, and the opened-box art and size are applied as in the
            // success branch.
            img_sign_in_box.setEnabled(true);
            text_sign.setEnabled(true);
            Toast.makeTextError(mActivity, response.msg, Toast.LENGTH_SHORT).show();
            img_full_sign_in_roate.clearAnimation();
            img_sign_in_box.clearAnimation();
            int boxWidth = mBoxHeight * 250 / 249;
            FrameLayout.LayoutParams boxParams = (FrameLayout.LayoutParams) img_sign_in_box.getLayoutParams();
            boxParams.height = mBoxHeight;
            boxParams.width = boxWidth;
            img_sign_in_box.setLayoutParams(boxParams);//宝箱比例适配
            img_sign_in_box.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.full_sign_in_box_open));
            fl_full_sign_in_frame.setBackground(ContextCompat.getDrawable(mActivity, R.mipmap.full_signed_in_frame));
        }
    }

    /**
     * On a transport failure both claim controls are re-enabled, the box animations and art are
     * left unchanged, and a fixed network-error toast is shown.
     */
    @Override
    public void fullSignRewardError() {
        img_sign_in_box.setEnabled(true);
        text_sign.setEnabled(true);
        Toast.makeTextError(mActivity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置单键确定监听事件
     */
    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String string);
    }

}
