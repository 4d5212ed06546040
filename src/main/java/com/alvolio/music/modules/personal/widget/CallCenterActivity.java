/*
 * Runs the help center screen: a paged question list with a header grid of categories, a category
 * wheel picker, and a search box that hides behind a hint row. onRefresh and onLoadMore set the
 * page in the shared mRequest and ask mPresenter for data. getQaDataCallBack and getQaDataError
 * read that same page number to decide whether to clear, append, stop or roll back. The page-1
 * reply also fills mCateList, cates and mKeFuInfoBean, which the grid, the picker and the contact
 * entry use later. Every tap that leaves the screen goes through gotoNextActivity, which picks the
 * target by category id and by its type argument.
 */
package com.alvolio.music.modules.personal.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;
import com.alvolio.music.common.NoDoubleClickListener;
import com.alvolio.music.common.views.MyGridView;
import com.alvolio.music.common.views.SelectPopupWindow1;
import com.alvolio.music.modules.personal.adapter.QaCateGridAdapter;
import com.alvolio.music.modules.personal.adapter.QaInfoListAdapter;
import com.alvolio.music.modules.personal.beans.KeFuInfoBean;
import com.alvolio.music.modules.personal.beans.QaCateBean;
import com.alvolio.music.modules.personal.beans.QaInfoBean;
import com.alvolio.music.modules.personal.presenter.QaDataPresenterImpl;
import com.alvolio.music.modules.personal.view.IGetQaDataView;
import com.alvolio.music.modules.personal.vo.request.GetQaDataRequest;
import com.alvolio.music.modules.personal.vo.response.QaDataResponse;
import com.alvolio.music.utils.StringUtils;
import com.alvolio.music.utils.Toast;

import java.util.ArrayList;
import java.util.List;

