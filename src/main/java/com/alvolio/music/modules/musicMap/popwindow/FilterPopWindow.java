/*
 * Builds a multi-select drop-down of shop tags laid out in a grid, with reset and confirm buttons.
 * initPopWindow must run once before show; it fills the tags from the index-paired G.shop_tag code
 * array and G.shop_tag_des label array and wires the clicks. Taps toggle tags, reset clears them,
 * and confirm posts a FilterEvent holding the chosen codes joined by commas together with
 * fromType. upDatePop clears choices from outside, and every dismissal posts PopDismissEvent.
 */
package com.alvolio.music.modules.musicMap.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.FilterEvent;
import com.alvolio.music.event.PopDismissEvent;
import com.alvolio.music.modules.musicMap.adapter.FilterAdapter;
import com.alvolio.music.modules.musicMap.bean.SortBean;

import java.util.ArrayList;
import java.util.List;

public class FilterPopWindow {

    private Context context;
    public PopupWindow popupWindow;
    private View view;
    private List<SortBean> sortBeanList = new ArrayList<>();
    private FilterAdapter sortAdapter;
    private GridView gridview_filter;
    private LinearLayout ll_parent;
    private TextView text_re,text_confirm;
    /**
     * Tag copied into each FilterEvent; callers set it directly.
     */
    public int fromType;

    public FilterPopWindow(Context context){
        this.context = context;
    }

    /**
     * Builds the window only on the first call; later calls keep the existing window and its
     * selections.
     */
    public void initPopWindow() {
        if (null == popupWindow) {
            this.view = LayoutInflater.from(context).inflate(R.layout.pop_filter_layout, null);
            text_re = (TextView) view.findViewById(R.id.text_re);//重置
            text_confirm = (TextView) view.findViewById(R.id.text_confirm);//确定
            ll_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
            gridview_filter = (GridView) view.findViewById(R.id.gridview_filter);
            popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setFocusable(false);
            popupWindow.setContentView(view);

            initData();

            sortAdapter = new FilterAdapter(sortBeanList, context);
            gridview_filter.setAdapter(sortAdapter);

            gridview_filter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Toggles the tapped tag, so any number of tags can be selected at once.
                    if (sortBeanList.get(position).isSelete()) {
                        sortBeanList.get(position).setSelete(false);
                    } else {
                        sortBeanList.get(position).setSelete(true);
                    }

                    sortAdapter.notifyDataSetChanged();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BusProvider.getBusInstance().post(new PopDismissEvent());
                }
            });
            ll_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            // Reset only clears selections and leaves the popup open.
            text_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (SortBean sortBean : sortBeanList) {
                        sortBean.setSelete(false);
                    }
                    sortAdapter.notifyDataSetChanged();
                }
            });
            text_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts the selected tags and appends each tag's code followed by a comma.
                    int num = 0;
                    StringBuilder sb = new StringBuilder();
                    for (SortBean sortBean : sortBeanList) {
                        if (sortBean.isSelete()) {
                            num++;
                            sb.append(sortBean.getSortCode()).append(",");
                        }
                    }
                    // With nothing selected, shows a toast and keeps the popup open; this also
                    // stops the substring below from receiving an end index of -1.
                    if (num == 0) {
                        Toast.makeText(context, "请选择条件", Toast.LENGTH_SHORT).show();
                    } else {
                        // Drops the trailing comma: codes a and b build "a,b," of length 4, which
                        // is cut to "a,b".
                        BusProvider.getBusInstance().post(new FilterEvent(sb.toString().substring(0,sb.length()-1),fromType));
                        popupWindow.dismiss();
                    }
                }
            });
        }
    }


    private void initData(){
        // Codes and labels are paired by index. The loop runs over the label array, so the code
        // array needs at least as many entries.
        String[] sortList = G.shop_tag;
        String[] sortList_des = G.shop_tag_des;
        for (int i = 0;i < sortList_des.length;i++){
            SortBean sortBean = new SortBean();
            sortBean.setSortType(sortList_des[i]);
            sortBean.setSortCode(sortList[i]);
            sortBeanList.add(sortBean);
        }
    }


    /**
     * Clears every tag without posting anything; the adapter null check lets this run before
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
     * Anchors the popup below the given view once it has been built.
     */
    public void show(View view) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(view);
        }
    }
}
