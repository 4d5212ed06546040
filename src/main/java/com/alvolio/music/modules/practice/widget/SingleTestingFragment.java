/*
 * Fragment for a single- or multiple-choice test question that lists shuffled answer options, some
 * with audio or images. initData parses the answer JSON, wraps each option with its original
 * index, and creates the adapter; initEvent and initView then use that adapter, and initView
 * starts downloads of missing option audio. The download presenter calls back with a SingleTag,
 * and the wrapper status becomes 1 when the file is on disk, 0 while waiting and 2 when the
 * download fails. Item clicks record original option indexes and send an OptionSelectedEvent.
 * Radio-button clicks play option audio while timeHandler polls the player, and the performance
 * path marks the correct and submitted answers.
 */
package com.alvolio.music.modules.practice.widget;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lanlelix.manager.NoScroolLinearManager;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseTestingFragment;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.common.enums.ComeInType;
import com.alvolio.music.common.net.SingleTag;
import com.alvolio.music.common.net.download.DownloadProgressPresenterImpl;
import com.alvolio.music.event.ChuangGuanPlayAgainEvent;
import com.alvolio.music.event.OptionSelectedEvent;
import com.alvolio.music.event.SubmitEvent;
import com.alvolio.music.interfaces.IDownloadProgressView;
import com.alvolio.music.modules.practice.adapter.PracticeOptionAdapter;
import com.alvolio.music.modules.practice.beans.DownloadBean;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.SingleAnswer;
import com.alvolio.music.modules.practice.holder.PracticeOptionViewHolder;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.FunctionException;
import com.alvolio.music.utils.StringUtils;
import com.fenbevel.utils.MyLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 单选题/多选题  测评
 *
 */
