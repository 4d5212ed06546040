/*
 * Shows the result of a finished piano game. On start it reads the game's bundle, uploads the
 * score through the presenter, and fills in the name, best score, current score and rank from the
 * response. From here the player can go back, open PanioMasterBillActivity for this piano, share a
 * rendered image of the result, or spend stamina to replay the same piece. initPresenter must
 * create the request and presenter before initData uses them. Window flags set before
 * super.onCreate, plus hideSystemBar, keep the screen full-screen except on one listed device.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.CustomToast;
import com.alvolio.music.event.GameHonorEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.pk.presenter.PanioMasterGameUploadPresenterImpl;
import com.alvolio.music.modules.pk.view.UploadPanioMasterResultView;
import com.alvolio.music.modules.pk.vo.request.GetUploadPanioMasterGameResultRequest;
import com.alvolio.music.modules.pk.vo.response.GetUploadPanioMasterGameResultResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;

/**
 * 大钢琴师游戏结束界面
 */
public class PanioMasterEndActivity extends StudentBaseActivity implements UploadPanioMasterResultView{

    @Bind(R.id.lin_panio_master_end)
    LinearLayout parent;
    @Bind(R.id.img_paino_master_end_back)
    View img_paino_master_end_back;
    @Bind(R.id.img_panio_master_play_again)
    ImageView img_panio_master_play_again;//再来一局

    /**
     * Path of the share image. It is set on the main thread just before a worker thread writes the
     * file, then read by handler when sharing.
     */
    private String fileName;
    private String model; // 手机型号
    private String carrier; // 厂商

    /**
     * Game inputs copied from the launching bundle. bpm and xmljson are only passed on to a
     * replay, while piano_id, used_time and my_score also feed the upload.
     */
    String bpm;
    String xmljson;
    String piano_id;
    String piano_name;
    String used_time;
    String my_score;

    @Bind(R.id.img_panio_master_end_share)
    ImageView img_panio_master_end_share;
    @Bind(R.id.img_panio_master_end_bill)
    ImageView img_panio_master_end_bill;
    @Bind(R.id.tv_panio_master_end_name)
    TextView tv_panio_master_end_name;
    @Bind(R.id.tv_panio_master_end_topscore)
    TextView tv_panio_master_end_topscore;
    @Bind(R.id.tv_panio_master_end_curscore)
    TextView tv_panio_master_end_curscore;
    @Bind(R.id.tv_panio_master_end_rank)
    TextView tv_panio_master_end_rank;
    @Bind(R.id.tv_panio_master_tili)//消耗体力
            TextView tv_panio_master_tili;
    @Bind(R.id.tv_panio_master_tili_anim)//消耗体力动画
            TextView tv_panio_master_tili_anim;
    @Bind(R.id.lin_tili_anim)//体力消耗动画
            LinearLayout ll_animation;

    @Bind(R.id.ll_panio_master_end_hasscore)
    LinearLayout ll_panio_master_end_hasscore;
    @Bind(R.id.ll_panio_master_end_noscore)
    LinearLayout ll_panio_master_end_noscore;

    private PanioMasterGameUploadPresenterImpl mPresenter;
    private GetUploadPanioMasterGameResultRequest mRequest;

    /**
     * Kept as the config string and parsed with Integer.parseInt at each replay check.
     */
    private String powerNeed;//再来一局消耗体力

    private Toast power_toast;//体力不足提示

    /**
     * Rank text from the upload response. It is null until the response arrives, and empty or "0"
     * means no rank.
     */
    private String mMingci;

