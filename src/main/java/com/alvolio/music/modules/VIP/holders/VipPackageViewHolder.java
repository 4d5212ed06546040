/*
 * Fills one VIP package row from a bean: the price and period text, the package name, and an open
 * button. A click on that button reports the row's position to the listener the adapter sets. A
 * bought package gets a disabled button and an orange border.
 */
package com.alvolio.music.modules.VIP.holders;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.VIP.beans.VipPackageBean;

public class VipPackageViewHolder extends BaseViewHolder<VipPackageBean> {
    TextView tv_open = $(R.id.tv_open);
    TextView tv_period = $(R.id.tv_period);
    TextView tv_price = $(R.id.tv_price);
    TextView tv_version = $(R.id.tv_version);
    LinearLayout ll_item = $(R.id.ll_item);

    public void setOnOpenClickListener1(OnOpenClickListener1 onOpenClickListener1) {
        this.onOpenClickListener1 = onOpenClickListener1;
    }

    public interface OnOpenClickListener1 {
        void onOpenClick1(int position);
    }

    public VipPackageViewHolder.OnOpenClickListener1 onOpenClickListener1;

    public VipPackageViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);

    }

    @Override
    public void setData(VipPackageBean data) {
        super.setData(data);
        // A price of 0 is shown as free with an unlimited period, and any other price shows a
        // validity in years and a yuan price.
        if (data.price == 0) {
            tv_price.setText("免费");
            tv_period.setText("无限期");
        } else {
            // valid is parsed as an int and divided by 12 with integer division, so "24" shows 2
            // years and "18" shows 1, and a non-numeric valid throws NumberFormatException.
            tv_period.setText("有效期" + Integer.parseInt(data.valid) / 12 + "年");
            tv_price.setText("￥" + data.price);
        }
        tv_version.setText(data.name);
        // getAdapterPosition is read at click time, not at bind time, so the reported position
        // follows inserts or removals that happen after binding.
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOpenClickListener1.onOpenClick1(getAdapterPosition());
            }
        });

        // An is_buy of 1 marks the package as already opened: the button text changes, the button
        // is disabled, and the row border turns orange.
        if (data.is_buy == 1) {
            tv_open.setText("已开通");
            tv_open.setEnabled(false);
            ll_item.setBackgroundResource(R.drawable.border_item_ll_orange);
        }

    }
}
