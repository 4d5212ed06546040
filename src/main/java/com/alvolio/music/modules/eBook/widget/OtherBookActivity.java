/*
 * Lists textbooks from the type 0 book request and lets the user add a book to, or remove it from,
 * their own list. Paging works in two modes: a pull-to-refresh fetches page 1 and replaces the
 * list, while each load-more asks for the next page and appends it. isRef records which mode is in
 * flight so GetBookCallBack and GetBookError handle the answer accordingly. Add and remove go
 * through OperatingBookPresenterImpl and announce the new mine flag with a BookCollectionEvent
 * tagged "other", while the subscribers copy flags posted by other screens onto matching rows.
 */
package com.alvolio.music.modules.eBook.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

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
 * 描述：其他课本
 */

public class OtherBookActivity extends EBookBaseActivity implements GetBookView,OperatingBookView,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.erv_other_book)
    EasyRecyclerView erv_other_book;
    @Bind(R.id.tv_other_book_filter)
    TextView tv_other_book_filter;

    private OthersBookAdapter mAdapter;


    private GetBookPresenterImpl mPresenter;
    private GetBookRequest mRequest;

    private OperatingBookPresenterImpl mOperatPresenter;
    private OperatingBookRequest mOperatRequest;
    /**
     * The book whose add or remove is in flight, read back in OperatingBookCallBack.
     */
    private EBookBean operaBook;
    /**
     * True while a refresh is in flight and false during a load-more; starts true so the first
     * load counts as a refresh.
     */
    private boolean isRef = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_other_book);
    }

    @Override
    protected void initData() {
        super.initData();
        mAdapter = new OthersBookAdapter(this);
        erv_other_book.setRefreshListener(this);
    }

    @Override
    protected void initView() {
        super.initView();

        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));

        erv_other_book.setLayoutManager(new LinearLayoutManager(this));
        erv_other_book.setItemAnimator(new DefaultItemAnimator());
        erv_other_book.setAdapter(mAdapter);
        erv_other_book.hideAll();

        // Registers this activity as the load-more listener with its footer layout, plus the
        // footer used once no more data comes.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore_gray);


        erv_other_book.startRefresh();
    }

    @Override
    protected void initEvent() {

        tv_other_book_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity(BookFilterActivity.class);
            }
        });


        mAdapter.setListener(new OthersBookAdapter.CollectiOnClickListener() {
            @Override
            public void collectClickListener(int postion) {
                operaBook = mAdapter.getItem(postion);
                mOperatRequest.textbook_id = StringUtils.parseInt(operaBook.id);
                // mine 0 means the book is not in the user's list, so type 0 adds it; any other
                // value sends type 1, which removes it.
                if (operaBook.mine == 0){
                    mOperatRequest.type = 0;
                }else{
                    mOperatRequest.type = 1;
                }
                mOperatPresenter.OperatingBook(mOperatRequest);
                showProgress(getString(R.string.wait_moment));
            }

            @Override
            public void gotoReadListener(int bookId, String bookName, String bookVersion, String bookImage,
                                         int isMineBook, int ttype) {

                if(ttype == 1){
                    getEBookDetail(bookId, bookName, bookVersion, bookImage, isMineBook);
                }else if(ttype == 2){
                    getAuxiliaryBookDetail(bookId,bookName,bookVersion,bookImage,isMineBook);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        mRequest = new GetBookRequest();
        // Type 0 asks for the general book list; the page is set by onRefresh and onLoadMore.
        mRequest.type = 0;
        mPresenter = new GetBookPresenterImpl(this);

        mOperatRequest = new OperatingBookRequest();
        mOperatPresenter = new OperatingBookPresenterImpl(this);
    }



    @Override
    public void GetBookCallBack(GetBookResponse response) {

        if (response.code == 0) {
            // A refresh replaces the list, and a load-more appends to it. For example, a refresh
            // of page 1 with 10 books followed by a load-more of page 2 with 10 more shows 20
            // rows.
            if (isRef) {
                mAdapter.clear();
            }
            mAdapter.addAll(response.data.list);
        } else {
            GetBookError();
        }
    }

    @Override
    public void GetBookError() {
        // A failed refresh only stops the indicator and keeps the current rows.
        if (isRef) {
            erv_other_book.setRefreshing(false);
        } else {
            mRequest.page = mRequest.page - 1;
            mAdapter.pauseMore();
        }
    }


    @Override
    public void OperatingBookCallBack(OperatingBookResponse response) {
        if (response.code == 0) {
            // The flag follows the type that was sent: an add (0) makes mine 1, and a removal
            // makes it 0. The row is then redrawn and the change posted for other screens.
            if (mOperatRequest.type == 0) {
                operaBook.mine = 1;
            } else {
                operaBook.mine = 0;
            }
            mAdapter.notifyDataSetChanged();
            // Tagged "other" so this activity's own subscriber skips it; MineBookActivity adds the
            // book on mine = 1 and removes it otherwise.
            BusProvider.getBusInstance().post(new BookCollectionEvent(operaBook,"other"));
        }
    }

    @Override
    public void OperatingBookError() {

    }

    @Subscribe
    public void BookOperatingEvent(BookCollectionEvent event) {
        // Copies the mine flag from a change made elsewhere onto the first row with the same id.
        // Rows are never added or removed here, and nothing changes if no id matches.
        if(!event.type.equals("other")){
            List<EBookBean> allBook = mAdapter.getAllData();
            EBookBean operatedBook = event.book;
            for(int i=0;i<allBook.size();i++){
                if(allBook.get(i).id.equals(operatedBook.id))
                {
                    allBook.get(i).mine = operatedBook.mine;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        isRef = true;
        // Paging here starts at 1, so the first load-more asks for page 2.
        mRequest.page = 1;
        mPresenter.GetBookList(mRequest);
    }

    @Override
    public void onLoadMore() {
        isRef = false;
        // If a load-more request fails, GetBookError puts the page number back, so the next
        // load-more asks for that page again.
        mRequest.page = mRequest.page + 1;
        mPresenter.GetBookList(mRequest);
    }



    @Subscribe
    public  void updataData(UpdateReadRecordEvent event){
        // The event carries a book id and its mine flag. The first row with that id takes the
        // flag, and the list is only redrawn when it has rows.
        String  bookId = event.bookID;
        List<EBookBean>   bookLsit= mAdapter.getAllData();
        if(bookLsit!=null &&bookLsit.size()>0){
            for(int i=0;i<bookLsit.size();i++){
                EBookBean bean = bookLsit.get(i);
                if(bookId.equals(bean.id)){
                    bean.mine = event.isMineBook;
                    break;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
