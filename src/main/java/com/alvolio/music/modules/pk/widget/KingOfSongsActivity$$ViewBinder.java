package com.alvolio.music.modules.pk.widget;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.MyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alvolio.music.R;
import com.alvolio.music.common.views.CircleImageView;
import com.alvolio.music.common.views.roundView.RoundAngelImageView;

public class KingOfSongsActivity$$ViewBinder<T extends KingOfSongsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing, and castView
   * fails if the view's class does not match the field type. A wrong layout therefore stops
   * binding here rather than leaving a null field for later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg_head, "field 'iv_bg_head'");
    target.iv_bg_head = (ImageView) finder.castView(view, R.id.iv_bg_head, "field 'iv_bg_head'");
    view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
    target.rl_back = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rl_back'");
    view = finder.findRequiredView(source, R.id.rl_king_sing_message, "field 'rl_king_sing_message'");
    target.rl_king_sing_message = (RelativeLayout) finder.castView(view, R.id.rl_king_sing_message, "field 'rl_king_sing_message'");
    view = finder.findRequiredView(source, R.id.img_king_sing_tips, "field 'img_king_sing_tips'");
    target.img_king_sing_tips = (ImageView) finder.castView(view, R.id.img_king_sing_tips, "field 'img_king_sing_tips'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (NestedScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
    target.refresh_layout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
    view = finder.findRequiredView(source, R.id.rel_challenger, "field 'rel_challenger'");
    target.rel_challenger = (RelativeLayout) finder.castView(view, R.id.rel_challenger, "field 'rel_challenger'");
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = (CircleImageView) finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.iv_kinger_rank, "field 'iv_kinger_rank'");
    target.iv_kinger_rank = (ImageView) finder.castView(view, R.id.iv_kinger_rank, "field 'iv_kinger_rank'");
    view = finder.findRequiredView(source, R.id.tv_kinger_info, "field 'tv_kinger_info'");
    target.tv_kinger_info = (TextView) finder.castView(view, R.id.tv_kinger_info, "field 'tv_kinger_info'");
    view = finder.findRequiredView(source, R.id.tv_kinger_song_num, "field 'tv_kinger_song_num'");
    target.tv_kinger_song_num = (TextView) finder.castView(view, R.id.tv_kinger_song_num, "field 'tv_kinger_song_num'");
    view = finder.findRequiredView(source, R.id.ll_hot_song, "field 'll_hot_song'");
    target.ll_hot_song = (LinearLayout) finder.castView(view, R.id.ll_hot_song, "field 'll_hot_song'");
    view = finder.findRequiredView(source, R.id.iv_hot_song, "field 'iv_hot_song'");
    target.iv_hot_song = (RoundAngelImageView) finder.castView(view, R.id.iv_hot_song, "field 'iv_hot_song'");
    view = finder.findRequiredView(source, R.id.ll_hot_rank, "field 'll_hot_rank'");
    target.ll_hot_rank = (LinearLayout) finder.castView(view, R.id.ll_hot_rank, "field 'll_hot_rank'");
    view = finder.findRequiredView(source, R.id.tv_hot_song_name, "field 'tv_hot_song_name'");
    target.tv_hot_song_name = (TextView) finder.castView(view, R.id.tv_hot_song_name, "field 'tv_hot_song_name'");
    view = finder.findRequiredView(source, R.id.tv_hot_song_singer, "field 'tv_hot_song_singer'");
    target.tv_hot_song_singer = (TextView) finder.castView(view, R.id.tv_hot_song_singer, "field 'tv_hot_song_singer'");
    view = finder.findRequiredView(source, R.id.tv_red_message, "field 'tv_red_message'");
    target.tv_red_message = (TextView) finder.castView(view, R.id.tv_red_message, "field 'tv_red_message'");
    view = finder.findRequiredView(source, R.id.tv_hot_song_zan, "field 'tv_hot_song_zan'");
    target.tv_hot_song_zan = (TextView) finder.castView(view, R.id.tv_hot_song_zan, "field 'tv_hot_song_zan'");
    // The layout must declare this view as a MyRecycleView, not a plain RecyclerView, or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.recyclerView_song, "field 'recyclerView_song'");
    target.recyclerView_song = (MyRecycleView) finder.castView(view, R.id.recyclerView_song, "field 'recyclerView_song'");
    view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
    target.iv_no_data = (ImageView) finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
  }

  /**
   * Clears every field set in bind so the activity keeps no view references after unbinding. Any
   * binding added to bind needs its matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.iv_bg_head = null;
    target.rl_back = null;
    target.rl_king_sing_message = null;
    target.img_king_sing_tips = null;
    target.scrollView = null;
    target.refresh_layout = null;
    target.rel_challenger = null;
    target.photo = null;
    target.iv_kinger_rank = null;
    target.tv_kinger_info = null;
    target.tv_kinger_song_num = null;
    target.ll_hot_song = null;
    target.iv_hot_song = null;
    target.ll_hot_rank = null;
    target.tv_hot_song_name = null;
    target.tv_hot_song_singer = null;
    target.tv_red_message = null;
    target.tv_hot_song_zan = null;
    target.recyclerView_song = null;
    target.iv_no_data = null;
  }
}
