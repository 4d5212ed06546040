/*
 * Shows the user's honors as one list row per game, fetched through a presenter, with any campaign
 * honors gathered into one extra row at the end. The share button builds a picture from those
 * rows. It loads the first honor icon of each row one after another, collects the bitmaps in row
 * order, then draws a grid layout off the main thread. It saves the picture and reports success or
 * failure through the handler. Taps published on the event bus open either a game tip dialog or a
 * campaign honor dialog. Both dialogs are kept and reused.
 */
package com.alvolio.music.modules.pk.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanlelix.EasyRecyclerView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.DialogByCampaignHonorFragment;
import com.alvolio.music.common.views.DialogByGameHonorTipFragment;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.HonorItemClickEvent;
import com.alvolio.music.modules.pk.adapter.HonorAdapter;
import com.alvolio.music.modules.pk.adapter.HonorShareWallImageAdapter;
import com.alvolio.music.modules.pk.bean.CampaignHonorBean;
import com.alvolio.music.modules.pk.bean.GameHonorTipBean;
import com.alvolio.music.modules.pk.bean.HonorBean;
import com.alvolio.music.modules.pk.bean.HonorImageBean;
import com.alvolio.music.modules.pk.bean.HonorShareWallBean;
import com.alvolio.music.modules.pk.bean.HonorTipBean;
import com.alvolio.music.modules.pk.presenter.HonorBillPresenterImp;
import com.alvolio.music.modules.pk.view.GetHonorBillView;
import com.alvolio.music.modules.pk.vo.response.GetHonorBillResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HonorBillboardActivity extends StudentBaseActivity implements GetHonorBillView {


    @Bind(R.id.image_share)
    ImageView image_share;
    @Bind(R.id.tv_honor)
    TextView tv_honor;

    /**
     * Both dialog fragments are created on first use and reused for later taps, with only their
     * content replaced.
     */
    DialogByCampaignHonorFragment dialogByCampaignHonorFragment;
    DialogByGameHonorTipFragment dialogByChuangguanHonorTipFragment;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    HonorBillPresenterImp honorBillPresenterImp;

    /**
     * Index into honorBeans of the row whose icon loadBitmap is handling; the click handler resets
     * it to 0 and each completed load moves it on by one.
     */
    int curIndex;

    GetHonorBillResponse response;

    List<HonorBean> honorBeans;
    List<HonorShareWallBean> honorShareWallBeans;
    /**
     * Holds one entry per honorBeans row, in row order, with null where a row had no icon or its
     * load failed. generateShareBitmap relies on entry i matching honorBeans row i.
     */
    List<Bitmap> bitmaps;
    HonorAdapter adapter;
    private String fileName;          // 保存文件名称
    /**
     * Handles the result of saving the share picture: what 0 hides the progress dialog and shares
     * fileName, and any other value reports failure instead. The catch in generateShareBitmap
     * sends 1, and ImageUtils.saveImageToSD is handed this handler too.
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
            ShareUtil.shareNativeImage(HonorBillboardActivity.this, fileName);

        }
    };
    /**
     * Becomes true when any server row arrives with a non-empty honor list; the campaign row does
     * not affect it.
     */
    boolean hasHonor = false;


    @Override
    protected void initContentView() {
        setContentView(R.layout.content_honor_billboard);
    }

    @Override
    public void initPresenter() {
        honorBillPresenterImp = new HonorBillPresenterImp(this);
    }


    @Override
    protected void initEvent() {
        image_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share starts over from row 0 with fresh lists, so a second tap does not
                // append to the previous run's bitmaps. Starting with
                // honorBeans.get(0).honor.get(0) is safe here because hasHonor implies at least
                // one row, and the callback gives every row at least one element.
                if (hasHonor) {
                    showProgress("正在生成图片，请稍后...");
                    curIndex = 0;
                    honorShareWallBeans = new ArrayList<>();
                    bitmaps = new ArrayList<>();
                    loadBitmap(honorBeans.get(curIndex).honor.get(0));
                } else {
                    showToast("未获取到荣誉，加油哦！");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initData() {
        super.initData();
        honorBeans = new ArrayList<>();
        adapter = new HonorAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        // The progress dialog opened here is closed by either getHonorBillCallBack or
        // getHonorBillError.
        showProgress("请稍等");
        honorBillPresenterImp.getHonorBill();


    }


    /**
     * Runs on the worker thread started at the end of loadBitmap, after bitmaps holds one entry
     * per row. It builds the share layout, draws it into a bitmap and saves it to fileName with
     * handler as the completion channel.
     */
    private void generateShareBitmap() {
        View view = getLayoutInflater().inflate(R.layout.layout_share_honor_wall, null);
        MyGridView gridview = (MyGridView) view.findViewById(R.id.gridview);
        int i = 0;
        int honor_size = 0;
        // i advances for null entries too, so each bitmap stays paired with its own row. For
        // example, bitmaps [a, null, b] gives honor_size 2 and wall entries built from rows 0 and
        // 2.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                honor_size++;
                HonorShareWallBean honorShareWallBean = new HonorShareWallBean();
                honorShareWallBean.bitmap = bitmap;
                HonorImageBean firstHonor = honorBeans.get(i).honor.get(0);
                // Campaign rows (honorType 1) label the entry with the honor's honor_name; other
                // rows use its name.
                honorShareWallBean.name = honorBeans.get(i).game_name +
                        "：" + (honorBeans.get(i).honorType == 1 ? firstHonor.honor_name : firstHonor.name);
                honorShareWallBeans.add(honorShareWallBean);
            }
            i++;
        }

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

        SpannableString spannableString = new SpannableString("我在悦音坊+学生端中，趣学获得" + honor_size + "枚荣誉，快来和我一起学习吧！");
        // The span colors the fixed characters at indices 2 through 8. The count is inserted after
        // index 9, so a count of any number of digits does not shift the colored range.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_title.setText(spannableString);

        HonorShareWallImageAdapter adapter = new HonorShareWallImageAdapter(honorShareWallBeans, this);
        gridview.setAdapter(adapter);

        view.setDrawingCacheEnabled(true);
        // The inflated view is not attached to a window, so it must be measured and laid out
        // explicitly before its drawing cache holds anything. The measure is exact at 667dp wide
        // and 375dp high, giving a landscape picture.
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(HonorBillboardActivity.this, 667), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(HonorBillboardActivity.this, 375), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        try {
            ImageUtils.saveImageToSD(this, fileName, bitmap, 100, handler);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed save is turned into a non-zero message so the handler closes the progress
            // dialog with the failure text instead of leaving it open.
            handler.sendEmptyMessage(1);
        }
        // The captured bitmap is recycled here only on API levels below 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }

    /**
     * Loads the picture for the current row, records it in bitmaps and then calls itself for the
     * next row's first honor, so loads run one at a time in row order. When curIndex passes the
     * last row, it waits 100 ms, picks a file name from G.STORAGEPATH, the current milliseconds
     * and ".png", and starts a thread running generateShareBitmap. It expects the click handler to
     * have reset curIndex and bitmaps.
     */
    public void loadBitmap(HonorImageBean honorImageBean) {

        if (honorImageBean == null || StringUtils.isEmpty(honorImageBean.icon)) {
            // Rows without an icon URL still get a null entry, keeping bitmaps index-aligned with
            // honorBeans.
            bitmaps.add(null);
            curIndex++;
            // curIndex only ever increases from 0, so the lower bound always holds and the size
            // check decides whether another row remains.
            if (curIndex >= 0 && curIndex < honorBeans.size()) {
                loadBitmap(honorBeans.get(curIndex).honor.get(0));
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延时操作
                        fileName = G.STORAGEPATH
                                + System.currentTimeMillis()
                                + ".png";
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                generateShareBitmap();
                            }
                        }).start();
                    }
                }, 100);
            }
        } else {
            // A failed load records a null slot and continues, like the null branch.
            Glide.with(this)
                    .load(honorImageBean.icon)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            onResourceReady(null, null);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Each result, including the null passed from onLoadFailed, fills this
                            // row's entry before the chain moves on, so one failed icon does not
                            // stop the share.
                            bitmaps.add(resource);
                            curIndex++;
                            if (curIndex >= 0 && curIndex < honorBeans.size()) {
                                loadBitmap(honorBeans.get(curIndex).honor.get(0));
                            } else {
                                //延时操作
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //延时操作
                                        fileName = G.STORAGEPATH
                                                + System.currentTimeMillis()
                                                + ".png";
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
        }
    }

    /**
     * Closes the progress dialog first so both outcomes dismiss it. On code 0 it replaces
     * honorBeans with the server list and makes sure every row has at least one honor entry. It
     * then appends the campaign row, refills the adapter from honorBeans and shows mine/total, for
     * example "获得荣誉：3/20" for 3 of 20. Any other code only shows response.msg.
     */
    @Override
    public void getHonorBillCallBack(GetHonorBillResponse response) {
        this.response = response;
        hideProgress();
        if (response.code == 0) {
            honorBeans.clear();
            honorBeans.addAll(response.getData().getList());

            adapter.clear();
            for (HonorBean honorBean : honorBeans) {
                if (honorBean.honor != null) {
                    // Checked before the padding below, so a placeholder entry never counts as an
                    // earned honor.
                    if (honorBean.honor.size() > 0)
                        hasHonor = true;
                    // Pads by only one empty HonorImageBean when fewer honors than honor_num
                    // exist or the list is empty, marking an unearned slot.
                    if (honorBean.honor.size() < honorBean.honor_num || honorBean.honor.isEmpty()) {
                        HonorImageBean honorImageBean = new HonorImageBean();
                        honorBean.honor.add(honorImageBean);
                    }
                } else {
                    // A row without a list gets one empty entry, so the honor.get(0) calls in
                    // loadBitmap and generateShareBitmap always find an element.
                    honorBean.honor = new ArrayList<HonorImageBean>();
                    honorBean.honor.add(new HonorImageBean());
                }
            }

            if (response.getData().getCampaign_honors() != null && response.getData().getCampaign_honors().size() > 0) {
                HonorBean campaignHonor = new HonorBean();
                campaignHonor.honorType = 1;
                campaignHonor.game_name = "参与活动";
                campaignHonor.honor = new ArrayList<>();
                for (CampaignHonorBean campaign_honor : response.getData().getCampaign_honors()) {
                    HonorImageBean honorImageBean = new HonorImageBean();
                    honorImageBean.type = 1;
                    honorImageBean.campaign_name = campaign_honor.campaign_name;
                    honorImageBean.image = campaign_honor.image;
                    // icon repeats image so the share chain in loadBitmap can load the campaign
                    // picture through the same field it uses for game honors.
                    honorImageBean.icon = campaign_honor.image;
                    honorImageBean.honor_name = campaign_honor.honor_name;
                    honorImageBean.creat_time = campaign_honor.creat_time;
                    campaignHonor.honor.add(honorImageBean);
                }
                // The campaign row is added after the padding loop, so it is never padded, and it
                // is always the last row in both the list and the share picture.
                honorBeans.add(campaignHonor);
            }
            adapter.addAll(honorBeans);
            tv_honor.setText("获得荣誉：" + response.getData().getMine_honor_num() + "/" + response.getData().getHonor_total());
        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void getHonorBillError() {
        hideProgress();
        // Network failure leaves the existing list and counter text unchanged and only shows the
        // error string.
        showErrorToast(getResources().getString(R.string.net_error));
    }


    /**
     * position indexes honorBeans, which matches the adapter because the adapter was filled from
     * this list in the same order. Game rows (type 0) open the level tip dialog. Campaign rows
     * (type 1) open the dialog for the honor at gridPosition, but only when that index is within
     * the row. Other types are ignored.
     */
    @Subscribe
    public void subHonorItemClickEvent(HonorItemClickEvent honorItemClickEvent) {
        if (honorBeans != null && honorBeans.size() > 0) {
            if (honorBeans.get(honorItemClickEvent.position).honorType == 0) {
                showTipDialog(honorBeans.get(honorItemClickEvent.position).honor_tips);
            } else if (honorBeans.get(honorItemClickEvent.position).honorType == 1) {
                if (honorItemClickEvent.gridPosition >= 0 && honorItemClickEvent.gridPosition < honorBeans.get(honorItemClickEvent.position).honor.size()) {
                    HonorImageBean honorImageBean = honorBeans.get(honorItemClickEvent.position).honor.get(honorItemClickEvent.gridPosition);
                    showCampaignHonorDialog(honorImageBean.honor_name, honorImageBean.campaign_name);
                }
            }
        }
    }

    /**
     * Updates the reused fragment's names on each call before showing it under the tag
     * "campaignHonorTip".
     */
    private void showCampaignHonorDialog(String honorName, String campaignName) {

        if (dialogByCampaignHonorFragment == null) {
            dialogByCampaignHonorFragment = DialogByCampaignHonorFragment.newInstance("");
        }

        dialogByCampaignHonorFragment.setCampaignName(campaignName);
        dialogByCampaignHonorFragment.setHonorName(honorName);
        DialogHelp.showSpecifiedFragmentDialog(dialogByCampaignHonorFragment, fragmentManager, "campaignHonorTip");
    }

    /**
     * Builds a two-column table for the dialog: one header row, then one row per level with its
     * condition. For example, a tip with 3 levels gives 4 rows. When honorTipBean is null, the
     * dialog is shown without updating its content.
     */
    private void showTipDialog(HonorTipBean honorTipBean) {

        if (dialogByChuangguanHonorTipFragment == null) {
            dialogByChuangguanHonorTipFragment = DialogByGameHonorTipFragment.newInstance("");
        }

        if (honorTipBean != null) {
            List<GameHonorTipBean> honorTipBeans = new ArrayList<>();
            GameHonorTipBean gameHonorTipBean = new GameHonorTipBean();
            gameHonorTipBean.row_1 = "等级";
            gameHonorTipBean.row_2 = "获取";
            honorTipBeans.add(gameHonorTipBean);
            for (HonorTipBean.ListBean listBean : honorTipBean.getList()) {
                gameHonorTipBean = new GameHonorTipBean();
                gameHonorTipBean.row_1 = listBean.getLevel();
                gameHonorTipBean.row_2 = listBean.getCond();
                honorTipBeans.add(gameHonorTipBean);
            }
            dialogByChuangguanHonorTipFragment.setType(2);
            dialogByChuangguanHonorTipFragment.setHonorTipBeans(honorTipBeans);
            dialogByChuangguanHonorTipFragment.setMessage(honorTipBean.getDesc());
        }

        DialogHelp.showSpecifiedFragmentDialog(dialogByChuangguanHonorTipFragment, fragmentManager, "gameHonorTip");
    }
}
