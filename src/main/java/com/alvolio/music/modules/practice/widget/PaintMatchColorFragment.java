/*
 * Shows a colour-matching painting exercise: a base picture with one overlay image per option,
 * each tinted with the colour picked for it. After submission a per-group list of reference
 * colours is also shown. initData parses the answer JSON into groups, a flat option list and
 * analysis rows. initView then downloads the base picture and every overlay one after another, and
 * setView stacks the overlays in fl_fill. Event-bus subscribers, filtered by the fragment's index,
 * react to colour picks, to the colour panel opening and closing, and to submission.
 * optionBeanList, imageUrls, bitmaps from position 1, and fillColorBeanList share one flat order,
 * so an image_index addresses the same option in all of them.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.event.ChooseColorEnent;
import com.alvolio.music.event.HideColorBanEvent;
import com.alvolio.music.event.ShowMatchColorOptionEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.adapter.PaintMatchColorAdapter;
import com.alvolio.music.modules.practice.adapter.PaintMatchColorAnalysisAdapter;
import com.alvolio.music.modules.practice.beans.MatchAnswerColorBean;
import com.alvolio.music.modules.practice.beans.MatchColorAnalysisBean;
import com.alvolio.music.modules.practice.beans.MatchColorGroupBean;
import com.alvolio.music.modules.practice.beans.MatchColorGroupOptionBean;
import com.alvolio.music.modules.practice.beans.PaintFillColorBean;
import com.alvolio.music.modules.practice.beans.PaintMatchColorAnswer;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配颜色画画的页面fragment
 */

public class PaintMatchColorFragment extends BaseTestingFragment<PaintMatchColorAnswer> {

    /**
     * The fields below are filled by the generated ViewBinder when the layout is bound, and set to
     * null on unbind.
     */
    @Bind(R.id.option_line)
    View option_line;
    @Bind(R.id.ll_reset)
    LinearLayout ll_reset;
    @Bind(R.id.tv_reset)
    TextView tv_reset;
    @Bind(R.id.tv_match_color_score)
    TextView tv_match_color_score;
    @Bind(R.id.fl_fill)
    FrameLayout fl_fill;
    @Bind(R.id.image_p)
    ImageView image_p;
    @Bind(R.id.image_fill)
    ImageView image_fill;
    @Bind(R.id.list_fill)
    MyListView list_fill;
    @Bind(R.id.list_match_color_analysis)
    MyListView list_match_color_analysis;
    @Bind(R.id.ll_analysis_match_color)
    LinearLayout ll_analysis_match_color;

    /**
     * Holds one entry per overlay image, built in setView in imageUrls order. Each entry keeps the
     * overlay's ImageView, bitmap, visibility and chosen colour, so a rebuilt view can restore
     * them.
     */
    List<PaintFillColorBean> fillColorBeanList;
    /**
     * Option groups from the answer JSON, each holding its own slice of the options; this is the
     * list given to the option adapter.
     */
    List<MatchColorGroupBean> groupBeanList;
    /**
     * All options of all groups, flattened in order; its positions are the image_index values
     * carried by the colour events.
     */
    List<MatchColorGroupOptionBean> optionBeanList;
    /**
     * Overlay image URLs, in the same flattened order as optionBeanList.
     */
    List<String> imageUrls;
    /**
     * Analysis rows: for each group, one title row followed by an adjacent-colour row and a
     * contrast-colour row.
     */
    List<MatchColorAnalysisBean> analysisOptionsBeanList;

    PaintMatchColorAdapter adapter;
    PaintMatchColorAnalysisAdapter analysisAdapter;
    /**
     * Index 0 is the base picture from getArt_color_pic; index i (from 1) is the overlay for
     * imageUrls[i - 1].
     */
    List<Bitmap> bitmaps;//存放下载的图片

    /**
     * isDownloading blocks a retry tap while a chain is running. isDownloadSuccess lets initView
     * redraw from the stored bitmaps instead of downloading again.
     */
    boolean isDownloading = false;
    boolean isDownloadSuccess = false;
    /**
     * Cleared when this question is submitted, and set again on each initView.
     */
    boolean canSubmit = true;
    //下载图片位置
    int downloadPosition;
    //是否为课堂表现
    boolean PERFORMANCE = false;

