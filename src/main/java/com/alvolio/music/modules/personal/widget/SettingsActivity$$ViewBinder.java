/*
 * Binds nine view fields of a SettingsActivity to its layout, then clears them again. bind finds
 * each view by resource id through the finder, casts it to the field's type and stores it on the
 * target. unbind sets the same nine fields back to null, so the fields are only usable between a
 * bind and the next unbind.
 */
package com.alvolio.music.modules.personal.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

import widget.togglebutton.ToggleButton;

/**
 * Subclasses of SettingsActivity can reuse this binder, but target must expose all nine fields to
 * this package.
 */
public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required: if the id is missing, ButterKnife fails rather than leaving the
        // field null, and the quoted text names the field in that error.
        View alView = (View) finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        // castView reports a wrong widget type using the same field description instead of a bare
        // cast error.
        target.al_main = (AppBarLayout) finder.castView(alView, R.id.al_main, "field 'al_main'");

        View tvView = (View) finder.findRequiredView(source, R.id.tv_logout, "field 'tv_logout'");
        target.tv_logout = (TextView) finder.castView(tvView, R.id.tv_logout, "field 'tv_logout'");

        View mp = (View) finder.findRequiredView(source, R.id.rl_mod_password, "field 'rl_mod_password'");
        target.rl_mod_password = (RelativeLayout) finder.castView(mp, R.id.rl_mod_password, "field 'rl_mod_password'");

        View rlCheck = (View) finder.findRequiredView(source, R.id.rl_check, "field 'rl_check'");
        target.rl_check = (RelativeLayout) finder.castView(rlCheck, R.id.rl_check, "field 'rl_check'");

        // This ToggleButton is widget.togglebutton.ToggleButton, not the Android one, so the
        // layout must use that class.
        View tbVibration = (View) finder.findRequiredView(source, R.id.tb_vibration, "field 'tb_vibration'");
        target.tb_vibration = (ToggleButton) finder.castView(tbVibration, R.id.tb_vibration, "field 'tb_vibration'");

        View tbRing = (View) finder.findRequiredView(source, R.id.tb_ring, "field 'tb_ring'");
        target.tb_ring = (ToggleButton) finder.castView(tbRing, R.id.tb_ring, "field 'tb_ring'");

        View rlClear = (View) finder.findRequiredView(source, R.id.rl_clear, "field 'rl_clear'");
        target.rl_clear = (RelativeLayout) finder.castView(rlClear, R.id.rl_clear, "field 'rl_clear'");

        View tvLogout = (View) finder.findRequiredView(source, R.id.tv_logout_account, "field 'tv_logout_account'");
        target.tv_logout_account = (TextView) finder.castView(tvLogout, R.id.tv_logout_account, "field 'tv_logout_account'");

        View rlCheckUpdate = (View) finder.findRequiredView(source, R.id.rl_check_update, "field 'rl_check_update'");
        target.rl_check_update = (RelativeLayout) finder.castView(rlCheckUpdate, R.id.rl_check_update, "field 'rl_check_update'");


    }

    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.tv_logout = null;
        target.rl_mod_password = null;
        target.rl_check = null;
        target.tb_vibration = null;
        target.tb_ring = null;
        target.rl_clear = null;
        target.tv_logout_account = null;
        target.rl_check_update = null;
    }
}
