/*
 * Connects a HomeWorkRecordActivity to its inflated layout. bind looks up each required view by id
 * through the finder, casts it into the matching target field, and attaches click listeners that
 * forward to target.click. unbind later clears the four view fields. The quoted strings name the
 * field or method that a missing or wrongly typed view would break.
 */
package com.alvolio.music.modules.myHomeWork.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class HomeWorkRecordActivity$$ViewBinder<T extends HomeWorkRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = (AppBarLayout) finder.castView(view, R.id.al_main, "field 'al_main'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (EasyRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_bound, "field 'tv_bound' and method 'click'");
        target.tv_bound = (TextView) finder.castView(view, R.id.tv_bound, "field 'tv_bound'");
        // DebouncingOnClickListener drops clicks that come in quick succession, then passes the
        // view to click, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.home_work_parent, "field 'parent'");
        target.parent = view;
        // rl_check_date gets only a listener and no field, so unbind has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.rl_check_date, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.recyclerView = null;
        target.tv_bound = null;
        target.parent = null;
    }
}
