/*
 * Screen where a student builds a practice set and starts it. Adapter row 0 holds grade and term,
 * and every later row holds one question type with a question count. Footer buttons add a type row
 * or start the practice. A row tap opens a two-wheel SelectPopupWindow1, and its OK callback
 * writes the choice back into that row's PracticeTypeBean. selectedMap stops two rows from taking
 * the same type, so it must be updated whenever a row's type changes or a row is deleted. Starting
 * sends grade, semester, student id and a conf string through iPracticePresenter, and
 * loadPracticeCallback opens TestingActivity when questions come back.
 */
package com.alvolio.music.modules.practice.widget;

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
import com.alvolio.music.modules.practice.adapter.PracticeTypeAdapter;
import com.alvolio.music.modules.practice.beans.PracticeTypeBean;
import com.alvolio.music.modules.practice.presenter.IPracticePresenter;
import com.alvolio.music.modules.practice.vo.request.LoadPracticesRequest;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 练习
 * 1. 选择题型/年级/学期的popwindow实现，滚轮选择
 * 2. 删除题型的实现
 * 3. 生成练习题--->考试录入的跳转
 */

public class PracticeActivity extends StudentBaseActivity implements OnClickCancleListener, OnClickOkListener,
        View.OnClickListener, RecyclerArrayAdapter.OnItemClickListener {

    private PracticeTypeAdapter adapter;

    private SelectPopupWindow1 selectPopupWindow1;
    private String[] gradeDatas;
    private String[] termDatas;
    private String[] typeDatas;
    private IPracticePresenter iPracticePresenter;

    /**
     * Count wheel values, filled with 1..25 in initData; wheel position i means a count of i+1.
     */
    private int[] numberDatas = new int[25];
    private BaseFragment baseDialogFragment;
    /**
     * Row saved on long-click so the delete confirmation in onCLickOk knows which row to remove.
     */
    private int currentPosition;
    TextView tv_start_practice;
    TextView tv_new_type;
    /**
     * Key is the type wheel position (index into typeDatas), value is the chosen count. A bean
     * stores typeIndex 1 for wheel position 0 and position+2 otherwise, so typeIndex 0 means "not
     * chosen". The key is recovered as 0 for typeIndex 1 and typeIndex-2 otherwise: position 3
     * gives typeIndex 5, which gives key 3.
     */
    private Map<Integer, Integer> selectedMap = new HashMap<>();

    @Override
    protected void initEvent() {
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemClick(View itemView, int position) {
                currentPosition = position;
                // Rows 0 and 1 (grade/term and the first type row) cannot be deleted. Other rows
                // get a confirm dialog tagged "delete", which answers through onClickCancle or
                // onCLickOk.
                if (position != 0 && position != 1) {
                    baseDialogFragment = DialogHelp.showFragmentDialog("确定删除该题型？",
                            PracticeActivity.this, PracticeActivity.this, "delete");
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        gradeDatas = getResources().getStringArray(R.array.choose_grade);
        termDatas = getResources().getStringArray(R.array.choose_term);
        typeDatas = getResources().getStringArray(R.array.choose_type);
        // numberDatas becomes {1, 2, ..., 25}.
        for (int i = 1; i <= 25; i++) {
            numberDatas[i - 1] = i;
        }
        adapter = new PracticeTypeAdapter(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_practice);
    }

    @Override
    public void initPresenter() {
    }

    @Bind(R.id.ev_practice_select)
    EasyRecyclerView ev_practice_select;

    @Override
    protected void initView() {
        super.initView();
        ev_practice_select.setLayoutManager(new LinearLayoutManager(this));
        ev_practice_select.setItemAnimator(new DefaultItemAnimator());
        ev_practice_select.setAdapterWithProgress(adapter);
        ev_practice_select.addItemDecoration(new DividerItemDecoration(this, 1));
        // Two starting rows, index 0 for grade and term and index 1 for the first question type.
        // onClick, getConf and onItemClick all depend on these positions.
        adapter.add(new PracticeTypeBean());
        adapter.add(new PracticeTypeBean());
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(PracticeActivity.this, R.layout.practice_header, null);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });
        // The footer buttons are looked up when the footer view is created, so tv_new_type and
        // tv_start_practice stay null until then.
        adapter.addFooter(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = View.inflate(PracticeActivity.this, R.layout.practice_footer, null);
                tv_new_type = (TextView) view.findViewById(R.id.tv_new_type);
                tv_new_type.setOnClickListener(PracticeActivity.this);
                tv_start_practice = (TextView) view.findViewById(R.id.tv_start_practice);
                tv_start_practice.setOnClickListener(PracticeActivity.this);
                return view;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_new_type:
                addType();
                break;
            case R.id.tv_start_practice:
                LoadPracticesRequest request = new LoadPracticesRequest();
                // 0 means the value was never chosen; either check returns before any request is
                // built and sent.
                int grade = adapter.getItem(0).gradeIndex;
                if (grade == 0) {
                    showToast("请选择年级信息");
                    return;
                }
                int type = adapter.getItem(1).typeIndex;
                if (type == 0) {
                    showToast("请选择题目类型");
                    return;
                }
                request.grade = grade;
                request.semester = adapter.getItem(0).termIndex;

                request.student_id = mLoginInfo.uid;

                // getConf must run while the rows still hold their current choices, because it
                // reads every type row.
                request.conf = getConf();
                iPracticePresenter.loadPractices(request);
                break;
        }
    }

    private String getConf() {
        StringBuilder sb = new StringBuilder("[");
        // Starts at 1 to skip the grade/term row and writes one {"typeIndex":count} object per
        // type row. For example, rows with typeIndex 1/count 5 and typeIndex 4/count 10 give
        // [{"1":5},{"4":10}].
        for (int i = 1; i < adapter.getCount(); i++) {
            PracticeTypeBean b = adapter.getItem(i);
            sb.append("{\"").append(b.typeIndex).append("\":").append(b.count).append("},");
        }
        // Drops the comma after the last object.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("]");
        MyLogUtil.e(TAG, "getConf: \n" + sb.toString());
        return sb.toString();
    }


    private void showSelectedGrade(final View view, final int position) {
        int grade;
        int term;
        if(adapter.getItem(position).gradeIndex==0){//尚未选择时使用登录信息中的年级
            grade = mLoginInfo.grade;
        }else{
            grade= adapter.getItem(position).gradeIndex;
        }
        // Same fallback for the term, using the login semester while the row has none.
        if(adapter.getItem(position).termIndex==0){
            term  =mLoginInfo.semester;
        }else{
            term  =adapter.getItem(position).termIndex;
        }
        selectPopupWindow1 = new SelectPopupWindow1(this);
        // A stored -1 (wheel position 0 chosen earlier) is shown again as wheel position 0.
        selectPopupWindow1.addWheelView("年级", gradeDatas, grade == -1 ? 0 : grade);
        selectPopupWindow1.addWheelView("学期", termDatas, term == -1 ? 0 : term);
        selectPopupWindow1.setType("选择年级");
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                PracticeTypeBean bean = adapter.getItem(position);
                int ter = (int) selectPopupWindow1.getValues().get("学期");
                int grade = (int) selectPopupWindow1.getValues().get("年级");
                // Wheel position 0 is saved as -1 so the row no longer reads as unset (0). The
                // label is still built from the raw wheel positions.
                bean.gradeIndex = grade == 0 ? -1 : grade;
                bean.termIndex = ter == 0 ? -1 : ter;
                bean.name = gradeDatas[grade] + " " + termDatas[ter];
                TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
                tv_right.setText(bean.name);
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

    private void showSelectedType(final View view, final int position) {
        selectPopupWindow1 = new SelectPopupWindow1(this);
        // Turns the stored typeIndex back into a wheel position so the wheel can start on the
        // row's current type.
        int tyIndex = adapter.getItem(position).typeIndex;
        if (tyIndex == 1) {
            tyIndex = tyIndex - 1;
        } else {
            tyIndex = tyIndex - 2;
        }
        // The wheel starts on the first type unless this row's key is already in selectedMap.
        if (!selectedMap.containsKey(tyIndex)) {
            selectPopupWindow1.addWheelView("题型", typeDatas, 0);
        } else {
            selectPopupWindow1.addWheelView("题型", typeDatas, selectedMap.size() == 0 ? 0 : tyIndex);
        }
        selectPopupWindow1.addWheelView("数量", StringUtils.int2StrArray(numberDatas),
                adapter.getItem(position).count == 0 ? 0 : adapter.getItem(position).count - 1);
        selectPopupWindow1.setType("选择题型");
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                PracticeTypeBean bean = adapter.getItem(position);
                int ter = (int) selectPopupWindow1.getValues().get("题型");
                int grade = (int) selectPopupWindow1.getValues().get("数量");
                // temp becomes this row's current key, or stays -1 while the row has no type.
                int temp = -1;
                if (bean.typeIndex >= 2) {
                    temp = bean.typeIndex - 2;
                } else if (bean.typeIndex == 1) {
                    temp = bean.typeIndex - 1;
                }

                // A type held by another row is refused with a toast. Picking the row's own type
                // again (ter == temp) passes, so only the count and label are updated.
                if (selectedMap.containsKey(ter) && ter != temp) {
                    if (ter != temp) {
                        showToast("已经选择了" + typeDatas[ter]);
                    }
                } else {
                    // Encodes the wheel position as typeIndex: position 0 gives 1 and position 2
                    // gives 4.
                    bean.typeIndex = ter == 0 ? ter + 1 : ter + 2;
                    bean.count = numberDatas[grade];
                    bean.name = typeDatas[ter] + "(" + bean.count + ")";
                    // The previous type's key is removed from selectedMap when a row switches to
                    // another type.
                    selectedMap.remove(temp);
                    selectedMap.put(ter, bean.count);
                    // A full refresh so the edited row shows its new label.
                    adapter.notifyDataSetChanged();
                }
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

    private void addType() {
        selectPopupWindow1 = new SelectPopupWindow1(this);
        selectPopupWindow1.addWheelView("题型", typeDatas);
        selectPopupWindow1.addWheelView("数量", StringUtils.int2StrArray(numberDatas));
        selectPopupWindow1.setType("选择题型");
        selectPopupWindow1.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
            @Override
            public void dismiss() {
                PracticeTypeBean bean = new PracticeTypeBean();
                int ter = (int) selectPopupWindow1.getValues().get("题型");
                int grade = (int) selectPopupWindow1.getValues().get("数量");
                int temp = -1;//新建的条目尚未选择题型，temp保持-1
                if (bean.typeIndex >= 2) {
                    temp = bean.typeIndex - 2;
                } else if (bean.typeIndex == 1) {
                    temp = bean.typeIndex - 1;
                }

                // A new row may only take a type that no row holds yet; otherwise nothing is
                // added.
                if (!selectedMap.containsKey(ter)) {
                    bean.typeIndex = ter == 0 ? ter + 1 : ter + 2;
                    bean.count = numberDatas[grade];
                    bean.name = typeDatas[ter] + "(" + bean.count + ")";
                    selectedMap.put(ter, bean.count);
                    // Appended after the existing rows, so getConf includes it in the next
                    // request.
                    adapter.add(bean);
                } else if (ter != temp) {
                    showToast("已经选择了" + typeDatas[ter]);
                }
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

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the grade/term row, and every other position is a type row.
        if (position == 0) {
            showSelectedGrade(view, position);
        } else {
            showSelectedType(view, position);
        }
    }


    public void loadPracticeCallback(LoadPracticesResponse loadPracticesResponse) {
        hideProgress();
        // A positive code is treated as failure; only 0 or below goes on to check the data.
        if (loadPracticesResponse.code > 0) {
            showToast("请求失败");
        } else {
            int total = 0;
            // Adds up the question lists of every type, and the practice opens only when at least
            // one question came back.
            for (Integer type : loadPracticesResponse.data.questions.keySet()) {
                total += loadPracticesResponse.data.questions.get(type).size();
            }
            if (total > 0) {
                // practice_id, the whole response data and a fixed type of 1 are passed to
                // TestingActivity.
                Bundle bundle = new Bundle();
                bundle.putString("practice_id", loadPracticesResponse.data.practice_id);
                bundle.putParcelable("questions", loadPracticesResponse.data);
                bundle.putInt("type", 1);
                toActivity(TestingActivity.class, bundle);
            } else {
                showToast("没有该题型的题目");
            }


        }
    }

    @Override
    public void onClickCancle(String tag) {
        baseDialogFragment.dismiss();
    }

    @Override
    public void onCLickOk(String tag) {
        baseDialogFragment.dismiss();
        // The bean is read before removal so its selectedMap key can still be computed.
        PracticeTypeBean removed = adapter.getItem(currentPosition);
        // selectedMap 以题型下标为键，与 typeIndex 的换算同上
        int typeKey = removed.typeIndex == 1 ? 0 : removed.typeIndex - 2;
        adapter.removeWithNoAnimation(currentPosition);
        // Frees the type so another row can pick it again.
        selectedMap.remove(typeKey);
    }
}
