/*
 * Binds ChatDemoActivity's chat views to its fields with ButterKnife, and routes clicks on the
 * friend-setting row, the picture picker and the camera to its click(View) method. bind looks up
 * each view by id in the source and casts it to the field's type, so each id must exist in the
 * inflated layout. unbind clears the same fields afterwards.
 */
package com.alvolio.music.modules.im.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

/**
 * Type parameter T lets subclasses of ChatDemoActivity reuse this binding, since every field is
 * written through target.
 */
public class ChatDemoActivity$$ViewBinder<T extends ChatDemoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and castView fails when the view's
   * class does not match the field's type. The quoted description only names the field or method
   * in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btn_more'");
    target.btn_more = finder.castView(view, R.id.btn_more, "field 'btn_more'");
    view = finder.findRequiredView(source, R.id.recyclerView_chat, "field 'recyclerView_chat'");
    target.recyclerView_chat = finder.castView(view, R.id.recyclerView_chat, "field 'recyclerView_chat'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.sv_more, "field 'sv_more'");
    target.sv_more = finder.castView(view, R.id.sv_more, "field 'sv_more'");
    view = finder.findRequiredView(source, R.id.ib_inputmethod, "field 'ib_inputmethod'");
    target.ib_inputmethod = finder.castView(view, R.id.ib_inputmethod, "field 'ib_inputmethod'");
    view = finder.findRequiredView(source, R.id.image_to_friend_setting, "field 'image_to_friend_setting'");
    target.image_to_friend_setting = finder.castView(view, R.id.image_to_friend_setting, "field 'image_to_friend_setting'");
    // This view fills a field and also gets a click listener, so the same lookup result is reused
    // for both steps before view is reassigned.
    view = finder.findRequiredView(source, R.id.rl_to_friend_setting, "field 'rl_to_friend_setting' and method 'click'");
    target.rl_to_friend_setting = finder.castView(view, R.id.rl_to_friend_setting, "field 'rl_to_friend_setting'");
    // DebouncingOnClickListener suppresses rapid repeat clicks before delegating, so target.click
    // is not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_send, "field 'ib_send'");
    target.ib_send = finder.castView(view, R.id.ib_send, "field 'ib_send'");
    view = finder.findRequiredView(source, R.id.viewpage_face, "field 'viewpage_face'");
    target.viewpage_face = finder.castView(view, R.id.viewpage_face, "field 'viewpage_face'");
    view = finder.findRequiredView(source, R.id.fl_face, "field 'fl_face'");
    target.fl_face = finder.castView(view, R.id.fl_face, "field 'fl_face'");
    view = finder.findRequiredView(source, R.id.ib_face, "field 'ib_face'");
    target.ib_face = finder.castView(view, R.id.ib_face, "field 'ib_face'");
    view = finder.findRequiredView(source, R.id.ll_input, "field 'll_input'");
    target.ll_input = finder.castView(view, R.id.ll_input, "field 'll_input'");
    // The field name differs from the id here (rl_emotion feeds mEmotionLayout), so renaming
    // either side means editing both arguments.
    view = finder.findRequiredView(source, R.id.rl_emotion, "field 'mEmotionLayout'");
    target.mEmotionLayout = finder.castView(view, R.id.rl_emotion, "field 'mEmotionLayout'");
    view = finder.findRequiredView(source, R.id.rl_selecet_pic, "field 'rl_selecet_pic' and method 'click'");
    target.rl_selecet_pic = finder.castView(view, R.id.rl_selecet_pic, "field 'rl_selecet_pic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.content_chat_demo, "field 'content_chat_demo'");
    target.content_chat_demo = finder.castView(view, R.id.content_chat_demo, "field 'content_chat_demo'");
    // The camera view is required and clickable but has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.rl_camera, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Clears only the field references. Listeners set in bind stay on the views and still hold
   * target.
   */
  @Override public void unbind(T target) {
    target.et_content = null;
    target.btn_more = null;
    target.recyclerView_chat = null;
    target.toolbar_title = null;
    target.sv_more = null;
    target.ib_inputmethod = null;
    target.image_to_friend_setting = null;
    target.rl_to_friend_setting = null;
    target.ib_send = null;
    target.viewpage_face = null;
    target.fl_face = null;
    target.ib_face = null;
    target.ll_input = null;
    target.mEmotionLayout = null;
    target.rl_selecet_pic = null;
    target.recyclerView = null;
    target.content_chat_demo = null;
  }
}
