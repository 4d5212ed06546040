/*
 * Shows a paged list of songs, lets the user pick one, unlock it with gold and start it by paying
 * a power cost. initData fills the adapter from a list passed in the intent bundle and selects
 * item 0; pull-to-refresh and load-more then fetch pages through the list presenter, whose
 * callbacks replace or append adapter data. Pressing start either opens the unlock dialog or
 * downloads the song's XML to a local folder and has UDPProxy convert it. The MusicXmlToJsonEvent
 * subscriber then deducts power and opens a guide screen the first time, or the play screen after
 * that. mSelectedBean and mSelectedPosition are shared state that every action reads.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.BGANoramlRefreshViewHolder;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.udpAPI.UDPProxy;
import com.alvolio.music.common.views.CustomToast;
import com.alvolio.music.common.views.DialogByGoldFragmentForPanioMaster;
import com.alvolio.music.common.views.DialogByPowerFragmentForPanioMaster;
import com.alvolio.music.common.views.DialogFragmentUseGoldForPanioMaster;
import com.alvolio.music.common.views.DialogFragmentWithTipForPanioMaster;
import com.alvolio.music.event.MusicXmlToJsonEvent;
import com.alvolio.music.event.RefreshGameListEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.adapter.PanioMasterGameListAdapter;
import com.alvolio.music.modules.pk.bean.PanioMasterGameBean;
import com.alvolio.music.modules.pk.holder.PanioMasterListViewHolder;
import com.alvolio.music.modules.pk.presenter.ExchangePowerPresenterImp;
import com.alvolio.music.modules.pk.presenter.PanioMasterGameListPresenterImpl;
import com.alvolio.music.modules.pk.view.ExchangePowerView;
import com.alvolio.music.modules.pk.view.PanioMasterListView;
import com.alvolio.music.modules.pk.vo.request.ExchangePowerRequest;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterListRequest;
import com.alvolio.music.modules.pk.vo.request.GetUnlockPanioMasterGameRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMasterGameResponse;
import com.alvolio.music.modules.pk.vo.response.GetUnlockPanioMasterGameResponse;
import com.alvolio.music.modules.pk.vo.response.UnlockLevelResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 钢琴大师列表
 */
