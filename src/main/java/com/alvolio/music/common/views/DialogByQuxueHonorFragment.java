/*
 * Shows a dialog announcing a newly earned honor with its image, and lets the user share a
 * rendered picture of it. The caller sets the public fields directly. initView writes the texts
 * and starts loading the honor image through Glide, which records the bitmap and a success flag.
 * The share button relies on that flag: it posts a share-info event, shows progress and, after a
 * short delay, renders an off-screen share layout on a worker thread and saves it to fileName. The
 * result comes back through handler, which hides progress and opens the native image share or
 * reports failure.
 */
package com.alvolio.music.common.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ShareNeedInfoEvent;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.IOException;

public class DialogByQuxueHonorFragment extends BaseFragment {
    /**
     * The arguments bundle stays empty and the passed values are not read; the dialog's content
     * comes from the public fields instead.
     */
    public static DialogByQuxueHonorFragment newInstance(String... message) {
        Bundle bundle = new Bundle();
        DialogByQuxueHonorFragment fragment = new DialogByQuxueHonorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        // Screens at least 800dp wide get a fixed width of 540dp, while smaller ones fill the
        // width minus the decor padding.
        if (DisplayUtil.getWidthInDp(getContext()) >= 800) {
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.image_honor)
    ImageView image_honor;
    /**
     * These are assigned by the caller rather than taken from arguments. initView and loadBitmap
     * read them, so they need values before the view is built.
     */
    public String message;
    public String honor_url;
    public String honor_sub_id;
    public Bitmap honor_bitmap;
    public String hint;
    public String confirm;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_quxue_honor;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the loaded bitmap. If the load failed or has not finished, a tap
                // only retries the load, and the user must tap again to share.
                if (load_bitmap_success) {
                    // The event carries the honor sub id parsed to an int, the current uid and the
                    // constant 10.
                    BusProvider.getBusInstance().post(new ShareNeedInfoEvent(StringUtils.parseInt(honor_sub_id),AppContext.getUid(), 10));
                    showProgress("正在生成图片，请稍后...");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // fileName is set on the main thread before the worker starts. Both
                            // the worker's save and the handler's share read this same path, which
                            // is named after the current time in milliseconds plus .png.
                            fileName = G.STORAGEPATH + System.currentTimeMillis() + ".png";
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    generateShareBitmap();
                                }
                            }).start();
                        }
                    }, 100);

                }else {
                    loadBitmap();
                }
            }
        });
    }

    /**
     * Set only by Glide's callbacks in loadBitmap, and stays false until a load succeeds.
     */
    boolean load_bitmap_success = false;

    /**
     * A what of 0 counts as success and opens the share for fileName; any other value ends the
     * progress with a failure message. The IOException path in generateShareBitmap sends 1.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                hideProgressFailure("分享失败");
                return;
            }
           hideProgress();
            ShareUtil.shareNativeImageWithFriend(getContext(), fileName);
        }
    };
    private String fileName;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(message)) {
            // The message is appended to a fixed prefix, and only the part after the prefix is
            // coloured cyan, running from the prefix length to the end.
            SpannableString spannableString=new SpannableString("获得新荣誉："+message);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cyan)),("获得新荣誉：").length(),spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_message.setText(spannableString);
        }
        if (!TextUtils.isEmpty(hint)) {
            tv_hint.setText(hint);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        loadBitmap();
    }

    private void loadBitmap() {
        // Loads honor_url as a bitmap with full disk caching. On success it stores the bitmap for
        // sharing, shows it and sets the flag; on failure it clears the flag, so the share button
        // reloads.
        Glide.with(getContext()).load(honor_url).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                load_bitmap_success = true;
                honor_bitmap = resource;
                image_honor.setImageBitmap(resource);
            }
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                load_bitmap_success = false;
            }
        });
    }

    private OnSingleConfirmClickListener onSingleConfirmClickListener;

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String content);
    }

    private void generateShareBitmap() {
        // The share layout is inflated with no parent, so it is measured and laid out by hand
        // below rather than attached to the screen.
        View view = getBaseActivity().getLayoutInflater().inflate(R.layout.layout_share_single_honor, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView image_honor = (ImageView) view.findViewById(R.id.image_honor);
        String honor_name=message;
        String title="我在乐韵堂+学生端中，趣学获得" + honor_name + "，快来和我一起学习吧！！";
        SpannableString spannableString = new SpannableString(title);
        // Two ranges of the title are coloured yellow: offsets 2 to 8 of the fixed text, and the
        // honor name. The name starts at offset 15 because the fixed text before it is 15
        // characters long, so with a 4-character name the second span covers offsets 15 to 18.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 2,9,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), 15,honor_name.length()+15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setText(spannableString);
        image_honor.setImageBitmap(honor_bitmap);
        view.setDrawingCacheEnabled(true);
        // The view is forced to exactly 667dp wide by 375dp high and then laid out at that size,
        // so the drawing cache holds the full image.
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(getContext(), 667), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(getContext(), 375), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        try {
            // The handler is passed to the save routine. On an IOException this method itself
            // sends what 1, so the dialog reports failure.
            ImageUtils.saveImageToSD(getContext(),fileName, bitmap, 100,handler);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(1);
        }
        // The cached bitmap is recycled after saving only below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bitmap.recycle();
        }
    }
}
