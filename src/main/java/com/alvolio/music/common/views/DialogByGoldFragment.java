/*
 * Shows a dialog with a message, an optional hint, a confirm button and a list of award rows read
 * from the get_gold_way entries held by AppContext. newInstance stores up to three strings as
 * arguments. initData reads them back and turns each entry into an AwardBean for an AwardAdapter,
 * and initView copies the texts and the adapter onto the bound views. The confirm button closes
 * the dialog and then passes the fragment's tag to an optional listener.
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

/**
 * Description:使用金币对话框
 */
public class DialogByGoldFragment extends BaseFragment {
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

    public DialogByGoldFragment() {
    }

    /**
     * Strings are read by position: 0 is the message, 1 the hint and 2 the confirm label. At least
     * one is required, and any beyond three are ignored. Example: newInstance("m", "h") stores
     * message and hint, so the button keeps its layout text.
     */
    public static DialogByGoldFragment newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("hint", message[1]);
        }
        if (message.length > 2) {
            args.putString("confirm", message[2]);
        }
        DialogByGoldFragment fragment = new DialogByGoldFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window styling happens here, before the view is returned, because requestWindowFeature
        // only takes effect if called before the dialog receives its content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        // getDimension gives pixels as a float, and the cast truncates it.
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0,
                (int) getResources().getDimension(R.dimen.space_30), 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        // Screens 800dp or wider get a fixed 540dp window; narrower screens fill the width,
        // inside the side padding set above.
        if (DisplayUtil.getWidthInDp(getContext()) >= 800) {
            // Example: at density 2.0 this is 1080 px; at 1.5 it is 810 px.
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        }
        // 高度包裹内容
        lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置窗体大小
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_gold;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first and the listener is called afterwards. With no
                // listener set, the click only closes the dialog.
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
        // When no config is loaded the list is empty, so the adapter has no rows.
        List<String> strings = AppContext.getInstance().getGoldPowerConfBean() == null
                ? new ArrayList<String>()
                : AppContext.getInstance().getGoldPowerConfBean().data.conf.get_gold_way;
        for (String string : strings) {
            // Each entry needs a colon: the part before the first colon becomes awardType and the
            // next part becomes awardContent, and any later parts are dropped. Example: "1:200"
            // gives type "1" and content "200".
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
        // Relies on initData having run first. A null or empty string keeps whatever text the
        // layout defines.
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
