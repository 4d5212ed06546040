/*
 * Runs the student home screen. initData starts the presenters for home-page data and ads, and
 * initView fills the header, badges and banner from the stored login info. After that, presenter
 * callbacks and bus events keep the view current. Badge counts for homework, appreciation lessons
 * and zone messages are read from and written to local databases keyed by the current uid, so they
 * survive restarts and are overwritten by later server replies. Several tiles ask for storage
 * permissions before opening a screen. The challenge tile fetches resource metadata and downloads
 * and unzips a resource package only when its update time changed or no local copy is present.
 */
package com.alvolio.music.modules.main.widget;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.views.DialogByGoldFragment;
import com.alvolio.music.common.views.DialogByPowerFragment;
import com.alvolio.music.common.views.HomeHeadImageView;
import com.alvolio.music.common.views.banner.XBanner;
import com.alvolio.music.common.views.roundView.RoundAngelImageView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChangeGoldEvent;
import com.alvolio.music.event.ChangePawerEvent;
import com.alvolio.music.event.HideAppreciationRedEvent;
import com.alvolio.music.event.ModifyPhotoEvent;
import com.alvolio.music.event.NetWorkStateEvent;
import com.alvolio.music.event.NewHomeMessageEvent;
import com.alvolio.music.event.ReadZoneMessageEvent;
import com.alvolio.music.event.ReceiveSysMessageEvent;
import com.alvolio.music.event.ReceiveZoneMessageEvent;
import com.alvolio.music.event.RefreshAppreciationEvent;
import com.alvolio.music.event.RefreshHomeWorkEvent;
import com.alvolio.music.event.RemoveDiscussionEvent;
import com.alvolio.music.event.ShowAppreciationRedEvent;
import com.alvolio.music.event.ShowHomeSignPopEvent;
import com.alvolio.music.event.UDPEvent;
import com.alvolio.music.modules.archive.baseview.GetArchivesScoreView;
import com.alvolio.music.modules.archive.db.ZoneMsgBean;
import com.alvolio.music.modules.archive.presenter.GetStudentArchivesScorePresenterImpl;
import com.alvolio.music.modules.archive.vo.StudentArchivesScoreResponse;
import com.alvolio.music.modules.archive.widget.AcademicRecordsViewPagerActivity;
import com.alvolio.music.modules.archive.widget.GrowUpViewPagerActivity;
import com.alvolio.music.modules.eBook.widget.EBookActivity;
import com.alvolio.music.modules.eBook.widget.EBookRenwuActivity;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.MessageListBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.main.beans.AppreciationRedBean;
import com.alvolio.music.modules.main.beans.DesktopRedBean;
import com.alvolio.music.modules.main.beans.HomeAdsBean;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.presenter.GetHomeAdsDataPresenterImpl;
import com.alvolio.music.modules.main.presenter.GetHomePageDataPresenterImpl;
import com.alvolio.music.modules.main.presenter.GetResourcePresenterImpl;
import com.alvolio.music.modules.main.presenter.IGetHomeAdsDataPresenter;
import com.alvolio.music.modules.main.presenter.IGetHomePageDataPresenter;
import com.alvolio.music.modules.main.view.GetRescource;
import com.alvolio.music.modules.main.view.IGetHomeAdsDataView;
import com.alvolio.music.modules.main.view.IGetHomePageDataView;
import com.alvolio.music.modules.main.vo.request.GetHomeAdsDataRequest;
import com.alvolio.music.modules.main.vo.request.GetResourceRequest;
import com.alvolio.music.modules.main.vo.response.GetHomeAdsDataResponse;
import com.alvolio.music.modules.main.vo.response.GetHomePageDataResponse;
import com.alvolio.music.modules.main.vo.response.GetResouceResponse;
import com.alvolio.music.modules.myHomeWork.widget.MyHomeWorkViewPagerActivity;
import com.alvolio.music.modules.myLibrary.widget.DelErrorActivity;
import com.alvolio.music.modules.pk.widget.ChuangGuanTabActivity;
import com.alvolio.music.modules.pk.widget.KingOfSongsActivity;
import com.alvolio.music.modules.practice.widget.RepositoryActivity;
import com.alvolio.music.modules.simulation.widget.RevisionExamActivity;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.SdCardUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;
import com.alvolio.music.utils.UIHelper;
import com.alvolio.music.utils.ZipUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 学生端改版首页
 */
public class HomeRevisionFragment extends StudentBaseFragment implements IGetHomePageDataView, IGetHomeAdsDataView, BGARefreshLayout.BGARefreshLayoutDelegate, GetArchivesScoreView, GetRescource {

