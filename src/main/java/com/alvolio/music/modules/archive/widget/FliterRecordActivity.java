/*
 * Lets the user narrow a student's records by record kind, subject and up to three nested tag
 * levels, then opens FliterGrowUpDetailActivity with those choices. initData reads the tag trees,
 * date range and ids from the launching intent and preselects the subject. canSelect and setLable1
 * then build the first tag row, and each row's select listener builds the next row from the chosen
 * tag's children. Record-kind changes arrive as a subscribed LocaLabelChangeEvent, which resets
 * the tag ids and repaints the subject buttons. All choices are held in string fields that the
 * filter button parses into a Bundle.
 */
package com.alvolio.music.modules.archive.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.TagFlow.FlowLayout1;
import com.alvolio.music.common.views.TagFlow.TagAdapter;
import com.alvolio.music.common.views.TagFlow.TagFlowLayout;
import com.alvolio.music.event.LocaLabelChangeEvent;
import com.alvolio.music.modules.archive.adapter.GrowUpLabelLocaAdapter;
import com.alvolio.music.modules.archive.beans.LabelBean;
import com.alvolio.music.modules.archive.beans.LabelBeanNew;
import com.alvolio.music.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class FliterRecordActivity extends StudentBaseActivity implements View.OnClickListener {

    /**
     * Read only from the launch bundle and forwarded unchanged as stu_id, with mSchoolId as
     * sch_id, when filtering.
     */
    private int mStudentId;

    private int mSchoolId;

    @Bind(R.id.al_main)
    AppBarLayout al_main;

    @Bind(R.id.gv_recode_type)
    MyGridView gv_recode_type;

    @Bind(R.id.text_music)
    TextView text_music;

    @Bind(R.id.text_paint)
    TextView text_paint;

    @Bind(R.id.text_all)
    TextView text_all;

    @Bind(R.id.tv_grow_up_filter)
    TextView tv_grow_up_filter;

    @Bind(R.id.ll_1)
    LinearLayout ll_1;

    @Bind(R.id.ll_2)
    LinearLayout ll_2;

    @Bind(R.id.ll_3)
    LinearLayout ll_3;

    @Bind(R.id.ll_lable)
    LinearLayout ll_lable;

    @Bind(R.id.tf_archive_type1)
    TagFlowLayout tf_archive_type1;

    @Bind(R.id.tf_archive_type2)
    TagFlowLayout tf_archive_type2;

    @Bind(R.id.tf_archive_type3)
    TagFlowLayout tf_archive_type3;

    @Bind(R.id.parent)
    View parent;

    /**
     * Adapter over recoderLabels for the record-kind grid. locaLabelChangeEvent reads and updates
     * its list by position.
     */
    GrowUpLabelLocaAdapter recoderAdapter;

    private TagAdapter mType1Adapter;
    private TagAdapter mType2Adapter;
    private TagAdapter mType3Adapter;

    /**
     * The lists behind the three tag rows. labelBeanNews1 is an element of mLabelList, and the
     * other two are the tags lists of the chosen parent, so selection flags and inserted 全部
     * entries are written into those shared lists.
     */
    List<LabelBeanNew> labelBeanNews1, labelBeanNews2, labelBeanNews3;

    /**
     * Record kinds in grid order. Each bean's id, not its position, becomes record_type; for
     * example, position 2 carries id "6".
     */
    ArrayList<LabelBean> recoderLabels;

    /**
     * Sent as sub_type: "1" for music, "2" for art, and "3" once text_all is pressed. It must stay
     * a numeric string because the filter click parses it.
     */
    private String sub_type = "1";
    /**
     * Overwritten from the selected record kind on every filter click. The "2" survives only if no
     * bean in recoderLabels is selected.
     */
    private String record_type = "2";
    /**
     * Subject allowed by the caller, from the stype extra. canSelect handles only 1 and 2; any
     * other value makes it change nothing.
     */
    private int mCanSelectType;

    private String sDefaultYear;
    private String eDefaultYear;

    /**
     * Set by locaLabelChangeEvent for positions 3 and 4. canSelect then repaints text_all as
     * selectable instead of leaving its look as it is.
     */
    private boolean allCanClick = false;

    private String sTime;
    private String eTime;

    private boolean isStartDay = true;

    /**
     * Ids of the chosen tag at levels one to three. Each inserted 全部 entry has id "0", which is
     * also the value after a reset, so both send the same number.
     */
    private String type1 = "0";
    private String type2 = "0";
    private String type3 = "0";

    /**
     * Tag trees per subject. Index 0 is used for music and index 1 for art, so art needs a list of
     * at least two entries.
     */
    private List<List<LabelBeanNew>> mLabelList;

    /**
     * Created in initData and used by every tag adapter's getView to inflate item_grow_up_label.
     */
    private LayoutInflater mInflater;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_filter1);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // The grid receives whatever recoderAdapter holds at this moment. That field is assigned
        // in initData, so whether it is already set depends on the order in which the base
        // activity calls initView and initData.
        gv_recode_type.setAdapter(recoderAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mInflater = LayoutInflater.from(this);
        // Every value comes from the bundle stored under the "bundle" extra. The cast of "data" is
        // unchecked, so the launcher must put a List of List<LabelBeanNew> there.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mLabelList = (List<List<LabelBeanNew>>) bundle.getSerializable("data");
        sDefaultYear = bundle.getString("sDefaultYear");
        eDefaultYear = bundle.getString("eDefaultYear");
        mStudentId = bundle.getInt("stu_id");
        mSchoolId = bundle.getInt("sch_id");
        mCanSelectType = bundle.getInt("stype");
        // With no tag tree there is nothing to filter, so the activity closes before any view
        // state is touched.
        if (mLabelList == null || mLabelList.size() == 0) {
            finish();
            return;
        }
        // The default range is the term chosen on the score archive, whose full dates
        // AcademicViewPagerActivity hands on, e.g. "2016-09-01" to "2017-03-01".
        sTime = sDefaultYear;
        eTime = eDefaultYear;
        // Seven record kinds, with only the first selected at start, so a filter click before any
        // grid change sends record_type 1.
        recoderLabels = new ArrayList<>();
        recoderLabels.add(new LabelBean("学生档案", "1", true));
        recoderLabels.add(new LabelBean("出勤记录", "2", false));
        recoderLabels.add(new LabelBean("闯关记录", "6", false));
        recoderLabels.add(new LabelBean("考试记录", "4", false));
        recoderLabels.add(new LabelBean("练习记录", "5", false));
        recoderLabels.add(new LabelBean("复习记录", "7", false));
        recoderLabels.add(new LabelBean("得分记录", "3", false));

        // text_all starts disabled. Only selectedMusicAllCan, reached for positions 3 and 4,
        // enables it again.
        text_all.setEnabled(false);
        recoderAdapter = new GrowUpLabelLocaAdapter(this, recoderLabels);
        // Runs after recoderAdapter exists and needs the bound views, since it paints buttons and
        // fills the first tag row.
        canSelect(mCanSelectType);

    }

    /**
     * Forces one subject: the chosen button is painted selected, the other is disabled and grayed,
     * and the first tag row is rebuilt from that subject's tree. It neither enables the chosen
     * button nor changes text_all's enabled state.
     */
    private void canSelect(int type) {
        switch (type) {
            case 1://只选音乐
                sub_type = "1";
                setBlue(text_music);
                text_paint.setEnabled(false);
                setGray(text_paint);
                // text_all is repainted as selectable only when the current record kind allows it;
                // otherwise it keeps its current look.
                if (allCanClick) {
                    setWhite(text_all);
                }
                setLable1(0);
                break;
            case 2://只选美术
                sub_type = "2";
                setBlue(text_paint);
                text_music.setEnabled(false);
                setGray(text_music);
                if (allCanClick) {
                    setWhite(text_all);
                }
                setLable1(1);
                break;
        }
    }

    // 设置标签1
    private void setLable1(final int position) {
        // Builds the first tag row from mLabelList.get(position) and hides rows two and three,
        // since any child choice from before no longer applies. A null or empty subject list hides
        // all three rows instead.
        labelBeanNews1 = mLabelList.get(position);
        if (labelBeanNews1 != null && labelBeanNews1.size() > 0) {
            // Prepends a 全部 entry with id "0" only if the list does not already start with one.
            // Because the same list object stays in mLabelList, a later rebuild reuses it without
            // adding a second entry.
            if (!labelBeanNews1.get(0).isAll) {
                LabelBeanNew labelBeanNew = new LabelBeanNew();
                labelBeanNew.name = "全部";
                labelBeanNew.id = "0";
                labelBeanNew.isAll = true;
                labelBeanNew.isSelected = true;
                labelBeanNews1.add(0, labelBeanNew);
            }
            // Clears any selection left from an earlier visit to this subject and selects index 0,
            // so the row always opens on 全部.
            for (LabelBeanNew labelBeanNew : labelBeanNews1) {
                labelBeanNew.isSelected = false;
            }
            labelBeanNews1.get(0).isSelected = true;
            mType1Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews1) {
                @Override
                public View getView(FlowLayout1 parent, int position, LabelBeanNew o) {
                    // Each tag view is inflated against its own flow layout without attaching. The
                    // selected tag gets the checked drawable with white text, and the others get
                    // the unchecked drawable with cyan text.
                    View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type1, false);
                    LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                    TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                    setTagViewPadding(tv_grwo, o.name.length());
                    tv_grwo.setText(o.name);
                    if (o.isSelected) {
                        ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_checked));
                        tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.white));
                    } else {
                        ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_no_checked));
                        tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.cyan));
                    }
                    return rootView;
                }
            };
            tf_archive_type1.setAdapter(mType1Adapter);
            tf_archive_type1.setVisibility(View.VISIBLE);
            ll_1.setVisibility(View.VISIBLE);
            tf_archive_type2.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);
            tf_archive_type3.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
        } else {
            tf_archive_type1.setVisibility(View.GONE);
            ll_1.setVisibility(View.GONE);
            tf_archive_type2.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);
            tf_archive_type3.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        text_music.setOnClickListener(this);
        text_paint.setOnClickListener(this);
        text_all.setOnClickListener(this);

        // Collects every choice into a Bundle and opens the detail list. The ids are held as
        // strings but sent as ints, so each must be a decimal integer or Integer.parseInt throws
        // NumberFormatException.
        tv_grow_up_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last selected bean wins. After locaLabelChangeEvent with positon 3, only the
                // bean with id "4" is selected, so record_type becomes "4".
                for (LabelBean bean : recoderLabels) {
                    if (bean.isSelected) {
                        record_type = bean.id;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("stu_id", mStudentId);
                bundle.putInt("sch_id", mSchoolId);
                bundle.putInt("record_type", Integer.parseInt(record_type));
                bundle.putInt("sub_type", Integer.parseInt(sub_type));
                bundle.putInt("academic_type", Integer.parseInt(type1));
                bundle.putInt("tag_type", Integer.parseInt(type2));
                bundle.putInt("type3", Integer.parseInt(type3));
                // The dates are passed exactly as received. Nothing in this screen changes sTime
                // or eTime after initData.
                bundle.putString("stime", sTime);
                bundle.putString("etime", eTime);
                toActivity(FliterGrowUpDetailActivity.class, bundle);
            }
        });

        // Tapping the already selected tag does nothing. A new tag becomes the only selected one,
        // its id becomes type1, and both deeper ids reset to "0" because they belonged to the old
        // parent.
        tf_archive_type1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int postion) {
                if (!labelBeanNews1.get(postion).isSelected) {
                    for (LabelBeanNew labelBeanNew : labelBeanNews1) {
                        labelBeanNew.isSelected = false;
                    }
                    labelBeanNews1.get(postion).isSelected = true;
                    mType1Adapter.notifyDataChanged();
                    type1 = labelBeanNews1.get(postion).id;
                    type2 = "0";
                    type3 = "0";

                    // Choosing 全部 hides the deeper rows, and so does a tag without children. A tag
                    // with children builds row two from its tags list, using the same 全部 insertion
                    // and reset as setLable1.
                    if (labelBeanNews1.get(postion).isAll) {
                        tf_archive_type2.setVisibility(View.GONE);
                        ll_2.setVisibility(View.GONE);
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    } else if (labelBeanNews1.get(postion).tags != null && labelBeanNews1.get(postion).tags.size() > 0) {
                        labelBeanNews2 = labelBeanNews1.get(postion).tags;
                        if (!labelBeanNews2.get(0).isAll) {
                            LabelBeanNew labelBeanNew = new LabelBeanNew();
                            labelBeanNew.name = "全部";
                            labelBeanNew.isAll = true;
                            labelBeanNew.id = "0";
                            labelBeanNew.isSelected = true;
                            labelBeanNews2.add(0, labelBeanNew);
                        }
                        for (LabelBeanNew labelBeanNew : labelBeanNews2) {
                            labelBeanNew.isSelected = false;
                        }
                        labelBeanNews2.get(0).isSelected = true;
                        mType2Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews2) {
                            @Override
                            public View getView(FlowLayout1 parent, int position, LabelBeanNew o) {
                                View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type2, false);
                                LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                                TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                                setTagViewPadding(tv_grwo, o.name.length());
                                tv_grwo.setText(o.name);
                                if (o.isSelected) {
                                    ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_checked));
                                    tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.white));
                                } else {
                                    ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_no_checked));
                                    tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.cyan));
                                }
                                return rootView;
                            }
                        };
                        tf_archive_type2.setAdapter(mType2Adapter);
                        tf_archive_type2.setVisibility(View.VISIBLE);
                        ll_2.setVisibility(View.VISIBLE);
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    } else {
                        tf_archive_type2.setVisibility(View.GONE);
                        ll_2.setVisibility(View.GONE);
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Same flow one level down: a new tag sets type2, clears type3, and shows or hides row
        // three from its children. labelBeanNews2 is assigned only when row two is built, which is
        // also when this row becomes visible.
        tf_archive_type2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                if (!labelBeanNews2.get(position).isSelected) {
                    for (LabelBeanNew labelBeanNew : labelBeanNews2) {
                        labelBeanNew.isSelected = false;
                    }
                    labelBeanNews2.get(position).isSelected = true;
                    mType2Adapter.notifyDataChanged();
                    type2 = labelBeanNews2.get(position).id;
                    type3 = "0";
                    if (labelBeanNews2.get(position).isAll) {
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    } else if (labelBeanNews2.get(position).tags != null && labelBeanNews2.get(position).tags.size() > 0) {
                        labelBeanNews3 = labelBeanNews2.get(position).tags;
                        LabelBeanNew labelBeanNew = new LabelBeanNew();
                        if (!labelBeanNews3.get(0).isAll) {
                            labelBeanNew.name = "全部";
                            labelBeanNew.isAll = true;
                            labelBeanNew.id = "0";
                            labelBeanNew.isSelected = true;
                            labelBeanNews3.add(0, labelBeanNew);
                        }
                        for (LabelBeanNew labelBeanNew1 : labelBeanNews3) {
                            labelBeanNew1.isSelected = false;
                        }
                        labelBeanNews3.get(0).isSelected = true;
                        mType3Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews3) {
                            @Override
                            public View getView(FlowLayout1 parent, int position, LabelBeanNew o) {
                                View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type3, false);
                                LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                                TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                                setTagViewPadding(tv_grwo, o.name.length());
                                tv_grwo.setText(o.name);
                                if (o.isSelected) {
                                    ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_checked));
                                    tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.white));
                                } else {
                                    ll_grow.setBackground(ContextCompat.getDrawable(FliterRecordActivity.this, R.drawable.border_item_no_checked));
                                    tv_grwo.setTextColor(ContextCompat.getColor(FliterRecordActivity.this, R.color.cyan));
                                }
                                return rootView;
                            }
                        };
                        tf_archive_type3.setAdapter(mType3Adapter);
                        tf_archive_type3.setVisibility(View.VISIBLE);
                        ll_3.setVisibility(View.VISIBLE);
                    } else {
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The deepest level has no children to show, so a new selection only moves the highlight
        // and records type3.
        tf_archive_type3.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                if (!labelBeanNews3.get(position).isSelected) {
                    for (LabelBeanNew labelBeanNew : labelBeanNews3) {
                        labelBeanNew.isSelected = false;
                    }
                    labelBeanNews3.get(position).isSelected = true;
                    mType3Adapter.notifyDataChanged();
                    type3 = labelBeanNews3.get(position).id;
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_music:
                if (!sub_type.equals("1")) {
                    canSelect(1);
                }
                break;
            case R.id.text_paint:
                if (!sub_type.equals("2")) {
                    canSelect(2);
                }
                break;
            case R.id.text_all:
                // Sets the combined subject without touching the tag rows or ids. Which button is
                // shown selectable depends on mCanSelectType, not on the previous sub_type.
                sub_type = "3";
                setBlue(text_all);
                if (mCanSelectType == 1) {
                    setWhite(text_music);
                    setGray(text_paint);
                } else {
                    setWhite(text_paint);
                    setGray(text_music);
                }
                break;

        }
    }

    /**
     * For record kinds limited to one subject: the allowed subject is selected and enabled, the
     * other disabled, and the first tag row rebuilt. Any mCanSelectType other than 1 is treated as
     * art here, unlike in canSelect.
     */
    private void selectedMusicOrArt() {
        if (mCanSelectType == 1) {
            sub_type = "1";
            text_music.setEnabled(true);
            text_paint.setEnabled(false);
            setBlue(text_music);
            setGray(text_paint);
            setLable1(0);
        } else {
            sub_type = "2";
            text_music.setEnabled(false);
            text_paint.setEnabled(true);
            setBlue(text_paint);
            setGray(text_music);
            setLable1(1);
        }
    }

    /**
     * Like selectedMusicOrArt, but text_all is enabled and painted selectable so the combined
     * subject can be picked.
     */
    private void selectedMusicAllCan() {
        if (mCanSelectType == 1) {
            sub_type = "1";
            text_music.setEnabled(true);
            text_paint.setEnabled(false);
            text_all.setEnabled(true);
            setBlue(text_music);
            setGray(text_paint);
            setWhite(text_all);
            setLable1(0);
        } else {
            sub_type = "2";
            text_music.setEnabled(false);
            text_paint.setEnabled(true);
            text_all.setEnabled(true);
            setGray(text_music);
            setBlue(text_paint);
            setWhite(text_all);
            setLable1(1);
        }
    }

    /**
     * Used for positon 6. Buttons are set as in selectedMusicOrArt with text_all disabled, but
     * setLable1 is not called, so the tag rows keep their state while ll_lable is hidden.
     */
    private void selectedMusicAllNot() {
        if (mCanSelectType == 1) {
            sub_type = "1";
            text_music.setEnabled(true);
            text_paint.setEnabled(false);
            text_all.setEnabled(false);
            setBlue(text_music);
            setGray(text_paint);
            setGray(text_all);
        } else {
            sub_type = "2";
            text_music.setEnabled(false);
            text_paint.setEnabled(true);
            text_all.setEnabled(false);
            setBlue(text_paint);
            setGray(text_music);
            setGray(text_all);
        }
    }


    /**
     * Selected look: checked border with white text.
     */
    public void setBlue(TextView view) {
        view.setBackgroundResource(R.drawable.border_item_checked);
        view.setTextColor(Color.parseColor("#FFFFFF"));
        // Padding is set after the background because setting a background resource can replace a
        // view's padding with the drawable's own. The 8 dp top and bottom keep all three looks the
        // same height.
        view.setPadding(0, DisplayUtil.dp2px(this, 8), 0, DisplayUtil.dp2px(this, 8));
    }

    /**
     * Selectable but not chosen: unchecked border with colored text.
     */
    public void setWhite(TextView view) {
        view.setBackgroundResource(R.drawable.border_item_no_checked);
        view.setTextColor(Color.parseColor("#6bc5b8"));
        view.setPadding(0, DisplayUtil.dp2px(this, 8), 0, DisplayUtil.dp2px(this, 8));
    }

    /**
     * Look for a subject or text_all that cannot currently be chosen.
     */
    public void setGray(TextView view) {
        view.setBackgroundResource(R.drawable.border_item_not_check);
        view.setTextColor(Color.parseColor("#808080"));
        view.setPadding(0, DisplayUtil.dp2px(this, 8), 0, DisplayUtil.dp2px(this, 8));
    }

    /**
     * Called through the Otto bus when the record-kind grid reports a position. It clears all
     * three tag ids, marks only the bean at that position as selected, and then decides which
     * subject buttons and whether the tag area apply.
     */
    @Subscribe
    public void locaLabelChangeEvent(LocaLabelChangeEvent localLabelChangeEvent) {

        type1 = "0";
        type2 = "0";
        type3 = "0";

        // Selection is by list index, so positon must follow recoderLabels order. A value outside
        // 0 to 6 deselects every bean and matches no case below.
        List<LabelBean> list = recoderAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (localLabelChangeEvent.positon == i) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }
        }
        recoderAdapter.notifyDataSetChanged();
        // Position 0 keeps the tag area. Positions 1, 2 and 5 hide it and allow one subject.
        // Positions 3 and 4 also enable text_all, and 6 hides it without rebuilding the tag rows.
        switch (localLabelChangeEvent.positon) {
            case 0://学生档案
                allCanClick = false;
                text_all.setEnabled(false);
                setGray(text_all);
                ll_lable.setVisibility(View.VISIBLE);
                selectedMusicOrArt();
                break;
            case 1://出勤记录
            case 2://闯关记录
            case 5://复习记录
                allCanClick = false;
                text_all.setEnabled(false);
                setGray(text_all);
                ll_lable.setVisibility(View.GONE);
                selectedMusicOrArt();
                break;
            case 3://考试记录
            case 4://练习记录
                allCanClick = true;
                selectedMusicAllCan();
                ll_lable.setVisibility(View.GONE);
                break;
            case 6:
                selectedMusicAllNot();
                ll_lable.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sets a width, not padding. A name of four characters or fewer gets a fixed 75 dp width, as a
     * two-character 全部 tag does, while longer names keep the width from the item layout.
     */
    public void setTagViewPadding(TextView textView, int lenght) {
        if (lenght <= 4) {
            textView.getLayoutParams().width = DisplayUtil.dp2px(this, 75);
        }
    }

}
