/*
 * Shows a web page in a WebView and bridges it to the native app. Script on the page can read the
 * logged-in user's profile, hand over share data, show or hide the forward button and update gold
 * coins. Bridge methods run on a WebView background thread, so anything that touches views is
 * posted through handler and runs on the main thread. The share fields (shareTitle, shareContent,
 * shareUrl, shareImg) are written by the bridge, the handler, the link interceptor and the bus
 * subscriber, and the share actions read whatever was written last. initData must run before
 * initView, because loadUrl reads url.
 */
package com.alvolio.music.modules.main.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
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
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.NoticWebShareSuccessEvent;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.event.ShareNeedInfoEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.main.beans.ShareBean;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.MediaUtility;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class NewStudentActionActivity extends StudentBaseActivity {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.reload)
    LinearLayout reload;
    @Bind(R.id.wv_homeAdsDetail)
    WebView wv_adDetail;
    @Bind(R.id.image_forward)
    ImageView image_forward;
    /**
     * Both are set in initalWebView and read in onPause, so the page setup must have run before
     * the activity is first paused.
     */
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener listener;
    private String url;
    private String image;
    private String shareUrl;
    private int id, uid;
    private String mPassword;
    private String js_json;
    /**
     * Set by a main-frame load error or by a page title containing "error". It is read in
     * onPageFinished to choose between the page and the reload panel, and cleared by the reload
     * button.
     */
    private boolean isLoadError = false; // 页面加载错误
    private boolean hasNetImg;
    /**
     * Set once a same-host link containing "plantree" is followed and never cleared afterwards; it
     * switches the ShareNeedInfoEvent type from 6 to 11.
     */
    private boolean isplantree = false;
    private String shareImg;
    /**
     * Local fallback image used when shared JSON has no img; initData writes it to this path if it
     * is missing.
     */
    private String icLuancherfile = G.STORAGEPATH + "shareIcon.png";
    /**
     * Message codes for handler; 3 (hide forward button) and 4 (show it) are used as literals.
     */
    private int GET_USER_INFO = 1;
    private int SHARE_TO_FRIEND = 2;
    /**
     * Created during field initialisation, which happens on the main thread, so handleMessage runs
     * where WebView and view calls are allowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_USER_INFO) {
                String json = (String) msg.obj;
                // The JSON text is inserted as a literal argument, so the page receives an object,
                // e.g. Getuser_Info({"uid":...}).
                wv_adDetail.loadUrl("javascript:Getuser_Info(" + json + ")");
            } else if (msg.what == SHARE_TO_FRIEND) {
                js_json = (String) msg.obj;
                // If parsing yields null, the previous share fields stay in place, but the event
                // is still posted and the share still opens with them.
                ShareBean shareBean = JsonUtils.deserializeWithNull(js_json, ShareBean.class);
                if (shareBean != null) {
                    shareTitle = shareBean.getTitle();
                    shareContent = shareBean.getContent();
                    shareUrl = shareBean.getUrl();
                    // hasNetImg tells ShareUtil whether shareImg holds the image from the JSON or
                    // the local launcher icon path.
                    if (!StringUtils.isEmpty(shareBean.getImg())) {
                        shareImg = shareBean.getImg();
                        hasNetImg = true;
                    } else {
                        shareImg = icLuancherfile;
                        hasNetImg = false;
                    }
                }
                // The event type marks the share source: 11 after a "plantree" page was opened, 6
                // otherwise.
                if (isplantree) {
                    BusProvider.getBusInstance().post(new ShareNeedInfoEvent(id, uid, 11));
                } else {
                    BusProvider.getBusInstance().post(new ShareNeedInfoEvent(id, uid, 6));
                }
                ShareUtil.shareHomeAction(NewStudentActionActivity.this, shareContent, shareTitle, shareImg, shareUrl, hasNetImg);

            } else if (msg.what == 3) {
                image_forward.setVisibility(View.GONE);
            } else if (msg.what == 4) {
                image_forward.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * These start as "" so the trim() calls in the forward click have a value before any share
     * data arrives.
     */
    private String shareTitle = "";
    private String shareContent = "";

    @Override
    protected void initData() {
        super.initData();
        // Without the "bundle" extra, url, id and image keep their defaults (null or 0).
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            url = bundle.getString("url");
            shareUrl = url;
            id = bundle.getInt("id", 0);
            image = bundle.getString("image");
            shareImg = image;
        }
        // The stored uid must be numeric text, or Integer.parseInt throws NumberFormatException
        // here.
        uid = Integer.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        mPassword = (String) SharedPreferencesUtils.getParam(this, "password", "");

        // The launcher icon is written to disk only once and later launches reuse the file; if
        // saving fails, the error is only logged and the fallback path may not exist.
        File iconFile = new File(icLuancherfile);
        if (!iconFile.exists()) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            try {
                ImageUtils.saveBackgroundImage(null, icLuancherfile, icon, 100);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        // The progress indicator stays up until onPageFinished hides it, whether the load succeeds
        // or fails.
        showProgress(getResources().getString(R.string.waiting_moment));

        //初始化WebView
        loadUrl();
    }

    @Override
    protected void initEvent() {
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading so that onPageFinished judges only the new
                // load, not an earlier failure.
                isLoadError = false;
                showProgress(getResources().getString(R.string.waiting_moment));
                wv_adDetail.reload();
                reload.setVisibility(View.GONE);
            }
        });
        image_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isplantree) {
                    BusProvider.getBusInstance().post(new ShareNeedInfoEvent(id, uid, 11));
                } else {
                    BusProvider.getBusInstance().post(new ShareNeedInfoEvent(id, uid, 6));
                }
                // shareTitle is checked for null because it may come from WebView.getTitle() or
                // from the page's showShare call.
                ShareUtil.shareImageAndUrl(NewStudentActionActivity.this, shareContent.trim(), shareTitle == null ? "" : shareTitle.trim(), shareImg, shareUrl);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_home_ad_detail);
    }

    @Override
    public void initPresenter() {

    }

    private void loadUrl() {
        initalWebView(url);
    }

    /**
     * Settings and script interfaces are set up before loadUrl so the first page can already reach
     * the bridge objects.
     */
    void initalWebView(String url) {

        WebSettings setSetting = wv_adDetail.getSettings();
        setSetting.setJavaScriptEnabled(true);
        setSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setSetting.setDomStorageEnabled(true);
        setSetting.setDatabaseEnabled(true);
        setSetting.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认false
        setSetting.setAppCacheEnabled(true);

        // Each object is exposed to page script under the given name, e.g.
        // window.forwardMessage.forwardMessage(json) reaches Getstudent_Share.
        wv_adDetail.addJavascriptInterface(new GerUserInfo(), "getUserInfo");
        wv_adDetail.addJavascriptInterface(new Getstudent_Share(), "forwardMessage");
        wv_adDetail.addJavascriptInterface(new ShowShareObject(), "showShare");
        wv_adDetail.addJavascriptInterface(new UpdateUserGold(), "updateGoldCoins");
        wv_adDetail.loadUrl(url);
        mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);
        wv_adDetail.setWebChromeClient(mOpenFileWebChromeClient);
        wv_adDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = Uri.parse(url).getHost();
                // Compares against the activity's starting url, not the current page. A link on
                // another host, or one with no host such as a tel: or mailto: link, goes to an
                // external app, and a missing app is only logged. Returning true in both branches
                // means the WebView never navigates on its own.
                if (host == null || !host.equalsIgnoreCase(Uri.parse(NewStudentActionActivity.this.url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                if (url.contains("plantree")) {
                    isplantree = true;
                }
                // At this point the new load has only been started, so getTitle still returns the
                // title of the page being left.
                shareTitle = view.getTitle();
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures count as a page error; failed images or scripts inside
                // a page that loads do not show the reload panel.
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

            // This also fires after a failed load, so it decides here which view is shown.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
                if (isLoadError) {
                    wv_adDetail.setVisibility(View.GONE);
                    reload.setVisibility(View.VISIBLE);
                } else {
                    wv_adDetail.setVisibility(View.VISIBLE);
                    reload.setVisibility(View.GONE);
                    // On success, the page's CDcode function receives -1, the current uid, the
                    // platform and the role.
                    wv_adDetail.loadUrl("javascript: CDcode (-1," + AppContext.getUid() + ",'android','student')");
                }

            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // The listener only logs focus changes, e.g. -1 when another app takes focus and 1 when it
        // is returned.
        listener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                Log.d(TAG, "onAudioFocusChange: " + focusChange); //音频被外部接管时为-1，音频焦点恢复时1
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ECLAIR_MR1 is API 7, so this branch runs on every newer device. It asks for transient
        // music focus up to ten times in a tight loop and stops at the first grant; after ten
        // refusals, index reaches 10 and the loop gives up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {//调用系统的音频焦点的代码，如果使用低于api7的，则不需要调用
            //循环申请音频焦点，最多10次
            int index = 0;
            while (true) {
                if (audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    //申请到音频焦点
                    Log.d(TAG, "I get Audio right: ");
                    break;
                }
                index++;
                if (index >= 10) {
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent and cleared before destroy() so it no longer
        // belongs to the view tree when it is destroyed.
        ViewGroup parent = (ViewGroup) wv_adDetail.getParent();
        if (parent != null) {
            parent.removeView(wv_adDetail);
        }
        wv_adDetail.removeAllViews();
        wv_adDetail.destroy();
    }

    //网页文件选择
    class OpenFileWebChromeClient extends WebChromeClient {
        /**
         * Request code that onActivityResult matches to hand the picked file back to the page.
         */
        public static final int REQUEST_FILE_PICKER = 1;
        //文件路径回调
        public ValueCallback<Uri> mFilePathCallback;
        /**
         * Filled by onShowFileChooser, the multi-file path on API 21+, while the openFileChooser
         * overloads fill mFilePathCallback for older WebViews that call those methods by name.
         */
        public ValueCallback<Uri[]> mFilePathCallbacks;
        public String TAG = "OpenFileWebChromeClient";
        private Activity mContext;

        public OpenFileWebChromeClient(Activity mContext) {
            this.mContext = mContext;
        }

        /**
         * All three overloads behave the same: they keep the callback and open a chooser that
         * accepts any type, ignoring acceptType and capture.
         */
        public void openFileChooser(ValueCallback<Uri> filePathCallback) {
            mFilePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            mContext.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
            mFilePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            mContext.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            mFilePathCallback = filePathCallback;

            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            mContext.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);

        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            mFilePathCallbacks = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");

            mContext.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);

            // Returning true tells the WebView that the app will deliver the result through
            // filePathCallback.
            return true;
        }

        private TextView textView;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title containing "error" in any case, e.g. "404 Error", is treated as a failed
            // load even though no load error was reported.
            if (!StringUtils.isEmpty(title)&&title.toLowerCase().contains("error")){
                isLoadError=true;
            }
        }
    }

    private OpenFileWebChromeClient mOpenFileWebChromeClient;

    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(NewStudentActionActivity.this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        if (!StringUtils.isEmpty(js_json)) {
            ShareBean shareBean = JsonUtils.deserializeWithNull(js_json, ShareBean.class);
            shareTitle = shareBean.getTitle();
            shareContent = shareBean.getContent();
            shareUrl = shareBean.getUrl();
            // Unlike the handler path, an empty img here keeps the previous shareImg instead of
            // switching to the launcher icon.
            if (!StringUtils.isEmpty(shareBean.getImg())) {
                shareImg = shareBean.getImg();
            }
        }
        msgData.datas.add(new GameShareData("测测我的艺术天分", shareTitle, shareContent, shareImg, shareUrl));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        // ForwardToAllActivity receives the message as a parcel under "chatBean", with fromType 0,
        // inside the "bundle" extra.
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 0);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Subscribe
    public void notiWebShareSuccess(NoticWebShareSuccessEvent event) {
        if (wv_adDetail != null) {
            wv_adDetail.loadUrl("javascript:Getstudent_Share(1)");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == OpenFileWebChromeClient.REQUEST_FILE_PICKER) {

            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                if (result != null) {
                    // The content Uri is turned into a filesystem path and then into a file Uri
                    // before being passed to the page.
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }

            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }

            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }
    }

    /**
     * Returns the profile JSON to the calling script at once and also pushes the same JSON into
     * the page's Getuser_Info through the handler. grade and semester must be numeric text, or
     * Integer.valueOf throws.
     */
    class GerUserInfo {
        @JavascriptInterface
        public String getUserInfo() {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("uid", getLoginInfo().uid);
            jsonObject.addProperty("student_id", getLoginInfo().student_id);
            jsonObject.addProperty("account", getLoginInfo().account);
            jsonObject.addProperty("mobilePhone", getLoginInfo().mobile);
            jsonObject.addProperty("userName", getLoginInfo().name);
            jsonObject.addProperty("head_img", getLoginInfo().head_img);
            jsonObject.addProperty("gender", getLoginInfo().sex);
            jsonObject.addProperty("grade", Integer.valueOf(getLoginInfo().grade));
            jsonObject.addProperty("school_id", getLoginInfo().school_id);
            jsonObject.addProperty("semester", Integer.valueOf(getLoginInfo().semester));
            // mPassword is the value read from shared preferences in initData, or "" if none was
            // stored.
            jsonObject.addProperty("password", mPassword);
            jsonObject.addProperty("apptype", "student");
            String json = jsonObject.toString();
            Message msg = new Message();
            msg.what = GET_USER_INFO;
            msg.obj = json;
            handler.sendMessage(msg);
            return json;
        }
    }

    /**
     * Passes the raw JSON to the main thread unchanged; parsing and the share dialog happen in the
     * SHARE_TO_FRIEND branch of handler.
     */
    class Getstudent_Share {
        @JavascriptInterface
        public void forwardMessage(String json) {
            Message msg = new Message();
            msg.what = SHARE_TO_FRIEND;
            msg.obj = json;
            handler.sendMessage(msg);
        }
    }

    class ShowShareObject {
        @JavascriptInterface
        public void showShare(String url, String img, String title, String content) {
            if (StringUtils.isEmpty(url)) {
                handler.sendEmptyMessage(3);
            } else {
                shareUrl = url;
                shareImg = img;
                shareTitle = title;
                shareContent = content;
                handler.sendEmptyMessage(4);
            }
        }
    }

    class UpdateUserGold {
        /**
         * Empty input is ignored; any other text is converted with StringUtils.parseInt and passed
         * to AppContext as the new game gold value.
         */
        @JavascriptInterface
        public void updateGoldCoins(String gold) {
            if (!StringUtils.isEmpty(gold)) {
                AppContext.getInstance().actionUpdateGameGold(StringUtils.parseInt(gold));
            }
        }
    }
}
