/*
 * Shows a promotion, system-message or push page in a WebView and lets the user retry a failed
 * load or share the page. The target url and share image come from the "bundle" extra in initData,
 * before initView loads the url. The WebViewClient records main-frame failures in isLoadError, and
 * onPageFinished uses that flag to show either the page or the reload panel. Back presses move
 * through the WebView's history first, and onDestroy detaches and destroys the WebView.
 */
package com.alvolio.music.modules.main.widget;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

/**
 * 首页广告、系统消息、推送的详情页：在 WebView 中打开 bundle 中的 "url"，加载失败可点击重新加载，可分享该页面
 */
public class HomeAdDetailActivity extends StudentBaseActivity {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.wv_homeAdsDetail)
    WebView wv_adDetail;
    @Bind(R.id.reload)
    LinearLayout reload;
    @Bind(R.id.image_forward)
    ImageView image_forward;

    private String url;
    private String image;
    /**
     * Set only by main-frame errors and cleared before each retry, so it always describes the
     * latest top-level load.
     */
    private boolean isLoadError = false;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_home_ad_detail);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // Either key may be missing; url then stays null, and initView shows the reload panel
            // instead of loading anything.
            url = bundle.getString("url");
            image = bundle.getString("image");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        WebSettings settings = wv_adDetail.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Progress, error and visibility handling all go through this client, so links followed
        // inside the page are handled the same way as the first load.
        wv_adDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the url ourselves keeps navigation inside this
                // WebView and its back history.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Subresources such as images or scripts can fail without this flag being set, so
                // a partly broken page is still shown.
                if (request.isForMainFrame()) {
                    isLoadError = true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
                // The page and the reload panel are always shown as opposites of each other.
                wv_adDetail.setVisibility(isLoadError ? View.GONE : View.VISIBLE);
                reload.setVisibility(isLoadError ? View.VISIBLE : View.GONE);
            }
        });
        // With no url there is nothing to load or retry, so the reload panel appears at once and
        // the progress dialog is never shown.
        if (StringUtils.isEmpty(url)) {
            reload.setVisibility(View.VISIBLE);
            wv_adDetail.setVisibility(View.GONE);
        } else {
            showProgress(getResources().getString(R.string.waiting_moment));
            wv_adDetail.loadUrl(url);
        }
    }

    @Override
    protected void initEvent() {
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel stays visible for an empty url, because a click does nothing.
                if (StringUtils.isEmpty(url)) {
                    return;
                }
                isLoadError = false;
                showProgress(getResources().getString(R.string.waiting_moment));
                wv_adDetail.loadUrl(url);
                // The WebView may still be hidden here; onPageFinished makes it visible once the
                // retry finishes without a main-frame error.
                reload.setVisibility(View.GONE);
            }
        });
        image_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page title serves as both the share title and the description, with an empty
                // string while no title is known.
                String title = wv_adDetail.getTitle() == null ? "" : wv_adDetail.getTitle();
                ShareUtil.shareImageAndUrl(HomeAdDetailActivity.this, title, title, image, url);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (wv_adDetail.canGoBack()) {
            wv_adDetail.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wv_adDetail != null) {
            // The WebView is taken out of its parent before destroy() so that a destroyed view is
            // never left in the layout.
            ViewGroup parent = (ViewGroup) wv_adDetail.getParent();
            if (parent != null) {
                parent.removeView(wv_adDetail);
            }
            wv_adDetail.destroy();
        }
    }
}
