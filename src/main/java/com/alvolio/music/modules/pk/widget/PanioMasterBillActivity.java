/*
 * Shows the piano game leaderboard full screen: the user's own name, school and rank, plus a
 * two-column grid of ranked players. initData reads the piano id from the launch bundle and asks
 * the presenter for the board, and getPanioMasterGameBillCallback fills in the rank and the grid.
 * Sharing renders a separate layout to a PNG on a worker thread, and the main-thread handler then
 * passes that file to ShareUtil. Tapping a grid entry opens either the player's profile or friend
 * settings, chosen by the local IM friend table.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.im.widget.FriendInformationActivity;
import com.alvolio.music.modules.im.widget.FriendSettingActivity;
import com.alvolio.music.modules.pk.adapter.PanioMasterBillAdapter;
import com.alvolio.music.modules.pk.bean.PanioMasterBillBean;
import com.alvolio.music.modules.pk.presenter.PanioMasterGameBillPresenterImpl;
import com.alvolio.music.modules.pk.view.PanioMasterBillView;
import com.alvolio.music.modules.pk.vo.request.GetPanioMasterGameBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioMasterGameBillResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;
import com.yongchun.library.utils.GridSpacingItemDecoration;

import java.io.IOException;

public class PanioMasterBillActivity extends StudentBaseActivity implements PanioMasterBillView, PanioMasterBillAdapter.OnItemBillClickListener {

    @Bind(R.id.lin_panio_master_bill)
    LinearLayout parent;
    @Bind(R.id.img_paino_master_bill_back)
    View billBack;
    //钢琴名字
    @Bind(R.id.tv_panio_master_bill_name)
    TextView tv_panio_master_bill_name;
    @Bind(R.id.img_paino_master_bill_share)
    View billShare;
    @Bind(R.id.image_panio_master_bill_myhead)
    SimpleDraweeView myHead;
    @Bind(R.id.tv_panio_master_bill_myname)
    TextView myName;
    @Bind(R.id.tv_panio_master_bill_myschool)
    TextView mySchool;
    @Bind(R.id.tv_panio_master_bill_myrank)
    TextView myRank;

    //排行榜的recyclerView
    @Bind(R.id.recyclerView_panio_master_bill)
    RecyclerView billRecyclerView;

    private PanioMasterBillAdapter mAdapter;

    private GetPanioMasterGameBillRequest mRequest;
    private PanioMasterGameBillPresenterImpl mPresenter;
    
    private String mPanioName;
    /**
     * These stay null when the user is unranked. The share image and the friend-share text read
     * them as they are.
     */
    private String mRankNumString;//我的排名
    private String mScoreString;
    /**
     * Set on the main thread just before the render thread starts, and read again by handler when
     * the result message arrives.
     */
    private String fileName;
    /**
     * The login uid parsed to an int. It is used to build friend-table keys and to spot taps on
     * the user's own entry.
     */
    private int uid;

    private DbUtils imDB;

    private int bitMapOk = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window = getWindow();
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#000000"));
        window.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = window.getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onStop makes parent invisible and it is shown again here. The system bars are re-hidden
        // on every resume.
        hideSystemBar();
        parent.setVisibility(View.VISIBLE);
    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars briefly without clearing these flags.
     * LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION keep the layout from resizing as the bars come and
     * go.
     */
    private void hideSystemBar() {
        //这里可以隐藏底部操作栏
        parent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        parent.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(this);
        uid = Integer.valueOf(mLoginInfo.uid);
        // Assumes initPresenter has already created mRequest and mPresenter. The intent must carry
        // a "bundle" extra holding "panioName" and a numeric "panioId" string. Without the bundle
        // this throws NullPointerException, and a non-numeric id or uid throws
        // NumberFormatException.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mPanioName = bundle.getString("panioName");
        showProgress(false, getResources().getString(R.string.waiting_moment));
        mRequest.piano_id = Integer.parseInt(bundle.getString("panioId"));
        mPresenter.getPanioMasterGameBill(mRequest);
    }

    @Override
    protected void initView() {
        super.initView();
        ImageLoaderUtils.displayBySex(this, myHead, mLoginInfo.head_img, mLoginInfo.sex);
        myName.setText("姓名：" + mLoginInfo.name);
        if (StringUtils.isEmpty(mLoginInfo.school_name)) {
            mySchool.setText("学校：未绑定");
        } else {
            mySchool.setText("学校：" + mLoginInfo.school_name);
        }
        // mPanioName is set in initData, so initData has to run first or the title stays empty.
        tv_panio_master_bill_name.setText(mPanioName);
        
        // The grid uses two columns, matching the span count given to the spacing decoration. The
        // 1dp gap is converted to pixels for the current screen.
        GridLayoutManager gridManager = new GridLayoutManager(this, 2);
        billRecyclerView.setLayoutManager(gridManager);
        billRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dp2px(this, 1), true));
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.img_paino_master_bill_back, R.id.img_paino_master_bill_share})
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.img_paino_master_bill_back:
                finish();
                break;
            // The click returns at once. After 100 ms on the main thread, the file name is fixed
            // as G.STORAGEPATH plus the current millisecond time plus ".png". Rendering and saving
            // then run on a new thread, and the result comes back through handler.
            case R.id.img_paino_master_bill_share:
                showProgress("正在生成图片，请稍后...");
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
                break;
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_panio_master_bill);
    }

    @Override
    public void initPresenter() {
        mRequest = new GetPanioMasterGameBillRequest();
        mPresenter = new PanioMasterGameBillPresenterImpl(this);
    }

    @Override
    public void getPanioMasterGameBillCallback(GetPanioMasterGameBillResponse response) {
        // A non-zero code changes nothing, leaving no rank text and no grid.
        if (response.code == 0) {
            // Ranking "0" means unranked, so the share button is hidden. Otherwise, for example,
            // ranking "3" is shown as 第3名.
            if (response.data.my_ranking.ranking.equals("0")) {
                myRank.setText("未上榜");
                billShare.setVisibility(View.GONE );
            } else {
                mRankNumString = response.data.my_ranking.ranking;
                mScoreString = response.data.my_ranking.score;
                myRank.setText("第" + mRankNumString + "名");
            }
            // A null or empty list leaves the grid without an adapter. The adapter gets the login
            // uid and this activity as its click listener, so taps reach setOnItemClickListener.
            if (response.data.ranking_list != null && response.data.ranking_list.size() > 0) {
                //adapter初始化数据 发排列
                mAdapter = new PanioMasterBillAdapter(response.data.ranking_list, mLoginInfo.uid);
                mAdapter.setClickListener(this);
                billRecyclerView.setAdapter(mAdapter);
                hideSystemBar();
            }
        }
    }

    @Override
    public void getPanioMasterGameBillError() {
        // On failure only the bars are re-hidden, and no retry is made.
        hideSystemBar();
    }


    //生成画着榜图片的方法
    private void generateShareBitmap() {
        //生成分享图片
        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        //标题的textView
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Runs on the worker thread started by viewOnClick, on an inflated layout never attached
        // to a window. Yellow covers characters 2 to 8 and 18 to 19 of this fixed sentence (end
        // offsets are exclusive), so editing the text means moving these offsets.
        SpannableString spannableString = new SpannableString("我在乐韵坊+学生端中，大钢琴师中获得胜利，快来和我一起学习吧！！");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        //画着榜的背景图片
        ImageView imageView = (ImageView) view.findViewById(R.id.image_game_bg);
        imageView.setBackgroundResource(R.mipmap.image_paino_master_share_bg);
        //排名
        TextView myRank = (TextView) view.findViewById(R.id.tv_my_rank);
        myRank.setText("当前排名：" + mRankNumString);
        view.setDrawingCacheEnabled(true);
         /*把一个View转换成图片*/
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 640), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 360), View.MeasureSpec.EXACTLY));
        // The detached view is measured at exactly 640 by 360 dp converted to pixels, then laid
        // out at that size. The drawing cache is built from this layout, so the image size does
        // not depend on the screen.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            // saveImageToSD is passed the handler. The handler's message is what hides the
            // progress and starts the share; a failed save sends it message 1 instead.
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        // The cached bitmap is recycled after saving only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();// 释放资源
        }
    }

    /**
     * handler用于隐藏dialog
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Created while the activity is built on the main thread, so it runs there and may
            // update views. A 0 hides the progress and shares fileName; any other value shows the
            // failure message.
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(PanioMasterBillActivity.this, fileName);
        }

    };

    /**
     * 界面点击跳转分享页
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        // Builds a chat message with one game-share entry whose text carries mScoreString, and
        // stamps it with the app uid and the current time. It then opens ForwardToAllActivity with
        // fromType 1.
        Intent intentShareToFriend = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("大钢琴师", "", "我演奏了" + mScoreString + "分,快来挑战我吧!", "", ""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intentShareToFriend.putExtra("bundle", bundle);
        startActivity(intentShareToFriend);
    }

    @Override
    public void setOnItemClickListener(PanioMasterBillBean.PanioMasterBill bean) {
        String fid = bean.getM_student_id();
        String fname = bean.getStudent_name();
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
            // The friend key is the uid and fid joined by an underscore, so uid 12 with fid "34"
            // gives "12_34". The user's own entry, a player not in the table, or one whose state
            // is "1" opens the profile. Any other stored friend opens friend settings with
            // comeFromType 1. On a DbException the error is printed and no screen opens.
            FriendsBean friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);
            if (("" + uid).equals(fid)) {
                toActivity(FriendInformationActivity.class, bundle);
            } else if (friendsBean == null || "1".equals(friendsBean.getState())) {
                toActivity(FriendInformationActivity.class, bundle);
            } else {
                bundle.putInt("comeFromType", 1);
                toActivity(FriendSettingActivity.class, bundle);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
