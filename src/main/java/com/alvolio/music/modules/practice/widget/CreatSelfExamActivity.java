/*
 * Builds a self-test paper request from the user's picks, submits it and opens the returned
 * questions. Each row opens a bottom wheel picker whose OK handler stores a wheel position (the
 * index fields) and the value to send (the selected fields). The question-type pickers add or
 * replace SelectQuestionBean entries and keep running score totals. OrganizeData copies these
 * fields into the CreatExamRequest, serializes the question lists to JSON and calls the presenter,
 * which answers through creatSuccess or creatFailure. Otto events from the question lists edit or
 * delete entries, and lastQuestionBean carries the entry under edit from the event to the picker.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.event.DelSelectQuestionEvent;
import com.alvolio.music.event.UpdateSelectQuestionEvent;
import com.alvolio.music.modules.practice.adapter.SelectedQuestionAdapter;
import com.alvolio.music.modules.practice.beans.SelectQuestionBean;
import com.alvolio.music.modules.practice.presenter.CreatExamPresenterImpl;
import com.alvolio.music.modules.practice.view.CreatExamView;
import com.alvolio.music.modules.practice.vo.request.CreatExamRequest;
import com.alvolio.music.modules.practice.vo.response.CreatExamResponse;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the CreatExamView for CreatExamPresenterImpl. initData, initContentView, initPresenter
 * and initEvent are BaseActivity overrides; initEvent reads bound views and initPresenter creates
 * the request, so both must run before any row or the submit button can be used.
 */
