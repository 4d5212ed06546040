/*
 * Looks up the recycler view and the music row in the fragment's layout, casts them and stores
 * them in the fragment's fields. Unbind sets both fields back to null so the fragment stops
 * holding the views.
 */
package com.alvolio.music.modules.pk.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class PkMasterListenMusicFragment$$ViewBinder<T extends com.alvolio.music.modules.pk.fragment.PkMasterListenMusicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView uses the description string in its error message when the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.ll_music, "field 'll_music'");
        target.ll_music = finder.castView(view, R.id.ll_music, "field 'll_music'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.ll_music = null;
    }
}
