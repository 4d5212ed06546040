/*
 * Drives a PK match over listening questions, with one pager page and fragment per question,
 * flattened in initData from the bundle's nested question map. On the page on show (currItem),
 * shown options trigger the fragment's music check; music comes through the download presenter and
 * plays in the bound TestingService, and when it ends the fragment's answer wait begins. A picked
 * option or a timeout sends one upload, guarded by answered, and each upload reply or error
 * schedules nextQuestion 1.5 s later, which moves on or hands over to the clearing screen. isOver
 * stops uploads, playback and paging once the match ends or the player leaves.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.MyViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.net.BaseTag;
import com.alvolio.music.common.net.SingTag;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.event.InviteScoreEvent;
import com.alvolio.music.event.PkMasterChangeEvent;
import com.alvolio.music.event.PkMasterOptionSelectedEvent;
import com.alvolio.music.modules.pk.adapter.GameFragmentPagerAdapter;
import com.alvolio.music.modules.pk.fragment.BasePkMasterFragment;
import com.alvolio.music.modules.pk.fragment.PkMasterListenMusicFragment;
import com.alvolio.music.modules.pk.presenter.PkMasterQuitPresenterImpl;
import com.alvolio.music.modules.pk.presenter.PkMasterUploadAnwPresenterImpl;
import com.alvolio.music.modules.pk.view.PkMasterQuitView;
import com.alvolio.music.modules.pk.view.PkMasterUploadView;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRequest;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRespose;
import com.alvolio.music.modules.pk.vo.PkMasterUploadAnwRequest;
import com.alvolio.music.modules.pk.vo.PkMasterUploadAnwRespose;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.presenter.IPracticeDownloadPresenter;
import com.alvolio.music.modules.practice.presenter.PracticeDownloadPresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

/**
 * PK大师对战: one listening question a page. The question's music plays through TestingService;
 * the first option tapped (or the time running out) is uploaded (uploadPkQuestionAnswer), which
 * returns the attack points so far; the opponent's arrive over UDP (608), or the robot answers
 * here. After the last question PKMasterClearingActivity settles the match.
 */