    @Override
    protected void initData() {
        super.initData();
        // Without a network the screen closes at once, before any intent parsing or upload.
        if(!NetUtils.isNetworkConnected(this)){
            com.alvolio.music.utils.Toast.makeTextError(this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Every value comes from the "bundle" extra. piano_id, my_score and used_time must be
        // decimal integers, because Integer.parseInt below throws otherwise.
        bpm = getIntent().getBundleExtra("bundle").getString("bpm");
        xmljson = getIntent().getBundleExtra("bundle").getString("xmljson");
        piano_id = getIntent().getBundleExtra("bundle").getString("piano_id");
        piano_name = getIntent().getBundleExtra("bundle").getString("panioName");
        used_time = getIntent().getBundleExtra("bundle").getString("used_time");
        my_score = getIntent().getBundleExtra("bundle").getString("my_score");
        // Stamina cost of one replay. initView shows it, and viewOnClick compares it with the
        // user's stamina.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_gangqin.physical;
        showProgress(false, getResources().getString(R.string.waiting_moment));
        // mRequest is created in initPresenter, which has to run before this method.
        mRequest.piano_id = Integer.parseInt(piano_id);
        mRequest.score = Integer.parseInt(my_score);
        mRequest.used_time = Integer.parseInt(used_time);
        mPresenter.uploadPanioMasterGameResult(mRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model and manufacturer are saved so hideSystemBar can repeat the same device test
        // later.
        model = Build.MODEL;
        carrier = Build.MANUFACTURER;
        // This branch is skipped only when both values are non-empty and match the listed model
        // and manufacturer. Every other device gets the full-screen setup.
        if (StringUtils.isEmpty(model) || StringUtils.isEmpty(carrier)||
                !model.equals("GT-N7100") || !carrier.equals("samsung")) {
            // requestWindowFeature only takes effect before the content view is set, so this block
            // runs ahead of super.onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window window = getWindow();
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
            window.setBackgroundDrawable(dw);
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);

        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBar();
        // The layout is made visible on resume and invisible in onStop, so it stays hidden while
        // the screen is in the background.
        parent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending stamina warning so it does not stay on screen after leaving.
        if (power_toast != null) {
            power_toast.cancel();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        parent.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        // The replay cost is shown negated: for example, powerNeed "5" shows "-5" on both the
        // static label and the animated one.
        power_toast = CustomToast.getToast(this, "体力不足哟!");
        tv_panio_master_tili.setText("-"+powerNeed);
        tv_panio_master_tili_anim.setText("-"+powerNeed);
    }

    /**
     * Called on resume and again when the upload returns. It re-applies sticky immersive flags on
     * parent, using the same device test as onCreate.
     */
    private void hideSystemBar() {
        if (StringUtils.isEmpty(model) || StringUtils.isEmpty(carrier)||
                !model.equals("GT-N7100") || !carrier.equals("samsung")) {
            //除三星GT-N7100外，全屏沉浸并隐藏导航栏
            parent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * Receives the outcome of saving the share image. what 0 means the file was written and is
     * shared from fileName, and any other value shows a failure. Because it is created as a field,
     * it runs on the thread that builds the activity, so generateShareBitmap's worker thread can
     * report back to the UI.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(PanioMasterEndActivity.this,fileName);
        }
    };

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_panio_master_end);
    }

    @Override
    public void initPresenter() {
        // Both objects are created here and used later by initData. The presenter gets this
        // activity as its view for the two callbacks at the end of the class.
        mRequest = new GetUploadPanioMasterGameResultRequest();
        mPresenter = new PanioMasterGameUploadPresenterImpl(this);
    }

    @OnClick({R.id.img_paino_master_end_back, R.id.img_panio_master_end_share, R.id.img_panio_master_end_bill,
            R.id.img_panio_master_play_again})
    public void viewOnClick(View view){
        // The bound back, share, bill and replay views all route here, and the view id picks the
        // action.
        switch (view.getId()){
            case R.id.img_paino_master_end_back:
                finish();
                break;
            case R.id.img_panio_master_end_share:
                showProgress("正在生成图片，请稍后...");
                // The block runs 100 ms after the dialog is requested. It builds fileName from the
                // current time in milliseconds under G.STORAGEPATH, then renders and saves the
                // image on a new thread, with the result coming back through handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fileName = G.STORAGEPATH+System.currentTimeMillis()+".png";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                generateShareBitmap();
                            }
                        }).start();
                    }
                },100);
                break;
            case R.id.img_panio_master_end_bill:
                // Only the piano id and name are passed to the bill screen.
                Bundle bundle = new Bundle();
                bundle.putString("panioId",piano_id);
                bundle.putString("panioName",piano_name);
                toActivity(PanioMasterBillActivity.class,bundle);
                break;
            case R.id.img_panio_master_play_again:
                //动画
                ll_animation.setVisibility(View.VISIBLE);
                // Moves the stamina label down by 30 dp while fading it from opaque to clear over
                // 500 ms.
                TranslateAnimation tranAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.dp2px(this,30));
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(tranAnimation);
                animationSet.addAnimation(alphaAnimation);
                animationSet.setInterpolator(new DecelerateInterpolator());
                animationSet.setDuration(500);
                ll_animation.startAnimation(animationSet);
                // The 600 ms delay lets the 500 ms animation finish before the label is hidden and
                // stamina is checked. With powerNeed "5" and user_power 3, the warning shows and
                // the screen stays. With user_power 7, 5 is removed and a new game starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_animation.setVisibility(View.GONE);
                        if(AppContext.getInstance().getGameBean().user_power < Integer.parseInt(powerNeed)){
                            power_toast.show();
                        }else{
                            AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
                            //再来一局
                            Bundle bundle = new Bundle();
                            bundle.putString("bpm",bpm);
                            bundle.putString("xmljson",xmljson);
                            bundle.putString("piano_id",piano_id);
                            bundle.putString("panioName",piano_name);
                            toActivity(PainoActivity.class, bundle);
                            // Closes this end screen once the new game has been started.
                            finish();
                        }
                    }
                },600);
                break;

        }
    }

    /**
     * Runs on a worker thread. It inflates the share layout off-screen, forces it to 640 x 360 dp
     * with exact measure specs and a layout pass, then captures its drawing cache as the bitmap to
     * save.
     */
    private void generateShareBitmap(){

        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString("我在乐思琴+学员版中，大钢琴师中获得胜利，快来和我一起学习吧！！");
        // Span ends are exclusive, so characters at indexes 2 to 8 and 18 to 19 are drawn yellow.
        // Changing the text means moving these indexes too.
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.yellow)), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.yellow)), 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        ImageView image_game_bg = (ImageView) view.findViewById(R.id.image_game_bg);
        image_game_bg.setBackgroundResource(R.mipmap.image_paino_master_share_bg);
        TextView my_rank = (TextView) view.findViewById(R.id.tv_my_rank);
        my_rank.setText("当前排名：" + mMingci);
        // A view that was never attached has zero size and no cache until it is measured and laid
        // out, which is why those calls come before buildDrawingCache.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 640),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(
                this, 360), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        try {
            // handler is passed in so the save can report its result. An IOException is reported
            // here as message 1, the failure case.
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }

        // The bitmap is recycled only below Lollipop. On newer API levels it is left for the
        // garbage collector.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }

    /**
     * Otto event handler. It packs a game-share message carrying my_score into a ChatBean and
     * opens ForwardToAllActivity with it under the "bundle" extra.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event){
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("大钢琴师", "", "我演奏了" + my_score
                + "分,快来挑战我吧!", "", ""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        // Both timestamps are set from the clock, in milliseconds, at the moment the share is
        // built.
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void uploadPanioMasterGameResultCallback(GetUploadPanioMasterGameResultResponse response) {

        hideSystemBar();
        // Any other code, or a missing data object, leaves every field unchanged.
        if(response.code == 0 && response.data != null){
            // piano_name is replaced by the server's music name, so later bill and replay launches
            // use that name.
            piano_name = response.data.music_name;
            tv_panio_master_end_name.setText(piano_name);
            tv_panio_master_end_topscore.setText("历史最高分: "+response.data.max_score);
            tv_panio_master_end_curscore.setText("本次分数: "+response.data.score);
            mMingci = response.data.now_ranking;
            // An empty rank or the string "0" counts as unranked and swaps to the no-score layout.
            // For example, "12" shows the rank row with 12.
            if(StringUtils.isEmpty(mMingci) || mMingci.equals("0")){
                //无排名
                ll_panio_master_end_hasscore.setVisibility(View.GONE);
                ll_panio_master_end_noscore.setVisibility(View.VISIBLE);

            }else{
                ll_panio_master_end_hasscore.setVisibility(View.VISIBLE);
                ll_panio_master_end_noscore.setVisibility(View.GONE);
                tv_panio_master_end_rank.setText(mMingci);
            }
            // A non-empty honor name is sent as a GameHonorEvent together with its icon and sub
            // id.
            if(!StringUtils.isEmpty(response.data.honor_name)){
                sendEvent(new GameHonorEvent(response.data.honor_name,response.data.honor_icon,response.data.honor_sub_id));
            }
        }
    }

    @Override
    public void uploadPanioMasterGameResultError() {
        // On upload failure the screen closes after 500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },500);
    }
}
