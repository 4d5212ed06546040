/*
 * Connects PersonalFragment's view fields and its click(View) handler to the inflated layout
 * through ButterKnife's ViewBinder contract. bind looks up each id in source, casts the view into
 * the matching field on target, and where needed attaches a debouncing click listener that
 * forwards to target.click. Seven ids get a listener: photo, rl_stu_number and iv_set are also
 * stored as fields, while rl_feedback, rl_about, rl_teacher and rl_tel are not. unbind clears the
 * same fields that bind filled.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;

public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused holder for each view that needs both a field and a listener, so the listener goes
        // on the same instance that was cast into the field.
        View view;
        // findRequiredView throws an exception naming the given description when the id is absent
        // from source, so the layout must contain every id listed here; the description text only
        // feeds that error message.
        view = (View) finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'click'");
        // castView checks the found view against the field's type and likewise reports the
        // description if it does not match.
        target.photo = (CircleImageView) finder.castView(view, R.id.photo, "field 'photo'");
        // DebouncingOnClickListener drops further clicks until the re-enable it posts after a
        // click has run, so a fast double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same target.click, which branches on the view id, so a
                // new clickable id also needs a case there.
                target.click(p0);
            }
        });
        // Fields without a click handler are found and cast in one expression, without the shared
        // view variable.
        target.iv_sex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'"), R.id.iv_sex, "field 'iv_sex'");
        target.tv_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.tv_tel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'"), R.id.tv_tel, "field 'tv_tel'");
        target.tv_tel_red = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tel_red, "field 'tv_tel_red'"), R.id.tv_tel_red, "field 'tv_tel_red'");
        target.tv_account = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'"), R.id.tv_account, "field 'tv_account'");
        view = (View) finder.findRequiredView(source, R.id.rl_stu_number, "field 'rl_stu_number' and method 'click'");
        target.rl_stu_number = (RelativeLayout) finder.castView(view, R.id.rl_stu_number, "field 'rl_stu_number'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.iv_flag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'"), R.id.iv_flag, "field 'iv_flag'");
        target.tv_teacher = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher'"), R.id.tv_teacher, "field 'tv_teacher'");
        target.tv_stu_number_1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_stu_number_1, "field 'tv_stu_number_1'"), R.id.tv_stu_number_1, "field 'tv_stu_number_1'");
        target.tv_school = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'"), R.id.tv_school, "field 'tv_school'");
        target.tv_classroom = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_classroom, "field 'tv_classroom'"), R.id.tv_classroom, "field 'tv_classroom'");
        target.tv_stu_no_red = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_stu_no_red, "field 'tv_stu_no_red'"), R.id.tv_stu_no_red, "field 'tv_stu_no_red'");
        target.tv_teacher_red = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher_red, "field 'tv_teacher_red'"), R.id.tv_teacher_red, "field 'tv_teacher_red'");
        target.iv_4_iv_stu_number = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_4_iv_stu_number, "field 'iv_4_iv_stu_number'"), R.id.iv_4_iv_stu_number, "field 'iv_4_iv_stu_number'");
        target.iv_7_teacher = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_7_teacher, "field 'iv_7_teacher'"), R.id.iv_7_teacher, "field 'iv_7_teacher'");
        view = (View) finder.findRequiredView(source, R.id.iv_set, "field 'iv_set' and method 'click'");
        target.iv_set = (ImageView) finder.castView(view, R.id.iv_set, "field 'iv_set'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // These four ids are looked up only to attach a listener; the fragment keeps no field for
        // them, so unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.rl_feedback, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_about, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_teacher, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_tel, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * Nulls each of the seventeen fields set in bind so the fragment holds no references to the
     * old view tree; the listeners stay on the views themselves, and view updates in the fragment
     * must not run after this.
     */
    @Override
    public void unbind(T target) {
        target.photo = null;
        target.iv_sex = null;
        target.tv_name = null;
        target.tv_tel = null;
        target.tv_tel_red = null;
        target.tv_account = null;
        target.rl_stu_number = null;
        target.iv_flag = null;
        target.tv_teacher = null;
        target.tv_stu_number_1 = null;
        target.tv_school = null;
        target.tv_classroom = null;
        target.tv_stu_no_red = null;
        target.tv_teacher_red = null;
        target.iv_4_iv_stu_number = null;
        target.iv_7_teacher = null;
        target.iv_set = null;
    }
}
