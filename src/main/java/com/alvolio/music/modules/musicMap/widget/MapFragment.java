/*
 * Shows a paged list of music shops under a header that holds a category grid and a filter bar
 * with around, filter and sort entries; a pinned copy of that bar (ll_filter_up) opens the same
 * three popups. initData creates the presenter, city list, category entries, adapters and popups,
 * initView finds views and attaches them, and initEvent wires the listeners, so initView relies on
 * the adapters from initData. The query lives in the public fields key, sort, range, attr, id,
 * category, country and geo. Bus events from the popups and the city screen change those fields,
 * set isRefreshing, clear the id cursor and call getData. getShopCallBack then replaces or appends
 * rows and decides whether a further page may load.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.views.CompatibleSwipeRefreshLayout;
import com.alvolio.music.common.views.LongClickImageView;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.AroundEvent;
import com.alvolio.music.event.BackEvent;
import com.alvolio.music.event.FilterEvent;
import com.alvolio.music.event.PopDismissEvent;
import com.alvolio.music.event.SeleteCityEvent;
import com.alvolio.music.event.SeleteCityInPopEvent;
import com.alvolio.music.event.SortEvent;
import com.alvolio.music.event.functionEvent.KMEvent;
import com.alvolio.music.modules.musicMap.adapter.MusicShopAdapter;
import com.alvolio.music.modules.musicMap.adapter.MusicTypeAdapter;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.bean.MusicTypeBean;
import com.alvolio.music.modules.musicMap.bean.Region;
import com.alvolio.music.modules.musicMap.popwindow.AroundPopWindow;
import com.alvolio.music.modules.musicMap.popwindow.FilterPopWindow;
import com.alvolio.music.modules.musicMap.popwindow.SortPopWindow;
import com.alvolio.music.modules.musicMap.presenter.GetShopPresentImp;
import com.alvolio.music.modules.musicMap.view.GetShopView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ParseCityUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐地图 Fragment
 */
