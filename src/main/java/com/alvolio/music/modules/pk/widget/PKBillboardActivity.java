/*
 * Shows the result of a finished PK game: the player's answer count, best score and time, plus
 * school and national rankings on two tabbed pages. initPresenter has to run before initData,
 * because initData sends the billboard request through the presenter, using the game id, answer
 * count and time from the launching intent. When the response arrives, getPKBillboradCallback
 * fills the score texts, builds the two ranking pages and reveals the action row. The actions
 * forward a challenge message to chats, replay the same game, open the VIP screen, or render a
 * share image on a worker thread and hand it to the system share through the handler.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseApplication;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.PKBillboardDialog;
import com.alvolio.music.common.views.WrapContentHeightViewPager;
import com.alvolio.music.modules.VIP.widgets.VipActivity;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.modules.pk.bean.PKBillboradBean;
import com.alvolio.music.modules.pk.presenter.PKBillboradImp;
import com.alvolio.music.modules.pk.presenter.PKBillboradPresenter;
import com.alvolio.music.modules.pk.view.IPKBillboradView;
import com.alvolio.music.modules.pk.vo.GetPKBillboradRequest;
import com.alvolio.music.modules.pk.vo.GetPKBillboradRespose;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.TimeZoneUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * PK战排行榜
 */