//QA中心、客服
public class CallCenterActivity extends BaseActivity implements IGetQaDataView
        , SwipeRefreshLayout.OnRefreshListener
        , RecyclerArrayAdapter.OnLoadMoreListener
{
    /**
     * Adapter for the header grid; it is rebuilt on each page-1 reply that carries categories and
     * attached to mMgv_cate after a delay.
     */
    private QaCateGridAdapter mCateGridAdapter;
    /**
     * The one request object reused for every call; its page field is what the callbacks check to
     * tell a refresh from a load-more.
     */
    private GetQaDataRequest mRequest;
    private QaDataPresenterImpl mPresenter;
    private QaInfoListAdapter mAdapter;

    /**
     * Set only when the adapter creates the header view, so it stays null until then.
     */
    private MyGridView mMgv_cate;
    @Bind(R.id.parent)
    View parent;
    @Bind(R.id.tv_feed_back)
    TextView tv_feed_back;

    @Bind(R.id.ed_key)
    EditText ed_key;

    /**
     * The same list object as the reply's cats, with an all entry of id 0 put at index 0; picker
     * indexes map straight onto it.
     */
    private List<QaCateBean> mCateList;
    /**
     * Null until a page-1 reply carries extra with a non-empty phone; the contact entry does
     * nothing while it is null.
     */
    private KeFuInfoBean mKeFuInfoBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setFitsSystemWindows(false);
    }

    @Override
    protected void initData() {
        // mAdapter is created here, and initView and initEvent both use it, so this has to have
        // run before them.
        super.initData();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mAdapter = new QaInfoListAdapter(this);
        // The adapter creates the header view itself, which is why the grid reference and its
        // click listener are set inside onCreateView.
        mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View headView =
                        LayoutInflater.from(CallCenterActivity.this).inflate(
                                R.layout.top_qa_center, parent, false);
                mMgv_cate = ((MyGridView) headView.findViewById(R.id.mgv_cate));
                mMgv_cate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        QaCateBean bean = (QaCateBean) parent.getItemAtPosition(position);
                        // Type 1 sends a grid tap to the detail list; the added contact item with
                        // id -1 goes to the contact page instead.
                        gotoNextActivity(bean, 1);
                    }
                });
                return headView;
            }

            // Nothing to bind here: the grid gets its adapter from getQaDataCallBack.
            @Override
            public void onBindView(View headerView) {
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setMore registers this activity as the load-more listener, and setNoMore supplies the
        // footer shown after stopMore.
        recyclerView.setAdapterWithProgress(mAdapter);
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        // The refresh indicator started here is turned off by the page-1 reply or by either
        // failure path.
        recyclerView.startRefresh();
    }

    @Override
    protected void initEvent() {
        recyclerView.setRefreshListener(this);
        mAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped item's title and url go to the web detail page, then the search box
                // returns to its hint state.
                QaInfoBean infoBean = mAdapter.getItem(position);
                Bundle bundle=new Bundle();
                bundle.putString("title",infoBean.title);
                bundle.putString("url",infoBean.url);
                toActivity(QaDetailWebActivity.class,bundle);
                editReset();
            }
        });

        ll_qa_cate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showCate();
            }
        });

        tv_feed_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                toActivity(FeedbackActivity.class);
            }
        });

        // The hint row and the edit box swap visibility: this tap shows the box, and editReset
        // swaps them back.
        ll_ed_hint.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ll_ed_hint.setVisibility(View.GONE);
                showSoftInput();
            }
        });

        ed_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves the event to the
                // default handling in every case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    String query = v.getText().toString();
                    // Blank or spaces-only input clears keyword and shows a short toast instead of
                    // searching.
                    if (StringUtils.isEmpty(query.trim()))
                    {
                        keyword="";
                        Toast.makeText(CallCenterActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
                    }else
                    {
                        keyword=query.trim();
                        // A null category makes gotoNextActivity open the search results with the
                        // trimmed keyword.
                        gotoNextActivity(null,1);
                        hideSoftInput();
                        editReset();
                    }
                }
                return false;
            }
        });
    }

    private void showSoftInput()
    {
        ed_key.setVisibility(View.VISIBLE);
        ed_key.requestFocus();
        // The keyboard request is posted to the view's queue so it runs after the focus and
        // visibility changes above have been handled.
        ed_key.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(ed_key,0);
            }
        });
    }

    private void editReset()
    {
        // Clears the text, hides the box and shows the hint row again, undoing the ll_ed_hint
        // click.
        ed_key.setText("");
        ed_key.setVisibility(View.GONE);
        ll_ed_hint.setVisibility(View.VISIBLE);
    }

    private void hideSoftInput()
    {
        // Uses the edit box's window token, so the box must still be attached to a window.
        inputMethodManager.hideSoftInputFromWindow(ed_key.getWindowToken(), 0);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_call_center);
    }

    @Bind(R.id.recyclerView_qa)
    EasyRecyclerView recyclerView;

    @Bind(R.id.ll_qa_cate)
    LinearLayout ll_qa_cate;
    @Bind(R.id.tv_qa_cate)
    TextView tv_qa_cate;
    @Bind(R.id.ll_ed_hint)
    LinearLayout ll_ed_hint;
    @Override
    public void initPresenter() {
        // mRequest starts with whatever page GetQaDataRequest sets by default; onRefresh
        // overwrites it with 1.
        mRequest=new GetQaDataRequest();
        mPresenter = new QaDataPresenterImpl(this);
    }

    @Override
    public void getQaDataCallBack(QaDataResponse response) {
        // A non-zero code stops the spinner and load-more and shows a short message. On success the
        // refresh spinner is only stopped for page 1.
        if (response.code==0)
        {
            // Page 1 replaces the list: old items are cleared before the new ones are added.
            if (mRequest.page==1)
            {
                mAdapter.clear();
                recyclerView.setRefreshing(false);
            }
            {
                // A null or empty list on any page stops load-more, which brings up the
                // view_nomore footer.
                if (response.data.list!=null&&response.data.list.size()>0)
                {
                    mAdapter.addAll(response.data.list);
                }else
                {
                    mAdapter.stopMore();
                }
                // Categories and contact data are read only from page 1, so load-more replies
                // never change them.
                if (mRequest.page==1)
                {
                    if (response.data.cats!=null&&response.data.cats.size()>0)
                    {
                        int catNum = response.data.cats.size();
                        mCateList=response.data.cats;
                        List<QaCateBean> cateList=new ArrayList<>();
                        // The grid takes at most the first three categories. Example: cats A, B,
                        // C, D gives grid A, B, C plus the contact item with id -1; a single
                        // category gives that one plus the contact item.
                        if (catNum>=3)
                        {
                            cateList.add(response.data.cats.get(0));
                            cateList.add(response.data.cats.get(1));
                            cateList.add(response.data.cats.get(2));
                        }else if (catNum>=2)
                        {
                            cateList.add(response.data.cats.get(0));
                            cateList.add(response.data.cats.get(1));
                        }else
                        {
                            cateList.add(response.data.cats.get(0));
                        }

                        QaCateBean kefuBean=new QaCateBean();
                        kefuBean.id=-1;
                        kefuBean.name="联系客服";
                        cateList.add(kefuBean);

                        QaCateBean allBean=new QaCateBean();
                        allBean.id=0;
                        allBean.name="全部";
                        // mCateList is the reply's own list, so the all entry is inserted only
                        // after the grid copied its items. With A, B, C, D, mCateList becomes all,
                        // A, B, C, D and cates gets those five names, so wheel index 0 means all.
                        mCateList.add(0,allBean);

                        cates=new String[mCateList.size()];
                        for (int i=0;i<mCateList.size();i++)
                        {
                            cates[i]=mCateList.get(i).name;
                        }

                        mCateGridAdapter=new QaCateGridAdapter(this,cateList);
                        // The header grid may not exist yet when the reply arrives; after 500 ms
                        // the adapter is attached only if mMgv_cate has been set, otherwise this
                        // step is skipped.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mMgv_cate!=null&&mCateGridAdapter!=null)
                                {
                                    mMgv_cate.setAdapter(mCateGridAdapter);
                                }
                            }
                        },500);
                    }

                    // A reply without extra or with an empty phone keeps the previous
                    // mKeFuInfoBean.
                    if (response.data.extra!=null&& !StringUtils.isEmpty(response.data.extra.phone))
                    {
                        mKeFuInfoBean=response.data.extra;
                    }
                }
            }

        }
        else
        {
            // On a failed code the page number is left as it was sent, unlike in getQaDataError.
            recyclerView.setRefreshing(false);
            if (mRequest.page>1)
            {
                mAdapter.stopMore();
            }
            Toast.makeText(CallCenterActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getQaDataError() {
        // On a network failure the refresh indicator and progress are cleared whatever the page.
        recyclerView.setRefreshing(false);
        hideProgress();
        if (mRequest.page>1)
        {
            mRequest.page-=1;
            mAdapter.pauseMore();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply clear the list and reload the categories and contact
        // data.
        mRequest.page=1;
        mPresenter.getQaData(mRequest);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. A load-more that fails on the network is
        // rolled back, so the next call asks for the same page again.
        mRequest.page+=1;
        mPresenter.getQaData(mRequest);
    }

    /**
     * Wheel labels, null until a page-1 reply with categories; same order as mCateList.
     */
    private String[] cates;
    /**
     * Index picked in the wheel, used directly as an index into mCateList.
     */
    private int selectedCate=0;
    SelectPopupWindow1 selectPopupWindow1;
    private void showCate()
    {
        // With no categories loaded yet there is no picker to show.
        if (cates==null||cates.length==0)return;
        // A new popup is built only when none is showing, so a second tap while it is open does
        // nothing.
        if (selectPopupWindow1 == null || !selectPopupWindow1.isShowing())
        {
            selectPopupWindow1 = new SelectPopupWindow1(this);
            // The wheel is keyed by the empty string and starts at index 0; getValues is read back
            // with the same key.
            selectPopupWindow1.addWheelView("", cates, 0);
            selectPopupWindow1.setType("问题类型");
            selectPopupWindow1.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            selectPopupWindow1.setOnClickOk(new SelectPopupWindow1.OnClickOk() {
                @Override
                public void dismiss() {
                    selectPopupWindow1.dismiss();
                    // The picked index selects from mCateList, so index 0 is the all entry with id
                    // 0; type 2 sends the pick to the search results.
                    selectedCate=(int)selectPopupWindow1.getValues().get("");
                    QaCateBean bean=mCateList.get(selectedCate);
                    gotoNextActivity(bean, 2);
                }
            });
            selectPopupWindow1.setOnClickCancel(new SelectPopupWindow1.OnClickCancel() {
                @Override
                public void dismiss() {
                    selectPopupWindow1.dismiss();
                }
            });
            selectPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores full window opacity whenever the popup closes, whether by OK, by
                    // cancel or otherwise.
                    setBackgroundAlpha(1f);
                }
            });
        }
    }

    /**
     * Applies bgAlpha to the whole activity window, where 1f is fully opaque and 0f fully
     * transparent.
     */
    public void setBackgroundAlpha(float bgAlpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    InputMethodManager inputMethodManager;
    /**
     * Last trimmed search text; read only when gotoNextActivity gets a null category.
     */
    private String keyword="";
    /**
     * A null data means a keyword search. Otherwise the id decides: -1 is the contact item, and
     * any other id sends title and cat_id, to the detail list when type is 1 (grid tap) or to the
     * search results otherwise (wheel pick). Example: the all entry, id 0, picked in the wheel,
     * opens the search results with cat_id 0.
     */
    private void gotoNextActivity(QaCateBean data,int type)
    {
        if (data==null)
        {
            //搜索
            Bundle bundle=new Bundle();
            bundle.putString("keyword",keyword);
            toActivity(QaSearchResultActivity.class,bundle);
            editReset();
        }else
        {
            if (data.id!=-1)
            {
                Bundle bundle=new Bundle();
                bundle.putString("title",data.name);
                bundle.putInt("cat_id",data.id);
                if (type==1)
                {
                    toActivity(QaDetailListActivity.class,bundle);
                }
                else
                {
                    //搜索分类所包含的内容
                    toActivity(QaSearchResultActivity.class,bundle);
                }
                editReset();
            }
            else
            {
                //联系客服
                if (mKeFuInfoBean!=null)
                {
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("kefu",mKeFuInfoBean);
                    toActivity(CallKeFuActivity.class,bundle);
                }
            }
        }
    }
}
