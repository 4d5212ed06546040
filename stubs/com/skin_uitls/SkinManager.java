// Stand-in for the app's skin module: loads a skin APK's Resources (PackageManager.getPackageArchiveInfo, else an AssetManager on the file).
package com.skin_uitls;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.File;
import java.lang.reflect.Method;

public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private Context context;
    private String loadedPath;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private Context context() {
        if (context == null) {
            try {
                // the application of this process, when nobody called init
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object app = activityThread.getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception ignored) {
                // not available: no context
            }
        }
        return context;
    }

    Resources getAppResources() {
        final Context c = context();
        if (c == null) {
            return Resources.getSystem();
        }
        Resources app = c.getResources();
        // no skin loaded: names the code asks of the skin's package are the app's own resources
        return new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return super.getIdentifier(name, defType, c.getPackageName());
            }
        };
    }

    /** A skin is an APK: an archive with a compiled resource table. */
    private static boolean hasResourceTable(String apkPath) {
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(apkPath)) {
            return zip.getEntry("resources.arsc") != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Loads the skin at apkPath; returns whether its resources could be loaded. */
    public boolean loadSkin(String apkPath) {
        if (apkPath == null || !new File(apkPath).isFile() || !hasResourceTable(apkPath)) {
            return false;
        }
        if (apkPath.equals(loadedPath) && SkinResourcess.getInstance().isSkinLoaded()) {
            return true;
        }
        Resources resources = null;
        Context c = context();
        if (c != null) {
            try {
                PackageManager pm = c.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
                if (info != null && info.applicationInfo != null) {
                    ApplicationInfo appInfo = info.applicationInfo;
                    appInfo.sourceDir = apkPath;
                    appInfo.publicSourceDir = apkPath;
                    resources = pm.getResourcesForApplication(appInfo);
                }
            } catch (Exception ignored) {
                resources = null;
            }
        }
        if (resources == null) {
            try {
                AssetManager assets = AssetManager.class.newInstance();
                Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
                Object cookie = addAssetPath.invoke(assets, apkPath);
                if (cookie instanceof Integer && (Integer) cookie != 0) {
                    Resources base = getAppResources();
                    resources = new Resources(assets, base.getDisplayMetrics(), base.getConfiguration());
                }
            } catch (Exception ignored) {
                resources = null;
            }
        }
        if (resources == null) {
            return false;
        }
        SkinResourcess.getInstance().setSkinResources(resources);
        loadedPath = apkPath;
        return true;
    }
}
