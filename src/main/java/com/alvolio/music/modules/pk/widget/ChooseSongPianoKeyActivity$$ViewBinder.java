/*
 * Connects ChooseSongPianoKeyActivity to its layout: bind looks up the back image, the text_bill
 * text and the song list by resource id and casts each into the matching field, and unbind clears
 * the same three fields.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class ChooseSongPianoKeyActivity$$ViewBinder<T extends com.alvolio.music.modules.pk.widget.ChooseSongPianoKeyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the layout lacks the id, so a renamed
    // id surfaces here.
    view = (View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = (ImageView) finder.castView(view, R.id.image_back, "field 'image_back'");
    view = (View) finder.findRequiredView(source, R.id.text_bill, "field 'text_bill'");
    target.text_bill = (TextView) finder.castView(view, R.id.text_bill, "field 'text_bill'");
    view = (View) finder.findRequiredView(source, R.id.listview_song, "field 'listview_song'");
    target.listview_song = (ListView) finder.castView(view, R.id.listview_song, "field 'listview_song'");
  }

  @Override
  public void unbind(T target) {
    target.image_back = null;
    target.text_bill = null;
    target.listview_song = null;
  }
}
