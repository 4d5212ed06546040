/*
 * Binds one tab in the sticker-package tab bar. The icon is sized by the tab's adapter position.
 * The image comes from a bundled resource or from one of two remote PNGs chosen by whether the
 * package is stored locally. The tab background is tinted by the bean's checked flag.
 */
package com.alvolio.music.modules.im.holder;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.PackageBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;

public class GifTabViewHolder extends BaseViewHolder<PackageBean> {

    ImageView mSimpleDraweeView;
    RelativeLayout rl_tab;
    public GifTabViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        mSimpleDraweeView = $(R.id.image_tab);
        rl_tab = $(R.id.rl_tab);
    }

    @Override
    public void setData(PackageBean data) {
        super.setData(data);
        // Sizes depend on the adapter position, not on the bean. Position 0 is 22x22dp, position 1
        // is 22dp wide by 20dp high, and every later tab is 23dp wide by 25dp high.
        int position = getAdapterPosition();
        // The existing LayoutParams object is changed in place, and nothing is reassigned
        // afterwards.
        android.view.ViewGroup.LayoutParams imageParam = mSimpleDraweeView.getLayoutParams();
        switch (position) {
            case 0:
                imageParam.height = DisplayUtil.dp2px(getContext(), 22);
                imageParam.width = DisplayUtil.dp2px(getContext(), 22);
                break;
            case 1:
                imageParam.height = DisplayUtil.dp2px(getContext(), 20);
                imageParam.width = DisplayUtil.dp2px(getContext(), 22);
                break;
            default:
                imageParam.height = DisplayUtil.dp2px(getContext(), 25);
                imageParam.width = DisplayUtil.dp2px(getContext(), 23);
                break;
        }
        //如果data.isCheck()为false，就是白色，如果为true,就是灰色，代表被点击
        rl_tab.setBackgroundColor(Color.parseColor("#ffffff"));
        // A non-zero bundled resource wins. Otherwise a locally stored package uses the yes PNG
        // URL and any other package uses the no URL. Both URL cases show a placeholder while
        // loading.
        if (data.getGifTabRes() != 0) {
            mSimpleDraweeView.setBackgroundResource(data.getGifTabRes());
        } else if (data.isHasLocalGif()) {
            ImageLoaderUtils.displayPlaceholderImageByGlide(getContext(),data.getPng().getYes(),mSimpleDraweeView,R.mipmap.image_place_express);
        } else {
            ImageLoaderUtils.displayPlaceholderImageByGlide(getContext(),data.getPng().getNo(),mSimpleDraweeView,R.mipmap.image_place_express);
        }
        // The final colour depends only on isCheck, so it replaces the colour set before the image
        // branch.
        if (data.isCheck()) {
            rl_tab.setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            rl_tab.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
}
