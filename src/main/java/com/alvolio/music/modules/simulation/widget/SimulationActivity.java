/*
 * Builds a mock exam paper as a list. Row 0 picks grade and term, row 1 picks the question source,
 * and each later row picks one question type with a count and a score; each choice is made in a
 * bottom wheel popup. The footer adds type rows, and a long press deletes rows from position 3 on
 * after a confirm dialog. selectedMap is shared by the type pickers and the delete path, and a
 * type already in it is refused when picked for another row. Starting the exam checks the first
 * three rows and sends a request through the presenter, and loadPracticesCallback then opens the
 * testing screen with the returned questions.
 */
package com.alvolio.music.modules.simulation.widget;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DividerItemDecoration;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.modules.simulation.adapter.SimulationAdapter;
import com.alvolio.music.modules.simulation.beans.PracticeTypeBean;
import com.alvolio.music.modules.simulation.presenter.ISimulationPresenter;
import com.alvolio.music.modules.simulation.presenter.SimulationPresenterImpl;
import com.alvolio.music.modules.simulation.view.ISimulationView;
import com.alvolio.music.modules.simulation.vo.request.LoadPracticeBeanReqeust;
import com.alvolio.music.modules.simulation.vo.response.LoadPracticeBeanResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.HashMap;
import java.util.Map;

public class SimulationActivity extends StudentBaseActivity implements View.OnClickListener,ISimulationView, RecyclerArrayAdapter.OnItemClickListener, OnClickCancleListener, OnClickOkListener {

    /**
     * Filled by the binder's bind and cleared in its unbind.
     */
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    //四种下拉列表
    private SelectPopupWindow1 selectPopupWindow;
    /**
     * Wheel labels loaded in initData; the indices chosen in the popups index straight into these
     * arrays, as in gradeDatas[gradeIndex].
     */
    private String[] gradeDatas;
    private String[] termDatas;
    private String[] typeDatas;
    private String[] resDatas;

    //题目的数量
    private int[] numberDatas = new int[25];
    //分数
    private int[] scoreDatas = new int[]{5, 10, 15, 20, 25, 30};

    /**
     * Confirm dialog opened by a long press; onClickCancle and onCLickOk both dismiss it, so they
     * need it to have been set first.
     */
    private BaseFragment baseDialogFragment;

    /**
     * Created in initPresenter and used only to send the start-exam request.
     */
    private ISimulationPresenter iSimulationPresenter;

    //当前选择的项目
    private int currentPosition;

    //已选择的题型
    private Map<Integer, Integer> selectedMap = new HashMap<>();

    /**
     * Created in initData; initView adds rows 0, 1 and 2 for grade/term, source and the first
     * type.
     */
    private SimulationAdapter adapter;

