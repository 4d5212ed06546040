/*
 * Wires the views of the guess-word bill screen into fields of its activity and later clears them.
 * bind looks each view up by resource id in the given source, casts it to the field's declared
 * type and stores it on the target; unbind sets the same eight fields back to null, so it belongs
 * after bind, once the views are no longer used.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * The bound T lets any subclass of the activity reuse this binder, since only the listed fields
 * are touched.
 */
public class GuessWordBillActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.GuessWordBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup because each found view is stored on the target straight
    // away.
    View view;
    // A required lookup fails at once if the layout lacks the id; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.activity_guess_word_bill, "field 'activity_guess_word_bill'");
    // castView converts to the field's type, so a layout element of the wrong kind fails here
    // rather than at first use.
    target.activity_guess_word_bill = finder.castView(view, R.id.activity_guess_word_bill, "field 'activity_guess_word_bill'");
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
    target.text_user_name = finder.castView(view, R.id.text_user_name, "field 'text_user_name'");
    view = finder.findRequiredView(source, R.id.text_user_school, "field 'text_user_school'");
    target.text_user_school = finder.castView(view, R.id.text_user_school, "field 'text_user_school'");
    view = finder.findRequiredView(source, R.id.text_user_bill, "field 'text_user_bill'");
    target.text_user_bill = finder.castView(view, R.id.text_user_bill, "field 'text_user_bill'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
    view = finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
    target.image_head = finder.castView(view, R.id.image_head, "field 'image_head'");
    view = finder.findRequiredView(source, R.id.listview_guess_word_bill, "field 'listview_guess_word_bill'");
    target.listview_guess_word_bill = finder.castView(view, R.id.listview_guess_word_bill, "field 'listview_guess_word_bill'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
  }

  @Override
  public void unbind(T target) {
    target.activity_guess_word_bill = null;
    target.text_user_name = null;
    target.text_user_school = null;
    target.text_user_bill = null;
    target.iv_click = null;
    target.image_head = null;
    target.listview_guess_word_bill = null;
    target.iv_share = null;
  }
}
