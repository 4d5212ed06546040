/*
 * Connects the activity's seven view fields to the views in its layout and later releases them.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * assigns it to target. unbind sets the same seven fields back to null so the activity no longer
 * holds those views.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.alvolio.music.R;
import com.alvolio.music.common.views.ClearEditText;

public class ShopMapActivity$$ViewBinder<T extends ShopMapActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted field name passed with each id is the text the Finder uses in its error if that
     * view is missing or has the wrong type. Each lookup-and-cast pair is independent, so their
     * order does not matter.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = finder.castView(view, R.id.map, "field 'map'");
        view = finder.findRequiredView(source, R.id.text_up, "field 'text_up'");
        target.text_up = finder.castView(view, R.id.text_up, "field 'text_up'");
        view = finder.findRequiredView(source, R.id.text_down, "field 'text_down'");
        target.text_down = finder.castView(view, R.id.text_down, "field 'text_down'");
        view = finder.findRequiredView(source, R.id.text_city, "field 'text_city'");
        target.text_city = finder.castView(view, R.id.text_city, "field 'text_city'");
        view = finder.findRequiredView(source, R.id.ll_city, "field 'll_city'");
        target.ll_city = finder.castView(view, R.id.ll_city, "field 'll_city'");
        view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
        target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
        view = finder.findRequiredView(source, R.id.clear_editText, "field 'clear_editText'");
        target.clear_editText = finder.castView(view, R.id.clear_editText, "field 'clear_editText'");
    }

    /**
     * Nulls exactly the fields that bind assigns, so any field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.map = null;
        target.text_up = null;
        target.text_down = null;
        target.text_city = null;
        target.ll_city = null;
        target.ll_search = null;
        target.clear_editText = null;
    }
}
