/*
 * Shows the result screen after a PK match: it asks a presenter for the result of one room, then
 * draws one row per question comparing the player's score with the opponent's, totals both sides,
 * and shows rewards and a win, loss, draw or waiting badge. initData builds a PKClearingRequest
 * from the intent's "bundle" extra and sends it. The presenter answers through
 * getPkClearingCallback or getPkClearingError. A pull-to-refresh resends the same request, and a
 * PkMasterLastScoreEvent can redraw the screen from pushed JSON. setView stores rt_state and
 * win_num, which later gate and fill the two share paths: a rendered PNG handed back through
 * handler, and a chat card sent to ForwardToAllActivity.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.StrokeTextView;
import com.alvolio.music.event.GameHonorEvent;
import com.alvolio.music.event.PkMasterLastScoreEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.pk.presenter.GetPkClearingPresenterImp;
import com.alvolio.music.modules.pk.view.GetPkClearingView;
import com.alvolio.music.modules.pk.vo.request.PKClearingRequest;
import com.alvolio.music.modules.pk.vo.response.GetPKClearingResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

public class PKMasterClearingActivity extends BaseActivity implements GetPkClearingView {
    @Bind(R.id.ll_list)
    LinearLayout ll_list;
    @Bind(R.id.tv_mine_name)
    TextView tv_mine_name;
    @Bind(R.id.tv_other_name)
    TextView tv_other_name;
    @Bind(R.id.tv_mine_score)
    TextView tv_mine_score;
    @Bind(R.id.tv_other_score)
    TextView tv_other_score;
    @Bind(R.id.tv_award)
    TextView tv_award;
    @Bind(R.id.tv_extra_award)
    TextView tv_extra_award;
    @Bind(R.id.image_share)
    ImageView image_share;
    @Bind(R.id.image_again)
    ImageView image_again;
    @Bind(R.id.image_status)
    ImageView image_status;
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.image_extra)
    ImageView image_extra;
    @Bind(R.id.swipe_layout)
    BGARefreshLayout swipe_layout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    private String other_name;
    private PKClearingRequest request;
    /**
     * room_id is also compared against pushed events so that only results for this room are drawn.
     */
    private int room_id, type;
    private boolean isRobot;
    /**
     * Sum of the robot's per-question scores, sent as robot_score; e.g. robotSocre ["3","5"] gives
     * 8. Only initData adds to it, once.
     */
    private int robotTotalScore = 0;
    /**
     * The robot's per-question scores as strings, read only when isRobot; setView uses them in
     * place of the server's opponent list.
     */
    private ArrayList<String> robotSocre;
    private GetPkClearingPresenterImp getPkClearingPresenterImp;
    /**
     * setView recomputes all four; rt_state 1 means the result is still pending and blocks image
     * sharing, and win_num appears in both share texts.
     */
    private int mine_score, other_score, win_num, rt_state;
    /**
     * Set on the main thread before the render thread starts, then read by handler to open the
     * share.
     */
    private String fileName;
    private int radiu = 3, dx = -3, dy = -3;

    /**
     * Runs on the main thread, created with its default looper. Message 0 is taken as "image
     * saved", so it hides the progress dialog and opens the native share for the current fileName;
     * any other shows the failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(PKMasterClearingActivity.this, fileName);
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // Every value comes from the "bundle" extra; the presenter must exist before the request
        // is sent at the end of this method.
        other_name = getIntent().getBundleExtra("bundle").getString("other_name");
        getPkClearingPresenterImp = new GetPkClearingPresenterImp(this);
        room_id = getIntent().getBundleExtra("bundle").getInt("roomId");
        type = getIntent().getBundleExtra("bundle").getInt("type");
        isRobot = getIntent().getBundleExtra("bundle").getBoolean("isRobot");
        if (isRobot) {
            robotSocre = getIntent().getBundleExtra("bundle").getStringArrayList("robotSocre");
        }
        request = new PKClearingRequest();
        request.room_id = room_id;
        request.type = type;
        // In a robot match the server is told it was a robot game and gets the locally summed
        // robot score; a null or empty list leaves robot_score at 0.
        if (isRobot) {
            request.is_robot = 1;
            if (null != robotSocre) {
                if (robotSocre.size() > 0) {
                    for (String socre : robotSocre) {
                        robotTotalScore += StringUtils.parseInt(socre);
                    }
                }
            }
            request.robot_score = robotTotalScore;
        }

        // The dialog opened here is closed by both the success and the error callbacks.
        showProgress("请稍等");
        getPkClearingPresenterImp.getPKClearing(request);
    }

    @Override
    protected void initView() {
        super.initView();
        // Gives the refresh layout its pull-down header; the refresh delegate itself is set in
        // initEvent.
        swipe_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(getBaseContext(), false));

    }

    @Override
    protected void initEvent() {
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rt_state comes from the last setView; while it is 1 the result is pending and no
                // image is made.
                if (rt_state == 1) {
                    showErrorToast("请等待比赛结果！");
                } else {
                    showProgress("正在生成图片，请稍后...");
                    // After a 100 ms delay on the main thread, a timestamped file name is chosen,
                    // then rendering and saving move to a new thread; the outcome returns through
                    // handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    generateShareBitmap();
                                }
                            }).start();
                        }
                    }, 100);
                }

            }
        });
        image_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipe_layout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Refresh resends the same request object, so robot_score stays the total computed
                // once in initData.
                getPkClearingPresenterImp.getPKClearing(request);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false means there is no load-more paging on this screen.
                return false;
            }
        });
        if (scrollView != null) {
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (swipe_layout != null) {
                        // Pull-to-refresh is enabled only while the scroll view is at its top, so
                        // scrolling the list back up does not start a refresh.
                        swipe_layout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pkmaster_clearing);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void getPkClearingCallback(GetPKClearingResponse getPKClearingResponse) {
        // Both steps run for the first load and for refreshes, so whichever indicator is showing
        // gets dismissed.
        swipe_layout.endRefreshing();
        hideProgress();
        // Code 0 is success: the global game gold is updated before the screen is drawn, and a
        // GameHonorEvent is posted only when honor_name is non-empty. Any other code shows the
        // server's msg.
        if (getPKClearingResponse.code == 0) {
            int mine_gold_num = getPKClearingResponse.data.pk_result.mine_gold_num;
            AppContext.getInstance().updateGameGold(mine_gold_num);
            setView(getPKClearingResponse);
            if (!StringUtils.isEmpty(getPKClearingResponse.data.pk_result.honor_name)) {
                sendEvent(new GameHonorEvent(getPKClearingResponse.data.pk_result.honor_name,getPKClearingResponse.data.pk_result.honor_icon,getPKClearingResponse.data.pk_result.honor_sub_id));
            }
        } else
            showErrorToast(getPKClearingResponse.msg);
    }

    private void setView(GetPKClearingResponse getPKClearingResponse) {
        // Each level is checked because the pushed-event path builds a response by hand.
        if (null != getPKClearingResponse && null != getPKClearingResponse.data && null != getPKClearingResponse.data.pk_result) {
            GetPKClearingResponse.answBean.pkResult pkResult = getPKClearingResponse.data.pk_result;
            // Rows are read from self and another by the same index i, so the replacing list must
            // hold at least as many entries as self.
            if (isRobot)
                pkResult.another = robotSocre;
            // Clearing the rows and zeroing the totals first keeps a refresh or a pushed event
            // from adding duplicate rows or double-counting scores.
            ll_list.removeAllViews();
            mine_score = 0;
            other_score = 0;
            win_num = pkResult.win_num;
            for (int i = 0; i < pkResult.self.size(); i++) {
                View item_view = LayoutInflater.from(this).inflate(R.layout.item_pk_master_clearing, null);
                StrokeTextView tv_mine = (StrokeTextView) item_view.findViewById(R.id.tv_mine);
                TextView tv_number = (TextView) item_view.findViewById(R.id.tv_number);
                TextView tv_other = (TextView) item_view.findViewById(R.id.tv_other);
                int selfScore = StringUtils.parseInt(pkResult.self.get(i));
                int otherScore = StringUtils.parseInt(pkResult.another.get(i));
                // Colours the player's score per question: a green outline when ahead, a red
                // outline when behind, and no outline on a tie; e.g. self "8" against other "5"
                // gets green.
                if (selfScore > otherScore) {
                    tv_mine.setM_bDrawSideLine(true);
                    tv_mine.setmInnerColor(getResources().getColor(R.color.white));
                    tv_mine.setmOuterColor(getResources().getColor(R.color.green_deep));
                } else if (selfScore < otherScore) {
                    tv_mine.setM_bDrawSideLine(true);
                    tv_mine.setmInnerColor(getResources().getColor(R.color.white));
                    tv_mine.setmOuterColor(getResources().getColor(R.color.progress_red));
                } else {
                    tv_mine.setM_bDrawSideLine(false);
                    tv_mine.setShadowLayer(0, 0, 0, getResources().getColor(R.color.white));
                }
                tv_mine.setText(pkResult.self.get(i));
                tv_other.setText(pkResult.another.get(i));
                tv_number.setText("第" + (i + 1) + "题");
                ll_list.addView(item_view);
                // Totals come from the same strings shown in the rows; e.g. self ["8","5"] and
                // another ["5","7"] give 13 against 12.
                mine_score += StringUtils.parseInt(pkResult.self.get(i));
                other_score += StringUtils.parseInt(pkResult.another.get(i));
            }
            tv_mine_name.setText(AppContext.getInstance().getLoginInfoFromDb().name);
            tv_other_name.setText(other_name);
            tv_mine_score.setText(mine_score + "");
            tv_other_score.setText(other_score + "");
            tv_award.setText("获得奖励   " + pkResult.gold);
            // The extra-reward icon and line are shown only when added_gold is above zero and are
            // hidden otherwise, so an earlier draw cannot leave them visible.
            if (pkResult.added_gold > 0) {
                image_extra.setVisibility(View.VISIBLE);
                tv_extra_award.setVisibility(View.VISIBLE);
                tv_extra_award.setText("额外奖励   " + pkResult.added_gold);
            } else {
                image_extra.setVisibility(View.GONE);
                tv_extra_award.setVisibility(View.GONE);
            }
            rt_state = pkResult.rt_state;
            // A pending result shows the waiting badge whatever the totals are; otherwise 13
            // against 12 shows victory, lower shows fail, and equal totals show the draw image.
            if (pkResult.rt_state == 1) {
                image_status.setBackgroundResource(R.mipmap.image_pk_clearing_waiting);
            } else {
                if (mine_score > other_score) {
                    image_status.setBackgroundResource(R.mipmap.image_pk_master_clearing_vectory);
                } else if (mine_score < other_score) {
                    image_status.setBackgroundResource(R.mipmap.image_pk_master_clearing_fail);
                } else {
                    image_status.setBackgroundResource(R.mipmap.image_pk_master_clearing_ping);
                }
            }

        }
    }

    @Override
    public void getPkClearingError() {
        // Ends the refresh and the dialog just as the success path does, then shows a network
        // error toast.
        swipe_layout.endRefreshing();
        hideProgress();
        showErrorToast("网络异常");
    }

    /**
     * Runs on the worker thread started by the share click; it renders a layout that is never
     * attached to the window.
     */
    private void generateShareBitmap() {
        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString(("我在乐音坊+学生端中，趣学PK大师中获得胜利，快来和我一起学习吧！！"));
        // Spans cover the half-open character ranges [2,9) and [20,22) of the fixed text, so
        // changing that text means recomputing these indices.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 20, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        TextView myRank = (TextView) view.findViewById(R.id.tv_my_rank);
        myRank.setText("胜利次数：" + win_num);
        // measure and layout must come before buildDrawingCache; without them the view has no size
        // and gives no usable bitmap. The view is sized exactly 667 dp wide by 375 dp high.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 667),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 375),
                        View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            // saveImageToSD is given the handler, which then triggers the share. If an IOException
            // is thrown here the handler gets message 1, which closes the progress dialog.
            ImageUtils.saveImageToSD(this, fileName, bitmap,
                    100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        // The bitmap is recycled only below Lollipop, after saveImageToSD has returned or failed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }

    /**
     * Handles an Otto ShareGameToFriendEvent: builds a chat message holding one game-share card
     * with the win count, and opens ForwardToAllActivity with it under the same "bundle" extra key
     * this screen reads its own input from.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent shareGameToFriendEvent) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("PK大师","","第"+win_num+"次胜利","",""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
    /**
     * Pushed result JSON is deserialized and drawn only when its room id equals room_id; events
     * for other rooms are ignored. Unlike the presenter callback, this path does not update gold
     * or post honor events.
     */
    @Subscribe
    public void subscribeUpdateList(PkMasterLastScoreEvent pkMasterLastScoreEvent) {
        String data = pkMasterLastScoreEvent.josnString;
        GetPKClearingResponse.answBean answBean =  JsonUtils.deserialize(data,GetPKClearingResponse.answBean.class);
        GetPKClearingResponse getPKClearingResponse = new GetPKClearingResponse();
        if(room_id==(answBean.pk_result.getRoom_id())){
            getPKClearingResponse.data = answBean;
            setView(getPKClearingResponse);
        }
    }
}
