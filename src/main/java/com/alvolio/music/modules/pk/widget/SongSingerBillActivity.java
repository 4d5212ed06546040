/*
 * Shows the singer ranking for one song and lets the user start singing it. initData reads the
 * song id, name and cover from the intent and the per-attempt cost from app config. initPresenter
 * builds the requests and presenters, and initView fills in the sing_id and fires the first
 * ranking load. Ranking results come back through getSongBillInfoCallBack, which fills the adapter
 * and header. Pull-to-refresh and a RefKingSongListEvent reload the same request. The go-sing
 * button opens a cost confirmation dialog; confirming sends a start-sing request, and on success
 * the cost is deducted and the singing screen opens.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.MyRecycleView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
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
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.event.RefKingSongListEvent;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.pk.adapter.SongBillInfoAdapter;
import com.alvolio.music.modules.pk.bean.SongBillInfoBean;
import com.alvolio.music.modules.pk.presenter.GetSongBillInfoPresentImp;
import com.alvolio.music.modules.pk.presenter.StartSingPresentImp;
import com.alvolio.music.modules.pk.view.GetSongBillInfoView;
import com.alvolio.music.modules.pk.view.StartSongView;
import com.alvolio.music.modules.pk.vo.GetSongBillInfoRequest;
import com.alvolio.music.modules.pk.vo.GetSongBillInfoResponse;
import com.alvolio.music.modules.pk.vo.StartSingRequest;
import com.alvolio.music.modules.pk.vo.StartSongResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.ClickUtil;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StatusBarUtil;
import com.alvolio.music.utils.StringUtils;

/**
 * 唱将榜详情
 */
public class SongSingerBillActivity extends StudentBaseActivity implements GetSongBillInfoView, StartSongView {
    @Bind(R.id.rl_back)
    RelativeLayout rl_back;
    @Bind(R.id.iv_bg_head)
    ImageView iv_bg_head;
    /**
     * Set only in onRefresh and never reset, so after the first pull every later load result also
     * calls finishRefresh.
     */
    private boolean isRef;
    @Bind(R.id.scroll_view)
    NestedScrollView scrollView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    @Bind(R.id.iv_song_cover)
    ImageView iv_song_cover;
    @Bind(R.id.tv_song_name)
    TextView tv_song_name;
    @Bind(R.id.tv_sing_times)
    TextView tv_sing_times;
    @Bind(R.id.tv_go_sing)
    TextView tv_go_sing;
    @Bind(R.id.v_top_line)
    View v_top_line;
    @Bind(R.id.recyclerView_song)
    MyRecycleView recyclerView;
    @Bind(R.id.iv_no_data)
    ImageView iv_no_data;
    /**
     * Current user id, compared with the first ranking entry to choose the top line colour.
     */
    private int uid;
    private SongBillInfoAdapter adapter;

    private GetSongBillInfoPresentImp mPresentImp;
    private GetSongBillInfoRequest mRequest;

    private StartSingPresentImp startSingPresentImp;
    private StartSingRequest startSingRequest;

    private DialogFragmentWithPowerConfirm mUsePowerDialog;
    public String USEPOWER = "USEPOWER";
    /**
     * Cost string taken from config. It is parsed with Integer.parseInt after a successful start,
     * so it must hold an integer.
     */
    private String power;

    private int sing_id;
    private String song_name;
    private String sing_cover;

