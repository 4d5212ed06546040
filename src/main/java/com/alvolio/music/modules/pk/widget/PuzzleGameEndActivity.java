/*
 * Shows the result screen once a picture puzzle is solved, with the painting, its name and
 * description and the time taken, all read from the launching intent's bundle in initData and
 * shown in initView. Back closes the screen, the level mark opens PuzzleBillActivity for this
 * game, and restart reopens PuzzleGameActivity with the same piece count, image and file before
 * closing this screen. Share draws an offscreen card layout to a PNG on a worker thread, and the
 * main-thread handler then passes that path to the native share. A ShareGameToFriendEvent forwards
 * a game-share chat message through ForwardToAllActivity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.event.UpdateGameListEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.FileUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;

import java.io.IOException;

/**
 * 拼图游戏结束界面
 */
public class PuzzleGameEndActivity extends StudentBaseActivity {

    /**
     * Root layout; onResume applies the immersive system UI flags to it.
     */
    @Bind(R.id.rl_puzzle_detail)
    RelativeLayout puzzleDetail;
    @Bind(R.id.image_back)
    ImageView back;
    @Bind(R.id.img_item_puzzle)
    ImageView drawPic;
    @Bind(R.id.tv_game_end_time)
    TextView usedTime;
    @Bind(R.id.tv_puzzle_game_share)
    TextView share;
    @Bind(R.id.tv_puzzle_game_restart)
    TextView restartGame;
    @Bind(R.id.tv_puzzle_drawname)
    TextView name;
    @Bind(R.id.tv_puzzle_draw_detail)
    TextView drawDetail;
    @Bind(R.id.tv_level_mark)
    TextView levelMark;

