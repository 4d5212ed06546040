/*
 * Lets the user pick four book filters (type, category, textbook edition and grade) from label
 * grids, then passes them through toActivity to BookFilterResultActivity. initData builds one
 * label list per grid with one label preselected and wraps each list in a FilterLocaAdapter.
 * initView attaches those adapters, and initEvent installs the click handlers. Each handler keeps
 * one label selected in its grid and stores the choice in a selected field. Picking a category
 * also rebuilds the textbook list and resets the textbook choice.
 */
package com.alvolio.music.modules.eBook.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.modules.archive.beans.LabelBean;
import com.alvolio.music.modules.eBook.adapter.FilterLocaAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookFilterActivity extends StudentBaseActivity {

    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.gv_book_type)
    MyGridView gv_book_type;
    /**
     * The adapters are built in initData and attached in initView; the click handlers flip the
     * isSelected flags of the labels in their lists.
     */
    FilterLocaAdapter typeAdapter;
    @Bind(R.id.gv_book_cate)
    MyGridView gv_book_cate;
    FilterLocaAdapter cateAdapter;
    @Bind(R.id.gv_book_textbook)
    MyGridView gv_book_textbook;
    FilterLocaAdapter textBookAdapter;
    @Bind(R.id.gv_book_grade)
    MyGridView gv_book_grade;
    FilterLocaAdapter gradeAdapter;

    @Bind(R.id.tv_book_filter)
    TextView tv_book_filter;

    /**
     * Initial values must match the labels preselected in initData; selectedGrade starts at 0,
     * the id of the preselected grade label "不限".
     */
    private int selectedCate = 1;
    /**
     * Reset to 0 on every category change, matching the rebuilt textbook list, whose id 0 label
     * starts selected.
     */
    private int selectedBook = 0;
    private int selectedGrade = 0;
    private int selectedTtype = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_book_filter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each label holds display text, an id string that the click handlers read back with
        // Integer.parseInt, and a starting selected flag; one label per group starts selected.
        List<LabelBean> typeLabels = new ArrayList<LabelBean>();
        typeLabels.add(new LabelBean("课程教材","1",true));
        typeLabels.add(new LabelBean("辅助教材","2",false));
        typeAdapter = new FilterLocaAdapter(this,typeLabels);

        List<LabelBean> cateLabels = new ArrayList<LabelBean>();
        cateLabels.add(new LabelBean("音乐","1",true));
        cateLabels.add(new LabelBean("美术","2",false));
        cateAdapter = new FilterLocaAdapter(this,cateLabels);

        // This starting list equals the one the category handler builds for category id 1, the
        // preselected category: ids 0, 1, 2, 3, 6, 8.
        List<LabelBean> textBookLabels = new ArrayList<LabelBean>();
        textBookLabels.add(new LabelBean("不限","0",true));
        textBookLabels.add(new LabelBean("苏少版","1",false));
        textBookLabels.add(new LabelBean("人教版","2",false));
        textBookLabels.add(new LabelBean("人音版","3",false));
        textBookLabels.add(new LabelBean("湘艺版","6",false));
        textBookLabels.add(new LabelBean("鲁教版","8",false));
        textBookAdapter = new FilterLocaAdapter(this,textBookLabels);

        List<LabelBean> gradeLabels = new ArrayList<LabelBean>();
        gradeLabels.add(new LabelBean("不限","0",true));
        gradeLabels.add(new LabelBean("一年级","1",false));
        gradeLabels.add(new LabelBean("二年级","2",false));
        gradeLabels.add(new LabelBean("三年级","3",false));
        gradeLabels.add(new LabelBean("四年级","4",false));
        gradeLabels.add(new LabelBean("五年级","5",false));
        gradeLabels.add(new LabelBean("六年级","6",false));
        gradeLabels.add(new LabelBean("七年级","7",false));
        gradeLabels.add(new LabelBean("八年级","8",false));
        gradeLabels.add(new LabelBean("九年级","9",false));
        gradeAdapter = new FilterLocaAdapter(this,gradeLabels);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this,R.color.colorBackground));
        // These adapters come from initData, so initData must run before initView.
        gv_book_type.setAdapter(typeAdapter);
        gv_book_cate.setAdapter(cateAdapter);
        gv_book_textbook.setAdapter(textBookAdapter);
        gv_book_grade.setAdapter(gradeAdapter);
    }

    @Override
    protected void initEvent() {
        gv_book_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LabelBean bean = (LabelBean) typeAdapter.getItem(position);
                // Clicking a label that is already selected does nothing, so each group keeps one
                // selection.
                if (bean.isSelected == false){
                    List<LabelBean> list = typeAdapter.getList();
                    int size = list.size();
                    if (list != null && size > 0) {
                        // Marks the clicked position as selected and clears every other label.
                        for (int j = 0; j < size; j++) {
                            if (position == j) {
                                list.get(j).setSelected(true);
                            } else {
                                list.get(j).setSelected(false);
                            }
                        }
                    }
                    // The type comes from the position, not the label id: position 0 gives 1 and
                    // position 1 gives 2, which equal the ids set in initData.
                    selectedTtype = position+1;
                    // Redraws the grid so the new selection shows.
                    typeAdapter.notifyDataSetChanged();
                }
            }
        });
        gv_book_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LabelBean bean = (LabelBean) cateAdapter.getItem(position);
                if (bean.isSelected == false){
                    List<LabelBean> list = cateAdapter.getList();
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            if (position == j) {
                                list.get(j).setSelected(true);
                            // The category is taken from the label id, so it is the id that gets
                            // sent, not the grid position.
                            selectedCate = Integer.parseInt(list.get(j).getId());
                            } else {
                                list.get(j).setSelected(false);
                            }
                        }
                    }
                    // Without this reset, an edition id picked under the old category could be
                    // sent with the new one.
                    selectedBook = 0;
                    // Rebuilds the edition list from ids 0, 1, 2, then a pair chosen by category,
                    // then 8, plus 9 for category 2. Category 1 gives 0, 1, 2, 3, 6, 8; category 2
                    // gives 0, 1, 2, 4, 5, 8, 9; any other id gives 0, 1, 2, 8.
                    List<LabelBean> textBookLabels = new ArrayList<LabelBean>();
                    LabelBean reYin = new LabelBean("人音版","3",false);
                    LabelBean reMei = new LabelBean("人美版","4",false);
                    LabelBean linLan = new LabelBean("岭南版","5",false);
                    LabelBean xYi = new LabelBean("湘艺版","6",false);
                    textBookLabels.add(new LabelBean("不限","0",true));
                    textBookLabels.add(new LabelBean("苏少版","1",false));
                    textBookLabels.add(new LabelBean("人教版","2",false));
                    // bean is the clicked label, so its id equals the selectedCate just stored.
                    switch (Integer.parseInt(bean.getId())){
                        case 1:
                            textBookLabels.add(reYin);
                            textBookLabels.add(xYi);
                            break;
                        case 2:
                            textBookLabels.add(reMei);
                            textBookLabels.add(linLan);
                            break;
                    }
                    textBookLabels.add(new LabelBean("鲁教版","8",false));
                    if (Integer.parseInt(bean.getId()) == 2){
                        textBookLabels.add(new LabelBean("湘美版","9",false));
                    }
                    textBookAdapter.updataLabel(textBookLabels);
                    // Only the category grid is redrawn here; the textbook grid gets its list
                    // through updataLabel.
                    cateAdapter.notifyDataSetChanged();
                }
            }
        });
        gv_book_textbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter's current list, which a category click may have replaced.
                LabelBean bean = (LabelBean) textBookAdapter.getItem(position);
                if (bean.isSelected == false){
                    List<LabelBean> list = textBookAdapter.getList();
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            if (position == j) {
                                list.get(j).setSelected(true);
                                // The edition id is taken from the label, not the position: under
                                // category 1, position 4 holds id 6.
                                selectedBook = Integer.parseInt(list.get(j).getId());
                            } else {
                                list.get(j).setSelected(false);
                            }
                        }
                    }
                    textBookAdapter.notifyDataSetChanged();
                }
            }
        });
        gv_book_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LabelBean bean = (LabelBean) gradeAdapter.getItem(position);
                if (bean.isSelected == false){
                    List<LabelBean> list = gradeAdapter.getList();
                    if (list != null && list.size() > 0) {
                        for (int j = 0; j < list.size(); j++) {
                            if (position == j) {
                                list.get(j).setSelected(true);
                                // Grade ids here equal their positions, 0 through 9.
                                selectedGrade = Integer.parseInt(list.get(j).getId());
                            } else {
                                list.get(j).setSelected(false);
                            }
                        }
                    }
                    gradeAdapter.notifyDataSetChanged();
                }
            }
        });
        tv_book_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys paper, stype, grade and ttype carry the four choices; with nothing clicked
                // they send 0, 1, 0, 1.
                Bundle bundle = new Bundle();
                bundle.putInt("paper",selectedBook);
                bundle.putInt("stype",selectedCate);
                bundle.putInt("grade",selectedGrade);
                bundle.putInt("ttype",selectedTtype);
                toActivity(BookFilterResultActivity.class,bundle);
            }
        });
    }

    /**
     * Left empty: this screen sends no requests and only passes the selections on.
     */
    @Override
    public void initPresenter() {

    }
}
