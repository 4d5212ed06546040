package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.MyRecycleView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.DialogFragmentWithTipForKingSing;
import com.alvolio.music.common.views.roundView.RoundAngelImageView;
import com.alvolio.music.event.RefKingSongListEvent;
import com.alvolio.music.event.ShowSongKingMessageEvent;
import com.alvolio.music.modules.pk.adapter.KingSongsAdapter;
import com.alvolio.music.modules.pk.bean.KingSongBean;
import com.alvolio.music.modules.pk.bean.SongKingMsgBean;
import com.alvolio.music.modules.pk.presenter.GetKingSongPresentImp;
import com.alvolio.music.modules.pk.view.GetKingSongView;
import com.alvolio.music.modules.pk.vo.GetKingSongResponse;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StatusBarUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Song king leaderboard screen: the current top challenger, the hot song and the song list. Data
 * comes from GetKingSongPresentImp and arrives in getKingSongCallBack or getKingSongError.
 */
public class KingOfSongsActivity extends StudentBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, GetKingSongView {

    public static final String TIPS = "TIPS";
    @Bind(R.id.iv_bg_head)
    ImageView iv_bg_head;
    @Bind(R.id.rl_back)
    RelativeLayout rl_back;
    @Bind(R.id.rl_king_sing_message)
    RelativeLayout rl_king_sing_message;
    @Bind(R.id.img_king_sing_tips)
    ImageView img_king_sing_tips;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    @Bind(R.id.rel_challenger)
    RelativeLayout rel_challenger;
    @Bind(R.id.photo)
    CircleImageView photo;
    @Bind(R.id.iv_kinger_rank)
    ImageView iv_kinger_rank;
    @Bind(R.id.tv_kinger_info)
    TextView tv_kinger_info;
    @Bind(R.id.tv_kinger_song_num)
    TextView tv_kinger_song_num;


    @Bind(R.id.ll_hot_song)
    LinearLayout ll_hot_song;
    @Bind(R.id.iv_hot_song)
    RoundAngelImageView iv_hot_song;
    @Bind(R.id.ll_hot_rank)
    LinearLayout ll_hot_rank;
    @Bind(R.id.tv_hot_song_name)
    TextView tv_hot_song_name;
    @Bind(R.id.tv_hot_song_singer)
    TextView tv_hot_song_singer;
    @Bind(R.id.tv_red_message)
    TextView tv_red_message;
    @Bind(R.id.tv_hot_song_zan)
    TextView tv_hot_song_zan;

    @Bind(R.id.recyclerView_song)
    MyRecycleView recyclerView_song;
    @Bind(R.id.iv_no_data)
    ImageView iv_no_data;
    private KingSongsAdapter adapter;
    private DbUtils commonDB;
    /**
     * True only when a load came from pull-to-refresh. It decides whether the refresh animation is
     * finished and whether old rows are cleared before new ones are added. The first load leaves
     * it false and appends to the empty adapter.
     */
    private boolean isRef;

    private GetKingSongPresentImp mPresentImp;

