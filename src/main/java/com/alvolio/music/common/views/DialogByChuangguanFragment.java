/*
 * Shows an information dialog with a message, an optional hint and confirm label, a reward line,
 * and a list of question categories with per-level counts taken from the configuration returned by
 * AppContext.getInstance().getGoldPowerConfBean(). Callers build it with newInstance, call setType
 * before it is shown, and may register a listener. initData reads the arguments and filters the
 * configuration by type into AwardBean rows. initView then pushes those values into the bound
 * views, so it depends on the strings and adapter that initData prepared.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.pk.adapter.ChuangguanDesAdapter;
import com.alvolio.music.modules.pk.bean.AwardBean;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogByChuangguanFragment extends BaseFragment {

    private OnSingleConfirmClickListener onSingleConfirmClickListener;

    private String message;

    private String hint;

    private String confirm;

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    @Bind(R.id.tv_message)
    TextView tv_message;

    @Bind(R.id.tv_message_2)
    TextView tv_message_2;

    @Bind(R.id.tv_hint)
    TextView tv_hint;

    @Bind(R.id.list_jiangli)
    ListView list_jiangli;

    /**
     * Selects which configuration codes initData turns into rows: 0 picks six codes, 1 picks four
     * codes containing "art", and any other value yields an empty list. It must be set before
     * initData runs.
     */
    int type;

    ChuangguanDesAdapter chuangguanDesAdapter;
    /**
     * Rows shown by list_jiangli, rebuilt from scratch on each initData call.
     */
    List<AwardBean> awardBeanList;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores up to three strings in the arguments as message, hint and confirm, in that order;
     * extra strings are ignored. At least one string is required because message[0] is read
     * unconditionally. For example, newInstance("A", "B") stores message "A" and hint "B" and
     * leaves confirm absent, so the layout's own confirm text stays.
     */
    public static DialogByChuangguanFragment newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("hint", message[1]);
        }
        if (message.length > 2) {
            args.putString("confirm", message[2]);

        }
        DialogByChuangguanFragment fragment = new DialogByChuangguanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is styled before super.onCreateView builds the content, because Android
        // rejects requestWindowFeature once content has been added.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        // Adds a horizontal inset from the space_30 dimension on both sides; getDimension returns
        // pixels as a float, and the cast drops the fraction.
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayUtil mDisplayUtil = new DisplayUtil(getContext());
        // A returned value of 900 gives a fixed width of 540 pixels, while 360 gives MATCH_PARENT.
        // Height always follows the content.
        if (mDisplayUtil.getWidthInDp(getContext()) >= 800) {
            lp.width = 540;
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_chuangguan_des;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then notifies. The tag passed on is the one the fragment was
                // shown with, or null if none was given.
                dismiss();
                if (onSingleConfirmClickListener != null) {
                    onSingleConfirmClickListener.onConfirmClick(getTag());
                }
            }
        });
    }

    @Override
    public void initData() {
        // These keys match those written by newInstance; an absent hint or confirm comes back as
        // null.
        message = getArguments().getString("message");
        hint = getArguments().getString("hint");
        confirm = getArguments().getString("confirm");
        awardBeanList = new ArrayList<>();
        // Rows follow the order of entries in the configuration, not the order of the checks
        // below. Each entry matches at most one code, so a code repeated in the configuration
        // yields repeated rows. The content is a label followed by the entry's number; for
        // example, number 3 on the code ending in shensi under type 0 gives its label and then
        // 每关3.
        for (GoldPowerConfBean.DataBean.ConfBean.ThroughConfBean.ThroughThemConfBean throughThemConfBean : AppContext.getInstance().getGoldPowerConfBean().data.conf.through_conf.through_them_conf) {
            if (type == 0) {
                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_yichui")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "一锤定音";
                    awardBean.awardContent = "单选题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }

                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_shensi")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "深思熟虑";
                    awardBean.awardContent = "多选题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }

                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_caicai")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "猜猜猜";
                    awardBean.awardContent = "判断题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }

                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_guanlian")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "找关联";
                    awardBean.awardContent = "连线题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }

                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_yanchang")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "演唱大师";
                    awardBean.awardContent = "演唱题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }

                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_jiezou")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "节奏达人";
                    awardBean.awardContent = "节奏题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }
            }
            // Type 1 checks only the four codes with the art infix and never matches the type 0
            // codes.
            if (type == 1) {

                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_art_caicai")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "猜猜猜";
                    awardBean.awardContent = "判断题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }

                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_art_guanlian")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "找关联";
                    awardBean.awardContent = "连线题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }
                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_art_shensi")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "深思熟虑";
                    awardBean.awardContent = "多选题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }
                if (throughThemConfBean.uniqueu_code.equals("xingzhigame_through_art_yichui")) {
                    AwardBean awardBean = new AwardBean();
                    awardBean.awardType = "一锤定音";
                    awardBean.awardContent = "单选题 每关" + throughThemConfBean.number;
                    awardBeanList.add(awardBean);
                }
            }
        }
        // The list built above feeds this adapter, which initView attaches to list_jiangli.
        chuangguanDesAdapter = new ChuangguanDesAdapter(awardBeanList, getContext());
    }

    @Override
    public void initView() {
        // An empty or null string leaves the text defined in the layout in place.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(hint)) {
            tv_hint.setText(hint);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        // Always set, appending the configuration's rewards value to the fixed prefix.
        tv_message_2.setText("成功可获得" + AppContext.getInstance().getGoldPowerConfBean().data.conf.through_conf.rewards);
        list_jiangli.setAdapter(chuangguanDesAdapter);
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }


    /**
     * Implemented by callers that need to react after the confirm view closes the dialog.
     */
    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }

}
