/*
 * Binds a list of ExamBean entries to rows of an AdapterView, with one inflated row per exam.
 * getView fills four text views in each row: a title with a span over its two-character prefix, a
 * description built from the edition, grade and semester codes by the three private lookups, a
 * subject badge chosen by stype, and the last score or a not-practised label. Each lookup maps a
 * numeric string code to a fixed Chinese label and falls back to the general label for unknown
 * codes.
 */
package com.alvolio.music.modules.simulation.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBean;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.ViewHodler;

import java.util.List;

public class ExamInfoAdapter extends BaseAdapter {

    private List<ExamBean> examList;
    private LayoutInflater layoutInflater;
    private Context context;

    public ExamInfoAdapter(List<ExamBean> examList, Context context) {
        this.examList = examList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return (examList == null) ? 0 : examList.size();
    }

    @Override
    public Object getItem(int position) {
        return examList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; a recycled row keeps
            // its old texts until the setText calls below replace them.
            convertView = layoutInflater.inflate(R.layout.item_revision_exam, null);
        }

        TextView tv_exam_title = (TextView) ViewHodler.get(convertView, R.id.tv_item_revision_exam_title);
        TextView tv_exam_des = (TextView) ViewHodler.get(convertView, R.id.tv_item_revision_exam_des);
        TextView tv_exam_type = (TextView) ViewHodler.get(convertView, R.id.tv_item_revision_exam_type);
        TextView tv_item_revision_exam_last_score = (TextView) ViewHodler.get(convertView, R.id.tv_item_revision_exam_last_score);

        ExamBean data = examList.get(position);
        SpannableStringBuilder span = new SpannableStringBuilder("名称" + data.getName());

        // The span covers characters 0 to 2, exactly the two-character prefix, so the exam name
        // after it is not affected.
        span.setSpan(new ForegroundColorSpan(0), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        tv_exam_title.setText(span);

        StringBuilder paperGradeString = new StringBuilder();

        // The edition label comes first; an empty paper_range adds nothing, and an unknown code
        // adds the general label.
        if (!StringUtils.isEmpty(data.getPaper_range())) {
            paperGradeString.append(getPaperString(data.getPaper_range()));
        }

        // When grade is empty the description shows only the edition and the question and score
        // totals.
        if (!StringUtils.isEmpty(data.getGrade())) {
            String gradeString = getGradeString(data.getGrade());
            paperGradeString.append(gradeString);
            // getGradeString returns this general label for any grade code outside 1 to 9, and in
            // that case the semester is left out.
            if (gradeString.equals("通用")) {
                tv_exam_des.setText(paperGradeString.toString() + "  " + data.getQuestion_total() + "题 (共" + data.getScore_total() + "分)");
            } else {
                if (!StringUtils.isEmpty(data.getSemester())) {
                    paperGradeString.append(getSemeString(data.getSemester()));
                }
                // Example: paper_range "2", grade "1", semester "2", 20 questions and 100 points
                // give 人教版七年级下学期  20题 (共100分).
                tv_exam_des.setText(paperGradeString.toString() + "  " + data.getQuestion_total() + "题 (共" + data.getScore_total() + "分)");
            }
        } else {
            tv_exam_des.setText(paperGradeString.toString() + "  " + data.getQuestion_total() + "题 (共" + data.getScore_total() + "分)");
        }

        // Only stype 1, 2 and 3 set the badge; any other value leaves the text and background the
        // row already had, which for a recycled row belong to the exam it showed before.
        switch (data.stype) {
            case 1:
                tv_exam_type.setBackgroundResource(R.drawable.test_round_music_blue);
                tv_exam_type.setText("音乐");
                break;
            case 2:
                tv_exam_type.setBackgroundResource(R.drawable.test_round_art_orange);
                tv_exam_type.setText("美术");
                break;
            case 3:
                tv_exam_type.setBackgroundResource(R.drawable.test_round_zonghe_green);
                tv_exam_type.setText("综合");
                break;
        }

        // An empty recent score shows as not yet practised instead of as an empty number.
        if (!StringUtils.isEmpty(data.getRecent_score())) {
            tv_item_revision_exam_last_score.setText("上次得分: " + data.getRecent_score() + "分");
        } else {
            tv_item_revision_exam_last_score.setText("上次得分: " + "未练习");
        }


        return convertView;
    }

    /**
     * Code 7 has no case, so it and any other unmatched code yield the general label, which is
     * also the default in the other two lookups.
     */
    private String getPaperString(String paperIndex) {
        String grade = "通用";
        switch (paperIndex) {
            case "1":
                grade = "苏少版";
                break;
            case "2":
                grade = "人教版";
                break;
            case "3":
                grade = "人音版";
                break;
            case "4":
                grade = "人美版";
                break;
            case "5":
                grade = "岭南版";
                break;
            case "6":
                grade = "湘艺版";
                break;
            case "8":
                grade = "鲁教版";
                break;
            case "9":
                grade = "湘美版";
                break;


        }

        return grade;
    }

    /**
     * Codes 1 to 3 map to grades seven to nine, and codes 4 to 9 map to grades one to six.
     */
    private String getGradeString(String gradeIndex) {
        String grade = "通用";
        switch (gradeIndex) {
            case "1":
                grade = "七年级";
                break;
            case "2":
                grade = "八年级";
                break;
            case "3":
                grade = "九年级";
                break;
            case "4":
                grade = "一年级";
                break;
            case "5":
                grade = "二年级";
                break;
            case "6":
                grade = "三年级";
                break;
            case "7":
                grade = "四年级";
                break;
            case "8":
                grade = "五年级";
                break;
            case "9":
                grade = "六年级";
                break;
        }


        return grade;
    }


    /**
     * Only "1" and "2" name a term and everything else returns the general label; getView calls
     * this only when the grade label is a specific grade.
     */
    private String getSemeString(String semeIndex) {
        String grade = "通用";
        switch (semeIndex) {
            case "1":
                grade = "上学期";
                break;
            case "2":
                grade = "下学期";
                break;
        }
        return grade;

    }
}
