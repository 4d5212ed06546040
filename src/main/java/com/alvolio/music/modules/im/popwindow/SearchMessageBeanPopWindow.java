/*
 * Shows message search results in a lazily built, non-focusable drop-down popup and hands the
 * tapped MessageListBean to a registered callback. initPopWindow must run before anything else: it
 * creates the window, adapter and listeners once, show does nothing without them, and upDatePop
 * dereferences the adapter. upDatePop replaces the list that the adapter renders and that the
 * click handler indexes. A tap on the outer layout, or dismiss, closes the window.
 */
package com.alvolio.music.modules.im.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvolio.music.R;
import com.alvolio.music.modules.im.adapter.SearchMessageBeanInForwardAdapter;
import com.alvolio.music.modules.im.beans.MessageListBean;

import java.util.ArrayList;
import java.util.List;

public class SearchMessageBeanPopWindow {

    public PopupWindow popupWindow;
    private View view;
    private ListView listview_sort;
    private LinearLayout ll_parent;
    private Context context;
    public int fromType;

    private List<MessageListBean> mMessageListBeanList = new ArrayList<>();

    private SearchMessageBeanInForwardAdapter adapter;

    private ItemClick itemClick;

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public SearchMessageBeanPopWindow(Context context) {
        this.context = context;
    }


    /**
     * Only the first call does any work, so repeated calls neither rebuild the window nor reset
     * the list.
     */
    public void initPopWindow() {
        if (popupWindow == null) {
            view = LayoutInflater.from(context).inflate(R.layout.popwindow_sort, null);
            listview_sort = (ListView) view.findViewById(R.id.listview_sort);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // Leaving the popup unfocused keeps key input with the window beneath it, and the
            // input-method settings let the list share the screen with the soft keyboard.
            popupWindow.setFocusable(false);
            popupWindow.setContentView(view);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            initData();
            adapter = new SearchMessageBeanInForwardAdapter(context, mMessageListBeanList);
            listview_sort.setAdapter(adapter);

            listview_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemClick != null) {
                        // Reads the current field at tap time, so the list most recently passed to
                        // upDatePop decides which bean a position maps to.
                        itemClick.itemClick(mMessageListBeanList.get(position));//弹出框内部用于赋值
                    }
                }
            });

            // tapping the background area closes the popup
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes affect click
     * lookups; the adapter exists only after initPopWindow.
     */
    public void upDatePop(List<MessageListBean> friendsBeanList) {
        this.mMessageListBeanList = friendsBeanList;
        adapter.updateView(friendsBeanList);
    }

    private void initData() {
    }

    public void show(View anchor) {
        // A no-op until initPopWindow has created the popup; once created, the popup drops below
        // the anchor view.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public interface ItemClick {
        public void itemClick(MessageListBean messageListBean);
    }

    public void dismiss() {
        // Skips the call when no popup exists yet or when it is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
