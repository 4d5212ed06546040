/*
 * Shows the result of a finished game round and offers replay, a retry that costs power, and
 * sharing. initData reads the round data from the intent's "bundle" extra, loads the locally
 * stored best-score record for this music and user, and asks the presenter for the server result.
 * getPlayPainoResultCallBack fills the views, updates that record and sets score, mingci and
 * max_score, which the replay, retry and share paths read later. Sharing renders an offscreen
 * layout to a bitmap on a worker thread, and handler shares the saved file on the main thread.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.GameHonorEvent;
import com.alvolio.music.event.ReplayMusicEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.pk.bean.PanioGameGradeBean;
import com.alvolio.music.modules.pk.bean.PanioGameResuleBean;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;
import com.alvolio.music.modules.pk.presenter.GetPanioMusicResultPresenterImp;
import com.alvolio.music.modules.pk.view.IPlayPainoView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMusicResultRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMusicResultResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;

public class PainoEndActivity extends StudentBaseActivity implements IPlayPainoView, OnClickOkListener, OnClickCancleListener {
    @Bind(R.id.activity_paino_end)
    RelativeLayout activity_paino_end;
    @Bind(R.id.rl_paiming)
    RelativeLayout rl_paiming;
    @Bind(R.id.iv_click)
    SimpleDraweeView iv_click;
    @Bind(R.id.image_play_again)
    SimpleDraweeView image_play_again;
    @Bind(R.id.image_share)
    SimpleDraweeView image_share;//分享按钮
    @Bind(R.id.image_music)
    SimpleDraweeView image_music;//音乐图
    @Bind(R.id.text_max_score)
    TextView text_max_score;//历史最高分
    @Bind(R.id.text_weishangbang)
    TextView text_weishangbang;
    @Bind(R.id.text_current_score)
    TextView text_current_score;//当前分数
    @Bind(R.id.text_current_bill)
    TextView text_current_bill;//当前排名
    @Bind(R.id.text_music_name)
    TextView text_music_name;//音乐名字

    PanioMusicBean panioMusicBean;
    GetPanioMusicResultPresenterImp presenterImp;
    GetPanioMusicResultRequest resultRequest;
    int gid;//前置页面返回的Id
    /**
     * 是否使用体力icon框
     */
    public static final String USEPOWER = "USEPOWER";
    /**
     * 需要消耗的体力
     */
    private String powerNeed;
    private DialogFragmentWithPowerConfirm mUsePowerDialog;
    private DbUtils dbUtils;
    private PanioGameGradeBean his_gradeBean;/*本地保存的该曲目成绩记录*/
    int mingci;/*当前排名*/
    int score;/*这里的本次分数*/
    int max_score;/*这里的历史最高分*/


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on sticky immersive full screen. This relies on activity_paino_end already being
        // bound when super.onCreate returns; otherwise the call throws a NullPointerException.
        activity_paino_end.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void initEvent() {
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 100 ms delay lets the progress dialog appear before the slow rendering
                // starts. fileName is set on the main thread before the worker starts, so the
                // worker and handler use the same new path for each tap.
                showProgress("正在生成图片，请稍后...");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                generateShareBitmap();
                            }
                        }).start();
                    }
                }, 100);
            }
        });


        image_play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usePower();
            }
        });
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // max_score stays 0 until getPlayPainoResultCallBack has run, so a tap before the
                // result arrives sends 0.
                BusProvider.getBusInstance().post(new ReplayMusicEvent(max_score));
                PainoEndActivity.this.finish();
            }
        });
    }

    private void setTextColorBlue(TextView text_score) {
        // The gradient runs vertically in the text's paint from y 0 to 150 px. With REPEAT, text
        // taller than 150 px starts the color ramp over again.
        Shader mans_shader = new LinearGradient(0, 0, 0, 150,
                new int[]{Color.parseColor("#ff9dfeeb"), Color.parseColor("#ff297ddc")},
                new float[]{0, 1}, Shader.TileMode.REPEAT);
        text_score.getPaint().setShader(mans_shader);
    }

    private void setTextColorOrange(TextView text_score) {
        Shader mans_shader = new LinearGradient(0, 0, 0, 150,
                new int[]{Color.parseColor("#ffe760"), Color.parseColor("#de3029")},
                new float[]{0, 1}, Shader.TileMode.REPEAT);
        text_score.getPaint().setShader(mans_shader);
    }

    @Override
    protected void initData() {
        super.initData();
        // powerNeed stays a string for the dialog text and is only parsed in onCLickOk. A missing
        // link in this config chain throws a NullPointerException here.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_qinjian.physical;

        dbUtils = DBUtil.initPANIOGAMEGRADE_DB(PainoEndActivity.this);

        setTextColorBlue(text_current_score);
        setTextColorBlue(text_current_bill);
        setTextColorOrange(text_max_score);

        // The intent must carry a "bundle" extra that holds panioMusicBean. gid, num and used_time
        // read as 0 when their keys are absent.
        panioMusicBean = (PanioMusicBean) getIntent().getBundleExtra("bundle").getSerializable("panioMusicBean");
        text_music_name.setText(panioMusicBean.getName());
        gid = getIntent().getBundleExtra("bundle").getInt("gid");
        int num = getIntent().getBundleExtra("bundle").getInt("num");
        int used_time = getIntent().getBundleExtra("bundle").getInt("used_time");
        try {
            // Records are keyed as music id, underscore, user id; for example, music "12" and uid
            // 7 give "12_7". Either a missing row or a DbException leaves his_gradeBean null, and
            // the callback then creates a new record.
            his_gradeBean = dbUtils.findById(PanioGameGradeBean.class, (panioMusicBean.getMusic_id() + "_" + AppContext.getUid()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        showProgress(getResources().getString(R.string.waiting_moment));

        resultRequest = new GetPanioMusicResultRequest();
        resultRequest.gid = gid;
        resultRequest.num = num;
        resultRequest.used_time = used_time;
        // A music id that is not a decimal number throws NumberFormatException before the request
        // is sent.
        resultRequest.music_id = Integer.parseInt(panioMusicBean.getMusic_id());
        // presenterImp must already be set by initPresenter. The answer comes back through
        // getPlayPainoResultCallBack or getPlayPainoResultError.
        presenterImp.getPanioMusicResultData(resultRequest);
        // The image size in the URL is in pixels. If dp2px turns 250 into 500, the URL ends in
        // "_500x500.jpg".
        image_music.setImageURI(Uri.parse(panioMusicBean.getImg_url() + "_" + DisplayUtil.dp2px(this, 250) + "x" + DisplayUtil.dp2px(this, 250) + ".jpg"));
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_paino_end);
    }

    @Override
    public void initPresenter() {
        presenterImp = new GetPanioMusicResultPresenterImp(this);
    }

    @Override
    public void getPlayPainoResultCallBack(GetPanioMusicResultResponse getPanioMusicResultResponse) {
        PanioGameResuleBean panioGameResuleBean = getPanioMusicResultResponse.data;
        // A null data leaves the views, score, mingci and max_score untouched.
        if (panioGameResuleBean != null) {
            if (!StringUtils.isEmpty(panioGameResuleBean.getHonor_name())) {
                // An honor is announced only when the server returns a non-empty honor name.
                sendEvent(new GameHonorEvent(panioGameResuleBean.getHonor_name(), panioGameResuleBean.getHonor_icon(), panioGameResuleBean.getHonor_sub_id()));
            }
            int his_max_score = panioGameResuleBean.getMax_score();
            score = panioGameResuleBean.getScore();
            if (his_gradeBean != null) {
                int his_my_score = his_gradeBean.getMusic_MY_MAX_SCORE();
                // max_score keeps the larger of this round's score and the server's max_score. For
                // example, a score of 80 against 95 gives 95, and a score of 97 against 95 gives
                // 97.
                if (score >= his_max_score) {
                    max_score = score;
                } else {
                    max_score = his_max_score;
                }
                // The stored personal best is only replaced on a strict improvement. With 70
                // stored, a score of 80 is saved, but another 70 is not written. A failed save is
                // only printed.
                if (score > his_my_score) {
                    his_gradeBean.setMusic_MY_MAX_SCORE(score);
                    try {
                        dbUtils.saveOrUpdate(his_gradeBean);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When there is no stored record, a new one is built with the same id format as
                // the lookup. It is saved whatever the score, with the server maximum and this
                // round's score as the personal best.
                his_gradeBean = new PanioGameGradeBean();
                his_gradeBean.setId(panioMusicBean.getMusic_id() + "_" + AppContext.getUid());
                his_gradeBean.setMusic_TOTLE_MAX_SCORE(his_max_score);
                his_gradeBean.setMusic_MY_MAX_SCORE(score);
                his_gradeBean.setMusic_NAME(panioMusicBean.getName());
                if (score >= his_max_score) {
                    max_score = score;
                } else {
                    max_score = his_max_score;
                }
                try {
                    dbUtils.saveOrUpdate(his_gradeBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            // A ranking of 0 or below means the player is not on the board: the ranking block is
            // hidden and text_weishangbang is shown. text_current_bill is still set to that value
            // below.
            if (panioGameResuleBean.getNow_ranking() <= 0) {
                rl_paiming.setVisibility(View.GONE);
                text_weishangbang.setVisibility(View.VISIBLE);
            } else {
                rl_paiming.setVisibility(View.VISIBLE);
                text_weishangbang.setVisibility(View.GONE);
            }
            // The label shows the server's max_score as it was returned, not the combined
            // max_score.
            text_max_score.setText("历史最高分：" + his_max_score);
            mingci = panioGameResuleBean.getNow_ranking();
            text_current_bill.setText(mingci + "");
            text_current_score.setText("分数：" + score);
        }
    }

    @Override
    public void getPlayPainoResultError() {
        // new Handler() needs a Looper on the calling thread, so this callback must arrive on a
        // thread that has one, such as the main thread. The screen then closes after 600 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PainoEndActivity.this.finish();
            }
        }, 600);
    }

    /**
     * Handles the message that ImageUtils.saveImageToSD sends once the file has been written. It
     * runs on the main thread, hides the progress dialog and shares fileName. If saving throws
     * IOException, message 1 is sent from here and the progress dialog closes with the failure.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Any what value other than 0 counts as failure.
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(PainoEndActivity.this, fileName);
        }
    };


    /**
     * This runs on the worker thread started by the share button. It therefore only reads fields
     * and reports the outcome through handler instead of touching the visible views.
     */
    private void generateShareBitmap() {
        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString("我在乐音谷+学生端中，弹弹琴块中获得胜利，快来和我一起学习吧！！");
        // The span bounds are character offsets into the literal above, 2 to 9 and 18 to 20, with
        // the end excluded. If the text changes, the offsets must move too, or the wrong
        // characters are colored, or IndexOutOfBoundsException is thrown when an offset passes the
        // end.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 18, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        ImageView image_game_bg = (ImageView) view.findViewById(R.id.image_game_bg);
        image_game_bg.setBackgroundResource(R.mipmap.image_tata_share_bg);
        TextView myRank = (TextView) view.findViewById(R.id.tv_my_rank);
        // mingci is 0 until the result callback runs. After that it holds whatever ranking the
        // server sent, including values of 0 or below.
        myRank.setText("当前排名：" + mingci);

        view.setDrawingCacheEnabled(true);
        // The view is never attached to a window, so it is measured and laid out by hand at
        // exactly 640 by 360 dp. Without these steps it would have no size to draw into the cache.
        view.measure(View.MeasureSpec.makeMeasureSpec
                        (DisplayUtil.dp2px(this, 640), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec
                        (DisplayUtil.dp2px(this, 360), View.MeasureSpec.EXACTLY));
        view.layout(0, 0,
                view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }

    private String fileName;

    /**
     * Builds a chat message that carries gid and this round's score, which is 0 if the result
     * never arrived, and opens ForwardToAllActivity with it and a fromType of 1.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent shareGameToFriendEvent) {
        Intent intent = new Intent(PainoEndActivity.this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("弹弹琴块", gid + "", "我打击了" + score + "分,快来挑战我吧", "", ""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }


    private void usePower() {
        String useStrA = "每关需消耗" + powerNeed + "个";
        String useNumB = powerNeed;
        setStartDialogFragment(useStrA, useNumB, null, null);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, USEPOWER);
    }

    private void setStartDialogFragment(String useStrA, String useNumB, String ok, String cancel) {
        // The dialog is built once and then reused, so only the first call's text is ever shown.
        // This activity listens to both of its buttons, and setCancelable(false) stops back
        // presses from dismissing it.
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(useStrA, useNumB);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(USEPOWER);
            mUsePowerDialog.setOnClickCancleListener(this);
            mUsePowerDialog.setOnClickOkListener(this);
        }
    }

    @Override
    public void onClickCancle(String tag) {

    }

    @Override
    public void onCLickOk(String tag) {
        // Power is deducted before the next round starts. A powerNeed that is not a number throws
        // NumberFormatException here.
        AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
        Bundle bundle = new Bundle();
        // The combined best score goes to the next round as a string inside panioMusicBean. It is
        // 0 if the result never arrived.
        panioMusicBean.setMax_score(max_score + "");
        bundle.putSerializable("panioMusicBean", panioMusicBean);
        bundle.putInt("gid", gid);
        toActivity(PlayPanioGameActivity.class, bundle);
        finish();
    }
}
