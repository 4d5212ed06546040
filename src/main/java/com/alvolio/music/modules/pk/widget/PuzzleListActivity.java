/*
 * Shows a paged list of puzzle games and lets the student open a game's ranking or start a game
 * that costs power. Refresh and load-more share one list request, and its page field decides
 * whether a result replaces or extends the adapter. A detail click builds mBundle and asks the
 * bill presenter for rankings; only the bill callback opens the ranking screen with that bundle. A
 * start click goes through a power confirm dialog, then makes sure the puzzle image is cached on
 * disk before deducting power and opening the game. Power cost, reward list and reward period are
 * read once from the app config in initData.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.common.views.DialogFragmentWithTipForPK;
import com.alvolio.music.event.RefreshGameListEvent;
import com.alvolio.music.event.UpdateGameListEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.adapter.PuzzleListAdapter;
import com.alvolio.music.modules.pk.bean.PuzzleBean;
import com.alvolio.music.modules.pk.holder.PuzzleListViewHolder;
import com.alvolio.music.modules.pk.presenter.PuzzleGameBillPresenterImpl;
import com.alvolio.music.modules.pk.presenter.PuzzleGameListPresenterImpl;
import com.alvolio.music.modules.pk.view.PuzzleBillView;
import com.alvolio.music.modules.pk.view.PuzzleListView;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameBillRequest;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameListRequest;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameBillResponse;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameListResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.FileUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 拼图匹赛列表
 */
