/*
 * Binds every view field of PuzzleBillActivity to the view with its layout id, and routes clicks
 * on four of those views to the activity's single click method. bind looks each view up in source
 * and casts it to the field's type, failing with an error naming the field when the id is missing
 * or the type is wrong. unbind later clears the same fields.
 */
package com.alvolio.music.modules.pk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;

/**
 * The bound T extends PuzzleBillActivity, so one binder serves the activity and any subclass.
 * Views are looked up in source, so they must already be inflated there when bind runs.
 */
public class PuzzleBillActivity$$ViewBinder<T extends PuzzleBillActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes two steps, findRequiredView then castView. The quoted description is
        // used only in the error raised when the lookup or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.lin_puzzle_bill, "field 'puzzleBill'");
        target.puzzleBill = (LinearLayout) finder.castView(view, R.id.lin_puzzle_bill, "field 'puzzleBill'");
        view = (View) finder.findRequiredView(source, R.id.image_back, "field 'back' and method 'click'");
        target.back = (ImageView) finder.castView(view, R.id.image_back, "field 'back'");
        // DebouncingOnClickListener ignores clicks that come while an earlier click is still being
        // handled, so a quick double tap reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners forward to the same target.click, which tells the views apart
                // by id. target is declared final so these anonymous classes can capture it.
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_puzzle_drawname, "field 'drawName'");
        target.drawName = (TextView) finder.castView(view, R.id.tv_puzzle_drawname, "field 'drawName'");
        view = (View) finder.findRequiredView(source, R.id.image_puzzle_bill_myhead, "field 'head'");
        target.head = (SimpleDraweeView) finder.castView(view, R.id.image_puzzle_bill_myhead, "field 'head'");
        view = (View) finder.findRequiredView(source, R.id.tv_puzzle_bill_myname, "field 'name'");
        target.name = (TextView) finder.castView(view, R.id.tv_puzzle_bill_myname, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.tv_puzzle_bill_myrank, "field 'rank'");
        target.rank = (TextView) finder.castView(view, R.id.tv_puzzle_bill_myrank, "field 'rank'");
        view = (View) finder.findRequiredView(source, R.id.tv_puzzle_bill_mytime, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.tv_puzzle_bill_mytime, "field 'time'");
        view = (View) finder.findRequiredView(source, R.id.listview_puzzle_bill, "field 'billList'");
        target.billList = (ListView) finder.castView(view, R.id.listview_puzzle_bill, "field 'billList'");
        // The description names both the field and the method because this view gets a field
        // assignment and a click listener.
        view = (View) finder.findRequiredView(source, R.id.tv_puzzle_game_restart, "field 'restart' and method 'click'");
        target.restart = (TextView) finder.castView(view, R.id.tv_puzzle_game_restart, "field 'restart'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_puzzle_game_share, "field 'share' and method 'click'");
        target.share = (TextView) finder.castView(view, R.id.tv_puzzle_game_share, "field 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_draw_detail, "field 'detail' and method 'click'");
        target.detail = (TextView) finder.castView(view, R.id.tv_draw_detail, "field 'detail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rel_bill_restart_share, "field 'restartAndShareLayout'");
        target.restartAndShareLayout = (RelativeLayout) finder.castView(view, R.id.rel_bill_restart_share, "field 'restartAndShareLayout'");
        view = (View) finder.findRequiredView(source, R.id.lin_bill_rank, "field 'rankContentLayout'");
        target.rankContentLayout = (LinearLayout) finder.castView(view, R.id.lin_bill_rank, "field 'rankContentLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views. Click listeners set in
        // bind are not removed here.
        target.puzzleBill = null;
        target.back = null;
        target.drawName = null;
        target.head = null;
        target.name = null;
        target.rank = null;
        target.time = null;
        target.billList = null;
        target.restart = null;
        target.share = null;
        target.detail = null;
        target.restartAndShareLayout = null;
        target.rankContentLayout = null;
    }
}
