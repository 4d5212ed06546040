/*
 * Binds one answer option of a choice question. The letter is the position offset from 'A' (65),
 * so position 2 shows C. The content is the first non-null of text, image, audio or video, and
 * each branch hides the other containers. Audio rows follow data.status through loading, ready and
 * failed states and report play toggles through OnPlayClickListener. Image taps go to
 * OnImagePreivewListener. Both listeners are called directly, so they must be set before the row
 * can be tapped. Selection styling is read from the adapter on each bind: checked positions, a
 * one-shot scale animation for the option just picked, and earlier picks styled by collection.
 */
package com.alvolio.music.modules.practice.holder;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.modules.archive.widget.VideoActivity;
import com.alvolio.music.modules.practice.adapter.PracticeOptionAdapter;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.SingleAnswer;
import com.alvolio.music.utils.ImageLoaderUtils;

public class PracticeOptionViewHolder extends BaseViewHolder<ItemWrapper<SingleAnswer.Item>> {

    public LinearLayout ll_option;
    public RadioButton rb_option;
    public TextView tv_item;
    public SimpleDraweeView iv_item;
    public LinearLayout rl_item;
    public RadioButton rb_music_item;
    public LinearLayout fl_item;
    public ImageView image_reload;
    public TextView text_down;
    public ProgressBar progress_music;
    public FrameLayout video_item;
    private PracticeOptionAdapter adapter;
    /**
     * Only 1 gives earlier picks the pressed background; any other value gives them the
     * wrong-answer background.
     */
    public int collection; //1为做题时  2位解析时
    public OnPlayClickListener onPlayClickListener;
    public OnImagePreivewListener mOnImagePreivewListener;

    /**
     * Leaves adapter null. setData reads the adapter, so holders that get bound need the
     * four-argument constructor.
     */
    public PracticeOptionViewHolder(ViewGroup parent, @LayoutRes int layout) {
        super(parent, layout);
        init();
    }

    public PracticeOptionViewHolder(ViewGroup parent, @LayoutRes int layout, PracticeOptionAdapter adapter, int collection) {
        super(parent, layout);
        this.adapter = adapter;
        this.collection = collection;
        init();
    }

    private void init() {
        rb_option = (RadioButton) $(R.id.rb_option);
        ll_option = (LinearLayout) $(R.id.ll_option);
        tv_item = (TextView) $(R.id.tv_item);
        iv_item = (SimpleDraweeView) $(R.id.iv_item);
        rl_item = (LinearLayout) $(R.id.rl_item);
        rb_music_item = (RadioButton) $(R.id.rb_music_item);
        fl_item = (LinearLayout) $(R.id.fl_item);
        image_reload = (ImageView) $(R.id.image_reload);
        text_down = (TextView) $(R.id.text_down);
        progress_music = (ProgressBar) $(R.id.progress_music);
        video_item = (FrameLayout) $(R.id.video_item);
    }

