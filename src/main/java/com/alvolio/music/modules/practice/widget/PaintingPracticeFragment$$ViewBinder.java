/*
 * Binds the recyclerView field of a PaintingPracticeFragment target to R.id.recyclerView through
 * ButterKnife's Finder and sets it to null on unbind; binding fails if the layout lacks that id.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PaintingPracticeFragment$$ViewBinder<T extends PaintingPracticeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
