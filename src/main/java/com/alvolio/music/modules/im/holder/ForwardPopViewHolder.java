/*
 * Binds one avatar in the strip of chosen forward targets. The loader is picked by the bean's
 * type: 0 uses the friend loader, which also takes sex, and 1 uses the discussion loader.
 */
package com.alvolio.music.modules.im.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.modules.im.beans.ForwardBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class ForwardPopViewHolder extends BaseViewHolder<ForwardBean> {

    CircleImageView sdv_head;

    public ForwardPopViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        sdv_head = $(R.id.sdv_head);
    }

    @Override
    public void setData(ForwardBean data) {
        super.setData(data);
        //0：好友，1：多人聊天
        if(data.getType() == 0){
            // Only the friend loader receives the sex value, which it takes along with the URL.
            // Types other than 0 and 1 load nothing, so a recycled view keeps its previous image.
            ImageLoaderUtils.displayFriendHeaderByGlide(getContext(),data.getHead_url(),data.getSex(),sdv_head);
        }else if(data.getType() == 1){
            ImageLoaderUtils.displayDisHeaderByGlide(getContext(),data.getHead_url(),sdv_head);
        }
    }
}
