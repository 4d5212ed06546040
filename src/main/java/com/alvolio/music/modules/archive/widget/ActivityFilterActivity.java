/*
 * A filter screen where the user picks one option in each of three groups and may type a keyword,
 * then opens ActivityFilterResultActivity with those choices. The option views are bound by the
 * generated ViewBinder, and initEvent makes this activity their click listener. Each tap in
 * onClick records a code for its group (stype, stage or level) and restyles the group: the tapped
 * view gets the checked look and its siblings the unchecked look. The submit view packs all four
 * values into a Bundle and starts the result screen.
 */
package com.alvolio.music.modules.archive.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.utils.DisplayUtil;

public class ActivityFilterActivity extends StudentBaseActivity implements View.OnClickListener {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;
    @Bind(R.id.text_music)
    TextView text_music;
    @Bind(R.id.text_paint)
    TextView text_paint;
    @Bind(R.id.text_going)
    TextView text_going;
    @Bind(R.id.text_end)
    TextView text_end;
    @Bind(R.id.text_sheng)
    TextView text_sheng;
    @Bind(R.id.text_shi)
    TextView text_shi;
    @Bind(R.id.text_ban)
    TextView text_ban;
    @Bind(R.id.text_qu)
    TextView text_qu;
    @Bind(R.id.tv_grow_up_filter)
    TextView tv_grow_up_filter;
    @Bind(R.id.ed_key)
    EditText ed_key;

    /**
     * 0 until text_music or text_paint is tapped; it is sent as 0 if no choice was made.
     */
    private int stype;
    /**
     * 0 until text_going or text_end is tapped.
     */
    private int stage;
    /**
     * Kept as a string code "1" to "4", unlike the int groups, and it stays null until one of the
     * four level views is tapped.
     */
    private String level;
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the toolbar inherited from the base activity from padding itself for system
        // windows.
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_activity_filter);
    }

    @Override
    protected void initData() {
        super.initData();

    }


    @Override
    protected void initView() {
        super.initView();

    }

    /**
     * Registers only the nine tappable views. ed_key is read directly on submit, and al_main and
     * rel_tool_bar take no clicks.
     */
    @Override
    protected void initEvent() {
        text_music.setOnClickListener(this);
        text_paint.setOnClickListener(this);
        text_going.setOnClickListener(this);
        text_end.setOnClickListener(this);
        text_sheng.setOnClickListener(this);
        text_shi.setOnClickListener(this);
        text_ban.setOnClickListener(this);
        text_qu.setOnClickListener(this);
        tv_grow_up_filter.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The stype group has two options, so each case styles the tapped view checked and the
            // other one unchecked.
            case R.id.text_music:
                stype = 1;

                setBlue(text_music);
                setWhite(text_paint);

                break;
            case R.id.text_paint:
                stype = 2;

                setBlue(text_paint);
                setWhite(text_music);
                break;
            case R.id.text_going:
                stage = 1;

                setBlue(text_going);
                setWhite(text_end);

                break;
            case R.id.text_end:
                stage = 2;

                setBlue(text_end);
                setWhite(text_going);

                break;
            // The level group has four options, so each case unchecks the other three views. A new
            // option added here must also be unchecked in every sibling case.
            case R.id.text_sheng:
                level = "1";

                setBlue(text_sheng);
                setWhite(text_shi);
                setWhite(text_ban);
                setWhite(text_qu);
                break;
            case R.id.text_shi:
                level = "2";

                setBlue(text_shi);
                setWhite(text_sheng);
                setWhite(text_ban);
                setWhite(text_qu);
                break;
            case R.id.text_ban:
                level = "3";

                setBlue(text_ban);
                setWhite(text_shi);
                setWhite(text_sheng);
                setWhite(text_qu);
                break;
            case R.id.text_qu:
                level = "4";

                setBlue(text_qu);
                setWhite(text_shi);
                setWhite(text_sheng);
                setWhite(text_ban);
                break;
            // The keys must match what ActivityFilterResultActivity.initData reads. For example,
            // tapping paint, then end, then ban, with keyword "abc" sends stype=2, stage=2,
            // level="3" and keyword="abc". Untouched groups are sent as 0, or as null for level.
            case R.id.tv_grow_up_filter:
                Bundle bundle = new Bundle();
                bundle.putInt("stype", stype);
                bundle.putInt("stage", stage);
                bundle.putString("level", level);
                // The keyword is read only at submit time, so edits made after the other choices
                // are still included.
                keyword = ed_key.getText().toString();
                bundle.putString("keyword", keyword);

                toActivity(ActivityFilterResultActivity.class, bundle);
                break;

            default:
                break;

        }
    }

    /**
     * Applies the checked look: the checked background drawable and white text. The 8dp vertical
     * padding is set after the background because a new background drawable can change the view's
     * padding.
     */
    public void setBlue(TextView textView) {
        textView.setBackgroundResource(R.drawable.border_item_checked);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setPadding(0, DisplayUtil.dp2px(this, 8), 0, DisplayUtil.dp2px(this, 8));
    }

    /**
     * Applies the unchecked look with the unchecked drawable and the other text colour, then
     * restores the same 8dp vertical padding as setBlue, so both states keep the same height.
     */
    public void setWhite(TextView textView) {
        textView.setBackgroundResource(R.drawable.border_item_no_checked);
        textView.setTextColor(Color.parseColor("#6bc5b8"));
        textView.setPadding(0, DisplayUtil.dp2px(this, 8), 0, DisplayUtil.dp2px(this, 8));
    }

    /**
     * 设置Tag最小宽度
     *
     * @param textView
     * @param lenght   字符串长度
     */
    public void setTagViewPadding(TextView textView, int lenght) {
        // A length of 4 or less fixes the width at 75dp; longer text keeps the width already in
        // the layout params. The view must already have layout params, otherwise getLayoutParams
        // returns null.
        if (lenght <= 4) {
            textView.getLayoutParams().width = DisplayUtil.dp2px(this, 75);
        }
    }
}
