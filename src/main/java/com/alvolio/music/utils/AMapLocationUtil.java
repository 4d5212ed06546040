/*
 * Wraps the AMap location SDK to get a location fix and pass the city name, or an error text, to
 * one registered AmapListener. A process-wide instance comes from getInstance(). Callers set the
 * listener and call initClient(), which builds the client, applies the options from initLocation()
 * and attaches locationListener. They then call start(), and stop() to halt. The SDK drives
 * onLocationChanged, which is the only place results reach the listener.
 */
package com.alvolio.music.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocationUtil {
    /**
     * Receives every result. onLocationChanged calls it without a null check, so it has to be set
     * before start().
     */
    private AmapListener mAmapListener;

    public AmapListener getAmapListener() {
        return mAmapListener;
    }

    public void setAmapListener(AmapListener amapListener) {
        mAmapListener = amapListener;
    }

    /**
     * Created on the first getInstance() call. Because it is public and static, it can also be
     * read or replaced directly.
     */
    public static AMapLocationUtil amapUtil;
    //声明AMapLocationClient类对象
    public AMapLocationClient locationClient = null;

    /**
     * Lazily creates the shared instance on first use, and later calls return the same object. No
     * location client exists until initClient() runs.
     */
    public static AMapLocationUtil getInstance() {
        if (amapUtil == null) {
            amapUtil = new AMapLocationUtil();
        }
        return amapUtil;
    }

    /**
     * Must run before start() or stop(), which use locationClient directly. The application
     * context is passed so the client is not tied to the caller's lifetime. Options are set before
     * the listener is attached.
     */
    public void initClient(Context context) {
        locationClient = new AMapLocationClient(context.getApplicationContext());
        initLocation();
        locationClient.setLocationListener(locationListener);
    }

    /**
     * There are three outcomes: error code 0 reports the city, a non-zero code reports the SDK's
     * error info, and a null location reports a fixed failure text.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                // Collects a readable summary of the fix or the failure. The listener receives
                // only the single values passed below.
                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + location.getLocationType() + "\n");
                    sb.append("经    度    : " + location.getLongitude() + "\n");
                    sb.append("纬    度    : " + location.getLatitude() + "\n");
                    sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + location.getProvider() + "\n");

                    sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("星    数    : " + location.getSatellites() + "\n");
                    sb.append("国    家    : " + location.getCountry() + "\n");
                    sb.append("省            : " + location.getProvince() + "\n");
                    sb.append("市            : " + location.getCity() + "\n");
                    sb.append("城市编码 : " + location.getCityCode() + "\n");
                    sb.append("区            : " + location.getDistrict() + "\n");
                    sb.append("区域 码   : " + location.getAdCode() + "\n");
                    sb.append("地    址    : " + location.getAddress() + "\n");
                    sb.append("兴趣点    : " + location.getPoiName() + "\n");
                    // Only the city is forwarded, and it is filled because initLocation() sets
                    // setNeedAddress(true).
                    mAmapListener.getLocation(location.getCity());
                } else {
                    //定位失败
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + location.getErrorCode() + "\n");
                    sb.append("错误信息:" + location.getErrorInfo() + "\n");
                    sb.append("错误描述:" + location.getLocationDetail() + "\n");
                    mAmapListener.getLocationError(location.getErrorInfo());
                }
            } else {
                // The fixed Chinese message means that location failed.
                mAmapListener.getLocationError("定位失败");
            }
        }
    };

    /**
     * Needs initClient() first. With once-location enabled, each call asks for one new fix.
     */
    public void start() {
        locationClient.startLocation();
    }

    public void stop() {
        locationClient.stopLocation();
    }

    //初始化定位
    private void initLocation() {
        //初始化定位参数
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The fix is not made to wait for GPS first.
        mOption.setGpsFirst(false);
        // The network request timeout is in milliseconds, so 15000 is 15 seconds.
        mOption.setHttpTimeOut(15000);
        mOption.setInterval(2000);
        mOption.setNeedAddress(true);
        // One-shot mode, so each start() yields a single result.
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        // This is a static setter, so the HTTP protocol choice applies to every client, not just
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        // With the cache off, each result comes from a fresh lookup rather than a stored one.
        mOption.setLocationCacheEnable(false);
        // Address fields such as the city come back in Chinese.
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(mOption);
    }

    /**
     * Implemented by callers. Exactly one of the two methods is invoked for each result that
     * reaches onLocationChanged.
     */
    public interface AmapListener {
        void getLocationError(String error);

        void getLocation(String cityname);
    }
}
