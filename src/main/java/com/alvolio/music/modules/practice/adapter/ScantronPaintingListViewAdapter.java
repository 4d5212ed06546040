/*
 * Builds the painting exam answer sheet: the constructor regroups a map of question lists by the
 * paint type that StringUtils.getPaintArrayType derives from each key, and getView renders one row
 * per type with a title and a grid of numbered circles. Rows follow ascending type order because
 * the regrouped map is a TreeMap. Circles are gray when a question's select is "-1" and cyan
 * otherwise. Tapping one sends a ScantronClickEvent with that question's index and closes the
 * activity. The grouping is computed once in the constructor, so later changes to the source map
 * do not reach the rows.
 */
package com.alvolio.music.modules.practice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.views.CircleTextView;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.ScantronClickEvent;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.holder.ScantronListViewHolder;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 机考的答题卡的列表适配器(画画)
 */
public class ScantronPaintingListViewAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    /**
     * Source map as passed in; it is only read while building datasIntegrate, whose lists are
     * copies, so it is not modified here.
     */
    private Map<Integer, ArrayList<PracticeBean>> datas;
    /**
     * Questions merged by paint type, keyed and sorted by type; each row of this adapter is one
     * entry.
     */
    private Map<Integer,ArrayList<PracticeBean>> datasIntegrate;
    private BaseActivity context;

    public ScantronPaintingListViewAdapter(BaseActivity context, Map<Integer, ArrayList<PracticeBean>> datas) {
        this.context = context;
        this.datas = datas;
        // datas must already be set here because the grouping reads it; the method also assigns
        // the field itself.
        this.datasIntegrate = generatedatasIntegrate();

    }

    //将画画dataIntegrate整合
    private Map<Integer,ArrayList<PracticeBean>> generatedatasIntegrate() {
        // The TreeMap keeps types ascending, which fixes row order: keys giving types 3 and then 1
        // still become row 0 = type 1 and row 1 = type 3.
        datasIntegrate = new TreeMap<>();//有序排列

        Set<Integer> sets = datas.keySet();
        for (Integer set : sets) {
            //拿到当前的类型
            int type = StringUtils.getPaintArrayType(set);
            // Keys whose type is zero or negative are dropped, so their questions appear in no
            // row.
            if(type>0){
                putArray(type,datas.get(set));
            }

        }
        return datasIntegrate;
    }

    /**
     * The first list for a type is copied into a fresh ArrayList, so appending later lists never
     * changes a list owned by datas; two keys both giving type 2, with 3 and 4 questions, yield
     * one list of 7 in the order datas yields its keys.
     */
    private void putArray(Integer set, ArrayList<PracticeBean> practiceBeens) {
        if(datasIntegrate.get(set)==null){
            ArrayList<PracticeBean> ps = new ArrayList<>();
            ps.addAll(practiceBeens);
            datasIntegrate.put(set,ps);
        }else{
            datasIntegrate.get(set).addAll(practiceBeens);
        }
    }

    @Override
    public int getCount() {
        return datasIntegrate.size();
    }

    @Override
    public Object getItem(int i) {
        // Converts the values to an array on each call, so items line up with the ascending key
        // order that getView uses.
        return datasIntegrate.values().toArray()[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View itemView;
        ScantronListViewHolder scantronListViewHolder;
        // A recycled row already carries its view holder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if (view != null) {
            itemView = view;
            scantronListViewHolder = (ScantronListViewHolder) itemView.getTag();
        } else {
            itemView = View.inflate(context, R.layout.item_scantron, null);
            scantronListViewHolder = new ScantronListViewHolder();
            scantronListViewHolder.tv_scanstron_title = (TextView) itemView.findViewById(R.id.tv_scanstron_title);
            scantronListViewHolder.gv_scantron = (MyGridView) itemView.findViewById(R.id.gv_scantron);
            scantronListViewHolder.tv_no_item = (TextView) itemView.findViewById(R.id.tv_no_item);
            itemView.setTag(scantronListViewHolder);
        }
        //当前的数据
        int position = datasIntegrate.keySet().toArray(new Integer[]{})[i];
        String type = StringUtils.getPaintPracticeStr(position);
        scantronListViewHolder.tv_scanstron_title.setText(type);
        final List<PracticeBean> practiceBeens = datasIntegrate.get(datasIntegrate.keySet().toArray(new Integer[]{})[i]);
        // An empty list shows the placeholder text and clears the recycled grid's old adapter.
        if (practiceBeens.size() == 0) {
            scantronListViewHolder.tv_no_item.setVisibility(View.VISIBLE);
            scantronListViewHolder.gv_scantron.setAdapter(null);
        } else {
            scantronListViewHolder.tv_no_item.setVisibility(View.GONE);
            // A new grid adapter is built on each bind and captures this row's list, so a recycled
            // row shows only the questions of its current position.
            scantronListViewHolder.gv_scantron.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return practiceBeens.size();
                }

                @Override
                public Object getItem(int i) {
                    return practiceBeens.get(i);
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(final int i, View view, ViewGroup viewGroup) {
                    View item;
                    // Each cell is inflated fresh, without reusing the grid's convert view.
                    item = LayoutInflater.from(context).inflate(R.layout.item_scantron_title, null);
                    CircleTextView circleTextView = (CircleTextView) item.findViewById(R.id.tv_scanstron);
                    // A select of "-1" gets the gray unselected style; any other value, including
                    // null, gets the cyan selected style.
                    if ("-1".equals(practiceBeens.get(i).select)) {
                        circleTextView.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                        circleTextView.setBackgroundResource(R.drawable.scantron_item_select);
                    } else {
                        circleTextView.setTextColor(context.getResources().getColor(R.color.cyan));
                        circleTextView.setBackgroundResource(R.drawable.scantron_item_selected);
                    }
                    // index is zero-based, so index 4 is labeled 5.
                    circleTextView.setText(String.valueOf(practiceBeens.get(i).index + 1));

                    circleTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int index = practiceBeens.get(i).index;
                            // The event carries the zero-based index and is sent before finish(),
                            // so it is posted before the sheet closes.
                            context.sendEvent(new ScantronClickEvent(index));
                            context.finish();
                        }
                    });
                    return item;
                }
            });
        }
        return itemView;
    }
}
