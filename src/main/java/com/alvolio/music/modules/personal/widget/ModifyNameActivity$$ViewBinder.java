/*
 * Fills ModifyNameActivity's five view fields from the layout under source, and sets them to null
 * on unbind. Each field is found by id with findRequiredView, then cast with castView to its
 * declared type, for example AppBarLayout for al_main and the app's CustomeEditText for et_modify.
 * bind and unbind cover the same five fields.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CustomeEditText;

public class ModifyNameActivity$$ViewBinder<T extends ModifyNameActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in order; a missing id or a view of another type throws, with the quoted
        // field name in the message, and the fields after it stay unset.
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        view = finder.findRequiredView(source, R.id.et_modify, "field 'et_modify'");
        target.et_modify = finder.castView(view, R.id.et_modify, "field 'et_modify'");
        view = finder.findRequiredView(source, R.id.tv_ensure, "field 'tv_ensure'");
        target.tv_ensure = finder.castView(view, R.id.tv_ensure, "field 'tv_ensure'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    }

    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.toolbar_title = null;
        target.et_modify = null;
        target.tv_ensure = null;
        target.tv_count = null;
    }
}
