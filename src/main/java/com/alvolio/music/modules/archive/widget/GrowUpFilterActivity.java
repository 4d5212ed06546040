/*
 * Screen for choosing growth-archive filters: a subject toggle (music or painting) and up to three
 * levels of tags, passed on to a filtered list screen. The label tree arrives as a serialized list
 * of lists through the intent. Selecting a subject picks one top-level list for level one. Picking
 * a tag at one level builds the adapter for the next level from that tag's children and resets
 * every level below it to "0". Pressing the filter button packs the current selection and the
 * typed keyword into a Bundle and opens FilteredMineGrowUpActivity.
 */
package com.alvolio.music.modules.archive.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.TagFlow.FlowLayout1;
import com.alvolio.music.common.views.TagFlow.TagAdapter;
import com.alvolio.music.common.views.TagFlow.TagFlowLayout;
import com.alvolio.music.modules.archive.beans.LabelBeanNew;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * @desc 成长档案
 **/
public class GrowUpFilterActivity extends StudentBaseActivity implements View.OnClickListener {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;

    @Bind(R.id.text_music)
    TextView text_music;
    @Bind(R.id.text_paint)
    TextView text_paint;

    @Bind(R.id.ll_1)
    LinearLayout ll_1;
    @Bind(R.id.ll_2)
    LinearLayout ll_2;
    @Bind(R.id.ll_3)
    LinearLayout ll_3;

    /**
     * The three tag rows form a cascade: row 2 is filled only from the tag chosen in row 1, and
     * row 3 only from the tag chosen in row 2. Each row is hidden together with its ll_ container.
     */
    @Bind(R.id.tf_archive_type1)
    TagFlowLayout tf_archive_type1;
    @Bind(R.id.tf_archive_type2)
    TagFlowLayout tf_archive_type2;
    @Bind(R.id.tf_archive_type3)
    TagFlowLayout tf_archive_type3;

    //筛选
    @Bind(R.id.tv_grow_up_filter)
    TextView tv_grow_up_filter;

    @Bind(R.id.ed_key)
    EditText ed_key;

    /* 默认的是选择类型：音乐 绘画*/
    private String sub_type = "1";
    /* 默认选择的标签*/
    private String type1 = "0";
    /**
     * type1 to type3 hold the id of the chosen tag at each level as a string, and "0" stands for
     * the synthetic "all" entry. They are converted to ints only when the filter is submitted.
     */
    private String type2 = "0";
    private String type3 = "0";

    private LayoutInflater mInflater;
    /**
     * Outer index follows the subject: index 0 is used for sub_type "1" and index 1 for sub_type
     * "2", as chosen in onClick.
     */
    private List<List<LabelBeanNew>> mLabelList;