    /**
     * Assigned when the footer view is created, not by the binder.
     */
    TextView tv_new_type;
    TextView tv_start_exam;
    /**
     * Dereferences adapter, so it must run after initData.
     */
    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(this);

        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemClick(View itemView, int position) {
                // Saved for onCLickOk, which removes the row at this position once the user
                // confirms.
                currentPosition = position;
                // The first three rows are fixed, so a long press on them opens no dialog.
                if (position != 0 && position != 1 && position != 2) {

                    // The "delete" tag goes to the dialog, but neither callback reads it.
                    baseDialogFragment = DialogHelp.showFragmentDialog("确定删除该题型？",
                            SimulationActivity.this, SimulationActivity.this, "delete");

                }
                return false;
            }
        });
    }

    /**
     * Writes each type row from position 2 on as a hand-built JSON array; rows with typeIndex 1,
     * count 10, score 5 and typeIndex 4, count 3, score 20 give
     * [{"question_type":1,"number":10,"score":5},{"question_type":4,"number":3,"score":20}].
     */
    private String getConf() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        for (int i = 2; i < adapter.getCount(); i++) {
            PracticeTypeBean practiceTypeBean = adapter.getItem(i);
            stringBuilder.append("{\"question_type\":")
                    .append(practiceTypeBean.typeIndex)
                    .append(",\"number\":")
                    .append(practiceTypeBean.count)
                    .append(",\"score\":")
                    .append(practiceTypeBean.score)
                    .append("},");
        }
        // Drops the comma after the last object; at least one object is always appended, because
        // row 2 comes from initView and deletion starts at position 3.
        stringBuilder.deleteCharAt(stringBuilder.length()-1);
        stringBuilder.append("]");
        MyLogUtil.e(TAG, "getConf: \n" +stringBuilder.toString());
        return stringBuilder.toString();
    }

    @Override
    protected void initView() {
        super.initView();

        // Needs adapter from initData to exist already.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));

        // These three rows are the grade/term, source and first type rows that positions 0, 1 and
        // 2 refer to everywhere else, so their order matters.
        adapter.add(new PracticeTypeBean());
        adapter.add(new PracticeTypeBean());
        adapter.add(new PracticeTypeBean());
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View header = View.inflate(SimulationActivity.this, R.layout.simulation_header, null);
                return header;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // The footer holds the add-type and start-exam buttons, and both route to onClick.
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {

            @Override
            public View onCreateView(ViewGroup parent) {
                View footer = View.inflate(SimulationActivity.this, R.layout.simulation_footer, null);
                tv_new_type = (TextView) footer.findViewById(R.id.tv_new_type);
                tv_new_type.setOnClickListener(SimulationActivity.this);
                tv_start_exam = (TextView) footer.findViewById(R.id.tv_start_exam);
                tv_start_exam.setOnClickListener(SimulationActivity.this);
                return footer;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Loaded before any popup can open, since every popup indexes into these arrays.
        gradeDatas = getResources().getStringArray(R.array.choose_grade);
        termDatas = getResources().getStringArray(R.array.choose_term);
        typeDatas = getResources().getStringArray(R.array.choose_type);
        resDatas = getResources().getStringArray(R.array.practice_res);
        // numberDatas becomes 1..25, so a count c sits at wheel index c - 1.
        for (int i = 1; i <= 25; i++) {
            numberDatas[i - 1] = i;
        }

        // initView and initEvent both use the adapter, so it must exist before they run.
        adapter = new SimulationAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_simulation);
    }

    @Override
    public void initPresenter() {
        iSimulationPresenter = new SimulationPresenterImpl(this);
    }



    @Override
    public void loadPracticesCallback(LoadPracticeBeanResponse loadPracticeBeanResponse) {
        // Code 0 is success; any other code, or a success with no questions, only shows the
        // server's msg.
        if (loadPracticeBeanResponse.code == 0) {
            if(loadPracticeBeanResponse.questions.size()==0){
                showToast(loadPracticeBeanResponse.msg);
                return;
            }
            Bundle bundle = new Bundle();
            // The questions are wrapped in LoadPracticesResponse.Data so they can go into the
            // bundle as a Parcelable, and TestingActivity also gets type 2 and the paper id under
            // practice_id.
            LoadPracticesResponse.Data response = new LoadPracticesResponse.Data();
            response.questions = loadPracticeBeanResponse.questions;
            bundle.putString("practice_id", String.valueOf(loadPracticeBeanResponse.paper_id));
            bundle.putInt("type", 2);
            bundle.putParcelable("questions", response);
            toActivity(TestingActivity.class, bundle);
        }else {
            showToast(loadPracticeBeanResponse.msg);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Row 0 opens the grade/term picker, row 1 the source picker, and every later row the type
        // picker.
        if (position == 0) {
            showSelectedGrade(view, position);
        } else if (position == 1) {
            showSelectedRes(view, position);
        } else {
            showSelectedType(view, position);
        }
    }

    //显示选择年级对话框
    private void showSelectedGrade(final View view, final int position) {
        //设置选择器的选择数据
        int gradeIndex,termIndex;
        // A stored 0 means never chosen, so the login grade is the default; a stored -1 means
        // wheel index 0 was chosen.
        if(adapter.getItem(position).gradeIndex==0){
            gradeIndex =  mLoginInfo.grade;
        }else {
            gradeIndex = adapter.getItem(position).gradeIndex;
        }

        if(adapter.getItem(position).termIndex==0){
            termIndex = mLoginInfo.semester;
        }else {
            termIndex = adapter.getItem(position).termIndex;
        }

        selectPopupWindow = new SelectPopupWindow1(this);
        // A stored -1 maps back to wheel index 0.
        selectPopupWindow.addWheelView("年级", gradeDatas,
                gradeIndex == -1 ? 0 : gradeIndex);
        selectPopupWindow.addWheelView("学期", termDatas,
                termIndex == -1 ? 0 : termIndex);
        selectPopupWindow.setType("选择年级");
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                PracticeTypeBean practiceTypeBean = adapter.getItem(position);
                // Wheel values are read back by the labels given to addWheelView.
                int termIndex =  (int) selectPopupWindow.getValues().get("学期");
                int gradeIndex = (int) selectPopupWindow.getValues().get("年级");
                // Index 0 is saved as -1 so that 0 keeps meaning unset, which the start-exam check
                // tests; wheel 0 gives -1 and wheel 3 gives 3.
                practiceTypeBean.gradeIndex = gradeIndex == 0 ? -1 : gradeIndex;
                practiceTypeBean.termIndex = termIndex == 0 ? -1 : termIndex;
                // The name uses the raw wheel indices, not the stored -1.
                practiceTypeBean.name = gradeDatas[gradeIndex] + " " + termDatas[termIndex];

                // The text is set directly on the clicked row view, without rebinding the adapter.
                TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
                tv_right.setText(practiceTypeBean.name);
                selectPopupWindow.dismiss();
            }
        });
        selectPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow.dismiss();
            }
        });
    }

    //显示选择题目来源对话框

    private void showSelectedRes(final View view, final int position) {
        selectPopupWindow = new SelectPopupWindow1(this);
        // A stored 3 maps back to wheel 0 and a stored 1 stays 1; a stored 0 also starts the wheel
        // at 0.
        selectPopupWindow.addWheelView("", resDatas, adapter.getCount() == 0 ? 0 : adapter.getItem(position).resIndex == 3 ? 0 : adapter.getItem(position).resIndex);
        selectPopupWindow.setType("选择题目来源");
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                int res = (int) selectPopupWindow.getValues().get("");
                // Wheel 0 is stored as 3 and wheel 1 as 1, which is the value later sent as the
                // request's source; other indices leave resIndex as it was.
                if (res == 0) {
                    adapter.getItem(position).resIndex = 3;
                } else if (res == 1) {
                    adapter.getItem(position).resIndex = 1;
                }
                adapter.getItem(position).name = resDatas[(int) selectPopupWindow.getValues().get("")];
                TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
                tv_right.setText(adapter.getItem(position).name);
                selectPopupWindow.dismiss();
            }
        });
        selectPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow.dismiss();
            }
        });
    }

    //显示选择题型对话框
    private void showSelectedType(final View view, final int position) {
        // Turns the stored type code back into a wheel index: 1 becomes 0 and the rest drop by 2,
        // so 4 becomes 2; an unset row (0) gives -2, which is never a key, so its wheel starts at
        // 0.
        int typePosition = adapter.getItem(position).typeIndex;
        if (typePosition == 1) {
            typePosition--;
        } else {
            typePosition -= 2;
        }
        selectPopupWindow = new SelectPopupWindow1(this);
        //设置默认选择
        if (!selectedMap.containsKey(typePosition)) {
            selectPopupWindow.addWheelView("题型", typeDatas, 0);
        } else {
            selectPopupWindow.addWheelView("题型", typeDatas, selectedMap.size() == 0 ? 0 : typePosition);
        }
        // Count c restores wheel index c - 1 and score s restores s / 5 - 1, so 7 gives 6 and 20
        // gives 3; 0 means unset and starts the wheel at 0.
        selectPopupWindow.addWheelView("数量", StringUtils.int2StrArray(numberDatas), adapter.getItem(position).count == 0 ? 0 : adapter.getItem(position).count - 1);
        selectPopupWindow.addWheelView("分数", StringUtils.int2StrArray(scoreDatas), adapter.getItem(position).score == 0 ? 0 : adapter.getItem(position).score / 5 - 1);
        selectPopupWindow.setType("选择题型");
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                PracticeTypeBean practiceTypeBean = adapter.getItem(position);
                int typeIndex = (int) selectPopupWindow.getValues().get("题型");
                int numberIndex = (int) selectPopupWindow.getValues().get("数量");
                int scoreIndex = (int) selectPopupWindow.getValues().get("分数");
                // This row's current type as a wheel index, or -1 when its code is neither 1 nor 2
                // or more.
                int mTypeIndex = -1;
                if (practiceTypeBean.typeIndex >= 2) {
                    mTypeIndex = practiceTypeBean.typeIndex - 2;
                } else if (practiceTypeBean.typeIndex == 1) {
                    mTypeIndex = practiceTypeBean.typeIndex - 1;
                }


                // A type can be saved if no row holds it yet, or if this row already holds it, so
                // that only the count or score changes.
                if (!selectedMap.containsKey(typeIndex) || typeIndex == mTypeIndex) {
                    // Wheel index 0 is stored as 1 and each k of 1 or more as k + 2, so stored
                    // codes skip 2; wheel 2 gives 4.
                    practiceTypeBean.typeIndex = typeIndex == 0 ? typeIndex + 1 : typeIndex + 2;
                    practiceTypeBean.count = numberDatas[numberIndex];
                    practiceTypeBean.score = scoreDatas[scoreIndex];
                    practiceTypeBean.name = typeDatas[typeIndex] + practiceTypeBean.count + "题/" + practiceTypeBean.score + "分";
                    TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
                    tv_right.setText(practiceTypeBean.name);
                    // The old key is removed before the new one is put, so switching this row's
                    // type frees the old type; with an unchanged type the same key is just
                    // rewritten.
                    selectedMap.remove(mTypeIndex);
                    selectedMap.put(typeIndex, practiceTypeBean.count);
                    adapter.notifyDataSetChanged();
                } else {
                    // Another row already holds this type, so nothing is saved and the user is
                    // told.
                    if (typeIndex != mTypeIndex) {
                        showToast("已经选择了" + typeDatas[typeIndex]);
                    }
                }


                selectPopupWindow.dismiss();
            }
        });
        selectPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow.dismiss();
            }
        });
    }

    //显示追加题型对话框
    private void addType() {
        // Adds a new type row at the end of the list; the wheels are added without a starting
        // index, unlike in showSelectedType.
        selectPopupWindow = new SelectPopupWindow1(this);
        selectPopupWindow.addWheelView("题型", typeDatas);
        selectPopupWindow.addWheelView("数量", StringUtils.int2StrArray(numberDatas));
        selectPopupWindow.addWheelView("分数", StringUtils.int2StrArray(scoreDatas));
        selectPopupWindow.setType("选择题型");
        selectPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                PracticeTypeBean practiceTypeBean = new PracticeTypeBean();
                int typeIndex = (int) selectPopupWindow.getValues().get("题型");
                int numberIndex = (int) selectPopupWindow.getValues().get("数量");
                int scoreIndex = (int) selectPopupWindow.getValues().get("分数");
                int mTypeIndex = -1;

                if (practiceTypeBean.typeIndex >= 2) {
                    mTypeIndex = practiceTypeBean.typeIndex - 2;
                } else if (practiceTypeBean.typeIndex == 1) {
                    mTypeIndex = practiceTypeBean.typeIndex - 1;
                }

                // A type already held by any row is refused here.
                if (!selectedMap.containsKey(typeIndex)) {
                    practiceTypeBean.typeIndex = typeIndex == 0 ? typeIndex + 1 : typeIndex + 2;
                    practiceTypeBean.count = numberDatas[numberIndex];
                    practiceTypeBean.score = scoreDatas[scoreIndex];
                    practiceTypeBean.name = typeDatas[typeIndex] + practiceTypeBean.count + "题/" + practiceTypeBean.score + "分";
                    // Keyed by wheel index so that showSelectedType and onCLickOk can find and
                    // free it.
                    selectedMap.put(typeIndex, practiceTypeBean.count);
                    adapter.add(practiceTypeBean);
                } else {
                    if (typeIndex != mTypeIndex) {
                        showToast("已经选择了" + typeDatas[typeIndex]);
                    }
                }
                selectPopupWindow.dismiss();
            }
        });
        selectPopupWindow.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
            @Override
            public void dismiss() {
                selectPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onClickCancle(String tag) {
        // Only closes the dialog; the row stays.
        baseDialogFragment.dismiss();
    }

    @Override
    public void onCLickOk(String tag) {
        // selectedMap is keyed by the wheel index of the type, not by list position
        int removedTypeIndex = adapter.getItem(currentPosition).typeIndex;
        // Reverses the code stored by the type pickers: 1 gives 0 and 4 gives 2.
        int removedKey = removedTypeIndex == 1 ? 0 : removedTypeIndex - 2;
        // The key is worked out first because after the removal currentPosition may point at a
        // different row.
        baseDialogFragment.dismiss();
        adapter.removeWithNoAnimation(currentPosition);
        selectedMap.remove(removedKey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_type:

                addType();
                break;
            case R.id.tv_start_exam:

                // mLoginInfo.uid must be numeric, or Integer.parseInt throws
                // NumberFormatException.
                int studentid = Integer.parseInt(mLoginInfo.uid);
                LoadPracticeBeanReqeust loadPracticeBeanReqeust = new LoadPracticeBeanReqeust();
                // Each check relies on 0 meaning unset: grade 0 is never stored, since wheel 0
                // becomes -1; resIndex is only ever set to 1 or 3; and type codes are 1 or more.
                int grade = adapter.getItem(0).gradeIndex;
                if(grade==0){
                    showToast("请选择年级信息");
                    return;
                }
                int resourceType = adapter.getItem(1).resIndex;
                if(resourceType==0){
                    showToast("请选择题目来源");
                    return;
                }

                // Only row 2 is checked, because rows added by addType already have a type chosen.
                int typeCount = adapter.getItem(2).typeIndex;
                if(typeCount==0){
                    showToast("请选择题目类型");
                    return;
                }

                loadPracticeBeanReqeust.grade = grade;
                loadPracticeBeanReqeust.semester = adapter.getItem(0).termIndex;
                loadPracticeBeanReqeust.student_id = studentid;
                loadPracticeBeanReqeust.source = resourceType;
                // getConf sends every type row from position 2 on.
                loadPracticeBeanReqeust.paper_conf = getConf();
                // The reply arrives in loadPracticesCallback.
                iSimulationPresenter.loadPractices(loadPracticeBeanReqeust);
                break;
            default:
                break;
        }
    }

}
