/*
 * Shows course rows from CourseBean.ListBean items: subject name, class-hour count, duration per
 * class hour and teaching modes. Rows are recycled through convertView, so every field is set on
 * each call. class_mode holds 1-based codes that index into G.class_mode_des.
 */
package com.alvolio.music.modules.musicMap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.modules.musicMap.bean.CourseBean;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class CourseAdapter extends BaseAdapter {
    private List<CourseBean.ListBean> courseList;
    private Context context;
    private LayoutInflater layoutInflater;

    public CourseAdapter(List<CourseBean.ListBean> courseList, Context context) {
        super();
        this.courseList = courseList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object getItem(int position) {
        return courseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when there is no row to recycle; a reused row keeps its old text until the
        // setText calls below overwrite it.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_course, null);
        }
        TextView text_course_name = ViewHodler.get(convertView, R.id.text_course_name);
        TextView text_course_keshi = ViewHodler.get(convertView, R.id.text_course_keshi);
        TextView text_course_shichang = ViewHodler.get(convertView, R.id.text_course_shichang);
        TextView text_course_type = ViewHodler.get(convertView, R.id.text_course_type);

        CourseBean.ListBean listBean = courseList.get(position);

        text_course_name.setText(listBean.getSubject_name());
        // A class_hour of 12 shows as 12课时; the duration line reads 课程时长: <duration>/课时.
        text_course_keshi.setText(listBean.getClass_hour() + "课时");
        text_course_shichang.setText("课程时长: " + listBean.getDuration() + "/课时");
        StringBuilder stringBuilder = new StringBuilder();
        // With a null or empty class_mode, text_course_type is cleared, so a recycled row keeps
        // none of its old text.
        if (listBean.getClass_mode() != null && listBean.getClass_mode().size() > 0) {
            // Modes are joined with ';' and no trailing separator: for class_mode [1, 3] the text
            // is class_mode_des[0] + ";" + class_mode_des[2].
            for (int i = 0; i < listBean.getClass_mode().size(); i++) {
                if (i < listBean.getClass_mode().size() - 1) {
                    // Each code is decremented before indexing, so codes must run from 1 to the
                    // array length; a 0 or a larger code throws ArrayIndexOutOfBoundsException.
                    stringBuilder.append(G.class_mode_des[listBean.getClass_mode().get(i) - 1]).append(";");
                } else {
                    stringBuilder.append(G.class_mode_des[listBean.getClass_mode().get(i) - 1]);
                }
            }
            text_course_type.setText("上课方式: " + stringBuilder.toString());
        } else {
            text_course_type.setText("");
        }
        return convertView;
    }
}
