/*
 * Shows the student's daily task list in an expandable list under a pull-to-refresh layout, and
 * sends taps on tasks to other screens. A refresh calls the presenter's getDayTask, and the
 * presenter answers through getDayTaskCallback or getDayTaskError. A refresh can start when the
 * screen is created, on return from a task screen, or on an event. Otto events drive the rest:
 * HomeTaskEvent picks a destination by its unic key, OpenOrColseParentTaskEvent records which
 * groups are open so a rebuild can reopen them, and GetTaskGoldRewardEvent asks for the gold
 * reward. The shared needRefresh flag links leaving for a task screen with refreshing on resume.
 */
package com.alvolio.music.modules.main.widget;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.SuperExpandableListView;
import com.alvolio.music.event.GetTaskGoldRewardEvent;
import com.alvolio.music.event.HomeTaskEvent;
import com.alvolio.music.event.OpenOrColseParentTaskEvent;
import com.alvolio.music.event.RefHomeTaskEvent;
import com.alvolio.music.modules.archive.widget.ActivityFilterResultActivity;
import com.alvolio.music.modules.archive.widget.GrowUpViewPagerActivity;
import com.alvolio.music.modules.eBook.widget.EBookActivity;
import com.alvolio.music.modules.login.widget.CompatibleBindStudentIdActivity;
import com.alvolio.music.modules.main.adapter.HomeExandTaskAdapter;
import com.alvolio.music.modules.main.presenter.DayTaskPresenterImpl;
import com.alvolio.music.modules.main.view.IDayTaskView;
import com.alvolio.music.modules.main.vo.response.DayTaskResponse;
import com.alvolio.music.modules.main.vo.response.RewardResponse;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkViewPagerActivity;
import com.alvolio.music.modules.myLibrary.widget.DelErrorActivity;
import com.alvolio.music.modules.personal.widget.BindPhoneActivity;
import com.alvolio.music.modules.pk.widget.ChuangGuanTabActivity;
import com.alvolio.music.modules.simulation.widget.RevisionExamActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.Toast;

import java.util.ArrayList;
import java.util.List;

