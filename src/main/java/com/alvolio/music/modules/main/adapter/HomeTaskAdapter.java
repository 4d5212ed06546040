/*
 * Shows a flat list of HomeTaskBean.TaskInfo rows using the child-task layout. Each row shows its
 * title with done/condition progress, and a tap on its go button posts a HomeTaskEvent carrying
 * that task's key on the shared bus.
 */
package com.alvolio.music.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.HomeTaskEvent;
import com.alvolio.music.modules.main.beans.HomeTaskBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class HomeTaskAdapter extends BaseAdapter {

    /**
     * Held by reference; changes to the caller's list show only after notifyDataSetChanged.
     */
    private List<HomeTaskBean.TaskInfo> list;
    private LayoutInflater layoutInflater;
    private Context mContext;

    public HomeTaskAdapter(List<HomeTaskBean.TaskInfo> taskList, Context context) {
        list = taskList;
        layoutInflater = LayoutInflater.from(context);
        mContext=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_home_child_task_info, null);
        }
        TextView taskTitle = ViewHodler.get(convertView, R.id.tv_item_task_title);
        TextView gotoG = ViewHodler.get(convertView, R.id.tv_item_goto);
        final HomeTaskBean.TaskInfo bean = list.get(position);

        // Progress is clamped at condition, e.g. done 7 with condition 5 shows (5/5). Unlike the
        // expandable adapter there is no special case for condition 0, so such a task shows (0/0)
        // when done is 0.
        if(bean.done>bean.condition)
            taskTitle.setText(bean.title + "(" + bean.condition + "/" + bean.condition + ")");
        else taskTitle.setText(bean.title + "(" + bean.done + "/" + bean.condition + ")");

        // The listener is replaced on every bind and captures the bean for this position, so a
        // recycled row posts the key of its current task.
        gotoG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getBusInstance().post(new HomeTaskEvent(bean.key));

            }
        });

        return convertView;
    }
}
