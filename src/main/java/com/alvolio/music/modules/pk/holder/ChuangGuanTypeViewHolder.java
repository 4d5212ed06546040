/*
 * Binds one level-challenge tile showing earned gold, levels passed and a cover image. While
 * AppContext reports no binding, tiles whose code is not one of four listed codes are shown locked
 * with 0 levels. Touching the tile shrinks it slightly, and releasing it posts a
 * ChuangguanItemClickEvent with the position and code.
 */
package com.alvolio.music.modules.pk.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ChuangguanItemClickEvent;
import com.alvolio.music.modules.pk.bean.ChuangGuanTypeBean;
import com.alvolio.music.utils.ImageLoaderUtils;

public class ChuangGuanTypeViewHolder extends BaseViewHolder<ChuangGuanTypeBean> {


    public ImageView imageView;
    public TextView text_gold;//金币
    public TextView tv_guanka;//关卡
    public RelativeLayout rl_item;
    public ImageView iv_chuanguan_cant;
    /**
     * Context used by Glide to load the cover image.
     */
    public Context context;

    public ChuangGuanTypeViewHolder(ViewGroup parent, @LayoutRes int res, Context context) {
        super(parent, res);
        imageView = $(R.id.imageView);
        text_gold = $(R.id.text_gold);
        tv_guanka = $(R.id.tv_guanka);
        rl_item = $(R.id.rl_item);
        iv_chuanguan_cant = $(R.id.iv_chuanguan_cant);

        this.context = context;
    }

    @Override
    public void setData(final ChuangGuanTypeBean data) {
        super.setData(data);

        // Each text is a fixed Chinese prefix followed by the bean value.
        text_gold.setText("已获取:" + data.getAdd_gold_num());
        tv_guanka.setText("已闯关卡：" + data.getMine_level()+"关");

        ImageLoaderUtils.displayPlaceholderImageByGlide(context, data.getImage(), this.imageView, R.mipmap.image_loading_new, R.mipmap.image_load_failure_new);

        /**
         * 特殊处理，未绑定时，需要校验的闯关项目被锁住
         */
        if (needCheckLock(data.getUniqueu_code())) {
            if (AppContext.isBounded()) { // 如果有绑定记录，放开
                iv_chuanguan_cant.setVisibility(View.GONE);
            } else { // 锁住
                iv_chuanguan_cant.setVisibility(View.VISIBLE);
                // Replaces the level text set above, so a locked tile shows zero levels.
                tv_guanka.setText("已闯关卡：0关");
            }
        } else {
            iv_chuanguan_cant.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so it captures the bean for the current row.
        rl_item.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        rl_item.setScaleX(0.98f);
                        rl_item.setScaleY(0.98f);
                        break;
                    case MotionEvent.ACTION_UP:
                        rl_item.setScaleX(1.0f);
                        rl_item.setScaleY(1.0f);
                        // Posts even when the finger lifts outside the tile, because the position
                        // of the touch is not checked.
                        BusProvider.getBusInstance().post(new ChuangguanItemClickEvent(getAdapterPosition(),data.getUniqueu_code()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        rl_item.setScaleX(1.0f);
                        rl_item.setScaleY(1.0f);
                        break;
                }
                // Returning true consumes every touch, so the view's own click handling is never
                // reached and the click comes only through the bus.
                return true;
            }
        });
    }

    /**
     * Returns false only for the four exact codes below; any other code needs the lock check. A
     * null code throws.
     */
    private boolean needCheckLock(String un_code) {
        boolean need = false;
        if (un_code.equals("xingzhigame_through_yichui")) {
            need = false;
        } else if (un_code.equals("xingzhigame_through_shensi")) {
            need = false;
        } else if (un_code.equals("xingzhigame_through_art_yichui")) {
            need = false;
        } else if (un_code.equals("xingzhigame_through_art_shensi")) {
            need = false;
        } else {
            need = true;
        }
        return need;
    }
}
