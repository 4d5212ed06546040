/*
 * Looks up each annotated view of a FriendInformationActivity in the inflated layout by resource
 * ID, casts it to its field's type and stores it on the target. It also wires two of those views
 * to the activity's click method. bind must run after the layout is in place, since every lookup
 * is required. unbind later clears the same sixteen fields.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class FriendInformationActivity$$ViewBinder<T extends com.alvolio.music.modules.im.widget.FriendInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the ID is absent
    // from source, so each of these views must exist in the layout. castView then fails the same
    // way if the view is not of the field's type.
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
    view = finder.findRequiredView(source, R.id.tv_add_friend, "field 'tv_add_friend'");
    target.tv_add_friend = finder.castView(view, R.id.tv_add_friend, "field 'tv_add_friend'");
    // The field name differs from the resource ID here, and the description carries the field name
    // so an error points at settingOrAddFriend rather than the layout ID.
    view = finder.findRequiredView(source, R.id.image_to_friend_setting, "field 'settingOrAddFriend'");
    target.settingOrAddFriend = finder.castView(view, R.id.image_to_friend_setting, "field 'settingOrAddFriend'");
    // rl_more is both a bound field and a click source, so its lookup description names both uses.
    view = finder.findRequiredView(source, R.id.rl_more, "field 'rl_more' and method 'click'");
    target.rl_more = finder.castView(view, R.id.rl_more, "field 'rl_more'");
    // The listener is set on the found view, not on the cast field. The debouncing base filters
    // rapid repeat taps before forwarding to target.click, where the view's ID selects the action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mark_name, "field 'tv_mark_name'");
    target.tv_mark_name = finder.castView(view, R.id.tv_mark_name, "field 'tv_mark_name'");
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tv_dynamic'");
    target.tv_dynamic = finder.castView(view, R.id.tv_dynamic, "field 'tv_dynamic'");
    view = finder.findRequiredView(source, R.id.list_dynamic, "field 'list_dynamic'");
    target.list_dynamic = finder.castView(view, R.id.list_dynamic, "field 'list_dynamic'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipe_layout'");
    target.swipe_layout = finder.castView(view, R.id.swipe_layout, "field 'swipe_layout'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
    // This follows the same pattern as rl_more: a bound field that is also a click source routed
    // to target.click.
    view = finder.findRequiredView(source, R.id.lin_friend_has_dynamic, "field 'lin_friend_has_dynamic' and method 'click'");
    target.lin_friend_has_dynamic = finder.castView(view, R.id.lin_friend_has_dynamic, "field 'lin_friend_has_dynamic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_friend_dynamic_title, "field 'tv_friend_dynamic_title'");
    target.tv_friend_dynamic_title = finder.castView(view, R.id.tv_friend_dynamic_title, "field 'tv_friend_dynamic_title'");
  }

  /**
   * Nulls every field assigned in bind so the activity stops holding its views. The click
   * listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.al_main = null;
    target.photo = null;
    target.iv_flag = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.tv_account = null;
    target.tv_add_friend = null;
    target.settingOrAddFriend = null;
    target.rl_more = null;
    target.tv_mark_name = null;
    target.tv_dynamic = null;
    target.list_dynamic = null;
    target.swipe_layout = null;
    target.scrollView = null;
    target.lin_friend_has_dynamic = null;
    target.tv_friend_dynamic_title = null;
  }
}
