/*
 * Student screens do two jobs on resume. They show the login-elsewhere hint, or else start
 * UdpService with cmd 11 while logged in, and they separately show the password or account change
 * prompt. They also run an APK install flow. installProcess remembers the file name, and on
 * Android O and later it first checks the unknown-sources permission, opening its settings page
 * for a result if needed. onActivityResult then re-enters installProcess, and installApk launches
 * the system installer on the file.
 */
package com.alvolio.music.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;

import com.alvolio.music.AppManager;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.service.UdpService;

import java.io.File;

/**
 * 所有学生端基类
 */

public abstract class StudentBaseActivity extends BaseActivity {
    /**
     * Holds the APK name across the trip to the permission settings page, since the result intent
     * does not carry it.
     */
    private String ApkString;

    @Override
    protected void onResume() {
        super.onResume();
        // 进入首页且在前台，弹出框
        if (isLoginOther && AppManager.isTopActivity()) {
            showHint();
        } else {
            // UdpService is started only when not logged out and login info is present.
            if (!BaseApplication.isLogOut && mLoginInfo != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", 11);
                startService(UdpService.class, bundle);
            }
        }
        // 进入首页且在前台,且确定修改过密码或账号提示成功,弹出框
        if (isUserPwChange && AppManager.isTopActivity()) {
            showPwChange(pwOrAccount);
        }
    }

    /**
     * 安装apk
     */
    public void installProcess(String apk) {
        ApkString = apk;
        // Below O there is no per-app install permission to check, so the flow goes straight to
        // installApk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startInstallPermissionSettingActivity();
                }
                // Returns without installing; the install resumes from onActivityResult with
                // request code 10086.
                return;
            }
        }
        installApk(apk);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the install pending.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10086:
                    /** * 请求安装未知应用来源的权限 */
                    installProcess(ApkString);

                    break;
                default:
                    break;

            }
        }
        // Called for every request code, so requests other than 10086 still reach the parent's
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** * 8.0 打开安装未知应用来源的权限设置页 */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // The package URI points the settings screen at this app's own entry.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10086);
    }

    private void installApk(String apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The file is G.APP_MUSIC joined with the given name; for example, "a.apk" resolves to
        // G.APP_MUSIC/a.apk.
        File myCaptureFile = new File(G.APP_MUSIC + File.separator + apk);
        // From N on, handing a file URI to another app throws, so a FileProvider content URI is
        // used instead. Its authority, package name plus ".fileprovider", must match a declared
        // provider.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri uri = Uri.fromFile(myCaptureFile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // The read grant lets the installer open the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".fileprovider", myCaptureFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        }
        // Added in both branches, so on N and later the intent carries both the read grant and the
        // new-task flag.
        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

}
