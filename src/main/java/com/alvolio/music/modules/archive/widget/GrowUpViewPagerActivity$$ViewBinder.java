/*
 * Wires four views from the layout into the pager activity's fields. Each lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails at bind time instead of leaving
 * a field null. unbind clears the same four fields.
 */
package com.alvolio.music.modules.archive.widget;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import magicindicator.MagicIndicator;

/**
 * ButterKnife binder for the growth-space pager; all four views are required.
 */
public class GrowUpViewPagerActivity$$ViewBinder<T extends GrowUpViewPagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field is looked up and then cast to its declared type. The quoted field name is
        // used only in the error raised when the view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTablayout'");
        target.mTablayout = finder.castView(view, R.id.tab_layout, "field 'mTablayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        // The id and field keep the spelling iv_fliter. Renaming either one means changing the
        // layout, the activity field and this binder together.
        view = finder.findRequiredView(source, R.id.iv_fliter, "field 'iv_fliter'");
        target.iv_fliter = finder.castView(view, R.id.iv_fliter, "field 'iv_fliter'");
        view = finder.findRequiredView(source, R.id.image_publish, "field 'image_publish'");
        target.image_publish = finder.castView(view, R.id.image_publish, "field 'image_publish'");
    }

    @Override
    public void unbind(T target) {
        // After this, the four fields are null, so code that runs after unbind must not touch
        // these views.
        target.mTablayout = null;
        target.mViewPager = null;
        target.iv_fliter = null;
        target.image_publish = null;
    }
}
