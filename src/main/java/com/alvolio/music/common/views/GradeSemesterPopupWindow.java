/*
 * Presents a drop-down picker for grade, semester and textbook range, and keeps the current choice
 * in three int codes that callers read through getters once OnEnsureClickListener fires. The
 * constructor seeds the codes from its arguments and checks the matching buttons before any
 * listener is attached, then initEvent wires the radio groups to update the codes. Grade codes 1–3
 * map to the rb_grade_7..9 buttons and 4–9 to rb_grade_1..6, semester is 1 or 2, and textbook
 * range is 1 or 3. Dismissing calls onDismissListener1 and tapping ensure calls
 * onEnsureClickListener, and neither is null-checked, so both must be set before the user can
 * interact.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvolio.music.R;
import com.alvolio.music.utils.CommonUtils;

public class GradeSemesterPopupWindow extends CustomPopupWindow {

    /**
     * Grade code 1–9. dealSelectedGrade and initRadioGroup convert between it and the rb_grade_*
     * button ids in opposite directions.
     */
    private int grade;
    private int semester;
    /**
     * Only 1 or 3 come from the buttons, because the second textbook button maps to 3.
     */
    private int paper_range; //课本范围

    View v_line, p_line;
    TextView tv_grade, tv_paper;
    View view_dismiss;
    TextView tv_ensure;
    RadioGroup rg_semester_selector;
    RadioGroup rg_paper_selector;
    MyRadioGroup rg_grade_selector;

    public OnEnsureClickListener onEnsureClickListener;
    public OnDismissListener1 onDismissListener1;

    public interface OnDismissListener1 {
        void doSomething();// 取消
    }

    public interface OnEnsureClickListener {
        void onClickEnsure();// 确认
    }

    public GradeSemesterPopupWindow(final Context context, int grade, int semester, int textbook) {
        super(context, R.layout.grade_semester);

        this.grade = grade; //当前初始年级
        this.semester = semester; //当前初始学期
        // mRootView is the view the superclass built from R.layout.grade_semester.
        v_line = mRootView.findViewById(R.id.v_line);
        p_line = mRootView.findViewById(R.id.p_line);
        tv_grade = (TextView) mRootView.findViewById(R.id.tv_grade);
        tv_paper = (TextView) mRootView.findViewById(R.id.tv_paper_range);
        view_dismiss = mRootView.findViewById(R.id.view_dismiss);
        tv_ensure = (TextView) mRootView.findViewById(R.id.tv_ensure);
        rg_semester_selector = (RadioGroup) mRootView.findViewById(R.id.rg_semester_selector);
        rg_paper_selector = (RadioGroup) mRootView.findViewById(R.id.rg_paper_selector);
        rg_grade_selector = (MyRadioGroup) mRootView.findViewById(R.id.rg_grade_selector);

        v_line.setVisibility(View.VISIBLE);
        p_line.setVisibility(View.VISIBLE);
        tv_grade.setVisibility(View.VISIBLE);
        tv_paper.setVisibility(View.VISIBLE);
        rg_semester_selector.setVisibility(View.VISIBLE);
        rg_paper_selector.setVisibility(View.VISIBLE);
        tv_ensure.setVisibility(View.VISIBLE);
        this.setAnimationStyle(R.style.grade_select_animation);    //设置弹出动画
        // Runs on every dismiss, including a tap on view_dismiss, and calls onDismissListener1
        // before closePopupWindow.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onDismissListener1.doSomething();
                closePopupWindow();
            }
        });
        view_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The fields are set directly here because the buttons checked in initRadioGroup below
        // fire no listener before initEvent runs.
        setGrade(grade);
        setSemester(semester);
        setPaperRange(textbook);
        //根据参数初始化 年级、学期、课本
        initRadioGroup(grade, semester, textbook);
        initEvent();
    }

    private void initRadioGroup(int grade, int semester, int textbook) {
        //根据参数初始化 年级
        switch (grade) {
            // For example, code 1 checks rb_grade_7 and code 4 checks rb_grade_1. Codes outside
            // 1–9 leave the grade selection as it is.
            case 1:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_7);
                break;
            case 2:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_8);
                break;
            case 3:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_9);
                break;
            case 4:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_1);
                break;
            case 5:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_2);
                break;
            case 6:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_3);
                break;
            case 7:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_4);
                break;
            case 8:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_5);
                break;
            case 9:
                rg_grade_selector.setCheckWithoutNotif(R.id.rb_grade_6);
                break;
        }

        //根据参数初始化 学期
        if (semester == 1 || semester == 2) {
            // Semester 1 checks the first child and semester 2 the second. This relies on the
            // children being RadioButtons in that order.
            RadioButton child = (RadioButton) rg_semester_selector.getChildAt(semester - 1);
            child.setChecked(true);
        }

        //根据参数初始化 课本
        if (textbook == 1) {
            // Textbook 1 checks child 0 and textbook 3 checks child 1. Any other value leaves the
            // textbook group untouched.
            RadioButton child = (RadioButton) rg_paper_selector.getChildAt(textbook - 1);
            child.setChecked(true);
        } else if (textbook == 3) {
            RadioButton child = (RadioButton) rg_paper_selector.getChildAt(textbook - 2);
            child.setChecked(true);
        }
    }

    private void initEvent() {
        rg_grade_selector.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                dealSelectedGrade(checkedId);
            }
        });
        rg_semester_selector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener is the only path that changes semester after construction.
                // Re-checking an already checked button fires no change, so the value stays.
                semester = dealSelectedSemester(checkedId);
            }
        });
        rg_paper_selector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                paper_range = dealSelectedPaperRange(checkedId);
            }
        });
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the count event "ensureGradeSemester" before handing off to the caller.
                CommonUtils.getCountByUmeng(context, "ensureGradeSemester");
                // Ensure does not dismiss the popup. The caller reads getGrade, getSemester and
                // getPaperRange and decides what to do next.
                onEnsureClickListener.onClickEnsure();
            }
        });
    }

    private int dealSelectedSemester(int id) {
        // An id that matches neither button falls back to semester 1.
        int partId = 1;
        switch (id) {
            case R.id.rb_sem_1:
                partId = 1;
                break;
            case R.id.rb_sem_2:
                partId = 2;
                break;
        }
        return partId;
    }

    private int dealSelectedPaperRange(int id) {
        int partId = 1;
        switch (id) {
            case R.id.rb_textbook_1:
                partId = 1;
                break;
            case R.id.rb_textbook_2:
                // The second textbook button stands for range 3, matching initRadioGroup, where
                // textbook 3 checks child index 1.
                partId = 3;
                break;
        }
        return partId;
    }

    private void dealSelectedGrade(int checkedId) {
        // The inverse of initRadioGroup's mapping. For example, rb_grade_7 gives grade 1. An
        // unmatched id leaves grade unchanged.
        switch (checkedId) {
            case R.id.rb_grade_1:
                grade = 4;
                break;
            case R.id.rb_grade_2:
                grade = 5;
                break;
            case R.id.rb_grade_3:
                grade = 6;
                break;
            case R.id.rb_grade_4:
                grade = 7;
                break;
            case R.id.rb_grade_5:
                grade = 8;
                break;
            case R.id.rb_grade_6:
                grade = 9;
                break;
            case R.id.rb_grade_7:
                grade = 1;
                break;
            case R.id.rb_grade_8:
                grade = 2;
                break;
            case R.id.rb_grade_9:
                grade = 3;
                break;
        }
    }


    @Override
    protected void setBackground() {
        // Fills the superclass background hook by delegating to setBack.
        setBack();
    }

    public void setOnDismissListener1(OnDismissListener1 onDismissListener1) {
        this.onDismissListener1 = onDismissListener1;
    }

    /**
     * Re-checks the buttons and writes grade directly, since setCheckWithoutNotif skips the
     * listener; semester changes only through the listeners.
     */
    public void show(View view, int grade, int semester, int textbook) {
        setGrade(grade);
        initRadioGroup(grade, semester, textbook);
        // Opens below the anchor view. paper_range is not written here, so it changes only if a
        // textbook button's check state actually changes.
        showAsDropDown(view);
    }

    public int getGrade() {
        return this.grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSemester() {
        return semester;
    }

    public void setSemester(int semester) {
        this.semester = semester;
    }

    public int getPaperRange() {
        return paper_range;
    }

    public void setPaperRange(int paper_range) {
        this.paper_range = paper_range;
    }

    public void setOnEnsureClickListener(OnEnsureClickListener onEnsureClickListener) {
        this.onEnsureClickListener = onEnsureClickListener;
    }
}
