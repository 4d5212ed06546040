// Stand-in for com.lanlelix EasyRecyclerView: a FrameLayout with a pull-to-refresh RecyclerView and empty and progress views, built in code.
package com.lanlelix;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlelix.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {

    protected RecyclerView mRecycler;
    protected SwipeRefreshLayout mPtrLayout;
    protected View mProgressView;
    protected View mEmptyView;
    protected SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        super(context);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        Context context = getContext();
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false);
        mRecycler = new RecyclerView(context);
        mRecycler.setClipToPadding(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(context));
        mPtrLayout.addView(mRecycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView empty = new TextView(context);
        empty.setText("暂无数据");
        empty.setGravity(Gravity.CENTER);
        mEmptyView = empty;
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        FrameLayout progress = new FrameLayout(context);
        progress.addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mProgressView = progress;
        addView(mProgressView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        showRecycler();
    }

    /** Data count of the adapter, without headers and footers. */
    private static int dataCount(RecyclerView.Adapter adapter) {
        if (adapter == null) return 0;
        if (adapter instanceof RecyclerArrayAdapter) return ((RecyclerArrayAdapter) adapter).getCount();
        return adapter.getItemCount();
    }

    /** After a data change: the list, or the empty view when there is nothing at all to show. */
    private void update() {
        RecyclerView.Adapter adapter = mRecycler.getAdapter();
        boolean hasRows = dataCount(adapter) > 0;
        if (!hasRows && adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter array = (RecyclerArrayAdapter) adapter;
            hasRows = array.getHeaderCount() > 0 || array.getFooterCount() > 0;
        }
        if (hasRows) {
            showRecycler();
        } else {
            showEmpty();
        }
    }

    private void swapAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = mRecycler.getAdapter();
        if (old != null) {
            try {
                old.unregisterAdapterDataObserver(mObserver);
            } catch (IllegalStateException ignored) {
                // was not registered
            }
        }
        mRecycler.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(mObserver);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        swapAdapter(adapter);
        update();
    }

    /** Sets the adapter and shows the progress view until its data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        swapAdapter(adapter);
        if (dataCount(adapter) > 0) {
            showRecycler();
        } else {
            showProgress();
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecycler.getLayoutManager();
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecycler.addItemDecoration(decoration);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void smoothToPosition(int position) {
        mRecycler.smoothScrollToPosition(position);
    }

    public RecyclerView getmRecycler() {
        return mRecycler;
    }

    /** As the library does, any change of view also ends the refresh spinner. */
    private void hideAllChildren() {
        mPtrLayout.setRefreshing(false);
        mEmptyView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.GONE);
        mRecycler.setVisibility(View.INVISIBLE);
    }

    public void showEmpty() {
        hideAllChildren();
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        hideAllChildren();
        mProgressView.setVisibility(View.VISIBLE);
    }

    public void showRecycler() {
        hideAllChildren();
        mRecycler.setVisibility(View.VISIBLE);
    }

    /** Hides the empty and progress views and leaves the list showing. */
    public void hideAll() {
        showRecycler();
    }

    /** Sets the pull-to-refresh listener and turns pull-to-refresh on. */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mRefreshListener = listener;
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(final boolean isRefreshing) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPtrLayout.setRefreshing(isRefreshing);
            }
        });
    }

    /** Shows the refresh spinner and runs the refresh listener, as a pull would. */
    public void startRefresh() {
        mPtrLayout.setRefreshing(true);
        if (mRefreshListener != null) mRefreshListener.onRefresh();
        // screens that start the refresh before they set the listener get it once the view is up
        else post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshListener != null) mRefreshListener.onRefresh();
            }
        });
    }

    /** Turns pull-to-refresh off. */
    public void canNotRefreshing() {
        mPtrLayout.setEnabled(false);
    }

    public void setRefreshingColorResources(int... colRes) {
        mPtrLayout.setColorSchemeResources(colRes);
    }
}
