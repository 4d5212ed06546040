/*
 * Shows a dialog that explains the rules of the PK challenge, filled from the global gold power
 * configuration held in AppContext. onCreateView shapes the dialog window before the base class
 * builds the content. initView writes the stamina cost, the attack-to-gold rate, the all-correct
 * bonus and one row per attack rule. initEvent wires the confirm button, which dismisses the
 * dialog and then reports the fragment's tag to an optional listener.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.utils.DisplayUtil;

import java.util.List;

public class DialogPKMasterTipFragment extends BaseFragment {


    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    @Bind(R.id.tv_tili)
    TextView tv_tili;
    @Bind(R.id.tv_gongji_to_gold)
    TextView tv_gongji_to_gold;

    @Bind(R.id.tv_ewai)
    TextView tv_ewai;

    @Bind(R.id.ll_guize)
    LinearLayout ll_guize;


    /**
     * Optional and set through setOnSingleConfirmClickListener; when it is null, the confirm
     * button only dismisses.
     */
    private OnSingleConfirmClickListener onSingleConfirmClickListener;


    /**
     * The arguments are an empty bundle; every displayed value comes from AppContext, not from the
     * arguments.
     */
    public static DialogPKMasterTipFragment newInstance() {
        Bundle args = new Bundle();
        DialogPKMasterTipFragment fragment = new DialogPKMasterTipFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The title feature has to be requested before the dialog gets its content view, so the
        // window is configured before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;

        //解决间隙问题
        Window win = getDialog().getWindow();
        // Horizontal padding of space_30 on the decor view keeps the dialog off the screen edges.
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        //根据屏幕密度修改宽度
        DisplayUtil displayUtil = new DisplayUtil(getContext());
        int w = displayUtil.getWidthInDp(getContext());
        // Wide screens get a fixed width instead of full width. A reported width of 900 gives
        // lp.width = 540 pixels, while 360 gives MATCH_PARENT; the value is in pixels because
        // LayoutParams.width is.
        if (w >= 800) {
            lp.width = (int) (540f);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_pk_master_tip;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. The tag passed is the one used
                // when the fragment was shown, which lets one listener tell several dialogs apart.
                dismiss();
                if (onSingleConfirmClickListener != null) {
                    onSingleConfirmClickListener.onConfirmClick(getTag());
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Expects AppContext.goldPowerConfBean and the whole chain down to the PK configuration to
        // be loaded already; a null link throws here.
        GoldPowerConfBean.DataBean.ConfBean.GameConfBean.XingzhigamePKBean pkConf = AppContext.goldPowerConfBean.data.conf.game_conf.getXingzhigame_pk();
        tv_tili.setText("每次挑战需消耗 " + pkConf.getPhysical() + " ");
        tv_gongji_to_gold.setText(pkConf.getDeco().getAttack() + "攻击值=" + pkConf.getDeco().getGold());
        tv_ewai.setText("所有题目都答对，获得额外" + pkConf.getAdded().getReward());

        List<GoldPowerConfBean.DataBean.ConfBean.GameConfBean.XingzhigamePKBean.AttackValBean> guize = pkConf.getAttack_val();
        // Each attack rule becomes one inflated row appended to ll_guize, so start 0, end 10 and
        // val 5 reads "0-10秒  5攻击值". An empty list adds no rows.
        for (GoldPowerConfBean.DataBean.ConfBean.GameConfBean.XingzhigamePKBean.AttackValBean attackValBean : guize) {
            // Inflating with a null parent means the row root's layout attributes are not applied;
            // addView then uses the container's default parameters.
            View item_view = LayoutInflater.from(getContext()).inflate(R.layout.item_pk_guize, null);
            TextView tv_guize = (TextView) item_view.findViewById(R.id.tv_guize);
            tv_guize.setText(attackValBean.getStart() + "-" + attackValBean.getEnd() + "秒" + "  " + attackValBean.getVal() + "攻击值");
            ll_guize.addView(item_view);
        }
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    public interface OnSingleConfirmClickListener {
        public void onConfirmClick(String tag);
    }
}
