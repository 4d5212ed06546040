/*
 * Lists the music shops of one category in a paged, pull-to-refresh list, with three drop-down
 * popups for area and range, sort order and attribute filters. initData reads the saved city and
 * the launch bundle, builds the adapter, presenter and popups, then asks for the first page.
 * getData copies the public query fields into a GetMusicShopRequest for the presenter, and the
 * answer comes back through getShopCallBack or getShopCallBackError. The Otto subscribers react
 * only to events with fromType 1: each changes a query field, clears the rows and the paging
 * cursor id, then refetches. musicShopBeanList holds every row loaded so far.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.AroundEvent;
import com.alvolio.music.event.FilterEvent;
import com.alvolio.music.event.PopDismissEvent;
import com.alvolio.music.event.SeleteCityInPopEvent;
import com.alvolio.music.event.SortEvent;
import com.alvolio.music.event.functionEvent.KMEvent;
import com.alvolio.music.modules.musicMap.adapter.CategoryAdapter;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.popwindow.AroundPopWindow;
import com.alvolio.music.modules.musicMap.popwindow.FilterPopWindow;
import com.alvolio.music.modules.musicMap.popwindow.SortPopWindow;
import com.alvolio.music.modules.musicMap.presenter.GetShopPresentImp;
import com.alvolio.music.modules.musicMap.view.GetShopView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the shop-list view for the presenter, the load-more listener of the adapter, the
 * refresh listener of the recycler and the click listener of the search field and the three tabs.
 */
