/*
 * Shows a web knowledge page in a WebView and first tries to turn the user's city into a numeric
 * code that is passed to that page. initData reads the question id and flag from the intent bundle
 * and loads the city table. It then either loads the page at once or asks for location permission
 * first. The location callbacks and the permission-denied path all end in loadUrl, which builds
 * the address and sets up the WebView. After each good load, the page's URL decides, through the
 * handler, whether back steps through web history and whether the share button shows. Two
 * JavaScript bridges let the page supply share data and statistics events.
 */
package com.alvolio.music.modules.practice.widget;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.anthonycr.grant.PermissionsManager;
import com.anthonycr.grant.PermissionsResultAction;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.utils.AMapLocationUtil;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ParseCityUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.util.ArrayList;
import java.util.List;

public class RepositoryActivity extends StudentBaseActivity {


    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.rel_tool_bar)
    RelativeLayout rel_tool_bar;
    @Bind(R.id.wv_repository)
    WebView wv_repository;
    @Bind(R.id.image_forward)
    ImageView image_forward;
    @Bind(R.id.reload)
    LinearLayout reload;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    /**
     * Set by onReceivedTitle or by a main-frame onReceivedError, and read in onPageFinished to
     * choose between the page and the reload panel; the reload button clears it before reloading.
     */
    private boolean isLoadError = false;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String shareUrl, shareImg, shareTitle, shareContent;
    /**
     * When false, both the toolbar back icon and the hardware back key step back through WebView
     * history instead of closing the activity; only handler messages change it.
     */
    private boolean canFinish = true;
    private String question_id;
    private boolean isFromEB = false;
    /**
     * Runs on the main thread, so the JavaScript bridge callbacks and onPageFinished route their
     * UI changes through it. What 0 allows finishing and hides share, 1 blocks finishing and shows
     * share, 2 blocks finishing and hides share, and 3 reports the String in obj to
     * CommonUtils.getCountByUmeng.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) { // canFinish
                canFinish = true;
                image_forward.setVisibility(View.GONE);
            } else if (msg.what == 1) {
                canFinish = false;
                image_forward.setVisibility(View.VISIBLE);
            } else if (msg.what == 2) {
                canFinish = false;
                image_forward.setVisibility(View.GONE);
            } else if (msg.what == 3) {
                String umengType = (String) msg.obj;
                CommonUtils.getCountByUmeng(RepositoryActivity.this, umengType);
            }
        }
    };
    private List<CityBean> cityBeenList = new ArrayList<>();
    /**
     * Stays -1 unless the located city matches an entry in cityBeenList; the value is passed as
     * the first argument of the page's CDcode call.
     */
    int country = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initEvent() {
        toolbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Clears the error flag before reloading, so onPageFinished judges the new load on its own
        // errors rather than the old ones.
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLoadError = false;
                showProgress(getResources().getString(R.string.waiting_moment));
                wv_repository.reload();
                reload.setVisibility(View.GONE);
            }
        });
        image_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.getCountByUmeng(RepositoryActivity.this, UMengType.CLICK_REPOSITORY_SHARE);
                // A null title is sent as an empty string; the other share fields go through as
                // last set by showShare, and they are null if the page never called it.
                ShareUtil.shareImageAndUrl(RepositoryActivity.this, shareContent, shareTitle == null ? "" : shareTitle.trim(), shareImg, shareUrl);
            }
        });

        AMapLocationUtil.getInstance().setAmapListener(new AMapLocationUtil.AmapListener() {
            @Override
            public void getLocation(String city) {
                if (!StringUtils.isEmpty(city)) {
                    // Removes the "市" character so the reported name can equal a city_name entry
                    // exactly; the first match sets country and ends the loop, and with no match
                    // country keeps its earlier value.
                    city = city.replace("市", "");
                    for (CityBean cityBean : cityBeenList) {
                        if (cityBean.getCity_name().equals(city)) {
                            country = Integer.valueOf(cityBean.getCity_number());
                            break;
                        }
                    }
                }
                // The page loads whether or not a city was found or matched, so location never
                // blocks the content.
                loadUrl();
            }

            @Override
            public void getLocationError(String errInfo) {
                loadUrl();
            }
        });

        mToolbar.setOnBackNavigationIconClickListener(new MyToolBar.OnBackNavigationIconClickListener() {
            @Override
            public void onBackNavigationIconClick() {
                // With canFinish false and WebView history present, this steps back one page;
                // otherwise the activity closes.
                if (wv_repository.canGoBack() && !canFinish) {
                    wv_repository.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Appends the related-question fragment only when question_id is non-null, and the isFromEB
     * flag adds an extra trailing segment to it.
     */
    private void loadUrl() {
        if (isFromEB) {
            initalWebView("http://mobile.lessonhub.example/zhishi" + (question_id == null ? "" : "/#related/" + question_id + "/textbook_item_id"));
        } else {
            initalWebView("http://mobile.lessonhub.example/zhishi" + (question_id == null ? "" : "/#related/" + question_id + "/"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes results to PermissionsManager so the callbacks registered in startLocation fire.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

    }

    private void startLocation() {
        // The page is never loaded in onGranted itself; it waits for the location listener set in
        // initEvent, which calls loadUrl on success and on error.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                // While the activity is paused, a grant starts no location client, so nothing
                // later calls loadUrl from this path.
                if (!isPaused) {
                    AMapLocationUtil.getInstance().initClient(RepositoryActivity.this);
                    AMapLocationUtil.getInstance().start();
                }
            }

            @Override
            public void onDenied(String permission) {
                if (!isPaused) {
                    Toast.makeText(RepositoryActivity.this, "没有读取位置权限,请到设置->应用管理 添加本应用的相关权限", Toast.LENGTH_SHORT).show();
                }
                // Runs even when paused, so a denial still loads the page, just without a city
                // code.
                loadUrl();
            }
        });


    }


    @Override
    protected void initData() {
        super.initData();
       // The bundle is optional; without it question_id stays null and loadUrl opens the base
       // page.
       Bundle bundle= getIntent().getBundleExtra("bundle");
        if(bundle!=null){
            question_id  =bundle.getString("qid");
            isFromEB=bundle.getBoolean("isFromEB",false);
        }
        // The city table must be filled before location starts, because the location callback
        // looks the city up in it.
        cityBeenList = ParseCityUtil.parse(this);
        // On this one device model, location is skipped and the page loads directly with country
        // still -1.
        if ("SM-G3589W".equals(Build.MODEL)) {
            loadUrl();
        } else {
            startLocation();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setBackgroundResource(0);
        rel_tool_bar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The progress dialog stays until onPageFinished calls hideProgress.
        showProgress(getResources().getString(R.string.waiting_moment));
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_repository);
    }

    @Override
    public void initPresenter() {

    }


    /**
     * Sets the settings, the two JavaScript bridges and the clients, then loads the URL. The
     * bridge objects must be attached before loading so the page's scripts can see them.
     */
    void initalWebView(String url) {
        //启用javascript支持
        wv_repository.getSettings().setJavaScriptEnabled(true);
        wv_repository.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        //缓存
        wv_repository.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //localstorage
        wv_repository.getSettings().setDomStorageEnabled(true);
        wv_repository.getSettings().setDatabaseEnabled(true);
        wv_repository.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_repository.getSettings().setAppCacheEnabled(true);
        // Methods marked @JavascriptInterface run on a WebView background thread, which is why
        // both bridge classes only post messages to the handler.
        wv_repository.addJavascriptInterface(new ShowShareObject(), "showShare");
        wv_repository.addJavascriptInterface(new MobclickAgent(), "onMobEvent");


        wv_repository.loadUrl(url);
        wv_repository.setWebChromeClient(new WebChromeClient() {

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
                // A title containing "error" in any case, or the page-not-found text, marks the
                // load as failed even when no network error was reported.
                if ((!StringUtils.isEmpty(title) && title.toLowerCase().contains("error")) || title.contains("找不到网页")) {
                    isLoadError = true;
                }
            }

        });
        wv_repository.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("web", "shouldOverrideUrlLoading:" + url);
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed main document counts; errors for sub-resources such as images
                // leave the page showing.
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
                // On error, the WebView is hidden and the reload panel shown; otherwise the page
                // is shown and its CDcode function receives the country code, the user id and two
                // platform strings.
                if (isLoadError) {
                    wv_repository.setVisibility(View.GONE);
                    reload.setVisibility(View.VISIBLE);
                } else {
                    wv_repository.setVisibility(View.VISIBLE);
                    reload.setVisibility(View.GONE);
                    //调用js中的函数：CDcode
                    wv_repository.loadUrl("javascript: CDcode (" + country + "," + AppContext.getUid() + ",'android','student')");
                    // URL path picks the back and share mode: home and related pages allow
                    // finishing with no share, search pages block finishing with no share, and any
                    // other page blocks finishing and shows share.
                    if (url.contains("/home/") || url.contains("/related/")) {
                        handler.sendEmptyMessage(0);
                    } else if (url.contains("/search/")) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }

                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only when stepping back in web history; all other keys, and back
        // otherwise, go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_repository.canGoBack() && !canFinish) {
            wv_repository.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before removeAllViews and destroy are called on
        // it.
        ViewGroup parent = (ViewGroup) wv_repository.getParent();
        if (parent != null) {
            parent.removeView(wv_repository);
        }

        wv_repository.removeAllViews();
        wv_repository.destroy();
    }

    class MobclickAgent {
        @JavascriptInterface
        public void onMobEvent(String umengType) {
            // Wraps the event name as what 3 so the statistics call runs on the main thread.
            Message message = new Message();
            message.obj = umengType;
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    class ShowShareObject {
        @JavascriptInterface
        public void showShare(String url, String img, String title, String content) {
            // An empty URL from the page resets to finish-allowed with share hidden and leaves the
            // old share fields in place.
            if (StringUtils.isEmpty(url)) {
                handler.sendEmptyMessage(0);
            } else {
                // Content is trimmed and cut to its first 50 characters, so an 80-character text
                // keeps 50 and a 30-character text stays whole.
                if (!StringUtils.isEmpty(content.trim()) && content.trim().length() > 50) {
                    content = content.trim().substring(0, 50);
                } else {
                    content = content.trim();
                }
                shareUrl = url;
                shareImg = img;
                shareTitle = title;
                shareContent = content;
                handler.sendEmptyMessage(1);
            }

        }
    }

    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData datas = new MsgData();
        String content = "";
        // The content is cut to 50 characters again here; when no content was shared, an empty
        // string is used instead.
        if (!StringUtils.isEmpty(shareContent)) {
            if (shareContent.length() > 50) {
                content = shareContent.substring(0, 50);
            } else {
                content = shareContent;
            }
        }
        // Packs the stored share fields into one message and opens the forward screen with it.
        // That screen receives the message bean and fromType 0 in a bundle under the key "bundle".
        datas.datas.add(new GameShareData(shareTitle, "", content, shareImg, shareUrl));
        ChatBean bean = new ChatBean();
        bean.content = MessageUtil.generateMessageContent(datas);
        bean.uid = AppContext.getUid();
        bean.timeLog = System.currentTimeMillis();
        bean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", bean);
        bundle.putInt("fromType", 0);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

}
