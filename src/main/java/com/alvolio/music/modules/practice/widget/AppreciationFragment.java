/*
 * Shows an appreciation item as HTML in a WebView instead of a downloadable exercise, so the
 * download, banzou and type hooks return null or 0, or do nothing. setContent turns on JavaScript
 * and loads the question's full_content with an image-sizing style prepended. After each page load
 * it injects a script that routes every image click to openImage on the Java bridge, which opens a
 * preview dialog. A fullscreen video view is laid over the activity's content root and tracked in
 * fullScreenView, so that either the chrome callback or hiding the fragment can remove it.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.modules.practice.beans.AppreciationAnswer;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;

public class AppreciationFragment extends BaseTestingFragment<AppreciationAnswer> {
    /**
     * Activity content root captured in setContent; fullscreen views are attached here so they
     * cover the whole screen rather than just this fragment.
     */
    private ViewGroup contentParentView;
    @Bind(R.id.webview)
    WebView webview;
    /**
     * Wrapper currently added to contentParentView for fullscreen playback, or null when none is
     * shown.
     */
    private View fullScreenView = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_appreciation;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before the view is bound or after onDestroy has nulled
        // webview, hence the null check.
        if (webview != null) {
            if (isVisibleToUser) {
                webview.resumeTimers();
                webview.onResume();
            } else {
                webview.onPause();
                // pauseTimers acts on every WebView in the process, so the resumeTimers call on
                // becoming visible is what restores them.
                webview.pauseTimers();
                // Leaving the page also drops any fullscreen overlay, so it does not stay on top
                // of another page.
                if (fullScreenView != null && contentParentView != null) {
                    contentParentView.removeView(fullScreenView);
                    fullScreenView = null;
                }
            }
        }

    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void setContent() {
        contentParentView = (ViewGroup) mActivity.findViewById(android.R.id.content);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDefaultTextEncodingName("UTF-8");
        // Exposes the bridge to page script as window.imagelistner, the exact name the script
        // injected in onPageFinished calls.
        webview.addJavascriptInterface(new JavascriptInterface(getContext()), "imagelistner");
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Wraps the supplied video view in a black, full-size, centred layout on the
                // content root and keeps the wrapper so onHideCustomView or setUserVisibleHint can
                // remove it.
                LinearLayout layout = new LinearLayout(mActivity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setBackgroundColor(getResources().getColor(R.color.black));
                final LinearLayout.LayoutParams LP_MM = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                LP_MM.gravity = Gravity.CENTER;
                layout.setLayoutParams(LP_MM);
                layout.addView(view);
                contentParentView.addView(layout);
                fullScreenView = layout;
            }

            @Override
            public void onHideCustomView() {
                // Removes the wrapper added by onShowCustomView and clears the reference so
                // setUserVisibleHint won't remove it again.
                contentParentView.removeView(fullScreenView);
                fullScreenView = null;

            }
        });
        // Caps images and videos at the WebView width while keeping their aspect ratio; the style
        // block is simply prepended to the question HTML.
        String css = "<style>img{max-width:100%;height:auto}" +
                "video{max-width:100%;height:auto}</style>";

        webview.loadDataWithBaseURL(null, css + practiceBean.full_content, "text/html", "utf-8", null);
        // The injected script joins every img src into one comma-terminated string and makes each
        // image's click pass that list plus its own src to openImage.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // html加载完成之后，添加监听图片的点击js函数
                webview.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName(\"img\");" +
                        "var imgurl=''; " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{imgurl+=objs[i].src+',';}" +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{    objs[i].onclick=function()      " +
                        "{          window.imagelistner.openImage(imgurl,this.src);      }  }" +
                        "})()");
            }
        });

    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected void initPerformanceBySubClass() {

    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }

    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    protected void generateDownloadBean(String url) {

    }

    /**
     * Left empty because this page has no background file to check for.
     */
    @Override
    public void checkIfBackGroundFileExist() {
        //do nothing

    }

    /**
     * js通信接口
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        @android.webkit.JavascriptInterface
        public void openImage(String img, String cur) {
            if (!StringUtils.isEmpty(img)) {
                // img is the list built by the injected script, e.g. "a.png,b.png," splits to
                // [a.png, b.png] because String.split drops trailing empty strings; an empty list
                // skips the dialog.
                String imgs[] = img.split(",");
                ArrayList<String> imgsUrl = new ArrayList<>();
                for (int i = 0; i < imgs.length; i++) {
                    String imgUrl = imgs[i];
                    imgsUrl.add(imgUrl);
                }
                // The preview receives the whole list, start index 0 and the clicked src cur.
                showPreviewDialog(imgsUrl, 0, cur);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Destroys the WebView and nulls the field before base teardown; the null check in
        // setUserVisibleHint relies on this.
        webview.destroy();
        webview = null;

        super.onDestroy();
    }
}