public class SingleTestingFragment extends BaseTestingFragment<SingleAnswer> implements
        RecyclerArrayAdapter.OnItemClickListener, PracticeOptionAdapter.OnRadioButtonClickListener, PracticeOptionViewHolder.OnImagePreivewListener, IDownloadProgressView {

    /**
     * Filled and cleared by SingleTestingFragment$$ViewBinder.
     */
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private PracticeOptionAdapter adapter;
    /**
     * Options in their shuffled order, which is the order they are added to the adapter, so a list
     * position here is also an adapter position; ItemWrapper.index keeps the option's original
     * position in mAnswer.options.
     */
    List<ItemWrapper<SingleAnswer.Item>> wrappers;
    /**
     * Set in disruptOrder to the wrapper whose original index, written as a decimal string, equals
     * practiceBean.correct.
     */
    private ItemWrapper<SingleAnswer.Item> correct;
    //记录当前播放选项的位置
    public int playPosition;
    public int currentPlay = BACK_PLAY;
    public static final int BACK_PLAY = 0x10001;//背景音乐播放
    public static final int ITEM_PLAY = 0x10000;//播放选项音乐

    /**
     * Holds original option indexes (ItemWrapper.index), not adapter positions, so the selection
     * sent in OptionSelectedEvent does not depend on the shuffle.
     */
    private Set<Integer> selectedItems = new HashSet<>();

    /**
     * Message codes for timeHandler: UPDATE_PROGRESS reschedules itself every 300 ms, and
     * END_PROGRESS zeroes the stored progress of every option.
     */
    public int UPDATE_PROGRESS = 1;
    public int END_PROGRESS = 2;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_testing_single;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // In performance mode no item click listener is set, so options cannot be selected; the
        // radio-button and image-preview listeners are still attached.
        if (mActivity.getType() == ComeInType.PERFORMANCE.getValue()) { //表演
        } else {
            adapter.setOnItemClickListener(this);
        }
        adapter.setOnRadioButtonClick(this);
        adapter.setOnImagePreivewListener(this);
    }


    @Override
    protected String getBanzouUrl() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        // Created only when null, so a repeated initData reuses the same list object.
        if (wrappers == null) {
            wrappers = new ArrayList<>();
        }
        mIDownloadPersenter = new DownloadProgressPresenterImpl(this);
        // Most activity types read the options from practiceBean.answer and type 5 reads them from
        // question_answer; any other type leaves mAnswer as it was, and the next step needs
        // mAnswer.options to be set.
        switch (mActivity.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 1002:
            case 1006:
            case 1007:
                mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, SingleAnswer.class);
                break;
            case 5:
                mAnswer = CommonUtils.getGson().fromJson(practiceBean.question_answer, SingleAnswer.class);
                break;
            default:
                break;
        }
        // The adapter is built only once, so the options are shuffled only on the first initData
        // and later calls keep that order.
        if (adapter == null) {
            adapter = new PracticeOptionAdapter(mActivity, mTActivity.collection);
            adapter.addAll(disruptOrder(mAnswer.options));
        }
    }


    /**
     * Wraps each option with its original index, marks options whose audio file already exists in
     * G.APP_MUSIC as enabled with status 1 (otherwise disabled with status 0), then shuffles.
     * Options with no audio keep the wrapper's default status. Example: with options A, B, C and
     * correct "1", the wrapper for B is kept in correct, and the returned order might be C, A, B.
     */
    private List<ItemWrapper<SingleAnswer.Item>> disruptOrder(List<SingleAnswer.Item> items) {
        // wrappers is cleared first so that repeated calls do not append a second set of options.
        wrappers.clear();
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper<SingleAnswer.Item> itemWrapper = new ItemWrapper<>(i, items.get(i));
            if (!StringUtils.isEmpty(items.get(i).audio)) {//检查音频是否已下载
                String url = items.get(i).audio;
                File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
                if (file.exists()) {
                    itemWrapper.enalbe = true;
                    itemWrapper.status = 1;
                } else {
                    itemWrapper.enalbe = false;
                    itemWrapper.status = 0;
                }
            }
            wrappers.add(itemWrapper);
            if (!TextUtils.isEmpty(practiceBean.correct) && practiceBean.correct.equals(String.valueOf(i))) {
                correct = itemWrapper;
            }
        }
        // Shuffles in place; the returned list is the wrappers field itself.
        Collections.shuffle(wrappers);
        return wrappers;
    }

    @Override
    public void initView() {
        super.initView();
        // Runs before the adapter is attached, so statuses set by the download checks are present
        // at the first bind.
        realDownLoadItemAudio();
        // The background-music frame appears only when background_file is a URL.
        if (StringUtils.isUrl(mAnswer.background_file)) {
            fl_music.setVisibility(View.VISIBLE);
        }

        ib_replay.setBackgroundResource(R.mipmap.image_new_play);
        recyclerView.setLayoutManager(new NoScroolLinearManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
    }

    /**
     * Walks the shuffled options and starts a download for each option whose audio file is not on
     * disk, after setting it to disabled with status 0. On Android M and above, if storage
     * permission is missing, it requests permission with code 1001 and stops at the first such
     * option.
     */
    private void realDownLoadItemAudio() {
        for (ItemWrapper<SingleAnswer.Item> itemItemWrapper : wrappers) {
            if (!StringUtils.isEmpty(itemItemWrapper.item.audio)) {//这里做音频下载
                String url = itemItemWrapper.item.audio;
                File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
                if (file.exists()) {
                    itemItemWrapper.enalbe = true;
                    itemItemWrapper.status = 1;
                } else {
                    itemItemWrapper.enalbe = false;
                    itemItemWrapper.status = 0;
                    if (itemItemWrapper.status != 0) continue;
                    // currTag keeps the option whose download is being started; the permission
                    // callback downloads every option still waiting for its audio.
                    currTag = new SingleTag(url);
                    //有权限去下载
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0以上需要动态申请读写SD卡权限
                        // Downloads need both read and write storage permission.
                        boolean canDownload = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        if (!canDownload) {
                            requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                            // Without permission the permission is requested once and the loop
                            // stops; after the request returns, onRequestPermissionsResult
                            // downloads every option still waiting for its audio.
                            return;
                        } else {
                            downloadWithProgress(url);
                        }
                    } else {
                        downloadWithProgress(url);
                    }
                }
            }
        }
    }

    @Override
    protected void initPerformanceBySubClass() {
        // In collection mode the right/wrong label is hidden.
        if (mTActivity.collection == 1) {
            tv_right_wrong.setVisibility(View.GONE);
        } else {
            tv_right_wrong.setVisibility(View.VISIBLE);
        }
        //根据题目类型显示答案
        if (practiceBean.question_type == 1 ||
                practiceBean.question_type == 10 ||
                practiceBean.question_type == 3) {//单选类题型
            // The correct original index comes from the first element of mAnswer.correct in
            // collection mode (0 when that list is empty), otherwise from practiceBean.correct;
            // getItemIndex converts it to the shuffled adapter position that is checked.
            if (mTActivity.collection == 1) {
                int correct = 0;
                if (mAnswer.correct != null && mAnswer.correct.size() > 0) {
                    correct = mAnswer.correct.get(0);
                }
                adapter.addCheckedPosition(getItemIndex(correct));
            } else {
                //获取正确答案
                adapter.addCheckedPosition(getItemIndex(StringUtils.parseInt(practiceBean.correct)));
            }
            // practiceBean.answer holds the result here: "1" is right, "2" is wrong, and any other
            // value is shown as unanswered.
            if (practiceBean.answer.equals("1")) {//正确
                tv_right_wrong.setText("正确");
                tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.green));
            } else {
                if (practiceBean.answer.equals("2")) {//错误
                    tv_right_wrong.setText("错误");
                } else {//未答题
                    tv_right_wrong.setText("未答题");
                }
                tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
                tv_result.setVisibility(View.VISIBLE);
                if (mTActivity.collection == 1) {
                    int correct = 0;
                    if (mAnswer.correct != null && mAnswer.correct.size() > 0) {
                        correct = mAnswer.correct.get(0);
                    }
                    // The letter is the shuffled position plus 'A'; for example, if original
                    // option 2 is shown at position 0, the text reads A.
                    tv_result.setText("正确答案:" + ((char) (getItemIndex(correct) + 'A')));
                } else {
                    tv_result.setText("正确答案:" + ((char) (getItemIndex(StringUtils.parseInt(practiceBean.correct)) + 'A')));
                    // Marks the position of the user's uploaded answer so the wrong choice can be
                    // shown next to the correct one.
                    adapter.setmPrevSelected(getItemIndex(StringUtils.parseInt(practiceBean.upload_answer)));
                }
            }
            //多选题
        } else if (practiceBean.question_type == 2) {
            // In collection mode the correct indexes are joined into practiceBean.correct, for
            // example [0, 2] becomes "0,2", so the getItemsIndex and generateCorrectAnswer calls
            // below can parse them.
            if (mTActivity.collection == 1) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mAnswer.correct.size(); i++) {
                    if (i == mAnswer.correct.size() - 1) //最后一个不加逗号
                        stringBuilder.append(mAnswer.correct.get(i));
                    else
                        stringBuilder.append(mAnswer.correct.get(i)).append(",");
                }
                practiceBean.correct = stringBuilder.toString();
            }

            if (practiceBean.answer.equals("1")) {//正确
                tv_right_wrong.setText("正确");
                tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.green));
                // On a right answer only the correct positions are highlighted and no result text
                // is shown.
                adapter.addCheckedPositions(getItemsIndex(practiceBean.correct));
            } else {//错误,未答题

                if (practiceBean.answer.equals("2")) {//错误
                    tv_right_wrong.setText("错误");
                    // On a wrong answer the user's uploaded selections are marked instead of the
                    // correct ones.
                    adapter.setMultiPrevSelected(getItemsIndex(practiceBean.upload_answer));
                } else {//未答题
                    tv_right_wrong.setText("未答题");
                    adapter.addCheckedPositions(getItemsIndex(practiceBean.correct));
                }
                tv_right_wrong.setTextColor(getContext().getResources().getColor(R.color.orange));
                tv_result.setVisibility(View.VISIBLE);
                tv_result.setText("正确答案:" + generateCorrectAnswer(practiceBean.correct));
            }
        }
    }

    /**
     * Parses a comma-separated list of original indexes, maps each to its shuffled position, sorts
     * the positions and joins them as letters. Example: "0,2" with option 0 at position 1 and
     * option 2 at position 0 gives [1, 0], sorted to [0, 1], giving "A,B". An empty string gives
     * "".
     */
    private String generateCorrectAnswer(String correct) {
        if (StringUtils.isEmpty(correct)) return "";
        List<Integer> items = getItemsIndex(correct);
        Collections.sort(items);
        StringBuilder sb = new StringBuilder();
        for (Integer i : items) {
            sb.append("" + (char) (i + 'A')).append(",");
        }
        // Removes only the last comma, which the loop always leaves after the final letter.
        if (sb.length() > 0)
            sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

    /**
     * Same as the String overload, but takes the original indexes as a list, as mAnswer.correct
     * stores them.
     */
    private String generateCorrectAnswer(List<Integer> correctIndexes) {
        List<Integer> items = new ArrayList<>();
        for (Integer integer : correctIndexes) {
            items.add(getItemIndex(integer));
        }
        Collections.sort(items);
        StringBuilder sb = new StringBuilder();
        for (Integer i : items) {
            sb.append("" + (char) (i + 'A')).append(",");
        }
        if (sb.length() > 0)
            sb.deleteCharAt(sb.lastIndexOf(","));
        return sb.toString();
    }

    @Override
    public void timeEnd() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible while already shown, any option playback marker and
        // progress is cleared.
        if (isVisibleToUser && isVisible()) {
            resetRecycleViewItemStatus();
        }
    }

    @Override
    public void onResume() {
        // isPaused is checked before super.onResume, which may change it.
        if (isPaused) {
            resetRecycleViewItemStatus();
        }
        super.onResume();
        if (getUserVisibleHint() && isVisible() && getIndex() == 0) {
            Animation operatingAnim = AnimationUtils.loadAnimation(mActivity, R.anim.music_rotate);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // isSelected marks that the user has picked at least one option on this question.
        isSelected = true;
        if (practiceBean.question_type == 2) {//多选题
            // A second tap on an already selected option in a multiple-choice question deselects
            // it; only a newly added option gets the scale effect.
            if (selectedItems.contains(adapter.getItem(position).index)) {//选中了先去掉
                selectedItems.remove(adapter.getItem(position).index);
                adapter.removeCheckedPosition(position);
            } else {//否则就加上索引
                adapter.canScale = true;
                adapter.scalePosition = position;
                selectedItems.add(adapter.getItem(position).index);
                adapter.addCheckedPosition(position);
            }
        } else { //单选题
            adapter.canScale = true;
            adapter.scalePosition = position;
            // In a single-choice question the previous choice is dropped from both the set and the
            // adapter before the new one is added.
            selectedItems.clear();
            selectedItems.add(adapter.getItem(position).index);
            adapter.clearCheckedItems();
            adapter.addCheckedPosition(position);
        }
        adapter.notifyDataSetChanged();
        try { //发送消息
            // Sends the question index, the set of original indexes and the question type through
            // mFunctions; a FunctionException is only printed.
            mFunctions.invokeFunc("FUNCTION_HAS_PARAM_NO_RESULT", new OptionSelectedEvent(index, selectedItems, practiceBean.question_type));
        } catch (FunctionException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成图片的url
     */
    private ArrayList<String> generatImageUrls() {

        // Collects image URLs in shuffled order and skips options without an image, so a URL's
        // place in this list can differ from its option's adapter position.
        ArrayList<String> arr = new ArrayList<>();
        for (ItemWrapper<SingleAnswer.Item> item : wrappers) {
            if (!StringUtils.isEmpty(item.item.image))
                arr.add(item.item.image);
        }
        return arr;

    }

    //更新列表的
    private void updatePregress(final int progress) {
        // Only the visible row is updated; if the view holder is off screen, the stored item
        // progress is not changed either.
        PracticeOptionViewHolder optionViewHolder = (PracticeOptionViewHolder) recyclerView.getmRecycler().findViewHolderForPosition(playPosition);
        if (optionViewHolder != null && optionViewHolder.progress_music != null) {
            optionViewHolder.progress_music.setProgress(progress);
            wrappers.get(playPosition).item.progress = progress;
        }
    }

    /**
     * Resets the playing row's progress and shows its play button unchecked; like updatePregress,
     * it acts only when the holder is on screen.
     */
    private void updateMusicPlayStatus(int progress) {
        PracticeOptionViewHolder optionViewHolder = (PracticeOptionViewHolder) recyclerView.getmRecycler().findViewHolderForPosition(playPosition);
        if (optionViewHolder != null && optionViewHolder.progress_music != null) {
            optionViewHolder.progress_music.setProgress(progress);
            optionViewHolder.rb_music_item.setVisibility(View.VISIBLE);
            optionViewHolder.rb_music_item.setChecked(false);
        }
    }


    @Override
    public void OnRadioButtonClick(final int position, boolean isChecked) {
        // Status 1 (audio on disk) plays or stops the option, status 2 (failed download) retries
        // it, and status 0 (still downloading) is ignored.
        if (wrappers.get(position).status == 1) {
            //播放音乐
            releaseRunnable();
            mTActivity.realseMediaPlayer();
            operatingAnim.cancel();
            operatingAnim.end();
            tb_time_remaining.setStaticText(R.string.play_done);//时间给干没了
            if (isChecked) {
                ib_replay.setVisibility(View.VISIBLE);
                iv_rotate.setVisibility(View.GONE);
                //检查文件是否存在
                File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(wrappers.get(position).item.audio));
                // The file is checked again because it may have been removed after the status was
                // set; if it is missing, the option is switched back to downloading.
                if (file.exists()) {
                    playPosition = position;
                    // This queues END_PROGRESS before the UPDATE_PROGRESS sent next; both go to
                    // the same handler with no delay, so progress is reset first and polling then
                    // starts.
                    updateRecycleViewItemStatus(position);
                    timeHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    mTActivity.realItemAudio(StringUtils.getHttpFileName(wrappers.get(position).item.audio));
                } else {//不存在就下载文件先
                    updateMusicPlayStatus(0);
                    wrappers.get(position).status = 0;
                    wrappers.get(position).enalbe = false;
                    adapter.setmPlayCheckPosition(-1);
                    updateItemEnableFalse(position);
                    currTag = new SingleTag(wrappers.get(position).item.audio);
                    removeTags(currTag);
                    downloadWithProgress(wrappers.get(position).item.audio);
                }
            } else {
                // Unchecking stops the option: its progress is set to 0 and no row is marked as
                // playing.
                playPosition = position;
                updatePregress(0);
                adapter.setmPlayCheckPosition(-1);
            }
        } else if (wrappers.get(position).status == 2) {//暂时下载失败
            wrappers.get(position).status = 0;
            wrappers.get(position).enalbe = false;
            //更新列表数据
            updateItemEnableFalse(position);
            currTag = new SingleTag(wrappers.get(position).item.audio);
            removeTags(currTag);
            downloadWithProgress(wrappers.get(position).item.audio);
        }
    }

    /**
     * Puts a visible row into the loading state: it shows the loading text and reload icon,
     * disables the row, and hides the play button and progress bar.
     */
    private void updateItemEnableFalse(int position) {
        PracticeOptionViewHolder optionViewHolder = (PracticeOptionViewHolder) recyclerView.getmRecycler().findViewHolderForPosition(position);
        if (optionViewHolder != null && optionViewHolder.progress_music != null) {
            optionViewHolder.text_down.setText("音频加载中...   ");
            optionViewHolder.rl_item.setEnabled(false);
            optionViewHolder.text_down.setVisibility(View.VISIBLE);
            optionViewHolder.image_reload.setVisibility(View.VISIBLE);

            optionViewHolder.rb_music_item.setVisibility(View.GONE);
            optionViewHolder.progress_music.setVisibility(View.GONE);
        }
    }


    /**
     * Records the download outcome (downType 1 for done, 2 for failed) and re-enables the option
     * either way, so a failed option can be tapped to retry through the status 2 branch of
     * OnRadioButtonClick.
     */
    private void updateListItem(SingleTag singleTag, int downType) {
        int position = findPosition(singleTag.url);
        wrappers.get(position).enalbe = true;
        wrappers.get(position).status = downType;
        wrappers.get(position).item.progress = 0;
        adapter.notifyItemChanged(position);
    }

    private void deleteDownloadedFile(SingleTag t) {
        File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(t.url));
        if (file.exists())
            file.delete();
    }

    /**
     * Linear search by audio URL; when no option matches, it returns 0, so callers then update the
     * first option.
     */
    private int findPosition(String url) {
        int count = wrappers.size();
        for (int i = 0; i < count; i++) {
            if (url.equals(wrappers.get(i).item.audio)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void loadMp3Callback(DownloadBean downloadBean, String tag) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1001 matches the request in realDownLoadItemAudio; the downloads are tried even if the
        // grant results show a refusal.
        if (requestCode == 1001) {
            for (ItemWrapper<SingleAnswer.Item> itemItemWrapper : wrappers) {
                // Only options with audio that are still in status 0 are downloaded; options
                // already on disk or marked failed are skipped.
                if (!StringUtils.isEmpty(itemItemWrapper.item.audio) && itemItemWrapper.status == 0) {
                    currTag = new SingleTag(itemItemWrapper.item.audio);
                    downloadWithProgress(itemItemWrapper.item.audio);
                }
            }
        }
    }

    /**
     * Cancels the pending progress poll, queues a reset of all progress, and marks the position as
     * the playing row.
     */
    private void updateRecycleViewItemStatus(int position) {
        timeHandler.removeMessages(UPDATE_PROGRESS);
        timeHandler.sendEmptyMessage(END_PROGRESS);
        adapter.setmPlayCheckPosition(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resetRecycleViewItemStatus() {
        timeHandler.removeMessages(UPDATE_PROGRESS);
        timeHandler.sendEmptyMessage(END_PROGRESS);
        adapter.setmPlayCheckPosition(-1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Made with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int type = msg.what;
            if (UPDATE_PROGRESS == type) {
                int progress = 0;
                try {
                    if (mTActivity.mTestingService != null && mTActivity.mTestingService.getmMediaPlayer() != null &&
                            mTActivity.mTestingService.getmMediaPlayer().isPlaying()) {
                        int curProgress = mTActivity.mTestingService.getmMediaPlayer().getCurrentPosition();
                        int allProgress = mTActivity.mTestingService.getmMediaPlayer().getDuration();
                        // Percentage of playback; for example, 15000 ms into a 60000 ms track
                        // gives 25. When nothing is playing, the progress stays 0 but polling
                        // continues.
                        progress = (int) ((float) curProgress * 100 / (float) (allProgress));
                    }
                    updatePregress(progress);
                    // Polling repeats every 300 ms until removeMessages(UPDATE_PROGRESS) cancels
                    // it.
                    timeHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 300);
                } catch (IllegalStateException e) {
                    // A player in an illegal state shows 0 and stops polling, because no new
                    // message is scheduled on this path.
                    updatePregress(0);
                }
            } else if (END_PROGRESS == type) {
                // Clears the stored progress of every option, then rebinds all rows.
                for (ItemWrapper<SingleAnswer.Item> wrapper : wrappers) {
                    wrapper.item.progress = 0;
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected String getDownloadUrl() {
        // Supplies the background track URL for the base class's download.
        return mAnswer.background_file;
    }


    @Override
    protected int getPracticeTypeConstants() {
        return 0;
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        MyLogUtil.e(TAG, index + "onViewStateRestored");
        if (savedInstanceState != null) {
            MyLogUtil.e(TAG, index + "onViewStateRestored");
            // Restores the playing row from the int saved under the TAG key.
            adapter.setmPlayCheckPosition(savedInstanceState.getInt(TAG));
        }
    }

    @Override
    protected void generateDownloadBean(String url) {
        downloadBean = new DownloadBean(url, fileName, 1);
    }

    @Override
    @Subscribe
    public void subscribeSubmitEvent(SubmitEvent event) {
        // Only the submit event for this question's index disables selection and fills in the
        // correct-answer text.
        super.subscribeSubmitEvent(event);
        //选项不再响应
        if (event.index == index) {
            adapter.setOnItemClickListener(null);
            if (practiceBean.question_type == 2) {
                tv_result.setText("正确答案:" + generateCorrectAnswer(mAnswer.correct));
            } else {
                // Single-choice questions take the first entry of mAnswer.correct, so that list
                // must not be empty here.
                tv_result.setText("正确答案:" + ((char) (getItemIndex(mAnswer.correct.get(0)) + 'A')));
            }
        }
    }


    //找出正确答案的索引
    private int getItemIndex(int correct) {
        // Linear scan from an original index to its shuffled position, returning -1 when no option
        // matches. Example: with wrapper indexes [2, 0, 1] and correct 0, the result is 1.
        int index = -1;
        int count = wrappers.size();
        for (int i = 0; i < count; i++) {
            if (wrappers.get(i).index == correct) {
                index = i;
            }
        }
        return index;
    }

    //找出多选题正确答案的索引
    private List<Integer> getItemsIndex(String correct) {
        // Splits on commas and maps each parsed original index to its shuffled position; the list
        // keeps the input order.
        List<Integer> items = new ArrayList<>();
        String[] cs = correct.split(",");
        for (String s : cs) {
            items.add(getItemIndex(StringUtils.parseInt(s)));
        }
        return items;
    }

    @Override
    public void onImageClick(int index, ImageView imageView, String url) {
        // Passes the shuffled list of image URLs plus the tapped index and URL to the preview
        // dialog.
        showPreviewDialog(imageView, generatImageUrls(), index, url);
    }

    @Override
    public ImageView getNewSharedElement(int position) {
        // Finds the option image by its view tag "tag" plus the position, for the shared-element
        // transition back from the preview.
        return (ImageView) recyclerView.findViewWithTag("tag" + position);
    }

    @Override
    public void rennter(final int startPosition, int currentPosition) {
        // Scrolls to the image the preview ended on, then delays the enter transition until the
        // list is about to draw, so the target view exists.
        if (startPosition != currentPosition) {
            recyclerView.scrollToPosition(currentPosition);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().postponeEnterTransition();
        }
        recyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on its first call, so the transition starts only
                // once.
                recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                recyclerView.requestLayout();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getActivity().startPostponedEnterTransition();
                }
                return true;
            }
        });
    }

    @Override
    public void endExamUI() {
        // Puts the background-track controls into the finished state: the timer text shows done,
        // the rotate image is hidden and the replay button is shown.
        operatingAnim.end();
        tb_time_remaining.setStaticText(R.string.play_done);//时间给干没了
        iv_rotate.setVisibility(View.GONE);
        ib_replay.setVisibility(View.VISIBLE);
        ib_replay.setBackgroundResource(R.mipmap.image_new_play);
    }

    @Override
    public void checkIfBackGroundFileExist() {
        // A background URL already on disk is played at once; otherwise a wait message is shown
        // and the activity downloads it. Without a URL, playback is released.
        waitMoment();
        //有背景音乐
        if (mAnswer != null && mAnswer.background_file != null) {
            String url = mAnswer.background_file;
            if (StringUtils.isUrl(url)) {
                //检查文件是否存在
                File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
                if (file.exists()) {
                    mTActivity.realMainAudio(StringUtils.getHttpFileName(url));
                } else {
                    tb_time_remaining.setStaticText(getString(R.string.wait_moment));
                    mTActivity.downloadMusic(url);
                }
            } else {
                //释放音视频
                releaseRunnable();
            }
        } else {
            //释放音视频
            releaseRunnable();
        }
    }

    @Subscribe
    public void subscribeChuangGuanPlayAgainEvent(ChuangGuanPlayAgainEvent event) {
        // On a replay event the selections in the adapter and in this fragment are cleared, and
        // all progress is reset.
        adapter.getCheckedItems().clear();
        selectedItems.clear();
        timeHandler.removeMessages(UPDATE_PROGRESS);
        timeHandler.sendEmptyMessage(END_PROGRESS);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void downlaodWithProgressCallback(Object tag) {
        // A completed tag marks the option as ready (status 1); an incomplete one marks it as
        // failed (status 2) and deletes the partial file.
        SingleTag singleTag = (SingleTag) tag;
        if (singleTag.isDownloaded) {
            updateListItem(singleTag, 1);
        } else {//更新状态改成下载失败
            updateListItem(singleTag, 2);
            //删除文件
            deleteDownloadedFile(singleTag);
        }
    }

    @Override
    public void downlaodWithProgressError(Object tag) {
        // Handled like an incomplete download: the option becomes status 2 and its file is
        // deleted.
        SingleTag singleTag = (SingleTag) tag;
        updateListItem(singleTag, 2);
        deleteDownloadedFile(singleTag);
    }

    @Override
    public void updateMusicOptionList(long currentBytes, long contentLength, boolean done, Object tag) {
        SingleTag singleTag = (SingleTag) tag;
        int position = findPosition(singleTag.url);
        PracticeOptionViewHolder optionViewHolder = (PracticeOptionViewHolder) recyclerView.getmRecycler().findViewHolderForPosition(position);
        if (optionViewHolder != null && optionViewHolder.progress_music != null) {
            // Download percentage; for example, 512000 of 2048000 bytes gives 25, shown as
            // "音频加载中...   25%". Only a row visible on screen is updated.
            int progress = (int) ((float) currentBytes * 100 / (float) contentLength);
            wrappers.get(position).item.progress = progress;
            optionViewHolder.text_down.setText("音频加载中...   " + progress + "%");  //只更改文本即可
            optionViewHolder.image_reload.setVisibility(View.VISIBLE);
            optionViewHolder.rb_music_item.setVisibility(View.GONE);
        }
    }
}
