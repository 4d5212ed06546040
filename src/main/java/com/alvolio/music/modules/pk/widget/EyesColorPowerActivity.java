/*
 * Runs the entry screen for a game mode. It reads the power cost, the reward list and the reward
 * period from the shared app config, then wires four controls. Back sends a RefreshGameListEvent
 * and closes. The ranking text asks the presenter for ranking data, and a successful callback
 * opens EyesColorPowerBillActivity with the results. The start image opens a confirm dialog that
 * deducts the cost and opens ChooseLumpActivity, and the tip area opens an info dialog. Both
 * dialogs are built once and reused, and resuming or closing a dialog through the activity's
 * listeners reapplies the immersive system-bar flags.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.common.views.DialogFragmentWithTipForPK;
import com.alvolio.music.event.RefreshGameListEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.presenter.EyeColorPowerBillPresenter;
import com.alvolio.music.modules.pk.view.EyesColorPowerBillView;
import com.alvolio.music.modules.pk.vo.request.GetEyeColorPowerBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetEyeColorPowerBillResponse;
import com.alvolio.music.utils.DialogHelp;

import java.io.Serializable;
import java.util.List;

/**
 * The activity serves as the OK/cancel listener for its dialogs and as the view that the presenter
 * reports ranking results to.
 */
public class EyesColorPowerActivity extends StudentBaseActivity implements OnClickOkListener, OnClickCancleListener ,EyesColorPowerBillView{

    @Bind(R.id.lin_eye_color_power)
    FrameLayout lin_eye_color_power;

    @Bind(R.id.lin_eye_color_power_back)
    LinearLayout lin_eye_color_power_back;

    @Bind(R.id.lin_eye_color_power_tip)
    LinearLayout lin_eye_color_power_tip;

    @Bind(R.id.img_eye_color_power_start)
    ImageView img_eye_color_power_start;

    @Bind(R.id.bg_iv)
    ImageView bg_iv;

    @Bind(R.id.tv_eye_color_power_bill)
    TextView tv_eye_color_power_bill;

    /**
     * mRequest is created empty in initPresenter and is sent unchanged on every ranking click, so
     * initPresenter must have run before that click.
     */
    private GetEyeColorPowerBillRequest mRequest;
    private EyeColorPowerBillPresenter mPresenter;

    //提示说明对话框
    private DialogFragmentWithTipForPK mTipsDialog;

    /**
     * TIPS and USEPOWER are used both as the dialog's own tag and as the fragment tag passed to
     * DialogHelp.
     */
    public static final String TIPS = "TIPS";
    //使用体力回合对话框
    private DialogFragmentWithPowerConfirm mUsePowerDialog;
    public static final String USEPOWER = "USEPOWER";