    @Bind(R.id.photo)
    HomeHeadImageView photo;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.rl_sign_pop)
    RelativeLayout rl_sign_pop;
    @Bind(R.id.tv_homework_count)
    TextView tv_homework_count;
    @Bind(R.id.tv_ebook_count)
    TextView tv_ebook_count;
    @Bind(R.id.tv_zone_count)
    TextView tv_zone_count;
    @Bind(R.id.swipe_layout)
    BGARefreshLayout swipe_layout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_net_hint)
    TextView tv_net_hint;
    /**
     * Always holds at least one page: the ads' image URLs after a non-empty reply, or else the
     * single placeholder entry that initBanner sets.
     */
    @Bind(R.id.banner_ad)
    XBanner adBanner;
    @Bind(R.id.ll_power)
    LinearLayout ll_power;
    @Bind(R.id.text_power)
    TextView text_power;
    @Bind(R.id.ll_gold)
    LinearLayout ll_gold;
    @Bind(R.id.text_gold)
    TextView text_gold;
    @Bind(R.id.ll_task)
    LinearLayout ll_task;
    @Bind(R.id.text_task)
    TextView text_task;
    @Bind(R.id.rl_home_pk)
    RelativeLayout rl_home_pk;
    /**
     * Spun by the rotate animation that onResume reloads and restarts.
     */
    @Bind(R.id.iv_home_pk_roate)
    ImageView iv_home_pk_roate;
    @Bind(R.id.ll_home_record)
    LinearLayout ll_home_record;
    /**
     * This overlay and the one below cover the activity and archive tiles while the account is not
     * bound; onResume and onHiddenChanged toggle them.
     */
    @Bind(R.id.iv_activity_cant)
    ImageView iv_activity_cant;
    @Bind(R.id.iv_dangan_cant)
    ImageView iv_dangan_cant;
    /**
     * Tip bar made visible at most once by initView, and only when the login info carries both
     * popup_url and popup_content; clicking it opens popup_url.
     */
    @Bind(R.id.rel_have_version_tip)
    RelativeLayout rel_have_version_tip;
    @Bind(R.id.tv_popup_content)
    TextView tv_popup_content;
    @Bind(R.id.iv_colse_home_tip)
    ImageView iv_colse_home_tip;

    private IGetHomeAdsDataPresenter iGetHomeAdsDataPresenter;
    private IGetHomePageDataPresenter iGetHomePageDataPresenter;
    private GetHomeAdsDataRequest adsRequest;
    /**
     * Index of the last clicked banner item, or -1 when none is pending; onResume re-selects that
     * page once and resets it to -1.
     */
    private int bannerPosition = -1;
    /**
     * Image URLs given to the banner; loadBanner indexes it by page position, so after an ads
     * reply it is built in the same order as adsList.
     */
    private List<String> mAdImgesUrl;
    /**
     * Ads from the last non-empty successful reply; null otherwise, which makes banner clicks do
     * nothing.
     */
    private List<HomeAdsBean> adsList;
    /**
     * Last home-page data, either from the server reply or from the cached copy passed to
     * loadHomePageFromDBCallback.
     */
    HomePageBean homePageBean;
    /**
     * Both this and imDb below are opened with DBUtil.initIM_DB; this one is used for the
     * system-message row and imDb for the unread zone-message query.
     */
    private DbUtils imDB;
    /**
     * Holds DesktopRedBean rows keyed by the login uid and AppreciationRedBean rows keyed by the
     * uid as a string; these hold the badge counts.
     */
    private DbUtils desktop_red_DB;
    private LoginInfo mLoginInfo;    //登录者信息
    /**
     * Target size for banner bitmaps: width is the screen width minus 30dp, and height is set in
     * initData to 220dp on tablets or 120dp otherwise.
     */
    private int mWidth, mHeight;                //banner图片宽高
    private DbUtils imDb;
    /**
     * Both dialogs are created on first use and reused on later clicks.
     */
    private DialogByPowerFragment dialogByPowerFragment;
    private DialogByGoldFragment dialogByGoldFragment;
    //学籍卡片
    GetStudentArchivesScorePresenterImpl presenter;
    //下拉刷新时置为true
    boolean showErrorToast = false;
    //获取闯关资源
    GetResourcePresenterImpl getResourcePresenter;
    //闯关资源更新时间，资源解压成功后保存
    private String cgUpdateTime;

    @Override
    public void onResume() {
        super.onResume();
        // Only a banner click sets bannerPosition, so after coming back from an ad's screen the
        // banner returns to the clicked page once and the marker is cleared.
        if (mAdImgesUrl != null && adBanner != null) {
            if (bannerPosition != -1) {
                adBanner.onPageSelected(bannerPosition);
                bannerPosition = -1;
            }
        }
        // The animation is loaded and started again on every resume, so the reward icon spins
        // again after the fragment was paused.
        Animation operatingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_pk_reward_animation);
        iv_home_pk_roate.startAnimation(operatingAnim);
        // Locks show only while the account is not bound. The same check runs in onHiddenChanged
        // because showing a hidden fragment does not call onResume.
        if (AppContext.isBounded()) {
            iv_dangan_cant.setVisibility(View.GONE);
            iv_activity_cant.setVisibility(View.GONE);
        } else {
            iv_dangan_cant.setVisibility(View.VISIBLE);
            iv_activity_cant.setVisibility(View.VISIBLE);
        }
        // The game bean may not be loaded yet; in that case the gold text keeps its previous
        // value.
        if (AppContext.getInstance().getGameBean() != null) {
            setTextGold(AppContext.getInstance().getGameBean().user_gold);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. It mirrors the lock and gold refresh
        // in onResume, because tab switches by hide/show skip that method.
        if (!hidden) {
            if (AppContext.isBounded()) {
                iv_dangan_cant.setVisibility(View.GONE);
                iv_activity_cant.setVisibility(View.GONE);
            } else {
                iv_dangan_cant.setVisibility(View.VISIBLE);
                iv_activity_cant.setVisibility(View.VISIBLE);
            }
            if (AppContext.getInstance().getGameBean() != null) {
                setTextGold(AppContext.getInstance().getGameBean().user_gold);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_revision;
    }

    @Override
    public void initEvent() {
        swipe_layout.setDelegate(this);
        // The refresh gesture is allowed only while the scroll view sits at its top (scrollY 0),
        // so dragging down inside scrolled content scrolls the content instead of starting a
        // refresh.
        if (scrollView != null)
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (swipe_layout != null) {
                        swipe_layout.setEnabled((scrollView.getScrollY() == 0));
                    }
                }
            });
        //banner的点击监听
        adBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // adsList is null while the placeholder banner is shown, so tapping the
                // placeholder does nothing. With ads, position indexes adsList in the same order
                // as mAdImgesUrl.
                if (adsList != null) {
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_BANNER);
                    // Stored so that onResume re-selects this page when the user returns from the
                    // ad screen.
                    bannerPosition = position;
                    HomeAdsBean homeAdsBean = adsList.get(position);
                    toHomeActionActivity(homeAdsBean);
                }
            }
        });
        //弹出签到框
        rl_sign_pop.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // The sign-in popup itself is shown by whoever subscribes to this event, not by
                // this fragment.
                BusProvider.getBusInstance().post(new ShowHomeSignPopEvent());
            }
        });
        //体力、金币、今日任务
        ll_power.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showPowerDialog();
            }
        });
        ll_gold.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showGoldDialog();
            }
        });
        ll_task.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_TASK);

                toActivity(HomeTaskActivity.class);
            }
        });
        rl_home_pk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                toKingSingActivity();
            }
        });
        ll_home_record.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The archive card needs a bound account. The fetched scores come back in
                // getArchivesCallBack, which opens the records screen on code 0.
                if (AppContext.isBounded()) {
                    showProgress(getResources().getString(R.string.wait_moment));
                    //获取学籍卡片
                    presenter.getStudentArchivesScore();
                } else {
                    Toast.makeTextError(mActivity, "开通功能需先绑定账号", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rel_have_version_tip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The tip is hidden before the popup URL from the login info is opened. The tip is
                // only made visible when that URL is non-empty.
                rel_have_version_tip.setVisibility(View.GONE);
                Bundle bundle = new Bundle();
                bundle.putString("url", mLoginInfo.popup_url);
                toActivity(HomeAdDetailActivity.class, bundle);
            }
        });
        iv_colse_home_tip.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                rel_have_version_tip.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Example: on a 1080px-wide screen at 3x density, 30dp is 90px, so banner bitmaps are
        // scaled to 990px wide.
        mWidth = DisplayUtil.getWidthInPx(getContext()) - DisplayUtil.dp2px(getContext(), 30);
        // imDb and imDB are both opened from DBUtil.initIM_DB, once with getActivity() and once
        // with mActivity.
        imDb = DBUtil.initIM_DB(getActivity());
        adsRequest = new GetHomeAdsDataRequest(2);
        desktop_red_DB = DBUtil.initHave_DESKTOPRED_DB(mActivity);
        imDB = DBUtil.initIM_DB(mActivity);
        // Login info is read once here. initView and the ads request's school_id depend on it, so
        // initData must run before initView.
        mLoginInfo = AppContext.getInstance().getLoginInfoFromDb();
        adsRequest.school_id = mLoginInfo.school_id;
        iGetHomePageDataPresenter = new GetHomePageDataPresenterImpl(this);
        iGetHomeAdsDataPresenter = new GetHomeAdsDataPresenterImpl(this);
        // Both requests start at once. Their results arrive through getHomeAdsDataCallback and the
        // home-page callbacks below, in no fixed order.
        iGetHomeAdsDataPresenter.getHomeAdsData(adsRequest);
        iGetHomePageDataPresenter.getHomePageData();
        presenter = new GetStudentArchivesScorePresenterImpl(this);
        //初始化闯关资源
        getResourcePresenter = new GetResourcePresenterImpl(this);
        // Banner height is chosen by device type: 220dp on a tablet and 120dp otherwise, converted
        // to pixels for scaling in loadBanner.
        if (CommonUtils.isTablet(getContext())) {
            mHeight = DisplayUtil.dp2px(mActivity, 220);
        } else {
            mHeight = DisplayUtil.dp2px(mActivity, 120);//dp
        }
    }

    @Override
    public void initView() {
        ImageLoaderUtils.displayPhotoByGlide(getContext(), mLoginInfo.head_img, mLoginInfo.sex, photo);
        // Users without a display name see their mobile number instead.
        if (StringUtils.isEmpty(mLoginInfo.name)) {
            tv_username.setText(mLoginInfo.mobile);
        } else {
            tv_username.setText(mLoginInfo.name);
        }
        swipe_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(getContext(), false));
        // The placeholder banner stands in until the ads reply arrives.
        initBanner();
        //添加首页欣赏课红点
        try {
            // Restores the appreciation badge from the local count stored for this uid, before any
            // server reply; a missing row or a count of 0 or less hides it.
            AppreciationRedBean bean = desktop_red_DB.findById(AppreciationRedBean.class, AppContext.getUid() + "");
            if (bean != null && bean.num > 0) {
                tv_ebook_count.setVisibility(View.VISIBLE);
                tv_ebook_count.setText(bean.num + "");
            } else {
                tv_ebook_count.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Power and gold start from the shared game bean when it is loaded; later changes arrive
        // through the power and gold events.
        if (AppContext.getInstance().getGameBean() != null) {
            setTextPower(AppContext.getInstance().getGameBean().user_power);
            setTextGold(AppContext.getInstance().getGameBean().user_gold);
        }
        setUnReadZone();
        // The flag is stored before the tip appears, so the tip is shown at most once across
        // launches, even if the user never taps it.
        boolean versionTipShow = (boolean) SharedPreferencesUtils.getParam(mActivity, "version_tip_show", false);//获取标志，如果显示了
        if (!versionTipShow && !StringUtils.isEmpty(mLoginInfo.popup_url) && !StringUtils.isEmpty(mLoginInfo.popup_content)) {
            SharedPreferencesUtils.setParam(mActivity, "version_tip_show", true);
            tv_popup_content.setText(mLoginInfo.popup_content);
            // Delayed by 1200 ms on the swipe layout's handler, so the tip slides in after the
            // screen has appeared.
            swipe_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //显示升级框
                    rel_have_version_tip.setVisibility(View.VISIBLE);
                    Animation mJitterAnim = AnimationUtils.loadAnimation(mActivity, R.anim.pop_left_in);
                    mJitterAnim.setRepeatMode(Animation.REVERSE);
                    rel_have_version_tip.startAnimation(mJitterAnim);
                }
            }, 1200);
        }
    }

    @OnClick({R.id.iv_shangxi, R.id.iv_home_library, R.id.iv_home_practice, R.id.iv_home_exam, R.id.iv_home_chuangguan,
            R.id.iv_home_review, R.id.iv_del_error, R.id.iv_e_book, R.id.iv_home_grow_up})
    public void click(View view) {
        // Taps that come too soon after the last one are dropped before any switch branch runs.
        if (ClickUtil.isNotFastClick()) {
            switch (view.getId()) {
                case R.id.iv_home_chuangguan:
                    //先加载资源，再去跳转页面
                    showProgress("请稍等");
                    // The request fields are fixed constants sent as they are; the reply is
                    // handled in getRecourceCallBack.
                    GetResourceRequest resourceRequest = new GetResourceRequest();
                    resourceRequest.client = 2;
                    resourceRequest.type = 2;
                    resourceRequest.game_type = 1;
                    resourceRequest.number = "2.2.6";
                    getResourcePresenter.getRecource(resourceRequest);
                    break;
                case R.id.iv_home_exam:
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_MOCK_TEST);
                    toActivity(RevisionExamActivity.class);
                    break;
                case R.id.iv_home_review:
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_REVIEW);
                    toActivity(RevisionReviewActivity.class);
                    break;
                case R.id.iv_e_book:
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_EBOOK);
                    toActivity(EBookActivity.class);
                    break;
                case R.id.iv_home_grow_up:
                    // Growth records need a bound account, and then the storage permissions
                    // requested in toGrowUpViewPagerActivity.
                    if (AppContext.isBounded()) {
                        CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_GRAW_UP);
                        toGrowUpViewPagerActivity();
                    } else {
                        Toast.makeTextError(mActivity, "开通功能需先绑定账号", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.iv_home_practice:
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_NEW_HOMEWORK);
                    toActivity(MyHomeWorkViewPagerActivity.class);
                    break;
                case R.id.iv_shangxi:
                    toActivity(EBookRenwuActivity.class);
                    break;
                case R.id.iv_del_error:
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_ERROR_CLEAR);
                    toActivity(DelErrorActivity.class);
                    break;
                case R.id.iv_home_library:
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_LIBRARY);
                    toActivity(RepositoryActivity.class);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system's permission result to PermissionsManager, which then calls the
        // pending PermissionsResultAction from the request methods below.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }


    /**
     * 成长档案
     */
    private void toGrowUpViewPagerActivity() {
        // Both callbacks check isPause, so no screen is opened and no toast is shown if the
        // fragment was paused while the permission dialog was up.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getBaseActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPause) {
                    toActivity(GrowUpViewPagerActivity.class);
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPause) {
                    showToast("没有读取文件权限,请到设置->应用管理 添加本应用的相关权限");
                }
            }
        });
    }

    /**
     * 首页活动
     */
    private void toHomeActionActivity(final HomeAdsBean bean) {
        // Passes the ad's url, image path and id to the action screen once storage access is
        // granted.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(getBaseActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPause) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getUrl());
                    bundle.putString("image", bean.getImage_path());
                    bundle.putInt("id", bean.getId());
                    toActivity(NewStudentActionActivity.class, bundle);
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPause) {
                    showToast("没有读取文件权限,请到设置->应用管理 添加本应用的相关权限");
                }
            }
        });
    }

    /**
     * 去歌王界面
     */
    private void toKingSingActivity() {
        // Even after permission is granted, the screen opens only with a network connection;
        // without one an error toast is shown instead.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPause) {
                    if (!NetUtils.isNetworkConnected(getContext())) {
                        showErrorToast(getResources().getString(R.string.net_error));
                    } else {
                        toActivity(KingOfSongsActivity.class);
                    }
                }
            }

            @Override
            public void onDenied(String permission) {
                showToast("没有读取文件权限,请到设置->应用管理 添加本应用的相关权限");
            }
        });
    }

    @Subscribe
    public void subscribeUDPEvent(UDPEvent udpEvent) {
        // A UDP event triggers a fresh home-page request, which refreshes the badges through
        // getHomePageDataCallback.
        iGetHomePageDataPresenter.getHomePageData();
    }


    @Override
    public void getHomePageDataCallback(GetHomePageDataResponse getHomePageDataResponse) {
        // Replies that arrive after logout (BaseApplication.isLogOut) are dropped, so no badge
        // rows are written for a user who has left.
        if (!BaseApplication.isLogOut) {
            if (getHomePageDataResponse.code == 0) {
                homePageBean = getHomePageDataResponse.data;
                //添加首页红点
                try {
                    // The desktop badge row for this uid is created when missing and always gets
                    // the server's homework count before it is saved.
                    DesktopRedBean desktopRedBean = desktop_red_DB.findById(DesktopRedBean.class, mActivity.getLoginInfo().uid);
                    if (desktopRedBean != null) {
                        desktopRedBean.homeworkRed = homePageBean.homework_num;
                    } else {
                        desktopRedBean = new DesktopRedBean();
                        desktopRedBean.id = mActivity.getLoginInfo().uid;
                        desktopRedBean.homeworkRed = homePageBean.homework_num;
                    }
                    desktop_red_DB.saveOrUpdate(desktopRedBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                //添加首页欣赏课红点
                try {
                    // The stored appreciation count is replaced by the server value. Example:
                    // appreciation_num 3 shows badge "3" and posts ShowAppreciationRedEvent(3); 0
                    // hides the badge and posts HideAppreciationRedEvent(0) so other screens
                    // follow.
                    AppreciationRedBean bean = desktop_red_DB.findById(AppreciationRedBean.class, AppContext.getUid() + "");
                    if (bean == null) {
                        bean = new AppreciationRedBean();
                        bean.id = AppContext.getUid() + "";
                    }
                    bean.num = getHomePageDataResponse.data.appreciation_num;
                    desktop_red_DB.saveOrUpdate(bean);
                    if (bean.num > 0) {
                        tv_ebook_count.setText(bean.num + "");
                        tv_ebook_count.setVisibility(View.VISIBLE);
                        sendEvent(new ShowAppreciationRedEvent(bean.num));
                    } else {
                        sendEvent(new HideAppreciationRedEvent(bean.num));
                        tv_ebook_count.setVisibility(View.GONE);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                // Updates the homework badge and system message from the fresh data after both
                // rows are saved.
                setRedDot(homePageBean);
            } else {
                showToast(getHomePageDataResponse.msg);
            }
        }
    }

    @Override
    public void getHomePageDataError(NetWorkException e) {

    }

    @Override
    public void loadHomePageFromDBCallback(HomePageBean homePageBean) {
        // Shows the cached data at once, then asks the server for fresh data, which later
        // overwrites it through getHomePageDataCallback.
        this.homePageBean = homePageBean;
        setRedDot(homePageBean);
        iGetHomePageDataPresenter.getHomePageData();
    }

    private void setRedDot(HomePageBean homePageBean) {
        //设置待做作业
        if (!AppContext.getInstance().isBounded()) {
            //没有绑定
            tv_homework_count.setVisibility(View.GONE);
        } else {
            // With a bound account, a count above zero shows the badge and posts
            // NewHomeMessageEvent. Example: homework_num 2 gives badge "2" and event (true, 2),
            // while 0 gives event (false, 0).
            if (homePageBean != null) {
                if (homePageBean.homework_num > 0) {
                    tv_homework_count.setText(homePageBean.homework_num + "");
                    tv_homework_count.setVisibility(View.VISIBLE);
                    sendEvent(new NewHomeMessageEvent(true, homePageBean.homework_num));
                } else {
                    sendEvent(new NewHomeMessageEvent(false, 0));
                    tv_homework_count.setVisibility(View.GONE);
                }
            } else {
                tv_homework_count.setVisibility(View.GONE);
            }
        }
        // dealSysMsg runs whether or not the account is bound.
        dealSysMsg(homePageBean);
    }

    //处理系统消息，并通过更新消息tab来显示
    private void dealSysMsg(HomePageBean homePageBean) {
        // Only a non-null new_system_msg changes the system-message row.
        if (homePageBean.new_system_msg != null) {
            MessageListBean bean;
            try {
                // One conversation row per user holds the latest system message, with id uid_0_2;
                // uid 15 gives "15_0_2".
                bean = imDB.findById(MessageListBean.class, AppContext.getUid() + "_" + 0 + "_" + 2);
                if (bean == null) {
                    bean = new MessageListBean();
                    bean.isRed = 1;
                    bean.setId(AppContext.getUid() + "_" + 0 + "_" + 2);
                    bean.type = 2;
                    bean.setUid(AppContext.getUid());
                    SystemMessageBean msg = homePageBean.new_system_msg;
                    // fid keeps the message id as an int, so later replies can tell whether the
                    // message is new.
                    bean.fid = StringUtils.parseInt(msg.id);
                    msg.uid = AppContext.getUid() + "";
                    msg.setSys_id(StringUtils.parseInt(msg.id));
                    bean.setName(msg.getTitle());
                    bean.setMark_name(msg.getTitle());
                    MsgData data = new MsgData();
                    String content = msg.getTitle();
                    // The title becomes the conversation preview: it is parsed into content parts
                    // and then turned back into the stored content format.
                    List<BaseData> das = MessageUtil.parseEtContentStr(content);
                    data.datas = das;
                    bean.setContent(MessageUtil.generateMessageContent(data));
                    // The message time is in seconds and is stored in milliseconds: "1500000000"
                    // becomes 1500000000000.
                    bean.setTime(StringUtils.parseLong(msg.getTime()) * 1000);
                    imDB.saveOrUpdate(bean);
                    // Tells the message tab that a new system message arrived, so it can show the
                    // red mark.
                    BusProvider.getBusInstance().post(new ReceiveSysMessageEvent(msg));
                } else {
                    SystemMessageBean msg = homePageBean.new_system_msg;
                    // The incoming id is compared with the stored fid as text. Example: fid 7 and
                    // msg.id "7" mean the message was already recorded, so nothing is rewritten
                    // and no event is posted.
                    if (!msg.id.equals(bean.fid + ""))//新的消息id不同于数据id
                    {
                        bean.isRed = 1;
                        bean.fid = StringUtils.parseInt(msg.id);
                        // The row is rewritten with the same uid_0_2 id and fields as a new row,
                        // and isRed set to 1 again.
                        bean.setId(AppContext.getUid() + "" + "_" + 0 + "_" + 2);
                        bean.type = 2;
                        bean.setUid(AppContext.getUid());
                        msg.uid = AppContext.getUid() + "";
                        msg.setSys_id(StringUtils.parseInt(msg.id));
                        bean.setName(msg.getTitle());
                        bean.setMark_name(msg.getTitle());
                        MsgData data = new MsgData();
                        String content = msg.getTitle();
                        List<BaseData> das = MessageUtil.parseEtContentStr(content);
                        data.datas = das;
                        bean.setContent(MessageUtil.generateMessageContent(data));
                        bean.setTime(StringUtils.parseLong(msg.getTime()) * 1000);
                        imDB.saveOrUpdate(bean);
                        BusProvider.getBusInstance().post(new ReceiveSysMessageEvent(msg));
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void insertHomePageIntoDBCallback() {

    }

    @Subscribe
    public void subscribeNetWorkStateEvent(NetWorkStateEvent netWorkStateEvent) {
        // When the network returns, the hint slides up by its own height over 500 ms. When it
        // drops, the hint is shown at once with no animation.
        if (netWorkStateEvent.isOk) {
            if (tv_net_hint != null) {
                //创建一个AnimationSet对象，参数为Boolean型，
                //true表示使用Animation的interpolator，false则是使用自己的
                AnimationSet animationSet = new AnimationSet(true);
                //向上平移出提示条的高度
                TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -tv_net_hint.getHeight());
                //设置动画执行的时间
                translateAnimation.setDuration(500);
                //将translateAnimation对象添加到AnimationSet当中
                animationSet.setFillEnabled(true);
                // The single translate runs inside the set so the listener below can act when it
                // ends.
                animationSet.addAnimation(translateAnimation);
                animationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The view is hidden only after the slide ends. A view animation doesn't
                        // move the view itself, so without this the hint would jump back into
                        // place.
                        tv_net_hint.setVisibility(View.GONE);
                    }
                });
                tv_net_hint.startAnimation(animationSet);
            }
        } else {
            tv_net_hint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除作业刷新作业数目
     */
    @Subscribe
    public void subscribeRemoveDiscussionEvent(RemoveDiscussionEvent removeDiscussionEvent) {
        // Deleting a homework item changes the count, so home data is fetched again.
        iGetHomePageDataPresenter.getHomePageData();
    }

    /**
     * 回答作业刷新作业数目
     */
    @Subscribe
    public void subscribeDoneHomeWorkEvent(RefreshHomeWorkEvent refreshHomeWorkEvent) {
        // Answering homework changes the pending count, so home data is fetched again.
        iGetHomePageDataPresenter.getHomePageData();
    }


    @Override
    public void getHomeAdsDataCallback(GetHomeAdsDataResponse getHomeAdsDataResponse) {
        // The pull-to-refresh spinner is stopped by the ads reply or ads error, not by the
        // home-page reply.
        if (swipe_layout != null)
            swipe_layout.endRefreshing();
        if (getHomeAdsDataResponse.code == 0) {
            // A non-empty list replaces the banner content; an empty list or a non-zero code falls
            // back to the placeholder below.
            if (getHomeAdsDataResponse.data.size() > 0) {
                adsList = getHomeAdsDataResponse.data;
                mAdImgesUrl = new ArrayList<>();
                for (int i = 0; i < adsList.size(); i++) {
                    mAdImgesUrl.add(adsList.get(i).getImage_path());
                }
                // Indicator dots show only with more than one page: three ads show dots, a single
                // ad does not.
                if (mAdImgesUrl.size() > 1) {
                    adBanner.setPointsIsVisible(true);
                } else {
                    adBanner.setPointsIsVisible(false);
                }
                adBanner.setData(R.layout.item_ad_image, mAdImgesUrl, null);
                // Each page loads its URL as a bitmap through Glide, caching every variant on disk
                // with a default placeholder. When the image arrives it is scaled to mWidth by
                // mHeight before it is set.
                adBanner.setmAdapter(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object model, View view, int position) {
                        final RoundAngelImageView image = (RoundAngelImageView) view.findViewById(R.id.ad_image_view);
                        Glide.with(mActivity)
                                .load(mAdImgesUrl.get(position))
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.banner_default)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                        image.setImageBitmap(ImageLoaderUtils.getBitmap(resource, mWidth, mHeight));
                                    }
                                });
                    }
                });
            } else {
                // Clearing both lists makes banner clicks do nothing until a later reply brings
                // ads.
                mAdImgesUrl = null;
                adsList = null;
                initBanner();
            }
        } else {
            mAdImgesUrl = null;
            adsList = null;
            initBanner();
        }
    }

    private void initBanner() {
        // The single entry is a dummy string, not an image URL; it gives the banner one page and
        // hides the dots.
        mAdImgesUrl = new ArrayList<>();
        mAdImgesUrl.add("我是占位图");
        adBanner.setPointsIsVisible(false);
        adBanner.setData(R.layout.item_ad_image, mAdImgesUrl, null);
    }

    @Override
    public void getHomeAdsDataError() {
        // A failed ads request only stops the spinner; the banner keeps whatever it already shows.
        if (swipe_layout != null)
            swipe_layout.endRefreshing();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's auto-scrolling while the fragment is paused.
        if (adBanner != null)
            adBanner.stopAutoPlay();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh asks for both home data and ads again; the ads callbacks end the
        // spinner.
        showErrorToast = true;
        iGetHomePageDataPresenter.getHomePageData();
        iGetHomeAdsDataPresenter.getHomeAdsData(adsRequest);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns off load-more for this refresh layout.
        return false;
    }

    /**
     * 体力变化
     */
    @Subscribe
    public void changPowerEvent(ChangePawerEvent changePawerEvent) {
        // The new value is read from the shared game bean, not from the event.
        setTextPower(AppContext.getInstance().getGameBean().user_power);
    }

    /**
     * 操作金币变化
     */
    @Subscribe
    public void changGoldEvent(ChangeGoldEvent changeGoldEvent) {
        // The new gold value is read from the shared game bean, not from the event.
        setTextGold(AppContext.getInstance().getGameBean().user_gold);
    }

    /**
     * 动态消息
     */
    @Subscribe
    public void subscribeZoneMsgEvent(ReceiveZoneMessageEvent event) {
        // New zone messages arrive through this event; the unread count is recounted from the
        // database.
        setUnReadZone();
    }

    @Subscribe
    public void subscribeReadZoneMessageEvent(ReadZoneMessageEvent event) {
        // Reading zone messages lowers the unread count, so the badge is recounted.
        setUnReadZone();
    }

    /**
     * 获取空间未读消息
     */
    private void setUnReadZone() {
        try {
            // Counts unread ZoneMsgBean rows for the logged-in uid. Example: 4 unread rows show
            // "4" on the zone badge, and none hides it.
            List<ZoneMsgBean> zoneMsgBeanList = imDb.findAll(Selector.from(ZoneMsgBean.class).where("uid", "=", AppContext.getInstance().getLoginInfoFromDb().uid).and("isRead", "=", false));
            if (zoneMsgBeanList != null && zoneMsgBeanList.size() > 0 && tv_zone_count != null) {
                tv_zone_count.setVisibility(View.VISIBLE);
                tv_zone_count.setText("" + zoneMsgBeanList.size());
            } else {
                tv_zone_count.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置UI显示体力值
     */
    private void setTextPower(int power) {
        // Shows current over maximum power, such as 30 and a total of 50 giving "30/50". Without
        // the config nothing is written and the old text stays.
        if (AppContext.goldPowerConfBean != null)
            text_power.setText(power + "/" + AppContext.goldPowerConfBean.data.conf.power_conf.total_physical);
    }

    /**
     * 设置UI显示金币数量
     */
    private void setTextGold(int gold) {
        // Gold is shown as a plain number with no maximum.
        text_gold.setText(gold + "");
    }


    /**
     * 体力玩法
     */
    private void showPowerDialog() {
        // The power dialog is built once with the alert text and shown under the tag "power" each
        // time.
        if (dialogByPowerFragment == null) {
            dialogByPowerFragment = DialogByPowerFragment.newInstance(getResources().getString(R.string.power_alert));
        }
        CommonUtils.getCountByUmeng(getContext(), UMengType.CLICK_POWER);
        DialogHelp.showSpecifiedFragmentDialog(dialogByPowerFragment, getFragmentManager(), "power");
    }

    /**
     * 金币玩法
     */
    private void showGoldDialog() {
        // Built once, then shown under the tag "gold"; unlike the power dialog, no analytics count
        // is recorded here.
        if (dialogByGoldFragment == null) {
            dialogByGoldFragment = DialogByGoldFragment.newInstance(getResources().getString(R.string.gold_alert));
        }
        DialogHelp.showSpecifiedFragmentDialog(dialogByGoldFragment, getFragmentManager(), "gold");
    }

    @Override
    public void getArchivesCallBack(StudentArchivesScoreResponse studentArchivesScoreResponse) {
        // On code 0 the score data is passed as a Serializable under "response" to the records
        // screen; any other code shows the server message.
        if (studentArchivesScoreResponse.code == 0) {
            CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_STUDENT_ARCHIVES);
            Bundle bundle = new Bundle();
            bundle.putSerializable("response", studentArchivesScoreResponse.getData());
            toActivity(AcademicRecordsViewPagerActivity.class, bundle);
        } else {
            showErrorToast(studentArchivesScoreResponse.msg);
        }
    }

    @Override
    public void getArchivesCallBackError() {

    }

    @Override
    public void getRecourceCallBack(GetResouceResponse resouceResponse) {
        if (resouceResponse.code == 0) {
            // The update time saved after the last successful unzip, or an empty string if none
            // was saved yet.
            String update_time = (String) SharedPreferencesUtils.getParam(getContext(), "chuangguan_update_time", "");//更新时间
            // Kept for downZip, which saves it only after the new package unzips without error.
            cgUpdateTime = resouceResponse.getData().getUpdate_time();
            // Opens the game directly only when both times are non-empty and equal and the local
            // resource is present. Example: saved "t1" and server "t1" with local files opens at
            // once; server "t2", or missing files, downloads again.
            if (!StringUtils.isEmpty(update_time) && !StringUtils.isEmpty(resouceResponse.getData().getUpdate_time()) && update_time.equals(resouceResponse.getData().getUpdate_time())) {
                if (CommonUtils.localZipCGResouce()) {
                    hideProgress();
                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_CHUANGGUAN_GAME);
                    toActivity(ChuangGuanTabActivity.class);
                } else {
                    downZip(resouceResponse.getData().getUrl_file());
                }
            } else {
                downZip(resouceResponse.getData().getUrl_file());
            }
        } else {
            hideProgress();
            showErrorToast(resouceResponse.msg);
        }
    }

    @Override
    public void getRecourceError() {
        // On a failed metadata request the progress is hidden and a network error toast is shown,
        // so the tap can be tried again.
        hideProgress();
        showErrorToast(getContext().getResources().getString(R.string.net_error));
    }

    private void downZip(final String url_file) {
        // The request is made with this fragment, so the result comes back through
        // onRequestPermissionsResult above.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (!isPause) {
                    // Downloading needs an SD card path; without one the progress is hidden and a
                    // toast is shown.
                    if (SdCardUtil.getSDPath() != null) {
                        HttpUtils httpUtils = new HttpUtils();
                        // Any earlier zip at the target path is deleted before the download
                        // starts.
                        File file = new File(G.APP_ZIP + "ChuangGuan.zip");//如果文件已存在则先删除
                        if (file.exists()) {
                            file.delete();
                        }
                        httpUtils.download(url_file, G.APP_ZIP + "ChuangGuan.zip", true, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                try {
                                    // Unpacks into the cg/ folder under G.APP_ZIP. The update time
                                    // is saved only after this succeeds, so a failed unzip leaves
                                    // the old time and the next tap downloads again.
                                    ZipUtil.UnZipFolder(G.APP_ZIP + "ChuangGuan.zip", G.APP_ZIP + "cg/");//最后一个变量为解压后的文件夹的路径
                                    SharedPreferencesUtils.setParam(getContext(), "chuangguan_update_time", cgUpdateTime);
                                    CommonUtils.getCountByUmeng(getContext(), UMengType.GOTO_CHUANGGUAN_GAME);
                                    toActivity(ChuangGuanTabActivity.class);
                                    hideProgress();
                                } catch (Exception e) {
                                    hideProgress();
                                    Toast.makeText(getContext(), "资源加载失败，请重试", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                hideProgress();
                                Toast.makeText(getContext(), "资源加载失败，请重试", Toast.LENGTH_SHORT).show();
                                // A failed download deletes any partial zip, so a later attempt
                                // starts from an empty path.
                                File file = new File(G.APP_ZIP + "ChuangGuan.zip");//下载失败，删除残留文件
                                if (file.exists()) {
                                    file.delete();
                                }
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                // Progress updates are passed on unchanged; no progress is shown.
                                super.onLoading(total, current, isUploading);
                            }
                        });
                    } else {
                        hideProgress();
                        UIHelper.showToast(getContext(), "SD卡不存在");
                    }
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPause) {
                    hideProgress();
                    Toast.makeText(getContext(), "没有写入文件权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Subscribe
    public void subscribeName(ModifyPhotoEvent modifyPhotoEvent) {
        // Replaces the header photo with the new image from the event.
        ImageLoaderUtils.displayImageByGlide(getContext(), modifyPhotoEvent.head_img, photo);
    }

    /**
     * 显示首页欣赏课红点
     */
    @Subscribe
    public void showAppreciationRed(ShowAppreciationRedEvent event) {
        // Mirrors the count carried by the event: 5 shows "5", and 0 or less hides the badge.
        if (event.num > 0) {
            tv_ebook_count.setText(event.num + "");
            tv_ebook_count.setVisibility(View.VISIBLE);
        } else {
            tv_ebook_count.setVisibility(View.GONE);
        }
    }

    /**
     * 操作欣赏课，刷新红点数量
     */
    @Subscribe
    public void RefreshAppreciationEvent(RefreshAppreciationEvent event) {
        try {
            // Each event lowers the stored count by one and saves it. A missing row is created for
            // this uid first.
            AppreciationRedBean bean = desktop_red_DB.findById(AppreciationRedBean.class, AppContext.getUid() + "");
            if (bean == null) {
                bean = new AppreciationRedBean();
                bean.id = AppContext.getUid() + "";
            }
            bean.num--;
            desktop_red_DB.saveOrUpdate(bean);
            // Example: a stored 3 becomes 2 and shows "2"; a stored 1 becomes 0 and hides the
            // badge.
            if (bean.num > 0) {
                tv_ebook_count.setText(bean.num + "");
                tv_ebook_count.setVisibility(View.VISIBLE);
            } else {
                tv_ebook_count.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
