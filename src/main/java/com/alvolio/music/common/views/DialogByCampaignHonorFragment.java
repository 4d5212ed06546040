/*
 * Shows a dialog announcing an honor medal earned through a campaign, with the honor and campaign
 * names drawn in a highlight color inside fixed surrounding text. Callers create it with
 * newInstance, set the names through setters before it is shown, and may register a listener.
 * onCreateView sizes and styles the window, initView builds the colored texts and initEvent wires
 * the close and confirm buttons. Confirming dismisses the dialog and then reports the fragment's
 * tag to the listener, so one listener can tell several dialogs apart.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

public class DialogByCampaignHonorFragment extends BaseFragment {
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_message_top)
    TextView tv_message_top;
    @Bind(R.id.img_sign_in_close)
    ImageView img_sign_in_close;
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;

    private String message;
    private String honorName;
    private String campaignName;
    private int type;


    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHonorName(String honorName) {
        this.honorName = honorName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    private OnSingleConfirmClickListener onSingleConfirmClickListener;

    /**
     * Needs at least one argument; only the first is kept, under the key message.
     */
    public static DialogByCampaignHonorFragment newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        DialogByCampaignHonorFragment fragment = new DialogByCampaignHonorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        // Side padding only; top and bottom stay at zero.
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0, (int) getResources().getDimension(R.dimen.space_30), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        // On screens at least 800dp wide the width is fixed at 540dp. Narrower screens
        // fill the width minus the side padding.
        if (DisplayUtil.getWidthInDp(getContext()) >= 800) {
            // 540dp in pixels: at density 2.0 this gives 1080, and the cast drops any fraction.
            lp.width = (int) (540 * getResources().getDisplayMetrics().density);
        } else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_campaign_honor;
    }

    @Override
    public void initEvent() {
        img_sign_in_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing uses the state-loss-tolerant dismiss and skips the listener, so only the
                // confirm button reports back.
                dismissAllowingStateLoss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // The highlight starts at 1 to skip the opening quote. For honorName Star the text is the
        // name in quotes followed by the suffix, and the span covers offsets 1 to 5, the four
        // letters alone.
        if (!StringUtils.isEmpty(honorName)) {
            SpannableString honorNamSpannableString = new SpannableString("\"" + honorName + "\"荣誉勋章");
            honorNamSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.test_item_option_bg)),
                    1, honorName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_message_top.setText(honorNamSpannableString);
        }
        if (!StringUtils.isEmpty(campaignName)) {
            SpannableString campaignNameSpannableString = new SpannableString("参与" + campaignName + "活动获得");
            // Offset 2 skips the two-character prefix, so a campaignName of length 6 is colored
            // over offsets 2 to 8. When the check finds a name empty, its view keeps whatever text
            // the layout gave it.
            campaignNameSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.test_item_option_bg)),
                    2, campaignName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_message.setText(campaignNameSpannableString);
        }
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    /**
     * Receives the tag the dialog was shown with, or null if none was given.
     */
    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }

}
