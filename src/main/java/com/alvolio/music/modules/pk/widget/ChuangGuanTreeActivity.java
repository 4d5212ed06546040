/*
 * Shows a themed level tree in which level slots are grouped into blocks of nine, with a lock slot
 * after every lock_num levels. The blocks are listed from the highest block down, while a
 * background list scrolls at half speed behind them. initData reads the theme, progress and level
 * list from the launching intent and builds the adapter, and updateTree lays out the blocks. Bus
 * events then open play, unlock and friend dialogs. Confirming a dialog goes through onCLickOk to
 * a presenter, whose callback either opens the level screen or raises the unlocked level.
 * Background music follows a stored preference across resume and pause.
 */
package com.alvolio.music.modules.pk.widget;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentUseGold;
import com.alvolio.music.common.views.DialogFragmentWithFriendHead;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.event.ChuangGuanBackEvent;
import com.alvolio.music.event.GameHeadClickEvent;
import com.alvolio.music.event.GameLevelClickEvent;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.pk.adapter.ChuangGuanTreeAdapter2;
import com.alvolio.music.modules.pk.adapter.ChuangGuanTreeBGAdapter;
import com.alvolio.music.modules.pk.bean.GuessTreeBean;
import com.alvolio.music.modules.pk.presenter.GetGameLevelInfoPresentImp;
import com.alvolio.music.modules.pk.presenter.UnlockThroughLevelPresenterImp;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.pk.view.UnlockThroughLevelView;
import com.alvolio.music.modules.pk.vo.UnLockChuanguanRequest;
import com.alvolio.music.modules.pk.vo.request.GetGameLevelInfoRequest;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelInfoResponse;
import com.alvolio.music.modules.pk.vo.response.GetGameLevelListResponse;
import com.alvolio.music.modules.pk.vo.response.UnlockLevelResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.MediaUtils;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChuangGuanTreeActivity extends StudentBaseActivity implements GetGameLevelInfoView, OnClickOkListener, UnlockThroughLevelView {
    @Bind(R.id.listview_chuangguan_tree)
    RecyclerView listview_chuangguan_tree;
    @Bind(R.id.lv_background)
    ListView lv_background;
    @Bind(R.id.image_back)
    ImageView image_back;
    private int screenW;//屏幕宽
    private int screenH;//屏幕高
    @Bind(R.id.image_music_control)
    ImageView image_music_control;
    RotateAnimation rotateAnimation;
    ChuangGuanTreeAdapter2 adapter;//关卡适配器
    ChuangGuanTreeBGAdapter bgAdapter;//ListView
    List<GuessTreeBean> guessTreeBeanList = new ArrayList<>();
    /**
     * Slots per tree block, lock slots included; each GuessTreeBean covers at most this many.
     */
    int item_guanka_count = 9;
    /**
     * Height of the 375x667 dp design scaled to the screen width, compared with screenH in
     * updateTree.
     */
    private int scaledHeight;
    private int rl_guan1_h;
    private int rl_guan1_w;
    int lock_num;//隔多少关锁一次，因为从0开始，所以实际上是lock_num+1
    int consume_power = 1;//根据主题消耗体力值
    private int mine_level;//黄心等级
    int max_level;//主题最大等级
    int my_unlock_level;//当前点击lockItem时解锁到的关卡
    int mine_unlock_level;//用户当前解锁的关卡
    int unlock_gold_number;//每次解锁的消耗金币
    int rewards = 1;
    private int mLastY = 0;
    boolean scrollType;
    /**
     * Posts the delayed extra scroll in updateTree.
     */
    Handler handler = new Handler();
    private DialogFragmentWithPowerConfirm dialogFragmentWithPowerConfirm;
    private DialogFragmentUseGold dialogFragmentUseGold;
    private DialogFragmentWithFriendHead dialogFragmentWithFriendHead;
    public MediaPlayer mMediaPlayer;
    private boolean isPlay = true;
    LayoutInflater layoutInflater;
    LinearLayout headView;
    int cg_type;
    /**
     * Indexed by level number minus one in onCLickOk and subHeadClickEvent, so entries must follow
     * level order.
     */
    private List<GetGameLevelListResponse.DataBean.LevelListBean> levelListBeanList;//关卡信息列表
    int enterLevel; //进入的关卡
    private String tid;
    private GetGameLevelInfoPresentImp levelInfoPresentImp; //获取关卡数据
    private GetGameLevelInfoRequest levelInfoRequest; //获取关卡请求体
    int click_sort;//点击进入的sort
    private UnlockThroughLevelPresenterImp unlockThroughLevelPresenterImp;
    private UnLockChuanguanRequest unLockChuanguanRequest;
    String uniqueu_code;//主题ID

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_chuangguan_tree);
    }


    @Override
    public void initPresenter() {

    }

    /**
     * Must run before initView, which uses the layoutInflater and adapter built here. Config comes
     * from AppContext, and theme and progress come from the intent's "bundle" extra.
     */
    @Override
    protected void initData() {
        super.initData();
        layoutInflater = LayoutInflater.from(this);
        screenW = DisplayUtil.getCurrDisplayWidth(this);
        screenH = DisplayUtil.getHeightInPx(this);
        // A full turn around the icon's centre every 10 seconds, repeated without end, for the
        // spinning music button.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(10000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);// 动画重复次数
        rotateAnimation.setFillAfter(true);
        rl_guan1_w = DisplayUtil.dp2px(this, 375);
        rl_guan1_h = DisplayUtil.dp2px(this, 667);
        // Keeps the design aspect ratio: a screen 1080 px wide gives roughly 1920.
        scaledHeight = (int) ((float) (rl_guan1_h * screenW) / rl_guan1_w);
        lock_num = AppContext.getInstance().getGoldPowerConfBean().data.conf.through_conf.question_number;
        unlock_gold_number = AppContext.getInstance().getGoldPowerConfBean().data.conf.through_conf.unlock_gold_number;//解锁一关需要的金币数
        rewards = AppContext.getInstance().getGoldPowerConfBean().data.conf.through_conf.rewards;//通关奖励
        uniqueu_code = getIntent().getBundleExtra("bundle").getString("uniqueu_code");
        cg_type = getIntent().getBundleExtra("bundle").getInt("cg_type");
        // consume_power keeps its default of 1 when no theme entry matches uniqueu_code; the first
        // match wins.
        for (GoldPowerConfBean.DataBean.ConfBean.ThroughConfBean.ThroughThemConfBean t : AppContext.getInstance().getGoldPowerConfBean().data.conf.through_conf.getThrough_them_conf()) {
            if (t.getUniqueu_code().equals(uniqueu_code)) {
                consume_power = t.number;
                break;
            }
        }
        tid = getIntent().getBundleExtra("bundle").getString("tid");
        mine_level = getIntent().getBundleExtra("bundle").getInt("mine_level", 0);
        max_level = getIntent().getBundleExtra("bundle").getInt("max_level", 0);
        mine_unlock_level = getIntent().getBundleExtra("bundle").getInt("mine_unlock_level", 0);
        // With no unlock progress passed in, the first lock_num levels count as unlocked.
        if (mine_unlock_level == 0) {
            mine_unlock_level = lock_num;
        }
        levelListBeanList = (List<GetGameLevelListResponse.DataBean.LevelListBean>) getIntent().getBundleExtra("bundle").getSerializable("levelListBeanList");
        levelInfoPresentImp = new GetGameLevelInfoPresentImp(this);
        levelInfoRequest = new GetGameLevelInfoRequest();
        unlockThroughLevelPresenterImp = new UnlockThroughLevelPresenterImp(this);
        unLockChuanguanRequest = new UnLockChuanguanRequest();
        // The adapter is given guessTreeBeanList, which updateTree clears and refills.
        adapter = new ChuangGuanTreeAdapter2(ChuangGuanTreeActivity.this, guessTreeBeanList, screenW, uniqueu_code,mine_unlock_level,levelListBeanList);
        listview_chuangguan_tree.setLayoutManager(new LinearLayoutManager(this));
        listview_chuangguan_tree.setAdapter(adapter);
        if (dialogFragmentWithFriendHead == null) {
            dialogFragmentWithFriendHead = DialogFragmentWithFriendHead.newInstance("还有这些人到达本关");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // The header is set here and again at the end of updateTree, after updateList.
        headView = (LinearLayout) layoutInflater.inflate(R.layout.headview_guessword_tree, null);
        adapter.setHeaderView(headView);
        updateTree(mine_level, max_level);
    }

    @Override
    protected void initEvent() {
        // Toggles music and stores the choice under "chuangguanbg", the key onResume reads to
        // restore it.
        image_music_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlay) {
                    SharedPreferencesUtils.setParam(ChuangGuanTreeActivity.this, "chuangguanbg", false);
                    stopMusic();   //停止音乐播放
                    rotateAnimation.cancel();
                    image_music_control.clearAnimation();
                    image_music_control.setBackgroundResource(R.mipmap.image_stop_music);
                } else {
                    SharedPreferencesUtils.setParam(ChuangGuanTreeActivity.this, "chuangguanbg", true);
                    startMusic(); //开始音乐播放
                    image_music_control.startAnimation(rotateAnimation);
                    image_music_control.setBackgroundResource(R.mipmap.image_start_music);
                }
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChuangGuanTreeActivity.this.finish();
            }
        });
        // Records the finger's vertical direction in scrollType on each move. Returning false
        // leaves the event to the RecyclerView, so scrolling still works.
        listview_chuangguan_tree.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:
                        int y = (int) event.getY();
                        if (y > mLastY) {
                            scrollType = true;
                        } else {
                            scrollType = false;
                        }
                        mLastY = y;
                        break;
                }
                return false;
            }
        });
        listview_chuangguan_tree.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollListBy exists only from API 19, so below that the background stays still.
                // Halving dy moves it at half the tree's speed: a 100 px scroll moves it 50 px.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    lv_background.scrollListBy(dy / 2);
                }
            }
        });
    }


    /**
     * Rebuilds the blocks from the completed count and the theme's level count. It sizes the
     * blocks, marks yellow (completed) slots, the next playable slot and the lock slots, reverses
     * the block order, then scrolls both lists to the current block. Positions here are 1-based
     * slot numbers, and lock slots count as slots.
     */
    private void updateTree(int yellow_star, int max_level) {
        adapter.setThough_yellow(yellow_star);
        guessTreeBeanList.clear();
        // One lock per full group of lock_num levels, minus one on an exact multiple, since no
        // lock follows the last group. With lock_num 10, both 25 and 30 levels give 2 locks.
        int lock_num = max_level / this.lock_num;
        int lock_num_yushu = max_level % this.lock_num;
        if (lock_num_yushu == 0) {
            lock_num--;
        }
        // Total slots. 25 levels plus 2 locks make 27, three full blocks starting at slots 1, 10
        // and 19. 30 levels make 32, adding a fourth block of 5 that starts at slot 28.
        int i = max_level + lock_num;
        int itemCount = i / item_guanka_count;
        if (itemCount > 0) {
            for (int index = 0; index < itemCount; index++) {
                GuessTreeBean guessTreeBean = new GuessTreeBean(item_guanka_count);
                guessTreeBean.firstItemIndex = item_guanka_count * index + 1;
                guessTreeBeanList.add(guessTreeBean);
            }
        }
        int yushu = i % item_guanka_count;
        if (yushu > 0) {
            GuessTreeBean guessTreeBean = new GuessTreeBean(yushu);
            guessTreeBean.firstItemIndex = item_guanka_count * itemCount + 1;
            guessTreeBeanList.add(guessTreeBean);
        }
        // Shifts the completed count past the lock slots it has crossed, by the same rule as the
        // lock count. With lock_num 10, 25 completed levels become slot 27 and 20 become slot 21.
        if (yellow_star > this.lock_num) {
            int yellow_panyi = yellow_star / this.lock_num;
            int yellow_panyi_yushu = yellow_star % this.lock_num;
            if (yellow_panyi_yushu == 0) {
                yellow_panyi--;
            }
            yellow_star += yellow_panyi;
        }
        // Blocks below all_yellow_n are fully yellow, and the block at all_yellow_n gets the
        // remainder. Slot 21 gives two full blocks and 3 yellow slots in the third.
        int all_yellow_n = yellow_star / item_guanka_count;
        for (int y = 0; y < all_yellow_n; y++) {
            if (y < guessTreeBeanList.size()) {
                guessTreeBeanList.get(y).first_yellow_index = item_guanka_count * all_yellow_n + 1;
                guessTreeBeanList.get(y).yellow_star_count = item_guanka_count;
            }
        }
        int yushu_yellow = yellow_star % item_guanka_count;
        if (all_yellow_n < guessTreeBeanList.size()) {
            guessTreeBeanList.get(all_yellow_n).yellow_star_count = yushu_yellow;
        }
        // Marks the slot after the last yellow one as next_level, an index within its block. A
        // slot at a multiple of lock_num + 1 is a lock and is stepped over: slot 21 gives 22, a
        // lock, so 23, which is index 4 of block 2.
        if (yellow_star < i) {
            int next = yellow_star + 1;
            if (next % (this.lock_num + 1) == 0) {
                next++;
            }
            int n = next / item_guanka_count;
            int yushu_next = next % item_guanka_count;
            // A zero remainder means the slot is the last one of the previous block.
            if (yushu_next == 0) {
                guessTreeBeanList.get(n - 1).next_level = item_guanka_count - 1;
            } else {
                guessTreeBeanList.get(n).next_level = yushu_next - 1;
            }
        }

        // Lock slots sit at multiples of lock_num + 1. With lock_num 10 these are 11 and 22, which
        // are index 1 of block 1 and index 3 of block 2. lock_level keeps the last index given to
        // a block, while lock_level_num counts how many locks the block got.
        for (int l = 1; l <= lock_num; l++) {
            int lock_level = (this.lock_num + 1) * l;
            int n = lock_level / item_guanka_count;
            int yushu_next = lock_level % item_guanka_count;
            if (yushu_next == 0) {
                guessTreeBeanList.get(n - 1).lock_level = item_guanka_count - 1;
                guessTreeBeanList.get(n - 1).lock_level_num += 1;
            } else {
                guessTreeBeanList.get(n).lock_level = yushu_next - 1;
                guessTreeBeanList.get(n).lock_level_num += 1;
            }
        }
        // Descending firstItemIndex puts the highest block first, so the list reads from the top
        // of the tree down to slot 1.
        Collections.sort(guessTreeBeanList, new Comparator<GuessTreeBean>() {
            @Override
            public int compare(GuessTreeBean lhs, GuessTreeBean rhs) {
                return rhs.firstItemIndex - lhs.firstItemIndex;
            }
        });
        adapter.setMax_yelllow(yellow_star);
        adapter.updateList(guessTreeBeanList);
        int cur_item = 0;
        // The target position is counted from the end because of the reversed order. With 4 items
        // and slot 21, (21 + 1) / 9 is 2 with remainder 4, so position 4 - 2 - 1 = 1 is shown.
        if (yellow_star < i) {
            int total_item = adapter.getItemCount();
            // This 9 equals item_guanka_count, and the two must change together for the target to
            // match the blocks.
            int item = (yellow_star + 1) / 9;
            if ((yellow_star + 1) % 9 == 0) {
                cur_item = total_item - item;
                listview_chuangguan_tree.scrollToPosition(cur_item);
            } else {
                cur_item = total_item - item - 1;
                listview_chuangguan_tree.scrollToPosition(cur_item);
            }
            // When the bottom block is the target and scaledHeight exceeds screenH, the tree is
            // scrolled by the difference after 500 ms.
            if (cur_item == total_item - 1) {
                if (scaledHeight > screenH) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview_chuangguan_tree.scrollBy(0, scaledHeight - screenH);
                            }
                        }, 500);
                }
            }
        }
        adapter.setHeaderView(headView);

        int size;
        // Background rows are rounded up to an even count, so 3 blocks give 4 rows. setSelection
        // then aligns the background with the tree's target position.
        if (guessTreeBeanList.size() % 2 == 0) {
            size = guessTreeBeanList.size();
        } else {
            size = guessTreeBeanList.size() + 1;
        }
        bgAdapter = new ChuangGuanTreeBGAdapter(this, size, StringUtils.parseInt(tid), uniqueu_code);
        lv_background.setAdapter(bgAdapter);
        lv_background.setSelection(cur_item);
    }


    /**
     * Restores the music state from "chuangguanbg", on by default. Since onPause always stops
     * playback, every resume restarts it when it is enabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPlay = (boolean) SharedPreferencesUtils.getParam(ChuangGuanTreeActivity.this, "chuangguanbg", true);
        if (isPlay) {
            image_music_control.setBackgroundResource(R.mipmap.image_start_music);
            startMusic(); //开始音乐播放
            image_music_control.startAnimation(rotateAnimation);
        } else {
            image_music_control.setBackgroundResource(R.mipmap.image_stop_music);
        }
    }

    /**
     * Sets isPlay first, then loops the theme track until stopMusic releases the player.
     */
    private void startMusic() {
        isPlay = true;
        mMediaPlayer = MediaUtils.create(this, R.raw.chuangguan_bg, mMediaPlayer);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
        mMediaPlayer.setLooping(true);
        mMediaPlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopMusic();   //停止音乐播放
    }

    private void stopMusic() {
        isPlay = false;
        MediaUtils.release(mMediaPlayer);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the gold dialog once and registers this activity as its listener; the tag "userGold"
     * is the case onCLickOk switches on. Only the message changes between calls.
     */
    private void setUseGoldDialogFragment(String message, String ok, String cancel) {
        if (dialogFragmentUseGold == null) {
            dialogFragmentUseGold = new DialogFragmentUseGold();
            dialogFragmentUseGold.setOnClickOkListener(this);
            dialogFragmentUseGold.setTag("userGold");
        }
        dialogFragmentUseGold.setMessageTip("是否解锁？");
        dialogFragmentUseGold.setMessage(message);
    }

    /**
     * A negative level is a lock slot and a positive one a playable level. A lock needs at least
     * abs(level) completed levels, and it opens the gold dialog only when it is the next lock
     * after mine_unlock_level. With lock_num 10 and mine_unlock_level 10, level -10 gives 20 on
     * both sides and offers unlocking to 20, capped at max_level.
     */
    @Subscribe
    public void subscribeGameLevelClickEvent(GameLevelClickEvent event) {
        if (event.level < 0) {
            if (mine_level < Math.abs(event.level)) {
                showToast("区域关卡未完成");
            } else {
                int unlock_level = Math.abs(event.level) + lock_num;
                int unlock_next = mine_unlock_level + lock_num;
                if (unlock_level == unlock_next) {
                    my_unlock_level = unlock_level;
                    int local_unlock_level = unlock_level;
                    if (local_unlock_level >= max_level) {
                        local_unlock_level = max_level;
                    }
                    String message = "解锁至" + local_unlock_level + "关需要" + unlock_gold_number;
                    setUseGoldDialogFragment(message, "解锁", "取消");
                    DialogHelp.showSpecifiedFragmentDialog(dialogFragmentUseGold, fragmentManager, "userGold");
                }
            }
        } else {
            // Playable means within the unlocked range and at most one past the completed count:
            // with mine_level 3, level 4 opens but level 5 does not.
            if (event.level <= mine_unlock_level) {
                if (event.level <= mine_level + 1) {
                    enterLevel = event.level;
                    // Built once, so its cost text shows consume_power as read in initData.
                    if (dialogFragmentWithPowerConfirm == null) {
                        dialogFragmentWithPowerConfirm = DialogFragmentWithPowerConfirm.newInstance("每关需要消耗" + consume_power + "个", consume_power + "");
                        dialogFragmentWithPowerConfirm.setOnClickOkListener(this);
                        dialogFragmentWithPowerConfirm.setTag("power");
                    }
                    DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithPowerConfirm, fragmentManager, "power");
                } else {
                    showToast("未解锁");
                }
            } else {
                showToast("未解锁");
            }
        }
    }

    /**
     * Code 0 deducts the theme's power cost locally and opens the level with the progress and cost
     * values in its bundle. Any other code shows the server message.
     */
    @Override
    public void getGameLevelInfoCallBack(GetGameLevelInfoResponse response) {
        if (response.code == 0) {
            AppContext.getInstance().removeUserPawer(consume_power);
            Bundle bundle = new Bundle();
            bundle.putParcelable("question", response.getData().getQuestion());
            bundle.putInt("type", 1006);
            bundle.putInt("isGame", 1);
            bundle.putInt("tid", StringUtils.parseInt(tid));
            bundle.putInt("sort", click_sort);
            bundle.putInt("max_level", max_level);
            bundle.putBoolean("showStart", true);
            bundle.putBoolean("needHeadOnHint", true);
            bundle.putInt("mine_unlock_level", mine_unlock_level);
            bundle.putInt("rewards", rewards);
            bundle.putInt("consume_power", consume_power);
            bundle.putInt("cg_type", cg_type);
            toActivity(TestingActivity.class, bundle);
        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getGameLevelInfoError() {

    }

    @Subscribe
    public void subscribeChuangGuanBackEvent(ChuangGuanBackEvent event) {
        // cur_sort minus one is taken as the completed count, and the tree is redrawn only when
        // progress grows.
        int cur_yellow_star = event.cur_sort - 1;
        if (cur_yellow_star > mine_level) {
            mine_level = cur_yellow_star;
            updateTree(mine_level, max_level);
        }
    }

    /**
     * Routes confirmations by dialog tag. "userGold" checks the cached gold before requesting an
     * unlock up to my_unlock_level. "power" loads the question for the 1-based enterLevel and
     * keeps its sort in click_sort for the launch bundle.
     */
    @Override
    public void onCLickOk(String tag) {
        switch (tag) {
            case "userGold":
                if (AppContext.getInstance().getGameBean().user_gold < unlock_gold_number) {
                    showToast("金币不足");
                } else {
                    showProgress("正在解锁");
                    unLockChuanguanRequest.tid = StringUtils.parseInt(tid);
                    unLockChuanguanRequest.sort = my_unlock_level;
                    unlockThroughLevelPresenterImp.unlockThroughLevel(unLockChuanguanRequest);
                }
                break;
            case "power":
                showProgress(getResources().getString(R.string.waiting_moment));
                GetGameLevelListResponse.DataBean.LevelListBean levelListBean = levelListBeanList.get(enterLevel - 1);
                click_sort = StringUtils.parseInt(levelListBean.getSort());
                levelInfoRequest.sort = StringUtils.parseInt(levelListBean.getSort());
                levelInfoRequest.tid = StringUtils.parseInt(levelListBean.getTid());
                levelInfoPresentImp.getThroughLevelInfo(levelInfoRequest);
                break;
        }
    }

    /**
     * Shows the friends recorded for the tapped level, using event.level as a 1-based index into
     * levelListBeanList.
     */
    @Subscribe
    public void subHeadClickEvent(GameHeadClickEvent event) {
        if (dialogFragmentWithFriendHead == null) {
            dialogFragmentWithFriendHead = DialogFragmentWithFriendHead.newInstance("还有这些人到达本关");
        }
        dialogFragmentWithFriendHead.updateList(levelListBeanList.get(event.level - 1).getFriend_data());
        DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithFriendHead, fragmentManager, "power");
    }

    /**
     * On success the unlocked level becomes the one chosen by the lock tap and the adapter is
     * told, without rebuilding the tree. The cached gold is replaced with the server's balance.
     */
    @Override
    public void unlockLevelCallBack(UnlockLevelResponse response) {
        if (response.code == 0) {
            hideProgressSuccess("解锁成功");
            mine_unlock_level = my_unlock_level;
            adapter.setMine_unlock_level(mine_unlock_level);
            if (response != null) {
                AppContext.getInstance().updateGameGold(response.getData().getMine_gold_num());
            }
        } else {
            hideProgressFailure("解锁失败");
        }
    }

    /**
     * A request failure closes the progress dialog the same way as a rejected unlock.
     */
    @Override
    public void unlockLevelError() {
        hideProgressFailure("解锁失败");
    }
}
