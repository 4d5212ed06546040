/*
 * Binds one ExamBean to a list row that holds a name text and a Fresco image view, whose
 * placeholder shows the subject icon chosen from stype.
 */
package com.alvolio.music.modules.simulation.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBean;

public class ExamViewHolder extends BaseViewHolder<ExamBean> {

    TextView tv_primary_practice;
    SimpleDraweeView sdv_practice_type;

    public ExamViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);
        tv_primary_practice = $(R.id.tv_primary_practice);
        sdv_practice_type = $(R.id.sdv_practice_type);
    }

    @Override
    public void setData(ExamBean data) {
        super.setData(data);
        tv_primary_practice.setText(data.getName());

        // Values other than 1 to 3 set no placeholder, so a reused holder keeps the icon of the
        // exam it bound before.
        switch (data.stype) {
            case 1:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_music);
                break;
            case 2:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_paint);
                break;
            case 3:
                sdv_practice_type.getHierarchy().setPlaceholderImage(R.mipmap.image_all);
                break;
        }
    }
}
