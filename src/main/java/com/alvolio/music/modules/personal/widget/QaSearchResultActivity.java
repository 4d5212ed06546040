/*
 * Shows paged Q&A search results for a keyword and optional category and opens a tapped item's url
 * in QaDetailWebActivity. Title, cat_id and keyword come from the "bundle" extra, each with a
 * default when absent. A single GetQaDataRequest carries the filters and page for every load:
 * onRefresh resets the page to 1, onLoadMore raises it, and getQaDataCallBack clears the list only
 * for page 1. initView writes into mRequest, so initPresenter must have run first.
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

public class QaSearchResultActivity extends BaseActivity implements IGetQaDataView, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @Bind(R.id.recyclerView_qa)
    EasyRecyclerView recyclerView;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    private QaInfoListAdapter mAdapter;
    private QaDataPresenterImpl mPresenter;
    private GetQaDataRequest mRequest;
    private String title;
    private int cat_id;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Missing keys fall back to defaults here: the fixed title string, category 0 and an empty
        // keyword; the "bundle" extra itself must still be present.
        title = bundle.getString("title","搜索结果");
        cat_id = bundle.getInt("cat_id",0);
        keyword = bundle.getString("keyword","");


        mAdapter = new QaInfoListAdapter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbar_title.setText(title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapterWithProgress(mAdapter);
        // This activity becomes the load-more listener, with view_more as the loading footer.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        mRequest.cat_id = cat_id;
        // Both filters are set once here and reused for every later page.
        mRequest.keyword = keyword;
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
                // Passes the item's title and url to the web detail screen.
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
        // Page 1 tells the callback to replace the list rather than append.
        mRequest.page = 1;
        mPresenter.getQaData(mRequest);
    }

    @Override
    public void onLoadMore() {
        mRequest.page +=1;
        mPresenter.getQaData(mRequest);
    }

    @Override
    public void getQaDataCallBack(QaDataResponse response) {
        if (response.code == 0){
            // A page 1 answer clears the old results and stops the pull spinner.
            if (mRequest.page == 1){
                mAdapter.clear();
                recyclerView.setRefreshing(false);
            }
            if (response.data.list != null && response.data.list.size() > 0){
                mAdapter.addAll(response.data.list);
            }else {
                // An empty or null page ends load-more; if a refresh returns nothing, the count is
                // 0 and the empty view is shown.
                mAdapter.stopMore();
            }
            if (mAdapter.getCount() == 0){
                recyclerView.showEmpty();
            }
        } else {
            // A nonzero code is handled the same as a failed request.
            getQaDataError();
        }
    }

    @Override
    public void getQaDataError() {
        // The spinner is stopped and a failed load-more's footer paused; the list is kept.
        recyclerView.setRefreshing(false);
        // Only load-more failures pause the footer; a failed refresh just stops the spinner.
        if (mRequest.page > 1){
            mAdapter.pauseMore();
        }
    }
}
