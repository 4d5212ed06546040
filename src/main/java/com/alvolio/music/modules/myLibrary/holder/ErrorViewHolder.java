/*
 * Row holder for a PracticeBean that shows its content and, from the adapter's shared view type,
 * either a selection icon or a fixed image.
 */
package com.alvolio.music.modules.myLibrary.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.utils.StringUtils;

public class ErrorViewHolder extends BaseViewHolder<PracticeBean> {
    TextView tv_content;
    ImageView image,iv_choose;

    public ErrorViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_content=$(R.id.tv_content);
        image=$(R.id.image);
        iv_choose=$(R.id.iv_choose);
    }

    @Override
    public void setData(PracticeBean data) {
        super.setData(data);
        tv_content.setText(StringUtils.dealImg(data.content));
        // Set on every bind, whatever the view type, so a recycled row never keeps an older image.
        image.setBackgroundResource(R.mipmap.image_error_test);

        //cuoti 1   cuowu 2
        if(getItemViewType()==1){
            // For type 1 the selection icon replaces the image.
            iv_choose.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            // Only 0 and 1 change the icon; any other value leaves whatever icon a recycled row
            // last had.
            if(data.error_choosed==0){
                iv_choose.setBackgroundResource(R.mipmap.img_cuoti_not_select);
            }else if(data.error_choosed==1){
                iv_choose.setBackgroundResource(R.mipmap.img_cuoti_select);
            }
        }else if(getItemViewType()==2){
            // For type 2 only the image shows; any other type, such as 0 before setType runs,
            // leaves both visibilities as they were.
            iv_choose.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }
    }
}
