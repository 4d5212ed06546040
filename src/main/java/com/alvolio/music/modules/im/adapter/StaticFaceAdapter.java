/*
 * Shows FaceBean entries in a RecyclerView, each drawn by a StaticFaceViewHolder on the face item
 * layout.
 */
package com.alvolio.music.modules.im.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.im.beans.FaceBean;
import com.alvolio.music.modules.im.holder.StaticFaceViewHolder;

public class StaticFaceAdapter extends RecyclerArrayAdapter<FaceBean> {

    public StaticFaceAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so all face cells share one holder and layout.
        return new StaticFaceViewHolder(parent, R.layout.item_face);
    }
}
