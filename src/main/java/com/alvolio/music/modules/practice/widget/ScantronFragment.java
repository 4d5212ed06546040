/*
 * Lists the answer sheet in up to two sections from one data object. newInstance stores the data
 * in the arguments, and initData reads it back and builds one adapter for key 1 and another for
 * key 2 of questions. initView then attaches each adapter to its list, or hides that list and its
 * container when the key had no entry.
 */
package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.MyListView;
import com.alvolio.music.modules.practice.adapter.ScantronListViewAdapter;
import com.alvolio.music.modules.practice.adapter.ScantronPaintingListViewAdapter;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;

/**
 * 答题卡Fragment
 */
public class ScantronFragment extends StudentBaseFragment {
    @Bind(R.id.lv_scantron_music)
    MyListView lv_scantron_music;

    @Bind(R.id.lv_scantron_painting)
    MyListView lv_scantron_painting;
    @Bind(R.id.fl_music)
    View fl_music;
    @Bind(R.id.fl_painting)
    View fl_painting;
    LoadPracticesResponse.Data data;
    private ScantronListViewAdapter musicScantronListViewAdapter;

    private ScantronPaintingListViewAdapter paintingScantronListViewAdapter;

    /**
     * Passing data through the arguments keeps it available when the system recreates the
     * fragment, which a constructor parameter would not.
     */
    public static ScantronFragment newInstance(LoadPracticesResponse.Data param) {
        Bundle args = new Bundle();
        args.putParcelable("data", param);
        ScantronFragment fragment = new ScantronFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scantron;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void initData() {
        data = getArguments().getParcelable("data");
        // A missing key leaves that adapter null, and initView reads a null adapter as an empty
        // section. The arguments must contain data, or data.questions throws NullPointerException.
        if (data.questions.get(1) != null) {
            musicScantronListViewAdapter = new ScantronListViewAdapter(mActivity, data.questions.get(1));
        }
        if (data.questions.get(2) != null) {
            paintingScantronListViewAdapter = new ScantronPaintingListViewAdapter(mActivity, data.questions.get(2));
        }
    }

    @Override
    public void initView() {
        // Depends on initData having run first, because a null adapter here means the section is
        // hidden.
        if (musicScantronListViewAdapter != null) {
            lv_scantron_music.setAdapter(musicScantronListViewAdapter);
        } else {
            lv_scantron_music.setVisibility(View.GONE);
            fl_music.setVisibility(View.GONE);
        }
        if (paintingScantronListViewAdapter != null) {
            lv_scantron_painting.setAdapter(paintingScantronListViewAdapter);
        } else {
            lv_scantron_painting.setVisibility(View.GONE);
            fl_painting.setVisibility(View.GONE);
        }
    }
}
