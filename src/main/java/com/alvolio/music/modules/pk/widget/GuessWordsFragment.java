/*
 * Runs one question of a timed word-guessing game shown as a page of a view pager. The question's
 * answer JSON gives the option texts, the correct text and an optional song path, and the shuffled
 * random characters fill a seven-column grid. Picking a character reserves the first free answer
 * slot and flies a floating copy of it to that slot. When the copy lands, the text is written in
 * and the answer is checked once every slot is full. A one-second countdown thread and a 10 ms
 * progress thread post to handlers that drive the timer text, progress bar and song countdown.
 * Results build up in static counters on GameActivity.
 */
package com.alvolio.music.modules.pk.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MyViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseGameFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.SpringProgressView;
import com.alvolio.music.common.views.TimeButton;
import com.alvolio.music.event.PageChangeEvent;
import com.alvolio.music.interfaces.OnSelectWordListener;
import com.alvolio.music.modules.pk.adapter.AnswerOptionAdapter;
import com.alvolio.music.modules.pk.adapter.RecyclerAdapter;
import com.alvolio.music.modules.pk.bean.AnswerOptionBean;
import com.alvolio.music.modules.pk.bean.PlayGameBean;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.presenter.IPracticeDownloadPresenter;
import com.alvolio.music.modules.practice.presenter.PracticeDownloadPresenterImpl;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.vo.request.LoadMp3Request;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MediaUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TDevice;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData must run before initView, which uses the adapter, inflater and optionSize it sets.
 * initEvent needs warnning_text from initView.
 */
public class GuessWordsFragment extends BaseGameFragment implements OnSelectWordListener, View.OnClickListener, IPracticeDownloadView {
    private RelativeLayout rl_music, parent_RL;
    private TextView subject_num;
    private SpringProgressView spring_progress_view;
    private TextView warnning_text;
    private RecyclerView recyclerView;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Shuffled grid characters; each bean's index equals its position in this list. The list is
     * shared with both adapters.
     */
    private List<AnswerOptionBean> answerOptionBeens = new ArrayList<>();
    private LayoutInflater inflater;
    private AnswerOptionAdapter answerOptionAdapter;
    private LinearLayout select_answer_LL;
    private String answer, optionAnswer, image_url;
    private String songPath;
    String fileName;
    private PlayGameBean playGameBean;
    private int optionSize;
    /**
     * Maps a slot index to the bean placed in it. It is shared with the adapters and lets a
     * cleared slot show its grid option again.
     */
    private Map<Integer, AnswerOptionBean> selectOptions = new HashMap<>();
    /**
     * Slot TextViews in left-to-right order, kept parallel to answerList.
     */
    private List<TextView> selectAnswerOptions = new ArrayList<>();
    /**
     * Per-slot reserved text. It is set as soon as a character is picked, before the flight ends,
     * so a slot can be reserved while its TextView is still empty.
     */
    private List<String> answerList = new ArrayList<>();
    private List<String> texts = new ArrayList<>();
    /**
     * Seconds left, decremented by the countdown thread and read by timeHandler. In the song case
     * onPrepared replaces both values.
     */
    private int currentTime = 21;
    private int All_Time = 21;
    private int BLUE = Color.parseColor("#2880bb");
    private int ORANGE = Color.parseColor("#ff8f0b");
    private int RED = Color.parseColor("#e60000");
    /**
     * Ends the countdown loop at its next check. It is set once an answer is judged or the
     * fragment is destroyed.
     */
    private boolean isFinish = false;
    /**
     * Floating copies in flight, removed oldest first as each flight ends.
     */
    private List<RelativeLayout> addViewList = new ArrayList<>();
    private boolean isSong = false;
    protected IPracticeDownloadPresenter iPracticeDownloadPresenter;
    private DownloadBean downloadBean;
    private ImageView guess_image;

    public MediaPlayer mediaPlayer;
    protected TimeButton tb_time_remaining;
    protected ImageView iv_rotate;
    protected ObjectAnimator operatingAnim;
    /**
     * Song duration in milliseconds from onPrepared. It stays 0 until the player is prepared.
     */
    int length;

    private MyViewPager mViewPager;
    /**
     * Page count of the pager and this page's index in it.
     */
    private int mViewPagerSize, currentItem;

    public GuessWordsFragment() {
    }

