/*
 * Connects the puzzle fragment's seven view fields to views in its inflated layout and later
 * clears them. bind looks up each view by resource id through the Finder, which rejects a missing
 * view and uses the quoted text only in its error message, then casts it to the field's type.
 * unbind sets the same seven fields back to null, so the two methods must change together whenever
 * a bound field is added or removed.
 */
package com.alvolio.music.modules.practice.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvolio.music.R;
import com.alvolio.music.common.views.ArtPuzzleLayout;

public class PaintPuzzleFragment$$ViewBinder<T extends PaintPuzzleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The single local is reused for every lookup; each pair of lines first finds the view by
        // id, then casts it into the matching target field.
        View view;
        view = finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
        target.tv_answer = finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
        view = finder.findRequiredView(source, R.id.ll_answer, "field 'll_answer'");
        target.ll_answer = finder.castView(view, R.id.ll_answer, "field 'll_answer'");
        view = finder.findRequiredView(source, R.id.iv_answer, "field 'iv_answer'");
        target.iv_answer = finder.castView(view, R.id.iv_answer, "field 'iv_answer'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view = finder.findRequiredView(source, R.id.puzzleLayout, "field 'puzzleLayout'");
        target.puzzleLayout = finder.castView(view, R.id.puzzleLayout, "field 'puzzleLayout'");
        view = finder.findRequiredView(source, R.id.iv_puzzle_right_anwer, "field 'iv_puzzle_right_anwer'");
        target.iv_puzzle_right_anwer = finder.castView(view, R.id.iv_puzzle_right_anwer, "field 'iv_puzzle_right_anwer'");
        view = finder.findRequiredView(source, R.id.image_load, "field 'image_load'");
        target.image_load = finder.castView(view, R.id.image_load, "field 'image_load'");
    }

    @Override
    public void unbind(T target) {
        // Only the fragment's references are dropped here; the views themselves are left as they
        // are.
        target.tv_answer = null;
        target.ll_answer = null;
        target.iv_answer = null;
        target.tv_right = null;
        target.puzzleLayout = null;
        target.iv_puzzle_right_anwer = null;
        target.image_load = null;
    }
}
