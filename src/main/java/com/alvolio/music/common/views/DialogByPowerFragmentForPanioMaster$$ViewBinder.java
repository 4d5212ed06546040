/*
 * Binds the four views of the buy-power dialog layout onto DialogByPowerFragmentForPanioMaster's
 * fields and clears them again. The field names and types here must match the @Bind declarations
 * in the fragment.
 */
package com.alvolio.music.common.views;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class DialogByPowerFragmentForPanioMaster$$ViewBinder<T extends DialogByPowerFragmentForPanioMaster> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each ID is looked up as a required view, so a layout lacking any of them fails here with
        // the quoted field name in ButterKnife's error, and the cast checks the declared type.
        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm'");
        target.tv_confirm = (TextView)finder.castView(view, R.id.tv_confirm, "field 'tv_confirm'");
        view = (View)finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = (TextView)finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = (View)finder.findRequiredView(source, R.id.tv_hint, "field 'tv_hint'");
        target.tv_hint = (TextView)finder.castView(view, R.id.tv_hint, "field 'tv_hint'");
        view = (View)finder.findRequiredView(source, R.id.list_buy_tili, "field 'list_buy_tili'");
        target.list_buy_tili = (MyListView)finder.castView(view, R.id.list_buy_tili, "field 'list_buy_tili'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field lets the fragment outlive its views without holding on to them.
        target.tv_confirm = null;
        target.tv_message = null;
        target.tv_hint = null;
        target.list_buy_tili = null;
    }
}
