/*
 * Connects the views of RevisionExamActivity's layout to its fields and routes taps on three of
 * them to tabOnClick. bind looks up each id through the Finder, casts the view to the field's type
 * and stores it on the target. unbind clears the same fourteen fields. bind needs the layout to be
 * in place already, because every lookup is required and none may be missing.
 */
package com.alvolio.music.modules.simulation.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alvolio.music.R;
import com.alvolio.music.common.views.MyListView;

public class RevisionExamActivity$$ViewBinder<T extends RevisionExamActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not in the layout, and the description string
        // names the field and method in that error, so each one must match the binding it
        // describes.
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
        view = finder.findRequiredView(source, R.id.lin_exam_parent, "field 'parent'");
        target.parent = finder.castView(view, R.id.lin_exam_parent, "field 'parent'");
        view = finder.findRequiredView(source, R.id.img_review_exam_tips, "field 'tips' and method 'tabOnClick'");
        target.tips = finder.castView(view, R.id.img_review_exam_tips, "field 'tips'");
        // A DebouncingOnClickListener ignores a tap that arrives before its pending reset runs.
        // Quick double taps on the tips image, or on either filter row, therefore call tabOnClick
        // only once and do not stack dialogs or popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabOnClick(p0);
            }
        });
        // The type/difficulty row shares tabOnClick with the tips image and the grade row, and
        // tabOnClick tells them apart by view id.
        view = finder.findRequiredView(source, R.id.lin_exam_type_diff, "field 'lin_exam_type_diff' and method 'tabOnClick'");
        target.lin_exam_type_diff = finder.castView(view, R.id.lin_exam_type_diff, "field 'lin_exam_type_diff'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_exam_type_diff, "field 'tv_exam_type_diff'");
        target.tv_exam_type_diff = finder.castView(view, R.id.tv_exam_type_diff, "field 'tv_exam_type_diff'");
        view = finder.findRequiredView(source, R.id.img_exam_type_diff, "field 'img_exam_type_diff'");
        target.img_exam_type_diff = finder.castView(view, R.id.img_exam_type_diff, "field 'img_exam_type_diff'");
        view = finder.findRequiredView(source, R.id.lin_exam_grade, "field 'lin_exam_grade' and method 'tabOnClick'");
        target.lin_exam_grade = finder.castView(view, R.id.lin_exam_grade, "field 'lin_exam_grade'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tabOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_exam_grade, "field 'tv_exam_grade'");
        target.tv_exam_grade = finder.castView(view, R.id.tv_exam_grade, "field 'tv_exam_grade'");
        view = finder.findRequiredView(source, R.id.img_exam_grade, "field 'img_exam_grade'");
        target.img_exam_grade = finder.castView(view, R.id.img_exam_grade, "field 'img_exam_grade'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
        target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
        target.scroll_view = finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
        view = finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'");
        target.mylistview = finder.castView(view, R.id.mylistview, "field 'mylistview'");
        view = finder.findRequiredView(source, R.id.iv_creat_exam, "field 'iv_creat_exam'");
        target.iv_creat_exam = finder.castView(view, R.id.iv_creat_exam, "field 'iv_creat_exam'");
        // v_empty is declared as a plain View, so it is assigned without castView.
        view = finder.findRequiredView(source, R.id.v_empty, "field 'v_empty'");
        target.v_empty = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields releases the target's hold on the views. The click listeners stay
        // attached to the views themselves and still point at the target.
        target.al_main = null;
        target.parent = null;
        target.tips = null;
        target.lin_exam_type_diff = null;
        target.tv_exam_type_diff = null;
        target.img_exam_type_diff = null;
        target.lin_exam_grade = null;
        target.tv_exam_grade = null;
        target.img_exam_grade = null;
        target.refresh_layout = null;
        target.scroll_view = null;
        target.mylistview = null;
        target.iv_creat_exam = null;
        target.v_empty = null;
    }
}
