/*
 * Shows a dialog in which the user picks a unit from a grid and then a piece from that unit's
 * list; the go button hands the piece's index to the hosting TestingActivity and closes the
 * dialog. The selection lives both in the fields selectUnit and index and in the isSelect and
 * isSelectLine flags on the beans, which the handlers change in place and pass back to the
 * adapters through updateList. initView reads the list that initData loads, and the handlers use
 * the adapters that initView builds, so they rely on that order.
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
import com.alvolio.music.modules.practice.adapter.EBookUnitAdapter;
import com.alvolio.music.modules.practice.adapter.EBookUnitMusicAdapter;
import com.alvolio.music.modules.practice.beans.EBookUnitBean;
import com.alvolio.music.modules.practice.beans.EBookUnitMusicBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述： 电子琴谱对话框
 */
public class DialogEBookFragment extends BaseFragment {

    @Bind(R.id.grid_unit)
    MyGridView grid_unit;
    @Bind(R.id.list_music)
    MyListView list_music;
    @Bind(R.id.tv_goto)
    TextView tv_goto;
    @Bind(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Read from the arguments once and then changed in place; both adapters receive beans from
     * this same list.
     */
    private List<EBookUnitBean> unitBeanList;
    private EBookUnitAdapter unitAdapter;
    private EBookUnitMusicAdapter musicAdapter;

    private int selectUnit = 0;

    /**
     * The chosen piece's own index field, not its list position; -1 means no piece is chosen,
     * which the go button checks.
     */
    private int index = -1;

    /**
     * The list is stored as a Serializable argument under the key that initData reads back.
     */
    public static DialogEBookFragment newInstance(ArrayList<EBookUnitBean> unitBeanList) {
        Bundle args = new Bundle();
        args.putSerializable("unitBeanList",unitBeanList);
        DialogEBookFragment fragment = new DialogEBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window win = this.getDialog().getWindow();

        // Insets the dialog content by space_15 on the sides and space_85 at top and bottom.
        win.getDecorView().setPadding((int)getResources().getDimension(R.dimen.space_15),
                (int)getResources().getDimension(R.dimen.space_85),
                (int)getResources().getDimension(R.dimen.space_15),
                (int)getResources().getDimension(R.dimen.space_85));
        // 一定要设置Background，如果不设置，window属性设置无效
        WindowManager.LayoutParams lp = win.getAttributes();

        // Width fills the screen, so only the padding above sets the side margins, while height
        // follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dialog_e_book;
    }

    @Override
    public void initEvent() {

        tv_goto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chosen piece the dialog stays open and asks the user to pick a song;
                // the host must be a TestingActivity or the cast fails.
                if (index >= 0){
                    ((TestingActivity)mActivity).onClickDialogScantron(index);
                    dismiss();
                } else {
                    showToast("请选择歌曲");
                }
            }
        });

        grid_unit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching units clears both flags on every piece of the old and the new unit and
                // resets index, so no piece stays chosen; tapping the unit already shown only
                // resets index.
                if (selectUnit != i){
                    unitBeanList.get(selectUnit).isSelect = false;
                    unitBeanList.get(i).isSelect = true;

                    for (EBookUnitMusicBean musicBean : unitBeanList.get(selectUnit).musicBeans){
                        musicBean.isSelect = false;
                        musicBean.isSelectLine = false;
                    }

                    for (EBookUnitMusicBean musicBean : unitBeanList.get(i).musicBeans){
                        musicBean.isSelect = false;
                        musicBean.isSelectLine = false;
                    }

                    selectUnit = i;
                    index = -1;
                    unitAdapter.updateList(unitBeanList);
                    musicAdapter.updateList(unitBeanList.get(selectUnit).musicBeans);
                    showNoData();
                } else {
                    index = -1;
                }
            }
        });

        list_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Clears every piece of the current unit, then marks the tapped one selected and
                // sets isSelectLine on it and on the piece before it; tapping position 2 marks
                // lines on 1 and 2, and the i > 0 guard covers position 0, which has no
                // predecessor.
                for (EBookUnitMusicBean musicBean : unitBeanList.get(selectUnit).musicBeans){
                    musicBean.isSelect = false;
                    musicBean.isSelectLine = false;
                }

                unitBeanList.get(selectUnit).musicBeans.get(i).isSelectLine = true;
                unitBeanList.get(selectUnit).musicBeans.get(i).isSelect = true;
                if (i > 0){
                    unitBeanList.get(selectUnit).musicBeans.get(i-1).isSelectLine = true;
                }
                musicAdapter.updateList(unitBeanList.get(selectUnit).musicBeans);
                index = unitBeanList.get(selectUnit).musicBeans.get(i).index;
            }
        });
    }

    @Override
    public void initData() {
        // Reads the arguments only when no list is held yet, so a rebuilt view keeps the beans
        // already changed.
        if (unitBeanList == null){
            unitBeanList = (List<EBookUnitBean>) getArguments().getSerializable("unitBeanList");
        }
        // Clears the unit highlighted last time before selectUnit returns to 0; e.g. selectUnit 2
        // clears unit 2, then initView marks unit 0. The list must hold at least one unit or get
        // throws.
        unitBeanList.get(selectUnit).isSelect = false;
        index = -1;
        selectUnit = 0;
    }

    @Override
    public void initView() {
        unitBeanList.get(selectUnit).isSelect = true;
        unitAdapter = new EBookUnitAdapter(unitBeanList,getContext());
        for (EBookUnitMusicBean musicBean : unitBeanList.get(0).musicBeans){
            musicBean.isSelect = false;
            musicBean.isSelectLine = false;
        }
        musicAdapter = new EBookUnitMusicAdapter(unitBeanList.get(selectUnit).musicBeans,getContext());
        grid_unit.setAdapter(unitAdapter);
        list_music.setAdapter(musicAdapter);
        showNoData();
    }

    /**
     * Shows the empty message when the current unit has no pieces and hides it otherwise.
     */
    private void showNoData(){
        if (unitBeanList.get(selectUnit).musicBeans.size() > 0){
            tv_no_data.setVisibility(View.GONE);
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }
}
