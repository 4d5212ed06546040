// Stand-in for Grant (com.anthonycr.grant) PermissionsManager: grants at once what is already held, else asks the system and resolves on the result.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;

    private final List<PermissionsResultAction> pending = new ArrayList<PermissionsResultAction>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) instance = new PermissionsManager();
        return instance;
    }

    private boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Calls action.onGranted at once when every permission is held; otherwise requests the missing
     * ones and waits for {@link #notifyPermissionsChange(String[], int[])}.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        String[] missing = missing(activity, permissions, action);
        if (missing != null) ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
    }

    /**
     * As the Activity form, but the request goes through the fragment, so the answer comes to its
     * onRequestPermissionsResult.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions,
                                                                    PermissionsResultAction action) {
        String[] missing = missing(fragment == null ? null : fragment.getActivity(), permissions, action);
        if (missing != null) fragment.requestPermissions(missing, REQUEST_CODE);
    }

    /**
     * The permissions still to ask for, with action waiting for them; null when nothing is to be
     * asked (action already told it is granted, or no context).
     */
    private String[] missing(Context context, String[] permissions, final PermissionsResultAction action) {
        if (context == null || permissions == null) return null;
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission) && !missing.contains(permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            if (action != null) {
                action.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        action.onGranted();
                    }
                });
            }
            return null;
        }
        String[] request = missing.toArray(new String[0]);
        if (action != null) {
            action.registerPermissions(request);
            pending.add(action);
        }
        return request;
    }

    /** Passes the system's answer (from onRequestPermissionsResult) to the waiting actions. */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null || results == null) return;
        int size = Math.min(permissions.length, results.length);
        Iterator<PermissionsResultAction> it = pending.iterator();
        while (it.hasNext()) {
            PermissionsResultAction action = it.next();
            for (int i = 0; i < size; i++) {
                if (action.onResult(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED)) {
                    it.remove();
                    break;
                }
            }
        }
    }
}
