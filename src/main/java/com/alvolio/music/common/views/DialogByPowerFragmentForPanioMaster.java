/*
 * Shows a dialog listing power packages bought with gold, taken from the shared gold/power config
 * held by AppContext. newInstance packs up to three strings into the arguments. initData unpacks
 * them and fetches the package list, initView puts them on screen and attaches the adapter, and
 * initEvent wires the confirm button. Each row's buy click checks the user's gold against that
 * row's price, then either shows a shared toast or passes the row's physical count to the
 * registered listener, which is also told when the dialog closes.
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
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class DialogByPowerFragmentForPanioMaster extends BaseFragment {
    /**
     * Values are positional: message first, hint second, confirm label third, and any beyond three
     * are ignored. message[0] is read unconditionally, so calling with no values throws. For
     * example, newInstance("m", "h") stores the message and hint only, which leaves the confirm
     * label at its layout text.
     */
    public static DialogByPowerFragmentForPanioMaster newInstance(String... message) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message[0]);
        if (message.length > 1) {
            bundle.putString("hint", message[1]);
        }
        if (message.length > 2) {
            bundle.putString("confirm", message[2]);
        }
        DialogByPowerFragmentForPanioMaster fragment = new DialogByPowerFragmentForPanioMaster();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shapes the hosting dialog window before the base class inflates the content: transparent
        // background, no title, an animation style, space_5 side padding and wrap-content height.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_5), 0, (int) getResources().getDimension(R.dimen.space_5), 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        int height = DisplayUtil.getHeightInPx(getContext());
        lp.width = height;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Bind(R.id.tv_confirm)
    TextView tv_confirm;
    @Bind(R.id.tv_message)
    TextView tv_message;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    @Bind(R.id.list_buy_tili)
    MyListView list_buy_tili;
    private String message;
    private String hint;
    private String confirm;

    Toast toast;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_by_power_for_panio_master;
    }

    @Override
    public void initEvent() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then tells the listener, if one is set, that the dialog was
                // closed.
                dismiss();
                if (OnPanioMasterItemClickListener != null) {
                    OnPanioMasterItemClickListener.onCloseItemClick();
                }
            }
        });
    }

    @Override
    public void initData() {
        message = getArguments().getString("message");
        hint = getArguments().getString("hint");
        confirm = getArguments().getString("confirm");

        // When the config bean is absent the list stays null and the adapter reports zero rows, so
        // the dialog shows an empty list.
        if (AppContext.getInstance().getGoldPowerConfBean() != null) {
            packageBeanList = AppContext.getInstance().getGoldPowerConfBean().data.conf.power_conf.getPackageX();
        }
    }

    @Override
    public void initView() {
        // An empty or missing argument leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            tv_message.setText(message);
        }
        if (!TextUtils.isEmpty(hint)) {
            tv_hint.setText(hint);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        // One toast is built here and reused by every row's click.
        toast= CustomToast.getToast(getContext(), "您的金币不足，请先获取金币");
        list_buy_tili.setAdapter(new PanioMasterBuyPowerAdapter());
    }


    /**
     * The field has the same name as the interface type, and in expressions the bare name refers
     * to this field.
     */
    private OnPanioMasterItemClickListener OnPanioMasterItemClickListener;

    public interface OnPanioMasterItemClickListener {
        void onBuyItemClick(int physical);

        void onCloseItemClick();
    }


    public void setOnPanioMasterItemClickListener(OnPanioMasterItemClickListener OnPanioMasterItemClickListener) {
        this.OnPanioMasterItemClickListener = OnPanioMasterItemClickListener;
    }

    /**
     * Filled in initData and read by the adapter on every call; null means no config was
     * available.
     */
    List<GoldPowerConfBean.DataBean.ConfBean.PowerConfBean.PackageBean> packageBeanList;

    public class PanioMasterBuyPowerAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // The null check covers the missing-config case. getItem and getView assume a non-null
            // list, which holds because the list asks for no rows when the count is zero.
            return packageBeanList == null ? 0 : packageBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return packageBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            // Rows are recycled: a new row inflates the item layout and caches its three views in
            // a MyHolder tag, while a reused row reads that tag back.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_panio_master_buy_tili, parent, false);
                holder = new MyHolder();
                holder.text_tili = (TextView) convertView.findViewById(R.id.text_tili);
                holder.text_gold = (TextView) convertView.findViewById(R.id.text_gold);
                holder.buy_power = (LinearLayout) convertView.findViewById(R.id.ll_buy_500_gold);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            final GoldPowerConfBean.DataBean.ConfBean.PowerConfBean.PackageBean packageBean = packageBeanList.get(position);
            // Shows the physical count prefixed with X, and the gold price as the config gives it.
            holder.text_tili.setText("X" + packageBean.physical);
            holder.text_gold.setText(packageBean.gold);

            // The click listener is replaced on every bind, so a recycled row always buys the
            // package at its current position.
            holder.buy_power.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (OnPanioMasterItemClickListener!=null){
                        // The price is parsed to an int and compared with the user's gold. With a
                        // price of "500", a user holding 300 sees the toast, while one holding 600
                        // triggers onBuyItemClick with the row's physical value. With no listener
                        // set, nothing happens at all, not even the toast.
                        if (AppContext.getInstance().getGameBean().user_gold<StringUtils.parseInt(packageBean.gold)){
                            toast.show();
                        }else{
                            OnPanioMasterItemClickListener.onBuyItemClick(Integer.parseInt(packageBean.physical));
                        }
                    }
                }
        });
            return convertView;
        }

        /**
         * Caches the row's views so findViewById runs only when a row is first inflated.
         */
        public class MyHolder {
            TextView text_tili;
            TextView text_gold;
            LinearLayout buy_power;
        }

    }
}
