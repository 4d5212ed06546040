/*
 * Binds nine views from the bill screen's layout into the activity's fields by id, and clears
 * those fields again. bind looks each id up with findRequiredView, which throws when the view is
 * absent and names the field in the message. castView then converts the view to the field's
 * declared type. unbind sets the same nine fields to null so the activity stops holding references
 * to them.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;

/**
 * The type parameter lets the binder write straight into the activity's package-visible fields,
 * which is why those fields carry no private modifier.
 */
public class PainoGameBillActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.PainoGameBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, and every lookup is followed at once by the cast
    // into its field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_paino_game_bill, "field 'activity_paino_game_bill'");
    target.activity_paino_game_bill = (LinearLayout) finder.castView(view, R.id.activity_paino_game_bill, "field 'activity_paino_game_bill'");
    view = (View) finder.findRequiredView(source, R.id.text_music_name, "field 'text_music_name'");
    target.text_music_name = (TextView) finder.castView(view, R.id.text_music_name, "field 'text_music_name'");
    view = (View) finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
    target.text_user_name = (TextView) finder.castView(view, R.id.text_user_name, "field 'text_user_name'");
    view = (View) finder.findRequiredView(source, R.id.text_user_school, "field 'text_user_school'");
    target.text_user_school = (TextView) finder.castView(view, R.id.text_user_school, "field 'text_user_school'");
    view = (View) finder.findRequiredView(source, R.id.text_user_bill, "field 'text_user_bill'");
    target.text_user_bill = (TextView) finder.castView(view, R.id.text_user_bill, "field 'text_user_bill'");
    view = (View) finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = (ImageView) finder.castView(view, R.id.iv_click, "field 'iv_click'");
    view = (View) finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
    target.image_head = (CircleImageView) finder.castView(view, R.id.image_head, "field 'image_head'");
    view = (View) finder.findRequiredView(source, R.id.listview_panio_game_bill, "field 'listview_panio_game_bill'");
    target.listview_panio_game_bill = (ListView) finder.castView(view, R.id.listview_panio_game_bill, "field 'listview_panio_game_bill'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
  }

  @Override
  public void unbind(T target) {
    // This clears exactly the fields that bind assigned, so any field added to bind must also be
    // cleared here.
    target.activity_paino_game_bill = null;
    target.text_music_name = null;
    target.text_user_name = null;
    target.text_user_school = null;
    target.text_user_bill = null;
    target.iv_click = null;
    target.image_head = null;
    target.listview_panio_game_bill = null;
    target.iv_share = null;
  }
}
