/*
 * Builds a single-choice drop-down of four fixed sort orders. Call initPopWindow once, then show
 * to anchor the popup below a view. A tap marks that row, posts a SortEvent carrying the row's
 * code, fromType and label, and closes the popup. Every dismissal posts PopDismissEvent, and
 * upDatePop clears the marked row from outside.
 */
package com.alvolio.music.modules.musicMap.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PopDismissEvent;
import com.alvolio.music.event.SortEvent;
import com.alvolio.music.modules.musicMap.adapter.SortAdapter;
import com.alvolio.music.modules.musicMap.bean.SortBean;

import java.util.ArrayList;
import java.util.List;

public class SortPopWindow {

    private Context context;
    public PopupWindow popupWindow;
    private View view;
    private ListView listview_sort;
    private List<SortBean> sortBeanList = new ArrayList<>();
    private SortAdapter sortAdapter;
    private LinearLayout ll_parent;
    /**
     * Tag copied into each SortEvent; it starts at 0 and callers set it directly.
     */
    public int fromType = 0;

    public SortPopWindow(Context context){
        this.context = context;
    }

    public void initPopWindow() {
        // Builds the window only on the first call; later calls reuse it.
        if (null == popupWindow) {
            this.view = LayoutInflater.from(context).inflate(R.layout.popwindow_sort, null);
            listview_sort = (ListView) view.findViewById(R.id.listview_sort);
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setFocusable(false);
            popupWindow.setContentView(view);

            initData();

            sortAdapter = new SortAdapter(sortBeanList, context);
            listview_sort.setAdapter(sortAdapter);

            listview_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single choice: all rows are cleared before the tapped one is marked, so at
                    // most one stays marked.
                    for (SortBean sortBean : sortBeanList) {
                        sortBean.setSelete(false);
                    }
                    sortBeanList.get(position).setSelete(true);
                    sortAdapter.notifyDataSetChanged();
                    BusProvider.getBusInstance().post(new SortEvent(sortBeanList.get(position).getSortCode(),fromType,sortBeanList.get(position).getSortType()));
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BusProvider.getBusInstance().post(new PopDismissEvent());
                }
            });
            // Tapping the ll_parent layout closes the popup, which in turn fires the dismiss
            // listener above.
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
     * Four rows in display order, each pairing the label shown in the list with the code posted on
     * tap.
     */
    private void initData(){
        SortBean sortBean = new SortBean();
        sortBean.setSortType("智能排序");
        sortBean.setSortCode("");
        sortBeanList.add(sortBean);

        SortBean sortBean1 = new SortBean();
        sortBean1.setSortType("离我最近");
        sortBean1.setSortCode("geo");
        sortBeanList.add(sortBean1);

        SortBean sortBean2 = new SortBean();
        sortBean2.setSortType("人气最高");
        sortBean2.setSortCode("hot");
        sortBeanList.add(sortBean2);

        SortBean sortBean3 = new SortBean();
        sortBean3.setSortType("评价最好");
        sortBean3.setSortCode("comment");
        sortBeanList.add(sortBean3);
    }

    /**
     * Clears the marked row without posting an event; the adapter null check lets this run before
     * initPopWindow.
     */
    public void upDatePop(){
        for (SortBean sortBean : sortBeanList){
            sortBean.setSelete(false);
        }
        if (sortAdapter != null) {
            sortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until initPopWindow has created the window.
     */
    public void show(View view) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(view);
        }
    }
}
