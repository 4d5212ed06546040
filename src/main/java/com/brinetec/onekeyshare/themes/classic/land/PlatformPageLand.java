/*
 * This is the landscape form of the classic grid share page. It asks for sensor-driven landscape
 * orientation before the base page's creation runs, and it supplies a landscape adapter for the
 * page data.
 */
package com.brinetec.onekeyshare.themes.classic.land;

import com.brinetec.onekeyshare.OnekeyShareThemeImpl;
import com.brinetec.onekeyshare.themes.classic.PlatformPage;
import com.brinetec.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 九宫格分享页
 */
public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // The orientation is requested before super.onCreate, so it is already in place when the
        // base page's own creation steps run.
        requestSensorLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> data) {
        // Each call builds a new landscape adapter over the given list.
        return new PlatformPageAdapterLand(this, data);
    }

}