    /**
     * The pager and player are passed in by the caller; the no-argument constructor leaves them
     * null.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public GuessWordsFragment(PlayGameBean playGameBeen, MyViewPager mViewPager, int mViewPagerSize, int currentItem, MediaPlayer mediaPlayer) {
        this.playGameBean = playGameBeen;
        this.mViewPager = mViewPager;
        this.mViewPagerSize = mViewPagerSize;
        this.currentItem = currentItem;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guess_words;
    }

    @Override
    public void initEvent() {
        warnning_text.setOnClickListener(this);
        // Only the first page starts at once; the other pages wait for a matching PageChangeEvent.
        if (currentItem == 0) {
            if (isSong) {
                // The presenter's callbacks below all end in play(), whose onPrepared starts the
                // timers instead of this method.
                iPracticeDownloadPresenter.mp3exists(new LoadMp3Request(mActivity, songPath, 0), songPath);
            } else {
                startProgress();
                startTime();
            }
        }
    }

    @Subscribe
    public void start(PageChangeEvent pageChangeEvent) {
        MediaUtils.release(mediaPlayer);
        if (pageChangeEvent.currentPage == currentItem) {
            if (isSong) {
                iPracticeDownloadPresenter.mp3exists(new LoadMp3Request(mActivity, songPath, 0), songPath);
            } else {
                startProgress();
                startTime();
            }
        }
    }

    @Override
    public void initData() {
        iPracticeDownloadPresenter = new PracticeDownloadPresenterImpl(this);
        answer = playGameBean.getAnswer();
        try {
            // Expects an "options" array of objects that each have "text", plus an optional
            // "background_file" naming the song.
            JSONObject jsonObject = new JSONObject(answer);
            if (jsonObject.has("options")) {
                JSONArray optionsjsonObject = jsonObject.getJSONArray("options");
                for (int i = 0; i < optionsjsonObject.length(); i++) {
                    String text = optionsjsonObject.getJSONObject(i).getString("text");
                    texts.add(text);
                }
            }
            if (jsonObject.has("background_file")) {
                songPath = jsonObject.getString("background_file");
                isSong = true;
                // A time-based name is kept for the copy that downloadMp3Callback records.
                fileName = System.currentTimeMillis() + ".mp3";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // correct is an index string into texts, so "2" picks the third option text. Its character
        // count sets the number of slots, and texts must hold that index.
        optionAnswer = texts.get(Integer.valueOf(playGameBean.getCorrect()));

        optionSize = optionAnswer.length();
        image_url = CommonUtils.getImageUrl(playGameBean.content);

        inflater = LayoutInflater.from(mActivity);
        List<String> words = playGameBean.getRandom_char();
        // The shuffled order is what the grid shows, and index records each character's place in
        // it.
        List<String> randomWords = CommonUtils.randomList(words);
        int index = 0;
        for (String word : randomWords) {
            AnswerOptionBean answerOptionBean = new AnswerOptionBean();
            answerOptionBean.setAnswerOption(word);
            answerOptionBean.setIndex(index);
            index++;
            answerOptionBeens.add(answerOptionBean);
        }
        answerOptionAdapter = new AnswerOptionAdapter(mActivity, answerOptionBeens, selectOptions, optionSize);
        // Both adapters get the same list and map, so slot changes made here reach the grid.
        recyclerAdapter = new RecyclerAdapter(mActivity, answerOptionBeens, selectOptions, optionSize);
        recyclerAdapter.setOnSelectWordListener(this);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // The grid has seven characters per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 7);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(recyclerAdapter);

        iv_rotate = (ImageView) rootView.findViewById(R.id.iv_rotate);
        tb_time_remaining = (TimeButton) rootView.findViewById(R.id.tb_time_remaining);
        tb_time_remaining.setTimebefore("剩余");
        tb_time_remaining.setTimeafter("s");
        // One full turn of the disc icon; its duration is set to the song length once prepared.
        operatingAnim = ObjectAnimator.ofFloat(iv_rotate, "rotation", 0f, 359f);

        rl_music = (RelativeLayout) rootView.findViewById(R.id.rl_music);
        subject_num = (TextView) rootView.findViewById(R.id.subject_num);
        int num = currentItem + 1;
        subject_num.setText("第" + num + "题");
        spring_progress_view = (SpringProgressView) rootView.findViewById(R.id.spring_progress_view);
        // 2000 matches the default maxProgress; at one step per 10 ms the bar fills in about 20 s,
        // close to the 21 s default countdown.
        spring_progress_view.setMaxCount(2000);
        warnning_text = (TextView) rootView.findViewById(R.id.warnning_text);

        select_answer_LL = (LinearLayout) rootView.findViewById(R.id.select_answer_LL);
        initOptionView();
        parent_RL = (RelativeLayout) rootView.findViewById(R.id.parent_RL);

        guess_image = (ImageView) rootView.findViewById(R.id.guess_image);
        // A song question shows the disc and countdown button, and an image question shows the
        // picture.
        if (isSong) {
            rl_music.setVisibility(View.VISIBLE);
            guess_image.setVisibility(View.GONE);
        } else {
            rl_music.setVisibility(View.GONE);
            guess_image.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(mActivity, guess_image, image_url);
        }
        answerOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one 50 dp slot per answer character, with a 20 dp spacer before every slot except the
     * first. A 3-character answer gives slot, spacer, slot, spacer, slot.
     */
    public void initOptionView() {
        int leftMargin = DisplayUtil.dp2px(mActivity, 20);
        int width = DisplayUtil.dp2px(mActivity, 50);
        int higth = DisplayUtil.dp2px(mActivity, 50);
        for (int i = 0; i < optionSize; i++) {
            RelativeLayout optionRL = (RelativeLayout) inflater.inflate(R.layout.answer_option, null);
            optionRL.setBackgroundResource(R.mipmap.fill_word);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, higth);
            if (i > 0) {
                View view = new View(mActivity);
                view.setLayoutParams(new LinearLayout.LayoutParams(leftMargin, higth));
                select_answer_LL.addView(view);
            }
            optionRL.setLayoutParams(layoutParams);
            final TextView option_text = (TextView) optionRL.findViewById(R.id.select_option);
            option_text.setTag(i);
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(width, higth);
            option_text.setLayoutParams(textParams);
            selectAnswerOptions.add(option_text);
            // Each slot starts from its layout's text, so a slot counts as free only while that
            // text is empty.
            answerList.add(option_text.getText().toString());
            final int finalI = i;
            option_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a slot showing text can be cleared, so a slot whose character is still
                    // in flight stays reserved. Clearing empties the text and reservation, shows
                    // the bean's grid view again and drops the map entry.
                    if (!StringUtils.isEmpty(option_text.getText().toString())) {
                        option_text.setText("");
                        answerList.set(finalI, "");
                        selectOptions.get(finalI).getOptionView().setVisibility(View.VISIBLE);
                        selectOptions.remove(finalI);
                    }
                }
            });
            select_answer_LL.addView(optionRL);
        }
    }

    @Override
    public void selectWordListener(AnswerOptionBean answerOptionBean) {
        int i = 0;
        for (TextView option_text : selectAnswerOptions) {
            String answer = answerList.get(i);
            if (StringUtils.isEmpty(answer)) {
                answerList.set(i, answerOptionBean.getAnswerOption());
                selectOptions.put(i, answerOptionBean);
                addMoveView(answerOptionBean, option_text);
                break;
            }
            i++;
        }
    }

    /**
     * Checks only once every slot TextView has text, comparing their concatenation with
     * optionAnswer. Slots "C", "A", "T" match "CAT".
     */
    private void judgeAnswer() {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (TextView option_text : selectAnswerOptions) {
            stringBuilder.append(option_text.getText().toString());
            if (!StringUtils.isEmpty(option_text.getText().toString()))
                i++;
        }
        if (i == selectAnswerOptions.size())
            if (stringBuilder.toString().equals(optionAnswer)) {
                GameActivity.num++;
                // Elapsed seconds are All_Time - currentTime - 1; with 21 total and 15 left this
                // adds 5.
                GameActivity.used_time += All_Time - currentTime - 1;
                // On the last page the game ends with the billboard; setCurrentItem below still
                // runs afterwards.
                if (mViewPagerSize == mViewPager.getCurrentItem() + 1) {
                    isFinish = true;
                    toPKBillboard();
                    mActivity.finish();
                }
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                isFinish = true;
            } else {
                // A wrong full answer ends the whole game.
                GameActivity.used_time += All_Time - currentTime - 1;
                isFinish = true;
                toPKBillboard();
                mActivity.finish();
            }
    }

    private void toPKBillboard() {
        // The billboard gets the game id, the correct count and the total seconds from
        // GameActivity's static fields, plus its pk bean.
        Bundle bundle = new Bundle();
        bundle.putInt("gid", GameActivity.gid);
        bundle.putInt("num", GameActivity.num);
        bundle.putInt("used_time", GameActivity.used_time);
        bundle.putParcelable("pkBean", ((GameActivity) mActivity).getPkBean());
        toActivity(PKBillboardActivity.class, bundle);
    }

    /**
     * Builds a floating copy of the picked character at that character's screen position.
     * Subtracting 45 dp and the status bar height turns screen coordinates into margins inside
     * parent_RL.
     */
    private void addMoveView(AnswerOptionBean answerOptionBean, final TextView option_text) {
        TextView selectView = answerOptionBean.getOptionView();
        final RelativeLayout moveView = (RelativeLayout) inflater.inflate(R.layout.answer_option, null);
        final TextView moveText = (TextView) moveView.findViewById(R.id.select_option);
        moveText.setText(selectView.getText().toString());

        int[] position = new int[2];
        selectView.getLocationOnScreen(position);
        int width = DisplayUtil.dp2px(mActivity, 50);
        int higth = DisplayUtil.dp2px(mActivity, 50);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, higth);
        layoutParams.leftMargin = position[0];
        layoutParams.topMargin = position[1] - DisplayUtil.dp2px(mActivity, 45) - TDevice.getStatusBarHeight();
        moveView.setLayoutParams(layoutParams);
        parent_RL.addView(moveView);
        addViewList.add(moveView);

        // The flight starts on the next layout pass so the copy has been placed and its on-screen
        // location is real. The listener removes itself so it runs only once.
        final ViewTreeObserver viewTreeObserver = parent_RL.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                parent_RL.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setAnimationToSelectedWord(option_text, moveView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    //终止线程
    @Override
    public void onDestroy() {
        // Ends the countdown loop within about one second.
        super.onDestroy();
        isFinish = true;
    }

    //答题时间线程
    public void startTime() {
        // Decrements currentTime once a second and posts message 0 for each step. Starting from
        // 21, the first message shows 20. The loop stops at 0 or when isFinish is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (currentTime > 0 && !isFinish) {
                    try {
                        currentTime--;
                        timeHandler.sendEmptyMessage(0);
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Pushes each progress step to the bar. A no-argument Handler binds to the looper of the
     * thread that builds the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                spring_progress_view.setCurrentCount(currentCount);
            }
        }
    };

    /**
     * Applies each countdown tick on the handler's thread, since the counting thread must not
     * touch views.
     */
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                warnning_text.setText(currentTime + "");
                // At timeout the game ends and adds All_Time - 1 seconds, for example 20 from 21.
                if (currentTime == 0) {
                    GameActivity.used_time += All_Time - currentTime - 1;
                    toPKBillboard();
                    mActivity.finish();
                }
                if (currentTime == 5) {
                    startWarnningAnimation();
                }
                // Song schedule with a 12000 ms song and All_Time 21: at 16 seconds left the song
                // starts and the button counts 12000 ms. At 21 - 5 - 12 = 4 seconds left it
                // switches to a 3000 ms count.
                if (currentTime == All_Time - 5 && isSong) {
                    tb_time_remaining.clearTimer();
                    tb_time_remaining.setLength(length).initText();
                    tb_time_remaining.initTimer();
                    mediaPlayer.start();
                }
                if (currentTime == (All_Time - 5 - length / 1000) && isSong) {
                    tb_time_remaining.clearTimer();
                    tb_time_remaining.setLength(3000).initText();
                    tb_time_remaining.initTimer();
                }
                // The text is blue above 10 seconds, orange from 10 to 6, and red from 5 down.
                if (currentTime > 10)
                    warnning_text.setTextColor(BLUE);
                else if (currentTime > 5)
                    warnning_text.setTextColor(ORANGE);
                else if (currentTime >= 0)
                    warnning_text.setTextColor(RED);
            }
        }
    };

    float maxProgress = 2000;
    private float currentCount = 0;

    /**
     * Restarts from 0 and adds one step every 10 ms. The loop runs while the count is at most
     * maxProgress, so it ends at maxProgress + 1; 2000 takes about 20 s.
     */
    public void startProgress() {
        currentCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (currentCount <= maxProgress) {
                    try {
                        currentCount++;
                        handler.sendEmptyMessage(0);
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void setAnimationToSelectedWord(TextView selectedWord, TextView wordButton) {
        Animation animation = getAnimationFromViewToAnother(wordButton, selectedWord);
        wordButton.startAnimation(animation);
    }

    /**
     * addMoveView uses this overload, since its floating copy is a RelativeLayout.
     */
    private void setAnimationToSelectedWord(TextView selectedWord, RelativeLayout wordButton) {
        Animation animation = getAnimationFromViewToAnother(wordButton, selectedWord);
        wordButton.startAnimation(animation);
    }

    /**
     * Translates by the screen-position difference between the two views over 500 ms. Nothing is
     * kept after the end, because the copy is removed there.
     */
    private Animation getAnimationFromViewToAnother(View from, View to) {
        int[] fromPosition = getViewLocation(from);
        int[] toPosition = getViewLocation(to);

        TranslateAnimation animation = new TranslateAnimation(
                0, toPosition[0] - fromPosition[0], 0, toPosition[1] - fromPosition[1]);
        animation.setDuration(500);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes only the oldest copy. Breaking right after the removal matters, since
                // continuing the for-each over the changed list could throw a
                // ConcurrentModificationException.
                for (RelativeLayout addview : addViewList) {
                    parent_RL.removeView(addview);
                    addViewList.remove(addview);
                    break;
                }
                // The first empty slot TextView that has a stored text receives the text stored
                // for that same index, which matches the order in which selections were queued.
                for (int i = 0; i < answerList.size(); i++) {
                    String answer = answerList.get(i);
                    TextView textView = selectAnswerOptions.get(i);
                    if (StringUtils.isEmpty(textView.getText().toString()) && !StringUtils.isEmpty(answer)) {
                        textView.setText(answer);
                        break;
                    }
                }
                // Every landing triggers a check, but judgeAnswer acts only once every slot shows
                // text.
                judgeAnswer();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    private int[] getViewLocation(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        return position;
    }

    public void startWarnningAnimation() {
        // Starts at 5 seconds left by turning the timer text's background into a frame animation.
        warnning_text.setBackgroundResource(R.drawable.warnning_animation);
        AnimationDrawable animationDrawable = (AnimationDrawable) warnning_text.getBackground();
        animationDrawable.start();
    }

    @Override
    public void downloadMp3Callback(String url, Object tag) {
        // Records the downloaded song under the time-based fileName through the presenter, then
        // plays using the name the bean holds.
        downloadBean = new DownloadBean(url, fileName, 0);
        iPracticeDownloadPresenter.mp3insert(downloadBean, 0);
        fileName = downloadBean.fileName;
        play();
    }

    @Override
    public void downloadMp3ErrorCallback(Object tag) {
        // Plays with whatever bean is held. When none is held, play() falls back to the remote
        // path.
        play();
    }

    @Override
    public void loadMp3Callback(DownloadBean downloadBean, String tag) {
        // Keeps the presenter's bean so play() can look for its file under G.APP_MUSIC.
        this.downloadBean = downloadBean;
        play();
    }

    void play() {
        // A new player is made for each play, since the one passed in from the pager may already
        // have been released.
        mediaPlayer = new MediaPlayer();
        try {
            // A song already on the device (or just downloaded) plays from its file under
            // G.APP_MUSIC; otherwise from its remote path.
            // A failed download leaves no bean.
            File local = downloadBean == null ? null : new File(G.APP_MUSIC + File.separator + downloadBean.fileName);
            mediaPlayer.setDataSource(local != null && !StringUtils.isEmpty(downloadBean.fileName) && local.exists() ? local.getPath() : songPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initTimeAndAnimation();
    }

    /**
     * Prepares synchronously. The prepared listener then sets timings from the duration: a 12000
     * ms song gives currentTime 12 + 1 + 5 + 3 = 21 and maxProgress 12 * 100 + 800 = 2000. The
     * button first counts a 5 s lead-in before the song starts.
     */
    protected void initTimeAndAnimation() {
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                tb_time_remaining.clearTimer();
                length = mediaPlayer.getDuration();
                // length / 1000 uses integer division, so 12500 ms counts as 12 s.
                currentTime = length / 1000 + 1 + 5 + 3;
                All_Time = currentTime;
                maxProgress = (length / 1000) * 100 + 800;
                spring_progress_view.setMaxCount(maxProgress);
                tb_time_remaining.setLength(5000).initText();
                tb_time_remaining.initTimer();
                operatingAnim.setDuration(mediaPlayer.getDuration()).start();
                startProgress();
                startTime();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the song ends, the button shows fixed text and the disc stops turning.
                tb_time_remaining.setStaticText("音乐结束");
                operatingAnim.cancel();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the page matching GameActivity.currentPosition releases the player, so tearing down
        // an off-screen page leaves the current page's player playing.
        if (currentItem == GameActivity.currentPosition) {
            MediaUtils.release(mediaPlayer);
        }
    }
}
