/*
 * Shows music shops on a map and lets the user step through them one at a time. initData loads the
 * city list and the saved city, city code and map centre, registers the SDK status receiver and
 * asks for location permission. initEvent wires up search, city choice, previous and next buttons,
 * marker taps and the first location fix. Every query goes through getData, which copies the
 * public filter fields into a request for the presenter. getShopCallBack fills musicShopBeanList
 * and markerList in the same order, so index i in both lists is the same shop. The Otto
 * subscribers reset some filters, clear the map and query again, and currentMarker tracks the shop
 * whose info window is open.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.ClearEditText;
import com.alvolio.music.event.AroundEvent;
import com.alvolio.music.event.SeleteCityEvent;
import com.alvolio.music.event.functionEvent.KMEvent;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.modules.musicMap.presenter.GetShopPresentImp;
import com.alvolio.music.modules.musicMap.view.GetShopView;
import com.alvolio.music.modules.musicMap.vo.GetMusicResponse;
import com.alvolio.music.modules.musicMap.vo.GetMusicShopRequest;
import com.alvolio.music.utils.BaiduUtil;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ParseCityUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopMapActivity extends StudentBaseActivity implements GetShopView {
    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.text_up)
    TextView text_up;
    @Bind(R.id.text_down)
    TextView text_down;
    @Bind(R.id.text_city)
    TextView text_city;
    @Bind(R.id.ll_city)
    LinearLayout ll_city;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.clear_editText)
    ClearEditText clear_editText;

    /**
     * Filter state that getData copies into every request: range starts at "0", geo is
     * "longitude,latitude" or empty, and country is a numeric city code.
     */
    public String key = "";
    public String sort = "";
    public String range = "0";
    public String geo;
    public int country;
    public String attr = "";
    public String id = "";
    public String category = "";

    /**
     * seleteCity is the chosen city name, current_city is the located city with its "市" suffix
     * removed, and the coordinate strings come from the same location fix.
     */
    private String seleteCity;
    private String current_city;
    private String current_longitude;
    private String current_latitude;

    /**
     * City entry matched by name and passed to LocationActivity. It stays null if no entry in
     * cityBeenList has that name.
     */
    private CityBean current_cityBean;

    BaiduMap mBaiduMap;
    private SDKReceiver mReceiver;
    private GetShopPresentImp getShopPresentImp;
    /**
     * Parallel lists: addMarker appends one marker for each shop in musicShopBeanList order, and
     * the previous/next handlers depend on both lists having equal size and order.
     */
    private List<MusicShopFromServer.ListBean.ResultsBean> musicShopBeanList = new ArrayList<>();
    private List<Marker> markerList = new ArrayList<>();
    private List<CityBean> cityBeenList = new ArrayList<>();

    /**
     * Ensures that only the first location fix sets current_city and triggers a query. Later fixes
     * are ignored.
     */
    private boolean hasLocation = false;

    /**
     * 清除地图
     */
    public void clearMap() {
        // Every new query calls this first, so results replace the old markers instead of adding
        // to them. Nulling currentMarker turns the previous/next buttons into no-ops until showPop
        // picks a new marker.
        mBaiduMap.clear();
        markerList.clear();
        musicShopBeanList.clear();
        currentMarker = null;
    }

    public void getData() {
        // The progress dialog is hidden in getShopCallBack or getShopCallBackError, the two
        // GetShopView callbacks.
        showProgress("正在加载...");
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

    @Subscribe
    public void seleteCityEvent(SeleteCityEvent event) {
        // fromType 1 is the value ll_city puts in the bundle when it opens LocationActivity.
        // Events with any other fromType are ignored here.
        if (event.fromType == 1) {
            seleteCity = event.city_name;
            changeCity(seleteCity);
        }
    }

    /**
     * country changes only if the name is found in cityBeenList, and otherwise keeps its old code.
     * geo is kept only when the chosen city is the located one: choosing the located city gives
     * geo "lon,lat", while any other city sends an empty geo so the query relies on country. All
     * other filters go back to their defaults.
     */
    private void changeCity(String seleteCity) {
        showProgress("正在切换城市");
        text_city.setText(seleteCity);
        for (CityBean cityBean : cityBeenList) {
            if (cityBean.getCity_name().equals(seleteCity)) {
                current_cityBean = cityBean;
                country = Integer.valueOf(current_cityBean.getCity_number());
                break;
            }
        }
        if (seleteCity.equals(current_city)) {
            geo = current_longitude + "," + current_latitude;
        } else {
            geo = "";
        }
        musicShopBeanList.clear();
        key = "";
        sort = "";
        range = "0";
        attr = "";
        id = "";
        category = "";
        clearMap();
        getData();
    }

    /**
     * Only the range and id change here. The map is cleared first, so new results replace the
     * existing markers and shop list.
     */
    @Subscribe
    public void seleteKM(KMEvent event) {
        if (event.fromType == 2) {
            range = event.range;
            showProgress("正在筛选");
            id = "";
            clearMap();
            getData();
        }
    }

    @Subscribe
    public void seleteAroundKM(AroundEvent event) {
        // The local variables shadow the fields, so the assignments go through this. The event's
        // name replaces the city label, and key and id are reset while sort, attr, category and
        // geo keep their values.
        if (event.fromType == 2) {
            String country = event.number;
            final String range = event.range;
            String name = event.name;
            text_city.setText(name);
            this.country = Integer.valueOf(country);
            this.range = range;
            showProgress("正在筛选");
            musicShopBeanList.clear();
            id = "";
            key = "";
            clearMap();
            getData();
        }
    }

    @Override
    public void getShopCallBack(GetMusicResponse response) {
        hideProgress();
        MusicShopFromServer shopFromServer = response.data;
        List<MusicShopFromServer.ListBean.ResultsBean> resultList = shopFromServer.getList().getResults();
        if (resultList == null || resultList.size() <= 0) {
            showToast("没有相关店铺");
        }
        if (resultList != null && resultList.size() > 0) {
            musicShopBeanList.addAll(resultList);
            hideProgress();
            // The camera moves to the first shop, and after the markers exist its info window is
            // opened, which makes it currentMarker.
            double la = musicShopBeanList.get(0).getObj().getCoordinate().getLatitude();
            double lo = musicShopBeanList.get(0).getObj().getCoordinate().getLongitude();
            moveToMaker(la, lo);
            for (MusicShopFromServer.ListBean.ResultsBean resultsBean : musicShopBeanList) {
                double latitude = resultsBean.getObj().getCoordinate().getLatitude();
                double longitude = resultsBean.getObj().getCoordinate().getLongitude();
                // addMarker takes longitude first, the reverse of moveToMaker's (latitude,
                // longitude) order.
                addMarker(longitude, latitude, resultsBean);
            }
            showPop(markerList.get(0), musicShopBeanList.get(0));
            setTextBg(currentMarker);
        }
    }

    /**
     * Besides animating the camera to zoom 18 on the point, this also sets the map's my-location
     * data to the shop's coordinate with a fixed direction of 100.
     */
    private void moveToMaker(double la, double lo) {
        MyLocationData locData = new MyLocationData.Builder().direction(100).latitude(la).longitude(lo).build();
        mBaiduMap.setMyLocationData(locData);
        LatLng ll = new LatLng(la, lo);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(18.0f);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public void getShopCallBackError() {
        hideProgress();
    }

    @Override
    protected void initView() {
        super.initView();
        text_city.setText(seleteCity);
    }

    @Override
    protected void initEvent() {
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty search only shows a toast. Otherwise key is replaced and all other
                // filters are kept for the new query.
                String content = clear_editText.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    showToast("请输入搜索内容");
                } else {
                    key = content;
                    clearMap();
                    getData();
                }
            }
        });
        ll_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the located city, fromType 1, the chosen name and the matched CityBean.
                // The picked city is handled by seleteCityEvent, which acts only on fromType 1.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(ShopMapActivity.this, LocationActivity.class);
                bundle.putString("location", current_city);
                bundle.putInt("fromType", 1);
                intent.putExtra("bundle", bundle);
                intent.putExtra("seleteCity", seleteCity);
                intent.putExtra("locationBean", current_cityBean);
                startActivity(intent);
            }
        });
        text_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps backwards and wraps around: with 5 markers, index 0 goes to 4 and index 3
                // goes to 2. If currentMarker is not in markerList, indexOf gives -1 and nothing
                // happens.
                if (currentMarker != null) {
                    int position = markerList.indexOf(currentMarker);
                    if (position == 0) {
                        showPop(markerList.get(markerList.size() - 1),
                                musicShopBeanList.get(markerList.size() - 1));
                        double la = musicShopBeanList.get(markerList.size() - 1).getObj().getCoordinate().getLatitude();
                        double lo = musicShopBeanList.get(markerList.size() - 1).getObj().getCoordinate().getLongitude();
                        moveToMaker(la, lo);
                    } else if (position > 0) {
                        showPop(markerList.get(position - 1), musicShopBeanList.get(position - 1));
                        double la = musicShopBeanList.get(position - 1).getObj().getCoordinate().getLatitude();
                        double lo = musicShopBeanList.get(position - 1).getObj().getCoordinate().getLongitude();
                        moveToMaker(la, lo);
                    }
                }
            }
        });
        text_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forwards and wraps around: with 5 markers, index 4 goes to 0 and index 2
                // goes to 3. An index of -1 fails both tests, so nothing happens.
                if (currentMarker != null) {
                    int position = markerList.indexOf(currentMarker);
                    if (position == markerList.size() - 1) {
                        showPop(markerList.get(0), musicShopBeanList.get(0));
                        double la = musicShopBeanList.get(0).getObj().getCoordinate().getLatitude();
                        double lo = musicShopBeanList.get(0).getObj().getCoordinate().getLongitude();
                        moveToMaker(la, lo);
                    } else if (position >= 0) {
                        showPop(markerList.get(position + 1), musicShopBeanList.get(position + 1));
                        double la = musicShopBeanList.get(position + 1).getObj().getCoordinate().getLatitude();
                        double lo = musicShopBeanList.get(position + 1).getObj().getCoordinate().getLongitude();
                        moveToMaker(la, lo);
                    }
                }
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // Reads back the shop that addMarker stored under "resultsBean". Returning true
                // marks the tap as handled.
                MusicShopFromServer.ListBean.ResultsBean resultsBean = (MusicShopFromServer.ListBean.ResultsBean) marker.getExtraInfo().getSerializable("resultsBean");
                showPop(marker, resultsBean);
                setTextBg(marker);
                return true;
            }
        });
        BaiduUtil.getInstance().setLocationListener(new BaiduUtil.LocationListener() {
            @Override
            public void getLocation(String location, String longitude, String latitude, BDLocation bDlocation) {
                // The saved SELETE_CITY decides geo. If it differs from the located city, geo is
                // emptied so the query goes by country code, and both branches then query once.
                String selete_city = (String) SharedPreferencesUtils.getParam(ShopMapActivity.this, SharedPreferencesUtils.SELETE_CITY, "");
                if (location != null && !hasLocation) {
                    hasLocation = true;
                    // Stripping "市" lets the located name be compared with the saved and listed
                    // city names.
                    current_city = location.replace("市", "");
                    current_longitude = longitude;
                    current_latitude = latitude;
                    geo = current_longitude + "," + current_latitude;
                    if (!selete_city.equals(current_city)) {
                        geo = "";
                        getData();
                    } else {
                        getData();
                    }
                }
            }

            @Override
            public void getLocationError(String reason) {
                showToast(reason);
            }
        });
    }

    private void setTextBg(Marker marker) {

    }

    /**
     * Builds the popup from the map_pop layout and shows it 30 dp (converted by dp2px) above the
     * marker. Tapping the popup opens ShopDetailActivity with the shop's id. All marker icons are
     * then reset to the normal image before the chosen one gets the highlighted image, so only one
     * marker looks selected.
     */
    private void showPop(Marker marker, final MusicShopFromServer.ListBean.ResultsBean resultsBean) {
        InfoWindow.OnInfoWindowClickListener listener;
        listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", resultsBean.getObj().get_id().get$id());
                toActivity(ShopDetailActivity.class, bundle);
            }
        };
        View view = LayoutInflater.from(this).inflate(R.layout.map_pop, null);
        SimpleDraweeView image_head = (SimpleDraweeView) view.findViewById(R.id.image_head);

        TextView text_name = (TextView) view.findViewById(R.id.text_name);
        TextView text_location = (TextView) view.findViewById(R.id.text_location);
        String url = resultsBean.getObj().getHead_img();
        // The image URL gets a size suffix built from dp2px of 86 and 60. If those return 172 and
        // 120, the URL ends "_172x120.jpg".
        image_head.setImageURI(Uri.parse(url + "_" + DisplayUtil.dp2px(this, 86) + "x" + DisplayUtil.dp2px(this, 60) + ".jpg"));
        text_name.setText(resultsBean.getObj().getShop_name());
        text_location.setText(resultsBean.getObj().getAddr());
        LatLng ll = marker.getPosition();
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll,
                -DisplayUtil.dp2px(this, 30), listener);
        mBaiduMap.showInfoWindow(mInfoWindow);
        currentMarker = marker;
        BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.image_baidu_location);
        for (Marker marker1 : markerList) {
            marker1.setIcon(bitmap1);
        }
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.image_baidu_location_current);
        currentMarker.setIcon(bitmap);
        currentBean = resultsBean;
    }

    /**
     * Set only by showPop and reset to null by clearMap. The previous/next handlers find their
     * position in markerList from it.
     */
    private Marker currentMarker;
    private MusicShopFromServer.ListBean.ResultsBean currentBean;

    @Override
    protected void initData() {
        super.initData();
        //先获取城市列表
        cityBeenList = ParseCityUtil.parse(this);
        //判断上次选择哪个城市，需要跳到上次选择的城市
        seleteCity = (String) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_REGION, "");
        // A saved region name takes priority, and the saved city name is used only when no region
        // is stored.
        if (StringUtils.isEmpty(seleteCity)) {
            seleteCity = (String) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_CITY, "");
        }
        //找到上次选中的那个城市
        for (CityBean cityBean : cityBeenList) {
            if (cityBean.getCity_name().equals(seleteCity)) {
                current_cityBean = cityBean;
                break;
            }
        }
        // Defaults to 0 when no city code has been saved.
        country = (int) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_CITY_CODE, 0);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mReceiver, iFilter);
        //请求定位权限并开始定位
        getLocation();
        //设置地图
        mBaiduMap = map.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置中心，获取上次选择的经纬度
        String la = (String) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_GEO_LA, "");
        String lo = (String) SharedPreferencesUtils.getParam(this, SharedPreferencesUtils.SELETE_GEO_LO, "");
        // Both saved strings must be non-empty before they are parsed as the map centre at zoom
        // 18. If either is missing, only a toast is shown.
        if (!StringUtils.isEmpty(la) && !StringUtils.isEmpty(lo)) {
            LatLng cenpt = new LatLng(Double.parseDouble(la), Double.parseDouble(lo));
            //定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(cenpt)
                    .zoom(18)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            //改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);
        } else {
            showToast("定位失败");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the results to PermissionsManager so that the action registered in getLocation
        // receives onGranted or onDenied.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private void getLocation() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // The location client is started only when the permission is granted and isPaused
                // is false.
                if (!isPaused) {
                    BaiduUtil.getInstance().initClient(ShopMapActivity.this);
                    BaiduUtil.getInstance().start();
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    showToast("没有读取位置权限,请到设置->应用管理 添加本应用的相关权限");
                }
            }
        });
    }

    /**
     * Each marker carries its shop in its extra-info bundle for the tap handler. Appending to
     * markerList keeps the marker's index the same as the shop's index in musicShopBeanList.
     */
    private void addMarker(double longitude, double latitude, MusicShopFromServer.ListBean.ResultsBean resultsBean) {
        LatLng point = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.image_baidu_location);
        MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmap).zIndex(9)
                .draggable(false);
        ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
        Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultsBean", resultsBean);
        mMarkerA.setExtraInfo(bundle);
        markerList.add(mMarkerA);
    }

    @Override
    protected void initContentView() {
        // The map SDK must be initialised before the layout that contains the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_shop_map);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its GetShopView.
        getShopPresentImp = new GetShopPresentImp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView's lifecycle calls are forwarded here and in onPause and onResume.
        map.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map.onResume();
    }

    /**
     * Handles the three SDK status actions registered in initData and writes the status into the
     * text_Info view. Errors are shown in red and a successful key check in yellow.
     */
    public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            TextView text = (TextView) findViewById(R.id.text_Info);
            text.setTextColor(0xffff0000);
            if (s.equals("permission check error")) {
                // The error code defaults to 0 when the intent carries no "error_code" extra.
                text.setText("key 验证出错! 错误码 :" + intent.getIntExtra
                        ("error_code", 0)
                        + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (s.equals("permission check ok")) {
                text.setText("key 验证成功! 功能可以正常使用");
                text.setTextColor(0xffffff00);
            } else if (s.equals("network error")) {
                text.setText("网络出错");
            }
        }
    }
}
