/*
 * Shows a list of song records handed in through the launching intent, lets the user pull to
 * refresh it from the server, and opens an audition screen for a tapped record. initData must run
 * before initView, because initView fills the adapter created in initData with the songs read from
 * the intent. A refresh goes through the presenter, which answers through getKingerSongCallBack or
 * getKingerSongError. Both stop the refresh spinner and show the empty view when the adapter ends
 * up with no items.
 */
package com.alvolio.music.modules.pk.widget;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.modules.pk.adapter.KingerSongsAdapter;
import com.alvolio.music.modules.pk.bean.KingSongBean;
import com.alvolio.music.modules.pk.presenter.GetKingerSongPresentImp;
import com.alvolio.music.modules.pk.view.GetKingerSongView;
import com.alvolio.music.modules.pk.vo.GetKingerSongRequest;
import com.alvolio.music.modules.pk.vo.GetKingerSongResponse;
import com.alvolio.music.utils.ClickUtil;

import java.util.List;

/**
 * 王者当前曲目列表
 *
 */
public class KingerSongsActivity extends StudentBaseActivity implements GetKingerSongView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set true by the first pull-to-refresh and not reset anywhere in this class, so from then on
     * each successful response replaces the list instead of appending to it.
     */
    private boolean isRef = false;
    private List<KingSongBean> kingerSongs;
    private KingerSongsAdapter adapter;
    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private GetKingerSongPresentImp mPresentImp;
    private GetKingerSongRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent must carry a Bundle extra named "bundle" holding a serializable song list
        // under "songs"; without it getBundleExtra returns null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        kingerSongs = (List<KingSongBean>) bundle.getSerializable("songs");
        adapter = new KingerSongsAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.hideAll();
        adapter.addAll(kingerSongs);
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps that ClickUtil judges too soon after the previous one are ignored, and a
                // null item at the tapped position is skipped.
                if (ClickUtil.isNotFastClick()) {
                    if(adapter.getItem(position)!=null){
                        Bundle bundle = new Bundle();
                        bundle.putInt("record_id",adapter.getItem(position).id);
                        toActivity(SingingAuditionActivity.class,bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_kinger_songs);
    }


    @Override
    public void initPresenter() {
        mRequest = new GetKingerSongRequest();
        mPresentImp = new GetKingerSongPresentImp(this);
    }

    @Override
    public void onRefresh() {
        isRef = true;
        mPresentImp.getKingerSong(mRequest);
    }

    @Override
    public void getKingerSongCallBack(GetKingerSongResponse response) {
        if (isRef){
            recyclerView.setRefreshing(false);
        }
        // Only code 0 counts as success; any other code leaves the current items as they are.
        if(response.code==0){
            if (isRef){
                adapter.clear();
            }
            adapter.addAll(response.data.list);
        }
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getKingerSongError() {
        if (isRef){
            recyclerView.setRefreshing(false);
        }
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }


}
