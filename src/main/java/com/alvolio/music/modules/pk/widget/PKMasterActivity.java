/*
 * Runs the PK master entry screen: it shows the logged-in user's photo and name, opens a
 * friend-choice dialog from the start button and a rules dialog from the tip button. A
 * PkMasterCreatRoomEvent received through the event bus then starts one of two requests: type 1
 * asks creatPKRoomPresenterImp for a room, and type 2 checks power and then asks mMatchPresenter
 * for a random match. Each request shows a progress dialog that its success or error callback
 * hides. A created room leads to PKInviteFriendActivity with a share message, and a match deducts
 * power and leads to PKMasterWaitingActivity.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.DialogPKMasterChooseFriendFragment;
import com.alvolio.music.common.views.DialogPKMasterTipFragment;
import com.alvolio.music.common.views.FilterView;
import com.alvolio.music.event.PkMasterCreatRoomEvent;
import com.alvolio.music.event.RefreshGameListEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.pk.presenter.CreatPKRoomPresenterImp;
import com.alvolio.music.modules.pk.presenter.PkMasterMatchPresenterImpl;
import com.alvolio.music.modules.pk.view.CreatPKRoomView;
import com.alvolio.music.modules.pk.view.PkMasterMatchView;
import com.alvolio.music.modules.pk.vo.PkMasterMatchResponse;
import com.alvolio.music.modules.pk.vo.response.CreatPKRoomResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PKMasterActivity extends StudentBaseActivity implements CreatPKRoomView, PkMasterMatchView {

    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.image_start_pk)
    FilterView image_start_pk;
    @Bind(R.id.image_tip)
    ImageView image_tip;
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.tv_name)
    TextView tv_name;

    /**
     * 邀请好友弹出框
     */
    private DialogPKMasterChooseFriendFragment chooseFriendFragment;
    /**
     * 规则说明弹出框
     */
    private DialogPKMasterTipFragment tipFragment;

    /**
     * Kept as a string from the config; it is parsed with StringUtils.parseInt for the power check
     * and with Integer.parseInt when power is deducted.
     */
    private String powerNeed;     // 开始游戏需要的体力

    CreatPKRoomPresenterImp creatPKRoomPresenterImp;
    private PkMasterMatchPresenterImpl mMatchPresenter;  // pk 大师随机匹配

    /**
     * Set from the room-creation response, then sent both inside the share message and as an
     * extra.
     */
    private int room_id;            // 房间号


    @Override
    protected void initEvent() {
        image_start_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFriendPop();
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts RefreshGameListEvent, then runs the normal back handling.
                sendEvent(new RefreshGameListEvent());
                onBackPressed();
            }
        });

        image_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showTipPop();
            }
        });
    }

    /**
     * 选择好友弹出框（随机匹配，邀请好友）
     */
    private void showFriendPop() {
        // Each dialog fragment is built on first use, and the same instance is reused on later
        // taps.
        if (chooseFriendFragment == null) {
            chooseFriendFragment = DialogPKMasterChooseFriendFragment.newInstance();
        }
        DialogHelp.showSpecifiedFragmentDialog(chooseFriendFragment, fragmentManager, "choose");
    }

    /**
     * 规则说明弹出框
     */
    private void showTipPop() {
        if (tipFragment == null) {
            tipFragment = DialogPKMasterTipFragment.newInstance();
        }
        DialogHelp.showSpecifiedFragmentDialog(tipFragment, fragmentManager, "tip");
    }


    protected void initData() {
        super.initData();
        // Read once here from the loaded config; the chain throws if any link in it is null.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_pk.getPhysical();  // 开始游戏需要的体力
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pk_master);
    }

    @Override
    public void initPresenter() {
        creatPKRoomPresenterImp = new CreatPKRoomPresenterImp(this);
        mMatchPresenter = new PkMasterMatchPresenterImpl(this);
    }

    @Override
    protected void initView() {
        super.initView();
        image_start_pk.setFilterColor("#dadada");
        ImageLoaderUtils.displayPhotoByGlide(this, AppContext.getInstance().getLoginInfoFromDb().head_img,
                AppContext.getInstance().getLoginInfoFromDb().sex, photo);
        tv_name.setText(AppContext.getInstance().getLoginInfoFromDb().name);
    }


    /**
     * 创建一个 pk 大师房间 回调
     *
     * @param response
     */
    @Override
    public void creatPKRoomCallback(CreatPKRoomResponse response) {
        hideProgress();
        // Code 0 means success; any other code shows response.msg as an error.
        if (response.code == 0) {
            room_id = response.getData().getRoom_id();
            //跳转到邀请好友列表页面
            Intent intent = new Intent(this, PKInviteFriendActivity.class);
            Bundle bundle = new Bundle();
            //组合 pk 大师房间分享信息
            MsgData msgData = new MsgData();
            // The room number goes into the share data as a string, and the share type is set to
            // 6.
            GameShareData gameShareData = new GameShareData("PK大师", room_id + "", "快来挑战我吧!", "", "");
            gameShareData.setType(6);
            msgData.datas.add(gameShareData);
            ChatBean chatBean = new ChatBean();
            // The message content is built from msgData by MessageUtil, and both timestamps take
            // the current time.
            chatBean.content = MessageUtil.generateMessageContent(msgData);
            chatBean.uid = AppContext.getUid();
            chatBean.timeLog = System.currentTimeMillis();
            chatBean.createTime = System.currentTimeMillis();
            // The receiver must read chatBean and room_id from the Bundle stored under the extra
            // key "bundle", not from the intent's own extras.
            bundle.putParcelable("chatBean", chatBean);
            bundle.putInt("room_id", room_id);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else {
            showErrorToast(response.msg);
        }
    }

    /**
     * 创建一个 pk 大师房间 网络错误
     */
    @Override
    public void creatPKRoomError() {
        hideProgress();
        showErrorToast("网络异常");
    }

    /**
     * 点击创建房间或者随机匹配的 回调
     *
     * @param creatRoomEvent 1 创建房间
     *                       2 随机匹配
     */
    @Subscribe
    public void creatRoomEvent(PkMasterCreatRoomEvent creatRoomEvent) {
        // Types other than 1 or 2 do nothing.
        switch (creatRoomEvent.type) {
            case 1:      //创建房间
                showProgress("创建房间");
                creatPKRoomPresenterImp.creatPKRoom();
                break;
            case 2:      //随机匹配
                // With too little power, no request is made and no progress is shown: the toast
                // appears after 300 ms and the method returns.
                if (AppContext.getInstance().getGameBean().user_power < StringUtils.parseInt(powerNeed)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToast("体力不足哟！");
                        }
                    }, 300);
                    return;
                }
                showProgress("请求匹配");
                mMatchPresenter.pkMasterMatch();
                break;
        }
    }

    /**
     * 请求 pk 大师 随机匹配   回调
     *
     * @param response
     */
    @Override
    public void pkMasterMatchGameCallback(PkMasterMatchResponse response) {
        hideProgress();
        if (response.code == 0) {
            // Power is deducted locally only on a successful match, before navigation;
            // Integer.parseInt throws if powerNeed is not numeric.
            AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
            LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> questions = new LinkedHashMap<>();
            LoadPracticesResponse.Data data;
            Bundle bundle = new Bundle();
            // Without questions only match_type and match_time are passed, so the waiting screen
            // gets no room_id, type, friend_name or questions.
            if (response.data.question_list == null || response.data.question_list.size() <= 0) {
                bundle.putInt("match_type", response.data.match_type);
                bundle.putInt("match_time", response.data.match_time);
            } else {
                data = new LoadPracticesResponse.Data();

                // The question map has one key, the room id: for room 12 it is {12:
                // question_list}, wrapped in a LoadPracticesResponse.Data passed as a Parcelable.
                questions.put(response.data.room_id, response.data.question_list);
                data.questions = questions;

                bundle.putInt("match_type", response.data.match_type);
                bundle.putInt("match_time", response.data.match_time);
                bundle.putInt("room_id", response.data.room_id);  // 房间号
                bundle.putInt("type", response.data.user_type);
                bundle.putString("friend_name", response.data.user_name);// 对手的名字
                bundle.putParcelable("questions", data);
            }
            toActivity(PKMasterWaitingActivity.class, bundle);
        } else {
            showErrorToast(response.msg);
        }
    }

    /**
     * 请求 pk 大师 随机匹配 网络失败
     */
    @Override
    public void pkMasterMatchGameError() {
        // Hides the progress shown for the match request before the error toast, the same way
        // creatPKRoomError does for room creation.
        hideProgress();
        showErrorToast("网络异常");
    }
}
