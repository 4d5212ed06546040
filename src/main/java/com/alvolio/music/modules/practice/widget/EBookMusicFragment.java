/*
 * A practice page for one e-book item. initData deserializes the item's answer into an
 * AccompanimentAnswer and creates the upload presenter. initView fills the unit, analysis and
 * related-article views, builds a selectable track list for type 10, and renders the item's HTML
 * in a WebView with full-screen video and tap-to-preview images. Choosing a track rewrites
 * mAnswer.background_file, which getDownloadUrl returns, and posts an event. Replay starts
 * playback and reports the selected track as studied once. The WebView is paused and resumed with
 * the page's visibility and destroyed in onDestroy.
 */
package com.alvolio.music.modules.practice.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.HorizontalListView;
import com.alvolio.music.event.EBookChangeEnjoyMusicEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.adapter.EBookEnjoyMusicAdapter;
import com.alvolio.music.modules.practice.beans.AccompanimentAnswer;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.EnjoyMusicBean;
import com.alvolio.music.modules.practice.presenter.UploadBookPresenterImpl;
import com.alvolio.music.modules.practice.view.UoloadBookView;
import com.alvolio.music.modules.practice.vo.request.UploadBookRequest;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EBookMusicFragment extends BaseTestingFragment<AccompanimentAnswer> implements UoloadBookView {

    @Override
    protected int getPracticeTypeConstants() {
        return 7;
    }

    @Override
    protected String getDownloadUrl() {
        // Starts as the deserialized answer's file; the track list's item click overwrites it with
        // the chosen track's audio, so later downloads follow the selection.
        return mAnswer.background_file;
    }

    @Override
    protected void generateDownloadBean(String url) {
        // Uses fileName from the base class and the same value 7 that getPracticeTypeConstants
        // returns.
        downloadBean = new DownloadBean(url, fileName, 7);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_e_book;
    }

    @Bind(R.id.tv_e_book_unit)
    TextView tv_e_book_unit;

    @Bind(R.id.tv_e_book_analysis_title)
    TextView tv_e_book_analysis_title;

    @Bind(R.id.tv_e_book_analysis)
    TextView tv_e_book_analysis;

    @Bind(R.id.tv_e_book_xiangguan)
    TextView tv_e_book_xiangguan;

    @Bind(R.id.ll_hlv_music)
    LinearLayout ll_hlv_music;

    @Bind(R.id.hlv_music)
    HorizontalListView hlv_music;

    @Bind(R.id.webview)
    WebView webview;



    /**
     * The activity's root content view, set only when the item has HTML content; full-screen video
     * containers are added to and removed from it.
     */
    private ViewGroup contentParentView;
    /**
     * The full-screen video container currently shown, or null when none is shown.
     */
    private View fullScreenView = null;
    EBookEnjoyMusicAdapter adapter;
    /**
     * Tracks parsed from background_files. It stays null unless initView runs for type 10, and the
     * replay handler checks for that.
     */
    List<EnjoyMusicBean> enjoyMusicBeans;
    /**
     * Index of the selected track; 0 matches initView marking the first parsed track as selected.
     */
    int selectPosition = 0;
    UploadBookPresenterImpl uploadBookPresenter;

    @Override
    protected String getBanzouUrl() {
        return mAnswer.banzou_file;

    }
    @Override
    public void initData() {
        super.initData();
        // Activity type 5 reads the answer from question_answer; every other type reads it from
        // answer.
        if (mActivity.getType() == 5) {
            mAnswer = JsonUtils.deserialize(practiceBean.question_answer, AccompanimentAnswer.class);
        } else {
            mAnswer = JsonUtils.deserialize(practiceBean.answer, AccompanimentAnswer.class);
        }
        // The presenter reports back through uploadBookCallback and uploadBookError below.
        uploadBookPresenter = new UploadBookPresenterImpl(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // webview can be null here, either before views are bound or after onDestroy has cleared
        // it.
        if (null != webview) {
            if (isVisibleToUser) {
                /*Resumes all layout, parsing, and JavaScript timers for all WebViews*/
                // 恢复所有的WebView
                webview.resumeTimers();
                webview.onResume();

            } else {
                webview.onPause();
                // 暂停所有的WebView
                webview.pauseTimers();
                // Removes a full-screen video left open, so it does not stay over the activity
                // after the page is swiped away.
                if (fullScreenView != null && contentParentView != null) {
                    contentParentView.removeView(fullScreenView);
                    fullScreenView = null;
                }
            }
        }
    }


    @Override
    public void initView() {
        super.initView();
        // Puts the controls in their idle state: index hidden, "点击播放" text, play icon shown,
        // spinner hidden.
        tv_index.setTextColor(getResources().getColor(R.color.black_text));
        tv_index.setVisibility(View.GONE);
        tb_time_remaining.setStaticText("点击播放");
        ib_replay.setBackgroundResource(R.mipmap.image_new_play);
        iv_rotate.setVisibility(View.GONE);
        ib_replay.setVisibility(View.VISIBLE);
        iv_rotate.setVisibility(View.GONE);

        // The unit label is shown only when isAppreciation is 0; a unit_name of "3" gives 第3单元.
        if (mTActivity.isAppreciation == 0) {
            tv_e_book_unit.setText("第" + practiceBean.unit_name + "单元");
            tv_e_book_unit.setVisibility(View.VISIBLE);
        } else {
            tv_e_book_unit.setVisibility(View.GONE);
        }
        // With an empty answer_parse the analysis views are left as the layout defines them; they
        // are not hidden here.
        if (!StringUtils.isEmpty(practiceBean.answer_parse)) {
            tv_e_book_analysis_title.setVisibility(View.VISIBLE);
            tv_e_book_analysis.setVisibility(View.VISIBLE);
            tv_e_book_analysis.setText(practiceBean.answer_parse);
        }
        // The link shows only for the exact string "1"; a null knowledge_article hides it without
        // throwing.
        if ("1".equals(practiceBean.knowledge_article)) {
            tv_e_book_xiangguan.setVisibility(View.VISIBLE);
        } else {
            tv_e_book_xiangguan.setVisibility(View.GONE);
        }
        tv_e_book_xiangguan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle =new Bundle();
                bundle.putString("qid", practiceBean.id);
                bundle.putBoolean("isFromEB", true);
                // Opens RepositoryActivity with the question id and the isFromEB flag.
                toActivity(RepositoryActivity.class, bundle);
            }
        });
        if (mTActivity.getType() == 10) {
            // The list and adapter are built only once, so a later initView reuses them and keeps
            // the selection and studied flags.
            if (adapter == null || enjoyMusicBeans == null) {
                enjoyMusicBeans = new ArrayList<>();
                try {
                    // Each array element needs name, audio, index and studyed, or getString/getInt
                    // throw. The catch keeps the tracks parsed before the failure, so if the third
                    // element lacks index, two tracks remain.
                    if (!StringUtils.isEmpty(mAnswer.background_files)) {
                        JSONArray jsonArray = new JSONArray(mAnswer.background_files);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                EnjoyMusicBean enjoyMusicBean = new EnjoyMusicBean();
                                enjoyMusicBean.name = jsonArray.getJSONObject(i).getString("name");
                                enjoyMusicBean.audio = jsonArray.getJSONObject(i).getString("audio");
                                enjoyMusicBean.index = jsonArray.getJSONObject(i).getInt("index");
                                enjoyMusicBean.studyed = jsonArray.getJSONObject(i).getInt("studyed");
                                enjoyMusicBeans.add(enjoyMusicBean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Marks the first track selected, matching selectPosition 0.
                if (enjoyMusicBeans.size() > 0) {
                    enjoyMusicBeans.get(0).isSelect = true;
                }
                adapter = new EBookEnjoyMusicAdapter(enjoyMusicBeans, getContext());
            }
            // Zero or one track hides the list; the adapter is attached only when there are two or
            // more to choose from.
            if (enjoyMusicBeans.size() <= 1) {
                ll_hlv_music.setVisibility(View.GONE);
            } else {
                ll_hlv_music.setVisibility(View.VISIBLE);
                hlv_music.setAdapter(adapter);
            }
        }
        if (StringUtils.isEmpty(practiceBean.full_content)) {
            webview.setVisibility(View.GONE);
        } else {
            webview.setVisibility(View.VISIBLE);
            // Uses the activity's root so full-screen video covers the whole screen, not just this
            // fragment.
            contentParentView = (ViewGroup) mActivity.findViewById(android.R.id.content);
            WebSettings webSettings = webview.getSettings();
            //支持js脚本
            webSettings.setJavaScriptEnabled(true);
            //是否允许自动打开窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            webSettings.setDefaultTextEncodingName("UTF-8");
            // The name imagelistner must match window.imagelistner in the script injected in
            // onPageFinished.
            webview.addJavascriptInterface(new EBookMusicFragment.JavascriptInterface(getContext()), "imagelistner");
            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    // Wraps the video view in a black, full-size vertical container, adds it to
                    // the content root and keeps a reference so onHideCustomView or leaving the
                    // page can remove it.
                    LinearLayout videoContainer = new LinearLayout(mActivity);
                    videoContainer.setOrientation(LinearLayout.VERTICAL);
                    videoContainer.setBackgroundColor(getResources().getColor(R.color.black));
                    LinearLayout.LayoutParams LP_MM = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    LP_MM.gravity = Gravity.CENTER;
                    videoContainer.setLayoutParams(LP_MM);
                    videoContainer.addView(view);
                    contentParentView.addView(videoContainer);

                    fullScreenView = videoContainer;
                }

                @Override
                public void onHideCustomView() {
                    contentParentView.removeView(fullScreenView);
                    fullScreenView = null;
                }

            });
            // The CSS caps images and video at the WebView's width and keeps their aspect ratio;
            // it is prepended to full_content.
            String head = "<style>img{max-width:100%;height:auto}video{max-width:100%;height:auto}</style>";
            webview.loadDataWithBaseURL(null, head + practiceBean.full_content, "text/html", "utf-8", null);
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The script joins every img src with a trailing comma, so images a and b give
                    // "a,b,". Tapping an image passes that string and the tapped src to openImage.
                    super.onPageFinished(view, url);
                    /**
                     * 网page 载入结束时,才会执行本方法中的JavaScript
                     */
                    webview.loadUrl("javascript:(function(){"
                            + "var objs = document.getElementsByTagName(\"img\");"
                            +"var imgurl=''; "
                            + "for(var i=0;i<objs.length;i++)  {"
                            + "imgurl+=objs[i].src+',';"
                            + "}"
                            + "for(var i=0;i<objs.length;i++)  {"
                            + "    objs[i].onclick=function()  "
                            + "    {  "
                            + "        window.imagelistner.openImage(imgurl,this.src);  "
                            + "    }  "
                            + "}"
                            + "})()");
                }
            });
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        hlv_music.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the selected track again does nothing. Otherwise the selection moves,
                // the list is redrawn, background_file points at the new audio and
                // EBookChangeEnjoyMusicEvent is posted.
                if (selectPosition != position) {
                    selectPosition = position;
                    for (EnjoyMusicBean enjoyMusicBean : enjoyMusicBeans) {
                        enjoyMusicBean.isSelect = false;
                    }
                    enjoyMusicBeans.get(position).isSelect = true;
                    adapter.updateList(enjoyMusicBeans);
                    mAnswer.background_file = enjoyMusicBeans.get(position).audio;
                    sendEvent(new EBookChangeEnjoyMusicEvent());
                }
            }
        });
        ib_replay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Shows the spinner and hides the play button, stops the activity's pending
                // callbacks and player, and resets the list and own-recording state before
                // playback restarts.
                iv_rotate.setVisibility(View.VISIBLE);
                isClickedReplay = true;
                ib_replay.setVisibility(View.GONE);
                mTActivity.removeCallbacksAndMessages();
                mTActivity.realseMediaPlayer();
                resetRecycleViewItemStatus();
                rb_record.setChecked(false);
                is_play_my_record = false;
                myRecordStatus();
                // Question type 3 restarts through setCurrStateReplay; any other type, including
                // one that fails to parse, goes through firstPassAudio.
                if (3 == StringUtils.parseInt(practiceBean.type)) {
                    mTActivity.setCurrStateReplay();
                } else {
                    mTActivity.firstPassAudio();
                }
                // the music list only exists for type 10
                if (enjoyMusicBeans != null && enjoyMusicBeans.size() > 0 && selectPosition >= 0
                        && selectPosition < enjoyMusicBeans.size()) {
                    // The flag is set before the request is sent and is not reset in
                    // uploadBookError, so each track is reported at most once per list.
                    if (enjoyMusicBeans.get(selectPosition).studyed == 0) {
                        enjoyMusicBeans.get(selectPosition).studyed = 1;
                        UploadBookRequest uploadBookRequest = new UploadBookRequest();
                        // The textbook id and item id are parsed from their string fields.
                        uploadBookRequest.textbook_id =
                                StringUtils.parseInt(practiceBean.textbook_id);
                        uploadBookRequest.textbook_item_id =
                                StringUtils.parseInt(practiceBean.id);
                        uploadBookRequest.index =
                                enjoyMusicBeans.get(selectPosition).index;
                        uploadBookPresenter.uploadTextbookStudyRecord(uploadBookRequest);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The static text is reset on every resume, not only on the first display.
        tb_time_remaining.setStaticText("点击播放");
    }

    @Override
    protected void initPerformanceBySubClass() {

    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent submitEvent) {
        super.subscribeSubmitEvent(submitEvent);
    }

    /**
     * The server result is not used, because the studied flag was already set locally before the
     * upload.
     */
    @Override
    public void uploadBookCallback(CallbackBaseResponse commonResponse) {
    }

    @Override
    public void uploadBookError() {
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super, and the field is nulled so later
        // setUserVisibleHint calls skip it.
        webview.destroy();
        webview = null;
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so openImage can call the fragment's showPreviewDialog.
     */
    public class JavascriptInterface {

        private Context context;

        public JavascriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Without this annotation, the method is not callable from page JavaScript on Android 4.2
         * and above.
         */
        @android.webkit.JavascriptInterface
        public void openImage(String img, String cur) {
            if (StringUtils.isEmpty(img)) {
                return;
            }
            // String.split drops trailing empty strings, so "a,b," yields [a, b]. The list, 0 and
            // the tapped URL go to showPreviewDialog.
            String[] imgs = img.split(",");
            ArrayList<String> imgsUrl = new ArrayList<>();
            for (String imgUrl : imgs) {
                imgsUrl.add(imgUrl);
            }
            showPreviewDialog(imgsUrl, 0, cur);
        }
    }
}
