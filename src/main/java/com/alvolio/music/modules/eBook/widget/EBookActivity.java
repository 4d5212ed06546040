/*
 * Runs an e-book home screen with three parts: a last-read panel filled from the local
 * reading-record database, a reading-activity chart, and a grid of other books. The chart and grid
 * load through GetHomeBookPresenterImpl each time the pull-to-refresh layout begins refreshing,
 * and the result arrives in GetBookCallBack or GetBookError. Otto events keep the screen current:
 * UpdateReadRecordEvent refreshes the last-read panel and a book's mine flag, and
 * RefreshAppreciationEvent reloads the home data. Book clicks are routed by ttype to the two
 * detail methods, and an appreciation detail response becomes a question bundle for
 * TestingActivity. initView creates the adapters that initEvent attaches listeners to, so initView
 * must run first.
 */
package com.alvolio.music.modules.eBook.widget;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.lanlelix.swipe.NewBGARefreshViewHolder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.R;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.DialogFragmentWithTipForEbook;
import com.alvolio.music.common.views.EBookChartView;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.event.BookCollectionEvent;
import com.alvolio.music.event.RefreshAppreciationEvent;
import com.alvolio.music.event.UpdateReadRecordEvent;
import com.alvolio.music.modules.eBook.adapter.EBookAdapter;
import com.alvolio.music.modules.eBook.adapter.EBookGridAdapter;
import com.alvolio.music.modules.eBook.bean.EBookBean;
import com.alvolio.music.modules.eBook.bean.EBookReadingRecordBean;
import com.alvolio.music.modules.eBook.presenter.GetAppreciationDetailPresenterImpl;
import com.alvolio.music.modules.eBook.presenter.GetHomeBookPresenterImpl;
import com.alvolio.music.modules.eBook.view.GetAppreciationDetailView;
import com.alvolio.music.modules.eBook.view.GetHomeBookView;
import com.alvolio.music.modules.eBook.vo.GetAppreciationDetailRequest;
import com.alvolio.music.modules.eBook.vo.GetAppreciationkResponse;
import com.alvolio.music.modules.eBook.vo.GetHomeBookRequest;
import com.alvolio.music.modules.eBook.vo.GetHomeBookResponse;
import com.alvolio.music.modules.practice.beans.PracticeBean;
import com.alvolio.music.modules.practice.widget.TestingActivity;
import com.alvolio.music.utils.CommonUtils;
import com.alvolio.music.utils.DialogHelp;
import com.alvolio.music.utils.DisplayUtil;
import com.alvolio.music.utils.ImageLoaderUtils;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现电子书
 */

public class EBookActivity extends EBookBaseActivity implements GetHomeBookView, BGARefreshLayout.BGARefreshLayoutDelegate, GetAppreciationDetailView {

