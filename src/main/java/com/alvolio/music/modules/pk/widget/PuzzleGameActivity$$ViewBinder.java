/*
 * Binds the activity's puzzleGame frame and back image to their layout views through ButterKnife's
 * finder, raising an error if either view is absent, and clears both references again on unbind.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alvolio.music.R;

public class PuzzleGameActivity$$ViewBinder<T extends PuzzleGameActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the view cannot be found.
        view = finder.findRequiredView(source, R.id.lin_puzzle_game_layout, "field 'puzzleGame'");
        target.puzzleGame = finder.castView(view, R.id.lin_puzzle_game_layout, "field 'puzzleGame'");
        view = finder.findRequiredView(source, R.id.image_back, "field 'back'");
        target.back = finder.castView(view, R.id.image_back, "field 'back'");
    }

    @Override
    public void unbind(T target) {
        target.puzzleGame = null;
        target.back = null;
    }
}
