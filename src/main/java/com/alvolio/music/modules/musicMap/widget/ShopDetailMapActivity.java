/*
 * Shows one shop on a Baidu map. initData reads coordinates and the shop record from the intent's
 * bundle, centres the map there at zoom 18, drops a marker at that point and opens an info window
 * on it with the shop's image, name and address. initContentView initializes the map SDK before
 * inflating the layout. The lifecycle overrides pass pause, resume and destroy on to the map view.
 * addMarker must run before showPop, because showPop reads the marker that addMarker stores.
 */
package com.alvolio.music.modules.musicMap.widget;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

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
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.musicMap.bean.MusicShopFromServer;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;

/**
 * 店铺详情地图。
 */
public class ShopDetailMapActivity extends StudentBaseActivity {
    @Bind(R.id.map_detail)
    MapView map_detail;
    BaiduMap mBaiduMap;
    /**
     * Used both as the map centre and as the marker point, so the info window opens at the centre
     * of the view.
     */
    private double current_latitude, current_longitude;
    /**
     * Null until addMarker runs.
     */
    private Marker marker;
    MusicShopFromServer.ListBean.ResultsBean resultsBean;

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        super.initData();
        // If the "bundle" extra is absent this is null and the next line throws; missing double
        // keys read as 0.0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        current_latitude = bundle.getDouble("latitude");
        current_longitude = bundle.getDouble("longitude");
        // showPop dereferences this without a null check, so the bundle must carry "resultsBean".
        resultsBean = (MusicShopFromServer.ListBean.ResultsBean) bundle.getSerializable("resultsBean");
        mBaiduMap = map_detail.getMap();
        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 定义地图状态
        LatLng cenpt = new LatLng(current_latitude, current_longitude);
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        /**
         * 添加定位
         */
        addMarker(current_longitude, current_latitude);
        // 直接显示弹出文本框
        showPop(marker, resultsBean);
    }

    private void showPop(Marker marker, MusicShopFromServer.ListBean.ResultsBean resultsBean) {
        // The click callback is empty, so tapping the window does nothing.
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
            }
        };
        // 自定义气泡
        View view = LayoutInflater.from(ShopDetailMapActivity.this).inflate(R.layout.map_pop, null);
        SimpleDraweeView image_head = (SimpleDraweeView) view.findViewById(R.id.image_head);
        TextView text_name = (TextView) view.findViewById(R.id.text_name);
        TextView text_location = (TextView) view.findViewById(R.id.text_location);
        String url = resultsBean.getObj().getHead_img();
        if (!StringUtils.isEmpty(url)) {
            // The size suffix comes from dp2px; if it returned 172 and 120, the URI would be url +
            // "_172x120.jpg". An empty URL leaves the layout's default image.
            image_head.setImageURI(Uri.parse(url + "_" + DisplayUtil.dp2px(ShopDetailMapActivity.this, 86) + "x" + DisplayUtil.dp2px(ShopDetailMapActivity.this, 60) + ".jpg"));
        }
        text_name.setText(resultsBean.getObj().getShop_name());
        text_location.setText(resultsBean.getObj().getAddr());

        LatLng ll = marker.getPosition();
        /**
         * 创建InfoWindow , 传入 view， 地理坐标， y 轴偏移量
         */
        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -DisplayUtil.dp2px(ShopDetailMapActivity.this, 30), listener);
        // 显示InfoWindow
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void addMarker(double longitude, double latitude) {
        // 定义Maker坐标点
        LatLng point = new LatLng(latitude, longitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.image_baidu_location);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions ooA = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(false);
        // 掉下动画
        ooA.animateType(MarkerOptions.MarkerAnimateType.drop);
        // 在地图上添加Marker，并显示
        marker = (Marker) (mBaiduMap.addOverlay(ooA));
    }

    @Override
    protected void initContentView() {
        // 使用地图SDK前需先初始化
        SDKInitializer.initialize(getApplicationContext());
        // Must come after SDK initialization, because this layout contains the MapView.
        setContentView(R.layout.activity_shop_detail_map);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView gets no lifecycle of its own, so each of these overrides forwards the
        // activity's.
        map_detail.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map_detail.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        map_detail.onResume();
    }
}
