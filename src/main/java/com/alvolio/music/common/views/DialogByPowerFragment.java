/*
 * Shows a dialog listing packages bought with gold: one row per package from power_conf in
 * AppContext, each showing its physical count and gold price. A tap checks the user's gold, then
 * sends an ExchangePowerRequest through ExchangePowerPresenterImp. This fragment is the
 * ExchangePowerView, so the result comes back in exchangePowerCallBack or exchangePowerError. The
 * request field is shared between the tap and the callback, which reads request.physical from it.
 * The confirm button only dismisses the dialog and notifies an optional listener with the
 * fragment's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.pk.presenter.ExchangePowerPresenterImp;
import com.alvolio.music.modules.pk.view.ExchangePowerView;
import com.alvolio.music.modules.pk.vo.request.ExchangePowerRequest;
import com.alvolio.music.modules.pk.vo.response.UnlockLevelResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * Description:体力不足对话框
 */
public class DialogByPowerFragment extends BaseFragment implements ExchangePowerView {
    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.ll_buy_tili)
    LinearLayout ll_buy_tili;
    private String message;
    private String hint;
    private String confirm;
    ExchangePowerPresenterImp powerPresenterImp;
    ExchangePowerRequest request;
    private OnSingleConfirmClickListener onSingleConfirmClickListener;
    List<GoldPowerConfBean.DataBean.ConfBean.PowerConfBean.PackageBean> packageBeanList;
    Toast toast;

    public DialogByPowerFragment() {
    }

    /**
     * Index 0 of the strings is the message, 1 the hint and 2 the confirm label; at least one
     * string is required.
     */
    public static DialogByPowerFragment newInstance(String... message) {
        Bundle args = new Bundle();
        args.putString("message", message[0]);
        if (message.length > 1) {
            args.putString("hint", message[1]);
        }
        if (message.length > 2) {
            args.putString("confirm", message[2]);
        }
        DialogByPowerFragment fragment = new DialogByPowerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Styling comes before the view is returned because requestWindowFeature must be called
        // before the dialog is given content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_30), 0,
                (int) getResources().getDimension(R.dimen.space_30), 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        new DisplayUtil(getContext());
        // Screens of 800dp or more get a fixed 540dp width; others use MATCH_PARENT.
        if (DisplayUtil.getWidthInDp(getContext()) >= 800) {
            // Example: density 3.0 gives 1620 px, and the int cast drops any fraction.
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
        return R.layout.fragment_dialog_by_power;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes before the callback. The listener gets the tag the dialog was
                // shown under, and without a listener the click does nothing more.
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
        // The presenter reports back to this fragment as its ExchangePowerView, and this single
        // request object is reused for every purchase tap.
        powerPresenterImp = new ExchangePowerPresenterImp(this);
        request = new ExchangePowerRequest();
        // When no gold and power config is loaded, packageBeanList stays null and initView
        // adds no package rows.
        if (AppContext.getInstance().getGoldPowerConfBean() != null) {
            packageBeanList = AppContext.getInstance().getGoldPowerConfBean().data.conf.power_conf.getPackageX();
        }
    }

    @Override
    public void initView() {
        // Needs initData to have run, since it fills these strings and packageBeanList. Empty or
        // null text keeps the layout's own.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(hint)) {
            tv_hint.setText(hint);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        // One toast is built here and shown again on every tap that lacks enough gold.
        toast = CustomToast.getToast(getContext(), "您的金币不足，请先获取金币");

        if (packageBeanList == null) {
            return;
        }
        for (final GoldPowerConfBean.DataBean.ConfBean.PowerConfBean.PackageBean packageBean : packageBeanList) {
            // Each package adds one inflated row to ll_buy_tili, in list order.
            View item_view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_buy_tili, null);
            TextView text_tili = (TextView) item_view.findViewById(R.id.text_tili);
            // Example: physical "5" shows as "X5".
            text_tili.setText("X" + packageBean.physical);

            TextView text_gold = (TextView) item_view.findViewById(R.id.text_gold);
            text_gold.setText(packageBean.gold);

            LinearLayout ll_buy_500_gold = (LinearLayout) item_view.findViewById(R.id.ll_buy_500_gold);
            ll_buy_500_gold.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both amounts are compared as ints. Example: user_gold 300 against a gold
                    // value of "500" shows the toast and sends nothing, while 500 or more
                    // proceeds.
                    if (AppContext.getInstance().getGameBean().user_gold < StringUtils.parseInt(packageBean.gold)) {
                        toast.show();
                        return;
                    }
                    //购买体力
                    showProgress("正在购买");
                    // request.physical is written on each tap and read back in
                    // exchangePowerCallBack, so the amount credited is the one from the latest
                    // tap.
                    request.physical = StringUtils.parseInt(packageBean.physical);
                    powerPresenterImp.exchangePower(request);
                }
            });
            ll_buy_tili.addView(item_view);
        }
    }

    @Override
    public void exchangePowerCallBack(UnlockLevelResponse response) {
        // Only code 0 counts as success. The dialog closes, a click event is counted, the user's
        // power rises by request.physical, and the gold total takes the value carried in the
        // response.
        if (response.code == 0) {
            dismiss();
            CommonUtils.getCountByUmeng(getContext(), UMengType.CLICK_BUY_POWER);
            hideProgressSuccess("购买成功");
            AppContext.getInstance().addUserPawer(request.physical);
            //刷新用户金币
            AppContext.getInstance().updateGameGold(response.getData().getMine_gold_num());
        } else {
            // Any other code, like a failed call in exchangePowerError, ends the progress with a
            // failure message and leaves the dialog open.
            hideProgressFailure("购买失败");
        }
    }

    @Override
    public void exchangePowerError() {
        hideProgressFailure("购买失败");
    }

    public void setOnSingleConfirmClickListener(OnSingleConfirmClickListener onSingleConfirmClickListener) {
        this.onSingleConfirmClickListener = onSingleConfirmClickListener;
    }

    public interface OnSingleConfirmClickListener {
        void onConfirmClick(String tag);
    }

}
