/*
 * Feeds an adapter-backed list with one row per grade of an art activity. Each row shows a grade
 * name, looked up from the grade's numeric index, and the grade's tag names joined by "->". The
 * adapter reads the list passed to its constructor directly and has no update method, so a caller
 * that changes that list must call notifyDataSetChanged itself.
 */
package com.alvolio.music.modules.archive.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.archive.beans.ArtActivityBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

public class ActivityJoinGradeAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * Held by reference and not copied; getCount and getView read it on every call.
     */
    public List<ArtActivityBean.GradesBean> list;
    private LayoutInflater layoutInflater;

    public ActivityJoinGradeAdapter(Context mContext, List<ArtActivityBean.GradesBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public List<ArtActivityBean.GradesBean> getList() {
        return list;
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
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // Recycled rows have their tag text cleared when the current grade has no tags, so no
        // old text is left behind.
        if (v == null) {
            // Inflated with a null parent, so the root's XML layout params are not applied.
            // Recycled views skip this step and are only rebound below.
            v = layoutInflater.inflate(R.layout.item_activity_join_grade, null);
        }
        ArtActivityBean.GradesBean gradesBean = list.get(position);

        TextView item_grade_name = (TextView) v.findViewById(R.id.item_grade_name);
        TextView item_type_name = (TextView) v.findViewById(R.id.item_type_name);

        // StringUtils.parseInt turns the grade string into the index that
        // CommonUtils.getGradeByIndex maps to the displayed name.
        item_grade_name.setText(CommonUtils.getGradeByIndex(StringUtils.parseInt(gradesBean.getGrade())));

        StringBuilder builder = new StringBuilder();
        // getTags must not return null, because the for-each loop would throw. An empty tag list
        // leaves the builder empty and takes the else branch below.
        for (ArtActivityBean.GradesBean.TagsBean tagsBean : gradesBean.getTags()) {
            builder.append(tagsBean.getTag_name()).append("->");
        }

        // drop the trailing "->" separator
        String type = builder.toString();
        if (!StringUtils.isEmpty(type) && type.length() > 0) {
            // Example: tags "A" and "B" build "A->B->", and cutting the last two characters gives
            // "A->B".
            item_type_name.setText(type.substring(0, type.length() - 2));
        } else {
            item_type_name.setText("");
        }

        return v;
    }
}
