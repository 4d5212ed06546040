/*
 * Finds the device's position without a location SDK client: start picks the newest last-known fix
 * among the enabled system providers, copies it into a BDLocation, fills city, district, street
 * and address from the Geocoder when it can, and reports through the listener. Callers call
 * initClient and setLocationListener on the shared instance before start; without a listener start
 * does nothing, and every failure goes to getLocationError.
 */
package com.alvolio.music.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

import java.util.List;
import java.util.Locale;

/**
 * 定位（百度定位服务不在本构建中）：用系统 LocationManager 的最近一次位置和 Geocoder 得到城市，
 * 结果通过 LocationListener 交给界面；取不到位置时报告定位失败
 */
public class BaiduUtil {

    private static BaiduUtil baiduUtil;

    private Context context;
    private LocationListener locationListener;

    public interface LocationListener {
        void getLocation(String location, String longitude, String latitude, BDLocation bDlocation);

        void getLocationError(String reason);
    }

    public static synchronized BaiduUtil getInstance() {
        if (baiduUtil == null) {
            baiduUtil = new BaiduUtil();
        }
        return baiduUtil;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    public void initClient(Context context) {
        // Only the application context is kept, so the process-wide singleton never holds an
        // Activity.
        this.context = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (locationListener == null) {
            return;
        }
        if (context == null) {
            locationListener.getLocationError("定位失败");
            return;
        }
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                // getProviders(true) lists enabled providers only; the fix with the latest
                // timestamp wins, whatever its accuracy.
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) {
                        best = l;
                    }
                }
            }
        } catch (SecurityException e) {
            // Reading last-known fixes without location permission throws SecurityException, which
            // is reported as a permission error.
            locationListener.getLocationError("没有定位权限");
            return;
        }
        if (best == null) {
            locationListener.getLocationError("定位失败，请检查定位服务是否开启");
            return;
        }
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLatitude(best.getLatitude());
        bdLocation.setLongitude(best.getLongitude());
        bdLocation.setRadius(best.getAccuracy());
        // A fix from the gps provider is marked as GPS; a fix from any other provider is marked as
        // network.
        bdLocation.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        try {
            if (Geocoder.isPresent()) {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    bdLocation.setCity(address.getLocality());
                    bdLocation.setDistrict(address.getSubLocality());
                    bdLocation.setStreet(address.getThoroughfare());
                    bdLocation.setAddrStr(address.getAddressLine(0));
                }
            }
        } catch (Exception ignored) {
        }
        // Geocoding failures are swallowed, so this callback still fires with coordinates; its
        // first argument is the BDLocation city, which stays unset when no address was found.
        locationListener.getLocation(bdLocation.getCity(), String.valueOf(best.getLongitude()),
                String.valueOf(best.getLatitude()), bdLocation);
    }

    /**
     * start registers no updates, so there is nothing to release here.
     */
    public void stop() {
    }
}
