/*
 * Searches music shops by keyword and keeps a local search history. initData opens an xUtils
 * database for the history, loads saved entries, creates the presenter with this activity as its
 * GetShopView, reads the selected city plus the country and geo passed in the intent, and builds
 * both adapters. initView then attaches the adapters and shows the history newest first. Tapping
 * the search button or a history entry sets key and calls getData, which hands a request to the
 * presenter; getShopCallBack then swaps the history panel for the result list. Emptying the text
 * box swaps back and reloads the history from the database.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.ClearEditText;
import com.alvolio.music.modules.musicMap.adapter.SearchAdapter;
import com.alvolio.music.modules.musicMap.adapter.SearchHisAdapter;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.bean.SearchShopHisBean;
import com.alvolio.music.modules.musicMap.presenter.GetShopPresentImp;
import com.alvolio.music.modules.musicMap.view.GetShopView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索商家
 */

public class SearchShopActivity extends StudentBaseActivity implements GetShopView {
    @Bind(R.id.clear_editText)
    ClearEditText clear_editText;
    @Bind(R.id.recyclerView_shop)
    EasyRecyclerView recyclerView_shop;
    @Bind(R.id.recyclerView_shop_his)
    EasyRecyclerView recyclerView_shop_his;
    @Bind(R.id.ll_city)
    LinearLayout ll_city;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_search_his)
    LinearLayout ll_search_his;
    @Bind(R.id.text_city)
    TextView text_city;
    @Bind(R.id.text_clear_his)
    TextView text_clear_his;
    
    private InputMethodManager inputMethodManager;
    
    /**
     * Holds the shops from the latest response. Item clicks index into it by position, so it must
     * match what the result adapter shows.
     */
    private List<MusicShopFromServer.ListBean.ResultsBean> musicShopBeanList = new ArrayList<>();
    /**
     * History rows loaded from the database and sorted newest first before display. History clicks
     * index into it by position.
     */
    private List<SearchShopHisBean> hisBeanList = new ArrayList<>();
    
    
    private SearchAdapter adapter;
    private SearchHisAdapter searchHisAdapter;
    private GetShopPresentImp getShopPresentImp;
    
    /**
     * Region name from preferences, falling back to the city name when no region is stored; it is
     * used only for the city label.
     */
    String seleteCity;
    
    /**
     * Request filters that getData copies into each GetMusicShopRequest. In the shown code only
     * key changes after creation, and country and geo come from the intent; the others keep these
     * defaults, so range is sent as "0".
     */
    public String key = "";
    public String sort = "";
    public int country;
    public String geo;
    public String range = "0";
    public String attr = "";
    public String id = "";
    public String category = "";
    
    private DbUtils dbUtils;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }
    
    @Override
    public void initPresenter() {
    
    }
    
    
    /**
     * 隐藏键盘
     */
    private void hideSoftInput() {
        // 隐藏键盘
        inputMethodManager.hideSoftInputFromWindow(clear_editText
                .getWindowToken(), 0);
    }
    
    
    /**
     * Sends the current filter fields to the presenter. The presenter was given this activity as
     * its view in initData, and results are handled in getShopCallBack.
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
        // adapter and searchHisAdapter are created in initData, so initData must have run before
        // this.
        recyclerView_shop.setAdapterWithProgress(adapter);
        
        recyclerView_shop_his.setLayoutManager(new LinearLayoutManager(this));
        recyclerView_shop_his.setItemAnimator(new DefaultItemAnimator());
        recyclerView_shop_his.setAdapterWithProgress(searchHisAdapter);
        
        // Sorting before adding puts the newest search first; see CFVOComparator.
        Collections.sort(hisBeanList, new CFVOComparator());
        searchHisAdapter.addAll(hisBeanList);
        
        
        recyclerView_shop.setRefreshingColorResources(R.color.colorPrimary, R.color.colorPrimaryDark, R.color.colorPrimaryLight,
                R.color.colorAccent);
        
        text_city.setText(seleteCity);
    }
    
    @Override
    protected void initEvent() {
        text_clear_his.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory list is cleared before the delete, and the adapter is cleared
                // after the try, so the screen empties even if deleting the rows fails.
                try {
                    hisBeanList.clear();
                    dbUtils.deleteAll(SearchShopHisBean.class);
                    
                } catch (DbException e) {
                    e.printStackTrace();
                }
                searchHisAdapter.clear();
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // Looks up the shop id by position in musicShopBeanList, the same list last passed
                // to adapter.addAll in getShopCallBack.
                bundle.putString("shop_id", musicShopBeanList.get(position).getObj().get_id().get$id());
                toActivity(ShopDetailActivity.class, bundle);
            }
        });
        
        searchHisAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (musicShopBeanList != null) musicShopBeanList.clear();
                key = hisBeanList.get(position).getSearch_content();
                // Setting empty text first runs the watcher's empty-text branch, which reloads and
                // re-shows the history. Setting key afterward fills the box with the chosen entry
                // before the search is sent.
                clear_editText.setText("");
                clear_editText.setText(key);
                hideSoftInput();
                getData();
            }
        });
        
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicShopBeanList != null) musicShopBeanList.clear();
                adapter.clear();
                // An empty key stops here with a toast and saves nothing, after the old results
                // have already been cleared.
                key = clear_editText.getText().toString();
                if (StringUtils.isEmpty(key)) {
                    showToast("请输入查询条件");
                    return;
                }
                SearchShopHisBean shopHisBean = new SearchShopHisBean();
                // The current time in milliseconds is stored as a string, and CFVOComparator sorts
                // the history by it.
                shopHisBean.setTimeLog("" + System.currentTimeMillis());
                shopHisBean.setSearch_content(key);
                try {
                    dbUtils.saveOrUpdate(shopHisBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                hideSoftInput();
                getData();
                
            }
        });
        
        //输入框监听
        clear_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the empty-text case is handled; typing does not search, which happens only
                // from the search button or a history tap.
                if (StringUtils.isEmpty(s.toString())) {
                    adapter.clear();
                    recyclerView_shop.setVisibility(View.GONE);
                    recyclerView_shop_his.setVisibility(View.VISIBLE);
                    ll_search_his.setVisibility(View.VISIBLE);
                    
                    hisBeanList.clear();
                    try {
                        // Replaces the list object instead of refilling it, so hisBeanList now
                        // refers to whatever findAll returns; if the query throws, it stays the
                        // cleared list.
                        hisBeanList = dbUtils.findAll(SearchShopHisBean.class);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    
                    searchHisAdapter.clear();
                    Collections.sort(hisBeanList, new CFVOComparator());
                    searchHisAdapter.addAll(hisBeanList);
                }
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                
            }
        });
        
        
    }
    
    @Override
    protected void initData() {
        super.initData();
        dbUtils = DbUtils.create(this);
        DbUtils.DaoConfig daoConfig = dbUtils.getDaoConfig();
        daoConfig.setDbVersion(1);
        daoConfig.setDbName("searchShopHis");
        
        // Creates the history table on first use, then loads every saved search. A DbException
        // only prints its stack trace and leaves hisBeanList as it was.
        try {
            dbUtils.createTableIfNotExist(SearchShopHisBean.class);
            hisBeanList = dbUtils.findAll(SearchShopHisBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        getShopPresentImp = new GetShopPresentImp(this);
        
        seleteCity = (String) SharedPreferencesUtils.getParam(this,
                SharedPreferencesUtils.SELETE_REGION, "");
        if (StringUtils.isEmpty(seleteCity)) {
            seleteCity = (String) SharedPreferencesUtils.getParam(this,
                    SharedPreferencesUtils.SELETE_CITY, "");
        }
        
        // The launching intent must carry a Bundle under "bundle"; if it is missing,
        // getBundleExtra returns null and the reads below fail.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        geo = bundle.getString("geo");
        country = bundle.getInt("country");
        
        adapter = new SearchAdapter(this);
        searchHisAdapter = new SearchHisAdapter(this);
        
        
    }
    
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_shop);
    }
    
    @Override
    public void getShopCallBack(GetMusicResponse getMusicResponse) {
        recyclerView_shop_his.setVisibility(View.GONE);
        ll_search_his.setVisibility(View.GONE);
        recyclerView_shop.setVisibility(View.VISIBLE);
        // Replaces the list object with the response's results, so later item clicks use this
        // list. An empty or missing result still switches to the result view and only adds a
        // toast.
        musicShopBeanList = getMusicResponse.data.getList().getResults();
        if (musicShopBeanList == null || musicShopBeanList.size() <= 0) {
            showToast("没有搜到相关店铺");
        }
        adapter.clear();
        adapter.addAll(musicShopBeanList);
    }
    
    @Override
    public void getShopCallBackError() {
    
    }
    
    /**
     * Compares timeLog strings in reverse order. Strings compare character by character, which
     * matches numeric order only when both timestamps have the same number of digits: o1 "1200"
     * and o2 "1500" give a positive result, so "1500" comes first.
     */
    class CFVOComparator implements Comparator<SearchShopHisBean> {
        @Override
        public int compare(SearchShopHisBean o1, SearchShopHisBean o2) {
            //按照时间降序排列
            if (o1 == null || o2 == null) {
                return -1;
            }
            return o2.getTimeLog().compareTo(o1.getTimeLog());
        }
        
    }
    
}
