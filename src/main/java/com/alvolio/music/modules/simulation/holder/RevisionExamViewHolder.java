/*
 * Renders one exam card for the revision list. setData writes the title, then builds a description
 * from three helpers that map numeric codes held as strings to textbook, grade and term labels,
 * with any unmatched code giving "通用". The description ends with the total score and the question
 * count, and stype picks the background image and the subject text.
 */
package com.alvolio.music.modules.simulation.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelix.adapter.BaseViewHolder;
import com.alvolio.music.R;
import com.alvolio.music.modules.simulation.beans.ExamBean;
import com.alvolio.music.utils.StringUtils;

public class RevisionExamViewHolder extends BaseViewHolder<ExamBean> {

    TextView tv_exam_title = $(R.id.tv_item_revision_exam_title);
    TextView tv_exam_des = $(R.id.tv_item_revision_exam_des);
    LinearLayout examTypeBg = $(R.id.lin_item_revision_exam_typebg);
    TextView tv_exam_type = $(R.id.tv_item_revision_exam_type);

    public RevisionExamViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(parent, res);

    }

    @Override
    public void setData(ExamBean data) {
        super.setData(data);
        tv_exam_title.setText(data.getName());
        StringBuilder paperGradeString = new StringBuilder();
        // An empty paper_range adds nothing, while a non-empty but unknown code still adds "通用".
        if (!StringUtils.isEmpty(data.getPaper_range())) {
            paperGradeString.append(getPaperString(data.getPaper_range()));
        }
        // With an empty grade, tv_exam_des shows only the textbook part, score and question count.
        if (!StringUtils.isEmpty(data.getGrade())) {
            String gradeString = getGradeString(data.getGrade());
            paperGradeString.append(gradeString);
            // A grade code outside "1" to "9" maps to "通用" and skips the term, e.g. paper_range
            // "3" with grade "0" gives "人音版通用" before the score.
            if (gradeString.equals("通用")) {

                tv_exam_des.setText(paperGradeString.toString() + "  " + data.getScore_total() + "分" + " (" + data.getQuestion_total() + "题)");
            } else {
                // Only a specific grade gets the term appended, e.g. paper_range "1", grade "2"
                // and semester "1" give "苏少版八年级上学期".
                if (!StringUtils.isEmpty(data.getSemester())) {
                    paperGradeString.append(getSemeString(data.getSemester()));
                }
                tv_exam_des.setText(paperGradeString.toString() + "  " + data.getScore_total() + "分" + " (" + data.getQuestion_total() + "题)");
            }
        } else {
            tv_exam_des.setText(paperGradeString.toString() + "  " + data.getScore_total() + "分" + " (" + data.getQuestion_total() + "题)");
        }
        // stype values other than 1, 2 and 3 leave the background and type text as they were last
        // set on this view.
        switch (data.stype) {
            case 1:
                examTypeBg.setBackgroundResource(R.mipmap.image_exam_music);
                tv_exam_type.setText("音乐");
                break;
            case 2:
                examTypeBg.setBackgroundResource(R.mipmap.image_exam_art);
                tv_exam_type.setText("美术");
                break;
            case 3:
                examTypeBg.setBackgroundResource(R.mipmap.image_exam_all);
                tv_exam_type.setText("综合");
                break;
        }
    }

    /**
     * Only codes "1" and "3" have edition labels, so "2" or any other code returns "通用".
     */
    private String getPaperString(String index) {
        String grade = "通用";
        switch (index) {
            case "1":
                grade = "苏少版";
                break;
            case "3":
                grade = "人音版";
                break;
        }
        return grade;
    }

    /**
     * Codes "1" to "3" give 七年级 to 九年级 and "4" to "9" give 一年级 to 六年级, so the codes do not follow
     * grade order.
     */
    private String getGradeString(String index) {
        String grade = "通用";
        switch (index) {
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
     * Codes "1" and "2" give the two term labels; any other code gives "通用", which setData appends
     * as it is.
     */
    private String getSemeString(String index) {
        String grade = "通用";
        switch (index) {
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