    /**
     * The pictures come from the parsed answer through downloadBitmap, so this hook returns null.
     * The other hooks below likewise return 0 or null, or do nothing.
     */
    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    protected void generateDownloadBean(String url) {

    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_match_color;
    }

    @Override
    public void initData() {
        super.initData();
        // Type 5 is the classroom-performance mode. The answer JSON is then read from
        // question_answer instead of answer, and the flag is passed on to the adapter.
        if (mActivity.getType() == 5) {
            //课堂表现
            PERFORMANCE = true;
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, PaintMatchColorAnswer.class);
        } else {
            PERFORMANCE = false;
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, PaintMatchColorAnswer.class);

        }
        // Built only once, so a later initData call keeps the existing lists and any colour
        // choices already stored in them.
        if (groupBeanList == null) {
            imageUrls = new ArrayList<>();
            groupBeanList = new ArrayList<>();
            optionBeanList = new ArrayList<>();
            // Counts across all groups, not within one. With two options in the first group and
            // three in the second, the indices are 0,1 then 2,3,4, matching positions in imageUrls
            // and optionBeanList.
            int imageIndex = 0;
            for (PaintMatchColorAnswer.OptionsBean optionsBean : mAnswer.getOptions()) {
                MatchColorGroupBean matchColorGroupBean = new MatchColorGroupBean();
                matchColorGroupBean.group_name = optionsBean.getText();
                List<MatchColorGroupOptionBean> groupOptionBeanList = new ArrayList<>();
                for (PaintMatchColorAnswer.OptionsBean.OpBean opBean : optionsBean.getOp()) {
                    MatchColorGroupOptionBean groupOptionBean = new MatchColorGroupOptionBean();
                    groupOptionBean.type = opBean.getType();
                    // Type 1 is labelled 邻近色 and type 2 is labelled 对比色; any other type leaves
                    // color_name unset.
                    if (1 == StringUtils.parseInt(opBean.getType())) {
                        groupOptionBean.color_name = "邻近色";
                    } else if (2 == StringUtils.parseInt(opBean.getType())) {
                        groupOptionBean.color_name = "对比色";
                    }
                    groupOptionBean.name = opBean.getName();
                    groupOptionBean.image_index = imageIndex;
                    groupOptionBean.image_url = opBean.getUrl();
                    //课堂表现需要设置模块颜色
                    if (mActivity.getType() == 5) {
                        // upload_answer is a comma-separated list of colour indices, one per
                        // option image in flattened order. Empty or "-1" means nothing was
                        // uploaded and gives color_index -1. Otherwise the list needs an entry at
                        // this option's imageIndex, or the array lookup throws.
                        if (StringUtils.isEmpty(practiceBean.upload_answer) || "-1".equals(practiceBean.upload_answer)) {
                            groupOptionBean.color_index = -1;
                        } else {
                            String colorIndexs[] = practiceBean.upload_answer.split(",");
                            groupOptionBean.color_index = StringUtils.parseInt(colorIndexs[imageIndex]);
                        }
                    }

                    groupOptionBeanList.add(groupOptionBean);
                    optionBeanList.add(groupOptionBean);
                    imageIndex++;
                    imageUrls.add(opBean.getUrl());
                }
                matchColorGroupBean.optionBeanList = groupOptionBeanList;
                groupBeanList.add(matchColorGroupBean);
            }
        }

        //获取解析数据
        if (analysisOptionsBeanList == null) {
            analysisOptionsBeanList = new ArrayList<>();
            // Adds one title row per group, coloured with the group's base colour index from
            // getColor.
            for (int i = 0; i < mAnswer.getOptions().size(); i++) {
                MatchColorAnalysisBean analysisBean = new MatchColorAnalysisBean();
                analysisBean.isTitle = true;
                analysisBean.title = "第" + (i + 1) + "组（基准色）";
                int baseColorIndex = StringUtils.parseInt(mAnswer.getOptions().get(i).getColor());
                analysisBean.title_color = Color.parseColor(StringUtils.getMatchColorByIndex(baseColorIndex));
                analysisOptionsBeanList.add(analysisBean);
                // j = 0 builds the adjacent-colour row and j = 1 builds the contrast-colour row,
                // each with five swatches.
                for (int j = 0; j < 2; j++) {
                    MatchColorAnalysisBean analysisBean2 = new MatchColorAnalysisBean();
                    analysisBean2.isTitle = false;
                    if (j == 0) {
                        analysisBean2.option_color_name = "邻近色";
                    }
                    if (j == 1) {
                        analysisBean2.option_color_name = "对比色";
                    }
                    analysisBean2.option_colors = new ArrayList<>();
                    for (int k = 0; k < 5; k++) {
                        if (j == 0) {
                            //邻近色
                            int linjinColorIndex = (baseColorIndex + k - 2 + 12) % 12;
                            if (linjinColorIndex == 0) {
                                linjinColorIndex = 12;
                            }
                            MatchAnswerColorBean answerColorBean = new MatchAnswerColorBean();
                            answerColorBean.color = Color.parseColor(StringUtils.getMatchColorByIndex(linjinColorIndex));
                            analysisBean2.option_colors.add(answerColorBean);
                        }
                        if (j == 1) {
                            //对比色
                            int linjinColorIndex = (baseColorIndex + k - 2 + 12) % 12;
                            if (linjinColorIndex == 0) {
                                linjinColorIndex = 12;
                            }
                            int duibiColorIndex = StringUtils.getDuibiseIndex(linjinColorIndex);
                            MatchAnswerColorBean answerColorBean = new MatchAnswerColorBean();
                            answerColorBean.color = Color.parseColor(StringUtils.getMatchColorByIndex(duibiColorIndex));
                            analysisBean2.option_colors.add(answerColorBean);
                        }
                    }
                    analysisOptionsBeanList.add(analysisBean2);
                }


            }
        }

        // The option adapter receives the fragment's index and the total image count. Both
        // adapters are created once and reused when the view is rebuilt.
        if (adapter == null) {
            adapter = new PaintMatchColorAdapter(groupBeanList, getContext(), index, imageUrls.size(), PERFORMANCE);
        }
        if (analysisAdapter == null) {
            analysisAdapter = new PaintMatchColorAnalysisAdapter(analysisOptionsBeanList, getContext());
        }

        // Left empty here so that initView sees size 0 and starts the first download.
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
    }


    /**
     * 下载图片
     *
     * @param url
     */
    public void downloadBitmap(String url) {
        // Loads one image as a Bitmap and, on success, requests the next one from the ready
        // callback. Images therefore arrive strictly one after another, and bitmaps keeps their
        // order. The first call must pass the base picture, with downloadPosition at 0.
        isDownloading = true;
        isDownloadSuccess = false;
        Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                //1.空白图和填充图片一一对应
                downloadPosition++;
                bitmaps.add(bitmap);
                if (imageUrls != null && downloadPosition < imageUrls.size() + 1) {
                    downloadBitmap(imageUrls.get(downloadPosition - 1));
                } else {
                    // setView runs before the flags change, so isDownloadSuccess becomes true only
                    // once the overlays are in place.
                    setView();
                    isDownloading = false;
                    isDownloadSuccess = true;
                    list_fill.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Any failed image stops the chain. The bitmaps already received stay in the list
                // until a tap on image_p clears them. image_p shows a reload picture and acts as
                // the retry button.
                super.onLoadFailed(e, errorDrawable);
                isDownloading = false;
                isDownloadSuccess = false;
                image_p.setVisibility(View.VISIBLE);
                image_p.setImageResource(R.mipmap.image_practice_reload);
                list_fill.setVisibility(View.GONE);
            }
        });
    }

    public void setView() {
        // Expects bitmaps to hold the base picture plus one bitmap per URL, as a finished download
        // chain leaves it.
        image_p.setVisibility(View.GONE);
        image_fill.setImageBitmap(bitmaps.get(0));
        if (fillColorBeanList == null) {
            fillColorBeanList = new ArrayList<>();
            // This local index shadows the fragment's field. It starts at 1 to skip the base
            // picture in bitmaps, while fillColorBean.index below stores the fragment's own index.
            int index = 1;
            for (String imageUrl : imageUrls) {
                PaintFillColorBean fillColorBean = new PaintFillColorBean();
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                // New overlays stay hidden until a colour is chosen for them.
                imageView.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                fillColorBean.imageView = imageView;
                fillColorBean.bitmap = bitmaps.get(index);
                fillColorBean.imageView.setImageBitmap(bitmaps.get(index));
                fillColorBean.index = this.index;
                fillColorBean.option_index = index;
                fillColorBean.url = imageUrl;
                fillColorBeanList.add(fillColorBean);
                // Overlays are added to fl_fill in list order; each is full width, with its height
                // following the bitmap's proportions through adjustViewBounds.
                fl_fill.addView(imageView);
                index++;

            }
        } else {
            // Runs after an earlier successful download. Each entry gets a fresh ImageView that
            // replaces the one it held, and its stored isShow state and colour are applied again.
            int index = 1;
            for (PaintFillColorBean paintFillColorBean : fillColorBeanList) {
                paintFillColorBean.imageView = null;
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setAdjustViewBounds(true);
                paintFillColorBean.bitmap = bitmaps.get(index);
                imageView.setImageBitmap(paintFillColorBean.bitmap);
                paintFillColorBean.imageView = imageView;
                if (paintFillColorBean.isShow) {
                    paintFillColorBean.imageView.setVisibility(View.VISIBLE);
                } else {
                    paintFillColorBean.imageView.setVisibility(View.GONE);
                }
                setColor(paintFillColorBean.imageView, paintFillColorBean.color_int, paintFillColorBean.bitmap);
                fl_fill.addView(imageView);
                index++;
            }
        }

       //如果是课堂表现，设置上传答案的颜色
        if (mActivity.getType() == 5) {
            if (!StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer)) {
                String my_answer[] = practiceBean.upload_answer.split(",");
                for (int i = 0; i < my_answer.length; i++) {
                    if (!"-1".equals(my_answer[i])) {
                        String color = StringUtils.getMatchColorByIndex(StringUtils.parseInt(my_answer[i]));
                        PaintFillColorBean paintFillColorBean = fillColorBeanList.get(i);
                        paintFillColorBean.imageView.setVisibility(View.VISIBLE);
                        setColor(paintFillColorBean.imageView, Color.parseColor(color), paintFillColorBean.bitmap);
                    }
                }
            }
        }

    }

    /**
     * @param image   要设置颜色的图像
     * @param color   要设置的颜色
     * @param bitmap  要设置颜色图像对应的bitmap
     */
    public void setColor(ImageView image, int color, Bitmap bitmap) {
        // Does nothing when either argument is null. From Lollipop on, the ImageView's tint list
        // recolours its current image. Older versions tint a drawable made from the bitmap and set
        // that instead, which is why the bitmap is needed.
        if (bitmap != null && image != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                image.setImageTintList(ColorStateList.valueOf(color));
            } else {
                //将bitmap图片转换为drawable
                Drawable drawable = ImageUtils.bitmapToDrawable(bitmap);
                Drawable d= DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(d,color);
                image.setImageDrawable(d);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Each view build restarts the download counter from 0 and allows submitting again.
        downloadPosition = 0;
        canSubmit = true;
        // An empty bitmaps list means nothing has loaded yet, so the chain starts with the base
        // picture. A finished download is redrawn from memory instead. After a failed chain,
        // bitmaps is non-empty and isDownloadSuccess is false, so neither branch runs.
        if (bitmaps != null && bitmaps.size() <= 0) {
            downloadBitmap(mAnswer.getArt_color_pic());
        } else if (isDownloadSuccess) {
            setView();
        }
        list_fill.setAdapter(adapter);
        list_match_color_analysis.setAdapter(analysisAdapter);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        image_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when no chain is running and none has succeeded. It drops the partial
                // bitmaps so the restarted chain refills them in order from position 0.
                if (!isDownloading && !isDownloadSuccess) {
                    image_p.setImageResource(R.drawable.image_loading_new);
                    isDownloading = true;
                    bitmaps.clear();
                    downloadPosition = 0;
                    downloadBitmap(mAnswer.getArt_color_pic());
                }
            }
        });

        ll_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置之前可以选中颜色的图片进行隐藏
                if (fillColorBeanList != null) {
                    for (PaintFillColorBean paintFillColorBean : fillColorBeanList) {
                        paintFillColorBean.imageView.setVisibility(View.GONE);
                        paintFillColorBean.isShow=false;
                    }
                }
                // Sets each option's stored colour index to 0, clears its selection mark, and then
                // refreshes the option list.
                for (MatchColorGroupOptionBean groupOptionBean : optionBeanList) {
                    groupOptionBean.color_index = 0;
                    groupOptionBean.isChoose = false;
                }
                adapter.notifyDataSetChanged();
                // Also resets the recorded selection on practiceBean to "-1" and hides the colour
                // panel through the activity.
                practiceBean.select = "-1";
                mTActivity.hideColorBan();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing bitmaps and the flags means the next initView sees an empty list and downloads
        // everything again.
        super.onDestroy();
        bitmaps.clear();
        isDownloading = false;
        isDownloadSuccess = false;
        downloadPosition = 0;
    }

    @Override
    public void checkIfBackGroundFileExist() {

    }

    @Override
    protected void initPerformanceBySubClass() {
        // Performance mode shows the analysis and hides the reset control and the right/wrong
        // label; the score label is hidden when collection is 1.
        option_line.setVisibility(View.VISIBLE);
        ll_analysis_match_color.setVisibility(View.VISIBLE);
        ll_reset.setVisibility(View.GONE);
        tv_right_wrong.setVisibility(View.GONE);
        if (mTActivity.collection == 1) {
            //已收藏
            tv_match_color_score.setVisibility(View.GONE);
        } else {
            tv_match_color_score.setVisibility(View.VISIBLE);
        }
        // A real_score is shown rounded, so "87.6" becomes 88. Without a real_score, the accuracy
        // percentage is shown instead.
        if (!StringUtils.isEmpty(practiceBean.real_score)) {
            //设置课堂表现分数
            float f = Float.parseFloat(practiceBean.real_score);
            tv_match_color_score.setText("分数:  " + Math.round(f) + "分");
        } else {
            tv_match_color_score.setText("正确率:  " + practiceBean.accuracy + "%");
        }

        // An answer of "0" overrides either text with the unanswered label in orange.
        if (practiceBean.answer.equals("0")) {
            tv_match_color_score.setText("未答题");
            tv_match_color_score.setTextColor(getContext().getResources().getColor(R.color.orange));
        } else {
            tv_match_color_score.setTextColor(getContext().getResources().getColor(R.color.black));
        }
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
        // Only the fragment whose index matches reacts. It passes true to adapter.updateStatus,
        // shows the analysis, hides reset, and shows the returned score as accuracy.
        if (event.index == index) {
            adapter.updateStatus(true);
            option_line.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.GONE);
            canSubmit = false;
            ll_analysis_match_color.setVisibility(View.VISIBLE);
            ll_reset.setVisibility(View.GONE);
            tv_right_wrong.setVisibility(View.GONE);
            tv_match_color_score.setText("正确率:  " + event.data.score + "%");
        }
    }

    @Subscribe
    public void subscribeChooseColorEnent(ChooseColorEnent event) {
        // Records the picked colour index on the option, then shows its overlay tinted with the
        // picked colour. isShow and color_int are kept so setView can restore them after a
        // rebuild. This needs setView to have built fillColorBeanList first.
        if (event.test_index == index) {
            optionBeanList.get(event.image_index).color_index = event.color_index;

            PaintFillColorBean paintFillColorBean = fillColorBeanList.get(event.image_index);
            paintFillColorBean.imageView.setVisibility(View.VISIBLE);
            paintFillColorBean.isShow=true;
            paintFillColorBean.color_int=event.color;
            setColor(paintFillColorBean.imageView, event.color, paintFillColorBean.bitmap);

        }
    }

    /**
     * 颜色选择弹窗消失
     *
     * @param event
     */
    @Subscribe
    public void subHideColorBanEvent(HideColorBanEvent event) {
        // Clears the selection mark on all of this question's options and redraws the list.
        if (event.test_index == index) {
            for (MatchColorGroupOptionBean bean : optionBeanList) {
                bean.isChoose = false;
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * 颜色选择弹窗出现
     *
     * @param event
     */
    @Subscribe
    public void subShowMatchColorOptionEvent(ShowMatchColorOptionEvent event) {
        // Clears every mark first, then marks only the option at image_index, so at most one
        // option is highlighted.
        if (event.test_index == index) {
            for (MatchColorGroupOptionBean bean : optionBeanList) {
                bean.isChoose = false;
            }
            optionBeanList.get(event.image_index).isChoose = true;
            adapter.notifyDataSetChanged();

        }
    }
}
