/*
 * Connects the fragment's layout to its view fields: bind looks up each view by resource id in the
 * given source and assigns it to the matching MyFragment field, and unbind clears the same fields.
 * The fragment's initEvent and initView dereference several of these fields without null checks,
 * so bind must have filled them before those run. Every field bound in bind is cleared in unbind,
 * so adding a view to MyFragment means adding it to both methods.
 */
package com.alvolio.music.modules.main.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alvolio.music.R;

/**
 * Generic in T so the binder also accepts subclasses of MyFragment, whose inherited
 * package-private fields it writes directly.
 */
public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then converted by castView to the declared
   * field type, for example the view with id refresh_layout becomes a BGARefreshLayout. The
   * description string names the field, so a missing id or a view of the wrong type is reported
   * against that field. One local variable is reused because each lookup is used only for the
   * assignment that follows it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups follow the field order in MyFragment, but none of them depends on another, so
    // the order carries no meaning.
    view = finder.findRequiredView(source, R.id.text_red_homework, "field 'text_red_homework'");
    target.text_red_homework = finder.castView(view, R.id.text_red_homework, "field 'text_red_homework'");
    view = finder.findRequiredView(source, R.id.tv_paiming, "field 'tv_paiming'");
    target.tv_paiming = finder.castView(view, R.id.tv_paiming, "field 'tv_paiming'");
    view = finder.findRequiredView(source, R.id.tv_chengzhangzhi, "field 'tv_chengzhangzhi'");
    target.tv_chengzhangzhi = finder.castView(view, R.id.tv_chengzhangzhi, "field 'tv_chengzhangzhi'");
    view = finder.findRequiredView(source, R.id.text_red_exam, "field 'text_red_exam'");
    target.text_red_exam = finder.castView(view, R.id.text_red_exam, "field 'text_red_exam'");
    view = finder.findRequiredView(source, R.id.text_red_im, "field 'text_red_im'");
    target.text_red_im = finder.castView(view, R.id.text_red_im, "field 'text_red_im'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.rl_cuoti, "field 'rl_cuoti'");
    target.rl_cuoti = finder.castView(view, R.id.rl_cuoti, "field 'rl_cuoti'");
    view = finder.findRequiredView(source, R.id.rl_shangxi, "field 'rl_shangxi'");
    target.rl_shangxi = finder.castView(view, R.id.rl_shangxi, "field 'rl_shangxi'");
    view = finder.findRequiredView(source, R.id.rl_shoucang, "field 'rl_shoucang'");
    target.rl_shoucang = finder.castView(view, R.id.rl_shoucang, "field 'rl_shoucang'");
    view = finder.findRequiredView(source, R.id.rl_kaoshi, "field 'rl_kaoshi'");
    target.rl_kaoshi = finder.castView(view, R.id.rl_kaoshi, "field 'rl_kaoshi'");
    view = finder.findRequiredView(source, R.id.rl_zuoye, "field 'rl_zuoye'");
    target.rl_zuoye = finder.castView(view, R.id.rl_zuoye, "field 'rl_zuoye'");
    view = finder.findRequiredView(source, R.id.rl_inquire, "field 'rl_inquire'");
    target.rl_inquire = finder.castView(view, R.id.rl_inquire, "field 'rl_inquire'");
    view = finder.findRequiredView(source, R.id.rl_review, "field 'rl_review'");
    target.rl_review = finder.castView(view, R.id.rl_review, "field 'rl_review'");
    view = finder.findRequiredView(source, R.id.rl_chat, "field 'rl_chat'");
    target.rl_chat = finder.castView(view, R.id.rl_chat, "field 'rl_chat'");
    view = finder.findRequiredView(source, R.id.iv_chat_cant, "field 'iv_chat_cant'");
    target.iv_chat_cant = finder.castView(view, R.id.iv_chat_cant, "field 'iv_chat_cant'");
    view = finder.findRequiredView(source, R.id.ll_ll, "field 'll_ll'");
    target.ll_ll = finder.castView(view, R.id.ll_ll, "field 'll_ll'");
    view = finder.findRequiredView(source, R.id.image_bill, "field 'image_bill'");
    target.image_bill = finder.castView(view, R.id.image_bill, "field 'image_bill'");
    view = finder.findRequiredView(source, R.id.iv_chengzhang_cant, "field 'iv_chengzhang_cant'");
    target.iv_chengzhang_cant = finder.castView(view, R.id.iv_chengzhang_cant, "field 'iv_chengzhang_cant'");
    view = finder.findRequiredView(source, R.id.iv_1, "field 'iv_1'");
    target.iv_1 = finder.castView(view, R.id.iv_1, "field 'iv_1'");
    view = finder.findRequiredView(source, R.id.iv_2, "field 'iv_2'");
    target.iv_2 = finder.castView(view, R.id.iv_2, "field 'iv_2'");
    view = finder.findRequiredView(source, R.id.iv_3, "field 'iv_3'");
    target.iv_3 = finder.castView(view, R.id.iv_3, "field 'iv_3'");
  }

  /**
   * Sets every bound field back to null so the fragment stops referencing the views. A later bind
   * refills them all. Code that runs after unbind, such as bus handlers, would then find these
   * fields null.
   */
  @Override public void unbind(T target) {
    target.text_red_homework = null;
    target.tv_paiming = null;
    target.tv_chengzhangzhi = null;
    target.text_red_exam = null;
    target.text_red_im = null;
    target.scrollView = null;
    target.refresh_layout = null;
    target.rl_cuoti = null;
    target.rl_shangxi = null;
    target.rl_shoucang = null;
    target.rl_kaoshi = null;
    target.rl_zuoye = null;
    target.rl_inquire = null;
    target.rl_review = null;
    target.rl_chat = null;
    target.iv_chat_cant = null;
    target.ll_ll = null;
    target.image_bill = null;
    target.iv_chengzhang_cant = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
  }
}
