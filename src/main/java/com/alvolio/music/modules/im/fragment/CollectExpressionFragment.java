/*
 * Shows the user's collected expression images as pages of a ViewPager, where each page is a grid
 * RecyclerView with its own adapter. initData creates the shared lists and the pager adapter.
 * initView attaches them and then either asks the presenter for the server list or, once a load
 * has succeeded, rereads the local DB table. The server callback replaces the DB table and builds
 * the pages. Bus events for added and deleted expressions update the DB and collectExpressionList,
 * then patch the existing pages. Page i shows list items PAGER_NUM*i up to PAGER_NUM*(i+1), and a
 * blank entry at index 0 acts as the button that opens the delete screen.
 */
package com.alvolio.music.modules.im.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlelix.EasyRecyclerView;
import com.lanlelix.adapter.RecyclerArrayAdapter;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.squareup.otto.Subscribe;
import com.alvolio.music.AppContext;
import com.alvolio.music.R;
import com.alvolio.music.base.StudentBaseFragment;
import com.alvolio.music.common.db.DBUtil;
import com.alvolio.music.common.views.CirclePageIndicator;
import com.alvolio.music.event.BusProvider;
import com.alvolio.music.event.CollectExpressionEvent;
import com.alvolio.music.event.DeleteExpressionEvent;
import com.alvolio.music.event.DownCollectionSuccessEvent;
import com.alvolio.music.event.SendCollectionFaceEvent;
import com.alvolio.music.modules.im.adapter.CollectExpressionFaceAdapter;
import com.alvolio.music.modules.im.adapter.StaticFaceViewPagerAdapter;
import com.alvolio.music.modules.im.beans.CollectExpressionBean;
import com.alvolio.music.modules.im.presenter.GetCollectExpressionImp;
import com.alvolio.music.modules.im.view.GetCollectExpressionView;
import com.alvolio.music.modules.im.vo.request.GetCollectionExpressionRequest;
import com.alvolio.music.modules.im.vo.response.GetCollectExpressionResponse;
import com.alvolio.music.modules.im.widget.DeleteCollectedExpressionActivity;
import com.alvolio.music.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectExpressionFragment extends StudentBaseFragment implements GetCollectExpressionView {

    @Bind(R.id.view_pager_static_face)
    ViewPager mViewPager;

    @Bind(R.id.page_indicator)
    CirclePageIndicator page_indicator;
    @Bind(R.id.text_no_collection)
    TextView text_no_collection;

    /**
     * PAGER_NUM is the number of items per page and ROW_NUM is the grid's span count, so a full
     * page of 10 lays out as two rows of 5.
     */
    public static int PAGER_NUM = 10;
    public static int ROW_NUM = 5;
    GetCollectExpressionImp mGetCollectExpressionImp;
    /**
     * mViewList and adapterList are parallel: entry i of each is the page view and its adapter.
     * The pager adapter reads mViewList, so it must be notified after either list changes.
     */
    List<View> mViewList;
    StaticFaceViewPagerAdapter mStaticFaceViewPagerAdapter;
    List<CollectExpressionFaceAdapter> adapterList;

    DbUtils imDB;
    ArrayList<CollectExpressionBean.IdsBean> collectExpressionList;
    /**
     * This is set only by a non-empty server response. After that, initView reads the DB instead
     * of requesting the list again.
     */
    boolean isLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.collect_expression_fragment;
    }

    @Override
    public void initEvent() {

    }

    /**
     * initView uses the adapter and lists created here, so this has to run first.
     */
    @Override
    public void initData() {
        imDB = DBUtil.initIM_DB(mActivity);
        adapterList = new ArrayList<>();
        collectExpressionList = new ArrayList<>();
        mViewList = new ArrayList<>();
        mStaticFaceViewPagerAdapter = new StaticFaceViewPagerAdapter(mViewList);
    }

    @Override
    public void initView() {
        mViewPager.setAdapter(mStaticFaceViewPagerAdapter);
        page_indicator.setViewPager(mViewPager);
        mGetCollectExpressionImp = new GetCollectExpressionImp(this);
        GetCollectionExpressionRequest req = new GetCollectionExpressionRequest();
        req.uid = AppContext.getUid() + "";
        // The first visit goes to the server. Later visits rebuild from the DB copy saved by the
        // callback, which never contains the blank entry.
        if (!isLoaded) {
            mGetCollectExpressionImp.getCollectExpression(req);
        } else if (collectExpressionList != null) {
            try {
                // This replaces the list object with a fresh one from the DB. If the query throws,
                // the previous contents stay.
                collectExpressionList = (ArrayList<CollectExpressionBean.IdsBean>) imDB.findAll(CollectExpressionBean.IdsBean.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (collectExpressionList.size() <= 0) {
                text_no_collection.setVisibility(View.VISIBLE);
            } else {
                text_no_collection.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                page_indicator.setVisibility(View.VISIBLE);
                // entry without url at index 0 opens the delete screen
                CollectExpressionBean.IdsBean setBean = new CollectExpressionBean.IdsBean();
                collectExpressionList.add(0, setBean);
                setCollectExpressionViewPager(collectExpressionList);
            }
        }
    }

    /**
     * An empty list only shows the "no collection" text. A non-empty list overwrites the DB table,
     * gets the blank entry at index 0 and rebuilds every page.
     */
    @Override
    public void getCollectExpressionCallback(GetCollectExpressionResponse response) {
        if (response != null) {
            List<CollectExpressionBean.IdsBean> idsBeanList = response.data;
            if (idsBeanList != null) {
                if (idsBeanList.size() <= 0) {
                    text_no_collection.setVisibility(View.VISIBLE);
                } else {
                    text_no_collection.setVisibility(View.GONE);
                    mViewPager.setVisibility(View.VISIBLE);
                    page_indicator.setVisibility(View.VISIBLE);
                    CollectExpressionBean.IdsBean setBean = new CollectExpressionBean.IdsBean();
                    try {
                        // This is set before the DB writes, so a failed write still makes later
                        // visits read the DB rather than the server.
                        isLoaded = true;
                        imDB.deleteAll(CollectExpressionBean.IdsBean.class);
                        imDB.saveOrUpdateAll(idsBeanList);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The blank entry is inserted only after saving, so it is never persisted to
                    // the DB table.
                    idsBeanList.add(0, setBean);
                    // Clearing and refilling keeps collectExpressionList in the same order as the
                    // pages: the blank entry first, then the server items.
                    collectExpressionList.clear();
                    collectExpressionList.addAll(idsBeanList);
                    setCollectExpressionViewPager(collectExpressionList);
                }

            }
        }
    }

    @Override
    public void getCollectExpressionError() {
    }

    @Subscribe
    public void subscribeCollectExpression(CollectExpressionEvent event){
        collectExpressionList.add(event.mIdsBean);
        try {
            imDB.saveOrUpdate(event.mIdsBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
        setCollectExpressionList(collectExpressionList);
    }

    @Subscribe
    public void subscribeDeleteExpressionEvent(DeleteExpressionEvent event){
        ArrayList<CollectExpressionBean.IdsBean> deleteList = event.collecedList;
        try {
            imDB.deleteAll(deleteList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        for (CollectExpressionBean.IdsBean idsBean:deleteList){
            for (CollectExpressionBean.IdsBean bean:collectExpressionList){
                if (bean.getId() == idsBean.getId()){
                    collectExpressionList.remove(bean);
                    break;
                }
            }
        }
        setDeleteList(collectExpressionList);
    }

    /**
     * A size of 1 or less means at most the blank entry is left, so everything is cleared and the
     * empty text is shown. Otherwise the page count is recomputed and the surviving pages are
     * refilled. For example, 21 items on 3 pages minus 2 deletions leaves 19 items: page 0 gets
     * 0..9, page 1 gets 10..18, and page 2 is removed.
     */
    private void setDeleteList(List<CollectExpressionBean.IdsBean> idsBeanList){
        if (idsBeanList.size() <= 1){
            idsBeanList.clear();
            text_no_collection.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            mViewPager.removeAllViews();
            page_indicator.setVisibility(View.GONE);
            mViewList.clear();
            adapterList.clear();
            mStaticFaceViewPagerAdapter.notifyDataSetChanged();
        }else {
            int collectExpressionLength = idsBeanList.size();
            // This is a ceiling division: 19 / 10 = 1, and the remainder of 9 raises it to 2
            // pages.
            int viewPagerSize = collectExpressionLength / PAGER_NUM;
            if (collectExpressionLength % PAGER_NUM != 0) {
                viewPagerSize = viewPagerSize + 1;
            }
            int oldSize = mViewList.size();
            // The loop walks only the existing pages, so it can shrink the pager but never adds
            // pages.
            for (int i = 0; i< oldSize;i++){
                if (i<viewPagerSize) {
                    CollectExpressionFaceAdapter adapter = adapterList.get(i);
                    List<CollectExpressionBean.IdsBean> adapterCollectExpressionList = new ArrayList<>();
                    if (i == viewPagerSize - 1) {
                        adapterCollectExpressionList.addAll(idsBeanList.subList(PAGER_NUM * i, collectExpressionLength));
                    } else {
                        adapterCollectExpressionList.addAll(idsBeanList.subList(PAGER_NUM * i, (i + 1) * PAGER_NUM));
                    }
                    adapter.clear();
                    adapter.addAll(adapterCollectExpressionList);
                }else {
                    // surplus pages shift down to index viewPagerSize as they are removed
                    mViewList.remove(viewPagerSize);
                    adapterList.remove(viewPagerSize);
                }
            }
            mStaticFaceViewPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one inflated page per PAGER_NUM items, each with its own adapter, grid and click
     * listener. For example, 23 items give 3 pages holding 10, 10 and 3.
     */
    public void setCollectExpressionViewPager(List<CollectExpressionBean.IdsBean> idsBeanList){
        mViewList.clear();
        int collectExpressionLength = idsBeanList.size();
        int viewPagerSize = collectExpressionLength / PAGER_NUM;
        if (collectExpressionLength % PAGER_NUM != 0) {
            viewPagerSize = viewPagerSize + 1;
        }
        for (int i = 0; i < viewPagerSize; i++) {
            View item_view = LayoutInflater.from(mActivity).inflate(R.layout.collect_express_viewpage_item, null);
            EasyRecyclerView recyclerView = (EasyRecyclerView) item_view.findViewById(R.id.recyclerView_face);
            final CollectExpressionFaceAdapter adapter = new CollectExpressionFaceAdapter(mActivity);
            List<CollectExpressionBean.IdsBean> adapterCollectExpressionList = new ArrayList<>();
            // The last page takes the remainder, so the subList end never passes the list size.
            if (i == viewPagerSize - 1) {
                adapterCollectExpressionList.addAll(idsBeanList.subList(PAGER_NUM * i, collectExpressionLength));
            } else {
                adapterCollectExpressionList.addAll(idsBeanList.subList(PAGER_NUM * i, (i + 1) * PAGER_NUM));
            }
            adapter.addAll(adapterCollectExpressionList);
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, ROW_NUM));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            adapterList.add(adapter);
            mViewList.add(item_view);

            // An entry with an empty URL, meaning the blank entry, opens the delete screen. Any
            // other entry posts a SendCollectionFaceEvent carrying that bean.
            adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    CollectExpressionBean.IdsBean collectBean = adapter.getItem(position);
                    if (StringUtils.isEmpty(collectBean.getUrl())){
                        Bundle bundle = new Bundle();
                        // The bundle carries whatever collectExpressionList holds at click time,
                        // including the blank entry at index 0.
                        bundle.putParcelableArrayList("collecedList", collectExpressionList);
                        toActivity(DeleteCollectedExpressionActivity.class, bundle);
                    }else {
                        BusProvider.getBusInstance().post(new SendCollectionFaceEvent(collectBean));
                    }
                }
            });
        }
        mStaticFaceViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * This is called after one item has been appended. If the last page holds fewer than PAGER_NUM
     * items, only the list's last item is added to it. Otherwise a new page is built. With no
     * pages yet, the blank entry is inserted first, so a first collection produces a page holding
     * the blank entry and the new item.
     */
    public void setCollectExpressionList(List<CollectExpressionBean.IdsBean> idsBeanList){
        if (idsBeanList.size() <= 0) {
            text_no_collection.setVisibility(View.VISIBLE);
        } else {
            text_no_collection.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            page_indicator.setVisibility(View.VISIBLE);
            if (adapterList.size() > 0){
                CollectExpressionFaceAdapter collectAdapter = adapterList.get(adapterList.size()-1);
                if (collectAdapter.getCount() < PAGER_NUM){
                    collectAdapter.add(idsBeanList.get(idsBeanList.size() -1));
                }else {
                    addCollectExpressionView(idsBeanList);
                }
            }else {
                CollectExpressionBean.IdsBean setBean = new CollectExpressionBean.IdsBean();
                idsBeanList.add(0, setBean);
                addCollectExpressionView(idsBeanList);
            }
        }
    }

    /**
     * Builds only the final page, from the tail of the list. For example, 11 items give a
     * viewPagerSize of 2, so the new page holds subList(10, 11), the single newest item.
     */
    private void addCollectExpressionView(List<CollectExpressionBean.IdsBean> idsBeanList){
        int collectExpressionLength = idsBeanList.size();
        int viewPagerSize = collectExpressionLength / PAGER_NUM;
        if (collectExpressionLength % PAGER_NUM != 0) {
            viewPagerSize = viewPagerSize + 1;
        }
        final CollectExpressionFaceAdapter adapter;
        View item_view = LayoutInflater.from(mActivity).inflate(R.layout.collect_express_viewpage_item, null);
        EasyRecyclerView recyclerView = (EasyRecyclerView) item_view.findViewById(R.id.recyclerView_face);
        adapter = new CollectExpressionFaceAdapter(mActivity);
        List<CollectExpressionBean.IdsBean> adapterCollectList = new ArrayList<>();
        // PAGER_NUM * (viewPagerSize - 1) is the start index of the last page. It is at most the
        // list size, so the subList is valid even when the remainder is zero.
        adapterCollectList.addAll(idsBeanList.subList(PAGER_NUM * (viewPagerSize - 1), collectExpressionLength));
        adapter.addAll(adapterCollectList);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CollectExpressionBean.IdsBean collectBean = adapter.getItem(position);
                if (StringUtils.isEmpty(collectBean.getUrl())){
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("collecedList", collectExpressionList);
                    toActivity(DeleteCollectedExpressionActivity.class, bundle);
                }else {
                    BusProvider.getBusInstance().post(new SendCollectionFaceEvent(collectBean));
                }
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, ROW_NUM));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapterList.add(adapter);
        mViewList.add(item_view);
        mStaticFaceViewPagerAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void subscribeDownCollectionSuccessEvent(DownCollectionSuccessEvent event){
        if (adapterList!=null){
            for (CollectExpressionFaceAdapter adapter : adapterList){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