public class CreatSelfExamActivity extends BaseActivity implements CreatExamView{
    @Bind(R.id.parent)
    View parent;
    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.rl_exam_type)
    RelativeLayout rl_exam_type;//类型
    @Bind(R.id.tv_exam_type)
    TextView tv_exam_type;//类型文本
    /**
     * Wheel positions use -2 to mean "never picked", and every picker turns that into a start
     * position of 0. selectedType starts at 1, so a request built before any type pick is a music
     * paper.
     */
    private int indexType = -2;
    private int selectedType = 1;//1=音乐，2=美术,3=复合

    @Bind(R.id.rl_exam_book)
    RelativeLayout rl_exam_book;//教材
    @Bind(R.id.tv_exam_book)
    TextView tv_exam_book;//教材文本

    @Bind(R.id.rl_exam_grade)
    RelativeLayout rl_exam_grade;//年级
    @Bind(R.id.tv_exam_grade)
    TextView tv_exam_grade;//年级文本

    @Bind(R.id.rl_exam_seme)
    RelativeLayout rl_exam_seme;//学期
    @Bind(R.id.tv_exam_seme)
    TextView tv_exam_seme;//学期文本

    @Bind(R.id.ll_exam_music)
    LinearLayout ll_exam_music;//音乐试卷
    @Bind(R.id.tv_total_music_scroce)
    TextView tv_total_music_scroce;//音乐试卷总分值
    @Bind(R.id.ll_add_musci_question)
    LinearLayout ll_add_musci_question;//添加音乐试卷题型
    @Bind(R.id.ll_exam_art)
    LinearLayout ll_exam_art;//美术试卷
    @Bind(R.id.tv_total_art_scroce)
    TextView tv_total_art_scroce;//美术试卷总分值
    @Bind(R.id.ll_add_art_question)
    LinearLayout ll_add_art_question;//添加美术试卷题型

    @Bind(R.id.ll_chose_music_unit)
    LinearLayout ll_chose_music_unit;
    @Bind(R.id.rl_exam_music_unit)
    RelativeLayout rl_exam_music_unit;//音乐单元
    @Bind(R.id.tv_exam_music_unit)
    TextView tv_exam_music_unit;//音乐单元文本

    @Bind(R.id.ll_chose_art_unit)
    LinearLayout ll_chose_art_unit;
    @Bind(R.id.rl_exam_art_unit)
    RelativeLayout rl_exam_art_unit;//美术单元
    @Bind(R.id.tv_exam_art_unit)
    TextView tv_exam_art_unit;//美术单元文本

    @Bind(R.id.rl_exam_dif)
    RelativeLayout rl_exam_dif;//难度
    @Bind(R.id.tv_exam_dif)
    TextView tv_exam_dif;//难度文本


    @Bind(R.id.lv_music_question)
    MyListView lv_music_question;
    @Bind(R.id.lv_art_question)
    MyListView lv_art_question;

    @Bind(R.id.tv_creat_exam)
    TextView tv_creat_exam;//开始答题

    /**
     * The single-wheel pickers share attenConditionSelect and the question pickers share
     * examConditionSelect. A new window is created only when the shared one is null or not
     * showing, so tapping another row while a picker is open does nothing. Handlers read values
     * back through the field, which at that point holds the window they belong to.
     */
    SelectPopupWindow1 attenConditionSelect;
    SelectPopupWindow1 examConditionSelect;

    private CreatExamPresenterImpl mPresenter;
    private CreatExamRequest mRequest;

    private String[] gradeDatas;
    private String[] semeDatas;
    private String[] typeDatas;
    private String[] difDatas;
    private String[] yueqiDatas;
    private String[] offLineDatas;
    private String[] musicUintDatas;
    private String[] artUintDatas;
    private String[] musicQuestionDatas;
    private String[] artQuestionDatas;
    private String[] questionNumDatas;
    private String[] questionScoreDatas;

    /**
     * selectedGrade and selectedSeme stay -1 until a real entry is picked. showUnitLayout reveals
     * unit choosers only when both differ from -1, and -1 is also what the request carries if they
     * are left unset.
     */
    private int indexGrade = -2;
    private int selectedGrade = -1;

    private int indexSeme = -2;
    private int selectedSeme = -1;

    private String[] bookDatas;
    /**
     * The three textbook lists are matched by name in setBookType, so every entry here needs a
     * case there or it silently falls back to 1.
     */
    private   String[] musicBookDatas ={"苏少版","人教版","人音版","湘艺版","鲁教版"};
    private String[] artBookDatas = {"苏少版","人教版","人美版","岭南版","鲁教版","湘美版"};
    private String[] complexBookDatas = {"苏少版","人教版","鲁教版"};
    /**
     * indexBook is a position inside whichever book list the current type uses, so showTypePop
     * resets it to -2 when the type changes. selectedBook is the code that setBookType derives
     * from the name; its default of 1 is the code for 苏少版, the first entry of every list.
     */
    private int indexBook = -2;
    private int selectedBook = 1;

    private int indexMusicUint = -2;
    /**
     * The all-units string is sent until a specific unit is picked. Picking wheel position k
     * replaces it with the single unit "k", so position 3 sends "3". The art field works the same
     * way with five units.
     */
    private String selectedMusicUint = "1,2,3,4,5,6,7,8,9";

    private int indexArtUint = -2;
    private String selectedArtUint = "1,2,3,4,5";

    private int indexDif = -2;
    /**
     * Difficulty is sent as the raw wheel position, so the default 0 means the first entry of
     * dif_data.
     */
    private int selectedDif = 0;

    /**
     * Running totals kept in step with the selected lists. Each add or replace adds number ×
     * score, and each replace or delete first subtracts the old entry's total.
     */
    private int musicTotalScore = 0;//音乐试卷总分值
    private int artTotalScore = 0;//美术试卷总分值
    private int offLineTotalScore = 0;//线下美术试卷总分值

    /**
     * The QNum fields give the quantity wheel's start position. Each time a question picker opens
     * they are recomputed: the edited entry's number minus 1 while editing, otherwise -2, which
     * starts the wheel at 0.
     */
    private int indexMusicQNum = -2;
    private int indexMusicQScore = -2;
    private int indexArtQNum = -2;
    private int indexArtQScore = -2;
    private int indexOffArtQScore = -2;


    private SelectedQuestionAdapter musicSelectedQuestionAdapter;
    /**
     * The lists the adapters display and OrganizeData serializes. Names are unique within a list
     * because the picker only offers names not yet in it, plus the one being edited.
     */
    private ArrayList<SelectQuestionBean> selectedMusicQtype = new ArrayList<>();
    /**
     * Holds the names the open music picker is showing. The OK handler maps the chosen wheel
     * position through this array, not through musicQuestionDatas.
     */
    String[] canAddMusicQtype = null;
    private SelectedQuestionAdapter artSelectedQuestionAdapter;
    private ArrayList<SelectQuestionBean> selectedArtQtype = new ArrayList<>();
    /**
     * Set by updateSelectQuestion just before a picker reopens and cleared 100 ms after any picker
     * closes. While it is set, the picker offers its name first, and confirming that same name
     * replaces the entry instead of appending. The music and art pickers share it.
     */
    private SelectQuestionBean lastQuestionBean;
    String[] canAddArtQtype = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Loads the option lists from resources. The pickers and showUnitLayout index into these
        // arrays, so this must run before any row is tapped. The book lists are defined inline
        // instead and do not come from here.
        super.initData();
        typeDatas = getResources().getStringArray(R.array.homework_type);
        gradeDatas = getResources().getStringArray(R.array.creat_homework_grade);
        semeDatas = getResources().getStringArray(R.array.creat_homework_seme);
        musicUintDatas = getResources().getStringArray(R.array.homework_music_unit);
        artUintDatas = getResources().getStringArray(R.array.homework_art_unit);
        musicQuestionDatas = getResources().getStringArray(R.array.creat_music_type);
        artQuestionDatas = getResources().getStringArray(R.array.creat_art_type);
        questionNumDatas = getResources().getStringArray(R.array.creat_question_num);
        questionScoreDatas = getResources().getStringArray(R.array.creat_question_score);
        difDatas = getResources().getStringArray(R.array.dif_data);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initEvent() {
        // Each row opens its own picker. The submit button is additionally disabled inside
        // OrganizeData while a request is pending.
        rl_exam_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTypePop();
            }
        });

        rl_exam_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBookPop();
            }
        });

        rl_exam_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGradePop();
            }
        });

        rl_exam_seme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSemePop();
            }
        });

        rl_exam_music_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMusicUintPop();
            }
        });

        rl_exam_art_unit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showArtUintPop();
            }
        });

        rl_exam_dif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDifPop();
            }
        });

        ll_add_musci_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMusicQuestionTypePop();
            }
        });

        ll_add_art_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addArtQuestionTypePop();
            }
        });

        tv_creat_exam.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                OrganizeData();
            }
        });
    }

    @Override
    protected void initContentView() {
        // This layout must contain every id the view binder looks up, or binding fails.
        setContentView(R.layout.activity_creat_self_exam);
    }

    @Override
    public void initPresenter() {
        // The request is created once and refilled by each OrganizeData call. The presenter is
        // given this activity as its view, so results can come back to creatSuccess and
        // creatFailure.
        mRequest = new CreatExamRequest();
        mPresenter = new CreatExamPresenterImpl(this);
    }

    /**
     * 类型：音乐试卷，美术试卷   单元：年级   学期    音乐题型    美术题型
     */


    private void OrganizeData() {
        // Disabling the button first stops a second submission from starting. Each validation
        // failure below re-enables it before returning. Otherwise it stays disabled until
        // creatSuccess or creatFailure re-enables it, or the screen finishes.
        tv_creat_exam.setEnabled(false);
        // Types 1, 2 and 3 each require a non-empty list for every subject they include, and each
        // copies only the unit string of an included subject. For example, a type 3 paper with
        // music questions but no art questions stops at the art check.
        if(selectedType == 1){
            if(selectedMusicQtype == null || selectedMusicQtype.size() == 0){
                Toast.makeText(this,"请添加音乐题目",Toast.LENGTH_SHORT).show();
                tv_creat_exam.setEnabled(true);
                return;
            }
            mRequest.unit = String.valueOf(selectedMusicUint);
        }
        if(selectedType == 2){
            if(selectedArtQtype == null || selectedArtQtype.size() == 0){
                Toast.makeText(this,"请添加美术题目",Toast.LENGTH_SHORT).show();
                tv_creat_exam.setEnabled(true);
                return;
            }
            mRequest.art_unit = String.valueOf(selectedArtUint);
        }

        if(selectedType == 3){
            if(selectedMusicQtype == null || selectedMusicQtype.size() == 0){
                Toast.makeText(this,"请添加音乐题目",Toast.LENGTH_SHORT).show();
                tv_creat_exam.setEnabled(true);
                return;
            }
             if(selectedArtQtype == null || selectedArtQtype.size() == 0){
                Toast.makeText(this,"请添加美术题目",Toast.LENGTH_SHORT).show();
                tv_creat_exam.setEnabled(true);
                return;
            }
            mRequest.unit = String.valueOf(selectedMusicUint);

            mRequest.art_unit = String.valueOf(selectedArtUint);
        }

        // When never picked, grade and semester go out as -1, the book as 1 and the difficulty as
        // 0.
        mRequest.grade = selectedGrade;
        mRequest.paper_range =  selectedBook;
        mRequest.semester = selectedSeme;
        mRequest.stype = selectedType;
        mRequest.difficult = selectedDif;

        // paper_conf is one JSON object with three arrays, for example
        // {"music_conf":[{"question_type":"1","number":4,"score":2,"total":8}],"art_conf":[],"art_offline_conf":[]}.
        // The offline array is always empty here.
        JSONObject conf = new JSONObject();
        JSONArray musicArray = new JSONArray();
        JSONArray artArray = new JSONArray();
        JSONArray offLineArray = new JSONArray();
        // Each list is written whenever it is non-empty, whatever selectedType is.
        if(selectedMusicQtype != null && selectedMusicQtype.size() >0){
            for (int i=0;i<selectedMusicQtype.size();i++){
                SelectQuestionBean musicData = selectedMusicQtype.get(i);
                JSONObject itemObject = new JSONObject();
                try {
                    itemObject.put("question_type", musicData.question_type);
                    itemObject.put("number", musicData.number);
                    itemObject.put("score", musicData.score);
                    itemObject.put("total", musicData.total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                musicArray.put(itemObject);
            }
        }

        if(selectedArtQtype != null && selectedArtQtype.size() >0){
            for (int i=0;i<selectedArtQtype.size();i++){
                SelectQuestionBean artData = selectedArtQtype.get(i);
                JSONObject itemObject = new JSONObject();
                try {
                    itemObject.put("question_type", artData.question_type);
                    itemObject.put("number", artData.number);
                    itemObject.put("score", artData.score);
                    itemObject.put("total", artData.total);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                artArray.put(itemObject);
            }
        }

        try {
            conf.put("music_conf",musicArray);
            conf.put("art_conf",artArray);
            conf.put("art_offline_conf",offLineArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mRequest.paper_conf = conf.toString();

        mPresenter.createExam(mRequest);
        // The wait indicator is shown after the presenter has been handed the request.
        showProgress(getResources().getString(R.string.wait_moment));
    }

    private void showTypePop() {
        // The OK handler reads the chosen position back by the same "类型" label that was given to
        // addWheelView.
        if (attenConditionSelect == null || !attenConditionSelect.isShowing()) {
            attenConditionSelect = new SelectPopupWindow1(this);
            attenConditionSelect.addWheelView("类型", typeDatas, false,indexType==-2?0:indexType);
            attenConditionSelect.setType("选择类型");
            attenConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
            attenConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                    int typeIndex = attenConditionSelect.getValues().get("类型");
                    // A type change resets the textbook to 苏少版 (code 1), because the three book
                    // lists differ and an old position could point at another book or past the
                    // end. For example, art position 5 (湘美版) does not exist in the three-entry
                    // complex list.
                    if(indexType != typeIndex){
                        indexBook = -2;
                        tv_exam_book.setText("苏少版");
                        selectedBook = 1;
                    }
                    indexType = typeIndex;
                    // Positions 0, 1 and 2 map to types 1, 2 and 3. The new type must be set
                    // before the layout and unit updates that read it.
                    selectedType = indexType + 1;
                    showAddQuestionLayout(selectedType);
                    showUnitLayout();
                    tv_exam_type.setText(typeDatas[indexType]);
                }
            });

            attenConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                }
            });
            // Every picker restores full window alpha on dismiss through setBackgroundAlpha, which
            // also schedules the clearing of lastQuestionBean.
            attenConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Shows the question sections for the type. Switching to one subject empties the other
     * subject's adapter (if one exists yet) and zeroes that subject's total and label. Type 3
     * shows both sections and keeps everything.
     */
    private void showAddQuestionLayout(int selectedType) {
        switch (selectedType){
            case 1://音乐试卷
                ll_exam_music.setVisibility(View.VISIBLE);
                ll_exam_art.setVisibility(View.GONE);
                if(artSelectedQuestionAdapter != null){
                    artSelectedQuestionAdapter.clearData();
                }
                artTotalScore = 0;
                tv_total_art_scroce.setText("总分值：" +artTotalScore);
                break;
            case 2://美术试卷
                ll_exam_music.setVisibility(View.GONE);
                ll_exam_art.setVisibility(View.VISIBLE);
                if(musicSelectedQuestionAdapter != null){
                    musicSelectedQuestionAdapter.clearData();
                }
                musicTotalScore = 0;
                tv_total_music_scroce.setText("总分值：" +musicTotalScore);
                break;
            case 3://复合试卷
                ll_exam_music.setVisibility(View.VISIBLE);
                ll_exam_art.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rerun after a type, grade or semester pick. An excluded subject gets its unit reset to all
     * units and its chooser hidden. An included subject's chooser appears only once grade and
     * semester are both set. Types 1 and 2 only hide the included chooser and keep its unit, while
     * type 3 resets both units when hiding them. For example, type 1 with a grade but no semester
     * hides the music chooser and resets the art unit.
     */
    private void showUnitLayout() {
        if(selectedType == 1){
            indexArtUint = -2;
            selectedArtUint = "1,2,3,4,5";
            tv_exam_art_unit.setText(artUintDatas[0]);
            ll_chose_art_unit.setVisibility(View.GONE);

            if(selectedGrade != -1 && selectedSeme != -1){
                ll_chose_music_unit.setVisibility(View.VISIBLE);
            }else{
                ll_chose_music_unit.setVisibility(View.GONE);
            }
        }else  if(selectedType == 2){
            indexMusicUint = -2;
            selectedMusicUint = "1,2,3,4,5,6,7,8,9";
            tv_exam_music_unit.setText(musicUintDatas[0]);
            ll_chose_music_unit.setVisibility(View.GONE);

            if(selectedGrade != -1 && selectedSeme != -1){
                ll_chose_art_unit.setVisibility(View.VISIBLE);
            }else{
                ll_chose_art_unit.setVisibility(View.GONE);
            }
        } else if(selectedType == 3){
            if(selectedGrade != -1 && selectedSeme != -1){
                ll_chose_music_unit.setVisibility(View.VISIBLE);
                ll_chose_art_unit.setVisibility(View.VISIBLE);
            }else{
                indexMusicUint = -2;
                selectedMusicUint = "1,2,3,4,5,6,7,8,9";
                tv_exam_music_unit.setText(musicUintDatas[0]);

                indexArtUint = -2;
                selectedArtUint = "1,2,3,4,5";
                tv_exam_art_unit.setText(artUintDatas[0]);
                ll_chose_music_unit.setVisibility(View.GONE);
                ll_chose_art_unit.setVisibility(View.GONE);
            }

        }

    }

    private void showBookPop() {
        if (attenConditionSelect == null || !attenConditionSelect.isShowing()) {
            // bookDatas is a field so that the OK handler maps the picked position through the
            // same list that was shown.
            switch (selectedType){
                case 1:
                    bookDatas = musicBookDatas;
                    break;
                case 2:
                    bookDatas = artBookDatas;
                    break;
                case 3:
                    bookDatas = complexBookDatas;
                    break;
            }

            attenConditionSelect = new SelectPopupWindow1(this);
            attenConditionSelect.addWheelView("教材", bookDatas, false,indexBook == -2?0:indexBook);
            attenConditionSelect.setType("选择教材");
            attenConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            attenConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                    int bookIndex = attenConditionSelect.getValues().get("教材");
                    indexBook = bookIndex;
                    // The name is mapped instead of the position because the same name sits at
                    // different positions in the lists. 鲁教版 is position 4 in the music list and
                    // position 2 in the complex list, yet it gets code 8 in both.
                    setBookType(bookDatas[bookIndex]);
                    tv_exam_book.setText(bookDatas[indexBook]);
                }
            });
            attenConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                }
            });

            attenConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Maps a textbook name to the code sent as paper_range. Codes are fixed per name and not tied
     * to list order, so reordering a list leaves them unchanged. Any unknown name gives 1.
     */
    private void setBookType(String name) {
        switch (name){
            case "苏少版":
                selectedBook = 1;
                break;
            case "人教版":
                selectedBook = 2;
                break;
            case "人音版":
                selectedBook = 3;
                break;
            case "人美版":
                selectedBook = 4;
                break;
            case "岭南版":
                selectedBook = 5;
                break;
            case "湘艺版":
                selectedBook = 6;
                break;
            case "鲁教版":
                selectedBook = 8;
                break;

            case "湘美版":
                selectedBook = 9;
                break;
            default:
                selectedBook = 1;
                break;
        }
    }

    private void showSemePop() {
        if (attenConditionSelect == null || !attenConditionSelect.isShowing()) {
            attenConditionSelect = new SelectPopupWindow1(this);
            attenConditionSelect.addWheelView("学期", semeDatas, false,indexSeme==-2?0:indexSeme);
            attenConditionSelect.setType("选择学期");
            attenConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            attenConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                    int semeIndex = attenConditionSelect.getValues().get("学期");
                     indexSeme = semeIndex;
                    // Position 0 is the placeholder entry and means no semester (-1). Other
                    // positions are sent as they are, so position 2 sends semester 2.
                    if(indexSeme == 0){//学期
                       selectedSeme = -1;
                    }else{
                        selectedSeme = indexSeme;
                    }

                    tv_exam_seme.setText(semeDatas[indexSeme]);
                    // Rerunning showUnitLayout here lets the unit choosers appear as soon as both
                    // grade and semester are set.
                    showUnitLayout();
                }
            });
            attenConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                }
            });

            attenConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    private void showGradePop() {
        if (attenConditionSelect == null || !attenConditionSelect.isShowing()) {
            attenConditionSelect = new SelectPopupWindow1(this);
            attenConditionSelect.addWheelView("年级", gradeDatas, false,indexGrade==-2?0:indexGrade);
            attenConditionSelect.setType("选择年级");
            attenConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            attenConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                    int gradeIndex = attenConditionSelect.getValues().get("年级");
                    indexGrade = gradeIndex;
                    // Position 0 likewise means no grade. Other positions go through
                    // CommonUtils.getRealGrade, so the sent grade need not equal the wheel
                    // position.
                    if(indexGrade == 0){//年级
                        selectedGrade = -1;
                    }else{
                        selectedGrade = CommonUtils.getRealGrade(gradeIndex);
                    }
                    tv_exam_grade.setText(gradeDatas[indexGrade]);
                    showUnitLayout();
                }
            });
            attenConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                }
            });
            attenConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    private void showMusicUintPop() {
        if (attenConditionSelect == null || !attenConditionSelect.isShowing()) {
            attenConditionSelect = new SelectPopupWindow1(this);
            attenConditionSelect.addWheelView("单元", musicUintDatas, false,indexMusicUint==-2?0:indexMusicUint);
            attenConditionSelect.setType("选择单元");
            attenConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            attenConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                    int musicIndex = attenConditionSelect.getValues().get("单元");
                    indexMusicUint = musicIndex;
                    // Position 0 means all nine units. Position k sends the single unit "k", so
                    // unit numbers follow the order of homework_music_unit after its first entry.
                    if(indexMusicUint == 0){//单元
                        selectedMusicUint = "1,2,3,4,5,6,7,8,9";
                    }else {
                        selectedMusicUint = String.valueOf(musicIndex);
                    }

                    tv_exam_music_unit.setText(musicUintDatas[musicIndex]);
                }
            });
            attenConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                }
            });
            attenConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    private void showArtUintPop() {
        if (attenConditionSelect == null || !attenConditionSelect.isShowing()) {
            attenConditionSelect = new SelectPopupWindow1(this);
            attenConditionSelect.addWheelView("单元", artUintDatas, false,indexArtUint==-2?0:indexArtUint);
            attenConditionSelect.setType("选择单元");
            attenConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            attenConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                    int artIndex = attenConditionSelect.getValues().get("单元");
                    indexArtUint = artIndex;
                    // Same rule for art: position 0 sends all five units, and position k sends
                    // "k".
                    if(indexArtUint == 0){//单元
                        selectedArtUint = "1,2,3,4,5";
                    }else {
                        selectedArtUint = String.valueOf(artIndex);
                    }
                    tv_exam_art_unit.setText(artUintDatas[artIndex]);
                }
            });
            attenConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                }
            });
            attenConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    private void showDifPop() {
        if (attenConditionSelect == null || !attenConditionSelect.isShowing()) {
            attenConditionSelect = new SelectPopupWindow1(this);
            attenConditionSelect.addWheelView("难度", difDatas, false,indexDif==-2?0:indexDif);
            attenConditionSelect.setType("选择难度");
            attenConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            attenConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                    int difIndex = attenConditionSelect.getValues().get("难度");
                    indexDif = difIndex;
                    // The wheel position is sent unchanged as the difficulty.
                    selectedDif = indexDif ;
                    tv_exam_dif.setText(difDatas[difIndex]);
                }
            });
            attenConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                @Override
                public void dismiss() {
                    attenConditionSelect.dismiss();
                }
            });
            attenConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    private void addMusicQuestionTypePop() {
        // Builds the names the wheel may offer. With no entries yet, it offers every music type.
        // Otherwise it offers the names not yet chosen, preceded by lastQuestionBean's name during
        // an edit so that start position 0 lands on it. For types {A,B,C} with {A,B} chosen:
        // editing B offers {B,C}, not editing offers {C}, and with all three chosen and no edit
        // the list is empty and the "没有题型可选" toast appears.
        if(musicQuestionDatas != null && musicQuestionDatas.length >0) {
            List<String> canAddMusicQtypeList = new ArrayList<>();
            if (selectedMusicQtype != null && selectedMusicQtype.size() > 0) {
                List<String> selectedMusicQuestion = new ArrayList<>();
                for (int i = 0; i < selectedMusicQtype.size(); i++) {
                    selectedMusicQuestion.add(selectedMusicQtype.get(i).name);
                }

                if(lastQuestionBean != null){
                    canAddMusicQtypeList.add(lastQuestionBean.name);
                    // Presets the quantity wheel to the edited entry's count; number 4 gives
                    // position 3.
                    indexMusicQNum = lastQuestionBean.number -1;
                    indexMusicQScore = lastQuestionBean.score -1;
                }else{
                    indexMusicQNum = -2;
                    indexMusicQScore = -2;
                }

                for (int i = 0; i < musicQuestionDatas.length; i++) {

                    if (!selectedMusicQuestion.contains(musicQuestionDatas[i])) {
                        canAddMusicQtypeList.add(musicQuestionDatas[i]);
                    }
                }
            }else{
                indexMusicQNum = -2;
                indexMusicQScore = -2;
                for (int i = 0; i < musicQuestionDatas.length; i++) {
                    canAddMusicQtypeList.add(musicQuestionDatas[i]);
                }
            }

            if (canAddMusicQtypeList != null && canAddMusicQtypeList.size() > 0) {

                // Snapshot kept in the field because the OK handler maps the chosen wheel position
                // through exactly this array.
                canAddMusicQtype = canAddMusicQtypeList.toArray(new String[canAddMusicQtypeList.size()]);

                if (examConditionSelect == null || !examConditionSelect.isShowing()) {
                    examConditionSelect = new SelectPopupWindow1(this);
                    examConditionSelect.addWheelView("题型", canAddMusicQtype, true,0);
                    examConditionSelect.addWheelView("题量", questionNumDatas, true,indexMusicQNum==-2?0:indexMusicQNum);
                    examConditionSelect.setType("选择题型");
                    examConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    examConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                        @Override
                        public void dismiss() {
                            examConditionSelect.dismiss();
                            // Both values are read back by the labels given to addWheelView, "题型"
                            // for the type and "题量" for the quantity.
                            int qtypeIndex = examConditionSelect.getValues().get("题型");
                            int qnumIndex = examConditionSelect.getValues().get("题量");

                            String questionName = canAddMusicQtype[qtypeIndex];

                            SelectQuestionBean questionBean = new SelectQuestionBean();
                            questionBean.setName(questionName);
                            // Quantity position k means k + 1 questions. Music type ids "1", "2"
                            // and "10" score 2 per question and all others score 5, with total =
                            // count × score. For example, position 3 on type "2" gives 4 × 2 = 8,
                            // and on another type 4 × 5 = 20.
                            int qNum = qnumIndex+1;
                            questionBean.setNumber(qNum);
                            String questionType = StringUtils.getMusicQuestionId(questionName);
                            int qScore = 5;
                            if(questionType.equals("1")||questionType.equals("2")||questionType.equals("10")){
                                qScore = 2;
                            }
                            questionBean.setScore(qScore);
                            questionBean.setTotal(qNum*qScore);
                            questionBean.setQuestion_type(questionType);

                            // An edit that keeps the same name subtracts the old total and
                            // replaces the entry at its position. Any other confirm, including an
                            // edit where a different name was picked, appends a new entry.
                            if(lastQuestionBean !=null && lastQuestionBean.name.equals(questionName)){
                                musicTotalScore = musicTotalScore - lastQuestionBean.total;
                                for(int i=0;i<selectedMusicQtype.size();i++) {
                                    if (selectedMusicQtype.get(i).name.equals(lastQuestionBean.name)) {
                                        selectedMusicQtype.set(i, questionBean);
                                        break;
                                    }
                                }

                            }else{
                               selectedMusicQtype.add(questionBean);
                            }
                            // The new total is then added, so editing an 8-point entry into 6 × 2
                            // = 12 moves a total of 20 to 24.
                            musicTotalScore = musicTotalScore +qNum*qScore;
                            tv_total_music_scroce.setText("总分值：" +musicTotalScore);

                            // A fresh adapter is set after each change. Its tag "1" is the same
                            // value the event handlers compare to pick the music lists.
                            musicSelectedQuestionAdapter = new SelectedQuestionAdapter(CreatSelfExamActivity.this,selectedMusicQtype, "1");
                            lv_music_question.setAdapter(musicSelectedQuestionAdapter);


                        }
                    });

                    examConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                        @Override
                        public void dismiss() {
                            examConditionSelect.dismiss();
                        }
                    });

                    examConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setBackgroundAlpha(1f);
                        }
                    });
                }
            } else {
                Toast.makeText(this,"没有题型可选",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"没有题型",Toast.LENGTH_SHORT).show();
        }
    }

    private void addArtQuestionTypePop() {
        // Mirrors the music picker against artQuestionDatas, selectedArtQtype and the art wheel
        // fields.
        if(artQuestionDatas != null && artQuestionDatas.length >0) {
            List<String> canAddArtQtypeList = new ArrayList<>();
            if (selectedArtQtype != null && selectedArtQtype.size() > 0) {
                List<String> selectedArtQuestion = new ArrayList<>();
                for (int i = 0; i < selectedArtQtype.size(); i++) {
                    selectedArtQuestion.add(selectedArtQtype.get(i).name);
                }

                if(lastQuestionBean != null){
                    canAddArtQtypeList.add(lastQuestionBean.name);
                    indexArtQNum = lastQuestionBean.number -1;
                    indexArtQScore = lastQuestionBean.score -1;
                }else{
                    indexArtQNum = -2;
                    indexArtQScore = -2;
                }

                for (int i = 0; i < artQuestionDatas.length; i++) {

                    if (!selectedArtQuestion.contains(artQuestionDatas[i])) {
                        canAddArtQtypeList.add(artQuestionDatas[i]);
                    }
                }
            }else{
                indexArtQNum = -2;
                indexArtQScore = -2;
                for (int i = 0; i < artQuestionDatas.length; i++) {
                    canAddArtQtypeList.add(artQuestionDatas[i]);
                }
            }

            if (canAddArtQtypeList != null && canAddArtQtypeList.size() > 0) {
                canAddArtQtype = canAddArtQtypeList.toArray(new String[canAddArtQtypeList.size()]);
                if (examConditionSelect == null || !examConditionSelect.isShowing()) {
                    examConditionSelect = new SelectPopupWindow1(this);
                    examConditionSelect.addWheelView("题型", canAddArtQtype, true,0);
                    examConditionSelect.addWheelView("题量", questionNumDatas, true,indexArtQNum==-2?0:indexArtQNum);
                    examConditionSelect.setType("选择题型");
                    examConditionSelect.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    examConditionSelect.setOnClickOk(new SelectPopupWindow1.OnClickOk() {

                        @Override
                        public void dismiss() {
                            examConditionSelect.dismiss();
                            int qtypeIndex = examConditionSelect.getValues().get("题型");
                            int qnumIndex = examConditionSelect.getValues().get("题量");

                            String questionName = canAddArtQtype[qtypeIndex];

                            SelectQuestionBean questionBean = new SelectQuestionBean();
                            questionBean.setName(questionName);
                            int qNum = qnumIndex+1;
                            questionBean.setNumber(qNum);
                            String questionType = StringUtils.getArtQuestionId(questionName);
                            int qScore = 5;
                            // Art type ids "1", "2" and "3" score 2 per question and all others
                            // score 5; for example, 3 questions of type "3" total 6.
                            if(questionType.equals("1")||questionType.equals("2")||questionType.equals("3")){
                                qScore = 2;
                            }
                            questionBean.setScore(qScore);
                            questionBean.setTotal(qNum*qScore);
                            questionBean.setQuestion_type(questionType);

                            if(lastQuestionBean !=null && lastQuestionBean.name.equals(questionName)){
                                artTotalScore = artTotalScore - lastQuestionBean.total;
                                for(int i=0;i<selectedArtQtype.size();i++) {
                                    if (selectedArtQtype.get(i).name.equals(lastQuestionBean.name)) {
                                        selectedArtQtype.set(i, questionBean);
                                        break;
                                    }
                                }

                            }else{
                                selectedArtQtype.add(questionBean);
                            }

                            artTotalScore = artTotalScore +qNum*qScore;
                            tv_total_art_scroce.setText("总分值：" +artTotalScore);

                            // Tag "2" is the value the event handlers compare to pick the art
                            // lists.
                            artSelectedQuestionAdapter = new SelectedQuestionAdapter(CreatSelfExamActivity.this,selectedArtQtype, "2");
                            lv_art_question.setAdapter(artSelectedQuestionAdapter);
                        }
                    });
                    examConditionSelect.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {

                        @Override
                        public void dismiss() {
                            examConditionSelect.dismiss();
                        }
                    });

                    examConditionSelect.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setBackgroundAlpha(1f);
                        }
                    });
                }
            } else {
                Toast.makeText(this,"没有题型可选",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"没有题型",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Every dismiss listener calls this with 1f, restoring full window opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        // The clear is posted 100 ms later on the same looper. An OK handler dismisses its popup
        // before reading lastQuestionBean, and the delay lets that handler still see the entry
        // under edit, because the clear can only run after the handler returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //稍后清除正在修改的题型
                lastQuestionBean = null;
            }
        },100);

    }

    @Subscribe
    public void updateSelectQuestion(UpdateSelectQuestionEvent event){
        // The entry is stored before the picker reopens, because the picker uses it to offer that
        // name first and to replace instead of append. Type "1" targets the music lists and "2"
        // the art lists; any other type only sets lastQuestionBean.
        lastQuestionBean = event.data;
        if(event.type.equals("1")){
            addMusicQuestionTypePop();
        }else if(event.type.equals("2")){
            addArtQuestionTypePop();
        }
    }

    @Subscribe
    public void delSelectedQuestion(DelSelectQuestionEvent event){
        SelectQuestionBean data = event.data;
        // Removal uses equals through contains and remove, and the total is subtracted at most
        // once, since the loop breaks after the first match. A bean not in the list leaves both
        // the list and the total unchanged, and an empty list skips the loop. The adapter
        // refreshed here is the one built around this same list.
        if(event.type.equals("1")){
            for(int i=0;i<selectedMusicQtype.size();i++){
                if(selectedMusicQtype.contains(data)){
                    musicTotalScore = musicTotalScore -data.total;
                    selectedMusicQtype.remove(data);
                    break;
                }
            }
            tv_total_music_scroce.setText("总分值：" +musicTotalScore);
            musicSelectedQuestionAdapter.notifyDataSetChanged();
        }else if(event.type.equals("2")){
            for(int i=0;i<selectedArtQtype.size();i++){
                if(selectedArtQtype.contains(data)){
                    artTotalScore = artTotalScore -data.total;
                    selectedArtQtype.remove(data);
                    break;
                }
            }
            tv_total_art_scroce.setText("总分值：" +artTotalScore);
            artSelectedQuestionAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void creatSuccess(CreatExamResponse response) {
        // Only code 0 with at least one question leaves this screen. The questions are wrapped in
        // LoadPracticesResponse.Data and passed to TestingActivity with practice_id (paper_id as a
        // string) and type 2, then this activity finishes. Code 0 with no questions, or any other
        // code, shows msg and re-enables submit.
        if(response.code == 0){
            if(response.data.questions.size() == 0){
                showErrorToast(response.msg);
                tv_creat_exam.setEnabled(true);
            }else {
                Bundle bundle = new Bundle();
                LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                d.questions = response.data.questions;
                bundle.putString("practice_id",String.valueOf(response.data.paper_id));
                bundle.putInt("type",2);
                bundle.putParcelable("questions", d);
                toActivity(TestingActivity.class,bundle);
                finish();
            }
        }else{
            showErrorToast(response.msg);
            tv_creat_exam.setEnabled(true);
        }
    }

    @Override
    public void creatFailure() {
        // Re-enables the submit button so another submission can be made.
        tv_creat_exam.setEnabled(true);
    }
}
