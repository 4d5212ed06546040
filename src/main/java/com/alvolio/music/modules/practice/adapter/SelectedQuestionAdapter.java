/*
 * Lists chosen question sets, one row each, showing a name and a line with the question count and
 * the per-question score. Row taps and delete-button taps become bus events that carry the row's
 * bean and this adapter's type string. The adapter changes no data on those taps. Rows change only
 * through the list the caller passed in and through clearData.
 */
package com.alvolio.music.modules.practice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.DelSelectQuestionEvent;
import com.alvolio.music.event.UpdateSelectQuestionEvent;
import com.alvolio.music.modules.practice.beans.SelectQuestionBean;

import java.util.List;

public class SelectedQuestionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private String type;
    /**
     * Held by reference, not copied, so the caller and this adapter see the same list.
     */
    private List<SelectQuestionBean> selectedList;

    public SelectedQuestionAdapter(Context context, List<SelectQuestionBean> selectedList, String type) {
        inflater = LayoutInflater.from(context);
        this.selectedList = selectedList;
        this.context = context;
        // type is passed unchanged into every event this adapter posts.
        this.type = type;
    }

    @Override
    public int getCount() {
        return selectedList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties the shared list itself, so the caller's list is cleared too, then redraws the now
     * empty rows.
     */
    public void clearData() {
        selectedList.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call; convertView is not reused.
        View view = inflater.inflate(R.layout.item_selected_question, null);
        LinearLayout ll_item_question = (LinearLayout) view.findViewById(R.id.ll_item_question);
        TextView tv_item_selected_q_name = (TextView) view.findViewById(R.id.tv_item_selected_q_name);
        TextView tv_item_selected_q_info = (TextView) view.findViewById(R.id.tv_item_selected_q_info);
        Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
        final SelectQuestionBean data = selectedList.get(position);
        tv_item_selected_q_name.setText(data.name);
        // With number 5 and score 2 this shows "5题 单题分数2".
        tv_item_selected_q_info.setText(data.number + "题 单题分数" + data.score);
        ll_item_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // data is final, so the listener posts the bean of the position that bound this
                // row.
                BusProvider.getBusInstance().post(new UpdateSelectQuestionEvent(data, type));
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                BusProvider.getBusInstance().post(new DelSelectQuestionEvent(data, type));

            }
        });
        return view;
    }
}
