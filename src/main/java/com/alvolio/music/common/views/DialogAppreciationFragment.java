/*
 * Shows a song list in a borderless dialog and lets the user pick one entry before jumping to it.
 * The list arrives as a serialized argument, is read once into unitBeanList, and its beans'
 * isSelect and isSelectLine flags are reset. Taps rewrite those flags, record the chosen position
 * in index, and have the adapter redraw from the same list. The go button passes index to the
 * hosting TestingActivity and closes the dialog, or shows a toast asking for a song while index is
 * still -1.
 */
package com.alvolio.music.common.views;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseFragment;
import com.alvolio.music.modules.practice.adapter.EBookUnitMusicAdapter;
import com.alvolio.music.modules.practice.beans.EBookUnitMusicBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;

import java.util.ArrayList;
import java.util.List;

public class DialogAppreciationFragment extends BaseFragment {
    @Bind(R.id.list_music)
    MyListView list_music;
    @Bind(R.id.tv_goto)
    TextView tv_goto;

    private List<EBookUnitMusicBean> unitBeanList;
    /**
     * -1 means no song has been chosen; any value from 0 up is a position in unitBeanList.
     */
    private int index = -1;
    private EBookUnitMusicAdapter musicAdapter;

    public static DialogAppreciationFragment newInstance(ArrayList<EBookUnitMusicBean> unitBeanList) {
        Bundle args = new Bundle();
        args.putSerializable("unitBeanList", unitBeanList);
        DialogAppreciationFragment fragment = new DialogAppreciationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window styling runs before the base class builds the view, because a no-title feature
        // must be requested before the dialog's content is set.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getDialog().getWindow();
        win.getDecorView().setPadding((int) getResources().getDimension(R.dimen.space_15), (int) getResources().getDimension(R.dimen.space_85),
                (int) getResources().getDimension(R.dimen.space_15), (int) getResources().getDimension(R.dimen.space_85));
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_appreciation;
    }

    @Override
    public void initEvent() {
        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index >= 0) {
                    ((TestingActivity) mActivity).onClickDialogScantron(index);
                    dismiss();
                } else {
                    showToast("请选择歌曲");
                }
            }
        });
        list_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag first keeps exactly one item selected. Tapping position 2
                // marks item 2 with both flags and item 1 with isSelectLine only; position 0 has
                // no item before it, so only that item is marked.
                for (EBookUnitMusicBean musicBean : unitBeanList) {
                    musicBean.isSelect = false;
                    musicBean.isSelectLine = false;
                }
                unitBeanList.get(position).isSelectLine = true;
                unitBeanList.get(position).isSelect = true;
                if (position > 0) {
                    unitBeanList.get(position - 1).isSelectLine = true;
                }
                musicAdapter.updateList(unitBeanList);
                index = position;
            }
        });
    }

    @Override
    public void initData() {
        // Only the first call reads the arguments, so later calls reuse and reset the same bean
        // objects rather than fresh copies.
        if (unitBeanList == null) {
            unitBeanList = (List<EBookUnitMusicBean>) getArguments().getSerializable("unitBeanList");
        }
        for (EBookUnitMusicBean eBookUnitMusicBean : unitBeanList) {
            eBookUnitMusicBean.isSelect = false;
            eBookUnitMusicBean.isSelectLine = false;
        }
        index = -1;
    }

    @Override
    public void initView() {
        musicAdapter = new EBookUnitMusicAdapter(unitBeanList, getContext());
        list_music.setAdapter(musicAdapter);
    }
}
