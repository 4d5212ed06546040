/*
 * Driven by the Otto bus events and three presenters, each of which calls back into this view.
 * initData reads the launch bundle, and initView picks one of three starting paths. Every
 * successful path ends in toGame, which opens the game screen once. The started flag is the shared
 * guard: once it is set, the timeout, both event handlers and the back-press quit request all do
 * nothing. A Handler holds the only pending match timeout until a pairing or onDestroy removes it.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.InviteEnterRoomEvent;
import com.alvolio.music.event.PkMasterMatchEvent;
import com.alvolio.music.modules.pk.presenter.PkMasterGetQuestionsPresenterImpl;
import com.alvolio.music.modules.pk.presenter.PkMasterQuitPresenterImpl;
import com.alvolio.music.modules.pk.presenter.PkMasterWithRobotPresenterImpl;
import com.alvolio.music.modules.pk.view.CetPkMasterQuestionsView;
import com.alvolio.music.modules.pk.view.PkMasterQuitView;
import com.alvolio.music.modules.pk.view.PkMasterWithRobotView;
import com.alvolio.music.modules.pk.vo.GetPkMasterQuestionsRequest;
import com.alvolio.music.modules.pk.vo.GetPkMasterQuestionsResponse;
import com.alvolio.music.modules.pk.vo.PkMasterMatchResponse;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRequest;
import com.alvolio.music.modules.pk.vo.PkMasterQuitRespose;
import com.alvolio.music.modules.pk.vo.PkMasterWithRobotResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * PK大师等待: waits for the opponent, then starts the game (startPkGame) and opens
 * PKMasterGameActivity. An inviter (type 1, no match) waits for the invitee to enter (UDP 607); an
 * invitee, or a match that came with its room, starts at once; a random match without a room waits
 * match_time seconds for the server to pair it (UDP 610) and otherwise plays the robot
 * (matchPkGameRobot). Leaving quits the room (quitPkGame).
 */
