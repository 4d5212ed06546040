/*
 * Shows the ranking screen for a finished puzzle game. It reads game, user and ranking data from
 * the launching intent's "bundle" extra, then fills the player header and the ranking list. From
 * there the user can open a ranked student's profile, restart at a power cost, share a rendered
 * image, or open the drawing's detail. initView reads fields that initData sets, so initData must
 * run first. Sharing renders an off-screen layout to a PNG on a worker thread, and handler then
 * opens the share sheet on the main thread. The presenter's callback can replace the list and the
 * player's time and rank.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithPowerConfirm;
import com.alvolio.music.event.GameHonorEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.im.widget.FriendInformationActivity;
import com.alvolio.music.modules.im.widget.FriendSettingActivity;
import com.alvolio.music.modules.pk.adapter.PuzzleBillAdapter;
import com.alvolio.music.modules.pk.bean.PuzzleBillBean;
import com.alvolio.music.modules.pk.presenter.PuzzleGameBillPresenterImpl;
import com.alvolio.music.modules.pk.view.PuzzleBillView;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameBillResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;
import java.util.List;

/**
 * The OK and cancel listener interfaces let the power-confirm dialog report the user's choice back
 * to this activity.
 */
public class PuzzleBillActivity extends StudentBaseActivity implements PuzzleBillView, OnClickOkListener, OnClickCancleListener {
    @Bind(R.id.lin_puzzle_bill)
    LinearLayout puzzleBill;
    @Bind(R.id.image_back)
    ImageView back;
    @Bind(R.id.tv_puzzle_drawname)
    TextView drawName;
    @Bind(R.id.image_puzzle_bill_myhead)
    SimpleDraweeView head;
    @Bind(R.id.tv_puzzle_bill_myname)
    TextView name;
    @Bind(R.id.tv_puzzle_bill_myrank)
    TextView rank;
    @Bind(R.id.tv_puzzle_bill_mytime)
    TextView time;
    @Bind(R.id.listview_puzzle_bill)
    ListView billList;
    @Bind(R.id.tv_puzzle_game_restart)
    TextView restart;
    @Bind(R.id.tv_puzzle_game_share)
    TextView share;
    @Bind(R.id.tv_draw_detail)
    TextView detail;
    @Bind(R.id.rel_bill_restart_share)
    RelativeLayout restartAndShareLayout;
    @Bind(R.id.lin_bill_rank)
    LinearLayout rankContentLayout;
    /**
     * Created in initPresenter; its results arrive in getPuzzleGameBillCallback and
     * getPuzzleGameBillError.
     */
    private PuzzleGameBillPresenterImpl mPuzzleGameBillPresenter;
    private GetPuzzleGameBillRequest mRequest;
    /**
     * Replaced as a whole when the presenter returns a non-empty list. Item clicks read rows from
     * whichever adapter is current.
     */
    PuzzleBillAdapter mAdapter;
    private String mGameId;
    private String mDrawName;
    private String mImageUrl;
    private String mDesc;
    /**
     * mCount and mPosition are read from the bundle only when from is "game"; otherwise they stay
     * 0 and are passed on as 0 when restarting.
     */
    private int mCount;
    private int mPosition;
    private String mFrom;

    /**
     * Set on the main thread just before the render thread starts, then read by
     * generateShareBitmap and by handler, so both refer to the same file.
     */
    private String fileName;
    /**
     * Parsed from the login uid; it prefixes friend record ids and identifies the player's own
     * row.
     */
    private int uid;
    private DbUtils imDB;
    private String mFileName;
    private PuzzleBillBean.userInfo mUserInfo;
    private DialogFragmentWithPowerConfirm mUsePowerDialog;
    /**
     * Read as a string from the game config. onCLickOk parses it with Integer.parseInt, so it must
     * hold a plain integer.
     */
    private String powerNeed;
    /**
     * Tag under which the restart confirmation dialog is shown.
     */
    public static final String RESTART = "RESTART";
    /**
     * The ispass value: "2" hides the restart and share row, and "1" combined with from "detail"
     * hides only restart.
     */
    private String mPass;

    private List<PuzzleBillBean.PuzzleBillInfo> mRankList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initEvent() {
        billList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row comes from the current adapter, so after a presenter refresh it reflects
                // the refreshed list.
                PuzzleBillBean.PuzzleBillInfo bean = (PuzzleBillBean.PuzzleBillInfo) (mAdapter.getItem(position));
                String fid = bean.getM_student_id();
                String fname = bean.getName();
                String schoolName = bean.getSchool_name();
                String f_head_url = bean.getHead_img();
                String gender = bean.getSex();

                Bundle bundle = new Bundle();
                bundle.putString("fid", fid);
                bundle.putString("fname", fname);
                bundle.putString("schoolName", schoolName);
                bundle.putString("f_head_url", f_head_url);
                bundle.putString("gender", gender);
                try {
                    // Friend records are keyed as uid + "_" + fid. For example, uid 42 and fid "7"
                    // look up "42_7".
                    FriendsBean friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);
                    // Tapping your own row, or a student with no friend record or with state "1",
                    // opens FriendInformationActivity. Any other stored state opens
                    // FriendSettingActivity with comeFromType 1.
                    if (("" + uid).equals(fid)) {
                        toActivity(FriendInformationActivity.class, bundle);

                    } else if (friendsBean == null || (friendsBean != null && "1".equals(friendsBean.getState()))) {
                        toActivity(FriendInformationActivity.class, bundle);
                    } else {
                        bundle.putInt("comeFromType", 1);
                        toActivity(FriendSettingActivity.class, bundle);
                    }
                } catch (DbException e) {
                    // A database error is only printed, so the tap then opens nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, and again when the dialog is cancelled, so the screen returns
        // to full-screen.
        hideSystemBar();
    }