public class CategoryShopActivity extends StudentBaseActivity implements GetShopView, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    @Bind(R.id.recyclerView_shop)
    EasyRecyclerView recyclerView_shop;
    @Bind(R.id.text_city)
    TextView text_city;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.ll_around_up)
    LinearLayout ll_around_up;
    @Bind(R.id.ll_sort_up)
    LinearLayout ll_sort_up;
    @Bind(R.id.ll_filter_child_up)
    LinearLayout ll_filter_child_up;
    @Bind(R.id.ll_filter_up)
    LinearLayout ll_filter_up;

    @Bind(R.id.text_around)
    TextView text_around;
    @Bind(R.id.image_around)
    ImageView image_around;
    @Bind(R.id.text_sort)
    TextView text_sort;
    @Bind(R.id.image_sort)
    ImageView image_sort;
    @Bind(R.id.text_filter)
    TextView text_filter;
    @Bind(R.id.clear_editText)
    TextView clear_editText;
    @Bind(R.id.image_filter)
    ImageView image_filter;
    private FilterPopWindow filterPopWindow;
    private SortPopWindow sortPopWindow;
    private AroundPopWindow aroundPopWindow;
    /**
     * True while a popup was opened from a tab. onBackPressed uses it to close the popup instead
     * of leaving the screen. hidePop and both setBlack methods clear it.
     */
    boolean hasPopShow = false;
    CategoryAdapter adapter;

    private GetShopPresentImp getShopPresentImp;
    /**
     * Holds the rows of all pages loaded so far. The adapter is refilled from this list, and both
     * item clicks and onLoadMore index into it, so it must hold the same rows in the same order as
     * the adapter.
     */
    private List<MusicShopFromServer.ListBean.ResultsBean> musicShopBeanList = new ArrayList<>();

    /**
     * getData copies these query fields into each request. Callers change them first and then call
     * getData.
     */
    public String key = "";
    public String sort = "";
    public int country;
    public String geo;
    /**
     * Starts at "0". changeCity resets it to "0", and the range popups replace it.
     */
    public String range = "0";
    public String attr = "";
    /**
     * Paging cursor. It is empty for the first page; after that it is the id of the last loaded
     * shop, set by onLoadMore.
     */
    public String id = "";
    public String category = "";
    public String categoryText;
    public String locationCity;
    public CityBean cityBean;
    /**
     * The city name shown in text_city. It comes from preferences and is replaced by the area
     * popup's choice.
     */
    public String seleteCity;

    /**
     * Builds a fresh request from the current fields on each call, so no filter state is kept in
     * the request object between calls.
     */
    public void getData() {
        GetMusicShopRequest getMusicShopRequest = new GetMusicShopRequest();
        getMusicShopRequest.key = key;
        getMusicShopRequest.sort = sort;
        getMusicShopRequest.country = country;
        getMusicShopRequest.geo = geo;
        getMusicShopRequest.range = range;
        getMusicShopRequest.attr = attr;
        getMusicShopRequest.id = id;
        getMusicShopRequest.category = category;
        getShopPresentImp.getShopList(getMusicShopRequest);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView_shop.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_shop.setItemAnimator(new DefaultItemAnimator());
        // Shows the recycler's progress view until the adapter gets data; adapter is created in
        // initData.
        recyclerView_shop.setAdapterWithProgress(adapter);
        recyclerView_shop.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight, R.color.colorAccent);
        recyclerView_shop.setRefreshListener(this);
        // Adds the load-more footer and makes onLoadMore run when it is reached. setNoMore gives
        // the footer shown after stopMore.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        text_city.setText(seleteCity);
        toolbar_title.setText(categoryText);
    }

    @Override
    protected void initEvent() {
        clear_editText.setOnClickListener(this);

        ll_around_up.setOnClickListener(this);
        ll_sort_up.setOnClickListener(this);
        ll_filter_child_up.setOnClickListener(this);

        // position is an adapter position. It indexes musicShopBeanList correctly only because the
        // adapter is always refilled from that list.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", musicShopBeanList.get(position).getObj().get_id().get$id());
                toActivity(ShopDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The saved region takes precedence. The saved city is used only when the region is empty.
        seleteCity = (String) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_REGION, "");
        if (StringUtils.isEmpty(seleteCity)) {
            seleteCity = (String) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_CITY, "");
        }
        adapter = new CategoryAdapter(this);
        getShopPresentImp = new GetShopPresentImp(this);


        // The activity must be started with a "bundle" extra, since its values are read without a
        // null check.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        country = bundle.getInt("country");
        geo = bundle.getString("geo");
        cityBean = (CityBean) bundle.getSerializable("cityBean");
        category = bundle.getString("category");
        categoryText = bundle.getString("categoryText");
        locationCity = bundle.getString("locationCity");

        aroundPopWindow = new AroundPopWindow(this);
        sortPopWindow = new SortPopWindow(this);
        // Both popups are given fromType 1, and the subscribers below act only on events whose
        // fromType is 1.
        sortPopWindow.fromType = 1;

        filterPopWindow = new FilterPopWindow(this);
        filterPopWindow.fromType=1;

        aroundPopWindow.setFromType(1);
        aroundPopWindow.setCityBean(cityBean);
        aroundPopWindow.setLocationCity(locationCity);
        // The area popup is initialised here with the city data; showAroudPop initialises it again
        // before each show.
        aroundPopWindow.initPopwindow();

        // The first request goes out with id empty, so the first page is fetched.
        getData();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_category_shop);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void getShopCallBack(GetMusicResponse getMusicResponse) {
        // Assumes the response's data and list are present; only the results list is checked for
        // null.
        MusicShopFromServer musicFromServer = getMusicResponse.data;
        List<MusicShopFromServer.ListBean.ResultsBean> resultsBeanList =
                musicFromServer.getList().getResults();
        // Appends the new page to the full list, then rebuilds the adapter from it. For example,
        // 10 rows already shown plus a page of 10 gives 20 rows, and the adapter is cleared and
        // handed all 20.
        if (resultsBeanList != null) {
            musicShopBeanList.addAll(resultsBeanList);
            adapter.clear();
            adapter.addAll(musicShopBeanList);
            // The empty view appears only when no rows have been loaded at all, not when a later
            // page adds nothing.
            if (adapter.getCount() == 0) {
                recyclerView_shop.showEmpty();
            }
        } else {
            // A null results list is taken as the end of the data, so the load-more footer stops.
            adapter.stopMore();
        }
        // Ends the progress that the filter handlers start with showProgress.
        hideProgress();
    }

    @Override
    public void getShopCallBackError() {
        hideProgress();
        // A failed request keeps the rows already shown. The empty view appears only when there
        // are none.
        if (adapter.getCount() == 0) {
            recyclerView_shop.showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        // Clearing the rows and the cursor before the request makes the reply start a new list
        // instead of appending to the old one.
        adapter.clear();
        musicShopBeanList.clear();
        id = "";
        getData();
    }

    @Override
    public void onLoadMore() {
        // Uses the last loaded shop's id as the cursor for the next page. This needs at least one
        // loaded row, which the footer only appears after.
        id = musicShopBeanList.get(musicShopBeanList.size() - 1).getObj().get_id().get$id();
        getData();
    }

    @Subscribe
    public void seleteCityEvent(SeleteCityInPopEvent seleteCityInPopEvent) {
        // Events from popups with another fromType are ignored here.
        if (seleteCityInPopEvent.fromType==1){
            changeCity(seleteCityInPopEvent.city_name);
        }

    }

    /**
     * Resets the keyword, range and cursor and clears the list, so the new city starts from its
     * first page with no distance limit.
     */
    private void changeCity(String cityName) {
        text_city.setText(cityName);
        key = "";
        range = "0";
        id = "";
        adapter.clear();
        musicShopBeanList.clear();
        // country comes from cityBean's city number, not from the event. Integer.valueOf throws
        // when that number is not numeric.
        country = Integer.valueOf(cityBean.getCity_number());
        getData();
    }

    @Subscribe
    public void seleteKM(KMEvent kmEvent) {
        if (kmEvent.fromType==1){
            // Only range changes here; country and city stay as they were.
            range = kmEvent.range;
            showProgress("正在筛选");
            id = "";
            adapter.clear();
            musicShopBeanList.clear();
            getData();
        }

    }

    @Subscribe
    public void seleteAroundKM(AroundEvent aroundEvent) {
        if (aroundEvent.fromType==1){
            // The area event supplies the city's number, the range and the display name. The
            // number becomes country and must parse as an integer.
            String countryCode1 = aroundEvent.number;
            String rangeCode = aroundEvent.range;
            String cityName = aroundEvent.name;
            seleteCity = cityName;
            text_city.setText(seleteCity);
            country = Integer.valueOf(countryCode1);
            range = rangeCode;
            showProgress("正在筛选");
            adapter.clear();
            id = "";
            musicShopBeanList.clear();
            getData();
        }

    }

    @Subscribe
    public void seleteSort(SortEvent sortEvent) {
       if (sortEvent.fromType==1){
           // sort is sent in the request and sortname labels the sort tab.
           sort = sortEvent.sort;
           text_sort.setText(sortEvent.sortname);
           showProgress("正在筛选");
           adapter.clear();
           id = "";
           musicShopBeanList.clear();
           getData();
       }

    }

    @Subscribe
    public void seleteFilter(FilterEvent filterEvent) {
        if (filterEvent.fromType==1){
            attr = filterEvent.attr;
            showProgress("正在筛选");
            adapter.clear();
            id = "";
            musicShopBeanList.clear();
            getData();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_editText:
                Bundle bundle = new Bundle();
                // The search screen gets the current geo and country, so it searches the same
                // area.
                bundle.putString("geo", geo);
                bundle.putInt("country", country);
                toActivity(SearchShopActivity.class, bundle);
                break;
            case R.id.ll_around_up:
                // The order matters. hidePop closes any open popup, setBlack resets all three
                // tabs, setOrange highlights the tapped one, and then the show method sets
                // hasPopShow back to true.
                hidePop();
                setBlack();
                setOrange(text_around, image_around);
                showAroudPop();
                break;
            case R.id.ll_sort_up:
                hidePop();
                setBlack();
                setOrange(text_sort, image_sort);
                showSortPop();
                break;
            case R.id.ll_filter_child_up:
                hidePop();
                setBlack();
                setOrange(text_filter, image_filter);
                showFilterPop();
                break;
        }
    }

    /**
     * popupWindow is checked for null before isShowing, so this can run before a popup has been
     * created or shown.
     */
    public void hidePop() {
        if (aroundPopWindow.popupWindow != null) {
            if (aroundPopWindow.popupWindow.isShowing())
                aroundPopWindow.popupWindow.dismiss();
        }
        if (filterPopWindow.popupWindow != null) {
            if (filterPopWindow.popupWindow.isShowing())
                filterPopWindow.popupWindow.dismiss();
        }
        if (sortPopWindow.popupWindow != null) {
            if (sortPopWindow.popupWindow.isShowing())
                sortPopWindow.popupWindow.dismiss();
        }
        hasPopShow = false;
    }

    public void showAroudPop() {
        aroundPopWindow.initPopwindow();
        // All three popups drop down below ll_filter_up, so they share one position.
        aroundPopWindow.show(ll_filter_up);
        hasPopShow = true;
    }

    public void showSortPop() {
        // Each show first calls the popup's init method and then shows it.
        sortPopWindow.initPopWindow();

        sortPopWindow.show(ll_filter_up);
        hasPopShow = true;
    }

    public void showFilterPop() {
        filterPopWindow.initPopWindow();

        filterPopWindow.show(ll_filter_up);
        hasPopShow = true;
    }

    /**
     * Highlights one tab by recolouring its label and giving its icon the orange arrow.
     */
    public void setOrange(TextView textView, ImageView imageView) {
        textView.setTextColor(Color.parseColor("#FF8128"));
        imageView.setBackgroundResource(R.mipmap.orange_down);
    }

    /**
     * The same reset as setBlack(). As a subscriber it runs when a popup is dismissed, so the tab
     * colours and hasPopShow follow however the popup closed.
     */
    @Subscribe
    public void setBlack(PopDismissEvent popDismissEvent) {
        text_around.setTextColor(Color.parseColor("#4a4a4a"));
        text_filter.setTextColor(Color.parseColor("#4a4a4a"));
        text_sort.setTextColor(Color.parseColor("#4a4a4a"));
        image_around.setBackgroundResource(R.mipmap.black_down);
        image_sort.setBackgroundResource(R.mipmap.black_down);
        image_filter.setBackgroundResource(R.mipmap.black_down);
        hasPopShow = false;
    }


    public void setBlack() {
        text_around.setTextColor(Color.parseColor("#4a4a4a"));
        text_filter.setTextColor(Color.parseColor("#4a4a4a"));
        text_sort.setTextColor(Color.parseColor("#4a4a4a"));
        image_around.setBackgroundResource(R.mipmap.black_down);
        image_sort.setBackgroundResource(R.mipmap.black_down);
        image_filter.setBackgroundResource(R.mipmap.black_down);
        hasPopShow = false;
    }

    @Override
    public void onBackPressed() {
        // When a popup is open, back closes it and the activity stays.
        if (hasPopShow) {
            hidePop();
        } else {
            super.onBackPressed();
        }
    }
}
