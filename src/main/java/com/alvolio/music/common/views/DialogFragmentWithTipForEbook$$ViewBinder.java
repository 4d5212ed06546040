/*
 * Connects the ebook tip dialog's three views to its fields: bind finds each required view by id
 * in the source, casts it into the target's field and sends taps on the confirm text view to the
 * target's click method, while unbind nulls the three fields so the target keeps no views after
 * its layout is gone.
 */
package com.alvolio.music.common.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvolio.music.R;

public class DialogFragmentWithTipForEbook$$ViewBinder<T extends com.alvolio.music.common.views.DialogFragmentWithTipForEbook> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'click'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ebook_reward, "field 'tv_ebook_reward'");
    target.tv_ebook_reward = finder.castView(view, R.id.tv_ebook_reward, "field 'tv_ebook_reward'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  @Override public void unbind(T target) {
    target.tv_right = null;
    target.tv_ebook_reward = null;
    target.text_title = null;
  }
}
