/*
 * Shows the piano game ranking for one song and lets the player share their rank. initData reads
 * the song and game id from the intent's "bundle" extra and sends a request through the presenter.
 * The presenter's callback stores the ranking and fills the player's rank and the list. Tapping a
 * row opens a friend settings or information screen, chosen from a record in the local IM
 * database. The share button renders an offscreen layout to a PNG on a worker thread, and the
 * main-thread handler shares it once the save reports back. An Otto event forwards the rank as a
 * chat message. Both share paths read mingci, which is set only when the ranking arrives.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.alvolio.music.modules.pk.adapter.PanioGameAdapter;
import com.alvolio.music.modules.pk.bean.PanioGameBillBean;
import com.alvolio.music.modules.pk.bean.PanioMusicBean;
import com.alvolio.music.modules.pk.presenter.GetPanioBillPresenterImp;
import com.alvolio.music.modules.pk.view.IPanioGameBillboradView;
import com.alvolio.music.modules.pk.vo.request.GetPanioBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPanioGameBillResponse;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;

public class PainoGameBillActivity extends StudentBaseActivity implements IPanioGameBillboradView {
    /**
     * The IM database opened in initData. The row click queries it for the friendship record keyed
     * "uid_fid".
     */
    private DbUtils imDB;
    @Bind(R.id.activity_paino_game_bill)
    LinearLayout activity_paino_game_bill;
    @Bind(R.id.text_music_name)
    TextView text_music_name;
    @Bind(R.id.text_user_name)
    TextView text_user_name;
    @Bind(R.id.text_user_school)
    TextView text_user_school;
    @Bind(R.id.text_user_bill)
    TextView text_user_bill;
    @Bind(R.id.iv_click)
    ImageView iv_click;
    @Bind(R.id.image_head)
    CircleImageView image_head;
    /**
     * The login uid parsed to an int. It is compared as a string with each row's student id and is
     * used to build the friend record key.
     */
    private int uid;
    /**
     * The player's rank as a string from the response. "0" means the player is not on the board.
     * It is written into the share image and the forwarded chat message.
     */
    private String mingci;
    @Bind(R.id.listview_panio_game_bill)
    ListView listview_panio_game_bill;
    /**
     * The share image path, set just before the worker thread starts. Both generateShareBitmap and
     * the handler read it, so they refer to the same file.
     */
    private String fileName;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    private String model;//手机型号
    private String carrier;//手机厂商
    /**
     * Created in initPresenter and used in initData, so initPresenter has to run before initData.
     */
    GetPanioBillPresenterImp getPanioBillPresenterImp;
    GetPanioBillRequest getPanioBillRequest;
    PanioGameBillBean panioGameBillBean;
    PanioMusicBean panioMusicBean;
    PanioGameAdapter adapter;
    /**
     * The game id taken from the intent. It is sent with the bill request and also put into the
     * forwarded share data.
     */
    int gid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from Build so that one device model can be kept out of immersive mode below.
        model = Build.MODEL;
        carrier = Build.MANUFACTURER;
        //三星 GT-N7100 不设置全屏
        if (!StringUtils.isEmpty(model) && !StringUtils.isEmpty(carrier) && model.equals("GT-N7100") && carrier.equals("samsung")) {

        } else {
            //全屏展示
            activity_paino_game_bill.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void initEvent() {
        iv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_panio_game_bill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Each row's item is a ranking entry whose student id, name, school, avatar and
                // sex are copied into the bundle for the next screen.
                PanioGameBillBean.AllRankingBean.RankingListBean rankingListBean = (PanioGameBillBean.AllRankingBean.RankingListBean) adapter.getItem(position);
                String fid = rankingListBean.getM_student_id();
                String fname = rankingListBean.getStudent_name();
                String schoolName = rankingListBean.getSchool_name();
                String f_head_url = rankingListBean.getHead_img();
                String gender = rankingListBean.getSex();

                Bundle bundle = new Bundle();
                bundle.putString("fid", fid);
                bundle.putString("fname", fname);
                bundle.putString("schoolName", schoolName);
                bundle.putString("f_head_url", f_head_url);
                bundle.putString("gender", gender);

                try {
                    FriendsBean friendsBean = null;
                    // The key joins the two ids with an underscore: uid 12 and fid "34" give
                    // "12_34". findById yields null when there is no such record.
                    friendsBean = imDB.findById(FriendsBean.class, uid + "_" + fid);

                    // The player's own row always opens the information screen, because "12"
                    // equals "12". A stored friend whose state is anything but "1" opens the
                    // settings screen. No record, or state "1", falls through to the information
                    // screen.
                    if (("" + uid).equals(fid)) {
                        toActivity(FriendInformationActivity.class, bundle);
                    } else if (friendsBean != null && !"1".equals(friendsBean.getState())) {
                        // comeFromType 1 is added to the bundle only on the settings branch.
                        bundle.putInt("comeFromType", 1);
                        toActivity(FriendSettingActivity.class, bundle);
                    } else {
                        toActivity(FriendInformationActivity.class, bundle);
                    }
                } catch (DbException e) {
                    // A DbException is printed and no screen opens.
                    e.printStackTrace();
                }
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Handler posts to the main looper. After 100 ms it sets a timestamped file
                // name, G.STORAGEPATH plus the current milliseconds plus ".png", and starts the
                // worker thread.
                showProgress("正在生成图片，请稍后...");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        // Rendering and saving run on this new thread, so the finished result
                        // reaches the UI only through the handler field's messages.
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
     * Inflates the share layout, fills in the title and rank, and forces a layout of exactly 640
     * by 360 dp. It then draws the layout into its drawing cache and saves that bitmap at quality
     * 100 to fileName. The handler field is passed in so the save can report back. A failed save
     * sends message 1 instead.
     */
    private void generateShareBitmap() {
        View shareView = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        TextView tv_title = (TextView) shareView.findViewById(R.id.tv_title);
        SpannableString spannableString = new SpannableString("我在乐韵谷+学生端中，弹弹琴块中获得胜利，快来和我一起学习吧！！");
        // Span end indices are exclusive, so characters 2 to 8 and 18 to 19 turn yellow. These
        // offsets must change if the text changes.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 18, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        ((ImageView) shareView.findViewById(R.id.image_game_bg)).setBackgroundResource(R.mipmap.image_tata_share_bg);
        TextView tv_my_rank = (TextView) shareView.findViewById(R.id.tv_my_rank);
        tv_my_rank.setText("当前排名：" + mingci);

        shareView.setDrawingCacheEnabled(true);
        shareView.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 640), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 360), View.MeasureSpec.EXACTLY));

        // layout must follow measure so that the measured size is used. Without it the view has no
        // bounds and the drawing cache has nothing to capture.
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
        shareView.buildDrawingCache();
        Bitmap bitmap = shareView.getDrawingCache();
        try {
            // The handler treats a what of 0 as success and any other value as failure.
            ImageUtils.saveImageToSD(PainoGameBillActivity.this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        // The bitmap is recycled after the save only below API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }

    /**
     * Runs on the main thread once the save finishes: it hides the progress dialog and shares the
     * saved file, or, on message 1 from a failed save, shows the failure.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any non-zero what, including the 1 from a failed save, shows the failure and returns
            // before sharing.
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            //分享生成的图片
            ShareUtil.shareNativeImage(PainoGameBillActivity.this, fileName);
        }
    };

    @Override
    protected void initData() {
        super.initData();
        // The database is opened here, before initEvent's row click can query it.
        imDB = DBUtil.initIM_DB(this);
        // Integer.valueOf throws NumberFormatException if the login uid is not numeric.
        uid = Integer.valueOf(mLoginInfo.uid);
        // The caller must pass a Bundle extra named "bundle", or these calls throw. getInt returns
        // 0 when "gid" is missing.
        panioMusicBean = (PanioMusicBean) getIntent().getBundleExtra("bundle").getSerializable("currentPanioMusic");
        gid = getIntent().getBundleExtra("bundle").getInt("gid");
        showProgress(getResources().getString(R.string.waiting_moment));
        getPanioBillRequest = new GetPanioBillRequest();
        getPanioBillRequest.gid = gid;
        // music_id is set, and the song name shown, only when a song was passed. The id string is
        // parsed to an int.
        if (panioMusicBean != null) {
            getPanioBillRequest.music_id = Integer.valueOf(panioMusicBean.getMusic_id());
            text_music_name.setText(panioMusicBean.getName());
        }
        // The response comes back through getPanioGameBillCallBack, which fills the screen.
        getPanioBillPresenterImp.getPanioBillModeData(getPanioBillRequest);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_paino_game_bill);
    }

    @Override
    public void initPresenter() {
        getPanioBillPresenterImp = new GetPanioBillPresenterImp(PainoGameBillActivity.this);
    }

    @Override
    public void getPanioGameBillCallBack(GetPanioGameBillResponse response) {
        // response.data may be null. setListData then skips the ranking part but still fills in
        // the name and school.
        panioGameBillBean = response.data;
        setListData();
    }

    private void setListData() {
        if (panioGameBillBean != null) {
            ImageLoaderUtils.setImageBg(PainoGameBillActivity.this, mLoginInfo.sex, mLoginInfo.head_img, image_head);
            // The rank decides the label and whether sharing is offered. "0" hides the share
            // button, while "3", for example, shows "第3名" and the button.
            mingci = panioGameBillBean.getAll_ranking().getMy_ranking().getRanking();
            if ("0".equals(mingci)) {
                text_user_bill.setText("未上榜");
                iv_share.setVisibility(View.GONE);
            } else {
                text_user_bill.setText("第" + mingci + "名");
                iv_share.setVisibility(View.VISIBLE);
            }
            // The adapter receives the ranking list and the login uid.
            adapter = new PanioGameAdapter(panioGameBillBean.getAll_ranking().getRanking_list(), PainoGameBillActivity.this, mLoginInfo.uid);
            listview_panio_game_bill.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // The name and school come from the login info, so they appear even when no ranking
        // arrived.
        text_user_name.setText("姓名：" + mLoginInfo.name);
        if (StringUtils.isEmpty(mLoginInfo.school_name)) {
            text_user_school.setText("学校：未绑定");
        } else {
            text_user_school.setText("学校：" + mLoginInfo.school_name);
        }
    }

    @Override
    public void getPanioGameBillError() {

    }

    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        msgData.datas.add(new GameShareData("弹弹琴块", gid + "", "我在第" + mingci + "名,快来挑战我吧", "", ""));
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
}