public class HomeTaskActivity extends StudentBaseActivity implements IDayTaskView,BGARefreshLayout.BGARefreshLayoutDelegate{
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refresh_layout;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.scrollview)
    ScrollView scrollview;
    @Bind(R.id.selv_home_task)
    SuperExpandableListView selv_home_task;
    private DayTaskPresenterImpl mPresenter;

    private HomeExandTaskAdapter mAdapter;

    private Animation mAnimation;
    /**
     * Open group positions, stored as decimal strings with no duplicates. getDayTaskCallback
     * parses them back to reopen the groups after each rebuild.
     */
    private List<String> adpaterState;

    /**
     * Set when leaving for a task screen. onResume consumes it to scroll to the top and refresh,
     * so the list is fetched again on return.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        if (scrollview != null) {
            scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Pull-to-refresh is allowed only while the scroll view is at its top (scrollY
                    // 0). Anywhere else, a downward drag scrolls the content instead of starting a
                    // refresh.
                    if (refresh_layout != null)
                        refresh_layout.setEnabled(scrollview.getScrollY() == 0);
                }
            });
        }
        // The toolbar back icon and the system back key both go through updateTask.
        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                updateTask();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_home_task);
    }

    @Override
    protected void initData() {
        super.initData();
        // beginRefreshing in initView reaches the presenter only if this delegate and mPresenter
        // already exist when it runs.
        refresh_layout.setDelegate(this);
        adpaterState = new ArrayList<>();

    }

    @Override
    protected void initView() {
        super.initView();
        refresh_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(this, false));
        // Starts the first load: the refresh layout calls onBGARefreshLayoutBeginRefreshing, which
        // asks the presenter for the day's tasks.
        refresh_layout.beginRefreshing();

        mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_pk_reward_animation);
        // A null indicator removes the default expand arrow from the group rows.
        selv_home_task.setGroupIndicator(null);


    }

    @Override
    public void initPresenter() {
        mPresenter = new DayTaskPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before refreshing, so the refresh runs once per return. Scrolling to
        // the top first also leaves the layout enabled under the scroll listener's scrollY == 0
        // rule.
        if (needRefresh) {
            needRefresh = false;
            scrollview.scrollTo(0, 0);
            refresh_layout.beginRefreshing();
        }
    }

    @Subscribe
    public void homeTaskGoTo(HomeTaskEvent eventBus) {
        //统计总数
        CommonUtils.getCountByUmeng(this, UMengType.GOTO_TASK_DETAIL);
        // stype and stage are 0 for every destination. The bundle is passed on only for keys 12 to
        // 14, which each add a level string.
        Bundle bundle = new Bundle();
        bundle.putInt("stype", 0);
        bundle.putInt("stage", 0);
        // The first switch handles the named keys and keys 1 and 2 whether or not the account is
        // bound. Every case it matches sets needRefresh.
        switch (eventBus.unic) {
            case "throughGame": //穿关游戏
                needRefresh = true;
                //统计穿关游戏
                CommonUtils.getCountByUmeng(this, UMengType.GOTO_CHUANGGUAN_GAME);
                toActivity(ChuangGuanTabActivity.class);
                break;
            case "test":    //模拟考试
                needRefresh = true;
                //统计模拟考试
                CommonUtils.getCountByUmeng(this, UMengType.GOTO_MOCK_TEST);
                toActivity(RevisionExamActivity.class);
                break;
            case "review":  //每日复习
                needRefresh = true;
                //统计每日
                CommonUtils.getCountByUmeng(this, UMengType.GOTO_REVIEW);
                toActivity(RevisionReviewActivity.class);
                break;
            case "errclear":    //错题消灭
                needRefresh = true;
                //统计错题消灭
                CommonUtils.getCountByUmeng(this, UMengType.GOTO_ERROR_CLEAR);
                toActivity(DelErrorActivity.class);//错题消灭
                break;
            case "1":   //绑定手机号
                needRefresh = true;
                // isBounded true leads to BindPhoneActivity and false to
                // CompatibleBindStudentIdActivity. Either way needRefresh stays set.
                if (AppContext.isBounded()) {//去绑定手机号页面
                    toActivity(BindPhoneActivity.class);
                } else {
                    toActivity(CompatibleBindStudentIdActivity.class);
                }
                break;
            case "2": //签到
                needRefresh = true;
                showSignDialog();
                break;
            default:
                break;
        }
        // The numeric task keys work only for bound accounts. A key already matched above falls to
        // default here, so it is not handled twice.
        if (AppContext.isBounded()) {
            switch (eventBus.unic) {
                // Several numeric keys share destinations with named ones: 4 with review, 6 and 7
                // with test, and 11 with errclear.
                case "4":
                    needRefresh = true;
                    CommonUtils.getCountByUmeng(this, UMengType.GOTO_REVIEW);
                    toActivity(RevisionReviewActivity.class);
                    break;
                case "6":
                case "7":
                    needRefresh = true;
                    CommonUtils.getCountByUmeng(this, UMengType.GOTO_MOCK_TEST);
                    toActivity(RevisionExamActivity.class);
                    break;
                case "8":
                    needRefresh = true;
                    CommonUtils.getCountByUmeng(this, UMengType.GOTO_NEW_HOMEWORK);
                    toActivity(MyHomeWorkViewPagerActivity.class);
                    break;
                case "17":  //练习
                    needRefresh = true;
                    CommonUtils.getCountByUmeng(this, UMengType.GOTO_NEW_HOMEWORK);
                    toActivity(MyHomeWorkViewPagerActivity.class);
                    break;
                case "9":
                case "10"://看书(周)
                    needRefresh = true;
                    toActivity(EBookActivity.class);
                    break;
                case "11"://错题消灭
                    needRefresh = true;
                    CommonUtils.getCountByUmeng(this, UMengType.GOTO_ERROR_CLEAR);
                    toActivity(DelErrorActivity.class);//错题消灭
                    break;
                // Keys 12 to 14 do not set needRefresh, so returning from the filtered list does
                // not refresh. They differ only in the level string; for example, 14 sends "2,1".
                case "12"://巩固基础
                    bundle.putString("level", "0");
                    toActivity(ActivityFilterResultActivity.class, bundle);
                    break;
                case "13"://登台表演
                    bundle.putString("level", "3");
                    toActivity(ActivityFilterResultActivity.class, bundle);
                    break;
                case "14"://专项练习
                    bundle.putString("level", "2,1");
                    toActivity(ActivityFilterResultActivity.class, bundle);
                    break;
                case "15":
                case "16":
                    needRefresh = true;
                    CommonUtils.getCountByUmeng(this, UMengType.GOTO_GRAW_UP);
                    toGrowUpViewPagerActivity();
                    break;
                default:
                    break;
            }
        } else {
            // For an unbound account, the toast appears only if needRefresh is still false, which
            // means no named key and neither 1 nor 2 matched. For example, an unbound key 8
            // matches nothing above and shows the toast, while key 1 sets needRefresh and shows
            // none.
            if (!needRefresh)
                Toast.makeTextError(this, "开通功能需先绑定账号", 0).show();
        }
    }

    private void toGrowUpViewPagerActivity() {
        //定义需要请求的权限
        String[] PERMISSIONS = {
                //读权限，写权限
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        // The permission manager runs one of the two callbacks once the storage permissions are
        // known. That may happen only after onRequestPermissionsResult forwards the system's
        // answer.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, PERMISSIONS, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // Both callbacks do nothing while isPaused is set, because the answer can arrive
                // after the activity has been paused.
                if (!isPaused)
                    toActivity(GrowUpViewPagerActivity.class);
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused)
                    showToast("没有读取文件权限,请到设置->应用管理 添加本应用的相关权限");

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets PermissionsManager deliver onGranted or onDenied in
        // toGrowUpViewPagerActivity. Without it, those callbacks would not fire for requests that
        // needed the system dialog.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mPresenter.getDayTask();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns down every load-more request, because the day's tasks arrive in
        // one response.
        return false;
    }

    @Override
    public void getDayTaskCallback(DayTaskResponse response) {
        // The refresh ends 500 ms later whatever the response code, so the header animation stays
        // visible briefly even when the answer is fast.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        refresh_layout.endRefreshing();
                    }
                }, 500);
        if (response.code == 0) {
            // A null or empty task list keeps the previous adapter and open groups unchanged.
            if (response.data.task != null && response.data.task.size() > 0) {
                // Each response builds a new adapter, which collapses every group, so the saved
                // positions are expanded again after setAdapter. For example, a state of "0" and
                // "2" expands groups 0 and 2.
                mAdapter = new HomeExandTaskAdapter(this, response.data.task);
                mAdapter.setGoldGet(response.data.is_received_today);
                selv_home_task.setAdapter(mAdapter);
                if (adpaterState != null && adpaterState.size() > 0) {
                    for (int i = 0; i < adpaterState.size(); i++) {
                        int position = Integer.parseInt(adpaterState.get(i));
                        selv_home_task.expandGroup(position);
                    }
                }
            }
        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getDayTaskError() {
        // Only the refresh animation stops; the list keeps whatever it last showed.
        refresh_layout.endRefreshing();
    }

    @Override
    public void getDayTaskRewardCallback(RewardResponse response) {
        if (response.code == 0) {
            // mine_gold_num is a string in the response and is parsed to an int for
            // updateGameGold. Marking the adapter as received matches what is_received_today sets
            // on the next reload.
            AppContext.getInstance().updateGameGold(Integer.parseInt(response.data.mine_gold_num));
            if (mAdapter != null) {
                mAdapter.setGoldGet(true);
            }
        } else {
            Toast.makeTextError(this, response.msg, 0).show();
        }
    }

    @Override
    public void getDayTaskRewardError() {
        Toast.makeTextError(this, "网络异常", 0).show();
    }

    @Override
    public void onBackPressed() {
        updateTask();
    }

    private void updateTask() {
        finish();
    }

    @Subscribe
    public void refHomeTaskData(RefHomeTaskEvent eventBus) {
        // This fetches at once and clears needRefresh, so a later onResume does not start a second
        // fetch for the same change. Unlike onResume, this path neither scrolls nor shows the
        // refresh header.
        needRefresh = false;
        mPresenter.getDayTask();
    }

    @Subscribe
    public void getGoldTaskReward(GetTaskGoldRewardEvent eventBus) {
        // The reward result comes back through getDayTaskRewardCallback or getDayTaskRewardError.
        mPresenter.getDayTaskReward();
        showProgress(getResources().getString(R.string.wait_moment));
    }


    @Subscribe
    public void holdAdaterShow(OpenOrColseParentTaskEvent eventBus) {
        // Positions are stored as strings, so contains and remove compare by text. Type 1 means
        // opened and any other type means closed; for example, position 3 adds "3" on type 1 and
        // removes it otherwise.
        String positionStr = String.valueOf(eventBus.position);
        if (eventBus.type == 1) {
            //展开时的添加,没有添加
            if (!adpaterState.contains(positionStr)) {
                // The contains check keeps each position in the list at most once, so a single
                // remove on collapse clears it.
                adpaterState.add(positionStr);
            }
        } else {
            if (adpaterState.contains(positionStr))
                adpaterState.remove(positionStr);

        }

    }


}