public class MapFragment extends StudentBaseFragment implements GetShopView {
    /**
     * Filled by MapFragment$$ViewBinder, which assigns these fields directly, so they cannot be
     * private.
     */
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.swipe_layout)
    CompatibleSwipeRefreshLayout swipe_layout;

    @Bind(R.id.iv_no_data)
    LongClickImageView iv_no_data;


    private ImageView image_around, image_filter, image_sort;
    private MyGridView gridview_music_type; //音乐类型
    private TextView text_around, text_filter, text_sort, text_city, text_load, textView4;
    private AroundPopWindow aroundPopWindow;
    private SortPopWindow sortPopWindow;
    private FilterPopWindow filterPopWindow;
    private RelativeLayout rl_empty;
    private LinearLayout ll_around, ll_filter, ll_sort, listview_headview, ll_filter_child, ll_city, ll_filter_up;

    private View view_foot;

    /**
     * Found in initView under the same id as swipe_layout, so both fields point at one view:
     * swipe_layout gets the list through setViewGroup and this field drives the refresh callbacks.
     */
    private SwipeRefreshLayout refreshLayout;

    private ListView list_music_shop;
    private List<MusicTypeBean> musicTypeBeanList = new ArrayList<>();
    private List<MusicShopFromServer.ListBean.ResultsBean> musicShopBeanList = new ArrayList<>();
    private List<CityBean> cityBeenList = new ArrayList<>();
    private MusicShopAdapter musicShopAdapter;
    private MusicTypeAdapter musicTypeAdapter;

    private TextView clear_editText;
    private GetShopPresentImp getShopPresentImp;
    private int startIndex = 0;
    private int requestSize = 10;
    /**
     * Rewritten on each tap of a header filter entry; point[1] is the bar's current screen y, used
     * to scroll it up under the toolbar.
     */
    private int[] point = new int[2]; //筛选栏在屏幕上的坐标
    /**
     * Filled once, by the global-layout listener in initEvent after the first layout pass.
     */
    private int[] point2 = new int[2]; //筛选栏首次布局后的坐标
    private boolean startSmooth = false;

    private boolean showAround = false;
    private boolean showSort = false;
    private boolean showFilter = false;
    /**
     * Copied into each GetMusicShopRequest by getData. id is the paging cursor (the last shown
     * shop's id), and an empty id asks for the first page.
     */
    public String key = "";
    public String sort = "";
    /**
     * Every city change resets this to "0" along with the other filters.
     */
    public String range = "0";
    public String attr = "";
    public String id = "";
    public String category = "";
    /**
     * True while a load-more request is pending, so the scroll listener cannot start a second one;
     * both callbacks clear it.
     */
    private boolean isLoadMore = false;
    /**
     * Set to true only by getShopCallBack, when a page came back full; every new query sets it to
     * false before calling getData.
     */
    private boolean isCanLoad = false;
    int time = 0;
    /**
     * Static, so all instances share it: the show*Pop methods set it, and setBlack and hidePop
     * clear it.
     */
    public static boolean hasPopShow = false;//判断popwindow 是否有显示
    private boolean loadStatus = true;
    /**
     * Tells getShopCallBack to clear the old rows before adding new ones. It stays true after an
     * error until a later success.
     */
    private boolean isRefreshing = false; //是否是下拉刷新
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Any message sent to this handler sets loadStatus back to true.
     */
    private Handler timeH = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadStatus = true;
        }
    };


    /**
     * Index of the last visible row, counting the header row.
     */
    private int lastItem;

    private CityBean current_cityBean; //当前切换城市bean
    private String current_city; //当前定位城市
    private String current_longitude; //当前定位 经度
    private String current_latitude; //当前定位 纬度

    /**
     * The chosen area within the current city; empty or null means the whole city. initRegion and
     * seleteCityEvent both branch on it.
     */
    private String selete_Region; //选择地区

    /**
     * "longitude,latitude" of the located position when the chosen city is the located city,
     * otherwise empty.
     */
    public String geo;
    /**
     * Numeric code of the chosen city or area. It is parsed with Integer.valueOf from bean
     * strings, so a code that is not a number throws NumberFormatException.
     */
    public int country;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initEvent() {
        swipe_layout.setViewGroup(list_music_shop);
        // The three header entries run the same steps. All labels go gray and this one goes
        // orange, the pinned bar appears and the search bar hides, the list scrolls by the bar's y
        // minus toolbar_hight, and the popup opens. For example, with the bar at y 650 and
        // toolbar_hight 207 the list moves 443 px.
        ll_around.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBlack();
                ll_search.setVisibility(View.GONE);
                setOrange(text_around, image_around);
                ll_filter_up.setVisibility(View.VISIBLE);
                ll_filter.getLocationOnScreen(point);
                // Lists longer than six rows animate over 500 ms; shorter ones jump straight there
                // with scrollTo.
                if (musicShopAdapter.getCount() > 6) {
                    list_music_shop.smoothScrollBy(point[1] - toolbar_hight, 500);
                } else {
                    list_music_shop.scrollTo(0, point[1] - toolbar_hight);
                }
                showAroudPop();
            }
        });
        ll_filter_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.GONE);
                setBlack();
                setOrange(text_filter, image_filter);
                ll_filter_up.setVisibility(View.VISIBLE);
                ll_filter.getLocationOnScreen(point);
                if (musicShopAdapter.getCount() > 6) {
                    list_music_shop.smoothScrollBy(point[1] - toolbar_hight, 500);
                } else {
                    list_music_shop.scrollTo(0, point[1] - toolbar_hight);
                }
                showFilterPop();
            }
        });

        ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_search.setVisibility(View.GONE);
                setBlack();
                setOrange(text_sort, image_sort);
                ll_filter_up.setVisibility(View.VISIBLE);
                ll_filter.getLocationOnScreen(point);
                if (musicShopAdapter.getCount() > 6) {
                    list_music_shop.smoothScrollBy(point[1] - toolbar_hight, 500);
                } else {
                    list_music_shop.scrollTo(0, point[1] - toolbar_hight);
                }
                showSortPop();
            }
        });

        // Loads the next page once scrolling stops with the last row in view. getCount includes
        // the header and footer, so count-1 is the footer. It loads only when no load is pending,
        // the last page was full and the list holds shops. isRefreshing stays false on this path,
        // so the new rows are appended.
        list_music_shop.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            if (!isLoadMore) {//滑动到最后一个condition = false
                                if (isCanLoad) {
                                    isLoadMore = true;
                                    if (musicShopBeanList.size() > 0) {
                                        // The last shop's id becomes the cursor for the next page.
                                        id = musicShopBeanList.get(musicShopBeanList.size() - 1).getObj().get_id().get$id();
                                        // loadMoreCount is raised only to number this log line.
                                        Log.d("加载", ++loadMoreCount + "次  id = " + id);
                                        getData();
                                    }
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        // A long press on the empty-state image hides it and brings back the list container.
        iv_no_data.setLongClickListener(new LongClickImageView.LongClickListener() {
            @Override
            public void longClick() {
                iv_no_data.setVisibility(View.GONE);
                swipe_layout.setVisibility(View.VISIBLE);
            }
        });
        ViewTreeObserver viewTreeObserver = ll_filter.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so point2 keeps the position from
                // the first layout only.
                ll_filter.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ll_filter.getLocationOnScreen(point2);
            }
        });


        // Any touch on the list restores the search bar and city label and hides the pinned bar.
        // Returning false lets the list go on to scroll and handle clicks.
        list_music_shop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_search.setVisibility(View.VISIBLE);
                text_city.setVisibility(View.VISIBLE);
                ll_filter_up.setVisibility(View.GONE);
                return false;
            }
        });

        rl_empty.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_search.setVisibility(View.VISIBLE);
                text_city.setVisibility(View.VISIBLE);
                ll_filter_up.setVisibility(View.GONE);
                return false;
            }
        });

        list_music_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) { //不包括headerView
                // Position 0 is the header, so shop n sits at position n+1. Example: position 1
                // opens musicShopBeanList[0]. The footer, at size+1, fails the <= size check.
                if (musicShopBeanList.size() > 0) {
                    if (position > 0 && position <= musicShopBeanList.size()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_id", musicShopBeanList.get(position - 1).getObj().get_id().get$id()); //id
                        toActivity(ShopDetailActivity.class, bundle);
                    }
                }
            }
        });

        gridview_music_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // The "000" entry opens the full category screen; any other entry opens the list
                // for its category code and name. Both pass current_cityBean, which is still null
                // if no city has been matched yet.
                if ("000".equals(musicTypeBeanList.get(i).music_type)) {//更多
                    Bundle bundle = new Bundle();
                    bundle.putInt("country", country);
                    bundle.putString("geo", geo);
                    bundle.putSerializable("cityBean", current_cityBean);
                    toActivity(MoreCategoryActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("country", country);
                    bundle.putString("geo", geo);
                    bundle.putString("categoryText", musicTypeBeanList.get(i).music_name);
                    bundle.putString("category", musicTypeBeanList.get(i).music_type);
                    bundle.putSerializable("cityBean", current_cityBean);
                    toActivity(CategoryShopActivity.class, bundle);
                }
            }
        });

        // This view opens the search screen with the current geo and country rather than editing
        // text in place.
        clear_editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("geo", geo);
                bundle.putInt("country", country);
                toActivity(SearchShopActivity.class, bundle);
            }
        });
        // Pull-to-refresh keeps every filter and clears only the cursor, so the first page of the
        // same query replaces the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefreshing = true;
                id = "";
                isCanLoad = false;
                getData();
            }
        });

    }


    //调用接口获取数据
    public void getData() {
        // Builds a fresh request from the current field values. The reply arrives through
        // getShopCallBack or getShopCallBackError, the GetShopView methods this class implements.
        GetMusicShopRequest request = new GetMusicShopRequest();
        request.key = key;
        request.sort = sort;
        request.country = country;
        request.geo = geo;
        request.range = range;
        request.attr = attr;
        request.id = id;
        request.category = category;
        getShopPresentImp.getShopList(request);
    }

    /**
     * Set in initData to 45 dp plus the status bar height, in pixels.
     */
    private int toolbar_hight; //头部高度


    /**
     * Picks the CityBean whose name matches current_city and takes its number as country; with no
     * match the previous bean and code remain. A region chosen earlier is kept only when the city
     * stored before this call equals current_city. Then the region's number replaces country and
     * the label shows the region; otherwise the label shows the city and the stored region stays
     * empty.
     */
    private void initRegion(String current_city) {
        for (CityBean cityBean : cityBeenList) { //遍历所有城市，找到当前那个城市
            if (cityBean.getCity_name().equals(current_city)) {
                current_cityBean = cityBean;
                country = Integer.valueOf(current_cityBean.getCity_number());
                break;
            }
        }
        // Read before the next line overwrites it, so the comparison below sees the previously
        // stored city.
        String selete_city = (String) SharedPreferencesUtils.getParam(mActivity, SharedPreferencesUtils.SELETE_CITY, "");
        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, current_city);
        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_REGION, "");
        //选择的区域位空
        if (StringUtils.isEmpty(selete_Region)) {
            text_city.setText(current_city);
        } else {
            if (selete_city.equals(current_city)) { //选择的区域不位空&&同一个城市把区域带进去，不同城市清空
                // There is no break, so if several regions share the name the last one wins.
                for (Region region : current_cityBean.getCitys()) {
                    if (region.region.equals(selete_Region)) {
                        country = Integer.valueOf(region.number);
                    }
                }
                text_city.setText(selete_Region);
                SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_REGION, selete_Region);
            } else {
                text_city.setText(current_city);
            }
        }
        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY_CODE, country);
        // The around popup is given the resolved city and rebuilt, so its area list matches the
        // new country.
        aroundPopWindow.setCityBean(current_cityBean);
        aroundPopWindow.initPopwindow();
    }

    //切换城市定位接口回调
    @Subscribe
    public void seleteCityEvent2(SeleteCityInPopEvent event) {
        // Only events tagged fromType 0, the value initData gives this fragment's popups, are
        // handled; others are ignored.
        if (event.fromType == 0) {
            changeCity2(event.city_name);
        }
    }

    /**
     * Sets the label from the event but takes country from current_cityBean, not from seleteCity.
     * It clears every filter and reloads the first page.
     */
    private void changeCity2(String seleteCity) {
        text_city.setText(seleteCity);
        isRefreshing = true;
        key = "";
        sort = "";
        range = "0";
        attr = "";
        id = "";
        category = "";
        isCanLoad = false;
        country = Integer.valueOf(current_cityBean.getCity_number());
        getData();
    }

    /**
     * 切换城市接口回调
     *
     * @param event .
     */
    @Subscribe
    public void seleteCityEvent(SeleteCityEvent event) { //切换城市
        // The stored region is cleared in every case. With no stored city, or a different city,
        // the city is switched. With the same city it reloads only if an area was active, going
        // back to the whole city. The same city with no area changes nothing but the stored name.
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            String seleteCity = event.city_name;

            String curent_city = (String) SharedPreferencesUtils.getParam(mActivity, SharedPreferencesUtils.SELETE_CITY, "");
            SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_REGION, "");//切换城市清空区域判断

            if (StringUtils.isEmpty(curent_city)) {
                selete_Region = "";
                changeCity(seleteCity);
                SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, seleteCity);
            } else {
                if (!curent_city.equals(seleteCity)) { //不同城市，切换城市
                    changeCity(seleteCity);
                } else {
                    if (!StringUtils.isEmpty(selete_Region)) { //同一个城市，但是有区域，切换至城市，清空区域
                        selete_Region = "";
                        changeCity(seleteCity);
                    }
                }
                SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY, seleteCity);
            }
        }
    }

    /**
     * 切换城市
     *
     * @param seleteCity .
     */
    private void changeCity(String seleteCity) {
        // Finds the bean by name, keeping the previous bean and code when nothing matches, stores
        // the code, and rebuilds all three popups. It then resets every filter and loads the first
        // page.
        showProgress("正在切换城市");
        text_city.setText(seleteCity);
        for (CityBean cityBean : cityBeenList) {
            if (cityBean.getCity_name().equals(seleteCity)) {
                current_cityBean = cityBean;
                country = Integer.valueOf(current_cityBean.getCity_number());
                break;
            }
        }
        SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY_CODE, country);
        aroundPopWindow.initPopwindow();
        aroundPopWindow.updateCity(current_cityBean, 1);
        filterPopWindow.upDatePop();
        sortPopWindow.upDatePop();

        // When current_city is null the comparison is false and geo is cleared. Example: longitude
        // 120.1 and latitude 30.2 give "120.1,30.2".
        if (seleteCity.equals(current_city)) { //当前定位城市等于城市切换的城市，传定位的经纬度
            geo = current_longitude + "," + current_latitude;
        } else {
            geo = ""; //清空经纬度
        }
        isRefreshing = true;
        key = "";
        sort = "";
        range = "0";
        attr = "";
        id = "";
        category = "";
        isCanLoad = false;
        getData();
    }

    /**
     * APOPwindow 回调
     *
     * @param event .
     */
    @Subscribe
    public void seleteAroundKM(AroundEvent event) {
        // The locals country and range shadow the fields, hence the this. prefixes.
        // SELETE_CITY_CODE is written before this.country takes the event's number, so it receives
        // the previous code.
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            String country = event.number;
            String range = event.range;
            String name = event.name;
            selete_Region = name;
            text_city.setText(selete_Region);
            text_city.setVisibility(View.VISIBLE);
            SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_REGION, name);
            SharedPreferencesUtils.setParam(mActivity, SharedPreferencesUtils.SELETE_CITY_CODE, this.country);
            this.country = Integer.valueOf(country);

            this.range = range;
            showProgress("正在筛选");
            isRefreshing = true;
            id = "";
            isCanLoad = false;
            getData();
        }

    }

    //排序
    @Subscribe
    public void seleteSort(SortEvent event) {
        // Both sort labels take the chosen name: text_sort on the pinned bar and textView4 in the
        // header. The sort code then drives a fresh first-page query.
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            String sortCode = event.sort;
            String sortName = event.sortname;
            text_sort.setText(sortName);
            textView4.setText(sortName);
            sort = sortCode;

            showProgress("正在筛选");
            isRefreshing = true;
            id = "";
            isCanLoad = false;
            getData();
        }
    }

    @Subscribe
    public void seleteKM(KMEvent event) {
        // Changes only the distance range and reloads from the first page; area and city stay as
        // they are.
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            range = event.range;
            showProgress("正在筛选");
            isRefreshing = true;
            id = "";
            isCanLoad = false;
            getData();
        }
    }

    @Subscribe
    public void seleteFilter(FilterEvent event) {
        // Replaces attr and reloads from the first page; sort and range are left unchanged.
        if (event.fromType == 0) {
            ll_filter_up.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            String attr = event.attr;
            this.attr = attr;
            showProgress("正在筛选");
            isRefreshing = true;
            id = "";
            isCanLoad = false;
            getData();
        }
    }


    /**
     * ll_city opens the city picker with the located city and current bean, tagged fromType 0.
     * Each pinned-bar entry acts as a toggle: if its own popup is showing it is dismissed;
     * otherwise the other popups close, the labels are recolored and this popup opens.
     */
    @OnClick({R.id.ll_city, R.id.ll_around_up, R.id.ll_sort_up, R.id.ll_filter_child_up})
    public void click(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_city: //切换城市
                Bundle bundle = new Bundle();
                intent = new Intent(mActivity, LocationActivity.class);
                bundle.putString("location", current_city);
                bundle.putInt("fromType", 0);
                intent.putExtra("bundle", bundle);
                intent.putExtra("locationBean", current_cityBean);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_around_up:
                if (aroundPopWindow.popupWindow != null && aroundPopWindow.popupWindow.isShowing()) {
                    aroundPopWindow.popupWindow.dismiss();
                } else {
                    hidePop();//隐藏其他popwindow
                    setBlack();
                    setOrange(text_around, image_around);
                    showAroudPop();
                }
                break;
            case R.id.ll_sort_up:
                if (sortPopWindow.popupWindow != null && sortPopWindow.popupWindow.isShowing()) {
                    sortPopWindow.popupWindow.dismiss();
                } else {
                    hidePop();//隐藏其他popwindow
                    setBlack();
                    setOrange(text_sort, image_sort);
                    showSortPop();
                }
                break;
            case R.id.ll_filter_child_up:

                if (filterPopWindow.popupWindow != null && filterPopWindow.popupWindow.isShowing()) {
                    filterPopWindow.popupWindow.dismiss();
                } else {
                    hidePop();//隐藏其他popwindow
                    setBlack();
                    setOrange(text_filter, image_filter);
                    showFilterPop();
                }

                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system's answer to PermissionsManager, which then calls the matching
        // PermissionsResultAction from startLocation.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void startLocation() {
        // Asks for coarse location. On denial the toast shows only while the fragment is not
        // paused.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (isPause) {

                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPause) {
                    Toast.makeText(mActivity, "没有读取位置权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The presenter and city list must exist before any query or city lookup runs.
        getShopPresentImp = new GetShopPresentImp(this);
        cityBeenList = ParseCityUtil.parse(mActivity);
        showProgress("正在定位");

        startLocation();
        // Example: 45 dp is 135 px at density 3, so a 72 px status bar gives 207.
        toolbar_hight = DisplayUtil.dp2px(mActivity, 45) + DisplayUtil.getStatusHeight(mActivity);

        // Each entry pairs a label with the category code that the grid click passes on; the codes
        // need not be in order.
        MusicTypeBean musicTypeBean = new MusicTypeBean("钢琴", "101", R.drawable.selector_gridview_item_piano);
        musicTypeBeanList.add(musicTypeBean);


        MusicTypeBean musicTypeBean2 = new MusicTypeBean("吉他", "102", R.drawable.selector_gridview_item_jita);
        musicTypeBeanList.add(musicTypeBean2);

        MusicTypeBean musicTypeBean3 = new MusicTypeBean("古筝", "103", R.drawable.selector_gridview_item_zheng);
        musicTypeBeanList.add(musicTypeBean3);

        MusicTypeBean musicTypeBean4 = new MusicTypeBean("小提琴", "104", R.drawable.selector_gridview_item_violin);
        musicTypeBeanList.add(musicTypeBean4);

        MusicTypeBean musicTypeBean5 = new MusicTypeBean("舞蹈", "303", R.drawable.selector_gridview_item_dance);
        musicTypeBeanList.add(musicTypeBean5);

        MusicTypeBean musicTypeBean6 = new MusicTypeBean("声乐", "200", R.drawable.selector_gridview_item_song_theory);
        musicTypeBeanList.add(musicTypeBean6);

        MusicTypeBean musicTypeBean7 = new MusicTypeBean("理论", "300", R.drawable.selector_gridview_item_theory);
        musicTypeBeanList.add(musicTypeBean7);

        // Must keep code "000": the grid click listener sends this entry to the full category
        // screen.
        MusicTypeBean musicTypeBean8 = new MusicTypeBean("更多", "000", R.drawable.selector_gridview_item_more);
        musicTypeBeanList.add(musicTypeBean8);
        // The adapters wrap the same list objects that the callbacks later mutate, so
        // notifyDataSetChanged is enough to show new rows.
        musicShopAdapter = new MusicShopAdapter(musicShopBeanList, mActivity);
        musicTypeAdapter = new MusicTypeAdapter(musicTypeBeanList, mActivity);
        aroundPopWindow = new AroundPopWindow(mActivity);
        aroundPopWindow.setFromType(0);
        sortPopWindow = new SortPopWindow(mActivity);
        sortPopWindow.fromType = 0;

        filterPopWindow = new FilterPopWindow(mActivity);
        filterPopWindow.fromType = 0;
    }

    int loadMoreCount = 0;

    @Override
    public void initView() {
        // Header and footer are added before setAdapter, which ListView requires on Android
        // versions before 4.4. Their child views are found through the inflated layouts, not
        // rootView.
        rl_empty = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        refreshLayout.setColorSchemeResources(R.color.progress_blue);
        list_music_shop = (ListView) rootView.findViewById(R.id.list_music_shop);
        ll_filter_up = (LinearLayout) rootView.findViewById(R.id.ll_filter_up);


        text_around = (TextView) rootView.findViewById(R.id.text_around);
        text_filter = (TextView) rootView.findViewById(R.id.text_filter);
        text_sort = (TextView) rootView.findViewById(R.id.text_sort);
        text_city = (TextView) rootView.findViewById(R.id.text_city);
        image_around = (ImageView) rootView.findViewById(R.id.image_around);
        image_filter = (ImageView) rootView.findViewById(R.id.image_filter);
        image_sort = (ImageView) rootView.findViewById(R.id.image_sort);
        clear_editText = (TextView) rootView.findViewById(R.id.clear_editText);

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        listview_headview = (LinearLayout) inflater.inflate(R.layout.listview_head_map_music, null);

        ll_around = (LinearLayout) listview_headview.findViewById(R.id.ll_around);
        ll_filter = (LinearLayout) listview_headview.findViewById(R.id.ll_filter);
        ll_sort = (LinearLayout) listview_headview.findViewById(R.id.ll_sort);
        textView4 = (TextView) listview_headview.findViewById(R.id.textView4);
        ll_filter_child = (LinearLayout) listview_headview.findViewById(R.id.ll_filter_child);
        gridview_music_type = (MyGridView) listview_headview.findViewById(R.id.gridview_music_type);

        // musicTypeAdapter comes from initData; if initView ran first the grid would get null.
        gridview_music_type.setAdapter(musicTypeAdapter);

        view_foot = inflater.inflate(R.layout.listview_foot_view, null);
        text_load = (TextView) view_foot.findViewById(R.id.text_load);

        list_music_shop.addHeaderView(listview_headview);
        list_music_shop.addFooterView(view_foot);
        list_music_shop.setAdapter(musicShopAdapter);
    }

    /**
     * 橙色
     *
     * @param view      文本
     * @param imageView 图片
     */
    public void setOrange(TextView view, ImageView imageView) {
        // Counterpart of setBlack; it marks the one entry whose popup is open.
        view.setTextColor(Color.parseColor("#FF8128"));
        imageView.setBackgroundResource(R.mipmap.image_up_orange);
    }


    /**
     * 黑色
     */
    @Subscribe
    public void setBlack(PopDismissEvent event) {
        text_around.setTextColor(Color.parseColor("#4a4a4a"));
        text_filter.setTextColor(Color.parseColor("#4a4a4a"));
        text_sort.setTextColor(Color.parseColor("#4a4a4a"));
        image_around.setBackgroundResource(R.mipmap.image_down_gray);
        image_sort.setBackgroundResource(R.mipmap.image_down_gray);
        image_filter.setBackgroundResource(R.mipmap.image_down_gray);
        hasPopShow = false;

    }

    /**
     * 黑色
     */
    public void setBlack() {
        text_around.setTextColor(Color.parseColor("#4a4a4a"));
        text_filter.setTextColor(Color.parseColor("#4a4a4a"));
        text_sort.setTextColor(Color.parseColor("#4a4a4a"));
        image_around.setBackgroundResource(R.mipmap.image_down_gray);
        image_sort.setBackgroundResource(R.mipmap.image_down_gray);
        image_filter.setBackgroundResource(R.mipmap.image_down_gray);
        hasPopShow = false;
    }


    public void showAroudPop() {
        // The popup is rebuilt before every show and anchored to the pinned bar, so it always
        // drops below ll_filter_up.
        aroundPopWindow.initPopwindow();
        aroundPopWindow.show(ll_filter_up);
        hasPopShow = true;
    }

    public void showSortPop() {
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
     * 隐藏
     */
    public void hidePop() {
        // popupWindow can be null, so each one is checked before isShowing; only popups that are
        // showing get dismissed.
        if (aroundPopWindow.popupWindow != null && aroundPopWindow.popupWindow.isShowing()) {
            aroundPopWindow.popupWindow.dismiss();
        }
        if (filterPopWindow.popupWindow != null && filterPopWindow.popupWindow.isShowing()) {
            filterPopWindow.popupWindow.dismiss();
        }
        if (sortPopWindow.popupWindow != null && sortPopWindow.popupWindow.isShowing()) {
            sortPopWindow.popupWindow.dismiss();
        }
        hasPopShow = false;
    }

    @Subscribe
    public void backEvent(BackEvent event) {
        // A back event resets the bar colors and closes any open popup.
        setBlack();
        hidePop();
    }

    @Override
    public void getShopCallBack(GetMusicResponse response) {
        // Assumes response.data and its list are present. When isRefreshing is set, old rows are
        // cleared before the new ones are added. A page counts as full when its size is a multiple
        // of 20: 20 or 40 enable loading more, 13 ends it.
        MusicShopFromServer shopFromServer = response.data;
        List<MusicShopFromServer.ListBean.ResultsBean> resultList = shopFromServer.getList().getResults();
        if (resultList != null) {
            if (isRefreshing) {
                musicShopBeanList.clear();
                isRefreshing = false;
            }
            musicShopBeanList.addAll(resultList);
            int size = resultList.size();
            if (size > 0) {
                if (size % 20 == 0) { //只有满20个才能加载下一页。
                    isCanLoad = true;
                    text_load.setText("正在加载...");
                } else {
                    isCanLoad = false;
                    text_load.setText("没有更多");
                }
            } else {
                isCanLoad = false;
                text_load.setText("没有更多");
            }
        } else {
            if (isRefreshing) {
                musicShopBeanList.clear();
                isRefreshing = false;
            }
            isCanLoad = false;
            text_load.setText("没有更多");
        }
        musicShopAdapter.notifyDataSetChanged();
        // Runs after the status text is set, so an empty list overrides "没有更多" with "没有相关店铺".
        if (musicShopBeanList.size() <= 0) {
            text_load.setText("没有相关店铺");
        }
        // Stops the pull spinner, ends the pending load-more, and hides any progress dialog that a
        // filter or city change opened.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (isLoadMore) {
            isLoadMore = false;
        }
        hideProgress();
    }

    @Override
    public void getShopCallBackError() {
        // The rows already shown stay. isRefreshing is left as it was, so after a failed refresh
        // the next success still clears the old rows first. Paging stops, and an empty list gets a
        // blank footer.
        showToast("加载异常");
        musicShopAdapter.notifyDataSetChanged();
        if (isLoadMore) {
            isLoadMore = false;
        }
        isCanLoad = false;
        text_load.setText("没有更多");
        if (musicShopBeanList.size() <= 0) {
            text_load.setText("");
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        hideProgress();
    }

    private int itemH = 0;
    private int footH = 0;

    /**
     * listview 设置高度
     *
     * @param adapter  数据
     * @param listView .
     */
    private void setListView3Height(MusicShopAdapter adapter, ListView listView) {
        // The first row and the footer are measured once and cached in itemH and footH. Height is
        // count × (itemH + divider) + footH; the header is not counted. Example: 5 rows of 200 px,
        // a 2 px divider and a 100 px footer give 1110. With no rows and nothing cached, only
        // footH (0) remains.
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                if (itemH <= 0 || footH <= 0) {
                    itemH = getViewHeight(adapter.getView(0, null, listView));
                    footH = getViewHeight(view_foot);
                }
            }
            int allHeight = itemH * adapter.getCount();
            //加上所有分隔线的高度
            allHeight += listView.getDividerHeight() * adapter.getCount();
            allHeight += footH;
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = allHeight;
            listView.setLayoutParams(params);
        }
    }


    /**
     * UNSPECIFIED specs let the view measure to its natural size with no parent limit; the
     * measured height is returned in pixels.
     */
    public static int getViewHeight(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }


}
