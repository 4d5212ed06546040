/*
 * Shows one game's name and a grid of its honor images. A tap on an image posts a
 * HonorItemClickEvent with this row's adapter position and the tapped grid position.
 */
package com.alvolio.music.modules.pk.holder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.HonorItemClickEvent;
import com.alvolio.music.modules.pk.adapter.HonorImageAdapter;
import com.alvolio.music.modules.pk.bean.HonorBean;

public class HonorViewHolder extends BaseViewHolder<HonorBean> {

    MyGridView grid_image;
    TextView tv_game_name;

    public HonorViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        grid_image = $(R.id.grid_image);
        tv_game_name = $(R.id.tv_game_name);
    }

    @Override
    public void setData(final HonorBean data) {
        super.setData(data);

        tv_game_name.setText(data.game_name);

        // A new HonorImageAdapter is built on every bind, so a recycled row shows the current
        // bean's honors.
        HonorImageAdapter adapter = new HonorImageAdapter(data.honor, getContext());
        grid_image.setAdapter(adapter);

        grid_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int honor, long id) {
                BusProvider.getBusInstance().post(new HonorItemClickEvent(getAdapterPosition(),honor));
            }
        });

    }
}
