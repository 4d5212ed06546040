/*
 * Binds one PK game entry to a list row. It shows a spinning reward badge when a reward is
 * waiting, sets the name and description text, and picks the card background from the entry's
 * unique code. Tapping the badge calls the OnRewardReceiveListener given to the constructor with
 * the code and row position. Releasing a press on the card posts a PKItemClickEvent on the shared
 * event bus. Both listeners are attached again on each setData call, so a reused row reports the
 * entry it shows now.
 */
package com.alvolio.music.modules.main.holder;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PKItemClickEvent;
import com.alvolio.music.modules.main.beans.PkBean;
import com.alvolio.music.utils.StringUtils;

public class PkViewHolder extends BaseViewHolder<PkBean> {
    /**
     * These views are found in field initialisers, which Java runs only after the super
     * constructor has returned, so the layout passed to it is in place by then.
     */
    ImageView sdv_pk = (ImageView) $(R.id.sdv_pk);
    TextView tv_name = (TextView) $(R.id.tv_name);
    TextView tv_disc = (TextView) $(R.id.tv_disc);
    ImageView roate = (ImageView) $(R.id.img_reward_roate);
    RelativeLayout rewardLayout = (RelativeLayout) $(R.id.reward_pk);
    Context context;
    Handler handler = new Handler();
    boolean canClick = true;
    private OnRewardReceiveListener listener;
    /**
     * The listener must not be null, because the badge click calls it without a check.
     */
    public PkViewHolder(Context context, ViewGroup parent, @LayoutRes int res,OnRewardReceiveListener listener) {
        super(parent, res);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setData(final PkBean data) {
        super.setData(data);
        // The badge shows only when waitting_reward is exactly the string "1", so the field must
        // not be null here. Any other value sets the badge GONE, so it takes no layout space.
        if(data.waitting_reward.equals("1")){
            rewardLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(context,R.anim.rotate_pk_reward_animation);
            roate.startAnimation(animation);
        }else{
            rewardLayout.setVisibility(View.GONE);
        }
        // An empty or missing name is replaced by a fixed placeholder label.
        tv_name.setText(StringUtils.isEmpty(data.name)?"名称未知":data.name);
        // Description text is written only when data is non-empty; otherwise the view keeps its
        // current text.
        if(!StringUtils.isEmpty(data.data)){
            tv_disc.setText(data.data);
        }
        rewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the badge is clicked, not when the row is bound,
                // so the position reflects moves made since binding.
                listener.onReceive(data.uniqueu_code, getAdapterPosition());
            }
        });
        // Each known unique code selects one background image. An unmatched code leaves the
        // background the view already had.
        if("xingzhigame_qinjian".equals(data.uniqueu_code)){
            sdv_pk.setBackgroundResource(R.mipmap.image_tata_share_bg);
        }else if("xingzhigame_tianzi".equals(data.uniqueu_code)){
            sdv_pk.setBackgroundResource(R.mipmap.image_gauss_share_bg);
        }else if("xingzhigame_puzzle".equals(data.uniqueu_code)){
            sdv_pk.setBackgroundResource(R.mipmap.image_puzzle_share_bg);
        }else if("xingzhigame_gangqin".equals(data.uniqueu_code)){
            sdv_pk.setBackgroundResource(R.mipmap.image_paino_master_share_bg);
        }else if("xingzhigame_pk".equals(data.uniqueu_code)){
            sdv_pk.setBackgroundResource(R.mipmap.image_pk_master_share_bg);
        }else if ("xingzhigame_ylj".equals(data.uniqueu_code)){
            sdv_pk.setBackgroundResource(R.mipmap.image_eye_share_bg);
        }else if ("xingzhigame_sing".equals(data.uniqueu_code)){
            sdv_pk.setBackgroundResource(R.mipmap.img_game_sing_king);
        }
        sdv_pk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While pressed, the card shrinks to 0.98 scale and returns to 1.0 on release or
                // cancel. Only ACTION_UP posts the click event, so a cancelled gesture, such as
                // the list taking over a scroll, is not counted as a click.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sdv_pk.setScaleX(0.98f);
                        sdv_pk.setScaleY(0.98f);
                        break;
                    case MotionEvent.ACTION_UP:
                        sdv_pk.setScaleX(1.0f);
                        sdv_pk.setScaleY(1.0f);
                        BusProvider.getBusInstance().post(new PKItemClickEvent(getAdapterPosition()));
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        sdv_pk.setScaleX(1.0f);
                        sdv_pk.setScaleY(1.0f);
                        break;
                }
                // Returning true for every event keeps ACTION_UP arriving after ACTION_DOWN. It
                // also means an ordinary OnClickListener on this view would not fire.
                return true;
            }
        });


    }

    /**
     * Callback for the reward badge. It receives the entry's unique code and its adapter position
     * at the moment of the click.
     */
    public interface  OnRewardReceiveListener{
        void onReceive(String unique_code, int position);
    }
}
