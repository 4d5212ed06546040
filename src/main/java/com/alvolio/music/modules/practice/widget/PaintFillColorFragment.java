/*
 * Shows a colour-fill question: the user picks a colour for each region of a picture, and each
 * region is an overlay image stacked on a base image. initData parses the answer JSON into
 * mAnswer, and initView starts a chained download into bitmaps: index 0 is the base picture and
 * index i+1 is the overlay of option i. When every bitmap is in, setView stacks one ImageView per
 * option in fl_fill and, for activity type 5, replays upload_answer and builds the correct-answer
 * stack. Choices arrive as Otto events: FillColorEvent tints an overlay, SubmitEvent locks
 * answering and reveals the answer, and HideColorBanEvent clears the grid highlight.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.FillColorEvent;
import com.alvolio.music.event.HideColorBanEvent;
import com.alvolio.music.event.ShowMatchColorOptionEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.adapter.PaintFillColorAdapter;
import com.alvolio.music.modules.practice.beans.PaintFillColorAnswer;
import com.alvolio.music.modules.practice.beans.PaintFillColorBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选色填充
 */
public class PaintFillColorFragment extends BaseTestingFragment<PaintFillColorAnswer> {

    @Bind(R.id.image_fill)
    ImageView image_fill;
    @Bind(R.id.image_p)
    ImageView image_p;
    @Bind(R.id.list_fill)
    MyGridView list_fill;
    @Bind(R.id.fl_fill)
    FrameLayout fl_fill;
    @Bind(R.id.analysis_fl_fill)
    FrameLayout analysis_fl_fill;
    @Bind(R.id.analysis_image_p)
    ImageView analysis_image_p;
    @Bind(R.id.analysis_image_fill)
    ImageView analysis_image_fill;
    @Bind(R.id.tv_right)
    TextView tv_right;

