/*
 * Lets a student choose grade and term, units, question count and question category through popup
 * pickers, then requests review questions and opens the testing screen with them. The choices live
 * in the selected* fields: each picker opens at the current value, and only its OK callback writes
 * the field back and refreshes the matching text view, while cancel just closes it. The start
 * button checks these fields, builds a GetReviewQuestionRequest and hands it to the presenter,
 * which answers through getReviewQuestionCallback. The StudentBaseActivity hooks supply the
 * layout, the presenter and the starting values from the login info.
 */
package com.alvolio.music.modules.main.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.common.views.SelectUnitPopupWindow;
import com.alvolio.music.common.views.SelectUnitPopupWindow.CheckBoxBean;
import com.alvolio.music.modules.main.presenter.GetReviewQuestionPresenterImpl;
import com.alvolio.music.modules.main.presenter.IGetReviewQuestionPresenter;
import com.alvolio.music.modules.main.view.IGetReviewQuestionView;
import com.alvolio.music.modules.main.vo.request.GetReviewQuestionRequest;
import com.alvolio.music.modules.main.vo.response.GetReviewQuestionResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 *  复习
 */
public class ReviewActivity extends StudentBaseActivity implements IGetReviewQuestionView {

    @Bind(R.id.tv_start_review)
    TextView tv_start_review;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_grade)
    TextView tv_grade;
    @Bind(R.id.tv_number)
    TextView tv_number;
    @Bind(R.id.tv_category)
    TextView tv_category;

    SelectUnitPopupWindow selectUnitPopupWindow;
    SelectPopupWindow1 selectPopupWindow1;
    /**
     * Question counts offered by the count picker; selectedNumberIndex indexes this array, and the
     * value itself, e.g. 20 for index 1, is what the request sends.
     */
    private int[] numberDatas = {10, 20, 30, 40, 50};
    private String[] gradeDatas;
    private String[] termDatas;
    private String[] categoryDatas;
    /**
     * -2 marks grade or term as never chosen, which blocks starting a review; -1 is the value
     * stored for the first wheel entry.
     */
    private int selectedGrade = -2;
    private int selectedTerm = -2;
    /**
     * Zero-based picker indexes; the count index starts at 0 (10 questions), and the category
     * index is sent, and used as the question map key, plus one.
     */
    private int selectedNumberIndex = 0;
    private int selectedCategoryIndex = 0;
    /**
     * Stays null until the unit popup is confirmed; the start check treats null and empty alike.
     */
    private List<CheckBoxBean> selectedUnits;
    private IGetReviewQuestionPresenter iGetReviewQuestionPresenter;

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        super.initData();
        gradeDatas = getResources().getStringArray(R.array.choose_grade);
        termDatas = getResources().getStringArray(R.array.choose_term);
        categoryDatas = getResources().getStringArray(R.array.review_category);
        // Without login info grade and term keep -2, so the user must confirm the grade picker
        // before a review can start.
        if (mLoginInfo != null) {
            selectedGrade = mLoginInfo.grade;
            selectedTerm = mLoginInfo.semester;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        tv_grade.setText(StringUtils.getGradeStr(selectedGrade) + " " + StringUtils.getTermStr(selectedTerm) + "学期");
        tv_number.setText(String.valueOf(numberDatas[selectedNumberIndex]));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_review);
    }

    @Override
    public void initPresenter() {
        iGetReviewQuestionPresenter = new GetReviewQuestionPresenterImpl(this);
    }

    @OnClick(value = {R.id.rl_grade, R.id.rl_unit, R.id.rl_number, R.id.rl_category, R.id.tv_start_review})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.rl_category:
                showSelectedCategory();
                break;
            case R.id.rl_grade:
                showSelectedGrade();
                break;
            case R.id.rl_unit:
                showSelectUnit();
                break;
            case R.id.rl_number:
                showSelectedNumber();
                break;

            case R.id.tv_start_review:
                // Only selectedGrade is checked for -2; the term is always set together with the
                // grade, both from login info and from the grade picker.
                if (selectedGrade == -2) {
                    showToast("没有选择年级和学期");
                    return;
                }
                if (selectedUnits == null || selectedUnits != null && selectedUnits.size() == 0) {
                    showToast("没有选择单元");
                    return;
                }
                // Guards the count index that is used below to read numberDatas.
                if (selectedNumberIndex == -1) {
                    showToast("没有选择数量");
                    return;
                }
                String units = genetateUnits();
                // Example: grade 4, units with indexes 0 and 2, count index 1 and category index 0
                // give a request for 20 questions, units "1,3" and category 1; the last argument
                // is always 1.
                iGetReviewQuestionPresenter.getReviewQuestion(new GetReviewQuestionRequest(selectedGrade, selectedTerm, numberDatas[selectedNumberIndex], units, selectedCategoryIndex + 1, 1));

                break;


        }
    }

    /**
     * Turns the selected units into one-based indexes joined by commas, e.g. indexes 0 and 2 give
     * "1,3," and the trailing comma is then removed to leave "1,3". The list must be non-empty,
     * which the start check ensures, since lastIndexOf would otherwise return -1.
     */
    private String genetateUnits() {

        StringBuilder stringBuilder = new StringBuilder();
        for (CheckBoxBean unit : selectedUnits) {
            stringBuilder.append(unit.index + 1)
                    .append(",");
        }
        stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        return stringBuilder.toString();
    }

    /**
     * 显示选择单元的dialog
     */
    private void showSelectUnit() {
        List<CheckBoxBean> checkedUnits;
        // The popup gets a new list holding the same unit objects, so changes to that list stay
        // out of selectedUnits until OK; with nothing chosen yet it receives null.
        if (selectedUnits != null) {
            checkedUnits = copyList(selectedUnits);
        } else {
            checkedUnits = selectedUnits;
        }
        selectUnitPopupWindow = new SelectUnitPopupWindow(this, R.layout.popup_unit, checkedUnits);

        selectUnitPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectUnitPopupWindow.dismiss();
            }
        });
        selectUnitPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                // OK replaces the selection with the popup's list, then dealSelectedUnits sorts it
                // and redraws the unit text.
                selectedUnits = selectUnitPopupWindow.getSelectedUnits();
                dealSelectedUnits();
                selectUnitPopupWindow.dismiss();
            }
        });

        selectUnitPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private void showSelectedGrade() {
        int grade, semester;
        // Falls back to the login grade and term when nothing is selected, or to the first wheel
        // entry (-1) when there is no login info.
        if (selectedGrade == -2) {
            grade = mLoginInfo != null ? mLoginInfo.grade : -1;
        } else {
            grade = selectedGrade;
        }
        if (selectedTerm == -2) {
            semester = mLoginInfo != null ? mLoginInfo.semester : -1;
        } else {
            semester = selectedTerm;
        }
        selectPopupWindow1 = new SelectPopupWindow1(this);
        // The wheel order differs from the grade numbers, so the grade is mapped to its wheel
        // index; a term of -1 opens at entry 0.
        selectPopupWindow1.addWheelView("年级", gradeDatas, dealGradeIndex(grade));
        selectPopupWindow1.addWheelView("学期", termDatas, semester == -1 ? 0 : semester);
        selectPopupWindow1.setType("选择年级");
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Callbacks read the shared selectPopupWindow1 field, which each picker reassigns when it
        // opens.
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                int term = selectPopupWindow1.getValues().get("学期");
                int p = selectPopupWindow1.getValues().get("年级");
                // The wheel index is mapped back to a grade, e.g. index 7 gives grade 1, and term
                // entry 0 is stored as -1.
                selectedGrade = dealSelectedGrade(p);
                selectedTerm = term == 0 ? -1 : term;
                // The label is built from the raw wheel entries, while initView formats it through
                // StringUtils.
                tv_grade.setText(gradeDatas[p] + " " + termDatas[term]);
                selectPopupWindow1.dismiss();
            }
        });

        selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
            }
        });
    }


    /**
     * 将年级转换为年级选择器中的下标
     */
    private int dealGradeIndex(int grade) {
        // Grades 4 to 9 sit at wheel indexes 1 to 6 and grades 1 to 3 at 7 to 9, e.g. grade 2
        // gives index 8; -1 and any unlisted grade give 0. dealSelectedGrade is the inverse, so
        // both tables must change together.
        int gradeIndex = 0;
        switch (grade) {
            case -1:
                gradeIndex = 0;
                break;
            case 1:
                gradeIndex = 7;
                break;
            case 2:
                gradeIndex = 8;
                break;
            case 3:
                gradeIndex = 9;
                break;
            case 4:
                gradeIndex = 1;
                break;
            case 5:
                gradeIndex = 2;
                break;
            case 6:
                gradeIndex = 3;
                break;
            case 7:
                gradeIndex = 4;
                break;
            case 8:
                gradeIndex = 5;
                break;
            case 9:
                gradeIndex = 6;
                break;
        }
        return gradeIndex;
    }

    /**
     * 将年级选择器中的下标转换为年级
     */
    private int dealSelectedGrade(int gradeIndex) {
        // Inverse of dealGradeIndex for indexes 0 to 9, e.g. index 1 gives grade 4; an index
        // outside that range is returned unchanged by this first assignment.
        int grade = gradeIndex == 0 ? -1 : gradeIndex;
        switch (gradeIndex) {
            case 0:
                grade = -1;
                break;
            case 1:
                grade = 4;
                break;
            case 2:
                grade = 5;
                break;
            case 3:
                grade = 6;
                break;
            case 4:
                grade = 7;
                break;
            case 5:
                grade = 8;
                break;
            case 6:
                grade = 9;
                break;
            case 7:
                grade = 1;
                break;
            case 8:
                grade = 2;
                break;
            case 9:
                grade = 3;
                break;
        }
        return grade;
    }

    private void showSelectedNumber() {
        selectPopupWindow1 = new SelectPopupWindow1(this);
        // An index of -1 opens the wheel at its first entry.
        selectPopupWindow1.addWheelView("数量", StringUtils.int2StrArray(numberDatas), selectedNumberIndex == -1 ? 0 : selectedNumberIndex);
        selectPopupWindow1.setType("选择数量");
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                // The stored value is an index into numberDatas, not the count itself.
                selectedNumberIndex = selectPopupWindow1.getValues().get("数量");
                tv_number.setText(String.valueOf(numberDatas[selectedNumberIndex]));
                selectPopupWindow1.dismiss();
            }
        });

        selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
            }
        });
    }

    private void showSelectedCategory() {
        selectPopupWindow1 = new SelectPopupWindow1(this);
        // The wheel has an empty label, and the OK callback reads its value back under that same
        // key.
        selectPopupWindow1.addWheelView("", categoryDatas, selectedCategoryIndex);
        selectPopupWindow1.setType("选择类别");
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                selectedCategoryIndex = selectPopupWindow1.getValues().get("");
                // The category index stays zero-based here; the request and the question map add
                // one.
                tv_category.setText(String.valueOf(categoryDatas[selectedCategoryIndex]));
                selectPopupWindow1.dismiss();
            }
        });

        selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow1.dismiss();
            }
        });
    }


    /**
     * Copies only the list: the new list holds the same CheckBoxBean objects, so a change to a
     * bean's fields is still seen through both lists.
     */
    private List<CheckBoxBean> copyList(List<CheckBoxBean> src) {
        List<CheckBoxBean> dest = new ArrayList<>();
        for (CheckBoxBean unit : src) {
            dest.add(unit);
        }
        return dest;
    }

    /**
     * 处理单元选择
     */
    private void dealSelectedUnits() {
        // The sort works on selectedUnits in place, so genetateUnits later also emits the units in
        // ascending index order.
        if (selectedUnits.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder("第(");

            Collections.sort(selectedUnits, new Comparator<CheckBoxBean>() {
                @Override
                public int compare(CheckBoxBean lhs, CheckBoxBean rhs) {
                    return lhs.index - rhs.index;
                }
            });

            for (CheckBoxBean unit : selectedUnits) {
                // Unit names are appended with no separator between them inside the surrounding
                // text.
                stringBuilder.append(unit.unitName);
            }

            stringBuilder.append(")单元");
            tv_unit.setText(stringBuilder);
        } else {
            tv_unit.setText("还没有选择单元");
        }
    }

    @Override
    public void getReviewQuestionCallback(GetReviewQuestionResponse reviewQuestionResponse) {
        // A null response is ignored without a message; a null data field or an empty question
        // list only shows a toast.
        if (reviewQuestionResponse != null) {
            LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> map = new LinkedHashMap<>();
            if (reviewQuestionResponse.data != null) {
                if (reviewQuestionResponse.data.questions.size() > 0) {
                    Bundle bundle = new Bundle();
                    LoadPracticesResponse.Data practiceData = new LoadPracticesResponse.Data();
                    // The questions are wrapped in a map keyed by the one-based category to fill
                    // the questions map of LoadPracticesResponse.Data, which goes into the bundle
                    // with the review id as the practice id and type 8.
                    map.put(selectedCategoryIndex + 1, reviewQuestionResponse.data.questions);
                    practiceData.questions = map;
                    bundle.putString("practice_id", String.valueOf(reviewQuestionResponse.data.review_id));
                    bundle.putInt("type", 8);
                    bundle.putParcelable("questions", practiceData);
                    toActivity(TestingActivity.class, bundle);
                } else {
                    showToast("暂无选择的题目");
                }
            } else {
                showToast("数据解析异常");
            }
        }
    }


    @Override
    public void getReviewAvgCallback(com.alvolio.music.modules.main.vo.response.GetReviewAccuracyResponse response) {
    }
}
