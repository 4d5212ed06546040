/*
 * Runs one listen-and-choose question in a PK round. The answer JSON in practiceBean is parsed
 * into mAnswer, and its options are wrapped with their original index, shuffled, and shown three
 * seconds after initView. initView and initEvent use mAnswer and the adapter, which are both set
 * in initData. When the background file is a URL, checkIfBackGroundFileExist plays it from the
 * local music folder or asks the host activity to download it. The first tap on an option records
 * the time used and the chosen text, judges the answer by text, and posts the result on the event
 * bus.
 */
package com.alvolio.music.modules.pk.fragment;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lanlelix.manager.NoScroolLinearManager;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.common.constants.G;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.PkMasterChangeEvent;
import com.alvolio.music.event.PkMasterOptionSelectedEvent;
import com.alvolio.music.modules.main.beans.GoldPowerConfBean;
import com.alvolio.music.modules.pk.adapter.PkMasterOptionAdapter;
import com.alvolio.music.modules.practice.beans.ItemWrapper;
import com.alvolio.music.modules.practice.beans.SingleAnswer;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PkMasterListenMusicFragment extends BasePkMasterFragment<SingleAnswer> implements RecyclerArrayAdapter.OnItemClickListener {

    /**
     * Attack values read from the PK game section of the app config in initData.
     */
    private List<GoldPowerConfBean.DataBean.ConfBean.GameConfBean.XingzhigamePKBean.AttackValBean> mAttackValList;
    private int attackAdd;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @Bind(R.id.ll_music)
    LinearLayout ll_music;

    PkMasterOptionAdapter adapter;

    /**
     * Holds the original index and item for each option; disruptOrder refills and shuffles it, and
     * it is the list handed to the adapter.
     */
    List<ItemWrapper<SingleAnswer.Item>> wrappers;
    /**
     * The wrapper for the right option, compared by text in onItemClick; getCorrectItem runs after
     * disruptOrder, so its result replaces any value set there.
     */
    private ItemWrapper<SingleAnswer.Item> correct;
    /**
     * startLong is set when the options appear and endLong at the tap; their difference gives the
     * answer time.
     */
    Long startLong, endLong;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pk_master_listen_music;
    }

    @Override
    public void initData() {
        super.initData();
        // Expects the config to be loaded into AppContext already; a null anywhere in this chain
        // throws.
        GoldPowerConfBean.DataBean.ConfBean.GameConfBean.XingzhigamePKBean xingzhigamePKBean = AppContext.goldPowerConfBean.data.conf.game_conf.getXingzhigame_pk();
        mAttackValList = xingzhigamePKBean.getAttack_val();

        if (wrappers == null) {
            wrappers = new ArrayList<>();
        }

        mAnswer = CommonUtils.getGson().fromJson(practiceBean.answer, SingleAnswer.class);
        // Options are built and shuffled only once, so a later initData call parses mAnswer again
        // but keeps the existing order.
        if (adapter == null) {
            adapter = new PkMasterOptionAdapter(mActivity);
            adapter.addAll(disruptOrder(mAnswer.options));
            getCorrectItem(mAnswer.options, mAnswer.correct);
        }
    }

    /**
     * Each item keeps its original index i through the shuffle. If practiceBean.correct is "2",
     * the wrapper of the third item becomes correct.
     */
    private List<ItemWrapper<SingleAnswer.Item>> disruptOrder(List<SingleAnswer.Item> items) {
        wrappers.clear();
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper<SingleAnswer.Item> wrapper = new ItemWrapper(i, items.get(i));
            wrappers.add(wrapper);
            if (!TextUtils.isEmpty(practiceBean.correct) && practiceBean.correct.equals(String.valueOf(i))) {
                correct = wrapper;
            }
        }
        Collections.shuffle(wrappers);
        return wrappers;
    }


    /**
     * Only the first entry of ints is used as the correct index. With options A, B, C and ints
     * [1], correct becomes a new wrapper of B with index 1. An empty ints list throws when items
     * is not empty, and an out-of-range index leaves correct as it was.
     */
    private void getCorrectItem(List<SingleAnswer.Item> items, List<Integer> ints) {
        for (int i = 0; i < items.size(); i++) {
            if (i == ints.get(0)) {
                ItemWrapper<SingleAnswer.Item> wrapper = new ItemWrapper(i, items.get(i));
                correct = wrapper;
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initView() {
        super.initView();

        // The music row is shown only when the background file is a URL.
        if (StringUtils.isUrl(mAnswer.background_file)) {
            ll_music.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new NoScroolLinearManager(mActivity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Options appear 3000 ms later, and the timer starts at that moment, so useTime counts
        // from when the choices are visible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.setAdapterWithProgress(adapter);
                startLong = System.currentTimeMillis();
                BusProvider.getBusInstance().post(new PkMasterChangeEvent(getIndex()));
            }
        }, 3000);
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
        return mAnswer.background_file;
    }

    @Override
    public void checkIfBackGroundFileExist() {
        // If the background file is not a URL, there is no audio to wait for, so releaseRunnable
        // is called instead.
        waitMoment();
        String url = mAnswer.background_file;
        if (StringUtils.isUrl(url)) {
            // The local copy is looked for under G.APP_MUSIC, named by the last part of the URL.
            File file = new File(G.APP_MUSIC + File.separator + StringUtils.getHttpFileName(url));
            if (file.exists()) {
                mTActivity.realMainAudio(StringUtils.getHttpFileName(url));
            } else {
                tb_time_remaining.setStaticText(getString(R.string.wait_moment));
                mTActivity.downloadMusic(url);
            }
        } else {
            releaseRunnable();
        }
    }

    @Override
    protected void generateDownloadBean(String bgFileName) {

    }

    @Override
    public void onItemClick(View view, int position) {

        setSelected(true);
        endLong = System.currentTimeMillis();
        // Gives whole seconds, truncated: a tap 4.7 s after the options appear gives 4.
        int useTime = (int) ((endLong - startLong) / 1000);
        // Removing the listener makes the first tap final; later taps are ignored.
        adapter.setOnItemClickListener(null);

        adapter.setSelectedPostion(position);
        ItemWrapper<SingleAnswer.Item> itemItemWrapper = adapter.getItem(position);

        mTActivity.setUseTime(useTime);
        mTActivity.setAnswStr(itemItemWrapper.item.text);
        // The answer is judged by option text, not index, so any option whose text equals the
        // correct one counts as right.
        if (itemItemWrapper != null
                && !StringUtils.isEmpty(itemItemWrapper.item.text)
                && correct != null
                && !StringUtils.isEmpty(correct.item.text)
                && correct.item.text.equals(itemItemWrapper.item.text)) {
            adapter.setSelectedState(true);
            BusProvider.getBusInstance().post(new PkMasterOptionSelectedEvent(true));
        } else {
            adapter.setSelectedState(false);
            BusProvider.getBusInstance().post(new PkMasterOptionSelectedEvent(false));
        }

        // Redraws every row so the selected position and its right or wrong state are shown.
        adapter.notifyDataSetChanged();
    }
}
