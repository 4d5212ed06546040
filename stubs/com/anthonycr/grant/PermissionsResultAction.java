// Stand-in for Grant (com.anthonycr.grant) PermissionsResultAction: told once whether the requested permissions were granted.
package com.anthonycr.grant;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class PermissionsResultAction {
    private final Set<String> permissions = new HashSet<String>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Every requested permission is granted. */
    public abstract void onGranted();

    /** permission was refused; the action ends here. */
    public void onDenied(String permission) {
    }

    synchronized void registerPermissions(String[] perms) {
        Collections.addAll(permissions, perms);
    }

    /**
     * Records one result. Returns true when the action is finished (all granted, or one denied),
     * after calling onGranted or onDenied on the main thread.
     */
    synchronized boolean onResult(final String permission, boolean granted) {
        if (!permissions.remove(permission)) return false;
        if (!granted) {
            permissions.clear();
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onDenied(permission);
                }
            });
            return true;
        }
        if (permissions.isEmpty()) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    onGranted();
                }
            });
            return true;
        }
        return false;
    }

    void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else mainHandler.post(r);
    }
}
