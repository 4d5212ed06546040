/*
 * Shows the score summary after a round of the eye-colour game and offers four follow-ups: close,
 * view the leaderboard, replay for a power cost, and share a rendered image. initData reads the
 * power cost from the app config and the round result from the "data" Serializable in the intent's
 * "bundle" extra. initView then fills the views from those fields, so it must run after initData.
 * The leaderboard goes through the presenter created in initPresenter and returns through the
 * EyesColorPowerBillView callbacks. Sharing moves from a main-thread delay to a background render
 * thread, and then back to the main thread through handler.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.GameHonorEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.pk.presenter.EyeColorPowerBillPresenter;
import com.alvolio.music.modules.pk.view.EyesColorPowerBillView;
import com.alvolio.music.modules.pk.vo.request.GetEyeColorPowerBillRequest;
import com.alvolio.music.modules.pk.vo.response.ColorLumpLevelResponse;
import com.alvolio.music.modules.pk.vo.response.GetEyeColorPowerBillResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;
import java.io.Serializable;

/**
 *  描述 : 眼力劲结束后的分数统计界面
 */

public class EyesColorPowerEndActivity extends StudentBaseActivity implements EyesColorPowerBillView {
    /**
     * Power cost of one replay, kept as a string from the config. It is shown with a leading minus
     * sign and parsed with StringUtils.parseInt for the check. When the power is deducted it goes
     * through Integer.parseInt, which throws if the text is not numeric.
     */
    private String powerNeed;
    @Bind(R.id.lin_eye_color_power_end)
    LinearLayout lin_eye_color_power_end;
    @Bind(R.id.iv_click)
    ImageView iv_click;
    @Bind(R.id.tv_eye_color_power_end_topscore)
    TextView tv_eye_color_power_end_topscore;
    @Bind(R.id.tv_eye_color_power_end_curscore)
    TextView tv_eye_color_power_end_curscore;
    @Bind(R.id.tv_eye_color_power_end_rank)
    TextView tv_eye_color_power_end_rank;
    @Bind(R.id.tv_eye_color_power_share)
    TextView tv_eye_color_power_share;
    @Bind(R.id.lin_eye_color_power_again)
    LinearLayout lin_eye_color_power_again;
    @Bind(R.id.tv_eye_color_power_need)
    TextView tv_eye_color_power_need;
    @Bind(R.id.tv_eye_color_power_need_anim)
    TextView tv_eye_color_power_need_anim;
    @Bind(R.id.lin_eye_color_power_again_anim)
    LinearLayout lin_eye_color_power_again_anim;
    @Bind(R.id.tv_eye_color_power_bill)
    TextView tv_eye_color_power_bill;
    @Bind(R.id.tv_eyes_color_power_new_record)
    TextView tv_eyes_color_power_new_record;

    /**
     * Round result from the intent. Every view text and rank_num come from it, so a missing
     * "bundle" or "data" extra fails with a NullPointerException in initData.
     */
    private ColorLumpLevelResponse.DataBean mDataBean;

    private String rank_num;
    /**
     * Path of the share image. It is written on the main thread when the share is clicked, read by
     * the render thread, and read again in handler when the share goes out.
     */
    private String fileName;

