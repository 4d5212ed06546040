/*
 * Connects the three view fields of HonorBillboardActivity to views in a layout. bind looks up
 * each id in source, casts the view to the field's type and stores it on target. unbind sets the
 * same three fields back to null, so bind must run before the activity reads them.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class HonorBillboardActivity$$ViewBinder<T extends HonorBillboardActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the given field description when the id is
        // absent from source, so a layout missing any of these three ids cannot bind.
        view = finder.findRequiredView(source, R.id.image_share, "field 'image_share'");
        target.image_share = finder.castView(view, R.id.image_share, "field 'image_share'");
        view = finder.findRequiredView(source, R.id.tv_honor, "field 'tv_honor'");
        target.tv_honor = finder.castView(view, R.id.tv_honor, "field 'tv_honor'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.image_share = null;
        target.tv_honor = null;
        target.recyclerView = null;
    }
}