    /**
     * The bound views below stay null until EBookActivity$$ViewBinder has run, so every hook that
     * touches them depends on binding having happened after setContentView.
     */
    @Bind(R.id.al_main)
    AppBarLayout al_main;
    @Bind(R.id.refresh_layout)
    BGARefreshLayout refresh_layout;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.gv_ebook_other)
    MyGridView gv_ebook_other;
    @Bind(R.id.tv_ebook_mine_more)
    TextView tv_ebook_mine_more;
    @Bind(R.id.tv_ebook_other_more)
    TextView tv_ebook_other_more;

    @Bind(R.id.rl_last_book)
    RelativeLayout rl_last_book;
    @Bind(R.id.iv_last_readbook)
    ImageView iv_last_readbook;
    @Bind(R.id.ll_last_book_info)
    LinearLayout ll_last_book_info;
    @Bind(R.id.tv_last_book_grade)
    TextView tv_last_book_grade;
    @Bind(R.id.tv_last_book_paper)
    TextView tv_last_book_paper;
    @Bind(R.id.tv_last_book_unit)
    TextView tv_last_book_unit;
    @Bind(R.id.tv_go_on_read)
    TextView tv_go_on_read;
    @Bind(R.id.tv_no_last_book)
    TextView tv_no_last_book;

    @Bind(R.id.ll_ebook_hasdata)
    LinearLayout ll_ebook_hasdata;
    @Bind(R.id.ll_ebook_nodata)
    LinearLayout ll_ebook_nodata;

    @Bind(R.id.iv_ebook_tips)
    ImageView iv_ebook_tips;
    @Bind(R.id.ebook_chart_view)
    EBookChartView ebook_chart_view;
    /**
     * Database handle that initView opens and uses only there, to read the latest reading record.
     */
    DbUtils commonDB;

    private EBookAdapter mMineEBookAdapter;
    private EBookGridAdapter mOtherEBookAdapter;
    private int mineBookNum;
    private List<EBookBean> mList;
    /**
     * Pixel width of one book cover, computed once in initData and passed to both adapters. If
     * initView ran before initData, the adapters would receive 0.
     */
    private int IvWidth;
    private GetHomeBookPresenterImpl mPresenter;
    /**
     * One request object is reused for every reload, whether it comes from pull-to-refresh or from
     * RefreshAppreciationEvent.
     */
    private GetHomeBookRequest mRequest;
    private DialogFragmentWithTipForEbook mTipForEbook;
    private int lastLocation = 0;
    private int left = 1;
    private int right = 2;
    /**
     * Record shown in the last-read panel. It is set from the database in initView or from
     * UpdateReadRecordEvent, and the continue-reading button does nothing while it is null.
     */
    private EBookReadingRecordBean curRecordBean;
    private int appreciationState;
    private GetAppreciationDetailRequest appDetailRequest;
    private GetAppreciationDetailPresenterImpl appDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_ebook);
    }

    @Override
    protected void initData() {
        super.initData();
        // Removes 70dp plus two 20dp gaps from the screen width and splits the rest into three
        // columns. For example, a 1080px screen at a density of 3 gives (1080 - 210 - 120) / 3 =
        // 250px. Integer division drops any remainder.
        IvWidth = (DisplayUtil.getWidthInPx(this) - DisplayUtil.dp2px(this, 70) - DisplayUtil.dp2px(this, 20) * 2) / 3;
        // Registering the delegate sends both beginRefreshing and pull gestures to
        // onBGARefreshLayoutBeginRefreshing, which starts the home-book request.
        refresh_layout.setDelegate(this);
    }

    @Override
    protected void initView() {
        super.initView();
        commonDB = DBUtil.init_COMMON_DB(this);
        try {
            // Selects the logged-in user's records flagged as own books, ordered by readTime with
            // the descending flag set. Index 0 is therefore the most recently read book.
            List<EBookReadingRecordBean> recordBeans = commonDB.findAll(Selector.from(EBookReadingRecordBean.class).where("uid", "=", getLoginInfo().uid).and("isMineBook", "=", "1").orderBy("readTime", true));
            if (recordBeans != null && recordBeans.size() > 0) {
                // A record whose readTime is 0 or less counts as never read. It gets the same
                // empty placeholder as having no records at all.
                if (recordBeans.get(0).getReadTime() > 0) {
                    curRecordBean = recordBeans.get(0);
                    tv_last_book_grade.setText(recordBeans.get(0).getBookName());
                    tv_last_book_paper.setText(recordBeans.get(0).getBookVersion());
                    tv_last_book_unit.setText("阅读记录：" + recordBeans.get(0).getUnitName());
                    ImageLoaderUtils.displayPlaceholderImageByGlide(this, recordBeans.get(0).getBookImage(), iv_last_readbook, R.mipmap.ebook_music);
                    ll_last_book_info.setVisibility(View.VISIBLE);
                    tv_no_last_book.setVisibility(View.GONE);
                } else {
                    iv_last_readbook.setImageResource(R.mipmap.ebook_no_book);
                    tv_no_last_book.setVisibility(View.VISIBLE);
                }
            } else {
                iv_last_readbook.setImageResource(R.mipmap.ebook_no_book);
                tv_no_last_book.setVisibility(View.VISIBLE);
            }
        } catch (DbException e) {
            // A database failure is only logged. The panel keeps its layout defaults, and the
            // refresh below still starts.
            e.printStackTrace();
        }
        refresh_layout.setRefreshViewHolder(new NewBGARefreshViewHolder(this, false));
        // Starting the refresh here triggers the first load through the delegate. If the presenter
        // has not been created yet, the delegate skips the request.
        refresh_layout.beginRefreshing();//自动刷新
        mMineEBookAdapter = new EBookAdapter(this, IvWidth);
        // The grid adapter starts with no books, and GetBookCallBack fills it later.
        mOtherEBookAdapter = new EBookGridAdapter(this, null, IvWidth);
        gv_ebook_other.setAdapter(mOtherEBookAdapter);
    }

    @Override
    protected void initEvent() {
        tv_go_on_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (curRecordBean != null) {
                    // Only ttype 1 and 2 are handled, and any other value makes the click a no-op.
                    // The final argument 1 passes this book as one of the user's own.
                    if (curRecordBean.getTtype() == 1) {
                        getEBookDetail(StringUtils.parseInt(curRecordBean.getBookID()), curRecordBean.getBookName(), curRecordBean.getBookVersion(), curRecordBean.getBookImage(), 1);
                    } else if (curRecordBean.getTtype() == 2) {
                        getAuxiliaryBookDetail(StringUtils.parseInt(curRecordBean.getBookID()), curRecordBean.getBookName(), curRecordBean.getBookVersion(), curRecordBean.getBookImage(), 1);
                    }
                }
            }
        });
        if (null != scrollView) {
            // 只有滚动到顶部时才允许下拉刷新
            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refresh_layout != null) {
                        refresh_layout.setEnabled(scrollView.getScrollY() == 0);
                    }
                }
            });
        }
        mMineEBookAdapter.setListener(new EBookAdapter.OnMineBookClickListener() {
            @Override
            public void onMineBookListener(EBookBean bean) {
                // An entry whose name equals this literal is a placeholder tile and opens
                // OtherBookActivity instead of a book detail.
                if (bean.name.equals("添加书籍")) {
                    toActivity(OtherBookActivity.class);
                } else {
                    if (bean.ttype == 1) {
                        // paper_range is converted by CommonUtils.GetPaperRange before use as the
                        // version text, and the bean's own mine flag is passed through unchanged.
                        getEBookDetail(StringUtils.parseInt(bean.id), bean.name, CommonUtils.GetPaperRange(bean.paper_range), bean.image, bean.mine);
                    } else if (bean.ttype == 2) {
                        getAuxiliaryBookDetail(StringUtils.parseInt(bean.id), bean.name, CommonUtils.GetPaperRange(bean.paper_range), bean.image, bean.mine);
                    }
                }
            }
        });
        tv_ebook_mine_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                toActivity(MineBookActivity.class);
            }
        });
        tv_ebook_other_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                toActivity(OtherBookActivity.class);
            }
        });
        mOtherEBookAdapter.setListener(new EBookGridAdapter.onBookClickListener() {
            @Override
            public void BookClickListener(EBookBean bookBean) {
                if (bookBean.ttype == 1) {
                    getEBookDetail(StringUtils.parseInt(bookBean.id), bookBean.name, CommonUtils.GetPaperRange(bookBean.paper_range), bookBean.image, bookBean.mine);

                } else if (bookBean.ttype == 2) {
                    getAuxiliaryBookDetail(StringUtils.parseInt(bookBean.id), bookBean.name, CommonUtils.GetPaperRange(bookBean.paper_range), bookBean.image, bookBean.mine);
                }
            }
        });
        iv_ebook_tips.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showTipDialog();
            }
        });
    }

    private void showTipDialog() {
        // Builds the dialog once, then shows the same instance on every later tap.
        if (mTipForEbook == null) {
            mTipForEbook = new DialogFragmentWithTipForEbook();
        }
        DialogHelp.showSpecifiedFragmentDialog(mTipForEbook);
    }

    @Override
    public void initPresenter() {
        mRequest = new GetHomeBookRequest();
        mPresenter = new GetHomeBookPresenterImpl(this);
        appDetailPresenter = new GetAppreciationDetailPresenterImpl(this);
        appDetailRequest = new GetAppreciationDetailRequest();
    }

    @Override
    public void GetBookCallBack(GetHomeBookResponse response) {
        // Ends the refresh animation 500ms after the response, whatever the response code. A
        // failed code therefore still stops the spinner but leaves the layouts unchanged.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh_layout.endRefreshing();
            }
        }, 500);
        if (response.code == 0) {
            ll_ebook_hasdata.setVisibility(View.VISIBLE);
            ll_ebook_nodata.setVisibility(View.GONE);
            if (response.data.chart_data_arr != null && response.data.chart_data_arr.size() > 0) {
                // 以 50 为满刻度归一化图表数据
                List<Float> data = new ArrayList<>();
                for (int i = 0; i < response.data.chart_data_arr.size(); i++) {
                    Float times = response.data.chart_data_arr.get(i);
                    // Scales counts to 0..1 with 50 as full height. For example, 35 becomes 0.7,
                    // and 80 is clamped to 1.
                    if (times >= 50) {
                        data.add(1f);
                    } else {
                        data.add(times / 50f);
                    }
                }
                // Six axis labels, listed from top to bottom, match the 0..1 scale in steps of
                // 0.2. The top label reads 50+ because clamped values all land there.
                List<String> levels = new ArrayList<>();
                levels.add("50+");
                levels.add("40");
                levels.add("30");
                levels.add("20");
                levels.add("10");
                levels.add("0");
                ebook_chart_view.setData(levels, response.data.chart_date_arr, data);
                // Scrolling to the end is delayed 500ms after setData, so the newest dates come
                // into view once the chart holds its new data.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ebook_chart_view.scrollToEnd();
                    }
                }, 500);
            }
            // An empty or missing list leaves the grid showing the books from the previous load.
            if (response.data.other_list != null && response.data.other_list.size() > 0) {
                mOtherEBookAdapter.setBookList(response.data.other_list);
            }
        }
    }

    @Override
    public void GetBookError() {
        // On error the spinner stops at once, with no delay, and the no-data layout replaces the
        // content.
        refresh_layout.endRefreshing();
        ll_ebook_hasdata.setVisibility(View.GONE);
        ll_ebook_nodata.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void BookOperatingEvent(BookCollectionEvent event) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (mPresenter != null) {
            mPresenter.GetHomeBookList(mRequest);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load, so this screen never
        // pages.
        return false;
    }

    @Subscribe
    public void updataRecord(UpdateReadRecordEvent event) {
        String bookId = event.bookID;

        // Marks the first grid book whose id matches the event with the event's mine flag. Books
        // with no match stay unchanged.
        List<EBookBean> bookLsit = mOtherEBookAdapter.getBookList();
        if (bookLsit != null && bookLsit.size() > 0) {
            for (int i = 0; i < bookLsit.size(); i++) {
                EBookBean bean = bookLsit.get(i);
                if (bookId.equals(bean.id)) {
                    bean.mine = event.isMineBook;
                    break;
                }
            }
        }
        // Only an event for one of the user's own books replaces the last-read panel. It fills the
        // same fields initView fills and also updates the record used by continue-reading.
        if (event.isMineBook == 1) {
            curRecordBean = event.eBookReadingRecordBean;
            ll_last_book_info.setVisibility(View.VISIBLE);
            tv_no_last_book.setVisibility(View.GONE);
            tv_last_book_grade.setText(event.eBookReadingRecordBean.getBookName());
            tv_last_book_paper.setText(event.eBookReadingRecordBean.getBookVersion());
            tv_last_book_unit.setText("阅读记录：" + event.eBookReadingRecordBean.getUnitName());
            ImageLoaderUtils.displayPlaceholderImageByGlide(this, event.eBookReadingRecordBean.getBookImage(), iv_last_readbook, R.mipmap.ebook_music);
        }
    }

    @Override
    public void GetAppreciationDetailCallBack(GetAppreciationkResponse response) {
        if (response.code == 0) {
            Bundle bundle = new Bundle();
            // Packs the single returned question as a one-element list with type 10 and
            // isAppreciation 1 for TestingActivity.
            bundle.putInt("type", 10);
            ArrayList<PracticeBean> eBookPracticeList = new ArrayList<>();
            eBookPracticeList.add(response.getData().getData());
            if (eBookPracticeList.size() <= 0) {
                showErrorToast("暂无题目");
            } else {
                bundle.putParcelableArrayList("questions", eBookPracticeList);
                bundle.putInt("duration", StringUtils.parseInt(response.getData().getData().duration));
                bundle.putInt("ttype", StringUtils.parseInt(response.getData().getData().ttype));
                bundle.putInt("isAppreciation", 1);
                bundle.putInt("appreciationState", appreciationState);
                // item_id is read from the shared request object, so the request must still hold
                // the item the detail call was made for.
                bundle.putString("item_id", appDetailRequest.item_id);
                toActivity(TestingActivity.class, bundle);
            }
        } else {
            showErrorToast(response.msg);
        }
    }

    @Override
    public void GetAppreciationDetailError() {

    }

    @Subscribe
    public void subRefreshAppreciationEvent(RefreshAppreciationEvent event) {
        // Reloads without the refresh animation. Unlike the delegate, this does not check
        // mPresenter for null, so initPresenter must run before this event can arrive.
        mPresenter.GetHomeBookList(mRequest);
    }
}
