/*
 * Binds the seven view fields of EBookMusicFragment to the views in its layout and releases them
 * again. bind looks each view up by resource id in the source and casts it to the field's declared
 * type. ButterKnife's findRequiredView throws if an id is missing, so every one of these ids must
 * exist in fragment_e_book. unbind sets each field back to null so the fragment no longer holds
 * its views.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class EBookMusicFragment$$ViewBinder<T extends EBookMusicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_e_book_unit, "field 'tv_e_book_unit'");
    target.tv_e_book_unit = finder.castView(view, R.id.tv_e_book_unit, "field 'tv_e_book_unit'");
    view = finder.findRequiredView(source, R.id.tv_e_book_analysis_title, "field 'tv_e_book_analysis_title'");
    target.tv_e_book_analysis_title = finder.castView(view, R.id.tv_e_book_analysis_title, "field 'tv_e_book_analysis_title'");
    view = finder.findRequiredView(source, R.id.tv_e_book_analysis, "field 'tv_e_book_analysis'");
    target.tv_e_book_analysis = finder.castView(view, R.id.tv_e_book_analysis, "field 'tv_e_book_analysis'");
    view = finder.findRequiredView(source, R.id.tv_e_book_xiangguan, "field 'tv_e_book_xiangguan'");
    target.tv_e_book_xiangguan = finder.castView(view, R.id.tv_e_book_xiangguan, "field 'tv_e_book_xiangguan'");
    view = finder.findRequiredView(source, R.id.ll_hlv_music, "field 'll_hlv_music'");
    target.ll_hlv_music = finder.castView(view, R.id.ll_hlv_music, "field 'll_hlv_music'");
    view = finder.findRequiredView(source, R.id.hlv_music, "field 'hlv_music'");
    target.hlv_music = finder.castView(view, R.id.hlv_music, "field 'hlv_music'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
  }

  @Override
  public void unbind(T target) {
    target.tv_e_book_unit = null;
    target.tv_e_book_analysis_title = null;
    target.tv_e_book_analysis = null;
    target.tv_e_book_xiangguan = null;
    target.ll_hlv_music = null;
    target.hlv_music = null;
    target.webview = null;
  }
}