    private TagAdapter mType1Adapter;
    private TagAdapter mType2Adapter;
    private TagAdapter mType3Adapter;
    /**
     * These point at the same list objects as mLabelList and the tags fields, so the synthetic
     * entries and isSelected flags written here change the shared label tree itself.
     */
    List<LabelBeanNew> labelBeanNews1;
    List<LabelBeanNew> labelBeanNews2;
    List<LabelBeanNew> labelBeanNews3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has to have set mToolbar by this point.
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_grow_up_filter);
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Reads "labelList" from the "bundle" extra. If that extra bundle is missing, getBundleExtra
     * returns null and the chained call throws.
     */
    @Override
    protected void initData() {
        super.initData();
        this.mInflater = LayoutInflater.from(this);
        /* 获取标签*/
        this.mLabelList = (List<List<LabelBeanNew>>) getIntent()
                .getBundleExtra("bundle").getSerializable("labelList");
        // An absent or empty label list closes the screen straight away, because every later step
        // indexes into this list.
        if (mLabelList != null && mLabelList.size() > 0) {
            /* 初始化标签*/
            setLable1(0);
        } else {
            finish();
        }

    }

    /* 设置一级标签*/
    private void setLable1(int postion) {
        // Builds the level-one row from the subject's list at postion, makes sure it starts with
        // an "all" entry and selects only that entry. Rows 2 and 3 are always hidden, because a
        // fresh level one has nothing chosen below it.
        labelBeanNews1 = mLabelList.get(postion);
        if (labelBeanNews1 != null && labelBeanNews1.size() > 0) {
            /* 判断是否有全部标签*/
            if (!labelBeanNews1.get(0).isAll) {
                /* 没有全部标签 初始化一个全部标签*/
                LabelBeanNew labelBeanNew = new LabelBeanNew();
                labelBeanNew.name = "全部";
                labelBeanNew.id = "0";
                labelBeanNew.isAll = true;
                labelBeanNew.isSelected = true;
                labelBeanNews1.add(0, labelBeanNew);

            }
            // Clears every flag and then selects index 0, so after a subject switch exactly one
            // tag, the "all" entry, is highlighted.
            for (LabelBeanNew labelBeanNew : labelBeanNews1) {
                labelBeanNew.isSelected = false;
            }
            labelBeanNews1.get(0).isSelected = true;
            /* 初始化第一个标签*/
            mType1Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews1) {
                @Override
                public View getView(FlowLayout1 parent, int position, LabelBeanNew labelBeanNew) {
                    // Each chip is inflated against the row with attachToRoot false, so it gets
                    // the row's layout params without being added; the adapter owns placement. The
                    // same body is repeated for rows 2 and 3.
                    View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type1, false);
                    LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                    TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                    // Must come before setText and relies on the layout params from inflate; see
                    // setTagViewPadding.
                    setTagViewPadding(tv_grwo, labelBeanNew.name.length());
                    tv_grwo.setText(labelBeanNew.name);
                    // Look follows the model flag: selected chips get the checked border and white
                    // text, the others the unchecked border and cyan text. Selection therefore
                    // shows only after notifyDataChanged redraws the chips.
                    if (labelBeanNew.isSelected) {
                        ll_grow.setBackground(ContextCompat.getDrawable(GrowUpFilterActivity.this, R.drawable.border_item_checked));
                        tv_grwo.setTextColor(ContextCompat.getColor(GrowUpFilterActivity.this, R.color.white));
                    } else {
                        ll_grow.setBackground(ContextCompat.getDrawable(GrowUpFilterActivity.this, R.drawable.border_item_no_checked));
                        tv_grwo.setTextColor(ContextCompat.getColor(GrowUpFilterActivity.this, R.color.cyan));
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
            // The subject's list is null or empty, so every tag row and container is hidden and
            // only the subject toggle and keyword remain.
            tf_archive_type1.setVisibility(View.GONE);
            ll_1.setVisibility(View.GONE);
            tf_archive_type2.setVisibility(View.GONE);
            ll_2.setVisibility(View.GONE);
            tf_archive_type3.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * Listeners read labelBeanNews1, 2 and 3 when a tag is tapped, not when they are registered,
     * so the lists only need to exist by the first tap. Row 2 and 3 taps can only come after their
     * adapters exist, because those rows stay hidden until then.
     */
    @Override
    protected void initEvent() {
        this.text_music.setOnClickListener(this);
        this.text_paint.setOnClickListener(this);
        this.tv_grow_up_filter.setOnClickListener(this);

        /* 一级标签*/
        tf_archive_type1.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int postion) {
                // Tapping the tag that is already selected does nothing, so the levels below are
                // not reset.
                if (!labelBeanNews1.get(postion).isSelected) {
                    for (LabelBeanNew labelBeanNew : labelBeanNews1) {
                        labelBeanNew.isSelected = false;
                    }
                    labelBeanNews1.get(postion).isSelected = true;
                    mType1Adapter.notifyDataChanged();

                    // Choosing a new level-one tag makes earlier level-two and level-three picks
                    // meaningless, so both fall back to "0". Example: tap a tag with id "5": type1
                    // is "5", type2 and type3 are "0".
                    type1 = labelBeanNews1.get(postion).id;
                    type2 = "0";
                    type3 = "0";

                    // The "all" entry has no children, so the deeper rows are hidden. A real tag
                    // with no tags list, or an empty one, goes to the last branch and has the same
                    // effect.
                    if (labelBeanNews1.get(postion).isAll) {
                        tf_archive_type2.setVisibility(View.GONE);
                        ll_2.setVisibility(View.GONE);
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    } else if (labelBeanNews1.get(postion).tags != null && labelBeanNews1.get(postion).tags.size() > 0) {

                        // Same steps as setLable1, one level down: insert an "all" entry unless
                        // one is already at index 0, then select only it. Row 3 stays hidden until
                        // a level-two tag is chosen.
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
                        /* 初始化第二个标签*/
                        mType2Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews2) {
                            @Override
                            public View getView(FlowLayout1 parent, int position, LabelBeanNew labelBeanNew) {
                                View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type2, false);
                                LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                                TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                                setTagViewPadding(tv_grwo, labelBeanNew.name.length());
                                tv_grwo.setText(labelBeanNew.name);
                                if (labelBeanNew.isSelected) {
                                    ll_grow.setBackground(ContextCompat.getDrawable(GrowUpFilterActivity.this, R.drawable.border_item_checked));
                                    tv_grwo.setTextColor(ContextCompat.getColor(GrowUpFilterActivity.this, R.color.white));
                                } else {
                                    ll_grow.setBackground(ContextCompat.getDrawable(GrowUpFilterActivity.this, R.drawable.border_item_no_checked));
                                    tv_grwo.setTextColor(ContextCompat.getColor(GrowUpFilterActivity.this, R.color.cyan));
                                }
                                return rootView;
                            }
                        };
                        // A new adapter is made on every level-one change, and mType2Adapter is
                        // replaced, so the row-two listener always calls notifyDataChanged on the
                        // adapter backing the visible row.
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

        /* 二级标签*/
        tf_archive_type2.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                // Same guard as level one: a repeated tap on the selected tag keeps the
                // level-three choice.
                if (!labelBeanNews2.get(position).isSelected) {
                    for (LabelBeanNew labelBeanNew : labelBeanNews2) {
                        labelBeanNew.isSelected = false;
                    }
                    labelBeanNews2.get(position).isSelected = true;
                    mType2Adapter.notifyDataChanged();

                    // Only type3 is reset here; type1 stays as chosen.
                    type2 = labelBeanNews2.get(position).id;
                    type3 = "0";
                    if (labelBeanNews2.get(position).isAll) {
                        tf_archive_type3.setVisibility(View.GONE);
                        ll_3.setVisibility(View.GONE);
                    } else if (labelBeanNews2.get(position).tags != null && labelBeanNews2.get(position).tags.size() > 0) {

                        // The new entry is created in every case but is inserted only when index 0
                        // is not already an "all" entry.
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
                        /* 初始化第三个标签*/
                        mType3Adapter = new TagAdapter<LabelBeanNew>(labelBeanNews3) {
                            @Override
                            public View getView(FlowLayout1 parent, int position, LabelBeanNew labelBeanNew) {
                                View rootView = mInflater.inflate(R.layout.item_grow_up_label, tf_archive_type3, false);
                                LinearLayout ll_grow = (LinearLayout) rootView.findViewById(R.id.item_ll_grow_up_bg);
                                TextView tv_grwo = (TextView) rootView.findViewById(R.id.item_tv_label);
                                setTagViewPadding(tv_grwo, labelBeanNew.name.length());
                                tv_grwo.setText(labelBeanNew.name);
                                if (labelBeanNew.isSelected) {
                                    ll_grow.setBackground(ContextCompat.getDrawable(GrowUpFilterActivity.this, R.drawable.border_item_checked));
                                    tv_grwo.setTextColor(ContextCompat.getColor(GrowUpFilterActivity.this, R.color.white));
                                } else {
                                    ll_grow.setBackground(ContextCompat.getDrawable(GrowUpFilterActivity.this, R.drawable.border_item_no_checked));
                                    tv_grwo.setTextColor(ContextCompat.getColor(GrowUpFilterActivity.this, R.color.cyan));
                                }
                                return rootView;
                            }
                        };
                        // The third row is the last level. Its listener only records an id and
                        // opens no further row.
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

        /* 三级标签*/
        tf_archive_type3.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                // Level three has no children to show, so a tap only moves the highlight and
                // records the id in type3.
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
        // Subject buttons act only when the subject actually changes. Switching resets all three
        // tag ids and rebuilds level one for the new subject.
        switch (v.getId()) {
            case R.id.text_music:/* 点击音乐*/
                if (!sub_type.equals("1")) {
                    /* 修改搜索类型*/
                    sub_type = "1";
                    type1 = "0";
                    type2 = "0";
                    type3 = "0";
                    setBlue(text_music);
                    setWhite(text_paint);
                    // Music uses mLabelList index 0. Painting, below, uses index 1.
                    setLable1(0);
                }
                break;
            case R.id.text_paint:/* 点击绘画*/
                if (!sub_type.equals("2")) {
                    /* 修改搜索类型*/
                    sub_type = "2";
                    type1 = "0";
                    type2 = "0";
                    type3 = "0";
                    setBlue(text_paint);
                    setWhite(text_music);
                    // Painting reads index 1 of mLabelList, so the list needs at least two entries
                    // when this button is pressed.
                    setLable1(1);
                }
                break;
            case R.id.tv_grow_up_filter:/* 点击筛选*/
                // Keys sent on: "sub_type" for the subject, "e_type" for level one, "tag" for
                // level two and "type3" for level three, each converted by StringUtils.parseInt.
                // Example: painting with level-one id "5" and nothing deeper gives 2, 5, 0, 0.
                Bundle bundle = new Bundle();
                bundle.putInt("sub_type", StringUtils.parseInt(sub_type));
                bundle.putInt("e_type", StringUtils.parseInt(type1));
                bundle.putInt("tag", StringUtils.parseInt(type2));
                bundle.putInt("type3", StringUtils.parseInt(type3));
                // The keyword goes in only when StringUtils.isEmpty does not reject it; otherwise
                // "ed_key" is absent from the bundle.
                String key = ed_key.getText().toString();
                if (!StringUtils.isEmpty(key)) {
                    bundle.putString("ed_key", key);
                }
                toActivity(FilteredMineGrowUpActivity.class, bundle);
                break;
        }
    }

    /* 选中蓝色*/
    public void setBlue(TextView tv) {
        // Marks the given subject button as active with the checked border and white text. Padding
        // is reset to 8 dp top and bottom with zero sides on each call, alongside the background
        // change.
        tv.setBackgroundResource(R.drawable.border_item_checked);
        tv.setTextColor(Color.parseColor("#FFFFFF"));
        tv.setPadding(0, DisplayUtil.dp2px(GrowUpFilterActivity.this, 8), 0, DisplayUtil.dp2px(GrowUpFilterActivity.this, 8));
    }

    /* 选中白色*/
    public void setWhite(TextView tv) {
        tv.setBackgroundResource(R.drawable.border_item_no_checked);
        // Inactive counterpart of setBlue: unchecked border, a fixed hex text color and the same 8
        // dp vertical padding.
        tv.setTextColor(Color.parseColor("#6bc5b8"));
        tv.setPadding(0, DisplayUtil.dp2px(GrowUpFilterActivity.this, 8), 0, DisplayUtil.dp2px(GrowUpFilterActivity.this, 8));
    }

    /* 短标签使用固定宽度*/
    public void setTagViewPadding(TextView text_view, int lenght) {
        // Names of four characters or fewer get a fixed width of 75 dp so short chips line up;
        // longer names keep the width from the inflated layout. Example: a two-character name gets
        // 75 dp, a five-character name is left as is.
        if (lenght <= 4) {
            ViewGroup.LayoutParams params = text_view.getLayoutParams();
            // Changes the existing LayoutParams object in place and does not call setLayoutParams,
            // so it depends on running before the chip is first laid out, as in the adapters'
            // getView.
            params.width = DisplayUtil.dp2px(GrowUpFilterActivity.this, 75f);
        }
    }


}