    private  String powerNeed;
    /**
     * The default "1" counts as weekly. initData overwrites it from the config, and showTipsDialog
     * treats only "2" as monthly.
     */
    private  String rewardTime="1";
    private List<String> rewardList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // When this game's config entry is absent, the activity closes at once, and the return
        // keeps the three reads below from dereferencing null.
        if(AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_ylj == null){
            finish();
            return;
        }
        // The cost stays a string for display and is parsed to an int only when it is deducted.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_ylj.getPhysical();
        rewardList = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_ylj.getReward();
        rewardTime = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_ylj.getReward_time();
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flags are set again each time the screen comes back to the foreground, for example
        // after returning from ChooseLumpActivity.
        hideSystemBar();
    }

    @Override
    protected void initEvent() {
        lin_eye_color_power_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event goes out before finish, so the game list is told to refresh as this
                // screen closes.
                sendEvent(new RefreshGameListEvent());
                finish();
            }
        });
        tv_eye_color_power_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown before the request, and both getEyeColorPowerBillCallback and
                // getEyeColorPowerBillError hide it again.
                showProgress(getResources().getString(R.string.waiting_moment));
                mPresenter.getEyeColorPowerBill(mRequest);
            }
        });
        img_eye_color_power_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUsePowerDialog();
            }
        });
        lin_eye_color_power_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_eyes_color_power);
    }

    @Override
    public void initPresenter() {
        mRequest = new GetEyeColorPowerBillRequest();
        mPresenter = new EyeColorPowerBillPresenter(this);
    }


    private void showTipsDialog(){
        String message = "每次挑战需消耗" + powerNeed;
        String messageTip;
        // "2" selects the monthly settlement text. Any other value, including the default "1",
        // selects the weekly one.
        if(rewardTime.equals("2")){
            messageTip = "排行榜每月结算奖励";
        }else{
            messageTip = "排行榜每周结算奖励";
        }
        setTipsDialog(message,messageTip,rewardList);
        DialogHelp.showSpecifiedFragmentDialog(mTipsDialog,fragmentManager,TIPS);
    }

    private void setTipsDialog(String message,String messageTip, List<String> reward){
        // The dialog is created lazily on the first show. Later calls only replace the message,
        // tip and reward list on the same instance, and OK on it reaches this activity's
        // onCLickOk.
        if(mTipsDialog == null){
            mTipsDialog = new DialogFragmentWithTipForPK();
            mTipsDialog.setOnClickOkListener(this);
            mTipsDialog.setCancelable(false);
            mTipsDialog.setTag(TIPS);
        }
        mTipsDialog.setMessage(message);
        mTipsDialog.setMessageTip(messageTip);
        mTipsDialog.setRewardList(reward);
    }

    private void showUsePowerDialog(){
        // With powerNeed "3", the message is the cost text followed by "3" and the unit character.
        String message = "每次需消耗" + powerNeed + "个";
        String power = powerNeed ;
        setPowerDialog(message,power);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog,fragmentManager,USEPOWER);
    }

    private void setPowerDialog(String message, String power){
        // newInstance receives the message and cost only on first creation. Later calls reuse that
        // instance without passing new text.
        if(mUsePowerDialog == null){
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(message, power);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(USEPOWER);
            mUsePowerDialog.setOnClickCancleListener(this);
        }
        // The OK listener is replaced on every show, so OK on this dialog reaches this anonymous
        // listener instead of the activity's onCLickOk. Cancel still reaches onClickCancle.
        mUsePowerDialog.setOnClickOkListener(new OnClickOkListener() {
            @Override
            public void onCLickOk(String tag) {
                // Integer.parseInt throws NumberFormatException when the configured cost is not a
                // plain integer, and in that case ChooseLumpActivity is not opened.
                AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
                toActivity(ChooseLumpActivity.class);
            }
        });
    }

    /**
     * This is reached from OK on the tips dialog, registered in setTipsDialog, and it only hides
     * the bars again.
     */
    @Override
    public void onCLickOk(String tag) {
        hideSystemBar();
    }

    /**
     * This is reached from cancel on the power dialog.
     */
    @Override
    public void onClickCancle(String tag) {
        hideSystemBar();
    }

    private void hideSystemBar(){
        // Fullscreen and hide-navigation hide both bars. Immersive sticky lets a swipe show them
        // briefly before they hide again. Layout-stable and layout-hide-navigation keep the
        // content laid out as if the bars were absent, so it does not jump when they appear.
        int flag = View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // The flags are set on the root layout view, which applies them to the whole window.
        lin_eye_color_power.setSystemUiVisibility(flag);
    }

    @Override
    public void getEyeColorPowerBillCallback(GetEyeColorPowerBillResponse response) {
        hideProgress();
        // Code 0 means success. The keys "userInfo" and "rankInfo" are the ones
        // EyesColorPowerBillActivity reads back, and the cast requires the list implementation to
        // be Serializable.
        if(response.code == 0){
            Bundle bundle = new Bundle();
            bundle.putSerializable("userInfo",response.data.student_info);
            bundle.putSerializable("rankInfo", (Serializable) response.data.list);
            toActivity(EyesColorPowerBillActivity.class,bundle);
        }else{
            // For any other code, the server message is shown and the screen stays open.
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getEyeColorPowerBillError() {
        // On error only the progress indicator is removed, and no message is shown.
        hideProgress();
    }
}
