/*
 * Binds the five views of the honor dialog layout onto DialogByQuxueHonorFragment's fields and
 * clears them again. Each field is matched to the fragment's @Bind declarations by ID, name and
 * type.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogByQuxueHonorFragment$$ViewBinder<T extends DialogByQuxueHonorFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each view is required, so a layout missing one of these IDs fails at bind time and names
        // the field. The cast then enforces TextView or ImageView as declared.
        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
        target.tv_confirm = (TextView)finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
        view = (View)finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = (TextView)finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = (View)finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
        target.tv_hint = (TextView)finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
        view = (View)finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'");
        target.tv_share = (TextView)finder.castView(view, R.id.tv_share, "field 'tv_share'");
        view = (View)finder.findRequiredView(source, R.id.image_honor, "field 'image_honor'");
        target.image_honor = (ImageView)finder.castView(view, R.id.image_honor, "field 'image_honor'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field keeps the fragment from holding on to the views once they are gone,
        // including the image view that shows the honor bitmap.
        target.tv_confirm = null;
        target.tv_message = null;
        target.tv_hint = null;
        target.tv_share = null;
        target.image_honor = null;
    }
}
