/*
 * Wires the views of a SystemMessageActivity to its fields through ButterKnife: bind looks up each
 * of seven ids in the given source and stores the cast view in the matching field, and unbind sets
 * the same seven fields back to null.
 */
package com.alvolio.music.modules.im.widget;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlelix.EasyRecyclerView;
import com.alvolio.music.R;

public class SystemMessageActivity$$ViewBinder<T extends SystemMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.al_main, "field 'al_main'");
        target.al_main = finder.castView(view, R.id.al_main, "field 'al_main'");
        view = finder.findRequiredView(source, R.id.rel_tool_bar, "field 'rel_tool_bar'");
        target.rel_tool_bar = finder.castView(view, R.id.rel_tool_bar, "field 'rel_tool_bar'");
        view = finder.findRequiredView(source, R.id.recyclerView_chat, "field 'recyclerView_chat'");
        target.recyclerView_chat = finder.castView(view, R.id.recyclerView_chat, "field 'recyclerView_chat'");
        view = finder.findRequiredView(source, R.id.rl_clear_message, "field 'rl_clear_message'");
        target.rl_clear_message = finder.castView(view, R.id.rl_clear_message, "field 'rl_clear_message'");
        view = finder.findRequiredView(source, R.id.rl_search_sys_message, "field 'rl_search_sys_message'");
        target.rl_search_sys_message = finder.castView(view, R.id.rl_search_sys_message, "field 'rl_search_sys_message'");
        view = finder.findRequiredView(source, R.id.edit_search, "field 'edit_search'");
        target.edit_search = finder.castView(view, R.id.edit_search, "field 'edit_search'");
        view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
        target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.al_main = null;
        target.rel_tool_bar = null;
        target.recyclerView_chat = null;
        target.rl_clear_message = null;
        target.rl_search_sys_message = null;
        target.edit_search = null;
        target.textView = null;
    }
}
