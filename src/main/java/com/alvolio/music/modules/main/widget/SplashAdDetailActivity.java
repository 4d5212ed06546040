/*
 * Shows an ad page in a WebView and chooses the next screen once the user leaves it. initData
 * reads the url, id and login flag from the intent bundle and the user id from the stored login.
 * initView shows a progress dialog and configures and loads the WebView. The web clients set
 * isLoadError, and onPageFinished reads it to choose between the page and a reload view. Page
 * script calls showShare through a JavaScript bridge; that call stores the share data and, through
 * the handler, shows or hides the share button. A later ShareSuccessEvent is reported to the
 * statistics presenter.
 */
package com.alvolio.music.modules.main.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseResponse;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.ShareNeedInfoEvent;
import com.alvolio.music.event.ShareSuccessEvent;
import com.alvolio.music.modules.login.beans.LoginInfo;
import com.alvolio.music.modules.login.widget.LoginActivity;
import com.alvolio.music.modules.main.presenter.ShareStatisticsRresenterImpl;
import com.alvolio.music.modules.main.view.IShareStatisticsView;
import com.alvolio.music.modules.main.vo.request.ShareStatisticsRequest;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;

public class SplashAdDetailActivity extends StudentBaseActivity implements IShareStatisticsView {


    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.wv_homeAdsDetail)
    WebView wv_adDetail;
    @Bind(R.id.reload)
    LinearLayout reload;
    @Bind(R.id.image_forward)
    ImageView image_forward;

    private String url;
    private String id;
    private boolean loginState;
    private int uid;
    /**
     * Cleared before each manual reload. Once a main-frame error or an error-like title sets it,
     * it stays true until the user taps reload.
     */
    private boolean isLoadError = false;

    /**
     * Created with the activity on the main thread, so messages run there. Bridge calls arrive on
     * the WebView's JavaScript thread, so they post 3 (hide the share button) or 4 (show it) here
     * instead of touching the view directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3) {
                image_forward.setVisibility(View.GONE);
            } else if (msg.what == 4) {
                image_forward.setVisibility(View.VISIBLE);
            }
        }
    };

    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener listener;
    private ShareStatisticsRresenterImpl mStatisticsRresenter;

    @Override
    protected void initData() {
        super.initData();
        // The values travel nested inside an extra named bundle. Without it, url and id stay null
        // and loginState stays false, so leaving the page goes to login.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            url = bundle.getString("url");
            id = bundle.getString("id");
            loginState = bundle.getBoolean("loginSuccess");
        }

        LoginInfo loginInfo = AppContext.getInstance().getLoginInfoFromDb();
        if (loginInfo != null) {
            // uid stays 0 when no login is stored. Integer.parseInt requires the stored uid to be
            // a decimal integer string.
            uid = Integer.parseInt(loginInfo.uid);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // This progress dialog is dismissed only in onPageFinished.
        showProgress(getResources().getString(R.string.waiting_moment));
        loadUrl();
    }

    @Override
    protected void initEvent() {
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag first lets the reloaded page's own callbacks decide afresh
                // whether it failed.
                isLoadError = false;
                showProgress(getResources().getString(R.string.waiting_moment));
                wv_adDetail.reload();
                reload.setVisibility(View.GONE);
            }
        });

        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                // Behaves like the hardware back key: it steps back through web history first and
                // leaves the screen only when no history remains.
                if (wv_adDetail.canGoBack()) {
                    wv_adDetail.goBack();
                } else {
                    goToNextActivity();
                }
            }
        });

        image_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type code 9 is the same type that subscribeShareSuccess reports, and the ad id
                // arrives from the bundle as a string.
                BusProvider.getBusInstance().post(new ShareNeedInfoEvent(StringUtils.parseInt(id), uid, 9));
                // The share fields stay null until the page has called showShare with a non-empty
                // url.
                ShareUtil.shareImageAndUrl(SplashAdDetailActivity.this, shareContent, shareTitle, shareImg, shareUrl);
            }
        });
    }

    private void goToNextActivity() {
        // Logged-in users go to the main screen and others to login. finish then removes this page
        // from the back stack.
        if (loginState) {
            toActivity(RevisionMainActivity.class);
        } else {
            toActivity(LoginActivity.class);
        }

        finish();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_splash_ad_detail);
    }

    @Override
    public void initPresenter() {
        mStatisticsRresenter = new ShareStatisticsRresenterImpl(this);
    }

    private void loadUrl() {
        initalWebView(url);
    }

    void initalWebView(String url) {
        // JavaScript must be enabled for the showShare bridge to be reachable. LOAD_NO_CACHE makes
        // every load fetch from the network instead of the HTTP cache.
        wv_adDetail.getSettings().setJavaScriptEnabled(true);
        wv_adDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_adDetail.getSettings().setDomStorageEnabled(true);
        wv_adDetail.getSettings().setDatabaseEnabled(true);
        wv_adDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_adDetail.getSettings().setAppCacheEnabled(true);
        // Exposes a ShowShareObject to page scripts under the name showShare, so the page calls
        // showShare.showShare(url, img, title, content).
        wv_adDetail.addJavascriptInterface(new ShowShareObject(), "showShare");
        wv_adDetail.loadUrl(url);
        wv_adDetail.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                return super.onJsBeforeUnload(view, url, message, result);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page title is the only error signal for some failures. For example, "404
                // Error" lower-cases to "404 error" and sets the flag, and so would any other
                // title containing that word.
                if (!StringUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                    isLoadError = true;
                }
            }
        });
        wv_adDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a failed image or script inside an otherwise
                // loaded page still leaves the page visible.
                if (request.isForMainFrame()) {
                    isLoadError = true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
                // The WebView and the reload view are mutually exclusive, chosen by whether this
                // load was judged to have failed.
                if (isLoadError) {
                    wv_adDetail.setVisibility(View.GONE);
                    reload.setVisibility(View.VISIBLE);
                } else {
                    wv_adDetail.setVisibility(View.VISIBLE);
                    reload.setVisibility(View.GONE);
                }
            }
        });

        // The focus listener only logs changes; it is what onPause passes when requesting audio
        // focus.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Log.d(TAG, "onAudioFocusChange: " + focusChange);
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (wv_adDetail.canGoBack()) {
                wv_adDetail.goBack();
            } else {
                // goToNextActivity has already finished the activity; the super call then also
                // applies the default back handling.
                goToNextActivity();
                return super.onKeyDown(keyCode, event);
            }
            // Consuming the key keeps the activity open while web history remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // requestAudioFocus exists from API 8, the first level above ECLAIR_MR1. The loop asks for
        // transient music focus up to ten times and stops at the first grant.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            for (int i = 0; i < 10; ++i) {
                int state = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (state == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.d(TAG, "I get Audio right: ");
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and emptied before destroy, which comes last
        // because the view cannot be used afterwards.
        ViewGroup parent = (ViewGroup) wv_adDetail.getParent();
        if (parent != null) {
            parent.removeView(wv_adDetail);
        }
        wv_adDetail.removeAllViews();
        wv_adDetail.destroy();
    }

    /*分享需要的数据*/
    public int shareId;
    public int shareUId;
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareContent;

    /*上传分享成功*/
    @Subscribe
    public void subscribeShareSuccess(ShareSuccessEvent shareSuccessEvent) {
        // A shareId of 0 skips reporting. Otherwise shareId and shareUId are sent with type 9, the
        // same code posted in ShareNeedInfoEvent.
        if (shareId != 0) {
            ShareStatisticsRequest mStatisticsRequest = new ShareStatisticsRequest();
            mStatisticsRequest.id = shareId;
            mStatisticsRequest.uid = shareUId;
            mStatisticsRequest.type = 9;
            mStatisticsRresenter.shareStatistics(mStatisticsRequest);
        }
    }

    @Override
    public void shareSuccessCall(BaseResponse baseResponse) {

    }

    @Override
    public void shareError() {

    }

    /*分享需要的数据*/
    class ShowShareObject {
        @JavascriptInterface
        public void showShare(String url, String img, String title, String content) {
            // An empty url hides the share button through message 3. Otherwise the four values are
            // stored and message 4 shows it; for example, showShare("", ...) hides the button.
            if (StringUtils.isEmpty(url)) {
                handler.sendEmptyMessage(3);
            } else {
                shareUrl = url;
                shareImg = img;
                // trim is called on title and content directly, so the page must pass non-null
                // strings whenever url is non-empty.
                shareTitle = title.trim();
                shareContent = content.trim();
                handler.sendEmptyMessage(4);
            }
        }
    }
}