    private GetEyeColorPowerBillRequest mRequest;
    private EyeColorPowerBillPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_ylj.physical;
        mDataBean = (ColorLumpLevelResponse.DataBean) getIntent().getBundleExtra("bundle").getSerializable("data");
        rank_num = mDataBean.getStudent_rank_num();
        //设置勋章
        if (!StringUtils.isEmpty(mDataBean.getHonor_name())) {
            // Only announces a medal when the result carries a non-empty honor name.
            sendEvent(new GameHonorEvent(mDataBean.getHonor_name(), mDataBean.getHonor_icon(), mDataBean.getHonor_sub_id()));
        }
    }

    @Override
    protected void initView() {
        super.initView();

        tv_eye_color_power_need.setText("-" + powerNeed);
        tv_eye_color_power_need_anim.setText("-" + powerNeed);
        tv_eye_color_power_end_topscore.setText("历史最高记录:  " + mDataBean.getMax_level());
        tv_eye_color_power_end_curscore.setText("本次关卡数:  " + mDataBean.getLevel());
        tv_eye_color_power_end_rank.setText(mDataBean.getStudent_rank_num());

        // The new-record label is shown when is_new_record equals 0 and hidden for any other
        // value.
        if (mDataBean.getIs_new_record() == 0) {
            tv_eyes_color_power_new_record.setVisibility(View.VISIBLE);
        } else {
            tv_eyes_color_power_new_record.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so that the status and navigation bars are hidden again after
        // the user returns to this screen.
        lin_eye_color_power_end.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
    }

    @Override
    protected void initEvent() {
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_eye_color_power_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress stays up until getEyeColorPowerBillCallback or
                // getEyeColorPowerBillError hides it. mRequest is sent as created in
                // initPresenter, with no fields set here.
                showProgress(getResources().getString(R.string.waiting_moment));
                mPresenter.getEyeColorPowerBill(mRequest);
            }
        });

        lin_eye_color_power_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks a second tap while the check, animation and delay
                // are in progress. Every path that does not finish the screen enables it again.
                lin_eye_color_power_again.setEnabled(false);
                // For example, with user_power 3 and powerNeed "5" the toast appears and nothing
                // is deducted. With user_power 5 the animation runs.
                if (AppContext.getInstance().getGameBean().user_power < StringUtils.parseInt(powerNeed)) {
                    showToast("体力不足哟！");
                    lin_eye_color_power_again.setEnabled(true);
                    return;
                }
                lin_eye_color_power_again_anim.setVisibility(View.VISIBLE);
                // The cost label drops 30 dp while fading out over 500 ms. The 600 ms delay below
                // lets the animation end before the view is hidden.
                TranslateAnimation tranAnimation = new TranslateAnimation(0f, 0f, 0f, DisplayUtil.dp2px(EyesColorPowerEndActivity.this, 30));
                AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(tranAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(500);
                lin_eye_color_power_again_anim.startAnimation(animationSet);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lin_eye_color_power_again_anim.setVisibility(View.GONE);
                        // Power is deducted only after the delay, just before opening
                        // ChooseLumpActivity and closing this screen.
                        AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));

                        lin_eye_color_power_again.setEnabled(true);
                        toActivity(ChooseLumpActivity.class);
                        finish();
                    }
                }, 600);


            }
        });

        tv_eye_color_power_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("正在生成图片，请稍后...");
                // Posting with a 100 ms delay lets the main thread draw the progress message
                // before the file name is chosen and rendering starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A millisecond timestamp gives each share its own file under
                        // G.STORAGEPATH.
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Rendering and saving run off the main thread. The result comes
                                // back only through handler messages.
                                generateShareBitmap();
                            }
                        }).start();
                    }
                }, 100);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_eyes_color_power_end);
    }

    @Override
    public void initPresenter() {
        mRequest = new GetEyeColorPowerBillRequest();
        mPresenter = new EyeColorPowerBillPresenter(this);
    }

    /**
     * Created on the main thread, so the share runs there; it runs after saveImageToSD posts to it
     * and assumes fileName has already been written, unless the message is 1 from a failed save.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 0 means the save succeeded. Any other value, such as the 1 sent
            // when saving throws, ends the progress with a failure text.
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(EyesColorPowerEndActivity.this, fileName);

        }
    };

    /**
     * 生成分享图.
     */
    private void generateShareBitmap() {
        // Inflated with no parent, so the view is never shown. It exists only to be drawn into a
        // bitmap.
        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString("我在行知艺+学生端中，眼力劲中获得胜利，快来和我一起学习吧！！");
        // Spans use an inclusive start and an exclusive end, so characters 2 through 8 and 17
        // through 18 of the text are coloured yellow. Editing the text shifts these offsets.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 17, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);

        ImageView image_game_bg = (ImageView) view.findViewById(R.id.image_game_bg);
        image_game_bg.setBackgroundResource(R.mipmap.image_eye_share_bg);

        TextView myRank = (TextView) view.findViewById(R.id.tv_my_rank);
        myRank.setText("当前排名：" + rank_num);

        view.setDrawingCacheEnabled(true);
        // The layout is forced to exactly 640 × 360 dp, converted to pixels, so the image size
        // does not depend on the screen.
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 640f), View.MeasureSpec.EXACTLY);
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 360f), View.MeasureSpec.EXACTLY);
        view.measure(measuredWidth, measuredHeight);
        //LinearLayout 调用layout方法无效解决方法，调用layout方法前先调view的measure方法计算出view的高度和宽度。
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The drawing cache can only hold content after measure and layout have given the view a
        // size.
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        try {
            // saveImageToSD is handed handler to report the outcome. If it throws IOException,
            // message 1 is sent instead, so the progress still ends.
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }

        // 释放存储Bitmap的内存
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }

    /**
     * When a ShareGameToFriendEvent arrives, builds a one-item chat message with the game share
     * card carrying the rank. It then opens ForwardToAllActivity with the message in a "bundle"
     * extra and fromType 1.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("眼力劲", "", "我在第" + rank_num + "名，快来挑战我吧", "", ""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        // The two timestamps come from separate calls and can differ by a millisecond.
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void getEyeColorPowerBillCallback(GetEyeColorPowerBillResponse response) {
        hideProgress();
        // Only code 0 opens the leaderboard. Any other code shows response.msg.
        if (response.code == 0){
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo",response.data.student_info);
            // The list is cast to Serializable, so its runtime type must be serializable or this
            // cast throws ClassCastException.
            bundle.putSerializable("rankInfo", (Serializable) response.data.list);

            toActivity(EyesColorPowerBillActivity.class,bundle);
        }else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getEyeColorPowerBillError() {
        // On error the progress is hidden and no message is shown.
        hideProgress();
    }
}
