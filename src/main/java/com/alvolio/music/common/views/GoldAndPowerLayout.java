/*
 * Compound view that inflates a power counter and a gold counter into itself and keeps references
 * to their text and container views. Each container shrinks slightly while pressed. On release it
 * either notifies a registered OnGoldAndPowerClick or, when none is set, shows an alert dialog
 * fragment that is built on first use, through the FragmentManager passed to setFragmentManager.
 * Callers push the numbers and styling in through the setters, and the power text also reads its
 * maximum from the shared AppContext configuration.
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
import com.alvolio.music.utils.DialogHelp;

public class GoldAndPowerLayout extends RelativeLayout {

    TextView text_power;
    TextView text_gold;
    RelativeLayout ll_power;
    RelativeLayout ll_gold;
    /**
     * Set only through setFragmentManager; the dialog fallback in both touch handlers passes it to
     * DialogHelp, so set it before a tap can happen with no listener registered.
     */
    FragmentManager fragmentManager;

    /**
     * Each dialog fragment is built on the first tap that reaches the dialog path and reused on
     * later taps, so its alert text is read from resources once.
     */
    private DialogByGoldFragment dialogByGoldFragment;
    private DialogByPowerFragment dialogByPowerFragment;

    public GoldAndPowerLayout(Context context) {
        this(context,null);
    }

    public GoldAndPowerLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance whichever
     * constructor is used.
     */
    public GoldAndPowerLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        // Passing this as the root attaches the inflated layout directly to this view, so the
        // lookups below find ids inside it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_gold_power,this);
        text_power = (TextView) v.findViewById(R.id.text_power);
        text_gold = (TextView) v.findViewById(R.id.text_gold);
        ll_power = (RelativeLayout) v.findViewById(R.id.ll_power);
        ll_gold = (RelativeLayout) v.findViewById(R.id.ll_gold);
        // Returning true for every action consumes the whole gesture; if ACTION_DOWN were not
        // consumed, the view would not receive the later ACTION_UP that triggers the click.
        ll_power.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ll_power.setScaleX(0.95f);
                        ll_power.setScaleY(0.95f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ll_power.setScaleX(1f);
                        ll_power.setScaleY(1f);
                        break;
                    // Any ACTION_UP counts as a tap; the pointer position is not checked against
                    // the view bounds.
                    case MotionEvent.ACTION_UP:
                        ll_power.setScaleX(1f);
                        ll_power.setScaleY(1f);
                        // A registered listener replaces the dialog entirely, and the fragment is
                        // only built when no listener is set.
                        if (listener!=null) {
                            listener.OnPowerClick();
                        } else {
                            if(dialogByPowerFragment==null){
                                dialogByPowerFragment = DialogByPowerFragment.newInstance(getResources().getString(R.string.power_alert));
                            }
                            DialogHelp.showSpecifiedFragmentDialog(dialogByPowerFragment, fragmentManager, "power");
                        }
                        break;
                }

                return true;
            }
        });
        // Mirrors the power handler, using the gold callback, the gold alert string and the dialog
        // tag "gold".
        ll_gold.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ll_gold.setScaleX(0.95f);
                        ll_gold.setScaleY(0.95f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ll_gold.setScaleX(1f);
                        ll_gold.setScaleY(1f);
                        break;
                    case MotionEvent.ACTION_UP:
                        ll_gold.setScaleX(1f);
                        ll_gold.setScaleY(1f);
                        if (listener!=null) {
                            listener.OnGoldClick();
                        } else {
                            if(dialogByGoldFragment==null){
                                dialogByGoldFragment = DialogByGoldFragment.newInstance(getResources().getString(R.string.gold_alert));
                            }
                            DialogHelp.showSpecifiedFragmentDialog(dialogByGoldFragment, fragmentManager, "gold");
                        }
                        break;
                }
                return true;
            }
        });
    }


    /**
     * Renders "current/maximum": power 3 with total_physical 10 shows "3/10". While the shared
     * configuration is still null, the call is ignored and the previous text stays.
     */
    public void setText_power(int power) {
        if(AppContext.goldPowerConfBean!=null) {
            text_power.setText(power + "/" + AppContext.goldPowerConfBean.data.conf.power_conf.total_physical);
        }
    }

    public void setText_gold(int gold) {
        // Concatenating with an empty string turns the number into text; passing the int directly
        // would make setText treat it as a string resource id.
        text_gold.setText("" + gold);
    }

    public void setText_power_Bg_Blue() {
        text_power.setBackgroundResource(R.drawable.xuxian_power_blue);
        text_gold.setBackgroundResource(R.drawable.xuxian_power_blue);
    }

    public void setTextColorBlack(){
        text_power.setTextColor(Color.parseColor("#000000"));
        text_gold.setTextColor(Color.parseColor("#000000"));
    }
    public void setTextColorWhite(){
        text_power.setTextColor(Color.WHITE);
        text_gold.setTextColor(Color.WHITE);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private OnGoldAndPowerClick listener;

    public interface OnGoldAndPowerClick{
        void OnPowerClick();
        void OnGoldClick();
    }

    /**
     * Passing null restores the dialog fallback on the next release.
     */
    public void setOnColdAndPowerClick(OnGoldAndPowerClick listener){
        this.listener = listener;
    }
}
