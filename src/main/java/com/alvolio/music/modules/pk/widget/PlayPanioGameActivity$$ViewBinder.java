/*
 * Wires the view fields of PlayPanioGameActivity to views in its layout by resource ID, and clears
 * them again. bind asks the ButterKnife Finder it is handed to look up each ID in source. Where
 * needed it casts the result to the field's declared type, then writes it straight into the
 * target's field. unbind later sets the same 60 fields back to null. The binder keeps no state of
 * its own, so all results live in the target's fields; bind must run after those layout views
 * exist, or the first missing one throws.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.alvolio.music.R;

/**
 * The type bound lets one binder serve PlayPanioGameActivity and any subclass of it. Because bind
 * writes the fields directly from another class, none of these fields can be private.
 */
public class PlayPanioGameActivity$$ViewBinder<T extends PlayPanioGameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; it only carries one view from findRequiredView to
    // its assignment and holds nothing between pairs.
    View view;
    // findRequiredView throws rather than returning null when the ID is absent, so no field bound
    // here is ever left null after a successful bind. The quoted field text only feeds that
    // exception's message.
    view = finder.findRequiredView(source, R.id.activity_play_panio_game, "field 'activity_play_panio_game'");
    // castView casts to whatever type the receiving field declares, inferred from the assignment.
    // If the view at this ID is of another class, it throws with the same field text instead of a
    // bare ClassCastException.
    target.activity_play_panio_game = finder.castView(view, R.id.activity_play_panio_game, "field 'activity_play_panio_game'");
    // Same lookup-then-cast pair as above; changing the field's type in the activity changes the
    // cast here with no edit needed, as long as the layout view matches.
    view = finder.findRequiredView(source, R.id.ll_bg, "field 'll_bg'");
    target.ll_bg = finder.castView(view, R.id.ll_bg, "field 'll_bg'");
    view = finder.findRequiredView(source, R.id.text_perfect, "field 'text_perfect'");
    target.text_perfect = finder.castView(view, R.id.text_perfect, "field 'text_perfect'");
    // The twenty view_blood fields are assigned the found View with no castView call. That only
    // compiles because their declared type accepts a plain View, so no type check on the layout
    // element happens for them.
    view = finder.findRequiredView(source, R.id.view_blood_1, "field 'view_blood_1'");
    // If one of these fields were changed to a View subclass, this plain assignment would no
    // longer compile; it would need a castView call like the other fields use.
    target.view_blood_1 = view;
    view = finder.findRequiredView(source, R.id.view_blood_2, "field 'view_blood_2'");
    target.view_blood_2 = view;
    view = finder.findRequiredView(source, R.id.view_blood_3, "field 'view_blood_3'");
    target.view_blood_3 = view;
    view = finder.findRequiredView(source, R.id.view_blood_4, "field 'view_blood_4'");
    target.view_blood_4 = view;
    view = finder.findRequiredView(source, R.id.view_blood_5, "field 'view_blood_5'");
    target.view_blood_5 = view;
    view = finder.findRequiredView(source, R.id.view_blood_6, "field 'view_blood_6'");
    target.view_blood_6 = view;
    view = finder.findRequiredView(source, R.id.view_blood_7, "field 'view_blood_7'");
    target.view_blood_7 = view;
    view = finder.findRequiredView(source, R.id.view_blood_8, "field 'view_blood_8'");
    target.view_blood_8 = view;
    view = finder.findRequiredView(source, R.id.view_blood_9, "field 'view_blood_9'");
    target.view_blood_9 = view;
    view = finder.findRequiredView(source, R.id.view_blood_10, "field 'view_blood_10'");
    target.view_blood_10 = view;
    view = finder.findRequiredView(source, R.id.view_blood_11, "field 'view_blood_11'");
    // Numbering runs 1 through 20 in order with one ID per field. Adding a twenty-first means a
    // new lookup here and a matching null in unbind.
    target.view_blood_11 = view;
    view = finder.findRequiredView(source, R.id.view_blood_12, "field 'view_blood_12'");
    target.view_blood_12 = view;
    view = finder.findRequiredView(source, R.id.view_blood_13, "field 'view_blood_13'");
    target.view_blood_13 = view;
    view = finder.findRequiredView(source, R.id.view_blood_14, "field 'view_blood_14'");
    target.view_blood_14 = view;
    view = finder.findRequiredView(source, R.id.view_blood_15, "field 'view_blood_15'");
    target.view_blood_15 = view;
    view = finder.findRequiredView(source, R.id.view_blood_16, "field 'view_blood_16'");
    target.view_blood_16 = view;
    view = finder.findRequiredView(source, R.id.view_blood_17, "field 'view_blood_17'");
    target.view_blood_17 = view;
    view = finder.findRequiredView(source, R.id.view_blood_18, "field 'view_blood_18'");
    target.view_blood_18 = view;
    view = finder.findRequiredView(source, R.id.view_blood_19, "field 'view_blood_19'");
    target.view_blood_19 = view;
    view = finder.findRequiredView(source, R.id.view_blood_20, "field 'view_blood_20'");
    target.view_blood_20 = view;
    // From here the remaining fields are cast again, because their declared types are narrower
    // than View.
    view = finder.findRequiredView(source, R.id.ll_paodao, "field 'll_paodao'");
    target.ll_paodao = finder.castView(view, R.id.ll_paodao, "field 'll_paodao'");
    view = finder.findRequiredView(source, R.id.ll_button, "field 'll_button'");
    target.ll_button = finder.castView(view, R.id.ll_button, "field 'll_button'");
    // The four listview_paodao fields follow the same numbered 1-to-4 pattern as the other paodao
    // groups below. Each group binds four separate IDs, one per numbered field, rather than
    // sharing one view.
    view = finder.findRequiredView(source, R.id.listview_paodao1, "field 'listview_paodao1'");
    target.listview_paodao1 = finder.castView(view, R.id.listview_paodao1, "field 'listview_paodao1'");
    view = finder.findRequiredView(source, R.id.listview_paodao2, "field 'listview_paodao2'");
    target.listview_paodao2 = finder.castView(view, R.id.listview_paodao2, "field 'listview_paodao2'");
    view = finder.findRequiredView(source, R.id.listview_paodao3, "field 'listview_paodao3'");
    target.listview_paodao3 = finder.castView(view, R.id.listview_paodao3, "field 'listview_paodao3'");
    view = finder.findRequiredView(source, R.id.listview_paodao4, "field 'listview_paodao4'");
    target.listview_paodao4 = finder.castView(view, R.id.listview_paodao4, "field 'listview_paodao4'");
    // button_test is still required: the layout must contain this ID even if nothing uses the
    // field, or bind fails here.
    view = finder.findRequiredView(source, R.id.button_test, "field 'button_test'");
    target.button_test = finder.castView(view, R.id.button_test, "field 'button_test'");
    // The ID name scrollView matches the field name exactly, so the quoted text reads the same as
    // the ID.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // button_paodao1 to 4 are looked up the same way as every other field here; only their IDs and
    // field names differ.
    view = finder.findRequiredView(source, R.id.button_paodao1, "field 'button_paodao1'");
    target.button_paodao1 = finder.castView(view, R.id.button_paodao1, "field 'button_paodao1'");
    view = finder.findRequiredView(source, R.id.button_paodao2, "field 'button_paodao2'");
    target.button_paodao2 = finder.castView(view, R.id.button_paodao2, "field 'button_paodao2'");
    view = finder.findRequiredView(source, R.id.button_paodao3, "field 'button_paodao3'");
    target.button_paodao3 = finder.castView(view, R.id.button_paodao3, "field 'button_paodao3'");
    view = finder.findRequiredView(source, R.id.button_paodao4, "field 'button_paodao4'");
    target.button_paodao4 = finder.castView(view, R.id.button_paodao4, "field 'button_paodao4'");
    // text_score, text_three and text_max_score are separate IDs. Each field is bound
    // independently, so renaming an ID in the layout only breaks its own lookup.
    view = finder.findRequiredView(source, R.id.text_score, "field 'text_score'");
    target.text_score = finder.castView(view, R.id.text_score, "field 'text_score'");
    view = finder.findRequiredView(source, R.id.text_three, "field 'text_three'");
    target.text_three = finder.castView(view, R.id.text_three, "field 'text_three'");
    // iv_pause and iv_click are cast to their fields' types; an ID that points at a different kind
    // of view fails at this cast, not later when the activity uses it.
    view = finder.findRequiredView(source, R.id.iv_pause, "field 'iv_pause'");
    target.iv_pause = finder.castView(view, R.id.iv_pause, "field 'iv_pause'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'iv_click'");
    target.iv_click = finder.castView(view, R.id.iv_click, "field 'iv_click'");
    view = finder.findRequiredView(source, R.id.text_max_score, "field 'text_max_score'");
    target.text_max_score = finder.castView(view, R.id.text_max_score, "field 'text_max_score'");
    // Five groups of four follow, each numbered 1 to 4, for 20 fields in all. Each pair of lines
    // binds one ID to the field of the same name, and the groups appear here in the same order as
    // their nulls in unbind.
    view = finder.findRequiredView(source, R.id.button_paodao1animation, "field 'button_paodao1animation'");
    target.button_paodao1animation = finder.castView(view, R.id.button_paodao1animation, "field 'button_paodao1animation'");
    view = finder.findRequiredView(source, R.id.button_paodao2animation, "field 'button_paodao2animation'");
    target.button_paodao2animation = finder.castView(view, R.id.button_paodao2animation, "field 'button_paodao2animation'");
    view = finder.findRequiredView(source, R.id.button_paodao3animation, "field 'button_paodao3animation'");
    target.button_paodao3animation = finder.castView(view, R.id.button_paodao3animation, "field 'button_paodao3animation'");
    view = finder.findRequiredView(source, R.id.button_paodao4animation, "field 'button_paodao4animation'");
    target.button_paodao4animation = finder.castView(view, R.id.button_paodao4animation, "field 'button_paodao4animation'");
    // The click_animation group puts the number at the end of the name instead of after paodao.
    // The ID and field still share the same spelling, which both findRequiredView and castView
    // rely on for their messages.
    view = finder.findRequiredView(source, R.id.button_click_animation1, "field 'button_click_animation1'");
    target.button_click_animation1 = finder.castView(view, R.id.button_click_animation1, "field 'button_click_animation1'");
    view = finder.findRequiredView(source, R.id.button_click_animation2, "field 'button_click_animation2'");
    target.button_click_animation2 = finder.castView(view, R.id.button_click_animation2, "field 'button_click_animation2'");
    view = finder.findRequiredView(source, R.id.button_click_animation3, "field 'button_click_animation3'");
    target.button_click_animation3 = finder.castView(view, R.id.button_click_animation3, "field 'button_click_animation3'");
    view = finder.findRequiredView(source, R.id.button_click_animation4, "field 'button_click_animation4'");
    target.button_click_animation4 = finder.castView(view, R.id.button_click_animation4, "field 'button_click_animation4'");
    // long_click IDs end in long_click and the next group's end in long_click2, so both suffixes
    // must stay distinct in the layout and the activity.
    view = finder.findRequiredView(source, R.id.button_paodao1animation_long_click, "field 'button_paodao1animation_long_click'");
    target.button_paodao1animation_long_click = finder.castView(view, R.id.button_paodao1animation_long_click, "field 'button_paodao1animation_long_click'");
    view = finder.findRequiredView(source, R.id.button_paodao2animation_long_click, "field 'button_paodao2animation_long_click'");
    target.button_paodao2animation_long_click = finder.castView(view, R.id.button_paodao2animation_long_click, "field 'button_paodao2animation_long_click'");
    view = finder.findRequiredView(source, R.id.button_paodao3animation_long_click, "field 'button_paodao3animation_long_click'");
    target.button_paodao3animation_long_click = finder.castView(view, R.id.button_paodao3animation_long_click, "field 'button_paodao3animation_long_click'");
    view = finder.findRequiredView(source, R.id.button_paodao4animation_long_click, "field 'button_paodao4animation_long_click'");
    target.button_paodao4animation_long_click = finder.castView(view, R.id.button_paodao4animation_long_click, "field 'button_paodao4animation_long_click'");
    // Second long_click group, bound after the first; order inside bind only affects which fields
    // are already set if a lookup throws.
    view = finder.findRequiredView(source, R.id.button_paodao1animation_long_click2, "field 'button_paodao1animation_long_click2'");
    target.button_paodao1animation_long_click2 = finder.castView(view, R.id.button_paodao1animation_long_click2, "field 'button_paodao1animation_long_click2'");
    view = finder.findRequiredView(source, R.id.button_paodao2animation_long_click2, "field 'button_paodao2animation_long_click2'");
    target.button_paodao2animation_long_click2 = finder.castView(view, R.id.button_paodao2animation_long_click2, "field 'button_paodao2animation_long_click2'");
    view = finder.findRequiredView(source, R.id.button_paodao3animation_long_click2, "field 'button_paodao3animation_long_click2'");
    target.button_paodao3animation_long_click2 = finder.castView(view, R.id.button_paodao3animation_long_click2, "field 'button_paodao3animation_long_click2'");
    view = finder.findRequiredView(source, R.id.button_paodao4animation_long_click2, "field 'button_paodao4animation_long_click2'");
    target.button_paodao4animation_long_click2 = finder.castView(view, R.id.button_paodao4animation_long_click2, "field 'button_paodao4animation_long_click2'");
    // Last group of four; once button_paodao4animation_wrong is assigned without error, all 60
    // fields hold views from source.
    view = finder.findRequiredView(source, R.id.button_paodao1animation_wrong, "field 'button_paodao1animation_wrong'");
    target.button_paodao1animation_wrong = finder.castView(view, R.id.button_paodao1animation_wrong, "field 'button_paodao1animation_wrong'");
    view = finder.findRequiredView(source, R.id.button_paodao2animation_wrong, "field 'button_paodao2animation_wrong'");
    target.button_paodao2animation_wrong = finder.castView(view, R.id.button_paodao2animation_wrong, "field 'button_paodao2animation_wrong'");
    view = finder.findRequiredView(source, R.id.button_paodao3animation_wrong, "field 'button_paodao3animation_wrong'");
    target.button_paodao3animation_wrong = finder.castView(view, R.id.button_paodao3animation_wrong, "field 'button_paodao3animation_wrong'");
    // Final lookup; bind returns right after this cast, with nothing else run on the target.
    view = finder.findRequiredView(source, R.id.button_paodao4animation_wrong, "field 'button_paodao4animation_wrong'");
    target.button_paodao4animation_wrong = finder.castView(view, R.id.button_paodao4animation_wrong, "field 'button_paodao4animation_wrong'");
  }

  /**
   * Clears exactly the 60 fields bind sets, in the same order, and touches no views. It only drops
   * the target's references, so calling it twice is harmless, and any field read after it sees
   * null.
   */
  @Override
  public void unbind(T target) {
    // Nulling the root view reference first changes nothing functionally, since each assignment is
    // independent of the others.
    target.activity_play_panio_game = null;
    target.ll_bg = null;
    target.text_perfect = null;
    // The twenty view_blood fields are cleared one by one, matching their plain View assignment in
    // bind.
    target.view_blood_1 = null;
    target.view_blood_2 = null;
    target.view_blood_3 = null;
    target.view_blood_4 = null;
    target.view_blood_5 = null;
    target.view_blood_6 = null;
    target.view_blood_7 = null;
    target.view_blood_8 = null;
    target.view_blood_9 = null;
    target.view_blood_10 = null;
    target.view_blood_11 = null;
    target.view_blood_12 = null;
    target.view_blood_13 = null;
    target.view_blood_14 = null;
    target.view_blood_15 = null;
    target.view_blood_16 = null;
    target.view_blood_17 = null;
    target.view_blood_18 = null;
    target.view_blood_19 = null;
    target.view_blood_20 = null;
    // From here on the nulls mirror the cast-bound fields; a field added to bind without a null
    // here would keep its view reachable after unbind.
    target.ll_paodao = null;
    target.ll_button = null;
    target.listview_paodao1 = null;
    target.listview_paodao2 = null;
    target.listview_paodao3 = null;
    target.listview_paodao4 = null;
    target.button_test = null;
    target.scrollView = null;
    target.button_paodao1 = null;
    target.button_paodao2 = null;
    target.button_paodao3 = null;
    target.button_paodao4 = null;
    target.text_score = null;
    target.text_three = null;
    target.iv_pause = null;
    target.iv_click = null;
    target.text_max_score = null;
    // The five groups of four animation fields are cleared in the same grouping they were bound
    // in.
    target.button_paodao1animation = null;
    target.button_paodao2animation = null;
    target.button_paodao3animation = null;
    target.button_paodao4animation = null;
    target.button_click_animation1 = null;
    target.button_click_animation2 = null;
    target.button_click_animation3 = null;
    target.button_click_animation4 = null;
    target.button_paodao1animation_long_click = null;
    target.button_paodao2animation_long_click = null;
    target.button_paodao3animation_long_click = null;
    target.button_paodao4animation_long_click = null;
    target.button_paodao1animation_long_click2 = null;
    target.button_paodao2animation_long_click2 = null;
    target.button_paodao3animation_long_click2 = null;
    target.button_paodao4animation_long_click2 = null;
    target.button_paodao1animation_wrong = null;
    target.button_paodao2animation_wrong = null;
    target.button_paodao3animation_wrong = null;
    // Last field cleared; after this line every field bind wrote is null again, and bind may be
    // called anew to rebind them.
    target.button_paodao4animation_wrong = null;
  }
}