    @Override
    protected void initData() {
        super.initData();
        // The IM database must be open before any list item click, because the click handler
        // queries it.
        imDB = DBUtil.initIM_DB(this);
        // Integer.valueOf throws if the login uid is not numeric.
        uid = Integer.valueOf(mLoginInfo.uid);

        // The caller must pass extras under "bundle", with non-null "from" and "ispass", since
        // both are compared with equals.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mGameId = bundle.getString("gameId");
        mDrawName = bundle.getString("name");
        mFrom = bundle.getString("from");
        mImageUrl = bundle.getString("image");
        mDesc = bundle.getString("desc");
        mPass = bundle.getString("ispass");
        mUserInfo = (PuzzleBillBean.userInfo) bundle.getSerializable("userInfo");
        // Unchecked cast: rankInfo must hold a serialized list of PuzzleBillInfo.
        mRankList = (List<PuzzleBillBean.PuzzleBillInfo>) bundle.getSerializable("rankInfo");
        mFileName = bundle.getString("fileName");
        if (mFrom.equals("game")) {
            mCount = bundle.getInt("count");
            mPosition = bundle.getInt("position");
        }

        // Every link in this config chain must be non-null, or initData throws.
        powerNeed = AppContext.getInstance().getGoldPowerConfBean().data.conf.game_conf.xingzhigame_puzzle.physical;
    }

    @Override
    protected void initView() {
        super.initView();
        // ispass "2" gives the rank block a 0-height, weight-3 layout with 15, 15, 10 and 15 dp
        // margins. Combinations other than the two checked here keep the XML layout.
        if (mPass.equals("2")) {
            restartAndShareLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3);
            params.leftMargin = DisplayUtil.dp2px(this, 15);
            params.rightMargin = DisplayUtil.dp2px(this, 15);
            params.topMargin = DisplayUtil.dp2px(this, 10);
            params.bottomMargin = DisplayUtil.dp2px(this, 15);
            rankContentLayout.setLayoutParams(params);
        } else if (mPass.equals("1") && mFrom.equals("detail")) {
            restart.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // With restart hidden, share is centered in its RelativeLayout instead of keeping its
            // XML position.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            share.setLayoutParams(params);
        }
        name.setText("姓名: " + mLoginInfo.name);
        drawName.setText(mDrawName);
        ImageLoaderUtils.displayBySex(this, head, mLoginInfo.head_img, mLoginInfo.sex);