    /**
     * The header image's translation is always mOffset - mScrollY: half the pull-down distance
     * minus the clamped scroll.
     */
    private int mOffset = 0;
    private int mScrollY = 0;
    private GetKingSongResponse.KingSong.Challenger mChallenger;
    private String powerNeed;
    private List<String> rewardList;
    private DialogFragmentWithTipForKingSing mTipsDialog;
    private List<KingSongBean> kingerSongs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFontBlack(this, false);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new KingSongsAdapter(this);
        commonDB = DBUtil.init_COMMON_DB(KingOfSongsActivity.this);
        // Reads the config chain without null checks, so the gold/power config must already be
        // loaded or this throws NullPointerException. Both values are read once and only used by
        // the tips dialog.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_sing.getPhysical();
        rewardList = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_sing.getReward();
    }

    @Override
    protected void initView() {
        try {
            // The red dot shows when the current uid has any message with isRead = 0. A DB error
            // is only logged, leaving the dot at the layout's default visibility.
            List<SongKingMsgBean> zoneMsgBeanList = commonDB.findAll(Selector.from(SongKingMsgBean.class).where("uid", "=", "" + AppContext.getUid()).and("isRead", "=", 0));
            if (zoneMsgBeanList != null && zoneMsgBeanList.size() > 0) {
                tv_red_message.setVisibility(View.VISIBLE);
            } else {
                tv_red_message.setVisibility(View.GONE);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        recyclerView_song.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_song.setItemAnimator(new DefaultItemAnimator());
        recyclerView_song.setAdapter(adapter);


        // mPresentImp is created in initPresenter, which must have run before this call.
        showProgress(getResources().getString(R.string.wait_moment));
        mPresentImp.getKingSong();
    }

    @Override
    protected void initEvent() {
        refresh_layout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Header image follows half the pull-down distance, minus the current scroll
                mOffset = offset / 2;
                iv_bg_head.setTranslationY(mOffset - mScrollY);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRef = true;
                mPresentImp.getKingSong();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // The header follows scrolling only up to 170dp. At density 2 that is 340px: a jump
            // from 300 to 500 clamps mScrollY to 340.
            private int h = DensityUtil.dp2px(170);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Once the previous position is at or past h, events are skipped. The header stays
                // frozen until scrolling returns below h.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    iv_bg_head.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
            }
        });


        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                if (ClickUtil.isNotFastClick()) {
                    // A position can point past the adapter's current data, so a null item is
                    // ignored.
                    if (adapter.getItem(position) == null)
                        return;

                    KingSongBean bean = adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putInt("sing_id", bean.id);
                    bundle.putString("name", bean.name);
                    bundle.putString("cover", bean.cover);
                    KingOfSongsActivity.this.toActivity(SongSingerBillActivity.class, bundle);
                }
            }
        });


        ll_hot_rank.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                KingOfSongsActivity.this.toActivity(HotSongActivity.class);
            }
        });
        rl_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                KingOfSongsActivity.this.finish();
            }
        });
        rl_king_sing_message.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                try {
                    List<SongKingMsgBean> zoneMsgBeanList = commonDB.findAll(Selector.from(SongKingMsgBean.class).where("uid", "=", "" + AppContext.getUid()).and("isRead", "=", 0));
                    // Marks all unread messages as read before opening the list, so the dot stays
                    // hidden on return. The dot is hidden even if the update fails.
                    if (zoneMsgBeanList != null) {
                        for (SongKingMsgBean bean : zoneMsgBeanList) {
                            bean.setIsRead(1);
                        }
                        commonDB.saveOrUpdateAll(zoneMsgBeanList);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                tv_red_message.setVisibility(View.GONE);
                KingOfSongsActivity.this.toActivity(SongKingMessageActivity.class);
            }
        });

        rel_challenger.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens nothing while the top challenger has no songs. The cast throws
                // ClassCastException if the list implementation is not Serializable.
                if (kingerSongs != null && kingerSongs.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("songs", (Serializable) kingerSongs);
                    KingOfSongsActivity.this.toActivity(KingerSongsActivity.class, bundle);
                }
            }
        });

        img_king_sing_tips.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showTipsDialog();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_king_of_songs);
    }

    @Override
    public void initPresenter() {
        mPresentImp = new GetKingSongPresentImp(this);
    }

    private void showTipsDialog() {
        // The cost text comes from powerNeed, read from config in initData.
        String message = "每首歌曲演唱需" + powerNeed;
        String messageTip = "排行榜每月结算奖励";
        setTipsDialog(message, messageTip, rewardList);
        DialogHelp.showSpecifiedFragmentDialog(mTipsDialog, fragmentManager, TIPS);
    }

    private void setTipsDialog(String message, String messageTip, List<String> reward) {
        // The dialog is built once and reused. Text and rewards are reset on every call.
        if (mTipsDialog == null) {
            mTipsDialog = new DialogFragmentWithTipForKingSing();
            mTipsDialog.setCancelable(false);
            mTipsDialog.setTag(TIPS);
        }
        mTipsDialog.setMessage(message);
        mTipsDialog.setMessageTip(messageTip);
        mTipsDialog.setRewardList(reward);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRef = true;
        mPresentImp.getKingSong();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading more is never used: returning false ends it immediately, and isRef is reset so a
        // later result is appended.
        isRef = false;
        return false;
    }


    @Override
    public void getKingSongCallBack(GetKingSongResponse response) {
        // Ends the pull-to-refresh animation after 500 ms, but only for refresh-triggered loads.
        if (isRef)
            refresh_layout.finishRefresh(500);
        if (response.code == 0) {
            // A response with code 0 must carry data.first_info, since it is dereferenced without
            // a check. The avatar is loaded even for an empty head_img, but the blurred background
            // is not.
            mChallenger = response.data.first_info;
            if (!StringUtils.isEmpty(response.data.first_info.head_img)) {
                ImageLoaderUtils.displayGlassPhotoByGlide(this, response.data.first_info.head_img, iv_bg_head);
            }
            ImageLoaderUtils.displayPhotoByGlide(this, response.data.first_info.head_img, "0", photo);
            if (!StringUtils.isEmpty(response.data.first_info.student_name))
                tv_kinger_info.setText(response.data.first_info.student_name);
            if (!StringUtils.isEmpty(response.data.first_info.first_num))
                tv_kinger_song_num.setText("上榜曲数: " + response.data.first_info.first_num + " 首");
            kingerSongs = response.data.first_info.first_list;

            // The hot song block is hidden when hot_sing is null or has no name.
            if (response.data.hot_sing != null && !StringUtils.isEmpty(response.data.hot_sing.sing_name)) {
                ll_hot_song.setVisibility(View.VISIBLE);
                ImageLoaderUtils.displayPreviewImageByGlide(this, response.data.hot_sing.sing_cover, iv_hot_song);
                if (!StringUtils.isEmpty(response.data.hot_sing.sing_name))
                    tv_hot_song_name.setText(response.data.hot_sing.sing_name);
                if (!StringUtils.isEmpty(response.data.hot_sing.student_name))
                    tv_hot_song_singer.setText("演唱者: " + response.data.hot_sing.student_name);
                tv_hot_song_zan.setText(response.data.hot_sing.like_num);
            } else {
                ll_hot_song.setVisibility(View.GONE);
            }

            // An empty list leaves the adapter untouched, even on refresh, so earlier rows stay
            // visible.
            if (response.data.list != null && response.data.list.size() > 0) {
                if (isRef)
                    adapter.clear();
                adapter.addAll(response.data.list);
            }
        }
        // The placeholder follows the adapter's row count after the update, not whether this
        // response succeeded.
        if (adapter.getCount() == 0)
            iv_no_data.setVisibility(View.VISIBLE);
        else
            iv_no_data.setVisibility(View.GONE);
    }


    @Override
    public void getKingSongError() {
        if (isRef)
            refresh_layout.finishRefresh(500);
        if (adapter.getCount() == 0)
            iv_no_data.setVisibility(View.VISIBLE);
        else
            iv_no_data.setVisibility(View.GONE);
    }

    @Subscribe
    public void showMsgRed(ShowSongKingMessageEvent event) {
        tv_red_message.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void refDataList(RefKingSongListEvent event) {
        // Starts the refresh after 500 ms. This goes through onRefresh, which sets isRef so the
        // list is replaced rather than appended.
        refresh_layout.autoRefresh(500);
    }

}
