/*
 * Connects CallCenterActivity's seven view fields to the inflated layout and lets them go again.
 * bind looks each id up in source through the ButterKnife Finder and casts it to the field's type;
 * unbind sets every field back to null so the activity no longer holds its views. The fields must
 * stay non-private for these direct assignments to compile.
 */
package com.alvolio.music.modules.personal.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class CallCenterActivity$$ViewBinder<T extends com.alvolio.music.modules.personal.widget.CallCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent; parent needs
    // no cast because its field is a plain View.
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = view;
    view = finder.findRequiredView(source, R.id.tv_feed_back, "field 'tv_feed_back'");
    target.tv_feed_back = finder.<TextView>castView(view, R.id.tv_feed_back, "field 'tv_feed_back'");
    view = finder.findRequiredView(source, R.id.ed_key, "field 'ed_key'");
    target.ed_key = finder.<EditText>castView(view, R.id.ed_key, "field 'ed_key'");
    view = finder.findRequiredView(source, R.id.ll_ed_hint, "field 'll_ed_hint'");
    target.ll_ed_hint = finder.<LinearLayout>castView(view, R.id.ll_ed_hint, "field 'll_ed_hint'");
    view = finder.findRequiredView(source, R.id.ll_qa_cate, "field 'll_qa_cate'");
    target.ll_qa_cate = finder.<LinearLayout>castView(view, R.id.ll_qa_cate, "field 'll_qa_cate'");
    view = finder.findRequiredView(source, R.id.tv_qa_cate, "field 'tv_qa_cate'");
    target.tv_qa_cate = finder.<TextView>castView(view, R.id.tv_qa_cate, "field 'tv_qa_cate'");
    // The layout id recyclerView_qa feeds the field named recyclerView, so the description names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.recyclerView_qa, "field 'recyclerView'");
    target.recyclerView = finder.<EasyRecyclerView>castView(view, R.id.recyclerView_qa, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.parent = null;
    target.tv_feed_back = null;
    target.ed_key = null;
    target.ll_ed_hint = null;
    target.ll_qa_cate = null;
    target.tv_qa_cate = null;
    target.recyclerView = null;
  }
}
