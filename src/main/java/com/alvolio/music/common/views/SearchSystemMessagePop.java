/*
 * Manages a full-screen popup that lists system messages under an anchor view. initPopWindow
 * builds the views, adapter and window once. updateList replaces the rows, and showPop and hidePop
 * toggle the window. Tapping a row posts a SysMsgPopItemClickEvent carrying the message id, then
 * opens HomeAdDetailActivity with that message's url. initPopWindow must run first: before it,
 * updateList dereferences null fields and showPop does nothing.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.SysMsgPopItemClickEvent;
import com.alvolio.music.modules.im.adapter.SearchSystemMessageAdapter;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.main.widget.HomeAdDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchSystemMessagePop {
    private View view;
    private EasyRecyclerView recyclerView;
    private SearchSystemMessageAdapter adapter;
    /**
     * Private copy of the rows. The click handler indexes into it by adapter position, so it must
     * stay in step with the adapter; updateList refills both together.
     */
    private List<SystemMessageBean> systemMessageBeanList;
    public PopupWindow popupWindow;

    private Context context;

    public SearchSystemMessagePop(Context context) {
        this.context = context;
    }

    public void initPopWindow() {
        // The null check makes later calls no-ops, so the same views, adapter and list are reused
        // for the object's lifetime.
        if (null == popupWindow) {
            view = LayoutInflater.from(context).inflate(R.layout.popwindow_search_system_message, null);
            recyclerView = (EasyRecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new SearchSystemMessageAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The event goes out on the shared bus before the activity starts, so
                    // subscribers hear of the tap even if the launch fails.
                    BusProvider.getBusInstance().post(
                            new SysMsgPopItemClickEvent(
                                    systemMessageBeanList.get(position).getId()));
                    Intent intent = new Intent(context, HomeAdDetailActivity.class);
                    Bundle b = new Bundle();
                    // The url sits under "url" inside a Bundle stored under "bundle", so the
                    // receiver has to unpack both levels.
                    b.putString("url", systemMessageBeanList.get(position).getUrl());
                    intent.putExtra("bundle", b);
                    context.startActivity(intent);
                }
            });

            // Created after the listener is registered but before any row exists, so the handler
            // always finds a list; this first addAll adds nothing.
            systemMessageBeanList = new ArrayList<>();

            adapter.addAll(systemMessageBeanList);


            // The popup is not focusable, so input focus stays with the window beneath, for
            // example a search box that is still being typed in. The soft-input settings let the
            // popup resize around the keyboard.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(false);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setContentView(view);
        }

    }

    /**
     * Copies the caller's items rather than keeping their list, so later edits to that list do not
     * change the rows. A null argument throws.
     */
    public void updateList(List<SystemMessageBean> systemMessageBeanList) {
        this.systemMessageBeanList.clear();
        this.systemMessageBeanList.addAll(systemMessageBeanList);
        adapter.clear();
        adapter.addAll(this.systemMessageBeanList);
    }

    /**
     * Drops down below the anchor view.
     */
    public void showPop(View parent) {
        if (null != popupWindow) {
            popupWindow.showAsDropDown(parent);
        }
    }

    public void hidePop() {
        // Dismisses only when showing, so repeated calls are harmless.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


}