public class PuzzleListActivity extends StudentBaseActivity implements PuzzleListViewHolder.OnButtonClickListener,
        PuzzleListView,
        SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, PuzzleBillView, OnClickOkListener, OnClickCancleListener {

    @Bind(R.id.ea_puzzle_list)
    EasyRecyclerView mRecyclerView;

    @Bind(R.id.rl_puzzle)
    RelativeLayout rl_puzzle;

    private PuzzleListAdapter mAdapter;
    private PuzzleGameListPresenterImpl mPuzzleGameListPresenter;
    /**
     * One request object is reused by refresh and load-more. onRefresh creates it lazily, so
     * onLoadMore and the list callbacks depend on a refresh having run first.
     */
    private GetPuzzleGameListRequest mRequest;

    private PuzzleGameBillPresenterImpl mPuzzleGameBillPresenter;

    @Bind(R.id.image_back)
    ImageView back;

    @Bind(R.id.image_tips)
    ImageView tips;

    /**
     * Both dialogs are created once and then reused; their text or listeners are set again before
     * each show.
     */
    private DialogFragmentWithTipForPK mTipsDialog;
    private DialogFragmentWithPowerConfirm mUsePowerDialog;

    /**
     * rewardTime starts as "1" and is overwritten from config in initData; only "2" selects the
     * monthly reward text.
     */
    private String powerNeed, rewardTime = "1";
    private List<String> rewardList;

    /**
     * Fragment tags for the rules and power dialogs, set on each dialog and passed again when it
     * is shown.
     */
    public static final String TIPS = "TIPS";
    public static final String USEPOWER = "USEPOWER";
    /**
     * Holds the ranking screen's arguments between onDetailItemClick and
     * getPuzzleGameBillCallback; a second detail click before the response arrives replaces it.
     */
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initEvent() {
        // Back posts a RefreshGameListEvent before closing the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEvent(new RefreshGameListEvent());
                finish();
            }
        });

        tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });
    }

    /**
     * 规则说明对话框
     */
    private void showTipsDialog() {

        String message = "每次拼图消耗" + powerNeed;
        String messageTip;
        // A reward_time of "2" picks the monthly settlement text; "1" or any other value picks the
        // weekly text.
        if (rewardTime.equals("2")) {
            messageTip = "单幅排行榜不同名次每自然月结算奖励";
        } else {
            messageTip = "单幅排行榜不同名次每自然周结算奖励";
        }

        setTipsDialog(message, messageTip, rewardList);
        DialogHelp.showSpecifiedFragmentDialog(mTipsDialog, fragmentManager, TIPS);
    }

    /**
     * 设置规则说明对话框
     *
     * @param message
     * @param messageTip
     * @param reward
     */
    private void setTipsDialog(String message, String messageTip, List<String> reward) {
        // Built on first use only. The activity listens for its OK button so it can re-hide the
        // system bars, and the tag matches the one used to show it.
        if (mTipsDialog == null) {
            mTipsDialog = new DialogFragmentWithTipForPK();
            mTipsDialog.setOnClickOkListener(this);
            mTipsDialog.setCancelable(false);
            mTipsDialog.setTag(TIPS);
        }
        // Message, tip and rewards are set on every call, so the reused dialog always shows the
        // current values.
        mTipsDialog.setMessage(message);
        mTipsDialog.setMessageTip(messageTip);
        mTipsDialog.setRewardList(reward);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_puzzle_list);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new PuzzleListAdapter(this, this);

        // Cost, reward list and reward period all come from the config held by AppContext, which
        // must already be loaded when this runs.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_puzzle.physical;
        rewardList = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_puzzle.reward;
        rewardTime = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_puzzle.reward_time;

        // Pull-to-refresh calls onRefresh, which also creates the shared request on first use.
        mRecyclerView.setRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideSystemBar();
    }

    @Override
    protected void initView() {
        super.initView();
        // Uses mAdapter from initData, so initData must run before initView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.hideAll();

        // Registers this activity for load-more; stopMore in the list callback switches to the
        // no-more layout.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore_gone);

        mRecyclerView.startRefresh();
    }

    @Override
    public void initPresenter() {
        // Both presenters get this activity as their view and report results through its callback
        // methods.
        mPuzzleGameListPresenter = new PuzzleGameListPresenterImpl(this);
        mPuzzleGameBillPresenter = new PuzzleGameBillPresenterImpl(this);
    }

    @Override
    public void onDetailItemClick(PuzzleBean.PuzzleGameInfo puzzleBean, int position) {
        // A new bundle per click keeps a previous game's keys, such as fileName, from leaking into
        // this one.
        mBundle = new Bundle();
        mBundle.putString("name", puzzleBean.getName());
        mBundle.putString("gameId", puzzleBean.getId());
        mBundle.putString("image", puzzleBean.getImage());
        mBundle.putString("desc", puzzleBean.getDesc());
        mBundle.putString("from", "detail");
        mBundle.putString("ispass", puzzleBean.getIs_pass());

        String[] imageName;
        String fileName;
        // The cache file name is the last segment of the image URL, e.g. ".../pics/a12.jpg" gives
        // "a12.jpg"; startGame uses the same rule so both paths find the same file.
        imageName = puzzleBean.getImage().split("/");
        fileName = imageName[imageName.length - 1];

        // fileName is added only when the image is already cached, so the ranking screen may
        // receive the bundle without it.
        if (FileUtil.puzzleBitMapExist(fileName)) {
            mBundle.putString("fileName", fileName);
        }

        showProgress(getResources().getString(R.string.waiting_moment));
        GetPuzzleGameBillRequest mRequest = new GetPuzzleGameBillRequest();
        // The game id must be a numeric string for parseInt.
        mRequest.puzzle_id = Integer.parseInt(puzzleBean.getId());
        mPuzzleGameBillPresenter.getPuzzleGameBill(mRequest);
    }

    @Override
    public void onStartItemClick(PuzzleBean.PuzzleGameInfo puzzleBean, int position) {
        showUsePowerDialog(puzzleBean, position);
    }

    /**
     * 使用体力的对话框
     *
     * @param puzzleBean puzzleGameBean
     * @param position   position
     */
    private void showUsePowerDialog(PuzzleBean.PuzzleGameInfo puzzleBean, int position) {
        String message = "每关需消耗" + powerNeed + "个";
        String power = powerNeed;

        setPowerDialog(message, power, puzzleBean, position);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, USEPOWER);
    }

    /**
     * 设置使用体力的对话框
     *
     * @param message   message
     * @param power     power
     * @param puzzleBean puzzleGameBean
     * @param position  position
     */
    private void setPowerDialog(String message, String power, PuzzleBean.PuzzleGameInfo puzzleBean, int position) {
        // Built with the message and power from the first call; later calls do not rebuild it, and
        // only the OK listener below is replaced. Its cancel button goes to onClickCancle on this
        // activity.
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(message, power);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(USEPOWER);
            mUsePowerDialog.setOnClickCancleListener(this);
        }
        // Replaced on every call so OK starts the game for the row clicked last, not the one from
        // the first call.
        mUsePowerDialog.setOnClickOkListener(new OnClickOkListener() {
            @Override
            public void onCLickOk(String tag) {
                startGame(puzzleBean, position);
            }
        });
    }

    /**
     * 跳转到游戏页
     * @param puzzleBean 拼图信息
     * @param position 位置
     */
    private void startGame(final PuzzleBean.PuzzleGameInfo puzzleBean, final int position) {
        // Arguments for the game screen; position is the row index in this list's adapter.
        final Bundle bundle = new Bundle();
        bundle.putInt("count", puzzleBean.getSmall_pic());
        bundle.putString("drawName", puzzleBean.getName());
        bundle.putString("gameId", puzzleBean.getId());
        bundle.putString("image", puzzleBean.getImage());
        bundle.putString("desc", puzzleBean.getDesc());
        bundle.putString("type", "start");
        bundle.putInt("position", position);

        String[] imageName;
        final String fileName;
        imageName = puzzleBean.getImage().split("/");
        fileName = imageName[imageName.length - 1];

        // Power is deducted only when the game is opened: at once if the image file is cached,
        // otherwise after the download has been written to disk.
        if (FileUtil.puzzleBitMapExist(fileName)) {
            //如果本地存在图片
            bundle.putString("fileName", fileName);
            AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
            toActivity(PuzzleGameActivity.class, bundle);
        } else {
            showProgress("正在加载图片...");
            // Downloads the image as a bitmap and stores it under fileName, so later starts and
            // detail clicks find it cached.
            Glide.with(this)
                    .load(puzzleBean.getImage())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            hideProgress();
                            // If writing the file fails the game is not opened and no power is
                            // taken.
                            if (FileUtil.writeBitMap(resource, fileName)) {
                                bundle.putString("fileName", fileName);
                                AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
                                toActivity(PuzzleGameActivity.class, bundle);
                            } else {
                                showToast("图片加载失败");
                            }
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // A failed download hides the progress shown before loading and opens
                            // nothing.
                            hideProgress();
                            showToast("图片加载失败");
                        }
                    });
        }
    }

    @Override
    public void getPuzzleGameListCallback(GetPuzzleGameListResponse response) {
        // The refresh indicator is stopped on success and failure alike.
        mRecyclerView.setRefreshing(false);
        if (response.code == 0) {
            // Page 1 replaces the list and later pages append. A null or empty page stops
            // load-more, e.g. page 3 returning no items keeps pages 1 and 2 and shows the no-more
            // layout.
            if (mRequest.page == 1) {
                mAdapter.clear();
            }
            if (response.data.getList() != null && response.data.getList().size() > 0) {
                mAdapter.addAll(response.data.getList());
            } else {
                mAdapter.stopMore();
            }
        } else {
            // A non-zero code leaves the current list untouched and only shows the server message.
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getPuzzleGameListError() {
        mRecyclerView.setRefreshing(false);
        // Only a failed later page pauses the load-more footer; a failed first page just stops the
        // refresh indicator.
        if (mRequest.page > 1) {
            mAdapter.pauseMore();
        }
    }

    @Override
    public void onRefresh() {
        // The first refresh creates the request and sets student_id from the login info when
        // present; later refreshes keep student_id and only reset page to 1.
        if (mRequest == null) {
            mRequest = new GetPuzzleGameListRequest();
            if (mLoginInfo != null) {
                mRequest.student_id = mLoginInfo.uid;
            }
        } else {
            mRequest.page = 1;
        }
        mPuzzleGameListPresenter.getPuzzleGameList(mRequest);
    }

    @Override
    public void onLoadMore() {
        // Advances the shared page before the request; the callback reads mRequest.page to choose
        // between replacing and appending.
        mRequest.page++;
        mPuzzleGameListPresenter.getPuzzleGameList(mRequest);
    }

    @Subscribe
    public void subscribeUpdateGameList(UpdateGameListEvent event) {
        // Marks the row at the event's position as passed and redraws only that row; the position
        // must still be a valid index in the adapter.
        PuzzleBean.PuzzleGameInfo puzzleBean = mAdapter.getItem(event.position);
        puzzleBean.setIs_pass("1");
        mAdapter.notifyItemChanged(event.position, puzzleBean);
    }

    @Override
    public void getPuzzleGameBillCallback(GetPuzzleGameBillResponse response) {
        // Hides the progress shown in onDetailItemClick.
        hideProgress();
        if (response.code == 0) {
            // Completes the bundle from onDetailItemClick with the student's own entry and the
            // ranking list; the list is cast to Serializable, so the response must use a
            // serializable List.
            mBundle.putSerializable("userInfo", response.data.getStudent_info());
            mBundle.putSerializable("rankInfo", (Serializable) response.data.getList());
            toActivity(PuzzleBillActivity.class, mBundle);
        } else {
            showToast(response.msg);
        }
    }

    @Override
    public void getPuzzleGameBillError() {

    }

    @Override
    public void onCLickOk(String tag) {
        // Reached from the rules dialog's OK button. The power dialog's OK goes to its own
        // listener, so only its cancel comes back to this activity, through onClickCancle.
        hideSystemBar();
    }

    private void hideSystemBar() {
        // Fullscreen immersive-sticky mode with a stable layout; applied on resume and again
        // whenever a dialog closes through this activity.
        rl_puzzle.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onClickCancle(String tag) {
        hideSystemBar();
    }
}
