/*
 * Runs the word-guessing game as a pager of fragments, one for each question. initData reads the
 * PkBean from the intent and asks the presenter for the answer options. The presenter comes from
 * initPresenter, which must therefore have run first. getGuessWordCallBack stores the list and
 * builds the pager. The static fields hold round-wide values that outlive any single instance
 * until onDestroy resets them to zero.
 */
package com.alvolio.music.modules.pk.widget;

import android.media.MediaPlayer;
import android.support.v4.view.MyViewPager;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PageChangeEvent;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.modules.pk.adapter.GameFragmentPagerAdapter;
import com.alvolio.music.modules.pk.bean.PlayGameBean;
import com.alvolio.music.modules.pk.presenter.GuessWordImp;
import com.alvolio.music.modules.pk.presenter.GuessWordPresenter;
import com.alvolio.music.modules.pk.view.IGuessWordView;
import com.alvolio.music.modules.pk.vo.GetAnswerOptionRequest;
import com.alvolio.music.modules.pk.vo.GetAnswerOptionResponse;
import com.alvolio.music.utils.MediaUtils;
import com.fenbevel.aoplibrary.annotations.DebugTrace;
import com.fenbevel.utils.LogLevel;

import java.util.List;

/**
 * 游戏-猜词游戏页面
 */
public class GameActivity extends StudentBaseActivity implements IGuessWordView {


    @Bind(R.id.game_view_pager)
    MyViewPager game_view_pager;
    private GuessWordPresenter guessWordPresenter;
    List<PlayGameBean> playGameBeen;


    /**
     * These fields are static, so they are shared by every instance in the process. A second
     * GameActivity, or one started before the last one was destroyed, sees the same values.
     */
    public static int used_time = 0;// 总耗时
    public static int num = 0;// 正确答题数量
    public static int gid = 0;//玩得游戏id
    public static int currentPosition = 0;// 当前题目位置

    private MediaPlayer mediaPlayer;
    private GameFragmentPagerAdapter adapter;

    private PkBean pkBean;

    @Override
    protected void initData() {
        super.initData();
        pkBean = getIntent().getBundleExtra("bundle").getParcelable("pkBean");
        GetAnswerOptionRequest getAnswerOptionRequest = new GetAnswerOptionRequest();

        // Integer.valueOf throws NumberFormatException when the PkBean id is not numeric, which
        // stops the request from being sent.
        gid = Integer.valueOf(pkBean.id);
        getAnswerOptionRequest.gid = Integer.valueOf(pkBean.id);
        guessWordPresenter.getAnswerOptionList(getAnswerOptionRequest);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * Builds one GuessWordsFragment per question, in list order. Each gets its zero-based index i
     * and the total count, so with three questions the indices are 0, 1 and 2 and the size is 3.
     */
    public void setupViewPager(MyViewPager mViewPager) {//实例化适配器对象
        adapter = new GameFragmentPagerAdapter(getSupportFragmentManager());
        int i = 0;
        for (PlayGameBean playGameBean : playGameBeen) {
            adapter.addFragment(new GuessWordsFragment(playGameBean, mViewPager, playGameBeen.size(), i, mediaPlayer));
            i++;
        }
        mViewPager.setNoScroll(true);
        mViewPager.setAdapter(adapter);//给ViewPager设置适配器

        mViewPager.addOnPageChangeListener(new MyViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int p, float v, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int p) {
                currentPosition = p;
                MediaUtils.release(mediaPlayer);//释放播放器
                BusProvider.getBusInstance().post(new PageChangeEvent(p));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    @DebugTrace(lever = LogLevel.ERROR)
    protected void initContentView() {
        setContentView(R.layout.activity_game);
    }

    @Override
    public void initPresenter() {
        guessWordPresenter = new GuessWordImp(this);
    }

    @Override
    public void getGuessWordCallBack(GetAnswerOptionResponse getAnswerOptionResponse) {
        // setupViewPager iterates this list, so a null data field in the response throws there.
        playGameBeen = getAnswerOptionResponse.data;
        setupViewPager(game_view_pager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the player and clearing the statics on destroy keeps counts and positions from
        // leaking into the next round.
        MediaUtils.release(mediaPlayer);

        gid = 0;
        num = 0;
        used_time = 0;
        currentPosition = 0;
    }

    public PkBean getPkBean() {
        return pkBean;
    }
}
