/*
 * Lists answer sheet sections, each item a map from an Integer key to a list of PracticeBean. Each
 * row is bound by a ScantronViewHolder on the item_scantron layout.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.holder.ScantronViewHolder;

import java.util.List;
import java.util.Map;

public class ScantronAdapter extends RecyclerArrayAdapter<Map<Integer, List<PracticeBean>>> {
    public ScantronAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored; the holder decides how a section's map is shown.
        return new ScantronViewHolder(parent, R.layout.item_scantron);
    }
}
