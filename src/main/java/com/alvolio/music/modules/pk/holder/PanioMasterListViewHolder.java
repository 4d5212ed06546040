/*
 * Binds one game row: its name, its duration, a difficulty rating, a locked or unlocked state with
 * a gold price, and a highlight for the selected game. Taps on the row are reported to the
 * listener by adapter position. Selection is kept in the bean, so the adapter has to rebind rows
 * before the highlight changes.
 */
package com.alvolio.music.modules.pk.holder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.RatingView;
import com.alvolio.music.modules.pk.bean.PanioMasterGameBean;
import com.alvolio.music.utils.CommonUtils;

public class PanioMasterListViewHolder extends BaseViewHolder<PanioMasterGameBean.PanioMasterBean> {

    Context context;
    public interface OnGameItemSelectedListener {
        public void OnItemSelectedListener(int position);
    }

    private OnGameItemSelectedListener mListener;
    View itemBg;
    //    名称
    TextView name;
    //时长
    TextView time;
    //    等级
    RatingView level;
    //解锁布局
    LinearLayout linLock;
    //解锁金币数量
    TextView unlockGold;
    //解锁按钮
    TextView unlock;

    public PanioMasterListViewHolder(Context context, OnGameItemSelectedListener listener, ViewGroup parent, @LayoutRes int resId) {
        super(parent, resId);
        this.context = context;
        this.mListener = listener;
        itemBg = $(R.id.lin_item_panio_game);
        name = (TextView) $(R.id.tv_item_panio_master_game_name);
        time = (TextView) $(R.id.tv_item_panio_master_game_time);
        level = (RatingView) $(R.id.rat_item_panio_master_game);
        linLock= (LinearLayout) $(R.id.lin_item_panio_master_game_lock);
        unlockGold= (TextView) $(R.id.tv_item_panio_master_game_unlock_gold);
        unlock= (TextView) $(R.id.tv_item_panio_master_game_unlock);
    }


    @Override
    public void setData(final PanioMasterGameBean.PanioMasterBean data) {
        super.setData(data);
        name.setText(data.name);
        time.setText("时长:  " + CommonUtils.timers2Hms(data.time));
        level.setRating(data.level);
        // Only the exact string "1" counts as unlocked. Any other value shows the lock layout with
        // its gold price.
        if (data.is_unlock.equals("1")){
            linLock.setVisibility(View.GONE);
            unlock.setVisibility(View.VISIBLE);
        }else {
            linLock.setVisibility(View.VISIBLE);
            unlockGold.setText("解锁"+data.unlock_gold_number);
            unlock.setVisibility(View.GONE);
        }
        //是否选中
        if (data.is_select())
            itemBg.setBackgroundResource(R.drawable.bg_round_panio_master_transparent_yellow);
        else
            itemBg.setBackgroundResource(R.drawable.bg_round_panio_master_transparent_white);
        itemBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // mListener is read when the tap happens, so a listener set later through
               // setOnGameItemSelectedListener also applies to rows bound before it.
               mListener.OnItemSelectedListener(getAdapterPosition());

            }
        });
    }

    public void setOnGameItemSelectedListener(OnGameItemSelectedListener listener){
        mListener = listener;
    }
}
