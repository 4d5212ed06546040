/*
 * Reuses QaDetailWebActivity's WebView screen. It sets a fixed title and the server string plus
 * /help after super.initData, so these override any bundle values.
 */
package com.alvolio.music.modules.personal.widget;

import com.alvolio.music.R;

/**
 * 帮助与反馈（旧版“我的”界面打开）：在 WebView 中打开服务端的帮助页 {server}/help
 */
public class HelpWebActivity extends QaDetailWebActivity {

    @Override
    protected void initData() {
        super.initData();
        title = "帮助与反馈";
        url = getResources().getString(R.string.server) + "/help";
    }
}