    /**
     * Created once in initData and kept across view rebuilds, so the selection and checked colours
     * survive a recreated view.
     */
    PaintFillColorAdapter adapter;
    List<PaintFillColorAnswer.OptionsBean> optionsBeanList;
    /**
     * Base picture at index 0, then one overlay per option in option order; setView and
     * setRightAnswer read overlay n at index n.
     */
    List<Bitmap> bitmaps;
    /**
     * Filled on the first setView and reused afterwards, so a rebuilt view can restore each
     * overlay's visibility and colour.
     */
    List<PaintFillColorBean> fillColorBeanList; // 作答的数据
    List<PaintFillColorBean> analysisFillColorBeanList; //解析的数据
    boolean isDownload = false; // 当前是否正在下载中
    boolean isDownloadSuccess = false; // 下载是否成功
    boolean canSubmit = true; // 是否还能作答，提交后为 false

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fill_color;
    }

    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String string) {

    }

    @Override
    public void checkIfBackGroundFileExist() {

    }

    @Override
    public void initData() {
        super.initData();
        // For activity type 5 the answer JSON is read from question_answer, and otherwise from
        // answer; both parse into the same class.
        if (mActivity.getType() == 5) {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, PaintFillColorAnswer.class);
        } else {
            mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, PaintFillColorAnswer.class);
        }

        // The null checks keep the earlier lists and adapter when initData runs again, so the
        // state held in optionsBeanList is not lost.
        if (optionsBeanList == null) {
            optionsBeanList = mAnswer.getOptions();
        }
        if (adapter == null) {
            adapter = new PaintFillColorAdapter(optionsBeanList, getContext(), index);
        }
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
    }

    /**
     * Number of bitmaps loaded so far in the current download chain; it is reset to 0 before a new
     * chain starts.
     */
    int downloadPosition;

    /**
     * Loads one bitmap and, on success, starts the next one, so the downloads run strictly one
     * after another. The first call must pass the base picture URL.
     */
    public void downloadBitmap(String url) {
        isDownload = true;
        isDownloadSuccess = false;
        Glide.with(this)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // With 3 options, the base load makes this 1 and 1 < 4 fetches option 0.
                        // Each later load adds one, and after the fourth load 4 < 4 fails, so
                        // setView runs with 4 bitmaps.
                        downloadPosition++;
                        bitmaps.add(resource);
                        if (downloadPosition < mAnswer.getOptions().size() + 1) {
                            downloadBitmap(mAnswer.getOptions().get(downloadPosition - 1).getUrl());

                        } else {
                            // setView runs before isDownloadSuccess is set to true, which matters
                            // to any code that checks the flag during the rebuild.
                            setView();
                            isDownload = false;
                            isDownloadSuccess = true;
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Clearing both flags is what lets a click on image_p start the chain
                        // again.
                        isDownload = false;
                        isDownloadSuccess = false;
                        image_p.setVisibility(View.VISIBLE);
                        image_p.setImageResource(R.mipmap.image_practice_reload);
                        analysis_image_p.setImageResource(R.mipmap.image_practice_reload);
                    }
                });
    }

    @Override
    public void initView() {
        super.initView();
        downloadPosition = 0;
        canSubmit = true;
        // An empty list means nothing has been loaded yet, so the chain starts. If the download
        // already succeeded, the new view is rebuilt from the cached bitmaps. While a download is
        // still in flight, neither branch runs and its pending callback calls setView when it
        // finishes.
        if (bitmaps != null && bitmaps.size() <= 0) {
            downloadBitmap(mAnswer.getArt_color_pic());
        } else if (isDownloadSuccess) {
            setView();
        }
        list_fill.setAdapter(adapter);
    }

    /**
     * Resets the download state, so a later instance of this fragment downloads everything again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmaps.clear();
        isDownload = false;
        isDownloadSuccess = false;
        downloadPosition = 0;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        list_fill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single selection: every option is first cleared and then only the clicked one is
                // marked as chosen.
                for (PaintFillColorAnswer.OptionsBean bean : optionsBeanList) {
                    bean.setIsChoose(0);
                }
                PaintFillColorAnswer.OptionsBean bean = optionsBeanList.get(i);
                bean.setIsChoose(1);
                adapter.updateList(optionsBeanList);
                // The first checked colour of the clicked option is sent along, or -1 if none has
                // been checked yet. Example: colours [a, b*, c] give 1.
                int color_index = -1;
                for (int j = 0; j < bean.getColors().size(); j++) {
                    if (bean.getColors().get(j).isChecked()) {
                        color_index = j;
                        break;
                    }
                }
                sendEvent(new ShowMatchColorOptionEvent(index, i, color_index, optionsBeanList.size(),
                        2, optionsBeanList));
            }
        });
        image_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only after a failure, when neither a download is running nor one has
                // succeeded; a tap during loading or after success does nothing.
                if (!isDownload && !isDownloadSuccess) {
                    image_p.setImageResource(R.drawable.image_loading_new);
                    analysis_image_p.setImageResource(R.drawable.image_loading_new);
                    isDownload = true;
                    // The chain restarts from the base picture, so any partial bitmaps and the
                    // counter must be cleared first, or the indices would shift.
                    bitmaps.clear();
                    downloadPosition = 0;
                    downloadBitmap(mAnswer.getArt_color_pic());
                }
            }
        });
        analysis_image_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analysis placeholder retries the download through the same handler.
                image_p.performClick();
            }
        });
    }

    /**
     * Needs the full bitmaps list (base plus one per option); calling it earlier would index past
     * the end.
     */
    public void setView() {
        image_p.setVisibility(View.GONE);
        image_fill.setImageBitmap(bitmaps.get(0));
        if (mActivity.getType() == 5) {
            analysis_image_p.setVisibility(View.GONE);
            analysis_image_fill.setImageBitmap(bitmaps.get(0));
        }
        // First build: each overlay starts hidden and untinted, and option_index starts at 1 so it
        // matches the bitmap index.
        if (fillColorBeanList == null) {
            fillColorBeanList = new ArrayList<>();
            int i = 1;
            for (PaintFillColorAnswer.OptionsBean bean : mAnswer.getOptions()) {
                PaintFillColorBean beans = new PaintFillColorBean();
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                beans.imageView = imageView;
                beans.bitmap = bitmaps.get(i);
                beans.imageView.setImageBitmap(bitmaps.get(i));
                beans.index = index;
                beans.option_index = i;
                beans.url = bean.getUrl();
                fillColorBeanList.add(beans);
                fl_fill.addView(imageView);
                i++;
            }
        } else {
            // On a rebuild the old ImageViews belong to the discarded view tree. Fresh ones are
            // made and restored from each bean's isShow and color.
            int i = 1;
            for (PaintFillColorBean bean : fillColorBeanList) {
                bean.imageView = null;
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setAdjustViewBounds(true);
                bean.bitmap = bitmaps.get(i);
                imageView.setImageBitmap(bean.bitmap);
                bean.imageView = imageView;
                if (bean.isShow) {
                    bean.imageView.setVisibility(View.VISIBLE);
                } else {
                    bean.imageView.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(bean.color)) {
                    // Stored colours are hex without '#', so the prefix is added before parsing.
                    setColor(bean.imageView, Color.parseColor("#" + bean.color), bean.bitmap);
                }
                fl_fill.addView(imageView);
                i++;
            }
        }
        if (mActivity.getType() == 5) {
            // 作答答案
            if (!StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer)) {
                // upload_answer lists one colour index per option, in option order, with "-1"
                // meaning no answer. Example: "2,-1" tints option 0 with its colours[2] and leaves
                // option 1 hidden.
                String ms[] = practiceBean.upload_answer.split(",");
                for (int i = 0; i < ms.length; i++) {
                    if (!"-1".equals(ms[i])) {
                        String color = mAnswer.getOptions().get(i).getColors().get(StringUtils.parseInt(ms[i])).getRgb();
                        PaintFillColorBean bean = fillColorBeanList.get(i);
                        bean.imageView.setVisibility(View.VISIBLE);
                        setColor(bean.imageView, Color.parseColor("#" + color), bean.bitmap);
                    }
                }
            }
            setRightAnswer();
        }
    }

    /**
     * Builds the correct-answer stack in analysis_fl_fill, and on later calls rebuilds it from the
     * saved beans, just as setView does for the user's answer.
     */
    private void setRightAnswer() {
        // 正确答案
        if (analysisFillColorBeanList == null) {
            analysisFillColorBeanList = new ArrayList<>();
            int i = 1;
            for (PaintFillColorAnswer.OptionsBean bean : mAnswer.getOptions()) {
                PaintFillColorBean beans = new PaintFillColorBean();
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setVisibility(View.VISIBLE);
                // correct holds one colour index per option. i starts at 1 to match the bitmap
                // index, so the option's entry is at i - 1.
                beans.color = bean.getColors().get(StringUtils.parseInt(mAnswer.getCorrect().get(i - 1))).getRgb();
                beans.isShow = true;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                beans.imageView = imageView;
                beans.bitmap = bitmaps.get(i);
                beans.imageView.setImageBitmap(bitmaps.get(i));
                setColor(beans.imageView, Color.parseColor("#" + beans.color), beans.bitmap);
                analysisFillColorBeanList.add(beans);
                analysis_fl_fill.addView(imageView);
                i++;
            }
        } else {
            int i = 1;
            for (PaintFillColorBean bean : analysisFillColorBeanList) {
                bean.imageView = null;
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setAdjustViewBounds(true);
                bean.bitmap = bitmaps.get(i);
                imageView.setImageBitmap(bean.bitmap);
                bean.imageView = imageView;
                if (bean.isShow) {
                    bean.imageView.setVisibility(View.VISIBLE);
                } else {
                    bean.imageView.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(bean.color)) {
                    setColor(bean.imageView, Color.parseColor("#" + bean.color), bean.bitmap);
                }
                analysis_fl_fill.addView(imageView);
                i++;
            }
        }
    }

    @Override
    protected void initPerformanceBySubClass() {
        // Switches the page to the result display: the colour grid and record area are hidden, and
        // the correct-answer stack is shown.
        list_fill.setVisibility(View.GONE);
        rl_record.setVisibility(View.GONE);
        tv_result.setVisibility(View.VISIBLE);
        analysis_fl_fill.setVisibility(View.VISIBLE);
        if (mTActivity.collection == 1) {
            tv_right_wrong.setVisibility(View.GONE);
        } else {
            tv_right_wrong.setVisibility(View.VISIBLE);
        }
        // A score such as "87.6" is shown rounded as 88分; without a score the accuracy percentage
        // is shown instead.
        if (!StringUtils.isEmpty(practiceBean.real_score)) {
            float score = Float.parseFloat(practiceBean.real_score);
            tv_right_wrong.setText(Math.round(score) + "分");
        } else {
            tv_right_wrong.setText("正确率:  " + practiceBean.accuracy + "%");
        }
        // An answer of "0" overrides either text with the unanswered label in orange.
        if (practiceBean.answer.equals("0")) {
            tv_right_wrong.setText("未答题");
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
        } else {
            tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.black_text));
        }
        tv_result.setText("正确答案:");
    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    /**
     * 给ImageView填充颜色
     */
    public void setColor(ImageView image, int color, Bitmap bitmap) {
        // With no bitmap or no target view, the image is left unchanged.
        if (bitmap == null || image == null) return;
        // From API 21 the existing image is tinted through its tint list. Older versions wrap the
        // bitmap in a new drawable, tint it through DrawableCompat and set it on the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image.setImageTintList(ColorStateList.valueOf(color));
        } else {
            Drawable drawable = ImageUtils.bitmapToDrawable(bitmap);
            Drawable drawableUp = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawableUp, color);
            image.setImageDrawable(drawableUp);
        }
    }

    /**
     * Applies a colour chosen for one option of this question. event.index selects the option and
     * event.answer_index selects the colour within it. The event is ignored while paused, after
     * submission, or before all bitmaps are loaded, since fillColorBeanList does not exist until
     * then.
     */
    @Subscribe
    public void subscribeFillColor(FillColorEvent event) {
        if (!isPaused && event.test_index == index && canSubmit) {
            // 点中的是当前试题
            if (isDownloadSuccess) {
                // 已经下完了图片
                PaintFillColorBean bean = fillColorBeanList.get(event.index);
                bean.imageView.setVisibility(View.VISIBLE);
                bean.isShow = true;
                bean.color = event.color;
                setColor(bean.imageView, Color.parseColor("#" + bean.color), bean.bitmap);
                // 给adapter 也设置值
                for (PaintFillColorAnswer.OptionsBean.ColorsBean colorsBean : optionsBeanList.get(event.index).getColors()) {
                    // Only the chosen colour stays checked, so the next grid click reports it as
                    // color_index.
                    colorsBean.setChecked(false);
                }
                optionsBeanList.get(event.index).getColors().get(event.answer_index).setChecked(true);
                adapter.updateList(optionsBeanList);
            }
        }
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        super.subscribeSubmitEvent(event);
        if (event.index == index) {
            // From here on subscribeFillColor ignores new colours for this question.
            canSubmit = false;
            // If the images are not loaded yet, the correct answer is not revealed here.
            if (isDownloadSuccess) {
                analysis_fl_fill.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                analysis_image_fill.setImageBitmap(bitmaps.get(0));
                setRightAnswer();
            }
        }
    }

    /**
     * Clears the chosen-option highlight in the grid for this question only, and leaves the
     * checked colours alone.
     */
    @Subscribe
    public void subHideColorBanEvent(HideColorBanEvent event) {
        if (event.test_index == index) {
            for (PaintFillColorAnswer.OptionsBean bean : optionsBeanList) {
                bean.setIsChoose(0);
            }
            adapter.updateList(optionsBeanList);
        }
    }
}
