/*
 * Shows the picture fill-in-the-word leaderboard. initData asks the presenter for the bill data,
 * and the callback stores it in mGuessWordBillBean, fills the header with the logged-in user's
 * avatar, name, school and rank, and binds the ranked list. Tapping a row opens a profile or
 * friend-settings screen, chosen by a lookup in the IM database. Sharing renders an offscreen
 * layout to a PNG on a worker thread and reports back through handler. The share and forward paths
 * both read mGuessWordBillBean, so they depend on the callback having stored non-null data.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import butterknife.Bind;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FriendsBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.im.widget.FriendInformationActivity;
import com.alvolio.music.modules.im.widget.FriendSettingActivity;
import com.alvolio.music.modules.pk.adapter.GuessWordBillAdapter;
import com.alvolio.music.modules.pk.bean.GuessWordBillBean;
import com.alvolio.music.modules.pk.presenter.GuessWordBillPresenterImpl;
import com.alvolio.music.modules.pk.view.GuessWordBillView;
import com.alvolio.music.modules.pk.vo.request.GetGuessWordBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetGuessWordBillResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;

/**
 * 看图填字排行榜
 * 1、显示用户信息；
 * <p>
 * 2、如果用户已上榜，显示当前排名，并可分享；
 * <p/>
 * 3、如果用户未上榜，显示‘未上榜’字样；
 */
public class GuessWordBillActivity extends StudentBaseActivity implements GuessWordBillView {

    @Bind(R.id.activity_guess_word_bill)
    LinearLayout activity_guess_word_bill;

    @Bind(R.id.text_user_name)
    TextView text_user_name;//user name

    @Bind(R.id.text_user_school)
    TextView text_user_school;//user school

    @Bind(R.id.text_user_bill)
    TextView text_user_bill;//用户排名

    @Bind(R.id.iv_click)
    ImageView iv_click;//exit键

    @Bind(R.id.image_head)
    CircleImageView image_head;//head part

    @Bind(R.id.listview_guess_word_bill)
    ListView listview_guess_word_bill;

    @Bind(R.id.iv_share)
    ImageView iv_share;//分享键


    //图片存放路径，系统取得的时间作为 名字
    private String fileName;
    /**
     * Created in initPresenter and used by initData to request the leaderboard.
     */
    private GuessWordBillPresenterImpl mGuessWordBillPresenter;
    private DbUtils imDB;
    /**
     * Numeric id of the logged-in user, used to build the friend record key and to detect the
     * user's own row.
     */
    private int uid;

