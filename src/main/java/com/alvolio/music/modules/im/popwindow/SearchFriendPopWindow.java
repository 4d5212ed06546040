/*
 * Builds a lazily created, non-focusable drop-down popup that lists friend search results and
 * passes the tapped friend to a registered callback. initPopWindow must run first: it creates the
 * window, adapter and listeners, show does nothing without them, and upDatePop uses the adapter.
 * upDatePop swaps in a new result list that both the adapter and the click handler read. A tap on
 * the surrounding layout, or a call to dismiss, closes the window.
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
import com.alvolio.music.modules.im.adapter.SearchFriendInForwardAdapter;
import com.alvolio.music.modules.im.beans.FriendsBean;

import java.util.ArrayList;
import java.util.List;

public class SearchFriendPopWindow {

    public PopupWindow popupWindow;
    private View view;
    private ListView listview_sort;
    private LinearLayout ll_parent;
    private Context context;
    public int fromType;

    private List<FriendsBean> friendsBeanList = new ArrayList<>();

    private SearchFriendInForwardAdapter adapter;

    private ItemClick itemClick;

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public SearchFriendPopWindow(Context context) {
        this.context = context;
    }


    /**
     * The null check means only the first call builds anything; later calls keep the existing
     * window, adapter, listeners and list.
     */
    public void initPopWindow() {
        if (popupWindow == null) {
            view = LayoutInflater.from(context).inflate(R.layout.popwindow_sort, null);
            listview_sort = (ListView) view.findViewById(R.id.listview_sort);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            popupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // Without focus, typed input keeps going to the window underneath while the list is
            // open; the input-method settings let the popup sit alongside the soft keyboard and
            // resize rather than be covered by it.
            popupWindow.setFocusable(false);
            popupWindow.setContentView(view);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            initData();
            adapter = new SearchFriendInForwardAdapter(context, friendsBeanList);
            listview_sort.setAdapter(adapter);

            listview_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (itemClick != null) {
                        // The field is read at click time, so after upDatePop a position is looked
                        // up in the newest list, which has to be the one the adapter is showing.
                        itemClick.itemClick(friendsBeanList.get(position));//弹出框内部用于赋值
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
     * Keeps the caller's list reference rather than a copy; calling this before initPopWindow
     * throws NullPointerException because the adapter is still null.
     */
    public void upDatePop(List<FriendsBean> friendsBeanList) {
        this.friendsBeanList = friendsBeanList;
        adapter.updateView(friendsBeanList);
    }

    private void initData() {
    }

    public void show(View anchor) {
        // Does nothing before initPopWindow; otherwise the popup opens below the anchor at full
        // width and content height.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }

    public interface ItemClick {
        public void itemClick(FriendsBean friendsBean);
    }

    public void dismiss() {
        // Both guards let this be called before the popup exists or while it is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
