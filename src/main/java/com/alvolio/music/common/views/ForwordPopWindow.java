/*
 * Builds a full-screen popup that previews one chat message before it is forwarded, above a
 * four-column grid of forward targets. The constructor only stores the context, fromType and
 * message, and initPopWindow does all the view work once, so it must run before show or
 * updateForwardList. initData parses the message into segments: text, face and game-share segments
 * go into a single text string, and a picture segment goes into a sized GIF or still image view.
 * Tapping send dismisses the popup and posts a ForwardEvent carrying only fromType on the shared
 * bus.
 */
package com.alvolio.music.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ForwardEvent;
import com.alvolio.music.modules.im.adapter.ForwardPopAdapter;
import com.alvolio.music.modules.im.beans.BaseData;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.FaceData;
import com.alvolio.music.modules.im.beans.ForwardBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.PictureData;
import com.alvolio.music.modules.im.beans.SimpleData;
import com.alvolio.music.modules.im.holder.ChatViewHolder;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Des:转发弹窗
 */
public class ForwordPopWindow {
    private RelativeLayout ll_parent;
    private TextView text_cancle, text_send;
    private FaceTextView text_forward_content;
    private GifImageView gif_imageview;
    private ImageView image;
    private EasyRecyclerView recyclerView;
    private LinearLayout ll_pop;
    private ForwardPopAdapter adapter;
    private Context context;
    public PopupWindow popupWindow;
    private View view;
    private ChatBean chatBean;
    /**
     * Not read anywhere in this class except when it is passed unchanged into the ForwardEvent
     * posted by the send button.
     */
    private int fromType;
    /**
     * setLayout fills width and height for the current picture, and initData then copies them into
     * the image or GIF layout params.
     */
    int width = 0;
    int height = 0;

    public ForwordPopWindow(Context context, int fromType, ChatBean chatBean) {
        this.context = context;
        this.fromType = fromType;
        this.chatBean = chatBean;
    }

    public void initPopWindow() {
        // The null check makes the setup run only once, so later calls keep the first view and the
        // preview built from the chatBean given at construction.
        if (popupWindow == null) {
            view = LayoutInflater.from(context).inflate(R.layout.popwindow_forward, null);
            ll_parent = (RelativeLayout) view.findViewById(R.id.ll_parent);
            ll_pop = (LinearLayout) view.findViewById(R.id.ll_pop);
            text_cancle = (TextView) view.findViewById(R.id.text_cancle);
            text_send = (TextView) view.findViewById(R.id.text_send);
            text_forward_content = (FaceTextView) view.findViewById(R.id.text_forward_content);
            gif_imageview = (GifImageView) view.findViewById(R.id.gif_imageview);
            image = (ImageView) view.findViewById(R.id.image);
            recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new ForwardPopAdapter(context);
            recyclerView.setAdapter(adapter);
            // Not focusable and sized MATCH_PARENT on both axes, so ll_parent covers the window
            // and acts as the tap-outside area.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            // A non-null background drawable is what lets setOutsideTouchable take effect on older
            // platform versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setContentView(view);
            initData();
            initEvent();
        }
    }

