/*
 * Wires the views of MyInformationActivity's layout into its fields and clears them again. bind
 * looks each id up in the given source, casts the view to the field's type and assigns it. unbind
 * sets the same twelve fields back to null.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.MyListView;

/**
 * The bound on T lets one binder serve MyInformationActivity and any subclass, because it only
 * touches fields declared there.
 */
public class MyInformationActivity$$ViewBinder<T extends MyInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused, and each lookup overwrites it just before its cast, so every
    // lookup must stay paired with the assignment that follows it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every one of these ids must exist in the layout. castView then puts the view into the
    // field's declared type; for example, al_main must be an AppBarLayout.
    view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
    target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tv_dynamic'");
    target.tv_dynamic = finder.castView(view, R.id.tv_dynamic, "field 'tv_dynamic'");
    view = finder.findRequiredView(source, R.id.list_dynamic, "field 'list_dynamic'");
    target.list_dynamic = finder.castView(view, R.id.list_dynamic, "field 'list_dynamic'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.lin_friend_has_dynamic, "field 'lin_friend_has_dynamic'");
    target.lin_friend_has_dynamic = finder.castView(view, R.id.lin_friend_has_dynamic, "field 'lin_friend_has_dynamic'");
    view = finder.findRequiredView(source, R.id.tv_friend_dynamic_title, "field 'tv_friend_dynamic_title'");
    target.tv_friend_dynamic_title = finder.castView(view, R.id.tv_friend_dynamic_title, "field 'tv_friend_dynamic_title'");
    // The id scroll maps to the field scrollView, so the description names the field rather than
    // the id, and renaming either side means changing this line.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.photo = null;
    target.iv_flag = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_dynamic = null;
    target.list_dynamic = null;
    target.swipe_layout = null;
    target.lin_friend_has_dynamic = null;
    target.tv_friend_dynamic_title = null;
    target.scrollView = null;
  }
}