public class PanioMasterGameListActivity extends StudentBaseActivity implements PanioMasterListViewHolder.OnGameItemSelectedListener,
        OnClickOkListener,DialogByGoldFragmentForPanioMaster.OnSingleConfirmClickListener,
        ExchangePowerView,DialogByPowerFragmentForPanioMaster.OnPanioMasterItemClickListener,
        PanioMasterListView,OnClickCancleListener,BGARefreshLayout.BGARefreshLayoutDelegate{
    /**
     * Filled by the generated ViewBinder and set back to null by its unbind.
     */
    @Bind(R.id.lin_panio_master)LinearLayout layout_parent;

    @Bind(R.id.refreshLayout_panio_master)
    BGARefreshLayout mBGARefreshLayout;
    @Bind(R.id.recyclerview_panio_master)
    RecyclerView panioRecyclerView;
    @Bind(R.id.img_panio_master_can_pull)
    ImageView imagePull;
    @Bind(R.id.img_paino_master_back)View img_paino_master_back;
    @Bind(R.id.img_paino_master_tip)View panioMasterRewardTips;
    @Bind(R.id.img_panio_master_start)
    ImageView startGame;
    @Bind(R.id.tv_panio_master_tili)
    TextView tili;
    @Bind(R.id.lin_power_need)LinearLayout ll_power;
    @Bind(R.id.lin_tili_anim)
    LinearLayout ll_animation;
    @Bind(R.id.tv_panio_master_tili_anim)TextView tiliAnim;
    @Bind(R.id.tv_panio_master_bill)
    ImageView panioMasterBill;
    /**
     * Both toasts are built once in initView and reused; onPause cancels them so a showing toast
     * does not linger over the next screen.
     */
    private Toast toast;
    private Toast power_toast;

    private PanioMasterGameListAdapter mAdapter;
    /**
     * Power cost per play, read from the app config as a string. It is shown with a leading minus
     * and parsed with Integer.parseInt when power is checked and deducted, so it has to hold a
     * plain integer.
     */
    private String powerNeed;
    /**
     * The value "2" picks the monthly wording in the tips dialog; any other value, including this
     * default "1", picks the weekly one. initData overwrites it from config.
     */
    private String rewardTime ="1";//钢琴大师游戏奖励的时间
    /**
     * 钢琴大师奖励
     */
    private List<String> rewardList;
    /**
     * The selected song and its adapter index. They are set in initData, on item selection and on
     * a page-1 reload, and read by start, bill, unlock and launch.
     */
    private PanioMasterGameBean.PanioMasterBean mSelectedBean;
    private int mSelectedPosition;

    /**
     * These tags are given to the dialogs and passed back to onCLickOk, which acts only on
     * USEGOLD.
     */
    public static final String TIPS = "TIPS";
    public static final String USEGOLD = "USEGOLD";
    private DialogFragmentWithTipForPanioMaster mTipsDialog;
    private DialogFragmentUseGoldForPanioMaster mUserGoldDialog;
    private DialogByGoldFragmentForPanioMaster mDialogByGoldFragment;
    private DialogByPowerFragmentForPanioMaster mDialogByPowerFragment;

    private GetPanioMasterListRequest mGameListRequest;
    private GetUnlockPanioMasterGameRequest mUnlockGameRequest;
    private PanioMasterGameListPresenterImpl mGameListPresenter;

    /**
     * Read in onCreate and checked again in onResume and in the system UI listener. The fullscreen
     * handling is skipped only for one exact model and manufacturer pair.
     */
    private String carrier;
    private String model;

    /**
     * requestWindowFeature has to run before content is set, so all window setup comes before
     * super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //三星手机的底部虚拟按键打开与关闭时关键
        model = Build.MODEL;
        carrier = Build.MANUFACTURER;
        // True unless both model and manufacturer match the excluded pair exactly; an empty value
        // counts as no match, so the black fullscreen setup runs.
        if (StringUtils.isEmpty(model)||StringUtils.isEmpty(carrier)||!model.equals("GT-N7100")||!carrier.equals("samsung")) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window _window = getWindow();
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
            _window.setBackgroundDrawable(dw);
            WindowManager.LayoutParams params = _window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            _window.setAttributes(params);
        }
        super.onCreate(savedInstanceState);
    }
    /**
     * Created in initData and used only by downLoadXml to fetch song files.
     */
    HttpUtils utils;
    @Override
    protected void onResume() {
        super.onResume();
        // Applies the navigation-bar hiding again on every resume, under the same device check as
        // onCreate.
        if (StringUtils.isEmpty(model)||StringUtils.isEmpty(carrier)||!model.equals("GT-N7100")||!carrier.equals("samsung")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // Hidden in onStop and shown again here, so the list is invisible while the activity is
        // stopped.
        layout_parent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        layout_parent.setVisibility(View.INVISIBLE);
    }



    @Override
    protected void onPause() {
        super.onPause();
        if(toast != null){
            toast.cancel();
        }
        if(power_toast != null){
            power_toast.cancel();
        }
    }



    @Override
    protected void initData() {
        super.initData();
        utils = new HttpUtils();
        mAdapter = new PanioMasterGameListAdapter(this,this);
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_gangqin.physical;
        rewardList = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_gangqin.reward;
        rewardTime = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_gangqin.reward_time;
        tili.setText("-"+powerNeed);
        tiliAnim.setText("-"+powerNeed);
        Bundle bundle=getIntent().getBundleExtra("bundle");
        List<PanioMasterGameBean.PanioMasterBean> listData= (List<PanioMasterGameBean.PanioMasterBean>)bundle.getSerializable("data");
        mAdapter.addAll(listData);
        listData.get(0).setIs_select(true);
        mSelectedBean = listData.get(0);
        mSelectedPosition = 0;
        // is_unlock "0" means locked: the button shows the unlock image and the power-cost row is
        // hidden. Any other value shows the start image and the cost.
        if (mSelectedBean.is_unlock.equals("0")){
            startGame.setBackgroundResource(R.mipmap.image_unlock_panio_game);
            ll_power.setVisibility(View.GONE);
        }else {
            startGame.setBackgroundResource(R.mipmap.image_start_panio_game);
            ll_power.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initEvent() {
        mBGARefreshLayout.setDelegate(this);
        // Whenever the system bars change visibility, for example after a swipe, the fullscreen
        // flags are applied again. KitKat and later get sticky immersive mode; older versions fall
        // back to low profile.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (StringUtils.isEmpty(model)||StringUtils.isEmpty(carrier)||!model.equals("GT-N7100")||!carrier.equals("samsung")) {
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
            }
        });
        // Press feedback is handled by hand: DOWN shrinks the button to 98%, and UP disables it,
        // restores the scale over 100 ms and only then acts. Returning true consumes every event.
        startGame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_UP:
                        // The button stays disabled until the flow ends. It is enabled again when
                        // the unlock dialog is offered, when the network is off, when a download
                        // fails, when the converted song arrives, or when another item is
                        // selected.
                        startGame.setEnabled(false);
                        AnimatorSet animatorSet = new AnimatorSet();
                        ObjectAnimator y = ObjectAnimator.ofFloat(v,"scaleX",0.98f,1f);
                        ObjectAnimator x = ObjectAnimator.ofFloat(v,"scaleY",0.98f,1f);
                        animatorSet.playTogether(x,y);
                        animatorSet.setDuration(100);
                        animatorSet.start();
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (mSelectedBean.is_unlock.equals("0")){
                                    startGame.setEnabled(true);
                                    showUnlockDialog();
                                }else{
                                    // The cost label slides down 30 dp while fading out over 500
                                    // ms. The 600 ms delay lets it finish before the label is
                                    // hidden and the download starts.
                                    ll_animation.setVisibility(View.VISIBLE);
                                    TranslateAnimation tranAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.dp2px(PanioMasterGameListActivity.this,30));
                                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                                    AnimationSet animationSet = new AnimationSet(true);
                                    animationSet.addAnimation(tranAnimation);
                                    animationSet.addAnimation(alphaAnimation);
                                    animationSet.setInterpolator(new DecelerateInterpolator());
                                    animationSet.setDuration(500);
                                    ll_animation.startAnimation(animationSet);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ll_animation.setVisibility(View.GONE);
                                            downLoadXml(mSelectedBean.note_url);
                                        }
                                    },600);
                                }
                            }
                        });


                        break;
                    case MotionEvent.ACTION_DOWN:
                        shrinkAnim(v);
                        break;

                }
                return true;
            }
        });
        // When offline, it shows an error and returns false for that event. When online, it gives
        // the same press feedback as start, then opens PanioMasterBillActivity with the selected
        // song's id and name.
        panioMasterBill.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!NetUtils.isNetworkConnected(PanioMasterGameListActivity.this)) {
                    com.alvolio.music.utils.Toast.makeTextError(PanioMasterGameListActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    return false;
                }else {
                    switch (event.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            shrinkAnim(v);
                            break;
                        case MotionEvent.ACTION_UP:
                            panioMasterBill.setEnabled(false);
                            AnimatorSet animatorSet = new AnimatorSet();
                            ObjectAnimator y = ObjectAnimator.ofFloat(v,"scaleX",0.98f,1f);
                            ObjectAnimator x = ObjectAnimator.ofFloat(v,"scaleY",0.98f,1f);
                            animatorSet.playTogether(x,y);
                            animatorSet.setDuration(100);
                            animatorSet.start();
                            animatorSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    panioMasterBill.setEnabled(true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("panioId",mSelectedBean.id);
                                    bundle.putString("panioName",mSelectedBean.name);
                                    toActivity(PanioMasterBillActivity.class,bundle);
                                }
                            });
                            break;
                    }
                }
                return true;

            }
        });
        // Shows a hint arrow while more rows lie below, and hides it once the end of the list is
        // reached.
        panioRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager's last attached child is the lowest visible row, not
                // necessarily the last adapter item; that is why its position is also checked.
                View lastChildView =  recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager()
                        .getChildCount() - 1);
                int lastChildBottom = lastChildView.getBottom();
                // For example, a bottom of 1000 with 20 px padding gives 980, and the hint hides
                // only when the last item's bottom is exactly 980.
                int recyclerBottom =  recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);
                if (lastChildBottom == recyclerBottom &&
                        lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    // clearAnimation is needed because the hint's animation repeats forever and
                    // would keep running while the view is gone.
                    imagePull.clearAnimation();
                    imagePull.setVisibility(View.GONE);

                } else {
                    // The hint is restored only if it was gone, so its animation is not restarted
                    // on every scroll step.
                    if (imagePull.getVisibility() == View.GONE) {
                        imagePull.setVisibility(View.VISIBLE);
                        transAnimation(imagePull);
                    }
                }
            }
        });

    }

    /**
     * Moves the view 20 dp down over 1.5 s and restarts from the top forever. Each call replaces
     * the animation stored in tranAnimation.
     */
    private void transAnimation(ImageView view) {
        tranAnimation = new TranslateAnimation(0, 0, 0, DisplayUtil.dp2px(this, 20));
        tranAnimation.setDuration(1500);
        tranAnimation.setRepeatCount(Animation.INFINITE);
        tranAnimation.setInterpolator(new LinearInterpolator());
        view.setAnimation(tranAnimation);
        tranAnimation.start();
    }
    @Override
    protected void initView() {
        super.initView();
        power_toast = CustomToast.getToast(this,"体力不足哟!");
        toast = CustomToast.getToast(this,"您的金币不足，请先获取金币");
        mBGARefreshLayout.setRefreshViewHolder(new BGANoramlRefreshViewHolder(this, true));
        panioRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        panioRecyclerView.setItemAnimator(new DefaultItemAnimator());
        panioRecyclerView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        panioRecyclerView.setAdapter(mAdapter);
        transAnimation(imagePull);
    }



    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_panio_master_game_list);
    }




    @Override
    public void initPresenter() {
        request = new ExchangePowerRequest();
        powerPresenterImp = new ExchangePowerPresenterImp(this);
        mGameListRequest = new GetPanioMasterListRequest();
        mUnlockGameRequest = new GetUnlockPanioMasterGameRequest();
        mGameListPresenter = new PanioMasterGameListPresenterImpl(this);
    }

    @OnClick({R.id.img_paino_master_back,R.id.img_paino_master_tip})
    public void viewOnClick(View v){
        switch (v.getId()){
            case R.id.img_paino_master_back:
                // The event is posted before finish so that its subscribers can reload their own
                // game list.
                sendEvent(new RefreshGameListEvent());
                finish();
                break;
            case R.id.img_paino_master_tip:
                showTipsDialog();
                break;
        }
    }

    /**
     * 显示钢琴大师规则
     */
    private void showTipsDialog(){
        String message = "每段旋律演奏需要"+powerNeed;
        String messageTip;
        // Only "2" selects the monthly wording; every other rewardTime value gets the weekly one.
        if (rewardTime.equals("2")){
            messageTip = "单曲排行榜不同名次每自然月结算奖励";
        }else {
            messageTip = "单曲排行榜不同名次每自然周结算奖励";
        }
        setTipsDialog(message,messageTip,rewardList);
        DialogHelp.showSpecifiedFragmentDialog(mTipsDialog, fragmentManager, TIPS);
    }

    private void setTipsDialog(String message,String messageTip,List<String> reward){
        // The dialog is created once, and later calls only update its message, tip and reward
        // list.
        if (mTipsDialog == null) {
            mTipsDialog = new DialogFragmentWithTipForPanioMaster();
            mTipsDialog.setCancelable(false);
            mTipsDialog.setOnClickOkListener(this);
            mTipsDialog.setTag(TIPS);
        }
        mTipsDialog.setMessage(message);
        mTipsDialog.setMessageTip(messageTip);
        mTipsDialog.setRewardList(reward);
    }



    /**
     * 显示解锁对话框
     */
    private void showUnlockDialog(){
        // Connectivity is checked before the dialog is offered, because confirming it sends a
        // network request.
        if (!NetUtils.isNetworkConnected(PanioMasterGameListActivity.this)) {
            com.alvolio.music.utils.Toast.makeTextError(PanioMasterGameListActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
        } else {
            String message = "歌曲解锁需要"+mSelectedBean.unlock_gold_number;
            String messageTip = "是否解锁歌曲?";
            setUseGoldDialogFragment(message,messageTip,"解锁","取消");
            DialogHelp.showSpecifiedFragmentDialog(mUserGoldDialog, fragmentManager, USEGOLD);
        }
    }

    private void setUseGoldDialogFragment(String message,String messageTip,String ok,String cancel){
        // Title and button labels are set only when the dialog is first created; a later call with
        // other ok or cancel labels keeps the first ones.
        if (mUserGoldDialog == null) {
            mUserGoldDialog = new DialogFragmentUseGoldForPanioMaster();
            mUserGoldDialog.setOnClickCancleListener(this);
            mUserGoldDialog.setOnClickOkListener(this);
            mUserGoldDialog.setCancelable(false);
            mUserGoldDialog.setTag(USEGOLD);
            mUserGoldDialog.setTitle("提示");
            mUserGoldDialog.setOk(ok);
            mUserGoldDialog.setCancel(cancel);
        }
        mUserGoldDialog.setMessage(message);
        mUserGoldDialog.setMessageTip(messageTip);
    }

    @Override
    public void onCLickOk(String tag) {
        // Stored gold is compared with the price parsed by StringUtils.parseInt; for example, 80
        // gold against a price of 100 shows the shortage toast and sends nothing. Otherwise the
        // bean id is parsed with Integer.parseInt, so it has to be numeric.
        if (tag.equals(USEGOLD)){
            if (AppContext.getInstance().getGameBean().user_gold < StringUtils.parseInt(mSelectedBean.unlock_gold_number)){
                toast.show();
            }else {
                showProgress("正在解锁...");
                mUnlockGameRequest.piano_id = Integer.parseInt(mSelectedBean.id);
                mGameListPresenter.unLockPanioMasterGame(mUnlockGameRequest);
            }
        }

    }

    @Override
    public void onClickCancle(String tag) {

    }

    /**
     * 显示金币提示弹窗
     */
    private void showGoldTipDialog() {
        if (mDialogByGoldFragment == null) {
            mDialogByGoldFragment = DialogByGoldFragmentForPanioMaster.newInstance(getResources().getString(R.string.gold_alert));
            mDialogByGoldFragment.setCancelable(false);
            mDialogByGoldFragment.setOnSingleConfirmClickListener(this);
        }
        DialogHelp.showSpecifiedFragmentDialog(mDialogByGoldFragment, fragmentManager, "gold");
    }

    @Override
    public void onConfirmClick(String tag) {
    }

    /**
     * 体力不足购买弹窗
     */
    private void showPowerBuyDialog() {
        if (mDialogByPowerFragment == null) {
            mDialogByPowerFragment = DialogByPowerFragmentForPanioMaster.newInstance(getResources().getString(R.string.power_alert));
            mDialogByPowerFragment.setCancelable(false);
            mDialogByPowerFragment.setOnPanioMasterItemClickListener(this);
        }
        DialogHelp.showSpecifiedFragmentDialog(mDialogByPowerFragment, fragmentManager, "power");
    }

    ExchangePowerPresenterImp powerPresenterImp;
    ExchangePowerRequest request;
    /**
     * Saved in onBuyItemClick so the success callback can add the same amount to the local power.
     */
    private int powerPhysical;//每次购买的体力值
    @Override
    public void exchangePowerCallBack(UnlockLevelResponse response) {
        // On code 0, the bought power is added locally, gold is set from the server's new balance
        // rather than reduced here, and the buy dialog is closed.
        if (response.code == 0) {
            hideProgressSuccess("购买成功");
            AppContext.getInstance().addUserPawer(powerPhysical);
            AppContext.getInstance().updateGameGold(response.getData().getMine_gold_num());
            mDialogByPowerFragment.dismiss();
        } else {
            hideProgressFailure("购买失败");
        }
    }

    @Override
    public void exchangePowerError() {
        hideProgressFailure("购买失败");
    }

    @Override
    public void onCloseItemClick() {

    }

    @Override
    public void onBuyItemClick(int physical) {
        // Saved before the request goes out, because the callback has no other way to know how
        // much was bought.
        powerPhysical = physical;
        showProgress("正在购买");
        request.physical = physical;
        powerPresenterImp.exchangePower(request);
    }
    TranslateAnimation tranAnimation;
    /**
     * Created with the activity on the main thread, so the delayed download step runs on the UI
     * thread.
     */
    Handler mHandler = new Handler();
    /**
     * This is the press-down half of the button feedback: it scales to 98% in 100 ms, and the UP
     * handlers play the reverse.
     */
    private void shrinkAnim(View imageView) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator y = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 0.98f);
        ObjectAnimator x = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 0.98f);
        animatorSet.playTogether(x, y);
        animatorSet.setDuration(100);
        animatorSet.start();
    }

    /*——————————————————————————————无限滚动——————————————————————————————*/
    boolean isRefresh = false;
    boolean isLoadMore = false;


    @Override
    public void OnItemSelectedListener(int position) {
        // Negative positions are ignored. Selecting an item enables start again, switches the
        // button and cost row for the lock state, and marks only the chosen item as selected
        // before redrawing the whole list.
        if (position >= 0) {
            startGame.setEnabled(true);
            mSelectedBean = mAdapter.getItem(position);
            mSelectedPosition = position;
            if (mSelectedBean.is_unlock.equals("0")){
                startGame.setBackgroundResource(R.mipmap.image_unlock_panio_game);
                ll_power.setVisibility(View.GONE);
            }else {
                startGame.setBackgroundResource(R.mipmap.image_start_panio_game);
                ll_power.setVisibility(View.VISIBLE);
            }
            List<PanioMasterGameBean.PanioMasterBean> list = mAdapter.getAllData();
            for (int i = 0; i < list.size(); i++) {
                if (i == position) {
                    list.get(i).setIs_select(true);
                } else {
                    list.get(i).setIs_select(false);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 返回与钢琴大师游戏列表是数据
     */
    @Override
    public void getPanioMasterGameListCallback(GetPanioMasterGameResponse response) {
        // The active loading indicator is stopped before the data is examined, so it also stops
        // for an empty or failed page.
        if (isRefresh) {
            mBGARefreshLayout.endRefreshing();
            isRefresh = false;
        }
        if (isLoadMore) {
            mBGARefreshLayout.endLoadingMore();
            isLoadMore = false;
        }
        // Page 1 replaces the list and selects item 0, while later pages are appended. An empty or
        // failed page adds nothing, and the page number stays where it was advanced to.
        if (response.code == 0 && response.data.getList() != null && response.data.getList().size() > 0) {
            List<PanioMasterGameBean.PanioMasterBean> list = response.data.getList();
            if (mGameListRequest.page == 1) {
                mAdapter.clear();
                list.get(0).setIs_select(true);
                mSelectedBean = list.get(0);
                mSelectedPosition = 0;
                if (mSelectedBean.is_unlock.equals("0")){
                    startGame.setBackgroundResource(R.mipmap.image_unlock_panio_game);
                }else {
                    startGame.setBackgroundResource(R.mipmap.image_start_panio_game);
                }
            }
            mAdapter.addAll(list);
        }
    }

    @Override
    public void getPanioMasterGameListError() {
        // Only a failed load-more rolls the page back, so the next attempt asks for the same page
        // again; a failed refresh leaves page at 1.
        if (isRefresh) {
            mBGARefreshLayout.endRefreshing();
            isRefresh = false;
        }
        if (isLoadMore) {
            mBGARefreshLayout.endLoadingMore();
            isLoadMore = false;
            mGameListRequest.page--;
        }
    }

    /**
     * 解锁钢琴大师歌曲的结果
     */
    @Override
    public void unLockPanioMasterGameCallBack(GetUnlockPanioMasterGameResponse response) {
        // The success message shows only when code is zero; otherwise the failure message shows.
        if (response.code == 0){
            hideProgressSuccess("解锁成功");
            // The selected item is marked as unlocked locally instead of reloading the list, and
            // the gold balance is taken from the server's response.
            PanioMasterGameBean.PanioMasterBean itemBean = mAdapter.getItem(mSelectedPosition);
            itemBean.setIs_unlock("1");
            mAdapter.notifyItemChanged(mSelectedPosition,itemBean);
            startGame.setBackgroundResource(R.mipmap.image_start_panio_game);
            ll_power.setVisibility(View.VISIBLE);
            AppContext.getInstance().updateGameGold(response.data.mine_gold_num);
        } else {
            hideProgressFailure("解锁失败");
        }
    }

    @Override
    public void unLockPanioMasterGameError() {
        hideProgressFailure("解锁失败");
    }




    File musicFile ;
    String path;

    public void downLoadXml(String xmlUrl) {
        // Songs are cached under G.APP_XML by the URL's last path segment: for example,
        // .../notes/song12.xml is stored as G.APP_XML followed by "song12.xml", with no separator
        // added between them.
        String fileName = xmlUrl.substring(xmlUrl.lastIndexOf(File.separator) + 1, xmlUrl.length());
        File file = new File(G.APP_XML);
        if (!file.exists()) {
            file.mkdirs();
        }
        path = G.APP_XML+fileName;
        musicFile = new File(path);
        // A cached file skips the network and goes straight to conversion; either way, the result
        // arrives through MusicXmlToJsonEvent.
        if (musicFile.exists()) {
            UDPProxy.getMusicJson(path);
        } else {
            if (!NetUtils.isNetworkConnected(PanioMasterGameListActivity.this)) {
                startGame.setEnabled(true);
                com.alvolio.music.utils.Toast.makeTextError(PanioMasterGameListActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            } else {
                showProgress(false, getResources().getString(R.string.waiting_moment));
                utils.download(xmlUrl, path, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        UDPProxy.getMusicJson(path);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        startGame.setEnabled(true);
                        hideProgressFailure("下载失败");
                        // Any partial file is removed so that the next attempt downloads it again
                        // instead of treating it as cached.
                        if (musicFile.exists()) {
                            musicFile.delete();
                        }
                    }
                });
            }
        }
    }
    @Subscribe
    public void subscribeMusicXmlToJsonEvent(MusicXmlToJsonEvent event) {
        startGame.setEnabled(true);
        hideProgress();
        if (AppContext.getInstance().getGameBean().user_power<Integer.parseInt(powerNeed)){
            power_toast.show();
        }else {
            AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
            // A stored 0 means the guide has not been shown. The flag is set to 1 before the guide
            // launches, so later plays go straight to PainoActivity.
            int isGuide = (Integer) SharedPreferencesUtils.getParam(this,"is_guide_paino_master_game",0);
            if (isGuide == 0){
                SharedPreferencesUtils.setParam(this,"is_guide_paino_master_game",1);
                Bundle bundle = new Bundle();
                bundle.putString("piano_id",mSelectedBean.id);
                bundle.putString("bpm",mSelectedBean.bpm);
                bundle.putString("xmljson",event.music_json);
                bundle.putString("panioName",mSelectedBean.name);
                toActivity(PainoMasterGuideActivity.class, bundle);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("piano_id",mSelectedBean.id);
                bundle.putString("bpm",mSelectedBean.bpm);
                bundle.putString("xmljson",event.music_json);
                bundle.putString("panioName",mSelectedBean.name);
                toActivity(PainoActivity.class, bundle);
            }
        }

    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes the callback clear the adapter and select the first item
        // again.
        isRefresh = true;
        mGameListRequest.page = 1;
        mGameListPresenter.getPanioMasterGameList(mGameListRequest);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page is increased before the request and rolled back in the error callback;
        // returning true tells the layout that loading has started.
        isLoadMore = true;
        imagePull.setVisibility(View.GONE);
        mGameListRequest.page++;
        mGameListPresenter.getPanioMasterGameList(mGameListRequest);
        return true;
    }
}
