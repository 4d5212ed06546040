/*
 * Shows a single page in a WebView built in code, with no layout file. initData stores the url
 * from the intent's "bundle" extra and initView loads it, so initData must run first. With no
 * bundle or an empty url, the view stays blank.
 */
package com.alvolio.music.modules.im.widget;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.utils.StringUtils;

/**
 * Opens a knowledge page shared into a chat (a share card with its "url" in the bundle).
 */
public class KnowledgeDetailActivity extends StudentBaseActivity {

    private WebView webView;
    private String url;

    @Override
    protected void initContentView() {
        webView = new WebView(this);
        setContentView(webView);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            url = bundle.getString("url");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, link clicks would be handed to an outside browser. A plain
        // client keeps navigation inside this view, which also gives goBack a history to walk.
        webView.setWebViewClient(new WebViewClient());
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initEvent() {
    }

    //网页内可以后退时先后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
