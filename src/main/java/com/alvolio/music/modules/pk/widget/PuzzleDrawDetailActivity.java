/*
 * Shows one puzzle drawing: its name, description and picture, all taken from a bundle passed in
 * the starting intent. The picture comes from a local file when a file name is given, and
 * otherwise from a URL through Fresco. initData must fill the fields before initView reads them,
 * and initPresenter must run before the level mark can be tapped. Tapping the level mark asks the
 * presenter for the puzzle's bill, and a successful callback opens the bill screen with the
 * student info and ranking list from the response.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jpeng.progress.CircleProgress;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.pk.presenter.PuzzleGameBillPresenterImpl;
import com.alvolio.music.modules.pk.view.PuzzleBillView;
import com.alvolio.music.modules.pk.vo.request.GetPuzzleGameBillRequest;
import com.alvolio.music.modules.pk.vo.response.GetPuzzleGameBillResponse;
import com.alvolio.music.utils.FileUtil;
import com.alvolio.music.utils.NetUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.Serializable;

public class PuzzleDrawDetailActivity extends StudentBaseActivity implements PuzzleBillView {
    @Bind(R.id.rl_puzzle_detail)
    RelativeLayout puzzleDetail;
    @Bind(R.id.image_back)
    ImageView back;
    @Bind(R.id.tv_puzzle_drawname)
    TextView drawName;
    @Bind(R.id.tv_level_mark)
    TextView levelMark;
    @Bind(R.id.img_item_puzzle_draweeview)
    SimpleDraweeView drawPic;
    @Bind(R.id.img_item_puzzle)
    ImageView imageDraw;
    @Bind(R.id.tv_puzzle_draw_detail)
    TextView drawDetail;
    @Bind(R.id.img_puzzle_draw_pull)
    ImageView pull;
    @Bind(R.id.scroll_puzzle_draw)
    ScrollView detailScroll;
    private PuzzleGameBillPresenterImpl mPuzzleGameBillPresenter;
    private String mDrawName;
    private String mDrawDesc;
    private String mGameId;
    private String mDrawImage;
    private String mFrom;//标记从哪儿进入此页面，detail表示从作品详情
    private String mIsPass;//标记拼图游戏是否已通关（拼图游戏从作品详情进入时需要此参数）
    private String mFileName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // puzzleDetail is read right after super.onCreate, so the views must already be bound by
        // then or this line fails on a null field.
        super.onCreate(savedInstanceState);
        //隐藏虚拟按键
        puzzleDetail.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_puzzle_draw_detail);
    }

    @Override
    protected void initData() {
        super.initData();
        // All values come from a nested Bundle under the key "bundle". from must be present
        // because equals is called on it, and when it is not "detail" mIsPass stays null and is
        // later forwarded as null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mDrawName = bundle.getString("name");
        mDrawDesc = bundle.getString("desc");
        mGameId = bundle.getString("gameId");
        mDrawImage = bundle.getString("image");
        mFrom = bundle.getString("from");
        mFileName = bundle.getString("fileName");
        if (mFrom.equals("detail")) {//如果是从作品详情进入的，拿到拼图游戏是否通关的状态
            mIsPass = bundle.getString("ispass");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // With no image neither picture view is filled. A non-empty file name wins over the URL,
        // and without a network connection the drawee stays empty and only a toast appears.
        if (mDrawImage != null) {
            if(!StringUtils.isEmpty(mFileName)){//本地拼图
                imageDraw.setVisibility(View.VISIBLE);
                drawPic.setVisibility(View.GONE);
                imageDraw.setImageBitmap(FileUtil.getBitMap(mFileName));
            }else {
                imageDraw.setVisibility(View.GONE);
                drawPic.setVisibility(View.VISIBLE);
                if (NetUtils.isNetworkConnected(this)){
                    drawPic.setImageURI(mDrawImage);
                    CircleProgress.Builder builder = new CircleProgress.Builder();
                    builder.setTextColor(Color.parseColor("#D7D7D7"));
                    builder.setProgressColor(Color.parseColor("#D7D7D7"));
                    builder.build().injectFresco(drawPic);
                }else {
                    showToast("网络异常");
                }

            }
        }
        drawName.setText(mDrawName);
        drawDetail.setText(mDrawDesc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The 500 ms delay gives the scroll view time to be laid out before heights are compared.
        // For example, a 400 px viewport holding 600 px of content shows the pull arrow, while
        // equal heights hide it. INVISIBLE keeps the arrow's space in the layout.
        detailScroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (detailScroll.getHeight() < detailScroll.getChildAt(0).getHeight()) {
                    pull.setVisibility(View.VISIBLE);
                } else {
                    pull.setVisibility(View.INVISIBLE);
                }
            }
        }, 500);
    }

    @Override
    public void initPresenter() {
        // The presenter reports back through this activity's getPuzzleGameBillCallback and
        // getPuzzleGameBillError.
        mPuzzleGameBillPresenter = new PuzzleGameBillPresenterImpl(this);
    }

    @OnClick({R.id.image_back, R.id.tv_level_mark})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_level_mark:
                showProgress("正在请求数据...");
                GetPuzzleGameBillRequest mRequest = new GetPuzzleGameBillRequest();
                // The game id must be a decimal integer string, for example "12" becomes 12;
                // anything else makes parseInt throw.
                mRequest.puzzle_id = Integer.parseInt(mGameId);
                mPuzzleGameBillPresenter.getPuzzleGameBill(mRequest);
                break;
        }
    }

    @Override
    public void getPuzzleGameBillError() {

    }

    @Override
    public void getPuzzleGameBillCallback(GetPuzzleGameBillResponse response) {
        // A code of 0 means success; any other code shows the server message instead of
        // navigating.
        if (response.code == 0) {
            Bundle mBundle = new Bundle();
            mBundle.putString("gameId", mGameId);
            mBundle.putString("name", mDrawName);
            mBundle.putString("from", mFrom);
            mBundle.putString("ispass", mIsPass);
            mBundle.putSerializable("userInfo", response.data.getStudent_info());
            mBundle.putSerializable("rankInfo", (Serializable) response.data.getList());
            toActivity(PuzzleBillActivity.class, mBundle);
        } else {
            showToast(response.msg);
        }
    }
}