    private boolean right_enable = true;
    /**
     * The header image's translation is always mOffset - mScrollY. mOffset is half the refresh
     * drag offset, and mScrollY is the scroll position capped at 170dp.
     */
    private int mOffset = 0;
    private int mScrollY = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setFontBlack(this, false);
    }

    @Override
    protected void initData() {
        super.initData();
        uid = AppContext.getUid();
        adapter = new SongBillInfoAdapter(this, uid);
        power = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_sing.getPhysical();
        // The caller must supply a Bundle under "bundle". A missing sing_id reads as 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        sing_id = bundle.getInt("sing_id");
        song_name = bundle.getString("name");
        sing_cover = bundle.getString("cover");
    }

    @Override
    protected void initView() {
        //计算背景图的动态宽带和高度
        int pWidth = DisplayUtil.getWidthInPx(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_bg_head.getLayoutParams();
        // Keeps a 717:950 width-to-height ratio in integer math. For example, a width of 1080
        // gives 1080*950/717 = 1430.
        params.height = pWidth * 950 / 717;
        // The same request objects are reused by every later refresh and start-sing call, so
        // sing_id is set on them only once.
        mRequest.sing_id = sing_id;
        startSingRequest.sing_id = sing_id;
        tv_song_name.setText(song_name);
        ImageLoaderUtils.displayPreviewImageByGlide(this, sing_cover, iv_song_cover);
        //演唱排行列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        showProgress(getResources().getString(R.string.wait_moment));
        mPresentImp.getSongBillInfo(mRequest);
    }

    @Override
    protected void initEvent() {
        refresh_layout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRef = true;
                mPresentImp.getSongBillInfo(mRequest);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Halving the offset moves the image at half the drag speed. An offset of 120 with
                // mScrollY 0 gives a translation of 60.
                mOffset = offset / 2;
                iv_bg_head.setTranslationY(mOffset - mScrollY);
            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            private int h = DensityUtil.dp2px(170);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Updates only while the previous position was below h, clamping to h. With h =
                // 510, scrolling from 400 to 600 sets mScrollY to 510. Later events then only
                // record the raw position, until one starts from below 510 again.
                if (lastScrollY < h) {
                    scrollY = Math.min(h, scrollY);
                    mScrollY = scrollY > h ? h : scrollY;
                    iv_bg_head.setTranslationY(mOffset - mScrollY);
                }
                lastScrollY = scrollY;
            }
        });
        rl_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        //点击条目播放
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Skips rapid repeat taps, then opens the audition screen with the tapped row's
                // record_id parsed to an int.
                if (ClickUtil.isNotFastClick()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("record_id", StringUtils.parseInt(adapter.getItem(position).record_id));
                    toActivity(SingingAuditionActivity.class, bundle);
                }
            }
        });
        tv_go_sing.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showUsePowerDialog();
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_song_singer_bill);
    }

    @Override
    public void initPresenter() {
        // These objects must exist before initView, which writes sing_id into both requests and
        // starts the first load.
        mRequest = new GetSongBillInfoRequest();
        mPresentImp = new GetSongBillInfoPresentImp(this);
        startSingPresentImp = new StartSingPresentImp(this);
        startSingRequest = new StartSingRequest();
    }

    @Override
    public void getSongBillInfoCallBack(GetSongBillInfoResponse response) {
        // The 500 argument delays closing the refresh header by that many milliseconds.
        if (isRef) refresh_layout.finishRefresh(500);
        if (response.code == 0) {
            // Rows are replaced only when the server returns some, so an empty rank_list keeps the
            // previous rows on screen.
            if (response.data.rank_list != null && response.data.rank_list.size() > 0) {
                // The line turns #ff7070 when the current user holds first place; otherwise it
                // uses the divider colour.
                if (response.data.rank_list.get(0).m_student_id == uid) {
                    v_top_line.setBackgroundColor(Color.parseColor("#ff7070"));
                } else {
                    v_top_line.setBackgroundColor(ContextCompat.getColor(this, R.color.divider_color));
                }
                adapter.clear();
                adapter.addAll(response.data.rank_list);
            }
            if (response.data.sing != null) {
                tv_song_name.setText(response.data.sing.name);
                tv_sing_times.setText(response.data.sing.sing_num + "次演唱");
                // The cover is reloaded only when the server's cover is non-empty and differs from
                // the one already shown from the intent.
                if (!StringUtils.isEmpty(response.data.sing.cover) && !response.data.sing.cover.equals(sing_cover)) {
                    ImageLoaderUtils.displayPreviewImageByGlide(this, response.data.sing.cover, iv_song_cover);
                }
            }
        }
        // The empty-state image follows the adapter count, so it also appears after a non-zero
        // response code when nothing was loaded.
        if (adapter.getCount() == 0) {
            iv_no_data.setVisibility(View.VISIBLE);
        } else {
            iv_no_data.setVisibility(View.GONE);
        }

    }

    @Override
    public void getSongBillInfoError() {
        if (isRef) refresh_layout.finishRefresh(500);
        // On failure the existing rows stay, and the empty image shows only if nothing has been
        // loaded.
        if (adapter.getCount() == 0) {
            iv_no_data.setVisibility(View.VISIBLE);
        } else {
            iv_no_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void startSongCallBack(StartSongResponse response) {
        right_enable = true;
        if (response.code == 0) {
            //扣除用户体力值
            AppContext.getInstance().removeUserPawer(Integer.parseInt(power));
            //跳转演唱页面
            Bundle bundle = new Bundle();
            // The audio info's string form travels as the PracticeBean answer, alongside sing_id,
            // qid and the song name.
            bundle.putInt("type", 12);
            PracticeBean practiceBean = new PracticeBean();
            practiceBean.answer = response.getData().getAudio_info().toString();
            bundle.putParcelable("singKingBean", practiceBean);
            bundle.putString("sing_id", String.valueOf(sing_id));
            bundle.putString("qid", response.getData().getAudio_info().getQid());
            bundle.putString("song_name", song_name);
            toActivity(TestingActivity.class, bundle);
        } else {
            // For a non-zero code the server's message is shown and no deduction happens.
            showErrorToast(response.msg);
        }

    }

    @Override
    public void startSongInfoError() {
        right_enable = true;
    }

    @Subscribe
    public void refDataList(RefKingSongListEvent event) {
        // Triggers the refresh header after 500 ms, which runs onRefresh and reloads the ranking.
        refresh_layout.autoRefresh(500);
    }

    //提示消耗多少体力弹窗
    private void showUsePowerDialog() {
        String message = "每次需消耗" + power + "个";
        setPowerDialog(message, power);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, USEPOWER);
    }

    private void setPowerDialog(String message, final String power) {
        // The dialog is built once, so its message and cost come from the first call. Only the OK
        // listener is replaced on each call.
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(message, power);
            mUsePowerDialog.setCancelable(false);
            mUsePowerDialog.setTag(USEPOWER);
        }
        mUsePowerDialog.setOnClickOkListener(new OnClickOkListener() {
            @Override
            public void onCLickOk(String tag) {
                // Sends the start-sing request; the result arrives in startSongCallBack or
                // startSongInfoError.
                showProgress("请稍等");
                startSingPresentImp.startSingInfo(startSingRequest);
            }
        });
    }
}
