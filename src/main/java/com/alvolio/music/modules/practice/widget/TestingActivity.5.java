package com.alvolio.music.modules.practice.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.paolorotolo.appintro.LastPageSwipeLeftCallback;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.OkHttpNetCenter;
import com.alvolio.music.common.service.TestingService;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.MyToolBar;
import com.alvolio.music.common.views.TestingViewPager;
import com.alvolio.music.event.ChooseColorEnent;
import com.alvolio.music.event.FillColorEvent;
import com.alvolio.music.event.HideColorBanEvent;
import com.alvolio.music.interfaces.IUploadPresenter;
import com.alvolio.music.interfaces.IUploadView;
import com.alvolio.music.interfaces.OnClickCancleListener;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.view.UploadAppreciationView;
import com.alvolio.music.modules.performance.view.IReviewAnalysisView;
import com.alvolio.music.modules.pk.view.GetGameLevelInfoView;
import com.alvolio.music.modules.practice.adapter.PaintMatchColorOptionGridAdapter;
import com.alvolio.music.modules.practice.adapter.PracticeFragmentPagerAdapter;
import com.alvolio.music.modules.practice.beans.MatchAnswerColorBean;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.view.CheckVoiceView;
import com.alvolio.music.modules.practice.view.IEBookTestView;
import com.alvolio.music.modules.practice.view.IPracticeDownloadView;
import com.alvolio.music.modules.practice.view.IReviewSubmitView;
import com.alvolio.music.modules.practice.view.ITestingView;
import com.alvolio.music.modules.practice.view.IUploadGameView;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.audio.AudioRecordFunc;
import com.fenbevel.utils.MyLogUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TestingActivity extends StudentBaseActivity implements IUploadView, OnClickCancleListener, OnClickOkListener, ITestingView, IUploadGameView, View.OnClickListener, LastPageSwipeLeftCallback, GetGameLevelInfoView, MyToolBar.OnBackNavigationIconClickListener, IReviewSubmitView, IPracticeDownloadView, TutorialFragment.OnTutorialClickListener, IReviewAnalysisView, IEBookTestView, CheckVoiceView, OperatingBookView, UploadAppreciationView {

    private Map<Integer, Upload> mUploadList = new TreeMap<>();
    private Map<Integer, Float> volumeList = new TreeMap<>();
    List<Float> tempVolumeList;
    private boolean isFromScantron = false;
    ValueAnimator mAnimation_time;
    private DialogBitFragmentByFeng mDialogBitFragment;
    private AudioRecordFunc audioRecordFunc;
    public BaseTestingFragment mBaseTestingFragment;
    private PracticeFragmentPagerAdapter adapter;
    private IUploadPresenter iUploadPresenter;
    public TestingService mTestingService;
    private ArrayList<PracticeBean> practiceBeanArrayList;
    private int total;
    private int lastItem = 0;
    private int currItem = 0;
    int index = 0;
    private boolean isPauseStatus = false;

    @Bind(R.id.fl_upload)
    FrameLayout fl_upload;
    @Bind(R.id.gridview_color)
    MyGridView gridview_color;
    @Bind(R.id.image_close)
    ImageView image_close;
    @Bind(R.id.iv_collect_or_remove)
    ImageView iv_collect_or_remove;
    @Bind(R.id.ll_collect)
    LinearLayout ll_collect;
    @Bind(R.id.ll_color_option)
    LinearLayout ll_color_option;
    @Bind(R.id.ll_finish)
    LinearLayout ll_finish;
    @Bind(R.id.ll_review)
    FrameLayout ll_review;
    @Bind(R.id.practice_num)
    TextView practice_num;
    @Bind(R.id.sdv_hint_slide_right)
    SimpleDraweeView sdv_hint_slide_right;
    @Bind(R.id.tv_collect)
    TextView tv_collect;
    @Bind(R.id.tv_e_book_mulu)
    TextView tv_e_book_mulu;
    @Bind(R.id.tv_pause)
    TextView tv_pause;
    @Bind(R.id.upload_red)
    View upload_red;
    @Bind(R.id.viewpager)
    TestingViewPager viewpager;

    public long startTime;
    public long endTime;
    public int collection;


    private boolean canSetScroll = true;
    private String fileName;


    public class Upload {
        public int index;//题目索引
        public String musicUrl;//网络地址
        public boolean isUploaded;
        public UploadState state;
        public String wavPath;
        public long currentBytes;
        public long contentLength;

    }

    public boolean cancelDownByHand = false;


    public enum UploadState {
        UPLOADFAILED(1),
        UPLOADED(2),
        UPLOADING(3),
        CHECKING(4),
        CHECKFAILED(5);

        public int value;

        UploadState(int value) {
            this.value = value;
        }
    }

    //根据当前题目的题型加载对应的提示音频
    private void initMediaPlayerNew() {

        // A question_type outside 1 to 11, or an stype other than 1 or 2, leaves resId at 0, and
        // then no prompt audio is loaded.
        PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
        int resId = 0;
        switch (curr.question_type) {
            case 1://单选
                resId = R.raw.single_femail;
                break;
            case 2://多选
                resId = R.raw.multi_femail;
                break;

            case 3:
                if (curr.stype == 1) {
                    resId = R.raw.sing_new_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.judge_femail;
                }
                break;
            case 4:
                if (curr.stype == 1) {
                    resId = R.raw.sing_new_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.ligature_femail;
                }
                break;
            case 5:
                if (curr.stype == 1) {
                    resId = R.raw.sing_new_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.ligature_femail;
                }
                break;
            case 6:
                if (curr.stype == 1) {
                    resId = R.raw.sing_new_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.paint_sort;
                }
                break;
            case 7:
                if (curr.stype == 1) {
                    resId = R.raw.sing_new_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.paint_puzzle;
                }
                break;
            case 8:
                if (curr.stype == 1) {
                    resId = R.raw.rythm_new_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.paint_drag_line;
                }
                break;
            case 9:
                if (curr.stype == 1) {
                    resId = R.raw.rythm_new_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.paint_fill_color;
                }
                break;
            case 10:
                if (curr.stype == 1) {
                    resId = R.raw.judge_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.paint_match_color;
                }
                break;
            case 11:
                if (curr.stype == 1) {
                    resId = R.raw.ligature_femail;
                } else if (curr.stype == 2) {
                    resId = R.raw.paint_fill_in;
                }
                break;
        }
        if (resId != 0) {
            if (mTestingService != null) {
                mTestingService.initMediaPlayer(resId);
            }
        }

    }


    private boolean isUploaded = false;


    /*接收返回的结果，重置练习题的状态*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                isPauseStatus = false;
                isUploaded = false;
                // The question status is only restored when the page did not change since the
                // scantron was opened and the type is not a performance one. An index of -1 or the
                // current page resumes in place; any other index moves the pager and marks the
                // move as coming from the scantron.
                if (lastItem == currItem && !StringUtils.isPerformance(type)) {
                    // Calls getIntExtra on data, so a RESULT_OK return must carry an Intent.
                    int index = data.getIntExtra("index", -1);
                    if (index != -1) {
                        if (index == lastItem) {
                            resumeStatus(practiceBeanArrayList.get(currItem).question_type);
                        } else {
                            isFromScantron = true;
                            viewpager.setCurrentItem(index);
                        }

                    } else {
                        resumeStatus(practiceBeanArrayList.get(currItem).question_type);
                    }
                }

            }
        }
    }


    protected Bundle mTmpReenterState;

    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        mTmpReenterState = data.getExtras();
        int startingPosition = mTmpReenterState.getInt("extra_start_position");
        int currentPosition = mTmpReenterState.getInt("extra_current_position");
        // The returned start and current positions are passed to the fragment on the page shown
        // now, not to the one at the start position.
        adapter.getItem(viewpager.getCurrentItem()).rennter(startingPosition, currentPosition);
    }



    //根据返回的图片位置更新共享元素的映射
    protected SharedElementCallback mSharedElementCallback;

    private void initShareElementCallback() {
        mSharedElementCallback = new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (mTmpReenterState != null) {
                    int startingPosition = mTmpReenterState.getInt("extra_start_position");
                    int currentPosition = mTmpReenterState.getInt("extra_current_position");
                    // The shared element is only swapped when the user moved to another image;
                    // with matching positions the default mapping stays.
                    if (startingPosition != currentPosition) {
                        // The shown page changed, so the shared element is replaced
                        // by the one at the current position.
                        String newTransitionName = "image" + currentPosition;

                        View newSharedElement = adapter.getItem(viewpager.getCurrentItem()).getNewSharedElement(currentPosition);

                        // If the fragment has no view for the new position, the original mapping
                        // is kept rather than being cleared to nothing.
                        if (newSharedElement != null) {
                            names.clear();
                            names.add(newTransitionName);
                            sharedElements.clear();
                            sharedElements.put(newTransitionName, newSharedElement);
                        }
                    }
                    // Cleared so the reenter mapping is applied once; later transitions fall
                    // through to the system bar branch.
                    mTmpReenterState = null;
                } else {
                    View navigationBar = findViewById(android.R.id.navigationBarBackground);
                    View statusBar = findViewById(android.R.id.statusBarBackground);
                    // getTransitionName exists only from Lollipop on; adding the bars keeps them
                    // out of the transition overlay.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (navigationBar != null) {
                            names.add(navigationBar.getTransitionName());
                            sharedElements.put(navigationBar.getTransitionName(), navigationBar);
                        }
                        if (statusBar != null) {
                            names.add(statusBar.getTransitionName());
                            sharedElements.put(statusBar.getTransitionName(), statusBar);
                        }
                    }
                }

            }
        };


    }

    PaintMatchColorOptionGridAdapter colorOptionGridAdapter;
    List<MatchAnswerColorBean> colorOptionsBeanList;

    @Override
    protected void initEvent() {
        mToolbar.setOnBackNavigationIconClickListener(this);
        ll_review.setOnClickListener(this);
        tv_e_book_mulu.setOnClickListener(this);
        gridview_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one colour is marked as chosen: all flags are cleared before the tapped
                // one is set.
                for (MatchAnswerColorBean bean : colorOptionsBeanList) {
                    bean.isChoosed = false;
                }
                colorOptionsBeanList.get(position).isChoosed = true;
                colorOptionGridAdapter.updateList(colorOptionsBeanList);

                MatchAnswerColorBean matchAnswerColorBean = colorOptionsBeanList.get(position);


                // paint_type 1 sends a single colour choice, 2 sends a colour list for filling,
                // and any other value sends nothing.
                if (matchAnswerColorBean.paint_type == 1) {
                    sendEvent(new ChooseColorEnent(matchAnswerColorBean.test_index, matchAnswerColorBean.image_index, matchAnswerColorBean.index, matchAnswerColorBean.color, matchAnswerColorBean.image_size));
                } else if (matchAnswerColorBean.paint_type == 2) {
                    sendEvent(new FillColorEvent(matchAnswerColorBean.test_index, matchAnswerColorBean.image_index, matchAnswerColorBean.index, matchAnswerColorBean.image_size, matchAnswerColorBean.colors));
                }

            }
        });

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_color_option.setVisibility(View.GONE);
                sendEvent(new HideColorBanEvent(currItem));
            }
        });

        fl_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the upload area only opens the upload list while some recording is still
                // not uploaded and checked.
                if (isAllUploadedAndChecked()) {
                    showErrorToast("无音频上传");
                } else {
                    showUploadMusic();
                }
            }
        });
        audioRecordFunc.setOnRecordListener(new AudioRecordFunc.OnRecordListener() {
            @Override
            public void recordBytes(byte[] data, int bufferReadResult) {

                // Recorded buffers are handed to mHandler as message 2001 with the valid byte
                // count in arg1; the array itself is passed, not a copy, so the receiver must read
                // it before the recorder reuses it.
                Message msg = mHandler.obtainMessage(2001);
                msg.arg1 = bufferReadResult;
                msg.obj = data;

                mHandler.sendMessage(msg);

            }

            @Override
            public void recordBytesError() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast("没有录音权限，请到设置->权限管理中添加录音权限");

                    }
                });

            }
        });
        audioRecordFunc.setOnRecordCloseCallback(new AudioRecordFunc.OnRecordCloseCallback() {
            @Override
            public void onClose(int stopType, final int index) {
                // The path is built from the current fileName field, so fileName must still name
                // the file of this recording when the close callback fires.
                final String wavPath = G.APP_RECORD + fileName;
                practiceBeanArrayList.get(index).local_wave_path = wavPath;
                practiceBeanArrayList.get(index).select = "-1";
                // The callback may arrive off the main thread, so view updates are posted to
                // mHandler, while the list fields above are written directly on the calling
                // thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        initUploadAnimation();

                        upload_red.setVisibility(View.VISIBLE);
                        adapter.getItem(index).myRecordStatus();
                    }
                });

                // Type 10 records but never uploads or computes a volume ratio; only the path, the
                // select marker and the recorded-state UI are updated.
                if (type != 10) {
                    // An earlier upload of this question that is still uploading or being checked
                    // is cancelled by its index tag before the new recording is sent, so two
                    // results for one question cannot race.
                    if (mUploadList.get(index) != null && (mUploadList.get(index).state.value == UploadState.UPLOADING.value || mUploadList.get(index).state.value == UploadState.CHECKING.value)) {
                        /*取消之前的上传*/
                        iUploadPresenter.cancleUploadTag(new OkHttpNetCenter.OnTagCalcelListener() {

                            @Override
                            public void onTagCalcel(Object tag) {

                            }
                        }, index);

                    }

                    int rightV = 0;
                    for (Float aFloat : tempVolumeList) {
                        if (aFloat > 0.08) {//音量大于0.08视为有效采样
                            rightV++;
                        }
                    }
                    // Fraction of recorded volume samples above 0.08, e.g. 30 of 120 samples gives
                    // 0.25. An empty tempVolumeList gives 0/0, which is NaN in float math, not an
                    // exception; that NaN is stored in volumeList.
                    float ratio = (float) rightV / tempVolumeList.size();

                    volumeList.put(index, ratio);
                    // Cleared after the ratio is taken so the next recording starts counting from
                    // zero; clearing first would make every ratio come from an empty list.
                    tempVolumeList.clear();
                    //提交数据到服务器
                    Upload upload = new Upload();
                    upload.index = index;
                    upload.isUploaded = false;
                    upload.state = UploadState.UPLOADING;
                    upload.wavPath = wavPath;

                    // Overwrites any earlier entry for the same question index, so only the newest
                    // recording of a question is tracked; the TreeMap keeps entries ordered by
                    // question index.
                    mUploadList.put(index, upload);

                    uploadWithTag(index, wavPath);

                }


            }
        });
        ll_collect.setOnClickListener(this);
        ll_finish.setOnClickListener(this);
        tv_pause.setOnClickListener(this);
        //ViewPager的切换事件
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                speakerMode();
                mBaseTestingFragment.releaseHandler();
                mBaseTestingFragment.recordAudioDoneUI();
                mBaseTestingFragment.isClickedReplay(false);
                // The old fragment is released and reset before the reference is switched to the
                // newly selected page.
                mBaseTestingFragment = adapter.getItem(position);
                cancelTags();

                cancelDownByHand = false;

                endTime = System.currentTimeMillis();

                /*记录题目用时*/
                practiceBeanArrayList.get(currItem).time = (int) Math.ceil(((double) (endTime - startTime) / 1000));
                MyLogUtil.d("TestingActivity", currItem + "题目用时" + practiceBeanArrayList.get(currItem).time);

                // Recording on the old page is stopped with stop type 2 and the old index, which
                // sends its close callback to that question rather than the new one.
                stopRecord(2, currItem);
                startTime = System.currentTimeMillis();

                removeCallbacksAndMessages();

                if (mBaseTestingFragment.fl_music_reupload != null) {
                    mBaseTestingFragment.fl_music_reupload.setVisibility(View.GONE);
                }
                ll_color_option.setVisibility(View.GONE);
                sendEvent(new HideColorBanEvent(currItem));
                realseMediaPlayer();

                if (mDialogBitFragment != null) {
                    // commitAllowingStateLoss lets the dialog be removed even if the state has
                    // already been saved, where a plain commit would throw.
                    fragmentManager.beginTransaction().remove(mDialogBitFragment).commitAllowingStateLoss();
                    mDialogBitFragment = null;
                }

                PracticeBean curr = practiceBeanArrayList.get(viewpager.getCurrentItem());
                setFl_bottomVisibility(curr);
                eBookPractictEnable(curr);

                // The swipe hint is hidden on the last page, and always for types 8 and 9,
                // whatever the page.
                if (position + 1 == adapter.getCount()) {//如果到最后一页了
                    sdv_hint_slide_right.setVisibility(View.GONE);
                } else {
                    sdv_hint_slide_right.setVisibility(View.VISIBLE);
                }
                if (type == 8 || type == 9) {//隐藏手势滑动提示
                    sdv_hint_slide_right.setVisibility(View.GONE);
                }


                // startTime was already reset above; assigning endTime makes the new page's clock
                // start at the moment the old page's time was measured, so no gap is lost between
                // them.
                startTime = endTime;
                // lastItem and currItem must be updated after the old page's time and recording
                // are handled, because those steps rely on currItem still pointing at the old
                // page.
                lastItem = currItem;
                currItem = position;
                practice_num.setText("(" + (position + 1) + "/" + total + ")");


                if (mAnimation_time != null) {
                    mAnimation_time.cancel();//停止动画
                    if (mBaseTestingFragment.iv_animation != null) {
                        mBaseTestingFragment.iv_animation.clearAnimation();//清理界面动画
                    }

                }
                if (type != 10) {
                    // Question type 5 with stype 2 can never be collected, so the button is
                    // disabled and shows the plain collect state.
                    if (curr.stype == 2 && curr.question_type == 5) {//不能点击收藏
                        ll_collect.setEnabled(false);
                        tv_collect.setEnabled(false);
                        iv_collect_or_remove.setImageResource(R.mipmap.collect_pressed);
                        tv_collect.setText(getResources().getString(R.string.collection));
                    } else {
                        ll_collect.setEnabled(true);
                        tv_collect.setEnabled(true);
                        if (curr.is_favorite == 1) {
                            iv_collect_or_remove.setImageResource(R.drawable.bg_collected_selector);
                            tv_collect.setText(getResources().getString(R.string.cancel_collection));
                        } else {
                            iv_collect_or_remove.setImageResource(R.drawable.bg_collect_selector);
                            tv_collect.setText(getResources().getString(R.string.collection));
                        }
                    }
                }

                if (!StringUtils.isPerformance(type)) {
                    resumeStatus(curr.question_type);

                    descriptionAudio();


                }


            }


            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE; canSetScroll is true only while no drag
                // or settle is in progress.
                if (state == 0) {
                    canSetScroll = true;
                } else {
                    canSetScroll = false;
                }
            }
        });
    }


}
