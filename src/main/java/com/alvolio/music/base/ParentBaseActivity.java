/*
 * On resume, shows the hint only when this activity is the current one in AppManager's stack,
 * isLoginOther is set, and the app is in the foreground.
 */
package com.alvolio.music.base;

import com.alvolio.music.AppManager;

/**
 * 所有家长端基类（账号被踢提示）
 */

public abstract class ParentBaseActivity extends BaseActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // 进入首页且在前台，弹出框
        if (AppManager.getAppManager().currentActivity() == this
                && isLoginOther
                && AppManager.isTopActivity()) {
            showHint();
        }
    }
}
