/*
 * Shows three grids of music categories and opens CategoryShopActivity for the tapped one.
 * initData fills one SortBean list per grid from paired code and description arrays in G, builds a
 * MoreCategoryAdapter over each list, and reads country, geo and the current city from the
 * launching intent. initView then attaches those adapters, and initEvent installs one click
 * listener per grid. Each listener indexes its own list by the clicked position and forwards the
 * stored location values with the chosen category's label and code.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.modules.musicMap.adapter.MoreCategoryAdapter;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.SortBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多分类
 */

public class MoreCategoryActivity extends StudentBaseActivity {
    @Bind(R.id.instrumental_music_gv)
    MyGridView instrumental_music_gv;
    @Bind(R.id.vocal_music_gv)
    MyGridView vocal_music_gv;
    @Bind(R.id.theory_music_gv)
    MyGridView theory_music_gv;
    
    /**
     * Each adapter is built in initData over the list of the same grid; all three are null until
     * initData runs.
     */
    MoreCategoryAdapter instrumentalAdapter, vocalAdapter, theoryAdapter;
    
    List<SortBean> instrumentalSortBeenList = new ArrayList<>();
    List<SortBean> vocalortBeenList = new ArrayList<>();
    List<SortBean> theorySortBeenList = new ArrayList<>();
    
    /**
     * Location context read from the intent bundle in initData and passed on unchanged to every
     * CategoryShopActivity launch.
     */
    private int country;
    private String geo;
    private CityBean current_cityBean;
    
    @Override
    public void initPresenter() {
    
    }
    
    @Override
    protected void initView() {
        super.initView();
        // The adapters are created in initData, so this relies on initData having run before
        // initView.
        instrumental_music_gv.setAdapter(instrumentalAdapter);
        vocal_music_gv.setAdapter(vocalAdapter);
        theory_music_gv.setAdapter(theoryAdapter);
    }
    
    @Override
    protected void initEvent() {
        instrumental_music_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("country", country);
                bundle.putString("geo", geo);
                // position indexes instrumentalSortBeenList directly, and that list holds entries
                // 1 onward of G.instrumental_music, so grid position 0 corresponds to G index 1.
                bundle.putString("categoryText", instrumentalSortBeenList.get(position).getSortType());
                bundle.putString("category", instrumentalSortBeenList.get(position).getSortCode());
                bundle.putSerializable("cityBean", current_cityBean);
                toActivity(CategoryShopActivity.class, bundle);
            }
        });
        
        vocal_music_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("country", country);
                bundle.putString("geo", geo);
                // Same pattern as the instrumental grid, reading label and code from
                // vocalortBeenList.
                bundle.putString("categoryText", vocalortBeenList.get(position).getSortType());
                bundle.putString("category", vocalortBeenList.get(position).getSortCode());
                bundle.putSerializable("cityBean", current_cityBean);
                toActivity(CategoryShopActivity.class, bundle);
            }
        });
        
        theory_music_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("country", country);
                bundle.putString("geo", geo);
                bundle.putString("categoryText", theorySortBeenList.get(position).getSortType());
                bundle.putString("category", theorySortBeenList.get(position).getSortCode());
                bundle.putSerializable("cityBean", current_cityBean);
                toActivity(CategoryShopActivity.class, bundle);
            }
        });
        
    }
    
    @Override
    protected void initData() {
        super.initData();
        
        instrumentalAdapter = new MoreCategoryAdapter(instrumentalSortBeenList, this);
        // Starts at 1, so index 0 of each G array is never shown. A description and its code share
        // an index: for a code array of length 5 the loop adds four beans, pairing
        // instrumental_music_des[i] with instrumental_music[i] for i from 1 to 4. Each description
        // array must be at least as long as its code array.
        for (int i = 1; i < G.instrumental_music.length; i++) {
            SortBean sortBean = new SortBean();
            sortBean.setSortType(G.instrumental_music_des[i]);
            sortBean.setSortCode(G.instrumental_music[i]);
            instrumentalSortBeenList.add(sortBean);
        }
        
        for (int i = 1; i < G.vocal_music.length; i++) {
            SortBean sortBean = new SortBean();
            sortBean.setSortType(G.vocal_music_des[i]);
            sortBean.setSortCode(G.vocal_music[i]);
            vocalortBeenList.add(sortBean);
        }
        
        for (int i = 1; i < G.theory.length; i++) {
            SortBean sortBean = new SortBean();
            sortBean.setSortType(G.theory_des[i]);
            sortBean.setSortCode(G.theory[i]);
            theorySortBeenList.add(sortBean);
        }
        
        
        // These are the instances initView attaches, each built over one of the lists filled
        // above.
        instrumentalAdapter = new MoreCategoryAdapter(instrumentalSortBeenList, this);
        vocalAdapter = new MoreCategoryAdapter(vocalortBeenList, this);
        theoryAdapter = new MoreCategoryAdapter(theorySortBeenList, this);
        
        // The launching intent must carry a Bundle under the key "bundle"; if it is absent,
        // getBundleExtra returns null and the reads below fail.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        country = bundle.getInt("country");
        geo = bundle.getString("geo");
        current_cityBean = (CityBean) bundle.getSerializable("cityBean");
    }
    
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_more_category);
    }
}
