/*
 * Shows a dialog with a message, an optional hint, a confirm button and a list of AwardBean rows
 * parsed from the get_gold_way entries stored in AppContext. The window is styled and sized in
 * onCreateView. newInstance packs the texts into arguments, initData unpacks them and builds the
 * AwardAdapter, and initView writes both to the bound views. A confirm tap dismisses the dialog,
 * then hands the fragment's tag to any registered listener.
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
import com.alvolio.music.modules.pk.adapter.AwardAdapter;
import com.alvolio.music.modules.pk.bean.AwardBean;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class DialogByGoldFragmentForPanioMaster extends BaseFragment {
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.list_jiangli)
    ListView list_jiangli;
    private String message;
    private String hint;
    private String confirm;
    private OnSingleConfirmClickListener onSingleConfirmClickListener;
    AwardAdapter awardAdapter;
    List<AwardBean> awardBeanList;

    public DialogByGoldFragmentForPanioMaster() {
    }

    /**
     * Position decides meaning: index 0 is the message, 1 the hint and 2 the confirm label.
     * Calling with no strings fails on message[0]. Example: three strings set all three keys,
     * while one string sets only "message".
     */
    public static DialogByGoldFragmentForPanioMaster newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("hint", message[1]);
        }
        if (message.length > 2) {
            args.putString("confirm", message[2]);
        }
        DialogByGoldFragmentForPanioMaster fragment = new DialogByGoldFragmentForPanioMaster();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These calls come before the view is returned because requestWindowFeature must be made
        // before the dialog gets its content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_5), 0,
                (int) getResources().getDimension(R.dimen.space_5), 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        // The width is the pixel value returned by DisplayUtil.getHeightInPx, and the side padding
        // above uses space_5 on each side.
        int width = DisplayUtil.getHeightInPx(getContext());
        lp.width = width;
        // 高度包裹内容
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗体大小
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_gold_for_panio_master;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener, when set, receives getTag(), the tag the fragment was shown with;
                // it is called after dismiss().
                dismiss();

                if (onSingleConfirmClickListener != null) {
                    onSingleConfirmClickListener.onConfirmClick(getTag());
                }
            }
        });
    }

    @Override
    public void initData() {
        message = getArguments().getString("message");
        hint = getArguments().getString("hint");
        confirm = getArguments().getString("confirm");
        awardBeanList = new ArrayList<>();
        // Without a loaded config, strings is empty and no award rows are produced.
        List<String> strings = AppContext.getInstance().getGoldPowerConfBean() == null
                ? new ArrayList<String>()
                : AppContext.getInstance().getGoldPowerConfBean().data.conf.get_gold_way;
        for (String string : strings) {
            // Each entry must contain a colon. The text before the first colon is the awardType,
            // and the text between it and any next colon is the awardContent. Example: "2:50"
            // yields type "2" and content "50".
            String[] strs = string.split(":");
            AwardBean awardBean = new AwardBean();
            awardBean.awardType=strs[0];
            awardBean.awardContent=strs[1];
            awardBeanList.add(awardBean);
        }
        awardAdapter = new AwardAdapter(awardBeanList, getContext());
    }

    @Override
    public void initView() {
        // Must follow initData, which fills these fields and creates awardAdapter. Null or empty
        // strings keep the layout's text.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(hint)) {
            tv_hint.setText(hint);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        list_jiangli.setAdapter(awardAdapter);
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }
}
