/*
 * Binds the seven views of the publish layout to the activity's fields. Each one goes through
 * findRequiredView and castView, so a missing id or a wrong view type fails at bind time. unbind
 * nulls the same seven fields.
 */
package com.alvolio.music.modules.archive.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * ButterKnife binder for the publish screen; every view is required.
 */
public class PublishGrawRecordActivity$$ViewBinder<T extends PublishGrawRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The fields are assigned in layout order. Each must keep package-private access in the
        // activity so that this binder, which is in the same package, can set it.
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.tv_action_type, "field 'tv_action_type'");
        target.tv_action_type = finder.castView(view, R.id.tv_action_type, "field 'tv_action_type'");
        view = finder.findRequiredView(source, R.id.text_music, "field 'text_music'");
        target.text_music = finder.castView(view, R.id.text_music, "field 'text_music'");
        view = finder.findRequiredView(source, R.id.text_paint, "field 'text_paint'");
        target.text_paint = finder.castView(view, R.id.text_paint, "field 'text_paint'");
        // ll_pictures is the container that the activity inserts picture thumbnails into.
        // image_add is looked up on its own even if it sits inside that container.
        view = finder.findRequiredView(source, R.id.ll_pictures, "field 'll_pictures'");
        target.ll_pictures = finder.castView(view, R.id.ll_pictures, "field 'll_pictures'");
        view = finder.findRequiredView(source, R.id.image_add, "field 'image_add'");
        target.image_add = finder.castView(view, R.id.image_add, "field 'image_add'");
        view = finder.findRequiredView(source, R.id.tv_publish, "field 'tv_publish'");
        target.tv_publish = finder.castView(view, R.id.tv_publish, "field 'tv_publish'");
    }

    @Override
    public void unbind(T target) {
        // Once these are nulled, any click or upload callback still pending would find null views.
        target.et_content = null;
        target.tv_action_type = null;
        target.text_music = null;
        target.text_paint = null;
        target.ll_pictures = null;
        target.image_add = null;
        target.tv_publish = null;
    }
}
