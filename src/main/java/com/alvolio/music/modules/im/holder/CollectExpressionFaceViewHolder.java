/*
 * Binds one tile of a grid of collected expressions. Each tile's height comes from the keyboard
 * height saved in shared preferences. A tile with no URL shows a fixed settings icon; a GIF URL
 * shows the first frame of a local copy or posts a DownCollectionEvent so the file can be fetched;
 * any other URL is loaded through Glide. The icon's layout params are changed in place for the
 * settings tile, so the sizes read at construction are put back on every other bind.
 */
package com.alvolio.music.modules.im.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DownCollectionEvent;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class CollectExpressionFaceViewHolder extends BaseViewHolder<CollectExpressionBean.IdsBean> {
    ImageView iv_face = $(R.id.iv_face);
    RelativeLayout rl_item=$(R.id.rl_item);
    /**
     * Read at construction, before any bind can alter the shared layout params, so a URL tile can
     * restore the layout's own icon size and margin.
     */
    private final int faceWidth = iv_face.getLayoutParams().width;
    private final int faceHeight = iv_face.getLayoutParams().height;
    private final int faceTopMargin = ((RelativeLayout.LayoutParams) iv_face.getLayoutParams()).topMargin;
    public CollectExpressionFaceViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
    }

    @Override
    public void setData(CollectExpressionBean.IdsBean data) {
        super.setData(data);
        // Uses the height saved under soft_input_height, defaulting to 250dp when none is stored.
        int h = getContext().getSharedPreferences("soft_input_height", Context.MODE_PRIVATE).getInt("soft_input_height", DisplayUtil.dp2px(getContext(), 250));
        // Two rows share the panel height minus 50dp, e.g. the 250dp default gives tiles of about
        // 100dp.
        rl_item.getLayoutParams().height=(h-DisplayUtil.dp2px(getContext(),50))/2;
        if (StringUtils.isEmpty(data.getUrl())) {
            iv_face.setImageResource(R.mipmap.image_collect_set);
            // The settings tile uses a fixed 30dp icon with a top margin. These params change in
            // place and are restored for cells bound later with a URL.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_face.getLayoutParams();
            params.height = DisplayUtil.dp2px(getContext(), 30);
            params.width = DisplayUtil.dp2px(getContext(), 30);
            params.topMargin=DisplayUtil.dp2px(getContext(), 15);

        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_face.getLayoutParams();
            params.width = faceWidth;
            params.height = faceHeight;
            params.topMargin = faceTopMargin;
            // Any URL containing "gif" in any letter case, anywhere in it, takes the GIF path.
            if (data.getUrl().toLowerCase().contains("gif")) {
                // Cancels any Glide request still bound to this reused view so it cannot later
                // overwrite the GIF frame.
                Glide.clear(iv_face);
                String fileName = CommonUtils.getHttpFileName(data.getUrl());
                File gif = new File(G.STORAGEPATH + fileName);
                File package_gif = new File(G.APP_Gif + fileName);
                GifDrawable gifDrawable;
                try {
                    if (gif.exists()) {
                        gifDrawable = new GifDrawable(gif);
                        // Only the first frame is shown, as a still bitmap.
                        iv_face.setImageBitmap(gifDrawable.seekToFrameAndGet(0));
                    } else if (package_gif.exists()) {
                        gifDrawable = new GifDrawable(package_gif);
                        iv_face.setImageBitmap(gifDrawable.seekToFrameAndGet(0));
                    }else{
                        // The view is emptied so no earlier tile's image shows while the download
                        // is requested; the tile stays blank until it is bound again.
                        iv_face.setImageDrawable(null);
                        BusProvider.getBusInstance().post(new DownCollectionEvent(data.getUrl()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Still images are requested at the stored size, e.g. w 120 and h 80 load url +
                // "_120x80.jpg", cached on disk with a default placeholder while loading.
                Glide.with(getContext()).load(data.getUrl()+"_"+data.getW()+"x"+data.getH()+".jpg").asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.icon_chat_picture_default).into(iv_face);
            }
        }
    }
}
