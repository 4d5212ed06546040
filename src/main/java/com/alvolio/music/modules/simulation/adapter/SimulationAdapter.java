/*
 * Lists PracticeTypeBean options in a recycler list, each row built as a SimulationViewHolder on
 * item_practice_select; that holder labels rows 1 and 2 from string resources and shows the bean's
 * name.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanlelix.adapter.BaseViewHolder;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.PracticeTypeBean;
import com.alvolio.music.modules.simulation.holder.SimulationViewHolder;

public class SimulationAdapter extends RecyclerArrayAdapter<PracticeTypeBean> {
    public SimulationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SimulationViewHolder(parent, R.layout.item_practice_select);
    }

}
