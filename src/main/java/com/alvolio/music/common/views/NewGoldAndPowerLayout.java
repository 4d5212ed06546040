/*
 * Shows a power counter and a gold counter side by side and turns taps on them into actions.
 * initView inflates the layout into this view and gives each area a touch listener that shrinks it
 * while pressed and restores it on release or cancel. On release the tap goes to an
 * OnGoldAndPowerClick listener if one is set; otherwise a dialog fragment is created once and
 * shown through the FragmentManager passed to setFragmentManager. The remaining setters update the
 * counters' text, text colour and background.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;

public class NewGoldAndPowerLayout extends RelativeLayout {


    TextView text_power, text_gold;
    RelativeLayout ll_power, ll_gold;

    private OnGoldAndPowerClick listener;
    private DialogByGoldFragment dialogByGoldFragment;
    private DialogByPowerFragment dialogByPowerFragment;

    public NewGoldAndPowerLayout(Context context) {
        this(context, null);
    }

    public NewGoldAndPowerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewGoldAndPowerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        // Inflates into this layout itself, so the child views are looked up under it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.new_layout_gold_power, this);
        text_power = (TextView) v.findViewById(R.id.text_power);
        text_gold = (TextView) v.findViewById(R.id.text_gold);
        ll_power = (RelativeLayout) v.findViewById(R.id.ll_power);
        ll_gold = (RelativeLayout) v.findViewById(R.id.ll_gold);


        // Shrinks the power area to 95% while pressed and restores it on release or cancel.
        ll_power.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下view
                        ll_power.setScaleX(.95f);
                        ll_power.setScaleY(.95f);
                        break;
                    case MotionEvent.ACTION_UP:

                        ll_power.setScaleX(1f);
                        ll_power.setScaleY(1f);
                        // A listener set through setOnColdAndPowerClick replaces the built-in
                        // dialog; without one, the fragmentManager from setFragmentManager is used
                        // to show it.
                        if (listener != null) {
                            listener.OnPowerClick();
                        } else {
                            // Created on the first tap and reused on later ones.
                            if(dialogByPowerFragment == null)
                            {
                                dialogByPowerFragment = DialogByPowerFragment.newInstance(getResources().getString(R.string.power_alert));
                            }
                            // A count event is recorded only on the power path, not the gold one.
                            CommonUtils.getCountByUmeng(getContext(), UMengType.CLICK_POWER);
                            DialogHelp.showSpecifiedFragmentDialog(dialogByPowerFragment,
                                    fragmentManager, "power");
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ll_power.setScaleX(1f);
                        ll_power.setScaleY(1f);
                        //释放view
                        break;
                }
                // Returning true keeps the whole gesture here; ACTION_UP acts wherever the finger
                // is lifted.
                return true;
            }
        });

        ll_gold.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下view
                        ll_gold.setScaleX(.95f);
                        ll_gold.setScaleY(.95f);
                        break;
                    case MotionEvent.ACTION_UP:
                        ll_gold.setScaleX(1f);
                        ll_gold.setScaleY(1f);
                        //释放view
                        if (listener != null) {
                            listener.OnGoldClick();
                        } else {

                            // Same lazy creation as the power dialog, shown under the tag "gold".
                            if(dialogByGoldFragment == null)
                            {
                                dialogByGoldFragment = DialogByGoldFragment.newInstance(getResources().getString(R.string.gold_alert));
                            }
                            DialogHelp.showSpecifiedFragmentDialog(dialogByGoldFragment,
                                    fragmentManager, "gold");
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ll_gold.setScaleX(1f);
                        ll_gold.setScaleY(1f);
                        //释放view
                        break;
                }
                return true;
            }
        });
    }


    public void setText_power(int power) {
        // E.g. power 30 with total_physical 120 shows "30/120"; while the config bean is null the
        // text is left unchanged.
        if (AppContext.goldPowerConfBean != null)
            text_power.setText(power + "/" + AppContext.goldPowerConfBean.data.conf.power_conf.total_physical);
    }

    public void setText_gold(int gold) {
        text_gold.setText(gold + "");
    }

    /**
     * Gives both counters the same blue background.
     */
    public void setText_power_Bg_Blue() {
        text_power.setBackgroundResource(R.drawable.xuxian_power_blue);
        text_gold.setBackgroundResource(R.drawable.xuxian_power_blue);
    }

    public void setTextColorBlack() {
        text_power.setTextColor(Color.parseColor("#000000"));
        text_gold.setTextColor(Color.parseColor("#000000"));
    }

    public void setTextColorWhite() {
        text_power.setTextColor(Color.WHITE);
        text_gold.setTextColor(Color.WHITE);
    }

    /**
     * Required before a tap when no listener is set, since the fallback dialogs are shown through
     * it.
     */
    FragmentManager fragmentManager;

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setOnColdAndPowerClick(OnGoldAndPowerClick listener) {
        this.listener = listener;
    }

    public interface OnGoldAndPowerClick {
        void OnGoldClick();

        void OnPowerClick();
    }
}
