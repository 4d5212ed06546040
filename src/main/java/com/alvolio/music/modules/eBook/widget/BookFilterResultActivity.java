/*
 * Shows e-books matching the filters passed in the launching intent, with pull-to-refresh and
 * paged load-more, and lets the user toggle a book's collected state or open it. initPresenter
 * builds the query and operation requests and must run before initData, which writes the filter
 * values into the query. Refresh and load-more both send the same query object; isRef records
 * which one is in flight, so the shared result and error callbacks know whether to replace the
 * list or append to it. Collection changes are applied to the cached item and broadcast, and
 * incoming read-record events update the matching item.
 */
package com.alvolio.music.modules.eBook.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.event.BookCollectionEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.UpdateReadRecordEvent;
import com.alvolio.music.modules.eBook.adapter.OthersBookAdapter;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.modules.eBook.presenter.GetBookPresenterImpl;
import com.alvolio.music.modules.eBook.presenter.OperatingBookPresenterImpl;
import com.alvolio.music.modules.eBook.view.GetBookView;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.vo.GetBookRequest;
import com.alvolio.music.modules.eBook.vo.GetBookResponse;
import com.alvolio.music.modules.eBook.vo.OperatingBookRequest;
import com.alvolio.music.modules.eBook.vo.OperatingBookResponse;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * Description:电子书根据条件查询结果页面
 */
public class BookFilterResultActivity extends EBookBaseActivity implements
        GetBookView, OperatingBookView, SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Shared query object that holds the filters and the current page; onRefresh and onLoadMore
     * change its page before each request.
     */
    private GetBookRequest mRequest;
    private GetBookPresenterImpl mPresenter;
    //操作请求实体类
    private OperatingBookRequest mOperatRequest;
    //操作presenter
    private OperatingBookPresenterImpl mOperatPresenter;
    @Bind(R.id.erv_filter_book)
    EasyRecyclerView erv_filter_book;
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    //筛选书籍适配器
    private OthersBookAdapter mAdapter;
    //收藏操作书籍对象
    private EBookBean operaBook;
    //是否刷新
    private boolean isRef = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_book_filter_result);
    }

    @Override
    protected void initData() {
        // mRequest must already exist here, since it is created in initPresenter; otherwise these
        // assignments fail on null.
        super.initData();
        //得到电子书页面的筛选条件
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Bundle.getInt gives 0 for any key that is absent, so a missing filter is sent as 0.
        mRequest.grade = bundle.getInt("grade");
        mRequest.stype = bundle.getInt("stype");
        mRequest.paper_range = bundle.getInt("paper");
        mRequest.ttype = bundle.getInt("ttype");
        //筛选书籍适配器
        mAdapter = new OthersBookAdapter(this);
        erv_filter_book.setRefreshListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.
                getColor(this, R.color.colorBackground));
        erv_filter_book.setLayoutManager(new LinearLayoutManager(this));
        erv_filter_book.setItemAnimator(new DefaultItemAnimator());
        erv_filter_book.setAdapter(mAdapter);
        erv_filter_book.hideAll();
        // Registers this activity as the load-more listener, so scrolling to the end calls
        // onLoadMore.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore_gray);
        erv_filter_book.startRefresh();
    }

    @Override
    protected void initEvent() {
        mAdapter.setListener(new OthersBookAdapter.CollectiOnClickListener() {
            @Override
            public void collectClickListener(int postion) {
                // Keeps the clicked book so OperatingBookCallBack can update the same object when
                // the reply arrives.
                operaBook = mAdapter.getItem(postion);
                mOperatRequest.textbook_id = StringUtils.
                        parseInt(operaBook.id);
                // The action follows the current state: a book with mine 0 sends type 0 (collect),
                // and any other value sends type 1.
                if (operaBook.mine == 0) {
                    mOperatRequest.type = 0;
                } else {
                    mOperatRequest.type = 1;
                }
                mOperatPresenter.OperatingBook(mOperatRequest);
                showProgress(getString(R.string.wait_moment));
            }

            @Override
            public void gotoReadListener(int bookId, String bookname, String bookversion,
                                         String bookimage, int isMineBook, int ttype) {
                // Only ttype 1 and 2 open a detail view; any other value does nothing.
                if (ttype == 1) {
                    getEBookDetail(bookId, bookname, bookversion, bookimage, isMineBook);
                } else if (ttype == 2) {
                    getAuxiliaryBookDetail(bookId, bookname, bookversion, bookimage, isMineBook);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        //查询请求实体类
        mRequest = new GetBookRequest();
        mRequest.type = 0;
        mPresenter = new GetBookPresenterImpl(this);
        //操作请求实体类
        mOperatRequest = new OperatingBookRequest();
        mOperatPresenter = new OperatingBookPresenterImpl(this);
    }

    @Override
    public void GetBookCallBack(GetBookResponse response) {
        if (response.code == 0) {
            // After a refresh the old items are cleared, so page 1 replaces the list; after a
            // load-more the new page is appended.
            if (isRef) {
                mAdapter.clear();
            }
            mAdapter.addAll(response.data.list);
        } else {
            // A nonzero code goes through the same path as a network error.
            GetBookError();
        }
    }

    @Override
    public void GetBookError() {
        if (isRef) {
            erv_filter_book.setRefreshing(false);
        } else {
            // Rolls back the page that onLoadMore added, so a retry asks for the same page again;
            // for example, if the request for page 3 fails, page returns to 2 and the next
            // onLoadMore requests 3 again.
            mRequest.page = mRequest.page - 1;
            mAdapter.pauseMore();
        }
    }

    @Override
    public void OperatingBookCallBack(OperatingBookResponse response) {
        if (response.code == 0) {
            // Flips the local state based on the type that was sent: type 0 marks the book
            // collected (mine 1), type 1 marks it uncollected (mine 0).
            if (mOperatRequest.type == 0) {
                operaBook.mine = 1;
            } else {
                operaBook.mine = 0;
            }
            mAdapter.notifyDataSetChanged();
            //发送广播
            BusProvider.getBusInstance().post(
                    new BookCollectionEvent(operaBook, "filter"));
        }
    }

    @Override
    public void OperatingBookError() {

    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1, whatever page load-more had reached.
        isRef = true;
        mRequest.page = 1;
        mPresenter.GetBookList(mRequest);
    }

    @Override
    public void onLoadMore() {
        isRef = false;
        // The page is raised before the request; GetBookError lowers it again if the request
        // fails.
        mRequest.page = mRequest.page + 1;
        mPresenter.GetBookList(mRequest);
    }

    /**
     * 监听阅读记录改变
     */
    @Subscribe
    public void updataData(UpdateReadRecordEvent event) {
        // Copies the event's collected flag to the first item whose id matches and stops there; an
        // empty list returns early without redrawing.
        String bookId = event.bookID;
        List<EBookBean> bookLsit = mAdapter.getAllData();
        if (bookLsit == null || bookLsit.size() <= 0) {
            return;
        }
        for (int i = 0; i < bookLsit.size(); i++) {
            EBookBean bean = bookLsit.get(i);
            if (bookId.equals(bean.id)) {
                bean.mine = event.isMineBook;
                break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
