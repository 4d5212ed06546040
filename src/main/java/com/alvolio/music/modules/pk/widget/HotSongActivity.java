/*
 * Shows a paged list of hot songs with pull-to-refresh and load-more, fetched through a presenter.
 * Refresh and load-more share one request object, changing its page before each call. The isRef
 * flag records which kind of request is pending, so the shared callbacks know whether to replace
 * or append the list and which loading indicator to stop. Tapping an item opens
 * SingingAuditionActivity with the song's id, and a bus event starts a new refresh.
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
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseActivity;
import com.alvolio.music.event.RefKingSongListEvent;
import com.alvolio.music.modules.pk.adapter.HotSongsAdapter;
import com.alvolio.music.modules.pk.presenter.GetHotSongsPresentImp;
import com.alvolio.music.modules.pk.view.GetHotSongsView;
import com.alvolio.music.modules.pk.vo.GetHotSongsRequest;
import com.alvolio.music.modules.pk.vo.GetHotSongsResponse;
import com.alvolio.music.utils.ClickUtil;

public class HotSongActivity extends StudentBaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, GetHotSongsView {


    @Bind(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    private HotSongsAdapter adapter;
    private GetHotSongsPresentImp mPresentImp;
    private GetHotSongsRequest mRequest;
    /**
     * Set by whichever of onRefresh or onLoadMore ran last; both callbacks read it to decide how
     * to treat the response.
     */
    private boolean isRef = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new HotSongsAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.hideAll();
        // Sets the layouts shown at the list's end while more pages load and once no more remain,
        // and registers this activity for the load-more callback.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        recyclerView.startRefresh();
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An item opens only when ClickUtil.isNotFastClick() returns true and the adapter
                // has an item at that position; its id is passed as "record_id".
                if (ClickUtil.isNotFastClick()) {
                    if (adapter.getItem(position) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("record_id", adapter.getItem(position).id);
                        toActivity(SingingAuditionActivity.class, bundle);
                    }
                }
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_hot_song);
    }

    @Override
    public void initPresenter() {
        mRequest = new GetHotSongsRequest();
        mPresentImp = new GetHotSongsPresentImp(this);
    }

    @Override
    public void onRefresh() {
        isRef = true;
        // A refresh always restarts from page 1, whatever page load-more had reached.
        mRequest.page = 1;
        mPresentImp.getHotSongs(mRequest);
    }

    @Override
    public void onLoadMore() {
        isRef = false;
        // Each load-more asks for the page after the last one requested, for example page 2 after
        // a refresh.
        mRequest.page += 1;
        mPresentImp.getHotSongs(mRequest);
    }

    @Override
    public void getHotSongsCallBack(GetHotSongsResponse response) {
        // The refresh spinner is stopped whether or not the response succeeded.
        if (isRef) {
            recyclerView.setRefreshing(false);
        }
        if (response.code == 0) {
            // Only a refresh clears the list, so a load-more response is appended after the rows
            // already shown.
            if (isRef) {
                adapter.clear();
            }
            adapter.addAll(response.data.list);
        }
        // The empty view appears only when the adapter holds no rows after this response, such as
        // a first refresh that returned nothing.
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }
    }

    @Override
    public void getHotSongsError() {
        if (isRef) {
            recyclerView.setRefreshing(false);
        } else {
            // A failed load-more pauses the load-more footer instead of touching the refresh
            // spinner, and the rows already loaded stay shown.
            adapter.pauseMore();
        }
        if (adapter.getCount() == 0) {
            recyclerView.showEmpty();
        }

    }


    /**
     * 刷新数据
     * @param refKingSongListEvent
     */
    @Subscribe
    public void refDataList(RefKingSongListEvent refKingSongListEvent) {
        // Starting the refresh indicator from here resets paging just as a pull-to-refresh would
        // when the refresh listener fires.
        recyclerView.startRefresh();
    }
}