public class PKBillboardActivity extends StudentBaseActivity implements IPKBillboradView, View.OnClickListener {
     private List<PKBillboardFragment> fragmentList = new ArrayList<>();
    private PkBillboardFragmentAdapter adapter;
    private PKBillboradBean pkBillboradBeanList;
    @Bind(R.id.tabs)
    public TabLayout tabs;
    @Bind(R.id.viewPager)
    public WrapContentHeightViewPager viewPager;
    @Bind(R.id.complete_num_tv)
    TextView complete_num_tv;
    @Bind(R.id.again_text)
    TextView again_text;
    @Bind(R.id.max_num_tv)
    TextView max_num_tv;
    @Bind(R.id.used_time_tv)
    TextView used_time_tv;
    @Bind(R.id.pk_text)
    TextView pk_text;
    @Bind(R.id.line_view)
    View line_view;
    @Bind(R.id.option_LL)
    LinearLayout option_LL;
    private PkBean mPkBean;
    /**
     * Public static, so the latest result can be read by class name; each billboard response
     * overwrites all three in setTextColor.
     */
    public static String max_num;
    public static int used_time;
    public static int answer_num;
    private SpannableString spannableString;
    private GetPKBillboradRequest getPKBillboradRequest;
    private PKBillboradPresenter pkBillboradPresenter;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.tv_try_other_test)
    TextView tv_try_other_test;
    @Bind(R.id.rl_other)
    RelativeLayout rl_other;
    private PKBillboardDialog pkBillboardDialog;
    /**
     * Path of the share image; set on the main thread before the worker starts, then read again by
     * the handler when sharing.
     */
    private String fileName;

    @Override
    protected void initEvent() {
        // Sharing stays disabled for a login without a student number, meaning an empty value or
        // the string "0".
        if (StringUtils.isEmpty(mLoginInfo.student_no) || "0".equals(mLoginInfo.student_no)) {
            tv_share.setEnabled(false);
        } else {
            tv_share.setEnabled(true);
        }
        again_text.setOnClickListener(this);
        pk_text.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_try_other_test.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the game id, answer count and used time passed in, then requests the billboard
     */
    @Override
    protected void initData() {
        super.initData();
        getPKBillboradRequest = new GetPKBillboradRequest();
        // The intent must carry a Bundle extra named "bundle", otherwise getBundleExtra returns
        // null and reading from it throws; inside it, missing ints default to 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mPkBean = bundle.getParcelable("pkBean");
        getPKBillboradRequest.gid = bundle.getInt("gid",0);
        getPKBillboradRequest.num = bundle.getInt("num",0);
        getPKBillboradRequest.used_time = bundle.getInt("used_time",0);
        // Relies on initPresenter having already created the presenter; the answer arrives in
        // getPKBillboradCallback.
        pkBillboradPresenter.getPKBillboradList(getPKBillboradRequest);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.content_pkbillboard);
    }

    @Override
    public void initPresenter() {
        pkBillboradPresenter = new PKBillboradImp(this);
    }

    @Override
    public void getPKBillboradCallback(GetPKBillboradRespose getPKBillboradRespose) {
        pkBillboradBeanList = getPKBillboradRespose.data;
        setTextColor();
        // Page order must match the adapter's title array: position 0 is the school ranking and
        // position 1 the national one, each also given its position as the second argument.
        fragmentList.add(new PKBillboardFragment(pkBillboradBeanList.getSchool_ranking(), 0));
        fragmentList.add(new PKBillboardFragment(pkBillboradBeanList.getAll_ranking(), 1));
        adapter = new PkBillboardFragmentAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);
        // The option row and divider appear only once ranking data has arrived.
        option_LL.setVisibility(View.VISIBLE);
        line_view.setVisibility(View.VISIBLE);
    }

    private void setTextColor() {
        max_num = pkBillboradBeanList.getMax_num();
        used_time = pkBillboradBeanList.getUsed_time();
        answer_num = pkBillboradBeanList.getAnswer_num();
        // The colour span starts at 5, the length of the label before the number, and stops one
        // short of the end so the trailing unit stays uncoloured; with answer_num 12 the text is 8
        // characters, so the span covers indexes 5 to 7, just the 12.
        spannableString = new SpannableString("完成答题：" + answer_num + "题");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")),
                5, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        complete_num_tv.setText(spannableString);
        spannableString = new SpannableString("最好成绩：" + max_num + "题");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")),
                5, spannableString.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        max_num_tv.setText(spannableString);
        // No unit follows the time, so this span runs to the full length and colours the whole
        // formatted time.
        spannableString = new SpannableString("消耗时间：" + TimeZoneUtil.transformTimeToMMss(used_time));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#41a160")),
                5, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        used_time_tv.setText(spannableString);
    }

    /**
     * Pager adapter over the activity's fragment list: getCount follows the list size, while
     * titles come from a fixed two-entry array indexed by the same position, so the list is
     * expected to hold exactly two pages.
     */
    class PkBillboardFragmentAdapter extends FragmentPagerAdapter {
         String[] title = {"全校排名", "全国排名"};
        public List<PKBillboardFragment> fragmentList = new ArrayList<>();

        public PkBillboardFragmentAdapter(FragmentManager fm, List<PKBillboardFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pk_text:
                ChatBean chatBean = new ChatBean();
                MsgData msgData = new MsgData();
                // The challenge text combines the login name, the game name from the passed-in
                // PkBean, the formatted used time and the answer count. It is wrapped as one
                // SimpleData, turned into message content by MessageUtil, and handed to the
                // forwarding screen inside a ChatBean.
                String msg = "不服来战！你的朋友" + mLoginInfo.name + "在" + mPkBean.name + "游戏里" + "用时" + TimeZoneUtil.transformTimeToMMss(used_time)
                        + "成功答对" + answer_num + "题。";
                msgData.datas.add(new SimpleData(msg));
                chatBean.content = MessageUtil.generateMessageContent(msgData);
                Bundle forwardBundle = new Bundle();
                forwardBundle.putParcelable("chatBean", chatBean);
                toActivity(ForwardToAllActivity.class, forwardBundle);
                break;
            case R.id.again_text:
                // Rebuilds a PkBean from only the game id, as a string, with the other three
                // values empty, then starts the game and finishes this screen so going back does
                // not return to the old result.
                PkBean pkBean = new PkBean(getPKBillboradRequest.gid+"", "", "", "");

                Bundle bundle = new Bundle();
                bundle.putParcelable("pkBean", pkBean);
                toActivity(GameActivity.class, bundle);
                finish();
                break;
            case R.id.tv_try_other_test:
                toActivity(VipActivity.class);
                break;
            case R.id.tv_share:
                showProgress("正在生成图片，请稍后...");
                // After a 100 ms delay on the main thread, a timestamped file name under
                // G.STORAGEPATH is chosen and the image is rendered on a new thread; the outcome
                // comes back through handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fileName  = G.STORAGEPATH + System.currentTimeMillis() + ".png";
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

    /**
     * Inflates the share layout with no parent and sets its rank text with a larger size span. It
     * then renders the view at screen width by 360 dp into a drawing-cache bitmap and saves that
     * bitmap to fileName.
     */
    private void generateShareBitmap() {
        View view = getLayoutInflater().inflate(R.layout.layout_share, null);
        TextView tv_rank = (TextView) view.findViewById(R.id.tv_rank);
        tv_rank.setText("我的排名    第" +  "2名");
        SpannableStringBuilder builder = new SpannableStringBuilder(tv_rank.getText().toString());
        // The text size is 30 dp converted to pixels for this display; the family, style and
        // colours are left unset.
        TextAppearanceSpan sizeSpan = new TextAppearanceSpan(null, 0, DisplayUtil.dp2px(this, 30), null, null);
        builder.setSpan(sizeSpan, tv_rank.getText().toString().indexOf("第")+1, tv_rank.getText().length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rank.setText(builder);
        view.setDrawingCacheEnabled(true);
        //1 先测量，把宽度和高度给这个view
        view.measure(View.MeasureSpec.makeMeasureSpec(BaseApplication.screenWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 360), View.MeasureSpec.EXACTLY));
        //2 摆放这个view
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //3 拿到这个控件的Bitmap
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            // If saving throws IOException, handler gets message 1 and the progress dialog closes
            // with the failure.
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Created along with the activity on the main thread, so messages sent from the worker thread
     * are handled on the UI thread. A what of 0 hides the progress and shares fileName; any other
     * value reports failure.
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
            ShareUtil.shareNativeImage(PKBillboardActivity.this, fileName);
        }
    };
}
