/*
 * Builds a city picker list in code, fills it from the caller's bundle and the parsed city file,
 * and on a tap posts an event and closes. initView wraps cityNames in an adapter, so a tapped
 * row's position is its index in cityNames.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.SeleteCityEvent;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.utils.ParseCityUtil;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换城市：列出 city.json 中的城市（当前定位城市排在最前），点选后以 SeleteCityEvent 把城市名和
 * 调用方传来的 fromType 发出去，然后关闭。调用方在 "bundle" 中放 location（定位城市）和 fromType。
 */
public class LocationActivity extends StudentBaseActivity {

    private ListView listView;
    private List<String> cityNames = new ArrayList<>();
    private String location;
    private int fromType;

    @Override
    protected void initContentView() {
        // There is no XML layout; the ListView itself is the whole content view.
        listView = new ListView(this);
        setContentView(listView);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without a bundle, location stays null and fromType stays 0, and the list holds only the
        // parsed cities.
        if (bundle != null) {
            location = bundle.getString("location");
            fromType = bundle.getInt("fromType");
        }
        if (!StringUtils.isEmpty(location)) {
            cityNames.add(location);
        }
        for (CityBean cityBean : ParseCityUtil.parse(this)) {
            // Skips the located city so it appears only once, at the top. With no location,
            // equals(null) is false, so every city is kept.
            if (!cityBean.getCity_name().equals(location)) {
                cityNames.add(cityBean.getCity_name());
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cityNames));
    }

    @Override
    protected void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sendEvent(new SeleteCityEvent(cityNames.get(position), fromType));
                // Finishing right after sending means a single tap both reports the city and
                // returns to the caller.
                finish();
            }
        });
    }
}
