package com.alvolio.music;

import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric, which uses a class named Test + the manifest's application in
 * its package in place of it: the app as AppContext, with SoLoader told first that this host has no
 * native library folder (ApplicationInfo.nativeLibraryDir is null), so Fresco's set-up finds none to search.
 */
public class TestAppContext extends AppContext {
    @Override
    public void onCreate() {
        // Has to run before super.onCreate(), where Fresco is set up and would otherwise search
        // for native libraries.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