    @Override
    public void setData(final ItemWrapper<SingleAnswer.Item> data) {
        super.setData(data);
        //根据选项不同设置不同的ABCD
        rb_option.setText(String.valueOf((char) (getAdapterPosition() + 65)));
        // Only the row the adapter marks as playing shows its play button checked.
        rb_music_item.setChecked(getAdapterPosition() == adapter.getmPlayCheckPosition());
        // The checks below choose text over image, image over audio and audio over video.
        final SingleAnswer.Item item = data.item;
        //设置item布局展示
        if (item.text != null) {
            rl_item.setVisibility(View.GONE);
            fl_item.setVisibility(View.GONE);
            video_item.setVisibility(View.GONE);
            tv_item.setVisibility(View.VISIBLE);
            tv_item.setText(item.text);
        } else if (item.image != null) {
            tv_item.setVisibility(View.GONE);
            rl_item.setVisibility(View.GONE);
            video_item.setVisibility(View.GONE);
            fl_item.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) rb_option.getLayoutParams()).gravity = Gravity.TOP;
            iv_item.setTag("0");
            // Appends the size suffix to the stored URL to request the 200x180 variant, with a
            // loading placeholder and a reload image.
            ImageLoaderUtils.displayPlaceholderImageByGlideHaveReLoad(getContext(), item.image + "_200x180.jpg", iv_item, R.mipmap.image_loading_new, R.mipmap.image_practice_reload_nokuang);
            /**
             * 过渡动画的名称
             */
            ViewCompat.setTransitionName(iv_item, "image" + getAdapterPosition());
            iv_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The position is read at click time, not bind time.
                    mOnImagePreivewListener.onImageClick(getAdapterPosition(), iv_item, item.image);

                }
            });
        } else if (item.audio != null) {
            tv_item.setVisibility(View.GONE);
            fl_item.setVisibility(View.GONE);
            video_item.setVisibility(View.GONE);
            // The play button stays hidden and disabled unless status is 1.
            rb_music_item.setEnabled(false);
            rl_item.setVisibility(View.VISIBLE);
            image_reload.setVisibility(View.GONE);
            rb_music_item.setVisibility(View.GONE);
            // Status 0 shows the loading percent. Status 1 shows the progress bar and enables
            // play. Status 2 shows the retry text. The reload icon shows for 0 and 2.
            if (data.status == 0) {
                progress_music.setVisibility(View.GONE);
                text_down.setText("音频加载中...   " + data.item.progress + "%");
                text_down.setVisibility(View.VISIBLE);
                image_reload.setVisibility(View.VISIBLE);
            } else if (data.status == 1) {
                progress_music.setVisibility(View.VISIBLE);
                progress_music.setProgress(data.item.progress);
                text_down.setVisibility(View.GONE);
                image_reload.setVisibility(View.GONE);
                rb_music_item.setVisibility(View.VISIBLE);
                rb_music_item.setEnabled(true);
            } else if (data.status == 2) {
                progress_music.setVisibility(View.GONE);
                text_down.setText("音频加载失败，重新加载");
                text_down.setVisibility(View.VISIBLE);
                image_reload.setVisibility(View.VISIBLE);
            }
            // A disabled row ignores taps, so no play callback fires.
            if (data.enalbe) {
                rl_item.setEnabled(true);
            } else {
                rl_item.setEnabled(false);
            }

            rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Position is NO_POSITION (-1) while the holder is detached or being removed;
                    // such taps are dropped.
                    if (position >= 0) {
                        // Only a ready row toggles playback. Any other status unchecks the button
                        // and reports stop.
                        if (data.status == 1) {
                            if (rb_music_item.isChecked()) {
                                rb_music_item.setChecked(false);
                                onPlayClickListener.onPlayClick(position, false);
                            } else {
                                rb_music_item.setChecked(true);
                                onPlayClickListener.onPlayClick(position, true);
                            }
                        } else {
                            rb_music_item.setChecked(false);
                            onPlayClickListener.onPlayClick(position, false);
                        }
                    }
                }
            });
            // Taps go to rl_item only, so the radio state and the callback always change together.
            rb_music_item.setClickable(false);
        } else if (item.video != null) {
            tv_item.setVisibility(View.GONE);
            rl_item.setVisibility(View.GONE);
            fl_item.setVisibility(View.GONE);
            video_item.setVisibility(View.VISIBLE);
            video_item.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The image URL is sent empty; only the video URL is passed.
                    Intent intent = new Intent(getContext(), VideoActivity.class);
                    intent.putExtra("image_url", "");
                    intent.putExtra("video_url", item.video);
                    getContext().startActivity(intent);
                }
            });
        }

        //将选项改为初始状态
        rb_option.setScaleY(1f);
        // Scale is reset because a recycled holder may still carry 1.2 scale from an earlier row.
        rb_option.setScaleX(1f);

        if (adapter.getCheckedItems().contains(getAdapterPosition())) {
            //如果是点击后执行的动画
            if (adapter.canScale && (adapter.scalePosition == getAdapterPosition())) {
                // One-shot: only the row at scalePosition animates, growing from 0.9 to 1.2 around
                // its centre over 500 ms. fillAfter keeps the end scale, and overshoot tension 5
                // bounces past 1.2. The flags are cleared, so later binds set the static 1.2 scale
                // instead.
                ScaleAnimation animation = new ScaleAnimation(0.9f, 1.2f, 0.9f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(500);
                animation.setFillAfter(true);
                OvershootInterpolator interpolator = new OvershootInterpolator(5.0f);
                animation.setInterpolator(interpolator);
                rb_option.startAnimation(animation);
                adapter.canScale = false;
                adapter.scalePosition = -1;
            } else {
                rb_option.setScaleY(1.2f);
                rb_option.setScaleX(1.2f);
            }
        }

        //设置默认状态下的样式
        rb_option.setBackgroundResource(R.drawable.practice_option_item_rb_selector);
        rb_option.setTextColor(Color.parseColor("#70CABE"));

        // Overrides the default look set just above: checked rows get white text, unchecked rows
        // the default colour.
        if (adapter.getCheckedItems().contains(getAdapterPosition())) {
            rb_option.setChecked(true);
            rb_option.setTextColor(Color.parseColor("#FFFFFF"));
        }else{
            rb_option.setChecked(false);
            rb_option.setTextColor(Color.parseColor("#70CABE"));
        }


        // A multi-selection list takes precedence. The single mPrevSelected position, -1 for none,
        // is consulted only when that list is null.
        if (adapter.getMultiPrevSelected() != null) {
            if (adapter.getMultiPrevSelected().contains(getAdapterPosition())) {
                if (collection == 1) {
                    rb_option.setBackgroundResource(R.drawable.practice_option_item_pressed);
                } else {
                    rb_option.setBackgroundResource(R.drawable.practice_analysis_wrong);
                }
                rb_option.setTextColor(getContext().getResources().getColor(android.R.color.white));

            }
        } else if (adapter.getmPrevSelected() != -1) {
            if (getAdapterPosition() == adapter.getmPrevSelected()) {
                if (collection == 1) {
                    rb_option.setBackgroundResource(R.drawable.practice_option_item_pressed);
                } else {
                    rb_option.setBackgroundResource(R.drawable.practice_analysis_wrong);
                }
                rb_option.setTextColor(getContext().getResources().getColor(android.R.color.white));
            }
        }
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.onPlayClickListener = listener;
    }

    public void setOnImagePreivewListener(OnImagePreivewListener listener) {
        this.mOnImagePreivewListener = listener;
    }

    /**
     * Receives the tapped position and whether playback should start (true) or stop (false).
     */
    public interface OnPlayClickListener {
        void onPlayClick(int position, boolean play);
    }

    /**
     * Receives the position, the image view and the image URL without the size suffix. Each image
     * view carries a per-row transition name ("image0", "image1", ...) for a shared-element
     * transition.
     */
    public interface OnImagePreivewListener {
        void onImageClick(int position, ImageView imageView, String url);
    }
}
