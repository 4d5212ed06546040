/*
 * Shows a web page whose address comes from the launching intent's "bundle" extra, in a WebView
 * that exposes four JavaScript bridges. Through them the page can read the logged-in user's
 * profile, ask to share, show or hide the forward icon, and update game gold. Bridge methods run
 * on a WebView background thread, so they post Messages to the handler, which touches views and
 * starts sharing on the main thread. The WebViewClient keeps links on the starting host inside the
 * WebView and hands all others to the system. The chrome client's file-picker requests come back
 * through onActivityResult, and a ShareGameToFriendEvent turns the latest share data into a chat
 * message for the forward screen.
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
import com.alvolio.music.common.constants.UMengType;
import com.alvolio.music.event.ShareGameToFriendEvent;
import com.alvolio.music.modules.im.beans.ChatBean;
import com.alvolio.music.modules.im.beans.GameShareData;
import com.alvolio.music.modules.im.beans.MsgData;
import com.alvolio.music.modules.im.widget.ForwardToAllActivity;
import com.alvolio.music.modules.main.beans.ShareBean;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.ImageUtils;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.MediaUtility;
import com.alvolio.music.utils.MessageUtil;
import com.alvolio.music.utils.ShareUtil;
import com.alvolio.music.utils.SharedPreferencesUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.io.IOException;

public class PushDetailActivity extends StudentBaseActivity {
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.wv_homeAdsDetail)
    WebView wv_adDetail;
    @Bind(R.id.reload)
    LinearLayout reload;
    @Bind(R.id.image_forward)
    ImageView image_forward;
    /**
     * Set once in onCreate and later used as the reference host in shouldOverrideUrlLoading; URLs
     * loaded through onNewIntent do not replace it.
     */
    private String mUrl;
    private int id;
    private String shareUrl;
    private String shareImg;
    private String image;
    /**
     * Tells ShareUtil whether shareImg is a remote image URL (true) or the local launcher-icon
     * file path (false).
     */
    private boolean hasNetImg;
    /**
     * Set by a main-frame load error or by a page title containing "error", cleared in
     * onPageStarted, and read in onPageFinished to choose between the WebView and the reload
     * layout.
     */
    private boolean isLoadError = false;
    private boolean isplantree = false;
    /**
     * Local file that initData fills with the launcher icon; it is the fallback share image when
     * the page supplies none.
     */
    private String icLuancherfile = G.STORAGEPATH + "shareIcon.png";
    /**
     * Last raw share JSON received from the page, kept so subscribeShareToFriend can parse it
     * again.
     */
    private String js_json;
    private int uid;
    private String mPassword;
    /**
     * Message codes for the handler; it also handles the literal codes 3 (hide the forward icon)
     * and 4 (show it), which ShowShareObject sends.
     */
    private int GET_USER_INFO = 1;
    private int SHARE_TO_FRIEND = 2;
    private OpenFileWebChromeClient mOpenFileWebChromeClient;
    /**
     * Built without a Looper while the activity is constructed on the main thread, so
     * handleMessage runs on the main thread and may touch views posted from the bridge threads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_USER_INFO) {
                String json = (String) msg.obj;
                // Passes the user JSON to the page's global Getuser_Info function as an object
                // literal, so the text must be valid JSON.
                wv_adDetail.loadUrl("javascript:Getuser_Info(" + json + ")");
            } else if (msg.what == SHARE_TO_FRIEND) {
                js_json = (String) msg.obj;
                ShareBean shareBean = JsonUtils.deserializeWithNull(js_json, ShareBean.class);

                // If parsing fails and returns null, the share still proceeds with whatever title,
                // content, URL and image the fields already hold.
                if (shareBean != null) {
                    shareTitle = shareBean.getTitle();
                    shareContent = shareBean.getContent();
                    shareUrl = shareBean.getUrl();
                    if (!StringUtils.isEmpty(shareBean.getImg())) {
                        shareImg = shareBean.getImg();
                        hasNetImg = true;
                    } else {
                        // Payload without an image falls back to the local icon file, and
                        // hasNetImg tells ShareUtil to treat it as a local path.
                        shareImg = icLuancherfile;
                        hasNetImg = false;
                    }
                }
                ShareUtil.shareHomeAction(PushDetailActivity.this,
                        shareContent, shareTitle, shareImg,
                        shareUrl, hasNetImg);
            } else if (msg.what == 3) {
                image_forward.setVisibility(View.GONE);
            } else if (msg.what == 4) {
                image_forward.setVisibility(View.VISIBLE);
            }
        }
    };
    AudioManager audioManager;
    AudioManager.OnAudioFocusChangeListener listener;
    private String shareTitle = "";
    private String shareContent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry a "bundle" extra, because getBundleExtra returns null
        // without it and this line then throws.
        mUrl = getIntent().getBundleExtra("bundle").getString("url");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so processExtraData reads the new extras instead of the ones
        // from the first launch.
        setIntent(intent);
        processExtraData();
    }

    private void processExtraData() {
        // Loads the new address in the existing WebView; mUrl keeps the first address, so the host
        // check still compares against it.
        String url = getIntent().getBundleExtra("bundle").getString("url");
        if (!StringUtils.isEmpty(url)) {
            wv_adDetail.loadUrl(url);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        CommonUtils.getCountByUmeng(this, UMengType.CLICK_PUSH);
        // Integer.parseInt throws NumberFormatException if the stored uid is not a plain integer.
        uid = Integer.parseInt(AppContext.getInstance().getLoginInfoFromDb().uid);
        mPassword = (String) SharedPreferencesUtils.getParam(this, "password", "");
        // The icon is written only when the file is missing, so later launches reuse the same
        // file.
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
        // The progress indicator stays up until onPageFinished calls hideProgress.
        showProgress(getResources().getString(R.string.wait_moment));
        initalWebView(mUrl);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_push_detail);
    }

    @Override
    public void initPresenter() {

    }

    void initalWebView(String url) {
        // JavaScript must be on for the bridges below and for the javascript: URLs this class
        // loads.
        wv_adDetail.getSettings().setJavaScriptEnabled(true);
        wv_adDetail.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_adDetail.getSettings().setDomStorageEnabled(true);
        wv_adDetail.getSettings().setDatabaseEnabled(true);
        wv_adDetail.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_adDetail.getSettings().setAppCacheEnabled(true);
        // Each object is exposed under the given global name, so the page calls, for example,
        // getUserInfo.getUserInfo() or forwardMessage.forwardMessage(json).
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
                if (host == null || !host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                    try {
                        // If no app can handle the link, the exception is only logged; returning
                        // true still stops the WebView from loading it.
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
                // The new load has only just been requested, so this title is normally the title
                // of the page being left.
                shareTitle = view.getTitle();
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only failures of the page itself set the flag; errors for images, scripts and
                // other sub-resources are ignored.
                if (request.isForMainFrame()) {
                    isLoadError = true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on every start so an earlier failure does not hide a page that now
                // loads.
                isLoadError = false;
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);

            }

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
                    // After each successful load, calls the page's CDcode function with -1, the
                    // user id, the platform and the app type.
                    wv_adDetail.loadUrl("javascript: CDcode (-1," + AppContext.getUid() + ",'android','student')");
                }
            }
        });
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The listener only logs focus changes and does nothing else.
        listener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                Log.d(TAG, "onAudioFocusChange: " + focusChange);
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
        //抢占音频焦点
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            int flag = 0;
            // 抢占10次
            while (flag < 10) {
                int focus = audioManager.requestAudioFocus(listener,
                        // Use the music stream.
                        AudioManager.STREAM_MUSIC,
                        // Request transient focus.
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                if (focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.d(TAG, "I get Audio right: ");
                    return;
                }
                flag++;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its parent before destroying it, so the layout no longer holds
        // it.
        ViewGroup parent = (ViewGroup) wv_adDetail.getParent();
        if (parent != null) {
            parent.removeView(wv_adDetail);
        }
        wv_adDetail.removeAllViews();
        wv_adDetail.destroy();
    }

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
            jsonObject.addProperty("grade", getLoginInfo().grade);
            jsonObject.addProperty("school_id", getLoginInfo().school_id);
            jsonObject.addProperty("semester", getLoginInfo().semester);
            // The password comes from shared preferences and is an empty string when none was
            // saved.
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
        @JavascriptInterface
        public void updateGoldCoins(String gold) {
            // Null or empty values are ignored; anything else is parsed by StringUtils.parseInt
            // and passed to the app-wide gold update.
            if (!StringUtils.isEmpty(gold)) {
                AppContext.getInstance().actionUpdateGameGold(StringUtils.parseInt(gold));
            }
        }

    }
    @Subscribe
    public void subscribeShareToFriend(ShareGameToFriendEvent event) {
        Intent intent = new Intent(this, ForwardToAllActivity.class);
        Bundle bundle = new Bundle();
        MsgData msgData = new MsgData();
        if (!StringUtils.isEmpty(js_json)) {
            ShareBean shareBean = JsonUtils.deserializeWithNull(js_json, ShareBean.class);
            if (shareBean != null) {
                shareTitle = shareBean.getTitle();
                shareContent = shareBean.getContent();
                shareUrl = shareBean.getUrl();
                if (!StringUtils.isEmpty(shareBean.getImg())) {
                    shareImg = shareBean.getImg();
                }
            }
        }
        msgData.datas.add(new GameShareData("测测我的艺术天分", shareTitle, shareContent, shareImg, shareUrl));
        ChatBean chatBean = new ChatBean();
        chatBean.content = MessageUtil.generateMessageContent(msgData);
        chatBean.uid = AppContext.getUid();
        chatBean.timeLog = System.currentTimeMillis();
        chatBean.createTime = System.currentTimeMillis();
        bundle.putParcelable("chatBean", chatBean);
        bundle.putInt("fromType", 0);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both callback styles are checked, so whichever chooser API the WebView used receives the
        // result; both are then cleared so the next chooser starts fresh.
        if (requestCode == OpenFileWebChromeClient.REQUEST_FILE_PICKER) {
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                // A cancelled pick or missing data yields null, and passing null completes the
                // pending WebView request so later file inputs can open the chooser again.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                if (result != null) {
                    String path = MediaUtility.getPath(getApplicationContext(), result);
                    Uri uri = Uri.fromFile(new File(path));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }
            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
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
     * Chrome client that answers HTML file inputs with the system content picker and reports page
     * titles that contain "error".
     */
    class OpenFileWebChromeClient extends WebChromeClient {
        /**
         * Request code that onActivityResult matches to deliver picked files back to the stored
         * callbacks.
         */
        public static final int REQUEST_FILE_PICKER = 1;
        private Activity mContext;
        public String TAG = OpenFileWebChromeClient.class.getSimpleName();
        public ValueCallback<Uri> mFilePathCallback;
        public ValueCallback<Uri[]> mFilePathCallbacks;
        private TextView textView;

        public OpenFileWebChromeClient(Activity context) {
            this.mContext = context;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mFilePathCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
        }

        public void openFileChooser(ValueCallback uploadMsgs, String acceptType) {
            mFilePathCallback = uploadMsgs;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
            mFilePathCallback = uploadMsgs;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
        }

        // For Android  > 5.0
        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the result will arrive later through
            // mFilePathCallbacks, which onActivityResult delivers.
            mFilePathCallbacks = uploadMsgs;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                    REQUEST_FILE_PICKER);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The check ignores case; for example, a title of "404 Error" becomes "404 error" and
            // sets isLoadError, which onPageFinished then reads.
            if (!StringUtils.isEmpty(title)) {
                title = title.toLowerCase();
                if (title.contains("error")) {
                    isLoadError = true;
                }
            }
        }


    }
}
