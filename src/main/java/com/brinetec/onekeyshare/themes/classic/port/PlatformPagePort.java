/*
 * This is the portrait form of the classic grid share page. It asks for sensor-driven portrait
 * orientation before the base page's creation runs, and it supplies a portrait adapter for the
 * page data.
 */
package com.brinetec.onekeyshare.themes.classic.port;

import com.brinetec.onekeyshare.OnekeyShareThemeImpl;
import com.brinetec.onekeyshare.themes.classic.PlatformPage;
import com.brinetec.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 九宫格分享页
 */
public class PlatformPagePort extends PlatformPage {

    public PlatformPagePort(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // The orientation is requested before super.onCreate, so it is already in place when the
        // base page's own creation steps run.
        requestSensorPortraitOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> data) {
        // Each call builds a new portrait adapter over the given list.
        return new PlatformPageAdapterPort(this, data);
    }

}
