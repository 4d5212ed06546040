/*
 * Connects SingingAuditionActivity's eleven @Bind fields to views in the layout that has been
 * inflated. bind looks up each id in source through the ButterKnife Finder and stores the cast
 * view in the matching target field. unbind sets the same eleven fields back to null. A new view
 * field needs a line in both methods.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class SingingAuditionActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.SingingAuditionActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with its quoted field description if the layout has no view
     * with that id. Each castView then converts the found view to the field's declared type, such
     * as EasyRecyclerView, ChatEditText or TextView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.ll_edit, "field 'll_edit'");
        target.ll_edit = finder.castView(view, R.id.ll_edit, "field 'll_edit'");
        view = finder.findRequiredView(source, R.id.ll_input, "field 'll_input'");
        target.ll_input = finder.castView(view, R.id.ll_input, "field 'll_input'");
        view = finder.findRequiredView(source, R.id.tv_start_sing, "field 'tv_start_sing'");
        target.tv_start_sing = finder.castView(view, R.id.tv_start_sing, "field 'tv_start_sing'");
        view = finder.findRequiredView(source, R.id.rl_emotion, "field 'mEmotionLayout'");
        target.mEmotionLayout = finder.castView(view, R.id.rl_emotion, "field 'mEmotionLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView_face, "field 'recyclerView_face'");
        target.recyclerView_face = finder.castView(view, R.id.recyclerView_face, "field 'recyclerView_face'");
        view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
        target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
        view = finder.findRequiredView(source, R.id.fl_face, "field 'fl_face'");
        target.fl_face = finder.castView(view, R.id.fl_face, "field 'fl_face'");
        view = finder.findRequiredView(source, R.id.ib_face, "field 'ib_face'");
        target.ib_face = finder.castView(view, R.id.ib_face, "field 'ib_face'");
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
        target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
        view = finder.findRequiredView(source, R.id.ib_send, "field 'ib_send'");
        target.ib_send = finder.castView(view, R.id.ib_send, "field 'ib_send'");
    }

    /**
     * Clears exactly the fields that bind set, so the activity no longer holds its views once it
     * is unbound.
     */
    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.ll_edit = null;
        target.ll_input = null;
        target.tv_start_sing = null;
        target.mEmotionLayout = null;
        target.recyclerView_face = null;
        target.et_content = null;
        target.fl_face = null;
        target.ib_face = null;
        target.iv_delete = null;
        target.ib_send = null;
    }
}
