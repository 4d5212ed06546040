/*
 * Hosts a two-page screen, one page per subject, with a tab strip above a ViewPager, and can turn
 * the current subject's honor into an image to share. Tab clicks and page swipes both go through
 * chooseTab, which sets the dialog fragment's type and posts a type event: 1 for page 0 and 2 for
 * page 1. Honor names and codes arrive through subCGHonor in the same 1/2 numbering and are kept
 * per subject. A click on the reward icon renders a share card on a worker thread and saves it to
 * fileName; handler then hides the progress and shares the file, or reports failure.
 */
package com.alvolio.music.modules.pk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseViewPagerFragmentAdapter;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.DialogByChuangguanFragment;
import com.alvolio.music.event.ChuangguanTypeEvent;
import com.alvolio.music.event.CurCGHonorEvent;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageFactory;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.ShareUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import magicindicator.ColorFlipPagerTitleView;
import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ChuangGuanTabActivity extends StudentBaseActivity {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    /**
     * Tab titles. mDataList wraps this array, so the indicator shows two titles, matching the two
     * fragments that setupViewPager adds with the same strings.
     */
    private static final String[] CHANNELS = new String[]{"音乐", "美术"};
    @Bind(R.id.tab_layout)
    MagicIndicator mTablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    private List<String> mDataList = Arrays.asList(CHANNELS);
    @Bind(R.id.img_review_reward_tips)
    ImageView img_review_reward_tips;
    /**
     * Created in initData and dereferenced by chooseTab, so initData has to run before any tab is
     * chosen.
     */
    DialogByChuangguanFragment dialogByChuangguanFragment;

    /**
     * Path of the share image. It is set on the UI thread just before the worker starts, then read
     * by handler when sharing.
     */
    private String fileName;
    /**
     * Index of the selected page, assigned only in onPageSelected; 0 selects the m_ honor fields
     * and any other value the a_ fields.
     */
    int cur_position=0;
    /**
     * Filled by subCGHonor from type-1 events, while the a_ pair takes type-2 events; all four
     * stay null until such an event arrives.
     */
    String m_honor_name;
    String m_honor_code;
    String a_honor_name;
    String a_honor_code;

    @Override
    protected void initData() {
        super.initData();

        // Reuses an existing instance if initData runs again; type 0 matches page 0, the starting
        // page.
        if(dialogByChuangguanFragment==null){
            dialogByChuangguanFragment = DialogByChuangguanFragment.newInstance("每种主题内关卡，首次闯关");
        }
        dialogByChuangguanFragment.setType(0);
    }

    @Override
    protected void initView() {
        super.initView();

        al_main.setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));

        // The pager gets its adapter before initMagicIndicator binds the indicator to it.
        setupViewPager(viewpager);

        initMagicIndicator();
    }
    private void initMagicIndicator() {
        mTablayout.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#505050"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // chooseTab runs at once. When index differs from the current page,
                        // setCurrentItem also fires onPageSelected, which records cur_position and
                        // calls chooseTab a second time.
                        chooseTab(index);
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line width fixed by setLineWidth instead of following the title
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Height, width and radius are converted from dp, but the y offset of 10 is passed
                // as raw pixels.
                indicator.setLineHeight(DisplayUtil.dp2px(context, 4.0f));
                indicator.setLineWidth(DisplayUtil.dp2px(context, 20.0f));
                indicator.setRoundRadius(DisplayUtil.dp2px(context, 3.0f));
                indicator.setYOffset(10f);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#80d1c6"));
                return indicator;
            }
        });
        mTablayout.setNavigator(commonNavigator);
        // Links pager scrolling and selection to the indicator, so the line and the title colors
        // follow swipes.
        ViewPagerHelper.bind(mTablayout, viewpager);
    }

    @Override
    protected void initEvent() {

        img_review_reward_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early while the current subject has no honor name yet, since
                // generateShareBitmap builds the title and a span length from it.
                if ((cur_position == 0 ? m_honor_name : a_honor_name) == null) {
                    return;
                }
                showProgress("正在生成图片，请稍后...");
                // render the share image off the UI thread after a short delay
                new Handler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A timestamp gives each share its own file name under
                                // G.STORAGEPATH.
                                fileName =
                                        G.STORAGEPATH + System.currentTimeMillis() + ".png";
                                // Inflating, measuring and drawing the card happen on this worker
                                // thread; the outcome comes back through handler.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        generateShareBitmap();
                                    }
                                }).start();
                            }
                        }, 100L);
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The only place cur_position changes, so the share button follows the page
                // actually shown.
                cur_position=position;
                chooseTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * Maps the page index to an event type by adding one: 0 sends 1 and 1 sends 2. Any other index
     * only updates the dialog type.
     */
    private void chooseTab(int position) {
        dialogByChuangguanFragment.setType(position);
        if(position==0){
            sendEvent(new ChuangguanTypeEvent(1));
        }else if(position==1){
            sendEvent(new ChuangguanTypeEvent(2));
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_chaung_guan_tab);
    }

    @Override
    public void initPresenter() {

    }

    private void setupViewPager(ViewPager mViewPager) {
        BaseViewPagerFragmentAdapter adapter = new BaseViewPagerFragmentAdapter(getSupportFragmentManager());
        // Each argument matches the event type that chooseTab sends for that page: 1 for page 0
        // and 2 for page 1.
        adapter.addFragment(ChuangGuanListFragment.newInstance(1), "音乐");
        adapter.addFragment(ChuangGuanListFragment.newInstance(2), "美术");
        mViewPager.setAdapter(adapter);
    }

    @Subscribe
    public void subCGHonor(CurCGHonorEvent event) {
        // Events of any type other than 1 or 2 are ignored.
        if (event.type == 1) {
            m_honor_name=event.honor_name;
            m_honor_code=event.honor_code;
        } else if (event.type == 2) {
            a_honor_name=event.honor_name;
            a_honor_code=event.honor_code;
        }
    }

    /**
     * Builds the share card off-screen and hands saving and completion to ImageUtils along with
     * handler. It runs on the worker thread started by the reward icon click.
     */
    private void generateShareBitmap() {
        View view = getLayoutInflater().inflate(R.layout.layout_share_chuangguan_honor, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView image_honor = (ImageView) view.findViewById(R.id.image_honor);

        String title;
        String file_name;
        String honor_name;
        // Both title templates have an 18-character prefix, so the honor name always begins at
        // index 18.
        if(cur_position==0){
            honor_name=m_honor_name;
            title="我在乐苗苗+学生端中，音乐类闯关获得"+m_honor_name+"，快来和我一起学习吧！！";
            file_name=m_honor_code+"_2x.png";
        }else{
            honor_name=a_honor_name;
            title="我在乐苗苗+学生端中，美术类闯关获得"+a_honor_name+"，快来和我一起学习吧！！";
            file_name=a_honor_code+"_2x.png";
        }

        SpannableString spannableString = new SpannableString(title);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow));
        // Colors characters 2 through 8 of the prefix; the end index 9 is exclusive.
        spannableString.setSpan(colorSpan, 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.yellow));
        // Colors just the honor name: for a 4-character name the span covers 18 to 22. honor_name
        // must be non-null here, or length() throws.
        spannableString.setSpan(colorSpan1, 18, 18+honor_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);

        // Loads the honor artwork from the cg folder under G.APP_ZIP, named by honor code plus
        // _2x.png; code X gives cg/X_2x.png.
        Bitmap honor_bitmap = ImageFactory.getBitmapWithSample(G.APP_ZIP + "cg/" + file_name);
        image_honor.setImageBitmap(honor_bitmap);

        view.setDrawingCacheEnabled(true);
        // The inflated view has no parent, so it is measured at exactly 667 by 375 dp and laid out
        // at the origin before buildDrawingCache can produce a bitmap of that size.
        int width = View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 667.0f), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(this, 375.0f), View.MeasureSpec.EXACTLY);
        view.measure(width, height);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        {
            try {
                // The handler passed here is what hides the progress and starts sharing; a failed
                // save posts message 1 to it instead.
                ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
            } catch (IOException e) {
                e.printStackTrace();
                // An exception still clears the progress dialog, by sending the failure message.
                handler.sendEmptyMessage(1);
            }
            // Recycled only below Lollipop, after the save call has returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bitmap.recycle();
            }
        }
    }
    /**
     * Built along with the activity on the UI thread, so messages sent from the worker are handled
     * there. A what of 0 means success; any other value, including 1 from the catch block, shows
     * the failure text.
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
            // Shares the file whose path was generated when the icon was clicked.
            ShareUtil.shareNativeImageWithFriend(ChuangGuanTabActivity.this, fileName);
        }
    };



}