public class PKMasterGameActivity extends StudentBaseActivity implements IPracticeDownloadView, PkMasterUploadView, PkMasterQuitView {
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.tv_question_index)
    TextView tv_question_index;
    @Bind(R.id.tv_my_score)
    TextView tv_my_score;
    @Bind(R.id.tv_other_name)
    TextView tv_other_name;
    @Bind(R.id.tv_other_score)
    TextView tv_other_score;
    @Bind(R.id.pk_view_pager)
    MyViewPager pk_view_pager;

    /**
     * Null until the service connection reports in, and again after a disconnect; playback falls
     * back to the fragment's wait while it is null.
     */
    public TestingService mTestingService;
    public boolean cancelDownByHand = false;

    private int room_id;
    private int type;
    private String friend_name;
    private boolean isRobot;
    private List<PracticeBean> practiceBeans = new ArrayList<>();
    private List<BasePkMasterFragment> fragments = new ArrayList<>();
    /**
     * Zero-based index of the page on show; it indexes fragments and is the key looked up in
     * optionsShown.
     */
    private int currItem;
    //当前题的序号(从1开始)、答案和用时
    private int indexAnsw;
    private String answStr = "";
    private int useTime;
    /**
     * True from the moment an upload is sent for the current question until nextQuestion moves on,
     * so a late tap or timeout cannot upload twice.
     */
    private boolean answered;
    /**
     * Set when the match ends or the player backs out; from then on no upload, playback or page
     * change happens.
     */
    private boolean isOver;
    /**
     * Robot points per question as strings, handed to the clearing screen; robotTotal is their
     * sum.
     */
    private ArrayList<String> robotSocre = new ArrayList<>();
    private int robotTotal;
    private Random random = new Random();

    private IPracticeDownloadPresenter mIPracticeDownloadPresenter;
    private PkMasterUploadAnwPresenterImpl uploadPresenter;
    private PkMasterQuitPresenterImpl quitPresenter;
    /**
     * Main-thread handler for the 1.5 s pauses between questions; onDestroy empties it.
     */
    private Handler handler = new Handler();
    //选项已出现的题
    private java.util.Set<Integer> optionsShown = new java.util.HashSet<>();
    private boolean isServiceConnected;

    /**
     * Keeps mTestingService in step with the binding: set on connect, nulled on disconnect.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isServiceConnected = true;
            mTestingService = ((TestingService.MyBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceConnected = false;
            mTestingService = null;
        }
    };

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        room_id = bundle.getInt("room_id");
        type = bundle.getInt("type");
        friend_name = bundle.getString("friend_name");
        isRobot = bundle.getBoolean("isRobot");
        LoadPracticesResponse.Data questions = bundle.getParcelable("questions");
        // Every list of every type in every group is appended in map iteration order, so page i
        // holds the i-th PracticeBean met; a missing entry leaves no questions at all.
        if (questions != null && questions.questions != null) {
            for (LinkedHashMap<Integer, ArrayList<PracticeBean>> byType : questions.questions.values()) {
                for (ArrayList<PracticeBean> list : byType.values()) {
                    practiceBeans.addAll(list);
                }
            }
        }
        mIPracticeDownloadPresenter = new PracticeDownloadPresenterImpl(this);
        // BIND_AUTO_CREATE starts the service if needed; until onServiceConnected runs,
        // mTestingService stays null.
        bindService(new Intent(this, TestingService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_other_name.setText(friend_name == null ? "" : friend_name);
        tv_my_score.setText("0");
        tv_other_score.setText("0");
        GameFragmentPagerAdapter adapter = new GameFragmentPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < practiceBeans.size(); i++) {
            // Each page is a listening fragment built with its PracticeBean and its zero-based
            // index.
            BasePkMasterFragment fragment = BasePkMasterFragment.newInstance(new PkMasterListenMusicFragment(), practiceBeans.get(i), i);
            fragments.add(fragment);
            adapter.addFragment(fragment);
        }
        pk_view_pager.setNoScroll(true);
        pk_view_pager.setAdapter(adapter);
        // The counter starts at 1/N; with no questions it reads 1/0.
        setIndexAnsw(1);
    }

    //选项出现后播放本题音乐
    @Subscribe
    public void subscribePkMasterChangeEvent(PkMasterChangeEvent event) {
        // Recorded for every page, so a page that shows its options before it is reached can start
        // its music when nextQuestion gets there.
        optionsShown.add(event.index);
        // Only the page on show may start music; the size check keeps an index past the last page
        // out.
        if (event.index == currItem && currItem < fragments.size() && !isOver) {
            fragments.get(currItem).checkIfBackGroundFileExist();
        }
    }

    //选中了一个选项
    @Subscribe
    public void subscribeOptionSelectedEvent(PkMasterOptionSelectedEvent event) {
        // Playback stops even when the upload below is skipped as a repeat.
        realseMediaPlayer();
        uploadAnswer();
    }

    //对手的得分
    @Subscribe
    public void subscribeInviteScoreEvent(InviteScoreEvent event) {
        try {
            JSONObject jsonObject = new JSONObject(event.josnString);
            // optInt gives 0 when sum_attack_val is absent; bad JSON is only logged and the shown
            // score stays as it was.
            tv_other_score.setText(String.valueOf(jsonObject.optInt("sum_attack_val")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setIndexAnsw(int indexAnsw) {
        this.indexAnsw = indexAnsw;
        // Shown as index over total, e.g. 3/10 on the third of ten questions.
        tv_question_index.setText(indexAnsw + "/" + practiceBeans.size());
    }

    public void setAnswStr(String answStr) {
        this.answStr = answStr;
    }

    public void setUseTime(int useTime) {
        this.useTime = useTime;
    }

    /**
     * The question's time is up without an answer: an empty answer is uploaded.
     */
    public void waitCallback() {
        if (!answered) {
            answStr = "";
            useTime = 0;
            uploadAnswer();
        }
    }

    private void uploadAnswer() {
        // A repeat tap, a late timeout or anything after the match ends sends nothing.
        if (answered || isOver) {
            return;
        }
        // Set before the request goes out, so a second event during the network call is already
        // blocked.
        answered = true;
        PkMasterUploadAnwRequest request = new PkMasterUploadAnwRequest();
        request.room_id = room_id;
        request.type = type;
        // the page on show
        request.sort = currItem + 1;
        request.used_time = useTime;
        request.answer = answStr;
        uploadPresenter.pkMasterUploadAnw(request);
    }

    @Override
    public void pkMasterUploadCallback(PkMasterUploadAnwRespose response) {
        // Only code 0 with data counts; another non-null reply shows its msg, a null reply shows
        // nothing, and either way the match moves on.
        if (response != null && response.code == 0 && response.data != null) {
            tv_my_score.setText(String.valueOf(response.data.sum_attack_val));
            // nextInt(5) returns 0 to 4 and only 0, 1 or 2 score; the points are at least 10, so
            // now_attack_val 4 gives 10 and 15 gives 15.
            if (isRobot) {
                // 小睿 answers right about three times in five, worth as much as a right answer here.
                int robotScore = random.nextInt(5) < 3 ? Math.max(response.data.now_attack_val, 10) : 0;
                // An entry is added only on a successful reply, so this list can hold fewer
                // entries than there are questions.
                robotSocre.add(String.valueOf(robotScore));
                robotTotal += robotScore;
                tv_other_score.setText(String.valueOf(robotTotal));
            }
        } else if (response != null) {
            showErrorToast(response.msg);
        }
        // The next question follows 1500 ms after the reply, whatever its outcome.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextQuestion();
            }
        }, 1500);
    }

    @Override
    public void pkMasterUploadError() {
        // A failed upload still advances, so a network error cannot stall the match.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextQuestion();
            }
        }, 1500);
    }

    private void nextQuestion() {
        // A delayed call that lands after a back press or clearing does nothing.
        if (isOver) {
            return;
        }
        if (currItem + 1 < fragments.size()) {
            // the answered question's time-out must not answer the next one
            fragments.get(currItem).waitMoment();
            currItem++;
            setIndexAnsw(currItem + 1);
            answered = false;
            answStr = "";
            useTime = 0;
            pk_view_pager.setCurrentItem(currItem);
            // a page built ahead already shows its options: its music starts now
            if (optionsShown.contains(currItem)) {
                fragments.get(currItem).checkIfBackGroundFileExist();
            }
        } else {
            // Past the last page the match is settled.
            toClearing();
        }
    }

    private void toClearing() {
        // Set first so pending callbacks and events stop acting on this screen.
        isOver = true;
        realseMediaPlayer();
        Bundle bundle = new Bundle();
        bundle.putString("other_name", friend_name);
        bundle.putInt("roomId", room_id);
        bundle.putInt("type", type);
        bundle.putBoolean("isRobot", isRobot);
        // Robot scores go along only in a robot match; other_name may be null.
        if (isRobot) {
            bundle.putStringArrayList("robotSocre", robotSocre);
        }
        toActivity(PKMasterClearingActivity.class, bundle);
        finish();
    }

    /**
     * ==================================播放===========================================
     */

    public void realMainAudio(String fileName) {
        if (isOver) {
            return;
        }
        // Fixed now, so the listeners below update this question's page even if the page changes
        // before they fire.
        final BasePkMasterFragment fragment = fragments.get(currItem);
        if (mTestingService == null) {
            // No player: the question still times out, so the match goes on.
            fragment.waitFiveUI();
            return;
        }
        // The service gets the file name only; getmMediaPlayer then returns its player, or null.
        mTestingService.initMediaPlayer(fileName);
        MediaPlayer mediaPlayer = mTestingService.getmMediaPlayer();
        if (mediaPlayer == null) {
            fragment.waitFiveUI();
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                fragment.realMainAudioUI();
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is freed when the music ends; the answer wait starts only if no
                // answer was uploaded while it played.
                realseMediaPlayer();
                if (!answered) {
                    fragment.waitFiveUI();
                }
            }
        });
    }

    public void realseMediaPlayer() {
        if (mTestingService != null) {
            mTestingService.releaseMediaPlayer();
        }
    }

    /**
     * ==================================下载===========================================
     */

    private BaseTag currTag;

    public void downloadMusic(String url) {
        cancelDownByHand = false;
        // The new tag replaces currTag, so a finished download of an earlier URL is ignored in
        // downloadMp3Callback.
        currTag = new SingTag(url);
        mIPracticeDownloadPresenter.downloadMp3New(url, currTag);
    }

    @Override
    public void downloadMp3Callback(String path, Object tag) {
        BaseTag baseTag = (BaseTag) tag;
        // Matched by URL; the file name taken from the URL is played, not the path argument.
        if (currTag != null && baseTag.url.equals(currTag.url)) {
            realMainAudio(StringUtils.getHttpFileName(baseTag.url));
        }
    }

    @Override
    public void downloadMp3ErrorCallback(Object tag) {
        BaseTag baseTag = (BaseTag) tag;
        // Errors are not matched against currTag: the page on show gets the failure with the
        // failed URL.
        if (currItem < fragments.size()) {
            fragments.get(currItem).downloadFailUI(baseTag.url);
        }
    }

    @Override
    public void loadMp3Callback(DownloadBean bean, String path) {

    }

    /**
     * The quit reply needs no handling: onBackPressed closes the screen right after sending the
     * request.
     */
    @Override
    public void pkMasterQuitGameCallback(PkMasterQuitRespose response) {

    }

    @Override
    protected void initEvent() {
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The quit request is sent at most once, only while the match runs; after clearing, back
        // just closes.
        if (!isOver) {
            // Marking the match over first stops a pending nextQuestion or upload from acting.
            isOver = true;
            PkMasterQuitRequest request = new PkMasterQuitRequest();
            request.room_id = room_id;
            request.type = type;
            quitPresenter.pkMasterQiutGame(request);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dropping queued runnables keeps nextQuestion from running on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        realseMediaPlayer();
        if (isServiceConnected) {
            unbindService(mServiceConnection);
        }
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pkmaster_game);
    }

    @Override
    public void initPresenter() {
        // uploadAnswer and onBackPressed call these presenters, so they must exist before any
        // answer or back press.
        uploadPresenter = new PkMasterUploadAnwPresenterImpl(this);
        quitPresenter = new PkMasterQuitPresenterImpl(this);
    }
}
