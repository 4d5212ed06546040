/*
 * Binds a list of VIP package beans to rows and passes each row's open-button click on to one
 * listener set on the adapter. Each holder created here gets this adapter as its click listener.
 * onOpenClick1 forwards the holder's adapter position to onOpenClickListener, so
 * setOnOpenClickListener must be called before any row can be clicked.
 */
package com.alvolio.music.modules.VIP.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.VIP.beans.VipPackageBean;
import com.alvolio.music.modules.VIP.holders.VipPackageViewHolder;

public class VipPackageAdapter extends RecyclerArrayAdapter<VipPackageBean> implements VipPackageViewHolder.OnOpenClickListener1 {
    public OnOpenClickListener onOpenClickListener;

    public void setOnOpenClickListener(OnOpenClickListener onOpenClickListener) {
        this.onOpenClickListener = onOpenClickListener;
    }

    public interface OnOpenClickListener {
        void onOpenClick(int position);
    }

    /**
     * Holds only the most recently created holder, because each OnCreateViewHolder call overwrites
     * it.
     */
    private VipPackageViewHolder vipPackageViewHolder;

    @Override
    public void onOpenClick1(int position) {
        onOpenClickListener.onOpenClick(position);
    }

    public VipPackageAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        vipPackageViewHolder = new VipPackageViewHolder(parent, R.layout.item_vip_package);
        vipPackageViewHolder.setOnOpenClickListener1(this);
        return vipPackageViewHolder;
    }
}