    /**
     * 小块个数
     */
    private int small_pic;
    /**
     * 分享的图片地址
     */
    private String fileName;
    /**
     * Copies of the launching bundle's values, filled in initData and reused by initView, restart,
     * sharing and the bill screen.
     */
    private String mGameId;
    private String mUsedTime;
    private String mDrawImage;
    private String mDrawDesc;
    private String mDrawName;
    /**
     * Local path of the painting image, which differs from fileName, the generated share PNG; when
     * it is non-null initView decodes it instead of loading mDrawImage.
     */
    private String mFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_puzzle_game_end);
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent must carry a Bundle under "bundle"; a missing string key comes back as null
        // and a missing int as 0, so position 0 is posted if none was given.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        small_pic = bundle.getInt("count");
        mDrawName = bundle.getString("name");
        mDrawDesc = bundle.getString("desc");
        mGameId = bundle.getString("gameId");
        mDrawImage = bundle.getString("image");
        mFileName = bundle.getString("fileName");
        mUsedTime = bundle.getString("usedTime");
        int position = bundle.getInt("position");
        // Tells UpdateGameListEvent subscribers the list position of the finished game.
        BusProvider.getBusInstance().post(new UpdateGameListEvent(position));

    }

    @Override
    protected void initView() {
        super.initView();
        // A local file takes priority; otherwise Glide loads mDrawImage, with
        // R.mipmap.puzzle_draw_zw passed as the placeholder.
        if (mFileName != null) {
            drawPic.setImageBitmap(FileUtil.getBitMap(mFileName));
        } else {
            ImageLoaderUtils.displayPlaceholderImageByGlide(this, mDrawImage, drawPic, R.mipmap.puzzle_draw_zw);
        }
        name.setText(mDrawName);
        drawDetail.setText(mDrawDesc);
        usedTime.setText("消耗时间:" + mUsedTime);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume because the system can clear these flags while the screen is
        // in use; IMMERSIVE_STICKY brings the bars back briefly on a swipe, and the LAYOUT flags
        // keep the content from resizing when they appear.
        puzzleDetail.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.image_back, R.id.tv_puzzle_game_share, R.id.tv_puzzle_game_restart, R.id.tv_level_mark})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            // Rebuilds the bundle that PuzzleGameActivity reads, marked with type "restart", then
            // finishes so that back from the new game does not return here.
            case R.id.tv_puzzle_game_restart:
                //重新开始游戏
                Bundle rebundle = new Bundle();
                //小块个数
                rebundle.putInt("count", small_pic);
                //游戏id
                rebundle.putString("gameId", mGameId);
                //画作图片
                rebundle.putString("image", mDrawImage);
                //画作描述
                rebundle.putString("desc", mDrawDesc);
                //画作图片
                rebundle.putString("fileName", mFileName);
                //重新开始游戏
                rebundle.putString("type", "restart");
                toActivity(PuzzleGameActivity.class, rebundle);
                finish();
                break;
            case R.id.tv_puzzle_game_share:
                // The 100 ms delay lets the main thread handle pending work, such as showing the
                // progress dialog, before the capture starts.
                showProgress("正在生成图片，请稍后...");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //分享
                        fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                        // The capture and the PNG write run off the main thread; results come back
                        // through handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                generateShareBitmap();
                            }
                        }).start();
                    }
                }, 100);
                break;
            // Opens the bill screen for this game and keeps this screen on the back stack.
            case R.id.tv_level_mark:
                Bundle bundle = new Bundle();
                bundle.putString("gameId", mGameId);
                bundle.putString("drawName", mDrawName);
                toActivity(PuzzleBillActivity.class, bundle);
                break;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there; it is the callback handed to
     * saveImageToSD for when the PNG is written, and gets message 1 when writing it fails.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any what other than 0 counts as failure, including the 1 sent when saveImageToSD
            // throws.
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
            hideProgress();
            ShareUtil.shareNativeImage(PuzzleGameEndActivity.this, fileName);
        }
    };

    private void generateShareBitmap() {
        // Inflated with no parent, so it must be measured and laid out by hand before it can be
        // drawn into a bitmap.
        View view = getLayoutInflater().inflate(R.layout.layout_share_pk_master, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        String source = "我在晨光乐园学习版中，名画收藏家中获得胜利，快来和我一起学习吧！！";
        SpannableString spannableString = new SpannableString(source);
        // End indexes are exclusive, so characters 2 to 8 and 19 to 20 of source turn yellow;
        // these offsets must move if the text changes.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 19, 21,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        ImageView image_game_bg = (ImageView) view.findViewById(R.id.image_game_bg);
        image_game_bg.setBackgroundResource(R.mipmap.image_puzzle_share_bg);
        TextView tv_my_rank = (TextView) view.findViewById(R.id.tv_my_rank);
        tv_my_rank.setText("当前耗时：" + mUsedTime);
        view.setDrawingCacheEnabled(true);
        // A fixed card of 665 by 375 dp is converted to pixels for the screen density, and EXACTLY
        // forces that size whatever the layout asks for.
        int width = DisplayUtil.dp2px(this, 665);
        int height = DisplayUtil.dp2px(this, 375);
        view.measure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();

        // Returns the cache built just above, sized to the measured width and height.
        Bitmap bitmap = view.getDrawingCache();
        try {
            // handler is passed as the completion callback; if this call throws, message 1 is sent
            // directly so the progress dialog is still closed.
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        // On releases before Lollipop the bitmap is recycled as soon as the save call returns;
        // from Lollipop on it is left alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }


    /**
     * Otto calls this for each posted ShareGameToFriendEvent while this activity is registered on
     * the bus.
     */
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent_share = new Intent(PuzzleGameEndActivity.this, ForwardToAllActivity.class);
        Bundle bundle_share = new Bundle();
        MsgData data = new MsgData();
        // The message carries one GameShareData with the time taken, serialized into the ChatBean
        // content by MessageUtil.
        GameShareData gameShareData = new GameShareData("名画收藏家", "", "我耗时" + mUsedTime + "快来挑战我吧!", "", "");
        data.datas.add(gameShareData);
        ChatBean bean = new ChatBean();
        bean.content = MessageUtil.generateMessageContent(data);
        bean.uid = AppContext.getUid();
        bean.timeLog = System.currentTimeMillis();
        bean.createTime = System.currentTimeMillis();
        // ForwardToAllActivity receives the chat bean and fromType 1 inside a bundle under the
        // "bundle" extra.
        bundle_share.putParcelable("chatBean", bean);
        bundle_share.putInt("fromType", 1);
        intent_share.putExtra("bundle", bundle_share);
        startActivity(intent_share);
    }

}