    private void initEvent() {
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // consume clicks so they don't reach ll_parent
            }
        });
        // ll_pop swallows its own clicks, so only taps on the surrounding ll_parent area reach
        // this listener and close the popup.
        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        text_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        text_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Dismisses first and then posts. Subscribers receive only fromType, not the
                // message, so they must already know what is being forwarded.
                BusProvider.getBusInstance().post(new ForwardEvent(fromType));
            }
        });
    }

    private void initData() {
        List<BaseData> ls;
        // A null content becomes one empty SimpleData, so the text branch still runs and shows the
        // text view with an empty string.
        if (chatBean.content == null) {
            ls = new ArrayList<>();
            ls.add(new SimpleData());
        } else
            ls = MessageUtil.parseMessage(chatBean.content).datas;
        StringBuilder sb = new StringBuilder();
        for (BaseData data : ls) {
            // Segment types: 0 is plain text, 1 is a picture, 2 is a system face and 3 is a game
            // share. Any other type adds nothing to the preview.
            switch (data.type) {
                case 0:
                    text_forward_content.setVisibility(View.VISIBLE);
                    String content = StringUtils.isEmpty(((SimpleData) data).content) ? "" : ((SimpleData) data).content;
                    sb.append(content);
                    break;
                case 1:
                    // The casts require both views to sit directly inside a LinearLayout, and the
                    // params are changed in place after setLayout below.
                    LinearLayout.LayoutParams image_params = (LinearLayout.LayoutParams) image.getLayoutParams();
                    LinearLayout.LayoutParams gif_params = (LinearLayout.LayoutParams) gif_imageview.getLayoutParams();
                    // The size comes from chatBean.image_width and image_height, not from the
                    // PictureData, so every picture segment gets the same box.
                    setLayout();
                    // A picture counts as a GIF when either the remote filepath or the local
                    // imagePath ends in .gif or .GIF. An empty or null filepath is skipped and
                    // only imagePath is checked.
                    if (!StringUtils.isEmpty(((PictureData) data).filepath) && (((PictureData) data).filepath.endsWith(".gif") || ((PictureData) data).filepath.endsWith(".GIF")) || !StringUtils.isEmpty(chatBean.imagePath) && (chatBean.imagePath.endsWith(".gif") || chatBean.imagePath.endsWith(".GIF"))) {
                        gif_params.width = width;
                        gif_params.height = height;
                        gif_imageview.setLayoutParams(gif_params);
                        try {
                            // A non-empty local imagePath wins. If that file does not exist,
                            // nothing is shown and the remote filepath is not tried.
                            if (!StringUtils.isEmpty(chatBean.imagePath)) {
                                File file = new File(chatBean.imagePath);
                                if (file.exists())
                                    showGif(file);
                            } else if (!StringUtils.isEmpty(((PictureData) data).filepath)) {
                                // The file name taken from the URL is looked up first under
                                // G.STORAGEPATH and then under G.APP_Gif. When neither file
                                // exists, no GIF is shown.
                                String fileName = CommonUtils.getHttpFileName(((PictureData) data).filepath);
                                File gif = new File(G.STORAGEPATH + fileName);
                                File package_gif = new File(G.APP_Gif + fileName);
                                if (gif.exists())
                                    showGif(gif);
                                else if (package_gif.exists())
                                    showGif(package_gif);
                            }
                        } catch (Exception e) {
                            // showGif makes the view visible before decoding, so a decoding
                            // failure here leaves an empty, visible, sized GIF view.
                            e.printStackTrace();
                        }
                    } else {
                        image.setVisibility(View.VISIBLE);
                        image_params.width = width;
                        image_params.height = height;
                        image.setLayoutParams(image_params);
                        // Non-GIF pictures are loaded from the remote filepath through Glide into
                        // the sized still-image view.
                        ImageLoaderUtils.displayPreviewImageByGlide(context, ((PictureData) data).filepath, image);
                    }
                    break;
                case 2:
                    text_forward_content.setVisibility(View.VISIBLE);
                    // A face is written as a bracketed token. For example, sysfaceindex 12 becomes
                    // "[face_12]" in the same string as the surrounding text.
                    sb.append("[" + "face_" + ((FaceData) data).sysfaceindex + "]");
                    break;
                case 3:
                    text_forward_content.setVisibility(View.VISIBLE);
                    sb.append(((GameShareData) data).content);
                    break;
            }
        }
        // All text, face and game-share segments are joined in message order. A picture-only
        // message passes an empty string.
        text_forward_content.setTextString(sb.toString(),false,0);
    }

    private void setLayout() {
        // The width-to-height ratio drives the clamping. For example, 800x400 gives 2.0. An
        // image_height of 0 gives Infinity, or NaN when the width is also 0, and NaN falls into
        // the else branch.
        float scale = (float) chatBean.image_width / (float) chatBean.image_height;//宽与高之比
        // Landscape or square: clamp the height first, then derive the width. With assumed limits
        // of height 100–300, an 800x400 image gets height 300, then width 600, and the width is
        // then clamped separately.
        if (scale >= 1) {//以宽度为主的图片 宽大于高
            if (ChatViewHolder.max_height > chatBean.image_height && ChatViewHolder.min_height < chatBean.image_height) {
                height = chatBean.image_height;
            } else if (ChatViewHolder.max_height < chatBean.image_height) {
                height = ChatViewHolder.max_height;
            } else {
                height = ChatViewHolder.min_height;
            }
            // The width keeps the ratio of the clamped height. Clamping the width again afterwards
            // can change the displayed aspect ratio.
            width = (int) (height * scale);//重新计算宽度
            if (ChatViewHolder.max_width > width && ChatViewHolder.min_width < width) {
                // 宽度在范围内，保持不变
            } else if (ChatViewHolder.min_width > width) {
                width = ChatViewHolder.min_width;
            } else {
                width = ChatViewHolder.max_width;
            }
        } else {
            // Portrait: the same steps with the axes swapped. The width is clamped to the min/max
            // width limits, and the height becomes width divided by scale, clamped in turn.
            if (ChatViewHolder.max_width > chatBean.image_width && ChatViewHolder.min_width < chatBean.image_width) {
                width = chatBean.image_width;
            } else if (ChatViewHolder.max_width < chatBean.image_width) {
                width = ChatViewHolder.max_width;
            } else {
                width = ChatViewHolder.min_width;
            }
            height = (int) (width / scale);//重新计算高度
            if (ChatViewHolder.max_height > height && ChatViewHolder.min_height < height) {
                // 高度在范围内，保持不变
            } else if (ChatViewHolder.max_height < height) {
                height = ChatViewHolder.max_height;
            } else {
                height = ChatViewHolder.min_height;
            }
        }
    }

    /**
     * adapter exists only after initPopWindow. The call replaces the whole target list rather than
     * appending to it.
     */
    public void updateForwardList(List<ForwardBean> forwardBeanList) {
        adapter.clear();
        adapter.addAll(forwardBeanList);
    }

    @SuppressLint("NewApi")
    private void showGif(File file) throws IOException {
        gif_imageview.setVisibility(View.VISIBLE);
        // The decoded animation is set as the view background, not as its image drawable.
        GifDrawable gifDrawable = new GifDrawable(file);
        gif_imageview.setBackground(gifDrawable);
    }

    public void show(View view) {
        // Does nothing until initPopWindow has created the window. Otherwise the popup is centred
        // in the window that holds the given view.
        if (popupWindow != null)
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
