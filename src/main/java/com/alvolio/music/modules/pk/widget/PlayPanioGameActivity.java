/*
 * Runs the game on one main-thread Handler: countDownRunnable ticks once a second, then hands off
 * to beatRunnable, which reposts itself every beatTime ms and advances curNote by one on each run.
 * Taps reach clickLane through LaneClickListener and are judged against the tile that beatRunnable
 * last showed; curNote, curNoteStart and curNoteHit are the state the two share. pauseGame and
 * resumeGame remove and re-post the runnables. gameOver, reached from the last beat or from
 * loseBlood, stops everything once and hands the result to the end screen.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.pk.adapter.BitPanioAdapter;
import com.alvolio.music.modules.pk.bean.BitPanioBean;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹弹琴块: after a 3-2-1 count a tile comes down one of four lanes every beat (the song's notes, at
 * its bpm). Tapping the lane's button while its tile is at the line scores 2 (perfect, first half
 * of the beat) or 1 (good); a missed tile or a tap on an empty lane costs one of 20 blood. The game
 * ends when the song ends or the blood is gone, and PainoEndActivity uploads the score.
 */
public class PlayPanioGameActivity extends StudentBaseActivity {
    @Bind(R.id.activity_play_panio_game)
    RelativeLayout activity_play_panio_game;
    @Bind(R.id.ll_bg)
    LinearLayout ll_bg;
    @Bind(R.id.text_perfect)
    TextView text_perfect;
    @Bind(R.id.view_blood_1)
    View view_blood_1;
    @Bind(R.id.view_blood_2)
    View view_blood_2;
    @Bind(R.id.view_blood_3)
    View view_blood_3;
    @Bind(R.id.view_blood_4)
    View view_blood_4;
    @Bind(R.id.view_blood_5)
    View view_blood_5;
    @Bind(R.id.view_blood_6)
    View view_blood_6;
    @Bind(R.id.view_blood_7)
    View view_blood_7;
    @Bind(R.id.view_blood_8)
    View view_blood_8;
    @Bind(R.id.view_blood_9)
    View view_blood_9;
    @Bind(R.id.view_blood_10)
    View view_blood_10;
    @Bind(R.id.view_blood_11)
    View view_blood_11;
    @Bind(R.id.view_blood_12)
    View view_blood_12;
    @Bind(R.id.view_blood_13)
    View view_blood_13;
    @Bind(R.id.view_blood_14)
    View view_blood_14;
    @Bind(R.id.view_blood_15)
    View view_blood_15;
    @Bind(R.id.view_blood_16)
    View view_blood_16;
    @Bind(R.id.view_blood_17)
    View view_blood_17;
    @Bind(R.id.view_blood_18)
    View view_blood_18;
    @Bind(R.id.view_blood_19)
    View view_blood_19;
    @Bind(R.id.view_blood_20)
    View view_blood_20;
    @Bind(R.id.ll_paodao)
    LinearLayout ll_paodao;
    @Bind(R.id.ll_button)
    LinearLayout ll_button;
    @Bind(R.id.listview_paodao1)
    ListView listview_paodao1;
    @Bind(R.id.listview_paodao2)
    ListView listview_paodao2;
    @Bind(R.id.listview_paodao3)
    ListView listview_paodao3;
    @Bind(R.id.listview_paodao4)
    ListView listview_paodao4;
    @Bind(R.id.button_test)
    Button button_test;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.button_paodao1)
    Button button_paodao1;
    @Bind(R.id.button_paodao2)
    Button button_paodao2;
    @Bind(R.id.button_paodao3)
    Button button_paodao3;
    @Bind(R.id.button_paodao4)
    Button button_paodao4;
    @Bind(R.id.text_score)
    TextView text_score;
    @Bind(R.id.text_three)
    TextView text_three;
    @Bind(R.id.iv_pause)
    ImageView iv_pause;
    @Bind(R.id.iv_click)
    ImageView iv_click;
    @Bind(R.id.text_max_score)
    TextView text_max_score;
    @Bind(R.id.button_paodao1animation)
    ImageView button_paodao1animation;
    @Bind(R.id.button_paodao2animation)
    ImageView button_paodao2animation;
    @Bind(R.id.button_paodao3animation)
    ImageView button_paodao3animation;
    @Bind(R.id.button_paodao4animation)
    ImageView button_paodao4animation;
    @Bind(R.id.button_click_animation1)
    ImageView button_click_animation1;
    @Bind(R.id.button_click_animation2)
    ImageView button_click_animation2;
    @Bind(R.id.button_click_animation3)
    ImageView button_click_animation3;
    @Bind(R.id.button_click_animation4)
    ImageView button_click_animation4;
    @Bind(R.id.button_paodao1animation_long_click)
    ImageView button_paodao1animation_long_click;
    @Bind(R.id.button_paodao2animation_long_click)
    ImageView button_paodao2animation_long_click;
    @Bind(R.id.button_paodao3animation_long_click)
    ImageView button_paodao3animation_long_click;
    @Bind(R.id.button_paodao4animation_long_click)
    ImageView button_paodao4animation_long_click;
    @Bind(R.id.button_paodao1animation_long_click2)
    ImageView button_paodao1animation_long_click2;
    @Bind(R.id.button_paodao2animation_long_click2)
    ImageView button_paodao2animation_long_click2;
    @Bind(R.id.button_paodao3animation_long_click2)
    ImageView button_paodao3animation_long_click2;
    @Bind(R.id.button_paodao4animation_long_click2)
    ImageView button_paodao4animation_long_click2;
    @Bind(R.id.button_paodao1animation_wrong)
    ImageView button_paodao1animation_wrong;
    @Bind(R.id.button_paodao2animation_wrong)
    ImageView button_paodao2animation_wrong;
    @Bind(R.id.button_paodao3animation_wrong)
    ImageView button_paodao3animation_wrong;
    @Bind(R.id.button_paodao4animation_wrong)
    ImageView button_paodao4animation_wrong;

    /**
     * Equals the number of blood views; blood counts down from here and doubles as the index into
     * bloodViews.
     */
    public static final int MAX_BLOOD = 20;

    private PanioMusicBean panioMusicBean;
    private int gid;
    //每个琴块所在的跑道(0-3)
    private List<Integer> notes = new ArrayList<>();
    //一拍的毫秒数
    private long beatTime = 600;
    //当前琴块
    private int curNote = -1;
    /**
     * Time the current tile appeared; clickLane measures the tap offset from it, and resumeGame
     * resets it.
     */
    private long curNoteStart;
    /**
     * Set by the first correct tap on the current tile; a later tap on it, or the next beat
     * finding it still false, costs blood.
     */
    private boolean curNoteHit;
    private int score;
    private int blood = MAX_BLOOD;
    private int countDown = 3;
    private boolean isPaused;
    private boolean isOver;
    /**
     * Stays 0 until the countdown ends; resumeGame and gameOver read 0 as not yet playing.
     */
    private long startTime;
    /**
     * Milliseconds spent paused, summed by resumeGame and subtracted from the play time in
     * gameOver.
     */
    private long pausedTime;
    private long pauseStart;

    /**
     * These lists are indexed by lane 0 to 3 (bloodViews by 0 to 19) in the order initView fills
     * them; lane values from notes index them directly.
     */
    private List<View> bloodViews = new ArrayList<>();
    private List<ListView> paodaoViews = new ArrayList<>();
    private List<ImageView> tileViews = new ArrayList<>();
    private List<ImageView> clickViews = new ArrayList<>();
    private List<ImageView> wrongViews = new ArrayList<>();
    private Handler handler = new Handler();

    /**
     * With countDown at 3 it shows 3, 2 and 1 one second apart, and on the fourth run, 3 s after
     * the first, it starts the beats. Pausing keeps countDown, so a resume carries on from the
     * number reached.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countDown > 0) {
                text_three.setVisibility(View.VISIBLE);
                text_three.setText(String.valueOf(countDown));
                countDown--;
                handler.postDelayed(this, 1000);
            } else {
                text_three.setVisibility(View.GONE);
                startTime = System.currentTimeMillis();
                handler.post(beatRunnable);
            }
        }
    };

    private Runnable beatRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the loop without reposting while the game is paused or over.
            if (isPaused || isOver) {
                return;
            }
            // The tile of the beat that just ended is judged: an untouched tile is a miss.
            if (curNote >= 0 && !curNoteHit) {
                loseBlood(notes.get(curNote));
            }
            hideTiles();
            curNote++;
            // The game ends after the last tile's beat: with 10 notes the eleventh run has curNote
            // 10 and finishes, and an empty song finishes on the first run. The blood check also
            // stops the loop when loseBlood above has already ended the game.
            if (curNote >= notes.size() || blood <= 0) {
                gameOver();
                return;
            }
            int lane = notes.get(curNote);
            curNoteStart = System.currentTimeMillis();
            curNoteHit = false;
            // Only the current lane's tile shows; all four lists scroll together to row curNote.
            tileViews.get(lane).setVisibility(View.VISIBLE);
            for (ListView listView : paodaoViews) {
                listView.smoothScrollToPosition(curNote);
            }
            // Reposting from inside the run keeps exactly one beat pending, which pauseGame can
            // remove.
            handler.postDelayed(this, beatTime);
        }
    };

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        panioMusicBean = (PanioMusicBean) bundle.getSerializable("panioMusicBean");
        gid = bundle.getInt("gid");
        // A bpm of 0 or below keeps the 600 ms default; e.g. bpm 120 gives 60000 / 120 = 500 ms a
        // beat, and bpm 90 gives 666 ms by integer division.
        int bpm = StringUtils.parseInt(panioMusicBean.getBpm());
        if (bpm > 0) {
            beatTime = 60000L / bpm;
        }
        if (!StringUtils.isEmpty(panioMusicBean.getNotes())) {
            // Notes are comma-separated 1-based lane numbers; spaces are trimmed and values
            // outside 1-4 are dropped, e.g. "1, 3,4,7" gives lanes 0, 2, 3.
            for (String note : panioMusicBean.getNotes().split(",")) {
                int lane = StringUtils.parseInt(note.trim());
                if (lane >= 1 && lane <= 4) {
                    notes.add(lane - 1);
                }
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Order matters: loseBlood hides bloodViews.get(blood), so view_blood_20 goes first and
        // view_blood_1 last.
        bloodViews.add(view_blood_1);
        bloodViews.add(view_blood_2);
        bloodViews.add(view_blood_3);
        bloodViews.add(view_blood_4);
        bloodViews.add(view_blood_5);
        bloodViews.add(view_blood_6);
        bloodViews.add(view_blood_7);
        bloodViews.add(view_blood_8);
        bloodViews.add(view_blood_9);
        bloodViews.add(view_blood_10);
        bloodViews.add(view_blood_11);
        bloodViews.add(view_blood_12);
        bloodViews.add(view_blood_13);
        bloodViews.add(view_blood_14);
        bloodViews.add(view_blood_15);
        bloodViews.add(view_blood_16);
        bloodViews.add(view_blood_17);
        bloodViews.add(view_blood_18);
        bloodViews.add(view_blood_19);
        bloodViews.add(view_blood_20);
        paodaoViews.add(listview_paodao1);
        paodaoViews.add(listview_paodao2);
        paodaoViews.add(listview_paodao3);
        paodaoViews.add(listview_paodao4);
        tileViews.add(button_paodao1animation);
        tileViews.add(button_paodao2animation);
        tileViews.add(button_paodao3animation);
        tileViews.add(button_paodao4animation);
        clickViews.add(button_click_animation1);
        clickViews.add(button_click_animation2);
        clickViews.add(button_click_animation3);
        clickViews.add(button_click_animation4);
        wrongViews.add(button_paodao1animation_wrong);
        wrongViews.add(button_paodao2animation_wrong);
        wrongViews.add(button_paodao3animation_wrong);
        wrongViews.add(button_paodao4animation_wrong);
        // Long tiles are not part of this song format.
        button_paodao1animation_long_click.setVisibility(View.GONE);
        button_paodao2animation_long_click.setVisibility(View.GONE);
        button_paodao3animation_long_click.setVisibility(View.GONE);
        button_paodao4animation_long_click.setVisibility(View.GONE);
        button_paodao1animation_long_click2.setVisibility(View.GONE);
        button_paodao2animation_long_click2.setVisibility(View.GONE);
        button_paodao3animation_long_click2.setVisibility(View.GONE);
        button_paodao4animation_long_click2.setVisibility(View.GONE);
        button_test.setVisibility(View.GONE);
        // Each lane list gets one empty row per note, so smoothScrollToPosition(curNote) has a row
        // for every beat.
        for (int lane = 0; lane < 4; lane++) {
            List<BitPanioBean> rows = new ArrayList<>();
            for (int i = 0; i < notes.size(); i++) {
                rows.add(new BitPanioBean());
            }
            paodaoViews.get(lane).setAdapter(new BitPanioAdapter(this, rows));
            clickViews.get(lane).setVisibility(View.GONE);
            wrongViews.get(lane).setVisibility(View.GONE);
        }
        hideTiles();
        text_perfect.setVisibility(View.GONE);
        text_score.setText("0");
        text_max_score.setText("最高分: " + StringUtils.parseInt(panioMusicBean.getMax_score()));
        // Starts the countdown, the only way into beatRunnable apart from resuming a paused game.
        handler.post(countDownRunnable);
    }

    @Override
    protected void initEvent() {
        // The lane indexes 0-3 here match the lane values in notes after the 1-based input is
        // shifted down by one.
        button_paodao1.setOnClickListener(new LaneClickListener(0));
        button_paodao2.setOnClickListener(new LaneClickListener(1));
        button_paodao3.setOnClickListener(new LaneClickListener(2));
        button_paodao4.setOnClickListener(new LaneClickListener(3));
        iv_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPaused) {
                    resumeGame();
                } else {
                    pauseGame();
                }
            }
        });
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without calling gameOver, so the end screen does not open and no score is
                // passed on.
                finish();
            }
        });
    }

    /**
     * Holds one fixed lane per button, so all four buttons share clickLane.
     */
    private class LaneClickListener implements View.OnClickListener {
        private int lane;

        LaneClickListener(int lane) {
            this.lane = lane;
        }

        @Override
        public void onClick(View v) {
            clickLane(lane);
        }
    }

    /**
     * A tap on the lane whose tile is at the line scores once; any other tap costs blood.
     */
    private void clickLane(int lane) {
        // Taps during the countdown (curNote -1), after the last beat, while paused or after the
        // end are ignored and cost nothing.
        if (isPaused || isOver || curNote < 0 || curNote >= notes.size()) {
            return;
        }
        // Example at 600 ms a beat: a tap 250 ms after the tile shows is within 300 ms and scores
        // 2, while one at 450 ms scores 1. A tap on another lane, or a second tap on a tile
        // already hit, goes to loseBlood.
        if (notes.get(curNote) == lane && !curNoteHit) {
            curNoteHit = true;
            long offset = System.currentTimeMillis() - curNoteStart;
            boolean perfect = offset <= beatTime / 2;
            score += perfect ? 2 : 1;
            text_score.setText(String.valueOf(score));
            text_perfect.setText(perfect ? "Perfect" : "Good");
            text_perfect.setVisibility(View.VISIBLE);
            // The tile hides on a hit, and the next beat sees curNoteHit and skips the miss.
            tileViews.get(lane).setVisibility(View.INVISIBLE);
            flash(clickViews.get(lane));
        } else {
            loseBlood(lane);
        }
    }

    private void loseBlood(int lane) {
        // Guarded so blood never goes below 0; the Miss text and the lane flash still show.
        if (blood > 0) {
            blood--;
            bloodViews.get(blood).setVisibility(View.INVISIBLE);
        }
        text_perfect.setText("Miss");
        text_perfect.setVisibility(View.VISIBLE);
        flash(wrongViews.get(lane));
        // Losing the last blood ends the game at once, whether it came from a wrong tap or from a
        // missed beat.
        if (blood <= 0) {
            gameOver();
        }
    }

    /**
     * Each flash schedules its own hide 200 ms later; gameOver clearing the Handler drops any hide
     * still pending.
     */
    private void flash(final View view) {
        view.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }, 200);
    }

    private void hideTiles() {
        for (ImageView tile : tileViews) {
            tile.setVisibility(View.INVISIBLE);
        }
    }

    private void pauseGame() {
        if (isOver || isPaused) {
            return;
        }
        isPaused = true;
        // Only resumeGame reads pauseStart, adding the paused span to pausedTime.
        pauseStart = System.currentTimeMillis();
        // Removing both runnables covers a pause during the countdown as well as one during play.
        handler.removeCallbacks(beatRunnable);
        handler.removeCallbacks(countDownRunnable);
    }

    private void resumeGame() {
        if (!isPaused) {
            return;
        }
        isPaused = false;
        pausedTime += System.currentTimeMillis() - pauseStart;
        // startTime 0 means the countdown had not finished, so it picks up at once with the number
        // it stopped on.
        if (startTime == 0) {
            handler.post(countDownRunnable);
        } else {
            // The current tile gets a fresh beat so the pause does not count as a miss.
            curNoteStart = System.currentTimeMillis();
            // The current tile is not judged until a full beat after resuming, and a tap in the
            // first half of that beat counts as perfect.
            handler.postDelayed(beatRunnable, beatTime);
        }
    }

    /**
     * num is the score; used_time the seconds played, pauses left out.
     */
    private void gameOver() {
        if (isOver) {
            return;
        }
        isOver = true;
        // Clears every queued beat, countdown step and flash, so nothing runs after the end screen
        // opens.
        handler.removeCallbacksAndMessages(null);
        // Example: beats started at 10000 ms and ended at 75000 ms with 5000 ms paused give (75000
        // - 10000 - 5000) / 1000 = 60; a startTime of 0 gives 0.
        int used_time = startTime == 0 ? 0 : (int) ((System.currentTimeMillis() - startTime - pausedTime) / 1000);
        Bundle bundle = new Bundle();
        bundle.putSerializable("panioMusicBean", panioMusicBean);
        bundle.putInt("gid", gid);
        bundle.putInt("num", score);
        bundle.putInt("used_time", used_time);
        // PainoEndActivity receives the song, gid, the score as num and the seconds as used_time.
        toActivity(PainoEndActivity.class, bundle);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses through the same path as the pause button, stopping the beat
        // so it cannot cost blood in the background.
        pauseGame();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_play_panio_game);
    }

    @Override
    public void initPresenter() {

    }
}
