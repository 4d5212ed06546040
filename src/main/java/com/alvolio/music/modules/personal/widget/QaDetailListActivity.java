/*
 * Shows a paged list of Q&A items for one category and opens a tapped item's url in
 * QaDetailWebActivity. The title and cat_id come from the "bundle" extra of the starting intent.
 * One GetQaDataRequest is shared by all loads: onRefresh sets its page to 1, onLoadMore raises it,
 * and getQaDataCallBack uses that page to decide whether to clear the list first. initView writes
 * cat_id into mRequest, so it depends on initPresenter having created the request.
 */
package com.alvolio.music.modules.personal.widget;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.modules.personal.adapter.QaInfoListAdapter;
import com.alvolio.music.modules.personal.beans.QaInfoBean;
import com.alvolio.music.modules.personal.presenter.QaDataPresenterImpl;
import com.alvolio.music.modules.personal.view.IGetQaDataView;
import com.alvolio.music.modules.personal.vo.request.GetQaDataRequest;
import com.alvolio.music.modules.personal.vo.response.QaDataResponse;

public class QaDetailListActivity extends BaseActivity implements IGetQaDataView, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @Bind(R.id.recyclerView_qa)
    EasyRecyclerView recyclerView;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    private QaInfoListAdapter mAdapter;
    private QaDataPresenterImpl mPresenter;
    private GetQaDataRequest mRequest;
    private String title;
    private int cat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // The intent must carry the "bundle" extra, or the next line fails on null; a missing
        // cat_id reads as 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        title = bundle.getString("title");
        cat_id = bundle.getInt("cat_id");
        mAdapter = new QaInfoListAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar_title.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(mAdapter);
        // Registers this activity as the load-more listener and uses view_more as the loading
        // footer.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        mRequest.cat_id = cat_id;
        recyclerView.startRefresh();
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                QaInfoBean infoBean = mAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("title",infoBean.title);
                bundle.putString("url",infoBean.url);
                // The detail screen receives the item's title and url in a new bundle.
                toActivity(QaDetailWebActivity.class,bundle);
            }
        });
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_qa_detail_list);
    }

    @Override
    public void initPresenter() {
        mRequest = new GetQaDataRequest();
        mPresenter = new QaDataPresenterImpl(this);
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the callback treat the answer as a fresh list and clear the
        // old items.
        mRequest.page = 1;
        mPresenter.getQaData(mRequest);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request. A failed load-more rolls it back, so the
        // next attempt asks for the same page again.
        mRequest.page +=1;
        mPresenter.getQaData(mRequest);
    }


    @Override
    public void getQaDataCallBack(QaDataResponse response) {
        if (response.code == 0){
            // Page 1 means this response answers a refresh, so old items are dropped and the pull
            // spinner stops.
            if (mRequest.page == 1){
                mAdapter.clear();
                recyclerView.setRefreshing(false);
            }
            if (response.data.list != null && response.data.list.size() > 0){
                mAdapter.addAll(response.data.list);
            }else {
                // A null or empty page stops further load-more calls; after a refresh that returns
                // nothing, the list is cleared, loading stops and the count of 0 shows the empty
                // view.
                mAdapter.stopMore();
            }
            if (mAdapter.getCount() == 0){
                recyclerView.showEmpty();
            }
        } else {
            // A nonzero code goes through the same path as a failed request.
            getQaDataError();
        }
    }

    @Override
    public void getQaDataError() {
        // The spinner is stopped, and a failed load-more page is rolled back and its loading
        // footer paused.
        recyclerView.setRefreshing(false);
        // A failed refresh leaves page at 1 and keeps the items already shown.
        if (mRequest.page > 1){
            mRequest.page -= 1;
            mAdapter.pauseMore();
        }
    }
}
