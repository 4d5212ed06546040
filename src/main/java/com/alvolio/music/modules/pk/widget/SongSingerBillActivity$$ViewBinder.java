/*
 * Connects each view field of a SongSingerBillActivity to its view in the layout. bind looks up
 * every view by resource id through the ButterKnife Finder, casts it to the field's declared type
 * and stores it on the target. unbind clears the same fields afterwards. bind needs the layout to
 * hold all these ids, so it can only run once the content view is in place.
 */
package com.alvolio.music.modules.pk.widget;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.MyRecycleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alvolio.music.R;

/**
 * The generic bound lets the same binder fill a subclass of SongSingerBillActivity, because only
 * the inherited package-visible fields are touched.
 */
public class SongSingerBillActivity$$ViewBinder<T extends SongSingerBillActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back'");
        target.rl_back = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'rl_back'");
        view = finder.findRequiredView(source, R.id.iv_bg_head, "field 'iv_bg_head'");
        target.iv_bg_head = (ImageView) finder.castView(view, R.id.iv_bg_head, "field 'iv_bg_head'");

        // The field name differs from the id here (scrollView vs scroll_view), and the message
        // quotes the field name.
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = (NestedScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refresh_layout'");
        target.refresh_layout = (SmartRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'refresh_layout'");
        view = finder.findRequiredView(source, R.id.iv_song_cover, "field 'iv_song_cover'");
        target.iv_song_cover = (ImageView) finder.castView(view, R.id.iv_song_cover, "field 'iv_song_cover'");
        view = finder.findRequiredView(source, R.id.tv_song_name, "field 'tv_song_name'");
        target.tv_song_name = (TextView) finder.castView(view, R.id.tv_song_name, "field 'tv_song_name'");
        view = finder.findRequiredView(source, R.id.tv_sing_times, "field 'tv_sing_times'");
        target.tv_sing_times = (TextView) finder.castView(view, R.id.tv_sing_times, "field 'tv_sing_times'");
        view = finder.findRequiredView(source, R.id.tv_go_sing, "field 'tv_go_sing'");
        target.tv_go_sing = (TextView) finder.castView(view, R.id.tv_go_sing, "field 'tv_go_sing'");
        // v_top_line is declared as a plain View, so no cast step is needed.
        target.v_top_line = finder.findRequiredView(source, R.id.v_top_line, "field 'v_top_line'");

        view = finder.findRequiredView(source, R.id.recyclerView_song, "field 'recyclerView'");
        target.recyclerView = (MyRecycleView) finder.castView(view, R.id.recyclerView_song, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.iv_no_data, "field 'iv_no_data'");
        target.iv_no_data = (ImageView) finder.castView(view, R.id.iv_no_data, "field 'iv_no_data'");
    }

    @Override
    public void unbind(T target) {
        target.rl_back = null;
        target.iv_bg_head =null;
        target.scrollView = null;
        target.refresh_layout = null;
        target.iv_song_cover = null;
        target.tv_song_name = null;
        target.tv_sing_times = null;
        target.tv_go_sing = null;
        target.v_top_line = null;

        target.recyclerView = null;
        target.iv_no_data = null;
    }
}