    //bill data
    GuessWordBillBean mGuessWordBillBean;
    /**
     * Created only in setListData, so the item-click listener can read it only once data has been
     * bound.
     */
    GuessWordBillAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_guess_word_bill must already be bound when super.onCreate returns, or this call
        // has no view to act on; the flags request sticky immersive fullscreen with the status and
        // navigation bars hidden.
        activity_guess_word_bill.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    protected void initEvent() {
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuessWordBillActivity.this.finish();
            }
        });
        listview_guess_word_bill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GuessWordBillBean.BillInfo bean = (GuessWordBillBean.BillInfo) adapter.getItem(position);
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
                    // The friend record key is "<uid>_<fid>", e.g. uid 42 and fid "17" give
                    // "42_17".
                    FriendsBean friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);
                    // The user's own row always opens the profile screen, whatever friend record
                    // exists.
                    if(("" + uid).equals(fid)){
                        toActivity(FriendInformationActivity.class, bundle);
                    }else if (friendsBean == null || "1".equals(friendsBean.getState())) {
                        toActivity(FriendInformationActivity.class, bundle);
                    } else {
                        bundle.putInt("comeFromType", 1);
                        toActivity(FriendSettingActivity.class, bundle);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress("正在生成图片，请稍后...");
                // The work is posted to run 100 ms later, so this click handler returns before the
                // file name is chosen and the thread starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The name comes from the current time in milliseconds, e.g. 123456 gives
                        // STORAGEPATH + "123456.png"; the field is shared with handler, which
                        // shares the same path.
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
        });
    }

    /**
     * Built as a field initializer, so it is bound to the thread that constructs the activity;
     * what 0 opens the native share sheet for fileName, and any other value shows a failure
     * message.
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
            ShareUtil.shareNativeImage(GuessWordBillActivity.this, fileName);
        }
    };

    private void generateShareBitmap() {
        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        //显示分享标题
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString("我在行知艺+学生端中，看图填字中获得胜利，快来和我一起学习吧！！");
        // The offsets are character positions in the fixed title above; the spans colour [2, 9)
        // and [18, 20) yellow, so changing the text means moving them.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);

        ImageView image_game_bg = (ImageView) view.findViewById(R.id.image_game_bg);
        image_game_bg.setBackgroundResource(R.mipmap.image_gauss_share_bg);

        TextView myRank = (TextView) view.findViewById(R.id.tv_my_rank);
        // cnt is the user's rank, which is non-empty here because the share button is visible only
        // when cnt is not empty.
        myRank.setText("当前排名：" + mGuessWordBillBean.student_info.cnt);

        view.setDrawingCacheEnabled(true);
        // The inflated view is never attached to a window, so it must be measured at an exact
        // 640×360 dp and laid out by hand before its drawing cache holds anything.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(
                        DisplayUtil.dp2px(this, 640),
                        View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                        DisplayUtil.dp2px(this, 360),
                        View.MeasureSpec.EXACTLY
                )
        );
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            // handler goes along with the bitmap so the outcome of the save can be posted back to
            // it.
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed save sends what 1, which handler turns into the failure message.
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Otto subscriber: builds a game-share chat message carrying the user's level (wsort) and
     * opens the forward screen with it; it reads mGuessWordBillBean without a null check.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();

        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("看图填字", "",
                "我在第" + mGuessWordBillBean.student_info.wsort + "关，快来挑战我吧", "", ""));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();

        // The chat bean travels inside a nested Bundle stored under the "bundle" extra, together
        // with fromType 1.
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 1);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        imDB = DBUtil.initIM_DB(this);
        // Integer.valueOf throws NumberFormatException if the login uid is not numeric.
        this.uid = Integer.valueOf(mLoginInfo.uid);
        showProgress(getResources().getString(R.string.waiting_moment));
        mGuessWordBillPresenter.getGuessWordBill(new GetGuessWordBillRequest());
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_guess_word_bill);
    }

    @Override
    public void initPresenter() {
        mGuessWordBillPresenter = new GuessWordBillPresenterImpl(this);
    }


    @Override
    public void getGuessWordBillCallback(GetGuessWordBillResponse response) {
        // data may be null; setListData then skips the rank and the list but still fills the name
        // and school.
        mGuessWordBillBean = response.data;
        setListData();
    }

    @Override
    public void getGuessWordBillError() {
    }

    private void setListData() {
        if (mGuessWordBillBean != null) {
            ImageLoaderUtils.setImageBg(this, mLoginInfo.sex, mLoginInfo.head_img, image_head);
            // An empty rank means the user is not on the board, so the share button is hidden and
            // sharing cannot be started without a rank.
            if (StringUtils.isEmpty(mGuessWordBillBean.student_info.cnt)) {
                text_user_bill.setText("未上榜");
                iv_share.setVisibility(View.GONE);
            } else {
                text_user_bill.setText("第" + mGuessWordBillBean.student_info.cnt + "名");
                iv_share.setVisibility(View.VISIBLE);
            }

            // The adapter receives the login uid along with the ranked list.
            adapter = new GuessWordBillAdapter(mGuessWordBillBean.list, this, mLoginInfo.uid);
            listview_guess_word_bill.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Name and school are set even when no bill data arrived.
        text_user_name.setText("姓名：" + mLoginInfo.name);

        // An empty school name is shown as the not-bound label.
        if (StringUtils.isEmpty(mLoginInfo.school_name))
            text_user_school.setText("学校：" + "未绑定");
        else
            text_user_school.setText("学校：" + mLoginInfo.school_name);
    }
}
