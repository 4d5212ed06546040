package com.alvolio.music.modules.practice.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.ReviewProgressRelativeLayout;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.event.RefreshAppreciationEvent;
import com.alvolio.music.event.UploadMusicEvent;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.eBook.vo.OperatingBookResponse;
import com.alvolio.music.modules.eBook.vo.UpoladAppreciationResponse;
import com.alvolio.music.modules.performance.presenter.IReviewAnalysisPresenter;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.performance.vo.request.GetReviewResultRequest;
import com.alvolio.music.modules.performance.vo.response.GetReviewResultResponse;
import com.alvolio.music.modules.performance.vo.response.ReviewErrorAnalysisResponse;
import com.alvolio.music.modules.performance.widget.AnalysisActicity;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.modules.practice.vo.response.CheckVoiceResponse;
import com.alvolio.music.modules.practice.vo.response.EBookTestResponse;
import com.alvolio.music.modules.practice.vo.response.LoadPracticesResponse;
import com.alvolio.music.modules.practice.vo.response.ReviewResponse;
import com.alvolio.music.modules.practice.vo.response.UploadDelErrorResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.StringUtils;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener, OnClickOkListener, ITestingView,
        IUploadGameView,
        View.OnClickListener,
        LastPageSwipeLeftCallback,
        GetGameLevelInfoView,
        MyToolBar.OnBackNavigationIconClickListener,
        IReviewSubmitView,
        IPracticeDownloadView,
        TutorialFragment.OnTutorialClickListener,
        IReviewAnalysisView,
        IEBookTestView,
        CheckVoiceView,
        OperatingBookView, UploadAppreciationView {
    //上传状态
    public enum UploadState {
        UPLOADFAILED(1),//上传失败
        UPLOADED(2),//上传成功
        UPLOADING(3),//上传中
        CHECKING(4),//检查文件中
        CHECKFAILED(5);//检测文件失败

        public int value;

        UploadState(int value) {
            this.value = value;
        }

    }

    private DialogFragmentWithConfirm checkMusicFragment;

    public class Upload {
        public int index;
        public UploadState state;
        public long contentLength;
        public long currentBytes;
        public boolean isUploaded;
        public String musicUrl;
        public String wavPath;
    }

    @Bind(R.id.viewpager)
    TestingViewPager viewpager;
    @Bind(R.id.tv_review)
    TextView tv_review;
    @Bind(R.id.tv_review_my_pass)
    TextView tv_review_my_pass;
    @Bind(R.id.pb_review_my_pass)
    ProgressBar pb_review_my_pass;
    @Bind(R.id.content_view)
    CoordinatorLayout content_view;
    @Bind(R.id.ll_review)
    FrameLayout ll_review;
    @Bind(R.id.ll_review_my_pass)
    LinearLayout ll_review_my_pass;
    @Bind(R.id.iv_single_success)
    ImageView iv_single_success;
    private LoadPracticesResponse.Data data;

    private int total;
    private int currItem = 0;
    public int isGame = 0;
    int isMineBook;
    private String practice_id;
    private String homeworkId;
    private String recordId;
    /**
     * TreeMap keeps the entries ordered by question index for the upload event and the state
     * display.
     */
    private Map<Integer, Upload> mUploadList = new TreeMap<>();
    ReviewProgressRelativeLayout progress_review;
    private ArrayList<PracticeBean> practiceBeanArrayList;
    private int del_num;//记录该题已经做对了几个小单元
    private int del_done;
    private int del_error_gold;

    Handler reviewHandle = new Handler();
    private IReviewAnalysisPresenter iReviewAnalysisPresenter;

    @Override
    public void reviewSubmitCallback(ReviewResponse reviewResponse) {
        hideProgress();
        if (reviewResponse.code == 0) {
            // The response is dereferenced for its code on the line above, so only the data check
            // can change the outcome here; with null data nothing is shown and no advance is
            // scheduled.
            if(reviewResponse!=null && reviewResponse.getData()!=null){
                // Marks the current question as submitted before the page changes, so currItem
                // must still point at the answered question here.
                practiceBeanArrayList.get(currItem).isSubmit = 1;
                gameSetSubmitGray();
                progress_review.setProgress(reviewResponse.getData().getAvg_accuracy());
                AppContext.getInstance().updateGameGold(StringUtils.parseInt(reviewResponse.getData().getMine_gold_num()));
                //该题上传成功后只显示一次正误就行了
                ll_review.setVisibility(View.VISIBLE);
                iv_single_success.setVisibility(View.GONE);
                setReviewLLColor(reviewResponse);
                int pass_accuracy = reviewResponse.getData().getAvg_accuracy();
                showGoldAnimation(reviewResponse, pass_accuracy);
                // Pausing is disabled for as long as the result is on screen and is re-enabled
                // inside the delayed runnable, so the two calls must stay paired.
                canPause(false);
                //延时跳转到下一题
                int delayTime;
                if (StringUtils.isSingleFragment(practiceBeanArrayList.get(currItem)) || StringUtils.isLigature(practiceBeanArrayList.get(currItem))) {
                    // Single-fragment and ligature questions wait 0.8 s before moving on; every
                    // other kind waits 1.5 s, leaving time to read the accuracy bar.
                    delayTime = (int) (0.8 * 1000);
                } else {
                    delayTime = (int) (1.5 * 1000);
                }
                reviewHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canPause(true);
                        ll_review_my_pass.setVisibility(View.GONE);
                        ll_review.setVisibility(View.GONE);
                        // After the delay, advances to the next page while pages remain; on the
                        // last page it shows a wait message and requests the overall review
                        // result, which then opens the analysis screen.
                        if (total > currItem + 1) {
                            viewpager.setCurrentItem(currItem+1);
                        } else {
                            showProgress("请稍等");
                            iReviewAnalysisPresenter.getReviewResult(new GetReviewResultRequest(StringUtils.parseInt(practice_id)));
                        }
                    }
                }, delayTime);
            }
        } else {
            com.alvolio.music.utils.Toast.makeText(this, reviewResponse.msg, 0).show();
        }
    }

    /**
     * These flags are never reset in the code shown, so each stays set once its band has animated.
     */
    boolean animation_image_60_show = false;
    boolean animation_image_80_show = false;
    boolean animation_image_100_show = false;

    /**
     * Each gold band animates at most once per activity instance: 60–79 uses the 60 marker, 80–99
     * the 80 marker, and 100 or more the 100 marker. Below 60 nothing is shown. A later result in
     * a band that was already shown adds no second animation.
     */
    private void showGoldAnimation(ReviewResponse reviewResponse, int pass_accuracy) {
        if (pass_accuracy >= 60 && pass_accuracy < 80) {//60-80
            if (!animation_image_60_show) {
                addGoldAnimation(reviewResponse, progress_review.image_gold_60);
                animation_image_60_show = true;
            }
        } else if (pass_accuracy >= 80 && pass_accuracy < 100) {//80-100
            if (!animation_image_80_show) {
                addGoldAnimation(reviewResponse, progress_review.image_gold_80);
                animation_image_80_show = true;
            }
        } else if (pass_accuracy >= 100) {//100
            if (!animation_image_100_show) {
                addGoldAnimation(reviewResponse, progress_review.image_gold_100);
                animation_image_100_show = true;
            }
        }
    }

    /**
     * Overlays a "+N" label next to the given gold marker, then moves it up 20 dp while it fades
     * out over 1 s.
     */
    private void addGoldAnimation(ReviewResponse reviewResponse, ImageView gold_image) {
        int[] gold_60_location = new int[2];
        gold_image.getLocationOnScreen(gold_60_location);
        View add_gold_view = LayoutInflater.from(this).inflate(R.layout.layout_add_gold_animation, null);
        TextView text_gold = (TextView) add_gold_view.findViewById(R.id.text_gold);
        text_gold.setText("+" + reviewResponse.getData().getAdd_gold_num());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label is placed 20 dp left of and 20 dp above the marker's on-screen position. For
        // example, a marker at x=300 px on a density-2 screen gives 300 − 40 = 260 px.
        layoutParams.leftMargin = gold_60_location[0] - DisplayUtil.dp2px(this, 20.0f);
        layoutParams.topMargin = gold_60_location[1] - DisplayUtil.dp2px(this, 20.0f);
        // A view is added on every call and never removed; fill-after only keeps it at zero alpha
        // once the animation ends.
        content_view.addView(add_gold_view, layoutParams);
        //上移并淡出
        TranslateAnimation animation = new TranslateAnimation(0f, 0, 0f, -DisplayUtil.dp2px(this, 20.0f));
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setDuration(1000);
        add_gold_view.startAnimation(animationSet);
    }

    /**
     * Correct codes: 1 means passed and 2 means failed. Any other value leaves the banner text and
     * background as they were. Single-fragment questions show only the right/wrong text; other
     * questions also show the question accuracy bar and the pass threshold.
     */
    private void setReviewLLColor(ReviewResponse reviewResponse) {
        if (reviewResponse.getData().getCorrect() == 1) {   //正确
            if (StringUtils.isSingleFragment(practiceBeanArrayList.get(currItem))) {
                ll_review_my_pass.setVisibility(View.GONE);
                tv_review.setText("正确");
                iv_single_success.setVisibility(View.VISIBLE);
            } else {
                iv_single_success.setVisibility(View.GONE);
                ll_review_my_pass.setVisibility(View.VISIBLE);
                tv_review_my_pass.setText("我的准确率 " + reviewResponse.getData().getQuestion_accuracy() + "%");
                pb_review_my_pass.setProgress(reviewResponse.getData().getQuestion_accuracy());
                tv_review.setText("通过" + reviewResponse.getData().getPass_accuracy() + "%准确率");
            }

            tv_review.setBackgroundResource(R.mipmap.image_success_review_new);
        } else if (reviewResponse.getData().getCorrect() == 2) { //错误
            if (StringUtils.isSingleFragment(practiceBeanArrayList.get(currItem))) {
                ll_review_my_pass.setVisibility(View.GONE);
                tv_review.setText("错误");
                iv_single_success.setVisibility(View.GONE);
            } else {
                iv_single_success.setVisibility(View.GONE);
                ll_review_my_pass.setVisibility(View.VISIBLE);
                tv_review_my_pass.setText("我的准确率 " + reviewResponse.getData().getQuestion_accuracy() + "%");
                pb_review_my_pass.setProgress(reviewResponse.getData().getQuestion_accuracy());
                tv_review.setText("未通过" + reviewResponse.getData().getPass_accuracy() + "%准确率");
            }
            tv_review.setBackgroundResource(R.mipmap.image_failure_review_new);
        }
    }

    /**
     * Same layout as setReviewLLColor, but for the wrong-answer practice flow. A correct answer
     * also counts toward del_num. On a wrong answer, ligature questions get the short form too.
     */
    private void setDelErrorLLColor(UploadDelErrorResponse delErrorResponse) {
        if (delErrorResponse.getData().getCorrect() == 1) {   //正确
            // Counts the correctly answered sub-units of this round, as the field comment says.
            del_num++;
            ll_review_my_pass.setVisibility(View.GONE);
            tv_review.setText("正确");
            iv_single_success.setVisibility(View.VISIBLE);
            if (StringUtils.isSingleFragment(practiceBeanArrayList.get(currItem))) {
                ll_review_my_pass.setVisibility(View.GONE);
                tv_review.setText("正确");
                iv_single_success.setVisibility(View.VISIBLE);
            } else {
                iv_single_success.setVisibility(View.GONE);
                ll_review_my_pass.setVisibility(View.VISIBLE);
                tv_review_my_pass.setText("我的准确率 " + delErrorResponse.getData().getQuestion_accuracy() + "%");
                pb_review_my_pass.setProgress(delErrorResponse.getData().getQuestion_accuracy());
                tv_review.setText("通过" + delErrorResponse.getData().getPass_accuracy() + "%准确率");
            }

            tv_review.setBackgroundResource(R.mipmap.image_success_review_new);
        } else if (delErrorResponse.getData().getCorrect() == 2) { //错误
            ll_review_my_pass.setVisibility(View.GONE);
            tv_review.setText("错误");
            iv_single_success.setVisibility(View.GONE);
            if (StringUtils.isSingleFragment(practiceBeanArrayList.get(currItem)) || StringUtils.isLigature(practiceBeanArrayList.get(currItem))) {
                ll_review_my_pass.setVisibility(View.GONE);
                tv_review.setText("错误");
                iv_single_success.setVisibility(View.GONE);
            } else {
                iv_single_success.setVisibility(View.GONE);
                ll_review_my_pass.setVisibility(View.VISIBLE);
                tv_review_my_pass.setText("我的准确率 " + delErrorResponse.getData().getQuestion_accuracy() + "%");
                pb_review_my_pass.setProgress(delErrorResponse.getData().getQuestion_accuracy());
                tv_review.setText("未通过" + delErrorResponse.getData().getPass_accuracy() + "%准确率");
            }
            tv_review.setBackgroundResource(R.mipmap.image_failure_review_new);
        }
    }

    @Override
    public void reviewSubmitError() {
        hideProgressFailure("上传失败");
    }

    @Override
    public void getReviewResultCallback(GetReviewResultResponse getReviewResultResponse) {
        if (getReviewResultResponse.code == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("practice_id", practice_id);
            bundle.putString("homeworkId", homeworkId);
            bundle.putString("recordId", recordId);
            bundle.putInt("type", 1008);
            bundle.putSerializable("data", getReviewResultResponse.data);
            toActivity(AnalysisActicity.class, bundle);
            finish();
        } else {
            showToast(getReviewResultResponse.msg);
        }
    }

    @Override
    public void getReviewResultCallback(ReviewErrorAnalysisResponse reviewErrorAnalysisResponse) {

    }


    @Override
    public void getReviewAnalysisError() {

    }

    @Override
    public void uploadDelErrorCallback(UploadDelErrorResponse delErrorResponse) {
        hideProgress();
        if (delErrorResponse.code == 0) {

            del_done = delErrorResponse.getData().getDone();
            int error_gold = delErrorResponse.getData().getAdd_gold();
            //有加金币时才更新记录
            if (error_gold > 0) {
                del_error_gold = error_gold;
            }


            gameSetSubmitGray();
            AppContext.getInstance().updateGameGold(delErrorResponse.getData().getMine_gold_num());
            practiceBeanArrayList.get(currItem).isSubmit = 1;
            //该题上传成功后只显示一次正误就行了
            ll_review.setVisibility(View.VISIBLE);
            iv_single_success.setVisibility(View.GONE);
            canPause(false);
            setDelErrorLLColor(delErrorResponse);
            //延时0.8s跳转到下一题
            reviewHandle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canPause(true);
                    ll_review_my_pass.setVisibility(View.GONE);
                    ll_review.setVisibility(View.GONE);
                    // In this flow the last page ends the screen directly after finishDelError,
                    // with no summary request.
                    if (total > currItem + 1) {
                        viewpager.setCurrentItem(currItem+1);
                    } else {
                        finishDelError();
                        finish();
                    }
                }
            }, (int) (0.8 * 1000));
        } else {
            showErrorToast(delErrorResponse.msg);
        }
    }

    @Override
    public void uploadDelError() {
        hideProgressFailure(getResources().getString(R.string.net_error));
    }

    /*************************点谱*************************/

    @Override
    public void getEBookTest(EBookTestResponse response) {
        hideProgress();
        if (response != null) {
            // The outer key is the current question's stype and the inner map comes from the
            // response unchanged; the new screen is started with type 11 and this one stays open.
            LinkedHashMap<Integer, LinkedHashMap<Integer, ArrayList<PracticeBean>>> map = new LinkedHashMap<>();
            if (response.data != null) {
                // An empty question list shows "no such questions" instead of opening a new
                // screen; null data shows a parse error. A null response is ignored silently.
                if (response.data.questions.size() > 0) {
                    Bundle bundle = new Bundle();
                    LoadPracticesResponse.Data d = new LoadPracticesResponse.Data();
                    //题目放到map里面
                    map.put(practiceBeanArrayList.get(currItem).stype, response.data.questions);
                    d.questions = map;
                    bundle.putInt("type", 11);
                    bundle.putParcelable("questions", d);
                    toActivity(TestingActivity.class, bundle);
                } else {
                    showErrorToast("暂无此类题目");
                }
            } else {
                showErrorToast("数据解析异常");
            }
        }
    }

    @Override
    public void getEBookTestError() {
        hideProgressFailure(getResources().getString(R.string.net_error));
    }

    public void showCheckVoicePop() {
        // The dialog is built once and reused, and it cannot be dismissed by back or an outside
        // tap. This activity handles both of its buttons.
        if (null == checkMusicFragment) {
            String message = "音量过小，录入成绩会受影响，是否调节设备后重唱?";
            checkMusicFragment = DialogHelp.newInstance(message, "继续答题", "已调好,重唱", this, this, "CHECK_VOICE");
            checkMusicFragment.setCancelable(false);
        }
        DialogHelp.showSpecifiedFragmentDialog(checkMusicFragment, fragmentManager, "CHECK_VOICE");
    }

    @Override
    public void checkVoiceCallBack(CheckVoiceResponse response, Object tag) {
        hideProgress();
        // The tag carries the question index as a string and is used both as the mUploadList key
        // and as a position in practiceBeanArrayList.
        int index = StringUtils.parseInt((String) tag);
        // In single-upload mode only toasts and the dialog are shown, with no upload-state refresh
        // or event. In batch mode every outcome ends with a state refresh and an UploadMusicEvent.
        if (StringUtils.isSingleUploadAnswer(isGame, type)) {
            if (response.code == 0) {
                // Result 1 means the check passed. Result 2 means the check failed. Result 3 means
                // the volume was too low. For 1 and 3 the upload entry is removed so the recording
                // can be uploaded again, and voice_low records whether the volume was low.
                if (response.getData().getResult() == 1) {
                    //通过则去重上传
                    mUploadList.remove(index);
                    practiceBeanArrayList.get(index).voice_low = 0;
                } else if (response.getData().getResult() == 2) {
                    showErrorToast("检测文件失败");
                } else if (response.getData().getResult() == 3) {
                    mUploadList.remove(index);
                    practiceBeanArrayList.get(index).voice_low = 1;
                    showCheckVoicePop();
                }
            } else {
                showErrorToast(response.msg);
            }
        } else {
            if (response.code == 0) {
                if (response.getData().getResult() == 1) {
                    //通过则去重上传
                    mUploadList.remove(index);
                    practiceBeanArrayList.get(index).voice_low = 0;
                } else if (response.getData().getResult() == 2) {
                    // In batch mode a failed check keeps the entry and marks it CHECKFAILED rather
                    // than removing it, so the retry state stays visible. A missing entry is
                    // skipped.
                    Upload upload = mUploadList.get(index);
                    if (upload != null) {
                        upload.state = UploadState.CHECKFAILED;
                    }
                    practiceBeanArrayList.get(index).voice_low = 0;
                } else if (response.getData().getResult() == 3) {
                    mUploadList.remove(index);
                    practiceBeanArrayList.get(index).voice_low = 1;
                }
            } else {
                Upload upload = mUploadList.get(index);
                if (upload != null) {
                    upload.state = UploadState.CHECKFAILED;
                }
            }
            showUploadState();
            sendEvent(new UploadMusicEvent(mUploadList));
        }
    }

    @Override
    public void checkVoiceError(Object tag) {
        hideProgress();
        int index = StringUtils.parseInt((String) tag);
        // A network failure clears the low-volume flag, so the question is not treated as too
        // quiet.
        practiceBeanArrayList.get(index).voice_low = 0;
        if (StringUtils.isSingleUploadAnswer(isGame, type)) {
            showErrorToast(getResources().getString(R.string.net_error));
        } else {
            Upload upload = mUploadList.get(index);
            if (upload != null) {
                upload.state = UploadState.CHECKFAILED;
            }
            showUploadState();
            sendEvent(new UploadMusicEvent(mUploadList));
        }
    }

    /**************************我上传的点谱**************************************/
    @Override
    public void OperatingBookCallBack(OperatingBookResponse response) {
        hideProgress();
        // Any callback, whatever its response code, marks the book as the user's own.
        isMineBook = 1;
    }

    @Override
    public void OperatingBookError() {
        hideProgress();
    }

    @Override
    public void uploadAppreciationCallBack(UpoladAppreciationResponse response) {
        // Only a zero code refreshes the appreciation list and closes the screen; other codes
        // leave the user here with no message.
        if (response.code == 0) {
            sendEvent(new RefreshAppreciationEvent());
            finish();
        }
    }

    @Override
    public void uploadAppreciationError() {

    }
}
