// Stand-in for the app's skin module: holds the Resources of the loaded skin APK, or the app's own ones when none is loaded.
package com.skin_uitls;

import android.content.res.Resources;

public class SkinResourcess {

    private static final SkinResourcess INSTANCE = new SkinResourcess();

    private Resources skinResources;

    public static SkinResourcess getInstance() {
        return INSTANCE;
    }

    public Resources getSkinResources() {
        if (skinResources != null) {
            return skinResources;
        }
        return SkinManager.getInstance().getAppResources();
    }

    void setSkinResources(Resources resources) {
        this.skinResources = resources;
    }

    public boolean isSkinLoaded() {
        return skinResources != null;
    }
}
