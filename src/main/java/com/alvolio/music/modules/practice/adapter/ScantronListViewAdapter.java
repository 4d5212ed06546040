/*
 * Shows the answer sheet as a list of sections, one per practice type, each holding a grid of
 * numbered question buttons. The incoming map is grouped once, in the constructor: every key is
 * mapped to a type by StringUtils.getMusicArrayType, keys whose type is 0 or less are dropped, and
 * the lists of keys sharing a type are merged. The merged map is a TreeMap, so sections appear in
 * ascending type order and position i in the list is the i-th key. Tapping a question sends a
 * ScantronClickEvent with that question's index through the activity and then finishes the
 * activity.
 */
package com.alvolio.music.modules.practice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class ScantronListViewAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private BaseActivity context; // 获取上下文对象
    /**
     * The map as given by the caller; it is read only while grouping, so later changes to it do
     * not show up in the list.
     */
    private Map<Integer, ArrayList<PracticeBean>> datas; // 获取数据
    /**
     * Type to merged question list, sorted by type; getCount, getItem and getView all read this
     * map.
     */
    private Map<Integer, ArrayList<PracticeBean>> datasIntegrate;

    // 构造方法
    public ScantronListViewAdapter(BaseActivity context, Map<Integer, ArrayList<PracticeBean>> datas) {
        this.context = context;
        this.datas = datas;
        // generatedatasIntegrate already assigns the field itself and returns it, so this
        // assignment stores the same map again.
        datasIntegrate = generatedatasIntegrate();
    }

    /**
     * 将key值和layoutType实现归一
     */
    private Map<Integer, ArrayList<PracticeBean>> generatedatasIntegrate() {
        // A TreeMap keeps the types sorted, which is what makes a list position line up with the
        // same key in getItem and getView.
        datasIntegrate = new TreeMap<>();
        Set<Integer> sets = datas.keySet();
        for (Integer set : sets) {
            int type = StringUtils.getMusicArrayType(set);
            // For example, if keys 3 and 5 both give type 2 and key 7 gives 0, there is one
            // section, for type 2, holding the beans of 3 and then 5 in keySet order, and key 7's
            // beans are dropped.
            if (type > 0) {
                putArray(type, datas.get(set));
            }
        }
        return datasIntegrate;
    }

    /**
     * The first list for a type is copied into a new ArrayList, so merging later lists into it
     * with addAll never changes the caller's lists.
     */
    private void putArray(Integer set, ArrayList<PracticeBean> practiceBeens) {
        if (datasIntegrate.get(set) == null) {
            ArrayList<PracticeBean> ps = new ArrayList<>();
            ps.addAll(practiceBeens);
            datasIntegrate.put(set, ps);
        } else {
            datasIntegrate.get(set).addAll(practiceBeens);
        }
    }

    @Override
    public int getCount() {
        return datasIntegrate.size();
    }

    @Override
    public Object getItem(int i) {
        // values() of a TreeMap comes back in key order, so index i gives the same section that
        // getView shows at i.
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

        // Recycled rows carry their ScantronListViewHolder as the tag; new rows are inflated and
        // tagged once so findViewById runs only for them.
        if (view != null) {
            itemView = view;
            scantronListViewHolder = (ScantronListViewHolder) itemView.getTag();
        } else {
            itemView = View.inflate(context, R.layout.item_scantron, null);
            scantronListViewHolder = new ScantronListViewHolder();
            scantronListViewHolder.tv_scanstron_title = (TextView) itemView
                    .findViewById(R.id.tv_scanstron_title);
            scantronListViewHolder.gv_scantron = (MyGridView) itemView
                    .findViewById(R.id.gv_scantron);
            scantronListViewHolder.tv_no_item = (TextView) itemView
                    .findViewById(R.id.tv_no_item);
            itemView.setTag(scantronListViewHolder);
        }

        // Copies the sorted keys into an array so the section at position i can be looked up by
        // its type.
        Integer[] keys = datasIntegrate.keySet().toArray(new Integer[0]);
        final String type = StringUtils.getMusicPracticeStr(keys[i]);
        scantronListViewHolder.tv_scanstron_title.setText(type);
        // Looks up the same key as keys[i] again, by a second copy of the key set.
        final List<PracticeBean> practiceBeens = datasIntegrate.get(datasIntegrate.keySet()
                .toArray(new Integer[0])[i]);

        // An empty group shows its "no item" text and clears the recycled row's old grid adapter.
        if (practiceBeens.size() == 0) {
            scantronListViewHolder.tv_no_item.setVisibility(View.VISIBLE);
            scantronListViewHolder.gv_scantron.setAdapter(null);
        } else {
            scantronListViewHolder.tv_no_item.setVisibility(View.GONE);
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

                    CircleTextView textView;
                    ImageView imageView_voice_low;
                    if (view == null) {
                        view = LayoutInflater.from(context).inflate(
                                R.layout.item_scantron_title_voice_low, null);
                        textView = (CircleTextView) view.findViewById(R.id.tv_scanstron);
                        imageView_voice_low = (ImageView) view.findViewById(R.id.image_voice_low);
                        SubViewHolder viewHolder = new SubViewHolder();
                        viewHolder.textView = textView;
                        viewHolder.imageView_voice_low = imageView_voice_low;
                        view.setTag(viewHolder);
                    } else {
                        SubViewHolder viewHolder = (SubViewHolder) view.getTag();
                        textView = viewHolder.textView;
                        imageView_voice_low = viewHolder.imageView_voice_low;
                    }

                    PracticeBean practiceBean = practiceBeens.get(i);
                    // A select value of "-1" draws the question in gray with the unselected
                    // background; any other value draws it in cyan with the selected background.
                    if ("-1".equals(practiceBean.select)) {
                        textView.setTextColor(context.getResources().getColor(R.color.gray_shallow));
                        textView.setBackgroundResource(R.drawable.scantron_item_select);
                    } else {
                        textView.setTextColor(context.getResources().getColor(R.color.cyan));
                        textView.setBackgroundResource(R.drawable.scantron_item_selected);
                    }

                    // Only 0 and 1 change the icon; any other voice_low value leaves whatever
                    // visibility the recycled view already had.
                    if (practiceBean.voice_low == 0) {
                        imageView_voice_low.setVisibility(View.GONE);
                    } else if (practiceBean.voice_low == 1) {
                        imageView_voice_low.setVisibility(View.VISIBLE);
                    }
                    // Questions are labelled one-based, so index 0 is shown as "1".
                    textView.setText(String.valueOf(practiceBeens.get(i).index + 1));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The event carries the question's own index, not its place in the
                            // grid; the activity is finished right after the event is sent.
                            context.sendEvent(new ScantronClickEvent(practiceBeens.get(i).index));
                            context.finish();
                        }
                    });
                    return view;
                }
            });
        }

        return itemView;
    }


    /**
     * Caches the grid cell's number view and low voice icon in the cell's tag, so recycled cells
     * skip findViewById.
     */
    public static class SubViewHolder{
        public CircleTextView textView;
        public ImageView imageView_voice_low;
    }
}
