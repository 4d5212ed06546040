// Stand-in for com.lanlelix (EasyRecyclerView library) RecyclerArrayAdapter: a list adapter with headers, footers and a load-more footer.
package com.lanlelix.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header or footer row. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private static final int TYPE_HEADER_BASE = -100000;
    private static final int TYPE_FOOTER_BASE = -200000;
    private static final int TYPE_MORE = -300000;

    /** No load-more footer. */
    private static final int MORE_NONE = 0;
    /** The more view shows; binding it asks the listener for the next page. */
    private static final int MORE_IDLE = 1;
    /** The listener was asked and its page has not come yet. */
    private static final int MORE_LOADING = 2;
    /** No more pages: the no-more view shows. */
    private static final int MORE_NOMORE = 3;
    /** A page failed: the error view shows and nothing more is asked until resumeMore. */
    private static final int MORE_ERROR = 4;

    protected List<T> mObjects;
    protected Context mContext;
    protected ArrayList<ItemView> headers = new ArrayList<ItemView>();
    protected ArrayList<ItemView> footers = new ArrayList<ItemView>();
    protected OnItemClickListener mItemClickListener;
    protected OnItemLongClickListener mItemLongClickListener;
    private final Object mLock = new Object();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OnLoadMoreListener mLoadMoreListener;
    private View mMoreView;
    private View mNoMoreView;
    private View mErrorView;
    private int mMoreState = MORE_NONE;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
        mObjects = new ArrayList<T>();
    }

    // ---------- load more ----------

    private View inflate(@LayoutRes int res) {
        return LayoutInflater.from(mContext).inflate(res, new FrameLayout(mContext), false);
    }

    /** Shows res below the data and calls listener each time it comes into view. */
    public View setMore(@LayoutRes int res, OnLoadMoreListener listener) {
        mMoreView = inflate(res);
        mLoadMoreListener = listener;
        mMoreState = MORE_IDLE;
        notifyDataSetChanged();
        return mMoreView;
    }

    /** The view shown below the data after stopMore. */
    public View setNoMore(@LayoutRes int res) {
        mNoMoreView = inflate(res);
        return mNoMoreView;
    }

    /** Inflates the error view and hands it back for the caller's click listener. */
    public View setError(@LayoutRes int res) {
        mErrorView = inflate(res);
        return mErrorView;
    }

    /** No more pages: the footer shows the no-more view and loading stops. */
    public void stopMore() {
        if (mMoreState == MORE_NONE) return;
        mMoreState = MORE_NOMORE;
        notifyDataSetChanged();
    }

    /** A page failed: loading pauses and the error view, if one is set, shows. */
    public void pauseMore() {
        if (mMoreState == MORE_NONE) return;
        mMoreState = MORE_ERROR;
        notifyDataSetChanged();
    }

    /** Back to loading pages; the listener is asked again when the footer shows. */
    public void resumeMore() {
        if (mMoreState == MORE_NONE) return;
        mMoreState = MORE_IDLE;
        notifyDataSetChanged();
    }

    private boolean hasMoreFooter() {
        return mMoreState != MORE_NONE && getCount() > 0;
    }

    /** A page came in: more can be asked for again, or, for an empty page, the end is reached. */
    private void onDataAdded(int added) {
        if (mMoreState == MORE_LOADING) {
            mMoreState = added > 0 ? MORE_IDLE : MORE_NOMORE;
        }
    }

    private void bindMoreFooter(FrameLayout container) {
        container.removeAllViews();
        View shown = mMoreState == MORE_NOMORE ? mNoMoreView
                : mMoreState == MORE_ERROR ? mErrorView : mMoreView;
        if (shown != null) {
            if (shown.getParent() instanceof ViewGroup) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            container.addView(shown);
        }
        if (mMoreState == MORE_IDLE && mLoadMoreListener != null) {
            mMoreState = MORE_LOADING;
            final OnLoadMoreListener listener = mLoadMoreListener;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMore();
                }
            });
        }
    }

    // ---------- headers and footers ----------

    public void addHeader(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooter(ItemView view) {
        if (view == null) throw new NullPointerException("ItemView can't be null");
        footers.add(view);
        notifyItemInserted(headers.size() + getCount() + footers.size() - 1);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---------- data ----------

    public void add(T object) {
        synchronized (mLock) {
            mObjects.add(object);
        }
        onDataAdded(1);
        notifyDataSetChanged();
    }

    public void add(int index, T object) {
        synchronized (mLock) {
            mObjects.add(index, object);
        }
        notifyItemInserted(headers.size() + index);
    }

    public void addAll(Collection<? extends T> collection) {
        int size = collection == null ? 0 : collection.size();
        if (size > 0) {
            synchronized (mLock) {
                mObjects.addAll(collection);
            }
        }
        onDataAdded(size);
        notifyDataSetChanged();
    }

    @SafeVarargs
    public final void addAll(T... items) {
        addAll(items == null ? null : java.util.Arrays.asList(items));
    }

    public void addAll(int index, Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) return;
        synchronized (mLock) {
            mObjects.addAll(index, collection);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        boolean moreFooter = hasMoreFooter();
        synchronized (mLock) {
            mObjects.remove(position);
        }
        if (moreFooter != hasMoreFooter()) {
            // the last item took the load-more row with it: two rows went
            notifyDataSetChanged();
            return;
        }
        notifyItemRemoved(headers.size() + position);
        notifyItemRangeChanged(headers.size() + position, getItemCount() - headers.size() - position);
    }

    /** Removes the item and redraws the whole list at once, without the remove animation. */
    public void removeWithNoAnimation(int position) {
        synchronized (mLock) {
            mObjects.remove(position);
        }
        notifyDataSetChanged();
    }

    /** Empties the data; paging starts over. */
    public void clear() {
        synchronized (mLock) {
            mObjects.clear();
        }
        if (mMoreState != MORE_NONE) mMoreState = MORE_IDLE;
        notifyDataSetChanged();
    }

    /** The adapter's own list: changes to it show after a notify call. */
    public List<T> getAllData() {
        return mObjects;
    }

    /** Number of data items, without headers and footers. */
    public int getCount() {
        return mObjects.size();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Index of the item in the data (without headers), -1 when absent. */
    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    // ---------- RecyclerView.Adapter ----------

    @Override
    public final int getItemCount() {
        return headers.size() + getCount() + footers.size() + (hasMoreFooter() ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER_BASE - position;
        int i = position - headers.size();
        // Passes the adapter position with headers counted. The library's own adapter subtracts
        // the headers before calling getViewType, so a subclass with headers sees a position one
        // higher per header in this stub.
        if (i < getCount()) return getViewType(position);
        i -= getCount();
        if (i < footers.size()) return TYPE_FOOTER_BASE - i;
        return TYPE_MORE;
    }

    /**
     * View type of the data item at adapter position (headers counted, as DiscussionListAdapter reads
     * it with its one header); 0 unless a subclass says otherwise.
     */
    public int getViewType(int position) {
        return 0;
    }

    private static boolean isHeaderType(int viewType) {
        return viewType <= TYPE_HEADER_BASE && viewType > TYPE_FOOTER_BASE;
    }

    private static boolean isFooterType(int viewType) {
        return viewType <= TYPE_FOOTER_BASE && viewType > TYPE_MORE;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(fullWidth());
            return new BaseViewHolder(container);
        }
        if (isHeaderType(viewType) || isFooterType(viewType)) {
            ItemView item = isHeaderType(viewType) ? headers.get(TYPE_HEADER_BASE - viewType)
                    : footers.get(TYPE_FOOTER_BASE - viewType);
            View view = item.onCreateView(parent);
            if (view.getLayoutParams() == null) view.setLayoutParams(fullWidth());
            return new BaseViewHolder(view);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    private static RecyclerView.LayoutParams fullWidth() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_MORE) {
            bindMoreFooter((FrameLayout) holder.itemView);
            return;
        }
        if (isHeaderType(viewType)) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        if (isFooterType(viewType)) {
            footers.get(position - headers.size() - getCount()).onBindView(holder.itemView);
            return;
        }
        attachClickListeners(holder);
        OnBindViewHolder(holder, position - headers.size());
    }

    /** Item clicks report the data position, without the headers. */
    private void attachClickListeners(final BaseViewHolder holder) {
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (pos >= 0 && pos < getCount() && mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, pos);
                    }
                }
            });
        }
        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    return pos >= 0 && pos < getCount() && mItemLongClickListener != null
                            && mItemLongClickListener.onItemClick(v, pos);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    /** Binds with the item before this one too (null for the first row). */
    @SuppressWarnings("unchecked")
    public void OnBindViewHolderWithPreData(BaseViewHolder holder, int position) {
        holder.setData(getItem(position), position > 0 ? getItem(position - 1) : null);
    }

    /** In a grid, headers and footers take the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == TYPE_MORE || isHeaderType(type) || isFooterType(type)) {
                        return grid.getSpanCount();
                    }
                    return old != null ? old.getSpanSize(position) : 1;
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        notifyDataSetChanged();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
        notifyDataSetChanged();
    }
}
