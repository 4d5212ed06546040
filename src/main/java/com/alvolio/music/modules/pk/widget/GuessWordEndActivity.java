/*
 * Shows the result screen after a picture word-fill level and leads from it to the next level, the
 * level list or a shared image. Setup reads the level number, the highest unlocked level and the
 * time used from the intent, then uploads the answer; the presenter calls getAnswerParseCallBack
 * back with the analysis text, the over-rate value and any honor. The next button either stops at
 * the last level, returns to the list, or asks to spend power before loading options for the
 * following level. Share renders an off-screen layout to a bitmap on a worker thread, and a
 * main-thread handler then shares the saved file. Leaving posts a FinishGuessWordEvent carrying
 * the level, the over-rate value and the unlock limit.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.FinishGuessWordEvent;
import com.alvolio.music.event.GameHonorEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.pk.presenter.GuessWordLevelImp;
import com.alvolio.music.modules.pk.presenter.GuessWordTreePresenterImpl;
import com.alvolio.music.modules.pk.presenter.IGuessWordTreePresenter;
import com.alvolio.music.modules.pk.presenter.UploadAnswerPresenterImp;
import com.alvolio.music.modules.pk.view.GuessWordView;
import com.alvolio.music.modules.pk.view.IPlayWordGameView;
import com.alvolio.music.modules.pk.view.UploadAnswerView;
import com.alvolio.music.modules.pk.vo.GetOptionRequest;
import com.alvolio.music.modules.pk.vo.GetOptionResponse;
import com.alvolio.music.modules.pk.vo.UploadAnswerRequest;
import com.alvolio.music.modules.pk.vo.request.PlayWordGameRequest;
import com.alvolio.music.modules.pk.vo.response.PlayWordGameResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;

public class GuessWordEndActivity extends StudentBaseActivity implements UploadAnswerView,OnClickOkListener,OnClickCancleListener,GuessWordView,IPlayWordGameView {

    @Bind(R.id.text_analysis)
    TextView text_analysis;
    @Bind(R.id.text_guan)
    TextView text_guan;
    @Bind(R.id.text_share)
    TextView text_share;
    @Bind(R.id.text_next)
    TextView text_next;
    @Bind(R.id.rl_guess_word)
    RelativeLayout rl_guess_word;
    @Bind(R.id.image_back)
    ImageView image_back;
    private String fileName;

    /**
     * These tags tell the two confirm dialogs apart, because both report their clicks to this
     * activity through onCLickOk and onClickCancle.
     */
    public static final String UNLOCK = "UNLOCK";
    public static final String USEPOWER = "USEPOWER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 隐藏导航栏
     */
    public void hideNavigationBar() {
            int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                uiFlags |= 0x00001000;
            } else {
                uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);

    }
    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity(){
        // over_rate is still null if the user leaves before the upload callback has stored it.
        BusProvider.getBusInstance().post(new FinishGuessWordEvent(sort,over_rate,max_unlock));
        finish();
    }

    @Override
    protected void initEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();

            }
        });
        text_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new FinishGuessWordEvent(sort,over_rate,max_unlock));
                // max_sort comes from the stored "max_level" value and is 0 when none is stored.
                // With sort=5, max_sort=10 and max_unlock=5, this shows a toast and finishes after
                // 500 ms; with max_unlock=8 it opens the power dialog instead. The finish event is
                // posted before any branch runs, including the one that stays on screen.
                if(max_sort==sort){
                    showToast("已是最后一关，后续请期待");
                }else if(max_unlock==sort){
                    showToast("返回关卡列表开启新区域");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },500);
                }else {
                    showUsePowerDialog();
                }
            }
        });

        text_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("正在生成图片，请稍后...");
                // The 100 ms delay runs the rest after the progress call has returned. fileName is
                // set here on the main thread before the worker starts, and the handler later
                // reads the same field to share that file.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The millisecond timestamp gives each share its own file under the
                        // storage path.
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                generateShareBitmap();
                            }
                        }).start();
                    }
                },100);
            }
        });
    }

    private void showUsePowerDialog() {
        // powerNeed is a string from the config, joined into the message as it stands.
        String message = "每关需消耗"+powerNeed+"个";
        String power = powerNeed;
        setPowerDialog(message, power);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, USEPOWER);
    }

    private DialogFragmentWithPowerConfirm mUsePowerDialog;
    private void setPowerDialog(String message, String power) {
        // The dialog is built only once, so its message and power amount are fixed by the first
        // call; powerNeed is set only in initData, so later calls would pass the same values.
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(message,power);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(USEPOWER);
            mUsePowerDialog.setOnClickCancleListener(this);
            mUsePowerDialog.setOnClickOkListener(this);
        }
    }

    private DialogFragmentWithConfirm mLevelNeedUnlockDialog;
    private void showUnlockDialog() {
        String message = "返回关卡列表开启新区域";
        setUseGoldDialogFragment(message, "确定" , "取消");
        DialogHelp.showSpecifiedFragmentDialog(mLevelNeedUnlockDialog, fragmentManager, UNLOCK);
    }

    private void setUseGoldDialogFragment(String message, String ok, String cancel) {
        // The dialog is built and wired once, but its message is replaced on every call.
        if (mLevelNeedUnlockDialog == null) {
            mLevelNeedUnlockDialog = new DialogFragmentWithConfirm();
            mLevelNeedUnlockDialog.setOnClickCancleListener(this);
            mLevelNeedUnlockDialog.setOnClickOkListener(this);
            mLevelNeedUnlockDialog.setCancelable(false);
            mLevelNeedUnlockDialog.setTag(UNLOCK);
            mLevelNeedUnlockDialog.setTitle("提示");
            mLevelNeedUnlockDialog.setOk(ok);
            mLevelNeedUnlockDialog.setCancel(cancel);
        }
        mLevelNeedUnlockDialog.setMessage(message);
    }

    /**
     * Runs on the worker thread started by the share button. It inflates the share layout with no
     * parent and fills in the title and the current level. It then forces an exact size, lays the
     * view out and reads its drawing cache as the bitmap to save.
     */
    private void generateShareBitmap() {
        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString("我在星光谱+学生端中，看图填字中获得胜利，快来和我一起学习吧！！");
        // The span bounds are character offsets into the fixed text above, with the end exclusive.
        // If the text is edited, these offsets must be moved to keep the same characters yellow.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)),2,9,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)),18,20,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        ImageView image_game_bg = (ImageView) view.findViewById(R.id.image_game_bg);
        image_game_bg.setBackgroundResource(R.mipmap.image_gauss_share_bg);
        TextView tv_my_rank = (TextView)view.findViewById(R.id.tv_my_rank);
        tv_my_rank.setText("当前关卡："+sort);
        view.setDrawingCacheEnabled(true);
        // EXACTLY specs force the detached view to 640 by 360 dp, converted to pixels, whatever
        // its own layout params say.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 640), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 360), View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        // The view is never attached to a window, so without this measure and layout pass it would
        // have zero size and no usable drawing cache.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            // saveImageToSD receives the handler, which then hides the progress dialog and opens
            // sharing. If an IOException is thrown here, the handler gets message 1 instead.
            ImageUtils.saveImageToSD(this,fileName, bitmap, 100,handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
    }
    /**
     * This is created on the activity's thread, so handleMessage runs there even when the save
     * finishes on the worker thread. Message 0 means the image is ready; any other, that it failed.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A failure hides the progress with an error message, and nothing is shared.
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(GuessWordEndActivity.this,fileName);
        }
    };

    String used_time;
    @Override
    protected void initData() {
        super.initData();
        // Any missing link in this config chain throws here. The value stays a string and is
        // parsed only when power is deducted, so a non-numeric value fails at that point instead.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_tianzi.physical;
        // The "bundle" extra must be present or this throws. A key missing inside the bundle gives
        // 0 for the ints and null for used_time.
        sort = getIntent().getBundleExtra("bundle").getInt("sort");
        max_unlock = getIntent().getBundleExtra("bundle").getInt("max_unlock");
        used_time = getIntent().getBundleExtra("bundle").getString("used_time");
        text_guan.setText("第"+sort+"关");
        max_sort = (int)SharedPreferencesUtils.getParam(this,"max_level",0);

        // The answer upload runs during setup, and getAnswerParseCallBack or getAnswerParseError
        // later clears this progress. It uses the presenter created in initPresenter, so
        // initPresenter must have run first.
        showProgress(getResources().getString(R.string.waiting_moment));
        UploadAnswerRequest request = new UploadAnswerRequest();
        request.sort = String.valueOf(sort);
        request.used_time = used_time;
        // answer is always the fixed value "1" in this class.
        request.answer = answer;
        uploadAnswerPresenterImp.uploadAnswer(request);
    }

    UploadAnswerPresenterImp uploadAnswerPresenterImp;
    /**
     * The upload sends this value unchanged; nothing in this class reassigns it.
     */
    String answer="1";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess_end);
        // Sizes the window to the display's full width and height in pixels, as reported by
        // getSize.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        final Display display = getWindowManager().getDefaultDisplay();
        Point out = new Point();
        display.getSize(out);
        params.width = out.x;
        params.height = out.y;
        getWindow().setAttributes(params);
    }
    GetOptionRequest request;
    private GuessWordLevelImp guessWordLevelImp;
    private IGuessWordTreePresenter iGuessWordTreePresenter;
    int sort;
    int max_unlock;
    int max_sort;
    private String powerNeed;

    @Override
    public void initPresenter() {
        uploadAnswerPresenterImp = new UploadAnswerPresenterImp(this);
        // One request object is reused; each confirm in onCLickOk overwrites its sort before
        // sending it.
        request = new GetOptionRequest();
        guessWordLevelImp = new GuessWordLevelImp(this);
        iGuessWordTreePresenter = new GuessWordTreePresenterImpl(this);
    }

    private SpannableString spannableString;
    private String over_rate;
    @Override
    public void getAnswerParseCallBack(String answer_parse, String over_rate, String honor_name, String honor_icon,String honor_sub_id) {
        hideProgress();
        text_analysis.setText(answer_parse);
        this.over_rate = over_rate;
        text_share.setEnabled(true);
        if(!StringUtils.isEmpty(honor_name)){
            sendEvent(new GameHonorEvent(honor_name,honor_icon,honor_sub_id));
        }
    }

    @Override
    public void getAnswerParseError() {
        hideProgressFailure(getResources().getString(R.string.net_error));
    }
    /**
     * Otto calls this when a ShareGameToFriendEvent is posted on a bus this activity is registered
     * with. It wraps one game-share item naming the current level into a chat message and opens
     * the forward screen with fromType 1.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("看图填字","","我在第"+sort+"关卡，快来挑战我吧",""
                ,""));

        ChatBean chatBean = new ChatBean();
        // The message content is generated from msgData, and both timestamps are set from the
        // current time.
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
    @Override
    public void onCLickOk(String tag) {
        // Confirming the power dialog asks for the next level's options (sort+1). Power is
        // deducted only later, in getOptionCallback, and only when that call succeeds.
        if(tag.equals(USEPOWER)){
            showProgress(getResources().getString(R.string.waiting_moment));
            request.sort = String.valueOf(sort+1);
            guessWordLevelImp.getAnswerOptionList(request);
        }else if(tag.equals(UNLOCK)){
            // Confirming the unlock dialog requests the level-tree data with an empty request, and
            // playWordGameCallback handles the result.
            iGuessWordTreePresenter.playWOrdGame(new PlayWordGameRequest());
        }
    }

    @Override
    public void onClickCancle(String tag) {

    }

    Handler mHandler = new Handler();
    @Override
    public void getOptionCallback(final GetOptionResponse response) {
        // Code 0 means success. After 600 ms, it deducts the parsed power amount, opens the game
        // at sort+1 with the same unlock limit and the returned options, and closes this screen.
        // Any other code shows only the server's message.
        if (response.code == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
                    Bundle bundle = new Bundle();
                    bundle.putInt("sort", sort+1);
                    bundle.putInt("max_unlock", max_unlock);
                    bundle.putSerializable("data", response.data);
                    toActivity(GuessWordActivity.class, bundle);
                    finish();
                }
            },600);

        } else {
            showToast(response.msg);
        }
    }
    @Override
    public void getOptionError() {
    }

    @Override
    public void playWordGameCallback(PlayWordGameResponse response){
        // The tree screen opens only when the code is 0 and data is present; in any other case
        // this callback does nothing, and the user stays on this screen.
        if (response.code == 0  && response.data!=null) {
            CommonUtils.getCountByUmeng(this, UMengType.GOTO_GUESS_WORD);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",response.data);
            toActivity(GuessWordTreeActivity.class,bundle);
            finish();
        }
    }
}