public class PKMasterWaitingActivity extends StudentBaseActivity implements CetPkMasterQuestionsView, PkMasterWithRobotView, PkMasterQuitView {
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.tv_waiting)
    TextView tv_waiting;
    @Bind(R.id.tv_friend_name)
    TextView tv_friend_name;

    /**
     * Stays 0 until a room is known; hasQuestions and onBackPressed both treat room_id > 0 as
     * having a room.
     */
    private int room_id;
    /**
     * Sent unchanged in the questions and quit requests and passed on to the game screen; initView
     * treats 1 as the side that waits.
     */
    private int type;
    private String friend_name;
    /**
     * Questions map keyed by room id; see toQuestions for its shape.
     */
    private LoadPracticesResponse.Data questions;
    /**
     * True when the launch bundle holds a match_type key at all; its value is never read.
     */
    private boolean isMatch;
    /**
     * Seconds to wait for a server pairing; initView waits at least 1 s even when this is 0 or
     * absent.
     */
    private int match_time;
    private boolean isRobot;
    /**
     * Set only by toGame; after that no timeout, event or back press starts anything new.
     */
    private boolean started;

    private PkMasterGetQuestionsPresenterImpl getQuestionsPresenter;
    private PkMasterWithRobotPresenterImpl withRobotPresenter;
    private PkMasterQuitPresenterImpl quitPresenter;
    private Handler handler = new Handler();

    /**
     * Robot fallback; pkMasterWithRobotCallback then either opens the game or closes the screen.
     */
    private Runnable matchTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                tv_waiting.setText("没有匹配到对手，小睿来陪你");
                withRobotPresenter.pkMasterWithRobot();
            }
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // Requires a "bundle" extra; every value below is read from it, with absent ints reading
        // as 0 and absent objects as null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        room_id = bundle.getInt("room_id");
        type = bundle.getInt("type");
        friend_name = bundle.getString("friend_name");
        questions = bundle.getParcelable("questions");
        isMatch = bundle.containsKey("match_type");
        match_time = bundle.getInt("match_time");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_friend_name.setText(friend_name == null ? "" : friend_name);
        // Three cases: questions plus either a match or a side other than type 1 start at once;
        // questions for a type-1 inviter wait for InviteEnterRoomEvent; no questions means no room
        // yet, so the timeout is armed. Example: match_time 0 posts it at 1 * 1000 = 1000 ms,
        // match_time 15 at 15000 ms.
        if (hasQuestions() && (isMatch || type != 1)) {
            tv_waiting.setText("对手已就位");
            startPkGame();
        } else if (hasQuestions()) {
            tv_waiting.setText("等待好友进入房间...");
        } else {
            tv_waiting.setText("正在匹配对手...");
            handler.postDelayed(matchTimeoutRunnable, Math.max(match_time, 1) * 1000L);
        }
    }

    private boolean hasQuestions() {
        // A room counts as ready only with a positive id and a non-empty questions map; a null map
        // and an empty one both fall to the matching path.
        return room_id > 0 && questions != null && questions.questions != null && questions.questions.size() > 0;
    }

    private void startPkGame() {
        // The progress stays up until getPkMasterQuestionsCallback hides it; started is set later,
        // in toGame, whose check lets only the first reply open the game.
        showProgress("比赛即将开始");
        GetPkMasterQuestionsRequest request = new GetPkMasterQuestionsRequest();
        request.room_id = room_id;
        request.type = type;
        getQuestionsPresenter.getPkMasterQuestions(request);
    }

    //好友进入房间
    @Subscribe
    public void subscribeInviteEnterRoomEvent(InviteEnterRoomEvent event) {
        // Only an inviter that already has its room gets past this check; on the matching path
        // hasQuestions is false and the event is ignored.
        if (!started && hasQuestions()) {
            startPkGame();
        }
    }

    //匹配到对手
    @Subscribe
    public void subscribePkMasterMatchEvent(PkMasterMatchEvent event) {
        // A room already held, whether from the launch bundle or an earlier match event, means any
        // later match event is dropped.
        if (started || hasQuestions()) {
            return;
        }
        PkMasterMatchResponse.Data data = JsonUtils.deserialize(event.josnString, PkMasterMatchResponse.Data.class);
        // An unreadable or empty pairing is ignored and leaves the timeout armed, so the robot
        // fallback still follows.
        if (data == null || data.question_list == null || data.question_list.size() == 0) {
            return;
        }
        // The timeout is removed before the room is switched, so a robot request cannot follow a
        // real pairing.
        handler.removeCallbacks(matchTimeoutRunnable);
        room_id = data.room_id;
        type = data.user_type;
        friend_name = data.user_name;
        tv_friend_name.setText(friend_name == null ? "" : friend_name);
        questions = toQuestions(data.room_id, data.question_list);
        startPkGame();
    }

    /**
     * Wraps one room's question list as a one-entry map keyed by room id; e.g. room 42 with lists
     * under keys 1 and 2 gives {42: {1: [...], 2: [...]}}, with order kept by LinkedHashMap.
     */
    private LoadPracticesResponse.Data toQuestions(int room_id, LinkedHashMap<Integer, ArrayList<PracticeBean>> question_list) {
        LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> map = new LinkedHashMap<>();
        map.put(room_id, question_list);
        LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
        d.questions = map;
        return d;
    }

    @Override
    public void getPkMasterQuestionsCallback(GetPkMasterQuestionsResponse response) {
        hideProgress();
        // A null reply or a non-zero code closes the screen without opening the game; a null reply
        // shows a fixed network-error text instead of the server msg.
        if (response == null || response.code != 0) {
            showErrorToast(response == null ? "网络异常" : response.msg);
            finish();
            return;
        }
        // The server's list replaces the held questions only when it is non-empty; otherwise the
        // questions already held go to the game.
        if (response.data != null && response.data.question_list != null && response.data.question_list.size() > 0) {
            questions = toQuestions(room_id, response.data.question_list);
        }
        toGame();
    }

    @Override
    public void pkMasterWithRobotCallback(PkMasterWithRobotResponse response) {
        // Any missing piece fails the robot start, since the game needs both its room and its
        // questions from this reply.
        if (response == null || response.code != 0 || response.data == null
                || response.data.question_list == null || response.data.question_list.size() == 0) {
            showErrorToast(response == null ? "网络异常" : response.msg);
            finish();
            return;
        }
        // isRobot and the fixed opponent name reach the game screen through toGame's bundle.
        isRobot = true;
        room_id = response.data.room_id;
        type = response.data.user_type;
        friend_name = "小睿";
        questions = toQuestions(room_id, response.data.question_list);
        toGame();
    }

    @Override
    public void pkMasterWithRobotError() {
        showErrorToast("匹配失败");
        finish();
    }

    private void toGame() {
        // Both the questions reply and the robot reply end here; the flag lets only the first of
        // them open the game.
        if (started) {
            return;
        }
        started = true;
        Bundle bundle = new Bundle();
        bundle.putInt("room_id", room_id);
        bundle.putInt("type", type);
        bundle.putString("friend_name", friend_name);
        bundle.putBoolean("isRobot", isRobot);
        bundle.putParcelable("questions", questions);
        toActivity(PKMasterGameActivity.class, bundle);
        // Finishing right after starting the game screen takes this screen off the back stack, so
        // leaving the game does not return here.
        finish();
    }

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
        // A quit request is sent only for a known room not yet handed to the game; the screen
        // closes either way without waiting for pkMasterQuitGameCallback.
        if (room_id > 0 && !started) {
            PkMasterQuitRequest request = new PkMasterQuitRequest();
            request.room_id = room_id;
            request.type = type;
            quitPresenter.pkMasterQiutGame(request);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending match timeout so that no robot request starts after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pkmaster_waiting);
    }

    @Override
    public void initPresenter() {
        // Each presenter gets this activity as its view and replies through the matching callback
        // above.
        getQuestionsPresenter = new PkMasterGetQuestionsPresenterImpl(this);
        withRobotPresenter = new PkMasterWithRobotPresenterImpl(this);
        quitPresenter = new PkMasterQuitPresenterImpl(this);
    }
}
