/*
 * Resolves ModifyPasswordActivity's seven view fields from source in bind, and sets them to null
 * in unbind. The fields are the app bar, the old, new and repeat password EditTexts, the confirm
 * button tv_unsure and the two show-password toggles. Each is looked up by id with
 * findRequiredView and cast with castView to the field's type.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup runs in order and throws on the first id that is absent or whose view has
        // the wrong type; the quoted string names that field.
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
        view = finder.findRequiredView(source, R.id.et_password_old, "field 'et_password_old'");
        target.et_password_old = finder.castView(view, R.id.et_password_old, "field 'et_password_old'");
        view = finder.findRequiredView(source, R.id.et_password_new, "field 'et_password_new'");
        target.et_password_new = finder.castView(view, R.id.et_password_new, "field 'et_password_new'");
        view = finder.findRequiredView(source, R.id.et_password_re, "field 'et_password_re'");
        target.et_password_re = finder.castView(view, R.id.et_password_re, "field 'et_password_re'");
        view = finder.findRequiredView(source, R.id.tv_unsure, "field 'tv_unsure'");
        target.tv_unsure = finder.castView(view, R.id.tv_unsure, "field 'tv_unsure'");
        view = finder.findRequiredView(source, R.id.tv_old_pass_visiable, "field 'tv_old_pass_visiable'");
        target.tv_old_pass_visiable = finder.castView(view, R.id.tv_old_pass_visiable, "field 'tv_old_pass_visiable'");
        view = finder.findRequiredView(source, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
        target.tv_pass_visiable = finder.castView(view, R.id.tv_pass_visiable, "field 'tv_pass_visiable'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls exactly the fields bind set, so a field added to one method must be added
        // to the other.
        target.al_main = null;
        target.et_password_old = null;
        target.et_password_new = null;
        target.et_password_re = null;
        target.tv_unsure = null;
        target.tv_old_pass_visiable = null;
        target.tv_pass_visiable = null;
    }
}
