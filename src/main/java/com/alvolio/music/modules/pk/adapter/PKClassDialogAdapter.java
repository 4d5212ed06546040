/*
 * Lists classmates in a dialog. Each row is a PKClassDialogHolder built from item_pk_class_dialog.
 * It receives the shared check listener, the adapter and the type fixed at construction, so ticks
 * in any row go through the one listener the creator supplied.
 */
package com.alvolio.music.modules.pk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.pk.bean.PKClassBean;
import com.alvolio.music.modules.pk.holder.PKClassDialogHolder;

/**
 * 班级PK邀请: classmates to tick.
 */
public class PKClassDialogAdapter extends RecyclerArrayAdapter<PKClassBean> {
    private Context context;
    private PKClassDialogHolder.CheckListener checkListener;
    private int type;

    public PKClassDialogAdapter(Context context, PKClassDialogHolder.CheckListener checkListener, int type) {
        super(context);
        this.context = context;
        this.checkListener = checkListener;
        this.type = type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives the adapter itself as well as the listener and the type.
        return new PKClassDialogHolder(context, checkListener, this, parent, R.layout.item_pk_class_dialog, type);
    }
}
