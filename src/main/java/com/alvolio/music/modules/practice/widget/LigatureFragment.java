/*
 * Runs one matching question: two lists of options, where the user draws lines from left items to
 * right items, and some options carry audio that is downloaded and played in place. initData
 * parses the answer and builds the two wrapper lists once, shuffling them unless a review or
 * special mode is active. initView then starts the missing audio downloads and passes the lists,
 * lines and key lists to the LigatureRelativeLayout. Download progress, success and failure
 * callbacks find the row by URL and side and update it. During playback a Handler polls the media
 * player every 300 ms and writes the seconds left into the playing row. playPosition and curType
 * are shared between the click listener and that Handler.
 */
package com.alvolio.music.modules.practice.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.animations.DetailsTransition;
import com.alvolio.music.common.constants.DownLoadType;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.net.Tag;
import com.alvolio.music.common.net.download.DownloadProgressPresenterImpl;
import com.alvolio.music.common.views.DialogTextViewPreviewFragment;
import com.alvolio.music.common.views.LigatureRelativeLayout;
import com.alvolio.music.event.ChuangGuanPlayAgainEvent;
import com.alvolio.music.event.LineDrawEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.LigatureAnswer;
import com.alvolio.music.modules.practice.vo.request.LoadMp3Request;
import com.alvolio.music.utils.FunctionException;
import com.alvolio.music.utils.JsonUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LigatureFragment extends BaseTestingFragment<LigatureAnswer> implements LigatureRelativeLayout.OnLineDrawListener,LigatureRelativeLayout.OnInitMusicItemListener {
    @Bind(R.id.lll_ligature)
    LigatureRelativeLayout lll_ligature;
    @Bind(R.id.text_revokeline)
    TextView text_revokeline;
    @Bind(R.id.ll_revokeline)
    LinearLayout ll_revokeline;
    @Bind(R.id.text_resetline)
    TextView text_resetline;
    @Bind(R.id.ll_resetline)
    LinearLayout ll_resetline;
    @Bind(R.id.tv_right)
    TextView tv_right;
    @Bind(R.id.ll_reset_revoke)
    LinearLayout ll_reset_revoke;
    /**
     * Holds the lines as left key mapped to every right value linked to it, filled from the answer
     * strings in initData or replaced from the layout through onLineDraw.
     */
    private Map<Integer, List<Integer>> linesMap;
    private DialogTextViewPreviewFragment mDialogTextViewPreviewFragment;
    /**
     * Row of the item whose audio was last started or unchecked; the Handler and updatePregress
     * use it to find the row that shows the countdown.
     */
    public int playPosition;
    /**
     * Side of the last clicked music item, 0 for the left list and 1 for the right one; it is set
     * even when the click starts nothing and picks which adapter END_PROGRESS refreshes.
     */
    public int curType;
    private List<LigatureRelativeLayout.ConnectionPoint> mLeftPoints;
    private List<LigatureRelativeLayout.ConnectionPoint> mRightPoints;
    List<ItemWrapper<LigatureAnswer.OptionsBean>> mLeftWrappers;
    List<ItemWrapper<LigatureAnswer.OptionsBean>> mRightWrappers;
    public List<Integer> keyList;
    public List<Integer> rightkeyList;

    /**
     * Message codes for timeHandler: UPDATE_PROGRESS repeats itself every 300 ms while playback
     * runs, and END_PROGRESS refreshes the adapter of the current side once.
     */
    public int UPDATE_PROGRESS = 1;

    public int END_PROGRESS = 2;

    /**
     * Keeps the countdown going by posting itself again after each update. Example: a duration of
     * 95000 ms at position 12300 ms gives (95000 - 12300) / 1000f = 82.7, shown as 82. While
     * nothing is playing it writes 0 and keeps polling until the message is removed.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            if (UPDATE_PROGRESS == type) {
                int progress = 0;
                try {
                    if (mTActivity.mTestingService != null && mTActivity.mTestingService.getmMediaPlayer() != null && mTActivity.mTestingService.getmMediaPlayer().isPlaying()) {
                        int curProgress = mTActivity.mTestingService.getmMediaPlayer().getCurrentPosition();
                        int allProgress = mTActivity.mTestingService.getmMediaPlayer().getDuration();
                        progress = (int) ((allProgress - curProgress) / 1000f);
                    }
                    updatePregress(progress);
                    timeHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 300);
                } catch (IllegalStateException e) {
                    lll_ligature.setmPlayCheckPosition(-1, curType);
                }
            } else if (END_PROGRESS == type) {
                if(curType== 0){
                    lll_ligature.mRecyclerViewLeft.getAdapter().notifyDataSetChanged();
                }else{
                    lll_ligature.mRecyclerViewRight.getAdapter().notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Side on which audio was last started; doSomethingAfaterLeaveBySubClass uses it to clear that
     * side when the user leaves.
     */
    private int mType = 0;

    @Override
    protected String getDownloadUrl() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ligature;
    }

    /**
     * The null checks on keyList and the wrapper lists make this work only on the first call. A
     * later call keeps the same lines and the same shuffled order, so the rows do not jump around
     * when the view is rebuilt.
     */
    @Override
    public void initData() {
        super.initData();
        if (keyList == null) {
            keyList = new ArrayList<>();
            rightkeyList = new ArrayList<>();
        }
        mIDownloadPersenter = new DownloadProgressPresenterImpl(this);
        mLeftPoints = new ArrayList<>();
        mRightPoints = new ArrayList<>();
        // In mode 5 the answer comes from question_answer. An uploaded answer that is neither
        // empty nor "-1", in a review type, is drawn in place of the correct lines. In every other
        // mode the answer comes from answer, and linesMap keeps whatever it held before.
        if (mActivity.getType() == 5) {
            mAnswer = JsonUtils.deserialize(practiceBean.question_answer, LigatureAnswer.class);
            if(!StringUtils.isEmpty(practiceBean.upload_answer) && !"-1".equals(practiceBean.upload_answer) && StringUtils.isPerformance(mActivity.getType())){
                linesMap = analysisCorrectAnswer(generatorAnswerList(practiceBean.upload_answer));
            }else{
                linesMap = analysisCorrectAnswer(mAnswer.correct);
            }
        } else {
            mAnswer = JsonUtils.deserialize(practiceBean.answer, LigatureAnswer.class);
        }


        if(mLeftWrappers == null){
            mLeftWrappers = new ArrayList<>();     //打乱选项顺序
            // Options keep their given order in review types and in types 11, 3 and 4; every other
            // type shows them shuffled.
            if(StringUtils.isPerformance(mActivity.getType()) || mTActivity.getType() == 11 || mTActivity.getType() == 3 || mTActivity.getType() == 4)
                mLeftWrappers = disruptOrder(mAnswer.options.get(0), mLeftWrappers, false,0);
            else
            mLeftWrappers = disruptOrder(mAnswer.options.get(0), mLeftWrappers, true,0);
        }
        if(mRightWrappers ==null){
            mRightWrappers = new ArrayList<>();     //打乱选项顺序
            if(StringUtils.isPerformance(mActivity.getType())|| mTActivity.getType() == 11 || mTActivity.getType() == 3 || mTActivity.getType() == 4)
                mRightWrappers = disruptOrder(mAnswer.options.get(1), mRightWrappers, false,1);
            else
            mRightWrappers = disruptOrder(mAnswer.options.get(1), mRightWrappers, true,1);
        }
    }

    /**
     * Splits each "left-right" string at '-' and adds the right value to the list under the left
     * key. Example: ["1-2","1-3","2-1"] gives {1:[2,3], 2:[1]}. A left key that appears more than
     * once keeps all its values, in the order they appear. An entry with nothing after the '-' has
     * no strs[1] and throws.
     */
    private Map<Integer, List<Integer>> analysisCorrectAnswer(List<String> correct) {
        Map<Integer, List<Integer>> map = new HashMap<>();
        for (String s : correct) {
            String[] strs = s.split("-");
            int key = StringUtils.parseInt(strs[0]);
            int value = StringUtils.parseInt(strs[1]);
            List<Integer> list = map.get(key);
            if (list == null) {
                list = new ArrayList<>();
                list.add(value);
                map.put(key, list);
            }else{
                list.add(value);
            }
        }
        return map;
    }
    /**
     * 乱序
     *
     * @param items         原有序列
     * @param wrappers      乱序后需要展示的UI列表
     */
    private List<ItemWrapper<LigatureAnswer.OptionsBean>> disruptOrder(List<LigatureAnswer.OptionsBean> items, List<ItemWrapper<LigatureAnswer.OptionsBean>> wrappers, boolean needDiscrupOrder, int leftOrRight) {
        wrappers.clear();
        int count = items.size();
        ItemWrapper<LigatureAnswer.OptionsBean> temp;
        for (int i = 0; i < count; i++) {
            temp = new ItemWrapper<LigatureAnswer.OptionsBean>(i, items.get(i));
            if (!StringUtils.isEmpty(items.get(i).audio)) {
                String url = items.get(i).audio;
                File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
                if (file.exists()) {
                    temp.enalbe = true;
                    temp.status = DownLoadType.DOWNLOADSUCCESS;
                } else {
                    temp.enalbe = false;
                    temp.status = DownLoadType.DOWNLOADING;
                }
            }
            wrappers.add(temp);
        }
        if (needDiscrupOrder)
            Collections.shuffle(wrappers);
        return wrappers;
    }

    @Override
    public void initView() {
        super.initView();
        // Downloads are started before the layout gets the lists, so rows for missing audio are
        // already marked as downloading when they are first drawn.
        realDownLoadItemAudio();
        if(StringUtils.parseInt(practiceBean.answer) == 0 && StringUtils.isPerformance(mActivity.getType())){
            lll_ligature.setHasAnswer(1);
        }
        lll_ligature.setCollection(mTActivity.collection);
        if (StringUtils.isPerformance(mActivity.getType()) || (mTActivity.getType() == 11 &&practiceBean.isSubmit == 1))
            lll_ligature.setJieXi(true);
        // For type 11 once submitted, the lists, answer and lines are not passed here at all.
        if(mTActivity.getType() != 11 || practiceBean.isSubmit != 1) {
            lll_ligature.setAnswer(mAnswer.correct);
            // Drawing lines is only allowed outside review types.
            lll_ligature.setCanDrawLine(!StringUtils.isPerformance(mActivity.getType()));
            lll_ligature.setListLeft(mLeftWrappers);
            lll_ligature.setListRight(mRightWrappers);
            lll_ligature.setMap(linesMap);
            lll_ligature.setKeyList(keyList);
            lll_ligature.setRightkeyList(rightkeyList);
        }
        if (StringUtils.isPerformance(mActivity.getType()))
            ll_reset_revoke.setVisibility(View.GONE);
    }

    /**
     * 下载图片对应的音频文件
     */
    private void realDownLoadItemAudio() {
        //左侧列表MP3下载
        for (ItemWrapper<LigatureAnswer.OptionsBean> mLeftWrapper : mLeftWrappers) {
            if (!StringUtils.isEmpty(mLeftWrapper.item.audio)) {
                String url = mLeftWrapper.item.audio;
                File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
                if (file.exists()) {
                    mLeftWrapper.enalbe = true;
                    mLeftWrapper.status = DownLoadType.DOWNLOADSUCCESS;
                }else{
                    mLeftWrapper.enalbe = false;
                    mLeftWrapper.status = DownLoadType.DOWNLOADING;
                }
                if (mLeftWrapper.status == DownLoadType.DOWNLOADING) {
                    // currTag holds only the last missing file. After a granted permission
                    // prompt, onRequestPermissionsResult runs this method again for every file.
                    currTag = new Tag(url, 0);
                    final int targetSdkVersion = Build.VERSION.SDK_INT;
                    if (targetSdkVersion >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            downloadWithProgress(url);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                        }
                    } else {
                        downloadWithProgress(url);
                    }
                }
            }
        }

        //右侧列表MP3下载
        for (ItemWrapper<LigatureAnswer.OptionsBean> mRightWrapper : mRightWrappers) {
            if (!StringUtils.isEmpty(mRightWrapper.item.audio)) {
                String url = mRightWrapper.item.audio;
                File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
                if (file.exists()) {
                    mRightWrapper.enalbe = true;
                    mRightWrapper.status = DownLoadType.DOWNLOADSUCCESS;
                }else{
                    mRightWrapper.enalbe = false;
                    mRightWrapper.status = DownLoadType.DOWNLOADING;
                }
                if (mRightWrapper.status == DownLoadType.DOWNLOADING) {
                    // Here the tag uses side 1, so progress and result callbacks for this URL are
                    // looked up in the right list.
                    currTag = new Tag(url, 1);
                    final int targetSdkVersion = Build.VERSION.SDK_INT;
                    if (targetSdkVersion >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            downloadWithProgress(url);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                        }
                    } else {
                        downloadWithProgress(url);
                    }
                }
            }
        }
    }
    /**
     * Events meant for another question index are ignored. The layout is switched to showing
     * analysis with the correct answer, and drawing is turned off. The lists are handed over again
     * only when resetLineByEBook returns true, while the lines and key lists are always passed.
     */
    @Override
    public void subscribeSubmitEvent(SubmitEvent event) {
        if (event.index != index)
            return;
        lll_ligature.setJieXi(true);
        lll_ligature.setAnswer(mAnswer.correct);
        lll_ligature.setCanDrawLine(false);
        boolean canReset = lll_ligature.resetLineByEBook();
        if (canReset) {
            lll_ligature.setListLeft(mLeftWrappers);
            lll_ligature.setListRight(mRightWrappers);
        }
        lll_ligature.setMap(linesMap);
        lll_ligature.setKeyList(keyList);
        lll_ligature.setRightkeyList(rightkeyList);
        if (StringUtils.isLigature(practiceBean)) {
            ll_reset_revoke.setVisibility(View.GONE);
            tv_right_wrong.setVisibility(View.GONE);
            ll_analysis.setVisibility(View.VISIBLE);
            ll_result.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.VISIBLE);
            tv_result.setText("正确率: " + event.data.score + "%");
            tv_right.setVisibility(View.VISIBLE);
            // The list's toString gives "[1-2, 2-1]"; stripping the brackets shows "1-2, 2-1".
            tv_right.setText("正确答案:" + mAnswer.correct.toString().replace("[","").replace("]",""));
        }

        return;
    }

    private String generateDiscrupOrderAnswer(String res) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] strs = res.split(",");
        int left = 0;
        int right = 0;
        for (String s : strs) {
            String[] indexs = s.split("-");
            left = getItemIndex(indexs[0], 0);
            right = getItemIndex(indexs[1], 1);
            stringBuilder.append(left).append("-").append(right).append(",");
        }
        if (stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
        return stringBuilder.toString();
    }

    /**
     * Turns "1-2,3-4" into ["1-2","3-4"]. An empty or "-1" input gives an empty, growable list.
     * The Arrays.asList result in the other branch has a fixed size and cannot be added to.
     */
    private List<String> generatorAnswerList(String res) {
        List list;
        if (StringUtils.isEmpty(res) || "-1".equals(res)) {
            list = new ArrayList();
        }else{
            String[] strs = res.split(",");
            list = Arrays.asList(strs);
        }
        return list;
    }


    private int getItemIndex(String realIndex, int type) {
        int left = StringUtils.parseInt(realIndex);
        switch (type) {
            case 0:
                int count = mLeftWrappers.size();
                for (int i = 0; i < count; i++) {
                    if (mLeftWrappers.get(i).index + 1 == left) {
                        return i + 1;
                    }
                }
                break;
            case 1:
                count = mRightWrappers.size();
                for (int i = 0; i < count; i++) {
                    if (mRightWrappers.get(i).index + 1 == left) {
                        return i + 1;
                    }
                }
                break;
        }
        return 0;
    }

    @Override
    public void resetLineMap() {
        super.resetLineMap();
    }



    /**
     * findViewHolderForPosition returns null for a row that is not laid out, such as one scrolled
     * away, and then no text is written.
     */
    private void updatePregress(int progress) {
        LigatureRelativeLayout.ViewHolder optionViewHolder;
                if(curType== 0)
                    optionViewHolder = (LigatureRelativeLayout.ViewHolder) lll_ligature.mRecyclerViewLeft.findViewHolderForPosition(playPosition);
                else
                    optionViewHolder = (LigatureRelativeLayout.ViewHolder) lll_ligature.mRecyclerViewRight.findViewHolderForPosition(playPosition);
        if (optionViewHolder != null && optionViewHolder.text_down != null) {
            optionViewHolder.text_down.setText("剩余" + progress + "秒");
        }

    }

    @Override
    public void initEvent() {
        super.initEvent();
        ll_resetline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null checks guard clicks that arrive after the views were unbound.
                if(lll_ligature != null) {
                    lll_ligature.resetImageSrc();
                    // In types 8 and 9, clearing all lines also sets the submit control back to
                    // gray.
                    if(mTActivity.getType() == 8 || mTActivity.getType() == 9)
                        mTActivity.gameSetSubmitGray();
                }
            }
        });
        ll_revokeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lll_ligature != null) {
                    lll_ligature.revokeLine();
                    // After revoking, the submit control turns gray only in types 8 or 9, and only
                    // when the layout's keyList exists and is now empty, which means the last line
                    // was just removed.
                    if(!(lll_ligature.keyList != null && lll_ligature.keyList.size()==0 && (mTActivity.getType() == 8 || mTActivity.getType() == 9)))
                        return;
                    mTActivity.gameSetSubmitGray();
                }
            }
        });
        // Only a row whose download succeeded can play; a failed row starts its download again,
        // and a row still downloading ignores the click. The player is released before anything
        // else, so two items never play at once. When the file has vanished from disk since the
        // status was set, the row is reset and downloaded again instead of being played.
        lll_ligature.setOnMusicClickListener(new LigatureRelativeLayout.OnMusicClickListener() {
            @Override
            public void onMusicClick(int adapterPosition, boolean checked,int type) {
                curType = type;
                if (type == 0) {
                    if (mLeftWrappers.get(adapterPosition).status == DownLoadType.DOWNLOADSUCCESS) {
                        mType = type;
                        mTActivity.realseMediaPlayer();
                        if (checked) {
                            releaseRunnable();
                            String audioUrl = mLeftWrappers.get(adapterPosition).item.audio;
                            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(audioUrl));
                            if (file.exists()) {
                                playPosition = adapterPosition;
                                updateRecycleViewItemStatus(adapterPosition,type);
                                // The highlight is set first, which removes any old
                                // UPDATE_PROGRESS and posts END_PROGRESS. Only then does the new
                                // polling loop start, so an old loop cannot keep running next to
                                // the new one.
                                timeHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                mTActivity.realItemAudio(StringUtils.getHttpFileName(audioUrl));
                            }else{
                                resetRecycleViewItemStatus();
                                downLeft(adapterPosition,type);
                            }
                        } else {
                            playPosition = adapterPosition;
                            lll_ligature.setmPlayCheckPosition(-1,type);
                        }
                    } else if (mLeftWrappers.get(adapterPosition).status == DownLoadType.DOWNLOADFAILURE) {
                        downLeft(adapterPosition,type);
                    }
                }else if (type == 1) {
                    if (mRightWrappers.get(adapterPosition).status == DownLoadType.DOWNLOADSUCCESS) {
                        mType = type;
                        mTActivity.realseMediaPlayer();
                        if (checked) {
                            releaseRunnable();
                            String audioUrl = mRightWrappers.get(adapterPosition).item.audio;
                            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(audioUrl));
                            if (file.exists()) {
                                playPosition = adapterPosition;
                                updateRecycleViewItemStatus(adapterPosition,type);
                                timeHandler.sendEmptyMessage(UPDATE_PROGRESS);
                                mTActivity.realItemAudio(StringUtils.getHttpFileName(audioUrl));
                            }else{
                                resetRecycleViewItemStatus();
                                downRight(adapterPosition,type);
                            }
                        } else {
                            playPosition = adapterPosition;
                            lll_ligature.setmPlayCheckPosition(-1,type);
                        }
                    } else if (mRightWrappers.get(adapterPosition).status == DownLoadType.DOWNLOADFAILURE) {
                        downRight(adapterPosition,type);
                    }
                }
            }
        });
        lll_ligature.setOnImageClickListener(new LigatureRelativeLayout.OnImageClickListener() {
            @Override
            public void onImageClick(int adapterPosition, ImageView imageView, int type,String url) {
                showPreviewDialog(imageView, generatImageUrls(type), adapterPosition,url);
            }
        });
        lll_ligature.setOnTextViewClickListener(new LigatureRelativeLayout.OnTextViewClickListener() {
            @Override
            public void onTextViewClick(int adapterPosition, TextView textView, int type) {
                previewTextView(textView, adapterPosition);
            }
        });
        lll_ligature.setOnLineDrawListener(this);
        lll_ligature.setOnInitMusicItemListener(this);

    }

    /**
     * Sets the wrapper to downloading and disabled before the download restarts. Until a success
     * or failure callback arrives, clicks on this row match neither branch of onMusicClick and do
     * nothing.
     */
    private void downLeft(int adapterPosition, int type) {
                mLeftWrappers.get(adapterPosition).status = DownLoadType.DOWNLOADING;
                mLeftWrappers.get(adapterPosition).enalbe = false;
                lll_ligature.updateRecycleViewItemNotEnable(adapterPosition, type, DownLoadType.DOWNLOADING);
                currTag = new Tag(mLeftWrappers.get(adapterPosition).item.audio, type);
                removeTags(currTag);
                downloadWithProgress(mLeftWrappers.get(adapterPosition).item.audio);
    }

    private void downRight(int adapterPosition, int type) {
                mRightWrappers.get(adapterPosition).status = DownLoadType.DOWNLOADING;
                mRightWrappers.get(adapterPosition).enalbe =false;
                lll_ligature.updateRecycleViewItemNotEnable(adapterPosition, type,DownLoadType.DOWNLOADING);
                currTag = new Tag(mRightWrappers.get(adapterPosition).item.audio, type);
                removeTags(currTag);
                downloadWithProgress(mRightWrappers.get(adapterPosition).item.audio);
    }
    /**
     * Only one preview is kept: the previous preview fragment is removed before a new one is made
     * from the text and position. From Lollipop onward it opens with a shared-element transition
     * from the tapped TextView. A random 5-character tag and the back stack entry let back close
     * it.
     */
    private void previewTextView(TextView textView, int position) {
        if (mDialogTextViewPreviewFragment != null) {
            getChildFragmentManager().beginTransaction().remove(mDialogTextViewPreviewFragment).commit();
        }
        mDialogTextViewPreviewFragment = DialogTextViewPreviewFragment.newInstance(textView.getText().toString(),position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDialogTextViewPreviewFragment.setSharedElementEnterTransition(new DetailsTransition());
            mDialogTextViewPreviewFragment.setEnterTransition(new Fade());
            setExitTransition(new Fade());
            mDialogTextViewPreviewFragment.setSharedElementReturnTransition(new DetailsTransition());
        }
        getChildFragmentManager()
                .beginTransaction()
                .addSharedElement(textView, ViewCompat.getTransitionName(textView))
                .add(mDialogTextViewPreviewFragment, StringUtils.randomStr(5))
                .addToBackStack(null)
                .commit();
    }
    /**
     * Collects the non-empty image URLs of one side in the order shown on screen; options without
     * an image are left out, and an unknown side gives an empty list.
     */
    private ArrayList<String> generatImageUrls(int type) {
        ArrayList<String> imageUrls = new ArrayList<>();
        switch (type){
            case 0:
                for(ItemWrapper<LigatureAnswer.OptionsBean> bean : mLeftWrappers){
                    if(!StringUtils.isEmpty(bean.item.image)){
                        imageUrls.add(bean.item.image);
                    }
                }
                break;
            case 1:
                for(ItemWrapper<LigatureAnswer.OptionsBean> bean : mRightWrappers){
                    if(!StringUtils.isEmpty(bean.item.image)){
                        imageUrls.add(bean.item.image);
                    }
                }
                break;
        }
        return imageUrls;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // Runs only when every permission was granted, and queues every missing file again.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted)
                realDownLoadItemAudio();
        }
    }

    @Override
    public void loadMp3Callback(DownloadBean downloadBean, String tag) {
    }

    /**
     * Removes whatever part of the file was written. Since a file's presence on disk is taken as a
     * finished download, a partial file left behind would later be treated as playable.
     */
    private void deleteDownloadedFile(Tag t) {
        File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(t.url));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns the on-screen row of the first wrapper on that side whose audio URL equals url; when
     * several options share a URL, the first wins. With no match, or a side other than 0 or 1, it
     * returns 0.
     */
    private int findPosition(String url, int leftOrRight) {
        switch (leftOrRight) {
            case 0:
                int count = mLeftWrappers.size();
                for (int i = 0; i < count; i++) {
                    if (url.equals(mLeftWrappers.get(i).item.audio)) {
                        return i;
                    }
                }
                break;
            case 1:
                count = mRightWrappers.size();
                for (int i = 0; i < count; i++) {
                    if (url.equals(mRightWrappers.get(i).item.audio)) {
                        return i;
                    }
                }
                break;
        }
        return 0;
    }
    @Override
    public void resetSubClassStatus() {
        super.resetSubClassStatus();
        updateRecycleViewItemStatus(-1,0);
        updateRecycleViewItemStatus(-1,1);
    }

    @Override
    protected void doSomethingAfaterLeaveBySubClass() {
        super.doSomethingAfaterLeaveBySubClass();
        // Only the side that last started audio, mType, is cleared here; the layout then drops its
        // own remembered view state.
        resetRecycleViewItemStatus(mType);
        lll_ligature.clearLastViewStatus();
    }

    @Override
    public void resetRecycleViewItemStatus() {
        super.resetRecycleViewItemStatus();
        resetSubClassStatus();
    }

    /**
     * Hides the right-or-wrong label for collection 1. For question type 11, or type 4 with stype
     * 2, it shows the result: answer "1" and "2" both hide the label and show real_score in
     * points, or accuracy as a percentage when real_score is empty, and differ only in text color.
     * Any other answer leaves the label showing with its unanswered text. The correct lines are
     * shown for these types in every case.
     */
    @Override
    protected void initPerformanceBySubClass() {
        if(mTActivity.collection == 1){
            tv_right_wrong.setVisibility(View.GONE);
        }else{
            tv_right_wrong.setVisibility(View.VISIBLE);

        }
        if(practiceBean.question_type== 11 ||
                ((practiceBean.question_type == 4) && practiceBean.stype == 2)) {
            if (practiceBean.answer.equals("1")) {
                tv_right_wrong.setText("正确");
                tv_right_wrong.setVisibility(View.GONE);
                tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.green));
                tv_result.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(practiceBean.real_score))
                    tv_result.setText(practiceBean.real_score + "分");
                else
                    tv_result.setText(practiceBean.accuracy + "%");
            } else if (practiceBean.answer.equals("2")) {
                tv_right_wrong.setText("错误");
                tv_right_wrong.setVisibility(View.GONE);
                tv_result.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(practiceBean.real_score))
                    tv_result.setText(practiceBean.real_score + "分");
                else
                    tv_result.setText(practiceBean.accuracy + "%");
                tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
            } else {
                tv_right_wrong.setText("未答题");
                tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
            }
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText("正确答案:" + mAnswer.correct.toString().replace("[","").replace("]",""));
        }
    }

    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }
    @Override
    protected void generateDownloadBean(String url) {
        // Uses the fileName field inherited from the base fragment together with the given URL.
        downloadBean = new DownloadBean(url,fileName,11);
    }
    /**
     * The END_PROGRESS message refreshes the adapter of curType, while the checked position is
     * cleared on the side given as type; the two differ when the last click was on the other side.
     */
    private void resetRecycleViewItemStatus(int type) {
        timeHandler.removeMessages(UPDATE_PROGRESS);
        timeHandler.sendEmptyMessage(END_PROGRESS);
        lll_ligature.setmPlayCheckPosition(-1,type);
    }
    /**
     * Shared by highlighting a newly played row and by clearing with position -1. Each call stops
     * the polling loop and refreshes the adapter first, so a caller that wants a countdown must
     * post UPDATE_PROGRESS afterwards.
     */
    private void updateRecycleViewItemStatus(int position,int type) {
        if(lll_ligature!=null) {
            timeHandler.removeMessages(UPDATE_PROGRESS);
            timeHandler.sendEmptyMessage(END_PROGRESS);
            lll_ligature.setmPlayCheckPosition(position, type);
        }
    }

    @Override
    public void onLineDraw(Map<Integer, List<Integer>> linesMap) {
        this.linesMap = linesMap;
        try {
            mFunctions.invokeFunc("FUNCTION_HAS_PARAM_NO_RESULT", new LineDrawEvent(index,practiceBean.question_type, linesMap));
        } catch (FunctionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lll_ligature.clearLastViewStatus();
        updateRecycleViewItemStatus(-1,0);
        updateRecycleViewItemStatus(-1,1);
    }

    @Override
    public void onInitMusicItem(int adapterPosition, RelativeLayout relativeLayout,int type) {
        // An unknown side leaves the URL empty. A synchronous existence check enables the row and
        // its rb child at once. Otherwise an asynchronous check is started, and the row stays as
        // it is here.
        String audioUrl = "";
        switch (type){
            case 0:
                audioUrl = mLeftWrappers.get(adapterPosition).item.audio;
                break;
            case 1:
                audioUrl = mRightWrappers.get(adapterPosition).item.audio;
                break;
        }
        LoadMp3Request loadMp3Request = new LoadMp3Request(mActivity, audioUrl, 11, 2);
        DownloadBean downloadBean = iPracticeDownloadPresenter.mp3existsSync(loadMp3Request, audioUrl);
        if (downloadBean != null) {
            relativeLayout.setEnabled(true);
            relativeLayout.findViewById(R.id.rb).setEnabled(true);
        } else {
            iPracticeDownloadPresenter.mp3exists(loadMp3Request, loadMp3Request.url);
        }
    }

    @Override
    public void checkIfBackGroundFileExist() {}

    @Subscribe
    public void subscribeChuangGuanPlayAgainEvent(ChuangGuanPlayAgainEvent event) {
        // Replays the reset click, so a restart also goes through the gray submit rule for types 8
        // and 9.
        ll_resetline.performClick();
    }

    @Override
    public void downlaodWithProgressCallback(Object tag) {
        Tag t = (Tag) tag;
        int position;
        if(t.isDownloaded){
            position = findPosition(t.url,t.leftOrRight);
            lll_ligature.updateRecycleViewItemEnable(position, t.leftOrRight, DownLoadType.DOWNLOADSUCCESS);
        }else{
            position = findPosition(t.url,t.leftOrRight);
            lll_ligature.updateRecycleViewItemEnable(position, t.leftOrRight, DownLoadType.DOWNLOADFAILURE);
            deleteDownloadedFile(t);
        }
    }

    @Override
    public void downlaodWithProgressError(Object tag) {
        Tag t = (Tag) tag;
        int position = findPosition(t.url,t.leftOrRight);
        lll_ligature.updateRecycleViewItemEnable(position, t.leftOrRight, DownLoadType.DOWNLOADFAILURE);
        deleteDownloadedFile(t);
    }

    @Override
    public void updateMusicOptionList(long currentBytes, long contentLength, boolean done, Object tag) {
        Tag t = (Tag) tag;
        int position = findPosition(t.url,t.leftOrRight);
        LigatureRelativeLayout.ViewHolder optionViewHolder;
        // Example: 300000 of 1200000 bytes gives 300000 * 100.0f / 1200000 = 25. The value is
        // stored on the item as well as written into a visible row, so a row that is not laid out
        // right now still has it.
        int progress = (int) (currentBytes * 100.0f / contentLength);
        if(t.leftOrRight == 0) {
            mLeftWrappers.get(position).item.progerss = progress;
            optionViewHolder = (LigatureRelativeLayout.ViewHolder) lll_ligature.mRecyclerViewLeft.findViewHolderForPosition(position);
        }else{
            mRightWrappers.get(position).item.progerss = progress;
            optionViewHolder = (LigatureRelativeLayout.ViewHolder) lll_ligature.mRecyclerViewRight.findViewHolderForPosition(position);
        }
        if (optionViewHolder != null) {
            optionViewHolder.text_down.setText(progress + "%");
            // While a download runs, the row shows the reload image in place of the music button.
            optionViewHolder.image_reload.setVisibility(View.VISIBLE);
            optionViewHolder.rb_music.setVisibility(View.GONE);
        }
    }
}
