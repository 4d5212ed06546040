/*
 * Shows the user's own textbooks in a pull-to-refresh list and lets them remove one. Loading goes
 * through GetBookPresenterImpl with a type 1 request and is answered in GetBookCallBack or
 * GetBookError. Removal passes a confirm dialog, then OperatingBookPresenterImpl, and on success
 * drops the row and posts a BookCollectionEvent tagged "mine". The Otto subscribers keep the list
 * in step with changes made on other screens. initPresenter must have run before any refresh or
 * click, since the requests and presenters are created there.
 */
package com.alvolio.music.modules.eBook.widget;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.common.views.DialogFragmentWithConfirm;
import com.alvolio.music.event.BookCollectionEvent;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.UpdateReadRecordEvent;
import com.alvolio.music.interfaces.OnClickOkListener;
import com.alvolio.music.modules.eBook.adapter.MineBookAdapter;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.modules.eBook.presenter.GetBookPresenterImpl;
import com.alvolio.music.modules.eBook.presenter.OperatingBookPresenterImpl;
import com.alvolio.music.modules.eBook.view.GetBookView;
import com.alvolio.music.modules.eBook.view.OperatingBookView;
import com.alvolio.music.modules.eBook.vo.GetBookRequest;
import com.alvolio.music.modules.eBook.vo.GetBookResponse;
import com.alvolio.music.modules.eBook.vo.OperatingBookRequest;
import com.alvolio.music.modules.eBook.vo.OperatingBookResponse;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.StringUtils;

import java.util.List;

/**
 * 描述：我的课本
 */

public class MineBookActivity extends EBookBaseActivity implements GetBookView, OperatingBookView,
        SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.erv_mine_book)
    EasyRecyclerView erv_mine_book;
    @Bind(R.id.tv_add_book)
    TextView tv_add_book;

    /**
     * The adapter's backing list from getAllData is edited in place by the callbacks and
     * subscribers below, which then call notifyDataSetChanged.
     */
    private MineBookAdapter mAdapter;
    private DialogFragmentWithConfirm dialogFragmentWithConfirm;
    /**
     * The book whose removal is in flight; set on a delete tap and read later by the dialog's OK
     * handler and by OperatingBookCallBack.
     */
    private EBookBean operaBook;

    private OperatingBookPresenterImpl mOperatPresenter;
    private OperatingBookRequest mOperatRequest;

    private GetBookPresenterImpl mPresenter;
    private GetBookRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_mine_book);
    }


    @Override
    protected void initData() {
        super.initData();
        mAdapter = new MineBookAdapter(this);
        erv_mine_book.setRefreshListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        al_main.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBackground));
        erv_mine_book.setLayoutManager(new LinearLayoutManager(this));
        erv_mine_book.setItemAnimator(new DefaultItemAnimator());
        erv_mine_book.setAdapter(mAdapter);
        erv_mine_book.hideAll();
        erv_mine_book.startRefresh();
    }

    @Override
    protected void initEvent() {
        mAdapter.setListener(new MineBookAdapter.DelClickListener() {
            @Override
            public void delClickListener(int postion) {
                // Kept in a field because the dialog and its OK handler are built only once; the
                // handler reads operaBook when OK is pressed, so the reused dialog acts on the
                // most recently tapped book.
                operaBook = mAdapter.getItem(postion);
                if (dialogFragmentWithConfirm == null) {
                    dialogFragmentWithConfirm = new DialogFragmentWithConfirm();
                    dialogFragmentWithConfirm.setMessage("是否删除该书籍？删除后可以搜索添加新书籍");
                    dialogFragmentWithConfirm.setOnClickOkListener(new OnClickOkListener() {
                        @Override
                        public void onCLickOk(String tag) {
                            dialogFragmentWithConfirm.dismiss();
                            mOperatRequest.textbook_id = StringUtils.parseInt(operaBook.id);
                            // Type 1 is the removal request: OtherBookActivity sends the same
                            // value for a book already in the list and then sets its mine flag to
                            // 0.
                            mOperatRequest.type = 1;
                            mOperatPresenter.OperatingBook(mOperatRequest);
                            showProgress(getString(R.string.wait_moment));
                        }
                    });
                }
                DialogHelp.showSpecifiedFragmentDialog(dialogFragmentWithConfirm, fragmentManager, "Confirm");
            }

            @Override
            public void gotoReadListener(int bookId, String bookName, String bookVersion, String bookImage,
                                         int isMineBook, int ttype) {

                // ttype picks the reader: 1 opens an e-book, 2 an auxiliary book, and any other
                // value does nothing.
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
        // Type 1 asks for the user's own books, where OtherBookActivity uses 0; the page stays 0
        // because this list has no load-more.
        mRequest.type = 1;
        mRequest.page = 0;
        mPresenter = new GetBookPresenterImpl(this);

        mOperatRequest = new OperatingBookRequest();
        mOperatPresenter = new OperatingBookPresenterImpl(this);
    }




    @Override
    public void GetBookCallBack(GetBookResponse response) {
        // A non-zero code is handled like a failed request. On success the list is replaced, not
        // appended, since each refresh fetches it whole.
        if (response.code == 0) {
            mAdapter.clear();
            mAdapter.addAll(response.data.list);
        } else {
            GetBookError();
        }
    }

    @Override
    public void GetBookError() {
        // Only stops the refresh indicator; the rows already shown stay.
        erv_mine_book.setRefreshing(false);
    }

    @Override
    public void OperatingBookCallBack(OperatingBookResponse response) {
        if (response.code == 0) {
            mAdapter.getAllData().remove(operaBook);
            mAdapter.notifyDataSetChanged();
            // Cleared before posting so other screens copy mine = 0 onto their matching entry.
            operaBook.mine = 0;
            // The "mine" tag lets BookOperatingEvent here ignore this post if this activity
            // receives it too.
            BusProvider.getBusInstance().post(new BookCollectionEvent(operaBook, "mine"));
        }
    }

    @Override
    public void OperatingBookError() {

    }

    @Subscribe
    public void BookOperatingEvent(BookCollectionEvent event) {
        // Handles changes made elsewhere. A book with mine = 1 is put at the top; any other value
        // removes the first entry with the same id, and nothing changes if none matches. For
        // example, removing book "12" on another screen drops the row with id "12" here.
        if(!event.type.equals("mine")){
            EBookBean operatedBook = event.book;
            List<EBookBean> allBook = mAdapter.getAllData();

            if(operatedBook.mine !=1){
                for(int i=0;i<allBook.size();i++){
                    EBookBean  realBook = allBook.get(i);
                    if(realBook.id.equals(operatedBook.id)){
                        allBook.remove(realBook);
                        break;
                    }
                }
            }else{
                allBook.add(0,operatedBook);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Always page 0: the whole list comes in one request.
        mRequest.page = 0;
        mPresenter.GetBookList(mRequest);
    }

    @Subscribe
    public  void updataRecord(UpdateReadRecordEvent event){
        mAdapter.notifyDataSetChanged();
    }


}