        // The initial list comes from the bundle's rankInfo. The adapter also receives the login
        // uid.
        mAdapter = new PuzzleBillAdapter(mRankList, this, mLoginInfo.uid);
        billList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // An empty cnt means no rank: the rank shows a placeholder and time keeps its layout text.
        // Otherwise less_time must parse as a long before timers2Hms formats it.
        if (StringUtils.isEmpty(mUserInfo.getCnt())) {
            rank.setText("排行: 暂无名次");
        } else {
            time.setText(CommonUtils.timers2Hms(Long.valueOf(mUserInfo.getLess_time())));
            rank.setText("排行: 第" + mUserInfo.getCnt() + "名");
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_puzzle_bill);
    }

    @Override
    public void initPresenter() {
        mPuzzleGameBillPresenter = new PuzzleGameBillPresenterImpl(this);
    }

    @Override
    public void getPuzzleGameBillCallback(GetPuzzleGameBillResponse getPuzzleGameBillResponse) {
        // Only code 0 is handled. A null or empty list keeps the list from the bundle, but time
        // and rank are updated either way, so student_info must be present.
        if (getPuzzleGameBillResponse.code == 0) {
            if (getPuzzleGameBillResponse.data.getList() != null && getPuzzleGameBillResponse.data.getList().size() > 0) {
                mAdapter = new PuzzleBillAdapter(getPuzzleGameBillResponse.data.getList(), this, mLoginInfo.uid);
                billList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
            time.setText(CommonUtils.timers2Hms(Long.valueOf(getPuzzleGameBillResponse.data.getStudent_info().getLess_time())));
            rank.setText("排行: " + "第" + getPuzzleGameBillResponse.data.getStudent_info().getCnt() + "名");
            //显示荣誉称号
            if (!StringUtils.isEmpty(getPuzzleGameBillResponse.data.honor_name))
                sendEvent(new GameHonorEvent(getPuzzleGameBillResponse.data.honor_name, getPuzzleGameBillResponse.data.honor_icon,
                        getPuzzleGameBillResponse.data.honor_sub_id));
        }
    }

    @Override
    public void getPuzzleGameBillError() {

    }

    @OnClick({R.id.image_back, R.id.tv_puzzle_game_restart, R.id.tv_puzzle_game_share, R.id.tv_draw_detail})
    public void click(View view) {
        // The four ids handled here match the @OnClick list and the listeners set in the binder.
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_puzzle_game_restart:
                restart();
                break;
            case R.id.tv_puzzle_game_share:
                // The Handler is created on the main thread, so the delayed runnable runs there
                // after 100 ms. Only the bitmap rendering moves to a new thread. The file name is
                // STORAGEPATH plus the current millis plus ".png"; for example, millis 1234 gives
                // STORAGEPATH + "1234.png".
                showProgress("正在生成图片，请稍后...");
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                generateShareBitmap(); // 生成图片
                            }
                        }).start();
                    }
                }, 100);
                break;
            case R.id.tv_draw_detail:
                // Forwards the current game fields with from set to "detail", together with the
                // original ispass value.
                Bundle bundle = new Bundle();
                bundle.putString("name", mDrawName);
                bundle.putString("gameId", mGameId);
                bundle.putString("image", mImageUrl);
                bundle.putString("desc", mDesc);
                bundle.putString("from", "detail");
                bundle.putString("ispass", mPass);
                bundle.putString("fileName", mFileName);
                toActivity(PuzzleDrawDetailActivity.class, bundle);
                break;
        }
    }

    private void restart() {
        //提示消耗体力
        String message = "每关需消耗" + powerNeed + "个";
        String power = powerNeed;
        setRestartDialogFragment(message, power, null, null);
        DialogHelp.showSpecifiedFragmentDialog(mUsePowerDialog, fragmentManager, RESTART);
    }

    private void setRestartDialogFragment(String message, String power, String ok, String cancel) {
        // The dialog is built only once. Later calls reuse the first instance, so the message and
        // power from the first call stay in it.
        if (mUsePowerDialog == null) {
            mUsePowerDialog = DialogFragmentWithPowerConfirm.newInstance(message, power);
            // The dialog is not cancelable, so it closes only through OK or cancel, and both call
            // back into this activity.
            mUsePowerDialog.setCancelable(false);

            mUsePowerDialog.setOnClickCancleListener(this);
            mUsePowerDialog.setOnClickOkListener(this);
        }
    }

    /**
     * Runs on the main thread. what 0 means the image was saved and opens the native share sheet
     * for fileName; any other value hides the progress with a failure text. saveImageToSD receives
     * this handler to report its result, and generateShareBitmap sends 1 on IOException.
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
            ShareUtil.shareNativeImage(PuzzleBillActivity.this, fileName);
        }
    };

    private void generateShareBitmap() {
        // The view is inflated without a parent and never attached to a window, so it is measured
        // at exactly 640 by 360 dp and laid out by hand before drawing.
        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString("我在乐音坊+学生端中，名画收藏家中获得胜利，快来和我一起学习吧！！");
        // The two spans color the characters in ranges [2,9) and [19,21) of the fixed text yellow.
        // Editing the text shifts what gets colored.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 19, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        ((ImageView) view.findViewById(R.id.image_game_bg)).setBackgroundResource(R.mipmap.image_puzzle_share_bg);
        TextView myRank = (TextView) view.findViewById(R.id.tv_my_rank);
        myRank.setText("当前排名：" + mUserInfo.cnt);

        // The drawing cache must be enabled before buildDrawingCache, or getDrawingCache gives no
        // bitmap of the laid-out view.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 640),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 360), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        try {
            // Runs on the render thread, so its result reaches the UI only through handler.
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }

        // The bitmap is recycled only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }

    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        // less_time must parse as a long here, as it must in initView.
        msgData.datas.add(new GameShareData("名画收藏家", "", "我耗时" + CommonUtils.timers2Hms(Long.valueOf(mUserInfo.getLess_time())) + "快来挑战我吧!", "", ""));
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

    private void hideSystemBar() {
        puzzleBill.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onCLickOk(String tag) {
        //消耗体力
        AppContext.getInstance().removeUserPawer(Integer.parseInt(powerNeed));
        Bundle rebundle = new Bundle();
        rebundle.putInt("count", mCount);
        rebundle.putInt("position", mPosition);
        rebundle.putString("gameId", mGameId);
        rebundle.putString("fileName", mFileName);
        // type "restart" and the saved count and position go to PuzzleGameActivity; finish then
        // removes this screen from the back stack.
        rebundle.putString("type", "restart");
        rebundle.putString("drawName", mDrawName);
        rebundle.putString("image", mImageUrl);
        rebundle.putString("desc", mDesc);
        toActivity(PuzzleGameActivity.class, rebundle);
        finish();
    }

    @Override
    public void onClickCancle(String tag) {
        // Cancelling charges nothing and only restores the full-screen flags.
        hideSystemBar();
    }
}
