/*
 * Checks a server for a newer app release. getInfo() requests update data from the URL, and the
 * JSON reply is parsed into an UpdateInfo. docheck() then compares its leading version code with
 * the installed one and calls newversion() or noversion() on the registered callback.
 * doCheckNetVersion() wires this up on a fresh instance.
 */
package com.alvolio.music.utils;

import android.content.Context;

import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.main.MainJsonUtils;
import com.alvolio.music.modules.main.model.CheckUpdateModelImpl;
import com.alvolio.music.modules.main.model.ICheckUpdateModel;
import com.alvolio.music.modules.main.vo.response.UpdateInfo;

import java.util.StringTokenizer;

public final class CheckUpdateUtil {
    private CheckVersionCallback callback = null;

    public CheckUpdateUtil() {
    }

    public void setCheckVersionListen(CheckVersionCallback _callback) {
        callback = _callback;
    }

    /**
     * Only params[0], the check URL, is used. Calling with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public void getInfo(String... params) {
        ICheckUpdateModel model = new CheckUpdateModelImpl();
        model.checkUpdate(params[0], new TransactionListener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A null parse result leads to noversion() in docheck(), which is reached only
                // from this onSuccess.
                UpdateInfo updateInfo = MainJsonUtils.readUpdateInfo(result);
                docheck(updateInfo);
            }
        });
    }

    public void docheck(UpdateInfo updateInfo) {
        if (updateInfo == null) {
            callback.noversion();
        } else {
            StringTokenizer versionLocal;
            // Takes the text before the first ':' of number. For example, "12:1.2.0" gives 12, and
            // a value without ':' is used whole. Non-numeric text throws NumberFormatException.
            versionLocal = new StringTokenizer(updateInfo.number, ":");
            int versioncode = Integer.parseInt(versionLocal.nextElement().toString());
            // The comparison is strictly greater, so an equal code counts as no update.
            if (versioncode > TDevice.getVersionCode()) {
                callback.newversion(updateInfo);
            } else {
                callback.noversion();
            }
        }
    }

    public void doCheckNetVersion(Context context, String checkURL, CheckVersionCallback _callback) {
        // Uses a separate instance, so this object's own callback is left unchanged.
        CheckUpdateUtil versionutil = new CheckUpdateUtil();
        versionutil.setCheckVersionListen(_callback);
        versionutil.getInfo(checkURL);
    }

    // 回调接口
    public interface CheckVersionCallback {
        void newversion(UpdateInfo updateInfo);

        void noversion();
    }
}
