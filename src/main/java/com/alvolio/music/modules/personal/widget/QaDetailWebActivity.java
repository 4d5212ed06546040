/*
 * Shows a web page in a full-screen WebView. initData reads title and url from the "bundle" extra;
 * initView sets the title, enables JavaScript and loads the url; onKeyDown steps back through web
 * history before the back key leaves. Subclasses such as HelpWebActivity set title and url
 * themselves after super.initData.
 */
package com.alvolio.music.modules.personal.widget;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.utils.StringUtils;

/**
 * 帮助中心的问题详情：在 WebView 中打开 bundle 中的 "url"，以 "title" 为标题
 */
public class QaDetailWebActivity extends StudentBaseActivity {

    protected WebView webView;
    /**
     * Protected; HelpWebActivity assigns both directly.
     */
    protected String url;
    protected String title;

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
        // Without the bundle extra, title and url keep their earlier values; initView checks both
        // for emptiness before use.
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (!StringUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView and does not hand it to
        // a browser app.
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
        // Only the back key with history to go back to is consumed; otherwise the base handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
